/*
 * Abstract base passing a document and custom type name to CustomNodeBase.
 */
package com.belvovio.editor.internal.layout4;

abstract class ShapeElementBase
extends CustomNodeBase {
    protected ShapeElementBase(Document document, String customTypeName) {
        super(document, customTypeName);
    }
}
