package com.belvovio.editor.internal.c.a.c;

/**
 * Specifies control over status of Input Method Editor.
 */
public final class InputMethodEditorMode
{
    /**
     * This class only holds constants. Values run contiguously from 0 to 0x0C. They are plain
     * ints, so an out-of-range value is not rejected here.
     */
    private InputMethodEditorMode() {}

    /** Do not change the state. */
    public static final int NO_CONTROL = 0x00000000;
    /** Turn on IME. */
    public static final int ON = 0x00000001;
    /** Turn off IME. */
    public static final int OFF = 0x00000002;
    /** Turn off Text Services. */
    public static final int DISABLE = 0x00000003;
    /** Change to Hiragana double byte mode. */
    public static final int HIRAGANA = 0x00000004;
    /** Change to Katakana double byte mode. */
    public static final int KATAKANA = 0x00000005;
    /** Change to Katakana single byte mode. */
    public static final int KATAKANA_HALF = 0x00000006;
    /** Change to Alphanumeric double byte mode. */
    public static final int ALPHA_FULL = 0x00000007;
    /** Change to Alphanumeric single byte mode. */
    public static final int ALPHA = 0x00000008;
    /** Change to Hangul double byte mode. */
    public static final int HANGUL_FULL = 0x00000009;
    /** Change to Hangul single byte mode. */
    public static final int HANGUL = 0x0000000A;
    /** Change to Hanzi double byte mode. */
    public static final int HANZI_FULL = 0x0000000B;
    /** Change to Hanzi single byte mode. */
    public static final int HANZI = 0x0000000C;
}
