/*
 * Wraps a stream dictionary and its raw bytes, and produces the bytes left after the filters named
 * under /Filter. The first getDecodedData call runs buildSegments. That reads /Filter as a single
 * name or as an array of names, runs each one through a filter from FilterRegistry via decodeWith,
 * and records one FilterResult per filter in segments. decodedStream is shared state: decodeWith
 * disposes and replaces it for every filter, so the buffer left at the end is the one the last
 * filter wrote. Later calls reuse that buffer, and getLastSegment reports the last recorded
 * result.
 */
package com.belvovio.editor.internal.c.a.s.internal.pdfobject;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.IOException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.compat.base.net.internal.diagnostics.Debug2;
import com.belvovio.editor.internal.filters.Filter;
import com.belvovio.editor.internal.filters.FilterRegistry;
import com.belvovio.editor.internal.filters.FilterResult;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.streams2.StreamUtils;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public class FilteredContentStream extends PdfDictionary implements IDisposable {
    /**
     * Null until the first decode and again after dispose; getDecodedData treats null as not yet
     * decoded.
     */
    private SeekableStream decodedStream;
    /**
     * FilterResults in the order the filters ran; empty when /Filter is absent.
     */
    private final List<FilterResult> segments;
    private final SeekableStream sourceStream;

    /**
     * The source stream is rewound before every read, so its position on entry does not matter.
     */
    public FilteredContentStream(PdfDictionary dictionary, SeekableStream stream) {
        super(dictionary);
        Debug2.assertCondition(dictionary != null);
        Debug2.assertCondition(stream != null);
        this.sourceStream = stream;
        this.segments = new List();
    }

    public SeekableStream getDecodedData() {
        if (this.decodedStream == null) {
            List segmentsList = this.buildSegments();
            this.segments.addRange(segmentsList);
        }

        Debug2.assertCondition(this.decodedStream != null);
        int bufferSize = 2048;
        // Each call hands back a new MemoryStream2 with a full copy, so callers can read or close
        // it without touching the cached buffer.
        MemoryStream2 targetStream = new MemoryStream2();
        this.decodedStream.seek(0L, 0);
        StreamUtils.copyStream(this.decodedStream, targetStream, bufferSize);
        return targetStream;
    }

    public PdfNull getFilter() {
        return this.resolve(CosName.FILTER);
    }

    private List<FilterResult> buildSegments() {
        // Decoding starts from an unchanged copy of the source; with no /Filter, this copy is what
        // getDecodedData returns.
        this.decodedStream = new MemoryStream2();
        this.sourceStream.seek(0L, 0);
        StreamUtils.copyStream(this.sourceStream, this.decodedStream, 4096);
        PdfNull filter = this.getFilter();
        List segments = new List();
        if (filter != null) {
            // A single name gives exactly one segment, decoded with filter index 0.
            if (TypeHelper.isInstanceOf(filter, CosName.class)) {
                CosName c = (CosName) filter;
                FilterResult segment = this.decodeWith(c, 0);
                segments.addItem(segment);
            } else {
                // Any /Filter value other than a name or an array stops decoding with an
                // IOException that names the value.
                if (!TypeHelper.isInstanceOf(filter, PdfArray2.class)) {
                    String errorMessage = StringHelper.format("Unknown filter type is encountered: {0}", new Object[]{filter});
                    throw new IOException(errorMessage);
                }

                PdfArray2 filtersArray = (PdfArray2) filter;
                List tmp = this.decodeArray(filtersArray);
                segments.addRange(tmp);
            }
        }

        return segments;
    }

    // With several filters, FlateDecode (if present) is applied first.
    private List<FilterResult> decodeArray(PdfArray2 filters) {
        // A one-element array has no order to change, so the search is skipped. Example: [/X
        // /FlateDecode /Y] gives index 1 and the run order 1, 0, 2.
        if (filters.size() > 1) {
            int index = this.indexOfFlateDecode(filters);
            if (index != -1) {
                return this.decodeInOrder(filters, index);
            }
        }

        // With no FlateDecode, or with only one filter, the array order is used from index 0.
        return this.decodeInOrder(filters, 0);
    }

    private FilterResult decodeWith(CosName name, int index) {
        Debug2.assertCondition(name != null);
        Filter filter = (new FilterRegistry()).getFilter(name);
        // Only one decoded buffer stays alive, because the previous one is disposed before it is
        // replaced.
        if (this.decodedStream != null) {
            this.decodedStream.dispose();
        }

        this.decodedStream = new MemoryStream2();
        this.sourceStream.seek(0L, 0);
        // Along with both streams, the filter receives this dictionary and its own position in
        // /Filter. Its FilterResult is returned unchanged.
        return filter.decode(this.sourceStream, this.decodedStream, this, index);
    }

    private int indexOfFlateDecode(PdfArray2 filters) {
        for (int i = 0; i < filters.size(); ++i) {
            // The cast throws ClassCastException when an element is not a CosName. The match uses
            // reference equality with the FLATE_DECODE constant.
            CosName name = (CosName) filters.getRaw(i);
            if (name == CosName.FLATE_DECODE) {
                return i;
            }
        }

        return -1;
    }

    private List<FilterResult> decodeInOrder(PdfArray2 filters, int firstIndex) {
        List result = new List();
        CosName name;
        // For an out-of-range index only the loop below runs, so an empty array yields an empty
        // list.
        if (firstIndex >= 0 && firstIndex < filters.size()) {
            name = (CosName) filters.getRaw(firstIndex);
            result.addItem(this.decodeWith(name, firstIndex));
        }

        for (int i = 0; i < filters.size(); ++i) {
            // Skips the element already decoded first, so each index is decoded once.
            if (i != firstIndex) {
                name = (CosName) filters.getRaw(i);
                result.addItem(this.decodeWith(name, i));
            }
        }

        return result;
    }

    public final FilterResult getLastSegment() {
        // Before the first getDecodedData call, or when /Filter is absent, segments is empty and a
        // fresh FilterResult.create() is returned.
        return this.segments.size() < 1 ? FilterResult.create() : this.segments.get_Item(this.segments.size() - 1);
    }

    @Override
    public final void dispose() {
        // Only the decoded buffer is released; sourceStream stays open. Clearing the field makes a
        // later getDecodedData decode again.
        if (this.decodedStream != null) {
            this.decodedStream.dispose();
            this.decodedStream = null;
        }

    }
}
