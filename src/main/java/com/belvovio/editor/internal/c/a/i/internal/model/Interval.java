/*
 * Plain holder of byte minimum and maximum values and an inclusive flag; nothing here checks their
 * order.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Interval {

        public byte minValue;
        public byte maxValue;
        public boolean inclusive;

    }
