/*
 * Pairs a FieldStart node with a tag string; both are set only by the constructor and read through
 * getters.
 */
package com.belvovio.editor.internal.layout4;

final class FieldTag
{
    private FieldStart start;
    private String tag;
    
    public FieldTag(final FieldStart start, final String tag) {
        super();
        this.start = start;
        this.tag = tag;
    }
    
    final FieldStart getStart() {
        return this.start;
    }
    
    final String getTag() {
        return this.tag;
    }
}
