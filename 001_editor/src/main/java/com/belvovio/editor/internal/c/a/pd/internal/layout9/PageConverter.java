/*
 * Converts Page2 objects into a document model, either handed over directly or pulled one by one
 * from a Tray when run as a pipeline task. The constructor may open a file stream, turns on
 * structure and formatting retention in the options, creates the saver and builder, and starts the
 * document before any page is saved. Every save goes through documentSaver into the same
 * docModelBuilder, and run, finish or getResult then call build. After building, resources tied to
 * the settings stream are released, while dispose separately ends and disposes the builder.
 */
package com.belvovio.editor.internal.c.a.pd.internal.layout9;

import com.belvovio.editor.internal.c.a.pd.internal.apsconvert.DocumentSaver;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.DocModelBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.FibData;
import com.belvovio.editor.internal.c.a.pd.internal.openxml.OpenXmlExporter;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Task;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Tray;
import com.belvovio.editor.internal.c.a.pd.internal.threading3.ManagedThread;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileInfo;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class PageConverter implements Task<Page2>, Disposable
{
    private ElementSettings settings;
    private DocumentSaver documentSaver;
    private DocModelBuilder docModelBuilder;
    private boolean disposed = false;

    public PageConverter(ElementSettings settings, Stream mlStream)
    {
        this.settings = settings;
        // Only for index 1 with a name: the title becomes the file's name or, when that is empty,
        // a path in its directory named from the current time in milliseconds and the thread id. A
        // stream is then opened on that title.
        if (this.settings.getIndex() == 1 && !StringUtil.isNullOrEmpty(settings.getName()))
        {
            FileInfo fi = new FileInfo(settings.getName());
            this.settings.setTitle((!StringUtil.isNullOrEmpty(fi.getName())) ? fi.getName() :
                    PathUtil.combine(fi.getDirectoryName(),
                            StringUtil.format("{0}-{1}.xml",
                                    new Object[]{Long.valueOf(System.currentTimeMillis()), Long.valueOf(ManagedThread.getCurrent().getManagedThreadId())})));
            this.settings.setStream(FileAccess.open(this.settings.getTitle(), 2));
        }

        try
        {
            settings.getProps().setActiveOptions(settings.getProps().getActiveOptions());
            settings.getProps().options.setRetainStructure(true);
            settings.getProps().options.setRetainFormatting(true);
            this.documentSaver = new DocumentSaver(this.settings.getProps().options);
            // Any non-zero index selects OpenXmlExporter; index 0 uses the plain DocModelBuilder.
            this.docModelBuilder = settings.getIndex() != 0 ? new OpenXmlExporter(this.settings, mlStream) : new DocModelBuilder(this.settings, mlStream);
            docModelBuilder.startDocument();
        }
        catch (Exception e)
        {
            // Releases the stream opened above and deletes its file; the exception is not
            // rethrown.
            releaseResources();
        }
    }

    public void addPages(List<Page2> value)
    {
		documentSaver.saveDocument(new ArrayList(value), docModelBuilder, this.docModelBuilder.getDocument().getProps().options);
    }

    public void addPage(Page2 value)
    {
        documentSaver.saveSinglePage(value, docModelBuilder);
    }

    /**
     * The array serves as an output slot: the built data lands in element 0, so the caller must
     * pass an array of at least one element.
     */
    public void getResult(FibData[] fibData)
    {
        fibData[0] = docModelBuilder.build();
    }

    public void finish()
    {
        // The built result is discarded here, and the finally block releases the stream even when
        // build throws.
        try
        {
            docModelBuilder.build();
        }
        finally
        {
            releaseResources();
        }
    }

    private Tray<Page2> _source;
    public Tray<Page2> getPageSource()
    {
        return _source;
    }
    public void setPageSource(Tray<Page2> source)
    {
        _source = source;
    }

    private Pipe<Page2> _sink;
    public Pipe<Page2> getPageSink()
    {
        return _sink;
    }
    public void setPageSink(Pipe<Page2> sink)
    {
        _sink = sink;
    }

    public int maxConcurrency()
    {
        return 1;
    }

    public void setTimeout(long timeout)
    {
        documentSaver.setLimit(timeout);
    }

    
    public void run()
    {
        if (!tryAcquire())
        {
            TraceLog.trace("terminated", this);
            return;
        }
        try
        {
            TraceLog.trace("started", this);

            Map.Entry entry;
            // Pulls entries until the source returns key -1 or a null page, saving each page in
            // arrival order into the shared builder.
            while (((Integer) (entry = _source.nextEntry()).getKey()).intValue() != -1 && entry.getValue() != null)
            {
                documentSaver.saveSinglePage((Page2) entry.getValue(), docModelBuilder);
                TraceLog.trace(StringUtil.format("converted page {0}", new Object[]{entry.getKey()}), this);
            }
        }
        catch (Exception ex)
        {
            // Failures go to the sink rather than the caller, and the finally block still builds
            // and closes the sink.
            _sink.fail(ex);
        }
        finally
        {
            // Build and release are nested so that releaseResources runs even if build throws; the
            // saver and sink are closed afterwards.
            try
            {
				docModelBuilder.build();
            }
            finally
            {
                releaseResources();
            }
            documentSaver.close();

            _sink.close();
            TraceLog.trace("terminated", this);
        }

    }

    private volatile int activeCount = 0;
    private final Object lock = new Object();

    private boolean tryAcquire()
    {
        // Checks once without the lock and again under it before incrementing. With maxConcurrency
        // 1, calls that find activeCount at 0 or 1 succeed, and a call that finds 2 returns false.
        if (activeCount > maxConcurrency())
            return false;

        synchronized (lock)
        {
            if (activeCount > maxConcurrency())
                return false;
            activeCount++;
            return true;
        }
    }

    private void releaseResources()
    {
        // Does nothing unless a stream was opened; otherwise it disposes the stream and deletes
        // the file at the title path.
        if (settings.getStream() == null)
            return;
        settings.getStream().dispose();
        FileAccess.delete(settings.getTitle());
    }

    public void dispose()
    {
        // Repeated calls return early, so the builder is ended and disposed only once.
        if (disposed)
            return;

		docModelBuilder.endDocument();
		docModelBuilder.dispose();
        documentSaver.close();

        disposed = true;
    }
}
