/*
 * Reads, writes and plays one EMR_SETDIBITSTODEVICE record. read walks the fixed fields after the
 * record header, turns the stored BITMAPINFO and bits offsets into array positions and loads both
 * blocks into a BitmapImage. getSize and write lay the same fields back out with the bitmap placed
 * right after them. render copies the source rectangle of the decoded image to the destination
 * origin.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Point;
import java.awt.Rectangle;
import java.io.IOException;

/**
 * EMR_SETDIBITSTODEVICE (type 80): bounds, destination origin, source rectangle, offset and size
 * of the BITMAPINFO and of the bits (counted from the start of the record), colour usage, first
 * scan line and number of scan lines. The source rectangle is copied unscaled to the destination
 * origin (SRCCOPY), like EMR_STRETCHDIBITS (DibBitmapRecord) with equal source and destination
 * sizes.
 */
public final class EmfSetDiBitsToDeviceRecord extends Record {
	/**
	 * Passed to drawRasterOperation so the source pixels replace the destination pixels as they
	 * are.
	 */
	private static final int SRCCOPY = 0x00CC0020;

	Rectangle bounds;
	Point destination;
	Rectangle srcRect;
	int usage;
	int startScan;
	int scanCount;
	BitmapImage bitmap;

	@Override
	public void read(byte[] recorddata, int offset, int datasize) throws ImageFormatException, IOException {
		// Stored offsets count from the record's start, 8 bytes (type and size) before the data
		// offset passed in; e.g. data at 108 gives pos 100, so a stored bmiOffset of 76 becomes
		// array position 176.
		int pos = offset - 8;
		bounds = BinaryIO.readRectangle(recorddata, offset);
		offset += 16;
		destination = BinaryIO.readPoint(recorddata, offset);
		offset += 8;
		// The source rectangle is stored as a point followed by a size 8 bytes later.
		srcRect = new Rectangle(BinaryIO.readPoint(recorddata, offset), BinaryIO.readSize(recorddata, offset + 8));
		offset += 16;
		int bmiOffset = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bmiSize = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bitsOffset = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		int bitsSize = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		usage = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		startScan = BinaryIO.readInt(recorddata, offset);
		offset += 4;
		scanCount = BinaryIO.readInt(recorddata, offset);
		bmiOffset += pos;
		bitsOffset += pos;
		// Both blocks must lie wholly inside the array before loadDib sees them; otherwise reading
		// stops with an IOException.
		if (!isWithin(bmiOffset, bmiSize, recorddata.length) || !isWithin(bitsOffset, bitsSize, recorddata.length)) {
			throw new IOException("Error reading DIB bitmap record");
		}
		bitmap = new BitmapImage();
		bitmap.loadDib(recorddata, bmiOffset, bmiSize, bitsOffset, bitsSize);
	}

	/**
	 * The end is summed as a long so that a large size cannot wrap around to a value below the
	 * limit; a negative start or size also fails.
	 */
	private static boolean isWithin(int start, int size, int limit) {
		return start >= 0 && size >= 0 && (long) start + size <= limit;
	}

	@Override
	public int getRecordType() {
		return 80;
	}

	@Override
	public int getSize() {
		// The fixed fields after the header take 68 bytes (16 bounds, 8 destination, 16 source
		// rectangle, 16 for the two offset and size pairs, 12 for usage and the scan values), and
		// the bitmap's bytes follow.
		return 68 + ((bitmap != null) ? bitmap.length() : 0);
	}

	@Override
	public int write(byte[] recorddata, int offset) {
		BinaryIO.writeRectangle(recorddata, offset, bounds);
		offset += 16;
		BinaryIO.writePoint(recorddata, offset, destination);
		offset += 8;
		BinaryIO.writePoint(recorddata, offset, srcRect.getLocation());
		offset += 8;
		BinaryIO.writeSize(recorddata, offset, srcRect.getSize());
		offset += 8;
		int bmiOffset = 0;
		int bmiSize = 0;
		int bitsOffset = 0;
		int bitsSize = 0;
		if (bitmap != null) {
			// The bitmap follows the 76 bytes of header and fields.
			bmiOffset = 76;
			// The BITMAPINFO block length decides where the bits start, right after it.
			bmiSize = bitmap.dibOffset();
			bitsOffset = bmiOffset + bmiSize;
			bitsSize = bitmap.dibLength();
		}
		BinaryIO.writeInt(recorddata, offset, bmiOffset);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, bmiSize);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, bitsOffset);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, bitsSize);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, usage);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, startScan);
		offset += 4;
		BinaryIO.writeInt(recorddata, offset, scanCount);
		offset += 4;
		// copyTo returns the position after the copied bytes, which becomes the record's end.
		if (bitmap != null) {
			offset = bitmap.copyTo(recorddata, offset);
		}
		return offset;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
		// The destination rectangle takes the source size, so nothing is scaled; e.g. destination
		// (10,20) with a 5x4 source at (2,3) draws into (10,20,5,4).
		renderer.drawRasterOperation(SRCCOPY, bitmap.getImage(), new Rectangle(destination, srcRect.getSize()), srcRect);
	}
}
