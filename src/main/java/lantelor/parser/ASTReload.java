/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTReload extends SimpleNode {
  public ASTReload(int id) {
    super(id);
  }

  public ASTReload(ParserGen p, int id) {
    super(p, id);
  }

}
