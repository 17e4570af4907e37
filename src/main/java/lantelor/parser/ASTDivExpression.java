/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTDivExpression extends SimpleNode {
  public ASTDivExpression(int id) {
    super(id);
  }

  public ASTDivExpression(ParserGen p, int id) {
    super(p, id);
  }

}
