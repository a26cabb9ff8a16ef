/*
 * Builds the body of a time chunk: the tIME type code followed by the year, month, day, hour,
 * minute and second of the held DateTime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.png4;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ByteWriter;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

/**
 * Time chunk.
 */
public class TimeChunk extends ChunkWriter
{
	/**
 	 * Date and time.
 	 */
	private DateTime dateTime = new DateTime();
	
	/**
 	 * Encodes chunk data.
 	 * 
 	 * @return the chunk data.
 	 */
    @Override
	protected byte[] encode()
	{
	  	// Eleven bytes: four for the type code, two for the year at offsets 4 and 5, then one byte
	  	// each at offsets 6 to 10.
	  	byte[] buffer = new byte[11];
    	ByteWriter.writeInt(ChunkType.tIME, buffer, 0);
    	ByteWriter.writeShort(TypeHelper.toShort(dateTime.getYear(), 9), buffer, 4);
    	buffer[6] = TypeHelper.toByte(dateTime.getMonth(), 9);
    	buffer[7] = TypeHelper.toByte(dateTime.getDay(), 9);
    	buffer[8] = TypeHelper.toByte(dateTime.getHour(), 9);
    	buffer[9] = TypeHelper.toByte(dateTime.getMinute(), 9);
    	buffer[10] = TypeHelper.toByte(dateTime.getSecond(), 9);
    	return buffer;
	}
}
