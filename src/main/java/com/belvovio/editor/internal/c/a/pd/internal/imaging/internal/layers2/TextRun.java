package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.GraphicsOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ParagraphProperties;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.ProcessingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pdfobject.TextRunInfo;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/// <summary>
/// Text information for single paragraph.
/// </summary>
public class TextRun implements TextRunInfo {
    /// <summary>
    /// Paragraph text
    /// </summary>
    private String text = StringUtils.EMPTY;
    /// <summary>
    /// Paragraph style
    /// </summary>
    private ParagraphProperties textStyle = new ParagraphProperties();
    /// <summary>
    /// Text style
    /// </summary>
    private OutlineStyle paragraphFormat = new OutlineStyle();

    /// <summary>
    /// Creates empty TextRun.
    /// </summary>
    public TextRun() {
    }

    /// <summary>
    /// Creates run with specified text, style and paragraph settings.
    /// </summary>
    /// <param name="text">The text for run.</param>
    /// <param name="style">The style of run relative to text.</param>
    /// <param name="paragraph">The paragraph settings for run.</param>
    public TextRun(String text, GraphicsOptions style, ProcessingOptions paragraph) {
        // Both arguments are checked before anything is copied, so a null leaves the run unbuilt.
        if (style == null) {
            throw new ArgumentNullException("style");
        }

        if (paragraph == null) {
            throw new ArgumentNullException("paragraph");
        }

        // The values are copied into the run's own objects rather than keeping the passed
        // references.
        this.getStyle().copyFrom(style);
        this.getParagraph().copyFrom(paragraph);
        // Set last, so invalid text throws only after both checks and copies succeed.
        this.setText(text);
    }

    /// <summary>
    /// Creates run with specified text and prototype.
    /// Copy settings from prototype but not text.
    /// </summary>
    /// <param name="prototype">Prototype for run styles and paragraph.</param>
    /// <param name="text">The text for run.</param>
    public TextRun(TextRunInfo prototype, String text) {
        if (prototype == null) {
            throw new ArgumentNullException("prototype");
        }

        // Only the paragraph and style come from the prototype. The text always comes from the
        // argument.
        this.getParagraph().copyFrom(prototype.getParagraph());
        this.getStyle().copyFrom(prototype.getStyle());
        this.setText(text);
    }

    /// <summary>
    /// Gets the raw text of the paragraph.
    /// </summary>
    @Override
    public final String getText() {
        return this.text;
    }

    @Override
    public final void setText(String value) {
        // '\r' may appear only as the final character. For example, "ab\r" is accepted and "a\rb"
        // is rejected.
        if (StringUtils.contains(value, "\r") && !StringUtils.endsWith(value, "\r")) {
            throw new ImageException2("Line break \'\\r\' character can be only in the end of text");
        } else if (StringUtils.split(value, '\r').length > 2) {
            throw new ImageException2("Line break \'\\r\' character can be only once.");
        } else {
            this.text = value;
        }
    }

    /// <summary>
    /// Gets the style of run relative to text.
    /// </summary>
    @Override
    public final GraphicsOptions getStyle() {
        // The style lives in the field named paragraphFormat, and the paragraph settings in the
        // field named textStyle.
        return this.paragraphFormat;
    }

    /// <summary>
    /// Gets the paragraph settings for run.
    /// </summary>
    @Override
    public final ProcessingOptions getParagraph() {
        return this.textStyle;
    }
}
