/*
 * Writes a bitmap as a TIFF image through an encoder found by CodecLocator, with encoder
 * parameters chosen from an integer format code, and can then append further frames. write must
 * run first: it stores the format, the bitmap to save (possibly an inverted copy) and the
 * parameter records that writeSubset and finish later reuse and edit in place. writeSubset saves
 * an extra frame, and finish hands the edited parameters to the encoder. dispose releases the
 * bitmap only when it was created here rather than passed in by the caller.
 */
package com.belvovio.editor.internal.c.a.i.internal.compression3;

import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.BaseImage;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.CodecInfo;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderKind;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParameter2;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.EncoderParams;
import com.belvovio.editor.internal.c.a.i.internal.imaging4.ImageFormat2;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.Binarizer;
import com.belvovio.editor.internal.c.a.i.internal.tiff.CodecLocator;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public class FontSubsetWriter implements IDisposable
{
    /**
     * Format code to compression value, e.g. format 2 maps to 5 and format 5 maps to 2; only codes
     * 1 to 5 have an entry.
     */
    private static final Hashtable2 formatMap;

    /**
     * True when the saved bitmap is a new object from convertForFormat rather than the caller's
     * image, so dispose never releases a bitmap the caller still holds.
     */
    private boolean ownsEncoder;
    private int fontFormat;
    private BaseImage encoder;
    private EncoderParams records;
    private boolean disposed = false;

    static
    {
        // Maps the font format to its compression value.
        formatMap = new Hashtable2();
        formatMap.addEntry(Integer.valueOf(1), Integer.valueOf(6));
        formatMap.addEntry(Integer.valueOf(2), Integer.valueOf(5));
        formatMap.addEntry(Integer.valueOf(5), Integer.valueOf(2));
        formatMap.addEntry(Integer.valueOf(3), Integer.valueOf(3));
        formatMap.addEntry(Integer.valueOf(4), Integer.valueOf(4));
    }

    @Override
    public void dispose()
    {
        if (disposed)
            return;

        if (ownsEncoder && encoder != null)
        {
            encoder.dispose();
            encoder = null;
        }

        disposed = true;
    }

    public void write(Bitmap2 image, Stream output, int format, boolean multipage)
    {
        fontFormat = format;
        encoder = convertForFormat(image, format);

        // This local CodecInfo shadows the encoder field, which is why the save call and the
        // ownership check use this.encoder for the bitmap.
        CodecInfo encoder = CodecLocator.findEncoder(ImageFormat2.getTiff());
        records = createTableRecords(format, multipage);
        this.encoder.save(output, encoder, records);

        ownsEncoder = this.encoder != image;
    }

    public void writeSubset(RasterImage2 image)
    {
        Bitmap2 bitmap = convertForFormat(image.getRasterImage(), fontFormat);

        // Keeps the GUID of the first record and swaps only its value to 23 before saving the next
        // frame; records and encoder come from write, so write must have been called first.
        records.getParameters()[0] = new EncoderParameter2(records.getParameters()[0].getGuid(), 23);

        encoder.saveFrame(bitmap, records);
    }

    public void finish()
    {
        // Same in-place edit of the first record, with value 20, after which the whole record set
        // is handed to the encoder.
        records.getParameters()[0] = new EncoderParameter2(records.getParameters()[0].getGuid(), 20);
        encoder.setEncoderParameters(records);
    }

    private static Bitmap2 convertForFormat(Bitmap2 bitmap, int format)
    {
        switch (format)
        {
            case 2:
            case 3:
            case 4:
                // Formats 2, 3 and 4 get an inverted bitmap unless the pixel format is already
                // 196865; every other format returns the input object itself.
                boolean inverted = bitmap.getPixelFormat() != 196865;
                if (inverted)
                    bitmap = new Binarizer().invert(bitmap);
                break;

            default:
                // other formats keep the bitmap unchanged
                break;
        }
        return bitmap;
    }


    private static EncoderParams createTableRecords(int format, boolean multiFrame)
    {
        EncoderParameter2 compression = new EncoderParameter2(EncoderKind.COMPRESSION, mapFormat(format));

        EncoderParams records;

        // Multi-frame output puts a SAVE_FLAG record with value 18 first and compression second,
        // so the first record that writeSubset and finish edit is the flag here but the
        // compression record in the single-frame case.
        if (multiFrame)
        {
            records = new EncoderParams(2);
            records.getParameters()[0] = new EncoderParameter2(EncoderKind.SAVE_FLAG, 18);
            records.getParameters()[1] = compression;
        }
        else
        {
            records = new EncoderParams();
            records.getParameters()[0] = compression;
        }

        return records;
    }

    private static int mapFormat(int format)
    {
        return (Integer) formatMap.lookup(Integer.valueOf(format));
    }

    public FontSubsetWriter()
    {

    }
}
