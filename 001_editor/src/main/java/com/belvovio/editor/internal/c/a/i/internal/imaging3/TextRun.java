package com.belvovio.editor.internal.c.a.i.internal.imaging3;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ChannelData;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerInfoEntry;
import com.belvovio.editor.internal.c.a.i.internal.textengine.LayerSettings;
import com.belvovio.editor.internal.c.a.i.internal.textengine.ParagraphProperties;

/**
 * Defines a run of text with style and paragraph properties.
 */
public class TextRun implements LayerInfoEntry {

    private String text = StringHelper.EMPTY;

    private ParagraphProperties paragraph = new ParagraphProperties();

    private FontStyle2 style = new FontStyle2();

    /**
     * Default constructor.
     */
    public TextRun() {
    }

    /**
     * Create a new run from a style and paragraph description.
     *
     * @param text0 The text run's contents.
     * @param style0 The run's style parameters.
     * @param paragraph0 The run's paragraph parameters.
     */
    public TextRun(String text0, LayerSettings style0, ChannelData paragraph0) {

        // Both style arguments are checked before anything is copied, and the text is validated
        // last.
        if (style0 == null)
            throw new ArgumentNullException("style");
        if (paragraph0 == null)
            throw new ArgumentNullException("paragraph");
        this.getStyle().applyStyle(style0);
        this.getParagraph().copyFrom(paragraph0);
        this.setText(text0);
    }

    /**
     * Create a new run that'll take all style parameters from
     * an existing run.
     *
     * @param prototype The run to use as style prototype.
     * @param text1 The text string.
     */
    public TextRun(LayerInfoEntry prototype, String text1) {

        if (prototype == null)
            throw new ArgumentNullException("prototype");
        // Paragraph and style are copied from the prototype; only the text comes from the
        // argument.
        this.getParagraph().copyFrom(prototype.getParagraph());
        this.getStyle().applyStyle(prototype.getStyle());
        this.setText(text1);
    }

    /**
     * Text run's contents.
     *
     * @return A text string.
     */
    @Override
    public final String getText() {
        return text;
    }

    /**
     * A carriage return may appear only as the final character and only once. For example, "ab\r"
     * is accepted, while "a\rb" is rejected by the first check.
     */
    @Override
    public final void setText(String value1) {

        if (StringHelper.contains(value1, "\r") && !StringHelper.endsWith(value1, "\r"))
            throw new InvalidValueException("Line break '\\r' character can be only in the end of text");
        // This catches repeated carriage returns that pass the first check because the text still
        // ends with one.
        if (StringHelper.split(value1, '\r').length > 2)
            throw new InvalidValueException("Line break '\\r' character can be only once.");
        this.text = value1;
    }

    /**
     * Text run's character style.
     *
     * @return A character style structure.
     */
    @Override
    public final LayerSettings getStyle() {
        // Returns the run's own object, so changes made by the caller alter this run.
        return style;
    }

    /**
     * Text run's paragraph style.
     *
     * @return A paragraph style structure.
     */
    @Override
    public final ChannelData getParagraph() {
        return paragraph;
    }
}
