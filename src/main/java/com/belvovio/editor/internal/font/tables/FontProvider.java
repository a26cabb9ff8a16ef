package com.belvovio.editor.internal.font.tables;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

/**
 * Represents font provider for loading fonts.
 */
public abstract class FontProvider implements IDisposable {
    /// <summary>
    /// Finds a font by name, then by the primary font name, then by index, then falls back to the default font.
    /// </summary>
    public final FontFace findFont(String name, int index, String primaryFontName) {
        FontFace result = this.findFontByName(name, index);
        // The primary name is tried only when hasText accepts it, and with the same index as the
        // first lookup.
        if (result == null && StringUtils.hasText(primaryFontName)) {
            result = this.findFontByName(primaryFontName, index);
        }

        if (result == null) {
            result = this.findFontByIndex(index);
        }

        if (result == null) {
            result = this.findDefaultFont();
        }

        // All four lookups returned null, so no font at all is reachable. This is the only path
        // that throws.
        if (result == null) {
            throw new InvalidOperationException("Cannot find any fonts installed on the system.");
        } else {
            return result;
        }
    }

    public abstract FontFace findFontByName(String name, int index);

    public abstract FontFamily findTypeface(String name);

    public abstract FontFace findFontByIndex(int index);

    public abstract FontFace findDefaultFont();
}
