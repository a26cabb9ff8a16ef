/*
 * Builds a six-byte record with id 534. When omitRecordForId is false, bytes 0–1 hold the flags
 * id, and bytes 2–3 hold the library id when a reference and a library id exist. Bits 0–2 of byte
 * 4 mirror the three flag booleans.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class ObjectFlagsRecord extends BaseRecord {
    ObjectFlagsRecord(ObjectFlags flags, boolean omitRecordForId) {
        recordId = 534;
        data = new byte[6];
        if(!omitRecordForId) 
        {
        	System.arraycopy(ByteConverter2.getBytes(flags.getId()), 0, data, 0, 2);
        	if(flags.reference != null && flags.libraryInfo.id != null)
        		System.arraycopy(flags.libraryInfo.id, 0, data, 2, 2);
        	
        }
        // 2 bytes - Flags
        if(flags.flagBit0)
            data[4] |= 0b1;
        if(flags.flagBit1)
            data[4] |= 0b10;
        if(flags.flagBit2)
            data[4] |= 0b100;
    }
}
