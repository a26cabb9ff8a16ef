package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.Level2;

class LevelConverter extends EnumConverter<Level2>
{
    // Methods
    @Override
	public String format(Level2 value)
    {
        // Indices run 0..4 from "x-low" to "x-high"; anything outside that range throws
        // ArgumentException.
        switch (value.getIndex())
        {
            case 0:
                return "x-low";
            case 1:
                return "low";
            case 2:
                return "medium";
            case 3:
                return "high";
            case 4:
                return "x-high";
            default:
                throw new ArgumentException("value");
        }
    }

    /**
     * This list has the same order as toString. Each position is the case number in tryParse, so
     * keep all three in step.
     */
    private static final KeywordTable keywords = new KeywordTable(
            "x-low",
            "low",
            "medium",
            "high",
            "x-high"
    );

    @Override
	public boolean tryParse(String text, Level2[] result)
	{
		// The input is lowercased first, so "X-High" gives X_HIGH. A miss returns false and leaves
		// result[0] as the caller set it.
		switch (keywords.indexOf(StringHelper.toLower(text)))
		{
            case 0:
                result[0] = Level2.X_LOW;
                return true;
            case 1:
                result[0] = Level2.LOW;
                return true;
            case 2:
                result[0] = Level2.MEDIUM;
                return true;
            case 3:
                result[0] = Level2.HIGH;
                return true;
            case 4:
                result[0] = Level2.X_HIGH;
                return true;
            default:
                return false;
        }
    }
}
