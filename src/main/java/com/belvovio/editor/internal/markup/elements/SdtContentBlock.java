/*
 * Parses run content by passing a filter to readChildren. The filter turns each child's local name
 * into a position in CHILD_NAMES, builds the matching parser from the reader, and appends it to
 * children under that name. writeElement walks the list in the same order, so output order equals
 * input order, and it picks each namespace prefix from the stored name alone. A child whose name
 * is not listed is refused by the filter and never stored.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/**
 * Content of a run-level structured document tag (w:sdtContent): the same run content as
 * customXml, smartTag and hyperlink hold, kept as named entries in document order.
 */
public class SdtContentBlock extends TextElementBase
{
    /**
     * Each entry pairs a local name with its parsed child; the name is both what gets written back
     * and what decides the prefix.
     */
    private List<NamedObject> children;

    public SdtContentBlock()
    {
        this.children = new List<>();
    }

    public SdtContentBlock(final XmlReader2 reader)
    {
        // The list must exist before readChildren runs, because the filter appends to it.
        this.children = new List<>();
        this.readChildren(reader, new NodeFilter2()
        {
            @Override
            public boolean accept(XmlReader2 node)
            {
                // The name is taken from the captured reader, not from the node argument.
                String name = reader.getLocalName();
                TextElementBase child;
                // Case numbers are CHILD_NAMES positions; other names are not accepted.
                switch (CHILD_NAMES.indexOf(name))
                {
                    case 0: child = new CustomXmlBlock(reader); break;
                    case 1: child = new SmartTag2(reader); break;
                    case 2: child = new StructuredDocumentTag2(reader); break;
                    case 3: child = new TextRun3(reader); break;
                    case 4: child = new ElementType2(reader); break;
                    case 5: child = new PermissionRange(reader); break;
                    case 6: child = new BookmarkMarker(reader); break;
                    case 7: child = new WNameElement(reader); break;
                    // Several range markers share a parser: moveFromRangeStart (9) and
                    // moveToRangeStart (11) become CommentInfo, while bookmarkEnd (8), the two
                    // move range ends (10, 12) and both comment range markers (13, 14) become
                    // CustomXmlMarker.
                    case 9:
                    case 11: child = new CommentInfo(reader); break;
                    case 8:
                    case 10:
                    case 12:
                    case 13:
                    case 14: child = new CustomXmlMarker(reader); break;
                    case 15:
                    case 17:
                    case 19:
                    case 21: child = new Comment2(reader); break;
                    // The customXml range names alternate start and end, so the odd positions 15
                    // to 21 are starts parsed as Comment2 and the even positions 16 to 22 are ends
                    // parsed as WordIdElement.
                    case 16:
                    case 18:
                    case 20:
                    case 22: child = new WordIdElement(reader); break;
                    case 23:
                    case 24:
                    case 25:
                    case 26: child = new RevisionElement(reader); break;
                    case 27: child = new OMathParagraph(reader); break;
                    case 28: child = new MathElement2(reader); break;
                    case 29: child = new SimpleFieldElement(reader); break;
                    case 30: child = new Hyperlink3(reader); break;
                    case 31: child = new RelationshipId2(reader); break;
                    default: return false;
                }
                // Storing the name as read means a child is written back under the same local name
                // it arrived with.
                children.addItem(new NamedObject(name, child));
                return true;
            }
        });
    }

    /**
     * Children are written in stored order; math children under prefix "m", the others under "w".
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
    {
        writer.writeAttributeValue(prefix, localName, null);
        for (NamedObject item : this.children)
        {
            String name = item.getName();
            // For example, an entry named "oMath" goes out with prefix m, and one named "r" with
            // prefix w.
            item.getElement().writeElement("oMathPara".equals(name) || "oMath".equals(name) ? "m" : "w", writer, name);
        }
        writer.writeEndElement();
    }

    /**
     * There are 32 names at positions 0 to 31, and each position is a case number in the
     * constructor's switch.
     */
    private static final NameIndex CHILD_NAMES = new NameIndex("customXml", "smartTag", "sdt", "r",
            "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd",
            "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd",
            "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
            "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd",
            "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",
            "ins", "del", "moveFrom", "moveTo",
            "oMathPara", "oMath",
            "fldSimple", "hyperlink", "subDoc");
}
