/*
 * Holds a flag and an optional text that are copied field by field and compared by value. copy()
 * makes a new instance and fills it through copyTo, and clone() and Clone() both return that copy.
 * CloneTo fills an existing object instead, and throws ClassCastException if that object is not a
 * FlaggedText.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.palette;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

public class FlaggedText extends CloneableBase {
	public boolean flag;

	public String text;

	public void copyTo(FlaggedText target) {
		target.flag = this.flag;
		target.text = this.text;
	}

	public FlaggedText copy() {
		FlaggedText clone = new FlaggedText();
		this.copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	private boolean equalsFields(FlaggedText obj) {
		return obj.flag == this.flag
		        && TypeResolver.equalsOrBothNull(obj.text, this.text);
	}

	@Override
	public boolean equals(Object obj) {
		assert obj != null;
		if (TypeResolver.referenceEquals(null, obj))
			return false;
		if (TypeResolver.referenceEquals(this, obj))
			return true;
		if (!(obj instanceof FlaggedText))
			return false;
		return this.equalsFields((FlaggedText) obj);
	}

	public static boolean areEqual(FlaggedText a, FlaggedText b) {
		// Delegates to a.equals(b), so a null a throws NullPointerException.
		return a.equals(b);
	}

	@Override
	public int hashCode() {
		// Starts from 1 or 0 for the flag, then adds the text hash with multiplier 31, where a
		// null text adds 0. For example, flag true with a null text gives 31.
		int result = this.flag ? 1 : 0;
		result = 31 * result
		        + (this.text != null ? this.text.hashCode() : 0);
		return result;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object o) {
		copyTo((FlaggedText) o);
	}
}
