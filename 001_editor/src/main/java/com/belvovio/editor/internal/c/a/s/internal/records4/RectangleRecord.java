/*
 * Holds one rectangle, either given directly or built from four 16-bit values read from the record
 * bytes.
 */
package com.belvovio.editor.internal.c.a.s.internal.records4;

import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;

import java.awt.Rectangle;
import java.io.IOException;

public abstract class RectangleRecord extends RecordBase
    {
        protected Rectangle bounds;
        
        protected RectangleRecord() {
    		}

        public RectangleRecord(Rectangle bounds)
	    {
		    this.bounds = bounds;
	    }

	    /**
	     * @param recordBytes 记录数据
	     * @param offset 记录数据的起始偏移量
	     * @param recordSize 此记录的大小（以字节为单位）。
	     */
       @Override
       public void read(byte[] recordBytes, int offset, int recordSize) throws RenderException, IOException
	    {
		    short right = ByteUtils.readShort(recordBytes, offset + 6);
		    short bottom = ByteUtils.readShort(recordBytes, offset + 4);
		    short left = ByteUtils.readShort(recordBytes, offset + 2);
		    short top = ByteUtils.readShort(recordBytes, offset);

		    // x is right, y is the smaller of top and bottom, width is left - right, and height is
		    // the absolute difference of top and bottom. For example, top 10, bottom 4, left 30
		    // and right 20 give Rectangle(20, 4, 10, 6).
		    this.bounds = new Rectangle(right, ( bottom < top ? bottom :top ), left - right, bottom < top ? top - bottom :bottom - top);
	    }
    }
