/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTCmdOptions extends SimpleNode {
  public ASTCmdOptions(int id) {
    super(id);
  }

  public ASTCmdOptions(ParserGen p, int id) {
    super(p, id);
  }

}
