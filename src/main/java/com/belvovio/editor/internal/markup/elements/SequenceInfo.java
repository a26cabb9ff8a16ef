/*
 * Models a spreadsheet cell element and writes it back. It reads twelve attributes covering repeat
 * count, style, validation, formula, value type, the numeric, currency, date, time, boolean and
 * string values, and protection. It also reads three optional single children and an ordered list
 * of text, drawing and change children. The reading constructor resets defaults, then reads
 * attributes, then children. Both readers and writeElement dispatch on positions in the one
 * ELEMENT_NAMES list, so attribute indices 0 to 11, single-child indices 12 to 14 and list indices
 * 15 to 49 must stay aligned across all three switches. writeElement omits every attribute still
 * at its default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class SequenceInfo extends TextElementBase {
	/**
	 * Defaults to 1, and writeElement compares only the low 32 bits, so 4294967297 (2^32 + 1) is
	 * omitted just like 1.
	 */
	private long columnsRepeated;
	private String styleName;
	private String contentValidationName;
	private String formula;
	/**
	 * Code from CellValueType; 0 is the default and is not written.
	 */
	private int valueType;
	/**
	 * NaN stands for no numeric value: resetDefaults sets it, and writeElement skips office:value
	 * while it stays NaN.
	 */
	private double value;
	private String currency;
	/**
	 * Compared with EPOCH_DATE to decide whether office:date-value is written, so a parsed date
	 * equal to the DateTimeValue minimum is dropped on output. Parsed dates are copied into this
	 * object rather than replacing it.
	 */
	private DateTimeValue dateValue;
	/**
	 * Same scheme with EPOCH_TIME: a parsed duration of exactly zero counts as unset and is not
	 * written.
	 */
	private TimeSpan2 timeValue;
	/**
	 * Three states: -1 means unset, 1 writes true, and any other value writes false.
	 */
	private byte booleanValue;
	private String stringValue;
	private boolean protect;
	/**
	 * These three children are held singly, so a second occurrence while reading replaces the
	 * first.
	 */
	private TableSource2 rangeSource;
	private OdfDrawProperties annotation;
	private TableHighlights detective;
	/**
	 * Entries keep reading order and pair each parsed object with its element name. writeElement
	 * writes only entries whose name matches an ELEMENT_NAMES entry from index 15 to 49.
	 */
	private List<NamedObject> children;

	public SequenceInfo(final XmlReader2 reader) {
		// Both holders must exist before resetDefaults, which copies the epoch values into them,
		// and before attribute reading, which copies parsed values into them.
		this.dateValue = new DateTimeValue();
		this.timeValue = new TimeSpan2();
		this.resetDefaults();
		this.readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				// An attribute whose name matches a child entry (index 12 or above) reaches
				// default and returns false, as does any unknown name.
				switch (ELEMENT_NAMES.indexOf(name)) {
					case 0: {
						SequenceInfo.this.columnsRepeated = TextElementBase.parseUnsignedLong(value);
						return true;
					}

					case 1: {
						SequenceInfo.this.styleName = value;
						return true;
					}

					case 2: {
						SequenceInfo.this.contentValidationName = value;
						return true;
					}

					case 3: {
						SequenceInfo.this.formula = value;
						return true;
					}

					case 4: {
						SequenceInfo.this.valueType = CellValueType.parseValueType(value);
						return true;
					}

					case 5: {
						// A value that parses to NaN cannot be told apart from no value, so it is
						// not written back.
						SequenceInfo.this.value = TextElementBase.parseDouble(value);
						return true;
					}

					case 6: {
						SequenceInfo.this.currency = value;
						return true;
					}

					case 7:
						// The parsed date is copied into the existing dateValue instead of being
						// assigned.
						DateTimeValue.parse(value, BindingContext.current(), 16).copyTo(SequenceInfo.this.dateValue);
						return true;
					case 8:
						TextElementBase.parseDuration(value).copyTo(SequenceInfo.this.timeValue);
						return true;
					case 9:
						SequenceInfo.this.booleanValue = TextElementBase.parseBoolean(value);
						return true;
					case 10:
						SequenceInfo.this.stringValue = value;
						return true;
					case 11:
						// table:protect goes through XmlConvert.parseBoolean into a plain boolean,
						// while office:boolean-value goes through parseBoolean into the byte with
						// three states.
						SequenceInfo.this.protect = XmlConvert.parseBoolean(value);
						return true;
					default:
						return false;
				}
			}
		});
		// Children are matched by reader.getName() against indices 12 to 49, so an attribute name
		// (index 0 to 11) here falls to default.
		this.readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				switch (ELEMENT_NAMES.indexOf(reader.getName())) {
					case 12: {
						// Single children at indices 12 to 14 overwrite their field, so only the
						// last occurrence survives.
						SequenceInfo.this.rangeSource = new TableSource2(reader);
						break;
					} case 13: {
						SequenceInfo.this.annotation = new OdfDrawProperties(reader);
						break;
					} case 14: {
						SequenceInfo.this.detective = new TableHighlights(reader);
						break;
					} case 15: {
						// The NamedObject name is the local element name, which writeElement looks
						// up in ELEMENT_NAMES again to pick the cast and prefix.
						HeadingElement2 object = new HeadingElement2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("h", object));
						break;
					} case 16: {
						Paragraph2 object = new Paragraph2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("p", object));
						break;
					} case 17: {
						ListStyle3 object = new ListStyle3(reader);
						SequenceInfo.this.children.addItem(new NamedObject("list", object));
						break;
					} case 18: {
						NumberedParagraph object = new NumberedParagraph(reader);
						SequenceInfo.this.children.addItem(new NamedObject("numbered-paragraph", object));
						break;
					} case 19: {
						OdfTableElement object = new OdfTableElement(reader);
						SequenceInfo.this.children.addItem(new NamedObject("table", object));
						break;
					} case 20: {
						HyperlinkElement object = new HyperlinkElement(reader);
						SequenceInfo.this.children.addItem(new NamedObject("a", object));
						break;
					} case 21: {
						SectionElement object = new SectionElement(reader);
						SequenceInfo.this.children.addItem(new NamedObject("section", object));
						break;
					} case 22: {
						BareElement2 object = new BareElement2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("soft-page-break", object));
						break;
					} case 23: {
						TocSection object = new TocSection(reader);
						SequenceInfo.this.children.addItem(new NamedObject("table-of-content", object));
						break;
					} case 24: {
						TableOfContents object = new TableOfContents(reader);
						SequenceInfo.this.children.addItem(new NamedObject("illustration-index", object));
						break;
					} case 25: {
						IndexSection2 object = new IndexSection2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("table-index", object));
						break;
					} case 26: {
						IndexSource2 object = new IndexSource2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("object-index", object));
						break;
					} case 27: {
						TextSection2 object = new TextSection2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("user-index", object));
						break;
					} case 28: {
						AlphabeticalIndexSection object = new AlphabeticalIndexSection(reader);
						SequenceInfo.this.children.addItem(new NamedObject("alphabetical-index", object));
						break;
					} case 29: {
						SlideSaveContext object = new SlideSaveContext(reader);
						SequenceInfo.this.children.addItem(new NamedObject("bibliography", object));
						break;
					} case 30: {
						RectShape object = new RectShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("rect", object));
						break;
					} case 31: {
						LineShape object = new LineShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("line", object));
						break;
					} case 32: {
						DrawingShape5 object = new DrawingShape5(reader);
						SequenceInfo.this.children.addItem(new NamedObject("polyline", object));
						break;
					} case 33: {
						DrawPolygonShape object = new DrawPolygonShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("polygon", object));
						break;
					} case 34: {
						RegularPolygonShape object = new RegularPolygonShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("regular-polygon", object));
						break;
					} case 35: {
						DrawShape7 object = new DrawShape7(reader);
						SequenceInfo.this.children.addItem(new NamedObject("path", object));
						break;
					} case 36: {
						DrawShape object = new DrawShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("circle", object));
						break;
					} case 37: {
						EllipseShape2 object = new EllipseShape2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("ellipse", object));
						break;
					} case 38: {
						ShapeGroup object = new ShapeGroup(reader);
						SequenceInfo.this.children.addItem(new NamedObject("g", object));
						break;
					} case 39: {
						PageThumbnailShape object = new PageThumbnailShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("page-thumbnail", object));
						break;
					} case 40: {
						DrawShape8 object = new DrawShape8(reader);
						SequenceInfo.this.children.addItem(new NamedObject("frame", object));
						break;
					} case 41: {
						DrawingShape4 object = new DrawingShape4(reader);
						SequenceInfo.this.children.addItem(new NamedObject("measure", object));
						break;
					} case 42: {
						DrawShape6 object = new DrawShape6(reader);
						SequenceInfo.this.children.addItem(new NamedObject("caption", object));
						break;
					} case 43: {
						ConnectorShape2 object = new ConnectorShape2(reader);
						SequenceInfo.this.children.addItem(new NamedObject("connector", object));
						break;
					} case 44: {
						ControlShape object = new ControlShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("control", object));
						break;
					} case 45: {
						Scene3D object = new Scene3D(reader);
						SequenceInfo.this.children.addItem(new NamedObject("scene", object));
						break;
					} case 46: {
						CustomShape object = new CustomShape(reader);
						SequenceInfo.this.children.addItem(new NamedObject("custom-shape", object));
						break;
					} case 47: {
						// The names change, change-start and change-end all parse to
						// ChangeReference, and only the stored name tells them apart on output.
						ChangeReference object = new ChangeReference(reader);
						SequenceInfo.this.children.addItem(new NamedObject("change", object));
						break;
					} case 48: {
						ChangeReference object = new ChangeReference(reader);
						SequenceInfo.this.children.addItem(new NamedObject("change-start", object));
						break;
					} case 49: {
						ChangeReference object = new ChangeReference(reader);
						SequenceInfo.this.children.addItem(new NamedObject("change-end", object));
						break;
					} default:
						return false;
				}
				// Every matched case breaks to here and reports true, while unmatched names have
				// already returned false.
				return true;
			}
		});
	}

	/**
	 * Gives the same defaults as the reading constructor, including an empty children list.
	 */
	public SequenceInfo() {
		this.dateValue = new DateTimeValue();
		this.timeValue = new TimeSpan2();
		this.resetDefaults();
	}

	/**
	 * Also assigns a fresh children list, so it must run before any children are added.
	 */
	private void resetDefaults() {
		this.columnsRepeated = 1L;
		this.valueType = 0;
		this.value = Double.NaN;
		EPOCH_DATE.copyTo(this.dateValue);
		EPOCH_TIME.copyTo(this.timeValue);
		this.booleanValue = -1;
		this.protect = false;
		this.children = new List<>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, (String) null);
		// columnsRepeated holds an unsigned 32-bit value
		if ((this.columnsRepeated & 0xffffffffL) != 1L) {
			// Example: a count of 3 writes "3", while 1 writes nothing.
			writer.writeAttributeUri("table:number-columns-repeated", XmlConvert.toXmlString(this.columnsRepeated));
		}

		if (this.styleName != null) {
			writer.writeAttributeUri("table:style-name", this.styleName);
		}

		if (this.contentValidationName != null) {
			writer.writeAttributeUri("table:content-validation-name", this.contentValidationName);
		}

		if (this.formula != null) {
			writer.writeAttributeUri("table:formula", this.formula);
		}

		if (this.valueType != 0) {
			writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(this.valueType));
		}

		// Tested through DoubleUtils.isNaN because NaN never equals itself, so a plain comparison with
		// Double.NaN would always report a value.
		if (!DoubleUtils.isNaN(this.value)) {
			writer.writeAttributeUri("office:value", XmlConvert.toXmlString(this.value));
		}

		if (this.currency != null) {
			writer.writeAttributeUri("office:currency", this.currency);
		}

		// The format string gives seven fractional-second digits and a time-zone suffix.
		if (DateTimeValue.notEqual(this.dateValue, EPOCH_DATE)) {
			writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(this.dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}

		if (TimeSpan2.notEqual(this.timeValue, EPOCH_TIME)) {
			// formatDuration turns the copied TimeSpan2 into the attribute text.
			writer.writeAttributeUri("office:time-value", formatDuration(this.timeValue.copy()));
		}

		// Example: booleanValue 0 writes false, 1 writes true, and -1 writes nothing.
		if (this.booleanValue != -1) {
			writer.writeAttributeUri("office:boolean-value", this.booleanValue == 1 ? "true" : "false");
		}

		if (this.stringValue != null) {
			writer.writeAttributeUri("office:string-value", this.stringValue);
		}

		// Written only when true, because false is the default and is left out.
		if (this.protect) {
			writer.writeAttributeUri("table:protect", this.protect ? "true" : "false");
		}

		// The three single children come after all attributes and before the list, always in this
		// order, whatever their order in the input was.
		if (this.rangeSource != null) {
			this.rangeSource.writeElement("table", writer, "cell-range-source");
		}

		if (this.annotation != null) {
			this.annotation.writeElement("office", writer, "annotation");
		}

		if (this.detective != null) {
			this.detective.writeElement("table", writer, "detective");
		}

		// Children are written in stored order, which for parsed input is document order.
		Iterator iterator = this.children.iterator();

		try {
			while (iterator.hasNext()) {
				NamedObject x = (NamedObject) iterator.next();
				// The stored name is looked up again to choose the cast and the prefix: text for
				// text content, table for tables, draw for links and shapes, dr3d for scenes. A
				// name outside 15 to 49 matches no case, and that child is skipped without error.
				switch (ELEMENT_NAMES.indexOf(x.getName())) {
					case 15:
						((HeadingElement2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 16:
						((Paragraph2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 17:
						((ListStyle3) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 18:
						((NumberedParagraph) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 19:
						((OdfTableElement) x.getValue()).writeElement("table", writer, x.getName());
						break;
					case 20:
						((HyperlinkElement) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 21:
						((SectionElement) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 22:
						((BareElement2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 23:
						((TocSection) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 24:
						((TableOfContents) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 25:
						((IndexSection2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 26:
						((IndexSource2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 27:
						((TextSection2) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 28:
						((AlphabeticalIndexSection) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 29:
						((SlideSaveContext) x.getValue()).writeElement("text", writer, x.getName());
						break;
					case 30:
						((RectShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 31:
						((LineShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 32:
						((DrawingShape5) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 33:
						((DrawPolygonShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 34:
						((RegularPolygonShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 35:
						((DrawShape7) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 36:
						((DrawShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 37:
						((EllipseShape2) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 38:
						((ShapeGroup) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 39:
						((PageThumbnailShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 40:
						((DrawShape8) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 41:
						((DrawingShape4) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 42:
						((DrawShape6) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 43:
						((ConnectorShape2) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 44:
						((ControlShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					case 45:
						((Scene3D) x.getValue()).writeElement("dr3d", writer, x.getName());
						break;
					case 46:
						((CustomShape) x.getValue()).writeElement("draw", writer, x.getName());
						break;
					// The three change kinds share one cast, and x.getName() carries which of
					// change, change-start or change-end is written.
					case 47:
					case 48:
					case 49:
						((ChangeReference) x.getValue()).writeElement("text", writer, x.getName());
				}
			}
		} finally {
			// Runs even if a child's writeElement throws, and disposes the iterator when it
			// implements IDisposable.
			if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}

		}

		// Closes the element only after every child has been written.
		writer.writeEnd();
	}

	public final String getStyleName() {
		return this.styleName;
	}

	/**
	 * Returns the same list instance, not a copy, so entries added by callers are written too, but
	 * only if their names fall within ELEMENT_NAMES indices 15 to 49.
	 */
	public final List<NamedObject> getChildren() {
		return this.children;
	}

	/**
	 * Static copies of DateTimeValue.MinValue and TimeSpan2.Zero that serve as unset markers:
	 * resetDefaults copies them into each instance, and writeElement compares against them.
	 */
	public static final DateTimeValue EPOCH_DATE;
	public static final TimeSpan2 EPOCH_TIME;
	/**
	 * Order matters: inserting or removing a name shifts every later index used by the attribute
	 * handler, the child reader and writeElement.
	 */
	private static final NameIndex ELEMENT_NAMES;

	static {
		EPOCH_DATE = DateTimeValue.MinValue.copy();
		EPOCH_TIME = TimeSpan2.Zero.copy();
		ELEMENT_NAMES = new NameIndex("table:number-columns-repeated", "table:style-name", "table:content-validation-name", "table:formula", "office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value", "office:boolean-value", "office:string-value", "table:protect", "cell-range-source", "annotation", "detective", "h", "p", "list", "numbered-paragraph", "table", "a", "section", "soft-page-break", "table-of-content", "illustration-index", "table-index", "object-index", "user-index", "alphabetical-index", "bibliography", "rect", "line", "polyline", "polygon", "regular-polygon", "path", "circle", "ellipse", "g", "page-thumbnail", "frame", "measure", "caption", "connector", "control", "scene", "custom-shape", "change", "change-start", "change-end");
	}
}
