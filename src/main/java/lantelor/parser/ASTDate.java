/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTDate extends SimpleNode {
  public ASTDate(int id) {
    super(id);
  }

  public ASTDate(ParserGen p, int id) {
    super(p, id);
  }

}
