/*
 * Loads pages from an APS document, or from a zip whose entries are APS documents, and either
 * pushes them into a Pipe batch by batch or returns them as lists. For a plain file, run reads
 * only the first batch. For a zip it maps each batch number to one entry, optionally filtered by
 * page number or entry name, and passes every Page2 child to the pipe through writeNodes. The
 * static readAll, readPage and readEntries calls parse with ApsReader directly and reopen the zip
 * through countPages and openEntry. setPipe must be called before run.
 */
package com.belvovio.editor.internal.c.a.pd.internal.pageexport;

import com.belvovio.editor.internal.foundation.rendering.ApsNode;
import com.belvovio.editor.internal.foundation.rendering.Element2;
import com.belvovio.editor.internal.foundation.rendering.Page2;
import com.belvovio.editor.internal.c.a.pd.internal.format.EntryReader;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.GarbageCollector;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.Pipe;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.PipeKey;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.ResizableList;
import com.belvovio.editor.internal.c.a.pd.internal.pipeline.TraceLog;

import java.util.LinkedList;
import java.util.List;

public class ApsFileTask implements ResizableList<Page2>
{
    /**
     * Set through setPipe; run refuses to start without it and closes it when it finishes.
     */
    private Pipe<Page2> sink;
    private final String path;
    /**
     * A value above zero limits a zip to the entry at that one-based position; zero takes them
     * all.
     */
    private final int pageNumber;
    /**
     * When non-empty, limits a zip to the entry whose name matches exactly.
     */
    private final String entryName;

    public ApsFileTask(String path)
    {
        this(path, 0);
    }

    public ApsFileTask(String path, int pageNumber)
    {
        this(path, pageNumber, null);
    }

    public ApsFileTask(String path, int pageNumber, String entryName)
    {
        this.path = path;
        this.pageNumber = pageNumber;
        this.entryName = entryName;
    }

	public Pipe<Page2> getPipe()
    {
        return sink;
    }
	public void setPipe(Pipe<Page2> value)
    {
        sink = value;
    }

    /*
     * Gets processing priority.
     */
    public int getPriority()
    {
        return Integer.MAX_VALUE;
    }

    public void onSignal(long writeRate)
    {
    }

    public void run()
    {
        if (sink == null)
            throw new IllegalArgumentException("Pipe not specified.");

        try
        {
            TraceLog.trace("started", this);
            // The path is rewritten before opening: the "src" text is swapped for
            // StringUtil.SRC_REPLACEMENT and triple backslashes collapse to double.
            FileStream2 stream = FileAccess.open(path.replace("src", StringUtil.SRC_REPLACEMENT).replace("\\\\\\", "\\\\"));
            try
            {
                // Not a zip archive provides only a single unit
                if (!StringUtil.toLowerCase(path).endsWith(".zip"))
                {
                    // Reads the file
                    PipeKey batch = sink.nextBatch();

                    // Only the first batch reads the file
                    if (batch.getBatchNumber() > 1)
                        return;

                    // Parses the file
                    writeNodes(batch, readDocument(stream, path), path);
                    return;
                }

                //Reads a zip off a stream
                EntryReader reader = new EntryReader(stream);

                // Reads pages
                int page = 1;
                // Each pass of the outer loop claims the next batch, and the inner loop advances
                // the zip to the entry for it. For example, with pageNumber 3 and batches numbered
                // 1, 2 and 3, the first two passes step past entries 1 and 2 and move page on, and
                // the third reads entry 3, sets hasNext false and ends the loop.
                while (!sink.isDone() && !sink.isAborted())
                {
                    PipeKey batch = sink.nextBatch();

                    boolean hasNext = true;
                    while (!sink.isDone() && !sink.isAborted())
                    {
                        // Stops processing when there is no more documents in the file
                        hasNext = reader.hasNext();
                        if (!hasNext)
                            break;

                        // Goes to document
                        if (page < batch.getBatchNumber())
                        {
                            // Skips entries until page reaches the batch number, so each batch
                            // lines up with the entry at the same position.
                            page++;
                            continue;
                        }

                        // uses page number
                        if (pageNumber > 0)
                        {
                            // A non-matching page gives up this batch and leaves the entry unread;
                            // a match clears hasNext so the outer loop stops after this one entry.
                            if (pageNumber != page)
                            {
                                page++;
                                break;
                            }
                            else
                            {
                                hasNext = false;
                            }
                        }

                        // uses entry name
                        if (!StringUtil.isNullOrEmpty(entryName) &&
                            !entryName.equals(reader.getNextValue()))
                        {
                            // An entry with another name also ends this batch unread; a matching
                            // name stops the outer loop once that entry has been read.
                            page++;
                            break;
                        }
                        else
                        {
                            if (!StringUtil.isNullOrEmpty(entryName))
                                hasNext = false;
                        }

                        // Reads file from the stream
                        MemoryStream2 str = reader.nextStream();
                        try
                        {
                            // Parses the file
                            writeNodes(batch, readDocument(str, reader.getNextValue()), reader.getNextValue());
                        }
                        finally
                        {
                            // The entry stream is disposed even if parsing or writing fails.
                            if (str != null) str.dispose();
                        }

                        // Exactly one entry is read per batch before the next batch is claimed.
                        page++;
                        break;
                    }

                    // Ends once the zip has no more entries or the filtered entry has been read.
                    if (!hasNext) break;
                }
            }

            finally
            {
                if (stream != null) stream.dispose();
            }
        }

        catch (Exception ex)
        {
            // A failure is handed to the pipe rather than rethrown, and the finally block still
            // closes the pipe.
            sink.fail(ex);
        }
        finally
        {
            sink.close();
            TraceLog.trace("terminated", this);
        }
    }

    private void writeNodes(PipeKey batch, Element2 cont, String name)
    {
        for (int i = 0; i < cont.getChildCount(); i++)
        {
            // Every child of the document root must be a Page2; otherwise the whole file is
            // rejected.
            if (!(cont.getChild(i) instanceof Page2))
                throw new IllegalArgumentException(StringUtil.format("Incorrect format of APS file: {0}", new Object[]{path}));

            // Keys combine the batch number and the child's position, e.g. batch 2, child 3 gives
            // 23.
            int key = batch.getBatchNumber() * 10 + i;
            ((Page2)cont.getChild(i)).setId(name);
            sink.add(new PipeKey(batch.getBatchNumber(), key), (Page2)cont.getChild(i), "pipe key - " + key + ", file - " + name, this);
        }
    }


    // Reads all pages of an APS file or a zip package.
    public static List<Page2> readAll(String path)
    {
        return readPage(path, 0);
    }

    /* Retrieves pages serialized from the APS file.
    */
    public static List<Page2> readPage(String path, int pageNumber)
    {
        return readEntries(path, pageNumber, null);
    }

    /*
     * Retrieves pages serialized from the APS file or from the Zip package.
     */
    public static List<Page2> readEntries(String zip, int pageNumber, String name)
    {
        List<Page2> pages = new LinkedList<Page2>();

        if (StringUtil.toLowerCase(zip).endsWith(".zip"))
        {
            // Counting opens and walks the zip once; every openPage or openEntry call below opens
            // it again.
            int pages1 = countPages(zip);
            if (pageNumber > 0 &&
                pageNumber < pages1)
            {
                MemoryStream2 stream = openPage(zip, pageNumber);
                try
                {
                    List<Page2> col = readFromStream(zip, stream);
                    GarbageCollector.collect();
                    return col;
                }
                finally
                {
                    if (stream != null) stream.dispose();
                }
            }

            // With a name, openEntry searches at most pages1 entries and returns null when none
            // matches, which becomes an ArgumentException2.
            if (!StringUtil.isNullOrEmpty(name))
            {
                MemoryStream2 stream = openEntry(zip, pages1, name);
                try
                {
                    if (stream == null)
                        throw new ArgumentException2(StringUtil.format("{0}: No such entry in file {1}", new Object[]{name, zip}));
                    List<Page2> col = readFromStream(zip, stream);
                    GarbageCollector.collect();
                    return col;
                }
                finally
                {
                    if (stream != null) stream.dispose();
                }
            }

            // Without a usable page number or name, every entry from 1 to the count is read in
            // order, and openPage rereads the zip from the start for each one.
            for (int i = 1; i <= pages1; i++)
            {
                MemoryStream2 stream = openPage(zip, i);
                try
                {
                    pages.addAll(readFromStream(zip, stream));
                }
                finally
                {
                    if (stream != null) stream.dispose();
                }
            }
        }
        else
        {
            FileStream2 stream = new FileStream2(zip, 3); // opens an existing file
            try
            {
                ApsNode root = new ApsReader().read(stream);
                Element2 con = root instanceof Element2 ? (Element2)root : null;
                // A root that is a single Page2 is wrapped in a new Element2, so the loop below
                // treats it like a one-page document.
                if (con == null && root instanceof Page2)
                {
                    con = new Element2();
                    con.add(root);
                }
                if (con == null || !(con.getChild(0) instanceof Page2))
                    throw new ArgumentException2(StringUtil.format("Incorrect APS format of file: {0}", new Object[]{zip}));

                for (int i = 0; i < con.getChildCount(); i++)
                {
                    if (!(con.getChild(i) instanceof Page2))
                        throw new ArgumentException2(StringUtil.format("Incorrect APS format of file: {0}", new Object[]{zip}));

                    pages.add((Page2)con.getChild(i));
                }
            }
            finally
            {
                if (stream != null) stream.dispose();
            }
        }
        GarbageCollector.collect();

        return pages;
    }

    /**
     * Unlike readFromStream, accepts a lone Page2 root by wrapping it through the Element2
     * constructor.
     */
    private static Element2 readDocument(Stream stream, String name)
    {
        ApsNode root = new ApsReader().read(stream);
        Element2 con = root instanceof Element2 ? (Element2)root : null;

        if (con == null)
        {
            if (!(root instanceof Page2))
                throw new ArgumentException2(StringUtil.format("Incorrect format of APS file: {0}", new Object[]{name}));

            con = new Element2(root);
        }
        return con;
    }

    /**
     * Requires an Element2 root whose children are all Page2; anything else throws
     * IllegalArgumentException naming the zip.
     */
    private static List<Page2> readFromStream(String zip, MemoryStream2 stream)
    {
        ApsNode root = new ApsReader().read(stream);
        Element2 con = TypeHelper.cast(root, Element2.class);
	
        if (con == null)
        {
            throw new IllegalArgumentException(StringUtil.format("Incorrect APS format of file: {0}", new Object[]{zip}));
        }
	List<Page2> pages = new LinkedList<Page2>();

        for (int i = 0; i < con.getChildCount(); i++)
        {
            if (!(con.getChild(i) instanceof Page2))
            {
                throw new IllegalArgumentException(
                    StringUtil.format("Incorrect APS format of file: {0}", new Object[]{zip}));
            }
            pages.add((Page2)con.getChild(i));
        }
        return pages;
    }

    /**
     * Counts entries by calling hasNext until it returns false; the zip path gets the same rewrite
     * as in run.
     */
    private static int countPages(String zip)
    {
        zip = (zip.replace ("src",StringUtil.SRC_REPLACEMENT)).replace("\\\\\\","\\\\") ; 	 
        FileStream2 file = new FileStream2(zip, 3); // opens an existing file
        try
        {
            EntryReader reader = new EntryReader(file);

            int i = 0;
            while (reader.hasNext()) i++;

            return i;
        }
        finally
        {
            if (file != null) file.dispose();
        }
    }



    private static MemoryStream2 openPage(String zip, int i)
    {
        return openEntry(zip, i, null);
    }

    /**
     * Advances the reader one entry per loop through hasNext and counts the steps in i. Without a
     * name, the loop stops only at pages1, so openPage(zip, 2) steps twice and returns entry 2's
     * stream. With a name, it stops at the first entry whose name matches, and returns null if the
     * counter reaches pages1 first.
     */
    private static MemoryStream2 openEntry(String zip, int pages1, String name)
    {
        zip = (zip.replace ("src",StringUtil.SRC_REPLACEMENT)).replace("\\\\\\","\\\\") ;
        FileStream2 file = new FileStream2(zip, 3); // opens an existing file
        try
        {
            EntryReader reader = new EntryReader(file);
            int i = 0;
            do
            {
                if (i >= pages1)
                {
                    if (!StringUtil.isNullOrEmpty(name))
                        return null;
                    return reader.nextStream();
                }
                reader.hasNext();
                i++;
            }
            while (StringUtil.isNullOrEmpty(name) || !name.equals(reader.getNextValue()));

            return reader.nextStream();
        }
        finally
        {
            if (file != null) file.dispose();
        }
    }
}
