/*
 * An OfficeArt container record whose body is a sequence of child records. readBody parses the
 * children within the header's length, and writeBody writes the same collection back out. toString
 * prints the record itself and then each child, framed by start and end lines that carry the class
 * name.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.BinaryWriter;

class ShapeRecord3 extends OfficeArtRecord
{
	ShapeRecord3()
	{
		this.children = new EscherRecordReader();
	}

	/**
	 * Marks the header with the maximum version flag and the given record type, the form a
	 * container record needs before it is written.
	 */
	ShapeRecord3(int recordType)
	{
		this.children = new EscherRecordReader();
		super.getHeader().setMaxVersion(true);
		super.getHeader().setType(recordType);
	}

	@Override
	public String toString()
	{
		StringBuilder builder;
		MapUtil.appendFormat(builder = new StringBuilder(), "{0} Start\n", new Object[]{getClass().getName()});
		MapUtil.appendFormat(builder, "Self: {0}\n", new Object[]{super.toString()});
		for (int i = 0; i < this.children.getCount(); i++)
		{
			MapUtil.appendFormat(builder, "{0}\n", new Object[]{this.children.get(i).toString()});
		}
		MapUtil.appendFormat(builder, "{0} End\n", new Object[]{getClass().getName()});
		return builder.toString();
	}

	/**
	 * Matches the exact runtime class, so subclasses of childClass are not found. Returns the
	 * first match, or null when none exists.
	 */
	final OfficeArtRecord findChildByClass(Class<?> childClass)
	{
		for (int i = 0; i < this.children.getCount(); i++)
		{
			OfficeArtRecord record;
			if ((record = this.children.get(i)).getClass() == childClass)
			{
				return record;
			}
		}
		return null;
	}

	@Override
	protected final void readBody(BinaryReader2 reader) throws Exception
	{
		// The header length bounds how many bytes are consumed as child records.
		this.children.readItems(reader, getHeader().getLength(), getWarningCallback());
	}

	@Override
	protected void writeBody(BinaryWriter sink) throws Exception
	{
		this.children.applyTo(sink);
	}

	final EscherRecordReader getChildren()
	{
		return this.children;
	}

	final int getCount()
	{
		return this.children.getCount();
	}

	final OfficeArtRecord getChild(int index)
	{
		return this.children.get(index);
	}

    private EscherRecordReader children;
}
