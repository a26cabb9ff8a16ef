/*
 * Pairs an entry name with a byte payload that is held by reference, not copied; matchesKind
 * compares the name's prefix with a constant from ConstantLookup.
 */
package com.belvovio.editor.internal.mail;

import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class RtfEntry {
    private String name;
    private byte[] data;

    public RtfEntry(String entryName, byte[] entryData) {
        name = entryName;
        data = entryData;
    }

    public final String getName() {
        return name;
    }

    public final byte[] getData() {
        return data;
    }

    public final void setData(byte[] value) {
        data = value;
    }

    static boolean matchesKind(RtfEntry entry) {
        // Only the name is read, so data plays no part in the match.
        return StringHelper.hasPrefix(entry.getName(), ConstantLookup.lookup(8), (short) 5);
    }     
}
