/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTEol extends SimpleNode {
  public ASTEol(int id) {
    super(id);
  }

  public ASTEol(ParserGen p, int id) {
    super(p, id);
  }

}
