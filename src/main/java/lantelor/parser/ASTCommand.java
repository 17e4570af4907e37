/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTCommand extends SimpleNode {
  public ASTCommand(int id) {
    super(id);
  }

  public ASTCommand(ParserGen p, int id) {
    super(p, id);
  }

}
