/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTDisconnect extends SimpleNode {
  public ASTDisconnect(int id) {
    super(id);
  }

  public ASTDisconnect(ParserGen p, int id) {
    super(p, id);
  }

}
