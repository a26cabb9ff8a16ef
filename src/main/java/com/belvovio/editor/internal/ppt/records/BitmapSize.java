package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.BinaryWriter;

//Defines the dimensions of a bitmap.
public class BitmapSize {
    //Width.
    private int width = 0;
    //Height.
    private int height = 1;

    //Default         constructor.
    public BitmapSize() {
        // Width stays 0 and height stays 1 until they are set or read.
        ;
    }

    //Parameterized constructor.
    //@param width The   width of the   bitmap in pixels.
    //@param height     The    height of the   bitmap in pixels.
    public BitmapSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    //Width, or how many pixels horizontally.
    public int getWidth() {
        return this.width;
    }

    public void setWidth(int value) {
        this.width = value;
    }

    //Height, or how many rows of pixels.
    public int getHeight() {
        return this.height;
    }

    public void setHeight(int value) {
        this.height = value;
    }

    //Reads the size from the input stream.
    //@param reader    The reader object.
    void read(BinaryReader2 reader) {
        //8 bytes
        this.width = reader.readInt32();
        // Height is the second 32-bit value. Neither value is checked, so negative numbers are
        // kept.
        this.height = reader.readInt32();
    }

    /**
     * This mirrors read: two 32-bit ints, width first, 8 bytes in all.
     */
    void write(BinaryWriter writer) {
        writer.writeInt(this.width);
        writer.writeInt(this.height);
    }
}
