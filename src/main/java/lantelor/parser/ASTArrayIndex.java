/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTArrayIndex extends SimpleNode {
  public ASTArrayIndex(int id) {
    super(id);
  }

  public ASTArrayIndex(ParserGen p, int id) {
    super(p, id);
  }

}
