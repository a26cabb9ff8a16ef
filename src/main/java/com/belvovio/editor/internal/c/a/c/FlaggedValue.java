/*
 * Pairs a string value with a boolean flag, set by constructor or directly.
 */
package com.belvovio.editor.internal.c.a.c;

class FlaggedValue
{
    boolean flag;
    String value;

    FlaggedValue()
    {

    }

    FlaggedValue(boolean flag, String value)
    {
        this.flag = flag;
        this.value = value;
    }
}
