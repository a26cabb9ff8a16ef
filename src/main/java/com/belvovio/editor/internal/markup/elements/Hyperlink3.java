/*
 * Models a hyperlink element: six attributes plus an ordered list of child elements of many kinds,
 * each wrapped with its element name in a NamedObject. The reader constructor first calls init so
 * the list exists, then reads attributes and children through callbacks that switch on one shared
 * name index. A nested hyperlink recurses into this same constructor. writeElement writes the
 * stored attributes under w: or r: names, then writes each child in list order, choosing its type
 * from the stored name, and finally closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class Hyperlink3 extends TextElementBase {
    private String targetFrame;
    private String tooltip;
    private String docLocation;
    /**
     * Holds the int returned by BooleanParser.parseBoolean. The value 0 is both the default set by
     * init and the value that keeps w:history out of the output.
     */
    private int history;
    private String anchor;
    private String relationId;
    /**
     * Children in document order. Each NamedObject's name is also the output tag name and selects
     * the cast in writeElement, so a name and its stored value type must stay paired exactly as
     * the constructor pairs them.
     */
    private List<NamedObject> children;
    /**
     * Case numbers in both callbacks and in writeElement are positions in this list: 0 to 5 are
     * attribute names and 6 to 37 are child element names. Inserting or reordering a name shifts
     * every later position, so all three switches must be renumbered together.
     */
    private static final NameIndex CHILD_NAMES =  new NameIndex("w_TgtFrame", "w_Tooltip", "w_DocLocation", "w_History", "w_Anchor", "r:id", "customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath", "fldSimple", "hyperlink", "subDoc");

    public Hyperlink3(XmlReader2 reader) {
        super();
        // init must run before readChildren because the child callback appends to children. It
        // also sets history to 0, so input without that attribute writes none.
        init();
        this.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
			     // Names at positions 6 to 37 also reach default here, so a child element name
			     // used as an attribute is reported unhandled rather than stored.
			     switch (Hyperlink3.CHILD_NAMES.indexOf(name)) {
			        case 0:
			            Hyperlink3.this.targetFrame = value;
			            return true;
			        case 1:
			            Hyperlink3.this.tooltip = value;
			            return true;
			        case 2:
			            Hyperlink3.this.docLocation = value;
			            return true;
			        case 3:
			            Hyperlink3.this.history = BooleanParser.parseBoolean(value);
			            return true;
			        case 4:
			            Hyperlink3.this.anchor = value;
			            return true;
			        case 5:
			            Hyperlink3.this.relationId = value;
			            return true;
			        default:
			            return false;
			    }
			}
        });
        // Each accepted child is parsed by its own type's constructor from the same reader and
        // appended, so the list keeps document order.
        this.readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
                // Attribute positions 0 to 5 reach default here, so they are never taken as child
                // elements.
                switch (Hyperlink3.CHILD_NAMES.indexOf(reader.getLocalName())) {
                    case 6:
                        // For example, a child named customXml maps to index 6, is parsed as a
                        // CustomXmlBlock and stored under the name customXml. writeElement later
                        // looks that name up again to get 6 and the matching cast.
                        CustomXmlBlock block = new CustomXmlBlock(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXml", block));
                        break;
                    case 7:
                        SmartTag2 smartTag = new SmartTag2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("smartTag", smartTag));
                        break;
                    case 8:
                        StructuredDocumentTag2 sdt = new StructuredDocumentTag2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("sdt", sdt));
                        break;
                    case 9:
                        TextRun3 run = new TextRun3(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("r", run));
                        break;
                    case 10:
                        ElementType2 proofErr = new ElementType2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("proofErr", proofErr));
                        break;
                    case 11:
                        PermissionRange permStart = new PermissionRange(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("permStart", permStart));
                        break;
                    case 12:
                        BookmarkMarker permEnd = new BookmarkMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("permEnd", permEnd));
                        break;
                    case 13:
                        WNameElement bookmarkStart = new WNameElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("bookmarkStart", bookmarkStart));
                        break;
                    case 14:
                        CustomXmlMarker bookmarkEnd = new CustomXmlMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("bookmarkEnd", bookmarkEnd));
                        break;
                    case 15:
                        // Move-range start markers (15, 17) are parsed as CommentInfo and their
                        // end markers (16, 18) as CustomXmlMarker. writeElement casts with the
                        // same pairing, so changing one side without the other fails at the cast.
                        CommentInfo moveFromRangeStart = new CommentInfo(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveFromRangeStart", moveFromRangeStart));
                        break;
                    case 16:
                        CustomXmlMarker moveFromRangeEnd = new CustomXmlMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveFromRangeEnd", moveFromRangeEnd));
                        break;
                    case 17:
                        CommentInfo moveToRangeStart = new CommentInfo(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveToRangeStart", moveToRangeStart));
                        break;
                    case 18:
                        CustomXmlMarker moveToRangeEnd = new CustomXmlMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveToRangeEnd", moveToRangeEnd));
                        break;
                    case 19:
                        CustomXmlMarker commentRangeStart = new CustomXmlMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("commentRangeStart", commentRangeStart));
                        break;
                    case 20:
                        CustomXmlMarker commentRangeEnd = new CustomXmlMarker(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("commentRangeEnd", commentRangeEnd));
                        break;
                    case 21:
                        // Cases 21 to 28 alternate between start markers, parsed as Comment2, and
                        // end markers, parsed as WordIdElement. They reuse the comment and wordId
                        // locals declared in the first two cases. A type change here must be
                        // mirrored in the matching writeElement case, or its cast throws
                        // ClassCastException.
                        Comment2 comment = new Comment2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlInsRangeStart", comment));
                        break;
                    case 22:
                        WordIdElement wordId = new WordIdElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlInsRangeEnd", wordId));
                        break;
                    case 23:
                        comment = new Comment2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlDelRangeStart", comment));
                        break;
                    case 24:
                        wordId = new WordIdElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlDelRangeEnd", wordId));
                        break;
                    case 25:
                        comment = new Comment2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlMoveFromRangeStart", comment));
                        break;
                    case 26:
                        wordId = new WordIdElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlMoveFromRangeEnd", wordId));
                        break;
                    case 27:
                        comment = new Comment2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlMoveToRangeStart", comment));
                        break;
                    case 28:
                        wordId = new WordIdElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("customXmlMoveToRangeEnd", wordId));
                        break;
                    case 29:
                        // ins, del, moveFrom and moveTo all use RevisionElement; only the stored
                        // name tells them apart when they are written.
                        RevisionElement revision = new RevisionElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("ins", revision));
                        break;
                    case 30:
                        revision = new RevisionElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("del", revision));
                        break;
                    case 31:
                        revision = new RevisionElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveFrom", revision));
                        break;
                    case 32:
                        revision = new RevisionElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("moveTo", revision));
                        break;
                    case 33:
                        // These two math children are the only ones that writeElement later writes
                        // with prefix m instead of w.
                        OMathParagraph math = new OMathParagraph(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("oMathPara", math));
                        break;
                    case 34:
                        MathElement2 mathElement = new MathElement2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("oMath", mathElement));
                        break;
                    case 35:
                        SimpleFieldElement field = new SimpleFieldElement(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("fldSimple", field));
                        break;
                    case 36:
                        // Recurses into this constructor, so hyperlinks nested inside hyperlinks
                        // are read to whatever depth the input has.
                        Hyperlink3 hyperlink = new Hyperlink3(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("hyperlink", hyperlink));
                        break;
                    case 37:
                        RelationshipId2 relation = new RelationshipId2(reader);
                        Hyperlink3.this.children.addItem(new NamedObject("subDoc", relation));
                        break;
                    default:
                        // Unhandled names return false here. Every handled case breaks out to the
                        // shared return true below.
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Builds a hyperlink with no attributes set and an empty child list; it writes out as a bare
     * element.
     */
    public Hyperlink3() {
        super();
        init();
    }

    /**
     * Shared by both constructors so that children is not null when writeElement iterates it.
     */
    private void init(){
        this.history = 0;
        this.children = new com.belvovio.editor.internal.presentation.Collections.Generic.List();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // Starts prefix:localName, which endElement at the end closes. All attributes below are
        // written before the first child.
        writer.writeAttributeValue(prefix, localName, null);
        // Each string attribute is written only when set. One absent from the input stays null and
        // is omitted, so a read-then-write does not add empty attributes.
        if (this.targetFrame != null) {
            writer.writeAttributeUri("w:tgtFrame", this.targetFrame);
        }
        if (this.tooltip != null) {
            writer.writeAttributeUri("w:tooltip", this.tooltip);
        }
        if (this.docLocation != null) {
            writer.writeAttributeUri("w:docLocation", this.docLocation);
        }
        // For example, history left at its init value 0 writes nothing, while any other value is
        // formatted back through BooleanParser.formatBoolean.
        if (this.history != 0) {
            writer.writeAttributeUri("w:history", BooleanParser.formatBoolean(this.history));
        }
        if (this.anchor != null) {
            writer.writeAttributeUri("w:anchor", this.anchor);
        }
        // The r namespace is declared only when an r:id value exists and the writer cannot already
        // resolve the relationships namespace. An enclosing declaration is therefore reused
        // instead of repeated.
        if (this.relationId != null) {
            if (writer.resolveUri("http://schemas.openxmlformats.org/officeDocument/2006/relationships") == null) {
                writer.writeNamespacedAttribute("xmlns", "r", null, "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
            }
            writer.writeAttributeUri("r:id",this. relationId);
        }
        // Children are written in list order, which is the order they were read.
        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = (NamedObject) iterator.next();
                // The stored name is looked up again in the same index to choose the cast. A name
                // matching none of positions 6 to 37 reaches default and is skipped without
                // output.
                switch (CHILD_NAMES.indexOf(entry.getName())) {
                    // Every non-math child is written with prefix w and its stored name as local
                    // name, so a customXml entry becomes w:customXml.
                    case 6:
                        ((CustomXmlBlock) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 7:
                        ((SmartTag2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 8:
                        ((StructuredDocumentTag2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 9:
                        ((TextRun3) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 10:
                        ((ElementType2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 11:
                        ((PermissionRange) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 12:
                        ((BookmarkMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 13:
                        ((WNameElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 14:
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 15:
                        ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 16:
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 17:
                        ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 18:
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 19:
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 20:
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 21:
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 22:
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 23:
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 24:
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 25:
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 26:
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 27:
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 28:
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 29:
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 30:
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 31:
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 32:
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    // Math paragraphs and math elements are written under prefix m rather than w.
                    case 33:
                        ((OMathParagraph) entry.getValue()).writeElement("m", writer, entry.getName());
                        continue;
                    case 34:
                        ((MathElement2) entry.getValue()).writeElement("m", writer, entry.getName());
                        continue;
                    case 35:
                        ((SimpleFieldElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    // A nested hyperlink recurses into this method and writes its own attributes
                    // and children before this loop continues.
                    case 36:
                        ((Hyperlink3) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    case 37:
                        ((RelationshipId2) entry.getValue()).writeElement("w", writer, entry.getName());
                        continue;
                    default:
                        continue;
                }
            }
        } finally {
            // Runs even when a child's writeElement throws, disposing the iterator whenever
            // TypeHelper reports it as IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element only after every child is written, so the children nest inside it.
        writer.endElement();
    }
}
