/*
 * Base for shape elements that resolves styles, markers, transform and text before handing the
 * element to a subclass. processBody collects named graphic and text styles from the loader and
 * builds the shape's style from them against the current drawing root. It then installs the
 * shape's line style as the new drawing root and calls applyContent. finish calls beforeFinish and
 * then restores the earlier drawing root. Because savedState holds a single value, each
 * processBody must be paired with finish on the same instance before the next processBody.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.ShapeStyleParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.text3.TextStyle;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.model.ConnectorRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.ShapeRecord;

/**
 * Represents shape specific element handler
 */
abstract class ShapeElementHandler extends ShapeProcessor {
    /**
     * Clone of the loader's drawing root, taken before this shape replaced it; null when there was
     * no root.
     */
    private TextStyle savedState;

    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        ShapeRecord shape = TypeHelper.castTo(element, ShapeRecord.class);
        if (shape == null) {
            return;
        }
        if (data == null) {
            return;
        }

        // collecting all object specific styles
        String styleName = SvgParser.getAttributeValue(data.getAttributes(), "draw:style-name");
        String textName = SvgParser.getAttributeValue(data.getAttributes(), "draw:text-style-name");
        // When draw:text-style-name is absent or empty, text:style-name is used instead.
        if (StringUtils.isNullOrEmpty(textName)) {
            textName = SvgParser.getAttributeValue(data.getAttributes(), "text:style-name");
        }
        ObjectList selectedStyles = new ObjectList<>();

        if (!StringUtils.isNullOrEmpty(styleName)) {
            // Connector shapes collect their graphic style with category 2 and other shapes with
            // 0. The text style always uses 1, and all of them go into the same list.
            if (TypeHelper.isOfType(shape, ConnectorRecord.class)) {
                loader.collectStyleObjects(styleName, selectedStyles, 2);
            } else {
                loader.collectStyleObjects(styleName, selectedStyles, 0);
            }
        }
        if (!StringUtils.isNullOrEmpty(textName)) {
            loader.collectStyleObjects(textName, selectedStyles, 1);
        }

        // applying styles to style object
        savedState = (loader.getDrawingRoot() == null) ? null : loader.getDrawingRoot().Clone();
        shape.setStyle(ShapeStyleParser.applyShapeStyle(selectedStyles, loader.getDrawingRoot(), loader));

        // Markers are looked up by the names found in the selected styles' attributes, not in the
        // element's own attributes.
        String markerEnd = SvgParser.getAttributeValue((java.lang.Iterable) selectedStyles, "draw:marker-end");
        String markerStart = SvgParser.getAttributeValue((java.lang.Iterable) selectedStyles, "draw:marker-start");

        if (!StringUtils.isNullOrEmpty(markerEnd)) {
            shape.getLineStyle().setMarkerEnd(loader.getObject(markerEnd));
        }
        if (!StringUtils.isNullOrEmpty(markerStart)) {
            shape.getLineStyle().setMarkerStart(loader.getObject(markerStart));
        }

        // processing transformation
        String transform = SvgParser.getAttributeValue(data.getAttributes(), "draw:transform");
        if (!StringUtils.isNullOrEmpty(transform)) {
            // The transform is applied to the line style's spacing object before that line style
            // becomes the drawing root.
            SvgParser.applyTransform(transform, shape.getLineStyle().getSpacing());
        }

        // saving style state
        loader.setDrawingRoot(shape.getLineStyle());

        // setting text
        shape.setText(SvgParser.getTextContent(data.getAttributes()));

        // abstract routine
        applyContent(loader, element, data);
    }

    @Override
    protected void finish(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        // beforeFinish runs while this shape's line style is still the drawing root.
        beforeFinish(loader, element, data);

        // returning back saved style state
        loader.setDrawingRoot(savedState);
    }

    /**
     * Applies the element specific content
     */
    protected abstract void applyContent(OdfDrawingLoader loader, TreeNode element, XmlNode data);

    /**
     * Called before the saved style state is restored
     */
    protected void beforeFinish(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
    }
}
