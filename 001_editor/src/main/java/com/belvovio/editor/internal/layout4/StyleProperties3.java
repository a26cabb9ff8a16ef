/*
 * Holds a style's run format, paragraph format, borders, frames and tab settings, along with the
 * extensions inherited from `ExtensionHolder`. `deepCopy` clones the object and then replaces
 * every non-null component and the extensions with copies, so the copy can change without
 * affecting the source. Borders and tabs are created on first access, while the other three
 * components may stay null.
 */
package com.belvovio.editor.internal.layout4;

final class StyleProperties3 extends ExtensionHolder implements Cloneable {
    private BoxGeometry runFormat;
    private FormatSpec paragraphFormat;
    private ShapeAppearanceImpl borders;
    private TextElement frames;
    private StyleContainer tabs;

    final StyleProperties3 deepCopy() {
        // The clone shares every reference with the source until the copies below replace them; a
        // null component stays null in the copy.
        StyleProperties3 copy = (StyleProperties3)memberwiseClone();

        if (runFormat != null) {
            copy.runFormat = runFormat.copy();
        }

        if (paragraphFormat != null) {
            copy.paragraphFormat = paragraphFormat.copy();
        }

        if (borders != null) {
            copy.borders = borders.copy();
        }

        if (frames != null) {
            copy.frames = frames.copy();
        }

        if (tabs != null) {
            copy.tabs = tabs.copy();
        }

        copy.setExtensions(copyExtensions());

        return copy;
    }

    final BoxGeometry getRunFormat() {
        return runFormat;
    }

    final void setRunFormat(BoxGeometry value) {
        runFormat = value;
    }

    final FormatSpec getParagraphFormat() {
        return paragraphFormat;
    }

    final void setParagraphFormat(FormatSpec value) {
        paragraphFormat = value;
    }

    /**
     * Created on first access, so this getter never returns null and calling it on a fresh
     * instance allocates a value.
     */
    final ShapeAppearanceImpl getBorders() {
        if (borders == null) {
            borders = new ShapeAppearanceImpl();
        }

        return borders;
    }

    /**
     * False whenever no run format is set; otherwise true when the run format reports `hasLeft` or
     * `hasTop`.
     */
    final boolean hasFontEffect() {
        if (hasRunFormat()) {
            return runFormat.hasLeft() || runFormat.hasTop();
        }

        return false;
    }

    final boolean hasBorderEffect() {
        if (hasRunFormat()) {
            return runFormat.hasWidth() || runFormat.hasHeight();
        }

        return false;
    }

    private boolean hasRunFormat() {
        return runFormat != null;
    }

    final TextElement getFrames() {
        return frames;
    }

    final void setFrames(TextElement value) {
        frames = value;
    }

    final StyleContainer getTabs() {
        if (tabs == null) {
            tabs = new StyleContainer();
        }

        return tabs;
    }

    /**
     * `clone` is wrapped so that callers need not handle the checked exception; the class
     * implements `Cloneable`, so the catch turns any failure into an `IllegalStateException`.
     */
    private Object memberwiseClone() {
        try
        {
            return clone();
        }
        catch (CloneNotSupportedException ex)
        {
            throw new IllegalStateException(ex);
        }
    }
}
