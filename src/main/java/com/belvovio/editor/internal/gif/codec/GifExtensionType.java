package com.belvovio.editor.internal.gif.codec;

import com.belvovio.editor.internal.c.a.e.system.Enum;

/**
 * An Enum representing the standard types of GifExtension<br/> The inner representation is compatible with gif
 * application extension label structure.
 */
public final class GifExtensionType extends Enum {
    public static final int PACKAGED = 0x0;

    /**
     * Contains an extension used to holds application-specific data.
     */
    public static final int XMP = 1;

    /**
     * Contains an extension used to process an looping of animated 'gifs'.
     * Provides options for animation behavior.
     */
    public static final int NETSCAPE20_LOOP = 2;

    /**
     * Holds constants only; no instances are created.
     */
    private GifExtensionType() {
    }

    static {
        // Registers names for the three constants when the class loads. Names and values must stay
        // in step with the constants above.
        Enum.register(new ExtensionTypeRegistrar());
    }

    private static final class ExtensionTypeRegistrar extends Enum.SimpleEnum {
        ExtensionTypeRegistrar() {
            super(GifExtensionType.class, Integer.class);
            addConstant("Packaged", PACKAGED);
            addConstant("Xmp", XMP);
            addConstant("Netscape20Loop", NETSCAPE20_LOOP);
        }
    }
}
