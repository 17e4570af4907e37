/*
 * Adds nothing to SimpleNode beyond its own type; each constructor delegates to super.
 */
package lantelor.parser;

public class ASTPing extends SimpleNode {
  public ASTPing(int id) {
    super(id);
  }

  public ASTPing(ParserGen p, int id) {
    super(p, id);
  }

}
