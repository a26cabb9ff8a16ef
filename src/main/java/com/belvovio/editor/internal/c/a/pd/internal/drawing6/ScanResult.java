package com.belvovio.editor.internal.c.a.pd.internal.drawing6;

/**
 * The outcome of looking for a CCITT end-of-line code: whether it was read, and the reader's
 * message when it was not.
 */
public class ScanResult
{
    public boolean valid;
    public String message;

    /**
     * Field copy; message refers to the same String.
     */
    public ScanResult copy()
    {
        ScanResult result = new ScanResult();
        result.valid = valid;
        result.message = message;
        return result;
    }
}
