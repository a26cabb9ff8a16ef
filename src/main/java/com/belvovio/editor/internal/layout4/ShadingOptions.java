package com.belvovio.editor.internal.layout4;

/**
 * The style pane format filter of the document settings (w:stylePaneFormatFilter), kept as its
 * code. The default 20516 (0x5024) is the value the settings writer leaves out.
 */
final class ShadingOptions
{
    private int code;

    ShadingOptions()
    {
        this(20516);
    }

    ShadingOptions(int code)
    {
        this.code = code;
    }

    final int getCode()
    {
        return code;
    }

    /**
     * The values a copy is built from.
     */
    final int copyValues()
    {
        return code;
    }
}
