/*
 * Holds one blended bitmap draw record. read parses the fixed fields and the embedded
 * device-independent bitmap out of a byte array, write emits the same layout back, and
 * processRecord draws the bitmap through the recorder under a composite built from this record.
 * Offsets stored inside the record count from the record's start, which lies 8 bytes before the
 * offset these methods receive. After reading, a bitmap without alpha is copied into an ARGB image
 * when flags equals MODE_OPAQUE. The draw transform is computed on the first processRecord call
 * and reused afterwards, so later changes to the bounds or matrix do not affect it.
 */
package com.belvovio.editor.internal.c.a.i.internal.metafile;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.ColorModel;
import java.awt.image.DataBufferInt;
import java.io.IOException;
import com.belvovio.editor.internal.bmp.BmpImage2;
import com.belvovio.editor.internal.c.a.i.internal.composite.CustomComposite;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.core.common.imaging.internal.baserecords.Record;
import com.belvovio.editor.internal.core.api.imaging.internal.errors.MetafileException;
import com.belvovio.editor.internal.core.drawing.imaging.internal.util.ByteUtil;
import com.belvovio.editor.internal.c.a.i.internal.render3.EmfRecorder;

/**
 * <b>EMR_ALPHABLEND</b>
 */
public final class ImageDrawRecord extends Record
{
    /**
     * Values for flags; convertToArgb acts only when flags equals MODE_OPAQUE, and the constructor
     * starts with that value.
     */
    public static final int MODE_TRANSPARENT = 0;
    public static final int MODE_OPAQUE = 1;

    /**
     * Built lazily by processRecord from outputBounds, matrix and destBounds, then kept for every
     * later call.
     */
    private AffineTransform drawTransform;

    BmpImage2 image;
    Rectangle clipBounds;
    Rectangle destBounds;
    byte reservedA;
    byte reservedB;
    byte rasterOp;
    byte flags;
    Rectangle outputBounds;
    AffineTransform matrix;
    Color background;
    int colorUsage;

    public ImageDrawRecord()
    {
    }

    /**
     * Starts with flags 1 (MODE_OPAQUE), an identity matrix, a white background and colorUsage 0.
     * clipBounds is the same Rectangle object as destBounds, so changing one in place changes the
     * other.
     */
    public ImageDrawRecord(BmpImage2 image, Rectangle outputBounds, Rectangle destBounds, byte rasterOp)
    {
        reservedB = 0;
        reservedA = 0;
        flags = 1;

        this.outputBounds = outputBounds;
        this.destBounds = destBounds;
        clipBounds = destBounds;
        this.rasterOp = rasterOp;
        this.image = image;

        matrix = new AffineTransform();
        background = Color.WHITE;
    }

    @Override
    public int getDeclaredSize()
    {
        return 114;
    }

    @Override
    public int getSize()
    {
        // Counts the 100 fixed bytes that write emits after the 8-byte header, plus the bitmap
        // bytes; with no image it is just 100.
        return 100 + (image != null ? image.getDataLength() : 0);
    }

    @Override
    public void read(byte[] data, int offset, int length)
        throws MetafileException, IOException
    {
        // offset advances field by field, while baseOffset keeps the start of the body for
        // resolving the stored bitmap offsets below.
        int baseOffset = offset;
        clipBounds = ByteUtil.readRect(data, offset);
        offset += 16;
        // Position and size are two 8-byte pairs, so the size is read at offset + 8 and then
        // offset moves 16.
        destBounds = new Rectangle(ByteUtil.readPoint(data, offset), ByteUtil.readDimension(data, offset + 8));
        offset += 16;
        reservedA = data[offset++];
        reservedB = data[offset++];
        rasterOp = data[offset++];
        flags = data[offset++];
        // The output origin comes before the matrix but its size comes last, so outputBounds is
        // assembled only after both have been read.
        Point o = ByteUtil.readPoint(data, offset);
        offset += 8;
        matrix = ByteUtil.readTransform(data, offset);
        offset += 24;
        background = ByteUtil.readColor(data, offset);
        offset += 4;
        colorUsage = ByteUtil.readInt(data, offset);
        offset += 4;
        // Stored offsets include the 8-byte type and size header, while baseOffset points just
        // past it, hence the minus 8; for example, a stored 108 becomes baseOffset + 100.
        int bmiOffset = ByteUtil.readInt(data, offset) - 8;
        offset += 4;
        int bmiLength = ByteUtil.readInt(data, offset);
        offset += 4;
        int bitsOffset = ByteUtil.readInt(data, offset) - 8;
        offset += 4;
        int bitsLength = ByteUtil.readInt(data, offset);
        offset += 4;
        Dimension d = ByteUtil.readDimension(data, offset);
        offset += 8;
        outputBounds = new Rectangle(o, d);

        bmiOffset += baseOffset;
        // Both ranges are checked before readDib, so an offset or length that points outside data
        // fails as an IOException instead of reading past the array.
        checkRange(data, bmiOffset, bmiLength);
        checkRange(data, baseOffset + bitsOffset, bitsLength);
        image = new BmpImage2();
        image.readDib(data, bmiOffset, bmiLength, baseOffset + bitsOffset, bitsLength);

        // This runs only after image is filled, because it reads image's colour model.
        convertToArgb();
    }

    @Override
    public int write(byte[] data, int offset)
    {
        final int baseOffset = offset - 8;
        ByteUtil.writeRect(data, offset, clipBounds);
        offset += 16;
        ByteUtil.writePoint(data, offset, destBounds.getLocation());
        offset += 8;
        ByteUtil.writeDimension(data, offset, destBounds.getSize());
        offset += 8;
        data[offset++] = reservedA;
        data[offset++] = reservedB;
        data[offset++] = rasterOp;
        data[offset++] = flags;
        ByteUtil.writePoint(data, offset, outputBounds.getLocation());
        offset += 8;
        ByteUtil.writeTransform(data, offset, matrix);
        offset += 24;
        ByteUtil.writeColor(data, offset, background);
        offset += 4;
        ByteUtil.writeInt(data, offset, colorUsage);
        offset += 4;

        int bmiOffset = 0;
        int bmiLength = 0;
        int bitsOffset = 0;
        int bitsLength = 0;
        if (image != null)
        {
            // 108 = 8 header bytes + 100 fixed bytes, so the bitmap header starts right after the
            // fields and the bits follow it; a 40-byte header puts the bits at 148.
            bmiOffset = 108;
            bmiLength = image.getPaletteSize();
            bitsOffset = bmiOffset + bmiLength;
            bitsLength = image.getPixelDataLength();
        }
        // With no image all four values stay 0.
        ByteUtil.writeInt(data, offset, bmiOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, bmiLength);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsOffset);
        offset += 4;
        ByteUtil.writeInt(data, offset, bitsLength);
        offset += 4;
        ByteUtil.writeDimension(data, offset, outputBounds.getSize());
        offset += 8;
        // Appends the bitmap bytes after the fields; the returned offset is the first byte after
        // everything written.
        if (image != null)
            offset = image.copyDibTo(data, offset);

        return offset;
    }

    @Override
    public void processRecord(EmfRecorder recorder, Metafile metafile, int beginPosition)
        throws MetafileException
    {
        // Maps the matrix-transformed bounds of outputBounds onto destBounds: scale is destination
        // size over transformed size, translation is the difference of the corners. Example:
        // transformed bounds (0,0,50,25) and destBounds (10,20,100,50) give scale 2 by 2 and a
        // shift of 10, 20.
        if (drawTransform == null)
        {
            Rectangle r = new Rectangle(outputBounds);
            r = matrix.createTransformedShape(r).getBounds();
            drawTransform = new AffineTransform(destBounds.getWidth() / r.width, 0,
                0, destBounds.getHeight() / r.height,
                destBounds.x - r.x, destBounds.y - r.y
            );
        }

        // A new composite wrapping this record is set before each draw.
        recorder.setComposite(new CustomComposite(this));
        recorder.drawImage(image.getImage(), drawTransform);

        recorder.popStates(-1);
    }

    private static void checkRange(byte[] data, int start, int count)
        throws IOException
    {
        // A negative count is rejected, and a zero count passes with any start. Comparing start
        // with data.length - count avoids overflowing start + count; with 100 bytes, start 90 and
        // count 20 throw because 90 > 80.
        if (count < 0 || (count > 0 && (start < 0 || start > data.length - count)))
            throw new IOException("Bitmap data lies outside the record");
    }

    private void convertToArgb()
    {
        ColorModel cm = image.getImage().getColorModel();

        // Only an image without alpha and with flags equal to MODE_OPAQUE is replaced; any other
        // case keeps the decoded image as it is.
        if (!cm.hasAlpha() && flags == MODE_OPAQUE)
            image.setImage(copyToArgb(image.getImage()));
    }

    private boolean isGreyscale(BufferedImage image)
    {
        DataBufferInt buffer = (DataBufferInt)image.getRaster().getDataBuffer();
        int[] data = buffer.getData();
        for (int px : data)
        {
            int a = (px >> 24) & 0xFF;
            int r = (px >> 16) & 0xFF;
            if (a != r)
                return false;
            int g = (px >> 8) & 0xFF;
            if (a != g)
                return false;
            int b = px & 0xFF;
            if (a != b)
                return false;
        }
        return true;
    }

    private void forceOpaque(BufferedImage image)
    {
        DataBufferInt buffer = (DataBufferInt)image.getRaster().getDataBuffer();
        int[] data = buffer.getData();
        for (int i = 0; i < data.length; i++)
        {
            int px = data[i];
            int a = (px >> 24) & 0xFF;
            if (a > 0)
                data[i] = px | 0xFF000000;
        }
    }

    private BufferedImage copyToArgb(BufferedImage image)
    {
        // The new image has the same size, and both rasters are cast to DataBufferInt, so the
        // source must be int-backed. The packed ints are copied unchanged, so each pixel's top
        // byte becomes its alpha in the copy.
        BufferedImage argb = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
        DataBufferInt dest = (DataBufferInt)argb.getRaster().getDataBuffer();
        DataBufferInt src = (DataBufferInt)image.getRaster().getDataBuffer();
        int[] d = dest.getData();
        int[] s = src.getData();
        System.arraycopy(s, 0, d, 0, s.length);
        return argb;
    }

    public byte getRasterOp()
    {
        return rasterOp;
    }

    public byte getFlags()
    {
        return flags;
    }

    /**
     * Gets the image
     */
    public BmpImage2 getImage()
    {
        return image;
    }
}
