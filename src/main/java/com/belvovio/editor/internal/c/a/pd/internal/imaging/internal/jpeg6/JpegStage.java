/*
 * Names the three stages of the JPEG encoding work as the int codes 0 to 2, and registers each
 * with a display name through EnumBase when the class loads.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jpeg6;

import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * PrepareEntropyTables - Prepare entropy tables
 * Encode - Encode the image
 * OptimizeQTables - Optimize quantization tables
 */
public final class JpegStage extends EnumBase {
    public static final int PREPARE_ENTROPY_TABLES = 0;
    public static final int ENCODE = 1;
    public static final int OPTIMIZE_QTABLES = 2;

    static {
        register(new JpegStageType());
    }

    private static final class JpegStageType extends ConstantEnumBuilder {
        JpegStageType() {
            super(JpegStage.class, Integer.class);
            // Display names are paired with the int constants here, so adding a stage needs both a
            // new constant and a matching addConstant call.
            addConstant("PrepareEntropyTables", PREPARE_ENTROPY_TABLES);
            addConstant("Encode", ENCODE);
            addConstant("OptimizeQTables", OPTIMIZE_QTABLES);
        }
    }

    private JpegStage() {
    }
}
