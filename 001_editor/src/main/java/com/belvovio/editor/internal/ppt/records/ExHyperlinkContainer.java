/*
 * Binary-data record of type 4018, constructed only within this package.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExHyperlinkContainer extends BinaryDataRecord4
{
    
    ExHyperlinkContainer()
    {
        super(4018);
    }

}
