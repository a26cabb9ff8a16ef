/*
 * Abstract font lookup by family name, for one style or a whole face set.
 */
package com.belvovio.editor.internal.c.a.s.internal.fonttables;

public abstract class FontLookup {

    public abstract FontInfo2 findFont(String familyName, int style);

    public abstract FontFaceSet findFont(String familyName);
}
