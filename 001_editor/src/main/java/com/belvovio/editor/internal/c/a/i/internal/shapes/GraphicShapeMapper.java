/*
 * Chooses, for an OpenDocument graphic object, which visitor type draws it, and builds a new
 * instance of that type. A static table, filled once during class initialization, pairs each
 * handled object type with one visitor type. createShape resolves the runtime type of the object
 * it is given, looks that type up in the table, and instantiates the matching visitor with an
 * empty argument list. The table is private and written only in the static initializer, so after
 * the class loads it is only read here. Objects whose type has no entry yield null rather than an
 * exception, leaving the caller to decide what to do with them.
 */
package com.belvovio.editor.internal.c.a.i.internal.shapes;

import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdAngleEllipse;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdArc;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCircle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdClosePath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdConnector;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdContainer;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCurveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdCustomShape;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEllipticalQundrant;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEndPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdEnhancedGeometry;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdFrame;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdImageObject;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLine;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdLineTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdList;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdListItem;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMoveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdNoFillPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdNoStrokePath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPage;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPath;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolyLine;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdPolygon;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdRectangle;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdShortCurveTo;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdText;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextBox;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextMeasure;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextParagraph;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdTextSpan;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.AngleEllipseRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.ArcRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.ClosePathRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.ConnectorRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.ContainerRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.CurveToPathRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.CurveToRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.CustomShapeRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.EllipticalQuadrantRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.EndPathRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.EnhancedGeometryRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.FrameRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.ImageObjectRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.LineRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.LineToRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.ListItemRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.ListRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.MarkerRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.MeasureRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.MoveToRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.NoFillPathRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.NoStrokePathRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.PathRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.PolyLineRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.PolygonRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.RectangleRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.opendocumentpaint.TextBoxRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.TextMeasureRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.TextParagraphRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.TextRenderer;
import com.belvovio.editor.internal.c.a.i.internal.opendocumentpaint.TextSpanRenderer;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.reflection.TypeFactory;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.runtime.InstanceActivator;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.runtime.TypeInfo;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.runtime.TypeResolver;
import com.belvovio.editor.internal.vectorrender.ObjectVisitor;
import com.belvovio.editor.internal.shaded.graphics.engine.internal.vectorrender.PageVisitor;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Maps OpenDocument graphic object types to the types that render them.
 */
public final class GraphicShapeMapper {

    /**
     * Keyed by the TypeInfo of an object class and valued by the TypeInfo of the visitor class
     * that renders it. Every value must be castable to ObjectVisitor, because createShape casts
     * each instance it builds to that type, and a mismatch would fail only at that cast, not when
     * the entry is added. Each key appears once in the entries below, while a value may repeat.
     */
    private static final Dictionary<TypeInfo, TypeInfo> typeMap = new Dictionary<>();

    static {
        // Entries are found by key equality only, so their order here has no effect on which
        // visitor is chosen. The page maps to PageVisitor rather than to a renderer class, but it
        // goes through the same lookup, instantiation and cast as every other entry.
        typeMap.addItem(TypeFactory.fromClass(OdPage.class), TypeFactory.fromClass(PageVisitor.class));
        typeMap.addItem(TypeFactory.fromClass(OdCustomShape.class), TypeFactory.fromClass(CustomShapeRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdPath.class), TypeFactory.fromClass(PathRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdLineTo.class), TypeFactory.fromClass(LineToRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdMoveTo.class), TypeFactory.fromClass(MoveToRenderer.class));
        // OdCurveTo is paired with CurveToPathRenderer, and on the next line OdShortCurveTo is
        // paired with CurveToRenderer, so the names do not line up one to one. When editing either
        // entry, check both together rather than matching renderers to objects by name.
        typeMap.addItem(TypeFactory.fromClass(OdCurveTo.class), TypeFactory.fromClass(CurveToPathRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdShortCurveTo.class), TypeFactory.fromClass(CurveToRenderer.class));
        // AngleEllipseRenderer serves two keys, this one and OdCircle two entries below, so a
        // change to that renderer affects how both object types are drawn.
        typeMap.addItem(TypeFactory.fromClass(OdAngleEllipse.class), TypeFactory.fromClass(AngleEllipseRenderer.class));
        // The key class is used exactly as spelled in its import, and the renderer's class name is
        // spelled differently, so a text search for one name will not find the other.
        typeMap.addItem(TypeFactory.fromClass(OdEllipticalQundrant.class), TypeFactory.fromClass(EllipticalQuadrantRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdCircle.class), TypeFactory.fromClass(AngleEllipseRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdNoStrokePath.class), TypeFactory.fromClass(NoStrokePathRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdArc.class), TypeFactory.fromClass(ArcRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdClosePath.class), TypeFactory.fromClass(ClosePathRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdEndPath.class), TypeFactory.fromClass(EndPathRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdEnhancedGeometry.class), TypeFactory.fromClass(EnhancedGeometryRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdNoFillPath.class), TypeFactory.fromClass(NoFillPathRenderer.class));
        // OdLine and OdLineTo are separate keys mapped to separate renderers, LineRenderer and
        // LineToRenderer, so an object resolving to one never picks up the other's renderer.
        typeMap.addItem(TypeFactory.fromClass(OdLine.class), TypeFactory.fromClass(LineRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdFrame.class), TypeFactory.fromClass(FrameRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdImageObject.class), TypeFactory.fromClass(ImageObjectRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdTextBox.class), TypeFactory.fromClass(TextBoxRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdTextParagraph.class), TypeFactory.fromClass(TextParagraphRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdTextSpan.class), TypeFactory.fromClass(TextSpanRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdConnector.class), TypeFactory.fromClass(ConnectorRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdMarker.class), TypeFactory.fromClass(MarkerRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdRectangle.class), TypeFactory.fromClass(RectangleRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdContainer.class), TypeFactory.fromClass(ContainerRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdList.class), TypeFactory.fromClass(ListRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdListItem.class), TypeFactory.fromClass(ListItemRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdMeasure.class), TypeFactory.fromClass(MeasureRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdTextMeasure.class), TypeFactory.fromClass(TextMeasureRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdPolygon.class), TypeFactory.fromClass(PolygonRenderer.class));
        typeMap.addItem(TypeFactory.fromClass(OdPolyLine.class), TypeFactory.fromClass(PolyLineRenderer.class));
        // OdText, OdTextBox, OdTextParagraph, OdTextSpan and OdTextMeasure are distinct keys, each
        // with its own renderer. Because lookup compares the resolved type for equality, a text
        // object is matched only by its own entry, with no fallback to a related text type.
        typeMap.addItem(TypeFactory.fromClass(OdText.class), TypeFactory.fromClass(TextRenderer.class));
    }

    /**
     * Private and empty, so no instance can be created; all behaviour lives in the static table
     * and createShape.
     */
    private GraphicShapeMapper() {
    }

    /**
     * Create Object Visitor.
     *
     * @param obj Open Document Object.
     * @return Visitor - object visitor, or null if no visitor is registered for the object's type.
     */
    public static ObjectVisitor createShape(OdObject obj) {
        // The key comes from whatever TypeInfo TypeResolver returns for this object, not from the
        // declared parameter type. That TypeInfo must equal a key exactly, because this method
        // does no search through supertypes.
        TypeInfo type = TypeResolver.getType(obj);
        // containsKey is checked first and get_Item is called only on a hit. An unmapped type
        // therefore never reaches get_Item, and the result does not depend on how the dictionary
        // reacts to a missing key.
        if (!typeMap.containsKey(type)) {
            // Unmapped types return null instead of throwing, so every caller must check the
            // result before visiting with it.
            return null;
        }
        // A new visitor is requested on every call and nothing is cached here, so two calls for
        // objects of the same type get separate instances from this method. The empty argument
        // array means the mapped class must be buildable without arguments; a renderer that needs
        // constructor arguments cannot be registered in this table as it stands. The cast throws
        // ClassCastException if a value type is not an ObjectVisitor.
        return (ObjectVisitor) InstanceActivator.createInstance(typeMap.get_Item(type), new Object[0]);
    }
}
