/*
 * Decides from the raster's license level whether an evaluation watermark is needed, and if so
 * lays out its text lines, font, per-line offsets and colors, then adds matching shapes to a page.
 * renderWatermark returns its results through one-element arrays that the caller allocates.
 * drawWatermark reads those results back and builds a rectangle plus one text shape per line.
 * checkOptions checks the options' type and then calls validatePageSize, which subclasses may
 * override, before a subclass's createDrawing uses them.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering4;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.cipher.LicenseParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.DrawingColor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathFigure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.PathShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.Shape2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.arc.StyledText;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.SystemFontResolver;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.licensing.aspose.helpers.License2;
import com.belvovio.editor.internal.licensing.aspose.helpers.LicenseType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.mathutils.IntMath;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.DisposableObject2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.tiff3.PageOptions;

/**
 * Subclasses supply createDrawing and may use the protected helpers to validate options and add
 * the watermark to a page.
 */
public abstract class WatermarkRasterizer extends DisposableObject2 {

    /**
     * Parameter name reported by every exception thrown from the option checks.
     */
    private static final String OptionsName = "options";

    /**
     * Lays out the watermark text block; returns false and clears the outputs when no watermark is needed.
     */
    public static boolean renderWatermark(SizeF2 pageSize, RasterImage2 raster, DrawingColor brushColor,
                                                  String[][] watermarkLinesAsRef, int[] watermarkWidthAsRef,
                                                  int[] watermarkHeightAsRef, FontMetrics2[] watermarkFontAsRef,
                                                  SizeF2[] watermarkFontSizeAsRef, PointF2[][] watermarkOffsetsAsRef,
                                                  DrawingColor[] watermarkColorAsRef, DrawingColor[] watermarkStrokeColorAsRef) {

        // A watermark is produced for level 1, or for level 0 when the process-wide license type
        // is not Licensed; any other combination takes the clearing branch.
        int level = LicenseParser.readRootLicenseType(raster);
        if ((level == 0 && License2.getLicenseType() != LicenseType.Licensed) || level == 1) {

            // Default font size scales with the shorter page side, for example 600 / 80 = 7.5 on
            // an 800 by 600 page; pages under 300 use a larger ratio, so a 200 by 400 page gets
            // 200 / 20 = 10.
            float minSize = Math.min(pageSize.getWidth(), pageSize.getHeight());
            float fontSize = minSize / 80;
            if (minSize < 300) {
                fontSize = minSize / 20;
            }

            String[] lines = new String[]{"Evaluation only.", "Created with Aspose.Imaging.", "Copyright 2010-2021 Sample Vendor Pty Ltd."};

            String fontName = "Arial";
            // Zero width and height mean the block size is computed from the measured text further
            // down; zero for both alignments selects the default layout.
            int align = 0;
            int width = 0;
            int height = 0;
            int alignWidth = 0;
            if (level == 1) {
                // If no data can be parsed, the default lines, font and layout are kept even at
                // level 1.
                LicenseData data = LicenseParser.parseLicenseData(raster.getData());
                if (data != null) {
                    byte[] buffer = data.getPayload();
                    byte[] result = new byte[buffer.length];
                    for (int i = 0; i < buffer.length; i++) {
                        // Each payload byte is XORed with a fixed mask before the bytes are
                        // decoded with the default text encoding.
                        result[i] = (byte) ((buffer[i] & 0xFF) ^ 0x1A1);
                    }
                    String str = TextEncoding.getDefault().decode(result);
                    // Lines are split on the platform line separator, so the number of lines comes
                    // from the decoded text.
                    lines = StringUtils.split(str, new String[]{SystemEnvironment.getLineSeparator()}, 0);
                    // The stored scale replaces the page-based font size outright.
                    fontSize = data.getScale();
                    buffer = data.getKey();
                    result = new byte[buffer.length];
                    for (int i = 0; i < buffer.length; i++) {
                        result[i] = (byte) ((buffer[i] & 0xFF) ^ 0x1A1);
                    }
                    fontName = TextEncoding.getDefault().decode(result);
                    // Rows selects the vertical alignment and columns the horizontal alignment
                    // used in the switches below.
                    align = data.getRows();
                    // The block is clamped to the page size.
                    width = Math.min(data.getWidth(), IntMath.toInt(pageSize.getWidth()));
                    height = Math.min(data.getHeight(), IntMath.toInt(pageSize.getHeight()));
                    alignWidth = data.getColumns();
                    // When the stored width reaches the page width, the font shrinks by the
                    // clamped-to-stored ratio, e.g. stored 1000 on an 800-wide page gives width
                    // 800 and font size times 0.8.
                    if (data.getWidth() >= IntMath.toInt(pageSize.getWidth())) {
                        fontSize *= (float) width / data.getWidth();
                    }
                }
            }

            watermarkLinesAsRef[0] = lines;
            watermarkWidthAsRef[0] = width;
            watermarkHeightAsRef[0] = height;
            FontMetrics2 font = SystemFontResolver.getDefaultInstance().createFont(fontName, fontSize, 0);
            watermarkFontAsRef[0] = font;
            // The first line's measured height serves as the line height for every line; the size
            // is copied into the caller's object, so element 0 must already be non-null.
            font.measureSize(lines[0]).copyTo(watermarkFontSizeAsRef[0]);

            watermarkOffsetsAsRef[0] = new PointF2[lines.length];

            // Default layout: x is half the line height, and y starts at one line height and steps
            // by one line height, e.g. line height 10 gives (5,10), (5,20), (5,30).
            if (align == 0 && alignWidth == 0) {
                float top = watermarkFontSizeAsRef[0].getHeight() / 2;
                PointF2 start = new PointF2(top, watermarkFontSizeAsRef[0].getHeight());
                PointF2 current = new PointF2(start.getX(), start.getY());
                for (int i = 0; i < lines.length; i++) {
                    watermarkOffsetsAsRef[0][i] = new PointF2(current.getX(), current.getY());
                    current.setY(current.getY() + watermarkFontSizeAsRef[0].getHeight());
                }
            } else {
                float top = 0;
                // Vertical alignment: 1 centers the lines in the block height, 2 pushes them to
                // the bottom, and other values keep them at the top; e.g. height 100, line height
                // 10 and 3 lines centered gives top 35.
                switch (align) {
                    case 1:
                        top = (watermarkHeightAsRef[0] - watermarkFontSizeAsRef[0].getHeight() * lines.length) / 2;
                        break;
                    case 2:
                        top = watermarkHeightAsRef[0] - watermarkFontSizeAsRef[0].getHeight() * lines.length;
                        break;
                    default:
                        break;
                }

                PointF2 start = new PointF2(0, watermarkFontSizeAsRef[0].getHeight());
                // The first line's y is one line height below the computed top.
                PointF2 current = new PointF2(start.getX(), start.getY() + top);
                for (int i = 0; i < lines.length; i++) {
                    float size = font.measureString(lines[i]);

                    switch (alignWidth) {
                        case 0:
                            watermarkOffsetsAsRef[0][i] = new PointF2(0, current.getY());
                            break;
                        case 1:
                            float x = (watermarkWidthAsRef[0] - size) / 2;
                            watermarkOffsetsAsRef[0][i] = new PointF2(x, current.getY());
                            break;
                        case 2:
                            x = watermarkWidthAsRef[0] - size;
                            watermarkOffsetsAsRef[0][i] = new PointF2(x, current.getY());
                            break;
                        default:
                            break;
                    }

                    current.setY(current.getY() + watermarkFontSizeAsRef[0].getHeight());
                }
            }

            //Determine watermark color
            double bright = 0.2989 * brushColor.getRed() + 0.5870 * brushColor.getGreen() + 0.1140 * brushColor.getBlue();
            // The brush's weighted brightness picks contrasting colors: below 127 the text becomes
            // white on black, otherwise black on white; pure blue (0,0,255) scores about 29, so it
            // gets white text.
            double bottomBound = 127;
            watermarkColorAsRef[0] = DrawingColor.Black;
            watermarkStrokeColorAsRef[0] = DrawingColor.White;
            if (bright < bottomBound) {
                watermarkColorAsRef[0] = DrawingColor.White;
                watermarkStrokeColorAsRef[0] = DrawingColor.Black;
            }

            // With no usable size, the block grows to fit every line. Its right edge is the line's
            // x plus its width plus half a line height of padding. Its bottom is y minus the
            // ascender plus the line height plus the descender.
            if (watermarkWidthAsRef[0] <= 0 || watermarkHeightAsRef[0] <= 0) {
                float top = watermarkFontSizeAsRef[0].getHeight() / 2;

                for (int i = 0; i < lines.length; i++) {
                    SizeF2 size = font.measureSize(lines[i]);

                    float offset = font.getDescender();
                    float currentRight = watermarkOffsetsAsRef[0][i].getX() + size.getWidth() + top;
                    float currentBottom = watermarkOffsetsAsRef[0][i].getY() - font.getAscender() + size.getHeight() + offset;

                    if (watermarkWidthAsRef[0] < currentRight) {
                        watermarkWidthAsRef[0] = IntMath.toInt(currentRight);
                    }
                    if (watermarkHeightAsRef[0] < currentBottom) {
                        watermarkHeightAsRef[0] = IntMath.toInt(currentBottom);
                    }
                }
            }

            return true;
        }
        else {
            // No watermark: the outputs are reset and the colors made transparent, and the
            // font-size slot is emptied in place, so element 0 must still be non-null.
            watermarkLinesAsRef[0] = null;
            watermarkWidthAsRef[0] = 0;
            watermarkHeightAsRef[0] = 0;
            watermarkFontAsRef[0] = null;
            SizeF2.getEmpty().copyTo(watermarkFontSizeAsRef[0]);
            watermarkOffsetsAsRef[0] = null;
            watermarkColorAsRef[0] = DrawingColor.Transparent;
            watermarkStrokeColorAsRef[0] = DrawingColor.Transparent;
        }

        return false;
    }

    protected static void drawWatermark(Page2 shapes, RasterImage2 raster, DrawingColor brushColor)
    {
        // The font-size holder is seeded with a fresh SizeF2 because renderWatermark copies into
        // element 0 rather than replacing it.
        SizeF2 watermarkFontSize = new SizeF2();
        String[][] watermarkLinesAsRef = {null};
        int[] watermarkWidthAsRef = {0};
        int[] watermarkHeightAsRef = {0};
        FontMetrics2[] watermarkFontAsRef = {null};
        SizeF2[] watermarkFontSizeAsRef = {watermarkFontSize};
        PointF2[][] watermarkOffsetsAsRef = {null};
        DrawingColor[] watermarkColorAsRef = {null};
        DrawingColor[] watermarkStrokeColorAsRef = {null};

        boolean needToRender = WatermarkRasterizer.renderWatermark(
            shapes.getPosition(),
            raster,
            brushColor,
            watermarkLinesAsRef,
            watermarkWidthAsRef,
            watermarkHeightAsRef,
            watermarkFontAsRef,
            watermarkFontSizeAsRef,
            watermarkOffsetsAsRef,
            watermarkColorAsRef,
            watermarkStrokeColorAsRef);

        String[] watermarkLines = watermarkLinesAsRef[0];
        int watermarkWidth = watermarkWidthAsRef[0];
        int watermarkHeight = watermarkHeightAsRef[0];
        FontMetrics2 watermarkFont = watermarkFontAsRef[0];
        watermarkFontSizeAsRef[0].copyTo(watermarkFontSize);
        PointF2[] watermarkOffsets = watermarkOffsetsAsRef[0];
        DrawingColor watermarkColor = watermarkColorAsRef[0];
        DrawingColor watermarkStrokeColor = watermarkStrokeColorAsRef[0];

        if (needToRender) {
            // The block rectangle sits at the page origin, outlined with the text color and filled
            // with the contrasting color, and is added as the first child ahead of the text.
            PathShape marker = new PathShape(new Pen2(watermarkColor));
            marker.setBrush(new SolidBrush2(watermarkStrokeColor));
            marker.addChild(PathFigure.fromRectangle(new RectangleF2(0, 0, watermarkWidth, watermarkHeight)));


            PathShape watermark = new PathShape();
            watermark.addChild((Shape2) marker);

            for (int i = 0; i < watermarkLines.length; i++) {
                // Each line uses the text color for both color arguments and the shared first-line
                // size, positioned at its computed offset.
                StyledText text = new StyledText(watermarkFont, watermarkColor, watermarkColor, watermarkOffsets[i], watermarkLines[i], watermarkFontSize, 0);
                watermark.addChild((Shape2) text);
            }

            shapes.addChild(watermark);
        }
    }

    /**
     * Null options raise ArgumentNullException. Options that are not an instance of the requested
     * type or a subtype raise ArgumentException. Only after both checks is the page size validated
     * and the options cast to the requested type.
     */
    protected final <T extends PageOptions> T checkOptions(Class<T> type, PageOptions options) {

            if (options == null) {
                throw new ArgumentNullException(
                        OptionsName,
                        StringUtils.format(
                                "VectorRasterizationOptions is null. Please set a valid {0} to the VectorRasterizationOptions property of the export options.",
                                new Object[]{type.getSimpleName()}));
            }

            if (!type.isAssignableFrom(options.getClass())) {
                throw new ArgumentException(
                        StringUtils.format(
                                "Unexpected VectorRasterizationOptions. Expected: {0}, but was: {1}. Please set a valid {0} to the VectorRasterizationOptions property of the export options.",
                                new Object[]{type.getSimpleName(), options.getClass().getSimpleName()}),
                        OptionsName);
            }

        validatePageSize(options);

        return (T)options;
    }

    protected void validatePageSize(PageOptions options) {
        // Non-positive page sizes are rejected only when positioning is 1; other positioning
        // values accept them.
        if ((options.getPageWidth() <= 0 || options.getPageHeight() <= 0) && options.getPositioning() == 1) {
            throw new ArgumentOutOfRangeException(OptionsName, StringUtils.format("Page size incorrect. Please specify positive values for {0}.PageWidth and {0}.PageHeight.", new Object[]{TypeResolver.getTypeOf(options).getName()}));
        }
    }

    /**
     * Subclasses build the page for the validated options and target rectangle, and may call
     * drawWatermark on it.
     */
    public abstract Page2 createDrawing(PageOptions options, Rectangle2 size);
}
