/*
 * Models a table cell: its address, matrix coverage and spans, formula, a typed value (number,
 * currency, date, duration, boolean or string) and a list of paragraphs. Each field starts at a
 * marker meaning unset, and the reading constructor overwrites whichever fields appear as
 * attributes, then collects the p children. writeElement writes each attribute only when its field
 * differs from its marker, then writes every paragraph under the text prefix. One name table
 * serves both the attributes and the p child.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.dotnet.System2.DoubleUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.globalization.BindingContext;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class TableCell2 extends TextElementBase {
	private String cellAddress;
	private boolean matrixCovered;
	private String formula;
	private long columnsSpanned;
	private long rowsSpanned;
	private int valueType;
	private double numericValue;
	private String currency;
	private DateTimeValue dateValue = new DateTimeValue();
	private TimeSpan2 timeValue = new TimeSpan2();
	private byte booleanValue;
	private String stringValue;
	private List<Paragraph2> children;

	/**
	 * These are shared reference values for an unset date and time. Each instance copies them into
	 * its own fields and compares against them when writing.
	 */
	public static final DateTimeValue minDate = DateTimeValue.MinValue.copy();
	public static final TimeSpan2 minTime = TimeSpan2.Zero.copy();
	/**
	 * Indexes 0 to 11 are attributes and 12 is the paragraph child. The attribute handler has no
	 * case 12, so an attribute named p is not stored.
	 */
	private static final NameIndex attributeNames = new NameIndex("table:cell-address", "table:matrix-covered",
			"table:formula", "table:number-matrix-columns-spanned", "table:number-matrix-rows-spanned",
			"office:value-type", "office:value", "office:currency", "office:date-value", "office:time-value",
			"office:boolean-value", "office:string-value", "p");

	public TableCell2(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String attributeName, String attributeValue) {
				switch (TableCell2.attributeNames.indexOf(attributeName)) {
				case 0:
					cellAddress = attributeValue;
					return true;
				case 1:
					matrixCovered = XmlConvert.parseBoolean(attributeValue);
					return true;
				case 2:
					formula = attributeValue;
					return true;
				case 3:
					columnsSpanned = TextElementBase.parseUnsignedLong(attributeValue);
					return true;
				case 4:
					rowsSpanned = TextElementBase.parseUnsignedLong(attributeValue);
					return true;
				case 5:
					valueType = CellValueType.parseValueType(attributeValue);
					return true;
				case 6:
					numericValue = TextElementBase.parseDouble(attributeValue);
					return true;
				case 7:
					currency = attributeValue;
					return true;
				case 8:
					// The parsed value is copied into the existing dateValue rather than replacing
					// it, and timeValue is filled the same way below.
					DateTimeValue.parse(attributeValue, BindingContext.getDefault(), 16).copyTo(dateValue);
					return true;
				case 9:
					TextElementBase.parseDuration(attributeValue).copyTo(timeValue);
					return true;
				case 10:
					// -1 means unset. writeElement prints 1 as true and any other set value as
					// false.
					booleanValue = TextElementBase.parseBoolean(attributeValue);
					return true;
				case 11:
					stringValue = attributeValue;
					return true;
				default:
					return false;
				}
			}
		});
		// This runs after the attributes are read. Each p child becomes a Paragraph2 appended in
		// document order, and any other child returns false.
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 childReader) {
				switch (TableCell2.attributeNames.indexOf(reader.getName())) {
				case 12:
					Paragraph2 paragraph = new Paragraph2(reader);
					children.addItem(paragraph);
					return true;
				default:
					return false;
				}
			}
		});
	}

	public TableCell2() {
		initDefaults();
	}

	private void initDefaults() {
		matrixCovered = false;
		// 4294967295 and -1 mark values that were not set
		columnsSpanned = 4294967295L;
		rowsSpanned = 4294967295L;
		valueType = 0;
		// NaN marks no numeric value, so a value that parses to NaN is also dropped on write.
		numericValue = Double.NaN;
		minDate.copyTo(dateValue);
		minTime.copyTo(timeValue);
		booleanValue = -1;
		children = new List<Paragraph2>();
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String element_sealed) {
		writer.writeAttributeValue(prefix, element_sealed, null);

		if (cellAddress != null) {
			writer.writeAttributeUri("table:cell-address", cellAddress);
		}

		// Written only when true, so false and absent give the same output.
		if (matrixCovered) {
			writer.writeAttributeUri("table:matrix-covered", matrixCovered ? "true" : "false");
		}

		if (formula != null) {
			writer.writeAttributeUri("table:formula", formula);
		}

		// Only the low 32 bits are compared, so an unset span of 4294967295 is skipped. For
		// example, a read span of 3 gives 3 & 4294967295 = 3, which differs from the marker and is
		// written as 3.
		if ((columnsSpanned & 4294967295L) != 4294967295L) {
			writer.writeAttributeUri("table:number-matrix-columns-spanned", XmlConvert.formatLong(columnsSpanned));
		}

		if ((rowsSpanned & 4294967295L) != 4294967295L) {
			writer.writeAttributeUri("table:number-matrix-rows-spanned", XmlConvert.formatLong(rowsSpanned));
		}

		if (valueType != 0) {
			writer.writeAttributeUri("office:value-type", CellValueType.formatValueType(valueType));
		}

		if (!DoubleUtils.isNaN(numericValue)) {
			writer.writeAttributeUri("office:value", XmlConvert.formatDouble(numericValue));
		}

		if (currency != null) {
			writer.writeAttributeUri("office:currency", currency);
		}

		// The minimum date counts as unset and is never written. Other dates get seven fractional
		// second digits and a zone designator.
		if (DateTimeValue.notEqual(dateValue, minDate)) {
			writer.writeAttributeUri("office:date-value",
					XmlConvert.formatDateTime(dateValue.copy(), "yyyy-MM-ddTHH:mm:ss.fffffffK"));
		}

		if (TimeSpan2.notEqual(timeValue, minTime)) {
			writer.writeAttributeUri("office:time-value", formatDuration(timeValue.copy()));
		}

		if (booleanValue != -1) {
			writer.writeAttributeUri("office:boolean-value", booleanValue == 1 ? "true" : "false");
		}

		if (stringValue != null) {
			writer.writeAttributeUri("office:string-value", stringValue);
		}

		{
			Iterator<Paragraph2> iterator = children.iterator();
			try {
				while (iterator.hasNext()) {
					Paragraph2 element = iterator.next();

					element.writeElement("text", writer, "p");
				}
			} finally {
				// The iterator is disposed only if it implements IDisposable. Because this sits in
				// a finally block, disposal happens even when writing a paragraph throws.
				if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
					((IDisposable) iterator).dispose();
				}
			}
		}

		writer.writeEndElement();
	}
}
