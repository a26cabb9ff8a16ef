package com.belvovio.editor.internal.layout4;

/**
  Specifies where to put style-sheet in generated result.
*/
@SuppressWarnings("all")
public final class CssStyleSheetType {
    /**
      Style sheet will be written into each tag's 'style' attribute.
    */
    public static final int INLINE = 0;
    /**
      Style sheet will be written as an 'style' section in the 'head' tag.
    */
    public static final int EMBEDDED = 1;
    /**
      Style sheet will be written as an external file.
    */
    public static final int EXTERNAL = 2;
    /**
      Gets the constant count
    */
    public static final int length = 3;

    /**
      Converts enum value to its name.
    */
    public static String getName(int value) {
        switch (value) {
        case INLINE: return "INLINE";
        case EMBEDDED: return "EMBEDDED";
        case EXTERNAL: return "EXTERNAL";
        // An out-of-range value returns this text instead of throwing, unlike fromName.
        default: return "Unknown CssStyleSheetType value.";
        }
    }

    /**
      Converts enum value to its string representation.
    */
    public static String toString(int value) {
        // These are mixed-case display names. getName returns the upper-case names that fromName
        // accepts.
        switch (value) {
        case INLINE: return "Inline";
        case EMBEDDED: return "Embedded";
        case EXTERNAL: return "External";
        default: return "Unknown CssStyleSheetType value.";
        }
    }

    /**
      Converts name to its enum value.
    */
    public static int fromName(String stringValue) {
        // Matching is exact and case-sensitive, so "Inline" from toString is rejected. Null
        // matches nothing and reaches the exception.
        if ("INLINE".equals(stringValue)) {
            return INLINE;
        }
        if ("EMBEDDED".equals(stringValue)) {
            return EMBEDDED;
        }
        if ("EXTERNAL".equals(stringValue)) {
            return EXTERNAL;
        }
        throw new IllegalArgumentException("Unknown CssStyleSheetType name.");
    }

    /**
      Gets all valid enum values
    */
    public static int[] getValues() {
        // A new array is built on each call, so callers may change it. Its size equals length.
        return new int[] {
            INLINE,
            EMBEDDED,
            EXTERNAL,
        };
    }

    private CssStyleSheetType() {
    }
}
