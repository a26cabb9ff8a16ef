/*
 * A type 0x000A record with length zero, so it carries no body.
 */
package com.belvovio.editor.internal.shapes;

class EmptyTableRecord extends RecordBase2
{
    EmptyTableRecord()
    {
        setType(0x000A);
        setLengthInt(0);
    }
}
