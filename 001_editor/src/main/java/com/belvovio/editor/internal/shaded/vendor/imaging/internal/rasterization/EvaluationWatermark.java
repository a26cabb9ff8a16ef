/*
 * Decides whether a rasterized page gets an evaluation notice and, if it does, lays it out as a
 * filled box with lines of text on top. buildWatermark compares the image's encoded value and
 * watermark mode with the session's license mode. It then picks the text, font size, alignment and
 * box size and returns them through one-element arrays used as out parameters. On the no-notice
 * path it clears those outputs and returns false. addWatermark calls it, builds a group holding a
 * background rectangle and one text fragment per line, and adds the group to the page, while
 * requireOptions lets subclasses check their rasterization options before use.
 */
package com.belvovio.editor.internal.shaded.vendor.imaging.internal.rasterization;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.DisposableObject;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageoptions.VectorRasterizationOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.i.internal.pixels.ResourceProvider;
import com.belvovio.editor.internal.c.a.i.internal.pixels.LicenseMode;
import com.belvovio.editor.internal.codec2.EncodedDataReader;
import com.belvovio.editor.internal.codec2.EncodedSettings;
import com.belvovio.editor.internal.c.a.i.internal.layout.Page2;
import com.belvovio.editor.internal.c.a.i.internal.layout.Path2;
import com.belvovio.editor.internal.c.a.i.internal.layout.PathFigure;
import com.belvovio.editor.internal.c.a.i.internal.layout.TextFragment2;
import com.belvovio.editor.internal.c.a.i.internal.layout.VisualElement;
import com.belvovio.editor.internal.c.a.i.internal.fonts2.SystemFontProvider2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.FontInfo2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Environment;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;

/**
 * Base for vector rasterizers; subclasses supply rasterize and can reuse the watermark and option
 * checks.
 */
public abstract class EvaluationWatermark extends DisposableObject {

    /**
     * Every array parameter is an out slot used only at index 0; lineSize[0] must already hold a
     * SizeF2, because sizes are copied into it rather than stored as a new object. Returns true
     * when the notice must be drawn.
     */
    public static boolean buildWatermark(final SizeF2 imageSize, final Image image, final Color2 clearColor,
                                         final String[][] text, final int[] width, final int[] height,
                                         final FontInfo2[] font, final SizeF2[] lineSize, final PointF2[][] linesOrigin,
                                         final Color2[] penColor, final Color2[] brushColor) {

        // Three cases draw the notice: encoded value 1, watermark mode 2, or both values 0 while
        // the session is not Licensed; any other combination falls through to the reset at the
        // end.
        final int encodedType = EncodedDataReader.getImageValue(image);
        final int imageType = image.getWatermarkMode();

        // Do not draw watermark if we have a valid license.
        if (((encodedType == 0) && (imageType == 0)
                && ResourceProvider.getCurrentSession() != LicenseMode.Licensed)
                || (encodedType == 1) || (imageType == 2)) {
            // The font scale comes from the shorter page side: 600x800 gives 600/80 = 7.5, while
            // 200x400 is under 300 and gives 200/20 = 10.
            float fontSize = Math.min(imageSize.getWidth(), imageSize.getHeight());
            float fontScale = fontSize / 80;
            if (fontSize < 300) {
                fontScale = fontSize / 20;
            }

            // Default lines, replaced only when stored settings are found below.
            text[0] = new String[] { "Evaluation only.", "Created with Aspose.Imaging.", "Copyright 2010-2023 Example Vendor Inc." };

            String fontName = "Arial";
            int valign = 0;
            int halign = 0;
            // A zero box size means no fixed box; it is then grown from the measured text near the
            // end.
            width[0] = 0;
            height[0] = 0;
            if (encodedType == 1) {
                // Stored settings can override the text, font, alignment and box; when none are
                // found, the defaults stay and the notice is still drawn.
                final EncodedSettings encodedData = EncodedDataReader.getRootData(image.getSource());
                if (encodedData != null) {
                    // Decode the stored watermark text.
                    final byte[] bytes = encodedData.getTextBytes();
                    final byte[] buf = new byte[bytes.length];
                    for (int i = 0; i < bytes.length; i++) {
                        // Each stored byte is XORed with a fixed mask and narrowed back to a byte
                        // before the result is read with the default encoding.
                        buf[i] = (byte) ((bytes[i] & 0xFF) ^ 0x1A1);
                    }
                    // The decoded text is split on the platform line separator, one array entry
                    // per drawn line.
                    text[0] = StringHelper.split(TextEncodings.getDefault().getString(buf), new String[] { Environment.getNewLine() }, 0);
                    fontScale = encodedData.getFontSize();
                    final byte[] family = encodedData.getFontFamilyBytes();
                    final byte[] buf_family = new byte[family.length];
                    for (int i2 = 0; i2 < family.length; i2++) {
                        buf_family[i2] = (byte) ((family[i2] & 0xFF) ^ 0x1A1);
                    }
                    fontName = TextEncodings.getDefault().getString(buf_family);
                    valign = encodedData.getVerticalAlignment();
                    // The stored box is clipped to the page size.
                    width[0] = Math.min(encodedData.getWidth(), TypeHelper.toInt(imageSize.getWidth()));
                    height[0] = Math.min(encodedData.getHeight(), TypeHelper.toInt(imageSize.getHeight()));
                    halign = encodedData.getHorizontalAlignment();
                    // When the stored width reaches the page width, the font shrinks by the clip
                    // ratio: stored width 1000 on a 500-wide page gives width 500 and halves the
                    // scale.
                    if (encodedData.getWidth() >= TypeHelper.toInt(imageSize.getWidth())) {
                        fontScale = fontScale * (width[0] / (float) encodedData.getWidth());
                    }
                }
            }

            // Create font for the evaluation message.
            font[0] = SystemFontProvider2.getInstance().createFont(fontName, fontScale, 0);
            // Only the first line is measured; its height is the vertical step for every line.
            font[0].measureString(text[0][0]).copyTo(lineSize[0]);
            // Calculate the origin of each line of the evaluation message.
            linesOrigin[0] = new PointF2[text[0].length];

            // Default layout: x is half a line height and baselines step down by one line height,
            // so a 20-high line gives origins (10,20), (10,40), (10,60).
            if (valign == 0 && halign == 0) {
                final float offX = lineSize[0].getHeight() / 2;
                final PointF2 pt = new PointF2(offX, lineSize[0].getHeight());
                PointF2 crw = new PointF2(pt.getX(), pt.getY());
                for (int line = 0; line < text[0].length; line++) {
                    linesOrigin[0][line] = new PointF2(crw.getX(), crw.getY());
                    crw.setY(crw.getY() + lineSize[0].getHeight());
                }
            } else {
                float offY = 0f;
                // With box height 100, line height 20 and 3 lines, centered (1) gives offY
                // (100-60)/2 = 20 and bottom (2) gives 40; top (0) keeps 0.
                switch (valign) {
                    case 0: {
                        break;
                    }
                    case 1: {
                        offY = (height[0] - lineSize[0].getHeight() * text[0].length) / 2;
                        break;
                    }
                    case 2: {
                        offY = height[0] - lineSize[0].getHeight() * text[0].length;
                        break;
                    }
                }

                final PointF2 pt2 = new PointF2(0, lineSize[0].getHeight());
                PointF2 crw2 = new PointF2(pt2.getX(), pt2.getY() + offY);
                for (int line2 = 0; line2 < text[0].length; line2++) {
                    final float lineWidth = font[0].measureWidth(text[0][line2]);
                    float offX2 = 0;
                    // Each line is measured on its own: 0 starts at x 0, 1 centers it in the box
                    // width, and 2 ends it at the right edge of the box.
                    switch (halign) {
                        case 0: {
                            linesOrigin[0][line2] = new PointF2(offX2, crw2.getY());
                            break;
                        }
                        case 1: {
                            offX2 = (width[0] - lineWidth) / 2;
                            linesOrigin[0][line2] = new PointF2(offX2, crw2.getY());
                            break;
                        }
                        case 2: {
                            offX2 = width[0] - lineWidth;
                            linesOrigin[0][line2] = new PointF2(offX2, crw2.getY());
                            break;
                        }
                    }
                    crw2.setY(crw2.getY() + lineSize[0].getHeight());
                }
            }

            // Calculate grayscale and choose watermark color based on.
            final double savenessRate = 0.2989 * clearColor.getR() + 0.5870 * clearColor.getG() + 0.1140 * clearColor.getB();
            final double precalculatedTreshold = 127;
            // Below the luminance threshold the background counts as dark and the colors swap to
            // white pen on black fill; pure red (255,0,0) gives about 76, so it gets white text.
            penColor[0] = Color2.Black;
            brushColor[0] = Color2.White;
            if (savenessRate < precalculatedTreshold) {
                penColor[0] = Color2.White;
                brushColor[0] = Color2.Black;
            }

            // Without a fixed box, the box grows to fit every line: the right edge is origin x
            // plus text width plus half a line height, and the bottom is baseline minus ascent
            // plus text height plus descent.
            if (width[0] <= 0 || height[0] <= 0) {
                final float offX3 = lineSize[0].getHeight() / 2;
                for (int line3 = 0; line3 < text[0].length; line3++) {
                    final SizeF2 size = font[0].measureString(text[0][line3]);
                    final float dy = font[0].getDescent();
                    final float currentX = linesOrigin[0][line3].getX() + size.getWidth() + offX3;
                    final float currentY = linesOrigin[0][line3].getY() - font[0].getAscent() + size.getHeight() + dy;
                    if (width[0] < currentX) {
                        width[0] = TypeHelper.toInt(currentX);
                    }
                    if (height[0] < currentY) {
                        height[0] = TypeHelper.toInt(currentY);
                    }
                }
            }
            return true;
        }
        // No notice: all outputs are cleared and lineSize is overwritten with an empty size.
        text[0] = null;
        width[0] = height[0] = 0;
        font[0] = null;
        SizeF2.Empty.copyTo(lineSize[0]);
        linesOrigin[0] = null;
        brushColor[0] = (penColor[0] = Color2.Empty);
        return false;
    }

    /**
     * Renders the vector image into a page for the given options and rectangle.
     */
    public abstract Page2 rasterize(final VectorRasterizationOptions p0, final Rectangle p1);

    /**
     * Wraps buildWatermark with local out slots, then turns its results into page elements when it
     * returns true.
     */
    protected static void addWatermark(final Page2 page, final Image image, final Color2 clearColor) {
        int width = 0;
        int height = 0;
        final SizeF2 lineSize = new SizeF2();
        final String[][] text = { null };
        final int[] width_ref = { width };
        final int[] height_ref = { height };
        final FontInfo2[] font = { null };
        final SizeF2[] lineSize_ref = { lineSize };
        final PointF2[][] linesOrigin = { null };
        final Color2[] penColor = { null };
        final Color2[] brushColor = { null };
        final boolean waterMarkVisible = buildWatermark(page.getSize(), image, clearColor, text, width_ref, height_ref, font, lineSize_ref, linesOrigin, penColor, brushColor);
        width = width_ref[0];
        height = height_ref[0];
        lineSize_ref[0].copyTo(lineSize);
        if (waterMarkVisible) {
            // The background rectangle is stroked with the pen color and filled with the brush
            // color, anchored at the page origin with the computed box size.
            final Path2 background = new Path2(new Pen2(penColor[0]));
            final SolidBrush2 bgFill = new SolidBrush2(brushColor[0]);
            background.setBrush(bgFill);
            final RectangleF2 profileRect = new RectangleF2(0, 0, width, height);
            final PathFigure shape = PathFigure.fromRect(profileRect);
            background.addFigure(shape);
            final Path2 group = new Path2();
            group.addChild((VisualElement) background);
            for (int eIndex = 0; eIndex < text[0].length; ++eIndex) {
                // Text uses the pen color for both of its colors, so it contrasts with the fill
                // chosen from the page's clear color.
                final TextFragment2 element = new TextFragment2(font[0], penColor[0], penColor[0], linesOrigin[0][eIndex], text[0][eIndex], lineSize, 0);
                group.addChild((VisualElement) element);
            }
            page.addElement(group);
        }
    }

    /**
     * Throws ArgumentNullException on null and ArgumentException when the options' class is not
     * classOfT or a subclass of it. It then validates the page size and returns the same object
     * cast to T.
     */
    protected final <T extends VectorRasterizationOptions> T requireOptions(final Class<T> classOfT, final VectorRasterizationOptions options) {
        if (options == null) {
            throw new ArgumentNullException("options",
                    StringHelper.format("VectorRasterizationOptions is null. Please set a valid {0} to the VectorRasterizationOptions property of the export options.",
                            new Object[] { classOfT.getSimpleName() }));
        }
        if (!classOfT.isAssignableFrom(options.getClass())) {
            throw new ArgumentException(StringHelper.format("Unexpected VectorRasterizationOptions. Expected: {0}, but was: {1}. Please set a valid {0} to the VectorRasterizationOptions property of the export options.",
                    new Object[] { classOfT.getSimpleName(), options.getClass().getSimpleName() }), "options");
        }
        this.validatePageSize(options);
        return (T) options;
    }

    protected void validatePageSize(final VectorRasterizationOptions options) {
        // Throws only when positioning is 1 and the width or height is zero or negative; for
        // example width 0 with positioning 1 throws, while any other positioning passes whatever
        // the size.
        if (!(options.getPageWidth() <= 0f) && !(options.getPageHeight() <= 0f) || options.getPositioning() != 1) {
            return;
        }
        throw new ArgumentOutOfRangeException("options",
                StringHelper.format("Page size incorrect. Please specify positive values for {0}.PageWidth and {0}.PageHeight.",
                        new Object[] { ReferenceHelper.getType(options).getName() }));
    }
}
