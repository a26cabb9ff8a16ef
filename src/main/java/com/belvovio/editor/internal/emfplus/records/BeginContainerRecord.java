/*
 * Holds a container-start record: destination and source rectangles plus a stack index, with the
 * page unit read from the high byte of the flags word. Equality, hashing and the text form cover
 * the two rectangles and the stack index. The payload is the sum of both rectangle sizes plus 4
 * bytes.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.GraphicsUnit;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.FloatRectangle;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class BeginContainerRecord extends RecordBase {
	public BeginContainerRecord() {
		setType((short) 16423);
	}

	public BeginContainerRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	public final int getPageUnit() {
		// The 0xff mask turns the signed byte from getHighFlagsByte into 0 to 255, e.g. high byte
		// 0x85 yields 133 rather than -123.
		return 0xff & getHighFlagsByte();
	}


	private FloatRectangle destRect;

	public final FloatRectangle getDestRect() {
		return destRect;
	}

	public final void setDestRect(FloatRectangle value) {
		destRect = value;
	}

	private FloatRectangle srcRect;

	public final FloatRectangle getSrcRect() {
		return srcRect;
	}

	public final void setSrcRect(FloatRectangle value) {
		srcRect = value;
	}

	/**
	 * Kept as a long but hashed through a cast to int, which keeps only its low 32 bits.
	 */
	private long stackIndex;

	public final long getStackIndex() {
		return stackIndex;
	}

	public final void setStackIndex(long value) {
		this.stackIndex = value;
	}

	/**
	 * Neither the page unit nor the other header fields take part; rectangles are compared through
	 * ObjectHelper.areEqual, so two null rectangles can match.
	 */
	protected final boolean isContentEqual(BeginContainerRecord other) {
		return ObjectHelper.areEqual(this.getDestRect(), other.getDestRect())
				&& ObjectHelper.areEqual(this.getSrcRect(), other.getSrcRect())
				&& this.getStackIndex() == other.getStackIndex();
	}

	@Override
	public boolean equals(Object other) {
		if (ObjectHelper.areSame(null, other)) {
			return false;
		}
		if (ObjectHelper.areSame(this, other)) {
			return true;
		}
		if (ObjectHelper.getType(other) != ObjectHelper.getType(this)) {
			return false;
		}

		return this.isContentEqual((BeginContainerRecord) other);
	}

	@Override
	public int hashCode() {
		return ((this.getDestRect() != null ? this.getDestRect().hashCode() : 0) * 397
				^ (this.getSrcRect() != null ? this.getSrcRect().hashCode() : 0)) * 397
				^ (int) this.getStackIndex();
	}

	@Override
	public String toString() {
		// The page unit number is shown by its GraphicsUnit name through EnumFormatter.
		return StringHelper.format("{0}, PageUnit: {1}, DestRect: {2}, SrcRect: {3}, StackIndex: {4}", new Object[]{super.toString(), EnumFormatter.getName(GraphicsUnit.class, this.getPageUnit()), this.getDestRect(), this.getSrcRect(), this.getStackIndex()});
	}

	@Override
	public int getPayloadSize() {
		// Both rectangles must be set; rectangles of 16 bytes each would give 16 + 16 + 4 = 36.
		return this.getDestRect().size() + this.getSrcRect().size() + 4;
	}

}
