/*
 * Wraps one boolean for the ValueBase hierarchy. It can be given directly, default to false, or be
 * parsed from text by BooleanUtils.parse. toValueString writes it back out through
 * BooleanUtils.format.
 */
package com.belvovio.editor.internal.c.a.s.internal.values;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.naming.ValueBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BooleanUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BooleanValue extends ValueBase {
    private boolean flag;


    public BooleanValue(boolean value) {
        this.setFlag(value);
    }


    public BooleanValue() {
        this(false);
    }


    /**
     * An empty string throws ArgumentNullException just as null does, and BooleanUtils.parse
     * decides which spellings are accepted.
     */
    public BooleanValue(String value) {
        if (StringHelper.isNullOrEmpty(value)) {
            throw new ArgumentNullException("value");
        } else {
            this.setFlag(BooleanUtils.parse(value));
        }
    }


    public final boolean getFlag() {
        return this.flag;
    }


    public final void setFlag(boolean value) {
        this.flag = value;
    }


    @Override
    public String toValueString() {
        // Goes through the getter, so a subclass-free read gives the same flag a caller set.
        return BooleanUtils.format(this.getFlag());
    }
}
