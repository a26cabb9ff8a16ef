/*
 * Declares an empty BasePartHolder subclass with only a package-private constructor.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.BasePartHolder;

class ShapeRendererBase extends BasePartHolder {
    ShapeRendererBase() {
    }
}
