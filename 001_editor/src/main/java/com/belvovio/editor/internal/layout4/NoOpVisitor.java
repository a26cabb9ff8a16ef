/*
 * Cell attribute styler whose element styling step leaves elements and styles untouched.
 */
package com.belvovio.editor.internal.layout4;

final class NoOpVisitor extends CellAttributeStyler {
    @Override
    protected final void applyElementStyle(XmlNode2 element, NamedStyleList styles) {
    }
}
