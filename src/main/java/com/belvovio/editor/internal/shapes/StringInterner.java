/*
 * Returns one shared String instance for each distinct character sequence, using a chained hash
 * table whose bucket count is always a power of two. intern and internChars compute the same
 * seeded hash for the same characters. A sequence first seen through one method is therefore found
 * through the other. New entries are added at the head of their bucket. The table doubles once the
 * entry count reaches the bucket count. There is no synchronisation around the table or the count.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.CellsHelper;
import com.belvovio.editor.internal.c.a.e.system.DateTime;

class StringInterner
{

    private StringEntry[] table;
    private int mask;
    private int seed;
    private int count;

    public StringInterner()
    {
        this.mask = 31;
        this.table = new StringEntry[this.mask + 1];

        double oaTime = CellsHelper.getDoubleFromDateTime(DateTime.getNow(), false);
        this.seed = (int)(oaTime - (long)oaTime) * 24 * 3600 * 1000;
    }

    public String intern(String value)
    {

        // Both null and empty input return the "" literal without touching the table.
        if (value == null) return "";
        int length = value.length();

        if (length == 0) return "";

        int hashCode = length + this.seed;
        int rounds = 0;
        for (; rounds < value.length(); rounds++)
        {
            hashCode += (hashCode << 7 ^ value.charAt(rounds));
        }
        // The right-shift subtractions fold high bits into the low bits, because only the low bits
        // selected by mask choose the bucket.
        hashCode -= hashCode >> 17;
        hashCode -= hashCode >> 11;
        hashCode -= hashCode >> 5;
        for (StringEntry i = this.table[hashCode & this.mask]; i != null; i = i.next)
        {
            // The stored hash is compared first so that equals runs only on likely matches.
            if (i.hash == hashCode && i.value.equals(value)) return i.value;
        }
        return addEntry(value, hashCode);
    }

    public String internChars(char[] value, int startIndex, int length)
    {
        if (length == 0) return "";
        int hashCode = length + this.seed;
        // The first character is mixed in separately from the loop, but the result is identical to
        // intern's loop over the same characters.
        hashCode += (hashCode << 7 ^ value[startIndex]);
        int endIndex = startIndex + length;

        for (int i = startIndex + 1; i < endIndex; i++)
        {
            hashCode += (hashCode << 7 ^ value[i]);
        }
        hashCode -= hashCode >> 17;
        hashCode -= hashCode >> 11;
        hashCode -= hashCode >> 5;
        for (StringEntry i = this.table[hashCode & this.mask]; i != null; i = i.next)
        {
            if (i.hash == hashCode && matchesChars(i.value, value, startIndex, length))
                return i.value;
        }
        // A String is built only on a miss, so repeated lookups from a char buffer allocate
        // nothing.
        return addEntry(new String(value, startIndex, length), hashCode);
    }

    private String addEntry(String value, int hash)
    {
        int index = hash & this.mask;
        StringEntry entry = new StringEntry(value, hash, this.table[index]);
        this.table[index] = entry;
        // count is compared before it is incremented, so with 32 buckets the 32nd entry triggers
        // the resize to 64.
        if (this.count++ == this.mask) resize();
        return entry.value;
    }

    // Doubles the bucket count and relinks every chained entry into the new table.
    private void resize()
    {
        // mask stays of the form 2^k − 1 (31, 63, 127…), so hash & mask is always a valid index.
        int newMask = this.mask * 2 + 1;
        StringEntry[] oldTable = this.table;
        StringEntry[] newTable = new StringEntry[newMask + 1];

        for (int i = 0; i < oldTable.length; i++)
        {
            for (StringEntry e = oldTable[i]; e != null; )
            {
                // Stored hashes are reused, so nothing is rehashed; relinking at the head reverses
                // the order within each chain.
                int newIndex = e.hash & newMask;
                StringEntry oldNext = e.next;
                e.next = newTable[newIndex];
                newTable[newIndex] = e;
                e = oldNext;
            }
        }
        this.table = newTable;
        this.mask = newMask;
    }

    private static boolean matchesChars(String left, char[] right, int offset, int length)
    {
        // A length mismatch rejects before any characters are compared.
        if (left.length() != length) return false;

        for (int i = 0; i < left.length(); i++)
        {
            if (left.charAt(i) != right[offset + i]) return false;
        }
        return true;
    }

    private class StringEntry
    {

        final String value;
        final int hash;
        StringEntry next;

        public StringEntry(String value0, int hash0, StringEntry next0)
        {
            this.value = value0;
            this.hash = hash0;
            this.next = next0;
        }
    }
}
