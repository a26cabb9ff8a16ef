/*
 * Base record for the metafile record types. It keeps a numeric type, a size, an offset and a
 * reference to the source metafile. The copy constructor carries all four over, sharing the source
 * reference. Equality looks only at type, size and offset, never at the source. Subclasses chain
 * their equality and hashing onto these fields.
 */
package com.belvovio.editor.internal.metafile.records9;

import com.belvovio.editor.internal.c.a.s.internal.emf3.EmfMetafile;
import com.belvovio.editor.internal.c.a.s.internal.gdi2.EmfRecordType2;
import com.belvovio.editor.internal.c.a.s.internal.color2.CopyableObject;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class EmfRecord2 extends CopyableObject {
	private EmfMetafile source;
	private long type;
	private int size;
	private long offset;

	/**
	 * Leaves source null and type, size and offset at zero.
	 */
	public EmfRecord2() {
	}

	public EmfRecord2(EmfRecord2 obj) {
		source = obj.source;
		setSize(obj.getSize());
		setType(obj.getType());
		setOffset(obj.offset);
	}

	public EmfRecord2(EmfMetafile source) {
		this.source = source;
	}

	public final EmfMetafile getSource() {
		return source;
	}

	public final long getType() {
		return type;
	}

	public final void setType(long value) {
		type = value;
	}

	public final int getSize() {
		return size;
	}

	public final void setSize(int value) {
		size = value;
	}

	public final long getOffset() {
		return offset;
	}

	public final void setOffset(long value) {
		offset = value;
	}

	public String toString() {
		// The numeric type is shown through EmfRecordType2 via EnumFormatter rather than as a bare
		// number.
		return StringHelper.format("Type: {0}, Size: {1}, Offset: {2}",
				new Object[] { EnumFormatter.format(EmfRecordType2.class, type), size, offset });
	}

	protected final boolean matchesFields(EmfRecord2 other) {
		// The source metafile is left out, so records from different metafiles compare equal when
		// type, size and offset match.
		return type == other.type && size == other.size && offset == other.offset;
	}

	public boolean equals(Object obj) {
		if (ObjectHelper.areSame(null, obj))
			return false;
		if (ObjectHelper.areSame(this, obj))
			return true;
		if (ObjectHelper.getType(obj) != ObjectHelper.getType(this))
			return false;
		return matchesFields((EmfRecord2) obj);
	}

	public int hashCode() {
		// Offset is left out of the hash while equality uses it. This is consistent, because equal
		// records still share type and size and therefore a hash. The type is cut to its low 32
		// bits.
		int result = (int) type;
		result = (result * 397) ^ size;
		return result;
	}
}
