package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;

/**
 * An option of a combo box: its font, size, selection and the node it stands for.
 */
public interface ApsOption extends ApsFormField {
    DrFont getDefaultFont();

    void setDefaultFont(DrFont value);

    Object getNode();

    void setNode(Object value);

    boolean getSelected();

    void setSelected(boolean value);

    Size2 getSize();

    void setSize(Size2 value);
}
