/*
 * Builds an enhanced geometry from its XML element in two steps: importAttributes stores the view
 * box, and finishImport later reads it back. finishImport scales from that view box to the
 * rectangle of the parent custom shape. It evaluates the geometry's equations with the
 * draw:modifiers values and substitutes each result into the draw:enhanced-path text. That text is
 * then parsed into path commands offset by the shape's location. When no path results and a
 * draw:type is present, a path is built from the type instead.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawingimport;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.RectangleF;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCustomShape;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEnhancedGeometry;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEquation;
import com.belvovio.editor.internal.c.a.i.internal.core.SingleHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.evaluator.ExpressionEvaluator;
import com.belvovio.editor.internal.c.a.i.internal.importing.ImportContext;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.FormulaEvaluator;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.PathDataParser;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.SvgParser;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.xml.dom.XmlElement3;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class EnhancedGeometryConverter extends ObjectImporter {
    @Override
    protected void importAttributes(ImportContext context, OdObject parent, XmlElement3 element) {
        OdEnhancedGeometry geometry = TypeHelper.tryCast(parent, OdEnhancedGeometry.class);
        if (geometry == null) {
            return;
        }

        if (element == null) {
            return;
        }

        // finishImport reads this stored view box to compute its scale, so this step has to run
        // before it.
        geometry.setViewBox(SvgParser.readViewBox(element.getAttributes()));
    }

    @Override
    protected void finishImport(ImportContext context, OdObject parent, XmlElement3 element) {
        OdEnhancedGeometry geometry = TypeHelper.tryCast(parent, OdEnhancedGeometry.class);
        if (geometry == null) {
            return;
        }

        if (element == null) {
            return;
        }

        OdCustomShape shapeProps = TypeHelper.tryCast(geometry.getParent(), OdCustomShape.class);
        // If the parent is not a custom shape, the scales stay 1 and the location stays empty, so
        // the path keeps view box units.
        float scaleX = 1;
        float scaleY = 1;
        PointF shapeLocation = PointF.getEmpty();

        Rectangle viewBox = geometry.getViewBox();
        if ((shapeProps) != null) {
            RectangleF shapeRect = shapeProps.getRectangle();
            if (shapeRect.getWidth() > 0) {
                // For example, a shape 200 wide over a view box 21600 wide gives a scale of about
                // 0.00926.
                scaleX = shapeRect.getWidth() / viewBox.getWidth();
            }
            if (shapeRect.getHeight() > 0) {
                scaleY = shapeRect.getHeight() / viewBox.getHeight();
            }
            // The shape's top-left corner becomes the offset added to every parsed point.
            shapeRect.getLocation().CloneTo(shapeLocation);
        }

        String pathData = SvgParser.getAttributeValue(element.getAttributes(), "draw:enhanced-path");
        String enhancedType = SvgParser.getAttributeValue(element.getAttributes(), "draw:type");
        geometry.setType(enhancedType);
        // A path that is null, empty or only whitespace is not parsed at all, which leaves the
        // fallback below to supply a path.
        if (!StringHelper.isNullOrEmpty(StringHelper.trim(pathData))) {
            String modifiers = SvgParser.getAttributeValue(element.getAttributes(), "draw:modifiers");
            // Equations are evaluated against the modifier values and the view box, and each
            // yields a name and a numeric value.
            Iterator iterator = FormulaEvaluator.evaluateEquations(geometry.getEquations(), modifiers,
                    RectangleF.to_RectangleF(viewBox)).iterator();
            try {
                // Substitute each evaluated "?name " reference in the path with its value
                while (iterator.hasNext()) {
                    OdEquation e = (OdEquation) iterator.next();
                    // The reference is matched together with its trailing space, so "?f1 " does
                    // not also hit "?f10 ". An equation f1 with value 2.5 turns "?f1 " into "2.5
                    // ".
                    String oldValue = StringHelper.concat(new String[]{"?", e.getName(), " "});
                    String newValue = StringHelper.concat(new String[]{SingleHelper.toString(e.getValue(), ExpressionEvaluator.culture), " "});
                    pathData = StringHelper.replace(pathData, oldValue, newValue);
                }
            } finally {
                // The iterator is disposed when it supports disposal, even if a substitution
                // throws.
                if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }

            // After substitution the text holds only numbers, which are scaled by scaleX and
            // scaleY and then offset by the shape location.
            geometry.setEnhancedPath(PathDataParser.parsePath(pathData, geometry, scaleX, scaleY, shapeLocation, false));
        }

        // The fallback applies only with a parent custom shape, an empty or missing parsed path,
        // and a non-empty type.
        if ((shapeProps) != null
                && (geometry.getEnhancedPath() == null || geometry.getEnhancedPath().length == 0)
                && !StringHelper.isNullOrEmpty(enhancedType)) {
            // Fall back to a path built from the geometry type when no enhanced path was parsed
            geometry.setEnhancedPath(PathDataParser.parseEllipse(enhancedType, geometry, shapeProps.getRectangle()));
        }
    }
}
