/*
 * Turns one heading element from an XmlReader2 stream into fields plus an ordered list of named
 * entries, and writes the same data back through an OoxmlUriWriter. The reading constructor first
 * calls initItems to set the unset markers, then lets an anonymous AttributeHandler fill the eight
 * attribute fields, then walks the child nodes. Each recognised child element becomes a child
 * object, sheet-name becomes a String, and each kept text node becomes a "_TEXT" String.
 * writeElement replays this in four steps: the start call, the set attributes, every entry cast
 * back by its stored name, and endElement. The single static NAME_INDEX links the attribute
 * switch, the reading switch and the writing switch, so its positions are the contract between
 * reading and writing.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;

import java.util.Iterator;

/**
 * Heading (text:h): the paragraph content model of a text:p, with the four optional paragraph
 * attributes plus the heading's outline level, restart-numbering, start value and list-header flag.
 * Each entry of the ordered child list pairs a qualified name with either an element object or a
 * plain String, and the name alone decides how writeElement casts and writes the value.
 */
public class HeadingElement2 extends TextElementBase {
    /**
     * Null means the attribute was absent on input, and a null attribute is left out on output.
     * The same holds for the three fields below.
     */
    private String styleName;
    /**
     * This field is set only while reading attributes. No accessor in this class reads or changes
     * it.
     */
    private String classNames;
    /**
     * This field is set only while reading attributes. No accessor in this class reads or changes
     * it.
     */
    private String condStyleName;
    /**
     * The id has no accessor here, so only the reading constructor
     * fills it.
     */
    private String id;
    /**
     * 4294967295 (0xFFFFFFFF) while unset; the same holds for startValue.
     */
    private long outlineLevel;
    /**
     * -1 while unset, 1 for true; the same holds for isListHeader.
     */
    private byte restartNumbering;
    /**
     * Stored as a long, although the unset marker is the 32-bit all-ones value. writeElement masks
     * the field with 0xffffffffL before comparing. A value of 5 parsed from text:start-value is
     * therefore written back as "5", while the marker 4294967295 matches and leaves the attribute
     * out. After initItems, only the attribute handler's case 130 assigns it.
     */
    private long startValue;
    /**
     * On output this byte is tested only against -1 and 1. -1 leaves text:is-list-header out, 1
     * writes "true", and any other value, such as 0, writes "false". Its value comes from
     * TextElementBase.parseBoolean in the attribute handler's case 131.
     */
    private byte isListHeader;
    /**
     * The list is never null once a constructor has run, because both constructors call initItems
     * first. It holds document order, and writeElement emits the entries in that same order.
     */
    private List<NamedObject> items;
    // Indices 0-3 and 128-131 are attribute names, 4-127 are child element names.
    private static final NameIndex NAME_INDEX;

    /**
     * Expects the reader on this element's own node, because its local name is captured below as
     * the loop's stop name. Attributes are read first, then child nodes until the matching node of
     * type 15.
     */
    public HeadingElement2(XmlReader2 reader) {
        // Must run before readAttributes. It installs the unset markers for outlineLevel,
        // restartNumbering, startValue and isListHeader, so calling it afterwards would overwrite
        // the values the handler had just parsed and drop those attributes from the output. It
        // also creates items, which the child loop below appends to, so the loop relies on this
        // call as well.
        this.initItems();
        // Attributes are taken while the reader still stands on this element, before any read()
        // below moves it onto the children.
        this.readAttributes(reader, new AttributeHandler() {
            // Returns true only for the attribute keys at NAME_INDEX 0-3 and 128-131, storing the raw
            // value. Any other name lands in default and returns false, including a child element
            // key such as "text:span" that resolves to 8. The lookup is on the literal qualified
            // name, so these attributes are picked up only under the "text" prefix.
            @Override
            public boolean handle(String name, String value) {
                // Each case is a plain assignment, so if the handler receives the same attribute
                // name twice, the later value replaces the earlier one. The index space is shared
                // with the child-element switch below, which is why the attribute cases jump from
                // 3 straight to 128 and skip the 124 child and text keys in between.
                switch (HeadingElement2.NAME_INDEX.indexOf(name)) {
                    case 0:
                        // HeadingElement2.this is needed because inside the anonymous handler a
                        // bare this would denote the handler object, not the heading being built.
                        // The string is stored exactly as given, with no trimming or checking, and
                        // writeElement emits it unchanged as text:style-name.
                        HeadingElement2.this.styleName = value;
                        return true;
                    case 1:
                        // The value is kept only so it can be written back as text:class-names. No
                        // other code in this class reads it.
                        HeadingElement2.this.classNames = value;
                        return true;
                    case 2:
                        HeadingElement2.this.condStyleName = value;
                        return true;
                    case 3:
                        // Matched only as the literal "text:id" at index 3. An id attribute
                        // written with another prefix produces a different lookup string, falls to
                        // default and leaves this field null.
                        HeadingElement2.this.id = value;
                        return true;
                    case 128:
                        // The text goes through TextElementBase.parseUnsignedLong, and the result
                        // replaces the unset marker. For an input of "2", writeElement later emits
                        // text:outline-level="2". The parser's result is stored as it is, so a
                        // result whose low 32 bits are all ones cannot be told apart from an
                        // absent attribute.
                        HeadingElement2.this.outlineLevel = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 129:
                        // parseBoolean yields the byte that writeElement tests. Only 1 becomes
                        // "true", -1 leaves the attribute out, and every other result is written
                        // as "false".
                        HeadingElement2.this.restartNumbering = TextElementBase.parseBoolean(value);
                        return true;
                    case 130:
                        // Parsed the same way as the outline level. The two long fields share one
                        // marker and one masked test on output.
                        HeadingElement2.this.startValue = TextElementBase.parseUnsignedLong(value);
                        return true;
                    case 131:
                        // Same byte convention as restartNumbering. The value is written back
                        // after text:start-value because of the fixed attribute order in
                        // writeElement.
                        HeadingElement2.this.isListHeader = TextElementBase.parseBoolean(value);
                        return true;
                    default:
                        // Returning false tells readAttributes that this handler did not take the
                        // attribute. What readAttributes then does with it is decided there, and
                        // no field of the heading changes in this branch.
                        return false;
                }
            }
        });
        // An empty element has no children and no closing node of its own. Reading on would walk
        // through the following nodes until some other node of type 15 with the same local name,
        // so for an empty element the loop is bypassed and items stays empty.
        if (!reader.isEmptyElement()) {
            // The name is saved before the loop because the reader moves away from this element.
            // The loop ends at the first node of type 15 whose local name equals this saved name.
            String localName = reader.getLocalName();
            // After a skip the flag holds back read() only while isEndOfElement() reports false.
            // When it reports true, read() runs as on any other pass.
            boolean skipped = false;

            // After a skip the reader already stands on the next node, so it is not read again.
            while ((skipped && !reader.isEof() || reader.read()) && (reader.getNodeType() != 15 || !StringHelper.equals(reader.getLocalName(), localName))) {
                // The flag is cleared first so that every branch except default advances with
                // read() on the next pass.
                skipped = false;
                // Only element nodes are dispatched here. Every branch of the switch ends with
                // continue, so the text check below runs only for non-element nodes.
                if (reader.getNodeType() == 1) {
                    // Elements are matched on the literal "prefix:localName" text as written in
                    // the document, not on a namespace URI. An element from a known namespace
                    // bound to some other prefix resolves to no case and falls to default.
                    switch (NAME_INDEX.indexOf(StringHelper.concat(new String[]{reader.getPrefix(), ":", reader.getLocalName()}))) {
                        // Each branch hands the reader to the child's constructor and appends an
                        // entry whose name is rebuilt from constants. That name must equal the
                        // NAME_INDEX key of the same case number: 4 is "text:s", 5 is "text:tab",
                        // and so on. writeElement looks the name up again to choose its cast.
                        case 4:
                            // The child constructor receives the reader while it stands on the
                            // child's start node. skipped stays false here, so the loop's next
                            // pass calls read() from wherever that constructor leaves the reader.
                            // Each child constructor therefore decides how far the reader has
                            // moved before the heading looks at the next node.
                            ColumnIndex spaceElement = new ColumnIndex(reader);
                            // The stored name "text:s" maps back to 4 in writeElement, where the
                            // value is cast to ColumnIndex. The class built here and the cast
                            // there must be changed together.
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "s"}), spaceElement));
                            // continue jumps straight to the loop condition, so the text-node test
                            // at the bottom of the loop body is never applied to an element node.
                            continue;
                        case 5:
                            TabReference tabElement = new TabReference(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "tab"}), tabElement));
                            continue;
                        case 6:
                            // text:line-break becomes a SimpleElement2. writeElement's case 6
                            // casts to the same class and writes it back as "text" / "line-break".
                            SimpleElement2 lineBreakElement = new SimpleElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "line-break"}), lineBreakElement));
                            continue;
                        case 7:
                            // The stored "text:soft-page-break" entry sits between its
                            // neighbouring text entries, so a page break read mid-text is written
                            // back at the same place in the content.
                            SoftPageBreakElement softPageBreakElement = new SoftPageBreakElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "soft-page-break"}), softPageBreakElement));
                            continue;
                        case 8:
                            // At this level the whole span is a single entry in items, placed in
                            // document order between the surrounding text entries. writeElement's
                            // case 8 hands the TextSpanElement its own writer call with "text" and
                            // "span".
                            TextSpanElement spanElement = new TextSpanElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "span"}), spanElement));
                            continue;
                        // "text:a" (9) and "draw:a" (37) share a local name and differ only in
                        // prefix. They build different classes, Hyperlink5 and HyperlinkElement.
                        case 9:
                            // writeElement's case 9 casts a "text:a" entry back to Hyperlink5,
                            // while case 37 casts "draw:a" entries to HyperlinkElement. Swapping
                            // the classes between the two branches here would make those casts
                            // throw.
                            Hyperlink5 linkElement = new Hyperlink5(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "a"}), linkElement));
                            continue;
                        case 10:
                            // The three bookmark keys, 10 to 12, build three different classes:
                            // TextNameElement, TextNameElement3 and NamedTextElement. Changing any
                            // one of them requires the same change in writeElement's cases 10 to
                            // 12, or the cast there throws ClassCastException.
                            TextNameElement bookmarkElement = new TextNameElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "bookmark"}), bookmarkElement));
                            continue;
                        case 11:
                            TextNameElement3 bookmarkStartElement = new TextNameElement3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "bookmark-start"}), bookmarkStartElement));
                            continue;
                        case 12:
                            NamedTextElement bookmarkEndElement = new NamedTextElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "bookmark-end"}), bookmarkEndElement));
                            continue;
                        case 13:
                            // The reference-mark keys 13 to 15 follow the same scheme as the
                            // bookmark keys, with ElementName, TextNameElement2 and NamedItem.
                            // Each class is cast again under the same number in writeElement.
                            ElementName referenceMarkElement = new ElementName(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "reference-mark"}), referenceMarkElement));
                            continue;
                        case 14:
                            TextNameElement2 referenceMarkStartElement = new TextNameElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "reference-mark-start"}), referenceMarkStartElement));
                            continue;
                        case 15:
                            NamedItem referenceMarkEndElement = new NamedItem(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "reference-mark-end"}), referenceMarkEndElement));
                            continue;
                        case 16:
                            // A "text:note" entry holds a TextNote, which writeElement's case 16
                            // writes back with the "text" prefix and the local name "note".
                            TextNote noteElement = new TextNote(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "note"}), noteElement));
                            continue;
                        case 17:
                            RubyElement2 rubyElement = new RubyElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "ruby"}), rubyElement));
                            continue;
                        // This is the only child under the "office" prefix. It is written back
                        // under "office" as well.
                        case 18:
                            // The stored name "office:annotation" looks up to 18 again in
                            // writeElement, and the value is cast to OdfDrawProperties there.
                            OdfDrawProperties annotationElement = new OdfDrawProperties(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"office", ":", "annotation"}), annotationElement));
                            continue;
                        case 19:
                            ChangeReference changeMarksElement = new ChangeReference(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "change-marks"}), changeMarksElement));
                            continue;
                        case 20:
                            // Cases 20 to 36 cover the drawing children. All of them except the
                            // dr3d scene are stored and later written under the "draw" prefix,
                            // with local names taken from constants rather than from the reader.
                            RectShape rectShape = new RectShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "rect"}), rectShape));
                            continue;
                        case 21:
                            LineShape lineShape = new LineShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "line"}), lineShape));
                            continue;
                        case 22:
                            DrawingShape5 polylineShape = new DrawingShape5(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "polyline"}), polylineShape));
                            continue;
                        case 23:
                            DrawPolygonShape polygonShape = new DrawPolygonShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "polygon"}), polygonShape));
                            continue;
                        case 24:
                            RegularPolygonShape regularPolygonShape = new RegularPolygonShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "regular-polygon"}), regularPolygonShape));
                            continue;
                        case 25:
                            DrawShape7 pathShape = new DrawShape7(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "path"}), pathShape));
                            continue;
                        case 26:
                            DrawShape circleShape = new DrawShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "circle"}), circleShape));
                            continue;
                        case 27:
                            EllipseShape2 ellipseShape = new EllipseShape2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "ellipse"}), ellipseShape));
                            continue;
                        case 28:
                            // "draw:g" builds a ShapeGroup. writeElement's case 28 writes it back
                            // with the local name "g", whatever local name form the reader
                            // reported.
                            ShapeGroup groupShape = new ShapeGroup(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "g"}), groupShape));
                            continue;
                        case 29:
                            PageThumbnailShape pageThumbnailShape = new PageThumbnailShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "page-thumbnail"}), pageThumbnailShape));
                            continue;
                        case 30:
                            // A "draw:frame" child is kept as a DrawShape8, and writeElement's
                            // case 30 relies on that class for its cast.
                            DrawShape8 frameShape = new DrawShape8(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "frame"}), frameShape));
                            continue;
                        // "draw:measure" (31) builds a DrawingShape4, while "text:measure" (112)
                        // builds a MeasureField. The prefix alone selects between them.
                        case 31:
                            // The entry is written back by writeElement's case 31 as "draw" /
                            // "measure" after a cast to DrawingShape4. Case 112 handles the
                            // text-prefixed measure separately.
                            DrawingShape4 measureShape = new DrawingShape4(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "measure"}), measureShape));
                            continue;
                        case 32:
                            DrawShape6 captionShape = new DrawShape6(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "caption"}), captionShape));
                            continue;
                        case 33:
                            ConnectorShape2 connectorShape = new ConnectorShape2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "connector"}), connectorShape));
                            continue;
                        case 34:
                            ControlShape controlShape = new ControlShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "control"}), controlShape));
                            continue;
                        // This child uses the "dr3d" prefix, unlike the surrounding "draw" shapes.
                        case 35:
                            Scene3D scene3D = new Scene3D(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"dr3d", ":", "scene"}), scene3D));
                            continue;
                        case 36:
                            CustomShape customShape = new CustomShape(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "custom-shape"}), customShape));
                            continue;
                        case 37:
                            // The draw-prefixed link is stored as a HyperlinkElement under
                            // "draw:a", which writeElement's case 37 writes back with the "draw"
                            // prefix.
                            HyperlinkElement hyperlinkElement = new HyperlinkElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"draw", ":", "a"}), hyperlinkElement));
                            continue;
                        case 38:
                            // The date and time keys, 38 and 39, build TextDate and TimeField2.
                            // The related print, creation and modification date and time keys
                            // further down build different classes, so they cannot share one cast.
                            TextDate dateField = new TextDate(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "date"}), dateField));
                            continue;
                        case 39:
                            TimeField2 timeField = new TimeField2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "time"}), timeField));
                            continue;
                        case 40:
                            // Page-number and page-continuation children, 40 and 41, become
                            // PageNumberStyle and PageNumberReference. These classes are paired
                            // with writeElement's cases 40 and 41.
                            PageNumberStyle pageNumberField = new PageNumberStyle(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "page-number"}), pageNumberField));
                            continue;
                        case 41:
                            PageNumberReference pageContinuationField = new PageNumberReference(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "page-continuation"}), pageContinuationField));
                            continue;
                        case 42:
                            // Cases 42 to 56 each build a separate class for one sender key. Check
                            // each pairing against writeElement's cases 42 to 56 rather than
                            // inferring the class from the key.
                            SenderFirstNameField senderFirstNameField = new SenderFirstNameField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-firstname"}), senderFirstNameField));
                            continue;
                        case 43:
                            FixedText4 senderLastNameField = new FixedText4(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-lastname"}), senderLastNameField));
                            continue;
                        case 44:
                            TextFixedElement5 senderInitialsField = new TextFixedElement5(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-initials"}), senderInitialsField));
                            continue;
                        case 45:
                            FixedTextField senderTitleField = new FixedTextField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-title"}), senderTitleField));
                            continue;
                        case 46:
                            FixedText2 senderPositionField = new FixedText2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-position"}), senderPositionField));
                            continue;
                        case 47:
                            SenderEmailElement senderEmailField = new SenderEmailElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-email"}), senderEmailField));
                            continue;
                        case 48:
                            TextFixedField2 senderPhonePrivateField = new TextFixedField2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-phone-private"}), senderPhonePrivateField));
                            continue;
                        case 49:
                            SenderFaxField senderFaxField = new SenderFaxField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-fax"}), senderFaxField));
                            continue;
                        case 50:
                            FixedText senderCompanyField = new FixedText(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-company"}), senderCompanyField));
                            continue;
                        case 51:
                            TextFixedElement4 senderPhoneWorkField = new TextFixedElement4(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-phone-work"}), senderPhoneWorkField));
                            continue;
                        case 52:
                            FixedTextElement5 senderStreetField = new FixedTextElement5(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-street"}), senderStreetField));
                            continue;
                        case 53:
                            FixedTextElement3 senderCityField = new FixedTextElement3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-city"}), senderCityField));
                            continue;
                        case 54:
                            FixedTextField2 senderPostalCodeField = new FixedTextField2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-postal-code"}), senderPostalCodeField));
                            continue;
                        case 55:
                            SenderCountryField senderCountryField = new SenderCountryField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-country"}), senderCountryField));
                            continue;
                        case 56:
                            FixedTextElement6 senderStateOrProvinceField = new FixedTextElement6(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sender-state-or-province"}), senderStateOrProvinceField));
                            continue;
                        case 57:
                            // Keys 57 and 58 build TextFixed2 and TextFixedElement3. writeElement
                            // writes them as "author-name" and "author-initials" after casting to
                            // those same classes.
                            TextFixed2 authorNameField = new TextFixed2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "author-name"}), authorNameField));
                            continue;
                        case 58:
                            TextFixedElement3 authorInitialsField = new TextFixedElement3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "author-initials"}), authorInitialsField));
                            continue;
                        case 59:
                            // Keys 59 to 61, chapter, file-name and template-name, each build
                            // their own class, and each class is cast again under the same number
                            // in writeElement.
                            ChapterField chapterField = new ChapterField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "chapter"}), chapterField));
                            continue;
                        case 60:
                            FileNameField fileNameField = new FileNameField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "file-name"}), fileNameField));
                            continue;
                        case 61:
                            TemplateNameField templateNameField = new TemplateNameField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "template-name"}), templateNameField));
                            continue;
                        // This is the only child kept as a String instead of an element object.
                        // One read() moves past the start tag, and the value of the node found
                        // there becomes the entry value. Index 62 is therefore treated as a String
                        // by writeElement.
                        case 62:
                            // Moves the reader from the text:sheet-name start node to the node
                            // inside it. For <text:sheet-name>Sheet1</text:sheet-name> that is the
                            // text node, so the next line stores "Sheet1".
                            reader.read();
                            // The value is taken from whatever node read() reached. No child
                            // object is built, and the entry holds only this raw string.
                            String sheetName = reader.getValue();
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sheet-name"}), sheetName));
                            // The reader is left on the inner node. The loop's read() then reaches
                            // the closing sheet-name node, whose local name differs from the
                            // heading's, so the loop goes on, and that node adds nothing because
                            // it is neither an element nor one of the kept text types.
                            continue;
                        case 63:
                            // Keys 63 to 67, variable-set through user-field-input, each build a
                            // distinct class. writeElement's cases 63 to 67 cast to those classes
                            // in the same order.
                            VariableSetField variableSetField = new VariableSetField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "variable-set"}), variableSetField));
                            continue;
                        case 64:
                            VariableGetField variableGetField = new VariableGetField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "variable-get"}), variableGetField));
                            continue;
                        case 65:
                            NamedFieldElement variableInputField = new NamedFieldElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "variable-input"}), variableInputField));
                            continue;
                        case 66:
                            NamedTextElement2 userFieldGetField = new NamedTextElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-field-get"}), userFieldGetField));
                            continue;
                        case 67:
                            NamedDataStyle userFieldInputField = new NamedDataStyle(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-field-input"}), userFieldInputField));
                            continue;
                        case 68:
                            // The sequence, expression and text-input keys, 68 to 70, build
                            // SequenceDecl, ExpressionField and TextDescription. Their write cases
                            // use the same local names under "text".
                            SequenceDecl sequenceField = new SequenceDecl(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sequence"}), sequenceField));
                            continue;
                        case 69:
                            ExpressionField expressionField = new ExpressionField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "expression"}), expressionField));
                            continue;
                        case 70:
                            TextDescription textInputField = new TextDescription(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "text-input"}), textInputField));
                            continue;
                        case 71:
                            // Keys 71 to 86 run from text:initial-creator to text:creator. Each
                            // has its own class and a write case with the same number, so a new
                            // key in this range means edits here, in writeElement and in
                            // NAME_INDEX.
                            TextFixed initialCreatorField = new TextFixed(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "initial-creator"}), initialCreatorField));
                            continue;
                        case 72:
                            TextDate2 creationDateField = new TextDate2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "creation-date"}), creationDateField));
                            continue;
                        case 73:
                            CreationTimeField creationTimeField = new CreationTimeField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "creation-time"}), creationTimeField));
                            continue;
                        case 74:
                            DescriptionField descriptionField = new DescriptionField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "description"}), descriptionField));
                            continue;
                        case 75:
                            UserDefinedField userDefinedField = new UserDefinedField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-defined"}), userDefinedField));
                            continue;
                        case 76:
                            TimeField printTimeField = new TimeField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "print-time"}), printTimeField));
                            continue;
                        case 77:
                            DateField3 printDateField = new DateField3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "print-date"}), printDateField));
                            continue;
                        case 78:
                            PrintedByField printedByField = new PrintedByField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "printed-by"}), printedByField));
                            continue;
                        case 79:
                            TextFixedField titleField = new TextFixedField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "title"}), titleField));
                            continue;
                        case 80:
                            TextFixedElement subjectField = new TextFixedElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "subject"}), subjectField));
                            continue;
                        case 81:
                            KeywordsField keywordsField = new KeywordsField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "keywords"}), keywordsField));
                            continue;
                        case 82:
                            FixedTextElement2 editingCyclesField = new FixedTextElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "editing-cycles"}), editingCyclesField));
                            continue;
                        case 83:
                            EditingDurationField editingDurationField = new EditingDurationField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "editing-duration"}), editingDurationField));
                            continue;
                        case 84:
                            ModificationTimeField modificationTimeField = new ModificationTimeField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "modification-time"}), modificationTimeField));
                            continue;
                        case 85:
                            ModificationDateField modificationDateField = new ModificationDateField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "modification-date"}), modificationDateField));
                            continue;
                        case 86:
                            FixedTextElement creatorField = new FixedTextElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "creator"}), creatorField));
                            continue;
                        case 87:
                            // The count keys 87 to 93 build PageCountField through
                            // NumberFormatStyle4. Only the paired casts in writeElement depend on
                            // which class each key uses.
                            PageCountField pageCountField = new PageCountField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "page-count"}), pageCountField));
                            continue;
                        case 88:
                            ParagraphCountElement paragraphCountField = new ParagraphCountElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "paragraph-count"}), paragraphCountField));
                            continue;
                        case 89:
                            WordCountField wordCountField = new WordCountField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "word-count"}), wordCountField));
                            continue;
                        case 90:
                            NumberingStyle2 characterCountField = new NumberingStyle2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "character-count"}), characterCountField));
                            continue;
                        case 91:
                            NumberFormatStyle2 tableCountField = new NumberFormatStyle2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "table-count"}), tableCountField));
                            continue;
                        case 92:
                            NumberStyleElement3 imageCountField = new NumberStyleElement3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "image-count"}), imageCountField));
                            continue;
                        case 93:
                            NumberFormatStyle4 objectCountField = new NumberFormatStyle4(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "object-count"}), objectCountField));
                            continue;
                        case 94:
                            // The database keys 94 to 98 build TextTable, DatabaseRange2,
                            // DatabaseTableElement, DataTableProperties and DatabaseTable.
                            // writeElement's cases 94 to 98 write them back under "text".
                            TextTable databaseDisplayField = new TextTable(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "database-display"}), databaseDisplayField));
                            continue;
                        case 95:
                            DatabaseRange2 databaseNextField = new DatabaseRange2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "database-next"}), databaseNextField));
                            continue;
                        case 96:
                            DatabaseTableElement databaseRowSelectField = new DatabaseTableElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "database-row-select"}), databaseRowSelectField));
                            continue;
                        case 97:
                            DataTableProperties databaseRowNumberField = new DataTableProperties(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "database-row-number"}), databaseRowNumberField));
                            continue;
                        case 98:
                            DatabaseTable databaseNameField = new DatabaseTable(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "database-name"}), databaseNameField));
                            continue;
                        case 99:
                            // page-variable-set and page-variable-get, keys 99 and 100, become
                            // TextDisplayOptions and NumberFormatElement.
                            TextDisplayOptions pageVariableSetField = new TextDisplayOptions(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "page-variable-set"}), pageVariableSetField));
                            continue;
                        case 100:
                            NumberFormatElement pageVariableGetField = new NumberFormatElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "page-variable-get"}), pageVariableGetField));
                            continue;
                        case 101:
                            // Keys 101 to 103, placeholder, conditional-text and hidden-text,
                            // become PlaceholderDescriptor, ConditionalText2 and ConditionalText.
                            // The last two differ only by the suffix, so check the pairing with
                            // writeElement with care.
                            PlaceholderDescriptor placeholderField = new PlaceholderDescriptor(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "placeholder"}), placeholderField));
                            continue;
                        case 102:
                            ConditionalText2 conditionalTextField = new ConditionalText2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "conditional-text"}), conditionalTextField));
                            continue;
                        case 103:
                            ConditionalText hiddenTextField = new ConditionalText(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "hidden-text"}), hiddenTextField));
                            continue;
                        case 104:
                            // The reference keys 104 to 107 build ReferenceField2,
                            // ReferenceMarkElement, NoteReference and ReferenceField. The class
                            // pairs are repeated in writeElement's cases 104 to 107.
                            ReferenceField2 referenceRefField = new ReferenceField2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "reference-ref"}), referenceRefField));
                            continue;
                        case 105:
                            ReferenceMarkElement bookmarkRefField = new ReferenceMarkElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "bookmark-ref"}), bookmarkRefField));
                            continue;
                        case 106:
                            NoteReference noteRefField = new NoteReference(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "note-ref"}), noteRefField));
                            continue;
                        case 107:
                            ReferenceField sequenceRefField = new ReferenceField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "sequence-ref"}), sequenceRefField));
                            continue;
                        case 108:
                            // Keys 108 to 111, script, execute-macro, hidden-paragraph and
                            // dde-connection, each get their own class, and each is written back
                            // under the "text" prefix.
                            TextScriptElement scriptElement = new TextScriptElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "script"}), scriptElement));
                            continue;
                        case 109:
                            NamedTextGroup executeMacroField = new NamedTextGroup(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "execute-macro"}), executeMacroField));
                            continue;
                        case 110:
                            TextCondition hiddenParagraphField = new TextCondition(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "hidden-paragraph"}), hiddenParagraphField));
                            continue;
                        case 111:
                            ConnectionName ddeConnectionField = new ConnectionName(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "dde-connection"}), ddeConnectionField));
                            continue;
                        case 112:
                            // "text:measure" builds a MeasureField, distinct from the
                            // DrawingShape4 stored for "draw:measure". writeElement tells them
                            // apart only by the stored name's prefix.
                            MeasureField measureField = new MeasureField(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "measure"}), measureField));
                            continue;
                        case 113:
                            // text:table-formula is the last field-style key before the index
                            // marks. It becomes a FormulaElement2, and writeElement's case 113
                            // writes it back.
                            FormulaElement2 tableFormulaField = new FormulaElement2(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "table-formula"}), tableFormulaField));
                            continue;
                        case 114:
                            // The toc-mark keys 114 to 116 build TocMarkStartElement,
                            // TextIdentifier and ContentOutlineElement.
                            TocMarkStartElement tocMarkStartElement = new TocMarkStartElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "toc-mark-start"}), tocMarkStartElement));
                            continue;
                        case 115:
                            TextIdentifier tocMarkEndElement = new TextIdentifier(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "toc-mark-end"}), tocMarkEndElement));
                            continue;
                        case 116:
                            ContentOutlineElement tocMarkElement = new ContentOutlineElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "toc-mark"}), tocMarkElement));
                            continue;
                        case 117:
                            // The user-index-mark keys 117 to 119 build TocIndexMark,
                            // ChangeReferenceElement and UserIndexMarkElement. writeElement casts
                            // to the same classes.
                            TocIndexMark userIndexMarkStartElement = new TocIndexMark(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-index-mark-start"}), userIndexMarkStartElement));
                            continue;
                        case 118:
                            ChangeReferenceElement itemSequence = new ChangeReferenceElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-index-mark-end"}), itemSequence));
                            continue;
                        case 119:
                            UserIndexMarkElement userIndexMarkElement = new UserIndexMarkElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "user-index-mark"}), userIndexMarkElement));
                            continue;
                        case 120:
                            // The alphabetical-index-mark keys 120 to 122 build IndexEntry3,
                            // TextIdElement and IndexEntry.
                            IndexEntry3 alphabeticalIndexMarkStartElement = new IndexEntry3(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "alphabetical-index-mark-start"}), alphabeticalIndexMarkStartElement));
                            continue;
                        case 121:
                            TextIdElement alphabeticalIndexMarkEndElement = new TextIdElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "alphabetical-index-mark-end"}), alphabeticalIndexMarkEndElement));
                            continue;
                        case 122:
                            IndexEntry alphabeticalIndexMarkElement = new IndexEntry(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "alphabetical-index-mark"}), alphabeticalIndexMarkElement));
                            continue;
                        case 123:
                            // text:bibliography-mark, key 123, is the last text-prefixed element
                            // key. Only the three presentation keys and "_TEXT" follow it in
                            // NAME_INDEX.
                            BibliographyMarkElement bibliographyMarkElement = new BibliographyMarkElement(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"text", ":", "bibliography-mark"}), bibliographyMarkElement));
                            continue;
                        // Cases 124-126 use the "presentation" prefix for lookup, for the stored
                        // name and for output.
                        case 124:
                            // EmptyElement6, EmptyElement5 and EmptyElement12 serve header, footer
                            // and date-time. writeElement's cases 124 to 126 cast back to them and
                            // write them under "presentation".
                            EmptyElement6 presentationHeader = new EmptyElement6(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"presentation", ":", "header"}), presentationHeader));
                            continue;
                        case 125:
                            EmptyElement5 presentationFooter = new EmptyElement5(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"presentation", ":", "footer"}), presentationFooter));
                            continue;
                        case 126:
                            EmptyElement12 presentationDateTime = new EmptyElement12(reader);
                            this.items.addItem(new NamedObject(StringHelper.concat(new String[]{"presentation", ":", "date-time"}), presentationDateTime));
                            continue;
                        // This branch catches unknown elements and known names that resolve to the
                        // attribute keys 0-3. They are skipped with their whole subtree and leave
                        // no entry, so they are not written back. The lookup key always contains
                        // ':', so it can never equal "_TEXT" (127); text reaches items only
                        // through the node-type check below.
                        default:
                            // An unknown child element does not end the loop. It is discarded
                            // here, and reading carries on with whatever node follows it.
                            reader.skip();
                            // The flag makes the loop condition test the node that skip() left the
                            // reader on, instead of calling read() first. Trace for
                            // <text:h><x:u/><x:v/>tail</text:h>: skip() on x:u leaves the reader
                            // on x:v, the next pass skips x:v the same way, and "tail" is then
                            // tested without an extra read().
                            skipped = true;
                            continue;
                    }
                }

                // Only nodes of types 3, 13 and 14 are kept. Each becomes its own "_TEXT" entry
                // holding the node value, in document order, and adjacent nodes are not merged.
                // Any other non-element node adds nothing to items.
                if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
                    // getValue() supplies the node's text. For "Chapter 1", then a text:tab
                    // element, then "Intro", items receives ("_TEXT","Chapter 1"), the tab entry
                    // and ("_TEXT","Intro"), in that order.
                    String text = reader.getValue();
                    // "_TEXT" is written as a literal rather than built with concat. It must equal
                    // NAME_INDEX entry 127 exactly, because writeElement finds case 127 by looking
                    // the name up again.
                    this.items.addItem(new NamedObject("_TEXT", text));
                }
            }

        }
    }

    /**
     * Creates an empty paragraph with no attributes, so writeElement emits only the bare element
     * until entries are added.
     */
    public HeadingElement2() {
        // With no entries and every attribute unset, writeElement emits only the start call for
        // the given name, followed by endElement().
        this.initItems();
    }

    /**
     * Shared by both constructors so that items is never null.
     */
    private void initItems() {
        // The constructors call this once each, before anything is added, so no entries are ever
        // lost by replacing the list.
        this.items = new List<>();
        // The 32-bit all-ones value marks the attribute as absent. 4294967295L & 0xffffffffL is
        // still 4294967295L, so the test in writeElement fails and no text:outline-level is
        // written.
        this.outlineLevel = 4294967295L;
        // -1 is a third state next to the parsed values, so an absent text:restart-numbering stays
        // absent on output instead of turning into "false".
        this.restartNumbering = -1;
        this.startValue = 4294967295L;
        // isListHeader shares the -1 marker. None of the four defaults set here are ever written;
        // only values that the attribute handler puts in their place reach the output.
        this.isListHeader = -1;
    }

    /**
     * Writes this element under the given prefix and local name. The non-null attributes follow in
     * a fixed order (style-name, class-names, cond-style-name, id), then every entry in list
     * order, then endElement(). If a child write throws, the iterator is still disposed, but
     * endElement() is not reached.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        // This is the only call ahead of the attributes that takes this element's prefix and local
        // name. The endElement() call at the end is its closing counterpart.
        writer.writeAttributeValue(prefix, localName, (String) null);
        // Attributes go out before any child so they belong to this element rather than to the
        // first child. Each is written under the fixed "text" prefix, whatever prefix the element
        // itself is given.
        if (this.styleName != null) {
            // The stored string goes out verbatim, so an element read with
            // text:style-name="Heading1" writes that same value back.
            writer.writeAttribute("text:style-name", this.styleName);
        }

        if (this.classNames != null) {
            writer.writeAttribute("text:class-names", this.classNames);
        }

        if (this.condStyleName != null) {
            writer.writeAttribute("text:cond-style-name", this.condStyleName);
        }

        if (this.id != null) {
            // After the four string attributes come outline-level, restart-numbering, start-value
            // and is-list-header, in that order, whatever order the attributes had in the input.
            writer.writeAttribute("text:id", this.id);
        }

        // Masking limits the comparison to the low 32 bits, where the marker lives. An outline
        // level of 3 gives 3 & 0xffffffffL = 3, which differs from the marker, so the attribute is
        // written.
        if ((this.outlineLevel & 0xffffffffL) != 4294967295L) {
            // XmlConvert.toString renders the long as decimal text, so a level of 3 is written as
            // "3".
            writer.writeAttribute("text:outline-level", XmlConvert.toString(this.outlineLevel));
        }

        if (this.restartNumbering != -1) {
            // Example: a parsed byte of 1 writes "true" and 0 writes "false". The unset -1 never
            // reaches this line because of the test above.
            writer.writeAttribute("text:restart-numbering", this.restartNumbering == 1 ? "true" : "false");
        }

        if ((this.startValue & 0xffffffffL) != 4294967295L) {
            // Same masked test as for the outline level. A start value of 10 passes it and is
            // written as "10".
            writer.writeAttribute("text:start-value", XmlConvert.toString(this.startValue));
        }

        if (this.isListHeader != -1) {
            // This is the last attribute. Like the others, it is written before any child entry.
            writer.writeAttribute("text:is-list-header", this.isListHeader == 1 ? "true" : "false");
        }

        // The iterator is raw, so every value comes back as Object and each case casts it to the
        // type stored under that name.
        Iterator iterator = this.items.iterator();

        // The finally block disposes the iterator even when a child's writeElement throws.
        try {
            // Entries come out in exactly the order they were appended, which for a heading that
            // was read is the document order of its child elements and text.
            while (iterator.hasNext()) {
                // items is declared as List<NamedObject> and only NamedObject instances are added,
                // so this cast holds. Only the value inside each entry is untyped.
                NamedObject entry = (NamedObject) iterator.next();
                // Dispatch is on the stored entry name. There is no default branch, so an entry
                // whose name is not in NAME_INDEX, or that names one of the attribute keys 0-3, is
                // left out of the output without any error. An entry whose value type does not
                // match its name fails here with a ClassCastException, so names and value types
                // must stay paired as the reading constructor stores them.
                switch (NAME_INDEX.indexOf(entry.getName())) {
                    // Prefix and local name passed to each child are constants matching its key,
                    // so output always uses the same prefixes the reader matched on.
                    case 4:
                        ((ColumnIndex) entry.getValue()).writeElement("text", writer, "s");
                        // break leaves the switch, not the loop, so the next entry is written on
                        // the following pass.
                        break;
                    case 5:
                        ((TabReference) entry.getValue()).writeElement("text", writer, "tab");
                        break;
                    case 6:
                        ((SimpleElement2) entry.getValue()).writeElement("text", writer, "line-break");
                        break;
                    case 7:
                        ((SoftPageBreakElement) entry.getValue()).writeElement("text", writer, "soft-page-break");
                        break;
                    case 8:
                        ((TextSpanElement) entry.getValue()).writeElement("text", writer, "span");
                        break;
                    case 9:
                        ((Hyperlink5) entry.getValue()).writeElement("text", writer, "a");
                        break;
                    case 10:
                        ((TextNameElement) entry.getValue()).writeElement("text", writer, "bookmark");
                        break;
                    case 11:
                        ((TextNameElement3) entry.getValue()).writeElement("text", writer, "bookmark-start");
                        break;
                    case 12:
                        ((NamedTextElement) entry.getValue()).writeElement("text", writer, "bookmark-end");
                        break;
                    case 13:
                        ((ElementName) entry.getValue()).writeElement("text", writer, "reference-mark");
                        break;
                    case 14:
                        ((TextNameElement2) entry.getValue()).writeElement("text", writer, "reference-mark-start");
                        break;
                    case 15:
                        ((NamedItem) entry.getValue()).writeElement("text", writer, "reference-mark-end");
                        break;
                    case 16:
                        ((TextNote) entry.getValue()).writeElement("text", writer, "note");
                        break;
                    case 17:
                        ((RubyElement2) entry.getValue()).writeElement("text", writer, "ruby");
                        break;
                    case 18:
                        ((OdfDrawProperties) entry.getValue()).writeElement("office", writer, "annotation");
                        break;
                    case 19:
                        ((ChangeReference) entry.getValue()).writeElement("text", writer, "change-marks");
                        break;
                    case 20:
                        ((RectShape) entry.getValue()).writeElement("draw", writer, "rect");
                        break;
                    case 21:
                        ((LineShape) entry.getValue()).writeElement("draw", writer, "line");
                        break;
                    case 22:
                        ((DrawingShape5) entry.getValue()).writeElement("draw", writer, "polyline");
                        break;
                    case 23:
                        ((DrawPolygonShape) entry.getValue()).writeElement("draw", writer, "polygon");
                        break;
                    case 24:
                        ((RegularPolygonShape) entry.getValue()).writeElement("draw", writer, "regular-polygon");
                        break;
                    case 25:
                        ((DrawShape7) entry.getValue()).writeElement("draw", writer, "path");
                        break;
                    case 26:
                        ((DrawShape) entry.getValue()).writeElement("draw", writer, "circle");
                        break;
                    case 27:
                        ((EllipseShape2) entry.getValue()).writeElement("draw", writer, "ellipse");
                        break;
                    case 28:
                        ((ShapeGroup) entry.getValue()).writeElement("draw", writer, "g");
                        break;
                    case 29:
                        ((PageThumbnailShape) entry.getValue()).writeElement("draw", writer, "page-thumbnail");
                        break;
                    case 30:
                        ((DrawShape8) entry.getValue()).writeElement("draw", writer, "frame");
                        break;
                    case 31:
                        ((DrawingShape4) entry.getValue()).writeElement("draw", writer, "measure");
                        break;
                    case 32:
                        ((DrawShape6) entry.getValue()).writeElement("draw", writer, "caption");
                        break;
                    case 33:
                        ((ConnectorShape2) entry.getValue()).writeElement("draw", writer, "connector");
                        break;
                    case 34:
                        ((ControlShape) entry.getValue()).writeElement("draw", writer, "control");
                        break;
                    case 35:
                        ((Scene3D) entry.getValue()).writeElement("dr3d", writer, "scene");
                        break;
                    case 36:
                        ((CustomShape) entry.getValue()).writeElement("draw", writer, "custom-shape");
                        break;
                    case 37:
                        ((HyperlinkElement) entry.getValue()).writeElement("draw", writer, "a");
                        break;
                    case 38:
                        ((TextDate) entry.getValue()).writeElement("text", writer, "date");
                        break;
                    case 39:
                        ((TimeField2) entry.getValue()).writeElement("text", writer, "time");
                        break;
                    case 40:
                        ((PageNumberStyle) entry.getValue()).writeElement("text", writer, "page-number");
                        break;
                    case 41:
                        ((PageNumberReference) entry.getValue()).writeElement("text", writer, "page-continuation");
                        break;
                    case 42:
                        ((SenderFirstNameField) entry.getValue()).writeElement("text", writer, "sender-firstname");
                        break;
                    case 43:
                        ((FixedText4) entry.getValue()).writeElement("text", writer, "sender-lastname");
                        break;
                    case 44:
                        ((TextFixedElement5) entry.getValue()).writeElement("text", writer, "sender-initials");
                        break;
                    case 45:
                        ((FixedTextField) entry.getValue()).writeElement("text", writer, "sender-title");
                        break;
                    case 46:
                        ((FixedText2) entry.getValue()).writeElement("text", writer, "sender-position");
                        break;
                    case 47:
                        ((SenderEmailElement) entry.getValue()).writeElement("text", writer, "sender-email");
                        break;
                    case 48:
                        ((TextFixedField2) entry.getValue()).writeElement("text", writer, "sender-phone-private");
                        break;
                    case 49:
                        ((SenderFaxField) entry.getValue()).writeElement("text", writer, "sender-fax");
                        break;
                    case 50:
                        ((FixedText) entry.getValue()).writeElement("text", writer, "sender-company");
                        break;
                    case 51:
                        ((TextFixedElement4) entry.getValue()).writeElement("text", writer, "sender-phone-work");
                        break;
                    case 52:
                        ((FixedTextElement5) entry.getValue()).writeElement("text", writer, "sender-street");
                        break;
                    case 53:
                        ((FixedTextElement3) entry.getValue()).writeElement("text", writer, "sender-city");
                        break;
                    case 54:
                        ((FixedTextField2) entry.getValue()).writeElement("text", writer, "sender-postal-code");
                        break;
                    case 55:
                        ((SenderCountryField) entry.getValue()).writeElement("text", writer, "sender-country");
                        break;
                    case 56:
                        ((FixedTextElement6) entry.getValue()).writeElement("text", writer, "sender-state-or-province");
                        break;
                    case 57:
                        ((TextFixed2) entry.getValue()).writeElement("text", writer, "author-name");
                        break;
                    case 58:
                        ((TextFixedElement3) entry.getValue()).writeElement("text", writer, "author-initials");
                        break;
                    case 59:
                        ((ChapterField) entry.getValue()).writeElement("text", writer, "chapter");
                        break;
                    case 60:
                        ((FileNameField) entry.getValue()).writeElement("text", writer, "file-name");
                        break;
                    case 61:
                        ((TemplateNameField) entry.getValue()).writeElement("text", writer, "template-name");
                        break;
                    // The String value goes out through the inherited writeTextElement as a
                    // "text:sheet-name" element, since there is no child object with its own
                    // writer.
                    case 62:
                        // Casts to String because reading case 62 stored the raw node value. A
                        // value of another type under this name would throw ClassCastException.
                        this.writeTextElement("text", writer, "sheet-name", (String) entry.getValue(), false);
                        break;
                    case 63:
                        ((VariableSetField) entry.getValue()).writeElement("text", writer, "variable-set");
                        break;
                    case 64:
                        ((VariableGetField) entry.getValue()).writeElement("text", writer, "variable-get");
                        break;
                    case 65:
                        ((NamedFieldElement) entry.getValue()).writeElement("text", writer, "variable-input");
                        break;
                    case 66:
                        ((NamedTextElement2) entry.getValue()).writeElement("text", writer, "user-field-get");
                        break;
                    case 67:
                        ((NamedDataStyle) entry.getValue()).writeElement("text", writer, "user-field-input");
                        break;
                    case 68:
                        ((SequenceDecl) entry.getValue()).writeElement("text", writer, "sequence");
                        break;
                    case 69:
                        ((ExpressionField) entry.getValue()).writeElement("text", writer, "expression");
                        break;
                    case 70:
                        ((TextDescription) entry.getValue()).writeElement("text", writer, "text-input");
                        break;
                    case 71:
                        ((TextFixed) entry.getValue()).writeElement("text", writer, "initial-creator");
                        break;
                    case 72:
                        ((TextDate2) entry.getValue()).writeElement("text", writer, "creation-date");
                        break;
                    case 73:
                        ((CreationTimeField) entry.getValue()).writeElement("text", writer, "creation-time");
                        break;
                    case 74:
                        ((DescriptionField) entry.getValue()).writeElement("text", writer, "description");
                        break;
                    case 75:
                        ((UserDefinedField) entry.getValue()).writeElement("text", writer, "user-defined");
                        break;
                    case 76:
                        ((TimeField) entry.getValue()).writeElement("text", writer, "print-time");
                        break;
                    case 77:
                        ((DateField3) entry.getValue()).writeElement("text", writer, "print-date");
                        break;
                    case 78:
                        ((PrintedByField) entry.getValue()).writeElement("text", writer, "printed-by");
                        break;
                    case 79:
                        ((TextFixedField) entry.getValue()).writeElement("text", writer, "title");
                        break;
                    case 80:
                        ((TextFixedElement) entry.getValue()).writeElement("text", writer, "subject");
                        break;
                    case 81:
                        ((KeywordsField) entry.getValue()).writeElement("text", writer, "keywords");
                        break;
                    case 82:
                        ((FixedTextElement2) entry.getValue()).writeElement("text", writer, "editing-cycles");
                        break;
                    case 83:
                        ((EditingDurationField) entry.getValue()).writeElement("text", writer, "editing-duration");
                        break;
                    case 84:
                        ((ModificationTimeField) entry.getValue()).writeElement("text", writer, "modification-time");
                        break;
                    case 85:
                        ((ModificationDateField) entry.getValue()).writeElement("text", writer, "modification-date");
                        break;
                    case 86:
                        ((FixedTextElement) entry.getValue()).writeElement("text", writer, "creator");
                        break;
                    case 87:
                        ((PageCountField) entry.getValue()).writeElement("text", writer, "page-count");
                        break;
                    case 88:
                        ((ParagraphCountElement) entry.getValue()).writeElement("text", writer, "paragraph-count");
                        break;
                    case 89:
                        ((WordCountField) entry.getValue()).writeElement("text", writer, "word-count");
                        break;
                    case 90:
                        ((NumberingStyle2) entry.getValue()).writeElement("text", writer, "character-count");
                        break;
                    case 91:
                        ((NumberFormatStyle2) entry.getValue()).writeElement("text", writer, "table-count");
                        break;
                    case 92:
                        ((NumberStyleElement3) entry.getValue()).writeElement("text", writer, "image-count");
                        break;
                    case 93:
                        ((NumberFormatStyle4) entry.getValue()).writeElement("text", writer, "object-count");
                        break;
                    case 94:
                        ((TextTable) entry.getValue()).writeElement("text", writer, "database-display");
                        break;
                    case 95:
                        ((DatabaseRange2) entry.getValue()).writeElement("text", writer, "database-next");
                        break;
                    case 96:
                        ((DatabaseTableElement) entry.getValue()).writeElement("text", writer, "database-row-select");
                        break;
                    case 97:
                        ((DataTableProperties) entry.getValue()).writeElement("text", writer, "database-row-number");
                        break;
                    case 98:
                        ((DatabaseTable) entry.getValue()).writeElement("text", writer, "database-name");
                        break;
                    case 99:
                        ((TextDisplayOptions) entry.getValue()).writeElement("text", writer, "page-variable-set");
                        break;
                    case 100:
                        ((NumberFormatElement) entry.getValue()).writeElement("text", writer, "page-variable-get");
                        break;
                    case 101:
                        ((PlaceholderDescriptor) entry.getValue()).writeElement("text", writer, "placeholder");
                        break;
                    case 102:
                        ((ConditionalText2) entry.getValue()).writeElement("text", writer, "conditional-text");
                        break;
                    case 103:
                        ((ConditionalText) entry.getValue()).writeElement("text", writer, "hidden-text");
                        break;
                    case 104:
                        ((ReferenceField2) entry.getValue()).writeElement("text", writer, "reference-ref");
                        break;
                    case 105:
                        ((ReferenceMarkElement) entry.getValue()).writeElement("text", writer, "bookmark-ref");
                        break;
                    case 106:
                        ((NoteReference) entry.getValue()).writeElement("text", writer, "note-ref");
                        break;
                    case 107:
                        ((ReferenceField) entry.getValue()).writeElement("text", writer, "sequence-ref");
                        break;
                    case 108:
                        ((TextScriptElement) entry.getValue()).writeElement("text", writer, "script");
                        break;
                    case 109:
                        ((NamedTextGroup) entry.getValue()).writeElement("text", writer, "execute-macro");
                        break;
                    case 110:
                        ((TextCondition) entry.getValue()).writeElement("text", writer, "hidden-paragraph");
                        break;
                    case 111:
                        ((ConnectionName) entry.getValue()).writeElement("text", writer, "dde-connection");
                        break;
                    case 112:
                        ((MeasureField) entry.getValue()).writeElement("text", writer, "measure");
                        break;
                    case 113:
                        ((FormulaElement2) entry.getValue()).writeElement("text", writer, "table-formula");
                        break;
                    case 114:
                        ((TocMarkStartElement) entry.getValue()).writeElement("text", writer, "toc-mark-start");
                        break;
                    case 115:
                        ((TextIdentifier) entry.getValue()).writeElement("text", writer, "toc-mark-end");
                        break;
                    case 116:
                        ((ContentOutlineElement) entry.getValue()).writeElement("text", writer, "toc-mark");
                        break;
                    case 117:
                        ((TocIndexMark) entry.getValue()).writeElement("text", writer, "user-index-mark-start");
                        break;
                    // "text:user-index-mark-end" holds an ItemSequence, matching what the reading
                    // constructor stores under that name.
                    case 118:
                        ((ChangeReferenceElement) entry.getValue()).writeElement("text", writer, "user-index-mark-end");
                        break;
                    case 119:
                        ((UserIndexMarkElement) entry.getValue()).writeElement("text", writer, "user-index-mark");
                        break;
                    case 120:
                        ((IndexEntry3) entry.getValue()).writeElement("text", writer, "alphabetical-index-mark-start");
                        break;
                    case 121:
                        ((TextIdElement) entry.getValue()).writeElement("text", writer, "alphabetical-index-mark-end");
                        break;
                    case 122:
                        ((IndexEntry) entry.getValue()).writeElement("text", writer, "alphabetical-index-mark");
                        break;
                    case 123:
                        ((BibliographyMarkElement) entry.getValue()).writeElement("text", writer, "bibliography-mark");
                        break;
                    case 124:
                        ((EmptyElement6) entry.getValue()).writeElement("presentation", writer, "header");
                        break;
                    case 125:
                        ((EmptyElement5) entry.getValue()).writeElement("presentation", writer, "footer");
                        break;
                    case 126:
                        ((EmptyElement12) entry.getValue()).writeElement("presentation", writer, "date-time");
                        break;
                    // "_TEXT" entries are written as text content at their place in the list, so
                    // text and inline elements stay interleaved as they were read. This is the
                    // last case, so no break is needed.
                    case 127:
                        // Example: the entries ("_TEXT","A"), a text:s entry and ("_TEXT","B")
                        // write A, then the text:s element, then B, which keeps the original mix
                        // of text and elements.
                        writer.writeText((String) entry.getValue());
                }
            }
        } finally {
            // Only iterators that implement IDisposable are disposed; others need nothing.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }

        }

        // Closes the element begun at the top. It is reached only when every entry was written
        // without throwing.
        writer.endElement();
    }

    static {
        // The array position of each name is the number used by every switch in this class.
        // "text:style-name" is 0, "text:s" is 4, "presentation:date-time" is 126 and "_TEXT" is
        // 127; the heading attributes follow at 128-131, which gives 132 entries. Inserting,
        // removing or reordering a name shifts every later case number in both switches. This
        // block runs at class initialization, so NAME_INDEX is filled before any constructor or
        // static use can reach it.
        NAME_INDEX = new NameIndex(new String[]{"text:style-name", "text:class-names", "text:cond-style-name", "text:id", "text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT", "text:outline-level", "text:restart-numbering", "text:start-value", "text:is-list-header"});
    }
}
