/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTMd extends SimpleNode {
  public ASTMd(int id) {
    super(id);
  }

  public ASTMd(ParserGen p, int id) {
    super(p, id);
  }

}
