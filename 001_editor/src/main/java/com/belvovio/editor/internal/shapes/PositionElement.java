/*
 * An SVG element whose x and y attributes default to "0"; each instance also gets a fresh
 * GeometryPath.
 */
package com.belvovio.editor.internal.shapes;

import java.util.HashMap;

class PositionElement extends SvgElement {
    private com.belvovio.editor.internal.external.office.shapes.core.lang.drawing.geometry.GeometryPath path;

    public PositionElement() {
        initAttributes();
        path = new com.belvovio.editor.internal.external.office.shapes.core.lang.drawing.geometry.GeometryPath();
    }

    private void initAttributes() {
        getAttributes().put("x", "0");
        getAttributes().put("y", "0");
    }

    public PositionElement(String localName, String prefix, HashMap attr, SvgElement parent) {
        setPrefix(prefix);
        setLocalName(localName);
        setParent(parent);
        setAttributes(attr);
        path = new com.belvovio.editor.internal.external.office.shapes.core.lang.drawing.geometry.GeometryPath();
        // Runs after setAttributes, so x and y are put as "0" after the given map is installed.
        initAttributes();
    }
}
