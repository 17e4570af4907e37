/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTScript extends SimpleNode {
  public ASTScript(int id) {
    super(id);
  }

  public ASTScript(ParserGen p, int id) {
    super(p, id);
  }

}
