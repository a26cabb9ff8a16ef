package com.belvovio.editor.internal.c.a.i.imageoptions;

/**
 * A span of animation time in milliseconds, from and to inclusive: the frames of a multi-page
 * image whose start time falls in it are exported (MultiPageMode TimeInterval).
 */
public class TimeInterval {
    private final int from;
    private final int to;

    public TimeInterval(int from, int to) {
        this.from = from;
        this.to = to;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }
}
