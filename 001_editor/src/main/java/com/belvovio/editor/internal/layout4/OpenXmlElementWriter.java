package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.XmlWriter;

/// <summary>
/// Base class for writing elements of the WordprocessingML-like XML.
/// </summary>
class OpenXmlElementWriter extends XmlWriter
{
	/// <summary>
	/// Controls writing boolean attributes as on/off values.
	/// </summary>
	private boolean useOnOffValues;

	/// <summary>
	/// Count of ambient nesting levels while writing content.
	/// </summary>
	private int nestingDepth;

	/// <summary>
	/// Create a WordprocessingML XML writer.
	/// </summary>
	public OpenXmlElementWriter(DataStream stream, CodePage encoding, boolean fragment, boolean useOnOffValues) throws Exception
	{
		super(stream, encoding, fragment);
		this.useOnOffValues = useOnOffValues;
	}

	/// <summary>
	/// Write a value from a known-type object.
	/// </summary>
	final void writeValue(String elementName, Object val)
	{
		// A null value writes nothing. Every other type must be one of the four handled below.
		if (val == null)
		{
			return;
		}

		// A true Boolean becomes a bare element and false becomes val="off". The useOnOffValues
		// flag plays no part here.
		if (val instanceof Boolean)
		{
			writeBooleanValue(elementName, ((Boolean)val).booleanValue());
			return;
		}

		if (val instanceof String)
		{
			writeStringValue(elementName, (String)val);
			return;
		}

		if (val instanceof Integer)
		{
			writeIntValue(elementName, ((Integer)val).intValue());
			return;
		}

		if (val instanceof ColorValue2)
		{
			writeEnumValue(elementName, (ColorValue2)val);
			return;
		}

		// Long, Double and the other types that writeAttributeValue accepts are rejected here.
		throw new IllegalStateException("Unknown object type in the WriteVal method.");
	}

	//#region Simple Props

	/// <summary>
	/// Write a non-empty string value into an XML element.
	/// </summary>
	final void writeStringValue(String elementName, String val)
	{
		// A null or empty string writes no element at all, not an element with an empty val.
		if (StringUtils.isNotEmpty(val))
		{
			writeStartElement(elementName);
			// The val attribute borrows the element's namespace prefix, so "w:sz" gets "w:val" and
			// an unprefixed name gets plain "val".
			writeAttributeString(getPrefix(elementName) + "val", val);
			writeEndElement();
		}
	}

	/**
	 * Unlike writeStringValue, an empty string is still written, as val="". Only null is skipped.
	 */
	final void writeNonNullValue(String elementName, String val)
	{
		if (val != null)
		{
			writeStartElement(elementName);
			writeAttributeString(getPrefix(elementName) + "val", val);
			writeEndElement();
		}
	}

	/// <summary>
	/// Write a non-empty string value into an XML element, overriding validation of the value.
	/// </summary>
	final void writeRequiredValue(String elementName, String val)
	{
		// This check is needed because writeStringValue would otherwise silently drop a null or
		// empty value.
		if (!StringUtils.isNotEmpty(val))
		{
			throw new IllegalStateException("Attempted to write a null or empty value, but it is required according to the schema.");
		}

		writeStringValue(elementName, val);
	}

	/// <summary>
	/// Write a color value into an XML element.
	/// </summary>
	final void writeEnumValue(String elementName, ColorValue2 val)
	{
		// If the color text comes back empty, no element is written.
		writeStringValue(elementName, RtfValueHelper.colorToText(val));
	}

	/// <summary>
	/// Write an integer value into an XML element.
	/// </summary>
	final void writeIntValue(String elementName, int val)
	{
		// Zero and negative numbers are written too. Use writePositiveIntValue to drop them.
		writeStringValue(elementName, NumberFormatter.formatInt(val));
	}

	final void writeBinaryValue(String elementName, byte[] val)
	{
		// A null or zero-length array writes nothing.
		if (val != null && val.length > 0)
		{
			writeStringValue(elementName, RtfValueHelper.joinLines(val));
		}
	}

	/// <summary>
	/// Write a positive integer value into an XML element.
	/// </summary>
	final void writePositiveIntValue(String elementName, int val)
	{
		if (val > 0)
		{
			writeStringValue(elementName, NumberFormatter.formatInt(val));
		}
	}

	/// <summary>
	/// Write a WordprocessingML on-off value into an XML element.
	/// </summary>
	void writeOnOffValue(String elementName, boolean val)
	{
		// This always writes an explicit "on" or "off", whatever useOnOffValues is set to.
		writeStringValue(elementName, val ? "on" : "off");
	}

	void writeBooleanValue(String elementName, boolean val)
	{
		// Presence of the bare element means true. False needs an explicit "off" so that it can
		// override an inherited true.
		if (val)
		{
			writeEmptyElement(elementName);
		}
		else
		{
			writeStringValue(elementName, "off");
		}
	}

	/// <summary>
	/// Write element if value is true, otherwise skip it at all.
	/// </summary>
	final void writeEmptyIfTrue(String elementName, boolean val)
	{
		if (val)
		{
			writeEmptyElement(elementName);
		}
	}

	/// <summary>
	/// Write elements only when the value is different from specified value.
	/// </summary>
	final void writeIntIfDifferent(String elementName, int val, int originVal)
	{
		// A value equal to originVal is treated as the default and left out.
		if (val != originVal)
		{
			writeIntValue(elementName, val);
		}
	}

	//#endregion

	//#region Composite Elements

	/// <summary>
	/// Build a composite element with attributes.
	/// </summary>
	final void writeElementWithAttributes(String elementName, Object... attributes)
	{
		// The element is opened only when at least one attribute has a value. The end tag must be
		// written only in that case.
		if (writeAttributeList(elementName, attributes))
		{
			writeEndElement();
		}
	}

	/// <summary>
	/// Build a composite element's descriptor with attributes.
	/// </summary>
	final boolean writeAttributeList(String elementName, Object... attributes)
	{
		// The arguments alternate name, value, name, value. With 5 items, 2 pairs are used and the
		// last item is ignored.
		int attrCount = attributes.length / 2;

		// Check if all values are null or empty
		boolean skipWriting = true;

		for (int i = 0; i < attrCount; i++)
		{
			Object value = attributes[(i << 1) + 1];

			// Only null and "" count as empty. Integer 0 or Boolean false still forces the element
			// to be written.
			if (value != null && (!(value instanceof String) || !"".equals((String)value)))
			{
				skipWriting = false;
				break;
			}
		}

		// If all values are null or empty, skip them
		if (skipWriting)
		{
			// When false is returned nothing was opened. A caller using this directly must write
			// the end element only on true.
			return false;
		}

		// Write it
		writeStartElement(elementName);

		for (int i = 0; i < attrCount; i++)
		{
			// Names sit at even indices and must be Strings. Null values inside a written element
			// are skipped by writeAttributeValue.
			writeAttributeValue((String)attributes[i << 1], attributes[(i << 1) + 1]);
		}

		return true;
	}

	//#endregion

	//#region Simple Attrs

	/// <summary>
	/// Write an attribute value from a known-type object.
	/// </summary>
	final void writeAttributeValue(String name, Object val)
	{
		if (val == null)
		{
			return;
		}

		if (val instanceof String)
		{
			writeAttribute(name, (String)val);
			return;
		}

		if (val instanceof Integer)
		{
			writeIntAttribute(name, ((Integer)val).intValue());
			return;
		}

		if (val instanceof Long)
		{
			writeLongAttribute(name, ((Long)val).longValue());
			return;
		}

		if (val instanceof Double)
		{
			writeDoubleAttribute(name, ((Double)val).doubleValue());
			return;
		}

		if (val instanceof Boolean)
		{
			writeBooleanAttribute(name, ((Boolean)val).booleanValue());
			return;
		}

		if (val instanceof BooleanValue)
		{
			writeBooleanAttribute(name, ((BooleanValue)val).toBoolean());
			return;
		}

		if (val instanceof ColorValue2)
		{
			writeAttribute(name, RtfValueHelper.colorToText((ColorValue2)val));
			return;
		}

		if (val instanceof DateValue)
		{
			writeReferenceAttribute(name, (DateValue)val);
			return;
		}

		// Any other type throws instead of being skipped, so new value types must be added above.
		throw new IllegalStateException("Unknown object type in WriteAttribute method.");
	}

	final void writeNonNullIntAttribute(String name, Object val)
	{
		if (val == null)
		{
			return;
		}

		// The value must be an Integer, or the cast throws. It is formatted as twips, not as a
		// plain integer.
		writeTwipAttribute(name, ((Integer)val).intValue());
	}

	final void writeAttributeOrDefault(String name, Object val, Object defaultVal)
	{
		if (val == null)
		{
			// If the default is also null, no attribute is written.
			val = defaultVal;
		}

		writeAttributeValue(name, val);
	}

	/// <summary>
	/// Write a non-empty string into an XML attribute.
	/// </summary>
	final void writeAttribute(String name, String val)
	{
		// A null or empty string writes no attribute.
		if (StringUtils.isNotEmpty(val))
		{
			writeAttributeString(name, val);
		}
	}

	final void writeAttributeUnlessEqual(String name, String val, String equalVal)
	{
		// A value matching equalVal is treated as implied and omitted.
		if (StringFormatter.areEqual(val, equalVal))
		{
			// Do nothing.
		}
		else
		{
			writeAttribute(name, val);
		}
	}

	/// <summary>
	/// Write an integer value into an XML attribute.
	/// </summary>
	final void writeIntAttribute(String name, int val)
	{
		writeAttributeString(name, NumberFormatter.formatInt(val));
	}

	final void writeTwipAttribute(String name, int val)
	{
		writeAttributeString(name, NumberFormatter.formatInt(val));
	}

	private void writeLongAttribute(String name, long val)
	{
		writeAttributeString(name, NumberFormatter.formatLong(val));
	}

	final void writeBinaryAttribute(String name, byte[] val)
	{
		writeAttributeString(name, RtfValueHelper.joinLines(val));
	}

	final void writeDoubleAttribute(String name, double val)
	{
		writeAttributeString(name, NumberFormatter.formatDouble(val));
	}

	final void writeBlobAttribute(String name, Guid2 val)
	{
		// val must not be null, because it is dereferenced directly.
		writeAttributeString(name, val.format("B"));
	}

	/// <summary>
	/// Write a date-time into an XML attribute.
	/// </summary>
	final void writeReferenceAttribute(String name, DateValue val)
	{
		// Values of any other kind are formatted as they stand.
		if (val.getKind() == 2L)
		{
			val = val.toUniversalTime();
		}

		writeAttribute(name, NumberFormatter.formatDateTime(val));
	}

	final void writeReferenceAttributeOffset(String name, DateValue val, long minutesOffset)
	{
		writeReferenceAttribute(name, DateValue.withOffset(val, 0L));
	}

	/// <summary>
	/// Write a double value into an XML attribute value if it is a meaningful number.
	/// </summary>
	final void writeDoubleAttributeIfValid(String name, double val)
	{
		// Only NaN is skipped. Infinities still reach the formatter.
		if (!NumberUtil.isNaN(val))
		{
			writeDoubleAttribute(name, val);
		}
	}

	/// <summary>
	/// Write a non-zero integer value into an XML attribute.
	/// </summary>
	final void writeNonZeroIntAttribute(String name, int val)
	{
		if (val != 0)
		{
			writeIntAttribute(name, val);
		}
	}

	void writeBooleanAttribute(String name, boolean val)
	{
		// Attribute booleans follow useOnOffValues and are always written, including false.
		if (useOnOffValues)
		{
			writeAttributeString(name, val ? "on" : "off");
		}
		else
		{
			writeAttributeString(name, val ? "true" : "false");
		}
	}

	/// <summary>
	/// Write an explicitly true state into an XML attribute.
	/// </summary>
	void writeTrueBooleanAttribute(String name, boolean val)
	{
		// False writes nothing, so absence must mean false to the reader.
		if (val)
		{
			writeAttributeString(name, useOnOffValues ? "on" : "true");
		}
	}

	/// <summary>
	/// Box a true value, or return null if the value is false.
	/// </summary>
	protected static Object booleanOrNull(boolean val)
	{
		// Returning null rather than false lets writeAttributeList treat the attribute as absent.
		// A boxed false would count as a value and force the element out.
		return val ? val : null;
	}

	private static String getPrefix(String elementName)
	{
		int i;
		// The prefix keeps its colon, so "w:sz" gives "w:". A leading colon (index 0) yields no
		// prefix.
		if ((i = elementName.indexOf(':')) > 0)
		{
			return elementName.substring(0, 0 + i + 1);
		}

		return "";
	}

	//#endregion

	//#region Complex Values

	/// <summary>
	/// Compose a wrapped border properties as a single group of border elements.
	/// </summary>
	final void writeBorders(String borderGroupName, Object... definitions) throws Exception
	{
		// The arguments alternate element name and Border. An odd trailing item is ignored.
		int borderCount = definitions.length / 2;

		// Check if all values are null or inherited
		boolean skipWriting = true;

		for (int i = 0; i < borderCount; i++)
		{
			// Every second item must be a Border or null, or the cast throws.
			Border value = (Border)definitions[(i << 1) + 1];

			if (value != null && (!value.isInherited()))
			{
				skipWriting = false;
				break;
			}
		}

		// If all values are null or inherited, skip them
		if (skipWriting)
		{
			// The group element is omitted entirely when no border would produce output.
			return;
		}

		// Write it
		writeStartElement(borderGroupName);

		for (int i = 0; i < borderCount; i++)
		{
			// Null and inherited borders are skipped individually inside the group.
			writeBorder((String)definitions[(i << 1)], (Border)definitions[(i << 1) + 1]);
		}

		writeEndElement();
	}

	/// <summary>
	/// Compose a single border property.
	/// </summary>
	final void writeBorder(String elementName, Border val) throws Exception
	{
		if (val == null || val.isInherited())
		{
			return;
		}

		if (val.isExplicit())
		{
			// An explicit border is written as val="nil" and never reaches writeBorderElement.
			writeElementWithAttributes(elementName, "w:val", "nil");
			return;
		}

		// Write normally
		writeBorderElement(elementName, val);
	}

	/**
	 * The base version writes nothing. Subclasses supply the actual border output.
	 */
	protected void writeBorderElement(String elementName, Border border) throws Exception
	{
		// to be overridden
	}

	//#endregion

	//#region More Complex Structures

	void writeShading(Shading val) throws Exception
	{
		// to be overridden
	}

	final void writeMeasure(String elementName, int rawValue, boolean isWwd)
	{
		// This always passes type 3, so the percent branch below is never taken from here.
		writeMeasureElement(elementName, rawValue, 3, isWwd);
	}

	/// <summary>
	/// Write a measure-like element.
	/// </summary>
	private void writeMeasureElement(String elementName, int rawValue, int t, boolean isWwd)
	{
		String w;

		// If value is a WWD
		if (isWwd)
		{
			switch (t)
			{
			// Value is in Fiftieths of a Percent, use percent representation
			case 2:
			{
				// Example: a raw value of 2500 becomes 50.0 before it is formatted with a "%"
				// suffix.
				w = formatPercent(rawValue / 50.0);
				break;
			}

			default:
			{
				// Convert to points
				w = formatMeasure(rawValue, 7, 2/*pt*/);
				break;
			}
			}
		}
		else
		{
			// Otherwise, assume there is just a simple text
			w = NumberFormatter.formatInt(rawValue);
		}

		writeElementWithAttributes(elementName, "w:w", w, "w:type", ValueConverter.getWidthTypeName(t));
	}

	/// <summary>
	/// Write a measure-like element, automatically skipping nil values.
	/// </summary>
	final void writePreferredWidth(String elementName, PreferredWidth val, boolean useLogicalUnits)
	{
		if (val == null)
		{
			return;
		}

		// useLogicalUnits also selects how rawValue is interpreted in writeMeasureElement.
		writeMeasureElement(elementName, val.getRawValue(), val.getType(), useLogicalUnits);
	}

	/// <summary>
	/// Compose a grouped list of preferred width properties.
	/// </summary>
	final void writePreferredWidths(String sectionElementName, PreferredWidth top, PreferredWidth start, PreferredWidth bottom, PreferredWidth end, boolean useLogicalUnits)
	{
		// Skip empty content
		if (top != null || start != null || bottom != null || end != null)
		{
			// The group is written when any side is set. Null sides are skipped inside it.
			writeStartElement(sectionElementName);
			writePreferredWidth("w:top", top, useLogicalUnits);
			// Logical units use the start/end names, and physical units use left/right.
			writePreferredWidth(useLogicalUnits ? "w:start" : "w:left", start, useLogicalUnits);
			writePreferredWidth("w:bottom", bottom, useLogicalUnits);
			writePreferredWidth(useLogicalUnits ? "w:end" : "w:right", end, useLogicalUnits);
			writeEndElement();
		}
	}

	final void writePairAttribute(String name, String firstVal, String secondVal)
	{
		String pairVal = StringFormatter.format("{0},{1}", firstVal, secondVal);
		// Only trailing commas are trimmed: "5," gives "5", but ",5" stays. Two empty parts give
		// "," then "", and no attribute is written.
		writeAttribute(name, StringFormatter.trimEnd(pairVal, ','));
	}

	final void writeTripleAttribute(String name, String firstVal, String secondVal, String thirdVal)
	{
		String triplexVal = StringFormatter.format("{0},{1},{2}", firstVal, secondVal, thirdVal);
		// Example: "1,," becomes "1". ",2," becomes ",2", keeping the leading empty slot.
		writeAttribute(name, StringFormatter.trimEnd(triplexVal, ','));
	}

	static String formatPercent(double percentFraction)
	{
		// The fraction is rounded through formatRounded with 3, then suffixed with "%".
		return NumberFormatter.formatRounded(percentFraction, 3) + "%";
	}

	//#endregion

	//#region Complex Parts

	void writeFormattedPart(RevisionProperties diff, String element, int elementSchemeId) throws Exception
	{
		// These base versions always throw. A subclass must override every part method it is going
		// to be called with.
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeRevisionPart(InsertRevision info, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeCommentPart(MoveRevision comment, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeEmptyPart() throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeFieldPart(ListFormat2 range, int elementId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeRevisionDefault(InsertRevision info, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeCommentDefault(MoveRevision comment, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeRevisionRange(InsertRevision info, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeRevisionRangeEnd(InsertRevision info, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeRevisionReference(InsertRevision reference, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeCommentRange(MoveRevision comment, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	void writeCommentReference(MoveRevision comment, int elementSchemeId) throws Exception
	{
		throw new UnsupportedOperationException("Concrete classes should implement.");
	}

	/// <summary>
	/// Get boolean state if a context is inline.
	/// </summary>
	boolean isInlineContext()
	{
		// Defaults to false. Subclasses report inline contexts themselves.
		return false;
	}

	/// <summary>
	/// Call when beginning writing of nested elements.
	/// </summary>
	final void enterNesting()
	{
		// Each enterNesting must be paired with exactly one exitNesting.
		nestingDepth++;
	}

	/// <summary>
	/// Call when ending writing of the elements started earlier with the `enterNesting()` method.
	/// </summary>
	final void exitNesting()
	{
		// An unmatched call drives the depth negative, and isNested stays false until it is
		// rebalanced.
		nestingDepth--;
	}

	/// <summary>
	/// Obtain boolean state if writing is in the context of a scope that is nested in a larger scope.
	/// </summary>
	final boolean isNested()
	{
		if (nestingDepth > 0)
		{
			return true;
		}

		return false;
	}

	//#endregion

	//#region Special Types

	/// <summary>
	/// Convert a value to a string with a measure unit suffix.
	/// </summary>
	private static String formatMeasure(double value, int fromMeasure, int toMeasure)
	{
		// Determine measure unit
		String measureUnit = unitSuffix(2);

		// Convert units
		value = RtfValueHelper.convertUnits(value, 7, 2);

		// Write down string representation of the number
		return NumberFormatter.formatNumber(value) + measureUnit;
	}

	/// <summary>
	/// Retrieve a measure unit name as string.
	/// </summary>
	private static String unitSuffix(int unit)
	{
		switch (unit)
		{
		case 1/*Pc*/:
			return "pc";
		case 2/*Pt*/:
			return "pt";
		case 3/*Inch*/:
			return "in";
		case 4/*Mm*/:
			return "mm";
		case 5/*Cm*/:
			return "cm";
		default:
			// Only units 1 to 5 have suffixes. Anything else throws.
			throw new IllegalStateException("Unknown universal measure.");
		}
	}

	//#endregion
}
