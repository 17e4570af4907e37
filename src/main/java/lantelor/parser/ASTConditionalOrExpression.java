/*
 * Subclasses SimpleNode and adds no members; both of its constructors pass their arguments
 * straight to it.
 */
package lantelor.parser;

public class ASTConditionalOrExpression extends SimpleNode {
  public ASTConditionalOrExpression(int id) {
    super(id);
  }

  public ASTConditionalOrExpression(ParserGen p, int id) {
    super(p, id);
  }

}
