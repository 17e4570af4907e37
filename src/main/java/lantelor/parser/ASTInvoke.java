/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTInvoke extends SimpleNode {
  public ASTInvoke(int id) {
    super(id);
  }

  public ASTInvoke(ParserGen p, int id) {
    super(p, id);
  }

}
