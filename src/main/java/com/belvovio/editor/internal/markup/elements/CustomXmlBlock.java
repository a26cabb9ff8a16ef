/*
 * Reads and writes a customXml element: two attributes, an optional customXmlPr properties child
 * and an ordered list of run-level children. The reading constructor maps each child's local name
 * to a position in a shared name table. It parses the child into the type for that name and
 * appends it to the list as a NamedObject name/value pair. writeElement walks the list in stored
 * order and casts each value by its name, so the type chosen when reading must match the type cast
 * when writing. Nested customXml children recurse into this same class.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Custom XML element (customXml) with its run-level content.
 */
public class CustomXmlBlock extends TextElementBase {
    /**
     * Optional; writeElement emits w:uri only when this is non-null.
     */
    private String uri;
    /**
     * Written as w:element on every call, even when no such attribute was read.
     */
    private String element;
    /**
     * The single customXmlPr child; a second one in the input replaces the first.
     */
    private PlaceholderShapeProperties customXmlProperties;
    /**
     * Keeps every accepted child except customXmlPr, in document order, so output order follows
     * input order. Both constructors create it before anything else.
     */
    private List<NamedObject> children;

    /**
     * Entries 0 and 1 are attributes, entry 2 is the properties child and entries 3 to 34 are list
     * children. Both switches rely on these positions, so a name added or moved here must be
     * matched in the reading switch and in the writing switch.
     */
    private static final NameIndex ELEMENT_NAMES = new NameIndex("w_Uri", "w_Element", "customXmlPr", "customXml",
            "smartTag", "sdt", "r",

            "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd",

            "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd",
            "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd",
            "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd",
            "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd",

            "ins", "del", "moveFrom", "moveTo",

            "oMathPara", "oMath",

            "fldSimple", "hyperlink", "subDoc");

    public CustomXmlBlock() {
        // The empty list lets writeElement run on a block built without a reader. It then emits
        // only the start tag, the w:element attribute and the end tag.
        this.initChildren();
    }

    private void initChildren() {
        this.children = new List<>();
    }

    /**
     * Initializes a new instance of the CustomXmlBlock class, based on XmlReader2 reader.
     *
     * @param reader Reader
     */
    public CustomXmlBlock(XmlReader2 reader) {
        // Must run before readChildren, whose callback appends to the list.
        this.initChildren();

        this.readAttributes(reader, new TextElementBase.AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only the two attribute entries are consumed; any other name returns false.
                switch (ELEMENT_NAMES.indexOf(name)) {
                    case 0: //w:uri
                        uri = value;
                        return true;

                    case 1: //w:element
                        element = value;
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                String tmpName;
                // Dispatches on the reader's current local name. For example, a bookmarkStart
                // child yields index 10 and is stored as a WNameElement under the name
                // bookmarkStart.
                switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                    case 2: //customXmlPr
                        // Kept in its own field rather than in the list, so it is always written
                        // before every list child, wherever it appeared in the input.
                        PlaceholderShapeProperties customXmlProperties = new PlaceholderShapeProperties(reader);
                        CustomXmlBlock.this.customXmlProperties = customXmlProperties;
                        break;

                    case 3: //customXml
                        tmpName = "customXml";
                        // Parsing a nested block runs this same constructor, so the nesting depth
                        // follows the input.
                        CustomXmlBlock customXmlBlock = new CustomXmlBlock(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlBlock));
                        break;

                    case 4: //smartTag
                        tmpName = "smartTag";
                        SmartTag2 smartTag = new SmartTag2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, smartTag));
                        break;

                    case 5: //sdt
                        tmpName = "sdt";
                        StructuredDocumentTag2 sdt = new StructuredDocumentTag2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, sdt));
                        break;

                    case 6: //r
                        tmpName = "r";
                        // Text runs become TextRun3 values and keep their position among the other
                        // children.
                        TextRun3 textRun = new TextRun3(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, textRun));
                        break;


                    case 7: //proofErr
                        tmpName = "proofErr";
                        ElementType2 proofErr = new ElementType2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, proofErr));
                        break;

                    case 8: //permStart
                        tmpName = "permStart";
                        PermissionRange permStart = new PermissionRange(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, permStart));
                        break;

                    case 9: //permEnd
                        tmpName = "permEnd";
                        // permEnd is parsed as a BookmarkMarker, a different type from permStart's
                        // PermissionRange; the writing switch casts to the same BookmarkMarker.
                        BookmarkMarker permEnd = new BookmarkMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, permEnd));
                        break;

                    case 10: //bookmarkStart
                        tmpName = "bookmarkStart";
                        WNameElement bookmarkStart = new WNameElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, bookmarkStart));
                        break;

                    case 11: //bookmarkEnd
                        tmpName = "bookmarkEnd";
                        // bookmarkEnd shares CustomXmlMarker with the move and comment range end
                        // markers.
                        CustomXmlMarker bookmarkEnd = new CustomXmlMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, bookmarkEnd));
                        break;


                    case 12: //moveFromRangeStart
                        tmpName = "moveFromRangeStart";
                        // Both move range starts use CommentInfo, while their ends use
                        // CustomXmlMarker.
                        CommentInfo moveFromRangeStart = new CommentInfo(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveFromRangeStart));
                        break;

                    case 13: //moveFromRangeEnd
                        tmpName = "moveFromRangeEnd";
                        CustomXmlMarker moveFromRangeEnd = new CustomXmlMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveFromRangeEnd));
                        break;

                    case 14: //moveToRangeStart
                        tmpName = "moveToRangeStart";
                        CommentInfo moveToRangeStart = new CommentInfo(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveToRangeStart));
                        break;

                    case 15: //moveToRangeEnd
                        tmpName = "moveToRangeEnd";
                        CustomXmlMarker moveToRangeEnd = new CustomXmlMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveToRangeEnd));
                        break;

                    case 16: //commentRangeStart
                        tmpName = "commentRangeStart";
                        CustomXmlMarker commentRangeStart = new CustomXmlMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, commentRangeStart));
                        break;

                    case 17: //commentRangeEnd
                        tmpName = "commentRangeEnd";
                        CustomXmlMarker commentRangeEnd = new CustomXmlMarker(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, commentRangeEnd));
                        break;

                    case 18: //customXmlInsRangeStart
                        tmpName = "customXmlInsRangeStart";
                        // The four customXml range kinds pair Comment2 for each start with
                        // WordIdElement for each end.
                        Comment2 customXmlInsRangeStart = new Comment2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlInsRangeStart));
                        break;

                    case 19: //customXmlInsRangeEnd
                        tmpName = "customXmlInsRangeEnd";
                        WordIdElement customXmlInsRangeEnd = new WordIdElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlInsRangeEnd));
                        break;

                    case 20: //customXmlDelRangeStart
                        tmpName = "customXmlDelRangeStart";
                        Comment2 customXmlDelRangeStart = new Comment2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlDelRangeStart));
                        break;

                    case 21: //customXmlDelRangeEnd
                        tmpName = "customXmlDelRangeEnd";
                        WordIdElement customXmlDelRangeEnd = new WordIdElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlDelRangeEnd));
                        break;

                    case 22: //customXmlMoveFromRangeStart
                        tmpName = "customXmlMoveFromRangeStart";
                        Comment2 customXmlMoveFromRangeStart = new Comment2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlMoveFromRangeStart));
                        break;

                    case 23: //customXmlMoveFromRangeEnd
                        tmpName = "customXmlMoveFromRangeEnd";
                        WordIdElement customXmlMoveFromRangeEnd = new WordIdElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlMoveFromRangeEnd));
                        break;

                    case 24: //customXmlMoveToRangeStart
                        tmpName = "customXmlMoveToRangeStart";
                        Comment2 customXmlMoveToRangeStart = new Comment2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlMoveToRangeStart));
                        break;

                    case 25: //customXmlMoveToRangeEnd
                        tmpName = "customXmlMoveToRangeEnd";
                        WordIdElement customXmlMoveToRangeEnd = new WordIdElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, customXmlMoveToRangeEnd));
                        break;

                    case 26: //ins
                        tmpName = "ins";
                        // The four revision wrappers ins, del, moveFrom and moveTo all use
                        // RevisionElement and differ only by the stored name.
                        RevisionElement ins = new RevisionElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, ins));
                        break;

                    case 27: //del
                        tmpName = "del";
                        RevisionElement del = new RevisionElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, del));
                        break;

                    case 28: //moveFrom
                        tmpName = "moveFrom";
                        RevisionElement moveFrom = new RevisionElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveFrom));
                        break;

                    case 29: //moveTo
                        tmpName = "moveTo";
                        RevisionElement moveTo = new RevisionElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, moveTo));
                        break;

                    case 30: //oMathPara
                        tmpName = "oMathPara";
                        // oMathPara and oMath are parsed here like the other children, but
                        // writeElement gives them a different prefix.
                        OMathParagraph oMathPara = new OMathParagraph(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, oMathPara));
                        break;

                    case 31: //oMath
                        tmpName = "oMath";
                        MathElement2 oMath = new MathElement2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, oMath));
                        break;

                    case 32: //fldSimple
                        tmpName = "fldSimple";
                        SimpleFieldElement fldSimple = new SimpleFieldElement(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, fldSimple));
                        break;

                    case 33: //hyperlink
                        tmpName = "hyperlink";
                        Hyperlink3 hyperlink = new Hyperlink3(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, hyperlink));
                        break;

                    case 34: //subDoc
                        tmpName = "subDoc";
                        RelationshipId2 subDoc = new RelationshipId2(reader);
                        CustomXmlBlock.this.children.addItem(new NamedObject(tmpName, subDoc));
                        break;

                    // Names outside entries 2 to 34 return false and are not stored.
                    default:
                        return false;
                }
                // Every matched case breaks to here to report the child as handled.
                return true;
            }
        });
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Opened with no namespace URI. Attributes, then the properties child, then the list
        // children are written in that fixed order.
        writer.writeAttributeValue(prefix, localName, null);
        if (this.uri != null)
            writer.writeAttributeUri("w:uri", this.uri);
        // Unlike w:uri, this attribute has no null check, so it is written even when element was
        // never set.
        writer.writeAttributeUri("w:element", this.element);
        // The properties child goes first, with the w prefix.
        if (this.customXmlProperties != null)
            this.customXmlProperties.writeElement("w", writer, "customXmlPr");

        // A raw iterator is kept in a variable so the finally block can test it for IDisposable
        // after the loop.
        Iterator iterator = this.children.iterator();

        try {
            while (iterator.hasNext()) {
                NamedObject item = (NamedObject) iterator.next();
                // Each name selects the cast that matches the type the reading constructor stored
                // for it.
                switch (ELEMENT_NAMES.indexOf(item.getName())) {
                    case 3: //customXml
                        ((CustomXmlBlock) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 4: //smartTag
                        ((SmartTag2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 5: //sdt
                        ((StructuredDocumentTag2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 6: //r
                        ((TextRun3) item.getValue()).writeElement("w", writer, item.getName());
                        break;


                    case 7: //proofErr
                        ((ElementType2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 8: //permStart
                        ((PermissionRange) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 9: //permEnd
                        ((BookmarkMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 10: //bookmarkStart
                        ((WNameElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 11: //bookmarkEnd
                        ((CustomXmlMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;


                    case 12: //moveFromRangeStart
                        ((CommentInfo) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 13: //moveFromRangeEnd
                        ((CustomXmlMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 14: //moveToRangeStart
                        ((CommentInfo) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 15: //moveToRangeEnd
                        ((CustomXmlMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 16: //commentRangeStart
                        ((CustomXmlMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 17: //commentRangeEnd
                        ((CustomXmlMarker) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 18: //customXmlInsRangeStart
                        ((Comment2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 19: //customXmlInsRangeEnd
                        ((WordIdElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 20: //customXmlDelRangeStart
                        ((Comment2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 21: //customXmlDelRangeEnd
                        ((WordIdElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 22: //customXmlMoveFromRangeStart
                        ((Comment2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 23: //customXmlMoveFromRangeEnd
                        ((WordIdElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 24: //customXmlMoveToRangeStart
                        ((Comment2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 25: //customXmlMoveToRangeEnd
                        ((WordIdElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 26: //ins
                        ((RevisionElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 27: //del
                        ((RevisionElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 28: //moveFrom
                        ((RevisionElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 29: //moveTo
                        ((RevisionElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 30: //oMathPara
                        ((OMathParagraph) item.getValue()).writeElement("m", writer, item.getName());
                        break;

                    case 31: //oMath
                        ((MathElement2) item.getValue()).writeElement("m", writer, item.getName());
                        break;

                    case 32: //fldSimple
                        ((SimpleFieldElement) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 33: //hyperlink
                        ((Hyperlink3) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    case 34: //subDoc
                        ((RelationshipId2) item.getValue()).writeElement("w", writer, item.getName());
                        break;

                    // Names without a case, such as customXmlPr if it were placed in the list, are
                    // skipped without output.
                    default:
                        break;
                }
            }
        } finally {
            // Runs even if a child's write throws, so a disposable iterator is released on every
            // path.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // Reached only when every child was written without an exception.
        writer.writeEndElement();
    }
}
