package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors2;

import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;

/// 	<summary>
///     Exception that carries a row and column position.
/// 	</summary>
public class PositionException extends ImageException2
{
    /**
     * Both stay 0 when a constructor without row and column is used. The setters are private, so
     * the position is fixed after construction.
     */
    private int row;
    private int column;

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="PositionException"/> class.
    /// 	</summary>
    /// <param name="message">
    /// 	    The message.
    /// 	</param>
    public PositionException(String message)
    {
        super(message);
    }

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="PositionException"/> class.
    /// 	</summary>
    /// <param name="message">
    /// 	    The message.
    /// 	</param>
    /// <param name="innerException">
    /// 	    The inner exception.
    /// 	</param>
    public PositionException(String message, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception innerException)
    {
        super(message, innerException);
    }

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="PositionException"/> class.
    /// 	</summary>
    /// <param name="message">
    /// 	    The message.
    /// 	</param>
    /// <param name="innerException">
    /// 	    The inner exception.
    /// 	</param>
    /// <param name="row"> The row. </param> <param name="column"> The column. </param>
    public PositionException(String message, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception innerException, int row, int column)
    {
        super(message, innerException);
        this.setRow(row);
        this.setColumn(column);
    }

    /// 	<summary>
    /// 	    Initializes a new instance of the <see cref="PositionException"/> class.
    /// 	</summary>
    /// <param name="message">
    /// 	    The message.
    /// 	</param>
    /// <param name="row"> The row. </param> <param name="column"> The column. </param>
    public PositionException(String message, int row, int column)
    {
        super(message);
        this.setRow(row);
        this.setColumn(column);
    }

    /**
     * A 0 may be a real row or may mean no position was given.
     */
    public int getRow()
    {
        return row;
    }

    private void setRow(int row)
    {
        this.row = row;
    }

    /**
     * A 0 may be a real column or may mean no position was given.
     */
    public int getColumn()
    {
        return column;
    }

    private void setColumn(int column)
    {
        this.column = column;
    }
}
