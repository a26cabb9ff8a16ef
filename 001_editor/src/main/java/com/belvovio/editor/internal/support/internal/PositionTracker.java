/*
 * Stores the source's current value as a long each time capturePosition runs; getPosition returns
 * the latest capture, or zero before any.
 */
package com.belvovio.editor.internal.support.internal;

final class PositionTracker extends DoubleStyleValue {
    
    PositionTracker() {
    }
    
    @Override
    protected final void capturePosition() throws Exception {
        this.position = this.getSource().getValue();
    }

    public final long getPosition() {
        return this.position;
    }
    
    
    private long position;

}
