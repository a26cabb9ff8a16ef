/*
 * Reads one XML element with its attributes and mixed child content into memory, and writes it
 * back out. The reader constructor stores up to nine attributes in fields, then walks the child
 * nodes. Each recognised child element becomes a typed object and each run of character data
 * becomes a string, all kept in document order in one list of named entries. writeElement emits
 * the fields as attributes in a fixed order, then replays that list, casting each entry according
 * to its name. createChild lets calling code add new, empty children to the same list, and
 * KNOWN_NAMES is the name-to-index table that every switch in the class depends on.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Holds the state of one element: scalar fields for its attributes and the ordered items list for
 * its content. Instances nest. A text:a child, whether found while reading or made through
 * createChild, is another Hyperlink5, and its writeElement runs inside the parent's writeElement,
 * so a tree of links is both read and written by recursion.
 */
public class Hyperlink5 extends TextElementBase
{
	static {
		// Java lets a static initializer assign a static final field that is declared further
		// down, as long as it does not read that field by its simple name. SIMPLE therefore gets
		// its value here, from PropertyTypeLookup.parse, before KNOWN_NAMES is built, because
		// static initializers run in textual order. It is not a compile-time constant, so
		// initDefaults, writeElement and setType callers all read the value computed here at run
		// time.
		SIMPLE = PropertyTypeLookup.parse("simple");
	}
	
	/**
	 * Value of office:name, at position 0 of KNOWN_NAMES. It stays null unless the attribute is
	 * read, and writeElement writes it only when it is non-null.
	 */
	private String name;
	/**
	 * Value of office:title, at position 1. A null value means the attribute is left out on write.
	 */
	private String title;
	/**
	 * Value of xlink:href, at position 2. It is the only attribute field exposed through getHref
	 * and setHref. It is also the only string attribute that writeElement emits without a null
	 * check.
	 */
	private String href;
	/**
	 * Holds the int that PropertyTypeLookup.parse produced for xlink:type, or whatever setType
	 * stored. It starts as SIMPLE, and writeElement omits the attribute whenever the value still
	 * equals SIMPLE. An input value that parses to SIMPLE therefore leads to output with no
	 * xlink:type attribute at all.
	 */
	private int type;
	/**
	 * Int from ActionEventType.parseValue for xlink:actuate. initDefaults sets it to 0, and
	 * writeElement treats 0 as absent.
	 */
	private int actuate;
	/**
	 * Value of office:target-frame-name, at position 5. It is written only when non-null.
	 */
	private String targetFrameName;
	/**
	 * Int from ReplaceMode.parseMode for xlink:show. As with actuate, 0 is the starting value and
	 * is not written.
	 */
	private int show;
	// attribute text:style-name
	private String styleName;
	// attribute text:visited-style-name
	private String visitedStyleName;
	/**
	 * Ordered content of the element. Each NamedObject pairs a prefixed element name, such as
	 * "text:span", with its parsed object. Character data is paired with the name "_TEXT" and a
	 * String. Entries arrive in document order when read and in call order from createChild, and
	 * writeElement emits them in the list's order.
	 */
	private List<NamedObject> items;
	
	/**
	 * Lookup table shared by the attribute handler, the child loop, writeElement and createChild,
	 * each of which switches on the position indexOf returns. Positions 0 to 8 are the attribute
	 * names, 9 to 132 are the child elements, and 133 is the "_TEXT" marker for character data.
	 * For example, "text:span" sits at 14 and "presentation:date-time" at 132. Inserting or
	 * removing a name shifts every later position, so all four switches must be renumbered
	 * together with the table.
	 */
	private static final NameIndex KNOWN_NAMES = new NameIndex("office:name", "office:title", "xlink:href", "xlink:type", "xlink:actuate", "office:target-frame-name", "xlink:show", "text:style-name", "text:visited-style-name", "office:event-listeners", "text:s", "text:tab", "text:line-break", "text:soft-page-break", "text:span", "text:a", "text:bookmark", "text:bookmark-start", "text:bookmark-end", "text:reference-mark", "text:reference-mark-start", "text:reference-mark-end", "text:note", "text:ruby", "office:annotation", "text:change-marks", "draw:rect", "draw:line", "draw:polyline", "draw:polygon", "draw:regular-polygon", "draw:path", "draw:circle", "draw:ellipse", "draw:g", "draw:page-thumbnail", "draw:frame", "draw:measure", "draw:caption", "draw:connector", "draw:control", "dr3d:scene", "draw:custom-shape", "draw:a", "text:date", "text:time", "text:page-number", "text:page-continuation", "text:sender-firstname", "text:sender-lastname", "text:sender-initials", "text:sender-title", "text:sender-position", "text:sender-email", "text:sender-phone-private", "text:sender-fax", "text:sender-company", "text:sender-phone-work", "text:sender-street", "text:sender-city", "text:sender-postal-code", "text:sender-country", "text:sender-state-or-province", "text:author-name", "text:author-initials", "text:chapter", "text:file-name", "text:template-name", "text:sheet-name", "text:variable-set", "text:variable-get", "text:variable-input", "text:user-field-get", "text:user-field-input", "text:sequence", "text:expression", "text:text-input", "text:initial-creator", "text:creation-date", "text:creation-time", "text:description", "text:user-defined", "text:print-time", "text:print-date", "text:printed-by", "text:title", "text:subject", "text:keywords", "text:editing-cycles", "text:editing-duration", "text:modification-time", "text:modification-date", "text:creator", "text:page-count", "text:paragraph-count", "text:word-count", "text:character-count", "text:table-count", "text:image-count", "text:object-count", "text:database-display", "text:database-next", "text:database-row-select", "text:database-row-number", "text:database-name", "text:page-variable-set", "text:page-variable-get", "text:placeholder", "text:conditional-text", "text:hidden-text", "text:reference-ref", "text:bookmark-ref", "text:note-ref", "text:sequence-ref", "text:script", "text:execute-macro", "text:hidden-paragraph", "text:dde-connection", "text:measure", "text:table-formula", "text:toc-mark-start", "text:toc-mark-end", "text:toc-mark", "text:user-index-mark-start", "text:user-index-mark-end", "text:user-index-mark", "text:alphabetical-index-mark-start", "text:alphabetical-index-mark-end", "text:alphabetical-index-mark", "text:bibliography-mark", "presentation:header", "presentation:footer", "presentation:date-time", "_TEXT");
	
	/**
	 * The xlink:type value treated as the default. initDefaults assigns it, and writeElement skips
	 * the attribute while type equals it.
	 */
	public static final int SIMPLE;
	
	/**
	 * Builds an element with default attribute values and no content, for code that fills it
	 * through the setters and createChild instead of parsing. createChild's text:a case uses it.
	 */
	public Hyperlink5() {
		initDefaults();
	}
	
	/**
	 * Shared by both constructors, so an element starts with type SIMPLE, actuate and show at 0,
	 * the string fields null and an empty items list, whether it is built from a reader or from
	 * scratch. The int starting values also serve as the "leave out" markers in writeElement.
	 */
	private void initDefaults() {
		type = SIMPLE;
		actuate = 0;
		show = 0;
		// Created here rather than at the declaration, so every instance gets its own list. Both
		// the reading loop and createChild add to it.
		items = new List<NamedObject>();
	}
	
	/**
	 * Parses the element at the reader's current position, including all of its content.
	 * Attributes are read first through the handler, then child nodes are consumed until a type-15
	 * node whose local name equals this element's own. The reader is left on that node, so the
	 * caller's next read moves past it. Precondition: the reader stands on this element's opening
	 * node, because isEmptyElement and getLocalName are asked about the current node.
	 */
	public Hyperlink5(final XmlReader2 reader) {
		initDefaults();
		// The anonymous handler writes straight into this instance's fields through
		// Hyperlink5.this, one field per recognised attribute position. readAttributes is
		// inherited and is given the reader together with this handler.
		super.readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(final String localName, final String value) {
				// Only positions 0 to 8 have cases here. Any other result, whether a child-element
				// position or a name that is not in the table, leaves the switch and returns
				// false.
				switch (Hyperlink5.KNOWN_NAMES.indexOf(localName)) {
				case 0:
					Hyperlink5.this.name = value;
					return true;
				case 1:
					Hyperlink5.this.title = value;
					return true;
				case 2:
					Hyperlink5.this.href = value;
					return true;
				case 3:
					// Stores the parsed int rather than the text. writeElement turns it back into
					// text with PropertyTypeLookup.toName, unless it equals SIMPLE.
					Hyperlink5.this.type = PropertyTypeLookup.parse(value);
					return true;
				case 4:
					// ActionEventType.parseValue converts the text to an int. The reverse step is
					// ActionEventType.formatValue in writeElement, and it runs only for non-zero
					// values.
					Hyperlink5.this.actuate = ActionEventType.parseValue(value);
					return true;
				case 5:
					Hyperlink5.this.targetFrameName = value;
					return true;
				case 6:
					// ReplaceMode.parseMode gives the stored int, which goes back to text through
					// ReplaceMode.formatMode only when it is non-zero.
					Hyperlink5.this.show = ReplaceMode.parseMode(value);
					return true;
				case 7:
					Hyperlink5.this.styleName = value;
					return true;
				case 8:
					Hyperlink5.this.visitedStyleName = value;
					return true;
				}
				// Reports the attribute as not taken. No field holds such attributes, so
				// writeElement has nothing from which to write them back.
				return false;
			}
		});
		// An empty element has no children to read, so the constructor returns with items still
		// empty and the reader still on this element. The loop below stops only at a type-15 node
		// named endName.
		if (reader.isEmptyElement()) {
			return;
		}
		
		// Captured before the loop, because reading moves the reader. Only the local name is
		// compared, so nested elements with the same local name, such as a child text:a or draw:a,
		// must be consumed whole by their own constructors. Otherwise their type-15 node would end
		// this loop early.
		final String endName = reader.getLocalName();
		// Set only by the default branch. Because && binds tighter than ||, the loop test is
		// (skipped && !isEof()) || read(). Right after a skip, the current node is tested as it
		// is. If the skip reached the end of input, read() is called and its result decides
		// whether the loop continues.
		boolean skipped = false;
		// after a skip the reader already stands on the next node, so it is not read again
		while ((skipped && !reader.isEof() || reader.read())
				&& (reader.getNodeType() != 15 || !StringHelper.areEqual(reader.getLocalName(), endName))) {
			// Cleared on every pass, so that after a normal child the next test performs a fresh
			// read. Each child constructor is therefore expected to return positioned on its own
			// last node, as this constructor does at its closing node. If one returned already
			// past that node, the node it landed on would be read over and lost.
			skipped = false;
			// Type 1 nodes are handled as child elements, and type 3, 13 and 14 nodes as character
			// data. Any other node, including a type-15 node whose name differs from endName, is
			// passed over without being stored.
			if (reader.getNodeType() == 1) {
				// Builds the lookup key from the prefix as written in the document, so matching
				// depends on that literal prefix. For example, "text" + ":" + "span" gives
				// "text:span", which is position 14. The same element bound to another prefix
				// gives a different key and is not treated as text:span.
				final String name = StringHelper.concat(new String[] {
					reader.getPrefix(),
					":",
					reader.getLocalName()
				});
				// Positions 9 to 132 each build one typed child from the reader and add it under a
				// name rebuilt from literal parts. The stored name therefore equals the
				// KNOWN_NAMES entry that writeElement switches on. Attribute positions 0 to 8 have
				// no case here, so an element whose key equals an attribute name goes to the
				// default branch and is skipped.
				switch (Hyperlink5.KNOWN_NAMES.indexOf(name)) {
					case 9:
					{
						// The child constructor receives the shared reader while it is on the
						// child's opening node. The entry is added only after the constructor
						// returns, so children appear in items in the order they occur.
						final EventListeners item = new EventListeners(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"office:",
								"event-listeners" }), item));
						break;
					} 
					case 10:
					{
						final ColumnIndex item2 = new ColumnIndex(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"s" }), item2));
						break;
					} 
					case 11:
					{
						final TabReference item3 = new TabReference(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"tab" }), item3));
						break;
					}
					case 12:
					{
						final SimpleElement2 item4 = new SimpleElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"line-break" }), item4));
						break;
					} 
					case 13:
					{
						final BareElement2 item5 = new BareElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"soft-page-break" }), item5));
						break;
					} 
					case 14:
					{
						final TextSpanElement item6 = new TextSpanElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"span" }), item6));
						break;
					} 
					case 15:
					{
						// A nested text:a is parsed by a recursive call, so the document's nesting
						// depth becomes call-stack depth. Trace for
						// <text:a>x<text:a>y</text:a>z</text:a>: the outer loop stores "x", and
						// the inner call stores "y" and stops on its own closing "a" node. The
						// outer loop's next read then gives "z", and it stops on the last node.
						// Outer items end up as _TEXT "x", then text:a holding _TEXT "y", then
						// _TEXT "z".
						final Hyperlink5 item7 = new Hyperlink5(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"a" }), item7));
						break;
					} 
					case 16:
					{
						final TextNameElement item8 = new TextNameElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"bookmark" }), item8));
						break;
					} 
					case 17:
					{
						final TextNameElement3 item9 = new TextNameElement3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"bookmark-start" }), item9));
						break;
					} 
					case 18:
					{
						final NamedTextElement item10 = new NamedTextElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"bookmark-end" }), item10));
						break;
					} 
					case 19:
					{
						final ElementName item11 = new ElementName(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"reference-mark" }), item11));
						break;
					} 
					case 20:
					{
						final TextNameElement2 item12 = new TextNameElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"reference-mark-start" }), item12));
						break;
					} 
					case 21:
					{
						final NamedItem item13 = new NamedItem(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"reference-mark-end" }), item13));
						break;
					} 
					case 22:
					{
						final TextNote item14 = new TextNote(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"note" }), item14));
						break;
					} 
					case 23:
					{
						final RubyElement2 item15 = new RubyElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"ruby" }), item15));
						break;
					} 
					case 24:
					{
						final OdfDrawProperties item16 = new OdfDrawProperties(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"office:",
								"annotation" }), item16));
						break;
					} 
					case 25:
					{
						final ChangeReference item17 = new ChangeReference(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"change-marks" }), item17));
						break;
					} 
					case 26:
					{
						// The draw: cases from 26 to 43 store drawing children the same way, under
						// names built from the "draw:" prefix. Position 41 is the only one in that
						// range with the "dr3d:" prefix.
						final RectShape item18 = new RectShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"rect" }), item18));
						break;
					} 
					case 27:
					{
						final LineShape item19 = new LineShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"line" }), item19));
						break;
					} 
					case 28:
					{
						final DrawingShape5 item20 = new DrawingShape5(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"polyline" }), item20));
						break;
					} 
					case 29:
					{
						final DrawPolygonShape item21 = new DrawPolygonShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"polygon" }), item21));
						break;
					} 
					case 30:
					{
						final RegularPolygonShape item22 = new RegularPolygonShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"regular-polygon" }), item22));
						break;
					} 
					case 31:
					{
						final DrawShape7 item23 = new DrawShape7(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"path" }), item23));
						break;
					} 
					case 32:
					{
						final DrawShape item24 = new DrawShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"circle" }), item24));
						break;
					} 
					case 33:
					{
						final EllipseShape2 item25 = new EllipseShape2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"ellipse" }), item25));
						break;
					} 
					case 34:
					{
						final ShapeGroup item26 = new ShapeGroup(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"g" }), item26));
						break;
					} 
					case 35:
					{
						final PageThumbnailShape item27 = new PageThumbnailShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"page-thumbnail" }), item27));
						break;
					} 
					case 36:
					{
						final DrawShape8 item28 = new DrawShape8(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"frame" }), item28));
						break;
					} 
					case 37:
					{
						final DrawingShape4 item29 = new DrawingShape4(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"measure" }), item29));
						break;
					} 
					case 38:
					{
						final DrawShape6 item30 = new DrawShape6(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"caption" }), item30));
						break;
					} 
					case 39:
					{
						final ConnectorShape2 item31 = new ConnectorShape2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"connector" }), item31));
						break;
					} 
					case 40:
					{
						final ControlShape item32 = new ControlShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"control" }), item32));
						break;
					} 
					case 41:
					{
						final Scene3D item33 = new Scene3D(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"dr3d:",
								"scene" }), item33));
						break;
					} 
					case 42:
					{
						final CustomShape item34 = new CustomShape(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"custom-shape" }), item34));
						break;
					} 
					case 43:
					{
						// draw:a shares the local name "a" with endName, but it is read by
						// HyperlinkElement rather than by a recursive Hyperlink5, and it is
						// written back under the "draw" prefix.
						final HyperlinkElement item35 = new HyperlinkElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"draw:",
								"a" }), item35));
						break;
					} 
					case 44:
					{
						final TextDate item36 = new TextDate(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"date" }), item36));
						break;
					} 
					case 45:
					{
						final TimeField2 item37 = new TimeField2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"time" }), item37));
						break;
					} 
					case 46:
					{
						final PageNumberStyle item38 = new PageNumberStyle(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"page-number" }), item38));
						break;
					} 
					case 47:
					{
						final PageNumberReference item39 = new PageNumberReference(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"page-continuation" }), item39));
						break;
					} 
					case 48:
					{
						final SenderFirstNameField item40 = new SenderFirstNameField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-firstname" }), item40));
						break;
					} 
					case 49:
					{
						final FixedText4 item41 = new FixedText4(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-lastname" }), item41));
						break;
					} 
					case 50:
					{
						final TextFixedElement5 item42 = new TextFixedElement5(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-initials" }), item42));
						break;
					} 
					case 51:
					{
						final FixedTextField item43 = new FixedTextField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-title" }), item43));
						break;
					} 
					case 52:
					{
						final FixedText2 item44 = new FixedText2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-position" }), item44));
						break;
					} 
					case 53:
					{
						final SenderEmailElement item45 = new SenderEmailElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-email" }), item45));
						break;
					} 
					case 54:
					{
						final TextFixedField2 item46 = new TextFixedField2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-phone-private" }), item46));
						break;
					} 
					case 55:
					{
						final SenderFaxField item47 = new SenderFaxField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-fax" }), item47));
						break;
					} 
					case 56:
					{
						final FixedText item48 = new FixedText(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-company" }), item48));
						break;
					} 
					case 57:
					{
						final TextFixedElement4 item49 = new TextFixedElement4(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-phone-work" }), item49));
						break;
					} 
					case 58:
					{
						final FixedTextElement5 item50 = new FixedTextElement5(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-street" }), item50));
						break;
					} 
					case 59:
					{
						final FixedTextElement3 item51 = new FixedTextElement3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-city" }), item51));
						break;
					} 
					case 60:
					{
						final FixedTextField2 item52 = new FixedTextField2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-postal-code" }), item52));
						break;
					} 
					case 61:
					{
						final SenderCountryField item53 = new SenderCountryField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-country" }), item53));
						break;
					} 
					case 62:
					{
						final FixedTextElement6 item54 = new FixedTextElement6(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sender-state-or-province" }), item54));
						break;
					} 
					case 63:
					{
						final TextFixed2 item55 = new TextFixed2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"author-name" }), item55));
						break;
					} 
					case 64:
					{
						final TextFixedElement3 item56 = new TextFixedElement3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"author-initials" }), item56));
						break;
					} 
					case 65:
					{
						final ChapterField item57 = new ChapterField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"chapter" }), item57));
						break;
					} 
					case 66:
					{
						final FileNameField item58 = new FileNameField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"file-name" }), item58));
						break;
					} 
					case 67:
					{
						final TemplateNameField item59 = new TemplateNameField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"template-name" }), item59));
						break;
					} 
					case 68:
					{
						// text:sheet-name is the only child kept as a plain String. The reader is
						// advanced by one node and that node's value is stored, instead of a child
						// object being constructed. The loop resumes from the node read here, and
						// its own next read() continues from there. writeElement writes this entry
						// with writeTextElement, and createChild starts it as StringHelper.EMPTY.
						reader.read();
						final String item60 = reader.getValue();
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sheet-name" }), item60));
						break;
					} 
					case 69:
					{
						final VariableSetField item61 = new VariableSetField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"variable-set" }), item61));
						break;
					} 
					case 70:
					{
						final VariableGetField item62 = new VariableGetField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"variable-get" }), item62));
						break;
					} 
					case 71:
					{
						final NamedFieldElement item63 = new NamedFieldElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"variable-input" }), item63));
						break;
					} 
					case 72:
					{
						final NamedTextElement2 item64 = new NamedTextElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-field-get" }), item64));
						break;
					} 
					case 73:
					{
						final NamedDataStyle item65 = new NamedDataStyle(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-field-input" }), item65));
						break;
					} 
					case 74:
					{
						final SequenceDecl item66 = new SequenceDecl(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sequence" }), item66));
						break;
					} 
					case 75:
					{
						final ExpressionField item67 = new ExpressionField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"expression" }), item67));
						break;
					} 
					case 76:
					{
						final TextDescription item68 = new TextDescription(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"text-input" }), item68));
						break;
					} 
					case 77:
					{
						final TextFixed item69 = new TextFixed(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"initial-creator" }), item69));
						break;
					} 
					case 78:
					{
						final TextDate2 item70 = new TextDate2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"creation-date" }), item70));
						break;
					} 
					case 79:
					{
						final CreationTimeField item71 = new CreationTimeField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"creation-time" }), item71));
						break;
					} 
					case 80:
					{
						final DescriptionField item72 = new DescriptionField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"description" }), item72));
						break;
					} 
					case 81:
					{
						final UserDefinedField item73 = new UserDefinedField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-defined" }), item73));
						break;
					} 
					case 82:
					{
						final TimeField item74 = new TimeField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"print-time" }), item74));
						break;
					} 
					case 83:
					{
						final DateField3 item75 = new DateField3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"print-date" }), item75));
						break;
					} 
					case 84:
					{
						final PrintedByField item76 = new PrintedByField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"printed-by" }), item76));
						break;
					} 
					case 85:
					{
						final TextFixedField item77 = new TextFixedField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"title" }), item77));
						break;
					} 
					case 86:
					{
						final TextFixedElement item78 = new TextFixedElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"subject" }), item78));
						break;
					} 
					case 87:
					{
						final KeywordsField item79 = new KeywordsField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"keywords" }), item79));
						break;
					} 
					case 88:
					{
						final FixedTextElement2 item80 = new FixedTextElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"editing-cycles" }), item80));
						break;
					} 
					case 89:
					{
						final EditingDurationField item81 = new EditingDurationField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"editing-duration" }), item81));
						break;
					} 
					case 90:
					{
						final ModificationTimeField item82 = new ModificationTimeField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"modification-time" }), item82));
						break;
					} 
					case 91:
					{
						final ModificationDateField item83 = new ModificationDateField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"modification-date" }), item83));
						break;
					} 
					case 92:
					{
						final FixedTextElement item84 = new FixedTextElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"creator" }), item84));
						break;
					} 
					case 93:
					{
						final PageCountField item85 = new PageCountField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"page-count" }), item85));
						break;
					} 
					case 94:
					{
						final ParagraphCountElement item86 = new ParagraphCountElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"paragraph-count" }), item86));
						break;
					} 
					case 95:
					{
						final WordCountField item87 = new WordCountField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"word-count" }), item87));
						break;
					} 
					case 96:
					{
						// From here on, the element name in each case, not the class name, is what
						// ties reading to writing. For example, text:character-count is read by
						// NumberingStyle2 and cast back to NumberingStyle2 under the same name in
						// writeElement.
						final NumberingStyle2 item88 = new NumberingStyle2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"character-count" }), item88));
						break;
					} 
					case 97:
					{
						final NumberFormatStyle2 item89 = new NumberFormatStyle2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"table-count" }), item89));
						break;
					} 
					case 98:
					{
						final NumberStyleElement3 item90 = new NumberStyleElement3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"image-count" }), item90));
						break;
					} 
					case 99:
					{
						final NumberFormatStyle4 item91 = new NumberFormatStyle4(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"object-count" }), item91));
						break;
					} 
					case 100:
					{
						final TextTable item92 = new TextTable(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"database-display" }), item92));
						break;
					} 
					case 101:
					{
						final DatabaseRange2 item93 = new DatabaseRange2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"database-next" }), item93));
						break;
					} 
					case 102:
					{
						final DatabaseTableElement item94 = new DatabaseTableElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"database-row-select" }), item94));
						break;
					} 
					case 103:
					{
						final DataTableProperties item95 = new DataTableProperties(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"database-row-number" }), item95));
						break;
					} 
					case 104:
					{
						final DatabaseTable item96 = new DatabaseTable(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"database-name" }), item96));
						break;
					} 
					case 105:
					{
						final TextDisplayOptions item97 = new TextDisplayOptions(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"page-variable-set" }), item97));
						break;
					} 
					case 106:
					{
						final NumberFormatElement item98 = new NumberFormatElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"page-variable-get" }), item98));
						break;
					} 
					case 107:
					{
						final PlaceholderDescriptor item99 = new PlaceholderDescriptor(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"placeholder" }), item99));
						break;
					} 
					case 108:
					{
						final ConditionalText2 item100 = new ConditionalText2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"conditional-text" }), item100));
						break;
					} 
					case 109:
					{
						final ConditionalText item101 = new ConditionalText(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"hidden-text" }), item101));
						break;
					} 
					case 110:
					{
						final ReferenceField2 item102 = new ReferenceField2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"reference-ref" }), item102));
						break;
					} 
					case 111:
					{
						final ReferenceMarkElement item103 = new ReferenceMarkElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"bookmark-ref" }), item103));
						break;
					} 
					case 112:
					{
						final NoteReference item104 = new NoteReference(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"note-ref" }), item104));
						break;
					} 
					case 113:
					{
						final ReferenceField item105 = new ReferenceField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"sequence-ref" }), item105));
						break;
					} 
					case 114:
					{
						final TextScriptElement item106 = new TextScriptElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"script" }), item106));
						break;
					} 
					case 115:
					{
						final NamedTextGroup item107 = new NamedTextGroup(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"execute-macro" }), item107));
						break;
					} 
					case 116:
					{
						final TextCondition item108 = new TextCondition(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"hidden-paragraph" }), item108));
						break;
					} 
					case 117:
					{
						final ConnectionName item109 = new ConnectionName(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"dde-connection" }), item109));
						break;
					} 
					case 118:
					{
						final MeasureField item110 = new MeasureField(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"measure" }), item110));
						break;
					} 
					case 119:
					{
						final FormulaElement2 item111 = new FormulaElement2(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"table-formula" }), item111));
						break;
					} 
					case 120:
					{
						final TocMarkStartElement item112 = new TocMarkStartElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"toc-mark-start" }), item112));
						break;
					} 
					case 121:
					{
						final TextIdentifier item113 = new TextIdentifier(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"toc-mark-end" }), item113));
						break;
					} 
					case 122:
					{
						final ContentOutlineElement item114 = new ContentOutlineElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"toc-mark" }), item114));
						break;
					} 
					case 123:
					{
						final TocIndexMark item115 = new TocIndexMark(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-index-mark-start" }), item115));
						break;
					} 
					case 124:
					{
						final ChangeReferenceElement item116 = new ChangeReferenceElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-index-mark-end" }), item116));
						break;
					} 
					case 125:
					{
						final UserIndexMarkElement item117 = new UserIndexMarkElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"user-index-mark" }), item117));
						break;
					} 
					case 126:
					{
						final IndexEntry3 item118 = new IndexEntry3(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"alphabetical-index-mark-start" }), item118));
						break;
					} 
					case 127:
					{
						final TextIdElement item119 = new TextIdElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"alphabetical-index-mark-end" }), item119));
						break;
					} 
					case 128:
					{
						final IndexEntry item120 = new IndexEntry(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"alphabetical-index-mark" }), item120));
						break;
					} 
					case 129:
					{
						final BibliographyMarkElement item121 = new BibliographyMarkElement(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"text:",
								"bibliography-mark" }), item121));
						break;
					} 
					case 130:
					{
						final EmptyElement6 item122 = new EmptyElement6(reader);
						// The last three children carry the "presentation:" prefix. That prefix is
						// part of both the stored name and the lookup key, so it must match
						// exactly for these entries to be written back.
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"presentation:",
								"header" }), item122));
						break;
					} 
					case 131:
					{
						final EmptyElement5 item123 = new EmptyElement5(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"presentation:",
								"footer" }), item123));
						break;
					} 
					case 132:
					{
						final EmptyElement12 item124 = new EmptyElement12(reader);
						Hyperlink5.this.items.addItem(new NamedObject(StringHelper.concat(new String[] {
								"presentation:",
								"date-time" }), item124));
						break;
					} default:
					{
						// Unrecognised elements are skipped and not stored. They are absent from
						// items and writeElement does not write them, so unsupported children are
						// dropped when the element is written back.
						reader.skip();
						// Without this flag, the next test would call read() and the node the skip
						// landed on would never be examined. For example, a text run directly
						// after an unknown element would be lost.
						skipped = true;
						break;
					} }
			} else if (reader.getNodeType() == 3 || reader.getNodeType() == 13 || reader.getNodeType() == 14) {
				// Character data is kept as its raw string value under the "_TEXT" name,
				// interleaved with elements in document order. For example, "ab<text:s/>cd"
				// becomes _TEXT "ab", text:s, _TEXT "cd".
				final String item125 = reader.getValue();
				Hyperlink5.this.items.addItem(new NamedObject("_TEXT", item125));
			}
		}
		
	}
	
	/**
	 * Writes this element under the prefix and local name chosen by the caller, so the same
	 * instance can be written as text:a or under another name. The order is fixed: the opening
	 * writer call, the attributes that are set, the items in list order, then writeEndElement.
	 * Values set through the setters or added through createChild are written exactly like parsed
	 * ones.
	 */
	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String localName) {
		// First writer call for the element, made with the caller's prefix and local name and a
		// null third argument. Every attribute call follows it, and every child write comes after
		// the attributes.
		writer.writeAttributeValue(prefix, localName, null);

		// Attributes are emitted in a fixed order that does not depend on their order in the
		// source: name, title, href, type, actuate, target frame, show, style name, visited style
		// name. Each string attribute other than href is left out when it is null.
		if (name != null) {
			writer.writeAttributeUri("office:name", name);
		}
		if (title != null) {
			writer.writeAttributeUri("office:title", title);
		}
		// Called even when href is null, unlike the neighbouring string attributes.
		writer.writeAttributeUri("xlink:href", href);
		// Values equal to their starting defaults are not written: type when it equals SIMPLE, and
		// actuate and show when they are 0. Any other type value is turned back into text through
		// PropertyTypeLookup.toName.
		if (type != SIMPLE) {
			writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(type));
		}
		if (actuate != 0) {
			writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(actuate));
		}
		if (targetFrameName != null) {
			writer.writeAttributeUri("office:target-frame-name", targetFrameName);
		}
		// 0 is the value initDefaults gives show, so only a non-zero mode reaches
		// ReplaceMode.formatMode.
		if (show != 0) {
			writer.writeAttributeUri("xlink:show", ReplaceMode.formatMode(show));
		}
		if (styleName != null) {
			writer.writeAttributeUri("text:style-name", styleName);
		}
		if (visitedStyleName != null) {
			writer.writeAttributeUri("text:visited-style-name", visitedStyleName);
		}
		
		// The iterator is held in a variable outside the try, so the finally block can dispose of
		// it if it implements IDisposable. Each element it returns is cast to NamedObject.
		Iterator iterator = this.items.iterator();
		try {
			while (iterator.hasNext()) {
			final NamedObject entry = (NamedObject) iterator.next();
			// Dispatch mirrors the reading switch. The entry's name gives the KNOWN_NAMES
			// position, and the value is cast to the class that the reader or createChild stored
			// for that name, then written with a fixed prefix and local name. A value of another
			// class under a known name throws ClassCastException. A name with no case, such as an
			// attribute name or an unlisted one, is not written.
			switch (KNOWN_NAMES.indexOf(entry.getName())) {
			case 9:
			{
				((EventListeners)entry.getValue()).writeElement("office", writer, "event-listeners");
				break;
			}
			case 10:
			{
				((ColumnIndex)entry.getValue()).writeElement("text", writer, "s");
				break;
			}
			case 11:
			{
				((TabReference)entry.getValue()).writeElement("text", writer, "tab");
				break;
			}
			case 12:
			{
				((SimpleElement2)entry.getValue()).writeElement("text", writer, "line-break");
				break;
			}
			case 13:
			{
				((BareElement2)entry.getValue()).writeElement("text", writer, "soft-page-break");
				break;
			}
			case 14:
			{
				((TextSpanElement)entry.getValue()).writeElement("text", writer, "span");
				break;
			}
			// A nested Hyperlink5 is written by a recursive call with "text" and "a", so its
			// attributes, children and end all appear inside this element's output before this
			// method's own writeEndElement.
			case 15:
			{
				((Hyperlink5)entry.getValue()).writeElement("text", writer, "a");
				break;
			}
			case 16:
			{
				((TextNameElement)entry.getValue()).writeElement("text", writer, "bookmark");
				break;
			}
			case 17:
			{
				((TextNameElement3)entry.getValue()).writeElement("text", writer, "bookmark-start");
				break;
			}
			case 18:
			{
				((NamedTextElement)entry.getValue()).writeElement("text", writer, "bookmark-end");
				break;
			}
			case 19:
			{
				((ElementName)entry.getValue()).writeElement("text", writer, "reference-mark");
				break;
			}
			case 20:
			{
				((TextNameElement2)entry.getValue()).writeElement("text", writer, "reference-mark-start");
				break;
			}
			case 21:
			{
				((NamedItem)entry.getValue()).writeElement("text", writer, "reference-mark-end");
				break;
			}
			case 22:
			{
				((TextNote)entry.getValue()).writeElement("text", writer, "note");
				break;
			}
			case 23:
			{
				((RubyElement2)entry.getValue()).writeElement("text", writer, "ruby");
				break;
			}
			case 24:
			{
				((OdfDrawProperties)entry.getValue()).writeElement("office", writer, "annotation");
				break;
			}
			case 25:
			{
				((ChangeReference)entry.getValue()).writeElement("text", writer, "change-marks");
				break;
			}
			case 26:
			{
				((RectShape)entry.getValue()).writeElement("draw", writer, "rect");
				break;
			}
			case 27:
			{
				((LineShape)entry.getValue()).writeElement("draw", writer, "line");
				break;
			}
			case 28:
			{
				((DrawingShape5)entry.getValue()).writeElement("draw", writer, "polyline");
				break;
			}
			case 29:
			{
				((DrawPolygonShape)entry.getValue()).writeElement("draw", writer, "polygon");
				break;
			}
			case 30:
			{
				((RegularPolygonShape)entry.getValue()).writeElement("draw", writer, "regular-polygon");
				break;
			}
			case 31:
			{
				((DrawShape7)entry.getValue()).writeElement("draw", writer, "path");
				break;
			}
			case 32:
			{
				((DrawShape)entry.getValue()).writeElement("draw", writer, "circle");
				break;
			}
			case 33:
			{
				((EllipseShape2)entry.getValue()).writeElement("draw", writer, "ellipse");
				break;
			}
			case 34:
			{
				((ShapeGroup)entry.getValue()).writeElement("draw", writer, "g");
				break;
			}
			case 35:
			{
				((PageThumbnailShape)entry.getValue()).writeElement("draw", writer, "page-thumbnail");
				break;
			}
			case 36:
			{
				((DrawShape8)entry.getValue()).writeElement("draw", writer, "frame");
				break;
			}
			case 37:
			{
				((DrawingShape4)entry.getValue()).writeElement("draw", writer, "measure");
				break;
			}
			case 38:
			{
				((DrawShape6)entry.getValue()).writeElement("draw", writer, "caption");
				break;
			}
			case 39:
			{
				((ConnectorShape2)entry.getValue()).writeElement("draw", writer, "connector");
				break;
			}
			case 40:
			{
				((ControlShape)entry.getValue()).writeElement("draw", writer, "control");
				break;
			}
			case 41:
			{
				((Scene3D)entry.getValue()).writeElement("dr3d", writer, "scene");
				break;
			}
			case 42:
			{
				((CustomShape)entry.getValue()).writeElement("draw", writer, "custom-shape");
				break;
			}
			case 43:
			{
				((HyperlinkElement)entry.getValue()).writeElement("draw", writer, "a");
				break;
			}
			case 44:
			{
				((TextDate)entry.getValue()).writeElement("text", writer, "date");
				break;
			}
			case 45:
			{
				((TimeField2)entry.getValue()).writeElement("text", writer, "time");
				break;
			}
			case 46:
			{
				((PageNumberStyle)entry.getValue()).writeElement("text", writer, "page-number");
				break;
			}
			case 47:
			{
				((PageNumberReference)entry.getValue()).writeElement("text", writer, "page-continuation");
				break;
			}
			case 48:
			{
				((SenderFirstNameField)entry.getValue()).writeElement("text", writer, "sender-firstname");
				break;
			}
			case 49:
			{
				((FixedText4)entry.getValue()).writeElement("text", writer, "sender-lastname");
				break;
			}
			case 50:
			{
				((TextFixedElement5)entry.getValue()).writeElement("text", writer, "sender-initials");
				break;
			}
			case 51:
			{
				((FixedTextField)entry.getValue()).writeElement("text", writer, "sender-title");
				break;
			}
			case 52:
			{
				((FixedText2)entry.getValue()).writeElement("text", writer, "sender-position");
				break;
			}
			case 53:
			{
				((SenderEmailElement)entry.getValue()).writeElement("text", writer, "sender-email");
				break;
			}
			case 54:
			{
				((TextFixedField2)entry.getValue()).writeElement("text", writer, "sender-phone-private");
				break;
			}
			case 55:
			{
				((SenderFaxField)entry.getValue()).writeElement("text", writer, "sender-fax");
				break;
			}
			case 56:
			{
				((FixedText)entry.getValue()).writeElement("text", writer, "sender-company");
				break;
			}
			case 57:
			{
				((TextFixedElement4)entry.getValue()).writeElement("text", writer, "sender-phone-work");
				break;
			}
			case 58:
			{
				((FixedTextElement5)entry.getValue()).writeElement("text", writer, "sender-street");
				break;
			}
			case 59:
			{
				((FixedTextElement3)entry.getValue()).writeElement("text", writer, "sender-city");
				break;
			}
			case 60:
			{
				((FixedTextField2)entry.getValue()).writeElement("text", writer, "sender-postal-code");
				break;
			}
			case 61:
			{
				((SenderCountryField)entry.getValue()).writeElement("text", writer, "sender-country");
				break;
			}
			case 62:
			{
				((FixedTextElement6)entry.getValue()).writeElement("text", writer, "sender-state-or-province");
				break;
			}
			case 63:
			{
				((TextFixed2)entry.getValue()).writeElement("text", writer, "author-name");
				break;
			}
			case 64:
			{
				((TextFixedElement3)entry.getValue()).writeElement("text", writer, "author-initials");
				break;
			}
			case 65:
			{
				((ChapterField)entry.getValue()).writeElement("text", writer, "chapter");
				break;
			}
			case 66:
			{
				((FileNameField)entry.getValue()).writeElement("text", writer, "file-name");
				break;
			}
			case 67:
			{
				((TemplateNameField)entry.getValue()).writeElement("text", writer, "template-name");
				break;
			}
			case 68:
			{
				// sheet-name entries hold a String. It is written as a complete element through
				// writeTextElement, which is inherited because this class does not declare it,
				// rather than by a child object.
				writeTextElement("text", writer, "sheet-name", (String)entry.getValue(), false);
				break;
			}
			case 69:
			{
				((VariableSetField)entry.getValue()).writeElement("text", writer, "variable-set");
				break;
			}
			case 70:
			{
				((VariableGetField)entry.getValue()).writeElement("text", writer, "variable-get");
				break;
			}
			case 71:
			{
				((NamedFieldElement)entry.getValue()).writeElement("text", writer, "variable-input");
				break;
			}
			case 72:
			{
				((NamedTextElement2)entry.getValue()).writeElement("text", writer, "user-field-get");
				break;
			}
			case 73:
			{
				((NamedDataStyle)entry.getValue()).writeElement("text", writer, "user-field-input");
				break;
			}
			case 74:
			{
				((SequenceDecl)entry.getValue()).writeElement("text", writer, "sequence");
				break;
			}
			case 75:
			{
				((ExpressionField)entry.getValue()).writeElement("text", writer, "expression");
				break;
			}
			case 76:
			{
				((TextDescription)entry.getValue()).writeElement("text", writer, "text-input");
				break;
			}
			case 77:
			{
				((TextFixed)entry.getValue()).writeElement("text", writer, "initial-creator");
				break;
			}
			case 78:
			{
				((TextDate2)entry.getValue()).writeElement("text", writer, "creation-date");
				break;
			}
			case 79:
			{
				((CreationTimeField)entry.getValue()).writeElement("text", writer, "creation-time");
				break;
			}
			case 80:
			{
				((DescriptionField)entry.getValue()).writeElement("text", writer, "description");
				break;
			}
			case 81:
			{
				((UserDefinedField)entry.getValue()).writeElement("text", writer, "user-defined");
				break;
			}
			case 82:
			{
				((TimeField)entry.getValue()).writeElement("text", writer, "print-time");
				break;
			}
			case 83:
			{
				((DateField3)entry.getValue()).writeElement("text", writer, "print-date");
				break;
			}
			case 84:
			{
				((PrintedByField)entry.getValue()).writeElement("text", writer, "printed-by");
				break;
			}
			case 85:
			{
				((TextFixedField)entry.getValue()).writeElement("text", writer, "title");
				break;
			}
			case 86:
			{
				((TextFixedElement)entry.getValue()).writeElement("text", writer, "subject");
				break;
			}
			case 87:
			{
				((KeywordsField)entry.getValue()).writeElement("text", writer, "keywords");
				break;
			}
			case 88:
			{
				((FixedTextElement2)entry.getValue()).writeElement("text", writer, "editing-cycles");
				break;
			}
			case 89:
			{
				((EditingDurationField)entry.getValue()).writeElement("text", writer, "editing-duration");
				break;
			}
			case 90:
			{
				((ModificationTimeField)entry.getValue()).writeElement("text", writer, "modification-time");
				break;
			}
			case 91:
			{
				((ModificationDateField)entry.getValue()).writeElement("text", writer, "modification-date");
				break;
			}
			case 92:
			{
				((FixedTextElement)entry.getValue()).writeElement("text", writer, "creator");
				break;
			}
			case 93:
			{
				((PageCountField)entry.getValue()).writeElement("text", writer, "page-count");
				break;
			}
			case 94:
			{
				((ParagraphCountElement)entry.getValue()).writeElement("text", writer, "paragraph-count");
				break;
			}
			case 95:
			{
				((WordCountField)entry.getValue()).writeElement("text", writer, "word-count");
				break;
			}
			case 96:
			{
				((NumberingStyle2)entry.getValue()).writeElement("text", writer, "character-count");
				break;
			}
			case 97:
			{
				((NumberFormatStyle2)entry.getValue()).writeElement("text", writer, "table-count");
				break;
			}
			case 98:
			{
				((NumberStyleElement3)entry.getValue()).writeElement("text", writer, "image-count");
				break;
			}
			case 99:
			{
				((NumberFormatStyle4)entry.getValue()).writeElement("text", writer, "object-count");
				break;
			}
			case 100:
			{
				((TextTable)entry.getValue()).writeElement("text", writer, "database-display");
				break;
			}
			case 101:
			{
				((DatabaseRange2)entry.getValue()).writeElement("text", writer, "database-next");
				break;
			}
			case 102:
			{
				((DatabaseTableElement)entry.getValue()).writeElement("text", writer, "database-row-select");
				break;
			}
			case 103:
			{
				((DataTableProperties)entry.getValue()).writeElement("text", writer, "database-row-number");
				break;
			}
			case 104:
			{
				((DatabaseTable)entry.getValue()).writeElement("text", writer, "database-name");
				break;
			}
			case 105:
			{
				((TextDisplayOptions)entry.getValue()).writeElement("text", writer, "page-variable-set");
				break;
			}
			case 106:
			{
				((NumberFormatElement)entry.getValue()).writeElement("text", writer, "page-variable-get");
				break;
			}
			case 107:
			{
				((PlaceholderDescriptor)entry.getValue()).writeElement("text", writer, "placeholder");
				break;
			}
			case 108:
			{
				((ConditionalText2)entry.getValue()).writeElement("text", writer, "conditional-text");
				break;
			}
			case 109:
			{
				((ConditionalText)entry.getValue()).writeElement("text", writer, "hidden-text");
				break;
			}
			case 110:
			{
				((ReferenceField2)entry.getValue()).writeElement("text", writer, "reference-ref");
				break;
			}
			case 111:
			{
				((ReferenceMarkElement)entry.getValue()).writeElement("text", writer, "bookmark-ref");
				break;
			}
			case 112:
			{
				((NoteReference)entry.getValue()).writeElement("text", writer, "note-ref");
				break;
			}
			case 113:
			{
				((ReferenceField)entry.getValue()).writeElement("text", writer, "sequence-ref");
				break;
			}
			case 114:
			{
				((TextScriptElement)entry.getValue()).writeElement("text", writer, "script");
				break;
			}
			case 115:
			{
				((NamedTextGroup)entry.getValue()).writeElement("text", writer, "execute-macro");
				break;
			}
			case 116:
			{
				((TextCondition)entry.getValue()).writeElement("text", writer, "hidden-paragraph");
				break;
			}
			case 117:
			{
				((ConnectionName)entry.getValue()).writeElement("text", writer, "dde-connection");
				break;
			}
			case 118:
			{
				((MeasureField)entry.getValue()).writeElement("text", writer, "measure");
				break;
			}
			case 119:
			{
				((FormulaElement2)entry.getValue()).writeElement("text", writer, "table-formula");
				break;
			}
			case 120:
			{
				((TocMarkStartElement)entry.getValue()).writeElement("text", writer, "toc-mark-start");
				break;
			}
			case 121:
			{
				((TextIdentifier)entry.getValue()).writeElement("text", writer, "toc-mark-end");
				break;
			}
			case 122:
			{
				((ContentOutlineElement)entry.getValue()).writeElement("text", writer, "toc-mark");
				break;
			}
			case 123:
			{
				((TocIndexMark)entry.getValue()).writeElement("text", writer, "user-index-mark-start");
				break;
			}
			case 124:
			{
				((ChangeReferenceElement)entry.getValue()).writeElement("text", writer, "user-index-mark-end");
				break;
			}
			case 125:
			{
				((UserIndexMarkElement)entry.getValue()).writeElement("text", writer, "user-index-mark");
				break;
			}
			case 126:
			{
				((IndexEntry3)entry.getValue()).writeElement("text", writer, "alphabetical-index-mark-start");
				break;
			}
			case 127:
			{
				((TextIdElement)entry.getValue()).writeElement("text", writer, "alphabetical-index-mark-end");
				break;
			}
			case 128:
			{
				((IndexEntry)entry.getValue()).writeElement("text", writer, "alphabetical-index-mark");
				break;
			}
			case 129:
			{
				((BibliographyMarkElement)entry.getValue()).writeElement("text", writer, "bibliography-mark");
				break;
			}
			case 130:
			{
				((EmptyElement6)entry.getValue()).writeElement("presentation", writer, "header");
				break;
			}
			case 131:
			{
				((EmptyElement5)entry.getValue()).writeElement("presentation", writer, "footer");
				break;
			}
			case 132:
			{
				((EmptyElement12)entry.getValue()).writeElement("presentation", writer, "date-time");
				break;
			}
			case 133:
			{
				// Character data is passed to writeString as stored. The cast to String holds for
				// entries made by reading or by createChild, both of which store a String under
				// "_TEXT".
				writer.writeString((String)entry.getValue());
				break;
			}
			}
			}
		} finally {
			// Runs even when a child write throws, disposing of the iterator only if it is an
			// IDisposable. In that case the exception still propagates and writeEndElement below
			// is not reached.
			if (TypeHelper.isInstance(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		// Ends the element after all attributes and children. Each recursive child write has made
		// its own end call before this point.
		writer.writeEndElement();
	}

	/**
	 * Adds one new, default-constructed child of the named kind through addItem, the same call the
	 * reader uses, and returns that entry so the caller can fill it. The name must be given
	 * exactly as stored, prefix included. For example, createChild("text:span") adds an entry
	 * holding a new TextSpanElement, which writeElement then writes as text:span.
	 */
	public final NamedObject createChild(final String name) {
		NamedObject entry;
		// Uses the same position numbering as the reading switch. Position 133 has a case here
		// because a caller may pass "_TEXT" directly to add a character-data entry.
		switch (KNOWN_NAMES.indexOf(name)) {
		case 9:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"office:",
					"event-listeners" }), new EventListeners());
			break;
		}
		case 10:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"s" }), new ColumnIndex());
			break;
		}
		case 11:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"tab" }), new TabReference());
			break;
		}
		case 12:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"line-break" }), new SimpleElement2());
			break;
		}
		case 13:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"soft-page-break" }), new BareElement2());
			break;
		}
		case 14:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"span" }), new TextSpanElement());
			break;
		}
		case 15:
		{
			// A text:a child is a fresh Hyperlink5 from the no-argument constructor, with default
			// attributes and an empty items list.
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"a" }), new Hyperlink5());
			break;
		}
		case 16:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"bookmark" }), new TextNameElement());
			break;
		}
		case 17:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"bookmark-start" }), new TextNameElement3());
			break;
		}
		case 18:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"bookmark-end" }), new NamedTextElement());
			break;
		}
		case 19:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"reference-mark" }), new ElementName());
			break;
		}
		case 20:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"reference-mark-start" }), new TextNameElement2());
			break;
		}
		case 21:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"reference-mark-end" }), new NamedItem());
			break;
		}
		case 22:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"note" }), new TextNote());
			break;
		}
		case 23:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"ruby" }), new RubyElement2());
			break;
		}
		case 24:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"office:",
					"annotation" }), new OdfDrawProperties());
			break;
		}
		case 25:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"change-marks" }), new ChangeReference());
			break;
		}
		case 26:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"rect" }), new RectShape());
			break;
		}
		case 27:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"line" }), new LineShape());
			break;
		}
		case 28:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"polyline" }), new DrawingShape5());
			break;
		}
		case 29:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"polygon" }), new DrawPolygonShape());
			break;
		}
		case 30:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"regular-polygon" }), new RegularPolygonShape());
			break;
		}
		case 31:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"path" }), new DrawShape7());
			break;
		}
		case 32:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"circle" }), new DrawShape());
			break;
		}
		case 33:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"ellipse" }), new EllipseShape2());
			break;
		}
		case 34:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"g" }), new ShapeGroup());
			break;
		}
		case 35:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"page-thumbnail" }), new PageThumbnailShape());
			break;
		}
		case 36:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"frame" }), new DrawShape8());
			break;
		}
		case 37:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"measure" }), new DrawingShape4());
			break;
		}
		case 38:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"caption" }), new DrawShape6());
			break;
		}
		case 39:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"connector" }), new ConnectorShape2());
			break;
		}
		case 40:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"control" }), new ControlShape());
			break;
		}
		case 41:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"dr3d:",
					"scene" }), new Scene3D());
			break;
		}
		case 42:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"custom-shape" }), new CustomShape());
			break;
		}
		case 43:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"draw:",
					"a" }), new HyperlinkElement());
			break;
		}
		case 44:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"date" }), new TextDate());
			break;
		}
		case 45:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"time" }), new TimeField2());
			break;
		}
		case 46:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"page-number" }), new PageNumberStyle());
			break;
		}
		case 47:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"page-continuation" }), new PageNumberReference());
			break;
		}
		case 48:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-firstname" }), new SenderFirstNameField());
			break;
		}
		case 49:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-lastname" }), new FixedText4());
			break;
		}
		case 50:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-initials" }), new TextFixedElement5());
			break;
		}
		case 51:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-title" }), new FixedTextField());
			break;
		}
		case 52:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-position" }), new FixedText2());
			break;
		}
		case 53:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-email" }), new SenderEmailElement());
			break;
		}
		case 54:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-phone-private" }), new TextFixedField2());
			break;
		}
		case 55:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-fax" }), new SenderFaxField());
			break;
		}
		case 56:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-company" }), new FixedText());
			break;
		}
		case 57:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-phone-work" }), new TextFixedElement4());
			break;
		}
		case 58:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-street" }), new FixedTextElement5());
			break;
		}
		case 59:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-city" }), new FixedTextElement3());
			break;
		}
		case 60:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-postal-code" }), new FixedTextField2());
			break;
		}
		case 61:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-country" }), new SenderCountryField());
			break;
		}
		case 62:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sender-state-or-province" }), new FixedTextElement6());
			break;
		}
		case 63:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"author-name" }), new TextFixed2());
			break;
		}
		case 64:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"author-initials" }), new TextFixedElement3());
			break;
		}
		case 65:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"chapter" }), new ChapterField());
			break;
		}
		case 66:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"file-name" }), new FileNameField());
			break;
		}
		case 67:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"template-name" }), new TemplateNameField());
			break;
		}
		case 68:
		{
			// sheet-name starts with StringHelper.EMPTY as its String value rather than an object,
			// matching the String the reader stores for it and the String cast in writeElement.
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sheet-name" }), StringHelper.EMPTY);
			break;
		}
		case 69:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"variable-set" }), new VariableSetField());
			break;
		}
		case 70:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"variable-get" }), new VariableGetField());
			break;
		}
		case 71:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"variable-input" }), new NamedFieldElement());
			break;
		}
		case 72:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-field-get" }), new NamedTextElement2());
			break;
		}
		case 73:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-field-input" }), new NamedDataStyle());
			break;
		}
		case 74:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sequence" }), new SequenceDecl());
			break;
		}
		case 75:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"expression" }), new ExpressionField());
			break;
		}
		case 76:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"text-input" }), new TextDescription());
			break;
		}
		case 77:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"initial-creator" }), new TextFixed());
			break;
		}
		case 78:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"creation-date" }), new TextDate2());
			break;
		}
		case 79:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"creation-time" }), new CreationTimeField());
			break;
		}
		case 80:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"description" }), new DescriptionField());
			break;
		}
		case 81:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-defined" }), new UserDefinedField());
			break;
		}
		case 82:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"print-time" }), new TimeField());
			break;
		}
		case 83:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"print-date" }), new DateField3());
			break;
		}
		case 84:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"printed-by" }), new PrintedByField());
			break;
		}
		case 85:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"title" }), new TextFixedField());
			break;
		}
		case 86:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"subject" }), new TextFixedElement());
			break;
		}
		case 87:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"keywords" }), new KeywordsField());
			break;
		}
		case 88:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"editing-cycles" }), new FixedTextElement2());
			break;
		}
		case 89:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"editing-duration" }), new EditingDurationField());
			break;
		}
		case 90:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"modification-time" }), new ModificationTimeField());
			break;
		}
		case 91:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"modification-date" }), new ModificationDateField());
			break;
		}
		case 92:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"creator" }), new FixedTextElement());
			break;
		}
		case 93:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"page-count" }), new PageCountField());
			break;
		}
		case 94:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"paragraph-count" }), new ParagraphCountElement());
			break;
		}
		case 95:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"word-count" }), new WordCountField());
			break;
		}
		case 96:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"character-count" }), new NumberingStyle2());
			break;
		}
		case 97:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"table-count" }), new NumberFormatStyle2());
			break;
		}
		case 98:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"image-count" }), new NumberStyleElement3());
			break;
		}
		case 99:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"object-count" }), new NumberFormatStyle4());
			break;
		}
		case 100:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"database-display" }), new TextTable());
			break;
		}
		case 101:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"database-next" }), new DatabaseRange2());
			break;
		}
		case 102:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"database-row-select" }), new DatabaseTableElement());
			break;
		}
		case 103:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"database-row-number" }), new DataTableProperties());
			break;
		}
		case 104:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"database-name" }), new DatabaseTable());
			break;
		}
		case 105:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"page-variable-set" }), new TextDisplayOptions());
			break;
		}
		case 106:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"page-variable-get" }), new NumberFormatElement());
			break;
		}
		case 107:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"placeholder" }), new PlaceholderDescriptor());
			break;
		}
		case 108:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"conditional-text" }), new ConditionalText2());
			break;
		}
		case 109:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"hidden-text" }), new ConditionalText());
			break;
		}
		case 110:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"reference-ref" }), new ReferenceField2());
			break;
		}
		case 111:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"bookmark-ref" }), new ReferenceMarkElement());
			break;
		}
		case 112:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"note-ref" }), new NoteReference());
			break;
		}
		case 113:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"sequence-ref" }), new ReferenceField());
			break;
		}
		case 114:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"script" }), new TextScriptElement());
			break;
		}
		case 115:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"execute-macro" }), new NamedTextGroup());
			break;
		}
		case 116:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"hidden-paragraph" }), new TextCondition());
			break;
		}
		case 117:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"dde-connection" }), new ConnectionName());
			break;
		}
		case 118:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"measure" }), new MeasureField());
			break;
		}
		case 119:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"table-formula" }), new FormulaElement2());
			break;
		}
		case 120:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"toc-mark-start" }), new TocMarkStartElement());
			break;
		}
		case 121:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"toc-mark-end" }), new TextIdentifier());
			break;
		}
		case 122:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"toc-mark" }), new ContentOutlineElement());
			break;
		}
		case 123:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-index-mark-start" }), new TocIndexMark());
			break;
		}
		case 124:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-index-mark-end" }), new ChangeReferenceElement());
			break;
		}
		case 125:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"user-index-mark" }), new UserIndexMarkElement());
			break;
		}
		case 126:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"alphabetical-index-mark-start" }), new IndexEntry3());
			break;
		}
		case 127:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"alphabetical-index-mark-end" }), new TextIdElement());
			break;
		}
		case 128:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"alphabetical-index-mark" }), new IndexEntry());
			break;
		}
		case 129:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"text:",
					"bibliography-mark" }), new BibliographyMarkElement());
			break;
		}
		case 130:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"presentation:",
					"header" }), new EmptyElement6());
			break;
		}
		case 131:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"presentation:",
					"footer" }), new EmptyElement5());
			break;
		}
		case 132:
		{
			entry = new NamedObject(StringHelper.concat(new String[] {
					"presentation:",
					"date-time" }), new EmptyElement12());
			break;
		}
		case 133:
		{
			// Makes a character-data entry. Unlike the element cases, its name is the bare "_TEXT"
			// marker, which writeElement routes to writeString.
			entry = new NamedObject("_TEXT", StringHelper.EMPTY);
			break;
		}
		default:
		{
			// Any name that matches no case throws, with the name in the message, and nothing is
			// added to items. This includes the nine attribute names at positions 0 to 8.
			throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[] {
					"Wrong element: ",
					name }));
		} }
		// Reached only after a case has assigned entry, because the default branch throws. The
		// returned entry is the same object now held in items, so its value object is shared with
		// the list that writeElement walks.
		this.items.addItem(entry);
		return entry;
	}
	
	/**
	 * Returns the stored href, which is null if the attribute was absent when reading and no
	 * setter has run since.
	 */
	public final String getHref() {
		return this.href;
	}
	
	/**
	 * Stores the value without any check. writeElement writes whatever is here, with no null test.
	 */
	public final void setHref(final String value) {
		this.href = value;
	}
	
	/**
	 * Stores the raw int without a range check. writeElement passes any value other than SIMPLE to
	 * PropertyTypeLookup.toName, and setting SIMPLE removes xlink:type from the output.
	 */
	public final void setType(final int value) {
		this.type = value;
	}
	
	/**
	 * Returns the list object this class writes from, so adding or removing entries through it
	 * changes what writeElement produces. Entries added directly need a name with a writeElement
	 * case and a value of the matching class. Otherwise they are not written or cause a
	 * ClassCastException.
	 */
	public final List<NamedObject> getItems() {
		return this.items;
	}
	
}
