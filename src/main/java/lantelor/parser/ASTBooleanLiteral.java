/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTBooleanLiteral extends SimpleNode {
  public ASTBooleanLiteral(int id) {
    super(id);
  }

  public ASTBooleanLiteral(ParserGen p, int id) {
    super(p, id);
  }

}
