/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTCommands extends SimpleNode {
  public ASTCommands(int id) {
    super(id);
  }

  public ASTCommands(ParserGen p, int id) {
    super(p, id);
  }

}
