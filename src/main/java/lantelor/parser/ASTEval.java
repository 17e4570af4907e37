/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTEval extends SimpleNode {
  public ASTEval(int id) {
    super(id);
  }

  public ASTEval(ParserGen p, int id) {
    super(p, id);
  }

}
