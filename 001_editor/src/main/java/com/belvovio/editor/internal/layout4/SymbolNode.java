/*
 * Models one symbol character in layout as a node of length one, identified by an internal symbol
 * code. getSymbolText maps each supported code to its display string, and measureWidth turns that
 * string into a width through the current font metrics. getCachedWidth measures only once, with
 * Integer.MIN_VALUE marking a width that has not been measured yet. Queries that depend on
 * formatting, such as isHalfWidthSymbol and isDoubleWidthSpace, return false when the node has no
 * owner.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;

/**
 * Represents symbol.
 */
final class SymbolNode extends CharacterInfo
{
    /** Symbol type of current instance. */
    private int symbolCode;

    /**
     * Initializes a new instance of the SymbolNode class.
     *
     * @param symbolCode Symbol type.
     */
    SymbolNode(int symbolCode) throws Exception
    {
        CharacterClassifier.isSpaceLike(symbolCode);

        this.symbolCode = symbolCode;

        if (symbolCode == 0x2E17)
            setStyleFlag(0);
    }

    /**
     * Gets symbol type of current instance.
     */
    @Override
    final int getCode()
    {
        return symbolCode;
    }

    @Override
    final int getTextLength()
    {
        return 1;
    }

    @Override
    final int getLength()
    {
        return 1;
    }

    @Override
    final String getText() throws Exception
    {
        return getSymbolText();
    }

    @Override
    final boolean isVisible() throws Exception
    {
        // Code 0x2A21 is the only invisible symbol, yet it still has space text and a width from
        // measureDefault.
        return 0x2A21 != symbolCode;
    }

    final int computeWidth() throws Exception
    {
        return (0 != cachedWidth) ? this.getCachedValue() : measureSymbol() + getLeftBearing() + getRightBearing();
    }

    @Override
    final int getCachedWidth() throws Exception
    {
        // Any cached value other than Integer.MIN_VALUE is returned unchanged, including 0 for
        // zero-width symbols.
        if (Integer.MIN_VALUE == cachedWidth)
        {
            // measure and cache text width if it wasn't already cached.
            cachedWidth = measureSymbol();
        }

        return cachedWidth;
    }

    @Override
    final CharacterInfo copy() throws Exception
    {
        // The copy goes through the constructor, so the 0x2E17 style flag is applied again before
        // copyTo runs.
        SymbolNode copy = new SymbolNode(getCode());
        copyTo(copy);
        return copy;
    }

    @Override
    final boolean isHalfWidthSymbol() throws Exception
    {
        if (getOwner() == null)
            return false;

        // Both the formatting's single-byte/double-byte balancing option and flag 0x07 must be
        // set.
        return getFormatting().getBalanceSingleByteDoubleByteWidth() && hasFlag(0x07);
    }

    @Override
    final boolean isDoubleWidthSpace() throws Exception
    {
        if (getOwner() == null)
            return false;

        // When balancing is off, every symbol counts as a double-width space. The ideographic
        // space counts as one whatever the setting.
        return (false == getFormatting().getBalanceSingleByteDoubleByteWidth() || 0x2A1E == symbolCode);
    }

    @Override
    final boolean isIdeographicSpace()
    {
        return (0x2A1E == symbolCode);
    }

    private String getSymbolText() throws Exception
    {
        switch (symbolCode)
        {
        case 0x2416:
            return "-";
        case 0x2613: // no-break space
        case 0x2A21:
            return ControlChar.SPACE_TEXT;
        case 0x2618: // zero-width non-joiner
            return "\u200c";
        case 0x2619: // zero-width joiner
            return "\u200d";
        case 0x2A10: // em space
            return "\u2003";
        case 0x2A11: // en space
            return "\u2002";
        case 0x2A12: // 1/4 em space
            return "\u2005";
        case 0x2A1E: // ideographic space
            return "\u3000";
        case 0x2A1F: // zero-width space
            return "\u200a";
        case 0x2A20: // zero-width no-break space
            return "\ufeff";
        case 0x2C14: // em dash
            return "\u2014";
        case 0x2C15: // en dash
            return "\u2013";
        case 0x2E17:
            return "-";
        default:
            // A code with no mapping throws here, so getText and the default branch of
            // measureWidth also throw for it.
            throw new IllegalStateException("Invalid symbol type.");
        }
    }

    @Override
    final int measureWidth() throws Exception
    {
        switch (symbolCode)
        {
        case 0x2613: // no-break space
            return measureSpace();
        case 0x2618: // zero-width non-joiner
        case 0x2619: // zero-width joiner
        case 0x2A1F: // zero-width space
        case 0x2A20: // zero-width no-break space
            return 0;
        case 0x2A10: // em space
            // Em and en spaces take the width of the em dash and en dash glyphs. The quarter-em
            // space uses integer division of the em dash width, so 30 gives 7.
            return getContext().getMetrics().measureText("\u2014");
        case 0x2A11: // en space
            return getContext().getMetrics().measureText("\u2013");
        case 0x2A12: // 1/4 em space
            return getContext().getMetrics().measureText("\u2014")/4;
        case 0x2A21:
            return measureDefault();
        default:
            return getContext().getMetrics().measureText(getSymbolText());
        }
    }

    private int measureSymbol() throws Exception
    {
        // The override returns at once for a zero value, so this first call gives 0 without
        // reaching the base class. The second call then accumulates the measured width.
        accumulate(0, 1);

        return accumulate(measureWidth(), 1);
    }

    @Override
    final int accumulate(int value, int direction) throws Exception
    {
        // Zero-width symbols stop here and never reach the base class's accumulate.
        if (value == 0)
            return 0;

        return super.accumulate(value,direction);
    }

    private int measureSpace()
    {
        int width;
        // In double-byte formatting, a no-break space uses the font's U+00A0 glyph when the font
        // has one. Otherwise it takes a full em for a double-width font or half an em for other
        // fonts, so an em of 20 gives 10. Single-byte formatting measures it as ordinary space
        // text.
        if (getFormatting().usesDoubleByte())
        {
            boolean hasNbsp = this.getContext().getMetrics().getFont().getGlyphs().hasGlyph(0x00A0, false);

            boolean wideFont = getContext().getMetrics().isDoubleWidthFont();
            width = hasNbsp
                ? this.getContext().getMetrics().measureText(ControlChar.NON_BREAKING_SPACE)
                : wideFont ? getContext().getEmWidth() : getContext().getEmWidth() / 2;
        }
        else
            width = getContext().getMetrics().measureText(ControlChar.SPACE_TEXT);

        return width;
    }

    private int measureDefault()
    {
        // Under a symbol font, code 0x2A21 gets zero width; other fonts supply the metrics'
        // default width for 0.
        if (com.belvovio.editor.internal.binary.FontNames.isSymbolFont(this.getContext().getMetrics().getFontName()))
            return 0;

        return this.getContext().getMetrics().getDefaultWidth(0);
    }
}
