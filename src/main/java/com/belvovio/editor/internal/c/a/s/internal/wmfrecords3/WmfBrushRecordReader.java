/*
 * Reads seven header fields straight into records[0], which must already hold an ExtendedRecord.
 * The 16-bit type and version are checked against MetafileType and MetafileVersion, and a failure
 * returns false. The other five are read unchecked: three 16-bit and two 32-bit unsigned values,
 * for 18 bytes in all on success.
 */
package com.belvovio.editor.internal.c.a.s.internal.wmfrecords3;

import com.belvovio.editor.internal.c.a.s.internal.enums.MetafileType;
import com.belvovio.editor.internal.graphics.gdi.constants.MetafileVersion;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.records5.ExtendedRecord;
import com.belvovio.editor.internal.c.a.s.ms.System.EnumHelper;

public class WmfBrushRecordReader {
	public final boolean readRecordArgs(ExtendedRecord[] records, SeekableStream stream) {
		BinaryReader2 binaryReader = new BinaryReader2(stream);
		int pv0 = binaryReader.readUInt16();
		if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(MetafileType.class), pv0)) {
			return false;
		}
		records[0].setFirst(pv0 & 65535);
		records[0].setSecond(binaryReader.readUInt16());
		int pv1 = binaryReader.readUInt16();
		// A bad version returns false after first and second have already been written to
		// records[0].
		if (!EnumHelper.isDefined(TypeHelper.getTypeInfo(MetafileVersion.class), pv1)) {
			return false;
		}
		records[0].setThird(pv1 & 65535);
		records[0].setFourth(binaryReader.readUInt32());
		records[0].setFifth(binaryReader.readUInt16());
		records[0].setSixth(binaryReader.readUInt32());
		records[0].setSeventh(binaryReader.readUInt16());
		return true;
	}
}
