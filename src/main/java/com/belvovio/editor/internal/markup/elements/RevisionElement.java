/*
 * Parses a tracked-change element into three attribute fields and an ordered list of child
 * entries, and writes the same shape back out. One NameIndex serves both phases: positions 0 to 2
 * are read as attributes, and positions 3 to 31 choose which parser builds a child. On write, the
 * same positions choose the cast used to output that child. Nested ins, del, moveFrom and moveTo
 * children are parsed recursively by this class, so a revision holds other revisions to whatever
 * depth the input has. writeElement emits the start tag, the attributes, each child in turn and
 * finally the end tag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * A tracked change around run content (w:ins, w:del, w:moveFrom, w:moveTo). It keeps the w:id,
 * w:author and w:date attributes and the changed content as named entries, in document order.
 */
public class RevisionElement extends TextElementBase {
    /**
     * Read with XmlConvert.toInt32 and always written back as w:id; stays 0 when the attribute is
     * absent.
     */
    private int revisionId;
    /**
     * Null when the second attribute name is never matched; writeElement passes it on without a
     * check.
     */
    private String author;
    /**
     * The object created here is kept for the instance's whole life: init and the attribute
     * handler only copy values into it, so the field is never reassigned.
     */
    private DateTimeValue date = new DateTimeValue();
    /**
     * Private and filled only by the constructor's filter, so every entry's name is at one of
     * positions 3 to 31, and its value is the type the filter built for that name.
     */
    private List<NamedObject> children;

    /**
     * Sentinel meaning "no date". writeElement omits w:date while date still equals it.
     */
    public static final DateTimeValue MIN_DATE = DateTimeValue.MIN_VALUE.copy();

    // Attribute names (indices 0-2) followed by child element names; the switch cases rely on these positions.
    private static final NameIndex childElementNames = new NameIndex("w_Id", "w_Author", "w_Date", "customXml", "smartTag", "sdt", "r", "proofErr", "permStart", "permEnd", "bookmarkStart", "bookmarkEnd", "moveFromRangeStart", "moveFromRangeEnd", "moveToRangeStart", "moveToRangeEnd", "commentRangeStart", "commentRangeEnd", "customXmlInsRangeStart", "customXmlInsRangeEnd", "customXmlDelRangeStart", "customXmlDelRangeEnd", "customXmlMoveFromRangeStart", "customXmlMoveFromRangeEnd", "customXmlMoveToRangeStart", "customXmlMoveToRangeEnd", "ins", "del", "moveFrom", "moveTo", "oMathPara", "oMath");

    /**
     * Every child constructor in the filter below receives this same reader, so parsing a child
     * advances the reader that this constructor is working through.
     */
    public RevisionElement(final XmlReader2 reader) {
        // The list must exist before readChildren runs, because the filter appends to it.
        init();
        // Returning false for an unmatched attribute hands it back to readAttributes; nothing in
        // this class stores it.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String name, String value) {
                // Only positions 0 to 2 count as attributes.
                switch (childElementNames.indexOf(name)) {
                    case 0:
                        // A value that XmlConvert.toInt32 cannot parse is not caught here, so
                        // whatever the converter raises leaves this constructor.
                        revisionId = XmlConvert.toInt32(value);
                        return true;
                    case 1:
                        author = value;
                        return true;
                    case 2:
                        // copyTo writes into the field's own object, so if a second date attribute
                        // appeared it would simply overwrite the first.
                        DateTimeValue.parse(value, BindingContext.getFormatProvider(), 16).copyTo(date);
                        return true;
                    default:
                        return false;
                }
            }
        });
        // A child whose name sits at positions 0 to 2 reaches the default branch, because those
        // positions have no case here, just as positions 3 and up reach the default in the
        // attribute handler.
        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 node) {
                // Each entry keeps its element name, so writeElement writes it back under that
                // name and in the order it was read.
                switch (childElementNames.indexOf(reader.getLocalName())) {
                    // Each case builds the child from the reader and appends it. The string given
                    // to NamedObject is the same literal as in childElementNames, which is what
                    // lets writeElement find the same position again.
                    case 3: {
                        CustomXmlBlock customXmlChild = new CustomXmlBlock(reader);
                        children.addItem(new NamedObject("customXml", customXmlChild));
                        break;
                    }
                    case 4: {
                        SmartTag2 smartTagChild = new SmartTag2(reader);
                        children.addItem(new NamedObject("smartTag", smartTagChild));
                        break;
                    }
                    case 5: {
                        StructuredDocumentTag2 sdtChild = new StructuredDocumentTag2(reader);
                        children.addItem(new NamedObject("sdt", sdtChild));
                        break;
                    }
                    case 6: {
                        TextRun3 rChild = new TextRun3(reader);
                        children.addItem(new NamedObject("r", rChild));
                        break;
                    }
                    case 7: {
                        ElementType2 proofErrChild = new ElementType2(reader);
                        children.addItem(new NamedObject("proofErr", proofErrChild));
                        break;
                    }
                    case 8: {
                        // permStart is the only name parsed as PermissionRange.
                        PermissionRange permStartChild = new PermissionRange(reader);
                        children.addItem(new NamedObject("permStart", permStartChild));
                        break;
                    }
                    case 9: {
                        // The parser type does not follow the element name: permEnd is built as
                        // BookmarkMarker and bookmarkStart as WNameElement, so the cast in
                        // writeElement must change together with the constructor used here.
                        BookmarkMarker permEndChild = new BookmarkMarker(reader);
                        children.addItem(new NamedObject("permEnd", permEndChild));
                        break;
                    }
                    case 10: {
                        WNameElement bookmarkStartChild = new WNameElement(reader);
                        children.addItem(new NamedObject("bookmarkStart", bookmarkStartChild));
                        break;
                    }
                    case 11: {
                        CustomXmlMarker bookmarkEndChild = new CustomXmlMarker(reader);
                        children.addItem(new NamedObject("bookmarkEnd", bookmarkEndChild));
                        break;
                    }
                    case 12: {
                        // moveFromRangeStart and moveToRangeStart share CommentInfo, so a change
                        // to that type affects both names.
                        CommentInfo moveFromRangeStartChild = new CommentInfo(reader);
                        children.addItem(new NamedObject("moveFromRangeStart", moveFromRangeStartChild));
                        break;
                    }
                    // CustomXmlMarker serves five names (bookmarkEnd, moveFromRangeEnd,
                    // moveToRangeEnd, commentRangeStart, commentRangeEnd); only the stored name
                    // tells them apart when they are written.
                    case 13: {
                        CustomXmlMarker moveFromRangeEndChild = new CustomXmlMarker(reader);
                        children.addItem(new NamedObject("moveFromRangeEnd", moveFromRangeEndChild));
                        break;
                    }
                    case 14: {
                        CommentInfo moveToRangeStartChild = new CommentInfo(reader);
                        children.addItem(new NamedObject("moveToRangeStart", moveToRangeStartChild));
                        break;
                    }
                    case 15: {
                        CustomXmlMarker moveToRangeEndChild = new CustomXmlMarker(reader);
                        children.addItem(new NamedObject("moveToRangeEnd", moveToRangeEndChild));
                        break;
                    }
                    case 16: {
                        CustomXmlMarker commentRangeStartChild = new CustomXmlMarker(reader);
                        children.addItem(new NamedObject("commentRangeStart", commentRangeStartChild));
                        break;
                    }
                    case 17: {
                        CustomXmlMarker commentRangeEndChild = new CustomXmlMarker(reader);
                        children.addItem(new NamedObject("commentRangeEnd", commentRangeEndChild));
                        break;
                    }
                    case 18: {
                        // Cases 18 to 25 alternate: even positions are range starts parsed as
                        // Comment2, and odd positions are range ends parsed as WordIdElement.
                        Comment2 customXmlInsRangeStartChild = new Comment2(reader);
                        children.addItem(new NamedObject("customXmlInsRangeStart", customXmlInsRangeStartChild));
                        break;
                    }
                    case 19: {
                        WordIdElement customXmlInsRangeEndChild = new WordIdElement(reader);
                        children.addItem(new NamedObject("customXmlInsRangeEnd", customXmlInsRangeEndChild));
                        break;
                    }
                    case 20: {
                        Comment2 customXmlDelRangeStartChild = new Comment2(reader);
                        children.addItem(new NamedObject("customXmlDelRangeStart", customXmlDelRangeStartChild));
                        break;
                    }
                    case 21: {
                        WordIdElement customXmlDelRangeEndChild = new WordIdElement(reader);
                        children.addItem(new NamedObject("customXmlDelRangeEnd", customXmlDelRangeEndChild));
                        break;
                    }
                    case 22: {
                        Comment2 customXmlMoveFromRangeStartChild = new Comment2(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeStart", customXmlMoveFromRangeStartChild));
                        break;
                    }
                    case 23: {
                        WordIdElement customXmlMoveFromRangeEndChild = new WordIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveFromRangeEnd", customXmlMoveFromRangeEndChild));
                        break;
                    }
                    case 24: {
                        Comment2 customXmlMoveToRangeStartChild = new Comment2(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeStart", customXmlMoveToRangeStartChild));
                        break;
                    }
                    case 25: {
                        WordIdElement customXmlMoveToRangeEndChild = new WordIdElement(reader);
                        children.addItem(new NamedObject("customXmlMoveToRangeEnd", customXmlMoveToRangeEndChild));
                        break;
                    }
                    case 26: {
                        // Nested revisions recurse into this constructor with the same reader;
                        // each nested instance runs its own init, so it gets its own list and its
                        // own date object.
                        RevisionElement insChild = new RevisionElement(reader);
                        children.addItem(new NamedObject("ins", insChild));
                        break;
                    }
                    case 27: {
                        RevisionElement delChild = new RevisionElement(reader);
                        children.addItem(new NamedObject("del", delChild));
                        break;
                    }
                    case 28: {
                        RevisionElement moveFromChild = new RevisionElement(reader);
                        children.addItem(new NamedObject("moveFrom", moveFromChild));
                        break;
                    }
                    case 29: {
                        RevisionElement moveToChild = new RevisionElement(reader);
                        children.addItem(new NamedObject("moveTo", moveToChild));
                        break;
                    }
                    case 30: {
                        // The two math children are the only entries that writeElement writes with
                        // the m prefix; every other entry is written with w.
                        OMathParagraph oMathParaChild = new OMathParagraph(reader);
                        children.addItem(new NamedObject("oMathPara", oMathParaChild));
                        break;
                    }
                    case 31: {
                        MathElement2 oMathChild = new MathElement2(reader);
                        children.addItem(new NamedObject("oMath", oMathChild));
                        break;
                    }
                    // Unrecognised children return false and are left to readChildren; they are
                    // not written back.
                    default:
                        return false;
                }
                // Reached only after a case above has added an entry.
                return true;
            }
        });
    }

    /**
     * Builds an empty revision with no attributes and no content.
     */
    public RevisionElement() {
        // init still runs, so writeElement on a new instance finds an empty list and the sentinel
        // date, and therefore writes no w:date and no children.
        init();
    }

    private void init() {
        // MIN_DATE is copied into date rather than assigned, so the later copyTo in the attribute
        // handler writes into this instance's own object and cannot change the shared static
        // sentinel.
        MIN_DATE.copyTo(date);
        // A fresh list for each instance, since init runs once from each constructor.
        children = new List<NamedObject>();
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
        // Opens the element under prefix and name; the attributes below and every child are
        // written inside it until writeEndElement at the end.
        writer.writeAttributeValue(prefix, name, null);
        // Id and author are required by the schema and written unconditionally.
        writer.writeAttributeUri("w:id", XmlConvert.formatInt(revisionId));
        writer.writeAttributeUri("w:author", author);
        // The check is by value through notEquals, so a date read from the input that equals the
        // sentinel is also dropped on write.
        if (DateTimeValue.notEquals(date, MIN_DATE)) {
            // The pattern string fixes the layout of w:date, including seven f places for
            // fractions of a second.
            writer.writeAttributeUri("w:date", XmlConvert.formatDateTime(date.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
        }
        // Taken before the try so that the finally block can always test and release it.
        Iterator<NamedObject> iterator = children.iterator();
        try {
            while (iterator.hasNext()) {
                NamedObject entry = iterator.next();
                // Looks up the stored name again. Because the filter only stores names at
                // positions 3 to 31, each case below meets exactly the type built for that
                // position, and the cast cannot fail for entries made by the constructor.
                switch (childElementNames.indexOf(entry.getName())) {
                    case 3: {
                        ((CustomXmlBlock) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 4: {
                        ((SmartTag2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 5: {
                        ((StructuredDocumentTag2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 6: {
                        ((TextRun3) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 7: {
                        ((ElementType2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 8: {
                        ((PermissionRange) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 9: {
                        ((BookmarkMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 10: {
                        ((WNameElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 11: {
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 12: {
                        ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 13: {
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 14: {
                        ((CommentInfo) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 15: {
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 16: {
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 17: {
                        ((CustomXmlMarker) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 18: {
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 19: {
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 20: {
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 21: {
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 22: {
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 23: {
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 24: {
                        ((Comment2) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 25: {
                        ((WordIdElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    // The nested revision writes its own attributes, children and end tag through
                    // this same method.
                    case 26: {
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 27: {
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 28: {
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    case 29: {
                        ((RevisionElement) entry.getValue()).writeElement("w", writer, entry.getName());
                        break;
                    }
                    // Math children get the m prefix; the name stays oMathPara or oMath as stored.
                    case 30: {
                        ((OMathParagraph) entry.getValue()).writeElement("m", writer, entry.getName());
                        break;
                    }
                    case 31: {
                        ((MathElement2) entry.getValue()).writeElement("m", writer, entry.getName());
                        break;
                    }
                    // Entries built by the constructor never reach this branch, since their names
                    // are always at positions 3 to 31.
                    default:
                        break;
                }
            }
        }
        finally {
            // Runs even when a child's write throws, so a disposable iterator is always released.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Closes the element after every child; if a child's write throws, the exception leaves
        // before this line and the end tag is not written.
        writer.writeEndElement();
    }
}
