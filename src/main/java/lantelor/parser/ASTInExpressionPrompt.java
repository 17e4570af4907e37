/*
 * Forwards a node id, and optionally a ParserGen, to SimpleNode's matching constructor.
 */
package lantelor.parser;

public class ASTInExpressionPrompt extends SimpleNode {
  public ASTInExpressionPrompt(int id) {
    super(id);
  }

  public ASTInExpressionPrompt(ParserGen p, int id) {
    super(p, id);
  }

}
