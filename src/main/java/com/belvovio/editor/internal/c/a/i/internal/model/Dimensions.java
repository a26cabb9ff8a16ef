/*
 * Plain holder of a signed flag, short width and height, and int left and top offsets.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Dimensions {

        public boolean signed;
        public short width;
        public short height;
        public int left;
        public int top;

    }
