package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fontparser;

import java.util.ArrayList;
import java.util.List;

/**
 * The table directory of one font face (one sfnt; a collection file has one per face), in file
 * order. The "name" table is read as a {@link NameTableEntry}.
 */
public class FontTable {
    public final List<FontTableEntry> entries = new ArrayList<FontTableEntry>();
}
