/*
 * Stores strings from a font's naming data, keyed first by name ID and then by language ID, and
 * derives family names and FontDescriptor pairs from them. Only name IDs 1, 2, 4 and 6 are kept.
 * LinkedHashMaps keep insertion order, and that order decides which name counts as first whenever
 * neither the requested entry nor the 1033 entry exists.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameTable
{
    private final Map<Integer, String> familyNames = new LinkedHashMap<Integer, String>();
    private final Map<Integer, String> subfamilyNames = new LinkedHashMap<Integer, String>();
    private final Map<Integer, String> fullNames = new LinkedHashMap<Integer, String>();
    private final Map<Integer, String> postScriptNames = new LinkedHashMap<Integer, String>();

    public void setName(int nameID, int languageID, String value) {
        // Values this check rejects and unsupported name IDs are dropped silently. A repeated
        // language ID overwrites the value but keeps its original position.
        if (!ConversionUtils2.isNonEmpty(value)) {
            return;
        }

        final Map<Integer, String> names = getNameMap(nameID);

        if (names != null) {
            names.put(languageID, value);
        }
    }

    /**
     * The argument goes to getLocalizedName, which reads it as a name ID. For 1 with no family
     * name stored, it takes the full name and strips the subfamily text, so full name "Sample
     * Bold" with subfamily "Bold" gives "Sample". If stripping leaves nothing, the full name is
     * kept. A missing name comes back as an empty string, never null.
     */
    public String getFamilyName(int languageID)
    {
        String familyName = getLocalizedName(languageID);

        if (familyName == null && languageID == 1)
        {
            familyName = getLocalizedName(4); //Full font name

            if (!StringUtil.isNullOrEmpty(familyName))
            {
                final String subfamily = getLocalizedName(2); //Font Subfamily name

                if (!StringUtil.isNullOrEmpty(subfamily))
                {
                    // replace removes every occurrence of the subfamily text, not only a trailing
                    // one.
                    final String fullFamilyName = familyName.replace(subfamily, "").trim();

                    if (!StringUtil.isNullOrEmpty(fullFamilyName))
                    {
                        familyName = fullFamilyName;
                    }
                }
            }
        }

        return familyName == null ? "" : familyName;
    }

    public String getLocalizedName(int nameID)
    {
        final Map<Integer, String> map = getNameMap(nameID);

        if (map == null)
        {
            return null;
        }
        if (map.size() <= 0)
        {
            return null;
        }

        // Prefers the 1033 entry, then the earliest inserted one.
        String name = map.get(1033);
        if (name == null) //retrieve name in any language
        {
            name = NameTable.<Integer, String>firstValue(map);
        }

        return name;
    }

    public String getName(int nameID, int languageID)
    {
        final Map<Integer, String> map = getNameMap(nameID);

        if (map == null)
        {
            return null;
        }
        if (map.size() <= 0)
        {
            return null;
        }

        // Unlike getLocalizedName, this does not fall back to other languages.
        return map.get(languageID);
    }

    public String[] getAllNames(int nameID)
    {
        // An unknown name ID gives null, and a known but empty one gives an empty array. Names
        // come out in insertion order.
        final Map<Integer, String> map = getNameMap(nameID);

        if (map == null)
        {
            return null;
        }

        int i = 0;
        String[] names = new String[map.size()];

        for (String str : map.values())
        {
            names[i] = str;
            i++;
        }

        return names;
    }

    public FontDescriptor[] getFontDescriptors()
    {
        final Map<Integer, String> fullNames = getNameMap(4); //full fontface name
        final Map<Integer, String> typographicFamilies = getNameMap(1); //typographic family name

        // getNameMap never returns null for IDs 4 and 1, so only emptiness needs checking.
        if (fullNames.size() == 0 || typographicFamilies.size() == 0)
        {
            return null;
        }

        // Builds one descriptor per full name. Each is paired with the family name of the same
        // language, else the 1033 family, else the first family stored.
        final FontDescriptor[] result = new FontDescriptor[fullNames.size()];

        int i = 0;
        for (Map.Entry<Integer, String> name : fullNames.entrySet())
        {
            String familyName = typographicFamilies.get(name.getKey());
            if (familyName == null)
            {
                familyName = typographicFamilies.get(1033);
            }
            if (familyName == null)
            {
                familyName = firstValue(typographicFamilies);
            }

            result[i++] = new FontDescriptor(familyName, name.getValue());
        }

        return result;
    }

    private Map<Integer, String> getNameMap(int nameID)
    {
        switch (nameID)
        {
            case 1: return familyNames; //Typographic Font group name
            case 2: return subfamilyNames; //Font subfamily
            case 4: return fullNames; //Full font name
            case 6: return postScriptNames; //PostScript name
            default: return null;
        }
    }

    private static String firstValue(Map<Integer, String> map)
    {
        for (final String value : map.values())
        {
            return value;
        }

        return null;
    }
}
