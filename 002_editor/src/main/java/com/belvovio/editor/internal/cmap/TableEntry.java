/*
 * Holds a table header's version, length and enabled flag; readHeader creates an empty entry and
 * has HeaderReader fill it for the given version.
 */
package com.belvovio.editor.internal.cmap;

final class TableEntry {
    public short version;
    public short length;
    public boolean enabled;

    public static TableEntry readHeader(DataReader reader, byte version) throws Exception {
        TableEntry entry = new TableEntry();
        HeaderReader.readInto(reader, version, entry);
        return entry;
    }
}
