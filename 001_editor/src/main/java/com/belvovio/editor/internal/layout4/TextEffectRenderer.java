/*
 * Renders effect bitmaps for each glyph of a text run and caches them, for three effect types: 6
 * from a shadow, 5 from a glow and 1 from a color curve. Each entry point resolves a color and a
 * size, then calls renderGlyphs, which walks the run's code points and emits one padded GlyphBox
 * per glyph with positive width. Bitmaps come from a cache keyed by font id, effect pixels, code
 * point and ARGB color, built from a filtered raw glyph image and then tinted. renderGlyphs sets
 * cellSize and rightToLeft first, and the cache selectors and renderGlyphImage read them, so those
 * helpers depend on that order.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ClusterContext;
import com.belvovio.editor.internal.support.internal.CodePointIterator;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.GlyphBox;
import com.belvovio.editor.internal.support.internal.IntKeyMap;
import com.belvovio.editor.internal.support.internal.Matrix3;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberUtil;
import com.belvovio.editor.internal.support.internal.PointFactory;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.support.internal.RenderContext2;
import com.belvovio.editor.internal.support.internal.RunFactory2;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class TextEffectRenderer {
    /**
     * Caches for cell size 26: the flat one holds raw glyph images by font id then code point, and
     * each nested one holds filtered, tinted bitmaps for one effect type.
     */
    private ExtensionList<IntKeyMap<byte[]>> bitmapCacheSmall = new ExtensionList<IntKeyMap<byte[]>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheSmallA = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheSmallB = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheSmallC = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();

    /**
     * Same layout as the small caches, used whenever cellSize is not 26.
     */
    private ExtensionList<IntKeyMap<byte[]>> bitmapCacheLarge = new ExtensionList<IntKeyMap<byte[]>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheLargeA = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheLargeB = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> nestedCacheLargeC = new ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>>();
    /**
     * Overwritten by every renderGlyphs call with 26 or 70; it picks the cache set and the size
     * glyphs are drawn at.
     */
    private int cellSize = 26;
    /**
     * Set from whether the run has no styles; when true, renderGlyphImage swaps the primary and
     * secondary colors.
     */
    private boolean rightToLeft;
    /**
     * Handed to the image renderer for each raw glyph image.
     */
    private RenderContext2 fontResolver;

    TextEffectRenderer(RenderContext2 fontResolver) {

        this.fontResolver = fontResolver;
    }

    /**
     * Shadow effect: the transform's first color and the blur radius feed renderGlyphs as type 6,
     * then positioning transforms are added to the result.
     */
    final ShapeResult renderTextPath(RunFactory2 run, ShadowEffect shadow
            , ThemeStyleProvider styleProvider) throws Exception {
        RotatedShapeTransform transform = new RotatedShapeTransform(shadow, styleProvider);
        ColorValue2 fill = transform.getColor(0);
        float blurRadius = (float) shadow.getBlurRadius();
        ShadowEffect shadowEffect = shadow;

        ShapeResult result =
                renderGlyphs(run, fill, blurRadius, 6);
        // Bounds start at the run position; the width is the low 32 bits of the run size read as
        // float bits, and the height is one line spacing.
        RectF bounds = new RectF(run.getPosition(),
                UnitConverter.createSize(Float.intBitsToFloat((int) run.getSize()), run.getFont().getLineSpacingPoints()));
        // The run's own transform, when present, goes in at index 0, ahead of the layout transform
        // inserted at index 1.
        if (run.getTransform() != null)
            result.getTransforms().insert(run.getTransform(), 0);
        result.getTransforms().insert(transform.layoutTransform(bounds), 1);
        return result;
    }

    /**
     * Type 1 effect whose color is the curve transformed by the style provider and whose effect
     * size is the curve's alpha.
     */
    final ShapeResult renderWithStyle(RunFactory2 run, ColorCurve colorCurve
            , ThemeStyleProvider styleProvider) throws Exception {
        ColorValue2 color = colorCurve.getCurve().transform(styleProvider, null);
        float alpha = (float) colorCurve.getAlpha();
        ColorCurve colorCurve1 = colorCurve;

        return renderGlyphs(run, color, alpha, 1);
    }

    /**
     * Glow effect: the color is transformed by the style provider and the radius becomes the
     * effect size, as type 5.
     */
    final ShapeResult renderWithShape(RunFactory2 run, GlowEffect glowEffect,
                                      ThemeStyleProvider styleProvider) throws Exception {
        ColorValue2 fill = glowEffect.getColor().transform(styleProvider, null);
        float blurRadius = (float) glowEffect.getRadius();
        GlowEffect glowEffect1 = glowEffect;

        return renderGlyphs(run, fill, blurRadius, 5);
    }

    private ShapeResult renderGlyphs(RunFactory2 run, ColorValue2 fill,
                                     float shadowOffset, int type) throws Exception {


        // Only the three types the entry points pass are accepted; each switch below relies on
        // this set.
        if (type != 5 && type != 6 && type != 1)
            throw new IllegalArgumentException("Unexpected effect type");

        // Both fields must be set before any cache lookup, because the cache selectors and
        // renderGlyphImage read them later in this call.
        rightToLeft = run.getStyles().isEmpty();
        cellSize = chooseCellSize(run.getFont().getFontSize());
        // Type 1 glyphs are drawn at twice the cell size, and scale maps the drawn size back to
        // the font size: for font size 26 and type 1, cellSize is 26, the drawn size 52 and scale
        // 0.5.
        int renderedFontSize = (type == 1) ? cellSize << 1 : cellSize;
        float scale = run.getFont().getFontSize() / renderedFontSize;
        float lineHeight = run.getFont().getLineSpacingPoints();
        ShapeResult result = new ShapeResult();
        // effectPixels is the unscaled offset in whole pixels, used as both filter size and cache
        // key; padding is the scaled offset rounded to whole pixels and converted back to points.
        int effectPixels = MapUtil.roundToInt(MapUtil.pointToPixel(shadowOffset));
        float padding = (float) MapUtil.pixelToPoint(
                MapUtil.roundToInt(MapUtil.pointToPixel(shadowOffset * scale)));
        // The start moves up and left by the padding so each padded box surrounds its glyph.
        long position = PointFactory.createPoint(run.getX() - padding, run.getY() - padding);


        CodePointIterator codePoints = new CodePointIterator(run.getText());
        try {
            for (int codePoint : codePoints) {
                float advance = 0;
                // Glyphs with zero or negative width get no box, but the pen still moves by the
                // returned width.
                if ((advance = run.getFont().getCharWidth(codePoint)) > 0) {
                    byte[] bitmap = glyphBitmapForDirection(run.getFont(), codePoint, effectPixels,
                            fill, type);
                    // The box is the advance by the line height, each widened by the padding on
                    // both sides.
                    long size = UnitConverter.createSize(advance + padding * 2, lineHeight + padding * 2);

                    result.add(new GlyphBox(position, size, bitmap));
                }
                position = PointFactory.offset
                        (position, UnitConverter.createSize(advance, 0));
            }
        } catch (Throwable e) {
            throw e;
        }

        Matrix3 matrix = new Matrix3();
        result.add(matrix);
        return result;
    }

    private byte[] glyphBitmapForDirection(ClusterContext font,
                                           int codePoint, int sz, ColorValue2 fill, int type) throws Exception {
        ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> cache;
        // Type 5 uses the B caches, type 6 the A caches and type 1 the C caches, each for the
        // current cellSize.
        switch (type) {
            case 5:

                cache = selectNestedCacheSmallB();

                break;

            case 6:
                cache = selectNestedCacheLarge();

                break;


            case 1:
                cache = selectNestedCacheSmallA();

                break;

            default:
                throw new IllegalArgumentException("Unexpected effect type");
        }

        // Cache levels: font, effect size in pixels, code point, then color.
        IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>> fontCache = null;
        FontEntry3 fontEntry = font.getFontEntry();
        if ((fontCache = cache.get(fontEntry.getId())) == null) {
            fontCache = new IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>();
            cache.set(fontEntry.getId(), fontCache);
        }

        IntKeyMap<IntKeyMap<byte[]>> sizeCache = null;
        if ((sizeCache = fontCache.get(sz)) == null) {
            sizeCache = new IntKeyMap<IntKeyMap<byte[]>>();
            fontCache.set(sz, sizeCache);
        }

        IntKeyMap<byte[]> colorCache = null;
        if ((colorCache = sizeCache.get(codePoint)) == null) {
            colorCache = new IntKeyMap<byte[]>();
            sizeCache.set(codePoint, colorCache);
        }

        // A missing color is built from an untinted base kept under the primary color's ARGB key
        // in the same map, so the raw glyph is filtered at most once per font, size and code
        // point.
        int colorKey = fill.toArgb();
        if (colorCache.get(colorKey) == null) {
            int baseKey = ColorValue2.PRIMARY.toArgb();

            byte[] baseBitmap = null;


            if ((baseBitmap = colorCache.get(baseKey)) == null) {
                baseBitmap = glyphBitmapFiltered(font, codePoint, sz, type);
                colorCache.set(baseKey, baseBitmap);
            }

            // If the fill is the primary color itself, the tinted bitmap replaces the base under
            // that same key.
            colorCache.set(colorKey, StyleResolver2.tint(baseBitmap, fill));
        }

        return colorCache.get(colorKey);
    }

    /**
     * Fetches the raw glyph image and applies the effect filter of the given pixel size for the
     * type.
     */
    private byte[] glyphBitmapFiltered(ClusterContext font, int codePoint,
                                       int sz, int type) throws Exception {

        byte[] baseBitmap = glyphBitmapCached(font, codePoint, type);
        switch (type) {
            case 5:

                // With size 0, glow and shadow return the cached raw image unchanged; type 1 is
                // filtered even at size 0.
                return (sz == 0) ? baseBitmap : StyleResolver2.applyGlow(baseBitmap, sz,
                        true, true);

            case 6:


                return (sz == 0) ? baseBitmap : StyleResolver2.applyShadow(baseBitmap, sz,
                        true);

            case 1:
                return StyleResolver2.applyFilter(baseBitmap, sz, true);

            default:
                throw new IllegalArgumentException("Unexpected effect type");
        }
    }

    /**
     * Raw images are keyed only by font id and code point within the cache chosen by cellSize; the
     * type only affects the size drawn on the first miss.
     */
    private byte[] glyphBitmapCached(ClusterContext font, int codePoint, int type) throws Exception {
        FontEntry3 fontEntry = font.getFontEntry();

        IntKeyMap<byte[]> glyphCache = null;
        if ((glyphCache = selectBitmapCache().get(fontEntry.getId())) == null) {
            glyphCache = new IntKeyMap<byte[]>();
            selectBitmapCache().set(fontEntry.getId(), glyphCache);
        }

        if (glyphCache.get(codePoint) == null) {
            glyphCache.set(codePoint, renderGlyphImage(fontEntry, codePoint, type));
        }

        return glyphCache.get(codePoint);
    }

    /**
     * Yields only 26 or 70: a size close to 26 gives 26, and 12 gives 70.
     */
    static int chooseCellSize(float fontSize) {

        return NumberUtil.areClose(fontSize, 26) ? 26 : 70;
    }

    /**
     * Draws one code point at the cell size, doubled for type 1, with its baseline at the font
     * ascent, into an image the size of the measured text.
     */
    private byte[] renderGlyphImage(FontEntry3 fontEntry, int utf32,
                                    int type) throws Exception {
        int fontSize = (type == 1) ? cellSize << 1 : cellSize;

        ClusterContext glyphFont = new ClusterContext(fontSize, fontEntry.getStyle(),
                fontEntry);

        String text = MapUtil.codePointToString(utf32);

        ShapeResult shape = new ShapeResult();

        // When rightToLeft is set, the glyph is drawn in the secondary color over the primary one.
        ColorValue2 foreground = rightToLeft ? ColorValue2.SECONDARY : ColorValue2.PRIMARY;
        ColorValue2 background = rightToLeft ? ColorValue2.PRIMARY : ColorValue2.SECONDARY;

        shape.add(new RunFactory2(glyphFont, foreground, background,
                PointFactory.createPoint(0, glyphFont.getAscentPoints()), text, 0));

        long size = glyphFont.measureText(text);
        return MapUtil.renderToImage(shape, new RectF(PointFactory.createPoint(
                0, 0), size), 96, fontResolver);
    }

    /**
     * Because cellSize is only ever 26 or 70, any value but 26 selects the large set.
     */
    private ExtensionList<IntKeyMap<byte[]>> selectBitmapCache() {
        return (cellSize == 26) ? bitmapCacheSmall : bitmapCacheLarge;
    }

    /**
     * Returns the A cache for the current cellSize; used for type 6.
     */
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> selectNestedCacheLarge() {
        return (cellSize == 26) ? nestedCacheSmallA : nestedCacheLargeA;
    }

    /**
     * Returns the C cache for the current cellSize; used for type 1.
     */
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> selectNestedCacheSmallA() {
        return (cellSize == 26) ? nestedCacheSmallC : nestedCacheLargeC;
    }

    /**
     * Returns the B cache for the current cellSize; used for type 5.
     */
    private ExtensionList<IntKeyMap<IntKeyMap<IntKeyMap<byte[]>>>> selectNestedCacheSmallB() {
        return (cellSize == 26) ? nestedCacheSmallB : nestedCacheLargeB;
    }
}
