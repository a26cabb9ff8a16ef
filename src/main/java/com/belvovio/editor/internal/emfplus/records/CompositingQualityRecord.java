/*
 * Reads a compositing quality value from the low byte of the flags word and has no payload. The
 * text form names the value through the CompositingQuality enum.
 */
package com.belvovio.editor.internal.emfplus.records;

import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.CompositingQuality;
import com.belvovio.editor.internal.dotnet.System2.EnumFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class CompositingQualityRecord extends EmfPlusStateRecord {
	public CompositingQualityRecord() {
		setType((short) 16420);
	}

	public CompositingQualityRecord(EmfPlusRecord2 prevRecord) {
		super(prevRecord);
	}

	/**
	 * Returns the raw signed byte, so low-byte values above 127 come back negative.
	 */
	public final byte getCompositingQuality() {
		return this.getLowFlagsByte();
	}


	@Override
	public String toString() {
		return StringHelper.format("{0}, CompositingQuality: {1}", new Object[]{super.toString(), EnumFormatter.getName(CompositingQuality.class, getCompositingQuality())});
	}

	@Override
	public int getPayloadSize() {
		return 0;
	}

}
