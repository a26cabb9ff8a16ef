/*
 * Fills one row of a byte buffer from an image's data sources, choosing a reader by the runtime
 * type of the first source and by the multiple-sources flag. copyPixels computes where the row
 * starts from the stride and calls readSource repeatedly until the row length is reached or a read
 * returns zero. A TokenSource is read as raw bytes. With multiple sources, strings go through a
 * ColorSpacePixelConverter and procedures through a PixelReader. A single procedure is run in the
 * interpreter, and its string result has the first and third byte of each 3-byte group swapped
 * before being copied. Every reader works on the context passed to the constructor.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imagedata;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry3.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.context.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsArray;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.PsString;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.postscript.TokenSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata.ByteStreamReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata.ColorSpacePixelConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixeldata.PixelReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;

/**
 * Image pixels copy procedure.
 */
public class PixelDataCopier
{
    private final RenderContext2 context;


    public PixelDataCopier(RenderContext2 context)
    {
        if (context == null)
        {
            throw new ArgumentNullException("context");
        }
        this.context = context;
    }


    public final void copyPixels(int row, PixelLayout pixelDataInfo,
                                         boolean multipleDataSources, Object[] dataSources,
                                         byte[] pixelData)
    {
        if (pixelDataInfo == null)
        {
            throw new ArgumentNullException("pixelDataInfo");
        }
        if (dataSources == null)
        {
            throw new ArgumentNullException("dataSources");
        }
        if (pixelData == null)
        {
            throw new ArgumentNullException("pixelData");
        }

        int pixelsRead = 0;
        // Offset of the row's first byte: row 2 with a stride of 30 starts at index 60.
        int byteIndex = row * pixelDataInfo.getRowStride();

        // pixelsRead and byteIndex advance by the same amount, so the row length is compared
        // against the counts the readers return.
        while (pixelsRead < pixelDataInfo.getRowLength())
        {
            // Asks only for what is left of the row: a row length of 30 with 12 already read
            // requests 18.
            int size = readSource(dataSources, multipleDataSources,
                    pixelData, byteIndex, pixelDataInfo.getRowLength() - pixelsRead);
            // A read of zero ends the row early, and the rest of the row keeps whatever the buffer
            // already held.
            if (size == 0)
            {
                break;
            }

            pixelsRead += size;
            byteIndex += size;
        }
    }


    private int readSource(Object[] dataSources, boolean multipleDataSources,
                                          byte[] pixelData, int byteStartIndex, int size)
    {
        // Only dataSources[0] is inspected, so the array must hold at least one element. A
        // TokenSource is matched here before the multipleDataSources flag is considered.
        if (TypeHelper.isOfType(dataSources[0], TokenSource.class))
        {
            return readRasterSource(dataSources, pixelData, byteStartIndex, size);
        }
        else if (multipleDataSources)
        {
            return readDataSource(dataSources, pixelData, byteStartIndex, size);
        }
        else
        {
            return readStreamSource(dataSources, pixelData, byteStartIndex, size);
        }
    }

    private int readDataSource(Object[] dataSources, byte[] pixelData,
                                        int byteStartIndex, int size)
    {
        if (TypeHelper.isOfType(dataSources[0], PsString.class))
        {
            return readBlockSources(dataSources, pixelData, byteStartIndex, size);
        }
        else if (TypeHelper.isOfType(dataSources[0], PsArray.class))
        {
            return readLoaderSources(dataSources, pixelData, byteStartIndex, size);
        }
        else
        {
            // Any other type of first source is rejected, and its runtime type name goes into the
            // message.
            throw new NotSupportedException(StringUtils.format(
                    "Data source '{0}' is not supported",
                    new Object[] { TypeResolver.getTypeOf(dataSources[0]).getName() }));
        }
    }

    private int readStreamSource(Object[] dataSources, byte[] pixelData,
                                      int byteStartIndex, int size)
    {
        if (TypeHelper.isOfType(dataSources[0], PsString.class))
        {
            throw new NotImplementedException();
        }
        else
        {
            PsArray source = (PsArray) dataSources[0];
            // Runs the procedure and expects it to leave a PsString on top of the stack as its
            // output.
            context.getInterpreter().execute(source);
            PsString data = context.getState().pop(PsString.class);

            // Copies no more than was requested: 40 bytes of data with 18 left in the row copies
            // 18.
            int rasterLength = ExtendedMath.min(size, data.length());
            // Reorders the popped string in place before the copy, so the buffer receives the
            // swapped bytes.
            swapChannels(data);
            data.copyFromBytes(pixelData, byteStartIndex, rasterLength);
            return data.length();
        }
    }

    private static int readRasterSource(Object[] dataSources, byte[] pixelData,
                                        int byteStartIndex, int size)
    {
        TokenSource source = (TokenSource) dataSources[0];
        // A new reader is created on each call. It writes up to size bytes into pixelData at
        // byteStartIndex, and its count drives the loop in copyPixels.
        ByteStreamReader reader = new ByteStreamReader();
        return reader.readBytes(source, pixelData, byteStartIndex, size);
    }


    private int readBlockSources(Object[] dataSources, byte[] pixelData,
                                 int byteStartIndex, int size)
    {
        ColorSpacePixelConverter converter = new ColorSpacePixelConverter(context);

        // Every element is converted to PsString; the type check that led here looked only at the
        // first element.
        PsString[] blockDataSources = ValueConverter.convertArray(PsString.class, dataSources);
        return converter.convertPixels(blockDataSources, pixelData, byteStartIndex, size);
    }

    private int readLoaderSources(Object[] dataSources, byte[] pixelData,
                                  int byteStartIndex, int size)
    {
        PixelReader reader = new PixelReader(context);

        // Procedure sources follow the same pattern: each element is converted to PsArray and the
        // reader handles them all together.
        PsArray[] imageDataSources = ValueConverter.convertArray(PsArray.class, dataSources);
        return reader.readPixels(imageDataSources, pixelData, byteStartIndex, size);
    }

    /**
     * Swaps the first and third byte of each complete 3-byte group in place, so bytes [1,2,3]
     * become [3,2,1]. With a length of 7, pixelCount is 2 and i takes the values 0 and 3, which
     * leaves the trailing byte at index 6 untouched.
     */
    private static void swapChannels(PsString data)
    {
        final int bytesPerPixel = 3;
        int pixelCount = data.length() / bytesPerPixel;
        for (int i = 0; i < pixelCount * bytesPerPixel; i += bytesPerPixel)
        {
            byte temp = data.getByte(i);
            data.setByte(i, data.getByte(i + 2));
            data.setByte(i + 2, temp);
        }
    }
}
