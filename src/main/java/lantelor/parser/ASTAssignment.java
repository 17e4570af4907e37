/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTAssignment extends SimpleNode {
  public ASTAssignment(int id) {
    super(id);
  }

  public ASTAssignment(ParserGen p, int id) {
    super(p, id);
  }

}
