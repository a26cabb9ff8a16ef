/*
 * Reads a custom line cap record in a fixed field order: flags, base cap, base inset, stroke caps
 * and join, miter limit and width scale, then two hot-spot points through SizeParser, then
 * optional data whose layout depends on the flags read first.
 */
package com.belvovio.editor.internal.c.a.s.internal.records3;

import com.belvovio.editor.internal.c.a.s.internal.graphics2.CustomLineCapData;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.BrushPair;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.PointRecord;
import com.belvovio.editor.internal.c.a.s.internal.graphics2.SizedObject;
import com.belvovio.editor.internal.io2.BinaryReader2;

public class BitmapInfoParser extends RecordReader
{
	public SizedObject read(BinaryReader2 reader)
	{
		CustomLineCapData cap = new CustomLineCapData();
		cap.setFlags((reader.readUInt32() & 0xFFFFFFFFL));
		cap.setBaseCap((reader.readUInt32() & 0xFFFFFFFFL));
		cap.setBaseInset(reader.readFloat());
		cap.setStrokeStartCap(reader.readUInt32());
		cap.setStrokeEndCap(reader.readUInt32());
		cap.setStrokeJoin((int) reader.readUInt32());
		cap.setStrokeMiterLimit(reader.readFloat());
		cap.setWidthScale(reader.readFloat());
		cap.setFillHotSpot((PointRecord) new SizeParser().read(reader));
		cap.setStrokeHotSpot((PointRecord) new SizeParser().read(reader));
		// The flags must already be stored on cap here, because FlagsRecordReader is built from
		// getFlags() to decide which optional fields follow in the stream.
		cap.setOptionalData((BrushPair) new FlagsRecordReader(cap.getFlags()).read(reader));
		return cap;
	}

}
