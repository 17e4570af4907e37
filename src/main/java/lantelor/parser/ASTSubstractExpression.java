/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTSubstractExpression extends SimpleNode {
  public ASTSubstractExpression(int id) {
    super(id);
  }

  public ASTSubstractExpression(ParserGen p, int id) {
    super(p, id);
  }

}
