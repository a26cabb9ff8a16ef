/*
 * Defines the two compression-mode integer constants and registers them with the enum helper under
 * their names, so they can be looked up and checked like enum values.
 */
package com.belvovio.editor.internal.imaging.core.api.internal.compression;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * <pre> Specifies the compression mode.</pre>
 */
public final class CompressionMode extends Enum {
    /**
     Binary data is compressed.
     */
    public static final int COMPRESSED = 0x0;
    /**
     Binary data is not compressed.
     */
    public static final int NON_COMPRESSED = 0x1;

    private CompressionMode() {
    }

    static {
        // Registration runs when the class is initialized, so the names are ready before any
        // lookup.
        register(new CompressionModeValues());
    }

    private static final class CompressionModeValues extends Enum.SimpleEnum {
        CompressionModeValues() {
            super(CompressionMode.class, Integer.class);
            addConstant("Compressed", COMPRESSED);
            addConstant("NonCompressed", NON_COMPRESSED);
        }
    }
}
