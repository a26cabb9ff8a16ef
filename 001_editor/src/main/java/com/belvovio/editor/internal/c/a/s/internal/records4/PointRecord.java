/*
 * Holds one point, either set directly by the constructor or read from two 16-bit values in the
 * record bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.records4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.awt.Point;
import java.io.IOException;

public abstract class PointRecord extends RecordBase
    {
        protected Point location;		//实际工作位置。
    		
    		protected PointRecord() {
    		}
    		
        public PointRecord(final int x, final int y)
	    {
		    this.location = new Point(x,y);
	    }

        @Override
        public void read(byte[] recordBytes, int offset, int recordSize) throws RenderException, IOException
	    {
    		    // The value at offset becomes y and the value at offset + 2 becomes x, so values
    		    // read as 5 then 9 give Point(9, 5).
    		    this.location = new Point(ByteUtils.readShort(recordBytes, offset + 2), ByteUtils.readShort(recordBytes, offset));
	    }		
    }
