/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTConnect extends SimpleNode {
  public ASTConnect(int id) {
    super(id);
  }

  public ASTConnect(ParserGen p, int id) {
    super(p, id);
  }

}
