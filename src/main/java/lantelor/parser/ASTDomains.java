/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTDomains extends SimpleNode {
  public ASTDomains(int id) {
    super(id);
  }

  public ASTDomains(ParserGen p, int id) {
    super(p, id);
  }

}
