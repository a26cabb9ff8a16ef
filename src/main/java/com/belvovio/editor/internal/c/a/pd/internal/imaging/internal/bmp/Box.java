/*
 * Mutable holder of six values: int x and y, plus short width, height, left and right. The
 * constructor sets all six, and each one has its own getter and setter.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

public class Box
{
    private int x;
    private int y;
    /**
     * These four are shorts, so callers holding int values must cast. Anything outside -32768 to
     * 32767 wraps on that cast before it is stored.
     */
    private short width;
    private short height;
    private short left;
    private short right;

    // The constructor.
    public Box(int x, int y, short width, short height, short left, short right)
    {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            this.left = left;
            this.right = right;
    }

    public int getX()
    {
        return this.x;
    }
    public void setX(int value)
    {
        this.x = value;
    }
    public int getY()
    {
        return this.y;
    }
    public void setY(int value)
    {
        this.y = value;
    }

    public short getWidth()
    {
        return this.width;
    }
    /**
     * The setter takes a short as well; for example, (short) 40000 is stored as -25536.
     */
    public void setWidth(short value)
    {
        this.width = value;
    }

    public short getHeight()
    {
        return this.height;
    }

    public void setHeight(short value)
    {
        this.height = value;
    }

    public short getLeft()
    {
        return this.left;
    }

    public void setLeft(short value)
    {
        this.left = value;
    }

    public short getRight()
    {
        return this.right;
    }

    public void setRight(short value)
    {
        this.right = value;
    }

}
