/*
 * Extends SegmentInfo with a ShapeGeometry3 source and an ItemGroup context. Both are stored as
 * given, with no checks or copying.
 */
package com.belvovio.editor.internal.presentation;

class ComponentContainer extends SegmentInfo {

    ShapeGeometry3 getSource() {
        return source;
    }

    void setSource(ShapeGeometry3 value) {
        source = value;
    }

    private ShapeGeometry3 source;

    public com.belvovio.editor.internal.markup.elements.ItemGroup getContext() {
        return context;
    }

    public void setContext(com.belvovio.editor.internal.markup.elements.ItemGroup value) {
        context = value;
    }

    private com.belvovio.editor.internal.markup.elements.ItemGroup context;
}
