/*
 * Holds a LayoutBase context and a start and end index in a LinkedEntryBase entry. All three
 * fields are set only by the constructor and read through getters.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.LinkedEntryBase;

final class StyleRange extends LinkedEntryBase
{
    private int startIndex;
    private int endIndex;
    private LayoutBase context;
    
    StyleRange(final LayoutBase context, final int startIndex, final int endIndex, final StyleRange styleRange) {
        this.context = context;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
    }
    
    final LayoutBase getContext() {
        return this.context;
    }
    
    final int getStartIndex() {
        return this.startIndex;
    }
    
    final int getEndIndex() {
        return this.endIndex;
    }
}
