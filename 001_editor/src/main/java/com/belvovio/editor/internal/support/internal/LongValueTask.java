/*
 * Task that reads one long from its source when executed and keeps it; getValue returns 0 until
 * then.
 */
package com.belvovio.editor.internal.support.internal;

final class LongValueTask 
extends DoubleStyleValue {

    private long value;

    @Override
    protected final void execute() throws Exception {
        long l = getSource().readLong();
        value = l;
    }

    public final long getValue() { 
    	return value;
    }
}
