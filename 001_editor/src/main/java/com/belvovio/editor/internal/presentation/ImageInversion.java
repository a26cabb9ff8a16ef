/*
 * A single shared instance inverts the alpha byte of each four-byte pixel in a buffer and reports
 * its runtime class name as its label.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;

final class ImageInversion implements IAlphaInverseEffectiveData, SlideTransformer
{
    static final ImageInversion INSTANCE = new ImageInversion();

    private ImageInversion()
    {
    }

    @Override
    public final String getLabel()
    {
        return ObjectHelper.getType(this).getName();
    }

    @Override
    public final PixelBuffer transform( PixelBuffer buffer )
    {
        final int stride = 4;

        // The array is read as four-byte pixels with alpha at offset 3, so its length is assumed
        // to be a multiple of 4; the buffer is changed in place and returned.
        for( int i = 0; i < buffer.getPixels().length; i += stride )
        {
            // The alpha byte is masked to 0..255 before subtracting, so 0x40 (64) becomes 0xBF
            // (191) and 0 becomes 255.
            buffer.getPixels()[ i + 3 ] = (byte) (0xff - ( buffer.getPixels()[i + 3] & 0xff) );
        }

        return buffer;
    }

    @Override
    public final void apply(IBaseSlide formatScheme, StyleKey styleEntry)
    {
    }

}
