/*
 * Defines the encoder's three work stages as integer constants and, in a static initializer,
 * registers a SimpleEnum that pairs each value with a display name.
 */
package com.belvovio.editor.internal.c.a.i.internal.stages;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 Enumerates Encoder's work stages
 */
public final class EncoderStage extends Enum {
    /**
     Preparing entropy tables
     */
    public static final int PREPARE_ENTROPY_TABLES = 0;

    /**
     Encoding data
     */
    public static final int ENCODE = 1;

    /**
     Generating optimal quantization tables
     */
    public static final int OPTIMIZE_Q_TABLES = 2;

    /**
     * Private, so no instances exist; only the constants are used.
     */
    private EncoderStage() {
    }

    static {
        Enum.register(new StageEnum());
    }

    private static final class StageEnum extends Enum.SimpleEnum {
        StageEnum() {
            super(EncoderStage.class, Integer.class);

            addConstant("PrepareEntropyTables", PREPARE_ENTROPY_TABLES);
            addConstant("Encode", ENCODE);
            addConstant("OptimizeQTables", OPTIMIZE_Q_TABLES);
        }
    }
}
