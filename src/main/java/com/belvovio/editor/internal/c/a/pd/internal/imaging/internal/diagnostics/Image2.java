package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.diagnostics;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections2.GlyphList;

/**
 * One frame of a captured call stack: the class and the method that the frame runs. Frames are
 * equal when both name the same method of the same class; where in the method they stand (the
 * line) does not count.
 */
public class Image2 {
    private final String className;
    private final String methodName;

    public Image2(StackTraceElement frame) {
        this.className = frame.getClassName();
        this.methodName = frame.getMethodName();
    }

    /**
     * Captures the frames of the current thread's call stack, the innermost first, after leaving
     * out skipFrames frames above the caller of this method.
     */
    public static GlyphList create(int skipFrames) {
        StackTraceElement[] trace = Thread.currentThread().getStackTrace();
        // trace[0] is getStackTrace and trace[1] this method.
        int start = Math.min(trace.length, 2 + Math.max(0, skipFrames));
        GlyphList frames = new GlyphList(trace.length - start);
        for (int i = start; i < trace.length; i++) {
            frames.add(new Image2(trace[i]));
        }
        return frames;
    }

    public boolean equalTo(Image2 other) {
        return this.className.equals(other.className) && this.methodName.equals(other.methodName);
    }
}
