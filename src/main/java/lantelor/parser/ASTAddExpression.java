/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTAddExpression extends SimpleNode {
  public ASTAddExpression(int id) {
    super(id);
  }

  public ASTAddExpression(ParserGen p, int id) {
    super(p, id);
  }

}
