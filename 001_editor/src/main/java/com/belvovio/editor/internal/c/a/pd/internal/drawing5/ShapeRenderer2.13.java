package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.geometry3.GeometryPath;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ValueHolder;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;

class ShapeRenderer2 extends Canvas {
    Graphics2D graphics;
    private Integer defaultQuality = 3;
    private Integer defaultTabStops = 3;
    private int defaultMode = 4;
    private int renderingHint;
    private ShapeRenderer2.ClipState clipState;
    Rectangle bounds;

    private static String stripNulls(String text)
    {
        return text.replaceAll("\u0000", "");
    }

    private static Boolean isJavaVersion(String version)
    {
        try
        {
            return version.equalsIgnoreCase(System.getProperty("java.version"));
        }
        catch (Exception ex)
        {
            return null;
        }
    }

    private static Font2 replaceCalibriFont(Font2 font)
    {
        if (!"Calibri".equalsIgnoreCase(font.getFamilyName()))
            return font;

        Boolean jdk6 = isJavaVersion("1.6.0_45");
        Boolean jdk7 = isJavaVersion("1.7.0_21");

        if (jdk6 == null && jdk7 == null || jdk6 != null && jdk6 || jdk7 != null && jdk7)
        {
            return new Font2("Times New Roman", font.getSize(), font.getStyle(), font.getUnit(), font.getGdiCharSet(), font.getGdiVerticalFont());
        }
        return font;
    }

    private static String adjustItalicSuffix(String fontName, String text)
    {
        if ("Calibri".equalsIgnoreCase(fontName)
                && ((text != null) && (text.length() > 1)))
        {
            if (text.endsWith(" "))
                return text.substring(0, text.length() - 1) + "i";
        }
        return text;
    }

    private boolean drawFallbackGlyph(
            String s,
            Font2 font,
            RenderOptions renderOptions,
            float locationX,
            float baselineCenterY,
            int[] signs,
            boolean underline,
            boolean bold,
            boolean italic,
            ValueHolder<SizeF2> glyphSize1)
    {
        if (glyphSize1 == null)
        {
            return false;
        }

        if (s.length() > 1)
        {
            return false;
        }

        if (s.length() <= 0)
        {
            return false;
        }

        char c = s.charAt(0);
        String fontName = font.getFamilyName();
        FontDescriptor.Script[] fontTags =
                new FontDescriptor.Script[]{FontDescriptor.Script.HINDI, FontDescriptor.Script.TAMIL, FontDescriptor.Script.TELUGU};
        String[][] lScripFontmApping = new String[][]{
                new String[]{"Mangal", "Arial Unicode MS"}, new String[]{"Latha", "Arial Unicode MS"},
                new String[]{"Gautami", "Arial Unicode MS"}
        };
        int[] startIndex = new int[]{-1, -1, -1};
        double[][][] mapping = new double[][][]{
                new double[][]{
                        new double[]{2366, 2346, 0.427, 2367, 2346, 0.509, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.427},
                        new double[]{2366, 2346, 0.565, 2367, 2346, 0.565, 2381, 0, 0, 2375, 0, 0, 2306, 0, 0, 2368, 2346, 0.565}

                },
                new double[][]{
                        new double[]{3021, 0, 0, 3007, 2975, 0.200, 3006, 2994, 0.555, 3014, 2970, 1.150, 3015, 3015, 0.500, 3016, 3016
                                , 0.605
                        },
                        new double[]{3021, 0, 0, 3016, 2985, 0.944, 3015, 2986, 0.980, 3007, 2975, 0.230, 3006, 2994, 0.666, 3014, 2970
                                , 1.270
                        }
                },
                new double[][]{
                        new double[]{3149, 0, 0, 3147, 0, 0, 3135, 0, 0,},
                        new double[]{3149, 3114, 1.09, 3147, 3114, 1.390, 3135, 3114, 0.490
                        }
                }
        };

        double[] d;
        int index = 0;
        d = new double[]{c};
        boolean flagFont = false;
        for (int j = 0; j < lScripFontmApping.length; j++)
        {
            for (int x = 0; x < lScripFontmApping[j].length; x++)
            {
                if (lScripFontmApping[j][x].equalsIgnoreCase(fontName))
                {
                    flagFont = true;
                    startIndex[j] = x;
                    break;
                }
            }
        }

        if (!flagFont)
        {
            return false;
        }

        for (int j = 0; j < fontTags.length; j++)
        {
            String lScript = "";
            if (startIndex[j] != -1)
            {
                int[][] ranges = FontDescriptor.getCharacterRanges(fontTags[j]);
                for (index = 0; index < s.length(); index++)
                {
                    c = s.charAt(index);
                    for (int i = 0; i < ranges.length; i++)
                    {
                        if ((c >= ranges[i][0]) && (c <= ranges[i][1]))
                        {
                            lScript = lScripFontmApping[j][startIndex[j]];
                            if (lScript
                                    .equalsIgnoreCase(fontName))
                            {
                                // each mapping entry is a triple: source char, substitute char, width factor
                                for (int counter = 0; counter < mapping[j][startIndex[j]].length; counter += 3)
                                {
                                    if (mapping[j][startIndex[j]][counter] == d[index])
                                    {
                                        double flag = mapping[j][startIndex[j]][counter + 1];
                                        double per = mapping[j][startIndex[j]][counter + 2];
                                        SizeF2 sizeF2 =
                                                measureTextInternal("" + ((char) flag), font, renderOptions,
                                                        locationX, baselineCenterY, signs, underline, bold, false);

                                        if (per == 0)
                                        {
                                            glyphSize1.value = new SizeF2(0, sizeF2.getHeight());
                                        }
                                        else
                                        {
                                            glyphSize1.value = new SizeF2((float) (sizeF2.getWidth() * per), sizeF2.getHeight());
                                        }
                                        return true;
                                    }
                                }
                            }

                            return false;
                        }
                    }
                }
            }
        }

        return false;
    }

    @Override
    public Rectangle2 getVisibleBounds()
    {
        if (clipState.getInputState().isEmpty(this))
        {
            return Rectangle2.EMPTY;
        }

        Rectangle2D outputRect =
                clipState.getInputState().getShape().getBounds2D();
        Shape clip = getGraphics2D().getClip();
        Rectangle2D.intersect(outputRect, clip != null ? clip.getBounds2D() : bounds, outputRect);

        if ((outputRect.getWidth() <= 0.0) || (outputRect.getHeight() <= 0.0))
        {
            return Rectangle2.EMPTY;
        }

        AffineTransform tr = computeTransform();
        if (!tr.isIdentity())
        {
            AffineTransform invTr = null;
            try
            {
                invTr = tr.createInverse();
            }
            catch (NoninvertibleTransformException e)
            {
                throw new RuntimeException(e);
            }
            outputRect = invTr.createTransformedShape(outputRect).getBounds2D();
        }

        return new Rectangle2(outputRect);
    }


    private void appendTransform(AffineTransform appendMatrix, int order)
    {
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2.multiplyTransform(getWorldMatrix().getTransform(), appendMatrix, order);

    }


    public static Graphics2D toGraphics2D(Canvas canvas)
    {
        return canvas == null ? null : canvas.getGraphics2D();
    }


    private void renderWithTransform(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Canvas.RecordPlayer
            action, AffineTransform transform)
    {
        AffineTransform defaultTransform = getGraphics2D().getTransform();
        com.belvovio.editor.internal.c.a.pd.internal.collections.Enumerator it = image.getRecords();

        if (defaultTransform != null)
        {
            transform.preConcatenate(defaultTransform);
        }
        getGraphics2D().setTransform(transform);
        image.beginPlay(getGraphics2D());

        while (it.hasNext())
        {
            com.belvovio.editor.internal.c.a.pd.internal.records.MetafileRecord record = (com.belvovio.editor.internal.c.a.pd.internal.records.MetafileRecord) it.next();
            action.playRecord(image, record, this, null);
        }
        image.endPlay(getGraphics2D());
        getGraphics2D().setTransform(defaultTransform);
    }


    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, PointF2[] destPoints, Canvas
            .RecordPlayer action)
    {
        float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());

        AffineTransform imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY
                / image.getHeight());
        Rectangle2 renderRect = new Rectangle2(0, 0, renderScaleX, renderScaleY);
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 renderMatrix = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(renderRect, destPoints);
        imageTransform.preConcatenate(renderMatrix.getTransform());

        renderWithTransform(image, action, imageTransform);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Point2[] destPoints, Canvas.RecordPlayer
            action)
    {
        drawImage(image, PointF2.fromPoints(destPoints), action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Point2 destLocation,
                        Canvas.RecordPlayer action)
    {
        drawImage(image, PointF2.fromPoint(destLocation), action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, PointF2 destLocation, Canvas.RecordPlayer
            action)
    {
        AffineTransform translate = AffineTransform.getTranslateInstance(destLocation.getX(), destLocation.getY());
        float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());
        AffineTransform imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY
                / image.getHeight());
        imageTransform.preConcatenate(translate);

        renderWithTransform(image, action, imageTransform);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Rectangle3 rect,
                        Canvas.RecordPlayer action)
    {
        drawImage(image, Rectangle2.fromRectangle(rect), action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Rectangle2 rect,
                        Canvas.RecordPlayer action)
    {
        float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
        float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());
        AffineTransform affTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image.getHeight());

        Rectangle2 renderRect = new Rectangle2(0, 0, renderScaleX, renderScaleY);
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 m = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(renderRect, new PointF2[]{
                new PointF2(rect.getLeft(), rect.getTop()),
                new PointF2(rect.getRight(), rect.getTop()),
                new PointF2(rect.getLeft(), rect.getBottom())
        });

        affTransform.preConcatenate(m.getTransform());

        renderWithTransform(image, action, affTransform);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Point2 destLocation,
                        Rectangle3 srcRect,
                        int srcUnits, Canvas.RecordPlayer action)
    {
        drawImage(image, PointF2.fromPoint(destLocation), Rectangle2.fromRectangle(srcRect), srcUnits, action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, PointF2 destLocation,
                       Rectangle2 srcRect,
                       int srcUnits, Canvas.RecordPlayer action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getX()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getY()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getWidth()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getHeight()));

        AffineTransform imageTransform = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());
            imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        AffineTransform renderTransformation = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, new PointF2[]{
                destLocation,
                new PointF2(destLocation.getX() + rSrcRect.getWidth(), destLocation.getY()),
                new PointF2(destLocation.getX(), destLocation.getY() + rSrcRect.getHeight())
        }).getTransform();
        ClipRegion savedClip = getClipRegion();
        clipRectNoSave(new Rectangle2(destLocation, rSrcRect.getSize()));
        imageTransform.preConcatenate(renderTransformation);
        renderWithTransform(image, action, imageTransform);
        clipRegionNoSave(savedClip);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Point2[] destPoints, Rectangle3
            srcRect, int srcUnits,
                       Canvas.RecordPlayer action)
    {
        drawImage(image, PointF2.fromPoints(destPoints), Rectangle2.fromRectangle(srcRect),
                srcUnits, action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, PointF2[] destPoints, Rectangle2
            srcRect, int srcUnits,
                       Canvas.RecordPlayer action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getX()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getY()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getWidth()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getHeight()));
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 m = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, destPoints);

        float scaleX = image.getHorizontalResolution() / getDeviceWidth();
        float scaleY = image.getVerticalResolution() / getDeviceHeight();

        AffineTransform renderTransformation = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());
            renderTransformation = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        // parallelogram spanned by the three destination points
        GeometryPath pp = new GeometryPath(new PointF2[]{
                destPoints[0],
                destPoints[1],
                new PointF2(destPoints[1].getX() + destPoints[2].getX() - 2 * destPoints[0].getX(), destPoints[1].getY() + destPoints[2].getY() - 2 * destPoints[0].getY()),
                destPoints[2]
        }, new byte[]{0, 1, 1, 1});

        if (!image.getHeader().isDeviceIndependent())
        {
            float scaleX1 = scaleX < 1 ? 1 : scaleX;
            float scaleY1 = scaleY < 1 ? 1 : scaleY;

            float imageCropCoefX = image.getFrameSize().getWidth();
            float imageCropCoefY = image.getFrameSize().getHeight();

            if (imageCropCoefX != imageCropCoefY && (((imageCropCoefX != rSrcRect.getWidth()) || (imageCropCoefY != rSrcRect
                    .getHeight()))))
            {
                if (scaleX1 == 1 && scaleY1 == 1)
                {
                    scaleX1 *= (rSrcRect.getWidth() + rSrcRect.getX()) / imageCropCoefX;
                    scaleY1 *= (rSrcRect.getHeight() + rSrcRect.getY()) / imageCropCoefY;
                }
            }
            m.scale(scaleX1, scaleY1);
        }
        AffineTransform imageTransform = m.getTransform();
        ClipRegion savedClip = getClipRegion();
        applyClip(pp);
        renderTransformation.preConcatenate(imageTransform);

        renderWithTransform(image, action, renderTransformation);
        clipRegionNoSave(savedClip);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Rectangle3 destRect,
                        Rectangle3 srcRect,
                        int srcUnits, Canvas.RecordPlayer action)
    {
        drawImage(image, Rectangle2.fromRectangle(destRect), Rectangle2.fromRectangle(srcRect), srcUnits, action);
    }

    @Override
    public void drawImage(com.belvovio.editor.internal.c.a.pd.internal.imageformat.Metafile image, Rectangle2 destRect,
                        Rectangle2 srcRect,
                        int srcUnits, Canvas.RecordPlayer action)
    {
        Rectangle2 rSrcRect = new Rectangle2(
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getX()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getY()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getWidth()),
                com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.convertUnits(srcUnits, 2, srcRect.getHeight()));

        AffineTransform imageTransform = new AffineTransform();
        if (srcUnits != 2)
        {
            float renderScaleX = image.getWidth() * (getDeviceWidth() / image.getHorizontalResolution());
            float renderScaleY = image.getHeight() * (getDeviceHeight() / image.getVerticalResolution());
            imageTransform = AffineTransform.getScaleInstance(renderScaleX / image.getWidth(), renderScaleY / image
                    .getHeight());
        }

        AffineTransform renderTransformation = new com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2(rSrcRect, new PointF2[]{
                new PointF2(destRect.getLeft(), destRect.getTop()),
                new PointF2(destRect.getRight(), destRect.getTop()),
                new PointF2(destRect.getLeft(), destRect.getBottom())
        }).getTransform();

        ClipRegion savedClip = getClipRegion();
        clipRectNoSave(destRect);
        imageTransform.preConcatenate(renderTransformation);
        renderWithTransform(image, action, imageTransform);
        clipRegionNoSave(savedClip);
    }

    private PointF2[] buildPoints(float[] nl, float radius)
    {
        List<PointF2> retAr = new ArrayList();

        for (int i = 0; i < nl.length; i += 2)
        {
            final PointF2 pointF2_curr = new PointF2(nl[i], nl[i + 1]);

            PointF2 pointF2_next;
            PointF2 pointF2_next1;
            if (i + 2 == nl.length)
            {
                pointF2_next = new PointF2(nl[0], nl[1]);
                pointF2_next1 = new PointF2(nl[2], nl[3]);
            }
            else if (i + 4 == nl.length)
            {
                pointF2_next = new PointF2(nl[i + 2], nl[i + 3]);
                pointF2_next1 = new PointF2(nl[0], nl[1]);
            }
            else
            {
                pointF2_next = new PointF2(nl[i + 2], nl[i + 3]);
                pointF2_next1 = new PointF2(nl[i + 4], nl[i + 5]);
            }

            float ang1 = angleBetween(pointF2_next, pointF2_next1);
            float ang2 = angleBetween(pointF2_curr, pointF2_next);

            ang2 = ang2 < 0 ? ang2 + 360 : ang2;

            float d = ang1 - ang2;
            float offset = d > 0 ? 90 : -90;

            PointF2[] pp = arcEndpoints(pointF2_curr, pointF2_next, radius, offset);

            retAr.add(pp[0]);
            retAr.add(pp[1]);
        }
        return retAr.toArray(new PointF2[retAr.size()]);
    }

    private PointF2 offsetPoint(PointF2 startPoint, float radius, float angle)
    {
        double angleRadians = Math.toRadians(angle);
        double x = startPoint.getX() + Math.sin(angleRadians) * radius;
        double y = startPoint.getY() - Math.cos(angleRadians) * radius;
        return new PointF2((float) x, (float) y);
    }

    private float angleBetween(PointF2 pt1, PointF2 pt2)
    {
        double x1 = pt1.getX();
        double y1 = pt1.getY();
        double x2 = pt2.getX();
        double y2 = pt2.getY();

        double dx = x1 - x2;
        double dy = y1 - y2;

        double angle = Math.atan2(dy, dx);

        double result = (angle / Math.PI) * 180.0 - 90.0;

        return (float) result;
    }

    private PointF2[] arcEndpoints(PointF2 pt1, PointF2 pt2, float radius, float addAngle)
    {
        float fromPoint = angleBetween(pt1, pt2);
        fromPoint = fromPoint < 0 ? fromPoint + 360 : fromPoint;

        PointF2 arcStart = offsetPoint(pt1, radius, fromPoint + addAngle);
        PointF2 arcEnd = offsetPoint(pt2, radius, fromPoint + addAngle);

        return new PointF2[]{arcStart, arcEnd};
    }

    private final static class ClipState
    {
        ClipRegion outputState;
        ClipRegion inputState;
        com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 transformMatrix;
        int sampleStep;
        float scale;

        public ClipState(Canvas canvas)
        {
            this(new ClipRegion(), new ClipRegion(), canvas);
        }

        public ClipState(ClipRegion clip, ClipRegion undoClip, Canvas canvas)
        {
            this(new ClipRegion(), new ClipRegion(), canvas.getTransform(),
                    canvas.getAlphaInterpolation(), canvas.getScale());
        }

        public ClipState(ClipRegion outputClip, ClipRegion inputClip, com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix, int sampleStep, float scale)
        {
            this.outputState = outputClip;
            this.inputState = inputClip;
            setTransform(matrix, sampleStep, scale);
        }

        public void setTransform(com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 matrix, int sampleStep, float scale)
        {
            this.transformMatrix = matrix;
            this.sampleStep = sampleStep;
            this.scale = scale;
        }

        public ClipRegion getInputState()
        {
            return this.inputState;
        }

        public AffineTransform toAffineTransform()
        {
            return com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter.toPageTransform(this.transformMatrix.getTransform(), sampleStep, scale);
        }

        public com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2 getMatrix()
        {
            return this.transformMatrix;
        }

        public int getSampleStep()
        {
            return sampleStep;
        }

        public float getScale()
        {
            return scale;
        }

        public ClipRegion getOutputState()
        {
            return outputState;
        }

        public ClipState copy()
        {
            return new ClipState(this.outputState.copy(), this.inputState.copy(), this.transformMatrix.copy(), this.sampleStep, this.scale);
        }
    }

    class TextLine
    {
        List<TextSegment2> segments;
        List<Float> tabWidths;
        TextSegment2 lastSegment;
        float width;

        TextLine()
        {
            this.segments = new ArrayList();
            this.tabWidths = new ArrayList();
            this.lastSegment = null;
            this.width = 0;
        }

        @Override
        public String toString()
        {
            String out = "line: " + "width=" + width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); i++)
                out += i + "-" + tabWidths.get(i) + " ";
            return out;
        }
    }

    class TextSegment2
    {
        float x;
        float y;
        float segmentWidth;
        float segmentHeight;
        String text;
        int position;
        boolean tabbed;
        boolean positioned;

        TextSegment2()
        {
            this.x = 0;
            this.y = 0;
            this.segmentWidth = 0;
            this.segmentHeight = 0;
            this.text = "";
            this.position = 0;
            this.tabbed = false;
            this.positioned = false;
        }

        public void setPosition(float x, float y)
        {
            this.x = x;
            this.y = y;
            this.positioned = true;
        }

        @Override
        public String toString()
        {
            return "(" + x + ", " + y + ", " + segmentWidth + ", " + segmentHeight + "), " +
                    "pos=" + position + ", text=[" + text + "], tabbed=" + tabbed;
        }
    }
}
