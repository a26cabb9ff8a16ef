/*
 * Holds one metafile record that carries a position, a byte block and two views derived from that
 * block. setData decodes the bytes before offset14 as text and copies the next length bytes into a
 * separate array, so offset14 and length must be set before data is passed in. Equality needs the
 * same runtime class, and then compares the parent's fields, each scalar, the raw bytes, the
 * decoded text and the copied bytes.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.globalization.ArrayCopier;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfBitmapRecord extends EmfSimpleRecord {
	private long left;
	private long top;
	/**
	 * Splits data: bytes [0, offset14) become dataString and bytes [offset14, offset14 + length)
	 * become copiedData.
	 */
	private long offset14;
	/**
	 * The number of bytes copied into copiedData. It must fit in the bytes that remain after
	 * offset14.
	 */
	private long length;
	private byte data[];
	private String dataString;
	private byte copiedData[];

	public EmfBitmapRecord(EmfRecord2 obj) {
		super(obj);
	}

	public final long getLeft() {
		return left;
	}

	public final void setLeft(long value) {
		left = value;
	}

	public final long getTop() {
		return top;
	}

	public final void setTop(long value) {
		top = value;
	}

	public final long getOffset14() {
		return offset14;
	}

	public final void setOffset14(long value) {
		offset14 = value;
	}

	public final long getLength() {
		return length;
	}

	public final void setLength(long value) {
		length = value;
	}

	public final byte[] getData() {
		return data;
	}

	public final void setData(byte[] value) {
		// The field is assigned before the bounds check. If the check throws, data holds the new
		// array while dataString and copiedData keep their earlier values. A null value fails at
		// data.length.
		data = value;
		// The bytes before offset14 are decoded as text; the next length bytes are copied out.
		if (offset14 < 0 || offset14 > data.length || length < 0 || length > data.length - offset14)
			throw new IllegalArgumentException("Bitmap offset and length exceed the record data.");
		// The int casts are safe here because the check above bounds both values by data.length.
		// Example: with 12 bytes, offset14 = 4 and length = 6, the check passes (6 <= 12 - 4). The
		// text comes from bytes 0 to 3 and copiedData gets bytes 4 to 9. A length of 9 would
		// throw, because 9 > 8.
		dataString = TextEncodings.getEncoding().getString(data, 0, (int) offset14);
		byte newArr[] = new byte[(int) length];
		ArrayCopier.copy(ArrayHelper2.wrap(data), (int) offset14, ArrayHelper2.wrap(newArr), 0, (int) length);
		copiedData = newArr;
	}

	protected final boolean matchesFields(EmfBitmapRecord other) {
		return super.matchesFields(other) && left == other.left && top == other.top && offset14 == other.offset14
				&& length == other.length && DrawingUtils.arraysEqual(data, other.data)
				&& StringHelper.stringsEqual(dataString, other.dataString)
				&& DrawingUtils.arraysEqual(copiedData, other.copiedData);
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		// Exact runtime class match, so a subclass instance never equals a plain EmfBitmapRecord
		// even when the shared fields match.
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((EmfBitmapRecord) obj);
	}

	public int hashCode() {
		int result = super.hashCode();
		// Long fields are cut to their low 32 bits. Equal records still hash alike because
		// equality compares the full values.
		result = (result * 397) ^ (int) left;
		result = (result * 397) ^ (int) top;
		result = (result * 397) ^ (int) offset14;
		result = (result * 397) ^ (int) length;
		result = (result * 397) ^ (data != null ? ArrayHelper2.wrap(data).hashCode() : 0);
		result = (result * 397) ^ (dataString != null ? dataString.hashCode() : 0);
		result = (result * 397) ^ (copiedData != null ? ArrayHelper2.wrap(copiedData).hashCode() : 0);
		return result;
	}
}
