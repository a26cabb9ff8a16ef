package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception;

/**
 * Thrown when a chart data cell's formula or reference comes back to the cell itself. It keeps
 * the label of the cell where the cycle was found.
 */
public class CellCircularReferenceException extends Exception
{
    private final String reference;

    public CellCircularReferenceException(String message, String reference)
    {
        super(message);
        this.reference = reference;
    }

    /** The label of the cell that refers to itself, for example "Sheet1!B2". */
    public final String getReference()
    {
        return reference;
    }
}
