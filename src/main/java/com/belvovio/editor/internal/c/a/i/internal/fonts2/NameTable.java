package com.belvovio.editor.internal.c.a.i.internal.fonts2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.arrays.ArrayReverser;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

/**
 * Presents the names of the font.
 */
public class NameTable
{
    
    private final Hashtable2 familyNames = new Hashtable2();
    private final Hashtable2 subfamilyNames = new Hashtable2();
    private final Hashtable2 fullNames = new Hashtable2();
    private final Hashtable2 postScriptNames = new Hashtable2();
    
    /**
     * Sets a specific name.
     *
     * @param nameId Name identifier.
     * @param languageId Language identifier.
     * @param value Text value.
     */
    public void setName(int nameId, int languageId, String value)
    {
        if (!StringHelper.hasText(value))
        {
            return;
        }
        Hashtable2 map = getNameMap(nameId);
        if (map != null)
        {
            map.set(Integer.valueOf(languageId), value);
        }
    }
    
    /**
     * Gets a name string of specified id.
     * Uses the U.S. English (0x0409) language identifier if it is available, otherwise the first available language.
     * Throws an exception if the font has no names with specified index.
     *
     * @param nameId Name identifier.
     * @return Requested value.
     */
    public String getRequiredName(int nameId)
    {
        String name = getName(nameId);
        if (name == null)
        {
            throw new InvalidOperationException("Requested a name string that is not present in the font.");
        }
        else
        {
            return name;
        }
    }
    
    /**
     * Gets a name string of specified id.
     * Uses the U.S. English (0x0409) language identifier if it is available, otherwise the first available language.
     *
     * @param nameId Name identifier.
     * @return Requested value or null if name ID was not found.
     */
    public String getName(int nameId)
    {
        Hashtable2 map = getNameMap(nameId);
        if (map == null)
        {
            return null;
        }
        if (map.isEmpty())
        {
            return null;
        }
        String str = (String) map.lookup(Integer.valueOf(1033));
        if (str == null)
        {
            return (String) firstValue(map);
        }
        else
        {
            return str;
        }
    }
    
    /**
     * Gets a name string of specified id, using the specified language code, if present.
     *
     * @param nameId Name identifier.
     * @param languageId Language identifier.
     * @return Requested value or null if name ID / language ID pair was not found.
     */
    public String getNameForLanguage(int nameId, int languageId)
    {
        Hashtable2 map = getNameMap(nameId);
        if (map == null)
        {
            return null;
        }
        if (map.isEmpty())
        {
            return null;
        }
        return TypeHelper.castTo(
            map.lookup(Integer.valueOf(languageId)), String.class);
    }
    
    /**
     * Gets all names with specified name id.
     *
     * @param nameId Name identifier.
     * @return Array of possible values.
     */
    public String[] getAllNames(int nameId)
    {
        Hashtable2 map = getNameMap(nameId);
        if (map == null)
        {
            return ArrayReverser.EMPTY_STRING_ARRAY;
        }
        String[] values = new String[map.size()];
        int values_i = 0;
        for (Iterator it = map.getValues().iterator();
             it.hasNext(); ++values_i)
        {
            values[values_i] = (String) it.next();
        }
        return values;
    }
    
    /**
     * Produces an array of name records for the font, pairing each full name
     * with a family name of the same language where possible.
     *
     * @return Array of name records.
     */
    FontRecord[] getNameRecords()
    {
        Hashtable2 fullNames = getNameMap(4);
        Hashtable2 familyNames = getNameMap(1);
        if ((fullNames == null) || (familyNames == null)
            || (fullNames.size() == 0) || (familyNames.size() == 0))
        {
            return new FontRecord[0];
        }
        FontRecord[] records = new FontRecord[fullNames.size()];
        int records_i = 0;
        Iterator it = fullNames.iterator();
        try
        {
            while (it.hasNext())
            {
                AttributeEntry entry = (AttributeEntry) it.next();
                String family = (String) familyNames.lookup(entry.getKey());
                if (family == null)
                {
                    family = (String) familyNames.lookup(
                        Integer.valueOf(1033));
                }
                if (family == null)
                {
                    family = (String) firstValue(familyNames);
                }
                records[records_i++] = new FontRecord(
                    family, (String) entry.getValue());
            }
        }
        finally
        {
            if (TypeHelper.isInstanceOf(it, IDisposable.class))
            {
                (
                    (IDisposable) it).dispose();
            }
        }
        return records;
    }
    
    private Hashtable2 getNameMap(int nameId)
    {
        switch (nameId)
        {
            case 1:
                return this.familyNames;
            case 2:
                return this.subfamilyNames;
            case 4:
                return this.fullNames;
            case 6:
                return this.postScriptNames;
            default:
                return null;
        }
    }
    
    private static Object firstValue(Hashtable2 map)
    {
        for (Iterator it = map.getValues().iterator();
             it.hasNext();)
        {
            return it.next();
        }
        return null;
    }
}
