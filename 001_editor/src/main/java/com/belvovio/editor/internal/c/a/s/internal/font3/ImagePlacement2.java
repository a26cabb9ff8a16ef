/*
 * Holds one text-drawing record: a reference point, a character count, string and spacing offsets,
 * option bits, a rectangle, the raw text bytes and a spacing array. The raw bytes are turned into
 * text only on demand, through the encoding chosen by the code page, and the result is cached.
 * Changing either the bytes or the code page discards that cache. Equality compares the fields and
 * the decoded text, while the hash code mixes in the raw bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.font3;

import com.belvovio.editor.internal.bmp2.Point2;
import com.belvovio.editor.internal.bmp2.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.ExtTextOptions;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class ImagePlacement2 extends FontStructure
{
	private Point2 reference;
	private long charCount;
	private long offString;
	private long options;
	private Rectangle2 rectangle;
	private long offDx;
	private byte[] bytes;
	private long[] dxBuffer;

	// The decoded text is cached until the bytes or the code page change.
	private boolean stringDecoded = false;
	private String decodedString;

	/**
	 * A fresh instance decodes with the encoding for code page 0 until setCodePage picks another.
	 */
	private TextEncodings encoding = TextEncodings.forCodePage(0);


	public final Point2 getReference()
	{
		return this.reference;
	}

	public final void setReference(Point2 value)
	{
		this.reference = value;
	}

	public final long getCharCount()
	{
		return this.charCount;
	}

	public final void setCharCount(long value)
	{
		this.charCount = value;
	}

	public final long getOffString()
	{
		return this.offString;
	}

	public final void setOffString(long value)
	{
		this.offString = value;
	}

	public final long getOptions()
	{
		return this.options;
	}

	public final void setOptions(long value)
	{
		this.options = value;
	}

	public final Rectangle2 getRectangle()
	{
		return this.rectangle;
	}

	public final void setRectangle(Rectangle2 value)
	{
		this.rectangle = value;
	}

	public final long getOffDx()
	{
		return this.offDx;
	}

	public final void setOffDx(long value)
	{
		this.offDx = value;
	}

	public final byte[] getBytes()
	{
		return this.bytes;
	}

	public final void setBytes(byte[] value)
	{
		// Clearing the flag makes the next getString decode the new bytes instead of returning
		// text from the old ones.
		this.stringDecoded = false;
		this.bytes = value;
	}

	public final String getString()
	{
		// Decoding runs at most once per bytes and code-page pair; later calls reuse the cached
		// result.
		if (!this.stringDecoded)
		{
			this.decodedString = this.encoding.decode(this.bytes);
			this.stringDecoded = true;
		}
		return this.decodedString;
	}

	public final int getCodePage()
	{
		return this.encoding.getCodePage();
	}

	public final void setCodePage(int value)
	{
		// Setting the current code page again keeps the encoding and the cache; for example,
		// setCodePage(0) on a fresh instance changes nothing.
		if (value != getCodePage())
		{
			this.encoding = TextEncodings.forCodePage(value);
			this.stringDecoded = false;
		}
	}

	public final TextEncodings getEncoding()
	{
		return encoding;
	}

	public final long[] getDxBuffer()
	{
		return this.dxBuffer;
	}

	public final void setDxBuffer(long[] value)
	{
		this.dxBuffer = value;
	}

	@Override
	public String toString()
	{
		// Calls getString, so printing a record may decode and cache its text; the option bits are
		// rendered through the ExtTextOptions enum formatter.
		return StringHelper.format("[Reference: {0}, Chars: {1}, OffString: {2}, Options: {3}, Rectangle: {4}, OffDx: {5}, StringBuffer: {6}, DxBuffer: {7}]",
				new Object[]{
				getReference(),
				Long.valueOf(getCharCount()),
				Long.valueOf(getOffString()),
				EnumFormatter.format(ExtTextOptions.class, getOptions()),
				getRectangle(),
				Long.valueOf(getOffDx()),
				getString(),
				getDxBuffer()});
	}

	protected final boolean equals(ImagePlacement2 other)
	{
		// Text is compared through getString on both records, which may decode and cache the text
		// of each.
		return ObjectHelper.areEqual(this.reference, other.reference)
				&& this.charCount == other.charCount
				&& this.offString == other.offString
				&& this.options == other.options
				&& ObjectHelper.areEqual(this.rectangle, other.rectangle)
				&& this.offDx == other.offDx
				&& StringHelper.equals(getString(), other.getString())
				&& DrawingUtils.arraysEqual(this.dxBuffer, other.dxBuffer);
	}

	@Override
	public boolean equals(Object obj)
	{
		// Null, the same instance and a different runtime class are settled here, so a subclass
		// instance never equals this class.
		if (ObjectHelper.areSame(null, obj))
		{
			return false;
		}
		if (ObjectHelper.areSame(this, obj))
		{
			return true;
		}
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
		{
			return false;
		}
		return equals((ImagePlacement2) obj);
	}

	@Override
	public int hashCode()
	{
		// Each step multiplies the running value by 397 and XORs in the next field; the long
		// fields are cast to int, keeping only their low 32 bits.
		final int prime = 397;
		int result = (this.reference != null ? this.reference.hashCode() : 0);
		result = (result * prime) ^ ((int) this.charCount);
		result = (result * prime) ^ ((int) this.offString);
		result = (result * prime) ^ ((int) this.options);
		result = (result * prime) ^ (this.rectangle != null ? this.rectangle.hashCode() : 0);
		result = (result * prime) ^ ((int) this.offDx);
		// The byte and long arrays are wrapped so they hash by content rather than by identity.
		result = (result * prime) ^ (this.bytes != null ? ArrayHelper2.wrap(this.bytes).hashCode() : 0);
		result = (result * prime) ^ (this.dxBuffer != null ? ArrayHelper2.wrap(this.dxBuffer).hashCode() : 0);
		return result;
	}

}
