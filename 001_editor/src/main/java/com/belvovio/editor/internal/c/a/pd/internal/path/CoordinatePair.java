package com.belvovio.editor.internal.c.a.pd.internal.path;

/**
 * Represents a pair of horizontal and vertical expression values.
 */
public class CoordinatePair
{
    private ExpressionValue horizontal;
    private ExpressionValue vertical;

    /**
     * Initializes a new instance of the {@link CoordinatePair} class from string representations.
     *
     * @param x The description of horizontal value.
     * @param y The description of vertical value.
     */
    public CoordinatePair(String x, String y)
    {
        this.setHorizontal(new ExpressionValue(x));
        this.setVertical(new ExpressionValue(y));
    }

    /**
     * Initializes a new instance of the {@link CoordinatePair} class from numeric values.
     *
     * @param x The description of horizontal value.
     * @param y The description of vertical value.
     */
    public CoordinatePair(double x, double y)
    {
        this.setHorizontal(new ExpressionValue(x));
        this.setVertical(new ExpressionValue(y));
    }

    /**
     * Initializes a new instance of the {@link CoordinatePair} class.
     */
    public CoordinatePair()
    {
        this.setHorizontal(new ExpressionValue(0.0));
        this.setVertical(new ExpressionValue(0.0));
    }

    /**
     * Gets or sets the horizontal expression.
     */
    public ExpressionValue getHorizontal()
    {
        return horizontal;
    }

    public void setHorizontal(ExpressionValue value)
    {
        this.horizontal = value != null ? value : new ExpressionValue(0.0);
    }

    /**
     * Gets or sets the vertical expression.
     */
    public ExpressionValue getVertical()
    {
        return vertical;
    }

    public void setVertical(ExpressionValue value)
    {
        this.vertical = value != null ? value : new ExpressionValue(0.0);
    }
}
