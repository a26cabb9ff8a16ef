package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

/// 
/// A table of document fonts.
/// 
final class FontTable
{
    /// <summary>
    /// The font data, by format and index.
    /// </summary>
    private EmbeddedFontBytes[][] fontGrid;

    /// 
    /// Resolved fonts.
    /// 
    private com.belvovio.editor.internal.support.internal.FontEntry3[] resolvedFonts = new com.belvovio.editor.internal.support.internal.FontEntry3[4];

    /// 
    /// Initializes a new instance of the FontTable class.
    /// 
    FontTable()
    {
        // The grid has two formats by four indices. getFontData prefers format 1 over format 0.
        fontGrid = new EmbeddedFontBytes[2][];
        for (int i = 0; i < 2; ++i)
        {
            fontGrid[i] = new EmbeddedFontBytes[4];
        }
    }

    /// 
    /// Creates a new copy of this table.
    /// 
    /// The created table.
    final FontTable copy()
    {
        // Rows are new arrays, but the EmbeddedFontBytes entries are shared with the source table.
        FontTable copy = new FontTable();
        for (int i = 0; i < fontGrid.length; ++i)
        {
            EmbeddedFontBytes[] src = fontGrid[i];
            EmbeddedFontBytes[] dst = new EmbeddedFontBytes[src.length];
            System.arraycopy(src, 0, dst, 0, src.length);
            copy.fontGrid[i] = dst;
        }

        copy.resetResolved();
        return copy;
    }

    /// 
    /// Merges this table with another one.
    /// 
    final void mergeFrom(FontTable src)
    {
        // Slots empty here are filled from src, and an embedded entry here is replaced by a
        // non-embedded one from src. Otherwise the existing entry is kept.
        for (int i = 0; i < 2; ++i)
        {
            EmbeddedFontBytes[] row = src.fontGrid[i];
            for (int j = 0; j < 4; ++j)
            {
                if (row[j] == null)
                {
                    continue;
                }

                if (fontGrid[i][j] == null ||
                    (fontGrid[i][j].isEmbedded() && row[j].isEmbedded() == false))
                {
                    fontGrid[i][j] = row[j];
                }
            }
        }

        // Any grid change invalidates the resolved cache.
        resetResolved();
    }

    /// 
    /// Gets the specified family of fonts.
    /// 
    /// The index of the family.
    /// The family of fonts.
    final EmbeddedFontBytes[] getRow(int index)
    {
        return fontGrid[index];
    }

    /// 
    /// Gets the specified font data.
    /// 
    /// The format.
    /// The index.
    /// The font data.
    final EmbeddedFontBytes getFont(int format, int index)
    {
        return fontGrid[format][index];
    }

    /// 
    /// Sets the font. The previous value is lost.
    /// 
    /// The font data.
    final void setFont(EmbeddedFontBytes font)
    {
        // The format must be 0 or 1 and the index 0 to 3, or the array access throws.
        fontGrid[font.getFormat()][font.getIndex()] = font;
        resetResolved();
    }

    /// 
    /// The special font.
    /// 
    /// Index of the font
    /// The resolved font data.
    final com.belvovio.editor.internal.support.internal.FontEntry3 getResolvedFont(int index)
    {
        // Fonts are resolved lazily on first access after a change.
        resolveFonts();
        return resolvedFonts[index];
    }

    /// 
    /// Gets the first resolved font.
    /// 
    /// The first resolved font.
    final com.belvovio.editor.internal.support.internal.FontEntry3 getFirstResolvedFont()
    {
        resolveFonts();
        for (com.belvovio.editor.internal.support.internal.FontEntry3 font : resolvedFonts)
        {
            if (font != null)
            {
                return font;
            }
        }

        return null;
    }

    /// <summary>
    /// Whether the resolved fonts are up to date.
    /// </summary>
    private boolean resolved;

    /// <summary>
    /// Marks the resolved fonts invalid.
    /// </summary>
    private void resetResolved()
    {
        resolved = false;
        for (int i = 0; i < resolvedFonts.length; i++)
        {
            resolvedFonts[i] = null;
        }
    }

    /// 
    /// Resolves the effective special fonts.
    /// 
    private void resolveFonts()
    {
        if (resolved)
        {
            return;
        }

        // The flag is set first; parse failures return null rather than throw, so resolution runs
        // once per change.
        resolved = true;
        com.belvovio.editor.internal.support.internal.FontEntry3[] effectiveEntries = new com.belvovio.editor.internal.support.internal.FontEntry3[4];
        effectiveEntries[0] = parseFont(getFontData(0));
        effectiveEntries[1] = parseFont(getFontData(1));
        effectiveEntries[2] = parseFont(getFontData(2));
        effectiveEntries[3] = parseFont(getFontData(3));
        // Lower slots take priority. Slot 0 may absorb 1, 2 and 3; slot 1 may absorb 3; slot 2 may
        // absorb 3. A slot already filled by a merge is skipped. For example, if slots 0 and 2
        // hold the same font, both receive one merged entry and slot 2 is not resolved again.
        if (effectiveEntries[0] != null)
        {
            resolvedFonts[0] = effectiveEntries[0];
            linkEquivalentFonts(effectiveEntries, 0, 1, 2, 3);
        }

        if (resolvedFonts[1] == null && effectiveEntries[1] != null)
        {
            resolvedFonts[1] = effectiveEntries[1];
            linkEquivalentFonts(effectiveEntries, 1, 3);
        }

        if (resolvedFonts[2] == null && effectiveEntries[2] != null)
        {
            resolvedFonts[2] = effectiveEntries[2];
            linkEquivalentFonts(effectiveEntries, 2, 3);
        }

        if (resolvedFonts[3] == null && effectiveEntries[3] != null)
        {
            resolvedFonts[3] = effectiveEntries[3];
        }

        // A merged entry shared by several slots is marked once per slot.
        for (com.belvovio.editor.internal.support.internal.FontEntry3 font : resolvedFonts)
        {
            if (font != null)
            {
                font.markResolved(true);
            }
        }
    }

    /// 
    /// Determines whether the font entries are the same.
    /// 
    /// The array of entries.
    /// The first entry index.
    /// The second entry index.
    /// true if the fonts are the same; otherwise, false.
    private static boolean isSameFont(com.belvovio.editor.internal.support.internal.FontEntry3[] entries, int i, int j)
    {
        com.belvovio.editor.internal.support.internal.FontEntry3 font1 = entries[i];
        com.belvovio.editor.internal.support.internal.FontEntry3 font2 = entries[j];
        // Entries match when both are non-null, their full names match ignoring case, and their
        // indices are equal.
        return font1 != null && font2 != null &&
            com.belvovio.editor.internal.support.internal.StringUtils.equalsIgnoreCase(font1.getFullFontName(), font2.getFullFontName()) &&
            font1.getIndex() == font2.getIndex();
    }

    /// 
    /// Links the equivalent fonts by changing references to resolved font entries.
    /// 
    /// The array of entries.
    /// The entry to be linked with other ones.
    /// The indices of fonts to link with the entry.
    private void linkEquivalentFonts(com.belvovio.editor.internal.support.internal.FontEntry3[] entries, int sourceIndex, int... indices)
    {
        ArrayList<Integer> equivalentIndices = new ArrayList<Integer>();
        equivalentIndices.add(sourceIndex);
        for (int i : indices)
        {
            if (isSameFont(entries, sourceIndex, i))
            {
                equivalentIndices.add(i);
            }
        }

        // With no match the source entry, already stored by the caller, stays as it is.
        if (equivalentIndices.size() <= 1)
        {
            return;
        }

        ArrayList<com.belvovio.editor.internal.support.internal.FontEntry3> sourceElements = new ArrayList<com.belvovio.editor.internal.support.internal.FontEntry3>();
        for (int index : equivalentIndices)
        {
            sourceElements.add(entries[index]);
        }

        com.belvovio.editor.internal.support.internal.FontEntry3 mergedElement = com.belvovio.editor.internal.support.internal.FontMerger.merge(sourceElements);
        resolvedFonts[sourceIndex] = mergedElement;
        for (int index : equivalentIndices)
        {
            resolvedFonts[index] = mergedElement;
        }
    }

    /// 
    /// Gets the data of the special font.
    /// 
    /// The index of the special font.
    /// The font data, or null.
    final byte[] getFontData(int index)
    {
        // Format 1 data is returned as is, while format 0 data is passed through MapUtil.convert.
        EmbeddedFontBytes preferredEntry = getFont(1, index);
        if (preferredEntry != null && preferredEntry.getData() != null)
        {
            return preferredEntry.getData();
        }

        EmbeddedFontBytes fallbackEntry = getFont(0, index);
        if (fallbackEntry != null && fallbackEntry.getData() != null)
        {
            return com.belvovio.editor.internal.support.internal.MapUtil.convert(fallbackEntry.getData());
        }

        return null;
    }

    /// 
    /// Parses the font from specified data array.
    /// 
    /// The font data to parse, or null.
    /// The parsed font, or null.
    private static com.belvovio.editor.internal.support.internal.FontEntry3 parseFont(byte[] fontData)
    {
        if (fontData == null)
        {
            return null;
        }

        // Unparsable data yields null, so that slot simply stays unresolved.
        try
        {
            com.belvovio.editor.internal.support.internal.FontMerger fontLoader = new com.belvovio.editor.internal.support.internal.FontMerger();
            return fontLoader.load(fontData, null);
        } catch (Exception ignored)
        {
            return null;
        }
    }
}
