package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.engine.document.model.internal.DateFormatData;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Adds the French ordinal suffix after day 1 in long dates. It never formats a token itself, so
 * canFormat always returns false and formatValue and getCulture throw.
 */
final class OrdinalDateRule extends DateTokenRule
{
    public OrdinalDateRule()
    {
        super(new DateFormatData());
    }

    @Override
    protected final boolean canFormat(char pattern, int tokenLength)
    {
        return false;
    }

    @Override
    protected final String formatValue(DateValue dateValue, char pattern, int tokenLength)
    {
        throw new IllegalStateException();
    }

    /**
     * Appends only the suffix "er" to output. Every failed check below returns without writing
     * anything.
     */
    @Override
    protected final void formatToken(DateValue dateValue, StringBuilder output, char pattern, int tokenLength, CultureInfo2 culture, String formatString, int formatIndex)
    {
        // Only add ordinals for French
        if (!MapUtil.isPrimaryLanguage(culture.getLanguageId().intValue(), 0xc))
        {
            return;
        }

        // Only handle a day token with one occurrence of 'd'
        if ((pattern != 'd') || (tokenLength != 1))
        {
            return;
        }

        // Only the first day gets an ordinal
        if (dateValue.getDay() != 1)
        {
            return;
        }

        // Do not do anything, if the format does not continue with <day> <month>
        if (!StringUtils.startsWith(formatString.substring(formatIndex), "d MMMM"))
        {
            return;
        }

        // Add ordinal
        MapUtil.append(output, "er");
    }

    @Override
    protected final CultureInfo2 getCulture()
    {
        throw new IllegalStateException();
    }
}
