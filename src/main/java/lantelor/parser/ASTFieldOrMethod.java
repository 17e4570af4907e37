/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTFieldOrMethod extends SimpleNode {
  public ASTFieldOrMethod(int id) {
    super(id);
  }

  public ASTFieldOrMethod(ParserGen p, int id) {
    super(p, id);
  }

}
