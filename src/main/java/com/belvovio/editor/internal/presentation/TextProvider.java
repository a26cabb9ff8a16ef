/*
 * Abstract source whose subclasses supply text through getText.
 */
package com.belvovio.editor.internal.presentation;

abstract class TextProvider {
    public abstract String getText();
}
