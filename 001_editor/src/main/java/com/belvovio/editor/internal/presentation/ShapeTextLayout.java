/*
 * Sizes, lays out and draws text boxes for an editor presentation layer, by two routes. One route
 * builds a temporary rectangle AutoShape carrying the text and font (createTextShape), then places
 * it in a rect and draws it (placeShape) or measures its laid-out lines (fitShapeToText,
 * fitRotatedShape). The other route measures strings directly on a 1×1 drawing surface from kx.w9.
 * Both routes branch on the rotation angle. The 90 case swaps the two extents of the box, the 0
 * case lays out flat, and any other angle measures unbounded and then clips with clipRotatedSize.
 * measureTextWrapped also renders text into a small bitmap and scans pixel columns to trim blank
 * space on the right edge.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.pt;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;
import com.belvovio.editor.internal.c.a.s.ms.System.vt;
import com.belvovio.editor.internal.c.a.s.internal.conversion.ut;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gg;
import com.belvovio.editor.internal.c.a.s.internal.graphics.gi;
import com.belvovio.editor.internal.c.a.s.internal.e0.it;
import com.belvovio.editor.internal.c.a.s.internal.graphics.kx;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ky;
import com.belvovio.editor.internal.c.a.s.internal.graphics.o7;
import com.belvovio.editor.internal.c.a.s.internal.graphics.ou;
import com.belvovio.editor.internal.c.a.s.internal.graphics.v6;
import com.belvovio.editor.internal.c.a.s.internal.graphics.xb;
import com.belvovio.editor.internal.c.a.s.internal.graphics.zd;

import java.util.Iterator;

class ShapeTextLayout
{
    /**
     * Places a text box shape with the given text into the bounding rect.
     *
     * @param rect Bounding rect.
     * @param text Text.
     * @param textRotation Rotation of the text in degrees.
     * @param font Text font.
     * @param textColor Text color.
     * @param horizontalAlignment Horizontal alignment.
     * @param verticalAlignment Vertical alignment.
     * @param renderContext Pseudo renderContext for the shape.
     */
    public static void placeShape(o7 rect, String text, int textRotation,
                                  it font, xb textColor, int horizontalAlignment,
                                  int verticalAlignment, w8 renderContext)
    {
        // The shape is built from copies of the color; the rotation switch below only sets its
        // geometry.
        AutoShape textShape = createTextShape(text, font, textColor.ds(),
                horizontalAlignment, verticalAlignment, renderContext);
        switch (ge.w9(textRotation))
        {
            case 0: // Horizontal
                // Angle 0 copies rect straight onto the shape with no rotation.
                textShape.setX(rect.ng());
                textShape.setY(rect.it());
                textShape.setWidth(rect.b4());
                textShape.setHeight(rect.ut());
                break;

            // At 90 the shape gets a box whose two extents are rect's swapped, placed about the
            // point computed from rect's halves, and it is rotated back by the angle.
            case 90:
                textShape.setRotation(-textRotation);
                gg center = new gg(rect.ng() + rect.b4() / 2, rect.it() + rect.ut() / 2);
                o7 temp = new o7(center.ky() - rect.ut() / 2, center.ut() - rect.b4() / 2, rect.ut(), rect.b4());

                textShape.setX(temp.ng());
                textShape.setY(temp.it());
                textShape.setWidth(temp.b4());
                textShape.setHeight(temp.ut());
                break;

            // Any other angle keeps rect's geometry unchanged and relies on the rotation alone.
            default:
                textShape.setX(rect.ng());
                textShape.setY(rect.it());
                textShape.setWidth(rect.b4());
                textShape.setHeight(rect.ut());
                textShape.setRotation(-textRotation);
                break;
        }

        // The render context's transform is saved before drawing and restored after it, so drawing
        // this shape leaves the caller's context as it was.
        com.belvovio.editor.internal.c.a.s.internal.za.xb prevTransform = renderContext.vt().kq();
        textShape.w1().w9(renderContext.vt(), renderContext.mq(), InterruptionToken.getNone());
        renderContext.vt().ky(prevTransform);
    }

    /**
     * Builds a throwaway shape for the text, sizes it to rect, lays out its lines and returns the
     * integer extents of their combined outline after rotation. font and renderContext must be
     * non-null, or ArgumentNullException is thrown.
     */
    public static gi fitShapeToText(String text, float textRotation, it font,
                                    int horizontalAlignment, w8 renderContext, zd rect)
    {
        if (font == null)
            throw new ArgumentNullException("font");
        if (renderContext == null)
            throw new ArgumentNullException("renderContext");

        // A fixed color and vertical alignment value 2 are used, because the shape is only
        // measured, never drawn.
        AutoShape tempShape = createTextShape(text, font, xb.dz.ds(), horizontalAlignment, 2, renderContext);
        // When pt.ut accepts the angle, the angle is replaced by 0 for the rest of the method.
        textRotation = pt.ut(textRotation) ? 0 : textRotation;

        // At 90 the shape's width and height come from rect's extents in swapped order, the same
        // swap placeShape makes.
        tempShape.setWidth(ge.w9(textRotation) == 90 ? rect.ut() : rect.ky());
        tempShape.setHeight(ge.w9(textRotation) == 90 ? rect.ky() : rect.ut());

        tempShape.setRotation(-textRotation);
        // wa8.ky runs on the text frame's inner data before wa8.w9 reads the line bounds, so the
        // lines are laid out for the size and rotation set just above.
        wa8.ky(tempShape.ky().ut_3);

        o7[] lineBounds = wa8.w9(tempShape.ky().ut_3);

        // The union of all line bounds becomes a polygon, which is rotated by the same angle given
        // to the shape.
        kc6 shapePolygon = new kc6(sj.w9(lineBounds).mp());
        shapePolygon.w9(textRotation);

        // Each polygon extent passes through ge.ky and is then converted to int, giving the
        // returned size.
        int width = ut.dz(Double.valueOf(ge.ky((double) shapePolygon.ky())), 14);
        int height = ut.dz(Double.valueOf(ge.ky((double) shapePolygon.ut())), 14);

        return new gi(width, height);
    }

    /**
     * Creates a type-5 AutoShape whose text frame holds the text. Every paragraph gets the given
     * horizontal alignment, and any default portion property still unset (-1, or a font still
     * null) is filled from the font and color given. Callers then set position, size and rotation
     * themselves.
     */
    public static AutoShape createTextShape(String text, it font, xb textColor, int horizontalAlignment, int verticalAlignmnet, w8 renderContext)
    {
        AutoShape textShape = new AutoShape(renderContext.it());
        textShape.setShapeType(5);
        // The text goes into the frame after sz.v6 combines it with a value from System.gi, so it
        // can arrive split into paragraphs, and each one is formatted in the loop.
        textShape.addTextFrame(sz.v6(text, sz.eb(com.belvovio.editor.internal.c.a.s.ms.System.gi.ut())));

        it editorFont = font;

        // One FontData and one color copy are built before the loop and shared by all paragraphs.
        FontData portionFont = new FontData(editorFont.ky().v6());
        xb portionColor = textColor.ds();

        // The iterator is released in the finally block even when formatting a paragraph throws.
        Iterator iterator = textShape.getTextFrame().getParagraphs().iterator();
        try
        {
            while (iterator.hasNext())
            {
                IParagraph paragraph = (IParagraph) iterator.next();
                paragraph.getParagraphFormat().setAlignment(horizontalAlignment);
                // A bullet type of -1 is set to 0 explicitly rather than left at -1.
                if (paragraph.getParagraphFormat().getBullet().getType() == -1)
                {
                    paragraph.getParagraphFormat().getBullet().setType((byte) 0);
                }

                // Formatting goes into each paragraph's default portion format, so it applies to
                // portions that don't override it.
                IPortionFormat portion = paragraph.getParagraphFormat().getDefaultPortionFormat();
                portion.getFillFormat().setFillType((byte) 1);
                ((ColorFormat) portion.getFillFormat().getSolidFillColor()).w9(portionColor.ds());

                // Latin and East Asian fonts are set only when missing, so a font already on the
                // paragraph is kept.
                if (portion.getLatinFont() == null)
                    portion.setLatinFont(portionFont);
                if (portion.getEastAsianFont() == null)
                    portion.setEastAsianFont(portionFont);

                // Set default properties from GDI font.
                if (vt.ut(portion.getFontHeight()))
                    portion.setFontHeight(editorFont.xb());

                // -1 means the flag is unset. Only then is it taken from the font: bold and italic
                // become 1 or 0, and underline becomes 2 or 0.
                if (portion.getFontBold() == -1)
                    portion.setFontBold(editorFont.w9() ? (byte) 1 : (byte) 0);
                if (portion.getFontItalic() == -1)
                    portion.setFontItalic(editorFont.po() ? (byte) 1 : (byte) 0);
                if (portion.getFontUnderline() == -1)
                    portion.setFontUnderline(editorFont.it() ? (byte) 2 : (byte) 0);

                IParagraphFormat iParagraformat = paragraph.getParagraphFormat();
                // Alignment was set at the top of the loop, so this fallback to 1 applies only
                // when horizontalAlignment itself was -1. Font alignment falls back to 2 the same
                // way.
                if (iParagraformat.getAlignment() == -1)
                {
                    iParagraformat.setAlignment(1);
                }
                if (iParagraformat.getFontAlignment() == -1)
                {
                    iParagraformat.setFontAlignment(2);
                }
            }
        }
        finally
        {
            // The iterator is disposed only when it implements IDisposable.
            if (ut.w9(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // The text frame format is updated through its dz value together with gpl.w9.ky() before
        // the shape is returned.
        TextFrameFormat format = (TextFrameFormat)textShape.ky().getTextFrameFormat();
        format.w9(format.dz().w9(gpl.w9.ky()).ky());
        return textShape;
    }

    /**
     * Converts an integer size into the float zd form and delegates, so the integer and float
     * overloads behave the same.
     */
    public static gi measureTextBox(String text, int rotation, it font, gi size, int horizontalAlignment, int verticalAlignment)
    {
        return measureTextBoxBounds(text, rotation, font, new zd(size.ky(), size.ut()).v6(), horizontalAlignment, verticalAlignment);
    }

    /**
     * Delegates with wrap set to false, so the 0-degree branch below widens the box to the longest
     * word when that word exceeds the width.
     */
    public static gi measureTextBoxBounds(String text, int rotation, it font, zd size, int horizontalAlignment, int verticalAlignment)
    {
       return measureWrappedText(text, rotation, font, size.v6(), horizontalAlignment, verticalAlignment, false);
    }

    /**
     * Measures text for a rotation angle inside maxSize. When wrap is false, a width narrower than
     * the longest word is widened to fit that word instead.
     */
    public static gi measureWrappedText(String text, int rotation, it font, zd maxSize, int horizontalAlignment, int verticalAlignment, boolean wrap)
    {
        // A newline check comes first, and when it succeeds the text is reworked with a space
        // before it is measured.
        if (sz.ut(text, "\n"))
            text = sz.w9(text, " ");

        gi size;
        kx renderCon;
        switch (ge.w9(rotation))
        {
            // The limits are swapped and converted to int before layout, and the measured extents
            // are swapped back into the result.
            case 90:
                // 90 Angle
                gi layoutSize = layoutTextSize(text, font,
                        new zd(ut.dz(Float.valueOf(maxSize.ut()), 13), ut.dz(Float.valueOf(maxSize.ky()), 13)),
                        horizontalAlignment, verticalAlignment).dz();
                size = new gi(layoutSize.ut(), layoutSize.ky());
                break;

            case 0: // 0 Angle
                // At 0 the widest word is measured alone to decide whether the given width can
                // hold every word.
                float csLineWidth = measureMaxLineWidth(text, font, true);

                zd textBoundingRect = new zd();
                // Example: longest word 120 and maxSize 100×40 gives a 120×40 box when wrap is
                // false. With wrap true, or a longest word of 80, the box keeps maxSize.
                if (csLineWidth < maxSize.ky() || wrap) {
                    maxSize.ky(textBoundingRect);
                } else {
                    textBoundingRect = new zd(csLineWidth, maxSize.ut());
                }

                size = layoutRotatedText(text, 0, font, textBoundingRect.v6(), horizontalAlignment, verticalAlignment);
                break;

            // Any other angle measures the text unbounded from the origin on a 1×1 surface, and
            // clipRotatedSize then fits the rotated extents into maxSize.
            default: // Any other angle
                {
                    renderCon = kx.w9(new ky(1, 1));

                    ou sf = new ou(ou.q0());
                    gg rotpt = new gg(0, 0);

                    size = clipRotatedSize(renderCon.w9(text, font, rotpt, sf).v6().v6(), maxSize.v6(), ge.w9(rotation));

                    break;
                }
        }

        return size;
    }

    /**
     * Float counterpart of measureWrappedText with no widest-word widening. The 0 case returns the
     * bounds from layoutTextBounds unchanged.
     */
    public static zd measureRotatedText(String text, int rotation, it font, zd maxSize, int horizontalAlignment, int verticalAlignment)
    {
        if (sz.ut(text, "\n"))
            text = sz.w9(text, " ");

        // This result is computed for every angle, but only the 0 case returns it. The other
        // branches overwrite it.
        zd sizeF = layoutTextBounds(text, font, maxSize.v6(), horizontalAlignment, verticalAlignment).v6();

        switch (ge.w9(rotation))
        {
            // 90 Angle
            case 90:
                // At 90 layout uses maxSize's extents swapped and converted to int. Unlike
                // layoutRotatedText, this result is not swapped back.
                sizeF = layoutTextBounds(text, font,
                        new zd(ut.dz(Float.valueOf(maxSize.ut()), 13), ut.dz(Float.valueOf(maxSize.ky()), 13)),
                        horizontalAlignment, verticalAlignment).v6();
                break;

            // 0 Angle
            case 0:
                break;

            // Any other angle
            default:
                // For other angles the integer result of clipRotatedSize is converted back to zd
                // by gi.w9.
                sizeF = gi.w9(clipRotatedSize(kx.w9(new ky(1, 1)).w9(text, font, new gg(0, 0), new ou(ou.q0())).v6().v6(), maxSize.v6(), ge.w9(rotation)));
                break;

        }
        return sizeF;
    }

    /**
     * Converts the integer maximum size to zd and delegates.
     */
    public static gi measureRotatedTextSize(String text, int rotation, it font, gi maxSize, int horizontalAlignment, int verticalAlignment)
    {
        return layoutRotatedText(text, rotation, font, new zd(maxSize.ky(), maxSize.ut()).v6(), horizontalAlignment, verticalAlignment);
    }

    /**
     * Measures through layoutText, which adds an extra setting to the format compared with
     * layoutTextSize. Like measureWrappedText, the 90 case swaps the limits and the result.
     */
    public static gi layoutRotatedText(String text, int rotation, it font, zd maxSize, int horizontalAlignment, int verticalAlignment)
    {
        gi size;
        switch (ge.w9(rotation))
        {
            // 90 Angle
            case 90:
                gi layoutSize = layoutText(text, font,
                        new zd(ut.dz(Float.valueOf(maxSize.ut()), 13), ut.dz(Float.valueOf(maxSize.ky()), 13)), horizontalAlignment,
                        verticalAlignment).dz();
                size = new gi(layoutSize.ut(), layoutSize.ky());
                break;

            // 0 Angle
            case 0:
                size = layoutText(text, font, maxSize.v6(), horizontalAlignment, verticalAlignment).dz();
                break;

            // Any other angle
            default:
                size = clipRotatedSize(kx.w9(new ky(1, 1)).w9(text, font, new gg(0, 0), new ou(ou.q0())).v6().v6(), maxSize.v6(), ge.w9(rotation));
                break;
        }
        return size;
    }

    /**
     * Measures on a 1×1 surface with Integer.MAX_VALUE as the limit argument and the format from
     * ou.q0(), then converts each extent with xhw.w9.
     */
    public static zd measureTextUnbounded(String text, it font)
    {
        kx renderContext = kx.w9(new ky(1, 1));

        zd sizeF = renderContext.w9(text, font, 0x7FFFFFFF,
        new ou(ou.q0())).v6();

        int size1 = xhw.w9(sizeF.ky());
        int size2 = xhw.w9(sizeF.ut());

        return new zd(size1, size2);
    }

    /**
     * Measures the text plainly, then again through measureTextInBox with an Integer.MAX_VALUE
     * box, which runs the pixel-trimmed path.
     */
    public static zd measureTextOverhang(String text, it font)
    {
        gi maxSize = new gi(2147483647, 2147483647);
        // Example: plain 105×20 and trimmed 100×20 gives an overhang of 5×0.
        gi sizeTextBox = measureTextSize(text, font).dz();
        zd sizeOverhangFree = measureTextInBox(text, font, maxSize.dz()).v6();
        // Estimated as the difference in sizes of a normal text and overhang-free text.
        return new zd(sizeTextBox.ky() - sizeOverhangFree.ky(), sizeTextBox.ut() - sizeOverhangFree.ut());
    }

    /**
     * Lays out text in layoutSize with a fresh format whose two alignments come from
     * toTextAlignment, then converts each extent to int with xhw.w9.
     */
    private static gi layoutTextSize(String text, it font, zd layoutSize, int horizontalAlignment, int verticalAlignment)
    {
        kx renderContext = kx.w9(new ky(1, 1));
        ou stringFormat = new ou();
        stringFormat.w9(toTextAlignment(horizontalAlignment));
        stringFormat.ky(toTextAlignment(verticalAlignment));
        zd textSize = renderContext.w9(text, font, layoutSize.v6(), stringFormat).v6();

        int size1 = xhw.w9(textSize.ky());
        int size2 = xhw.w9(textSize.ut());

        return new gi(size1, size2);
    }

    /**
     * Uses ou.q0() as the starting options. layoutTextWithOptions copies them into a new format,
     * so the shared value is not changed.
     */
    private static zd layoutTextBounds(String text, it font, zd layoutSize, int horizontalAlignment, int verticalAlignment)
    {
        return layoutTextWithOptions(text, font, layoutSize.v6(), horizontalAlignment, verticalAlignment, ou.q0());
    }

    private static zd layoutTextWithOptions(String text, it font, zd layoutSize, int horizontalAlignment, int verticalAlignment, ou stringOptions)
    {
        kx renderContext = kx.w9(new ky(1, 1));
        ou stringFormat = new ou(stringOptions);
        stringFormat.w9(toTextAlignment(horizontalAlignment));
        stringFormat.ky(toTextAlignment(verticalAlignment));
        return renderContext.w9(text, font, layoutSize.v6(), stringFormat).v6();
    }

    /**
     * Reduces the angle modulo 90 and converts it from degrees to radians. It combines the two
     * extents with two functions of that angle, then shrinks the result to fit includingMaxSize
     * while keeping the ratio of the two extents.
     */
    private static gi clipRotatedSize(zd size, zd includingMaxSize, int rotationAngle)
    {
        double a = ge.w9(rotationAngle % 90) / 180.0 * Math.PI;
        double w = size.ky() * ge.xb(a) + size.ut() * ge.eb(a);
        double h = size.ky() * ge.eb(a) + size.ut() * ge.xb(a);

        // Example: w 200, h 100 and a 100×100 limit give h = 100·100/200 = 50 and w = 100. The
        // second test then passes because 50 ≤ 100.
        if (w > includingMaxSize.ky())
        {
            h = includingMaxSize.ky() * h / w;
            w = includingMaxSize.ky();
        }
        // The height check follows the width check, so a box too large in both extents is shrunk
        // twice and ends within both limits.
        if (h > includingMaxSize.ut())
        {
            w = includingMaxSize.ut() * w / h;
            h = includingMaxSize.ut();
        }

        return new gi(xhw.w9(w), xhw.w9(h));
    }

    /**
     * Measures with no layout box or format on a 1×1 surface and converts each extent with xhw.w9.
     */
    static gi measureTextSize(String text, it font)
    {
        zd sizeF = kx.w9(new ky(1, 1)).w9(text, font).v6();

        int size1 = xhw.w9(sizeF.ky());
        int size2 = xhw.w9(sizeF.ut());

        return new gi(size1, size2);
    }

    public static gi layoutSizeStub()
    {
        return null;
    }

    public static gi measureRotatedTextSizeStub()
    {
        return null;
    }

    /**
     * Same as layoutTextSize, except that the format starts from ou.q0() and gets one extra call
     * with 0 and a single value of 100.
     */
    private static gi layoutText(String text, it font, zd layoutSize, int horizontalAlignment, int verticalAlignment)
    {
        kx renderContext = kx.w9(new ky(1, 1));
        ou stringFormat = new ou(ou.q0());
        stringFormat.w9(0.0F, new float[] { 100.0F });
        stringFormat.w9(toTextAlignment(horizontalAlignment));
        stringFormat.ky(toTextAlignment(verticalAlignment));
        zd textSize = renderContext.w9(text, font, layoutSize.v6(), stringFormat).v6();

        int size1 = xhw.w9(textSize.ky());
        int size2 = xhw.w9(textSize.ut());

        return new gi(size1, size2);
    }

    /**
     * Converts the integer box to zd and delegates to the pixel-measuring method.
     */
    public static zd measureTextInBox(String text, it font, gi size)
    {
        return measureTextWrapped(text, font, new zd(size.ky(), size.ut()).v6());
    }

    /**
     * Returns the width of the text trimmed of blank pixel columns on the right, and its height.
     * Empty or null text gives width 0 with one line's height.
     */
    public static zd measureTextWrapped(String text, it font, zd maxSize)
    {
        kx renderContext = kx.w9(new ky(1, 1));
        // maxSize is copied because the single-line branch below widens it, and the caller's
        // object must not change.
        maxSize = new zd(maxSize.ky(), maxSize.ut());

        // The line height is the font's height on the 1×1 surface, converted with xhw.w9. It
        // serves as the one-line threshold and the fallback unit.
        int textHeight = xhw.w9(font.w9(renderContext));

        if (text == null || text.length() == 0 )
            return new zd(0, textHeight);

        com.belvovio.editor.internal.c.a.s.internal.f7.xb regex = new com.belvovio.editor.internal.c.a.s.internal.f7.xb("\\n");
        com.belvovio.editor.internal.c.a.s.internal.f7.xb regexRepeats = new com.belvovio.editor.internal.c.a.s.internal.f7.xb("^\\s{1,}$");

        zd size;

        // Single-line text that is whitespace only or ends in whitespace
        if (!regex.dz(text) && (regexRepeats.dz(text) || regexRepeats.dz(sz.dz(text, text.length() - 1))))
        {
            // Text that measures taller than 1.5 lines is returned as measured.
            size = renderContext.w9(text, font, new gg(0, 0), new ou(2048)).v6();
            if (size.ut() > textHeight * 1.5F)
            {
                return size;
            }

            // Search for the difference between the texts with lead/end padding and the padding alone
            String space = "aaaaaaaaaa";
            // The padded text is neither whitespace-only nor ends in whitespace, so the recursive
            // calls below take the else branch and do not recurse again.
            String spaceText = sz.w9(new String[] { space, text, space });

            zd bigSize = new zd(2.1474836E09F, 2.1474836E09F);
            zd spaceTextSize = measureTextWrapped(space, font, bigSize.v6()).v6();
            zd spaceTextSize2 = measureTextWrapped(spaceText, font, bigSize.v6()).v6();

            float ksize = 0;
            // The whitespace width is the padded width minus twice the pad width. If that is not
            // positive, a fifth of the line height is used instead, so a line height of 20 gives
            // 4.
            if (spaceTextSize2.ky() - 2 * spaceTextSize.ky() > 0)
                ksize = spaceTextSize2.ky() - 2 * spaceTextSize.ky();
            else
                ksize = (float)textHeight / 5;

            return new zd(ksize, size.ut());
        }
        else
        {
            ou stringFormat = new ou(ou.q0());
            // Bit 0x800 is added to the default flags, and this same format is used for both
            // measuring and drawing.
            stringFormat.ut(stringFormat.ut() | 0x800);

            size = renderContext.w9(text, font, maxSize.v6(), stringFormat).v6();

            // For single-line text, append a marker character and measure again
            boolean addedLastSpace = false;
            // For one line, a '|' is appended and the width limit grows by one line height, so the
            // marker stays on the same line. Trailing spaces then count toward the measured width.
            if (size.ut() < textHeight * 1.5F)
            {
                text = sz.w9(text, "|");
                maxSize.w9(maxSize.ky() + textHeight);
                renderContext.w9(text, font, maxSize.v6(), stringFormat).ky(size);
                addedLastSpace = true;
            }

            int height = xhw.w9(size.ut());

            // A measured size under 1 in either extent is returned as it stands, so no zero-size
            // bitmap is created.
            if (height < 1 || size.ky() < 1f)
                return size;

            // The bitmap is only a tenth of the text width, with a minimum of 10 columns, because
            // only the right end is scanned. A width of 250 gives 25, and 60 gives 10.
            int width = ut.dz(Double.valueOf(size.ky() * 0.1), 14);
            if (width < 10)
                width = 10;

            ky image = new ky(width, height);
            kx generator = kx.w9(image);

            // Draw the text right-aligned and scan from the right edge for the first non-white pixel column
            float textWidth = xhw.w9(size.ky());
            // The text is drawn so its right end lands at the bitmap's right edge. Scanning then
            // moves left from that edge, lowering textWidth once per column.
            if (addedLastSpace == false)
            {
                generator.w9(xb.tv().ds());
                o7 fitPoint = new o7(width - textWidth, 0, textWidth, height);
                generator.w9(text, font, v6.w9(), fitPoint.mp(), stringFormat);
                // A column counts as blank when every pixel has low byte 255. Example: textWidth
                // 100 with ink first in the third column from the right becomes 99, 98, 97, then
                // 98 after the increment, which trims two blank columns.
                for (int i = width - 1; i >= 0; i--)
                {
                    textWidth--;

                    int j = 0;
                    while (j < height &&(image.ky(i, j).ng() & 0xff) == 255)
                    {
                        j++;
                    }
                    if (j < height)
                    {
                        textWidth++;
                        break;
                    }
                }
            }
            else
            {
                // With the marker, only the middle row is tested. The decrement comes before the
                // break, so the first inked column, the marker's, is also removed. The same
                // example gives 97.
                generator.w9(xb.tv().ds());
                generator.w9(text, font, v6.w9(), width - textWidth, 0, stringFormat);
                for (int i = width - 1; i >= 0; i--)
                {
                    textWidth--;
                    if ((image.ky(i, textHeight / 2).ng() & 0xff) != 255)
                    {
                        break;
                    }
                }
            }

            if (image != null)
                image.dispose();
            if (generator != null)
                generator.dispose();
            return new zd(textWidth, height);
        }
    }

    /**
     * Maps the editor's alignment codes to format alignment values: 1 gives 1, 7 and 9 give 0, 0
     * and 8 give 2, and any other code falls back to 1.
     */
    public static int toTextAlignment(int alignment)
    {
        switch (alignment)
        {
            case 1:
                return 1;
            case 7:

            case 9:
                return 0;
            case 0:

            case 8:
                return 2;
        }
        return 1;
    }

    /**
     * Splits the text on runs of whitespace and returns the width of the widest piece, or 0 when
     * no piece has width. The boolean flag picks measureTextUnbounded or a plain measurement on a
     * 1×1 surface.
     */
    public static float measureMaxLineWidth(String text, it font, boolean isAspose)
    {
        com.belvovio.editor.internal.c.a.s.internal.f7.xb regex = new com.belvovio.editor.internal.c.a.s.internal.f7.xb("\\s+");
        String[] words = regex.w9(text);
        float maxWidth = 0;
        for (int i = 0; i < words.length; i++)
        {
            zd size = new zd();
            if (isAspose)
            {
                measureTextUnbounded(words[i], font).ky(size);
            }
            else
            {
                kx.w9(new ky(1, 1)).w9(words[i], font).ky(size);
            }
            // Widths are compared as floats, and the first of several equal widths is kept.
            if (size.ky() > maxWidth)
                maxWidth = size.ky();
        }
        return maxWidth;
    }

    /**
     * One line's height for the font on a 1×1 surface, converted with xhw.w9. measureTextWrapped
     * uses the same value as its threshold.
     */
    public static int measureLineHeight(it font)
    {
        float height = font.w9(kx.w9(new ky(1, 1)));
        int lineHeight = xhw.w9(height);
        return lineHeight;
    }

    /**
     * Builds a shape at the origin and reads its laid-out text rect, then sizes the shape for the
     * rotation. The returned size comes from that rect, with its two values swapped at 90 and
     * clipped to autosize at other angles.
     */
    static zd fitRotatedShape(String text, it font, w8 renderContext, zd autosize, float rotation)
    {
        // Horizontal alignment 1 and vertical alignment 2 are fixed here, unlike createTextShape's
        // other callers, which pass their own.
        AutoShape shape = createTextShape(text, font, xb.dz.ds(), 1, 2, renderContext);

        shape.setX(0);
        shape.setY(0);
        TextFrame tf = ut.w9(shape.getTextFrame(), TextFrame.class);
        wa8.ky(tf.ut_3);
        // textRect is read right after wa8.ky runs on the frame, before the size assignments in
        // the switch.
        lfg textRect = tf.ut_3.ut().dz();

        // The float rotation is converted to int with ut.dz before the switch, so the cases
        // compare whole-degree values.
        switch (ut.dz(Float.valueOf(rotation), 13))
        {
            case 90:
                shape.setHeight(autosize.ky());
                shape.setWidth(autosize.ut());
                return new zd(textRect.ky, textRect.w9);

            case 0:
                float csLineWidth = measureMaxLineWidth(text, font, true);

                zd textBoundingRect = new zd();
                // As in measureWrappedText's 0 case, the shape is widened to the widest word when
                // that word exceeds autosize's width.
                if (csLineWidth < autosize.ky())
                {
                    autosize.ky(textBoundingRect);
                }
                else
                {
                    textBoundingRect = new zd(csLineWidth, autosize.ut());

                }
                shape.setWidth(textBoundingRect.ky());
                shape.setHeight(textBoundingRect.ut());

                return new zd(textRect.w9, textRect.ky);
            default:
                // Other angles size the shape to autosize and clip the text rect to it with
                // clipRotatedSize.
                shape.setWidth(autosize.ky());
                shape.setHeight(autosize.ut());
                return gi.w9(clipRotatedSize(new zd(textRect.w9, textRect.ky).v6(), autosize.v6(), ut.dz(Float.valueOf(rotation), 13)));
        }
    }
}
