package com.belvovio.editor.internal.pixel;

/**
 * Sequential reader and writer over a byte array, one value per byte.
 */
public class ByteCursor {
    protected int width;
    protected int rowPadding;
    protected byte data[];
    protected int position;

    public ByteCursor(int width, int rowPadding, byte[] data) { 
        this.width = width;
        this.rowPadding = rowPadding;
        this.data = data;
    }

    public void writeByte(byte value){
        data[position++] = value;
    }

    public byte readByte(){
        return data[position++];
    }

    /**
     * rowPadding counts the bytes between one row's last value and the next row's first value.
     */
    public void skipRow(){
        position += rowPadding;
    }
}
