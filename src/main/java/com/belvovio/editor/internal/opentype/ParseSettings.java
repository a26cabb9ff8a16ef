package com.belvovio.editor.internal.opentype;

import java.util.HashMap;
import java.util.Map;

/**
 * Settings that steer font parsing. One instance serves the whole process, under the three
 * accessor names its callers use (getInstance, getCurrent, getDefault). Nothing in the code sets
 * it, so each value is the default that the callers imply:
 * <ul>
 * <li>mode / strictness 0 (strict): DataBlock2, FontLoader, FontParser and FontFileParser keep a
 * truncated or broken font only in mode 1 ("tolerant") and otherwise rethrow, so rethrowing is the
 * plain behaviour.</li>
 * <li>platform 3 (Windows): NameTable prefers the records of this platform with language 0x0409 or
 * 0x0809, which are Windows language ids.</li>
 * <li>font encodings: none configured; Type1FontLoader leaves a FontSpecific map empty when this
 * holds no encoding for the font's name.</li>
 * </ul>
 */
public final class ParseSettings {
    private static final ParseSettings INSTANCE = new ParseSettings();

    private final int mode = 0;
    private final int platformId = 3;
    private final EncodingsByFont fontEncodings = new EncodingsByFont();

    private ParseSettings() {
    }

    public static ParseSettings getInstance() {
        return INSTANCE;
    }

    public static ParseSettings getCurrent() {
        return INSTANCE;
    }

    public static ParseSettings getDefault() {
        return INSTANCE;
    }

    /** 1 tolerates truncated or broken fonts; any other value rethrows. */
    public int getMode() {
        return mode;
    }

    public int getStrictness() {
        return mode;
    }

    /** The mode as the error mode: 1 is {@link ErrorMode#Tolerant}, any other value {@link ErrorMode#Strict}. */
    public ErrorMode getErrorMode() {
        return mode == 1 ? ErrorMode.Tolerant : ErrorMode.Strict;
    }

    /** Whether a truncated or broken font is rethrown (strict) or kept as far as it was read (tolerant). */
    public enum ErrorMode {
        Strict,
        Tolerant
    }

    /** The name-table platform whose strings are read. */
    public int getPlatformId() {
        return platformId;
    }

    public int getPlatform() {
        return platformId;
    }

    public EncodingsByFont getFontEncodings() {
        return fontEncodings;
    }

    /** Encodings configured by font name for FontSpecific Type 1 fonts. */
    public static final class EncodingsByFont {
        private final Map<String, Encoding2> byFontName = new HashMap<>();

        public Encoding2 getEncoding(String fontName) {
            return byFontName.get(fontName);
        }
    }
}
