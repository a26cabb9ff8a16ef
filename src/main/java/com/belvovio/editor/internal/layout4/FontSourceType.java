package com.belvovio.editor.internal.layout4;

/**
 <summary>
 Source of information about fonts
 </summary>
 */
public final class FontSourceType {

    /**
     Font file
     */
    public static final int FONT_FILE = 0;

    /**
     Folder with fonts
     */
    public static final int FONTS_FOLDER = 1;

    /**
     Fonts specified by the user as stream (for example, from memory)
     */
    public static final int MEMORY_FONT = 2;

    /**
     Font files located in the system folder
     */
    public static final int SYSTEM_FONTS = 3;

    /**
     Font stream
     */
    public static final int FONT_STREAM = 4;

    /**
     * length is the count of constants. The values run from 0 to 4 with no gaps.
     */
    public static final int length = 5;

    private FontSourceType() {
    }

    /**
     Returns the constant member name in a string representation of <see cref="FontSourceType"/>.

     @param value Value of the <see cref="FontSourceType"/> enumeration.
     @return Name of the constant member.
     */
    public static String getName(int value) {
        // An unknown value returns a message string rather than throwing, unlike fromName.
        switch (value) {
            case FontSourceType.FONT_FILE:
                return "FONT_FILE";
            case FontSourceType.FONTS_FOLDER:
                return "FONTS_FOLDER";
            case FontSourceType.MEMORY_FONT:
                return "MEMORY_FONT";
            case FontSourceType.SYSTEM_FONTS:
                return "SYSTEM_FONTS";
            case FontSourceType.FONT_STREAM:
                return "FONT_STREAM";
            default:
                return "Unknown FontSourceType value.";
        }
    }

    /**
     Returns a string representation of the specified <see cref="FontSourceType"/> value.

     @param value Value of the <see cref="FontSourceType"/> enumeration.
     @return String representation of the <see cref="FontSourceType"/> enumeration value.
     */
    public static String toString(int value) {
        // These spellings differ from getName, and fromName does not accept them. Use getName
        // output to go back to a value.
        switch (value) {
            case FontSourceType.FONT_FILE:
                return "FontFile";
            case FontSourceType.FONTS_FOLDER:
                return "FontsFolder";
            case FontSourceType.MEMORY_FONT:
                return "MemoryFont";
            case FontSourceType.SYSTEM_FONTS:
                return "SystemFonts";
            case FontSourceType.FONT_STREAM:
                return "FontStream";
            default:
                return "Unknown FontSourceType value.";
        }
    }

    /**
     Returns a <see cref="FontSourceType"/> value identified from the specified string representation of the <see cref="FontSourceType"/>.

     @param name String representation of the <see cref="FontSourceType"/> to identify.
     @return <see cref="FontSourceType"/> enumeration value represented by <c>name</c>.
     */
    public static int fromName(String name) {
        // The match is exact and case-sensitive against the getName spellings. A null name falls
        // through to the exception.
        if ("FONT_FILE".equals(name))
            return FontSourceType.FONT_FILE;

        if ("FONTS_FOLDER".equals(name))
            return FontSourceType.FONTS_FOLDER;

        if ("MEMORY_FONT".equals(name))
            return FontSourceType.MEMORY_FONT;

        if ("SYSTEM_FONTS".equals(name))
            return FontSourceType.SYSTEM_FONTS;

        if ("FONT_STREAM".equals(name))
            return FontSourceType.FONT_STREAM;

        throw new IllegalArgumentException("Unknown FontSourceType name.");
    }

    /**
     Returns a list of <see cref="FontSourceType"/> values.

     @return List of <see cref="FontSourceType"/> values.
     */
    public static int[] getValues() {
        // A new array is returned on each call, so a caller may change it without affecting
        // others.
        return new int[]
                {
                        FontSourceType.FONT_FILE,
                        FontSourceType.FONTS_FOLDER,
                        FontSourceType.MEMORY_FONT,
                        FontSourceType.SYSTEM_FONTS,
                        FontSourceType.FONT_STREAM
                };
    }
}
