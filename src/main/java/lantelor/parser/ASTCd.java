/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTCd extends SimpleNode {
  public ASTCd(int id) {
    super(id);
  }

  public ASTCd(ParserGen p, int id) {
    super(p, id);
  }

}
