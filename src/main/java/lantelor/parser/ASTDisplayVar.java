/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTDisplayVar extends SimpleNode {
  public ASTDisplayVar(int id) {
    super(id);
  }

  public ASTDisplayVar(ParserGen p, int id) {
    super(p, id);
  }

}
