/*
 * Builds a 0x0016 record whose single data byte is 1 for true and stays 0 for false; a non-Boolean
 * or null value throws.
 */
package com.belvovio.editor.internal.shapes;

class BoolRecord extends BaseRecord
{
    BoolRecord(Object value)
    {
        recordId = 0x0016;
        data = new byte[1];

        if ((Boolean)value)
            data[0] = (byte)1;
    }
}
