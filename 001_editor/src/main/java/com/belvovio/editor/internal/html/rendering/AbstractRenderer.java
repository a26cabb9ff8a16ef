/*
 * Provides a base for renderers that write HTML documents to output streams. It keeps a stack of
 * graphic contexts, the documents rendered since the last flush, and the current output stream.
 * Streams come from an ICreateStreamProvider: either one that builds file names from a path given
 * at construction, or one that returns a single caller-supplied stream. Every stream that is set
 * is wrapped in a MeteredStreamCounter. A pass calls renderNode for each document, then the
 * drawing calls, then flush4, which passes the collected documents and the stream to a function
 * looked up by name in NamedObjectRegistry and then releases the stream. newRenderState decides
 * between one shared stream and one stream per page.
 */
package com.belvovio.editor.internal.html.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.html.MeteredStreamCounter;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.HtmlDocument;
import com.belvovio.editor.internal.html.io.ICreateStreamProvider;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing5.Rectangle2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing2.ColorValue;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.NamedObjectRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging2.ColorConverter2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class AbstractRenderer<TGraphicContext extends GraphicContext, TRenderingOptions extends RenderingOptions> implements Renderer {
    /**
     * Stack of graphic contexts whose bottom entry is created by resetState; restore never pops
     * that entry, so getGraphics has a context after any reset.
     */
    private final ObjectStack<TGraphicContext> graphicContexts;
    /**
     * Documents passed to renderNode since the last flush4; flush4 hands them to the output
     * function and then empties the list.
     */
    private final GenericList<HtmlDocument> documents = new GenericList<HtmlDocument>();
    private TRenderingOptions renderingOptions;
    private ICreateStreamProvider streamProvider;
    private Stream stream;
    private int pageNumber;
    private HtmlDocument document;
    private boolean initialized;

    protected AbstractRenderer(TRenderingOptions options, ICreateStreamProvider streamProvider) {
        graphicContexts = new ObjectStack<TGraphicContext>();

        setRenderingOptions((TRenderingOptions) options.deepClone());
        setStreamProvider(streamProvider);
    }

    protected AbstractRenderer(TRenderingOptions renderingOptions, String fileInfo) {
        this(renderingOptions, new FileStreamProvider(fileInfo));
    }

    /**
     * Opens files in the directory of the path given at construction. The stored file name and
     * extension take precedence over those passed to getStream, which are used only when the
     * stored part is null.
     */
    private static class FileStreamProvider implements ICreateStreamProvider {
        private final String extension;
        private final String fileName;
        private final String directory;

        public FileStreamProvider(String path) {
            directory = PathUtil.getDirectoryName(path);
            fileName = PathUtil.getFileName(path);
            extension = PathUtil.getExtension(path);
        }

        @Override
        public Stream getStream(String fileName, String extension) {
            String localFileName = this.fileName;
            if (localFileName == null) {
                localFileName = fileName;
            }

            String localExtension = this.extension;
            if (localExtension == null) {
                localExtension = extension;
            }

            String file = StringUtil.format("{0}{1}", new Object[]{localFileName, localExtension});
            return FileAccess.open(PathUtil.combine(directory, file));
        }

        @Override
        public Stream getStream(String fileName, String extension, int index) {
            String localFileName = this.fileName;
            if (localFileName == null) {
                localFileName = fileName;
            }

            String localExtension = this.extension;
            if (localExtension == null) {
                localExtension = extension;
            }

            // With name "page", index 3 and extension ".svg" this gives "page_3.svg"; the base
            // name and extension are joined with nothing between them.
            String file = StringUtil.format("{0}_{1}{2}", new Object[]{localFileName, Integer.valueOf(index), localExtension});
            return FileAccess.open(PathUtil.combine(directory, file));
        }

        @Override
        public void releaseStream(Stream stream) {
            // AbstractRenderer passes the unwrapped stream here, so the underlying stream is
            // disposed rather than the metering wrapper.
            if (stream != null)
                stream.dispose();
        }

        @Override
        public void dispose() {
        }
    }

    /**
     * Returns the same caller-supplied stream for every request, whatever name, extension or index
     * is asked for. Releasing it does nothing, so the caller controls the stream's lifetime.
     */
    private static class SingleStreamProvider implements ICreateStreamProvider {
        private Stream stream;

        public SingleStreamProvider(Stream stream) {
            this.stream = stream;
        }

        @Override
        public Stream getStream(String fileName, String extension) {
            return stream;
        }

        @Override
        public Stream getStream(String fileName, String extension, int index) {
            return stream;
        }

        @Override
        public void releaseStream(Stream stream) {
        }

        @Override
        public void dispose() {
            // Drops only the reference; the stream itself is not disposed.
            this.stream = null;
        }
    }

    // Write-only stream that forwards to a java.io.OutputStream.
    private static class OutputStreamAdapter extends Stream
    {
        private OutputStream outputStream;

        public OutputStreamAdapter(OutputStream output)
        {
            this.outputStream = output;
        }



        @Override
        public boolean canRead()
        {
            return false;
        }

        @Override
        public boolean canSeek()
        {
            return false;
        }

        @Override
        public boolean canWrite()
        {
            return true;
        }

        /**
         * An IOException is rethrown unchecked with only its message kept; the reference is
         * cleared and the base dispose runs even if close fails.
         */
        @Override protected void dispose(boolean disposing)
        {
            try {
                if (this.outputStream != null)
                {
                    this.outputStream.close();
                }
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
            finally {
                this.outputStream = null;
                super.dispose(disposing);
            }
        }


        @Override
        public void flush()
        {
            try {
                this.outputStream.flush();
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }


        /**
         * Length, position, read and seek return 0 or do nothing, because this stream reports that
         * it can neither read nor seek and supports only sequential writes.
         */
        @Override
        public long getLength()
        {
            return 0;
        }


        @Override
        public void setLength(long value)
		{
		}

        @Override
        public long getPosition()
        {
            return 0;
        }

        @Override
        public void setPosition(long value)
        {
        }

        @Override
        public int read(byte[] buffer, int offset, int count)
        {
            return 0;
        }


        @Override
        public long seek(long offset, int origin)
        {
            return 0;
        }

        @Override
        public void write(byte[] value, int startIndex, int count)
        {
            try {
                this.outputStream.write(value, startIndex, count);
            } catch (IOException e) {
                throw new RuntimeException(e.getMessage());
            }
        }
    }

    protected AbstractRenderer(TRenderingOptions options, Stream stream) {
        this(options, new SingleStreamProvider(stream));
    }

    public AbstractRenderer(TRenderingOptions options, InputStream stream)
    {
        this(options, new SingleStreamProvider(Stream.fromJava(stream)));
    }

    public AbstractRenderer(TRenderingOptions options, OutputStream stream)
    {
        // The adapter is a Stream, so this call resolves to the Stream constructor and the adapter
        // is wrapped in a SingleStreamProvider. That provider's releaseStream does nothing, so the
        // OutputStream is closed only when the adapter itself is disposed.
        this(options, new OutputStreamAdapter(stream));
    }

    /**
     * Replaces the whole context stack with one fresh instance of the subclass's context class,
     * created reflectively, so that class needs an accessible no-argument constructor. Any failure
     * is rethrown as a RuntimeException.
     */
    protected void resetState() {
        try {
            graphicContexts.clear();
            graphicContexts.push(getGraphicContextClass().newInstance());

            setPageNumber(0);
        } catch (Exception e) {
            throw new RuntimeException("Exception caught: ", e);
        }
    }

    @Override
    public TRenderingOptions getOptions() {
        return renderingOptions;

    }

    private void setRenderingOptions(TRenderingOptions value) {
        renderingOptions = value;
    }

    /**
     * Builds a new state on each call, so every check asks afresh. The base returns state 0, equal
     * to StreamMode.SINGLE_STREAM, and a subclass can override this to return 1
     * (MULTIPLE_STREAMS).
     */
    protected RenderState newRenderState() {
        RenderState state = new RenderState();
        state.setState(0);

        return state;
    }

    public static class RenderState {
        private int state;

        public int getState() {
            return state;
        }

        public void setState(int value) {
            state = value;
        }

    }

    @Override
    public TGraphicContext getGraphics() {
        return graphicContexts.peek();
    }

    protected abstract Class<TGraphicContext> getGraphicContextClass();

    protected ICreateStreamProvider getStreamProvider() {
        return streamProvider;
    }

    private void setStreamProvider(ICreateStreamProvider value) {
        streamProvider = value;
    }

    protected Stream getStream() {
        return stream;
    }

    // Every stream handed out is wrapped so that its usage can be metered.
    private void setStream(Stream value) {
        stream = value == null ? null : new MeteredStreamCounter(value);
    }

    /**
     * Returns the stream inside the MeteredStreamCounter, or the field itself (possibly null) when
     * it is not wrapped. Release calls use this so that providers receive the stream they created.
     */
    public Stream getUnwrappedStream() {
        MeteredStreamCounter meteredStreamCounter = TypeHelper.tryCast(stream,
                MeteredStreamCounter.class);
        if (meteredStreamCounter != null)
            return meteredStreamCounter.getWrappedStream();
        return stream;
    }


    /**
     * Pushes a deep clone of the current context, so changes made until the matching restore apply
     * only to the copy.
     */
    @Override
    public void save() {
        ((ObjectStack) graphicContexts).push(graphicContexts.peek().deepClone());
    }

    @Override
    public void restore() {
        // Keeps the base context: a restore with only one entry left does nothing, so an unmatched
        // restore has no effect.
        if (graphicContexts.size() > 1) {
            graphicContexts.pop();
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public void setPageNumber(int value) {
        pageNumber = value;
    }

    public HtmlDocument getDocument() {
        return document;
    }

    public void setDocument(HtmlDocument value) {
        document = value;
    }

    protected abstract String getFileExtension();

    public boolean isInitialized() {
        return initialized;
    }

    private void setInitialized(boolean value) {
        initialized = value;
    }

    @Override
    public void renderNode(HtmlDocument node) {
        // Each document starts with a fresh context stack and page number 0.
        resetState();
        setDocument(node);
        documents.addItem(getDocument());

        // In single-stream mode the stream is opened only for the first document after
        // construction or after flush4, so later documents share it. For an about: page the name
        // is "document"; otherwise it is the file name of the document URI.
        if (newRenderState().getState() == 0 && !isInitialized()) {
            String fileName = "about".equals(getDocument().getContext().getWindow().getLocation()
                    .getProtocol()) ? "document" : PathUtil
                    .getFileName(getDocument().getDocumentURI());
            setStream(getStreamProvider().getStream(fileName, getFileExtension()));
        }

        // flush4 clears this flag, which lets the next batch open a new stream.
        if (!isInitialized()) {
            setPageNumber(0);
            setInitialized(true);
        }
    }

    @Override
    public abstract boolean beginElement(Element element, Rectangle2 clipRect);

    @Override
    public abstract void endElement(Element element);

    @Override
    public void endPage2() {
        setDocument((HtmlDocument) null);
    }


    @Override
    public abstract void resetClip();


    @Override
    public abstract void drawPoint(PointF2 point);

    @Override
    public abstract void moveTo(PointF2 point);


    @Override
    public abstract void clipRect(Rectangle2 rectangle);


    @Override
    public abstract void curveTo(PointF2 control1, PointF2 control2, PointF2 point);

    @Override
    public abstract void closeFigure();


    @Override
    public void drawShape(SizeF2 size) {
        // Each call advances the page number, so in per-page mode the first page opens its stream
        // with index 1, the second with index 2, and so on. renderNode resets the count to 0 for
        // each document.
        setPageNumber(getPageNumber() + 1);

        if (newRenderState().getState() == 1) {
            String fileName = "about".equals(getDocument().getContext().getWindow().getLocation()
                    .getProtocol()) ? "document" : PathUtil
                    .getFileName(getDocument().getDocumentURI());
            setStream(getStreamProvider().getStream(fileName, getFileExtension(), getPageNumber()));
        }
    }


    @Override
    public abstract void setLineWidth2(int lineWidth);


    @Override
    public abstract void setFillMode(int fillMode);


    @Override
    public abstract void setOpacity(int opacity);


    @Override
    public abstract void drawText(String text, PointF2 point);


    @Override
    public abstract void drawString(String text, PointF2 point);


    @Override
    public abstract void drawImage(byte[] bmp, int offset, Rectangle2 rect);


    @Override
    public void beginPath() {
        // In per-page mode this finishes the current page. The registered per-document function
        // writes the current document to the metered stream and its result is disposed. The
        // provider then releases the underlying stream, and the field is cleared so the next
        // drawShape opens a new one.
        if (newRenderState().getState() == 1) {
            IDisposable disposable = (IDisposable) ((AsyncFunc3) NamedObjectRegistry.getEntry("Func4<Document, Stream, IDevice, IDisposable>")).invoke(getDocument(), TypeHelper.tryCast(getStream(), MeteredStreamCounter.class), this);
            if (disposable != null) disposable.dispose();

            getStreamProvider().releaseStream(getUnwrappedStream());
            setStream((Stream) null);
        }
    }

    @Override
    public void flush4() {
        // Cleared first so that the next renderNode opens a new stream in single-stream mode.
        setInitialized(false);
        // Single-stream mode passes every document collected since the last flush to the list
        // function in one call, then releases the stream.
        if (newRenderState().getState() == 0) {
            IDisposable disposable = (IDisposable) ((AsyncFunc3) NamedObjectRegistry.getEntry("Func4<List<Document>, Stream, IDevice, IDisposable>")).invoke(documents, TypeHelper.tryCast(getStream(), MeteredStreamCounter.class), this);
            if (disposable != null) disposable.dispose();

            getStreamProvider().releaseStream(getUnwrappedStream());
            setStream((Stream) null);
        } else {
            // In per-page mode a stream is still open only if beginPath did not finish the last
            // page. That stream is written with the last collected document, because endPage2 may
            // already have cleared the current one.
            if ((getStream() != null)
                    && (newRenderState().getState() == 1)) {
                IDisposable disposable = (IDisposable) ((AsyncFunc3) NamedObjectRegistry.getEntry("Func4<Document, Stream, IDevice, IDisposable>")).invoke(documents.get_Item(documents.size() - 1), TypeHelper.tryCast(getStream(), MeteredStreamCounter.class), this);
                if (disposable != null) disposable.dispose();

                getStreamProvider().releaseStream(getUnwrappedStream());
                setStream((Stream) null);
            }
        }

        // Emptying the list ends the batch, so the next renderNode starts a new one.
        documents.clear();
    }

    @Override
    public void dispose() {
		// Subclasses release their own resources in disposeResources; the base version does
		// nothing.
		disposeResources(true);
		GarbageCollector.suppressFinalize(this);
	}

    protected void disposeResources(boolean disposing) {
    }

    /**
     * Sets a fill brush from the background color in the options and clips to the full area; for
     * example, a size of 800 by 600 gives the rectangle (0, 0, 800, 600). All of this happens
     * between save and restore, so the brush set on the cloned context is discarded afterwards.
     */
    public void fillBackground(SizeF2 size2) {
        save();
        getGraphics().setFillBrush(new LookupTable(new ColorValue(
                ColorConverter2.fromColor(getOptions()
                        .getBackgroundColor().getColor()))));
        clipRect(new Rectangle2(0.0F, 0.0F, size2.getWidth(), size2.getHeight()));
        this.setLineWidth2(1);
        restore();
    }
/**
 * Names the values that newRenderState's state is compared with: 0 for one stream holding every
 * document of a batch, 1 for a separate stream per page.
 */
public static final class StreamMode extends EnumBase {
		public static final int SINGLE_STREAM = 0;
		public static final int MULTIPLE_STREAMS = 1;
		private StreamMode() {
		}
		static {
			// Registers the two constants with EnumBase under the names "SingleStream" and
			// "MultipleStreams".
			EnumBase.register(new EnumBase.EnumRegistration(StreamMode.class, Integer.class) {
				{
					this.add("SingleStream", (long)SINGLE_STREAM);
					this.add("MultipleStreams", (long)MULTIPLE_STREAMS);
				}
			});
		}
	}
}
