/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTInExpressionGet extends SimpleNode {
  public ASTInExpressionGet(int id) {
    super(id);
  }

  public ASTInExpressionGet(ParserGen p, int id) {
    super(p, id);
  }

}
