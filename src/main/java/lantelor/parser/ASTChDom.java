/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTChDom extends SimpleNode {
  public ASTChDom(int id) {
    super(id);
  }

  public ASTChDom(ParserGen p, int id) {
    super(p, id);
  }

}
