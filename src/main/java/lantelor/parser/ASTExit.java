/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTExit extends SimpleNode {
  public ASTExit(int id) {
    super(id);
  }

  public ASTExit(ParserGen p, int id) {
    super(p, id);
  }

}
