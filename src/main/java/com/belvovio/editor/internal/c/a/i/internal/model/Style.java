package com.belvovio.editor.internal.c.a.i.internal.model;

    /**
     * Plain holder of bold and italic flags and a one-byte weight.
     */
    public class Style {

        public boolean bold;
        public boolean italic;
        public byte weight;

    }
