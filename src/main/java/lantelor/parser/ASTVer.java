/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTVer extends SimpleNode {
  public ASTVer(int id) {
    super(id);
  }

  public ASTVer(ParserGen p, int id) {
    super(p, id);
  }

}
