/*
 * Pairs a non-empty string-to-string map with a StringComparer2. The constructor checks the map
 * once; getters expose both values, and equals, hashCode and toString combine them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.collections;

import com.belvovio.editor.internal.dotnet.System.StringComparer2;

import java.util.Map;

@SuppressWarnings("cast")
@Deprecated
public class MapDictionary
{
    private Map<String, String> dictionary;
    private StringComparer2 caseComparer;

    public MapDictionary(Map<String, String> keywordsCasePreserved, StringComparer2 caseComparer)
    {
        // A null or empty map is rejected at construction with ExceptionInInitializerError, so
        // getDictionary never returns null or an empty map at that point.
        if (keywordsCasePreserved == null || keywordsCasePreserved.isEmpty())
            throw new ExceptionInInitializerError("The dictionary should not be null or empty");

        // The map is stored by reference, so later changes to the caller's map show up in
        // getDictionary, equals and hashCode.
        this.dictionary = keywordsCasePreserved;

        this.caseComparer = caseComparer;
    }

    public Map<String, String> getDictionary()
    {
        return dictionary;
    }

    public StringComparer2 getCaseComparer()
    {
        return caseComparer;
    }

    @Override
    public boolean equals(final Object o)
    {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final MapDictionary that = (MapDictionary) o;
        if (!dictionary.equals(that.dictionary)) return false;
        // The map is compared by contents but the comparer by identity. Two instances with equal
        // maps but distinct comparer objects are therefore unequal.
        return caseComparer == that.caseComparer;
    }

    @Override
    public int hashCode()
    {
        int result = dictionary.hashCode();
        // The usual 31-multiplier combine: with map hash h and comparer hash c, the result is 31 *
        // h + c.
        result = 31 * result + caseComparer.hashCode();
        return result;
    }

    @Override
    public String toString()
    {
        return "MapDictionary{" +
                "dictionary=" + dictionary +
                ", caseComparer=" + caseComparer +
                '}';
    }
}
