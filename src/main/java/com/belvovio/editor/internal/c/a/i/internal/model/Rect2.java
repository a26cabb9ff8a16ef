/*
 * Plain data holder for a rectangle: short minimum coordinates, int width, height and stride, and
 * an Interval for bounds that stays null until assigned.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Rect2 {

        public short minX;
        public short minY;
        public int width;
        public int height;
        public Interval bounds;
        public int stride;

    }
