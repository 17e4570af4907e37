/*
 * Subclasses SimpleNode and adds no members; both constructors pass their arguments straight to
 * it.
 */
package lantelor.parser;

public class ASTUpload extends SimpleNode {
  public ASTUpload(int id) {
    super(id);
  }

  public ASTUpload(ParserGen p, int id) {
    super(p, id);
  }

}
