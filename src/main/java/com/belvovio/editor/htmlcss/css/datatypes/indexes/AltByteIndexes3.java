package com.belvovio.editor.htmlcss.css.datatypes.indexes;

/**

*
* Predefined indexes for alternative three-valued enumerations.
*

 */
public final class AltByteIndexes3
        extends com.belvovio.editor.internal.c.a.e.system.Enum
{
    private AltByteIndexes3()
    {
    }

    /**

* Gets sequential indexes for three-valued enumerations.
*
* @return The sequential indexes.

 */
    public static byte[] getIndexes()
    {
        // Returns a new array each call; a caller's changes never reach another caller.
        return new byte[] { 0, 1, 2 };
    }
}
