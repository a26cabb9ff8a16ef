/*
 * Holds one tag directory entry, made of its signature and the offset and size of the tag data,
 * with copying and value equality. copy, clone and Clone all build a new entry through copyTo, and
 * equals compares all three fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.icc2;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

class TagEntry2 extends CloneableBase {
	public int signature;
	public long offset;
	public long size;

	public TagEntry2() {
	}

	@Override
	public String toString() {
		TextBuilder2 b = new TextBuilder2();
		b.appendFormat("[TagSignature={0};", signature);
		b.appendFormat(" Offset={0};", offset);
		b.appendFormat(" Size={0}]", size);
		return b.toString();
	}

	public void copyTo(TagEntry2 value) {
		value.signature = signature;
		value.offset = offset;
		value.size = size;
	}

	public TagEntry2 copy() {
		TagEntry2 result = new TagEntry2();
		this.copyTo(result);
		return result;
	}

	@Override
	public Object clone() {
		return copy();
	}

	/**
	 * Private helper for equals, which has already ruled out a null obj.
	 */
	private boolean isEqualTo(TagEntry2 obj) {
		return obj.signature == signature && obj.offset == offset && obj.size == size;
	}

	@Override
	public boolean equals(Object obj) {
		if (ReferenceHelper.referenceEquals(null, obj))
			return false;
		if (ReferenceHelper.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof TagEntry2))
			return false;
		return this.isEqualTo((TagEntry2) obj);
	}

	/**
	 * obj must not be null, since equals is called on it; a null value returns false.
	 */
	public static boolean areEqual(TagEntry2 obj, TagEntry2 value) {
		return obj.equals(value);
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object value) {
		copyTo((TagEntry2) value);
	}
}
