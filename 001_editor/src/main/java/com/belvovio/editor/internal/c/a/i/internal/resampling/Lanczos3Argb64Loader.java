package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.core.DoubleParser;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.loaders.PixelLoaderWrapper;
import com.belvovio.editor.internal.memory.AllocatedArray;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.StreamCache;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Resizes 64-bits per pixel image incrementally using Lanczos3-algorithm for scaling. 
/// </summary>
public class Lanczos3Argb64Loader extends Resampler implements IPartialArgb64PixelLoader, PixelLoaderWrapper
{
 /**
  * Created on the first partial rectangle and reused for later ones; stays null while whole images
  * are processed, so saveState returns null until then.
  */
 private KernelBuffer buffer;
 private final double[][] kernel;
 private final int width;
 private final int height;

 /**
  * Snapshot of a kernel buffer's ring position, so a caller can rewind and rewrite rows.
  */
 private static class SavedState
 {
 private int position;
 /** Gets the position in the buffer. 
 @return System.Int32. */
 public final int getPosition()
 {
 return position;
 }

 /** Sets the position in the buffer. 
 @param value System.Int32. */
 public final void setPosition(int value)
 {
 position = value;
 }

 private int row;
 /** Gets the position in the data source. 
 @return System.Int32. */
 public final int getRow()
 {
 return row;
 }

 /** Sets the position in the data source. 
 @param value System.Int32. */
 public final void setRow(int value)
 {
 row = value;
 }

 }
 /** Base class for the buffers of source rows used by the kernel. 
 */
 private static abstract class KernelBuffer extends DisposableObject
 {
 /** Kernel weights. */
 protected final double[][] kernel;
 /** Image width. */
 protected final int width;
 /** Image height. */
 protected final int height;
 /** Allocates the specified length in the buffer.
 @param length The length.*/
 public abstract void allocate(int length);

 /** Writes the specified row.
 @param row The row.
 @param start The start position.
 @param count The count.
 @param remote The data source row number.*/
 public abstract void writeRow(long[] row, int start, int count, int remote);

 /** Read sample from specified position in the buffer.
 @param localX The local x position in the buffer.
 @param localY The local y position in the buffer.
 @return System.Int64.*/
 public abstract long sample(int localX, int localY);

 /** Saves the buffer state.
 @param state The state.*/
 public abstract void saveState(SavedState state);

 /** Restores the buffer state.
 @param state The state.*/
 public abstract void restoreState(SavedState state);

 protected KernelBuffer(int bufferWidth, int bufferHeight, double[][] kern)
 {
 kernel = kern;
 width = bufferWidth;
 height = bufferHeight;
 }

 }
 /** Fast buffer implementation based by managed memory 
 */
 private static class MemoryKernelBuffer extends KernelBuffer
 {
 /**
  * Ring of source rows: writePos is the pixel index just after the last written row, and lastRow
  * is that row's source row number.
  */
 private long[] buffer;
 private int writePos;
 private int lastRow;
 /** pixel size in bytes. */
 private static final int PIXEL_BYTES = 8;
 /** Sets the source pixels as a zero-copy buffer.
 @param value The source pixels.*/
 public final void setBuffer(long[] value)
 {
 buffer = value;
 // Marks the whole image as already written. For example, width 10 and length 100 give lastRow 9
 // and writePos 100, so sample's offset arithmetic works unchanged.
 lastRow = (buffer.length / width) - 1;
 writePos = buffer.length;
 }

 /** Allocates the specified length.
 @param length The length.*/
 @Override
 public void allocate(int length)
 {
 buffer = new long[length];
 }

 /** Writes the specified row.
 @param row The row.
 @param start The position of the first pixel to write.
 @param count The count of pixels to write.
 @param remote The data source row number.*/
 @Override
 public void writeRow(long[] row, int start, int count, int remote)
 {
 // Wraps only on exact equality, so writes must fill the ring in whole rows of width pixels to
 // stay aligned with sample.
 if (writePos == buffer.length)
 {
 writePos = 0;
 }

 System.arraycopy(row, start, buffer, writePos, count);
 writePos += count;
 lastRow = remote;
 }

 /** Samples the specified image pixel.
 @param localX The x position in the image pixels.
 @param localY The y position in the image pixels.
 @return System.Int64.*/
 @Override
 public long sample(int localX, int localY)
 {
 int firstCol = MathUtils.max(0, localX - KERNEL_RADIUS);
 int lastCol = MathUtils.min(width - 1, localX + KERNEL_RADIUS);
 int firstRow = MathUtils.max(0, localY - KERNEL_RADIUS);
 int lastRow2 = MathUtils.min(height - 1, localY + KERNEL_RADIUS);
 // Start of the row after lastRow2 in the ring. For example, width 10, writePos 70, lastRow 20 and
 // localY 15 give lastRow2 18 and pos 50; the first loop step moves back to 40, the start of row
 // 18.
 int pos = writePos - ((this.lastRow - lastRow2) * width);
 double r = 0D, g = 0D, b = 0D, a = 0D, sums = 0D;
 // scan the source image in the range [localX-KERNEL_RADIUS .. localX+KERNEL_RADIUS]
 // and [localY-KERNEL_RADIUS .. localY+KERNEL_RADIUS]
 long[] buf = this.buffer;
 double[][] k = kernel;
 // Maps source coordinates to kernel indices 0..6. col + xOff equals col - localX + KERNEL_RADIUS.
 int yOff = 3 - localY, xOff = 3 - localX;
 long v;
 byte[] bytes = new byte[PIXEL_BYTES];
 for (int row = lastRow2; row >= firstRow; row--)
 {
 pos -= this.width;
 // Rows older than the ring start wrap around to its end.
 if (pos < 0)
 {
 pos = buf.length - this.width;
 }

 int yIdx = row + yOff;
 for (int col = firstCol; col <= lastCol; col++)
 {
 // kernel weight of this source pixel
 double weight = k[col + xOff][yIdx];
 v = buf[col + pos];
 {
 // Splits the pixel into 16-bit channels: alpha in bits 48-63, red 32-47, green 16-31, blue 0-15,
 // the same layout the return value is packed in.
 bytes[6] = (byte)(((int)(v >> 56)) & 0xff);
 bytes[7] = (byte)(((int)(v >> 48)) & 0xff);
 bytes[0] = (byte)(((int)(v >> 40)) & 0xff);
 bytes[1] = (byte)(((int)(v >> 32)) & 0xff);
 bytes[2] = (byte)(((int)(v >> 24)) & 0xff);
 bytes[3] = (byte)(((int)(v >> 16)) & 0xff);
 bytes[4] = (byte)(((int)(v >> 8)) & 0xff);
 bytes[5] = (byte)(((int)v) & 0xff);
 }
 int va = ((int)(((long)bytes[6] & 0xffL)) << 8) | (((int)(((long)bytes[7] & 0xffL)) & 0xff));
 int vb = ((int)(((long)bytes[4] & 0xffL)) << 8) | (((int)(((long)bytes[5] & 0xffL)) & 0xff));
 int vg = ((int)(((long)bytes[2] & 0xffL)) << 8) | (((int)(((long)bytes[3] & 0xffL)) & 0xff));
 int vr = ((int)(((long)bytes[0] & 0xffL)) << 8) | (((int)(((long)bytes[1] & 0xffL)) & 0xff));
 // ignore invisible pixels
 if (va > 0)
 {
 a += va * weight;
 r += vr * weight;
 g += vg * weight;
 b += vb * weight;
 sums += weight;
 }
 }
 }

 // integer rounding
 long rv = TypeHelper.castToInt((r / sums) + 0.5);
 long gv = TypeHelper.castToInt((g / sums) + 0.5);
 long bv = TypeHelper.castToInt((b / sums) + 0.5);
 long av = TypeHelper.castToInt((a / sums) + 0.5);
 if (rv < 0)
 {
 rv = 0;
 }

 if (gv < 0)
 {
 gv = 0;
 }

 if (bv < 0)
 {
 bv = 0;
 }

 if (av < 0)
 {
 av = 0;
 }

 if (rv > 0xffff)
 {
 rv = 0xffff;
 }

 if (gv > 0xffff)
 {
 gv = 0xffff;
 }

 if (bv > 0xffff)
 {
 bv = 0xffff;
 }

 if (av > 0xffff)
 {
 av = 0xffff;
 }

 // Repacks as 16-bit A, R, G, B from high to low bits.
 return (av << 48) | (rv << 32) | (gv << 16) | bv;
 }

 /** Saves the buffer state.
 @param state The state.*/
 @Override
 public void saveState(SavedState state)
 {
 state.setRow(this.lastRow);
 state.setPosition(this.writePos);
 }

 /** Restores the buffer state.
 @param state The state.*/
 @Override
 public void restoreState(SavedState state)
 {
 this.lastRow = state.getRow();
 this.writePos = state.getPosition();
 }

 public MemoryKernelBuffer(int bufferWidth, int bufferHeight, double[][] kern)
 {
 super(bufferWidth, bufferHeight, kern);
 }

 }
 /** Stream-based buffer implementation used when the memory buffer can't be allocated 
 */
 private static class DiskKernelBuffer extends KernelBuffer
 {
 private StreamContainer stream;
 private int writePos;
 private int lastRow;
 /** pixel size in bytes. */
 private static final int PIXEL_BYTES = 8;

 /** Allocates the buffer with the specified length.
 @param length The length.*/
 @Override
 public void allocate(int length)
 {
 // Stream length is in bytes, at 8 bytes per pixel.
 this.stream = StreamCache.allocate(length * (long)PIXEL_BYTES);
 }

 /** Writes the specified row to the buffer.
 @param row The pixel from the source data source.
 @param start The position of the first pixel to write.
 @param count The count of pixels to write.
 @param remote The data source row number.*/
 @Override
 public void writeRow(long[] row, int start, int count, int remote)
 {
 if (writePos == stream.getLength())
 {
 writePos = 0;
 }

 // writePos counts pixels, so the byte offset is writePos * 8.
 stream.seek(writePos * (long)PIXEL_BYTES, 0);
 byte[] bytes = new byte[PIXEL_BYTES];
 for (int i = 0; i < count; i++)
 {
 long v = row[start++];
 // Byte order must match the decoding in sample.
 bytes[6] = (byte)(((int)(((long)v >> 56)) & 0xffL));
 bytes[7] = (byte)(((int)(((long)v >> 48)) & 0xffL));
 bytes[0] = (byte)(((int)(((long)v >> 40)) & 0xffL));
 bytes[1] = (byte)(((int)(((long)v >> 32)) & 0xffL));
 bytes[2] = (byte)(((int)(((long)v >> 24)) & 0xffL));
 bytes[3] = (byte)(((int)(((long)v >> 16)) & 0xffL));
 bytes[4] = (byte)(((int)(((long)v >> 8)) & 0xffL));
 bytes[5] = (byte)(((int)v) & 0xffL);
 stream.write(bytes);
 writePos++;
 }

 this.lastRow = remote;
 }

 /** Get pixel from the original image with the specified position.
 @param localX X coordinate in the source image.
 @param localY Y coordinate in the source image.
 @return System.Int64.*/
 @Override
 public long sample(int localX, int localY)
 {
 int firstCol = MathUtils.max(0, localX - KERNEL_RADIUS);
 int lastCol = MathUtils.min(width - 1, localX + KERNEL_RADIUS);
 int firstRow = MathUtils.max(0, localY - KERNEL_RADIUS);
 int lastRow2 = MathUtils.min(height - 1, localY + KERNEL_RADIUS);
 long pos = writePos - ((this.lastRow - lastRow2) * (long)width);
 double r = 0D, g = 0D, b = 0D, a = 0D, sums = 0D;
 // scan the source image in the range [localX-KERNEL_RADIUS .. localX+KERNEL_RADIUS]
 // and [localY-KERNEL_RADIUS .. localY+KERNEL_RADIUS]
 for (int row = lastRow2; row >= firstRow; row--)
 {
 pos -= this.width;
 if (pos < 0)
 {
 pos = stream.getLength() - this.width;
 }

 // Each kernel row is read as consecutive pixels from firstCol to lastCol, so the reads below must
 // stay in column order.
 stream.seek((pos + firstCol) * (long)PIXEL_BYTES, 0);
 byte[] bytes = new byte[PIXEL_BYTES];
 for (int col = firstCol; col <= lastCol; col++)
 {
 // kernel weight of this source pixel
 double weight = this.kernel[(col - localX) + KERNEL_RADIUS][(row - localY) + KERNEL_RADIUS];
 stream.read(bytes);
 int va = ((int)(((long)bytes[6] & 0xffL)) << 8) | (((int)(((long)bytes[7] & 0xffL)) & 0xff));
 int vb = ((int)(((long)bytes[4] & 0xffL)) << 8) | (((int)(((long)bytes[5] & 0xffL)) & 0xff));
 int vg = ((int)(((long)bytes[2] & 0xffL)) << 8) | (((int)(((long)bytes[3] & 0xffL)) & 0xff));
 int vr = ((int)(((long)bytes[0] & 0xffL)) << 8) | (((int)(((long)bytes[1] & 0xffL)) & 0xff));
 // Unlike the memory buffer, zero-alpha pixels are accumulated here too.
 a += va * weight;
 r += vr * weight;
 g += vg * weight;
 b += vb * weight;
 sums += weight;
 }
 }

 // integer rounding
 long rv = TypeHelper.castToInt((r / sums) + 0.5);
 long gv = TypeHelper.castToInt((g / sums) + 0.5);
 long bv = TypeHelper.castToInt((b / sums) + 0.5);
 long av = TypeHelper.castToInt((a / sums) + 0.5);
 if (rv < 0)
 {
 rv = 0;
 }

 if (gv < 0)
 {
 gv = 0;
 }

 if (bv < 0)
 {
 bv = 0;
 }

 if (av < 0)
 {
 av = 0;
 }

 if (rv > 0xffff)
 {
 rv = 0xffff;
 }

 if (gv > 0xffff)
 {
 gv = 0xffff;
 }

 if (bv > 0xffff)
 {
 bv = 0xffff;
 }

 if (av > 0xffff)
 {
 av = 0xffff;
 }

 return (av << 48) | (rv << 32) | (gv << 16) | bv;
 }

 /** Saves the buffer state.
 @param state The state.*/
 @Override
 public void saveState(SavedState state)
 {
 state.setRow(this.lastRow);
 state.setPosition(this.writePos);
 }

 /** Restores the buffer state.
 @param state The state.*/
 @Override
 public void restoreState(SavedState state)
 {
 this.lastRow = state.getRow();
 this.writePos = state.getPosition();
 }

 /** Releases the managed resources.*/
 @Override
 protected void releaseManagedResources()
 {
 // Disposes the stream before the base class releases its own resources.
 stream.dispose();
 super.releaseManagedResources();
 }

 public DiskKernelBuffer(int bufferWidth, int bufferHeight, double[][] kern)
 {
 super(bufferWidth, bufferHeight, kern);
 }

 }
 /** Kernel radius in source pixels 
 */
 private final static int KERNEL_RADIUS = 3;

 /** Initializes a new instance of the <see cref="Lanczos3Argb64Loader"/> class.
 @param sourceWidth The source image width.
 @param sourceHeight The source image height.
 @param destWidth The destination image width.
 @param destHeight The destination image height.
 @param loader The inner loader.
 @param alloc Allocator for temp resources.*/
 public Lanczos3Argb64Loader(int sourceWidth, int sourceHeight, int destWidth, int destHeight, IPartialArgb64PixelLoader loader, MemoryManager alloc)
 {
 super(sourceWidth, sourceHeight, destWidth, destHeight, loader, alloc);
 width = sourceWidth;
 height = sourceHeight;
 // Kernel taps are spaced by the scale factors, so the kernel is fixed per instance.
 double dx = getScaleX();
 double dy = getScaleY();
 // Calculate kernel
 kernel = buildKernel(dx, dy);
 }

 /** Saves the buffer state.
 @return System.Object.*/
 @Override
 public final Object saveState()
 {
 // Returns null until the ring buffer exists; restoreState ignores null and objects of other
 // types.
 SavedState state = null;
 if (buffer != null)
 {
 state = new SavedState();
 buffer.saveState(state);
 }

 return state;
 }

 /** Restores the buffer state.
 @param state The state.*/
 @Override
 public final void restoreState(Object state)
 {
 if (buffer != null && TypeHelper.isInstanceOf(state, SavedState.class))
 {
 buffer.restoreState((SavedState)state);
 }
 }

 /** Processes the rectangle of pixels.
 @param imageRectangle The source image rectangle.
 @param pixels The pixels of source image rectangle.
 @param sourcePoint The begin point in pixels array.
 @param targetPoint The end point in pixels array.*/
 @Override
 public void process(Rectangle imageRectangle, int[] pixels, Point sourcePoint, Point targetPoint)
 {
 // Only the 64-bit path is supported.
 throw new NotSupportedException();
 }

 /** Processes the rectangle of pixels (64-bits per pixel version).
 @param imageRectangle The source image rectangle.
 @param pixels The pixels of source image rectangle.
 @param sourcePoint The begin point in pixels array.
 @param targetPoint The end point in pixels array.*/
 @Override
 public final void process64(Rectangle imageRectangle, long[] pixels, Point sourcePoint, Point targetPoint)
 {
 // A rectangle that covers the whole image is resampled directly from the caller's array, without
 // the ring buffer.
 if (imageRectangle.getWidth() == width && imageRectangle.getHeight() == height && imageRectangle.getLeft() == 0 && imageRectangle.getTop() == 0)
 {
 // incremental rendering is not needed
 MemoryKernelBuffer kernelBuffer = new MemoryKernelBuffer(width, height, this.kernel);
 try
 {
 // zero-copy access
 kernelBuffer.setBuffer(pixels);
 // just resize row-by-row
 for (int row = 0; row < imageRectangle.getHeight(); row++)
 {
 this.resampleRow(kernelBuffer, row);
 }

 }
 finally{ kernelBuffer.close(); }

 }
 else
 {
 // initialize buffer on first occurence
 if (buffer == null)
 {
 // 7 row buffer
 int bufferLength = width * ((KERNEL_RADIUS * 2) + 1);
 // create managed buffer
 buffer = new MemoryKernelBuffer(width, height, this.kernel);
 // An OutOfMemoryError from the managed array falls back to a stream-backed buffer of the same
 // pixel length: 7 rows, for example 7000 pixels for width 1000.
 boolean allocated = false;
 try
 {
 // try to allocate it
 buffer.allocate(bufferLength);
 allocated = true;
 }
 catch (OutOfMemoryError e)
 {
 }

 if (!allocated)
 {
 // fall back to the stream-based buffer
 buffer = new DiskKernelBuffer(width, height, this.kernel);
 buffer.allocate(bufferLength);
 }
 }

 // write rows to the buffer
 for (int row = 0; row < imageRectangle.getHeight(); row++)
 {
 // Source pixels are packed with the rectangle width as the stride.
 int offset = row * imageRectangle.getWidth();
 buffer.writeRow(pixels, offset, imageRectangle.getWidth(), imageRectangle.getTop() + row);
 // resample only when the rectangle ends at the right edge of the image
 if (imageRectangle.getRight() % width == 0)
 {
 // last row of the last rectangle
 boolean expanding = imageRectangle.getBottom() == height && row == imageRectangle.getHeight() - 1;
 // The last row of the image flushes the KERNEL_RADIUS pending rows and the row itself. For height
 // 100, rows 96..99 are resampled; row 96 needs rows 93..99, which exactly fills the 7-row ring.
 if (expanding)
 {
 // resize the immediate boundary rows
 for (int expandRow = 0; expandRow <= KERNEL_RADIUS; expandRow++)
 {
 this.resampleRow(buffer, imageRectangle.getTop() + row + expandRow - KERNEL_RADIUS);
 }
 }
 else
 {
 // Output lags input by KERNEL_RADIUS rows, so the rows below the sampled one are already
 // buffered. For example, writing row 5 resamples row 2; negative rows are skipped by resampleRow.
 this.resampleRow(buffer, imageRectangle.getTop() + row - KERNEL_RADIUS);
 }
 }
 }
 }

 // Runs after every rectangle, on both paths.
 getMemoryManager().collectGarbage();
 }

 /** Resizes the row.
 @param buffer The kernel buffer.
 @param dstRow The destination row.*/
 private void resampleRow(KernelBuffer buffer, int dstRow)
 {
 // resize the row without bottom boundary (with width of buffer)
 if (dstRow >= 0)
 {
 // map line with image size
 Rectangle dstRect = mapRectangle(new Rectangle(0, dstRow, width, 1)).Clone();
 // A source row that maps to no destination pixels produces no output.
 if (dstRect.getWidth() > 0 && dstRect.getHeight() > 0)
 {
 int dstX = dstRect.getLeft();
 int dstY = dstRect.getTop();
 // allocate block resources
 AllocatedArray blockRes = AllocatorFactory.sharedAllocator(0).allocateBlock(long.class, dstRect.getWidth(), dstRect.getHeight());
 Rectangle blockRect = new Rectangle(dstRect.getX(), dstRect.getY(), blockRes.getWidth(), blockRes.getHeight());
 int[] blockStride = new int[] { blockRect.getWidth() };
 int i = 0;
 int maxCount = dstRect.getWidth() * dstRect.getHeight();
 int blockWidth = blockRect.getWidth();
 int blockHeight = blockRect.getHeight();
 double scaleX = getInverseScaleX();
 double scaleY = getInverseScaleY();
 // resize row-by-row in blocks of resources
 int blockX = 0;
 int blockY = 0;
 IPartialArgb64PixelLoader loader = (IPartialArgb64PixelLoader)getInnerLoader();
 while (i < maxCount)
 {
 // Clips the last block to the right edge of dstRect.
 if (dstX + blockX + blockWidth > dstRect.getRight())
 {
 blockWidth -= (dstX + blockX + blockWidth) - dstRect.getRight();
 }

 // Clips the last block to the bottom edge of dstRect.
 if (dstY + blockY + blockHeight > dstRect.getBottom())
 {
 blockHeight -= (dstY + blockY + blockHeight) - dstRect.getBottom();
 }

 long[] block = (long[])blockRes.getData();
 for (int y = 0; y < blockHeight; y++)
 {
 for (int x = 0; x < blockWidth; x++)
 {
 // Maps the destination pixel centre back to source coordinates. For example, an inverse scale of
 // 2 and destination x 3 give 7.
 int srcX = TypeHelper.castToInt(scaleX * (dstX + blockX + x + .5));
 int srcY = TypeHelper.castToInt(scaleY * (dstY + blockY + y + .5));
 // sample uses absolute source coordinates; the buffer must hold rows srcY - 3 .. srcY + 3.
 block[x + (y * blockStride[0])] = buffer.sample(srcX, srcY);
 }
 }

 Rectangle currentRect = new Rectangle(dstX + blockX, dstY + blockY, blockWidth, blockHeight);
 // process block with the inner loader
 loader.process64(currentRect, (long[])blockRes.getData(), currentRect.getLocation(), new Point(currentRect.getRight(), currentRect.getBottom()));
 // go to the next block
 i += blockWidth * blockHeight;
 // Multi-row blocks step down. Single-row blocks step across, then wrap to the next row with the
 // unclipped width restored.
 if (blockHeight > 1)
 {
 blockY += blockHeight;
 }
 else
 {
 blockX += blockWidth;
 if (blockX >= dstRect.getWidth())
 {
 blockX = 0;
 blockY++;
 blockWidth = blockRect.getWidth();
 }
 }
 }
 }
 }
 }

 /** Builds the Lanczos kernel weights.
 @param scaleX The x-scale.
 @param scaleY The y-scale.
 @return the kernel weights.*/
 private static double[][] buildKernel(double scaleX, double scaleY)
 {
 // A 7x7 table indexed [x + KERNEL_RADIUS][y + KERNEL_RADIUS].
 double[][] result = new double[KERNEL_RADIUS * 2 + 1][];
 for (int i = 0; i < KERNEL_RADIUS * 2 + 1; i++)
 {
 result[i] = new double[KERNEL_RADIUS * 2 + 1];
 }

 for (int y = -KERNEL_RADIUS; y <= KERNEL_RADIUS; y++)
 {
 // Lanczos3 = sinc(x) * sinc(x/KERNEL_RADIUS) for -3 <= x <= 3, = 0 otherwise
 double yPos = y * scaleY;
 // Equals sinc(t) * sinc(t / 3) with t = y * scale. With scale 1, every off-centre t is an
 // integer, sin(pi t) is 0, and only the centre weight remains.
 double yWeight = KERNEL_RADIUS * MathUtils.sin(yPos * Math.PI) * MathUtils.sin(yPos * Math.PI / KERNEL_RADIUS) / (Math.PI * Math.PI * yPos * yPos);
 // the centre tap evaluates to 0/0
 if (DoubleParser.isNaN(yWeight))
 {
 yWeight = 1D;
 }

 for (int x = -KERNEL_RADIUS; x <= KERNEL_RADIUS; x++)
 {
 double xPos = x * scaleX;
 double xWeight = KERNEL_RADIUS * MathUtils.sin(xPos * Math.PI) * MathUtils.sin(xPos * Math.PI / KERNEL_RADIUS) / (Math.PI * Math.PI * xPos * xPos);
 if (DoubleParser.isNaN(xWeight))
 {
 xWeight = 1D;
 }

 // The kernel is separable: each weight is the product of its x and y weights.
 result[x + KERNEL_RADIUS][y + KERNEL_RADIUS] = xWeight * yWeight;
 }
 }

 return result;
 }

 /** Releases the managed resources.*/
 @Override
 protected void releaseManagedResources()
 {
 if (buffer != null)
 {
 buffer.dispose();
 }

 super.releaseManagedResources();
 }

}
