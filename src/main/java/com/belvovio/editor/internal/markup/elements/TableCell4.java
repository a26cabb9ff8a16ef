/*
 * Reads and writes an OpenDocument table cell element, keeping its attributes in typed fields and
 * its content in an ordered list of named children. The reading constructor first resets every
 * field to its default and then fills it through two callbacks: one for attributes and one for
 * child elements. writeElement emits an attribute only when its field differs from the default
 * that reset sets, so a cell read and then written leaves out attributes that carried default
 * values. Parsing, writing and createChild all switch on positions in the single ELEMENT_NAMES
 * table, so that table's order ties the three together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

//<summary>
//table:table-cell
//</summary>
public class TableCell4 extends TextElementBase
{
		//----------------------------------------------------------------------------------------------------------------

		//<summary>
		//Parses the specified input and initializes new instance of the <see cref="TableCell4"/> class
		//</summary>
		//<param name="reader">The XML reader containing table:table-cell element.</param>
		public TableCell4 (XmlReader2 reader)
		{
			// Defaults must be in place before parsing, because attributes missing from the input
			// keep these values and writeElement treats them as "not set".
			reset();

			// Attribute names arrive with their prefix (for example "table:style-name") and map to
			// indexes 0 to 15 of ELEMENT_NAMES; any other name falls through and returns false.
			readAttributes(reader, new AttributeHandler() {
				@Override
				public boolean handle(String name, String value)
				{
					// Child local names share the same table, but this switch has no cases above
					// 15, so a name such as "p" sent here is not handled.
					switch (ELEMENT_NAMES.indexOf(name))
					{
						case 0:
							// Repeat and span counts are kept in long fields, and writeElement
							// compares only their low 32 bits.
							columnsRepeated = parseUnsignedLong(value);
							return true;
						case 1:
							styleName = value;
							return true;
						case 2:
							contentValidationName = value;
							return true;
						case 3:
							formula = value;
							return true;
						case 4:
							// Stored as an int code; 0 is the reset value and means no
							// office:value-type is written.
							valueType = CellValueType.parseValueType(value);
							return true;
						case 5:
							// The qualified name is needed because the handler's parameter, also
							// called value, hides the double field here.
							TableCell4.this.value = parseDouble(value);
							return true;
						case 6:
							currency = value;
							return true;
						case 7:
							// The parsed date is copied into the existing dateValue object rather
							// than replacing the field, so defaultDate, which reset copies into
							// it, stays untouched.
							DateTimeValue.parse(value,
								BindingContext.getDefault(),
								16).copyTo(dateValue);
							return true;
						case 8:
							// As with the date, the parsed duration is copied into timeValue,
							// which is later compared against defaultTime.
							parseDuration(value).copyTo(timeValue);
							return true;
						case 9:
							// The result is stored in a byte whose reset value of -1 means absent;
							// writeElement writes "true" only for 1 and "false" for any other
							// value.
							booleanValue = parseBoolean(value);
							return true;
						case 10:
							stringValue = value;
							return true;
						case 11:
							// Unlike booleanValue this is a plain boolean, so false cannot be told
							// apart from absent and is never written.
							protect = XmlConvert.parseBoolean(value);
							return true;
						case 12:
							// With the reset value 1, a cell spanning one column writes no span
							// attribute.
							columnsSpanned = parseUnsignedLong(value);
							return true;
						case 13:
							rowsSpanned = parseUnsignedLong(value);
							return true;
						case 14:
							// Matrix spans keep 4294967295 as their unset value; writeElement
							// skips the attribute only when the masked value equals it.
							matrixColumnsSpanned = parseUnsignedLong(value);
							return true;
						case 15:
							matrixRowsSpanned = parseUnsignedLong(value);
							return true;
					}
					// Reached for any name outside indexes 0 to 15, including -1 if indexOf finds
					// no match.
					return false;
				}
			});
			// Child elements use indexes 16 to 53 of ELEMENT_NAMES; anything else returns false
			// and is left to readChildren's caller logic.
			readChildren(reader, new NodeFilter2() {
				@Override
				public boolean accept(XmlReader2 element)
				{
					// Matching is by local name, so the prefix of the child element plays no part
					// in choosing the case.
					switch (ELEMENT_NAMES.indexOf(reader.getLocalName()))
					{
						case 16:
							// Indexes 16 to 18 fill single fields; if the element appears more
							// than once, each later one replaces the earlier.
							cellRangeSource = new TableSource2(reader);
							break;

						case 17:
							annotation = new OdfDrawProperties(reader);
							break;

						case 18:
							detective = new TableHighlights(reader);
							break;

						case 19:
							// Indexes 19 to 53 append to children in document order; the name
							// stored in each NamedObject must equal its ELEMENT_NAMES entry,
							// because writeElement looks that name up again to pick the cast and
							// prefix.
							HeadingElement2 heading = new HeadingElement2(reader);
							children.addItem(new NamedObject("h", heading));
							break;

						case 20:
							TextParagraph paragraph = new TextParagraph(reader);
							children.addItem(new NamedObject("p", paragraph));
							break;

						case 21:
							ListStyle3 list = new ListStyle3(reader);
							children.addItem(new NamedObject("list", list));
							break;

						case 22:
							NumberedParagraph numberedParagraph = new NumberedParagraph(reader);
							children.addItem(new NamedObject("numbered-paragraph", numberedParagraph));
							break;

						case 23:
							OdfTableElement table = new OdfTableElement(reader);
							children.addItem(new NamedObject("table", table));
							break;

						case 24:
							HyperlinkElement hyperlink = new HyperlinkElement(reader);
							children.addItem(new NamedObject("a", hyperlink));
							break;

						case 25:
							SectionElement section = new SectionElement(reader);
							children.addItem(new NamedObject("section", section));
							break;

						case 26:
							SoftPageBreakElement softPageBreak = new SoftPageBreakElement(reader);
							children.addItem(new NamedObject("soft-page-break", softPageBreak));
							break;

						case 27:
							TocSection tableOfContents = new TocSection(reader);
							children.addItem(new NamedObject("table-of-content", tableOfContents));
							break;

						case 28:
							TableOfContents illustrationIndex = new TableOfContents(reader);
							children.addItem(new NamedObject("illustration-index", illustrationIndex));
							break;

						case 29:
							IndexSection2 tableIndex = new IndexSection2(reader);
							children.addItem(new NamedObject("table-index", tableIndex));
							break;

						case 30:
							IndexSource2 objectIndex = new IndexSource2(reader);
							children.addItem(new NamedObject("object-index", objectIndex));
							break;

						case 31:
							TextSection2 userIndex = new TextSection2(reader);
							children.addItem(new NamedObject("user-index", userIndex));
							break;

						case 32:
							AlphabeticalIndexSection alphabeticalIndex = new AlphabeticalIndexSection(reader);
							children.addItem(new NamedObject("alphabetical-index", alphabeticalIndex));
							break;

						case 33:
							SlideSaveContext bibliography = new SlideSaveContext(reader);
							children.addItem(new NamedObject("bibliography", bibliography));
							break;

						case 34:
							RectShape rect = new RectShape(reader);
							children.addItem(new NamedObject("rect", rect));
							break;

						case 35:
							LineShape line = new LineShape(reader);
							children.addItem(new NamedObject("line", line));
							break;

						case 36:
							DrawingShape5 polyline = new DrawingShape5(reader);
							children.addItem(new NamedObject("polyline", polyline));
							break;

						case 37:
							DrawPolygonShape polygon = new DrawPolygonShape(reader);
							children.addItem(new NamedObject("polygon", polygon));
							break;

						case 38:
							RegularPolygonShape regularPolygon = new RegularPolygonShape(reader);
							children.addItem(new NamedObject("regular-polygon", regularPolygon));
							break;

						case 39:
							DrawShape7 path = new DrawShape7(reader);
							children.addItem(new NamedObject("path", path));
							break;

						case 40:
							DrawShape circle = new DrawShape(reader);
							children.addItem(new NamedObject("circle", circle));
							break;

						case 41:
							EllipseShape2 ellipse = new EllipseShape2(reader);
							children.addItem(new NamedObject("ellipse", ellipse));
							break;

						case 42:
							ShapeGroup group = new ShapeGroup(reader);
							children.addItem(new NamedObject("g", group));
							break;

						case 43:
							PageThumbnailShape pageThumbnail = new PageThumbnailShape(reader);
							children.addItem(new NamedObject("page-thumbnail", pageThumbnail));
							break;

						case 44:
							DrawShape8 frame = new DrawShape8(reader);
							children.addItem(new NamedObject("frame", frame));
							break;

						case 45:
							DrawingShape4 measure = new DrawingShape4(reader);
							children.addItem(new NamedObject("measure", measure));
							break;

						case 46:
							DrawShape6 caption = new DrawShape6(reader);
							children.addItem(new NamedObject("caption", caption));
							break;

						case 47:
							ConnectorShape2 connector = new ConnectorShape2(reader);
							children.addItem(new NamedObject("connector", connector));
							break;

						case 48:
							ControlShape control = new ControlShape(reader);
							children.addItem(new NamedObject("control", control));
							break;

						case 49:
							Scene3D scene = new Scene3D(reader);
							children.addItem(new NamedObject("scene", scene));
							break;

						case 50:
							CustomShape customShape = new CustomShape(reader);
							children.addItem(new NamedObject("custom-shape", customShape));
							break;

						case 51:
							// The three change kinds share one type, so only the stored name
							// ("change", "change-start" or "change-end") keeps them apart on
							// output.
							ChangeReference change = new ChangeReference(reader);
							children.addItem(new NamedObject("change", change));
							break;

						case 52:
							ChangeReference changeStart = new ChangeReference(reader);
							children.addItem(new NamedObject("change-start", changeStart));
							break;

						case 53:
							ChangeReference changeEnd = new ChangeReference(reader);
							children.addItem(new NamedObject("change-end", changeEnd));
							break;

						// Returning false here reports the child as not consumed.
						default:
							return false;
					}

					// Every matched case breaks to this shared return, signalling that the child
					// was consumed.
					return true;
				}
			});
		}

		//<summary>
		//Initializes new empty instance of the <see cref="TableCell4"/> class
		//</summary>
		public TableCell4 ()
		{
			// An empty cell gets the same defaults as one read from input with no attributes or
			// children.
			reset();
		}

		private void reset()
		{
			// Repeat and span counts start at 1, the value writeElement treats as default.
			columnsRepeated = 1;
			valueType = 0;
			// NaN marks "no numeric value"; writeElement checks it with isNaN because NaN never
			// equals itself.
			value = Double.NaN;
			// Copying the shared defaults into the instance's own objects keeps later changes to
			// dateValue and timeValue from reaching the static defaults.
			defaultDate.copyTo(dateValue);
			defaultTime.copyTo(timeValue);
			// Three states fit in the byte: -1 absent, 1 true, anything else false.
			booleanValue = -1;
			protect = false;
			columnsSpanned = 1;
			rowsSpanned = 1;
			// Both matrix spans share the sentinel 4294967295, which is also the largest value
			// that survives the 0xFFFFFFFF mask.
			matrixColumnsSpanned = 4294967295L;
			matrixRowsSpanned = 4294967295L;
			// A fresh list is created on every reset, so a previous list is not shared with the
			// new state.
			children = new List<NamedObject >();
		}

		//<summary>
		//Writes the element to provided <see cref="OoxmlUriWriter"/>
		//</summary>
		//<param name="prefix">Namespace prefix</param>
		//<param name="writer">The writer to use</param>
		//<param name="localName">Name.</param>
		@Override
		public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
		{
			// Attributes have to be emitted between this call and the first child element, which
			// is why all attribute checks come before any child output.
			writer.writeAttributeValue(prefix, localName, null);

			// Only the low 32 bits are compared, so a stored 4294967297 masks to 1 and is left out
			// like the default.
			if ((columnsRepeated & 0xFFFFFFFFL) != 1)
				writer.writeAttributeUri("table:number-columns-repeated", XmlConvert.formatLong(columnsRepeated));

			if (styleName != null)
				writer.writeAttributeUri("table:style-name", styleName);

			if (contentValidationName != null)
				writer.writeAttributeUri("table:content-validation-name", contentValidationName);

			if (formula != null)
				writer.writeAttributeUri("table:formula", formula);

			// A nonzero code is turned back into text by CellValueType.formatValueType.
			if (valueType != 0)
				writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(valueType));

			// A NaN value, as set by reset, suppresses office:value.
			if (!DoubleUtils.isNaN(value))
				writer.writeAttributeUri("office:value", XmlConvert.formatDouble(value));

			if (currency != null)
				writer.writeAttributeUri("office:currency", currency);

			// A copy of the date is formatted with seven fraction digits and a zone marker, and
			// only when it differs from defaultDate.
			if (DateTimeValue.notEquals(dateValue, defaultDate))
				writer.writeAttributeUri("office:date-value", XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));

			// A zero duration equals defaultTime and is therefore not written.
			if (TimeSpan2.notEqual(timeValue, defaultTime))
				writer.writeAttributeUri("office:time-value", formatDuration(timeValue.copy()));

			// Example: booleanValue 1 writes "true", 0 writes "false", and -1 writes nothing.
			if (booleanValue != -1)
				writer.writeAttributeUri("office:boolean-value", (booleanValue == 1) ? "true" : "false");

			if (stringValue != null)
				writer.writeAttributeUri("office:string-value", stringValue);

			// The attribute is written only when protect is true, so the emitted text is always
			// "true".
			if (protect)
				writer.writeAttributeUri("table:protect", protect ? "true" : "false");

			if ((columnsSpanned & 0xFFFFFFFFL) != 1)
				writer.writeAttributeUri("table:number-columns-spanned", XmlConvert.formatLong(columnsSpanned));

			if ((rowsSpanned & 0xFFFFFFFFL) != 1)
				writer.writeAttributeUri("table:number-rows-spanned", XmlConvert.formatLong(rowsSpanned));

			// With the sentinel 4294967295 in place, no matrix span is written; any other masked
			// value is.
			if ((matrixColumnsSpanned & 0xFFFFFFFFL) != 4294967295L)
				writer.writeAttributeUri("table:number-matrix-columns-spanned", XmlConvert.formatLong(matrixColumnsSpanned));

			if ((matrixRowsSpanned & 0xFFFFFFFFL) != 4294967295L)
				writer.writeAttributeUri("table:number-matrix-rows-spanned", XmlConvert.formatLong(matrixRowsSpanned));

			// The three single children come first, in a fixed order, before the listed children,
			// whatever their order in the input.
			if (cellRangeSource != null)
				cellRangeSource.writeElement("table", writer, "cell-range-source");

			if (annotation != null)
				annotation.writeElement("office", writer, "annotation");

			if (detective != null)
				detective.writeElement("table", writer, "detective");

			// Children are written in list order, which matches reading order plus any createChild
			// additions.
			Iterator iterator = children.iterator();
			try
			{
				while (iterator.hasNext())
				{
					NamedObject child = (NamedObject)iterator.next();
					// A child whose name is not one of indexes 19 to 53 matches no case and is
					// skipped without error.
					switch (ELEMENT_NAMES.indexOf(child.getName()))
					{
						case 19:
							((HeadingElement2)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 20:
							((TextParagraph)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 21:
							((ListStyle3)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 22:
							((NumberedParagraph)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 23:
							((OdfTableElement)child.getValue()).writeElement("table", writer, child.getName());
							break;
						case 24:
							((HyperlinkElement)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 25:
							((SectionElement)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 26:
							((SoftPageBreakElement)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 27:
							((TocSection)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 28:
							((TableOfContents)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 29:
							((IndexSection2)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 30:
							((IndexSource2)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 31:
							((TextSection2)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 32:
							((AlphabeticalIndexSection)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 33:
							((SlideSaveContext)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 34:
							((RectShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 35:
							((LineShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 36:
							((DrawingShape5)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 37:
							((DrawPolygonShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 38:
							((RegularPolygonShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 39:
							((DrawShape7)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 40:
							((DrawShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 41:
							((EllipseShape2)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 42:
							((ShapeGroup)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 43:
							((PageThumbnailShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 44:
							((DrawShape8)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 45:
							((DrawingShape4)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 46:
							((DrawShape6)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 47:
							((ConnectorShape2)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 48:
							((ControlShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						// The scene child is the only one written with the "dr3d" prefix;
						// text-like children use "text", the table uses "table" and shapes use
						// "draw".
						case 49:
							((Scene3D)child.getValue()).writeElement("dr3d", writer, child.getName());
							break;
						case 50:
							((CustomShape)child.getValue()).writeElement("draw", writer, child.getName());
							break;
						case 51:
							((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 52:
							((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
							break;
						case 53:
							((ChangeReference)child.getValue()).writeElement("text", writer, child.getName());
							break;
					}
				}
			}
			finally
			{
				// The iterator is disposed in finally so it is released even when writing a child
				// throws.
				if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
					((IDisposable)iterator).dispose();
			}

			// This closes what the first writer call began, after all attributes and children.
			writer.writeEndElement();
		}

		//<summary>
		//Creates and adds new child to the table:table-cell element
		//</summary>
		//<param name="elementName">OpenDocument name of the child element.</param>
		//<exception>Thrown when elementName specifies
		//non-existing OpenDocument element</exception>
		//<returns><see cref="NamedObject"/> of newly created child element.</returns>
		public final NamedObject createChild(String elementName)
		{
			// Builds an empty child of the requested kind, appends it and returns it so the caller
			// can fill it in.
			NamedObject item = null;
			// Only local names at indexes 19 to 53 are accepted; for example createChild("p")
			// appends NamedObject("p", new TextParagraph()).
			switch (ELEMENT_NAMES.indexOf(elementName))
			{
				case 19:
					item = new NamedObject("h", new HeadingElement2());
					break;
				case 20:
					item = new NamedObject("p", new TextParagraph());
					break;
				case 21:
					item = new NamedObject("list", new ListStyle3());
					break;
				case 22:
					item = new NamedObject("numbered-paragraph", new NumberedParagraph());
					break;
				case 23:
					item = new NamedObject("table", new OdfTableElement());
					break;
				case 24:
					item = new NamedObject("a", new HyperlinkElement());
					break;
				case 25:
					item = new NamedObject("section", new SectionElement());
					break;
				case 26:
					item = new NamedObject("soft-page-break", new SoftPageBreakElement());
					break;
				case 27:
					item = new NamedObject("table-of-content", new TocSection());
					break;
				case 28:
					item = new NamedObject("illustration-index", new TableOfContents());
					break;
				case 29:
					item = new NamedObject("table-index", new IndexSection2());
					break;
				case 30:
					item = new NamedObject("object-index", new IndexSource2());
					break;
				case 31:
					item = new NamedObject("user-index", new TextSection2());
					break;
				case 32:
					item = new NamedObject("alphabetical-index", new AlphabeticalIndexSection());
					break;
				case 33:
					item = new NamedObject("bibliography", new SlideSaveContext());
					break;
				case 34:
					item = new NamedObject("rect", new RectShape());
					break;
				case 35:
					item = new NamedObject("line", new LineShape());
					break;
				case 36:
					item = new NamedObject("polyline", new DrawingShape5());
					break;
				case 37:
					item = new NamedObject("polygon", new DrawPolygonShape());
					break;
				case 38:
					item = new NamedObject("regular-polygon", new RegularPolygonShape());
					break;
				case 39:
					item = new NamedObject("path", new DrawShape7());
					break;
				case 40:
					item = new NamedObject("circle", new DrawShape());
					break;
				case 41:
					item = new NamedObject("ellipse", new EllipseShape2());
					break;
				case 42:
					item = new NamedObject("g", new ShapeGroup());
					break;
				case 43:
					item = new NamedObject("page-thumbnail", new PageThumbnailShape());
					break;
				case 44:
					item = new NamedObject("frame", new DrawShape8());
					break;
				case 45:
					item = new NamedObject("measure", new DrawingShape4());
					break;
				case 46:
					item = new NamedObject("caption", new DrawShape6());
					break;
				case 47:
					item = new NamedObject("connector", new ConnectorShape2());
					break;
				case 48:
					item = new NamedObject("control", new ControlShape());
					break;
				case 49:
					item = new NamedObject("scene", new Scene3D());
					break;
				case 50:
					item = new NamedObject("custom-shape", new CustomShape());
					break;
				case 51:
					item = new NamedObject("change", new ChangeReference());
					break;
				case 52:
					item = new NamedObject("change-start", new ChangeReference());
					break;
				case 53:
					item = new NamedObject("change-end", new ChangeReference());
					break;
				default:
					// Attribute names and the single-instance names such as "annotation" also land
					// here, as does any unknown name.
					throw new Exception(StringHelper.concat(new String[] { "Wrong element: ", elementName }));
			}

			// The new child goes to the end, so it is written after all existing children.
			children.addItem(item);
			return item;

		}

		//<summary >Get or Set the value of attribute named <b>table:style-name</b></summary>
		public final String getStyleName()
		{
			return styleName;
		}

		public final void setStyleName(String value)
		{
			// No check is made; a null style name simply means the attribute is not written.
			styleName = value;
		}

		//<summary >Get or Set the value of attribute named <b>table:number-columns-spanned</b></summary>
		public final long getColumnsSpanned()
		{
			return columnsSpanned;
		}

		public final void setColumnsSpanned(long value)
		{
			// Setting 1 makes writeElement leave the attribute out, since 1 is the default.
			columnsSpanned = value;
		}

		//<summary >Get or Set the value of attribute named <b>table:number-rows-spanned</b></summary>
		public final long getRowsSpanned()
		{
			return rowsSpanned;
		}

		public final void setRowsSpanned(long value)
		{
			// Setting 1 makes writeElement leave the attribute out, as for the column span.
			rowsSpanned = value;
		}

		//<summary >Returns the collection of children of this element.</summary>
		public final List<NamedObject > getChildren()
		{
			// The live list is returned, so additions or removals by the caller change what
			// writeElement outputs.
			return children;
		}

		/**
		 * Shared sentinel for "no date": reset copies it into each cell and writeElement compares
		 * against it.
		 */
		public static final DateTimeValue defaultDate = DateTimeValue.MinValue.copy();

		/**
		 * Shared sentinel for "no duration", used by reset and writeElement the same way as
		 * defaultDate.
		 */
		public static final TimeSpan2 defaultTime = TimeSpan2.Zero.copy();

		/**
		 * Held as long and treated as an unsigned 32-bit count through the 0xFFFFFFFFL mask in
		 * writeElement.
		 */
		private long columnsRepeated;
		private String styleName;
		private String contentValidationName;
		private String formula;
		/**
		 * 0 means no value type.
		 */
		private int valueType;
		/**
		 * NaN means no numeric value.
		 */
		private double value;
		private String currency;
		/**
		 * Created once per instance and then overwritten in place by copyTo during reset and
		 * parsing.
		 */
		private DateTimeValue dateValue = new DateTimeValue();
		private TimeSpan2 timeValue = new TimeSpan2();
		/**
		 * Three-state flag: -1 absent, 1 true, other values false.
		 */
		private byte booleanValue;
		private String stringValue;
		private boolean protect;
		private long columnsSpanned;
		private long rowsSpanned;
		/**
		 * 4294967295 after reset means unset.
		 */
		private long matrixColumnsSpanned;
		private long matrixRowsSpanned;
		private TableSource2 cellRangeSource;
		private OdfDrawProperties annotation;
		private TableHighlights detective;
		/**
		 * Ordered content of the cell as name and value pairs; the name selects the cast and
		 * prefix used on output.
		 */
		private List<NamedObject > children;
		/**
		 * Position is meaning here: 0 to 15 are attribute names, 16 to 18 single child elements
		 * and 19 to 53 list children, and each switch in this class depends on these positions, so
		 * inserting or reordering entries shifts every case.
		 */
		private static final NameIndex ELEMENT_NAMES = new NameIndex("table:number-columns-repeated",
				"table:style-name",
				"table:content-validation-name",
				"table:formula",
				"office:value-type",
				"office:value",
				"office:currency",
				"office:date-value",
				"office:time-value",
				"office:boolean-value",
				"office:string-value",
				"table:protect",
				"table:number-columns-spanned",
				"table:number-rows-spanned",
				"table:number-matrix-columns-spanned",
				"table:number-matrix-rows-spanned",
				"cell-range-source",
				"annotation",
				"detective",
				"h",
				"p",
				"list",
				"numbered-paragraph",
				"table",
				"a",
				"section",
				"soft-page-break",
				"table-of-content",
				"illustration-index",
				"table-index",
				"object-index",
				"user-index",
				"alphabetical-index",
				"bibliography",
				"rect",
				"line",
				"polyline",
				"polygon",
				"regular-polygon",
				"path",
				"circle",
				"ellipse",
				"g",
				"page-thumbnail",
				"frame",
				"measure",
				"caption",
				"connector",
				"control",
				"scene",
				"custom-shape",
				"change",
				"change-start",
				"change-end");
}
