/*
 * Keeps name strings for name IDs 1, 2, 4 and 6, each in its own map keyed by language ID. Single
 * lookups prefer language 1033 and fall back to the first stored value. getNames returns every
 * language of one ID, and getFontNames pairs ID 4 strings with ID 1 strings by language.
 * FontFile2.loadNameTable reads IDs 1, 2, 4 and 6 from it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.AttributeMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.xml.AttributeFilter;

import java.util.Iterator;

public class NameTable2
{    
    private final AttributeMap macRecords = new AttributeMap();    
    private final AttributeMap isoRecords = new AttributeMap();    
    private final AttributeMap windowsRecords = new AttributeMap();    
    private final AttributeMap customRecords = new AttributeMap();

    /**
     * Strings rejected by AttributeFilter.isNotNullOrEmpty are dropped without error, as are name IDs
     * other than 1, 2, 4 and 6.
     */
    public void addName(int nameId, int languageId, String value)
    {
        if (!AttributeFilter.isNotNullOrEmpty(value))
        {
            return;
        }
        AttributeMap records = getRecordsByPlatform(nameId);
        if (records != null)
        {
            // Keyed by language ID, the key that getNameForLanguage and the 1033 preference in
            // getName look up.
            records.put(languageId, value);
        }
    }
    
    /**
     * Throws InvalidOperationException for an unsupported ID as well as for an ID with no strings.
     */
    public String getRequiredName(int nameId)
    {
        String name = getName(nameId);
        if (name == null)
        {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }
        return name;
    }
    
    /**
     * Example: with strings for languages 1031 and 1033, the 1033 one is returned; with only 1031,
     * that one. Returns null for an unsupported ID or an empty map.
     */
    public String getName(int nameId)
    {
        AttributeMap records = getRecordsByPlatform(nameId);
        if (records == null)
        {
            return null;
        }
        if (records.size() <= 0)
        {
            return null;
        }
        String name = (String)records.get(Integer.valueOf(1033));
        if (name == null)
        {
            name = (String)NameTable2.getFirstValue(records);
        }
        return name;
    }

    /**
     * No fallback: returns null unless a string was stored for exactly this language.
     */
    public String getNameForLanguage(int nameId, int languageId)
    {
        AttributeMap records = getRecordsByPlatform(nameId);
        if (records == null)
        {
            return null;
        }
        if (records.size() <= 0)
        {
            return null;
        }
        return TypeHelper.as(records.get(Integer.valueOf(languageId)), String.class);
    }

    /**
     * Unlike getName, an empty map gives an empty array; null comes only from an unsupported ID.
     * The order is the map's value iteration order.
     */
    public String[] getNames(int nameId)
    {
        AttributeMap records = getRecordsByPlatform(nameId);
        if (records == null)
        {
            return null;
        }
        String[] names = new String[records.size()];
        int index = 0;
        Iterator iterator = records.values().iterator();
        while (iterator.hasNext())
        {
            names[index] = (String)iterator.next();
            index++;
        }
        return names;
    }

    /**
     * Returns one record per ID 4 language, or null unless both ID 4 and ID 1 have strings. Each
     * record's first argument is the ID 1 string of the same language, else of language 1033, else
     * the first one stored. Example: ID 4 strings for 1033 and 1031, with ID 1 holding only 1033
     * "Arial", give two records, both with "Arial".
     */
    NameRecord[] getFontNames()
    {
        AttributeMap windows = getRecordsByPlatform(4);
        AttributeMap mac = getRecordsByPlatform(1);
        if (windows == null || mac == null || windows.size() == 0 || mac.size() == 0)
        {
            return null;
        }
        NameRecord[] result = new NameRecord[windows.size()];
        int index = 0;
        Iterator iterator = windows.iterator();
        try
        {
            while (iterator.hasNext())
            {
                AttributeEntry entry = (AttributeEntry)iterator.next();
                String family = (String)mac.get(entry.getKey());
                if (family == null)
                {
                    family = (String)mac.get(Integer.valueOf(1033));
                }
                if (family == null)
                {
                    family = (String)NameTable2.getFirstValue(mac);
                }
                result[index++] = new NameRecord(family, (String)entry.getValue());
            }
        }
        finally
        {
            // Releases the iterator when it is Disposable, even when a cast in the loop throws.
            if (TypeHelper.isInstance(iterator, Disposable.class))
            {
                ((Disposable)iterator).dispose();
            }
        }
        return result;
    }

    /**
     * The map is chosen by name ID alone; any other ID yields null, which each caller treats as
     * absent.
     */
    private AttributeMap getRecordsByPlatform(int nameId)
    {
        switch (nameId)
        {
            case 1:
                return macRecords;
            case 2:
                return isoRecords;
            case 4:
                return windowsRecords;
            case 6:
                return customRecords;
            default:
                return null;
        }
    }
    
    /**
     * Returns null for an empty map; "first" means first in the map's value iteration order.
     */
    private static Object getFirstValue(AttributeMap records)
    {
        Iterator iterator = records.values().iterator();
        if (iterator.hasNext())
        {
            return iterator.next();
        }
        return null;
    }
}
