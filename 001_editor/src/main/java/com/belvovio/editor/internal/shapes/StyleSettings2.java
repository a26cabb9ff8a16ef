package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.platform.core.FormatSource;

/**
 * Write-only scalar style options, plus getters for the fill and border objects; no getters for
 * the scalar settings appear here.
 */
interface StyleSettings2 extends FormatSource {
    FillSettings getFill();

    void setAngle(double value);

    void setEnabled(boolean value);

    void setHidden(boolean value);

    void setOffset(double value);

    void setSpacing(double value);

    void setReadOnly(boolean value);

    void setName(String value);

    void setIndex(int value);

    void setCount(int value);

    ShapeFormatProperties getBorder();

    void setLevel(int value);
}
