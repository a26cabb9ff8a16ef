/*
 * Exception that carries a zero-based column number and reports it one-based. Given column 4 and
 * the message "Bad token", getMessage returns "Bad token (column 5)". setColumn changes the number
 * after construction.
 */
package com.belvovio.editor.internal.c.a.pd.internal.tiffexception;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

public class ColumnException extends com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.Exception
{
    private int column;

    public ColumnException(String message, int column)
    {
        super(message);

        this.column = column;
    }

    public int getColumn()
    {
        return this.column;
    }

    public void setColumn(int value)
    {
        this.column = value;
    }

    @Override
    public String getMessage()
    {
        return StringUtils.format("{0} (column {1})", new Object[] { super.getMessage(), Integer.valueOf(this.column + 1) });
    }
}
