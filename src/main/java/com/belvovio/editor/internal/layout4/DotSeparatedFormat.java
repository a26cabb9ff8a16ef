/*
 * A CharSetMatcher for the '.' delimiter, constructed with 4.
 */
package com.belvovio.editor.internal.layout4;

final class DotSeparatedFormat extends CharSetMatcher
{
    DotSeparatedFormat()
    {
        super(CharCategory.DELIMITER, '.', 4);
    }
}
