/*
 * Holds text box settings: default run properties, paragraph layout, rotation, text orientation
 * and wrapping.
 */
package com.belvovio.editor.internal.layout4;

class TextBoxState extends TextPropertyHolder
{
    private RunProperties content;
    private ParagraphFormat3 layout = new ParagraphFormat3();
    private double rotation = 0.0D;
    private int textOrientation;
    private boolean wrapText;

    /**
     * Merges the passed properties with the stored content without changing either of them. The
     * argument is deep-cloned, and the stored content is then copied onto that clone through
     * copyTo. When only one of the two is present, its deep clone is returned. When neither is
     * present, a new empty RunProperties is returned, so the result is never null.
     */
    final RunProperties takeContent(RunProperties properties) {
        RunProperties result = null;
        if (properties != null) {
            result = (RunProperties)properties.deepClone();
        }

        if (this.content != null) {
            if (result == null) {
                result = (RunProperties)this.content.deepClone();
            } else {
                this.content.copyTo(result);
            }
        }

        if (result != null) {
            return result;
        } else {
            return new RunProperties();
        }
    }

    final RunProperties getContent() {
        return this.content;
    }

    final void setContent(RunProperties content) {
        this.content = content;
    }

    final ParagraphFormat3 getLayout() {
        return this.layout;
    }

    final void setLayout(ParagraphFormat3 layout) {
        this.layout = layout;
    }

    final double getRotation() {
        return this.rotation;
    }

    final void setRotation(double rotation) {
        this.rotation = rotation;
    }

    final int getTextOrientation() {
        return this.textOrientation;
    }

    final void setTextOrientation(int textOrientation) {
        this.textOrientation = textOrientation;
    }

    final boolean isWrapText() {
        return this.wrapText;
    }

    final void setWrapText(boolean wrapText) {
        this.wrapText = wrapText;
    }
}
