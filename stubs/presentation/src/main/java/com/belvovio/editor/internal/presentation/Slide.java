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
import org.apache.poi.xslf.usermodel.XSLFSlide;

/**
 * One POI slide.
 */
class Slide implements ISlide
{
    /**
     * Pixels drawn per point of the slide, so the raster in the SVG stays sharp when zoomed.
     */
    private static final int SCALE = 2;

    private final XSLFSlide slide;

    Slide(XSLFSlide slide)
    {
        this.slide = slide;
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
