package com.belvovio.editor.internal.c.a.i.internal.resampling;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.RasterImage;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.i.internal.Exceptions.OutOfMemoryException;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.memory.MemoryManager;
import com.belvovio.editor.internal.c.a.i.internal.pixels.MemoryBuffers;

/** Cache for optimal bulk reading of data for the decoder. 
*/
public class ArgbRowCache
{
 /** Default and maximal size in bytes of a cached band of data.
 */
 public final static int DEFAULT_BAND_BYTES = 64 * 1024 * 1024;
 /** the image.
 */
 private final RasterImage image;
 /** The band of pixels.
 */
 private int[] pixels;
 /** Rectangle of the currently loaded band.
 */
 private Rectangle bandRect = new Rectangle();
 /** The size in bytes of a band of pixels.
 */
 private int bandSize;
 /** The stride of the pixels in the band.
 */
 private final int stride;

 /** Initializes a new instance of the <see cref="ArgbRowCache"/> class.
 @param rasterImage Image to read raw data.
 @param memoryLimit The memory limit for the all caches.*/
 public ArgbRowCache(RasterImage rasterImage, int memoryLimit)
 {
 this.image = rasterImage;
 // A zero limit means the default of 64 MiB.
 if (memoryLimit == 0)
 {
 memoryLimit = DEFAULT_BAND_BYTES;
 }

 // bytes per pixel row; a band holds at least one row and at most DEFAULT_BAND_BYTES
 stride = this.image.getWidth() * 4;
 // For example, width 1000 gives a stride of 4000 bytes; a 1 MiB limit gives bandSize 1048576,
 // which is 262 rows per band.
 bandSize = MathUtils.min(MathUtils.max(stride, memoryLimit), DEFAULT_BAND_BYTES);
 }

 /** Gets the rows of pixels.
 @return the pixels of the band.*/
 public final int[] getPixels()
 {
 return pixels;
 }

 /** Sets the rows of pixels.
 @param value the pixels of the band.*/
 private void setPixels(int[] value )
 {
 pixels = value;
 }

 /** Opens the band of the pixels for the access by the line number.
 @param lineNumber The line number.
 @return the offset of the line in the band pixels.*/
 public final long seekRow(int lineNumber)
 {
 // open band if band is not opened yet or line number goes out of the band rectangle
 if (getPixels() == null || (lineNumber >= bandRect.getBottom() || lineNumber < bandRect.getY()))
 {
 // The stride is in bytes, so this yields whole rows, with at least one row.
 int bandLines = this.bandSize / this.stride;
 if (bandLines == 0)
 {
 bandLines = 1;
 }

 // Clips the band to the image bottom. For example, height 100 and line 90 leave 10 rows.
 if (lineNumber + bandLines > image.getHeight())
 {
 bandLines = image.getHeight() - lineNumber;
 }

 // decrease size of buffer while exception of OutOfMemory is thrown.
 // may be performance fall-down will have place.
 boolean success = false;
 while (!success)
 {
 try
 {
 // buffer is actually opened in this place, when, for instance if memory is not enough, then
 // exception will pop-up
 this.bandRect = new Rectangle(0, lineNumber, image.getWidth(), bandLines);
 this.setPixels(image.loadArgb32Pixels(this.bandRect.Clone()));
 // A nonzero MemoryBuffers state caps the band size in bytes; a larger band raises
 // OutOfMemoryException.
 if (MemoryBuffers.getState() != 0 && this.getPixels().length * 4 > MemoryBuffers.getState())
 {
 throw new OutOfMemoryException();
 }

 success = true;
 }
 catch (OutOfMemoryError e)
 {
 // Halves the band (262, 131, 65, ...) until a single row also fails, then rethrows.
 if (bandLines > 1)
 {
 bandLines = bandLines / 2;
 }
 else
 {
 throw e;
 }
 }
 }
 }

 // Pixel offset of the line within the band; long keeps wide, tall bands from overflowing.
 return ((long)(lineNumber - this.bandRect.getY()) * (long)image.getWidth());
 }

 /** Gets the limit of the memory in bytes for the open of the band.
 @param img The image to read some options.
 @return System.Int32.*/
 public static int getMemoryLimit(Image img)
 {
 // The buffer size in MB takes priority, then the first memory manager's limit; 0 means the
 // default band size.
 int memory = 0;
 if (img.getMemoryOptions() == null)
 {
 memory = 0;
 }
 else if (img.getMemoryOptions().getBufferSizeMb() != 0)
 {
 memory = img.getMemoryOptions().getBufferSizeMb();
 }
 else if (img.getMemoryOptions().getMemoryManagers() != null && img.getMemoryOptions().getMemoryManagers().size() > 0)
 {
 memory = ((MemoryManager) img.getMemoryOptions().getMemoryManagers().get_Item(0)).getLimit();
 }

 // Converts megabytes to bytes. For example, 16 gives 16777216.
 return memory * 1024 * 1024;
 }

}
