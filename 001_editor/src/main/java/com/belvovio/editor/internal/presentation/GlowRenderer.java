/*
 * Draws a glow around shape outlines and fills. The shapes go into an offscreen bitmap padded by
 * line width plus glow radius, every pixel is recoloured to the glow colour, the alpha channel is
 * blurred in two steps, and the bitmap is drawn back onto the target at the padded offset. The
 * colour and radius come from the constructor and serve every later call. drawEffects puts many
 * path entries on one bitmap and drawGlow handles a single path; both run applyGlowLayers and then
 * applyBlur, while createGlowPath only estimates bounds.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.Pen2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.metrics.MatrixBuilder;
import com.belvovio.editor.internal.globalization.MathHelper;

class GlowRenderer {
    /**
     * The glow colour; draw calls pass colorData.copy() onward rather than this field.
     */
    private Color2 colorData = new Color2();
    private double radius;

    public GlowRenderer(IGlow glowEffectiveData) {
        if (glowEffectiveData == null) {
            throw new ArgumentNullException("glowEffectiveData is null.");
        }
        ((ColorFormat) glowEffectiveData.getColor()).getColorData().copyTo(colorData);
        radius = glowEffectiveData.getRadius();
    }

    public GlowRenderer(IGlowEffectiveData glowEffectiveData) {
        if (glowEffectiveData == null) {
            throw new ArgumentNullException("glowEffectiveData is null.");
        }
        ((GlowEffectiveData) glowEffectiveData).getFillColorData().copyTo(colorData);
        radius = glowEffectiveData.getRadius();
    }

    public final void drawEffects(RenderContext3 context, GraphicsRenderer.PathEntry[] paths)
    {
    	if (paths == null)
        {
            return;
        }
    
        // Ends as the largest width among entries whose line style is present and visible; missing
        // or hidden lines add nothing.
        float maxHalfPenWidth =  0f;
        GraphicsPath2 path = new GraphicsPath2();
        for (GraphicsRenderer.PathEntry entry : paths)
        {
            path.addPath(entry.getPath(), false);
            if(entry.getClip() != null && entry.getClip().isVisible())
            maxHalfPenWidth = MathHelper.max(maxHalfPenWidth, (float)entry.getClip().getWidth());
        }
        
        RectangleF2 bounds = path.getBounds().copyRect();
        float padding = (float)(maxHalfPenWidth + radius);
        PointF2 offset = new PointF2(bounds.getX() - padding, bounds.getY() - padding);
        // Moves the padded corner to the bitmap origin; the same matrix translates every path and
        // is later combined into each fill brush.
        Matrix2 translation = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -offset.getX(), -offset.getY());
        int width = TypeHelper.toInt(bounds.getWidth() + 2f * padding, 13);
        int height = TypeHelper.toInt(bounds.getHeight() + 2f * padding, 13);

        RasterBitmap bitmap = new RasterBitmap(width, height);
        try
        {
            RenderContext2 graphics = TextRunRenderer.createCharacterFormat(bitmap, context);
            try
            {
            	for (GraphicsRenderer.PathEntry item : paths)
                {
                	// Works on the copy(), deepCopy() and deepClone() results rather than the
                	// entry's own objects, and only the cloned path is translated.
                	ShapeFill fillData = item.getAnchor() != null ? item.getAnchor().copy() : null;
                	LineStyle2 lineStyle = item.getClip() != null ? item.getClip().deepCopy() : null;
                	GraphicsPath2 tempPath = (GraphicsPath2)item.getPath().deepClone();
                	tempPath.transform(translation);
                	
                    applyGlowLayers(graphics, tempPath, colorData.copy(), translation, fillData, lineStyle);
                }

                // The blur runs once after all entries are drawn, so overlapping glows merge;
                // alpha is premultiplied only when the target is a TextRenderer.
                applyBlur(bitmap, colorData.copy(), radius, TypeHelper.isInstance2(context, TextRenderer.class));
                context.drawBitmap(bitmap, offset.getX(), offset.getY(), bitmap.getWidth(), bitmap.getHeight());
            }
            finally
            {
                if (graphics != null)
                {
                    graphics.dispose();
                }
            }
        }
        finally
        {
            if (bitmap != null)
            {
                bitmap.dispose();
            }
        }
    }

    public final void drawGlow(RenderContext3 context, GraphicsPath2 path, ShapeFill fillData, LineStyle2 lineStyle) {
        // A null or empty path, or one with neither a visible fill nor a visible line, draws
        // nothing and allocates no bitmap.
        if (!(path != null && path.getPointCount() != 0)) {
            return;
        }

        boolean isFillVisible = isFillVisible(fillData);
        boolean isEffectVisible = isEffectVisible(lineStyle);
   
        if (!(isFillVisible || isEffectVisible)) {
            return;
        }
    
        float penWidth =  0;
        if (lineStyle != null && lineStyle.isVisible()) {
            penWidth = (float) lineStyle.getWidth();
        }

        GraphicsPath2 tempPath = (GraphicsPath2) path.deepClone();
    
        RectangleF2 region = tempPath.getBounds().copyRect();
        // Unlike drawEffects, the padding uses this path's own line width, or zero when the line
        // is missing or hidden.
        float maxHalfPenWidth =  (float)(penWidth + radius);
    
        PointF2 offset = new PointF2((float)(region.getX() - maxHalfPenWidth), (float)(region.getY() - maxHalfPenWidth));
        Matrix2 matrix = new Matrix2(1.0F, 0.0F, 0.0F, 1.0F, -offset.getX(), -offset.getY());
        tempPath.transform(matrix);
    
        int width = TypeHelper.toInt(region.getWidth() + 2 * maxHalfPenWidth, 13);
        int height = TypeHelper.toInt(region.getHeight() + 2 * maxHalfPenWidth, 13);

        RasterBitmap bitmap = new RasterBitmap(width, height);
        try
        {
        	RenderContext2 graphics = TextRunRenderer.createCharacterFormat(bitmap, context);
        	try
            { 
                // Sets the graphics state to the ARGB value 0 before drawing, which drawEffects
                // does not do.
                graphics.setState(Color2.fromArgb(0).copy());
                applyGlowLayers(graphics, tempPath, colorData.copy(), matrix, fillData, lineStyle);
                applyBlur(bitmap, colorData.copy(), radius, TypeHelper.isInstance2(context, TextRenderer.class));
                context.drawBitmap(bitmap, offset.getX(), offset.getY(), bitmap.getWidth(), bitmap.getHeight());
            }
        	finally
        	{
        	    if (graphics != null)
        	    {
        	        graphics.dispose();
        	    }
        	}
        }
        finally
        {
            if (bitmap != null)
            {
                bitmap.dispose();
            }
        }
    }

    /**
     * Draws the line first with its own pen shape but the glow colour, then the fill with its own
     * brush moved by matrix; only the alpha that lands here matters, because applyBlur replaces
     * every pixel's colour.
     */
    private void applyGlowLayers(RenderContext2 graphics, GraphicsPath2 path, Color2 color, Matrix2 matrix, ShapeFill fillFormat, LineStyle2 line) {
        boolean isFillVisible = isFillVisible(fillFormat);
    
        if (isEffectVisible(line)) {
            Pen2 pen = line.createShape();
            try
            {
                pen.setPaint(color.copy());
                graphics.drawStyled(pen, path);
            }
            finally
            {
                if (pen != null)
                {
                    pen.dispose();
                }
            }
        }
    
        if (isFillVisible) {
        	TransformablePaint brush = RenderConverter.convertToGeometry(fillFormat);
        	try
            {
                Matrix2 paintMatrix = TextRunRenderer.getTransform(brush);
                // Combines the brush's existing transform with the translation so that a pattern
                // or gradient lines up with the translated path.
                paintMatrix.multiply(matrix, 1);
                TextRunRenderer.setTransform(brush, paintMatrix);
                graphics.drawStyledWithMode(brush, path);
            }
        	finally
        	{
        	    if (brush != null)
        	    {
        	        brush.dispose();
        	    }
        	}
        }
    }

    private boolean isFillVisible(ShapeFill fillData) {
        // Kind 0 is never visible, and kind 1 is treated as invisible when its fore colour alpha
        // is 0 or 1; any other kind is visible whatever its colours.
        return fillData != null && fillData.getFillKind() != 0 && !(fillData.getFillKind() == 1 && (fillData.getForeColor().getAlpha() & 0xFF) <= 1);
    }

    private boolean isEffectVisible(LineStyle2 line) {
        // Applies the same rule as isFillVisible to the line's fill data, and also requires the
        // line to report isVisible.
        return line != null && line.isVisible() && line.getFillDataRef().getKind() != 0 && !(line.getFillDataRef().getKind() == 1 && (line.getFillDataRef().getColor().getAlpha() & 0xFF) <= 1);
    }

    private void applyBlur(RasterBitmap bitmap, Color2 color, double blurRadius, boolean premultiply) {
        // Pixels are four bytes each, in blue, green, red, alpha order, as the loop below writes
        // them.
        byte[] data = TextRunRenderer.readPixels(bitmap);
        
        int[] alphas = new int[data.length];
    
        int t = 0;  
    
        byte a = color.getAlpha();
        byte b = color.getBlue();
        byte g = color.getGreen();
        byte r = color.getRed();
    
        for (int i = 0; i < data.length; i+=4) {
            data[i] = b;
            data[i + 1] = g;
            data[i + 2] = r;
    
            // Only fully opaque pixels take the glow alpha; partly covered edge pixels keep their
            // drawn alpha, so edges stay soft.
            if ((data[i + 3] & 0xFF) == 255) {
                data[i + 3] = a;
            }
    
            alphas[t++] = data[i + 3] & 0xFF;
        }

        float shift1 = 5.3f;
        float shift2 = 6.0f;
        int numPasses = 3;

        int[] buffer = new int[alphas.length];
        
        // The first blur spreads coverage with a kernel of radius divided by 5.3 over three
        // passes; radius 12 gives about 2.26.
        BitmapBlur.blurPixels(alphas, buffer, bitmap.getWidth(), bitmap.getHeight(), blurRadius / shift1, numPasses);
        int color2 = color.getAlpha() & 0xFF;
            
        // Every pixel reached by the first pass gets the full glow alpha before the softening pass.
        for(int i = 0; i < buffer.length; i++)
        {
            if(buffer[i] != 0)
            buffer[i] = color2;
        }
        
        // The second blur, radius divided by 6.0 (2.0 for radius 12), softens the flat region made
        // above and writes back into alphas.
        BitmapBlur.blurPixels(buffer, alphas, bitmap.getWidth(), bitmap.getHeight(), blurRadius / shift2, numPasses);
    
        t = 0;
        // Only the alpha byte of each pixel is replaced; the colour bytes keep the glow colour set
        // in the first loop.
        for (int i = 3; i < data.length; i+=4) {
            data[i] = (byte)alphas[t++];
        }
    
        TextRunRenderer.writePixels(bitmap, data);
    
        if (premultiply) {
            MatrixBuilder.premultiplyAlpha(bitmap);
        }
    }

    public final RectangleF2 createGlowPath(GraphicsPath2 shapePath) {
        if (shapePath == null) {
            throw new ArgumentNullException("shapePath is null");
        }

        RectangleF2 rec = shapePath.getBounds().copyRect();
        // Inflates by half the radius, for example 4 for radius 8, which is less than the radius
        // plus line width that the draw methods pad the bitmap with.
        rec.inflate(new SizeF2((float)radius / 2f, (float)radius / 2f));
        return rec;
    }
}
