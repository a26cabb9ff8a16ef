package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsArc;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsBezierSegment;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCheckBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsGlyphs;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsHyperlink;
import com.belvovio.editor.internal.c.a.pd.internal.apsapi.ApsImage;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsJumpType;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPage;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPath;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsPolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsRadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsTextField;
import com.belvovio.editor.internal.c.a.pd.internal.aps.GdiRenderer;
import com.belvovio.editor.internal.c.a.pd.internal.apsapi.IApsFactory;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.drawing.DrRegion;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingFactory;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.BezierSegment;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Button;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Canvas;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.CheckBox;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.ComboBox;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Glyphs;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.Path2;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.PolyLineSegment;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.RadioButton;
import com.belvovio.editor.internal.c.a.pd.internal.nodes.TextField;
import com.belvovio.editor.internal.c.a.pd.internal.fontapi.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.fontapi.FontFactory;
import com.belvovio.editor.internal.c.a.pd.internal.gdi.GdiArc;
import com.belvovio.editor.internal.c.a.pd.internal.gdi.GdiRendererImpl;
import com.belvovio.editor.internal.c.a.pd.internal.gdi.NativePathBuilder;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Represents a factory which allows to create resources for an APS package.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.APS.ApsFactory")
public class ApsFactory implements IApsFactory {
    /**
     * Passed to every renderer, to the colour-based glyph overloads and to image loading.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.ApsFactory.drFactory")
    private final DrawingFactory drawingFactory;

    /**
     * Shared with every renderer and with image loading; no other creator here uses it.
     */
    @ApiField
    @FieldMarker
    @DocReference(value = "F:Aspose.Html.APS.ApsFactory.fontFactory")
    private final FontFactory fontFactory;

    /**
     * Creates a new instance of {ApsFactory} class.
     *
     * @param drFactory The drawing factory.
     * @param fntFactory The font factory.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.#ctor(IDrawingFactory,IFontFactory)")
    public ApsFactory(DrawingFactory drFactory, FontFactory fntFactory) {
        // Both factories are stored as given without checks; a null only surfaces once a method
        // that passes it on is called.
        drawingFactory = drFactory;
        fontFactory = fntFactory;
    }

    /**
     * Creates an arc.
     *
     * @return An arc.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateArc()")
    @Override
    public final ApsArc createArc() {
        // Arcs are always the GDI implementation, whichever factories were supplied.
        return new GdiArc();
    }

    /**
     * Creates a set of parameters for drawing of Bezier curve.
     *
     * @param a The first point.
     * @param b The second point.
     * @param c The third point.
     * @return Bezier segment.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateBezierSegment(PointF,PointF,PointF)")
    @Override
    public final ApsBezierSegment createBezierSegment(PointF2 a, PointF2 b, PointF2 c) {
        // Each PointF2 is converted with toPointF before use, so a null point throws
        // NullPointerException here.
        return new BezierSegment(a.toPointF(), b.toPointF(), c.toPointF());
    }

    /**
     * Creates a set of parameters for drawing of Bezier curve.
     *
     * @param a The first point.
     * @param b The second point.
     * @param c The third point.
     * @param d The fourth point.
     * @return Bezier segment.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateBezierSegment(PointF,PointF,PointF,PointF)")
    @Override
    public final ApsBezierSegment createBezierSegment(PointF2 a, PointF2 b, PointF2 c, PointF2 d) {
        // The four-point overload keeps the points in the order a, b, c, d.
        return new BezierSegment(a.toPointF(), b.toPointF(), c.toPointF(), d.toPointF());
    }

    /**
     * Creates a pushbutton.
     *
     * @param location The Location.
     * @param text The Text.
     * @param size The Size.
     * @return A pushbutton.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateButton(PointF,string,SizeF)")
    @Override
    public final ApsButton createButton(PointF2 location, String text, Size2 size) {
        // Location and size are converted to their plain forms; the text is passed unchanged.
        return new Button(location.toPointF(), text, size.toSizeF());
    }

    /**
     * Creates a canvas.
     *
     * @return Canvas.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateCanvas()")
    @Override
    public final ApsCanvas createCanvas() {
        // Each call returns a fresh, separate canvas with nothing shared between calls.
        return new Canvas();
    }

    /**
     * Creates a checkbox.
     *
     * @param location The Location.
     * @param caption The Caption.
     * @param size The Size.
     * @return Checkbox.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateCheckBox(PointF,string,float)")
    @Override
    public final ApsCheckBox createCheckBox(PointF2 location, String caption, float size) {
        // Unlike createButton, the size here is a plain float rather than a Size2.
        return new CheckBox(location.toPointF(), caption, size);
    }

    /**
     * Creates a combobox.
     *
     * @param location The Location.
     * @param size The Size.
     * @param opts The Options.
     * @param selidx The Selected Index.
     * @return Combobox.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateComboBox(PointF,string,List<string>,int)")
    @Override
    public final ApsComboBox createComboBox(PointF2 location, String size, List2<String> opts, int selidx) {
        // The size argument is a String and goes through unconverted together with opts and
        // selidx.
        return new ComboBox(location.toPointF(), size, opts, selidx);
    }

    /**
     * Creates an renderer for Graphics.
     *
     * @return An renderer for Graphics.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateGdiRenderer()")
    @Override
    public final GdiRenderer createGdiRenderer() {
        // Every call builds a new renderer; all renderers share the two factories held by this
        // instance.
        return new GdiRendererImpl(drawingFactory, fontFactory);
    }

    /**
     * Creates a set of parametres for drawing of glyphs.
     *
     * @param font The font.
     * @param fillBrush The brush for glyph`s filling.
     * @param strokePen The pen for glyph`s outline.
     * @param origin The origin.
     * @param text The text.
     * @param cellSize The cell size.
     * @param cellShift The cell shift.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateGlyphs(IDrFont,IDrBrush,IDrPen,PointF,string,SizeF,float)")
    @Override
    public final ApsGlyphs createGlyphs(DrFont font, Brush2 fillBrush, DrawingPen strokePen, PointF2 origin,
            String text, Size2 cellSize, float cellShift) {
        // Brush and pen overloads do not pass drawingFactory; the given brush and pen are used as
        // they are.
        return new Glyphs(font, fillBrush, strokePen, origin.toPointF(), text, cellSize.toSizeF(), cellShift);
    }

    /**
     * Creates a set of parametres for drawing of glyphs.
     *
     * @param font The font.
     * @param fillBrush The brush for glyph`s filling.
     * @param strokePen The pen for glyph`s outline.
     * @param lineWidth The width of a line.
     * @param origin The origin.
     * @param text The text.
     * @param cellSize The cell size.
     * @param cellShift The cell shift.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateGlyphs(IDrFont,IDrBrush,IDrPen,float,PointF,string,SizeF,float)")
    @Override
    public final ApsGlyphs createGlyphs(DrFont font, Brush2 fillBrush, DrawingPen strokePen, float lineWidth,
            PointF2 origin, String text, Size2 cellSize, float cellShift) {
        // Same as the overload above, with an explicit line width added.
        return new Glyphs(font, fillBrush, strokePen, lineWidth, origin.toPointF(), text, cellSize.toSizeF(),
                cellShift);
    }

    /**
     * Creates a set of parametres for drawing of glyphs.
     *
     * @param font The font.
     * @param fillColor The color for glyph`s filling.
     * @param strokeColor The color for glyph`s outline.
     * @param origin The origin.
     * @param text The text.
     * @param cellSize The cell size.
     * @param cellShift The cell shift.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateGlyphs(IDrFont,IDrColor,IDrColor,PointF,string,SizeF,float)")
    @Override
    public final ApsGlyphs createGlyphs(DrFont font, DrawingColor fillColor, DrawingColor strokeColor, PointF2 origin,
            String text, Size2 cellSize, float cellShift) {
        // Colour overloads also hand drawingFactory to Glyphs, which the brush and pen overloads
        // never do.
        return new Glyphs(font, fillColor, strokeColor, origin.toPointF(), text, cellSize.toSizeF(), cellShift,
                drawingFactory);
    }

    /**
     * Creates a set of parametres for drawing of glyphs.
     *
     * @param font The font.
     * @param fillColor The color for glyph`s filling.
     * @param strokeColor The color for glyph`s outline.
     * @param lineWidth The width of a line.
     * @param origin The origin.
     * @param text The text.
     * @param cellSize The cell size.
     * @param cellShift The cell shift.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateGlyphs(IDrFont,IDrColor,IDrColor,float,PointF,string,SizeF,float)")
    @Override
    public final ApsGlyphs createGlyphs(DrFont font, DrawingColor fillColor, DrawingColor strokeColor, float lineWidth,
            PointF2 origin, String text, Size2 cellSize, float cellShift) {
        // Same as the colour overload above, with an explicit line width added.
        return new Glyphs(font, fillColor, strokeColor, lineWidth, origin.toPointF(), text, cellSize.toSizeF(),
                cellShift, drawingFactory);
    }

    /**
     * Creates link on some bounds and point to custom object.
     *
     * @param bounds The bounds of a link.
     * @param objId The Object ID of some object.
     * @return Information about link.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateHyperlink(RectangleF,int)")
    @Override
    public final ApsHyperlink createHyperlink(RectangleF2 bounds, int objId) {
        // The three hyperlink overloads differ only in the target: object id, URI string or jump.
        return new HyperlinkImpl(bounds.toRectangleF(), objId);
    }

    /**
     * Creates link on some bounds and point to some Uri.
     *
     * @param bounds The bounds of a link.
     * @param uri The Uri of some place.
     * @return Information about link.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateHyperlink(RectangleF,string)")
    @Override
    public final ApsHyperlink createHyperlink(RectangleF2 bounds, String uri) {
        // The URI string is passed unchanged, with no parsing or check here.
        return new HyperlinkImpl(bounds.toRectangleF(), uri);
    }

    /**
     * Creates link on some bounds and point with the given jump.
     *
     * @param bounds The bounds of a link.
     * @param jump The jump.
     * @return Information about link.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateHyperlink(RectangleF,ApsJumpType)")
    @Override
    public final ApsHyperlink createHyperlink(RectangleF2 bounds, ApsJumpType jump) {
        return new HyperlinkImpl(bounds.toRectangleF(), jump);
    }

    /**
     * Creates a set of parametres for drawing of an image pattern.
     *
     * @param imageLocation The image location.
     * @param imageSize The image size.
     * @param imageFileName Name of the image file.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateImageFromFile(PointF,SizeF,string)")
    @Override
    public final ApsImage createImageFromFile(PointF2 imageLocation, Size2 imageSize, String imageFileName) {
        // The only creator that needs both factories; the file name is passed unchanged.
        return ImageElement.fromFile(fontFactory, drawingFactory, imageLocation.toPointF(), imageSize.toSizeF(),
                imageFileName);
    }

    /**
     * Creates a structure of document page.
     *
     * @param width The width.
     * @param height The height.
     * @return Document page.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePage(float,float)")
    @Override
    public final ApsPage createPage(float width, float height) {
        // Width and height go through as given, with no range check here.
        return new Page2(width, height);
    }

    /**
     * Creates a set of parametres for drawing of figures.
     *
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePath()")
    @Override
    public final ApsPath createPath() {
        // Starts empty and without a pen; the overload below takes one.
        return new Path2();
    }

    /**
     * Creates a set of parametres for drawing of figures.
     *
     * @param pen The pen.
     * @return Path.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePath(IDrPen)")
    @Override
    public final ApsPath createPath(DrawingPen pen) {
        return new Path2(pen);
    }

    /**
     * Creates a fugure.
     *
     * @return Fugure.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFigure()")
    @Override
    public final ApsPathFigure createPathFigure() {
        // Starts with no segments.
        return new PathFigure();
    }

    /**
     * Creates a fugure from specified Bezier curve.
     *
     * @param bezierPoints The Bezier points.
     * @return Fugure.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFigureFromPolyBezier(PointF[])")
    @Override
    public final ApsPathFigure createPathFigureFromPolyBezier(PointF2[] bezierPoints) {
        // The PointF2 array is handed over unconverted, unlike the single points elsewhere in this
        // class.
        return PathFigure.fromPolyBezier(bezierPoints);
    }

    /**
     * Creates a set of parametres of line that corresponds to the figure.
     *
     * @param begin The begin.
     * @param end The end.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFromLine(PointF,PointF)")
    @Override
    public final ApsPath createPathFromLine(PointF2 begin, PointF2 end) {
        // Both end points are converted with toPointF, so a null point throws
        // NullPointerException.
        return Path2.fromLine(begin.toPointF(), end.toPointF());
    }

    /**
     * Creates a set of parametres of line that corresponds to the figure.
     *
     * @param points The points.
     * @param isClosed true if closed.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFromPolyLine(PointF[],bool)")
    @Override
    public final ApsPath createPathFromPolyLine(PointF2[] points, boolean isClosed) {
        // The PointF2 array is handed over unconverted; isClosed is passed through as given.
        return Path2.fromPolyLine(points, isClosed);
    }

    /**
     * Creates a set of parametres of a rectangle that corresponds to the figure.
     *
     * @param rectangle The rectangle.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFromRectangle(RectangleF)")
    @Override
    public final ApsPath createPathFromRectangle(RectangleF2 rectangle) {
        // The rectangle is converted before the path is built from it.
        return Path2.fromRectangle(rectangle.toRectangleF());
    }

    /**
     * Creates a set of parametres of a region that corresponds to the figure.
     *
     * @param region The region.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePathFromRegion(IDrRegion)")
    @Override
    public final ApsPath createPathFromRegion(DrRegion region) {
        // One figure per region rectangle, in the order getRectangles returns them; a region with
        // no rectangles yields an empty path.
        Path2 path = new Path2();
        for (RectangleF2 rect : region.getRectangles()) {
            path.add(PathFigure.fromRectangle(rect.toRectangleF()));
        }
        return path;
    }

    /**
     * Creates a set of parametres that is used for drawing of line.
     *
     * @param points Points of line.
     * @return Parameters.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreatePolyLineSegment(float[])")
    @Override
    public final ApsPolyLineSegment createPolyLineSegment(float[] points) {
        // The flat float array goes through unchanged.
        return new PolyLineSegment(points);
    }

    /**
     * Creates a radiobutton.
     *
     * @param location The location.
     * @param caption The caption.
     * @param radius The radius.
     * @return Radiobutton.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateRadioButton(PointF,string,float)")
    @Override
    public final ApsRadioButton createRadioButton(PointF2 location, String caption, float radius) {
        // Location is converted; caption and radius are passed as given.
        return new RadioButton(location.toPointF(), caption, radius);
    }

    /**
     * Creates a text field of the form.
     *
     * @param location The Location.
     * @param name The name of the field.
     * @param cellSize The size of the cell.
     * @param multiline true if multiline.
     * @return The text field.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.CreateTextField(PointF,string,SizeF,bool)")
    @Override
    public final ApsTextField createTextField(PointF2 location, String name, Size2 cellSize, boolean multiline) {
        // Location and cell size are converted; name and multiline are passed as given.
        return new TextField(location.toPointF(), name, cellSize.toSizeF(), multiline);
    }

    /**
     * The body is empty: nothing is released and the two factories stay as they are.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.Dispose()")
    @Override
    public final void dispose() {
    }

    /**
     * Converts to native representation of figure data.
     * 
     * @param <T> Type of the native structure.
     * @param type Type of the native structure.
     * @param path Source path info.    
     * @return Returns converted native object.
     */
    @ApiMember
    @DocReference(value = "M:Aspose.Html.APS.ApsFactory.ToNative(IApsPath)")
    @Override
    public final <T> T toNative(Class<T> type, ApsPath path) {
        // A fresh builder per call, so separate conversions share no state.
        NativePathBuilder builder = new NativePathBuilder();
        // The path drives the builder as a visitor; the result is read only after the whole walk.
        path.accept(builder);
        // The built result is converted to the requested type by TypeHelper.
        return TypeHelper.convert(builder.getResult(), type);
    }
}
