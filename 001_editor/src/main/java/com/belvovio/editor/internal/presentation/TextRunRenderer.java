/*
 * Turns a styled text portion into a vector glyph path and provides raster and brush helpers used
 * around that drawing. renderText decides whether the text's element order must be reversed and
 * whether it is split into direction runs, then hands each piece to renderRun. renderRun fixes the
 * baseline and escapement and picks one of three ways to lay out glyphs: stored per-character
 * positions, word-by-word measuring with pair-width correction, or one call for the whole run.
 * Every piece of text is added to the one GraphicsPath2 that renderText creates and returns. The
 * bitmap helpers lock the whole image, work on a copy of its bytes and write the bytes back before
 * unlocking.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.EditorFont;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PlatformFontFamily;
import com.belvovio.editor.internal.c.a.s.internal.graphics.PointF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RasterBitmap;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RectangleF2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.RenderContext2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.StringFormat2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TextureBrush2;
import com.belvovio.editor.internal.c.a.s.internal.graphics.TransformablePaint;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GradientBrush;
import com.belvovio.editor.internal.c.a.s.internal.brushes.GraphicsPath2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.Matrix2;
import com.belvovio.editor.internal.c.a.s.internal.brushes.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.s.internal.globalization.TextElementEnumerator;
import com.belvovio.editor.internal.c.a.s.internal.globalization.TextElementLookup;
import com.belvovio.editor.internal.imaging3.RawBitmap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.imaging.util.CharClassifier;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class TextRunRenderer
{
    /// 
    /// <summary>
    /// Renders text.
    /// </summary>
    public static GraphicsPath2 renderText(String text,
                                         RenderContext3 renderer,
                                         PortionStyle style,
                                         PointF2 pt,
                                         StringFormat2 format,
                                         float requiredWidth)
    {
        // The path is created before the empty check, so null or empty text gives an empty path,
        // not null.
        GraphicsPath2 path = new GraphicsPath2(1);
        if (StringHelper.isNullOrEmpty(text))
            return path;

        // Arabic and Hebrew text without spacing on slide shapes has its text elements reversed
        boolean ignoreReverse = false;
        // Reversal is considered only when a language id is set and the renderer is a
        // SlideShapeRenderer.
        if (style.textFormat != null && style.textFormat.getLanguageId() != null && TypeHelper.isInstance2(renderer , SlideShapeRenderer.class))
        {
            String script = Fonts.ScriptInfo(style.textFormat.getLanguageId());
            ignoreReverse = "Arab".equals(script) || "Hebr".equals(script);
            // Any nonzero spacing turns reversal off again, even for Arabic or Hebrew.
            ignoreReverse = ignoreReverse && (style.getSpacing() == 0f);
        }
        if (ignoreReverse)
        {
            TextBuilder2 tb = new TextBuilder2();
            TextElementEnumerator te = TextElementLookup.getTextElements(text);
            // Each text element is inserted at the front of the builder, so the order of elements
            // is reversed while each element (which may be several chars, such as a base letter
            // and its marks) keeps its own char order. For example "ab" becomes "ba".
            while (te.hasNext())
            {
                tb.insertString(0, te.getCurrentElement());
            }
            text = tb.toString();
        }

        FontInfo2 font = style.getFont();

        // Only a cap-type value of 1 takes the run-splitting path; every other value draws the
        // text as one run.
        int textCapValue = style.getTextCapTypeValue();
        if (textCapValue == 1)
        {
            PortionStyle altstyle;

            // A NaN scale means no scaling, so the alternate style is a plain clone; otherwise its
            // font size is multiplied by the scale, for example 20 × 0.8 = 16.
            if (!SingleUtils.isNaN(font.getScale()))
                altstyle = style.withFontSize(style.getFontSize() * font.getScale());
            else
                altstyle = style.cloneSelf();
            FontInfo2 altfont = altstyle.getFont();

            TextBuilder2 tb = new TextBuilder2(text.length());
            // The direction of the first character sets the direction of the first run. The inner
            // loop then keeps appending characters until isRtlAt gives a different answer.
            boolean rtlRun = RenderContext3.isRtlAt(text, 0);
            int index = 0;
            do
            {
                // A do-while is used so at least one character is taken on each pass, which lets
                // the outer loop always advance. The text is known to be non-empty at this point.
                do
                {
                    char ch = text.charAt(index++);
                    tb.appendChar(ch);
                }
                while (index < text.length() && rtlRun == RenderContext3.isRtlAt(text, index));

                String chunk;
                PortionStyle actualstyle;
                FontInfo2 actualfont;

                // RTL text has its chars reversed one by one, which differs from the element-wise
                // reversal above, and is drawn with the alternate style and font. LTR text keeps
                // the original style.
                if (rtlRun)
                {
                    String runText = tb.toString();
                    chunk = StringHelper.reverseString(runText);
                    actualstyle = altstyle;
                    actualfont = altfont;
                }
                else
                {
                    chunk = tb.toString();
                    actualstyle = style;
                    actualfont = font;
                }
                // Each call gets its own copy of pt, so renderRun's changes to the point never
                // reach later calls.
                renderRun(path, chunk, renderer, actualstyle, actualfont, pt.copy(), format, requiredWidth);
            }
            while (index < text.length());
        }
        else
            renderRun(path, text, renderer, style, font, pt.copy(), format, requiredWidth);

        return path;
    }

    private static void renderRun(GraphicsPath2 path,
                                  String text,
                                  RenderContext3 renderer,
                                  PortionStyle inStyle,
                                  FontInfo2 font,
                                  PointF2 _pt,
                                  StringFormat2 format,
                                  float requiredWidth)
    {
        // The text is treated specially only when it is wrapped in U+202D (left-to-right override)
        // and U+202C (pop directional formatting) and has more than those two chars.
        if (text.length() > 2 &&
            (text.charAt(0) == 0x202D && text.charAt(text.length() - 1) == 0x202C))
        {
            TextBuilder2 tb;
            tb = new TextBuilder2();

            for (int i = 0; i < text.length(); i++)
            {
                // On the first directional or joiner char found, the whole string is rebuilt
                // without any U+200D, U+202D, U+202E or U+202C, and the scan stops. The outer loop
                // serves only to detect that such a char exists.
                if (text.charAt(i) == 0x200D ||
                    text.charAt(i) == 0x202D ||
                    text.charAt(i) == 0x202E ||
                    text.charAt(i) == 0x202C)
                {
                    for (int j = 0; j < text.length(); j++)
                    {
                        if (text.charAt(j) == 0x200D ||
                            text.charAt(j) == 0x202D ||
                            text.charAt(j) == 0x202E ||
                            text.charAt(j) == 0x202C)
                            continue;
                        tb.appendChar(text.charAt(j));
                    }
                    String stripped = tb.toString();
                    text = stripped;
                    break;
                }
            }

            // After stripping, the text elements are reversed in the same way as in renderText.
            tb = new TextBuilder2();

            TextElementEnumerator te = TextElementLookup.getTextElements(text);
            while (te.hasNext())
            {
                tb.insertString(0, te.getCurrentElement());
            }
            String reversed = tb.toString();
            text = reversed;
        }

        EditorFont fnt = font.getFont();

        int fontStyle = fnt.getStyle();
        PlatformFontFamily ffam = fnt.getFamily();
        float fontSize = inStyle.getFontSize();
        // Escapement is a percentage of the font size. For example, size 20 with escapement 30
        // gives yOffs 6.
        float yOffs = fontSize * inStyle.getEscapement() / 100;

        // The ascent's share of the line spacing is scaled by the font height on the renderer's
        // graphics. With ascent 1854, line spacing 2355 and height 20, yy is about 15.74.
        float yy = (float) ffam.getAscent4(fontStyle) / (float) ffam.getLineSpacing(fontStyle) * fnt.getHeightForGraphics(renderer.getGraphics());

        // Callers pass a baseline point, but glyphs are added from their top. Subtracting the
        // ascent, plus the escapement, moves the point to that top; in the example above y goes up
        // by about 21.74.
        _pt.setY(_pt.getY() - (yy + yOffs));

        if (inStyle.getEscapement() != 0)
        {
            // Superscript or subscript text is drawn at two thirds of the size, for example 20
            // becomes 13.2. The baseline shift above was computed with the full size.
            fontSize *= 0.66f;
        }

        float[] positions = inStyle.getCharWidths();

        // SVG output with a required width is scaled to that width afterwards instead of using per-glyph positions
        if (TypeHelper.isInstance2(renderer , SvgRenderer.class) && inStyle.getCharWidths() != null && requiredWidth != 0)
        {
            positions = null;
        }

        // Word-by-word layout is used when spacing is larger than 0.005 in magnitude or a cached
        // size is present. Otherwise the whole run is drawn with a single drawGlyphs call.
        if (text.length() > 0 && (MathHelper.abs(inStyle.getSpacing()) > 0.005 || !SingleUtils.isNaN(inStyle.getCachedSize())))
        {
            float measured = 0;
            String prevWord = null;
            TextBuilder2 tb = new TextBuilder2();
            int i2;
            // p is never read. i2 is the read offset into positions, and it moves forward by each
            // flushed word's length.
            int p = i2 = 0;
            int start = 0;
            int[] endRef = new int[]{0};
            int[] startRef = new int[]{start};
            // The single-element arrays act as out parameters. start and end leave out a leading
            // U+202D and a trailing U+202C.
            findTextBounds(text, startRef, endRef);
            start = startRef[0];
            int end = endRef[0];
            int i = start;
            do
            {
                // The builder is flushed when the scan reaches end, or when the next char is not a
                // word break according to CharClassifier, provided something has been collected.
                // The check against end comes first, so charAt(end) is never read.
                if ((i == end || !CharClassifier.isWordBreak(text.charAt(i))) && tb.length() > 0)
                {
                    String w = tb.toString();
                    // The builder is cleared before characters are appended again, so one buffer
                    // serves every word.
                    tb.removeRange(0, tb.length());

                    if (positions != null)
                    {
                        float[] ww = new float[w.length()];
                        // The word takes the next w.length() entries of positions starting at i2.
                        // positions must be long enough, or the copy fails.
                        ArrayHelper2.copy(ArrayHelper2.toObject(positions), i2, ArrayHelper2.toObject(ww), 0, w.length());

                        i2 += w.length();
                        drawGlyphs(path, w, ffam, fontStyle, fontSize, inStyle, _pt.copy(), ww, format);
                    }
                    else
                    {
                        float q;
                        if (!StringHelper.isNullOrEmpty(prevWord))
                        {
                            // Shift by the width difference between measuring the two words together and separately
                            float s1 = renderer.measure(prevWord, inStyle).getWidth();
                            float s2 = renderer.measure(w, inStyle).getWidth();
                            float w1 = s1 + s2;

                            String pair = StringHelper.concat(new String[]{prevWord, w});
                            String joined = pair;
                            float w2 = renderer.measure(joined, inStyle).getWidth();

                            q = w2 - w1;
                            _pt.setX(_pt.getX() + q);
                        }
                        drawTextRun(path, w, ffam, fontStyle, fontSize, inStyle, _pt.copy(), format);
                        // The pen moves by the word's width measured alone. The correction is
                        // applied before the next word is drawn.
                        measured = renderer.measure(w, inStyle).getWidth();
                        prevWord = w;

                        _pt.setX(_pt.getX() + measured);
                    }

                }

                // Once i reaches end, nothing more is appended, so the builder stays empty after
                // the final flush and the loop ends.
                if (i < end)
                {
                    char ch = text.charAt(i);
                    int cl = CharClassifier.getCharClass(ch);
                    // Chars of class 4 are wrapped in zero-width joiners before they are added to
                    // the current word.
                    if (cl == 4)
                    {
                        tb.appendChar('\u200d');  // zero-width joiner
                        tb.appendChar(text.charAt(i++));
                        tb.appendChar('\u200d');  // zero-width joiner
                    }
                    else
                    {
                        tb.appendChar(text.charAt(i++));
                    }
                }
            }
            while (tb.length() > 0);
        }
        else
        {
            drawGlyphs(path, text, ffam, fontStyle, fontSize, inStyle, _pt.copy(), positions, format);
        }

        // Scale the SVG glyph path horizontally to the required width
        if (TypeHelper.isInstance2(renderer , SvgRenderer.class) && inStyle.getCharWidths() != null && requiredWidth != 0)
        {
            Matrix2 matr = new Matrix2();
            RectangleF2 rGlyphBounds = path.getBounds().copyRect();
            float rx = rGlyphBounds.getX();
            float ry = rGlyphBounds.getY();

            // Translating to the bounds' origin, scaling, and translating back keeps the left and
            // top edges where they were. For example, x = 10, width 50 and requiredWidth 100 give
            // a scale of 2, so the path spans 10 to 110. The scale uses the bounds of the whole
            // path, including anything added to it before this run.
            matr.translate10(rx, ry);
            matr.scale(requiredWidth / rGlyphBounds.getWidth(), 1.0f);
            matr.translate10(-rx, -ry);
            path.transform(matr);
        }
    }

    /**
     * The text must be non-empty, because the first and last chars are read without a check. The
     * result is a half-open range [start, end).
     */
    public static void findTextBounds(String text, int[] start, int[] end)
    {
        start[0] = 0;
        end[0] = text.length();
        if (text.charAt(0) == 0x202D)
        {
            start[0]++;
        }
        if (text.charAt(text.length() - 1) == 0x202C)
        {
            end[0]--;
        }
    }

    public static void drawGlyphs(GraphicsPath2 path,
                           String text,
                           PlatformFontFamily fontFamily,
                           int fontStyle,
                           float fontSize,
                           PortionStyle style,
                           PointF2 pt,
                           float[] posx,
                           StringFormat2 format)
    {
        // With no positions, the string is added in one call and the path engine does the layout.
        if (posx == null)
        {
            path.addString(text, fontFamily, fontStyle, fontSize, pt.copy(), format);
            return;
        }

        // Exactly one position is needed for each char. A mismatch throws rather than placing
        // glyphs at the wrong points.
        if (text.length() != posx.length)
            throw new InvalidOperationException();

        int i;
        for (i = 0; i < posx.length; i++)
        {
            String sstr = CharHelper.charToString(text.charAt(i));
            // Each char is added on its own at its stored x, and all chars share pt's y.
            path.addString(sstr, fontFamily, fontStyle, fontSize, new PointF2(posx[i], pt.getY()).copy(), format);
        }
    }

    static void drawTextRun(GraphicsPath2 path,
                            String text,
                            PlatformFontFamily fontFamily,
                            int fontStyle,
                            float fontSize,
                            PortionStyle style,
                            PointF2 pt,
                            StringFormat2 format)
    {
        float[] pos = null;
        // Passing null positions makes drawGlyphs add the whole string in one call at pt.
        drawGlyphs(path, text, fontFamily, fontStyle, fontSize, style, pt.copy(), pos, format);
    }

    static Color2 darkenColor(Color2 color, byte factor)
    {
        int _min, _max;

        // Masking with 0xFF reads both bytes as unsigned values from 0 to 255.
        int altFactor = factor & 0xFF;
        int altRed = color.getChannelValue() & 0xFF;

        if (altFactor > altRed)
        {
            _min = altRed;
            _max = altFactor;
        }
        else
        {
            _min = altFactor;
            _max = altRed;
        }

        // delta is the share left above the larger value. For example, values 100 and 200 give
        // delta 55/255, about 0.216, so the result is 100 − 21.6, which becomes 78 or 79 depending
        // on how toInt rounds.
        int _factor = 255 - _max;
        float delta = (_factor / 255f);

        int _altRed = TypeHelper.toInt((_min - _min * delta), 13);

        // Clamping keeps the result inside the byte range before the colour is built.
        _altRed = _altRed > 255 ? 255 : _altRed < 0 ? 0 : _altRed;

        return Color2.withAlpha(_altRed, color.getAlpha());
    }

    static boolean fillTransparentPixels(RasterBitmap bmp, Color2 clr)
    {
        byte r = clr.getRed();
        byte g = clr.getGreen();
        byte b = clr.getBlue();

        if (bmp.getPixelFormat() == 2498570)    // 32 bpp ARGB
        {
            // The whole image is locked. Its pixels are copied out, changed in the copy, and
            // copied back before the lock is released.
            RawBitmap rawData = bmp.lockRegion(new Rectangle2(
                0, 0,
                bmp.getWidth32(),
                bmp.getHeight20()),
                3,    // ImageLockMode.ReadWrite
                bmp.getPixelFormat()
            );

            byte[] pixels = (byte[])(rawData.getPixelData().getBuffer().getArray());
            // The size uses the absolute stride because a bottom-up bitmap can report a negative
            // stride.
            int size = MathHelper.abs(rawData.getStride()) * bmp.getHeight20();
            byte[] data = new byte[size];
            System.arraycopy(pixels, 0, data, 0, size);

            // Pixels are stored in B, G, R, A byte order with four bytes each, so index k + 3 is
            // the alpha byte.
            for (int k = 0; k < data.length; k += 4)
            {
                int _alpha = (data[k + 3] & 255);
                if (_alpha == 0)
                {
                    // Set RGB values without changing pixel transparency
                    data[k] = b;
                    data[k + 1] = g;
                    data[k + 2] = r;
                }
            }

            System.arraycopy(data, 0, pixels, 0, size);
            bmp.unlockRegion(rawData);

            return true;
        }

        // Any other pixel format leaves the bitmap unchanged and returns false, so callers can
        // tell whether the fill happened.
        return false;
    }

    static void setEdgeAlpha(RasterBitmap bmp, byte ALPHA, int BRD)
    {
        if (bmp.getPixelFormat() == 2498570)    // 32 bpp ARGB
        {
            // This array is not used by the loop below, which works on data.
            byte[] pixels = new byte[BRD];

            RawBitmap rawData = bmp.lockRegion(new Rectangle2(
                0, 0,
                bmp.getWidth32(),
                bmp.getHeight20()),
                3,    // ImageLockMode.ReadWrite
                bmp.getPixelFormat()
            );

            byte[] _pixels = (byte[])(rawData.getPixelData().getBuffer().getArray());
            int size = MathHelper.abs(rawData.getStride()) * bmp.getHeight20();
            byte[] data = new byte[size];
            System.arraycopy(_pixels, 0, data, 0, size);

            int ww = bmp.getWidth32();
            int hh = bmp.getHeight20();
            // www is the byte length of one row. Row h starts at h * www, which assumes the stride
            // equals width × 4.
            int hhh = hh << 2;
            int www = ww << 2;
            int hhr = hh - BRD;
            int wwr = BRD << 2;
            int h, w;

            for (h = 0; h < hh; h++)
            {
                int h4 = h * www;
                // The first BRD rows and the last BRD rows get ALPHA on every pixel.
                if (h < BRD || h >= hhr)
                {
                    for (w = h4 + 3; w < www + h4; w += 4)
                    {
                        data[w] = ALPHA;
                    }
                }
                else
                {
                    if (h >= BRD && h < hhr)
                    {
                        // Middle rows get ALPHA only on their first BRD and last BRD pixels. For
                        // example, BRD 2 and width 10 give pixels 0, 1, 8 and 9.
                        for (w = h4 + 3; w <= h4 + wwr; w += 4)
                        {
                            data[w] = ALPHA;
                        }
                        for (w = h4 + www - wwr + 3; w < h4 + www; w += 4)
                        {
                            data[w] = ALPHA;
                        }
                    }
                }
            }

            System.arraycopy(data, 0, _pixels, 0, size);
            bmp.unlockRegion(rawData);
        }
    }

    static byte[] readPixels(RasterBitmap bmp)
    {
        RawBitmap rawData = bmp.lockRegion(new Rectangle2(
            0, 0,
            bmp.getWidth32(),
            bmp.getHeight20()).toRectangle(),
            3,    // ImageLockMode.ReadWrite
            bmp.getPixelFormat()
        );

        byte[] _pixels = (byte[])(rawData.getPixelData().getBuffer().getArray());
        int size = MathHelper.abs(rawData.getStride()) * bmp.getHeight20();
        byte[] data = new byte[size];
        // The caller gets a copy, so changing it has no effect on the bitmap until writePixels is
        // called.
        System.arraycopy(_pixels, 0, data, 0, size);
        bmp.unlockRegion(rawData);

        return data;
    }

    static void writePixels(RasterBitmap bmp, byte[] data)
    {
        RawBitmap rawData = bmp.lockRegion(new Rectangle2(
            0, 0,
            bmp.getWidth32(),
            bmp.getHeight20()).toRectangle(),
            3,    // ImageLockMode.ReadWrite
            bmp.getPixelFormat()
        );

        byte[] _pixels = (byte[])(rawData.getPixelData().getBuffer().getArray());
        // data.length bytes are copied, so data must be no larger than the locked buffer. A buffer
        // returned by readPixels for the same bitmap fits.
        System.arraycopy(data, 0, _pixels, 0, data.length);
        bmp.unlockRegion(rawData);
    }

    static Matrix2 getTransform(TransformablePaint brush)
    {
        // The identity matrix is returned for brush types that carry no transform.
        Matrix2 transform = new Matrix2(1.0f, 0f, 0f, 1.0f, 0f, 0f);

        // The checks are separate if statements, not else-if branches, so if a brush matches more
        // than one type, the last match decides the result.
        if (TypeHelper.isInstance2(brush , TextureBrush2.class))
        {
            transform = ((TextureBrush2)brush).getTransform9();
        }
        if (TypeHelper.isInstance2(brush , GradientBrush.class))
        {
            transform = ((GradientBrush)brush).getTransform();
        }
        if (TypeHelper.isInstance2(brush , PathGradientBrush2.class))
        {
            transform = ((PathGradientBrush2)brush).getTransform11();
        }
        return transform;
    }

    static void setTransform(TransformablePaint brush, Matrix2 transform)
    {
        if (TypeHelper.isInstance2(brush , TextureBrush2.class))
        {
            ((TextureBrush2)brush).setTransform13(transform);
        }
        if (TypeHelper.isInstance2(brush , GradientBrush.class))
        {
            ((GradientBrush)brush).setTransform(transform);
        }
        if (TypeHelper.isInstance2(brush , PathGradientBrush2.class))
        {
            ((PathGradientBrush2)brush).setTransform15(transform);
        }
    }

    static RenderContext2 createCharacterFormat(RasterBitmap bitmap, RenderContext3 renderer)
    {
        // The new graphics draws into the bitmap. When the renderer has graphics, the six settings
        // below are copied from it, so text drawn into the bitmap uses the same settings.
        RenderContext2 charFormat = RenderContext2.forImage(bitmap);
        RenderContext2 rendererGraphics = renderer.getGraphics();
        if (rendererGraphics != null)
        {
            charFormat.setHeight(rendererGraphics.getHeight());
            charFormat.setCount(rendererGraphics.getCount());
            charFormat.setIndex(rendererGraphics.getIndex());
            charFormat.setOriginY(rendererGraphics.getOriginY());
            charFormat.setThickness(rendererGraphics.getThickness());
            charFormat.setOriginX(rendererGraphics.getOriginX());
        }
        return charFormat;
    }

    // Computes the bounds of a rectangle together with the outer shadow, reflection and glow effects.
    static RectangleF2 applyEffects(IEffectFormatEffectiveData effectiveData, RectangleF2 in32)
    {
        // When there are no effects, the same rectangle object is returned, not a copy.
        if (effectiveData.isNoEffects())
            return in32;

        GraphicsPath2 path = new GraphicsPath2();
        // Each effect renderer works on a rectangular path built from the input bounds.
        path.addRectanglePath(in32.copyRect());

        RectangleF2 optionalOut = in32.copyRect();

        if (effectiveData.getOuterShadowEffect() != null)
        {
            RectangleF2 dst = new OuterShadowRenderer(effectiveData.getOuterShadowEffect()).getPathBounds(path, null).copyRect();
            RectangleF2.union(in32.copyRect(), dst.copyRect()).copyTo(optionalOut);
        }

        if (effectiveData.getReflectionEffect() != null)
        {
            RectangleF2 dst = new ReflectionEffectRenderer(effectiveData.getReflectionEffect()).buildReflectionPath(path, (RenderContext3)null).copyRect();
            RectangleF2.union(in32.copyRect(), dst.copyRect()).copyTo(optionalOut);
        }

        if (effectiveData.getGlowEffect() != null)
        {
            RectangleF2 dst = new GlowRenderer(effectiveData.getGlowEffect()).createGlowPath(path).copyRect();
            RectangleF2.union(in32.copyRect(), dst.copyRect()).copyTo(optionalOut);
        }

        return optionalOut;
    }
}
