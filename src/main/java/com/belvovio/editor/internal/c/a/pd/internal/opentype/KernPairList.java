package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import java.util.ArrayList;
import java.util.List;

/**
 * The entries of one parsed section, in the order they were read.
 */
class KernPairList {
    private final List<KernPairEntry> entries = new ArrayList<KernPairEntry>();

    public List<KernPairEntry> getEntries() {
        return entries;
    }
}
