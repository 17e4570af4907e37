/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTHelp extends SimpleNode {
  public ASTHelp(int id) {
    super(id);
  }

  public ASTHelp(ParserGen p, int id) {
    super(p, id);
  }

}
