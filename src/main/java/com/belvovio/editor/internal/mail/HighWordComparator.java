/*
 * Orders Long keys by bits 16–31 alone, for sorting property keys. Keys that differ only in their
 * low 16 bits compare equal; for example, 0x37001F and 0x370003 both have high word 0x37.
 */
package com.belvovio.editor.internal.mail;

import java.util.Comparator;

class HighWordComparator implements Comparator
{
    public static Comparator<Long> create()
    {
        return new HighWordComparator();
    }

    public final int compareHighWord(Long first, Long second)
    {

        if (((first & 0xFFFF0000L) >> 16) > ((second & 0xFFFF0000L) >> 16))
        {
            return 1;
        }
        else
        {
            return ((first.longValue() & 0xFFFF0000L) >> 16) < ((second.longValue() & 0xFFFF0000L) >> 16) ? -1 : 0;
        }
    }

    @Override
    public int compare(Object x, Object y)
    {
        // Both arguments are cast to Long, so only Long values can be compared.
        return compareHighWord((Long) x, (Long) y);
    }
}
