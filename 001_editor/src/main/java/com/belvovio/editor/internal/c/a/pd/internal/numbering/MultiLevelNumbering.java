/*
 * Produces enumerate item labels for four nesting levels from a zero-based item index. Five shared
 * formats turn the index into a one-based number, a letter or a Roman numeral. The constructor
 * wraps four of them in LabelDecorator to add punctuation, and the level setters can replace them.
 * formatLabel dispatches on depth to that level's format and returns its text unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.numbering;

import com.belvovio.editor.internal.c.a.pd.internal.notify.LabelFormat;
import com.belvovio.editor.internal.c.a.pd.internal.notify.LevelFormats;
import com.belvovio.editor.internal.math.latex.TextHelper;

import java.util.Locale;

/**
 * Implementation of the multi level list numbering which is used in enumerate
 * environemnt
 */
public final class MultiLevelNumbering implements LevelFormats
{
    /**
     * The letter formats map index 0 to 'a' or 'A', so 26 is the first index past the last letter.
     * formatLabel enforces this limit for levels 2 and 4, which use letters by default.
     */
    private static final int MAX_ITEMS = 26;

    static final LabelFormat alphabetLowFormat = new LabelFormat()
    {
        public LabelFormatType getType()
        {
            return LabelFormatType.AlphabetLow;
        }

        // Adds the index to the character directly, with no one-based shift: index 2 yields "c".
        public String decorate(Object arg)
        {
            return String.valueOf((char)('a' + Integer.valueOf(arg.toString())));
        }
    };

    static final LabelFormat alphabetUpperFormat = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return String.valueOf((char)('A' + Integer.valueOf(arg.toString())));
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.AlphabetUpper;
        }
    };

    static final LabelFormat arabicFormat = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            // The index is zero-based, hence the + 1: index 0 prints "1". The argument must be an
            // Integer for this cast.
            return Integer.toString((Integer) arg + 1);
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.Arabic;
        }
    };

    static final LabelFormat romanLowFormat = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            // Also shifted to one-based, so index 3 renders TextHelper.toRoman(4) in lower case;
            // Locale.US keeps the case mapping independent of the default locale.
            return TextHelper.toRoman((Integer) arg + 1).toLowerCase(Locale.US);
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.RomanLow;
        }
    };

    static final LabelFormat romanUpperFormat = new LabelFormat()
    {
        public String decorate(Object arg)
        {
            return TextHelper.toRoman((Integer) arg + 1).toUpperCase(Locale.US);
        }

        public LabelFormatType getType()
        {
            return LabelFormatType.RomanUpper;
        }
    };

    private LabelFormat level1Format;
    private LabelFormat level2Format;
    private LabelFormat level3Format;
    private LabelFormat level4Format;

    public void setLevel1Format(LabelFormat value)
    {
        this.level1Format = value;
    }

    public void setLevel2Format(LabelFormat obj)
    {
        this.level2Format = obj;
    }

    public void setLevel3Format(LabelFormat value)
    {
        this.level3Format = value;
    }

    public void setLevel4Format(LabelFormat value)
    {
        this.level4Format = value;
    }

    /**
     * The defaults are "1. " at level 1, "(a) " at level 2, lower-case Roman with ". " at level 3,
     * and "A. " at level 4.
     */
    public MultiLevelNumbering()
    {
        setLevel1Format(new LabelDecorator(arabicFormat));
        setLevel2Format(new LabelDecorator(alphabetLowFormat));
        setLevel3Format(new LabelDecorator(romanLowFormat));
        setLevel4Format(new LabelDecorator(alphabetUpperFormat));
    }

    public String formatLabel(int deepnessLevel, int index)
    {
        String result = null;
        switch (deepnessLevel)
        {
            case 1:
                result = level1Format.decorate(index);
                break;
            case 2:
                // The bound follows the level number, not the format currently stored there, so
                // levels 1 and 3 are not bounded here.
                if (index >= MAX_ITEMS)
                    throw new IllegalArgumentException("Max item count can't be greater than 26");

                result = level2Format.decorate(index);
                break;
            case 3:
                result = level3Format.decorate(index);
                break;
            case 4:
                if (index >= MAX_ITEMS)
                    throw new IllegalArgumentException("Max item count can't be greater than 26");

                result = level4Format.decorate(index);
                break;
            default:
                throw new IllegalArgumentException("Max deep nested structure can't be greater than four");
        }

        return result;
    }
}
