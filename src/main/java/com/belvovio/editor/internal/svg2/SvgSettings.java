package com.belvovio.editor.internal.svg2;

/**
 * Global switch read by SvgParser.parseSvg. It is static, so it affects every caller.
 */
public class SvgSettings {
    /// <summary>
    /// If true any exceptions will be swallowed. <b>Default:</b> true
    /// </summary>
    public static boolean swallowErrors = true;
}
