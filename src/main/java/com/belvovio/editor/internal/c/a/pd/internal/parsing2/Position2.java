package com.belvovio.editor.internal.c.a.pd.internal.parsing2;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MarkerAttribute;

/// <summary>
/// Represents the start or end position of the current scope.
/// </summary>
@MarkerAttribute
public class Position2
{

    private int line;
    private int column;
    /**
     * Stays null when the two-argument constructor is used.
     */
    private String label;

    /// <summary>
    /// Creates a new instance.
    /// </summary>
    /// <param name="line">Index of the line.</param>
    /// <param name="column">Symbol number in the line.</param>
    public Position2(int line, int column)
    {
        // Values are stored as given with no range check, so negative line or column numbers are
        // kept.
        setLine(line);
        setColumn(column);
    }

    /// <summary>
    /// Creates a new instance.
    /// </summary>
    /// <param name="line">Index of the line.</param>
    /// <param name="column">Symbol number in the line.</param>
    /// <param name="label">An optional label.</param>
    public Position2(int line, int column, String label)
    {
        // Delegates first so line and column are set the same way in both constructors; only the
        // label is added here.
        this(line, column);
        setLabel(label);
    }

    /// <summary>
    /// Gets or sets the line index.
    /// </summary>
    public int getLine()
    {
        return line;
    }

    public void setLine(int value)
    {
        line = value;
    }

    /// <summary>
    /// Gets or sets the position in the line.
    /// </summary>
    public int getColumn()
    {
        return column;
    }

    public void setColumn(int value)
    {
        column = value;
    }

    /// <summary>
    /// Gets or sets an explanation / name of this position.
    /// </summary>
    public String getLabel()
    {
        return label;
    }

    public void setLabel(String value)
    {
        label = value;
    }
}
