/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTParseableLiteral extends SimpleNode {
  public ASTParseableLiteral(int id) {
    super(id);
  }

  public ASTParseableLiteral(ParserGen p, int id) {
    super(p, id);
  }

}
