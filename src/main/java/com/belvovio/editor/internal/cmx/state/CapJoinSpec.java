/*
 * Holds two raw bytes, spec and capAndJoin, which are stored and returned exactly as given.
 */
package com.belvovio.editor.internal.cmx.state;

import com.belvovio.editor.internal.c.a.i.internal.core.aV;

public class CapJoinSpec {
    /**
     * Java bytes are signed, so a raw value such as 0xFF reads back as -1.
     */
    private byte spec;
    private byte capAndJoin;

    public final byte getSpec() {
        return spec;
    }

    public final void setSpec(byte value) {
        spec = value;
    }

    public final byte getCapAndJoin() {
        return capAndJoin;
    }

    public final void setCapAndJoin(byte value) {
        capAndJoin = value;
    }

    @Override
    public String toString() {
        return aV.a("[Spec: {0}, CapAndJoin: {1}]", new Object[]{spec, capAndJoin});
    }
}
