/*
 * Holds a locked pixel region: width, height, row stride, an int pixel format, an extra int and a
 * holder wrapping the pixel byte array. readPixels uses the stride and the format to copy one
 * pixel's bytes, and the static helpers compute padded row sizes and byte offsets.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.format;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.handles.ObjectHandle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;

public final class LockedBitmap {
	private int width;

	private int height;

	private int stride;

	private int pixelFormat;

	private Int64Holder buffer;

	private int extra;

	public LockedBitmap() {
	}

	public LockedBitmap(int width, int height, int pixelFormat, int dataStride, int extra, byte[] bufferPtr) {
		this.width = width;
		this.height = height;
		this.pixelFormat = pixelFormat;
		this.stride = dataStride;
		this.extra = extra;

		// readPixels casts this holder's target back to byte[], so the wrapped object must be a
		// byte array.
		this.buffer = new Int64Holder(ObjectHandle.forObject(bufferPtr));
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int value) {
		this.height = value;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int value) {
		this.width = value;
	}

	public int getPixelFormat() {
		return pixelFormat;
	}

	public void setPixelFormat(int value) {
		this.pixelFormat = value;
	}

	public int getExtra() {
		return extra;
	}

	public void setExtra(int value) {
		this.extra = value;
	}

	public Int64Holder getBuffer() {
		return buffer;
	}

	public void setBuffer(Int64Holder value) {
		this.buffer = value;
	}

	// Row size in bytes, padded up to a multiple of 4 bytes.
	public static int computeStride(final int width, final int bpp) {
		// Example: width 10 at 24 bpp is 240 bits, and 240 / 32 * 4 = 28 bytes; the 16 leftover
		// bits add 4, giving 32.
		return (width * bpp) / 32 * 4 + ((width * bpp) % 32 > 0 ? 4 : 0);
	}

	public static int computeOffset(int x, int bpp, int dataOffset) {
		// Below 8 bpp, x becomes a byte count rounded up: x 5 at 4 bpp is 5 / 2 = 2 plus 1 for the
		// remainder, giving dataOffset - 3; a bpp of 0 throws ArithmeticException.
		if (bpp < 8) {
			int pixelsInByte = (8 / bpp);
			return dataOffset - (x / pixelsInByte + ((x % pixelsInByte) == 0 ? 0 : 1));
		}

		return dataOffset - (x * (bpp >> 3));
	}

	public int getStride() {
		return stride;
	}

	public void setStride(int value) {
		this.stride = value;
	}

	public LockedBitmap Clone() {
		LockedBitmap result = new LockedBitmap();
		this.CloneTo(result);
		return result;
	}

	public void CloneTo(LockedBitmap target) {
		target.width = this.width;
		target.height = this.height;
		target.stride = this.stride;
		target.extra = this.extra;
		target.pixelFormat = this.pixelFormat;
		// The new holder is built from this buffer's value, so a bitmap whose buffer was never set
		// throws NullPointerException here.
		target.buffer = new Int64Holder(this.getBuffer().getValue());
	}

	public void readPixels(int x, int y, int[] data) {
		if (x < 0 || x > width - 1 || y < 0 || y > height - 1) {
			throw new ArrayIndexOutOfBoundsException("x or y out of locked area");
		}

		int pixelSize = Image2.getHighByte(this.getPixelFormat()) >> 3;
		if (pixelSize != 0) {
			int stride = this.stride;
			byte[] data1 = (byte[]) this.buffer.getValue().getTarget();

			// Example: x 2, y 1, 3-byte pixels and stride 32 read bytes 38 to 40. data needs at
			// least pixelSize slots, and a zero pixel size copies nothing.
			int index = (x * pixelSize) + (y * stride);
			for (int i = 0; i < pixelSize; i++)
				data[i] = data1[index++];
		}
	}
}
