/*
 * Record handler that passes each record's header value to the owner's addEmptyRangeEnd, ignoring
 * the reader and the end offset.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;

final class PageIndexListener implements RecordHandler
{
    private EditableRangeManager owner;
    
    public PageIndexListener(final EditableRangeManager owner) {
        this.owner = owner;
    }
    
    @Override
	public final void process(final BinaryReader2 reader, final int header, final int endOffset) {
        this.owner.addEmptyRangeEnd(header);
    }
}
