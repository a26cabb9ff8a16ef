package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Holds a name, a list of Long offsets and a list of Integer indices. The lists are stored exactly
 * as passed, so later changes made by the caller show through getOffsets.
 */
public class NamedOffsetList {
    private final List<Integer> indices;
    private final String name;
    private final List<Long> offsets;

    public NamedOffsetList(String name, List<Long> offsets, List<Integer> indices) {
        this.name = name;
        this.offsets = offsets;
        this.indices = indices;
    }

    public final List<Long> getOffsets() {
        return this.offsets;
    }

    public final String getName() {
        return this.name;
    }
}
