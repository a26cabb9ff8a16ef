/*
 * Holds a spacing amount with enabled and visible flags as a value object; copies are made field
 * by field, and equality and hashing use all three fields.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.metrics.HashUtil;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

class SpacingValue extends PropertyBase {	
	/**
	 * Shared instance with zero spacing and both flags false; its fields are public, so a write
	 * through it is seen by every holder of EMPTY.
	 */
	public final static SpacingValue EMPTY = new SpacingValue();
	public float spacing;
	public boolean enabled;
	public boolean visible;

	static {
    	EMPTY.spacing = 0F;
    	EMPTY.visible = false;
    	EMPTY.enabled = false;
    }

	public SpacingValue() {
		super();
	}

	public void copyTo(final SpacingValue obj) {
		obj.spacing = this.spacing;
		obj.enabled = this.enabled;
		obj.visible = this.visible;
	}

	public SpacingValue copy() {
		final SpacingValue clone = new SpacingValue();
		this.copyTo(clone);
		return clone;
	}

	@Override
	public Object clone() {
		return this.copy();
	}

	/**
	 * Floats are compared with ==, so 0.0 and -0.0 count as equal and a NaN spacing never matches,
	 * though equals still returns true first for the very same reference.
	 */
	private boolean equalTo(final SpacingValue obj) {
		return ((obj.spacing == this.spacing) && (obj.enabled == this.enabled) && (obj.visible == this.visible)) ? true
				: false;
	}

	@Override
	public int hashCode() {
		return HashUtil.combineHash(this.spacing, this.enabled, this.visible);
	}

	@Override
	public boolean equals(final Object obj) {
		if (ObjectHelper.areSame(null, obj)) {
			return false;
		} else if (ObjectHelper.areSame(this, obj)) {
			return true;
		} else if (!(obj instanceof SpacingValue)) {
			return false;
		} else {
			return this.equalTo((SpacingValue) obj);
		}
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	/**
	 * Casts the target to SpacingValue, so any other type throws ClassCastException, while null
	 * passes the cast and fails inside copyTo instead.
	 */
	@Override
	public void CloneTo(final Object obj) {
		this.copyTo((SpacingValue) obj);
	}
}
