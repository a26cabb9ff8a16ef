package com.belvovio.editor.internal.c.a.s.internal.emfrecords;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.RegionModeRecord;

public class ApplyRegionModeRecord {
	/**
	 * Reads the record body from the stream and replaces the first array element with the parsed record.
	 *
	 * @param eDeviceIndependentBitmap The record to replace.
	 * @param layout                   The stream to read from.
	 */
	public static boolean apply(EmfRecord2[] eDeviceIndependentBitmap, SeekableStream layout) {
		BinaryReader2 eDeviceIndependentBitmapReader = new BinaryReader2(layout);
		RegionModeRecord subItem = new RegionModeRecord(eDeviceIndependentBitmap[0]);
		subItem.setRegionMode(eDeviceIndependentBitmapReader.readUInt32() & 0xffffffffL);
		eDeviceIndependentBitmap[0] = subItem;
		return true;
	}
}
