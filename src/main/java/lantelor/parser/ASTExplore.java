/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTExplore extends SimpleNode {
  public ASTExplore(int id) {
    super(id);
  }

  public ASTExplore(ParserGen p, int id) {
    super(p, id);
  }

}
