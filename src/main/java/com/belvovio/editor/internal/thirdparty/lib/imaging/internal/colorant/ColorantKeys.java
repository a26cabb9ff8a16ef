package com.belvovio.editor.internal.thirdparty.lib.imaging.internal.colorant;

/**
 * Element names of the fields of an XMP colorant (the xmpG namespace), as written in the XMP text.
 */
public final class ColorantKeys {
    public static final String SWATCH_NAME = "xmpG:swatchName";
    public static final String MODE = "xmpG:mode";
    public static final String TYPE = "xmpG:type";

    private ColorantKeys() {
    }

    /**
     * Components of a CMYK colorant.
     */
    public static final class Cmyk {
        public static final String CYAN = "xmpG:cyan";
        public static final String MAGENTA = "xmpG:magenta";
        public static final String YELLOW = "xmpG:yellow";
        public static final String BLACK = "xmpG:black";

        private Cmyk() {
        }
    }

    /**
     * Components of a Lab colorant.
     */
    public static final class Lab {
        public static final String L = "xmpG:L";
        public static final String A = "xmpG:A";
        public static final String B = "xmpG:B";

        private Lab() {
        }
    }

    /**
     * Components of an RGB colorant.
     */
    public static final class RgbKeys {
        public static final String RED = "xmpG:red";
        public static final String GREEN = "xmpG:green";
        public static final String BLUE = "xmpG:blue";

        private RgbKeys() {
        }
    }
}
