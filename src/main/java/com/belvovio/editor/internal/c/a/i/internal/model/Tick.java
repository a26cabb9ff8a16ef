package com.belvovio.editor.internal.c.a.i.internal.model;

    /**
     * Plain holder of a single long timestamp, with no behavior.
     */
    public class Tick {

        public long timestamp;

    }
