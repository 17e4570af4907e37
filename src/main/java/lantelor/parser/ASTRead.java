/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTRead extends SimpleNode {
  public ASTRead(int id) {
    super(id);
  }

  public ASTRead(ParserGen p, int id) {
    super(p, id);
  }

}
