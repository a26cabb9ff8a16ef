/*
 * Property whose flags may only be zero; setFlags rejects any other value before storing it.
 */
package com.belvovio.editor.internal.c.a.s.internal.properties;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;

public class ImagePlacement2
        extends PropertyBase {
    public ImagePlacement2(PropertyRecord propertyRecord) {
        super(propertyRecord);
    }

    @Override
    public short getFlags() {
        return super.getFlags();
    }

    @Override
    public void setFlags(short flags) {
        // A value of 1, for example, throws with parameter name "value"; zero is passed to the
        // base class.
        if (flags != 0) {
            throw new ArgumentOutOfRangeException("value");
        }
        super.setFlags(flags);
    }
}
