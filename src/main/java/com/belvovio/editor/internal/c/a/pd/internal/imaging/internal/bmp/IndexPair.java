package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

/**
 The pair class: two vertex indices (a gradient rectangle's upper-left and lower-right vertex).
 */
public class IndexPair
{
    private int first;

    private int second;

    public IndexPair(int first, int second)
    {
        this.first = first;
        this.second = second;
    }

    public int getFirst()
    {
        return first;
    }

    public void setFirst(int first)
    {
        this.first = first;
    }

    public int getSecond()
    {
        return second;
    }

    public void setSecond(int second)
    {
        this.second = second;
    }
}
