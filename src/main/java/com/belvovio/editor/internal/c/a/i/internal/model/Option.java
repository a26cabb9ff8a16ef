/*
 * Plain holder of an enabled flag and a one-byte level, with no behavior.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Option {

        public boolean enabled;
        public byte level;

    }
