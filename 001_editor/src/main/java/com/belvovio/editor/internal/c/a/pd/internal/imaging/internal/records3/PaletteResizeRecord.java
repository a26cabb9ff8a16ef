/*
 * Resizes the color array of the current palette to the entry count carried by a PaletteSizeData
 * record. Shrinking keeps the leading entries, growing keeps all existing entries and fills the
 * added slots, and an equal count leaves the array untouched. A count outside the 16-bit range is
 * ignored without error.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering9.MetafileDrawer;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.PaletteHeader;
import com.belvovio.editor.internal.c.a.pd.internal.dib.ImageRecord;
import com.belvovio.editor.internal.c.a.pd.internal.dib.PaletteSizeData;

import java.util.Arrays;

public class PaletteResizeRecord extends RecordRenderer
{
    @Override
    public void render(ImageRecord record, boolean allowStoreRecord, MetafileDrawer renderer)
    {
        PaletteSizeData __dynamic_item = TypeHelper.<PaletteSizeData>as(record, PaletteSizeData.class);

        if (__dynamic_item == null)
            throw new ArgumentException(StringUtils.concat(new String[]{TypeResolver.getTypeOf(this).getName(), " don't render object ", TypeResolver.getTypeOf(record).getName()}));

        int count = __dynamic_item.getCount();

        // the palette entry count is a 16-bit unsigned field in the record
        if (count < 0 || count > 0xFFFF)
            return;

        PaletteHeader palette = (renderer.getGraphics().getState2()).getPalette();
        // The size is taken before setColors so that the fill loop knows where the copied entries
        // end.
        int oldSize = palette.getColors().length;

        if (palette.getColors().length != count)
        {
            // Arrays.copyOf truncates or zero-pads: for a palette of 2 colors and a count of 4 it
            // yields [c0, c1, 0, 0], and the loop below then overwrites indices 2 and 3. A count
            // of 0 leaves an empty array.
            palette.setColors(Arrays.copyOf(palette.getColors(), count));
            if (oldSize < palette.getColors().length)
            {
                // new entries default to opaque black
                for (int i = oldSize; i < palette.getColors().length; i++)
                {
                    palette.getColors()[i] = -16777216;
                }
            }
        }
    }
}
