/*
 * Mutable record of presentation and decode times, a duration and a key-frame flag.
 */
package com.belvovio.editor.internal.c.a.i.internal.header;

public class Timestamps {
    public long pts;
    public long dts;
    public long duration;
    public boolean isKeyFrame;
}
