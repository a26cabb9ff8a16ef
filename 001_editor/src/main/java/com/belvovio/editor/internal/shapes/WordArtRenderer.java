/*
 * Draws shapes whose outline comes from the shape's pathSource, and draws word art text stretched
 * to fill the shape bounds. The fill and shadow overrides return at once when pathSource is a
 * WordArtInfo with fill suppressed; otherwise they build a path in mode 1 or 2 and paint inside a
 * saved canvas state. createPath turns the mode into two flags for pathSource.buildPath. For word
 * art, drawContent calls drawWordArtText, which measures the text once and scales it so that size
 * fills the bounds. It then applies the WordArtInfo rotation and transform, draws an optional
 * offset shadow copy, then the main text.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.ObjectCasts;
import com.belvovio.editor.internal.c.a.pd.internal.layout19.PathPoint;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.RenderHints;
import com.belvovio.editor.internal.graphics.Shape2;
import com.belvovio.editor.internal.graphics.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.platform.system.graphics.drawing2d.GraphicsState;
import com.belvovio.editor.internal.spreadsheet.engine.shapes.rendering.brushes.Canvas;
import com.belvovio.editor.internal.c.a.c.Color;

class WordArtRenderer extends BaseShape
{
    WordArtRenderer(DrawingCanvas canvas, float x, float y, ShapeStyle2 style) throws Exception
    {
        super(canvas, x, y, style);
    }

    @Override
    void drawFill(DrawingCanvas canvas, float x, float y, float width, float height)
    {
        if (this.shape.pathSource instanceof WordArtInfo && ((WordArtInfo)this.shape.pathSource).isFillSuppressed())
        {
            return;
        }
        RectF rect = new RectF(x, y, width, height);
        // The fill path is stored as the shape's current path before painting.
        GeometryPath path = this.createPath(rect, 1);
        this.shape.setCurrentPath(path);
        // Saving the state keeps the rendering option from leaking past this fill, and the brush
        // is built from the shape's line format.
        GraphicsState state = canvas.save();
        canvas.setRenderingOption(4, true);
        Canvas brush = ImageFactory.createLineBrush(this.shape.getLine());
        canvas.setRenderingOption(4, true);
        canvas.fillPath(brush, path);
        canvas.restore(state);
    }

    @Override
    void drawFillWithShadow(DrawingCanvas canvas, float x, float y, float width, float height) throws Exception
    {
        if (this.shape.pathSource instanceof WordArtInfo && ((WordArtInfo)this.shape.pathSource).isFillSuppressed())
        {
            return;
        }
        RectF rect = new RectF(x, y, width, height);
        // drawingShadow stays true only while this shadow pass runs and is cleared on both the
        // null-path exit and the normal end.
        this.drawingShadow = true;
        GeometryPath path = this.createPath(rect, 2);
        if (path == null)
        {
            this.drawingShadow = false;
            return;
        }
        GraphicsState state = canvas.save();
        canvas.setRenderingOption(4, true);
        // Transparency is captured before adjustShadowOffset so it can be put back when the shape
        // is transformed and the offset was adjusted.
        float transparency = this.shape.getFill().getFormat().getColor().getTransparency();
        boolean adjusted = this.adjustShadowOffset(this.shape);
        this.shape.setCurrentPath(path);
        // Without shadow data the shadow path is filled with the shape's fill brush; otherwise
        // drawShadow paints it.
        if (this.shape.sourceShape.getShadowEffect().getShadowData() == null)
        {
            Canvas brush = ImageFactory.createFillBrush(this.shape.getFill(), path);
            canvas.fillPath(brush, path);
        }
        else
        {
            this.drawShadow(canvas, x, y, width, height);
        }
        if (this.transformed && adjusted)
        {
            this.shape.getFill().getFormat().getColor().setTransparency(transparency);
        }
        canvas.restore(state);
        this.drawingShadow = false;
    }

    @Override
    GeometryPath createGeometry(RectF rect)
    {
        return this.createPath(rect, 0);
    }

    // Mode 1 builds the fill path, mode 2 the shadow path.
    GeometryPath createPath(RectF rect, int mode)
    {
        // Mode 0 and any value other than 1 or 2 pass false for both flags.
        return this.shape.pathSource.buildPath(rect, mode == 1, mode == 2);
    }

    @Override
    void drawContent() throws Exception
    {
        if (this.shape.sourceShape.isWordArt())
        {
            this.drawWordArtText();
        }
        else
        {
            super.drawContent();
        }
    }

    private void drawWordArtText() throws Exception
    {
        int styleFlags = this.shape.getTextFont().getStyleFlags();
        Shape2 font = new Shape2(this.shape.getTextFont().getFontInfo());
        int start = 0;
        // safeCast gives the WordArtInfo when pathSource is one, for its rotation and transform
        // below.
        WordArtInfo info = ObjectCasts.safeCast(this.shape.pathSource, WordArtInfo.class);
        TextLayouter layouter = new TextLayouter();
        layouter.setPaint(this.shape.getFill().getBrush(), this.shape.getLine().getColor(), (int)this.shape.getLine().getWidth());
        RenderHints format = new RenderHints(RenderHints.getGenericTypographic());
        // When both overflow settings are 2, two format flag bits are cleared; when both are 0 and
        // the shape auto-fits, a different bit is cleared.
        if (this.shape.sourceShape.getTextHorizontalOverflow() == 2 && this.shape.sourceShape.getTextVerticalOverflow() == 2)
        {
            format.setFormatFlags(format.getFormatFlags() & -8193 & -5);
        }
        else if (this.shape.sourceShape.getTextHorizontalOverflow() == 0 && this.shape.sourceShape.getTextVerticalOverflow() == 0 && this.shape.isAutoFit())
        {
            format.setFormatFlags(format.getFormatFlags() & -16385);
        }
            // Despite the indent, this check runs in every case and sets the 4096 bit whenever
            // word wrap is off.
            if (!this.shape.wordWrap)
            {
                format.setFormatFlags(format.getFormatFlags() | 4096);
            }
        // Vertical text longer than one character is aligned to the start on both axes, and any
        // vertical text also has bit 8192 cleared.
        if (this.shape.isVerticalText() && this.shape.getText().length() > 1)
        {
            format.setAlignment(0);
            format.setLineAlignment(0);
        }
        if (this.shape.isVerticalText())
        {
            format.setFormatFlags(format.getFormatFlags() & -8193);
        }
        float textWidth = 0.0f;
        float textHeight = 0.0f;
        // One-element arrays act as out parameters that measure fills with the text size.
        float[] widthOut = new float[] {textWidth};
        float[] heightOut = new float[] {textHeight};
        boolean measured = layouter.measure(this.graphics, font, start, styleFlags, this.shape.getText(), new PathPoint(0, 0), format, widthOut, heightOut);
        textWidth = widthOut[0];
        textHeight = heightOut[0];
        // Nothing is drawn when measuring fails.
        if (measured)
        {
            this.graphics.save();
            // The factors stretch the measured text to the bounds: 200 by 60 bounds and 100 by 30
            // text give 2 on both axes.
            float scaleX = this.shape.getBounds().getWidth() / textWidth;
            float scaleY = this.shape.getBounds().getHeight() / textHeight;
            this.graphics.scaleTransform(scaleX, scaleY, 1);
                if (info.transform != null)
                {
                    // The rotation is given in degrees and turned into radians, so 90 becomes
                    // about 1.5708, before the WordArtInfo transform is applied.
                    float angle = (float)(info.rotation * 3.141592653589793 / 180.0);
                    this.graphics.rotateTransform(angle, 1);
                    this.graphics.multiplyTransform(info.transform, 1);
                }
            if (this.shape.getTextShadow().isEnabled())
            {
                // The shadow is drawn first so the main text covers it, and its offset is undone
                // by restoring the state.
                GraphicsState state = this.graphics.save();
                TextShadow shadow = this.shape.getTextShadow();
                this.graphics.translateTransform((float)shadow.getOffsetX(), (float)shadow.getOffsetY(), 1);
                // Opacity from 0 to 1 becomes an alpha from 0 to 255, truncated, so 0.5 gives 127;
                // each color channel is masked to 0..255.
                layouter.setPaint(new SolidBrush2(Color.fromArgb((int)((double)shadow.getOpacity() * 255.0), shadow.getColor().getR() & 255, shadow.getColor().getG() & 255, shadow.getColor().getB() & 255)), shadow.getColor(), (int)this.shape.getLine().getWidth());
                layouter.draw(this.graphics, font, start, styleFlags, this.shape.getText(), new PathPoint(0, 0), format);
                this.graphics.restore(state);
            }
            // The fill brush is laid out over the whole shape bounds rather than over the text
            // path.
            GeometryPath boundsPath = new GeometryPath();
            boundsPath.addRectangle(this.shape.getBounds());
            Canvas brush = ImageFactory.createFillBrush(this.shape.getFill(), boundsPath);
            layouter.setPaint(brush, this.shape.getLine().getColor(), (int)this.shape.getLine().getWidth());
            layouter.draw(this.graphics, font, start, styleFlags, this.shape.getText(), new PathPoint(0, 0), format);
        }
    }
}
