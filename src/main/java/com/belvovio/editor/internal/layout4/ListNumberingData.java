/*
 * Holds six arrays (widths, spans, header flags, alignments, offsets and sizes) behind plain
 * getters and setters. The constructor starts each at length zero, so a reader sees null only if a
 * setter stored null. Setters keep the caller's array reference and getters return the stored
 * array itself, so later changes through either side are shared.
 */
package com.belvovio.editor.internal.layout4;

final class ListNumberingData
{
    private int[] widths;
    private int[] spans;
    private boolean[] headerFlags;
    private int[] alignments;
    private int[] offsets;
    private int[] sizes;
    
    ListNumberingData() {
        this.widths = new int[0];
        this.spans = new int[0];
        this.headerFlags = new boolean[0];
        this.alignments = new int[0];
        this.offsets = new int[0];
        this.sizes = new int[0];
    }
    
    final int[] getWidths() {
        return this.widths;
    }
    
    final void setWidths(final int[] widths) {
        this.widths = widths;
    }
    
    final int[] getSpans() {
        return this.spans;
    }
    
    final void setSpans(final int[] spans) {
        this.spans = spans;
    }
    
    final boolean[] getHeaderFlags() {
        return this.headerFlags;
    }
    
    final void setHeaderFlags(final boolean[] headerFlags) {
        this.headerFlags = headerFlags;
    }
    
    final int[] getAlignments() {
        return this.alignments;
    }
    
    final void setAlignments(final int[] alignments) {
        this.alignments = alignments;
    }
    
    final int[] getOffsets() {
        return this.offsets;
    }
    
    final void setOffsets(final int[] offsets) {
        this.offsets = offsets;
    }
    
    final int[] getSizes() {
        return this.sizes;
    }
    
    final void setSizes(final int[] sizes) {
        this.sizes = sizes;
    }
}
