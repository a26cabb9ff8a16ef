package com.belvovio.editor.internal.c.a.i.internal.cmxreader;

import com.belvovio.editor.internal.shared.graphics.imaging.internal.builder.CmxDocumentBuilder;
import com.belvovio.editor.internal.c.a.i.internal.cmxio.CmxReader;
import com.belvovio.editor.internal.cmx.state.ShapeAttributes;
import com.belvovio.editor.internal.c.a.i.internal.disposables.DisposableList;
import com.belvovio.editor.internal.c.a.i.internal.streams2.OffsetStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Class context is the set of variables and methods that are common
 * for all the reader objects during reading process.
 */ 
public class CmxReaderContext
{
    private final CmxReader baseReader;
    private final Stream baseStream;
    private final CmxDocumentBuilder document;
    private final ShapeAttributes objects;
    private Stream nestedStream;
    private CmxReader nestedReader;
    private DisposableList nestedInfo;
    private long offset;
    private boolean active;

    /**
     * Creates a new instance of Context object.
     */ 
    public CmxReaderContext(CmxReader baseReader, CmxDocumentBuilder imageToPopulate)
    {
        this.baseReader = baseReader;
        this.baseStream = baseReader.getStream();
        this.document = imageToPopulate;
        this.objects = new ShapeAttributes();
    }

    /**
     * Gets current CMX binary reader
     */ 
    public final CmxReader getReader()
    {
        // Falls back to the base reader until a nested stream is both opened and marked active;
        // setting active alone changes nothing.
        return active && hasNestedStream() ? nestedReader : baseReader;
    }

    /**
     * Gets current data reading stream
     */ 
    public final Stream getStream()
    {
        return active && hasNestedStream() ? nestedStream : baseStream;
    }

    /**
     * Returns the object that stores read document details.
     */ 
    public final CmxDocumentBuilder getDocument()
    {
        return document;
    }

    /**
     * Gets fabrics, attributes and style patterns.
     */ 
    public final ShapeAttributes getObjects()
    {
        return objects;
    }

    /**
     * Position in the base stream where the current nested stream begins.
     */ 
    public final long getOffset()
    {
        return offset;
    }

    /**
     * Gets or sets whether the nested stream is used for reading.
     */ 
    public final boolean isActive()
    {
        return active;
    }
    public final void setActive(boolean value)
    {
        active = value;
    }

    /**
     * Tells if the nested stream has been opened
     */ 
    public final boolean hasNestedStream()
    {
        return nestedStream != null;
    }

    /**
     * Prepares the system for reading nested stream.
     */ 
    public final void openNested(Stream stream, long offset)
    {
        // A null stream leaves any open nested stream as it is.
        if (stream == null)
            return;
        // Only one nested stream is kept; opening another disposes the previous one first.
        if (nestedStream != null)
            closeNested();
        // The stream is wrapped with the negated offset, while getOffset reports the positive
        // value.
        nestedStream = new OffsetStream(stream, -offset);
        nestedReader = new CmxReader(nestedStream);
        // The nested reader inherits the base reader's precision, scale, units and compact-rect
        // mode so values decode the same way in both.
        nestedReader.setPrecision(baseReader.getPrecision());
        nestedReader.setScale(baseReader.getScale());
        nestedReader.setUnits(baseReader.getUnits());
        nestedReader.setCompactRect(baseReader.isCompactRect());
        this.offset = offset;
        this.nestedInfo = new DisposableList(nestedStream);
    }

    /**
     * Closes current nested stream.
     */ 
    public final void closeNested()
    {
        // Active and offset are left as they are; with no nested stream, getReader and getStream
        // fall back to the base ones.
        nestedReader = null;
        if (nestedStream != null)
        {
            nestedStream.dispose();
            nestedStream = null;
            nestedInfo.dispose();
            nestedInfo = null;
        }
    }
}
