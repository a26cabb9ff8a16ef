package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.FontVariantNumericValue;

/**
 * Converts font-variant-numeric keywords to FontVariantNumericValue and back. The getIndex() order in
 * toString and the table order in tryParse agree here, but nothing in the code ties them together.
 */
class FontVariantNumericConverter extends EnumConverter<FontVariantNumericValue>
{
    // Methods
    @Override
	public String format(FontVariantNumericValue value)
    {
        // An index outside 0..8 throws ArgumentException instead of falling back to a keyword. A
        // null value fails earlier, on getIndex().
        switch (value.getValue())
        {
            case 0:
                return "normal";
            case 1:
                return "lining-nums";
            case 2:
                return "oldstyle-nums";
            case 3:
                return "proportional-nums";
            case 4:
                return "tabular-nums";
            case 5:
                return "diagonal-fractions";
            case 6:
                return "stacked-fractions";
            case 7:
                return "ordinal";
            case 8:
                return "slashed-zero";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * Each entry's position is its case number in tryParse. Inserting or reordering a keyword
     * means renumbering those cases.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "normal",
            "lining-nums",
            "oldstyle-nums",
            "proportional-nums",
            "tabular-nums",
            "diagonal-fractions",
            "stacked-fractions",
            "ordinal",
            "slashed-zero"
    );

    @Override
	public boolean tryParse(String text, FontVariantNumericValue[] result)
	{
		// The input is lowercased first, so "Tabular-Nums" matches. On a miss this returns false
		// and leaves result[0] as the caller set it. result needs at least one slot.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = FontVariantNumericValue.NORMAL;
                return true;
            case 1:
                result[0] = FontVariantNumericValue.LINING_NUMS;
                return true;
            case 2:
                result[0] = FontVariantNumericValue.OLDSTYLE_NUMS;
                return true;
            case 3:
                result[0] = FontVariantNumericValue.PROPORTIONAL_NUMS;
                return true;
            case 4:
                result[0] = FontVariantNumericValue.TABULAR_NUMS;
                return true;
            case 5:
                result[0] = FontVariantNumericValue.DIAGONAL_FRACTIONS;
                return true;
            case 6:
                result[0] = FontVariantNumericValue.STACKED_FRACTIONS;
                return true;
            case 7:
                result[0] = FontVariantNumericValue.ORDINAL;
                return true;
            case 8:
                result[0] = FontVariantNumericValue.SLASHED_ZERO;
                return true;
            default:
                return false;
        }
    }
}
