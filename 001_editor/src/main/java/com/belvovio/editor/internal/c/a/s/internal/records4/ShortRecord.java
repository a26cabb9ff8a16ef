/*
 * Holds one 16-bit value, either passed to the constructor or read from the first two bytes at the
 * record offset.
 */
package com.belvovio.editor.internal.c.a.s.internal.records4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.io.IOException;

public abstract class ShortRecord extends RecordBase
    {
        protected short value;
     
        protected ShortRecord() {
    		}

        protected ShortRecord(final int value)
	    {
	    		// The cast keeps only the low 16 bits, so 40000 is stored as -25536.
	    		this.value = (short) value;
	    }
        
    		@Override
    		public int getRecordType()
    		{
    			// Subclasses that do not override this report type 0.
    			return 0;
    		}

	    @Override
		public void read(byte[] recordBytes, int offset, int recordSize) throws RenderException, IOException
	    {
    		    this.value = ByteUtils.readShort(recordBytes, offset);
	    }
    }
