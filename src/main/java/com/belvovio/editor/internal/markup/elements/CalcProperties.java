/*
 * Holds workbook calculation settings carried in the attributes of one XML element. Every field
 * starts at a default from initDefaults, and the reading constructor overwrites only the
 * attributes present. writeElement writes only the attributes whose value differs from that
 * default, so reading and then writing drops attributes that merely restated a default.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class CalcProperties extends TextElementBase {
	/**
	 * Stored in a long so it can hold an unsigned 32-bit value. The default 0xFFFFFFFF means unset
	 * and keeps the attribute from being written.
	 */
	private long calcId;
	private int calcMode;
	private boolean fullCalcOnLoad;
	private int refMode;
	private boolean iterate;
	private long iterateCount;
	private double iterateDelta;
	private boolean fullPrecision;
	private boolean calcCompleted;
	private boolean calcOnSave;
	private boolean concurrentCalc;
	private long concurrentManualCount;
	/**
	 * A three-state flag: 0xFF means unset and is not written, 1 is written as "1", and any other
	 * value is written as "0".
	 */
	private byte forceFullCalc;
	
	/**
	 * These defaults are computed from the attribute spellings when the class loads, so
	 * writeElement compares against the same codes the parsers produce.
	 */
	public static final int defaultCalcMode = UpdateMode2.parse("auto");
	public static final int defaultRefMode = ReferenceStyle.parse("A1");

	private static final NameIndex calcNames = new NameIndex(
		"calcId", "calcMode", "fullCalcOnLoad", "refMode", "iterate", "iterateCount", "iterateDelta",
		"fullPrecision", "calcCompleted", "calcOnSave", "concurrentCalc", "concurrentManualCount",
		"forceFullCalc");
	
	public CalcProperties(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (calcNames.indexOf(name)) {
					case 0:
					{
						CalcProperties.this.calcId = parseUnsignedLong(value);
						return true;
					}
					
					case 1:
					{
						CalcProperties.this.calcMode = UpdateMode2.parse(value);
						return true;
					}
					
					case 2:
					{
						CalcProperties.this.fullCalcOnLoad = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 3:
					{
						CalcProperties.this.refMode = ReferenceStyle.parse(value);
						return true;
					}
					
					case 4:
					{
						CalcProperties.this.iterate = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 5:
					{
						CalcProperties.this.iterateCount = parseUnsignedLong(value);
						return true;
					}
					
					case 6:
					{
						CalcProperties.this.iterateDelta = parseDouble(value);
						return true;
					}
					
					case 7:
					{
						CalcProperties.this.fullPrecision = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 8:
					{
						CalcProperties.this.calcCompleted = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 9:
					{
						CalcProperties.this.calcOnSave = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 10:
					{
						CalcProperties.this.concurrentCalc = XmlConvert.toBoolean(value);
						return true;
					}
					
					case 11:
					{
						CalcProperties.this.concurrentManualCount = parseUnsignedLong(value);
						return true;
					}
					
					case 12:
					{
						CalcProperties.this.forceFullCalc = parseBoolean(value);
						return true;
					}
					
					default:
						return false;
				}
			}
		});
		// Only attributes matter here, so any content of the element is skipped after they are
		// read.
		skipElement(reader);
	}
	
	public CalcProperties() {
		initDefaults();
	}
	
	private void initDefaults() {
		calcId = 0xFFFFffffL;
		calcMode = defaultCalcMode;
		fullCalcOnLoad = false;
		refMode = defaultRefMode;
		iterate = false;
		iterateCount = 100;
		iterateDelta = 0.001;
		fullPrecision = true;
		calcCompleted = true;
		calcOnSave = true;
		concurrentCalc = true;
		concurrentManualCount = 0xFFFFffffL;
		// The cast is needed because 0xFF is an int literal outside the byte range; the stored
		// byte is -1.
		forceFullCalc = (byte) 0xFF;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		// Masking keeps only the low 32 bits, so the comparison treats the value as unsigned. For
		// example, the default 4294967295 masks to itself and writes nothing.
		if ((calcId & 0xFFFFffffL) != 0xFFFFffffL)
			writer.writeAttributeUri("calcId", 
				XmlConvert.toString(calcId));
		if (calcMode != defaultCalcMode)
			writer.writeAttributeUri("calcMode", 
				UpdateMode2.format(calcMode));
		if (fullCalcOnLoad)
			writer.writeAttributeUri("fullCalcOnLoad", 
				fullCalcOnLoad ? "1" : "0");
		if (refMode != defaultRefMode)
			writer.writeAttributeUri("refMode",
				ReferenceStyle.format(refMode));
		if (iterate)
			writer.writeAttributeUri("iterate",
				iterate ? "1" : "0");
		// The masked count is compared with the default 100, so an iterateCount of 100 is omitted
		// and 50 is written as "50".
		if ((iterateCount & 0xFFFFffffL) != 100)
			writer.writeAttributeUri("iterateCount",
				XmlConvert.toString(iterateCount));
		// The comparison is exact: a parsed "0.001" yields the same double as the default and is
		// omitted, while 0.0010001 is written.
		if (iterateDelta != 0.001)
			writer.writeAttributeUri("iterateDelta", 
				XmlConvert.toString(iterateDelta));
		// The flags that default to true are written only when false, so when their attribute
		// appears it carries "0".
		if (!fullPrecision)
			writer.writeAttributeUri("fullPrecision",
				fullPrecision ? "1" : "0");
		if (!calcCompleted)
			writer.writeAttributeUri("calcCompleted",
				calcCompleted ? "1" : "0");
		if (!calcOnSave)
			writer.writeAttributeUri("calcOnSave",
				calcOnSave ? "1" : "0");
		if (!concurrentCalc)
			writer.writeAttributeUri("concurrentCalc",
				concurrentCalc ? "1" : "0");
		if ((concurrentManualCount & 0xFFFFffffL) != 0xFFFFffffL)
			writer.writeAttributeUri("concurrentManualCount", 
				XmlConvert.toString(concurrentManualCount));
		if (forceFullCalc != (byte) 0xFF)
			writer.writeAttributeUri("forceFullCalc",
				forceFullCalc == 1 ? "1" : "0");
		
		writer.writeEndElement();
	}
}
