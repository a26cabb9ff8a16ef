package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing6.BitmapImage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics4.MetafileRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.metafile2.Metafile;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records9.Record;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io.BinaryIO;

import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.IOException;

/**
 * EMR_PLGBLT (type 79): bounds, three destination points (upper-left, upper-right and lower-left
 * corners of the parallelogram), source rectangle, source transform, background colour, source
 * colour usage and bitmap, mask origin, mask colour usage and mask bitmap (offsets counted from
 * the start of the record). The source rectangle is mapped onto the parallelogram. The mask is
 * kept for writing; drawing does not apply it.
 */
public final class EmfPlgBltRecord extends Record {
	Rectangle bounds;
	Point[] destination;
	Rectangle srcRect;
	AffineTransform transform;
	Color background;
	int usage;
	Point maskOrigin;
	int maskUsage;
	BitmapImage bitmap;
	BitmapImage mask;

	@Override
	public void read(byte[] data, int offset, int size) throws ImageFormatException, IOException {
		int pos = offset - 8;
		bounds = BinaryIO.readRectangle(data, offset);
		offset += 16;
		destination = new Point[3];
		for (int i = 0; i < 3; i++) {
			destination[i] = BinaryIO.readPoint(data, offset);
			offset += 8;
		}
		srcRect = new Rectangle(BinaryIO.readPoint(data, offset), BinaryIO.readSize(data, offset + 8));
		offset += 16;
		transform = BinaryIO.readTransform(data, offset);
		offset += 24;
		background = BinaryIO.readColor(data, offset);
		offset += 4;
		usage = BinaryIO.readInt(data, offset);
		offset += 4;
		bitmap = readBitmap(data, offset, pos);
		offset += 16;
		maskOrigin = BinaryIO.readPoint(data, offset);
		offset += 8;
		maskUsage = BinaryIO.readInt(data, offset);
		offset += 4;
		mask = readBitmap(data, offset, pos);
	}

	// Reads the offset and size of a BITMAPINFO and of its bits at offset; null when there is none.
	private static BitmapImage readBitmap(byte[] data, int offset, int recordStart) throws IOException {
		int bmiOffset = BinaryIO.readInt(data, offset);
		int bmiSize = BinaryIO.readInt(data, offset + 4);
		int bitsOffset = BinaryIO.readInt(data, offset + 8);
		int bitsSize = BinaryIO.readInt(data, offset + 12);
		if (bmiOffset == 0) {
			return null;
		}
		bmiOffset += recordStart;
		bitsOffset += recordStart;
		if (!isWithin(bmiOffset, bmiSize, data.length) || !isWithin(bitsOffset, bitsSize, data.length)) {
			throw new IOException("Error reading DIB bitmap record");
		}
		BitmapImage image = new BitmapImage();
		image.loadDib(data, bmiOffset, bmiSize, bitsOffset, bitsSize);
		return image;
	}

	private static boolean isWithin(int start, int size, int limit) {
		return start >= 0 && size >= 0 && (long) start + size <= limit;
	}

	@Override
	public int getRecordType() {
		return 79;
	}

	@Override
	public int getSize() {
		return 132 + (bitmap != null ? bitmap.length() : 0) + (mask != null ? mask.length() : 0);
	}

	@Override
	public int write(byte[] data, int offset) {
		BinaryIO.writeRectangle(data, offset, bounds);
		offset += 16;
		for (int i = 0; i < 3; i++) {
			BinaryIO.writePoint(data, offset, destination[i]);
			offset += 8;
		}
		BinaryIO.writePoint(data, offset, srcRect.getLocation());
		offset += 8;
		BinaryIO.writeSize(data, offset, srcRect.getSize());
		offset += 8;
		BinaryIO.writeTransform(data, offset, transform);
		offset += 24;
		BinaryIO.writeColor(data, offset, background);
		offset += 4;
		BinaryIO.writeInt(data, offset, usage);
		offset += 4;
		// The bitmap follows the 140 bytes of header and fields, and the mask follows the bitmap.
		int next = writeBitmapPlace(data, offset, bitmap, 140);
		offset += 16;
		BinaryIO.writePoint(data, offset, maskOrigin);
		offset += 8;
		BinaryIO.writeInt(data, offset, maskUsage);
		offset += 4;
		writeBitmapPlace(data, offset, mask, next);
		offset += 16;
		if (bitmap != null) {
			offset = bitmap.copyTo(data, offset);
		}
		if (mask != null) {
			offset = mask.copyTo(data, offset);
		}
		return offset;
	}

	// Writes the offset and size of the BITMAPINFO and bits placed at start; returns where the
	// next bitmap would go.
	private static int writeBitmapPlace(byte[] data, int offset, BitmapImage image, int start) {
		int bmiOffset = 0;
		int bmiSize = 0;
		int bitsOffset = 0;
		int bitsSize = 0;
		if (image != null) {
			bmiOffset = start;
			bmiSize = image.dibOffset();
			bitsOffset = bmiOffset + bmiSize;
			bitsSize = image.dibLength();
			start = bitsOffset + bitsSize;
		}
		BinaryIO.writeInt(data, offset, bmiOffset);
		BinaryIO.writeInt(data, offset + 4, bmiSize);
		BinaryIO.writeInt(data, offset + 8, bitsOffset);
		BinaryIO.writeInt(data, offset + 12, bitsSize);
		return start;
	}

	@Override
	protected void render(MetafileRenderer renderer, Metafile metafile, int flags) throws ImageFormatException {
		if (bitmap == null) {
			return;
		}
		BufferedImage image = bitmap.getImage();
		Rectangle source = srcRect.intersection(new Rectangle(0, 0, image.getWidth(), image.getHeight()));
		if (source.isEmpty()) {
			return;
		}
		BufferedImage part = image.getSubimage(source.x, source.y, source.width, source.height);
		// The corners of the source rectangle, relative to the part drawn, go to the three points.
		double left = srcRect.x - source.x;
		double top = srcRect.y - source.y;
		Point2D[] to = {destination[0], destination[1], destination[2]};
		Point2D[] from = {
				new Point2D.Double(left, top),
				new Point2D.Double(left + srcRect.width, top),
				new Point2D.Double(left, top + srcRect.height)};
		renderer.drawImageAffine(part, to, from);
	}
}
