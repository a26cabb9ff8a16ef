/*
 * Record of type 66 with no fields and no play override of its own.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.commands;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.BaseRecord;

public final class Record66 extends BaseRecord
{
    @Override
    public int getType()
    {
        return 66;
    }

}
