/*
 * Reads one XYZ triple after the signature and reserved word. Each component is a signed 32-bit
 * fixed-point value divided by 65536.
 */
package com.belvovio.editor.internal.c.a.s.internal.icc2;

import com.belvovio.editor.internal.c.a.s.internal.errors4.ConfigException;
import com.belvovio.editor.internal.c.a.s.internal.icc3.CieXyz;
import com.belvovio.editor.internal.c.a.s.internal.icc3.IccReader;

public class XyzTag extends LutTag {

    private CieXyz xyzValue = new CieXyz();

    public XyzTag() {
    }

    public void read(IccReader reader) {
        signature = (int)reader.readUInt32();
        checkSignature();
        reserved = reader.readUInt32();
        // Read the single XYZ value
        xyzValue.x = (float)((int)reader.readUInt32()) / 65536f;
        // Casting to int before dividing keeps the sign, so 0x00010000 gives 1.0 and 0xFFFF0000
        // gives -1.0.
        xyzValue.y = (float)((int)reader.readUInt32()) / 65536f;
        xyzValue.z = (float)((int)reader.readUInt32()) / 65536f;
    }

    @Override
    protected void checkSignature() {
        if (signature != 0x58595A20) {
            throw new ConfigException();
        }
    }

    /**
     * Returns the held object itself, so changes made by the caller show up in this tag.
     */
    public final CieXyz getXyz() {
        return xyzValue;
    }
}
