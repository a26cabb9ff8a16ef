/*
 * Plain holder of a validity flag and an int array that stays null until assigned.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Sequence {

        public boolean valid;
        public int[] values;

    }
