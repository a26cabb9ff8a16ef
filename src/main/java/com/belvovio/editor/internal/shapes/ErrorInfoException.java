/*
 * Unchecked exception carrying a numeric error code and a long offset.
 */
package com.belvovio.editor.internal.shapes;

class ErrorInfoException extends RuntimeException
{
    private int errorCode;
    private long offset;

    ErrorInfoException(int aErrorCode, long aOffset)
    {
        errorCode = aErrorCode;
        offset = aOffset;
    }
}
