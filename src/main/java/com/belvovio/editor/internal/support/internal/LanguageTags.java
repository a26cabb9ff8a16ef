package com.belvovio.editor.internal.support.internal;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.apache.poi.util.LocaleID;

/**
 * Windows language identifiers (LCIDs) and language tags ("en-US"), both ways, over the MS-LCID
 * table that Apache POI carries. 127 is the invariant language, the id of a tag that is not known.
 */
public final class LanguageTags
{
    public static final int INVARIANT = 127;

    private static final Map<Integer, String> TAG_BY_LCID = new HashMap<Integer, String>();
    private static final Map<String, Integer> LCID_BY_TAG = new HashMap<String, Integer>();

    static
    {
        for (LocaleID id : LocaleID.values())
        {
            String tag = id.getLanguageTag();
            if (tag == null || tag.isEmpty())
            {
                continue;
            }

            // The first entry of an id or a tag wins.
            if (!TAG_BY_LCID.containsKey(id.getLcid()))
            {
                TAG_BY_LCID.put(id.getLcid(), tag);
            }

            String key = tag.toLowerCase(Locale.ROOT);
            if (!LCID_BY_TAG.containsKey(key))
            {
                LCID_BY_TAG.put(key, id.getLcid());
            }
        }
    }

    private LanguageTags()
    {
    }

    /**
     * The language tag of the id, e.g. 1033 gives "en-US"; "" for an id that is not known.
     */
    public static String toLanguageTag(int lcid)
    {
        String tag = TAG_BY_LCID.get(lcid);
        return tag == null ? "" : tag;
    }

    /**
     * The id of the language tag, whatever its case, e.g. "en-us" gives 1033; 127 for a tag that
     * is not known (or null).
     */
    public static int toLocaleId(String tag)
    {
        if (tag == null)
        {
            return INVARIANT;
        }

        Integer lcid = LCID_BY_TAG.get(tag.toLowerCase(Locale.ROOT));
        return lcid == null ? INVARIANT : lcid;
    }

    /**
     * The id as the older markup writes it: four hex digits, e.g. 1033 gives "0409".
     */
    public static String toLanguageCode(int lcid)
    {
        return String.format("%04X", lcid & 0xFFFF);
    }

    /**
     * The id of a four-hex-digit language code, e.g. "0409" gives 1033.
     */
    public static int parseLcid(String code)
    {
        return Integer.parseInt(code, 16);
    }
}
