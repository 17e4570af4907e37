/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class, nothing more.
 */
package lantelor.parser;

public class ASTConditionalAndExpression extends SimpleNode {
  public ASTConditionalAndExpression(int id) {
    super(id);
  }

  public ASTConditionalAndExpression(ParserGen p, int id) {
    super(p, id);
  }

}
