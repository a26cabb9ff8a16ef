/*
 * A TypedItem whose constructor always passes type 1 to its base.
 */
package com.belvovio.editor.internal.layout4;

final class TextFormFieldMarker extends TypedItem {

    TextFormFieldMarker(String fieldId) {
        super(1);
    }
}
