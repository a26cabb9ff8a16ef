package com.belvovio.editor.internal.metafile.records5;

import com.belvovio.editor.internal.c.a.s.internal.blend.BitmapBlend;
import com.belvovio.editor.internal.c.a.s.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.codec3.ByteUtils;
import com.belvovio.editor.internal.c.a.s.internal.emfrecords3.BaseRecord;
import com.belvovio.editor.internal.c.a.s.internal.errors.RenderException;
import com.belvovio.editor.internal.graphics3.EmfRecordContext;
import com.belvovio.editor.internal.c.a.s.internal.metafile.Metafile;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.io.IOException;

/**
 * Record that draws a bitmap through a blend, mapping its transformed source rectangle onto a destination rectangle.
 */
public final class BitmapRecord extends BaseRecord
{
    /**
     * Computed on the first processRecord call and reused afterwards, so changes to sourceRect,
     * transform or destRect after that first draw have no effect.
     */
    private AffineTransform cachedTransform;
    // The bitmap to draw
    BmpImage2 image;
    Rectangle bounds;
    // The rectangle where the bitmap is drawn.
    Rectangle destRect;
    byte flagA;
    byte flagB;
    byte colorType;
    byte alphaMode;
    // The cropping rectangle within the source bitmap 
    Rectangle sourceRect;
    // The source transformation matrix.
    AffineTransform transform;
    // The background color
    Color backColor;
    // Usage of the color table entries.
    int colorUsage;

    @Override
    public int getRecordType()
    {
        return 0x72;
    }

    @Override
    public void read(byte[] data, int position, int endIndex) throws RenderException, IOException
    {
        // The bitmap and palette offsets below are relative to this start.
        int startIndex = position;

        this.bounds = ByteUtils.readRectangle(data, position);
        position += 4 * 4; // 4 x int

        Point lt = ByteUtils.readPoint(data, position);
        position += 2 * 4; // 2 x int
        Dimension d = ByteUtils.readDimension(data, position);
        position += 2 * 4; // 2 x int

        this.destRect = new Rectangle(lt, d);

        // These four single bytes sit between the destination rectangle and the source point.
        // Every field after them depends on reading exactly four bytes here.
        this.flagA = data[position++];
        this.flagB = data[position++];

        this.colorType = data[position++];
        this.alphaMode = data[position++];

        // The source top-left comes here, but its size is read only after the bitmap and palette
        // fields. The two parts are combined into sourceRect below.
        Point sourceLt = ByteUtils.readPoint(data, position);
        position += 2 * 4; // 2 x int

        this.transform = ByteUtils.readAffineTransform(data, position);
        position += 3 * 2 * 4; // 6 matrix elements

        this.backColor = ByteUtils.readColor(data, position);
        position += 4;

        this.colorUsage = ByteUtils.readInt(data, position);
        position += 4;

        // Bitmap
        int bitmapHeaderOffset = ByteUtils.readInt(data, position) - 8;
        position += 4;
        int bitmapDataSize = ByteUtils.readInt(data, position);
        position += 4;

        // Palette
        int bitmapColorsOffset = ByteUtils.readInt(data, position) - 8;
        position += 4;
        int bitmapColorsSize = ByteUtils.readInt(data, position);
        position += 4;

        // Source Rect
        Dimension sourceD = ByteUtils.readDimension(data, position);
        position += 8;

        this.sourceRect = new Rectangle(sourceLt, sourceD);

        // The long sum keeps startIndex plus offset from wrapping before the bounds test.
        checkRange(data, (long) startIndex + bitmapHeaderOffset, bitmapDataSize);
        checkRange(data, (long) startIndex + bitmapColorsOffset, bitmapColorsSize);

        // Read the Bitmap
        position = startIndex + bitmapHeaderOffset;

        this.image = new BmpImage2();
        this.image.readDib(data, position, bitmapDataSize, startIndex + bitmapColorsOffset, bitmapColorsSize);

        // This must run after readDib, because it inspects the decoded image's color model.
        this.fixAlphaChannel();
    }

    private static void checkRange(byte[] data, long offset, int size) throws IOException
    {
        if (offset < 0 || size < 0 || offset + size > data.length)
        {
            throw new IOException("Bitmap data lies outside the record.");
        }
    }

    @Override
    public void processRecord(EmfRecordContext graphics, Metafile file, int index) throws RenderException
    {
        // scale and offset that map the transformed source rectangle onto the destination rectangle
        if (this.cachedTransform == null)
        {
            Rectangle dstBounds = new Rectangle(this.sourceRect);

            // This is the bounding box of the source rectangle after the source transform. It is
            // used as the reference frame for mapping onto the destination.
            Rectangle gpBounds = this.transform.createTransformedShape(dstBounds).getBounds();

            // Scales by destination size over transformed size, and translates by the corner
            // difference. For example, transformed bounds (0,0,50,25) and destination
            // (10,10,100,50) give a scale of 2 and a shift of (10,10). getWidth returns a double,
            // so a zero-width box gives an infinite scale rather than an exception.
            this.cachedTransform = new AffineTransform(
                    destRect.getWidth() / gpBounds.width,
                    0,
                    0,
                    destRect.getHeight() / gpBounds.height,
                    this.destRect.x - gpBounds.x,
                    this.destRect.y - gpBounds.y);
        }

        // The blend is applied before drawImage so that this draw uses it. restoreState(-1) follows
        // only after the image is drawn.
        graphics.setComposite(new BitmapBlend(this));
        graphics.drawImage(this.image.getImage(), this.cachedTransform);
        graphics.restoreState(-1);
    }

    /**
     * If alphaMode is 1 and the image has no alpha channel, its pixel data is reinterpreted as ARGB.
     */
    private void fixAlphaChannel()
    {
        // Applies only when alphaMode is 1 and the decoded image has no alpha. Otherwise the image
        // is left as decoded.
        if (this.image.getImage().getColorModel().hasAlpha() == false && this.alphaMode == 1)
        {
            BufferedImage correctAlphaImageBits = this.copyRaster(this.image.getImage());
            this.image.setImage(correctAlphaImageBits);
        }
    }

    /**
     * Copies the packed int pixels unchanged into an ARGB image, so the top byte of each source
     * pixel becomes its alpha. The source must be backed by a DataBufferInt, or the cast throws.
     * It must not hold more ints than width*height, or arraycopy throws.
     */
    private BufferedImage copyRaster(BufferedImage bufferedImage)
    {
        BufferedImage newBufferedImage = new BufferedImage(
                bufferedImage.getWidth(),
                bufferedImage.getHeight(),
                BufferedImage.TYPE_INT_ARGB);

        DataBufferInt targetDbuf = (DataBufferInt) newBufferedImage.getRaster().getDataBuffer();
        DataBufferInt sourceDbuf = (DataBufferInt) bufferedImage.getRaster().getDataBuffer();

        int targetRaster[] = targetDbuf.getData();
        int sourceRaster[] = sourceDbuf.getData();

        System.arraycopy(sourceRaster, 0, targetRaster, 0, sourceRaster.length);

        return newBufferedImage;
    }

    /**
     * @return The color type byte.
     */
    public byte getColorType()
    {
        return this.colorType;
    }

    public byte getAlphaMode()
    {
        return this.alphaMode;
    }
}
