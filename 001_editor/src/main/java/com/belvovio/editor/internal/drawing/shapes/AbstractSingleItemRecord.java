/*
 * Reads, sizes, writes and replays a text record with one text item, a bounds rectangle, a count
 * and a float origin. The fixed part takes 28 bytes: a 16-byte rectangle, a 4-byte count and two
 * little-endian floats. The single item follows directly, with no item count. The subclass's
 * isWide answer decides how the item is read, sized and written. processRecord passes the item
 * with the count and origin to the recorder.
 */
package com.belvovio.editor.internal.drawing.shapes;

import java.awt.Rectangle;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import com.belvovio.editor.internal.bmp.UnicodeTextRecord;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

public abstract class AbstractSingleItemRecord extends Record {
	protected Rectangle bounds;
	protected int count;
	protected float originX;
	protected float originY;
	protected UnicodeTextRecord item;

	@Override
	public void read(byte[] data, int position, int recordSize) throws MetafileException, IOException {
		this.bounds = ByteUtil.readRect(data, position);
		position += 16;
		this.count = ByteUtil.readInt(data, position);
		position += 4;
		ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
		this.originX = byteBuffer.getFloat();
		this.originY = byteBuffer.getFloat();
		position += 8;
		this.item = new UnicodeTextRecord();
		// The item's read returns the bytes it consumed; -8 is passed as its offset argument, as
		// in AbstractIndexedRecord.
		position += this.item.read(data, position, -8, this.isWide());
	}

	@Override
	public int getSize() {
		// item must be set, by read or by a subclass, before this is called; 28 is both the fixed
		// size and the offset handed to the item.
		return 28 + this.item.getSize(isWide(), 28);
	}

	@Override
	public int write(byte[] data, int startPosition) {
		int position = startPosition;
		ByteUtil.writeRect(data, position, this.bounds);
		position += 16;
		ByteUtil.writeInt(data, position, this.count);
		position += 4;
		// Origins are written little-endian to match read; ByteBuffer defaults to big-endian
		// without the order call.
		ByteBuffer byteBuffer = ByteBuffer.wrap(data, position, 8).order(ByteOrder.LITTLE_ENDIAN);
		byteBuffer.putFloat(this.originX);
		byteBuffer.putFloat(this.originY);
		position += 8;
		// offset of the item within the record, counting the 8-byte record header
		position = this.item.write(data, position, 36, this.isWide());
		return position;
	}

	@Override
	protected void processRecord(EmfRecorder emf, Metafile metafile, int index) throws MetafileException {
		// The recorder receives the item together with the record's count and origin.
		emf.drawText(metafile, this.item, this.count, this.originX, this.originY);
	}

	protected abstract boolean isWide();
}
