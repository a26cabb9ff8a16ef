package com.belvovio.editor.internal.c.a.pd.internal.idna;

import com.ibm.icu.text.Normalizer2;

/**
 * Looks up the UTS #46 (IDNA compatibility processing) mapping of a code point. The mapping data
 * comes from ICU's "uts46" normalization data, which maps each code point as the UTS #46 mapping
 * table does: disallowed code points become U+FFFD, ignored ones nothing, deviations stay as they
 * are (nontransitional). The statuses are numbered in the order of the UTS #46 table, as the
 * staged idnamapping table parts number them.
 */
public class CodepointMapper
{
    public static final byte VALID = 0;
    public static final byte IGNORED = 1;
    public static final byte MAPPED = 2;
    public static final byte DEVIATION = 3;
    public static final byte DISALLOWED = 4;

    private static final Normalizer2 UTS46 = Normalizer2.getInstance(null, "uts46", Normalizer2.Mode.COMPOSE);

    public CodepointMapping map(int codePoint)
    {
        // The four deviations carry their transitional mapping.
        switch (codePoint)
        {
            case 0x00DF:
                return new CodepointMapping(DEVIATION, new int[] { 's', 's' });
            case 0x03C2:
                return new CodepointMapping(DEVIATION, new int[] { 0x03C3 });
            case 0x200C:
            case 0x200D:
                return new CodepointMapping(DEVIATION, new int[0]);
            default:
                break;
        }

        final String text = new String(Character.toChars(codePoint));
        final String mapped = UTS46.normalize(text);

        if (mapped.indexOf('\uFFFD') != -1)
        {
            return new CodepointMapping(DISALLOWED, new int[0]);
        }

        if (mapped.length() == 0)
        {
            return new CodepointMapping(IGNORED, new int[0]);
        }

        // Since Unicode 15.1 the UTS #46 table has no disallowed_STD3 statuses: ASCII other than
        // letters, digits and '-' is valid (or the target of a mapping), and STD3 rules are checked
        // apart from the table. ICU's data follows that table, so only 0, 1, 2, 3 and 4 occur.
        final int[] codePoints = mapped.codePoints().toArray();

        if (mapped.equals(text))
        {
            return new CodepointMapping(VALID, codePoints);
        }

        return new CodepointMapping(MAPPED, codePoints);
    }
}
