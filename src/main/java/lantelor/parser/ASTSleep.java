/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTSleep extends SimpleNode {
  public ASTSleep(int id) {
    super(id);
  }

  public ASTSleep(ParserGen p, int id) {
    super(p, id);
  }

}
