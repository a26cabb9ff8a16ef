package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;

/**
 * A text layer's text, font and color, and the ways to replace the text. The shorter update
 * overloads fill the missing location, size or color from the current state and end in
 * setTextStyled.
 */
public interface TextRenderable {
    String getText();

    Font2 getFont();

    Color2 getColor();

    String getRawText();

    void updateText(String text);

    void setTextSized(String text, float fontSize);

    void setTextColored(String text, Color2 color);

    void setTextSizedColored(String text, float fontSize, Color2 color);

    void setTextAt(String text, Point2 location, float fontSize);

    void setTextAtColored(String text, Point2 location, Color2 color);

    void setTextAtPosition(String text, Point2 location);

    void setTextStyled(String text, Point2 location, float fontSize, Color2 color);
}
