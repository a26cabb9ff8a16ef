/*
 * Holds an encoded byte stream together with the filter that decodes it and the stream dictionary
 * that describes it. init writes Filter and Length entries into the dictionary to match the filter
 * and the data, then notifies change listeners. getDecodedStream decodes the whole original into a
 * memory stream that is cached until init replaces it or it can no longer be read. getRawStream
 * prefers a decoding wrapper when the filter supports streaming. The stream accessors share one
 * lock and rewind what they return, so every caller gets a shared stream positioned at its start.
 */
package com.belvovio.editor.internal.c.a.pd.internal.core;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.CompositeFilter;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.FilterNames;
import com.belvovio.editor.internal.c.a.pd.internal.filters5.StreamFilter;
import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.numerics.ItemList;
import com.belvovio.editor.internal.c.a.pd.internal.objects.DocumentContext;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfArray2;
import com.belvovio.editor.internal.c.a.pd.internal.objects.PdfDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.pdfobjects.PdfObjectFactory;

import java.util.Iterator;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stream data kept together with its filter and its stream dictionary.
 */
public class FilteredStream implements FilterStreamSource {
    private static final Logger logger =
            DebugUtil.createLogger(FilteredStream.class.getName());
    /**
     * Guards the stream fields inside init, getRawStream, getDecodedStream and getOriginalStream.
     */
    private final Object lock = new Object();
    private StreamFilter decoder;
    /**
     * Fully decoded copy built by getDecodedStream; init clears it so the next request decodes the
     * new data.
     */
    private Stream decodedStream;
    /**
     * Encoded data as passed to init; every caller of getOriginalStream gets this same object.
     */
    private Stream originalStream;
    /**
     * Streaming decoder that getRawStream builds over the original data and reuses while it stays
     * readable.
     */
    private Stream streamCache;
    private PdfDictionary parameters;
    /**
     * Byte length of the original, encoded data at init time, also written as the dictionary's
     * Length entry.
     */
    private long length;
    /**
     * Assigned by the listeners initializer below and called at the end of each init to notify the
     * registered listeners.
     */
    private ChangeListener changeListener;

    /**
     * The instance initializer of this anonymous ItemList assigns changeListener while fields are
     * initialised, before the constructor's init call; listeners are then invoked in the list's
     * iteration order.
     */
    private ItemList<ChangeListener> listeners =
            new ItemList<ChangeListener>() {
                {
                    // forwards each change to every registered listener
                    changeListener = new ChangeListener() {
                        @Override
                        public void onChange() {
                            for (Iterator iterator = items.iterator(); iterator.hasNext();) {
                                ChangeListener listener = (ChangeListener) iterator.next();
                                listener.onChange();
                            }
                        }
                    };
                }
            };

    /**
     * Initializes a new instance of the {@code FilteredStream} class.
     *
     * @param decoder   The decoder.
     * @param parameter The parameter.
     * @param data      The data.
     */
    public FilteredStream(
            StreamFilter decoder,
            PdfDictionary parameter,
            Stream data) {
        // Validation, dictionary updates and the change notification all happen in init, which can
        // be called again later to replace the data.
        init(decoder, parameter, data);
    }

    /**
     * This method returns the filtered stream of bytes if it is possible and
     * otherwise returns the same as a getDecodedStream method call.
     */
    @Override
    public Stream getRawStream() {
        synchronized (this.lock) {
            // Filters that can decode incrementally are wrapped around the original data instead
            // of decoding all of it into memory.
            if (decoder.supportsStreaming()) {
                // A consumed or closed wrapper reports that it cannot be read, so a new one is
                // built over the rewound original.
                if (streamCache == null || !streamCache.canRead()) {
                    streamCache = decoder.createStream(
                            getOriginalStream(), 0, new Object[]{parameters});
                }

                // A wrapper that cannot seek is returned at its current position.
                if (streamCache.canSeek()) {
                    streamCache.seek(0L, 0);
                }

                return streamCache;
            }
        }

        // Filters without streaming support fall back to the cached fully decoded copy; that call
        // takes the lock on its own.
        return getDecodedStream();
    }

    public StreamFilter getDecoder() {
        return decoder;
    }

    @Override
    public Stream getDecodedStream() {
        synchronized (this.lock) {
            // The original is decoded only once, and the copy is reused until init clears it or it
            // can no longer be read.
            if (decodedStream == null || !decodedStream.canRead()) {
                // Unreadable original data is replaced through init with an empty memory stream,
                // which also rewrites Length and notifies listeners before decoding.
                if (!getOriginalStream().canRead()) {
                    this.init(decoder, parameters, new MemoryStream2());
                }

                decodedStream = new MemoryStream2();
                // Decodes the whole original into the memory stream and passes the stream
                // dictionary as the filter's parameter.
                decoder.decode(
                        getOriginalStream(), decodedStream, 0, new Object[]{parameters});
            }

            // Rewinds on every call because decoding leaves the position at the end, and earlier
            // callers may also have read from it.
            decodedStream.seek(0L, 0);
            return decodedStream;
        }
    }

    @Override
    public PdfDictionary getParameters() {
        return parameters;
    }

    @Override
    public long getLength() {
        return length;
    }

    @Override
    public Stream getOriginalStream() {
        synchronized (this.lock) {
            // Every caller gets the same stream object rewound to position 0, so a read by one
            // caller moves the position another caller sees.
            originalStream.seek(0L, 0);
            return originalStream;
        }
    }

    @Override
    public void init(StreamFilter decoder, PdfDictionary parameter, Stream data) {
        synchronized (this.lock) {
            // Both null checks run before any field changes, so a rejected call leaves the
            // previous data in place.
            if (decoder == null) {
                throw new ArgumentNullException2("decoder");
            }

            if (data == null) {
                throw new ArgumentNullException2("originalData");
            }

            this.decoder = decoder;
            this.originalStream = data;
            // Forces the next getDecodedStream call to decode the new data.
            this.decodedStream = null;
            // Old Length and Filter entries are dropped and then rewritten below to match the new
            // filter and data.
            parameter.remove("Length");
            parameter.remove("Filter");
            // filter type 0 writes no Filter entry, type 11 is a composite of several filters
            if (!parameter.containsKey("Filter") &&
                    decoder.getFilterType() != 0) {
                // A single filter writes one name. Type 11 is written as an array of names, in the
                // order the composite returns its filters.
                if (decoder.getFilterType() != 11) {
                    parameter.put("Filter",
                            PdfObjectFactory.createName(
                                    FilterNames.getFilterName(decoder.getFilterType())));
                } else {
                    CompositeFilter fGroup = (CompositeFilter) decoder;
                    // The stream dictionary also serves as the document context for the new array.
                    PdfArray2 filters = PdfObjectFactory.createArray(
                            (DocumentContext) parameter);
                    StreamFilter[] filterList =
                            fGroup.getFilters();

                    for (StreamFilter filterItem : filterList) {
                        filters.add(
                                PdfObjectFactory.createName(
                                        FilterNames.getFilterName(
                                                filterItem.getFilterType())));
                    }

                    parameter.put("Filter", filters);
                }
            }

            // Length measures the encoded data, so 120 bytes of compressed input give Length 120
            // whatever the decoded size.
            this.length = data.getLength();
            parameter.put("Length",
                    PdfObjectFactory.createNumber(this.length));
            // A direct dictionary is kept as it is, and an indirect one is resolved to the
            // dictionary it refers to. Anything else is rejected, after Length and Filter have
            // already been written into it.
            if (parameter.isDictionary()) {
                this.parameters = parameter;
            } else {
                if (!parameter.isIndirect()) {
                    throw new ArgumentException2("parameters");
                }

                this.parameters = parameter.asReference().resolve()
                        .asDictionary();
            }

            // Runs last so that listeners see the new data, filter and dictionary.
            if (changeListener != null) {
                changeListener.onChange();
            }

        }
    }

    @Override
    public void dispose() {
        // Each close has its own handler, so a failure closing one stream still lets the other be
        // closed; failures are only logged.
        try {
            try {
                if (decodedStream != null) {
                    decodedStream.close();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
            try {
                if (streamCache != null) {
                    streamCache.close();
                }
            } catch (Exception e) {
                logger.log(Level.INFO, "Exception occur", e);
            }
        } finally {
            // Cleared even when closing failed, so the next getDecodedStream or getRawStream call
            // builds new streams.
            decodedStream = null;
            streamCache = null;
        }

    }

    /**
     * The list is live, and listeners added to it are notified on later init calls.
     */
    public ItemList<ChangeListener> getListeners() {
        return listeners;
    }
}
