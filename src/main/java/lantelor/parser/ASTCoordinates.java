/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTCoordinates extends SimpleNode {
  public ASTCoordinates(int id) {
    super(id);
  }

  public ASTCoordinates(ParserGen p, int id) {
    super(p, id);
  }

}
