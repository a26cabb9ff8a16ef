/*
 * Supplies itemize list labels. Each of four nesting levels holds its own LabelFormat: the
 * constructor sets each level to one fixed symbol format, and the level setters can replace any of
 * them. formatLabel picks the format for the requested depth, ignores the item index, and appends
 * two spaces, so every item at one depth gets the same label.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.notify.LabelFormat;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LevelFormats;

/**
 * Implementation of the list symbols which are used in itemize environemnt.
 */
public final class BulletSymbolNumbering implements LevelFormats
{
    /**
     * Current format per nesting level; formatLabel reads these on every call, so a setter call
     * changes the label of each later item at that depth.
     */
    private LabelFormat level1Symbol;
    private LabelFormat level2Symbol;
    private LabelFormat level3Symbol;
    private LabelFormat level4Symbol;

    /**
     * Shared stateless symbol format: decorate ignores its argument and always returns the same
     * one-character string, and getType reports which of the four symbol kinds it is.
     */
    private static final LabelFormat bulletSymbol = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return "\u2022";
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.SymbolI;
        }
    };

    private static final LabelFormat dashSymbol = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return "\u2013";
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.SymbolII;
        }
    };

    private static final LabelFormat asteriskSymbol = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return "\u2217";
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.SymbolIII;
        }
    };

    private static final LabelFormat dotSymbol = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return "\u22C5";
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.SymbolIV;
        }
    };

    public void setLevel1Format(LabelFormat value)
    {
        this.level1Symbol = value;
    }

    public void setLevel2Format(LabelFormat value)
    {
        this.level2Symbol = value;
    }

    public void setLevel3Format(LabelFormat value)
    {
        this.level3Symbol = value;
    }

    public void setLevel4Format(LabelFormat value)
    {
        this.level4Symbol = value;
    }

    /**
     * Default order is bullet, dash, asterisk, dot for levels 1 to 4; a label command handler may
     * later overwrite any level.
     */
    public BulletSymbolNumbering()
    {
        setLevel1Format(bulletSymbol);
        setLevel2Format(dashSymbol);
        setLevel3Format(asteriskSymbol);
        setLevel4Format(dotSymbol);
    }

    /**
     * Depth must be 1 to 4, and the index plays no part: depth 2 with index 0 or index 9 yields
     * the dash symbol followed by two spaces. decorate receives null because the symbols do not
     * depend on position.
     */
    public String formatLabel(int deepnessLevel, int index)
    {
        String result = null;
        switch (deepnessLevel)
        {
            case 1:
                result = level1Symbol.decorate(null);
                break;
            case 2:
                result = level2Symbol.decorate(null);
                break;
            case 3:
                result = level3Symbol.decorate(null);
                break;
            case 4:
                result = level4Symbol.decorate(null);
                break;
            default:
                throw new IllegalArgumentException("Max deep nested structure can't be zero, negative or greater than four");
        }

        return result + "  "; // Insert two spaces after the symbol.
    }
}
