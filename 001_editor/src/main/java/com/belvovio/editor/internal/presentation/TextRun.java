package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;

class TextRun extends TextBase {
    ///
    /// Gets the text string
    ///
    private String text;
    private final TextFactory factory;

    ///
    /// Initializes a new instance of the [TextRun] class.
    ///
    /// <param name="text">The text content.</param>
    /// <param name="factory">A reference to the text factory.</param>
    TextRun(Object text, TextFactory factory) {
        this.factory = factory;
        // A non-String argument throws ClassCastException. The factory is assigned first so it is
        // set before any text use.
        this.setText((String)text);
    }

    @Override
    protected void bindShape(AutoShape shape) {
    }

    @Override
    protected void onLayoutChanged(LayoutSize currentSize) {
    }

    @Override
    protected void onSizeChanged(LayoutSize newSize) {
        // The text is replaced by the result of fitting it to the new width and height. It is not
        // appended.
        this.setText(this.addText(this.getText(), newSize.getWidth(), newSize.getHeight()).getText());
    }

    ///
    /// Gets the font of the text framework.
    ///
    @Override
    protected EditorFont getFont() {
        // Read from the factory on every call, so changes to the factory's text style apply at
        // once.
        return factory.getTextStyle();
    }

    ///
    /// Gets the default color.
    ///
    @Override
    protected Color2 getColor() {
        return factory.getDefaultColor();
    }

    ///
    /// Internal text.
    ///
    final String getText() {
        return this.text;
    }

    final void setText(String value) {
        this.text = value;
    }

    ///
    /// Gets the current font.
    ///
    final EditorFont getCurrentFont() {
        return this.getFont();
    }

    @Override
    protected float getLineSpacing() {
        // Lines get no extra spacing.
        return 0;
    }
}
