/*
 * A TextToken2 built with 3 and the given value that also holds a boolean, returned unchanged by
 * getFlag.
 */
package com.belvovio.editor.internal.layout4;

final class TypedText extends TextToken2
{
    private boolean flag;

    TypedText(String value, boolean flag)
    {
        super(3, value);
        this.flag = flag;
    }

    final boolean getFlag()
    {
        return flag;
    }
}
