/*
 * Defines the background-attachment property, defaulting to scroll and accepting only scroll or
 * fixed.
 */
package com.belvovio.editor.internal.layout4;

final class BackgroundAttachmentProperty extends ChoiceFieldBase {

    BackgroundAttachmentProperty() {
        super("background-attachment", false, CssValue.SCROLL, PropertyMatchers.ofOperands(CssValue.SCROLL, CssValue.FIXED));
    }
}
