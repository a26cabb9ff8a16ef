package com.belvovio.editor.internal.layout4;

/// <summary>
/// Represents a comparison expression.
/// </summary>
public final class ComparisonExpression
{
    private String leftExpression;
    private String comparisonOperator;
    private String rightExpression;

    /**
     * Package-private, so only this package builds expressions; the three parts are kept as given,
     * without parsing or null checks.
     */
    ComparisonExpression(String leftExpression, String comparisonOperator, String rightExpression)
    {
        this.leftExpression = leftExpression;
        this.comparisonOperator = comparisonOperator;
        this.rightExpression = rightExpression;
    }

    /// <summary>
    /// Gets the expression on the left side of the comparison operator.
    /// </summary>
    public final String getLeftExpression()
    {
        return leftExpression;
    }

    /// <summary>
    /// Gets the comparison operator.
    /// </summary>
    public final String getComparisonOperator()
    {
        // The operator is returned as raw text and is not checked against any fixed set.
        return comparisonOperator;
    }

    /// <summary>
    /// Gets the expression on the right side of the comparison operator.
    /// </summary>
    public final String getRightExpression()
    {
        return rightExpression;
    }
}
