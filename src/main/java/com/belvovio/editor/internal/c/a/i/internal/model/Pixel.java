/*
 * Plain data holder for one pixel: red, green, blue and alpha bytes, tone and shade, byte position
 * and depth, and flipped and visible flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Pixel {

        public byte red;
        public byte green;
        public byte blue;
        public byte alpha;
        public byte tone;
        public byte shade;
        public boolean flipped;
        public byte left;
        public byte top;
        public byte depth;
        public boolean visible;

    }
