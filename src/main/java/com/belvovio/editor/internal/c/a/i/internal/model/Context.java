/*
 * Holds an 8-byte seed and an 8 by 5 int table allocated up front, a history table that stays null
 * until assigned, and three flags.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Context {

        public final byte[] seed = new byte[8];
        public final int[][] table = new int[8][5];
        public int[][] history;
        public boolean reversed;
        public boolean closed;
        public boolean locked;

    }
