/*
 * Two strings fixed at construction and exposed only through getters; neither is checked, so
 * either may be null.
 */
package com.belvovio.editor.internal.layout4;

final class StringPair
{
    private String first;
    private String second;

    StringPair(String first, String second)
    {
        this.first = first;
        this.second = second;
    }

    final String getFirst()
    {
        return first;
    }

    final String getSecond()
    {
        return second;
    }
}
