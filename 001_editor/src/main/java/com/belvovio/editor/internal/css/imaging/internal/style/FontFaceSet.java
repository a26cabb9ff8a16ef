package com.belvovio.editor.internal.css.imaging.internal.style;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cssproperties.Dimension2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.csstypes.FontStyle;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ItemList;

/**
 * An @font-face rule as the font loader reads it: the family it declares, its style and weight, and
 * the sources (the src descriptor) the font can be loaded from.
 */
public interface FontFaceSet {
    String getFamilyName();

    ItemList<FontSourceEntry> getSources();

    FontStyle getStyle();

    Dimension2 getWeight();
}
