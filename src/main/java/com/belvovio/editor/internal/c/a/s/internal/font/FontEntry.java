/*
 * Pairs a family name with raw font bytes; FontResolver.getFontEntries passes null data when an
 * entry has no font data.
 */
package com.belvovio.editor.internal.c.a.s.internal.font;

public class FontEntry
{
    private final String name;
    private final byte[] data;
    
    public FontEntry(final String name, final byte[] data) {
        this.name = name;
        this.data = data;
    }
    
    public final String getName() {
        return this.name;
    }
    
    public final byte[] getData() {
        return this.data;
    }
}
