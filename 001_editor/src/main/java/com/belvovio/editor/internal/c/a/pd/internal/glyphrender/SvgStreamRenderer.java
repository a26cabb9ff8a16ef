/*
 * Records drawing calls into an ObjectModelRecorder and, when end is called, renders the recorded
 * page nodes to SVG. Nearly every drawing, path and style method just forwards to that recorder,
 * which holds the recorded nodes. begin must come first, since it passes the font value to the
 * recorder; end finishes the recorder and then saves. Saving either writes each node to its own
 * file obtained from getEncoding(), or, in single-file mode, writes one node into an in-memory
 * stream that getMemoryStream returns.
 */
package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Canvas;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.svg4.SvgRenderer;

import java.awt.Color;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Dimension2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;

/**
 * SVG streaming renderer implementation
 */
public class SvgStreamRenderer extends PaintElement implements  StreamSource2 , Finishable,PatternRecorder
{
    
    /**
     * Receives every forwarded drawing call and holds the page nodes that saveToFile renders.
     */
    private ObjectModelRecorder engine;
    
    /**
     * Returned by getKind; writePage replaces it with a file name pattern when writing to files.
     */
    private String streamName = "SVG stream";

    /**
     * When set, only the last page is written, into an in-memory stream instead of files.
     */
    private boolean singleFile = false;

    public SvgStreamRenderer()
    {
        super();
        // A fresh recorder supplies the default pattern that this element adopts.
        engine = new ObjectModelRecorder();
        setPattern(engine.getDefaultPattern());
    }

    /**
     * Creates a renderer that writes only the last page into an in-memory stream.
     *
     * @param singleFile whether to write into the in-memory stream
     */
    SvgStreamRenderer(boolean singleFile)
    {
        this();
        this.singleFile = singleFile;
    }

    
    /**
     * Set by saveToFile only in single-file mode with a glyph count above zero; otherwise it stays
     * null.
     */
    private Stream memoryStream;

    Stream getMemoryStream()
    {
        return memoryStream;
    }

    /**
     * Implements the reset operation.
     */
    @Override
    public  void reset()
    {
        engine.reset();
    }

    /**
     * Copies the recorder through its copy constructor; singleFile and memoryStream are not
     * copied, so a copy starts in file mode with no memory stream.
     */
    protected SvgStreamRenderer(SvgStreamRenderer otherInstance)
    {
        super(otherInstance);
        engine = new ObjectModelRecorder(otherInstance.engine);
    }
    
    @Override
    public  int getGlyphCount()
    {
        return engine.getGlyphCount();
    }
    
    @Override
    public  boolean isVertical()
    {
        return true;
    }

    /**
     * A property indicating the kind of the element.
     */
    @Override
    public  String getKind()
    {
        return streamName;
    }

    @Override
    public  PaintElement getOwner()
    {
        // The copy is made before onBeforeRender runs on the original recorder, so the copied
        // recorder is taken from its state before that call.
        SvgStreamRenderer result =new SvgStreamRenderer(this);
        engine.onBeforeRender();
        return result;
    }

    @Override
    public  void flush()
    {
        engine.flush();
    }

    @Override
    public  void begin()
    {
        // The same font value is later read back in writePage as SvgRenderOptions.
        engine.setFont(getFont());
        engine.begin();
    }

    @Override
    public  void end()
    {
        engine.end();
        // The recorder is ended before saveToFile reads its nodes, so each end call writes output.
        saveToFile();
    }
    
    @Override
    public  void moveTo(float x, float y)
    {
        engine.moveTo(x, y);
    }
    
    @Override
    public  void closePath()
    {
        engine.closePath();
    }
    
    @Override
    void beginText(String text)
    {
        engine.beginText(text);
    }
    
    @Override
    public  void drawBox(Rectangle2D rect, StrokeStyle pattern, String text)
    {
        engine.drawBox(rect, pattern, text);
    }

    @Override
    public  void addText(String text, Point2D location)
    {
        engine.addText(text, location);
    }
    
    @Override
    public  void transform(AffineTransform matrix)
    {
        engine.transform(matrix);
    }

    @Override
    public  void clip(Shape path)
    {
        engine.clip(path);
    }
    
    @Override
    public StrokeStyle getStrokeStyle()
    {
        return engine.getStrokeStyle();
    }
    
    @Override
    public void setStrokeStyle(StrokeStyle value)
    {
        engine.setStrokeStyle(value);
    }
    
    @Override
    public Color getFillColor()
    {
        return engine.getFillColor();
    }
    
    @Override
    public void setFillColor(Color value)
    {
        engine.setFillColor(value);
    }
    
    @Override
    public float getStrokeWidth()
    {
        return engine.getStrokeWidth();
    }
    
    @Override
    public void setStrokeWidth(float value)
    {
        engine.setStrokeWidth(value);
    }
    
    @Override
    public float getOpacity()
    {
        return engine.getOpacity();
    }
    
    @Override
    public void setOpacity(float value)
    {
        engine.setOpacity(value);
    }
    
    @Override
    public  void drawGlyphs(String text, float x, float y,  List<LicenseVariantV> msgs)
    {
        // Brings the recorder's pattern in line with this element's current pattern before glyphs
        // are drawn.
        engine.setPattern(getPattern());
        engine.drawGlyphs(text, x, y, msgs);
    }
    
    @Override
    public  void fill(Shape path)
    {
        // Fill normalizes the dash array first; stroke passes the path on unchanged.
        normalizeDashArray();
        engine.fill(path);
    }
    
    @Override
    public  void stroke(Shape path)
    {
        engine.stroke(path);
    }
    
    @Override
    public  void drawImage(Point2D location, Dimension2D scale, byte[] data)
    {
        engine.drawImage(location, scale, data);
    }
    
    void drawImageClipped(Point2D location, Dimension2D scale, byte[] data, Rectangle2D clipBounds)
    {
        engine.drawImageClipped(location, scale, data, clipBounds);
    }
    
    @Override
    void drawCachedImage(Point2D p, Dimension2D size, String imageKey, List<Page2> imageCache, int width)
    {
        engine.drawCachedImage(p, size, imageKey, imageCache, width);
    }
    
    @Override
    public  void finish()
    {
        engine.finish();
    }
    
    @Override
    public  void endPattern()
    {
        engine.endPattern();
    }
    
    @Override
    public  void addShadow(int angle, Color color, float shadowOffset)
    {
        engine.addShadow(angle, color, shadowOffset);
    }
   
    /**
     * Builds one SvgRenderer over the recorded nodes, named from getText() plus .svg, and sends
     * each selected node through writePage. An IOException, including an unknown destination, is
     * rethrown unchecked.
     */
    private void saveToFile()
    {
        try
        {
            SvgRenderer svgRenderer = new SvgRenderer(engine.getNodes(), getText() + ".svg", false, Rectangle2.DEFAULT, true);
            // With a glyph count of 3 in single-file mode, only the node at index 2 is written;
            // with a count of 0 the loop below writes every node to files instead.
            if (singleFile && engine.getGlyphCount() > 0)
            {
                this.memoryStream = new MemoryStream2();
                
                writePage(svgRenderer, engine.getGlyphCount() - 1 , memoryStream);
            }
            else
            {
                for (int i = 0; i < engine.getNodes().size(); i++)
                {
                    writePage(svgRenderer, i, null);
                }
            }
        }
        catch (IOException e)
        {
            throw new RuntimeException(e);
        }
    }

    /**
     * writePage calls this just before rendering the same index: the page is wrapped in a new
     * Canvas, finished, and given that canvas as a child.
     */
    private  void addPageToCanvas(Page2 node)
    {
        Canvas canvas = new Canvas();
        canvas.setPage(node);
        node.finish();
        node.addChild((ApsNode) canvas);
    }

    /**
     * Renders node i to text, encodes it with TextEncoding, and writes the bytes in 4096-byte
     * chunks either to the given stream or to a file from getEncoding(); without a stream, a
     * missing encoding throws before anything is written.
     */
    private void writePage(SvgRenderer svgRenderer, int i, Stream stream) throws IOException
    {
        //when just put things in the stream don't care about encoding
        if (stream == null && getEncoding() == null)
            throw new IOException("Destination unknown.");

        SvgRenderOptions options = (SvgRenderOptions)getFont();

        if (stream == null)
        {
            // For text doc and more than one glyph, the kind becomes doc-XXX.svg; otherwise
            // doc.svg.
            streamName = (engine.getGlyphCount() > 1 && stream == null)
                    ? StringUtil.format("{0}-XXX.svg", new Object[]{getText()})
                    : StringUtil.format("{0}.svg", new Object[]{getText()});
        }

        addPageToCanvas(engine.getNodes().get(i));
        String v = svgRenderer.renderPage(i);

        byte[] buffer = TextEncoding.getInstance().getBytes(v);
        // Numbering starts at 1: with a glyph count above one, index 0 of text doc is written as
        // doc-1.svg, otherwise the name is doc.svg.
        String fileName = (engine.getGlyphCount() > 1)
                ? StringUtil.format("{0}-{1}.svg", new Object[]{getText(), i + 1})
                : StringUtil.format("{0}.svg", new Object[]{getText()});

        if (stream != null)
        {
            // A 10000-byte buffer goes out as 4096, 4096 and 1808 bytes, with Math.min capping the
            // last chunk.
            for (int index = 0; index < buffer.length; index += 4096)
                stream.write(buffer, index, Math.min(4096, buffer.length - index));

            // The memory stream is flushed but not closed, so getMemoryStream callers can still
            // read it.
            stream.flush();
        }
        else
        {
            String[] resolvedPath = {null};
            OutputStream fStream = getEncoding().getOutputFile(fileName, resolvedPath);
            try
            {
                for (int index = 0; index < buffer.length; index += 4096)
                    fStream.write(buffer, index, Math.min(4096, buffer.length - index));
            }
            finally
            {
                // The file stream is closed even when a write fails.
                fStream.close();
            }
        }
    }
}
