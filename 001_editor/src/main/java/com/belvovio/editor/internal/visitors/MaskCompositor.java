/*
 * Base for handlers of EmfStretchDibRecord records, which applyEffect casts and passes to
 * renderStretchDib. The static composeMask helper makes image pixels transparent wherever a 1-bit
 * mask has a clear bit. First it copies the image into the 32-bit format if needed. Then it locks
 * both bitmaps, copies their pixels into arrays, tiles the mask across the image from the given
 * origin, writes the result back and unlocks both bitmaps.
 */
package com.belvovio.editor.internal.visitors;

import com.belvovio.editor.internal.c.a.s.internal.arrays.BufferCopy;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.geometry4.Vector2;
import com.belvovio.editor.internal.c.a.s.internal.graphicsops.DeviceContext;
import com.belvovio.editor.internal.c.a.s.internal.handlers5.TileRenderer;
import com.belvovio.editor.internal.imaging3.ImageAttributes2;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.metafile.records9.EmfRecord2;
import com.belvovio.editor.internal.metafile.records9.EmfStretchDibRecord;
import com.belvovio.editor.internal.dotnet.System2.Guid2;
import com.belvovio.editor.internal.globalization.MathHelper;

public abstract class MaskCompositor extends TileRenderer {
  // Constructors
  protected MaskCompositor(Renderer renderer) {
    super(renderer);
  }

  // Public Methods
  @Override
  public void applyEffect(EmfRecord2 record, DeviceContext dc) {
    // Any record that is not an EmfStretchDibRecord throws ClassCastException.
    renderStretchDib((EmfStretchDibRecord)record, dc);
  }

  // Protected Methods
  protected abstract void renderStretchDib(EmfStretchDibRecord rec, DeviceContext dc);

  /**
   * Compose mask
   * @param image image
   * @param mask mask
   * @param origin origin
   */
  public static RasterBitmap composeMask(RasterBitmap image, RasterBitmap mask, Vector2 origin)
  {
    // Fix image to 32bpp
    if (image.getPixelFormat() != 2498570)
    {
      // The new bitmap has the same size and the target format, and the image is drawn into it so
      // that its pixels can be read below as one int each.
      RasterBitmap im = new RasterBitmap(image.getWidth32(), image.getHeight20(), 2498570);
      // draw image
      RenderContext2 rc = RenderContext2.forImage(im);
      try
      {
        ImageAttributes2 attr = new ImageAttributes2();
        try
        {
          attr.resetAdjustment(3);
          rc.setOriginY(2);
          rc.setFlags(7);

          rc.drawImageTransformed(image, new Rectangle2(0, 0, im.getWidth32(), im.getHeight20()), 0, 0, image.getWidth32(), image.getHeight20(), 2, attr);
        }
        finally
        {
          if (attr != null)
          {
            attr.dispose();
          }
        }
      }
      finally
      {
        if (rc != null)
        {
          rc.dispose();
        }
      }

      // After conversion the returned bitmap is a new one. When no conversion was needed, the
      // caller's image is changed in place and returned.
      image = im;
    }
    // lock pixel data; the mask is read as 1 bit per pixel
    RawBitmap imdata = image.lockRegion(new Rectangle2(0, 0, image.getWidth32(), image.getHeight20()), 3, image.getPixelFormat());
    RawBitmap mdata = mask.lockRegion(new Rectangle2(0, 0, mask.getWidth32(), mask.getHeight20()), 3, 196865);

    // compose
    Guid2 idata = imdata.getPixelData();
    Guid2 mdatatmp = mdata.getPixelData();
    int[] dimage = new int[imdata.getWidth() * imdata.getHeight()];
    // The mask buffer keeps each row's padding, using the absolute stride times the height, so
    // bits are addressed by stride and not by width.
    byte[] dmask = new byte[MathHelper.abs(mdata.getStride()) * mdata.getHeight()];
    BufferCopy.copyIntsFrom(idata, dimage, 0, dimage.length);

    BufferCopy.copyBytesFrom(mdatatmp, dmask, 0, dmask.length);

    for (int y = 0; y < imdata.getHeight(); y++)
    {
      for (int x = 0; x < imdata.getWidth(); x++)
      {
        int idx = (y * imdata.getWidth()) + x;

        // The mask repeats across the image. For example, with mask width 8 and origin x 3, image
        // x 6 maps to xx 1.
        int xx = (x + (int) origin.getX()) % mask.getWidth32();
        int yy = (y + (int) origin.getY()) % mask.getHeight20();

        // Row yy starts yy*stride bytes in, and xx>>3 picks the byte. The bit is 0x80>>(xx&7),
        // most significant first; for example, xx 10 gives byte 1 and bit mask 0x20.
        int bitIdx = (yy * mdata.getStride()) + (xx >> 3);
        byte cm = (byte) 0x80;
        cm = (byte) ((int) (cm & 0xFF) >> (int) (xx & 0x7));
        // A clear mask bit zeroes the whole pixel, alpha included, which makes it fully
        // transparent; a set bit leaves the pixel as it was.
        if ((int)(dmask[bitIdx] & 0xFF & (int) (cm & 0xFF)) != (int) (cm & 0xFF))
        {
          dimage[idx] = 0;
        }
      }
    }
    // Edits were made only in the local array, so they are copied back into the locked data before
    // both regions are unlocked.
    BufferCopy.copyIntsTo(dimage, 0, idata, dimage.length);
    image.unlockRegion(imdata);
    mask.unlockRegion(mdata);
    return image;
  }
}
