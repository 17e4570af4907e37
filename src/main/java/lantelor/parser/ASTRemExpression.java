/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTRemExpression extends SimpleNode {
  public ASTRemExpression(int id) {
    super(id);
  }

  public ASTRemExpression(ParserGen p, int id) {
    super(p, id);
  }

}
