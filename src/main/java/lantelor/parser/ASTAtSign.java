/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTAtSign extends SimpleNode {
  public ASTAtSign(int id) {
    super(id);
  }

  public ASTAtSign(ParserGen p, int id) {
    super(p, id);
  }

}
