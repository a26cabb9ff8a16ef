package com.belvovio.editor.internal.layout4;

/**
 * Contains information about a font.
 */
public class PhysicalFontInfo {
    /**
     * The four values are fixed after construction because there are no setters.
     */
    private String fontFamilyName;
    private String fullFontName;
    private String version;
    private String filePath;

    /**
     * Only code in this package creates instances. The values are stored as given, with no null
     * checks.
     */
    PhysicalFontInfo(String fontFamilyName, String fullFontName, String version, String filePath) {
        this.fontFamilyName = fontFamilyName;
        this.fullFontName = fullFontName;
        this.version = version;
        this.filePath = filePath;
    }

    /**
     * Returns a base (family) font name.
     */
    public String getFontFamilyName() {
        return fontFamilyName;
    }

    /**
     * Returns the full font name.
     */
    public String getFullFontName() {
        return fullFontName;
    }

    /**
     * Returns version information of the font.
     */
    public String getVersion() {
        return version;
    }

    /**
     * Returns the file path of the font.
     */
    public String getFilePath() {
        return filePath;
    }
}
