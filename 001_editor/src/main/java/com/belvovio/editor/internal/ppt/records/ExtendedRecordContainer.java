/*
 * Binary-data record of type 4033, constructed only within this package.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtendedRecordContainer extends BinaryDataRecord4
{
    
    ExtendedRecordContainer()
    {
        super(4033);
    }

}
