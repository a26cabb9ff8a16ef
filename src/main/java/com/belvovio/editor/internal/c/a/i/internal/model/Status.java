package com.belvovio.editor.internal.c.a.i.internal.model;

    /**
     * Plain holder of a single readiness flag.
     */
    public class Status {

        public boolean ready;

    }
