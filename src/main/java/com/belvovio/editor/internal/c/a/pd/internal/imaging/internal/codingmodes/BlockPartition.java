/*
 * Defines the partition kinds as int constants 0 to 4. When the class loads, each display name and
 * its value, widened to long, are passed through a builder to EnumBase.register. The private
 * constructor prevents instances.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codingmodes;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Block partitions.
 */
public final class BlockPartition extends EnumBase {
    private BlockPartition() {
    }

    public static final int m16x8 = 0;
    public static final int m8x16 = 1;
    public static final int m8x8 = 2;
    public static final int m4x4 = 3;
    public static final int none = 4;

    /**
     * The registrar reads the int fields, so a changed field value also changes the registered
     * value.
     */
    private static final class BlockPartitionRegistrar extends ConstantEnumBuilder {
        BlockPartitionRegistrar() {
            super(BlockPartition.class, Integer.class);
            addConstant("M16X8", (long) m16x8);
            addConstant("M8X16", (long) m8x16);
            addConstant("M8X8", (long) m8x8);
            addConstant("M4X4", (long) m4x4);
            addConstant("None", (long) none);
        }
    }

    static {
        register(new BlockPartitionRegistrar());
    }

}
