/*
 * Holds the r:id relationship reference of a chartex element. The reading constructor takes the
 * r:id attribute and skips the element's content. writeElement emits an empty cx-prefixed element
 * in the chartex namespace carrying that id.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartExRelation extends TextElementBase {
      private String relationId;
      private static final NameIndex attributeNames = new NameIndex("r:id");


      public ChartExRelation(XmlReader2 reader) {
        readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String localName, String value) {
                switch (attributeNames.indexOf(localName)) {
                    case 0:
                        relationId = value;
                        return true;
                    default:
                        break;
                }
                return false;
            }
        });

        // Any child content is skipped and dropped, so only the id survives a round trip.
        skipElement(reader);
      }


      public ChartExRelation() {
      }


      @Override
      public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // The prefix argument is ignored; the element is always written as cx in the chartex
        // namespace.
        writer.writeAttributeValue("cx", localName, "http://schemas.microsoft.com/office/drawing/2014/chartex");

        // The r namespace is declared on this element only when the writer cannot already resolve
        // the relationships namespace, so an enclosing declaration is reused.
        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }


        if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
            writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        }

        // The id is written as the r:id attribute just before the element is closed, so the
        // element never has children.
        writer.writeAttributeUri("r:id", relationId);
        writer.writeEndElement();
      }

      public final String getRelationId() {
        return relationId;
      }

      public final void setRelationId(String value) {
        relationId = value;
      }
}
