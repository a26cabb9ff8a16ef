/*
 * Plain data holder with only public fields and no methods. It holds fileSize and dataOffset plus
 * reserved fields of byte, short and int type, which callers fill and read directly.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

/**
 carries the BMP file header
 */
public class FileHeader
{
    /**
     * These two are static and not final, so every instance shares them and any code can change
     * them.
     */
    public static byte zeroByte = 0;
    public static byte oneByte = 1;

    public short reserved1;
    public short reserved2;

    public int fileSize;

    public int reserved22;

    public byte reserved3;
    public byte reserved4;
    public byte reserved5;
    public byte reserved6;
    public byte reserved7;
    public byte reserved8;
    public byte reserved9;
    public byte reserved10;
    public byte reserved11;
    public byte reserved12;
    public byte reserved13;
    public byte reserved14;
    public byte reserved15;
    public byte reserved16;
    public byte reserved17;
    public byte reserved18;
    public byte reserved19;
    public byte reserved20;
    public byte reserved21;

    public int dataOffset;

    public int reserved23;

    public int reserved24;
}
