/*
 * Builds the geometry of an enhanced custom shape in two passes. processBody stores the element's
 * view box in the container's transform. finish reads it back, scales it against the parent titled
 * record's rectangle, appends evaluated modifier values to the draw:enhanced-path string, and
 * parses the result into the container's children. finish therefore relies on processBody having
 * already run for the same container.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapes;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cachedraster.OdfDrawingLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.FormulaEvaluator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.PathDataParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.svg.SvgParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.expressions2.FloatParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.FloatHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.odg.TreeNode;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.model.ContainerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.TitledRecord;
import com.belvovio.editor.internal.c.a.pd.internal.model.WeightedNameRecord;

import java.util.Iterator;

/**
 * Handler for the enhanced geometry
 */
public class EnhancedPathHandler extends ShapeProcessor {
    /**
     * Only stores the view box; the path string is not read until finish.
     */
    @Override
    protected void processBody(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        ContainerRecord container = TypeHelper.castTo(element, ContainerRecord.class);
        if (container == null) {
            return;
        }
        if (data == null) {
            return;
        }
        container.setTransform(SvgParser.readViewBox(data.getAttributes()));
    }

    @Override
    protected void finish(OdfDrawingLoader loader, TreeNode element, XmlNode data) {
        ContainerRecord container = TypeHelper.castTo(element, ContainerRecord.class);
        if (container == null) {
            return;
        }
        if (data == null) {
            return;
        }

        TitledRecord titled = TypeHelper.castTo(container.getParent(), TitledRecord.class);
        // The scale factors default to 1 and the offset to the empty point. These defaults are
        // used when there is no titled parent or its size is not positive.
        float widthDiff = 1f;
        float heightDiff = 1f;
        PointF2 offset = PointF2.getEmpty();
        Rectangle2 box = container.getTransform();

        if (titled != null) {
            RectangleF2 bounds = titled.getRect();

            // stretching geometry to the view box
            if (bounds.getWidth() > 0) {
                // Ratio of the parent's width to the view box width. For example, a bounds width
                // of 200 over a view box width of 21600 gives about 0.00926 per view box unit.
                widthDiff = bounds.getWidth() / box.getWidth();
            }
            if (bounds.getHeight() > 0) {
                heightDiff = bounds.getHeight() / box.getHeight();
            }
            // The parent's top-left location becomes the offset, so parsed points are placed
            // relative to where the shape sits.
            bounds.getLocation().CloneTo(offset);
        }

        String data2 = SvgParser.getAttributeValue(data.getAttributes(), "draw:enhanced-path");
        String modifiers = SvgParser.getAttributeValue(data.getAttributes(), "draw:modifiers");

        // The formulas are evaluated against the container's current children and the view box,
        // before those children are replaced below.
        Iterator modifierRecords = FormulaEvaluator.evaluateFormulas(container.getChildCollection(), modifiers,
                RectangleF2.to_RectangleF(box)).iterator();
        try {
            while (modifierRecords.hasNext()) {
                WeightedNameRecord modifier = (WeightedNameRecord) modifierRecords.next();
                // Each modifier is appended to the end of the path text as "?name weight ", with
                // the weight formatted by FloatParser.FORMAT. For example, name f0 with weight 2.5
                // adds "?f0 2.5 ", though the exact digits depend on that format.
                data2 = StringUtils.concat(data2, StringUtils.concat(new String[]{"?", modifier.getName(), " "}),
                        StringUtils.concat(new String[]{FloatHelper.format(modifier.getWeight(), FloatParser.FORMAT), " "}));
            }
        } finally {
            // The iterator is disposed only if it implements Disposable. This finally block also
            // runs when a modifier cast fails.
            if (TypeHelper.isInstanceOf(modifierRecords, Disposable.class)) {
                ((Disposable) modifierRecords).dispose();
            }
        }

        // Parsing and assigning the enhanced geometry to the container's children collection
        container.setChildren(PathDataParser.parse(data2, container, widthDiff, heightDiff, offset, false));
        // The draw:type attribute becomes the container name after the children are set.
        container.setName(SvgParser.getAttributeValue(data.getAttributes(), "draw:type"));
    }
}
