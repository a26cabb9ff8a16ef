// Stand-in for the presentation engine core (slide), handing on to Apache POI (XSLF).
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.opc.contenttypes.PptxException;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import javax.imageio.ImageIO;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.xslf.usermodel.XSLFGroupShape;
import org.apache.poi.xslf.usermodel.XSLFShape;
import org.apache.poi.xslf.usermodel.XSLFSlide;
import org.apache.poi.xslf.usermodel.XSLFTable;
import org.apache.poi.xslf.usermodel.XSLFTableCell;
import org.apache.poi.xslf.usermodel.XSLFTableRow;
import org.apache.poi.xslf.usermodel.XSLFTextParagraph;
import org.apache.poi.xslf.usermodel.XSLFTextRun;
import org.apache.poi.xslf.usermodel.XSLFTextShape;
import org.openxmlformats.schemas.drawingml.x2006.main.CTRegularTextRun;
import org.openxmlformats.schemas.drawingml.x2006.main.CTTextCharacterProperties;

/**
 * One POI slide.
 */
class Slide extends XslfBaseSlide implements ISlide
{
    /**
     * Pixels drawn per point of the slide, so the raster in the SVG stays sharp when zoomed.
     */
    private static final int SCALE = 2;

    private final XSLFSlide slide;

    Slide(Presentation presentation, XSLFSlide slide)
    {
        super(presentation, slide);
        this.slide = slide;
    }

    @Override
    public ILayoutSlide getLayoutSlide()
    {
        return new XslfBaseSlide.Layout(presentation, slide.getSlideLayout());
    }

    /**
     * Merges each run of a paragraph into the run before it when both are plain text runs with
     * the same character properties.
     */
    @Override
    public void joinPortionsWithSameFormatting()
    {
        for (XSLFShape shape : slide.getShapes())
            join(shape);
    }

    private static void join(XSLFShape shape)
    {
        if (shape instanceof XSLFGroupShape)
        {
            for (XSLFShape child : ((XSLFGroupShape) shape).getShapes())
                join(child);
        }
        else if (shape instanceof XSLFTable)
        {
            for (XSLFTableRow row : ((XSLFTable) shape).getRows())
                for (XSLFTableCell cell : row.getCells())
                    join(cell);
        }
        else if (shape instanceof XSLFTextShape)
        {
            for (XSLFTextParagraph paragraph : ((XSLFTextShape) shape).getTextParagraphs())
            {
                List<XSLFTextRun> runs = new ArrayList<>(paragraph.getTextRuns());
                XSLFTextRun previous = null;
                for (XSLFTextRun run : runs)
                {
                    boolean plain = run.getXmlObject() instanceof CTRegularTextRun;
                    if (plain && previous != null && sameFormat(previous, run))
                    {
                        previous.setText(previous.getRawText() + run.getRawText());
                        paragraph.removeTextRun(run);
                        continue;
                    }
                    previous = plain ? run : null;
                }
            }
        }
    }

    private static boolean sameFormat(XSLFTextRun a, XSLFTextRun b)
    {
        CTTextCharacterProperties pa = a.getRPr(false);
        CTTextCharacterProperties pb = b.getRPr(false);
        if (pa == null || pb == null)
            return pa == null && pb == null;
        return pa.xmlText().equals(pb.xmlText());
    }

    @Override
    public boolean getHidden()
    {
        return slide.isHidden();
    }

    @Override
    public int getSlideNumber()
    {
        return slide.getSlideNumber();
    }

    /**
     * Draws the slide with POI into a raster and writes an SVG document of the slide's size in
     * points that shows that raster.
     */
    @Override
    public void writeAsSvg(OutputStream stream, SVGOptions options)
    {
        Dimension size = slide.getSlideShow().getPageSize();
        BufferedImage image = new BufferedImage(size.width * SCALE, size.height * SCALE, BufferedImage.TYPE_INT_ARGB);
        Graphics2D graphics = image.createGraphics();
        try
        {
            graphics.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            graphics.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            graphics.scale(SCALE, SCALE);
            slide.draw(graphics);
        }
        finally
        {
            graphics.dispose();
        }
        try
        {
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(image, "png", png);
            String svg = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
                    + "<svg xmlns=\"http://www.w3.org/2000/svg\" xmlns:xlink=\"http://www.w3.org/1999/xlink\" version=\"1.1\""
                    + " width=\"" + size.width + "pt\" height=\"" + size.height + "pt\""
                    + " viewBox=\"0 0 " + size.width + " " + size.height + "\">\n"
                    + "<image x=\"0\" y=\"0\" width=\"" + size.width + "\" height=\"" + size.height + "\""
                    + " xlink:href=\"data:image/png;base64," + Base64.getEncoder().encodeToString(png.toByteArray()) + "\"/>\n"
                    + "</svg>\n";
            stream.write(svg.getBytes(StandardCharsets.UTF_8));
        }
        catch (IOException e)
        {
            throw new PptxException("The slide cannot be written as SVG: " + e.getMessage(), new IllegalStateException(e));
        }
    }
}
