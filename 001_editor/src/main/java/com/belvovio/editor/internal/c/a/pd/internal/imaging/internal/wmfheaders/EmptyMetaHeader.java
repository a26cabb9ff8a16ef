/*
 * Specializes EmptyRecord so its reported size is always zero bytes.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.wmfheaders;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records8.EmptyRecord;

public final class EmptyMetaHeader extends EmptyRecord {

    @Override
    public int getSize() {
        return 0;
    }
}
