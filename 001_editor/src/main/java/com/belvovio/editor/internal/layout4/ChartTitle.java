package com.belvovio.editor.internal.layout4;

/**
 * Title of a chart or of an axis: its rich text, text properties, shape properties, manual
 * layout and overlay flag, bound to the model (chart or axis) that owns it.
 */
public class ChartTitle implements Cloneable {
    private ChartAxisModel owner;
    private TextElement textElement;
    private StyleContainer textProperties;
    private ShapeAppearanceImpl shapeProperties;
    private BoxGeometry layout;
    private boolean overlay;

    ChartTitle(ChartAxisModel owner) {
        this.owner = owner;
    }

    final void setOwner(ChartAxisModel value) {
        owner = value;
    }

    /**
     * The title's own text, or null when the title shows generated text.
     */
    final TextElement getTextElement() {
        return textElement;
    }

    /**
     * The plain text of the title, or null when it has no text of its own.
     */
    final String getText() {
        return textElement != null ? textElement.getText() : null;
    }

    /**
     * Replaces the title's text; each CR LF separated line becomes a paragraph.
     */
    final void setText(String value) {
        textElement = ChartRenderHelper.parseLinesToText(value);
    }

    /**
     * Created on first access, so callers never get null here.
     */
    final StyleContainer getTextProperties() {
        if (textProperties == null) {
            textProperties = new StyleContainer();
        }
        return textProperties;
    }

    final ShapeAppearanceImpl getShapeProperties() {
        if (shapeProperties == null) {
            shapeProperties = new ShapeAppearanceImpl();
        }
        return shapeProperties;
    }

    /**
     * The manual layout of the title, or null for automatic placement.
     */
    final BoxGeometry getGeometry() {
        return layout;
    }

    final void setLayout(BoxGeometry value) {
        layout = value;
    }

    /**
     * Whether the title is drawn over the plot area without taking space of its own.
     */
    final boolean getOverlay() {
        return overlay;
    }

    final void setOverlay(boolean value) {
        overlay = value;
    }

    /**
     * The copy shares no nested object with this title; it keeps the owner until setOwner is
     * called on it.
     */
    final ChartTitle deepClone() {
        ChartTitle title;
        try {
            title = (ChartTitle) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
        if (textElement != null) {
            title.textElement = textElement.copy();
        }
        if (textProperties != null) {
            title.textProperties = textProperties.copy();
        }
        if (shapeProperties != null) {
            title.shapeProperties = shapeProperties.copy();
        }
        if (layout != null) {
            title.layout = layout.copy();
        }
        return title;
    }
}
