/*
 * Converts KeywordSixSet values to and from the six volume keywords, from silent to x-loud. format
 * chooses the keyword by the code from getValue, and tryParse finds the normalized text in
 * volumeNames. Both use the same ascending order, so code 3 formats as "medium" and "medium"
 * parses back to MEDIUM.
 */
package com.belvovio.editor.internal.css.keywords;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssvalues2.KeywordSixSet;

@SuppressWarnings("Duplicates")
class VoiceVolumeConverter extends EnumConverter<KeywordSixSet>
{
    /**
     * The entries run from quietest to loudest and must stay aligned with the case labels in
     * tryParse.
     */
    private static final KeywordTable volumeNames = new KeywordTable(
        "silent", "x-soft", "soft", "medium", "loud", "x-loud");

    @Override
    public String format(KeywordSixSet value)
    {
        // Only codes 0 to 5 are accepted. Any other code throws ArgumentException.
        switch (value.getValue())
        {
            case 0:
                return "silent";
            case 1:
                return "x-soft";
            case 2:
                return "soft";
            case 3:
                return "medium";
            case 4:
                return "loud";
            case 5:
                return "x-loud";
            default:
                throw new ArgumentException("value");
        }
    }

    @Override
    public boolean tryParse(String text, KeywordSixSet[] result)
    {
        // result is an out-parameter that needs at least one slot. Only a match writes it; any
        // other index returns false.
        switch (volumeNames.indexOf(StringHelper.normalize(text)))
        {
            case 0:
                result[0] = KeywordSixSet.SILENT;
                return true;
            case 1:
                result[0] = KeywordSixSet.X_SOFT;
                return true;
            case 2:
                result[0] = KeywordSixSet.SOFT;
                return true;
            case 3:
                result[0] = KeywordSixSet.MEDIUM;
                return true;
            case 4:
                result[0] = KeywordSixSet.LOUD;
                return true;
            case 5:
                result[0] = KeywordSixSet.X_LOUD;
                return true;
            default:
                return false;
        }
    }
}
