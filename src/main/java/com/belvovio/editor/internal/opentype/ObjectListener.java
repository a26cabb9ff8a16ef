/*
 * Callback that receives one untyped value through accept.
 */
package com.belvovio.editor.internal.opentype;

interface ObjectListener {
    void accept(Object value);
}
