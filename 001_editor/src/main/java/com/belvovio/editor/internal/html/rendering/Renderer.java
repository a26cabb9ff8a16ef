package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Sink for drawing operations on rendered HTML. State is pushed with save and popped with restore.
 * A path is recorded between beginPath and flush4. Each element is bracketed by beginElement and
 * endElement, and a false result from beginElement means the element is to be ignored. drawText
 * and drawString carry the same documented contract. It extends Disposable, so the instance is
 * released through that interface.
 */
public interface Renderer extends Disposable {
    /**

     * Renderer options.

     */
    RenderingOptions getOptions();

    /**

     * Graphics object used to draw text and images

     */
    GraphicContext getGraphics();

    /**

     * Emit save operation

     */
    void save();

    /**

     * Emit restore operation

     */
    void restore();

    /**

     * Emit node render operation

     * 

     * @param node Node to render

     */
    void renderNode(HtmlDocument node);

    /**

     * Signalize that page rendering is complete.

     */
    void endPage2();

    /**

     * Draw an arbitrary line path

     * 

     * @param linePath Line path

     */
    void drawShape(SizeF2 linePath);

    /**

     * Begin recording of drawing path.

     */
    void beginPath();

    /**

     * Signalize that rendering of an element started

     * 

     * @param node Element being rendered started

     * @param rect Element rectangle

     * @return False if we should ignore this element

     */
    boolean beginElement(Element node, Rectangle2 rect);

    /**

     * Signalize that rendering of an element finished

     * 

     * @param node Element being rendered finished

     */
    void endElement(Element node);

    /**

     * Reset clipping area on canvas

     */
    void resetClip();

    /**

     * Draw single point on the canvas

     * 

     * @param point Point to draw

     */
    void drawPoint(PointF2 point);

    /**

     * Moves current path start point to the given position

     * 

     * @param position Position

     */
    void moveTo(PointF2 position);

    /**

     * Sets clipping area of canvas

     * 

     * @param rectangle Rectangle clipping area

     */
    void clipRect(Rectangle2 rectangle);

    /**

     * Adds a cubic bezier curve from current point to point3 with two control points

     * 

     * @param point1 First control point

     * @param point2 Second control point

     * @param point3 Last point of curve

     */
    void curveTo(PointF2 point1, PointF2 point2, PointF2 point3);

    /**

     * Close current figure

     */
    void closeFigure();

    /**

     * Sets line width

     * 

     * @param lineWidth Line width

     */
    void setLineWidth2(int lineWidth);

    /**

     * Sets fill mode

     * 

     * @param fillMode Fill mode

     */
    void setFillMode(int fillMode);

    /**

     * Sets opacity of the current brush

     * 

     * @param opacity Opacity value

     */
    void setOpacity(int opacity);

    /**

     * Draws specified text string at specified position in the canvas

     * 

     * @param text Text to draw

     * @param point Point to start drawing

     */
    void drawText(String text, PointF2 point);

    /**

     * Draws specified text string at specified position in the canvas

     * 

     * @param text Text to draw

     * @param point Point to start drawing

     */
    void drawString(String text, PointF2 point);

    /**

     * Hints renderer to draw image located by specified details

     * 

     * @param imageData Shared array pool with image data

     * @param imageId Image id

     * @param imageRectangle Image position rectangle

     */
    void drawImage(byte[] imageData, int imageId, Rectangle2 imageRectangle);

    /**

     * Finish the recording of drawing path in contrast to BeginPath

     */
    void flush4();
}
