/*
 * Plain holder of a success flag and an int code, with no behavior.
 */
package com.belvovio.editor.internal.c.a.i.internal.model;

    public class Result {

        public boolean ok;
        public int code;

    }
