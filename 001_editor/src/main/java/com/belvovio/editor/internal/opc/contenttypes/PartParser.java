package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.LineReader;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.io2.TextReader2;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.imaging.util.McePreprocessor;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.imaging.util.PieceTable;
import com.belvovio.editor.internal.imaging.util.SegmentedReader;
import com.belvovio.editor.internal.imaging.util.XmlUtil;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Each instance handles exactly one part, once. Reading goes through parsePart and its XmlReader2.
 * Writing goes through beginParse/endParse, which collect OoxmlUriWriter output into a buffer that
 * replaces the part bytes. Both paths set the same flag, so starting either a second time throws.
 */
public abstract class PartParser implements IDisposable {

    private ContentTypeRoot partStream;
    private PartSource partSource;
    private boolean parsed = false;
    private PackagePart context;
    private XmlReader2 reader;
    private OoxmlUriWriter writer;
    private MemoryStream2 buffer;

    private SeekableStream stream;

    @Override
    public final void dispose() {
        // Disposes only the stream opened by parsePart; the reader, writer and buffer are not
        // disposed here.
        if (stream != null) {
            stream.dispose();
        }
    }

    protected ContentTypeRoot getPartStream() {
        return partStream;
    }


    protected PartSource getPartSource() {
        return partSource;
    }

    protected final XmlReader2 getReader() {
        return reader;
    }

    protected final OoxmlUriWriter getWriter() {
        return writer;
    }

    protected PackagePart getContext() {
        return context;
    }

    protected PartParser(PackagePart context, ContentTypeRoot partStream)  {
        this.context = context;
        this.partStream = partStream;
    }

    protected PartParser(PackagePart context, PartSource partSource) {
        this.context = context;
        this.partSource = partSource;
    }

    protected abstract void parse(String... args);

    /// <summary>
    /// Initializes the part parser.
    /// </summary>
    /// <param name="schema">Part schema for preprocessing and validation.</param>
    /// <param name="namespaces">Document-level namespaces to be used during parsing.</param>
    /// <param name="rootName">Expected root element name.</param>
    /// <param name="strict">Indicates whether syntax needs to be strictly parsed
    /// (undefined elements and attributes are errors).</param>
    /// <param name="ensureAlternateElements">If set to <c>true</c> the markup compatibility
    /// blocks are preprocessed before parsing.</param>
    protected final void parsePart(PartName schema,
                                   SortedList<String, String> namespaces,
                                   String rootName,
                                   boolean strict,
                                   boolean ensureAlternateElements)
    {
        if (parsed) {
            throw
                    new Exception(
                            StringHelper.concat(
                                    new String[]{
                                            "Parsing must be started once time per instance of PartParser. ",
                                            "One instance of PartParser corresponds to one part."}));
        }

        // Set before the stream is opened, so if opening fails, a retry on this instance still
        // throws.
        parsed = true;

        // Open the stream (parsed and populated with collected namespaces).
        TextReader2 stream = openStream(schema, ensureAlternateElements);

        // Create the XML reader based on the populated steam.
        reader = XmlUtil.createXmlReaderWithValidation(stream, schema, namespaces, rootName, strict, false);
    }

    // / Opens the part content stream.
    // / @return A \c Stream object with the part contents.
    private TextReader2 openStream(PartName schema, boolean strict) {
        boolean ignoreUnknownNamespaces =
            schema == null && false;

        // Add the package-level namespaces to the stream.
        stream = wrapWithNamespaces(getContext().openStream());

        // This flag receives parsePart's ensureAlternateElements, not its strict argument.
        if (strict) {
            // Process markup compatibility elements that
            // are invalid in the current strict document.
            try {
                SeekableStream preprocessed =
                        McePreprocessor.stripSpecialBlocks(stream);
                // The original stream is disposed once the stripped copy exists. On failure it is
                // disposed before rethrowing, so it is not left open either way.
                stream.dispose();
                stream = preprocessed;
            } catch (RuntimeException exception) {
                stream.dispose();
                throw exception;
            }
        }

        // processMarkup reads ahead, so the position is restored afterwards and SegmentedReader
        // starts where the markup table was built from.
        long startPosition = stream.getPosition();

        PieceTable markup =
                McePreprocessor.processMarkup(stream, ignoreUnknownNamespaces);

        stream.seek(startPosition, 0);

        return new SegmentedReader(stream, markup);
    }

    // / Indicates the part has been parsed and marks it as modified.
    protected void markParsed() {
        // Marks the owning part modified; nothing else is recorded.
        context.setModified(true);
    }

    // / This should be called right before parsing starts.
    protected void beginParse() {
        if (parsed) {
            throw new PackageException(StringHelper.concat(new String[]{"Parsing must be started once time per instance of PartParser. ",
                                                                    "One instance of PartParser corresponds to one part."}));
        }

        parsed = true;

        // Collects the writer's output; endParse stores it as the part bytes.
        buffer = new MemoryStream2();

        writer = new OoxmlUriWriter(
                buffer, TextEncodings.getUtf8(), getContext().getOwner().getState());
        writer.setFormatting(4);
        writer.setRemapMode(getContext().getOwner().isRemapEnabled() ? 1 : 0);
        writer.setStandalone(true);
    }

    // / Finalizes the parse process.
    protected void endParse() {
        writer.writeEndDocument(); // Close the root element.
        writer.flush();
        writer.close();

        // The bytes are taken only after the writer is flushed, so the buffer holds the whole
        // document.
        getContext().setBytes(buffer.toArray());
    }

    /**
     * Unmapped packages get the source unchanged. Otherwise the whole content is read into memory,
     * each transitionalUriMap key is replaced by its value in map order, and the text is
     * re-encoded as UTF-8.
     */
    private SeekableStream wrapWithNamespaces(SeekableStream source) {
        if (!context.getOwner().isMapped()) {
            return source;
        }

        // Apply the package-level URI mappings to the raw part content.
        TextReader2 reader = new LineReader(source);
        TextBuilder2 sb = new TextBuilder2(reader.readToEnd());
        Iterator<KeyValuePair<String, String>> iterator = PackageBase.transitionalUriMap.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair<String, String> ns = iterator.next();
                sb.replace(ns.getKey(), ns.getValue());
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        return new MemoryStream2(TextEncodings.getUtf8().getBytes(sb.toString()));
    }
}
