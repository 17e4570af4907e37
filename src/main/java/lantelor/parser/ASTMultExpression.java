/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTMultExpression extends SimpleNode {
  public ASTMultExpression(int id) {
    super(id);
  }

  public ASTMultExpression(ParserGen p, int id) {
    super(p, id);
  }

}
