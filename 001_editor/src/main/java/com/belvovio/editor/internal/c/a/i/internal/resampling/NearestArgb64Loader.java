package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IPartialArgb64PixelLoader;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.memory.AllocatedArray;
import com.belvovio.editor.internal.memory.AllocatorFactory;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/// <summary>
/// Fast and simple, but low-quality resizing algorithm with 64-bit per pixel support.
/// </summary>
public class NearestArgb64Loader extends Resampler implements IPartialArgb64PixelLoader
{
 public NearestArgb64Loader(int sourceWidth, int sourceHeight, int destWidth, int destHeight, IPartialArgb64PixelLoader loader, MemoryManager alloc)
 {
 super(sourceWidth, sourceHeight, destWidth, destHeight, loader, alloc);
 }

 /** Not supported for the 64-bit loader.
 @param destRect The rectangle of the source pixels.
 @param srcData The pixels of the rectangle.
 @param start The start point.
 @param stride The end point.*/
 @Override
 public void process(Rectangle destRect, int[] srcData, Point start, Point stride)
 {
 // Only process64 is supported by this loader.
 throw new NotSupportedException();
 }

 /** Resamples the rectangle of pixels and passes the result to the inner loader.
 @param destRect The rectangle of the source pixels.
 @param srcData The pixels of the rectangle.
 @param start The start point.
 @param stride The end point.*/
 @Override
 public final void process64(Rectangle destRect, long[] srcData, Point start, Point stride)
 {
 // The incoming rectangle is in source coordinates; mapped is its footprint in the destination.
 Rectangle mapped = mapRectangle(destRect);
 if (mapped.getWidth() <= 0 || mapped.getHeight() <= 0)
 {
 // no resizing needed because that rectangle doesn't contain any pixels
 return;
 }

 double scaleX = getInverseScaleX();
 double scaleY = getInverseScaleY();
 int dstX = mapped.getLeft();
 int dstY = mapped.getTop();
 // Block size comes from the allocator and may be smaller than mapped; the loop tiles with
 // whatever is returned.
 AllocatedArray blockRes = AllocatorFactory.sharedAllocator(0).allocateBlock(long.class, mapped.getWidth(), mapped.getHeight());
 int i = 0;
 int maxCount = mapped.getWidth() * mapped.getHeight();
 // srcData is packed with the source rectangle's width as the row stride.
 int[] stridesArg = new int[] { destRect.getWidth() };
 int blockWidth = blockRes.getWidth();
 int blockHeight = blockRes.getHeight();
 int offX = 0;
 int offY = 0;
 IPartialArgb64PixelLoader loader = (IPartialArgb64PixelLoader)getInnerLoader();
 int dstStride = getDestWidth();
 // resize pixel-by-pixel in blocks of resources
 while (i < maxCount)
 {
 if (dstX + offX + blockWidth > mapped.getRight())
 {
 blockWidth -= (dstX + offX + blockWidth) - mapped.getRight();
 }

 if (dstY + offY + blockHeight > mapped.getBottom())
 {
 blockHeight -= (dstY + offY + blockHeight) - mapped.getBottom();
 }

 int offset = 0;
 long[] pixels = (long[])blockRes.getData();
 for (int y = 0; y < blockHeight; y++)
 {
 for (int x = 0; x < blockWidth; x++)
 {
 // Maps the destination pixel centre back to the source. For example, an inverse scale of 2 and
 // destination x 3 give 7.
 int srcX = TypeHelper.castToInt(scaleX * (dstX + offX + x + .5), 14);
 int srcY = TypeHelper.castToInt(scaleY * (dstY + offY + y + .5), 14);
 // Indexes relative to the source rectangle origin, so the mapped point must fall inside destRect.
 pixels[x + offset] = srcData[(srcX - destRect.getLeft()) + ((srcY - destRect.getTop()) * stridesArg[0])];
 }

 offset += dstStride;
 }

 // process block with the inner loader
 Rectangle currentRect = new Rectangle(dstX + offX, dstY + offY, blockWidth, blockHeight);
 loader.process64(currentRect, pixels, currentRect.getLocation(), new Point(currentRect.getRight(), currentRect.getBottom()));
 // go to the next block
 i += blockWidth * blockHeight;
 // Multi-row blocks step down. Single-row blocks step across, then wrap to the next row with the
 // full width restored.
 if (blockHeight > 1)
 {
 offY += blockHeight;
 }
 else
 {
 offX += blockWidth;
 if (offX >= mapped.getWidth())
 {
 offX = 0;
 offY++;
 blockWidth = blockRes.getWidth();
 }
 }
 }

 getDataSource().collectGarbage();
 }

}
