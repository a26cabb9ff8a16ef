/*
 * Reads 16-bit lookup-table tags by reusing the 8-bit reader and overriding its hooks: entry
 * counts and table entries are read as unsigned 16-bit values, entries take two bytes, and the tag
 * reports itself as wide.
 */
package com.belvovio.editor.internal.c.a.i.internal.tags;

import com.belvovio.editor.internal.c.a.i.internal.color.ConverterException;
import com.belvovio.editor.internal.c.a.i.internal.icc.BigEndianReader;

/**
* Lookup table tag with 16-bit entries.
*/
public class Lut16Tag extends Lut8Tag {
	@Override
	protected int readEntryCount(BigEndianReader r) {
		return r.readUInt16();
	}

	@Override
	protected float[] readTableEntries(BigEndianReader r, int count) {
		// Masking keeps only the low 16 bits of the count.
		return r.readNormalizedUInt16s(count & 0xFFFF);
	}

    @Override
	protected void checkSignature() {
	    if (signature != 1835430962)	// Lut16Type
	        throw new ConverterException();
	}

    @Override
    protected byte getBytesPerEntry() {
    	return 2;
    }

    @Override
    public boolean isWide() {
    	return true;
    }
}
