package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;

/**
 * A push button form field: its caption, font and size.
 */
public interface ApsButton extends ApsFormField {
    String getCaption();

    void setCaption(String value);

    DrFont getDefaultFont();

    void setDefaultFont(DrFont value);

    Size2 getSize();

    void setSize(Size2 value);
}
