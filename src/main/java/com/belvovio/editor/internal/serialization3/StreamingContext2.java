package com.belvovio.editor.internal.serialization3;

/**
 * System.Runtime.Serialization.StreamingContext: the source or destination of a serialized stream
 * (a StreamingContextStates bit mask, 255 = All) and optional caller data. A value type: copy and
 * copyTo give independent copies.
 */
public final class StreamingContext2 {
    private int state;
    private Object additional;

    public StreamingContext2() {
    }

    public StreamingContext2(int state) {
        this(state, null);
    }

    public StreamingContext2(int state, Object additional) {
        this.state = state;
        this.additional = additional;
    }

    public int getState() {
        return state;
    }

    public Object getContext() {
        return additional;
    }

    public StreamingContext2 copy() {
        return new StreamingContext2(state, additional);
    }

    public void copyTo(StreamingContext2 target) {
        target.state = state;
        target.additional = additional;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof StreamingContext2 && ((StreamingContext2) obj).state == state
                && ((StreamingContext2) obj).additional == additional;
    }

    @Override
    public int hashCode() {
        return state;
    }
}
