package com.belvovio.editor.internal.lib.shared.runtime.internal.resources;

import com.belvovio.editor.internal.c.a.i.internal.fonts2.ByteReader;

/**
 * A group of font files added to a FontSourceProvider as one source. The provider builds its
 * resolver over the font data of all its groups.
 */
public abstract class FontSourceGroup {
    /**
     * @return the data of each font file of this group.
     */
    public abstract ByteReader[] getFontData();
}
