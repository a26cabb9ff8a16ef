package com.belvovio.editor.internal.c.a.i.internal.fonts;

/// <summary>
/// Common keys.
/// </summary>
public final class FontKeys {
    /// <summary>
    /// The escape character
    /// </summary>
    public static final String escChar = "EscChar";

    /// <summary>
    /// The font vector
    /// </summary>
    public static final String fDepVector = "FDepVector";

    /// <summary>
    /// The map type
    /// </summary>
    public static final String fMapType = "FMapType";

    /// <summary>
    /// The current font
    /// </summary>
    public static final String currentFont = "CurrentFont";

    /// <summary>
    /// The change font
    /// </summary>
    public static final String changeFont = "ChangeFont";

    /**
     * Private so the class is never instantiated; it only holds the key name constants.
     */
    private FontKeys() {
    }
}
