/*
 * Models an SVG path element whose geometry is stored as the "d" attribute string. Both segment
 * lookup and bounds computation go through resolveItems, so the string is parsed again on each
 * call.
 */
package com.belvovio.editor.internal.c.a.s.internal.shapes4;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.css2.LengthConverter;
import com.belvovio.editor.internal.css2.PathDataParser;
import com.belvovio.editor.internal.css2.PathSegment;
import com.belvovio.editor.internal.render.path.PathConverter;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.svgdom.AttributeMap;
import com.belvovio.editor.internal.svgdom.ElementFactory;
import com.belvovio.editor.internal.svgdom.SvgNode;
import com.belvovio.editor.internal.svgdom.SvgStyle;

public class DirectoryResource extends SvgStyle implements ResourceResolver, ElementFactory {
    public DirectoryResource() {
        tagName = "path";
    }

    public DirectoryResource(String tagName, AttributeMap attributes, SvgNode parentNode) {
        super(tagName, attributes, parentNode);
    }

    /**
     * Reads the first value stored under "d", the raw path-data string.
     */
    public final String getDirectory() {
        return attributes.getFirstValue("d");
    }

    public final void setDirectory(String value) {
        attributes.setValue("d", value);
    }

    /**
     * The segments come from parsing the path data, with lengths resolved by the given converter.
     */
    @Override
    public final List<PathSegment> resolveItems(LengthConverter converter, SizeF2 containerSize) {
        return PathDataParser.parsePath(getDirectory(), converter);
    }

    /**
     * Builds a renderable path from the parsed segments and returns that path's bounding
     * rectangle.
     */
    @Override
    public final RectangleF2 create(LengthConverter converter, SizeF2 containerSize) {
        return PathConverter.toPath(this.resolveItems(converter, containerSize.getSize())).getBounds();
    }
}
