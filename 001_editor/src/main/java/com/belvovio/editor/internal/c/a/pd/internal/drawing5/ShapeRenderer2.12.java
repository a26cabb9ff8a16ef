package com.belvovio.editor.internal.c.a.pd.internal.drawing5;

import com.belvovio.editor.internal.c.a.pd.internal.conversion.ImageConverter;
import com.belvovio.editor.internal.c.a.pd.internal.geometry3.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imageops.ImageScaler;
import com.belvovio.editor.internal.c.a.pd.internal.matrices.MatrixHelper;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.MathUtil;

import java.awt.AlphaComposite;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Rectangle2D;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Bitmap2;

class ShapeRenderer2 extends Canvas
{
    private int stretchMode;
    private Integer interpolationMode = 3;
    private Integer requestedInterpolationMode = 3;
    private Integer alphaInterpolation = 0;
    private int dpi = 4;
    private int textAntialias;
    Bitmap2 canvas;
    private int strokeWidth = 1;
    private float scale = 1.0f;
    private ClipState clipState;
    Rectangle bounds;
    private Point2 origin = new Point2(0, 0);

    class TextLine
    {
        List<TextSegment2> segments = new ArrayList<TextSegment2>();
        List<Float> tabWidths = new ArrayList<Float>();
        TextSegment2 segPartial = null;
        float width = 0.0f;

        @Override
        public String toString()
        {
            String result = "line: width=" + this.width + " tabs widthes: ";
            for (int i = 0; i < tabWidths.size(); ++i)
                result += i + "-" + this.tabWidths.get(i) + " ";
            return result;
        }
    }

    class TextSegment2
    {
        float x = 0.0f;
        float y = 0.0f;
        float width = 0.0f;
        float height = 0.0f;
        String text = "";
        int position = 0;
        boolean tabbed = false;
        boolean positioned = false;

        /**
         * Sets positioned, which a plain field assignment to x and y does not.
         */
        public void setPosition(float x, float y)
        {
            this.x = x;
            this.y = y;
            positioned = true;
        }

        @Override
        public String toString()
        {
            return "(" + this.x + ", " + this.y + ", " + this.width + ", " + this.height + "), pos=" + this.position + ", text=[" + this.text + "], tabbed=" + this.tabbed;
        }
    }

    @Override
    public ClipRegion getClip2()
    {
        ClipRegion inputState = clipState.getInputState();
        if (inputState.isInfinite(this))
            return ClipRegion.INFINITE.copy();
        return getTransformedClip();
    }

    @Override
    public Rectangle2 getBounds()
    {
        Shape shape = clipState.getInputState().getShape();
        if (shape == null)
            shape = ClipRegion.INFINITE.getShape();
        Rectangle2D bounds2D = shape.getBounds2D();
        // Bounds are mapped back through the inverse of the page transform; an identity transform
        // leaves them as they are.
        AffineTransform transform = this.computeTransform();
        if (!transform.isIdentity())
        {
            Matrix2 matrix1 = Matrix2.fromAffineTransform(transform);
            matrix1.invert();
            // When sample step differs from stroke width, bounds are rescaled by screen dpi over
            // device dpi, or the reverse ratio for a device unit; equal values skip rescaling.
            if (this.clipState.getSampleStep() != this.getStrokeWidth() && !ImageConverter.isDeviceUnit(this.getStrokeWidth()))
            {
                matrix1.scale(ImageConverter.getScreenDpiX() / this.getDeviceWidth(), ImageConverter.getScreenDpiY() / this.getDeviceHeight());
            }
            else if (this.clipState.getSampleStep() != this.getStrokeWidth() && ImageConverter.isDeviceUnit(this.getStrokeWidth()))
            {
                matrix1.scale(this.getDeviceWidth() / ImageConverter.getScreenDpiX(), this.getDeviceHeight() / ImageConverter.getScreenDpiY());
            }
            bounds2D = matrix1.getTransform().createTransformedShape(bounds2D).getBounds2D();
        }
        return new Rectangle2(bounds2D);
    }

    private boolean translateClip(ClipRegion clipRegion, float dx, float dy)
    {
        if (clipRegion == null)
            throw new ArgumentNullException2();
        // An infinite region is not moved; the result is always true.
        if (clipRegion.isInfinite(this))
            return true;
        clipRegion.translate(dx, dy);
        return true;
    }

    boolean applyTransform(ClipRegion clipRegion, Matrix2 matrix)
    {
        boolean result = true;
        if (clipRegion == null || matrix == null)
            throw new ArgumentNullException2();
        // An empty rectangle region, a degenerate matrix or an infinite region are left untouched
        // and count as success.
        if (!(clipRegion.getElementCount() != 0 || clipRegion.getRegionType() != ClipRegion.RegionType.RegionTypeRectF))
            return true;
        if (MatrixHelper.isDegenerate(matrix))
            return true;
        if (clipRegion.isInfinite(this))
            return true;
        try
        {
            // The clip is moved by the inverse of the given matrix; a non-invertible one is
            // reported as ArgumentException2.
            if (!matrix.isIdentity())
            {
                matrix = Matrix2.fromAffineTransform(matrix.getTransform().createInverse());
            }
        }
        catch (NoninvertibleTransformException e)
        {
            throw new ArgumentException2(e.getMessage(), e);
        }
        // When elements 1 and 2 of the inverted matrix are zero, scale and translation are applied
        // separately; otherwise the whole matrix goes to transform.
        if (matrix.getMatrix()[2] == 0.0f && matrix.getMatrix()[1] == 0.0f)
        {
            boolean needsScale = !((matrix.getMatrix()[0] == 1.0f && matrix.getMatrix()[3] == 1.0f) || clipRegion.getRegionType() != ClipRegion.RegionType.RegionTypeRectF);
            // Element 1 is already zero here, so element 4 alone decides whether to translate.
            boolean needsTranslate = !(matrix.getMatrix()[4] == 0.0f && matrix.getMatrix()[1] == 0.0f);
            if (needsScale && clipRegion.getRegionType() == ClipRegion.RegionType.RegionTypeRectF)
            {
                Matrix2 scaleMatrix = new Matrix2();
                scaleMatrix.scale((float)matrix.getTransform().getScaleX(), (float)matrix.getTransform().getScaleY());
                clipRegion.transform(scaleMatrix);
            }
            if (needsTranslate && result)
                result = translateClip(clipRegion, (float)matrix.getTransform().getTranslateX(), (float)matrix.getTransform().getTranslateY());
            // With neither scale nor translation needed, control falls through and the full matrix
            // is still applied.
            if (needsTranslate || needsScale)
                return result;
        }
        clipRegion.transform(matrix);
        return result;
    }

    private Rectangle2 buildClipRegion()
    {
        Rectangle2 rect1 = null;
        ClipRegion clipRegion = null;
        // When isClipped is true the stored input state is used directly; otherwise the transform
        // is applied to copy() of it so the stored state is not moved.
        if (this.isClipped())
        {
            clipRegion = this.clipState.getInputState();
        }
        else
        {
            clipRegion = this.clipState.getInputState().copy();
            Shape shape = this.clipState.getInputState().getShape();
            if (shape == null)
                shape = ClipRegion.INFINITE.getShape();
            this.applyTransform(clipRegion, Matrix2.fromAffineTransform(this.computeTransform()));
        }
        return ClipRegion.getBounds(clipRegion);
    }

    @Override
    public int getAlphaComposite()
    {
        // Only the exact SrcOver instance reads as 0; any other composite, including SrcOver with
        // partial alpha, reads as 1.
        return this.getGraphics4().getComposite() == AlphaComposite.SrcOver ? 0 : 1;
    }

    @Override
    public void setAlphaComposite(int mode)
    {
        this.getGraphics4().setComposite(mode == 0 ? AlphaComposite.SrcOver : AlphaComposite.Src);
    }

    @Override
    public int getAlphaInterpolation()
    {
        return this.alphaInterpolation;
    }

    @Override
    public void setAlphaInterpolation(int mode)
    {
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        switch (mode)
        {
            // Modes 0, 3 and 4 share the default hint. An unknown mode is recorded as -1 and
            // leaves the hint untouched.
            case 0:
            case 3:
            case 4:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_DEFAULT);
                this.alphaInterpolation = mode;
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_SPEED);
                this.alphaInterpolation = mode;
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
                this.alphaInterpolation = mode;
                break;
            default:
                this.alphaInterpolation = -1;
                break;
        }
        this.getGraphics4().setRenderingHints(renderingHints);
    }

    @Override
    public float getDeviceWidth()
    {
        // Without a canvas the default dpi stands in for both axes.
        if (this.canvas != null)
            return this.canvas.getHorizontalResolution();
        return ImageConverter.getDefaultDpi();
    }

    @Override
    public float getDeviceHeight()
    {
        if (this.canvas != null)
            return this.canvas.getVerticalResolution();
        return ImageConverter.getDefaultDpi();
    }

    @Override
    public int getInterpolation()
    {
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_INTERPOLATION))
        {
            Object hint = renderingHints.get(RenderingHints.KEY_INTERPOLATION);
            if (hint == RenderingHints.VALUE_INTERPOLATION_BILINEAR)
            {
                // The cached mode is returned only while it belongs to the family of the current
                // hint; otherwise it is reset to that family's default (3 bilinear, 4 bicubic, 5
                // nearest, 0 for any other or absent hint).
                if (this.interpolationMode == 3 || this.interpolationMode == 6 ||
                        this.interpolationMode == 2)
                    return this.interpolationMode;
                else
                    this.interpolationMode = 3;
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_BICUBIC)
            {
                if (this.interpolationMode == 4 || this.interpolationMode == 7 ||
                        this.interpolationMode == 1)
                    return this.interpolationMode;
                else
                    this.interpolationMode = 4;
            }
            else if (hint == RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR)
            {
                this.interpolationMode = 5;
            }
            else
            {
                this.interpolationMode = 0;
            }
        }
        else
        {
            this.interpolationMode = 0;
        }
        return this.interpolationMode;
    }

    @Override
    public void setInterpolation(int mode)
    {
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        switch (mode)
        {
            case -1:
                throw new ArgumentException2();
            case 0:
            case 1:
            case 3:
            case 6:
                this.requestedInterpolationMode = mode;
                // requestedInterpolationMode keeps the caller's value, while interpolationMode is
                // normalised: 0 and 1 become 3, and 2 becomes 7.
                this.interpolationMode = mode == 1 || mode == 0 ? 3 : mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
                break;
            case 2:
            case 4:
            case 7:
                this.requestedInterpolationMode = mode;
                this.interpolationMode = mode == 2 ? 7 : mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BICUBIC);
                break;
            case 5:
                this.requestedInterpolationMode = mode;
                this.interpolationMode = mode;
                renderingHints.put(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
                break;
            default:
                throw new ArgumentException2();
        }
        this.getGraphics4().setRenderingHints(renderingHints);
    }

    @Override
    public boolean isClipped()
    {
        return this.clipState.getInputState().isEmpty(this);
    }

    @Override
    public boolean isRegionEmpty() throws NoninvertibleTransformException
    {
        // An empty input state short-circuits before the visible bounds are computed.
        if (this.clipState.getInputState().isEmpty(this))
            return true;
        return this.getVisibleBounds().isEmpty();
    }

    @Override
    public float getScale()
    {
        return this.scale;
    }

    @Override
    public void setScale(float scale)
    {
        this.scale = scale;
    }

    @Override
    public int getStrokeWidth()
    {
        return this.strokeWidth;
    }

    @Override
    public void setStrokeWidth(int strokeWidth)
    {
        // Only zero is rejected; negative widths are accepted.
        if (strokeWidth == 0)
            throw new ArgumentException2("Bad argument", "value");
        this.strokeWidth = strokeWidth;
    }

    AffineTransform computeTransform()
    {
        return ImageConverter.getPageTransform(this.getPathState().getTransform(), this.getStrokeWidth(), this.getScale());
    }

    AffineTransform computeOffsetTransform()
    {
        AffineTransform transform = this.computeTransform();
        // Offset = max((device dpi / screen dpi - 1) * translate, 0), truncated to int; with 192
        // and 96 dpi and translateX 10 this gives (2 - 1) * 10 = 10. Negative translations or a
        // device dpi at or below screen dpi give 0.
        int offsetX = MathUtil.max((int)((this.getDeviceWidth() / ImageConverter.getScreenDpiX() - 1) * transform.getTranslateX()), 0);
        int offsetY = MathUtil.max((int)((this.getDeviceHeight() / ImageConverter.getScreenDpiY() - 1) * transform.getTranslateY()), 0);
        if (offsetX == 0 && offsetY == 0)
            return transform;
        // concatenate makes the page transform apply first and the offset last.
        AffineTransform translateInstance = AffineTransform.getTranslateInstance(offsetX, offsetY);
        translateInstance.concatenate(transform);
        return translateInstance;
    }

    @Override
    public int getStretchMode()
    {
        return this.stretchMode;
    }

    @Override
    public void setSampleStep(int stretchMode)
    {
        this.stretchMode = stretchMode;
    }

    @Override
    public Point2 getOrigin()
    {
        return this.origin;
    }

    @Override
    public void setOrigin(Point2 origin)
    {
        if (origin == null)
            throw new ArgumentNullException2("Argument cannot be null");
        this.origin = origin;
    }

    @Override
    public int getAntialiasMode()
    {
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
        {
            Object antialiasing = renderingHints.get(RenderingHints.KEY_ANTIALIASING);
            if (antialiasing == RenderingHints.VALUE_ANTIALIAS_ON)
            {
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                {
                    Object rendering = renderingHints.get(RenderingHints.KEY_RENDERING);
                    if (rendering == RenderingHints.VALUE_RENDER_QUALITY)
                        return 4;
                    else if (rendering == RenderingHints.VALUE_RENDER_SPEED)
                        return 3;
                }
                return 4;
            }
            else if (antialiasing == RenderingHints.VALUE_ANTIALIAS_DEFAULT)
                return 3;
        }
        // Off, default and absent antialiasing all read back as 3, so mode 0 set earlier reads as
        // 3. On reads as 4 unless rendering is set to speed.
        return 3;
    }

    @Override
    public void setAntialiasMode(int mode)
    {
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        switch (mode)
        {
            case -1:
                throw new ArgumentException2("Invalid parameter used.");
            case 0:
                if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
                    renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                    renderingHints.remove(RenderingHints.KEY_RENDERING);
                break;
            case 1:
                // Mode 1 falls through to case 3, so it ends like 3 with both the antialiasing and
                // rendering hints removed.
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);
            case 3:
                if (renderingHints.containsKey(RenderingHints.KEY_ANTIALIASING))
                    renderingHints.remove(RenderingHints.KEY_ANTIALIASING);
                if (renderingHints.containsKey(RenderingHints.KEY_RENDERING))
                    renderingHints.remove(RenderingHints.KEY_RENDERING);
                break;
            case 2:
                renderingHints.put(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
                break;
            default:
                break;
        }

        // The second switch runs after the removals: mode 0 ends with antialiasing explicitly off,
        // modes 2 and 4 with it on; mode 4 leaves any rendering hint as it was.
        switch (mode)
        {
            case 0:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
                break;
            case 2:
            case 4:
                renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                break;
            default:
                break;
        }
        this.getGraphics4().setRenderingHints(renderingHints);
    }

    @Override
    public int getDpi()
    {
        return this.dpi;
    }

    @Override
    public void setDpi(int dpi)
    {
        this.dpi = dpi;
    }

    @Override
    public int getTextAntialias()
    {
        return this.textAntialias;
    }

    @Override
    public void setHeight(int textAntialias)
    {
        // The value is stored even when unknown. Modes 1 and 3 leave fractional metrics as they
        // were; mode 0 turns them off.
        this.textAntialias = textAntialias;
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        switch (textAntialias)
        {
            case 0:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_OFF);
                break;
            case 1:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
                break;
            case 2:
            case 5:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            case 3:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                break;
            case 4:
                renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
                break;
            default:
                break;
        }
        this.getGraphics4().setRenderingHints(renderingHints);
    }

    private void resetTextHints()
    {
        // Resets general antialiasing to default as well as the text hints.
        this.textAntialias = 0;
        RenderingHints renderingHints = this.getGraphics4().getRenderingHints();
        renderingHints.put(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_DEFAULT);
        renderingHints.put(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_DEFAULT);
        renderingHints.put(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
        this.getGraphics4().setRenderingHints(renderingHints);
    }

    @Override
    public Matrix2 getPathState()
    {
        return this.getTransformMatrix().copy();
    }

    @Override
    public void setTransform9(Matrix2 matrix)
    {
        if (matrix == null)
            throw new NullPointerException("Value of 'value' cannot be null");
        // Rejects a non-invertible matrix; getBounds and applyTransform both invert transforms
        // built from this one.
        if (!matrix.isInvertible())
            throw new ArgumentException2("Value of 'value' is invalid");
        matrix.copyTo(this.getTransformMatrix());
    }

    @Override
    public Shape getClipShape()
    {
        return this.bounds;
    }

    private static BitmapImage renderImage(BitmapImage image, Matrix2 matrix, int quality)
    {
        // The destination has the source's size, so content the matrix moves outside it is
        // cropped. Quality 7 selects bicubic, any other value bilinear.
        BufferedImage bufferedImage = new BufferedImage(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);

        ImageScaler rasterImageOp = new ImageScaler(Matrix2.toAffineTransform(matrix),
                quality == 7 ? AffineTransformOp.TYPE_BICUBIC : AffineTransformOp.TYPE_BILINEAR);

        return BitmapImage.fromBufferedImage(rasterImageOp.filter(BitmapImage.toBufferedImage(image), bufferedImage));
    }

    // Averages each pixel with its neighbours when either scale factor is below one.
    static BitmapImage boxBlur(BitmapImage image, float scaleX, float scaleY)
    {
        float absX = Math.abs(scaleX);
        float absY = Math.abs(scaleY);
        if (absX >= 1.0f && absY >= 1.0f)
            return image;
        // Both radii stay 1 whatever the scale; the scale only decides whether blurring happens at
        // all.
        int radiusX = 1;
        int radiusY = 1;
        BitmapImage result = null;
        // Indexed images are drawn onto a fresh bitmap instead of being cloned; setPixel below
        // writes into that bitmap.
        if (Bitmap2.isIndexedFormat(image.getPixelFormat()))
        {
            result = new BitmapImage(image.getWidth(), image.getHeight(), 2498570);
            Canvas graphics = Canvas.fromImage(result);
            graphics.drawImage(image, new Point2(0, 0));
        }
        else
        {
            result = (BitmapImage)image.deepClone();
        }
        int width = image.getWidth();
        int height = image.getHeight();
        int[][][] pixels = new int[width][height][4];
        for (int x = 0; x < width; ++x)
        {
            for (int y = 0; y < height; ++y)
            {
                Color2 color = image.getPixel(x, y);
                pixels[x][y][0] = color.getA() & 0xFF;
                pixels[x][y][1] = color.getR() & 0xFF;
                pixels[x][y][2] = color.getG() & 0xFF;
                pixels[x][y][3] = color.getB() & 0xFF;
            }
        }
        // Sums read from the pixels snapshot taken from the input image, never from result, so
        // pixels already blurred do not feed later ones.
        for (int x = 0; x < width; ++x)
        {
            for (int y = 0; y < height; ++y)
            {
                int sumA = 0;
                int sumR = 0;
                int sumG = 0;
                int sumB = 0;
                int count = 0;
                // The window covers x-1..x and y-1..y, so an interior pixel averages four samples
                // (itself, left, up, up-left); row 0 and column 0 average fewer. The pixel itself
                // is always inside, so count is never zero.
                for (int sx = Math.max(0, x - radiusX); sx >= 0 && sx < width && sx < x + radiusX; ++sx)
                {
                    for (int sy = Math.max(0, y - radiusY); sy >= 0 && sy < height && sy < y + radiusY; ++sy)
                    {
                        sumA += pixels[sx][sy][0];
                        sumR += pixels[sx][sy][1];
                        sumG += pixels[sx][sy][2];
                        sumB += pixels[sx][sy][3];
                        ++count;
                    }
                }
                result.setPixel(x, y, Color2.fromArgb(sumA / count, sumR / count, sumG / count, sumB / count));
            }
        }
        return result;
    }

    // Moves the text into the 0xF000 range when the font is one of the symbol fonts.
    private static String toSymbolFontText(String fontName, String text)
    {
        for (String symbolFont : FontDescriptor.getSymbolFontNames())
        {
            // The name match ignores case and stops at the first hit; a null font name matches
            // nothing and the text is returned as is.
            if (symbolFont.equalsIgnoreCase(fontName))
            {
                char[] chars = text.toCharArray();
                // OR-ing with 0xF000 maps 'A' (0x41) to 0xF041; chars already in that range are
                // unchanged, and higher bits merge, so 0x2022 becomes 0xF022.
                for (int i = 0; i < chars.length; ++i)
                    chars[i] = (char)(chars[i] | '\uf000');
                return new String(chars);
            }
        }
        return text;
    }
}
