/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTInfo extends SimpleNode {
  public ASTInfo(int id) {
    super(id);
  }

  public ASTInfo(ParserGen p, int id) {
    super(p, id);
  }

}
