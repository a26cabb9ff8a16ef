/*
 * Names the three short codes that TiledRegionWriter.classify returns for a region. -1 means its
 * data is missing, 0 means it is in the written buffer, and 1 means it is in the pending pixels.
 * The static block registers these names and values with the Enum registry; the private
 * constructor means there are no instances.
 */
package com.belvovio.editor.internal.c.a.i.internal.tiledbuffers;

public final class BufferState extends com.belvovio.editor.internal.c.a.i.system.Enum {

    public static final short MISSES_DATA = -1;
    public static final short BUFFER = 0;
    public static final short PIXELS = 1;

    static {
        com.belvovio.editor.internal.c.a.i.system.Enum.register(new BufferState.BufferStateConstants());
    }

    private BufferState() {
    }

    private static final class BufferStateConstants
            extends com.belvovio.editor.internal.c.a.i.system.Enum.SimpleEnum {
        BufferStateConstants() {
            super(BufferState.class, Short.class);
            this.addConstant("MissesData", -1L);
            this.addConstant("Buffer", 0L);
            this.addConstant("Pixels", 1L);
        }
    }
}
