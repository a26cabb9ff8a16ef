/*
 * Record type with no fields of its own. Its only rule is that the inherited mask word may be set
 * only to zero; any other value throws ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.attributes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;

public class Color2 extends BaseBlock {
    public Color2(BaseRecord parent) {
        super(parent);
    }

    @Override
    public short getMaskWord() {
        return super.getMaskWord();
    }

    @Override
    public void setMaskWord(short value) {
        if (value != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setMaskWord(value);
    }
}
