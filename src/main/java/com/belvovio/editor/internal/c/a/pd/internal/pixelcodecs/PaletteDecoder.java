package com.belvovio.editor.internal.c.a.pd.internal.pixelcodecs;

import com.belvovio.editor.internal.c.a.pd.internal.drawing6.ColorSettings;
import com.belvovio.editor.internal.c.a.pd.internal.io.PngSettings;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.IndexedRowConverter;
import com.belvovio.editor.internal.c.a.pd.internal.codec3.PixelPalette;

public class PaletteDecoder extends PixelDecoder
{
    private final PixelPalette palette;

    public PaletteDecoder(IndexedRowConverter output, PixelPalette palette, PngSettings colorModel)
    {
        super(output, colorModel);

        this.palette = palette;
    }

    @Override
    protected int[] decode(byte[] bytes)
    {
        // Each byte is an unsigned index into the palette, and the output has one pixel per byte.
        int[] pixels = new int[bytes.length];

        for (int i = 0; i < bytes.length; i++)
        {
            pixels[i] = palette.getChannel(bytes[i] & 0xFF);
        }

        return pixels;
    }

    /**
     * The background is settings' background color, or palette entry 0 when that is 0. Indices at
     * or above palette.getBitDepth() count as out of range. Mode 1 stops at the first such index
     * and leaves the rest 0. Mode 2 uses the background for them. Any other mode returns all
     * zeros.
     */
    @Override
    protected int[] decodeWithTransparency(byte[] bytes, ColorSettings settings)
    {
        int[] pixels = new int[bytes.length];
        int background = settings.getBackgroundColor() != 0 ? settings.getBackgroundColor() : palette.getChannel(0);
        int limit = palette.getBitDepth();

        switch (settings.getRecoveryMode())
        {
            case 1:
                for (int i = 0; i < bytes.length; i++)
                {
                    if ((bytes[i] & 0xFF) < limit)
                        pixels[i] = palette.getChannel(bytes[i] & 0xFF);
                    else
                        break;
                }
                break;
            case 2:
                for (int i = 0; i < bytes.length; i++)
                {
                    if ((bytes[i] & 0xFF) < limit)
                        pixels[i] = palette.getChannel(bytes[i] & 0xFF);
                    else
                        pixels[i] = background;
                }
                break;
        }

        return pixels;
    }
}
