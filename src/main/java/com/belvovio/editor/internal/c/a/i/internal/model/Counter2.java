/*
 * Plain holder of an int count and a validity flag, with no behavior.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Counter2 {

        public int count;
        public boolean valid;

    }
