/*
 * Packs a short index into a prm word whose low bit is set to 1. Index 5 becomes raw value 11, and
 * setting raw 11 restores index 5. A raw value with the low bit clear is rejected. Equality
 * compares the packed words.
 */
package com.belvovio.editor.internal.c.a.pd.internal.records2;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.dotnet.System.Int32Helper;
import com.belvovio.editor.internal.dotnet.System.SystemException2;

public class IndexPrm extends PrmBase {

    private short index;

    @Override
    protected int getRawValue() {
        return (index << 1) | 1;
    }

    @Override
    protected void setRawValue(int rawValue) {
        // An even raw value does not have this layout, so it is refused instead of being decoded.
        if ((rawValue & 1) != 1)
            throw new SystemException2("'prm' structure is not valid");

        index = (short) (rawValue >> 1);
    }

    @Override
    public boolean equals(Object obj) {
        IndexPrm other = TypeHelper.as(obj, IndexPrm.class);
        if (other == null) return false;
        return Int32Helper.valueEquals(other.getRawValue(), this.getRawValue());
    }

}
