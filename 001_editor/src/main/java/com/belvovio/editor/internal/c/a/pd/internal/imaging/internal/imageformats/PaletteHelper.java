/*
 * Prepares palettes for a PSD image. toPaletteData yields a ColorPalette2 holding either the
 * source's own bytes or rebuilt planar RGB bytes, and collectEntries builds the resource list,
 * appending a bit-depth block for indexed palettes. PsdImageCreator calls toPaletteData first for
 * indexed and duotone modes, then passes the converted palette to collectEntries.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageformats;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ColorPalette3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.PaletteInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ColorPalette2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.ShortValueBlock;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class PaletteHelper {
    static final int PALETTE_ENTRIES = 256;
    static final int PALETTE_BYTES = PALETTE_ENTRIES * 3; // RGB, 256 colors

    private PaletteHelper() {
    }

    public static ObjectList<EncodedRecord> collectEntries(EncodedRecord[] records, ColorPalette3 palette, int psdVersion) {
        ObjectList<EncodedRecord> entries = new ObjectList<>();

        // Null records give an empty starting list; every ShortValueBlock is dropped, so the
        // result holds at most one, the block appended below.
        if (records != null) {
            for (EncodedRecord record : records) {
                if (!TypeHelper.isType(record, ShortValueBlock.class)) {
                    entries.addItem(record);
                }
            }
        }

        PaletteInfo psdPlt = TypeHelper.tryCast(palette, ColorPalette2.class);
        // Only an indexed ColorPalette2 adds the block, and it needs psdVersion 6 or more; a lower
        // version throws ArgumentException naming version, before anything is appended.
        if (psdPlt != null && psdPlt.isIndexed()) {
            if (psdVersion < 6) {
                throw new ArgumentException("To support transparency for indexed images at least psd 6.0 version is required.", "version");
            }

            ShortValueBlock block = new ShortValueBlock();
            block.setValue(psdPlt.getBitDepth());
            entries.addItem(block);
        }

        return entries;
    }

    public static PaletteInfo toPaletteData(ColorPalette3 palette) {
        byte[] colors;
        boolean compact;
        PaletteInfo psdPlt = TypeHelper.tryCast(palette, ColorPalette2.class);

        // note that indexed transparent images could have entries that are less than 256 * 3.
        if (palette != null) {
            // Existing data is reused when transparentIndex equals 768, or when the palette is
            // compact and the index is below 768; && binds before ||, so compactness only gates
            // the second case.
            if (psdPlt != null && psdPlt.getPaletteData() != null &&
                    (psdPlt.getTransparentIndex() == PALETTE_BYTES ||
                            psdPlt.isCompactPalette() && psdPlt.getTransparentIndex() < PALETTE_BYTES)) {
                colors = psdPlt.getPaletteData();
            } else {
                // Otherwise the bytes are rebuilt in planar order, with reds at 0-255, greens at
                // 256-511 and blues at 512-767, and alpha dropped: entry 1 holding 0xFF102030 sets
                // colors[1]=0x10, colors[257]=0x20 and colors[513]=0x30. There is room for at most
                // 256 entries, and shorter lists leave zeros.
                colors = new byte[PALETTE_BYTES];
                int[] entries = palette.getArgb32Entries();
                for (int i = 0; i < entries.length; i++) {
                    byte red = (byte) ((entries[i] >> 16) & 0xff);
                    byte green = (byte) ((entries[i] >> 8) & 0xff);
                    byte blue = (byte) (entries[i] & 0xff);

                    colors[i] = red;
                    colors[i + PALETTE_ENTRIES] = green;
                    colors[i + PALETTE_ENTRIES * 2] = blue;
                }
            }

            compact = palette.isCompactPalette();
        } else {
            // With no palette, the result is a non-indexed, non-compact ColorPalette2 holding
            // three zero bytes.
            colors = new byte[] { (byte) 0, (byte) 0, (byte) 0 };
            compact = false;
        }

        ColorPalette2 result;
        // The bit depth is kept only when the source was an indexed ColorPalette2.
        if (psdPlt != null && psdPlt.isIndexed()) {
            result = new ColorPalette2(colors, psdPlt.getBitDepth(), compact);
        } else {
            result = new ColorPalette2(colors, compact);
        }

        return result;
    }
}
