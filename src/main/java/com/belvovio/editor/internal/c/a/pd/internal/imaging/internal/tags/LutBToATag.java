package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.tags;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.errors.InvalidTagTypeException;

/**
 * Lookup table of the lutBToAType: the layout of lutAToBType, run from the PCS side
 */
public class LutBToATag extends LutAToBTag {
    public LutBToATag() {
        this.bToA = true;
    }

    @Override
    protected void validateTag() {
        // 'mBA '
        if (this.type != 1833058592) {
            throw new InvalidTagTypeException();
        }
    }
}
