/*
 * Binary data record fixed to record type 4022 by its package-private constructor.
 */
package com.belvovio.editor.internal.ppt.records;

public class ExtraTextRecord extends BinaryDataRecord4
{
    ExtraTextRecord()
    {
        super(4022);
    }
}
