/*
 * Supplies the fixed MIME content type text for WOFF fonts.
 */
package com.belvovio.editor.internal.presentation;

class WoffContentType extends TextProvider {
    @Override
    public String getText() {
        return "application/x-font-woff";
    }
}
