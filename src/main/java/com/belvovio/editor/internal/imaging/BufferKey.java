/*
 * Holds a key made of a byte array, a flag word, a count and a name, with copying, field-by-field
 * equality and a hash built from all four fields. The fields are public and mutable. If a key is
 * changed while it sits in a hash-based collection, it may no longer be found there.
 */
package com.belvovio.editor.internal.imaging;

import com.belvovio.editor.internal.c.a.e.system.Struct;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.util.Arrays;

public class BufferKey extends Struct {
	public byte[] data;

	public int flags;

	public int count;

	public String name;

	/**
	 * Assigns the same array and string references to dst, so the copy and the original share one
	 * data array.
	 */
	public void copyTo(BufferKey dst) {
		dst.data = data;
		dst.flags = flags;
		dst.count = count;
		dst.name = name;
	}

	public BufferKey copy() {
		BufferKey dst = new BufferKey();
		this.copyTo(dst);
		return dst;
	}

	@Override
	public Object clone() {
		return copy();
	}


	private boolean matches(BufferKey other) {
		return ObjectExtensions.referenceOrEquals(other.data, this.data)
				&& other.flags == this.flags
				&& other.count == this.count
				&& ObjectExtensions.referenceOrEquals(other.name, this.name);
	}

	@Override
	public boolean equals(Object obj) {
		assert (obj != null);
		// Null returns false here, before the instanceof check runs.
		if (ObjectExtensions.referenceEquals(null, obj)) {
			return false;
		}
		if (ObjectExtensions.referenceEquals(this, obj)) {
			return true;
		}
		if ((!(obj instanceof BufferKey))) {
			return false;
		}
		return matches((BufferKey) obj);
	}

	@Override
	public int hashCode() {
		// Hashes the array contents rather than its identity, and treats a null array or name as
		// 0. The 31 multiplier mixes the fields in order, so swapping the flags and count values
		// usually changes the hash.
		int hash = data != null ? Arrays.hashCode(data) : 0;
		hash = 31 * hash + flags;
		hash = 31 * hash + count;
		hash = 31 * hash + (name != null ? name.hashCode() : 0);
		return hash;
	}

	@Override
	public Object Clone() {
		return copy();
	}


}
