/*
 * FrameworkException that can record how many units a stream read expected and how many it
 * actually got. The constructors without counts leave both at Java's int default of 0, so a pair
 * of zeros also covers the case where no counts were supplied. The counts can be read but never
 * changed after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMarker;

@ApiMarker
public class StreamReadException extends FrameworkException {
    /**
     * Both counts are set together or not at all, because every constructor that takes one also
     * takes the other.
     */
    private int expectedReadCount;
    private int actualReadCount;


    public StreamReadException(final String message) {
        super(message);
    }

    public StreamReadException(final String message, final Throwable innerWrapper) {
        super(message, innerWrapper);
    }

    /**
     * The cause, the expected count and the actual count are all recorded, with the two counts in
     * that fixed order.
     */
    public StreamReadException(final String message, final Throwable innerWrapper, final int expectedReadCount, final int actualReadCount) {
        super(message, innerWrapper);
        this.expectedReadCount = expectedReadCount;
        this.actualReadCount = actualReadCount;
    }

    public StreamReadException(final String message, final int expectedReadCount, final int actualReadCount) {
        super(message);
        this.expectedReadCount = expectedReadCount;
        this.actualReadCount = actualReadCount;
    }

    public int getExpectedReadCount() {
        return expectedReadCount;
    }

    public int getActualReadCount() {
        return actualReadCount;
    }
}
