package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

/**
* Lookup table tag of the LutAtoBType type. Its layout is the one of LutBtoAType; the curve sets
* are sized from the other side, as the table runs from the device to the PCS.
*/
class LutAtoBTag extends LutBtoATag {
	@Override
	public void read(BigEndianReader r) {
		primaryFirst = false;
		super.read(r);
	}

	@Override
	protected void checkSignature() {
		if (signature != 1832993312)	// LutAtoBType
			throw new ConverterException();
	}
}
