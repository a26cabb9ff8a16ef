/*
 * Hands the entire aligned rectangle to the IColorConverter given at initialization, along with
 * the source and destination formats. Its onInitialized hook, which PixelRowConverter.initialize
 * runs before marking the converter ready, throws when that converter is null, or when token and
 * converterMode are both 0 and the current session is not Licensed.
 */
package com.belvovio.editor.internal.c.a.i.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LicenseMode;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ResourceProvider;

public class CustomPixelRowConverter extends PixelRowConverter
{
    @Override
    protected void onInitialized()
    {
        if (colorConverter == null)
        {
            throw new ArgumentNullException("customColorConverter");
        }

        int token = 0;
        // token stays 0 when customData is null, which counts the same as having no token.
        if (customData != null)
        {
            token = EncodedDataReader.getValue(customData);
        }

        //for non-licensed users
        if (token == 0 && converterMode == 0 && ResourceProvider.getCurrentSession() != LicenseMode.Licensed)
        {
            throw new ArgumentNullException("customColorConverter", "The custom converter cannot be used in non-licensed mode.");
        }
    }

    @Override
    protected void convertLine(byte[] data, int dataOffset, int alignedPixelBitOffset, int alignedWidth, int alignedHeight, byte[] outputData, int outputDataOffset, int lineSizeBytes)
    {
        colorConverter.convert(sourceFormat, data, dataOffset, alignedPixelBitOffset, alignedWidth, alignedHeight, destFormat, outputData, outputDataOffset);
    }
}
