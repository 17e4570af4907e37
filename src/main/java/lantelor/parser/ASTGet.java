/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTGet extends SimpleNode {
  public ASTGet(int id) {
    super(id);
  }

  public ASTGet(ParserGen p, int id) {
    super(p, id);
  }

}
