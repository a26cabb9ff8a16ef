/*
 * Value object holding a render state: numeric settings, several int arrays, and arrays of Entry,
 * Item and Part objects. copy, Clone and CloneTo all go through copyTo, so every copy shares array
 * instances with its source. Equality compares the scalar fields with == and each array field
 * through ReferenceHelper.areEqual, while hashCode mixes only the scalar fields.
 */
package com.belvovio.editor.internal.c.a.i.internal.data;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class RenderState extends CloneableBase {
	private double[] values;
	private int kind;
	private int flags;
	private int color;
	private int mask;
	private int[] indices;
	private int[] offsets;
	private int[] lengths;
	private int[] codes;
	private com.belvovio.editor.internal.c.a.i.internal.graphics.state.Entry[] entries;
	private int count;
	private double scale;
	private int level;
	private com.belvovio.editor.internal.c.a.i.internal.graphics.state.Item[] items;
	private int start;
	private int end;
	private com.belvovio.editor.internal.c.a.i.internal.graphics.state.Part[] parts;

	/**
	 * Calls equals on first, so first must not be null or a NullPointerException is thrown; a null
	 * second just gives false.
	 */
	public static boolean areEqual(RenderState first,RenderState second) {
		return first.equals(second);
	}

	// Shallow copy: arrays are shared with the target.
	public void copyTo(RenderState target) {
		target.values = values;
		target.kind = this.kind;
		target.flags = this.flags;
		target.color = this.color;
		target.mask = this.mask;
		target.indices = indices;
		target.offsets = this.offsets;
		target.lengths = this.lengths;
		target.codes = this.codes;
		target.entries = this.entries;
		target.count = this.count;
		target.scale = this.scale;
		target.level = this.level;
		target.items = this.items;
		target.start = this.start;
		target.end = this.end;
		target.parts = this.parts;
	}

	public RenderState copy() {
		RenderState target = new RenderState();
		this.copyTo(target);
		return target;
	}

	private boolean fieldsEqual(RenderState state) {
		return ReferenceHelper.areEqual(state.values, values) && state.kind == this.kind && state.flags == this.flags
				&& state.color == this.color && state.mask == this.mask && ReferenceHelper
						.areEqual(state.indices, indices)
				&& ReferenceHelper.areEqual(state.offsets, this.offsets) && ReferenceHelper
						.areEqual(state.lengths, this.lengths)
				&& ReferenceHelper.areEqual(state.codes, this.codes) && ReferenceHelper
						.areEqual(state.entries, this.entries)
				&& state.count == this.count && state.scale == this.scale && state.level == this.level && ReferenceHelper
						.areEqual(state.items, this.items)
				&& state.start == this.start && state.end == this.end && ReferenceHelper
						.areEqual(state.parts, this.parts);
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}
		if (!(obj instanceof RenderState)) {
			return false;
		}
		return this.fieldsEqual((RenderState) obj);
	}

	@Override
	public int hashCode() {
		// In Java ^ binds tighter than |, so this is (low 32 bits of scale ^ color) | (mask &
		// level) | start | count | (end ^ flags) | kind. Arrays are left out, so states that
		// differ only in their arrays hash alike; equal states still hash alike, since 0.0 and
		// -0.0 both have zero low bits.
		return ((int) Double.doubleToRawLongBits(scale) ^ color) | (mask & level)
				| start | count | end ^ flags | kind;
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object target) {
		this.copyTo((RenderState) target);
	}
}
