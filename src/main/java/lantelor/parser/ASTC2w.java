/*
 * A SimpleNode subtype that differs from SimpleNode only by its runtime class.
 */
package lantelor.parser;

public class ASTC2w extends SimpleNode {
  public ASTC2w(int id) {
    super(id);
  }

  public ASTC2w(ParserGen p, int id) {
    super(p, id);
  }

}
