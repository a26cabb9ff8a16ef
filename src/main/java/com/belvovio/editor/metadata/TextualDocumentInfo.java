/*
 * Holds what is known about a textual document: its format, size and encoding, with page count
 * fixed at 1 and encryption always reported as false. Clone copies all three fields into a new
 * instance, and equals compares the same three, so a new field must be added to both.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.formats.TextualFormats;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

import java.nio.charset.Charset;

public class TextualDocumentInfo implements IDocumentInfo { 
	public TextualDocumentInfo()
	{
		size = 0;
		_encoding = null;
	}

	public TextualDocumentInfo(TextualFormats format, long size, Encoding encoding)
	{
		this.format = format;
		this.size = size;
		this._encoding = encoding;
	}

	private TextualFormats format= new TextualFormats();
	@Override
	public final TextualFormats getFormat()
	{
		return format;
	}

	/**
	 * One page for every textual document, whatever its size.
	 */
	@Override
	public final int getPageCount()
	{
		return 1;
	}

	private long size;
	@Override
	public final long getSize()
	{
		return size;
	}

	@Override
	public final boolean isEncrypted()
	{
		return false;
	}

	public final Charset getEncoding()
	{
		return Encoding.toJava(getEncodingInternal()) ;
	}

	private Encoding _encoding ;
	public Encoding getEncodingInternal()
	{
		return _encoding;
	}

	/**
	 * Copies format into the destination's own format object through its CloneTo; the encoding
	 * reference is shared, not copied.
	 */
	public void CloneTo(TextualDocumentInfo destObject)
	{
		format.CloneTo(destObject.format);
		destObject.size = size;
		destObject._encoding = _encoding;
	}

	public TextualDocumentInfo Clone()
	{
		TextualDocumentInfo copy = new TextualDocumentInfo();
		CloneTo(copy);
		return copy;
	}

	@Override
	public Object clone() {
		return Clone();
	}

	private boolean hasSameState(TextualDocumentInfo other)
	{
		return ObjectExtensions.equals(other.format, format) &&
			other.size == size &&
			ObjectExtensions.equals(other._encoding, _encoding);
	}


	@Override
	public boolean equals(Object obj)
	{
		if (ObjectExtensions.referenceEquals(null, obj)) return false;
		if (ObjectExtensions.referenceEquals(this, obj)) return true;
		if (!(obj instanceof TextualDocumentInfo)) return false;
		return hasSameState((TextualDocumentInfo)obj);
	}

	/**
	 * obj1 must be non-null; a null obj2 gives false.
	 */
	public static boolean equals(TextualDocumentInfo obj1, TextualDocumentInfo obj2) {
		return obj1.equals(obj2);
	}
}
