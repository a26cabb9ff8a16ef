package com.belvovio.editor.internal.c.a.pd.internal.aps;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IService;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.drawing.DrawingColor;
import com.belvovio.editor.internal.drawing.DrawingPen;
import com.belvovio.editor.internal.drawing.DrRegion;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Size2;
import com.belvovio.editor.internal.c.a.pd.internal.fonts.DrFont;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

/**
 * Aps factory
 */
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Contracts.APS.IApsFactory")
public interface ApsFactory extends IService {
    /**
     * Creates Arc segment
     *
     * @return created Arc segment
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateArc()")
    ApsArc createArc();

    /**
     * Creates Bezier segment from three points
     *
     * @param point1 first point of a segment
     * @param point2 second point of a segment
     * @param point3 third point of a segment
     * @return created Bezier segment
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateBezierSegment(PointF,PointF,PointF)")
    ApsBezierSegment createBezierSegment(PointF2 point1, PointF2 point2, PointF2 point3);

    /**
     * Creates Bezier segment from four points
     *
     * @param starPoint start point of a segment
     * @param point1    first point of a segment
     * @param point2    second point of a segment
     * @param endPoint  end point of a segment
     * @return created Bezier segment
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateBezierSegment(PointF,PointF,PointF,PointF)")
    ApsBezierSegment createBezierSegment(PointF2 starPoint, PointF2 point1, PointF2 point2, PointF2 endPoint);

    /**
     * Creates button
     *
     * @param origin button origin
     * @param name   button name
     * @param size   button size
     * @return created button
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateButton(PointF,string,SizeF)")
    ApsButton createButton(PointF2 origin, String name, Size2 size);

    /**
     * Creates canvas
     *
     * @return created canvas
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateCanvas()")
    ApsCanvas createCanvas();

    /**
     * Creates check box
     *
     * @param origin check box origin
     * @param name   check box name
     * @param size   check box size
     * @return created check box
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateCheckBox(PointF,string,float)")
    ApsCheckBox createCheckBox(PointF2 origin, String name, float size);

    /**
     * Creates combo box
     *
     * @param origin   combo box origin
     * @param name     combo box name
     * @param items    combo box items
     * @param rowCount combo box count of rows
     * @return created combo box
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateComboBox(PointF,string,List<string>,int)")
    ApsComboBox createComboBox(PointF2 origin, String name, List2<String> items, int rowCount);

    /**
     * Creates new GDI renderer
     *
     * @return created GDI renderer
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateGdiRenderer()")
    GdiRenderer createGdiRenderer();

    /**
     * Creates glyphs for text drawing
     *
     * @param drFont     font
     * @param drBrush    text brush
     * @param drPen      stroke pen
     * @param loc        text location
     * @param text       text string
     * @param line       line coordinates
     * @param charSpaces space between characters
     * @return created glyphs
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateGlyphs(IDrFont,IDrBrush,IDrPen,PointF,string,SizeF,float)")
    ApsGlyphs createGlyphs(DrFont drFont, Brush2 drBrush, DrawingPen drPen, PointF2 loc, String text, Size2 line, float charSpaces);

    /**
     * Creates glyphs for text drawing
     *
     * @param drFont     font
     * @param drBrush    text brush
     * @param drPen      stroke pen
     * @param lineSpaces space between lines
     * @param loc        text location
     * @param text       text string
     * @param line       line coordinates
     * @param charSpaces space between characters
     * @return created glyphs
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateGlyphs(IDrFont,IDrBrush,IDrPen,float,PointF,string,SizeF,float)")
    ApsGlyphs createGlyphs(DrFont drFont, Brush2 drBrush, DrawingPen drPen, float lineSpaces, PointF2 loc, String text, Size2 line, float charSpaces);

    /**
     * Creates glyphs for text drawing
     *
     * @param drFont   font
     * @param drColor  text color
     * @param drStroke stroke color
     * @param loc      text location
     * @param text     text string
     * @param line     line coordinates
     * @param width    text width
     * @return created glyphs
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateGlyphs(IDrFont,IDrColor,IDrColor,PointF,string,SizeF,float)")
    ApsGlyphs createGlyphs(DrFont drFont, DrawingColor drColor, DrawingColor drStroke, PointF2 loc, String text, Size2 line, float width);

    /**
     * Creates glyphs for text drawing
     *
     * @param drFont     font
     * @param drColor    text color
     * @param drStroke   stroke color
     * @param lineSpaces space between lines
     * @param loc        text location
     * @param text       text string
     * @param line       line coordinates
     * @param charSpaces space between characters
     * @return created glyphs
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateGlyphs(IDrFont,IDrColor,IDrColor,float,PointF,string,SizeF,float)")
    ApsGlyphs createGlyphs(DrFont drFont, DrawingColor drColor, DrawingColor drStroke, float lineSpaces, PointF2 loc, String text, Size2 line, float charSpaces);

    /**
     * Creates hyperlink
     *
     * @param hotRect  hyperlink hot rectangle
     * @param jumpType hyperlink jump type
     * @return created hyperlink
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateHyperlink(RectangleF,ApsJumpType)")
    ApsHyperlink createHyperlink(RectangleF2 hotRect, ApsJumpType jumpType);

    /**
     * Creates hyperlink with jump to page type
     *
     * @param hotRect   hyperlink hot rectangle
     * @param pageIndex hyperlink page index
     * @return created hyperlink
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateHyperlink(RectangleF,int)")
    ApsHyperlink createHyperlink(RectangleF2 hotRect, int pageIndex);

    /**
     * Creates hyperlink with jump to URL type
     *
     * @param hotRect  hyperlink hot rectangle
     * @param jumpLink hyperlink link
     * @return created hyperlink
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateHyperlink(RectangleF,string)")
    ApsHyperlink createHyperlink(RectangleF2 hotRect, String jumpLink);

    /**
     * Creates image from file which name is specified by path
     *
     * @param origin image origin
     * @param size   image size
     * @param path   path to image file
     * @return created image
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateImageFromFile(PointF,SizeF,string)")
    ApsImage createImageFromFile(PointF2 origin, Size2 size, String path);

    /**
     * Creates page with specified width and height
     *
     * @param width  page width
     * @param height page height
     * @return created page
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePage(float,float)")
    ApsPage createPage(float width, float height);

    /**
     * Creates path without outline
     *
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePath()")
    ApsPath createPath();

    /**
     * Creates path with outline
     *
     * @param drPen path pen
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePath(IDrPen)")
    ApsPath createPath(DrawingPen drPen);

    /**
     * Creates figure within path
     *
     * @return created figure within path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFigure()")
    ApsPathFigure createPathFigure();

    /**
     * Creates figure within path from poly Bezier points
     *
     * @param poly poly Bezier points
     * @return created figure within path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFigureFromPolyBezier(PointF[])")
    ApsPathFigure createPathFigureFromPolyBezier(PointF2[] poly);

    /**
     * Creates path from line
     *
     * @param p1 line start point
     * @param p2 line end point
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFromLine(PointF,PointF)")
    ApsPath createPathFromLine(PointF2 p1, PointF2 p2);

    /**
     * Creates path from poly line
     *
     * @param poly     poly line
     * @param isClosed true if poly line must be closed
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFromPolyLine(PointF[],bool)")
    ApsPath createPathFromPolyLine(PointF2[] poly, boolean isClosed);

    /**
     * Creates path from rectangle
     *
     * @param rect rectangle
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFromRectangle(RectangleF)")
    ApsPath createPathFromRectangle(RectangleF2 rect);

    /**
     * Creates path from region
     *
     * @param region path region
     * @return created path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePathFromRegion(IDrRegion)")
    ApsPath createPathFromRegion(DrRegion region);

    /**
     * Creates Poly line segment
     *
     * @param poly poly line coordinates
     * @return created Poly line segment
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreatePolyLineSegment(float[])")
    ApsPolyLineSegment createPolyLineSegment(float[] poly);

    /**
     * Creates radio button
     *
     * @param origin radio button origin
     * @param name   radio button name
     * @param size   radio button size
     * @return created radio button
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateRadioButton(PointF,string,float)")
    ApsRadioButton createRadioButton(PointF2 origin, String name, float size);

    /**
     * Creates text field
     *
     * @param origin    text field origin
     * @param name      text field name
     * @param size      text field size
     * @param multiLine multi line flag
     * @return created text field
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.CreateTextField(PointF,string,SizeF,bool)")
    ApsTextField createTextField(PointF2 origin, String name, Size2 size, boolean multiLine);

    /**
     * Converts input path to native path
     *
     * @param tClass native path class
     * @param dPath  input path
     * @return converted path
     */
    @DocReference(value = "M:Aspose.Html.Rendering.Contracts.APS.IApsFactory.ToNative(IApsPath)")
    <T> T toNative(Class<T> tClass, ApsPath dPath);
}
