/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTConditionalExpression extends SimpleNode {
  public ASTConditionalExpression(int id) {
    super(id);
  }

  public ASTConditionalExpression(ParserGen p, int id) {
    super(p, id);
  }

}
