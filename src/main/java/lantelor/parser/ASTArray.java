/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTArray extends SimpleNode {
  public ASTArray(int id) {
    super(id);
  }

  public ASTArray(ParserGen p, int id) {
    super(p, id);
  }

}
