/*
 * A record of type 2212 whose setData5 stores bytes with their length cast to short.
 */
package com.belvovio.editor.internal.shapes;

class ShapeDataRecord	extends RecordBase2
{
    ShapeDataRecord( )
    {
        this.setType(2212);
    }

    void setData5( byte[] data )
    {
        this.setLength((short)data.length);
        this.data = data;
    }
}
