/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTEcho extends SimpleNode {
  public ASTEcho(int id) {
    super(id);
  }

  public ASTEcho(ParserGen p, int id) {
    super(p, id);
  }

}
