/*
 * Holds one conditional formatting rule: its attributes, its formula texts, and an optional colour
 * scale, data bar, icon set and extension list. The reading constructor calls reset first, so any
 * attribute missing from the XML keeps its default. It then maps each attribute and child element
 * through one shared name index. writeElement emits attributes only when they differ from those
 * defaults, then the formulas in stored order, then the optional children in a fixed order,
 * whatever order the input had.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

import java.util.Iterator;

public class ConditionalFormattingRule extends TextElementBase {
	private int type;
	/**
	 * Unsigned 32-bit value kept in a long. 4294967295 (all 32 bits set) means it is absent, and
	 * writeElement then leaves it out; rank uses the same rule.
	 */
	private long dxfId;
	/**
	 * reset does not touch this field, so it starts at 0 and, unlike the other attributes, is
	 * always written.
	 */
	private int priority;
	private boolean stopIfTrue;
	private boolean aboveAverage;
	private boolean percent;
	private boolean bottom;
	private int operator;
	private String text;
	private int timePeriod;
	private long rank;
	private int stdDev;
	private boolean equalAverage;
	private List<String> formulas;
	private ColorScale colorScale;
	private DataBar dataBar;
	private IconSetRule iconSet;
	private ExtensionList extLst;

	public ConditionalFormattingRule(XmlReader2 xmlReader) {
		// Also creates the formulas list that the child handler appends to, so it has to run
		// before readChildren.
		reset();
		readAttributes(xmlReader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (attributeNames.indexOf(name)) {
				case 0: {
					type = ConditionalFormatType2.parse(value);
					return true;
				}
				case 1: {
					dxfId = parseUnsignedLong(value);
					return true;
				}
				case 2: {
					priority = XmlConvert.parseInt(value);
					return true;
				}
				case 3: {
					stopIfTrue = XmlConvert.toBoolean(value);
					return true;
				}
				case 4: {
					aboveAverage = XmlConvert.toBoolean(value);
					return true;
				}
				case 5: {
					percent = XmlConvert.toBoolean(value);
					return true;
				}
				case 6: {
					bottom = XmlConvert.toBoolean(value);
					return true;
				}
				case 7: {
					operator = ConditionOperators.parseOperator(value);
					return true;
				}
				case 8: {
					text = value;
					return true;
				}
				case 9: {
					timePeriod = DateRange.parseDateRange(value);
					return true;
				}
				case 10: {
					rank = parseUnsignedLong(value);
					return true;
				}
				case 11: {
					stdDev = XmlConvert.parseInt(value);
					return true;
				}
				case 12: {
					equalAverage = XmlConvert.toBoolean(value);
					return true;
				}
				default:
					return false;
				}
			}
		});
		readChildren(xmlReader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 reader_) {
				switch (attributeNames.indexOf(xmlReader.getLocalName())) {
				case 13: {
					// The loop below concatenates any further text read before the end element
					// into this string, so each formula child becomes one list entry.
					String formula = xmlReader.readElementString();
					if (xmlReader.isEmptyElement()) {
						break;
					}

					// Append the remaining text until the end element (node type 15)
					while (xmlReader.getNodeType() != 15) {
						xmlReader.read();
						formula = StringHelper.concat(formula, xmlReader.readElementString());
					}
					formulas.addItem(formula);
					break;
				}
				case 14: {
					colorScale = new ColorScale(xmlReader);
					break;
				}
				case 15: {
					dataBar = new DataBar(xmlReader);
					break;
				}
				case 16: {
					iconSet = new IconSetRule(xmlReader);
					break;
				}
				case 17: {
					extLst = new ExtensionList(xmlReader);
					break;
				}
				default:
					return false;
				}
				return true;
			}
		});
	}

	public ConditionalFormattingRule() {
		reset();
	}

	private void reset() {
		type = 0;
		dxfId = 4294967295L;
		stopIfTrue = false;
		// Because the default is true, writeElement emits this attribute only as "0", when it is
		// false.
		aboveAverage = true;
		percent = false;
		bottom = false;
		operator = 0;
		timePeriod = 0;
		rank = 4294967295L;
		stdDev = 0;
		equalAverage = false;
		formulas = new List<String>();
	}

	/**
	 * Attribute names sit at positions 0 to 12 and child element names at 13 to 17. Both handlers
	 * switch on these positions, so inserting a name shifts every case number after it.
	 */
	private static final NameIndex attributeNames = new NameIndex("type", "dxfId", "priority",
			"stopIfTrue", "aboveAverage", "percent", "bottom", "operator", "text", "timePeriod", "rank",
			"stdDev", "equalAverage", "formula", "colorScale", "dataBar", "iconSet", "extLst");

	@Override
	public void writeElement(String namespace, OoxmlUriWriter writer, String prefix) {
		// Paired with endElement at the end of the method; all attributes and children are written
		// between the two calls.
		writer.writeAttributeValue(namespace, prefix, null);
		if (type != 0) {
			writer.writeAttributeUri("type", ConditionalFormatType2.format(type));
		}
		// The mask compares only the low 32 bits with the sentinel. For example, a dxfId of 5 is
		// written as "5", while 4294967295 is left out.
		if ((dxfId & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("dxfId", XmlConvert.toUnsignedString(dxfId));
		}
		writer.writeAttributeUri("priority", XmlConvert.toString(priority));
		if (stopIfTrue) {
			// Inside this branch stopIfTrue is true, so "1" is always written; each boolean below
			// is likewise written only with its non-default value.
			writer.writeAttributeUri("stopIfTrue", stopIfTrue ? "1" : "0");
		}
		if (!aboveAverage) {
			writer.writeAttributeUri("aboveAverage", aboveAverage ? "1" : "0");
		}
		if (percent) {
			writer.writeAttributeUri("percent", percent ? "1" : "0");
		}
		if (bottom) {
			writer.writeAttributeUri("bottom", bottom ? "1" : "0");
		}
		if (operator != 0) {
			writer.writeAttributeUri("operator", ConditionOperators.formatOperator(operator));
		}
		if (text != null) {
			writer.writeAttributeUri("text", text);
		}
		if (timePeriod != 0) {
			writer.writeAttributeUri("timePeriod", DateRange.formatDateRange(timePeriod));
		}
		if ((rank & 0xFFFFFFFFL) != 4294967295L) {
			writer.writeAttributeUri("rank", XmlConvert.toUnsignedString(rank));
		}
		if (stdDev != 0) {
			writer.writeAttributeUri("stdDev", XmlConvert.toString(stdDev));
		}
		if (equalAverage) {
			writer.writeAttributeUri("equalAverage", equalAverage ? "1" : "0");
		}
		// Each formula becomes its own "formula" child under the fixed "ssml" prefix key, not the
		// namespace passed in; an empty list writes none.
		Iterator<String> iterator = formulas.iterator();
		try {
			while (iterator.hasNext()) {
				writeTextElement("ssml", writer, "formula", iterator.next(), true);
			}
		} finally {
			// The iterator is disposed only if it implements IDisposable, and the finally block
			// does this even if a write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
				((IDisposable) iterator).dispose();
			}
		}
		if (colorScale != null) {
			colorScale.writeElement("ssml", writer, "colorScale");
		}
		if (dataBar != null) {
			dataBar.writeElement("ssml", writer, "dataBar");
		}
		if (iconSet != null) {
			iconSet.writeElement("ssml", writer, "iconSet");
		}
		if (extLst != null) {
			extLst.writeElement("ssml", writer, "extLst");
		}
		writer.endElement();
	}
}
