/*
 * Holds the image, page index and encoder parameters for a frame save in progress, so later frame
 * writes can reuse them. Copies made through copy, Clone or CloneTo share the same image and
 * EncoderParams references. equals compares all three members; hashCode ORs them together.
 */
package com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.common.CloneableBase;

public class FrameState extends CloneableBase {
	private BaseImage image;
	private int pageIndex;
	private EncoderParams options;

	public BaseImage getImage() {
		return this.image;
	}

	public void setImage(BaseImage image) {
		this.image = image;
	}

	public int getPageIndex() {
		return this.pageIndex;
	}

	public void setPageIndex(int pageIndex) {
		this.pageIndex = pageIndex;
	}

	public EncoderParams getOptions() {
		return this.options;
	}

	public void setOptions(EncoderParams options) {
		this.options = options;
	}

	/**
	 * Copies references only, so a change to the shared EncoderParams array, such as the one
	 * TiffCodec2.writeFrame makes, is seen by every copy.
	 */
	public void copyStateTo(FrameState instance) {
		instance.image = this.image;
		instance.pageIndex = this.pageIndex;
		instance.options = this.options;
	}

	public FrameState copy() {
		FrameState result = new FrameState();
		this.copyStateTo(result);
		return result;
	}

	private boolean stateEquals(FrameState other) {
		// ReferenceHelper.areEqual is used for the reference-typed members, and the page index is
		// compared as a plain int.
		return ReferenceHelper.areEqual(other.image, this.image) && other.pageIndex == this.pageIndex && ReferenceHelper.areEqual(other.options, this.options);
	}

	@Override
	public boolean equals(Object obj) {
		if (ReferenceHelper.referenceEquals(null, obj)) {
			return false;
		} else if (ReferenceHelper.referenceEquals(this, obj)) {
			return true;
		} else {
			return !(obj instanceof FrameState) ? false : this.stateEquals((FrameState) obj);
		}
	}

	@Override
	public int hashCode() {
		// Needs a non-null image and options. OR-ing loses bits, so many different states share a
		// hash.
		int result = this.image.hashCode() | this.pageIndex | this.options.hashCode();
		return result;
	}

	public static boolean areEqual(FrameState left, FrameState right) {
		// left must be non-null; a null right gives false through equals.
		return left.equals(right);
	}

	@Override
	public Object Clone() {
		return this.copy();
	}

	@Override
	public void CloneTo(Object instance) {
		this.copyStateTo((FrameState) instance);
	}
}
