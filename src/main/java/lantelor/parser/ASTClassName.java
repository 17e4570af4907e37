/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTClassName extends SimpleNode {
  public ASTClassName(int id) {
    super(id);
  }

  public ASTClassName(ParserGen p, int id) {
    super(p, id);
  }

}
