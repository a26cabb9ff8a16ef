package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.bmp;

/**
 The tuple class.
 */
public class Triple
{

    // The fields.

    /**
     The element 1.
     */
    private int first;

    /**
     The element 2.
     */
    private int second;

    /**
     The element 3.
     */
    private int third;

    // The constructor.

    /**
     Initializes a new instance of the Triple class.

     @param first
     The element 1.
     @param second
     The element 2.
     @param third
     The element 3.
     */
    public Triple(int first, int second, int third)
    {
        // This is a mutable holder with no equals or hashCode, so two instances with the same
        // three values still compare unequal.
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     Gets the element 1.

     @return The element 1.
     */
    public int getFirst()
    {
        return first;
    }

    /**
     Sets the element 1.

     @param first
     The element 1.
     */
    public void setFirst(int first)
    {
        this.first = first;
    }

    /**
     Gets the element 2.

     @return The element 2.
     */
    public int getSecond()
    {
        return second;
    }

    /**
     Sets the element 2.

     @param second
     The element 2.
     */
    public void setSecond(int second)
    {
        this.second = second;
    }

    /**
     Gets the element 3.

     @return The element 3.
     */
    public int getThird()
    {
        return third;
    }

    /**
     Sets the element 3.

     @param third
     The element 3.
     */
    public void setThird(int third)
    {
        this.third = third;
    }
}
