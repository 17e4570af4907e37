/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTRedirect extends SimpleNode {
  public ASTRedirect(int id) {
    super(id);
  }

  public ASTRedirect(ParserGen p, int id) {
    super(p, id);
  }

}
