/*
 * Plain holder of a visibility flag and a one-byte level, with no behavior.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Cell {

        public boolean visible;
        public byte level;

    }
