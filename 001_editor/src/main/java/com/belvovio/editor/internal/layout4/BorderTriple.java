/*
 * Holds three PointPosition borders on top of the extension storage it inherits. Two instances are
 * equal when their three borders are equal, and copy gives a field-level clone that gets its own
 * copyExtensions result.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class BorderTriple extends ExtensionHolder implements Cloneable
{
	@Override public final boolean equals(Object someObject)
	{
		if (someObject == this) return true;
		if (!MapUtil.isSameClass(this, someObject)) return false;
		final BorderTriple that = (BorderTriple)someObject;
		// Extensions are not part of equality. This object's borders must be set, because each one
		// is dereferenced here.
		return ((this.firstBorder.equals(that.firstBorder) && this.secondBorder.equals(that.secondBorder)) && this.thirdBorder.equals(that.thirdBorder));
	}
	
	@Override public final int hashCode()
	{
		// XOR of the three border hashes agrees with equals, since both use only the borders.
		// Equal borders cancel: if first equals second, the result is just third's hash.
		return (firstBorder.hashCode() ^ secondBorder.hashCode()) ^ thirdBorder.hashCode();
	}
	
	final BorderTriple copy()
	{
		// Object.clone is shallow, so the copy shares the same PointPosition instances as the
		// original.
		final BorderTriple result = (BorderTriple)memberwiseClone();
		// Replaces the extensions reference carried over by the shallow clone with the result of
		// copyExtensions.
		result.setExtensions(copyExtensions());
		return result;
	}
	
	private PointPosition firstBorder;
	
	final PointPosition getFirstBorder()
	{
		return this.firstBorder;
	}
	final void setFirstBorder(final PointPosition value)
	{
		this.firstBorder = value;
	}
	
	private PointPosition secondBorder;
	
	final PointPosition getSecondBorder()
	{
		return this.secondBorder;
	}
	final void setSecondBorder(final PointPosition value)
	{
		this.secondBorder = value;
	}
	
	private PointPosition thirdBorder;
	
	final PointPosition getThirdBorder()
	{
		return this.thirdBorder;
	}
	final void setThirdBorder(final PointPosition value)
	{
		this.thirdBorder = value;
	}
	
	private Object memberwiseClone() {
		try {
			return super.clone();
		}
		catch (CloneNotSupportedException e) {
			throw new IllegalStateException(e); // Not happening.
		}
	}
}
