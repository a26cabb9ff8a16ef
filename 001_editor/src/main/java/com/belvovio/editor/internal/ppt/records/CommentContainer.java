/*
 * Holds one comment as up to three text child records (author, text, date) plus one color child
 * record, and reads and writes them as a container of type 12000. The text children are told apart
 * by their header instance, 0, 1 and 2, both when read and when the setters create them. A text
 * child left null is skipped on write and in the size, and its getter then returns an empty
 * string. The color child must be present for a write to succeed.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CommentContainer extends ContainerRecord2
{
	private TextRecord2 author;
	private TextRecord2 text;
	private TextRecord2 date;
	private ColorRecord4 commentAtom;

	private static final int[] noChildTypes = { };

	public CommentContainer()
	{
		getHeader().setRecordType(12000);
		commentAtom = new ColorRecord4();
	}

	public final String getAuthor()
	{
		if (author != null)
		{
			return author.getText();
		}
		return "";
	}

	/**
	 * A null or empty value drops the author record, so it is neither written nor counted in the
	 * size. Otherwise the existing record is reused, or a new one with instance 0 is created
	 * first.
	 */
	public final void setAuthor(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			author = null;
		}
		else
		{
			if (author == null)
			{
				author = new TextRecord2("", (short)0);
			}
			author.setText(value);
		}
	}

	public final String getText()
	{
		if (text != null)
		{
			return text.getText();
		}
		return "";
	}

	/**
	 * Same rule as setAuthor, with instance 1 for a new record.
	 */
	public final void setText(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			text = null;
		}
		else
		{
			if (text == null)
			{
				text = new TextRecord2("", (short)1);
			}
			text.setText(value);
		}
	}

	public final String getDate()
	{
		if (date != null)
		{
			return date.getText();
		}
		return "";
	}

	/**
	 * Same rule as setAuthor, with instance 2 for a new record.
	 */
	public final void setDate(String value)
	{
		if (StringHelper.isNullOrEmpty(value))
		{
			date = null;
		}
		else
		{
			if (date == null)
			{
				date = new TextRecord2("", (short)2);
			}
			date.setText(value);
		}
	}

	public final ColorRecord4 getCommentAtom()
	{
		return commentAtom;
	}

	@Override
	protected void readData(BinaryReader2 reader)
	{
		// Children are read until the stream reaches the end of this record's body, which is the
		// start position plus the header length.
		long end = reader.getStream().getPosition() + getHeader().getLength();

		while (reader.getStream().getPosition() < end)
		{
			Record record = RecordReader.readRecord(reader, this);
			if (TypeHelper.isInstance2(record, TextRecord2.class))
			{
				// The header instance picks the field. Any other instance, or a child of any other
				// class, stops the read with an exception.
				switch (record.getHeader().getInstance())
				{
					case 0:
						author = (TextRecord2)record;
						break;

					case 1:
						text = (TextRecord2)record;
						break;

					case 2:
						date = (TextRecord2)record;
						break;

					default:
						throw new Exception("Read Error! Unknown CString record in Comment10Container.");
				}
			}
			else if (TypeHelper.isInstance2(record, ColorRecord4.class))
			{
				commentAtom = (ColorRecord4)record;
			}
			else
			{
				throw new Exception("Read Error! Unknown record in Comment10Container.");
			}
		}
	}

	@Override
	public void writeData(BinaryWriter writer)
	{
		if (author != null)
		{
			author.writeRecord(writer);
		}
		if (text != null)
		{
			text.writeRecord(writer);
		}
		if (date != null)
		{
			date.writeRecord(writer);
		}
		// The color child is written last, after the text children. Without it the write fails
		// rather than emitting a container that lacks it.
		if (commentAtom != null)
		{
			commentAtom.writeRecord(writer);
		}
		else
		{
			throw new Exception("Write Error! Comment10Container haven't Comment10Atom.");
		}
	}

	@Override
	public int getRecordSize()
	{
		int size = 0;
		if (author != null)
		{
			// Each present child counts 8 header bytes plus its body; for example, an author body
			// of 10 bytes adds 18.
			size += 8 + author.getRecordSize();
		}
		if (text != null)
		{
			size += 8 + text.getRecordSize();
		}
		if (date != null)
		{
			size += 8 + date.getRecordSize();
		}
		if (commentAtom != null)
		{
			size += 8 + commentAtom.getRecordSize();
		}
		return size;
	}

	@Override
	protected int[] getAllowedChildKeys()
	{
		return noChildTypes;
	}
}
