/*
 * Parses the cNvPr, cNvGraphicFramePr and nvPr child elements into element objects and writes them
 * back inside an element named by the caller. Children are matched by local name. The write emits
 * them in that fixed order with the p prefix, whatever their order in the source. The getFill,
 * getLine and getExtensionList overrides return these three children.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class NonVisualProperties extends ElementBase {
  private NonVisualDrawingProps3 cNvPr;
  private GraphicFrameLocksHolder cNvGraphicFramePr;
  private PresentationPicture nvPr;

  public NonVisualProperties(XmlReader2 reader) {
    readChildren(reader, new NodeFilter2() {
      @Override
      public boolean accept(XmlReader2 node) {
        switch (attributeNames.indexOf(reader.getLocalName())) {
          case 0: {
            // A repeated child of the same name replaces the earlier object, so only the last one
            // is kept.
            cNvPr = new NonVisualDrawingProps3(reader);
            break;
          }
          case 1: {
            cNvGraphicFramePr = new GraphicFrameLocksHolder(reader);
            break;
          }
          case 2: {
            nvPr = new PresentationPicture(reader);
            break;
          }
          default: {
            // Children with other names are refused and not stored, so they do not appear in the
            // written output.
            return false;
          }
        }
        return true;
      }
    });
  }

  private static final NameIndex attributeNames = new NameIndex("cNvPr", "cNvGraphicFramePr", "nvPr");

  /**
   * Creating all three children here gives writeElement an object to write for each one.
   */
  public NonVisualProperties() {
    cNvPr = new NonVisualDrawingProps3();
    cNvGraphicFramePr = new GraphicFrameLocksHolder();
    nvPr = new PresentationPicture();
  }

  @Override
  public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
    writer.writeAttributeValue(prefix, name, null);
    cNvPr.writeElement("p", writer, "cNvPr");
    cNvGraphicFramePr.writeElement("p", writer, "cNvGraphicFramePr");
    nvPr.writeElement("p", writer, "nvPr");
    writer.writeEndElement();
  }

  @Override
  public NonVisualDrawingProps3 getFill() {
    return cNvPr;
  }

  @Override
  public GraphicFrameLocksHolder getLine() {
    return cNvGraphicFramePr;
  }

  @Override
  public PresentationPicture getExtensionList() {
    return nvPr;
  }
}
