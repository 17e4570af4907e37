/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTRd extends SimpleNode {
  public ASTRd(int id) {
    super(id);
  }

  public ASTRd(ParserGen p, int id) {
    super(p, id);
  }

}
