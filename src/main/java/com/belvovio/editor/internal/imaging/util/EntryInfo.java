/*
 * Mutable record of three strings and a start and end index, all public and set together by its
 * only constructor.
 */
package com.belvovio.editor.internal.imaging.util;

class EntryInfo {
    public String first;
    public String second;
    public String third;
    public int start, end;

    public EntryInfo(String first, String second, String third, int start, int end) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.start = start;
        this.end = end;
    }
}
