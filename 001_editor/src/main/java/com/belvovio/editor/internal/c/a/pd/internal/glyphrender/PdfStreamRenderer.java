package com.belvovio.editor.internal.c.a.pd.internal.glyphrender;

import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.DateTime2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.SystemIOException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.tasks.StreamTask;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.async.AsyncRunner;
import com.belvovio.editor.internal.c.a.pd.internal.tex.ProductInfo;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DefaultSaveSettings;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.DocumentSaveSettings;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfDocument;
import com.belvovio.editor.internal.c.a.pd.internal.viewpref.PdfWriter;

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
 * Renderer that streams its output as PDF.
 */
public  class  PdfStreamRenderer extends PaintElement implements Finishable,PatternRecorder
{
    /**
     * Records every drawing call; nothing is written until end() saves the recorded pages.
     */
    private ObjectModelRecorder engine;
    /**
     * When null, the destination comes from getEncoding() at save time and is closed after
     * writing. A caller's stream is written to and left open.
     */
    private OutputStream outputStream;
    /**
     * Returned by getKind; replaced by the file name when saveToFile opens the output itself.
     */
    private String streamName = "PDF stream";
   
    /**
     * Initializes a new instance of the renderer.
     */
    public PdfStreamRenderer()
    {
        super();
        engine = new ObjectModelRecorder();
        // Starts from the recorder's default pattern, so drawGlyphs, which copies getPattern()
        // into the recorder, has a value before any other pattern is set.
        setPattern(engine.getDefaultPattern());
    }

    /**
     * Initializes a new instance of the renderer that writes into the given stream.
     * @param outputStream destination stream
     */
    public PdfStreamRenderer(java.io.OutputStream outputStream) {
        this();
        this.outputStream = outputStream;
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
     * The copy gets its own recorder built from this one and shares the same output stream.
     * streamName is not copied, so the copy reports "PDF stream" until it saves to a file.
     */
    protected  PdfStreamRenderer(PdfStreamRenderer otherInstance)
    {
        super(otherInstance);
        engine = new ObjectModelRecorder(otherInstance.engine);
        outputStream = otherInstance.outputStream;
    }

    /** 
     * The number of glyphs in the object.
     * @return number as int
     */
    @Override
    public  int getGlyphCount()
    {
        return engine.getGlyphCount();
    }

    /**
     * A property indicating whether the element is vertical.
     * @return indicating whether the element is vertical
     */
    @Override
    public  boolean isVertical()
    {
        return true;
    }

    /**
     * A property indicating the kind of the element.
     * @return indicating the kind of the element
     */
    @Override
    public  String getKind()
    {
        return streamName;
    }

    /**
     * Gets the owner.
     * @return owner as PaintElement
     */
    @Override
    public  PaintElement getOwner()
    {
        PdfStreamRenderer result = new PdfStreamRenderer(this);
        // onBeforeRender runs on this instance's recorder after the copy has been built, not on
        // the copy's recorder.
        engine.onBeforeRender();
        return result;
    }

    /**
     * Implements the flush operation.
     */
    @Override
    public  void flush()
    {
        engine.flush();
    }

    /**
     * Implements the begin operation.
     */
    @Override
    public  void begin()
    {
        // getFont() holds the save options here. saveToFile casts them to PdfSaveOptions2, so any
        // other type fails with ClassCastException at end().
        engine.setFont(getFont());
        engine.begin();
    }

    /**
     * Implements the end operation.
     */
    @Override
    public  void end()
    {
        // The recording is ended before saving so the written pages are complete; end() therefore
        // also writes the PDF.
        engine.end();
        saveToFile();
    }

    /**
     * The moveTo operation.
     * @param x Argument of X coordinate as float
     * @param y Argument of Y coordinate as float
     */
    @Override
    public  void moveTo(float x, float y)
    {
        engine.moveTo(x, y);
    }


    /**
     * The closePath operation.
     */
    @Override
    public  void closePath()
    {
        engine.closePath();
    }

    /**
     * beginText operation.
     * @param text as String
     */
    @Override
    void beginText(String text)
    {
        engine.beginText(text);
    }

    /**
     * Implements the draw box operation.
     * @param rect Rectangle with box coordinates
     * @param pattern StrokeStyle value
     * @param text String text
     */
    @Override
    public  void drawBox(Rectangle2D rect, StrokeStyle pattern, String text)
    {
        engine.drawBox(rect, pattern, text);
    }
    
    /**
     * Implements the add text operation.
     * @param text String text
     * @param location Point with location coordinates
     */
    @Override
    public  void addText(String text, Point2D location)
    {
        engine.addText(text, location);
    }

    /**
     * Implements the transform operation.
     * @param matrix AffineTransform
     */
    @Override
    public  void transform(AffineTransform matrix)
    {
        engine.transform(matrix);
    }

    /**
     * Implements the clip operation.
     * @param path Shape of path
     */
    @Override
    public  void clip(Shape path)
    {
        engine.clip(path);
    }

    /**
     * Gets the pattern.
     * @return pattern as StrokeStyle
     */
    @Override
    public StrokeStyle getStrokeStyle()
    {
        return engine.getStrokeStyle();
    }

    /**
     * Sets the pattern.
     * @param value pattern as StrokeStyle
     */
    @Override
    public void setStrokeStyle(StrokeStyle value)
    {
        engine.setStrokeStyle(value);
    }

    /**
     * Gets the fill color.
     * @return the fill color as Color
     */
    @Override
    public Color getFillColor()
    {
        return engine.getFillColor();
    }

    /**
     * Sets the fill color.
     * @param value the fill color as Color
     */
    @Override
    public void setFillColor(Color value)
    {
        engine.setFillColor(value);
    }

    /**
     * Gets the stroke width.
     * @return stroke width as float
     */
    @Override
    public float getStrokeWidth()
    {
        return engine.getStrokeWidth();
    }

    /**
     * Sets the stroke width.
     * @param value the stroke width value as float
     */
    @Override
    public void setStrokeWidth(float value)
    {
        engine.setStrokeWidth(value);
    }

    /**
     * Gets the opacity.
     * @return the opacity value as float
     */
    @Override
    public float getOpacity()
    {
        return engine.getOpacity();
    }

    /**
     * Sets the opacity.
     * @param value value as float
     */
    @Override
    public void setOpacity(float value)
    {
        engine.setOpacity(value);
    }

    /**
     * Implements the draw glyphs operation.
     * @param text String text
     * @param x Coordinate as float
     * @param y Coordinate  as float
     * @param msgs glyph data list
     */
    @Override
    public  void drawGlyphs(String text, float x, float y, List<LicenseVariantV> msgs)
    {
        // The element's current pattern is pushed into the recorder on every glyph run, so a
        // pattern set between runs applies to the next one.
        engine.setPattern(getPattern());
        engine.drawGlyphs(text, x, y, msgs);
    }

    /**
     * Implements the fill operation.
     * @param path shapes as arguments
     */
    @Override
    public  void fill(Shape path)
    {
        // The dash array is normalized before filling; stroke passes the path straight through.
        normalizeDashArray();
        engine.fill(path);
    }

    /**
     * Implements the stroke operation.
     * @param path shapes
     */
    @Override
    public  void stroke(Shape path)
    {

        engine.stroke(path);
    }

    /**
     * Implements the draw image operation.
     */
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

    /**
     * Writes all recorded pages as one PDF. An IOException is only printed, so end() still returns
     * normally after a failed save.
     */
    private void saveToFile()
    {
        try
        {
            // a stream opened here is also closed here; a caller's stream is left open
            boolean ownsStream = outputStream == null;
            OutputStream outputFile;
            if (ownsStream)
            {
                // With no caller stream, getEncoding() supplies the file; without it the save
                // stops with SystemIOException.
                if (getEncoding() == null)
                {
                    throw new SystemIOException("Destination unknown.");
                }
                String[] resolvedPath = {null};
                // The file name is getText() plus ".pdf", for example "report" becomes
                // "report.pdf". resolvedPath is not read afterwards.
                outputFile = getEncoding().getOutputFile(StringUtil.concat(new String[]{getText(), ".pdf"}), resolvedPath);
                streamName = StringUtil.concat(new String[]{getText(), ".pdf"});
            }
            else
            {
                outputFile = outputStream;
            }
            // getFont() must be PdfSaveOptions2 here. When the stream was opened here, it is
            // closed right after this call returns.
            AsyncRunner.run(new PdfSaveTask(engine.getNodes(), outputFile, (PdfSaveOptions2)getFont()));
            if (ownsStream)
            {
                outputFile.close();
            }
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Writes one page per recorded node, and the document is sized with nodes.size(), for example
     * three nodes give three pages. Producer and creation date are set again on every save.
     */
    private static void writePdf(List<Page2> nodes, Stream outputFile, PdfSaveOptions2 pdfOptions)
    {
        DocumentSaveSettings opts = pdfOptions.toPdfOptions();
        PdfDocument document = new PdfDocument(outputFile, opts, nodes.size());
        document.getInfo().setProducer(ProductInfo.getAssemblyProducer() + " " + ProductInfo.getAssemblyVersion());
        document.getInfo().setCreationDate(DateTime2.now());
        PdfWriter pdfWriter = new PdfWriter(document);
        try
        {
            for (Page2 page : nodes)
            {
                pdfWriter.writePage(page);
            }
            // close is inside the try block, so dispose in finally still runs if writing a page
            // throws.
            pdfWriter.close();
        }
        finally
        {
            if (pdfWriter != null)
            {
                pdfWriter.dispose();
            }
        }
    }

    /**
     * Carries the pages and options into AsyncRunner; run receives the output as a Stream and
     * writes the whole document.
     */
    private static class PdfSaveTask extends StreamTask
    {

         private List<Page2> pages;
        
         private PdfSaveOptions2 options;


        PdfSaveTask(List<Page2> pages, OutputStream outputFile, PdfSaveOptions2 options)
        {
            super(outputFile);
            this.pages = pages;
            this.options = options;
        }

        @Override
        public void run(Stream outputFile)
        {
            writePdf(pages, outputFile, options);
        }
    }
}
