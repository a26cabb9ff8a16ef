/*
 * Callback that receives one untyped value through accept.
 */
package com.belvovio.editor.internal.opentype;

interface ObjectConsumer {
    void accept(Object value);
}
