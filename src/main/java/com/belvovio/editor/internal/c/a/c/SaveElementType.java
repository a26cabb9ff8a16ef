package com.belvovio.editor.internal.c.a.c;

/**
* Element type selection options used by Save methods to indicate the required elements to save.
*/
public final class SaveElementType
{
    /**
    * Save all elements.
    */
    public final static int ALL = 251658239;

    /**
    * Only save charts.
    */
    public final static int CHART = 256;

    /**
     * Private constructor: this class only holds int constants and is never instantiated.
     */
    private SaveElementType()
    {
    }
}
