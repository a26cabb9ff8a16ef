/*
 * Turns a text-run element read from an XmlReader2 into two optional property containers plus an
 * ordered list of named child elements, and writes that structure back out. The reading
 * constructor advances the reader until the end tag whose local name matches the run's own, builds
 * a "prefix:localName" key for each child element start, and looks it up in one shared name table.
 * The table index picks the class that parses the child and, in writeElement, the prefix and local
 * name it is written under, so both switches must stay in step. Unrecognized children are skipped
 * and dropped, and on output both property containers always come before every child, wherever
 * they stood in the input.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class RunContent extends TextElementBase {
    /**
     * Parsed from "m:rPr" and written back with prefix "m". The reading constructor overwrites it
     * if the input holds several, so the last one wins; addRunProperties refuses to replace an
     * existing one.
     */
    private TextProperties2 runProperties;
    /**
     * Parsed from "a:rPr" and written back with prefix "a", right after runProperties; like that
     * field it keeps only the last occurrence read and stays null when absent.
     */
    private CharacterProperties secondaryRunProperties;
    /**
     * Holds every recognized child other than the two rPr variants, in input order, each paired
     * with the table key it was read under. That key, not the value's type, decides how
     * writeElement emits it.
     */
    private List<NamedObject> children;
    /**
     * The position of each entry is its case number in both the constructor and writeElement, so
     * inserting or reordering entries shifts every case in both switches. For example "w:t" sits
     * at index 3, so case 3 parses it as XmlSpaceElement2 and case 3 writes it back as "w" and
     * "t".
     */
    private static final NameIndex knownElementNames = new NameIndex(new String[] {
        "m:rPr",
        "a:rPr",
        "w:br",
        "w:t",
        "w:delText",
        "w:instrText",
        "w:delInstrText",
        "w:noBreakHyphen",
        "w:softHyphen",
        "w:dayShort",
        "w:monthShort",
        "w:yearShort",
        "w:dayLong",
        "w:monthLong",
        "w:yearLong",
        "w:annotationRef",
        "w:footnoteRef",
        "w:endnoteRef",
        "w:separator",
        "w:continuationSeparator",
        "w:sym",
        "w:pgNum",
        "w:cr",
        "w:tab",
        "w:object",
        "w:pict",
        "w:fldChar",
        "w:ruby",
        "w:footnoteReference",
        "w:endnoteReference",
        "w:commentReference",
        "w:drawing",
        "w:ptab",
        "w:lastRenderedPageBreak",
        "m:t"
    }
    );

    /**
     * Initializes a new instance of the class.
     * 
     * @param reader Reader positioned on the element.
     */
    public RunContent(final XmlReader2 reader) {
        // Runs before the empty-element return, so even an empty run has a non-null list and
        // writeElement can iterate it without a null check.
        this.initChildren();
        // An empty element such as a self-closing run has no end tag, so the loop below would read
        // on past it looking for one; returning here leaves the reader on the element itself.
        if (reader.isEmptyElement()) {
            return;
        }

        // Captured before the first read moves the reader off the run element. Only the local name
        // is compared in the loop condition, not the prefix.
        final String key = reader.getLocalName();
        // True only after reader.skip(), which already leaves the reader on the next node. The
        // loop condition then tests that node without calling read(), which would otherwise step
        // past it; at end of file it falls back to read().
        boolean readContent = false;
        // Node type 1 is an element start, 15 an element end.
        while (((readContent && !reader.isEof()) || reader.read())
                && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), key))) {
            // Reset at once so that, unless this iteration skips an unknown element, the next pass
            // advances with read() as usual.
            readContent = false;
            // Only element starts are dispatched; text, whitespace and the end tags of children
            // are passed over by the next read().
            if (reader.getNodeType() == 1) {
                // The key joins the literal input prefix, a colon and the local name, so matching
                // depends on the prefix actually used. An element "t" under prefix "w" gives
                // "w:t", index 3, while the same local name under another prefix falls through to
                // the default branch.
                switch (RunContent.knownElementNames.indexOf(StringHelper.concat(new String[] {reader.getPrefix(), ":", reader.getLocalName()}))) {
                    case 0:
                    {
                        // Not added to children; the property containers live in their own fields
                        // so writeElement can emit them first.
                        this.runProperties = new TextProperties2(reader);
                        break;
                    }
                    case 1:
                    {
                        this.secondaryRunProperties = new CharacterProperties(reader);
                        break;
                    }
                    case 2:
                    {
                        // Each recognized child is parsed by its own constructor from the current
                        // reader position, and this branch does not set readContent, so the loop
                        // then advances with read().
                        final RunBreakElement runBreak = new RunBreakElement(reader);
                        // The stored name is rebuilt to equal the table entry exactly, so
                        // writeElement finds the same index, here 2, and casts back to
                        // RunBreakElement.
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "br"}), runBreak));
                        break;
                    }
                    case 3:
                    {
                        // Cases 3 to 6 all parse into XmlSpaceElement2; only the stored name tells
                        // them apart when writing, so it must match the element that was read.
                        final XmlSpaceElement2 text = new XmlSpaceElement2(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "t"}), text));
                        break;
                    }
                    case 4:
                    {
                        final XmlSpaceElement2 delText = new XmlSpaceElement2(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "delText"}), delText));
                        break;
                    }
                    case 5:
                    {
                        final XmlSpaceElement2 instrText = new XmlSpaceElement2(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "instrText"}), instrText));
                        break;
                    }
                    case 6:
                    {
                        final XmlSpaceElement2 delInstrText = new XmlSpaceElement2(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "delInstrText"}), delInstrText));
                        break;
                    }
                    case 7:
                    {
                        // Cases 7 to 19, 21 to 23 and 33 all parse into PlainElement5, and the
                        // stored name alone decides which element name is written.
                        final PlainElement5 noBreakHyphen = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "noBreakHyphen"}), noBreakHyphen));
                        break;
                    }
                    case 8:
                    {
                        final PlainElement5 softHyphen = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "softHyphen"}), softHyphen));
                        break;
                    }
                    case 9:
                    {
                        final PlainElement5 dayShort = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "dayShort"}), dayShort));
                        break;
                    }
                    case 10:
                    {
                        final PlainElement5 monthShort = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "monthShort"}), monthShort));
                        break;
                    }
                    case 11:
                    {
                        final PlainElement5 yearShort = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "yearShort"}), yearShort));
                        break;
                    }
                    case 12:
                    {
                        final PlainElement5 dayLong = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "dayLong"}), dayLong));
                        break;
                    }
                    case 13:
                    {
                        final PlainElement5 monthLong = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "monthLong"}), monthLong));
                        break;
                    }
                    case 14:
                    {
                        final PlainElement5 yearLong = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "yearLong"}), yearLong));
                        break;
                    }
                    case 15:
                    {
                        final PlainElement5 annotation = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "annotationRef"}), annotation));
                        break;
                    }
                    case 16:
                    {
                        final PlainElement5 footnote = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "footnoteRef"}), footnote));
                        break;
                    }
                    case 17:
                    {
                        final PlainElement5 endnote = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "endnoteRef"}), endnote));
                        break;
                    }
                    case 18:
                    {
                        final PlainElement5 separator = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "separator"}), separator));
                        break;
                    }
                    case 19:
                    {
                        final PlainElement5 continuationSeparator = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "continuationSeparator"}), continuationSeparator));
                        break;
                    }
                    case 20:
                    {
                        // "w:sym" is the only key parsed into FontCharacter, and case 20 in
                        // writeElement casts back to that same type.
                        final FontCharacter sym = new FontCharacter(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "sym"}), sym));
                        break;
                    }
                    case 21:
                    {
                        final PlainElement5 pgNum = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "pgNum"}), pgNum));
                        break;
                    }
                    case 22:
                    {
                        final PlainElement5 cr = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "cr"}), cr));
                        break;
                    }
                    case 23:
                    {
                        final PlainElement5 tab = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "tab"}), tab));
                        break;
                    }
                    case 24:
                    {
                        final FormControlProperties3 object = new FormControlProperties3(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "object"}), object));
                        break;
                    }
                    case 25:
                    {
                        final MovieControl movie = new MovieControl(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "pict"}), movie));
                        break;
                    }
                    case 26:
                    {
                        final FieldCharacter fldChar = new FieldCharacter(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "fldChar"}), fldChar));
                        break;
                    }
                    case 27:
                    {
                        final RubyProperties ruby = new RubyProperties(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "ruby"}), ruby));
                        break;
                    }
                    case 28:
                    {
                        // Cases 28 and 29 share CustomMarkElement, told apart on output only by
                        // the stored name.
                        final CustomMarkElement footnoteReference = new CustomMarkElement(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "footnoteReference"}), footnoteReference));
                        break;
                    }
                    case 29:
                    {
                        final CustomMarkElement endnoteReference = new CustomMarkElement(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "endnoteReference"}), endnoteReference));
                        break;
                    }
                    case 30:
                    {
                        final WordIdElement commentReference = new WordIdElement(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "commentReference"}), commentReference));
                        break;
                    }
                    case 31:
                    {
                        final DrawingPlacementList drawing = new DrawingPlacementList(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "drawing"}), drawing));
                        break;
                    }
                    case 32:
                    {
                        final TabPosition ptab = new TabPosition(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "ptab"}), ptab));
                        break;
                    }
                    case 33:
                    {
                        final PlainElement5 lastRenderedPageBreak = new PlainElement5(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"w:", "lastRenderedPageBreak"}), lastRenderedPageBreak));
                        break;
                    }
                    case 34:
                    {
                        // This one key uses the "m:" prefix and XmlSpaceElement, not
                        // XmlSpaceElement2, and case 34 in writeElement writes it back with prefix
                        // "m".
                        final XmlSpaceElement text2 = new XmlSpaceElement(reader);
                        this.children.addItem(new NamedObject(StringHelper.concat(new String[] {"m:", "t"}), text2));
                        break;
                    }
                    default:
                    {
                        // Moves past the whole unknown element, including its subtree, so its
                        // content never reaches children and is lost on output.
                        reader.skip();
                        // skip() has already placed the reader on the following node, so the next
                        // loop test must look at that node without reading again.
                        readContent = true;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Initializes a new instance of the class.
     */
    public RunContent() {
        // Leaves both property containers null; callers add them through addRunProperties and
        // addSecondaryRunProperties.
        this.initChildren();
    }

    /**
     * Shared by both constructors so children is never null after construction.
     */
    private void initChildren() {
        this.children = new List<NamedObject>();
    }

    /**
     * Writes element content.
     * 
     * @param prefix Prefix of the element.
     */
    @Override
    public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
        // Begins the run element under the caller's prefix and local name; it is closed by the
        // endElement call after all content.
        writer.writeAttributeValue(prefix, localName, null);
        // The property containers are written before any child, so a run read with rPr after its
        // text is written with rPr first.
        if (this.runProperties != null) {
            this.runProperties.writeElement("m", writer, "rPr");
        }

        if (this.secondaryRunProperties != null) {
            this.secondaryRunProperties.writeElement("a", writer, "rPr");
        }

        // An explicit iterator is kept so the finally block can dispose it even when a child write
        // throws.
        Iterator<NamedObject> iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject item = iterator.next();
                // Names among cases 2 to 34 are written. Any other name, including "m:rPr",
                // "a:rPr" or an arbitrary string passed to addChild, matches no case and is
                // silently left out of the output.
                switch (RunContent.knownElementNames.indexOf(item.getName())) {
                    // Each cast assumes the value type the constructor stores for that name. A
                    // NamedObject added through addChild whose name matches but whose value is of
                    // another type makes the cast throw ClassCastException.
                    case 2:
                    {
                        ((RunBreakElement)item.getValue()).writeElement("w", writer, "br");
                        break;
                    }
                    case 3:
                    {
                        ((XmlSpaceElement2)item.getValue()).writeElement("w", writer, "t");
                        break;
                    }
                    case 4:
                    {
                        ((XmlSpaceElement2)item.getValue()).writeElement("w", writer, "delText");
                        break;
                    }
                    case 5:
                    {
                        ((XmlSpaceElement2)item.getValue()).writeElement("w", writer, "instrText");
                        break;
                    }
                    case 6:
                    {
                        ((XmlSpaceElement2)item.getValue()).writeElement("w", writer, "delInstrText");
                        break;
                    }
                    case 7:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "noBreakHyphen");
                        break;
                    }
                    case 8:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "softHyphen");
                        break;
                    }
                    case 9:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "dayShort");
                        break;
                    }
                    case 10:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "monthShort");
                        break;
                    }
                    case 11:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "yearShort");
                        break;
                    }
                    case 12:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "dayLong");
                        break;
                    }
                    case 13:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "monthLong");
                        break;
                    }
                    case 14:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "yearLong");
                        break;
                    }
                    case 15:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "annotationRef");
                        break;
                    }
                    case 16:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "footnoteRef");
                        break;
                    }
                    case 17:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "endnoteRef");
                        break;
                    }
                    case 18:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "separator");
                        break;
                    }
                    case 19:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "continuationSeparator");
                        break;
                    }
                    case 20:
                    {
                        ((FontCharacter)item.getValue()).writeElement("w", writer, "sym");
                        break;
                    }
                    case 21:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "pgNum");
                        break;
                    }
                    case 22:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "cr");
                        break;
                    }
                    case 23:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "tab");
                        break;
                    }
                    case 24:
                    {
                        ((FormControlProperties3)item.getValue()).writeElement("w", writer, "object");
                        break;
                    }
                    case 25:
                    {
                        ((MovieControl)item.getValue()).writeElement("w", writer, "pict");
                        break;
                    }
                    case 26:
                    {
                        ((FieldCharacter)item.getValue()).writeElement("w", writer, "fldChar");
                        break;
                    }
                    case 27:
                    {
                        ((RubyProperties)item.getValue()).writeElement("w", writer, "ruby");
                        break;
                    }
                    case 28:
                    {
                        ((CustomMarkElement)item.getValue()).writeElement("w", writer, "footnoteReference");
                        break;
                    }
                    case 29:
                    {
                        ((CustomMarkElement)item.getValue()).writeElement("w", writer, "endnoteReference");
                        break;
                    }
                    case 30:
                    {
                        ((WordIdElement)item.getValue()).writeElement("w", writer, "commentReference");
                        break;
                    }
                    case 31:
                    {
                        ((DrawingPlacementList)item.getValue()).writeElement("w", writer, "drawing");
                        break;
                    }
                    case 32:
                    {
                        ((TabPosition)item.getValue()).writeElement("w", writer, "ptab");
                        break;
                    }
                    case 33:
                    {
                        ((PlainElement5)item.getValue()).writeElement("w", writer, "lastRenderedPageBreak");
                        break;
                    }
                    case 34:
                    {
                        ((XmlSpaceElement)item.getValue()).writeElement("m", writer, "t");
                        break;
                    }
                }
            }
        }
        finally  {
            // Disposal runs only when the iterator also implements IDisposable, and it runs on
            // both normal completion and exception.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Placed after the finally block, so if a child write throws, the run element is never
        // closed.
        writer.endElement();
    }

    /**
     * Adds the run properties container.
     * 
     * @return Run properties container.
     */
    public final TextProperties2 addRunProperties() {
        // Throws whether the existing container came from parsing or from an earlier call, so at
        // most one run-properties container can exist.
        if (this.runProperties != null) {
            throw new Exception("Only one <rPr> element can be added.");
        }

        // The new container starts empty, and the caller fills it through the returned reference,
        // which is the same object writeElement will later emit.
        this.runProperties = new TextProperties2();
        return this.runProperties;
    }

    /**
     * Adds the secondary run properties container.
     * 
     * @return Secondary run properties container.
     */
    public final CharacterProperties addSecondaryRunProperties() {
        // Same single-instance rule as addRunProperties, applied to the "a:rPr" container.
        if (this.secondaryRunProperties != null) {
            throw new Exception("Only one <rPr2> element can be added.");
        }

        // Returned by reference, so the caller's changes appear in the next writeElement output.
        this.secondaryRunProperties = new CharacterProperties();
        return this.secondaryRunProperties;
    }

    /**
     * Adds the child.
     * 
     * @param child The new child.
     */
    public final void addChild(final NamedObject child) {
        // Appended after existing children and written in that order. Nothing is checked here, so
        // the child's name must equal a table entry from index 2 to 34 and its value must have the
        // type writeElement casts to, or it is dropped or the write throws.
        this.children.addItem(child);
    }

    /**
     * Gets the secondary run properties.
     * 
     * @return The secondary run properties.
     */
    public final CharacterProperties getSecondaryRunProperties() {
        // Null until an "a:rPr" child has been read or addSecondaryRunProperties has been called.
        return this.secondaryRunProperties;
    }

    /**
     * Gets the children.
     * 
     * @return The children.
     */
    public final List<NamedObject> getChildren() {
        // Returns the live list, not a copy, so additions or removals made through it change what
        // the next writeElement emits.
        return this.children;
    }

}
