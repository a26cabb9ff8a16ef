/*
 * Text provider that always returns the fontobject MIME type string.
 */
package com.belvovio.editor.internal.presentation;

class FontObjectMimeType extends TextProvider {
    @Override public String getText() {
        return "application/vnd.ms-fontobject";
    }
}
