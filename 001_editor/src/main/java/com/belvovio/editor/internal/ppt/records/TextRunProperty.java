/*
 * Binary record whose type comes from TypeHelper.toUnsignedInt(1064, 9); only package code can
 * create one.
 */
package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class TextRunProperty extends BinaryRecord
{
    TextRunProperty()
    {
        super(TypeHelper.toUnsignedInt(1064, 9));
    }
}
