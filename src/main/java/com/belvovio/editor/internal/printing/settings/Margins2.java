package com.belvovio.editor.internal.printing.settings;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.globalization.DeepCloneable;
import com.belvovio.editor.internal.c.a.i.system.SerializableAttribute;

/**

 * Specifies the margins of a printed page.
 */
@SerializableAttribute
public class Margins2 implements DeepCloneable
{
    /// <summary>
    /// Initializes a new instance of the <see cref="Margins2"/> class with default margins.
    /// </summary>
    ///
    /// <remarks>
    /// The margin is 100 on all sides: <see cref="Left"/>, <see cref="Right"/>, <see cref="Top"/>, <see cref="Bottom"/>.
    /// </remarks>
    public Margins2()
    {
        // 100 hundredths is one inch on every side. This constructor assigns directly rather than
        // through the setters.
        left = 100;
        right = 100;
        top = 100;
        bottom = 100;
    }

    /**
     * Initializes a new instance of the  Margins2  class with the specified left, right, top, and bottom margins.
     *
     * @param left The left margin, in hundredths of an inch.
     * @param right The right margin, in hundredths of an inch.
     * @param top The top margin, in hundredths of an inch.
     * @param bottom The bottom margin, in hundredths of an inch.
     */
    public Margins2(int left, int right, int top, int bottom)
    {
        // Goes through the setters, so any negative side throws ArgumentException.
        setLeft(left);
        setRight(right);
        setTop(top);
        setBottom(bottom);
    }

    /**
     * Gets or sets the left margin, in hundredths of an inch.
     */
    private int left;

    /**
     * Gets the left margin, in hundredths of an inch.
     *
     * @return The left margin, in hundredths of an inch.
     */
    public int getLeft()
    {
        return left;
    }

    /**
     * Sets the left margin, in hundredths of an inch.
     *
     * @param value The left margin, in hundredths of an inch.
     * @exception ArgumentException
     */
    public void setLeft(int value)
    {
        // Zero is accepted; only negative values throw.
        if (value < 0)
        {
            ThrowNegativeMargin("left");
        }

        left = value;
    }

    /**
     * Gets or sets the right margin, in hundredths of an inch.
     */
    private int right;

    /**
     * Gets the right margin, in hundredths of an inch.
     *
     * @return The right margin, in hundredths of an inch.
     */
    public int getRight()
    {
        return right;
    }

    /**
     * Sets the right margin, in hundredths of an inch.
     *
     * @param value The right margin, in hundredths of an inch.
     * @exception ArgumentException
     */
    public void setRight(int value)
    {
        if (value < 0)
        {
            ThrowNegativeMargin("right");
        }

        right = value;
    }

    /**
     * Gets or sets the top margin, in hundredths of an inch.
     */
    private int top;

    /**
     * Gets the top margin, in hundredths of an inch.
     *
     * @return The top margin, in hundredths of an inch.
     */
    public int getTop()
    {
        return top;
    }

    /**
     * Sets top margin, in hundredths of an inch.
     *
     * @param value The top margin, in hundredths of an inch.
     * @exception ArgumentException
     */
    public void setTop(int value)
    {
        if (value < 0)
        {
            ThrowNegativeMargin("top");
        }

        top = value;
    }

    /**
     * Gets or sets the bottom margin, in hundredths of an inch.
     */
    private int bottom;

    /**
     * Gets the bottom margin, in hundredths of an inch.
     *
     * @return the bottom margin, in hundredths of an inch.
     */
    public int getBottom()
    {
        return bottom;
    }

    /**
     * Sets the bottom margin, in hundredths of an inch.
     *
     * @param value The bottom margin, in hundredths of an inch.
     * @exception ArgumentException
     */
    public void setBottom(int value)
    {
        if (value < 0)
        {
            ThrowNegativeMargin("bottom");
        }
        bottom = value;
    }

    private void ThrowNegativeMargin(String paramName)
    {
        throw new ArgumentException("All Margins must be greater than 0", paramName);
    }

    /**
     * Goes through the validating constructor, which cannot throw here because the fields are
     * never negative.
     */
    public Object deepClone()
    {
        return new Margins2(left, right, top, bottom);
    }

    public boolean equals(Object obj)
    {
        // Null and non-Margins2 objects compare as not equal.
        return equals(obj instanceof Margins2 ? (Margins2) obj : null);
    }

    private boolean equals(Margins2 pageMargins)
    {
        return pageMargins != null && (pageMargins.getLeft() == left && pageMargins.getRight() == right && pageMargins.getTop() == top && pageMargins.getBottom() == bottom);
    }

    public int hashCode()
    {
        // Each side is ORed into its own byte when values are below 256. Four margins of 100 give
        // 0x64646464. Equal margins always give equal hashes.
        return (int) left | right << 8 | right >> 24 | top << 16 | top >> 16 | bottom << 24 | bottom >> 8;
    }

    public String toString()
    {
        return StringHelper.format("[Margins Left={0} Right={1} Top={2} Bottom={3}]", new Object[]{left, right, top, bottom});
    }

    public static boolean areEqual(Margins2 margins1, Margins2 margins2)
    {
        // Null-aware: two nulls are equal, and null never equals a non-null value.
        return margins1 == null ? margins2 == null : margins1.equals(margins2);
    }

    public static boolean areNotEqual(Margins2 margins1, Margins2 margins2)
    {
        return margins1 == null ? margins2 != null : !margins1.equals(margins2);
    }

}
