/*
 * Mutable value of a tag, flags, offset and length; copy, Clone and CloneTo all route through
 * copyTo so the four fields travel together, and equals compares all four.
 */
package com.belvovio.editor.internal.zlib.stream;

public class ParamState extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase {
	protected byte tag;
	protected byte flags;
	protected int offset;
	protected int length;

	public void copyTo(ParamState paramStateCopy) {
		paramStateCopy.tag = tag;
		paramStateCopy.flags = flags;
		paramStateCopy.offset = offset;
		paramStateCopy.length = length;
	}

	public ParamState copy() {
		ParamState copy = new ParamState();
		copyTo(copy);

		return copy;
	}

	private boolean sameState(ParamState state) {
		return state.tag == tag && state.flags == flags && state.offset == offset && state.length == length;
	}

	@Override
	public boolean equals(Object obj) {
		if (obj == this) {
			return true;
		}

		if (!(obj instanceof ParamState)) {
			return false;
		}

		return sameState((ParamState) obj);
	}

	@Override
	public int hashCode() {
		// Parsed as (length ^ tag) | (offset ^ flags); it reads only fields that equals compares,
		// so equal objects hash alike.
		return length ^ tag | offset ^ flags;
	}

	@Override
	public Object Clone() {
		return copy();
	}

	@Override
	public void CloneTo(Object target) {
		copyTo((ParamState) target);
	}
}
