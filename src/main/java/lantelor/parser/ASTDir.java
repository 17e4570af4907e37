/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTDir extends SimpleNode {
  public ASTDir(int id) {
    super(id);
  }

  public ASTDir(ParserGen p, int id) {
    super(p, id);
  }

}
