/*
 * Draws line paths and texture-mapped triangle fans through the GlState wrapper. Fill and outline
 * calls go through drawTextureFan. On the first non-solid fill it creates one texture, either by
 * drawing the fill onto a 128-pixel canvas or by copying a bitmap. It then uploads that texture at
 * a power-of-two size and sets its filter and wrap parameters. The texture id and the
 * texture-coordinate scale factors are instance state, so later fans reuse them until
 * unbindTexture deletes the texture. Texture coordinates come from each point's position relative
 * to the page size, while drawPath is static and ignores that state.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.AttributeSource;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.support.internal.BoundsFactory;
import com.belvovio.editor.internal.support.internal.CellRange;
import com.belvovio.editor.internal.support.internal.CharacterProperties;
import com.belvovio.editor.internal.support.internal.ColorGradient;
import com.belvovio.editor.internal.support.internal.ColorList;
import com.belvovio.editor.internal.support.internal.ColorSource;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ComplexAttrCloneable;
import com.belvovio.editor.internal.support.internal.ConnectorInfo;
import com.belvovio.editor.internal.support.internal.DrawingSession;
import com.belvovio.editor.internal.support.internal.FillResult;
import com.belvovio.editor.internal.support.internal.GlCapability;
import com.belvovio.editor.internal.support.internal.GlState;
import com.belvovio.editor.internal.support.internal.ImageFill;
import com.belvovio.editor.internal.support.internal.ImageFillFactory;
import com.belvovio.editor.internal.support.internal.InternalFormat;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MaterialFace;
import com.belvovio.editor.internal.support.internal.Matrix2;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MultiStopGradient;
import com.belvovio.editor.internal.support.internal.PatternFill2;
import com.belvovio.editor.internal.support.internal.PixelBuffer;
import com.belvovio.editor.internal.support.internal.PixelFormat;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.SolidFill2;
import com.belvovio.editor.internal.support.internal.StyleValidator;
import com.belvovio.editor.internal.support.internal.TextureParameter;
import com.belvovio.editor.internal.support.internal.TextureTarget;
import com.belvovio.editor.internal.support.internal.WrappedCoreObject;

final class TexturedPathRenderer {
    /**
     * Page size used to divide point x and y into texture coordinates and to define the source
     * rectangle mapped onto 128-pixel canvases.
     */
    private float pageWidth;
    private float pageHeight;
    /**
     * Chooses how pattern fills are drawn: 1 draws the pattern directly, and any other value
     * converts it to an image fill first.
     */
    private int sourceKind;
    /**
     * Receives the color returned by uploadTexture before each fan begins: the solid color for
     * kind-0 fills, otherwise ColorValue2.EMPTY.
     */
    private RunVisitor textureBinder;
    /**
     * Zero means no texture has been generated. Once it is set, uploadTexture skips creation, so
     * later fans reuse the first texture, and texture coordinates are emitted only while it is
     * nonzero.
     */
    private int textureId;
    /**
     * Multipliers on texture coordinates. They stay 1 until uploadCanvas sees a format other than
     * 4, and after that they keep the computed values for later draws.
     */
    private float scaleX = 1.0F;
    private float scaleY = 1.0F;

    TexturedPathRenderer(float pageWidth, float pageHeight, int sourceKind, RunVisitor textureBinder) {
        this.pageWidth = pageWidth;
        this.pageHeight = pageHeight;
        this.sourceKind = sourceKind;
        this.textureBinder = textureBinder;
    }

    /**
     * Fill with one flat normal, since both corner vectors are null.
     */
    final void drawTexturedFill(FillResult fill, Matrix2 normal, ColorList points, float zOffset) throws Exception {
        this.drawTexturedFillWithCorners(fill, normal, points, zOffset, null, null);
    }

    final void drawTexturedFillWithCorners(FillResult fill, Matrix2 normal, ColorList points, float zOffset, Matrix2 firstCorner, Matrix2 secondCorner) throws Exception {
        this.drawTextureFan(fill, normal, points, zOffset, firstCorner, secondCorner, false);
    }

    /**
     * Outline variant: zOffset is fixed at 0, and the outline flag changes which of vertices 1 and
     * 3 gets which corner normal.
     */
    final void drawTexturedOutline(FillResult fill, Matrix2 normal, ColorList points, Matrix2 firstCorner, Matrix2 secondCorner) throws Exception {
        this.drawTextureFan(fill, normal, points, 0.0F, firstCorner, secondCorner, true);
    }

    /**
     * Draws the points as a line loop when the list is closed and as a line strip otherwise,
     * adding zOffset to each z. Nothing is drawn for a null stroke or an empty list. The line
     * width is the stroke width divided by 4350, and only a kind-0 stroke fill has its color
     * components passed to GlState.loadMatrix.
     */
    static void drawPath(CharacterProperties stroke, Matrix2 normal, ColorList points, float zOffset) {
        if (stroke != null && points.getCount() != 0) {
            GlState.setLineWidth(stroke.getWidth() / 4350.0F);
            if (stroke.getFill() != null && stroke.getFill().getKind() == 0) {
                ColorValue2 color = ((SolidFill2) stroke.getFill()).getColorValue();
                float[] components = MapUtil.toFloats(color);
                GlState.loadMatrix(components);
            }

            GlState.polygonMode(MaterialFace.FRONT_AND_BACK, StyleValidator.FILL);
            GlState.begin(points.isClosed() ? WrappedCoreObject.LINE_LOOP : WrappedCoreObject.LINE_STRIP);
            GlState.normal3f((float) normal.getX(), (float) normal.getY(), (float) normal.getZ());

            for (int i = 0; i < points.getCount(); ++i) {
                ColorSource point = points.get(i);
                GlState.vertex3f((float) point.getX(), (float) point.getY(), (float) point.getZ() + zOffset);
            }

            GlState.end();
        }
    }

    final void unbindTexture() {
        if (this.textureId != 0) {
            GlState.deleteTexture(this.textureId);
        }

        GlState.disable(GlCapability.TEXTURE_2_D);
    }

    /**
     * Returns without drawing when the fill is null or there are no points. Otherwise the texture
     * is prepared first, so parameters are set and texturing is enabled before the fan begins. The
     * flat normal is emitted only when both corners are null; when exactly one is null, no normal
     * is emitted at all.
     */
    private void drawTextureFan(FillResult fill, Matrix2 normal, ColorList points, float zOffset, Matrix2 firstCorner, Matrix2 secondCorner, boolean outline) throws Exception {
        if (fill != null && points.getCount() != 0) {
            ColorValue2 color = this.uploadTexture(fill);
            this.textureBinder.visit(color);
            GlState.polygonMode(MaterialFace.FRONT_AND_BACK, StyleValidator.FILL);
            GlState.begin(WrappedCoreObject.TRIANGLE_FAN);
            if (firstCorner == null && secondCorner == null) {
                GlState.normal3f((float) normal.getX(), (float) normal.getY(), (float) normal.getZ());
            }

            this.drawTextureVertices(points, firstCorner, secondCorner, normal, zOffset, outline);
            GlState.end();
        }
    }

    /**
     * For each point, the corner normal (if any) is emitted ahead of that point's texture
     * coordinate and vertex. Example: with pageWidth 1000, pageHeight 500, point (250, 100) and
     * scale 1, the texture coordinate is (0.25, 0.2).
     */
    private void drawTextureVertices(ColorList points, Matrix2 firstCorner, Matrix2 secondCorner, Matrix2 normal, float zOffset, boolean outline) {
        for (int i = 0; i < points.getCount(); ++i) {
            ColorSource point = points.get(i);
            emitCornerVertex(firstCorner, secondCorner, normal, i, outline);
            if (this.textureId != 0) {
                GlState.texCoord2f((float) (point.getX() / this.pageWidth) * this.scaleX, (float) (point.getY() / this.pageHeight) * this.scaleY);
            }

            GlState.vertex3f((float) point.getX(), (float) point.getY(), (float) point.getZ() + zOffset);
        }

    }

    /**
     * Acts only when both corners are given. For a fill, vertices 0 and 1 get firstCorner crossed
     * with the normal, and vertices 2 and 3 get the normal crossed with secondCorner. For an
     * outline, vertices 0 and 3 take the first and vertices 1 and 2 the second. Vertices past
     * index 3 get no normal of their own, and each cross product is normalized first.
     */
    private static void emitCornerVertex(Matrix2 firstCorner, Matrix2 secondCorner, Matrix2 normal, int index, boolean outline) {
        if (firstCorner != null && secondCorner != null) {
            Matrix2 cornerNormal;
            if (index == 0 || !outline && index == 1 || outline && index == 3) {
                cornerNormal = firstCorner.getCross(normal);
                cornerNormal.normalize();
                GlState.normal3f((float) cornerNormal.getX(), (float) cornerNormal.getY(), (float) cornerNormal.getZ());
            }

            if (index == 2 || !outline && index == 3 || outline && index == 1) {
                cornerNormal = normal.getCross(secondCorner);
                cornerNormal.normalize();
                GlState.normal3f((float) cornerNormal.getX(), (float) cornerNormal.getY(), (float) cornerNormal.getZ());
            }
        }

    }

    /**
     * Creates a texture only for kinds 1 to 5 and only while none exists, disabling blending and
     * enabling 2D texturing before generating and binding it. Each rasterizer returns the wrap
     * value, which starts at 10496 and is applied to both axes. Kind 0 returns its solid color,
     * and every other kind returns ColorValue2.EMPTY.
     */
    private ColorValue2 uploadTexture(FillResult fill) throws Exception {
        if ((fill.getKind() == 2 || fill.getKind() == 1 || fill.getKind() == 3 || fill.getKind() == 4 || fill.getKind() == 5) && this.textureId == 0) {
            GlState.disable(GlCapability.BLEND);
            GlState.enable(GlCapability.TEXTURE_2_D);
            this.textureId = GlState.genTexture();
            GlState.bindTexture(TextureTarget.TEXTURE_2_D, this.textureId);
            int wrap = 10496;
            switch (fill.getKind()) {
                case 1:
                    wrap = this.rasterizeColor((ColorGradient) fill);
                    break;
                case 2:
                    wrap = this.uploadBitmap((ImageFill) fill);
                    break;
                case 3:
                    wrap = this.rasterizeShape((ConnectorInfo) fill);
                    break;
                case 4:
                    wrap = this.rasterizeImage((MultiStopGradient) fill);
                    break;
                case 5:
                    wrap = this.rasterizePattern((PatternFill2) fill);
            }

            GlState.texParameteri(TextureTarget.TEXTURE_2_D, TextureParameter.TEXTURE_MIN_FILTER, 9728);
            GlState.texParameteri(TextureTarget.TEXTURE_2_D, TextureParameter.TEXTURE_MAG_FILTER, 9728);
            GlState.texParameteri(TextureTarget.TEXTURE_2_D, TextureParameter.TEXTURE_WRAP_S, wrap);
            GlState.texParameteri(TextureTarget.TEXTURE_2_D, TextureParameter.TEXTURE_WRAP_T, wrap);
        }

        if (fill.getKind() == 0) {
            return ((SolidFill2) fill).getColorValue();
        } else {
            return ColorValue2.EMPTY;
        }
    }

    /**
     * Maps the page rectangle onto a 128 by 128 canvas through the shape's transform, draws the
     * shape across the whole canvas and uploads with format 4. That format keeps the default wrap
     * and leaves the scale factors untouched. The session is disposed before the upload and the
     * canvas after it, both in finally blocks, so both are released even when a step throws.
     */
    private int rasterizeShape(ConnectorInfo shape) throws Exception {
        int textureSize = 128;
        Bitmap2 canvas = new Bitmap2(textureSize, textureSize);

        try {
            DrawingSession session = new DrawingSession(canvas);

            try {
                Matrix3 transform = Matrix3.between(new RectF(0.0F, 0.0F, this.pageWidth, this.pageHeight), new RectF(0.0F, 0.0F, (float) textureSize, (float) textureSize));
                shape.getTransform().apply(transform, 1);
                session.drawImage(shape, RectF.from(new CellRange(0, 0, canvas.getWidth(), canvas.getHeight())));
            } finally {
                session.dispose();
            }

            int wrap = this.uploadCanvas(canvas, 4);
            return wrap;
        } finally {
            canvas.dispose();
        }
    }

    /**
     * Same steps as rasterizeShape, applied to a multi-stop gradient.
     */
    private int rasterizeImage(MultiStopGradient gradient) throws Exception {
        int textureSize = 128;
        Bitmap2 canvas = new Bitmap2(textureSize, textureSize);

        try {
            DrawingSession session = new DrawingSession(canvas);

            try {
                Matrix3 transform = Matrix3.between(new RectF(0.0F, 0.0F, this.pageWidth, this.pageHeight), new RectF(0.0F, 0.0F, (float) textureSize, (float) textureSize));
                gradient.getTransform().apply(transform, 1);
                session.drawImage(gradient, RectF.from(new CellRange(0, 0, canvas.getWidth(), canvas.getHeight())));
            } finally {
                session.dispose();
            }

            int wrap = this.uploadCanvas(canvas, 4);
            return wrap;
        } finally {
            canvas.dispose();
        }
    }

    /**
     * When sourceKind is not 1, the pattern becomes an image fill marked format 4 and goes through
     * uploadBitmap. Otherwise the pattern's bounds are mapped onto the rectangle built from -30,
     * -30, 185, 185 and combined with the pattern's current transform. The pattern is then drawn
     * onto a 128-pixel canvas and uploaded with format 4.
     */
    private int rasterizePattern(PatternFill2 pattern) throws Exception {
        if (this.sourceKind != 1) {
            ImageFill image = ImageFillFactory.create(pattern, null);
            image.setFormat(4);
            return this.uploadBitmap(image);
        } else {
            RectF originalBounds = BoundsFactory.of(pattern.getPattern());
            RectF textureBounds = new RectF(-30.0F, -30.0F, 185.0F, 185.0F);
            Matrix3 patternScale = Matrix3.between(originalBounds, textureBounds);
            patternScale.apply(pattern.getTransform(), 0);
            // Replaces the transform on the pattern object the caller passed in.
            pattern.setTransform(patternScale);
            int textureSize = 128;
            Bitmap2 canvas = new Bitmap2(textureSize, textureSize);

            try {
                DrawingSession session = new DrawingSession(canvas);

                try {
                    session.drawImage(pattern, RectF.from(new CellRange(0, 0, canvas.getWidth(), canvas.getHeight())));
                } finally {
                    session.dispose();
                }

                int wrap = this.uploadCanvas(canvas, 4);
                return wrap;
            } finally {
                canvas.dispose();
            }
        }
    }

    /**
     * Uploads the bitmap with the source's own format, so any format other than 4 gets wrap value
     * 10497 and updated scale factors.
     */
    private int uploadBitmap(ImageFill source) throws Exception {
        Bitmap2 canvas = new Bitmap2(source);

        try {
            int wrap = this.uploadCanvas(canvas, source.getFormat());
            return wrap;
        } finally {
            canvas.dispose();
        }
    }

    /**
     * Draws a new gradient, built from the given one's first value and start and end colors, onto
     * a 128-pixel canvas. It uploads with format 0, so this path always recomputes scaleX and
     * scaleY.
     */
    private int rasterizeColor(ColorGradient gradient) throws Exception {
        int textureSize = 128;
        Bitmap2 canvas = new Bitmap2(textureSize, textureSize);

        try {
            DrawingSession session = new DrawingSession(canvas);

            try {
                ColorGradient copy = new ColorGradient(gradient.getFirst(), gradient.getStartColor(), gradient.getEndColor());
                session.drawImage(copy, RectF.from(new CellRange(0, 0, canvas.getWidth(), canvas.getHeight())));
            } finally {
                session.dispose();
            }

            return this.uploadCanvas(canvas, 0);
        } finally {
            canvas.dispose();
        }
    }

    /**
     * Any format other than 4 switches wrap to 10497 and recomputes the scale factors. Each page
     * side is divided by 12700, converted with the canvas resolution through
     * MapUtil.scaleToResolution and divided by the canvas pixel size. Format 4 keeps 10496 and the
     * previous scale factors.
     */
    private int uploadCanvas(Bitmap2 canvas, int format) {
        int wrap = 10496;
        if (format != 4) {
            wrap = 10497;
            double width = this.pageWidth / 12700.0;
            double height = this.pageHeight / 12700.0;
            this.scaleX = (float) MapUtil.scaleToResolution(width, canvas.getHorizontalResolution()) / canvas.getWidth();
            this.scaleY = (float) MapUtil.scaleToResolution(height, canvas.getVerticalResolution()) / canvas.getHeight();
        }

        // Width is packed in the low 32 bits, height in the high 32 bits.
        long size = computePowerOfTwoSize(canvas.getWidth(), canvas.getHeight());
        // When the power-of-two size differs from the canvas size, a bitmap of the new size built
        // from the canvas configuration is uploaded instead and disposed afterwards. Otherwise the
        // canvas itself is uploaded.
        if ((int) size != canvas.getWidth() || (int) (size >>> 32) != canvas.getHeight()) {
            Bitmap2 resized = new Bitmap2(canvas.getConfig(), size);

            try {
                uploadPixels(resized);
            } finally {
                resized.dispose();
            }

            return wrap;
        }

        uploadPixels(canvas);
        return wrap;
    }

    /**
     * Uploads the locked pixel data as level-0 RGBA unsigned bytes to whatever texture is
     * currently bound, so the caller must bind it first.
     */
    private static void uploadPixels(Bitmap2 image) {
        PixelBuffer imageBuffer = image.lockPixels();
        GlState.texImage2D(TextureTarget.TEXTURE_2_D, 0, InternalFormat.RGBA, image.getWidth(), image.getHeight(), 0, PixelFormat.RGBA, ComplexAttrCloneable.UNSIGNED_BYTE, imageBuffer.getData());
    }

    /**
     * Rounds each side up to a power of two, then halves it until it fits the GL maximum texture
     * size. Example: width 300 with a limit of 256 rounds up to 512 and halves to 256, while
     * height 100 becomes 128.
     */
    private static long computePowerOfTwoSize(int width, int height) {
        int limit = GlState.getInteger(AttributeSource.MAX_TEXTURE_SIZE);
        int textureWidth = MapUtil.ceilPowerOfTwo(width);
        int textureHeight = MapUtil.ceilPowerOfTwo(height);

        while (textureWidth > limit) {
            textureWidth >>= 1;
        }

        while (textureHeight > limit) {
            textureHeight >>= 1;
        }

        return MapUtil.pack(textureWidth, textureHeight);
    }
}
