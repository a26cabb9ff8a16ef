/*
 * Holds one key/value pair of a name or number tree as two PDF objects. Copying through copy,
 * clone, Clone or CloneTo assigns the same key and value objects to the target. Equality compares
 * both parts with equals after handling shared and null references.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dictionary;

import com.belvovio.editor.internal.dotnet.System.RuntimeTypes;

/** 
 <summary>
 Represents an entry in the PDF name tree
 </summary>
*/
public class NameTreeEntry extends com.belvovio.editor.internal.c.a.pd.internal.numerics.GenericWrapper implements Cloneable {
	private com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject key;
	public com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject getKey() {
		return key;
	}
	private com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject value;
	public com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject getValue() {
		return value;
	}

	public NameTreeEntry() {
	}

	/** 
	 Initializes a new instance of the <see cref="NameTreeEntry" /> class.
	 
	 @param key The key.
	 @param value The value.
	*/
	public NameTreeEntry(com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject key, com.belvovio.editor.internal.c.a.pd.internal.objects.PdfObject value) {
		this.key = key;
		this.value = value;
	}

	/**
	 * Copies the two references from source, which must not be null.
	 */
	public void copyFrom(NameTreeEntry source) {
		this.key = source.key;
		this.value = source.value;
	}

	public NameTreeEntry copy() {
		NameTreeEntry entry = new NameTreeEntry();
		entry.copyFrom(this);
		return entry;
	}

	@Override
	public Object Clone() {
		return copy();
	}
	@Override
	public void CloneTo(Object source)
	{
		// Overwrites this entry with the key and value of the argument.
		copyFrom((NameTreeEntry)source);
	}

	/**
	 * Identical references on both sides count as equal, including two null keys. A null on only
	 * one side means unequal; otherwise value and key are compared with equals.
	 */
	private boolean equalsEntry(NameTreeEntry other) {
		if (other == null) {
			return false;
		}
		if ((this.key == other.key) && (this.value == other.value)) {
			return true;
		}
		if ((this.key != other.key) && ((this.key == null) || (other.key == null))) {
			return false;
		}
		if ((this.value != other.value) && ((this.value == null) || (other.value == null))) {
			return false;
		}
		return this.value.equals(other.value) && this.key.equals(other.key);
	}

	@Override
	public boolean equals(Object obj) {
		assert obj != null;
		if (RuntimeTypes.referenceEquals(null, obj))
		{
			return false;
		}
		if (RuntimeTypes.referenceEquals(this, obj))
		{
			return true;
		}
		if (!(obj instanceof NameTreeEntry))
		{
			return false;
		}
		return equalsEntry((NameTreeEntry)obj);
	}

	@Override
	public int hashCode() {
		return super.hashCode();
	}

	/**
	 * Delegates to first.equals, so first must not be null.
	 */
	public static boolean areEqual(NameTreeEntry first, NameTreeEntry second) {
		return first.equals(second);
	}

	@Override
	public final Object clone()
	{
		return copy();
	}
}
