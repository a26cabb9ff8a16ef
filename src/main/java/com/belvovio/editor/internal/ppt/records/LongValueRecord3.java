/*
 * Shape option built with the constants 133 and false and the caller's long value.
 */
package com.belvovio.editor.internal.ppt.records;

public class LongValueRecord3  extends ShapeOption
{
    public LongValueRecord3(long value)
    {
        super(133, false, value);
    }

}
