/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTPwd extends SimpleNode {
  public ASTPwd(int id) {
    super(id);
  }

  public ASTPwd(ParserGen p, int id) {
    super(p, id);
  }

}
