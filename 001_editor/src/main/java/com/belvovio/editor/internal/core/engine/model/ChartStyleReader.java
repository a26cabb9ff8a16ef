/*
 * Reads a chartStyle element from the converter's OOXML reader into a PropertyBag2, taking the
 * root's attributes first and then each child element. Children whose names are in elementIndexes
 * are read as ParagraphFormat2 entries and stored under their index. Each entry's own children are
 * reference elements, shape properties, text properties and body properties. Every nested reader
 * pulls from the same converter.getSpanBuilder() reader, so each one consumes its element's
 * attributes and children before control returns to the caller's loop. Unknown attributes are
 * reported, and unknown child elements are handled, through the inherited ShapeTags helpers.
 */
package com.belvovio.editor.internal.core.engine.model;

import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class ChartStyleReader extends ShapeTags {
	// Maps chart style element names to their entry index.
	private static CounterMap elementIndexes;
	
	/**
	 * Shared lookup for attribute and element names. Every switch in this class uses positions in
	 * this list as case labels, so reordering it changes which branch each name reaches.
	 */
	private static final KeywordTable attributeNames = new KeywordTable("id", "dataPointMarkerLayout", "extLst", "mods", "lnRef", "lineWidthScale", "fillRef", "effectRef", "fontRef", "spPr", "defRPr", "bodyPr");

	
	/**
	 * Returns null without reading anything when the reader is not on a chartStyle element.
	 * Otherwise attributes are read before children, because the same reader advances through
	 * both.
	 */
	static PropertyBag2 readChartStyle(DocumentConverter converter) throws Exception 
	{
		if (!"chartStyle".equals(converter.getSpanBuilder().getLocalName()))
			return null;
		
		PropertyBag2 result;
		result = new PropertyBag2();
		readAttributes(converter.getSpanBuilder(), result);
		readChildren(converter, result);
		return result;
	}
	
	private static void readAttributes(OoxmlReader reader, PropertyBag2 target) 
	{
		// Only id is kept. Any other attribute goes to reportUnexpectedTag and the loop continues.
		while (reader.moveToNextAttribute())
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 0: 
					target.setId(reader.getValue());
					break;
				default: 
					reportUnexpectedTag(reader);
					break;
			}
		}
		reader.endAttributes();
	}
	
	private static void readChildren(DocumentConverter converter, PropertyBag2 target) throws Exception 
	{
		OoxmlReader reader = converter.getSpanBuilder();
		// Each pass dispatches on the current child's local name. For example, a legend child
		// matches no case, is found in elementIndexes with 19, and is stored by setEntry(19, ...).
		while (reader.isAtElement("chartStyle"))
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				// dataPointMarkerLayout is read through readFont, which takes only its symbol and
				// size attributes.
				case 1: 
					target.setBorders(readFont(reader));
					break;
				case 2: 
					target.setExtensions(ExtensionListReader.read(converter));
					break;
				default: 
					if (elementIndexes.containsKey(reader.getLocalName()))
						target.setEntry(elementIndexes.get(reader.getLocalName()), readParagraphFormat(converter));
					else
						handleUnexpectedTag(reader);
					break;
			}
		}
	}
	
	private static ParagraphFormat2 readParagraphFormat(DocumentConverter converter) throws Exception 
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ParagraphFormat2 result = new ParagraphFormat2();
		// The element name is captured before the attribute loop. While moveToNextAttribute walks
		// the attributes, getLocalName returns attribute names, and the child loop below needs the
		// element name.
		String name = reader.getLocalName();
		while (reader.moveToNextAttribute())
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 3: 
					// mods holds a space-separated list, which is stored as split strings.
					result.setStringValues(StringFormatter.split(reader.getValue(), ' '));
					break;
				default: 
					reportUnexpectedTag(reader);
					break;
			}
		}
		reader.endAttributes();
		while (reader.isAtElement(name))
		{
			switch (attributeNames.indexOf(reader.getLocalName()))
			{
				case 2: 
					result.setExtensions(ExtensionListReader.read(converter));
					break;
				case 4: 
					result.setLeftBorder(readBorder(converter));
					break;
				// lineWidthScale is parsed from the raw text. If parsing yields NaN, the scale is
				// left unset rather than storing NaN.
				case 5: 
					double number;
					number = NumberFormatter.parseDouble(reader.getRawValue());
					if (!Double.isNaN(number))
						result.setScale(number);
					break;
				case 6: 
					result.setRightBorder(readBorder(converter));
					break;
				case 7: 
					result.setTopBorder(readBorder(converter));
					break;
				// fontRef goes through readIndexedEntry, which parses idx as text. lnRef, fillRef
				// and effectRef go through readBorder, which reads idx as an integer.
				case 8: 
					result.setShading(readIndexedEntry(converter));
					break;
				// For spPr, defRPr and bodyPr the holder object is set on the result before it is
				// filled, so the reader writes into the instance the result already holds.
				case 9: 
					result.setTabStops(new ShapeStyle());
					ShapeReader.readShapeProperties(converter, result.getTabStops());
					break;
				case 10: 
					result.setFrame(new FormattingProperties());
					ParagraphLayoutReader.readFrame(result.getFrame(), converter);
					break;
				case 11: 
					result.setLineNumbering(new BodyProps());
					ParagraphLayoutReader.readBodyProperties(converter, result.getLineNumbering(), converter.getOptionsProvider());
					break;
				default: 
					handleUnexpectedTag(reader);
					break;
			}
		}
		return result;
	}
	
	private static BorderSpec readBorder(DocumentConverter converter) 
	{
		OoxmlReader reader = converter.getSpanBuilder();
		BorderSpec result;
		result = new BorderSpec();
		// idx defaults to 0 when absent.
		result.setIndex(reader.getIntAttribute("idx", 0));
		result.setNames(readSpaceSeparated(reader));
		readColorChildren(converter, result);
		return result;
	}
	
	private static String[] readSpaceSeparated(OoxmlReader context) 
	{
		String value;
		// Returns null when mods is absent or has no text according to StringUtils.hasText.
		// Otherwise the value is split at spaces.
		if (StringUtils.hasText(value = context.getStringAttribute("mods", "")))
			return StringFormatter.split(value, ' ');
		else
			return null;
	}
	
	private static void readColorChildren(DocumentConverter converter, CopyableHolder target) 
	{
		OoxmlReader reader;
		// sectionName is the element being read, and the loop stops at its end, so the color
		// children read below all belong to it.
		String sectionName = (reader = converter.getSpanBuilder()).getLocalName();
		while (reader.isAtElement(sectionName))
		{
			// styleClr becomes a TextValueNode. Every other child is offered to
			// ColorReader.parseColor and is skipped if that returns null.
			if ("styleClr".equals(reader.getLocalName()))
				target.setNode(readTextValue(converter));
			else
			{
				ColorValue color;
				if ((color = ColorReader.parseColor(reader, converter.getOptionsProvider())) != null)
					target.setNode(color);
			}
		}
	}
	
	private static TextValueNode readTextValue(DocumentConverter converter) 
	{
		TextValueNode result;
		result = new TextValueNode();
		// val defaults to the empty string when absent. The modifiers come from color transforms
		// read through the same reader.
		result.setValue(converter.getSpanBuilder().getStringAttribute("val", ""));
		result.setModifiers(ColorReader.readColorTransforms(converter.getSpanBuilder(), converter.getOptionsProvider()));
		return result;
	}
	
	private static StringArrayProperty readIndexedEntry(DocumentConverter converter) 
	{
		StringArrayProperty result = new StringArrayProperty();
		// idx is read as a string and parsed by ShapeTypeMapper.parseIndex, with the empty string
		// passed when the attribute is missing.
		result.setNumber(ShapeTypeMapper.parseIndex(converter.getSpanBuilder().getStringAttribute("idx", "")));
		result.setNames(readSpaceSeparated(converter.getSpanBuilder()));
		readColorChildren(converter, result);
		return result;
	}
	
	private static FontDescriptor readFont(OoxmlReader reader) 
	{
		FontDescriptor result;
		result = new FontDescriptor();
		// symbol defaults to the empty string and size defaults to 0.
		result.setName(reader.getStringAttribute("symbol", ""));
		result.setSize(reader.getIntAttribute("size", 0));
		return result;
	}
	
	static 
	{
		// Runs once when the class loads, before any read can use elementIndexes.
		elementIndexes = new CounterMap();
		elementIndexes.add("axisTitle", 0);
		elementIndexes.add("categoryAxis", 1);
		elementIndexes.add("chartArea", 2);
		elementIndexes.add("dataLabel", 3);
		elementIndexes.add("dataLabelCallout", 4);
		elementIndexes.add("dataPoint", 5);
		elementIndexes.add("dataPoint3D", 6);
		elementIndexes.add("dataPointLine", 7);
		elementIndexes.add("dataPointMarker", 8);
		elementIndexes.add("dataPointWireframe", 9);
		elementIndexes.add("dataTable", 10);
		elementIndexes.add("downBar", 11);
		elementIndexes.add("dropLine", 12);
		elementIndexes.add("errorBar", 13);
		elementIndexes.add("floor", 14);
		elementIndexes.add("gridlineMajor", 15);
		elementIndexes.add("gridlineMinor", 16);
		elementIndexes.add("hiLoLine", 17);
		elementIndexes.add("leaderLine", 18);
		elementIndexes.add("legend", 19);
		elementIndexes.add("plotArea", 20);
		elementIndexes.add("plotArea3D", 21);
		elementIndexes.add("seriesAxis", 22);
		elementIndexes.add("seriesLine", 23);
		elementIndexes.add("title", 24);
		elementIndexes.add("trendline", 25);
		elementIndexes.add("trendlineLabel", 26);
		elementIndexes.add("upBar", 27);
		elementIndexes.add("valueAxis", 28);
		elementIndexes.add("wall", 29);
	}
}
