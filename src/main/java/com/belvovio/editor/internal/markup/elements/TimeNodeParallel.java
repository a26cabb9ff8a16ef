/*
 * Models a parallel time node with three optional byte attributes, a required cTn child and
 * optional prevCondLst and nextCondLst lists. The reader constructor takes the attributes first
 * and then the children; writeElement always emits cTn, then whichever condition lists exist,
 * regardless of the order they were read in. A byte field holding -1 marks an absent attribute
 * that is not written.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class TimeNodeParallel extends TextElementBase
{
	private byte concurrent;
	private byte prevAc;
	private byte nextAc;
	private TimeNodeProperties cTn;
	private ConditionList prevCondLst;
	private ConditionList nextCondLst;
	
	/**
	 * Indices 0 to 2 are attribute names and 3 to 5 child names; both switches in the constructor
	 * depend on that split.
	 */
	private static final NameIndex TAG_NAMES = new NameIndex("concurrent", "prevAc", "nextAc", "cTn", "prevCondLst", "nextCondLst");
	
	public TimeNodeParallel(XmlReader2 reader)
	{
		// Fields start at -1 so attributes missing from the input stay unwritten.
		this.resetFields();
		this.readAttributes(reader, new AttributeHandler() {

			@Override
			public boolean handle(String name, String value)
			{
				switch (TimeNodeParallel.TAG_NAMES.indexOf(name))
				{
					case 0:
						{
							concurrent = TextElementBase.parseBoolean(value);
							return true;
						}
					case 1:
						{
							prevAc = SkipModes.parseSkipMode(value);
							return true;
						}
					case 2:
						{
							nextAc = SeekTypeMap.parse(value);
							return true;
						}
				}
				return false;
			}
		
		});
		this.readChildren(reader, new NodeFilter2() {

			@Override
			public boolean accept(XmlReader2 node)
			{
				// A repeated child replaces the one read before it; if no cTn child is present cTn
				// stays null, while writeElement always writes it.
				switch (TimeNodeParallel.TAG_NAMES.indexOf(reader.getName()))
				{
					case 3:
						{
							cTn = new TimeNodeProperties(reader);
							break;
						}
					case 4:
						{
							prevCondLst = new ConditionList(reader);
							break;
						}
					case 5:
						{
							ConditionList value = new ConditionList(reader);
							nextCondLst = value;
							break;
						}
					default:
						return false;
				}
				return true;
			}
		
		});
	}
	
	public TimeNodeParallel()
	{
		this.resetFields();
		// cTn is created here because writeElement writes it without a null check.
		this.cTn = new TimeNodeProperties();
	}
	
	private void resetFields()
	{
		this.concurrent = (byte)-1;
		this.prevAc = (byte)-1;
		this.nextAc = (byte)-1;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeStartElement(prefix, localName, null);
		// A concurrent value of 1 writes "1"; any other value except -1, such as 0, writes "0".
		if (this.concurrent != -1)
			writer.writeAttributeUri("concurrent", this.concurrent == 1 ? "1" : "0");
		if (this.prevAc != -1)
			writer.writeAttributeUri("prevAc", SkipModes.formatSkipMode(this.prevAc));
		if (this.nextAc != -1)
			writer.writeAttributeUri("nextAc", SeekTypeMap.format(this.nextAc));
		this.cTn.writeElement("p", writer, "cTn");
		if (this.prevCondLst != null)
			this.prevCondLst.writeElement("p", writer, "prevCondLst");
		if (this.nextCondLst != null)
			this.nextCondLst.writeElement("p", writer, "nextCondLst");
		writer.writeEndElement();
	}
	
	/**
	 * Adds an empty prevCondLst and returns it; a second call, or a call after one was read,
	 * throws.
	 */
	public final ConditionList addPrevCondLst()
	{
		if (this.prevCondLst != null)
			throw new Exception("Only one <prevCondLst> element can be added.");
		this.prevCondLst = new ConditionList();
		return this.prevCondLst;
	}
	
	public final ConditionList addNextCondLst()
	{
		if (this.nextCondLst != null)
			throw new Exception("Only one <nextCondLst> element can be added.");
		this.nextCondLst = new ConditionList();
		return nextCondLst;
	}
	
	public final byte getConcurrent()
	{
		return this.concurrent;
	}
	
	public final void setConcurrent(byte value)
	{
		this.concurrent = value;
	}
	
	public final byte getPrevAc()
	{
		return this.prevAc;
	}
	
	public final byte getNextAc()
	{
		return this.nextAc;
	}
	
	/**
	 * -1 leaves nextAc out of the written element; any other value goes through
	 * SeekTypeMap.format.
	 */
	public final void setNextAc(byte value)
	{
		this.nextAc = value;
	}
	
	public final TimeNodeProperties getCTn()
	{
		return this.cTn;
	}
	
	public final ConditionList getPrevCondLst()
	{
		return this.prevCondLst;
	}
	
	public final ConditionList getNextCondLst()
	{
		return this.nextCondLst;
	}
}
