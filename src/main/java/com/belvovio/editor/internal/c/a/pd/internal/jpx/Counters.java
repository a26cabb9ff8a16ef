/*
 * Seven integer fields, all starting at zero, set directly by callers.
 */
package com.belvovio.editor.internal.c.a.pd.internal.jpx;

class Counters {
    int mode = 0;
    int index = 0;
    int start = 0;
    int end = 0;
    int step = 0;
    int limit = 0;
    int extra = 0;

    // Constructor
    public Counters() {
    }
}
