/*
 * Holds a chart title: the pos, align and overlay attributes plus optional tx, spPr, txPr and
 * extLst children, filled either from an XmlReader2 or through the create methods and setters.
 * Both constructors call initDefaults first, so any attribute absent from the XML keeps
 * DEFAULT_POS, DEFAULT_ALIGN or false. writeElement emits an attribute only when it differs from
 * that default. It writes each present child under the cx prefix in the fixed order tx, spPr,
 * txPr, extLst, whatever order they were read in.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class ChartTitle2 extends TextElementBase
{
	
	private int pos;
	
	private int align;
	
	private boolean overlay;
	
	private ContentChoice tx;
	
	private ShapeProperties6 spPr;
	
	private TextBody txPr;
	
	private ExtensionList5 extLst;
	
	/**
	 * The defaults come from the same parsers the reader uses, so writeElement compares like with
	 * like when it checks a parsed int against them.
	 */
	public static final int DEFAULT_POS = MarginSide.parseSide("t");
	
	public static final int DEFAULT_ALIGN = LegendAlignmentConverter.parse("ctr");
	
	private static final NameIndex ATTRIBUTE_KEYS = new NameIndex(
		"pos", 
		"align", 
		"overlay", 
		"tx", 
		"spPr", 
		"txPr", 
		"extLst"
	);
	
	public ChartTitle2(final XmlReader2 reader)
	{
		initDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Indices 0 to 2 of the table are attributes; indices 3 to 6 of the same table are
				// the child names handled in readChildren.
				switch (ATTRIBUTE_KEYS.indexOf(name))
				{
				case 0:
						ChartTitle2.this.pos = MarginSide.parseSide(value);
						return true;
				case 1:
						ChartTitle2.this.align = LegendAlignmentConverter.parse(value);
						return true;
				case 2:
						ChartTitle2.this.overlay = XmlConvert.toBoolean(value);
						return true;
				}
				return false;
			}
		});
		readChildren(reader, new TextElementBase.NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				// A repeated child element replaces the earlier object, so only the last one of
				// each kind survives.
				switch (ATTRIBUTE_KEYS.indexOf(reader.getLocalName()))
				{
				case 3:
						ChartTitle2.this.tx = new ContentChoice(reader);
						break;
				case 4:
						ChartTitle2.this.spPr = new ShapeProperties6(reader);
						break;
				case 5:
						ChartTitle2.this.txPr = new TextBody(reader);
						break;
				case 6:
						ChartTitle2.this.extLst = new ExtensionList5(reader);
						break;
				default: 
						return false;
				}
				return true;
			}
		});
	}
	
	public ChartTitle2()
	{
		initDefaults();
	}
	
	private void initDefaults()
	{
		pos = DEFAULT_POS;
		align = DEFAULT_ALIGN;
		overlay = false;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String elementName)
	{
		writer.writeAttributeValue(prefix, elementName, null);
		// A title read with pos set explicitly to its default value is written without a pos
		// attribute, and that reads back to the same value.
		if (pos != DEFAULT_POS) {
			writer.writeAttributeUri("pos", MarginSide.sideName(pos));
		}
		if (align != DEFAULT_ALIGN) {
			writer.writeAttributeUri("align", LegendAlignmentConverter.format(align));
		}
		// overlay is written only when it is true, so the value written here is always 1.
		if (overlay) {
			writer.writeAttributeUri("overlay", overlay ? "1" : "0");
		}
		if (tx != null) {
			tx.writeElement("cx", writer, "tx");
		}
		if (spPr != null) {
			spPr.writeElement("cx", writer, "spPr");
		}
		if (txPr != null) {
			txPr.writeElement("cx", writer, "txPr");
		}
		if (extLst != null) {
			extLst.writeElement("cx", writer, "extLst");
		}
		writer.writeEndElement();
	}
	
	/**
	 * Each create method builds an empty child and stores it; calling it when that child already
	 * exists, whether read or created, throws rather than replacing it.
	 */
	public final ContentChoice createTx()
	{
		if (tx != null) {
			throw new Exception("Only one <tx> element can be added.");
		}
		tx = new ContentChoice();
		return tx;
	}
	
	public final ShapeProperties6 createSpPr()
	{
		if (spPr != null) {
			throw new Exception("Only one <spPr> element can be added.");
		}
		spPr = new ShapeProperties6();
		return spPr;
	}
	
	public final TextBody createTxPr()
	{
		if (txPr != null) {
			throw new Exception("Only one <txPr> element can be added.");
		}
		txPr = new TextBody();
		return txPr;
	}
	
	public final int getPos()
	{
		return pos;
	}
	
	public final void setPos(int value)
	{
		pos = value;
	}
	
	public final int getAlign()
	{
		return align;
	}
	
	public final void setAlign(int value)
	{
		align = value;
	}
	
	public final boolean isOverlay()
	{
		return overlay;
	}
	
	public final void setOverlay(boolean value)
	{
		overlay = value;
	}
	
	public final ContentChoice getTx()
	{
		return tx;
	}
	
	public final ShapeProperties6 getSpPr()
	{
		return spPr;
	}
	
	public final TextBody getTxPr()
	{
		return txPr;
	}
	
	public final ExtensionList5 getExtLst()
	{
		return extLst;
	}
}
