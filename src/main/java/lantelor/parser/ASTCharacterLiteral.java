/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTCharacterLiteral extends SimpleNode {
  public ASTCharacterLiteral(int id) {
    super(id);
  }

  public ASTCharacterLiteral(ParserGen p, int id) {
    super(p, id);
  }

}
