/*
 * Serialises a path object as a header, the point count, a flags word and a reserved word,
 * followed by the points, one type byte per point and optional padding. Flag bit 11, as getBit
 * reads it, selects the first encoding for both the points and the type bytes. Otherwise bit 14
 * selects the second point encoding, and the type bytes come from packed flags.
 */
package com.belvovio.editor.internal.c.a.s.internal.recordwriters;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PackedDataFlags;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PathPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.Point2;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.ShortPoint;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryWriter;
import com.belvovio.editor.internal.metafile.convert2.MetafileRecordConverter;
import com.belvovio.editor.internal.records.RecordArrayWriter;

public class ArrayRecordWriter extends RecordWriter {

	public void write(SizedObject item, BinaryWriter writer) {
		PathData obj = (PathData)item;
		
		RecordArrayWriter.writeBitCode(obj.getHeader(), writer);
		// The mask writes the int's 32-bit pattern unchanged, so -1 goes out as 4294967295. The
		// count comes from getPathPointCount, not from the lengths of the arrays written below.
		writer.writeUInt32(obj.getPathPointCount() & 0xFFFFFFFFL);
		writer.writeShort(obj.getPathPointFlags());
		writer.writeShort(obj.getReserved());
		
		// Bit 11 is tested first, so when bits 11 and 14 are both set, the bit-11 encoding is
		// used.
		if (MetafileRecordConverter.getBit(obj.getPathPointFlags(), 11))
	    {
			RecordArrayWriter.writeReversedPairs(TypeHelper.<Point2[]>coerce(obj.getPathPoints(), Point2[].class), writer);
	    }
	    else if (MetafileRecordConverter.getBit(obj.getPathPointFlags(), 14))
	    {
	    	RecordArrayWriter.writePairs(TypeHelper.<ShortPoint[]>coerce(obj.getPathPoints(), ShortPoint[].class), writer);
	    }
	    else
	    {
	    	RecordArrayWriter.writeItems(TypeHelper.<PointRecord[]>coerce(obj.getPathPoints(), PointRecord[].class), writer);
	    }
		
		int index;
	    // This is the same bit-11 test as above. Each element must be a PathPoint when the bit is
	    // set and a PackedDataFlags otherwise, or the cast throws ClassCastException; the (byte)
	    // cast keeps only the low 8 bits.
	    if (MetafileRecordConverter.getBit(obj.getPathPointFlags(), 11))
	    {
	      for (index = 0; index < obj.getPathPointTypes().length; index += 1)
	      {
	        writer.writeByte((byte)((PathPoint)obj.getPathPointTypes()[index]).getFlags());
	      }
	    }
	    else
	    {
	      for (index = 0; index < obj.getPathPointTypes().length; index += 1)
	      {
	        writer.writeByte((byte)((PackedDataFlags)obj.getPathPointTypes()[index]).getData());
	      }
	    }
	    
	    // Null padding and empty padding both write nothing.
	    if (obj.getAlignmentPadding() != null && obj.getAlignmentPadding().length > 0)
	    {
	    	writer.writeBytes(obj.getAlignmentPadding());
		}

	}
}
