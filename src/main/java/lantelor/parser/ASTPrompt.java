/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTPrompt extends SimpleNode {
  public ASTPrompt(int id) {
    super(id);
  }

  public ASTPrompt(ParserGen p, int id) {
    super(p, id);
  }

}
