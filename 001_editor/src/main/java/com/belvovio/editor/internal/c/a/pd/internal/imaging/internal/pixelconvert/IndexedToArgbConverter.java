/*
 * Maps one-byte palette indices to ARGB colours from a ColorPalette3. The option-aware variant
 * uses the load options' recovery mode to decide what happens to indices at or beyond the
 * palette's entry count.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixelconvert;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageProcessor;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.png2.RasterImageSettings;

public class IndexedToArgbConverter extends ByteToPixelConverter
{
    private final ColorPalette3 palette;

    public IndexedToArgbConverter(ImageProcessor target, ColorPalette3 palette, RasterImageSettings pixelFormat)
    {
        super(target, pixelFormat);
        this.palette = palette;
    }

    @Override
    protected int[] convertToInts(byte[] pixels)
    {
        // Each byte is read unsigned with & 0xFF, so the index runs from 0 to 255. Example: byte
        // 0xC8 looks up entry 200, not -56.
        int length = pixels.length;
        int[] target = new int[length];
        for (int i = 0; i < length; i++)
            target[i] = palette.getArgb32Color(pixels[i] & 0xFF);

        return target;
    }

    @Override
    protected int[] convertToInts(byte[] pixels, ImageLoadOptions loadOptions)
    {
        int[] target = new int[pixels.length];

        // Out-of-range pixels get the options' background colour, or palette entry 0 when that
        // colour is empty.
        int backgroundColor = !loadOptions.getDataBackgroundColor().isEmpty() ?
            loadOptions.getDataBackgroundColor().toArgb() : palette.getArgb32Color(0);

        ColorPalette3 colorPalette = palette;
        int entriesCount = colorPalette.getEntriesCount();

        // Only modes 2 and 1 check indices against the entry count; any other mode takes the
        // unchecked path.
        switch (loadOptions.getDataRecoveryMode())
        {
            case 2: // out-of-range indices get the background color
                for (int i = 0; i < pixels.length; i++)
                {
                    int offset = pixels[i] & 0xFF;
                    if (offset < entriesCount)
                        target[i] = colorPalette.getArgb32Color(offset);
                    else
                        target[i] = backgroundColor;
                }
                break;

            // Pixels from the first bad index onward keep the array's default of 0, which is
            // transparent black. Example: with 4 entries and bytes [1, 5, 2], mode 2 gives [entry
            // 1, background, entry 2] and mode 1 gives [entry 1, 0, 0].
            case 1: // stop at the first out-of-range index
                for (int i = 0; i < pixels.length; i++)
                {
                    int offset = pixels[i] & 0xFF;
                    if (offset >= entriesCount)
                    {
                        break;
                    }

                    target[i] = colorPalette.getArgb32Color(offset);
                }
                break;
            default:
                // Replaces the array allocated above with the result of the plain lookup.
                target = convertToInts(pixels);
                break;
        }

        return target;
    }

    @Override
    protected long[] convertToLongs(byte[] pixels)
    {
        throw new NotImplementedException();
    }
}
