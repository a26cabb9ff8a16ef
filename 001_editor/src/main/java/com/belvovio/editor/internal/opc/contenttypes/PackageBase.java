/*
 * Base class for packages that are read from a zip container, or created empty. load records a
 * finish callback and, when asked, copies the input into memory first. It then opens the stream as
 * a ZipTarget and calls the subclass hook afterLoad. Cancellation passes through unchanged, while
 * format and other runtime failures are wrapped in PackageException. A static table maps strict
 * OOXML URIs to their transitional forms. mapUri uses it and records in the shared mappingState
 * field whether any URI was translated; isMapped and getState read that field.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.e.system.exceptions.OperationCanceledException;
import com.belvovio.editor.internal.c.a.s.internal.zip.UnknownFormatException;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.s.internal.util.EmptyCallback;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.c.a.i.internal.core.DelegateBase;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;

public abstract class PackageBase {
    /**
     * Starts as EmptyCallback.EMPTY so finish has a callback to run even if load never replaced
     * it.
     */
    private VoidCallback finisher = EmptyCallback.EMPTY;
    /**
     * Starts at 0. mapUri sets it to 2 on the first table hit, and setState can write any value
     * over it.
     */
    private int mappingState;
    /**
     * Only stored and returned by its accessors; nothing in this class reads it, and mapUri
     * translates whatever this flag says.
     */
    private boolean remapEnabled;

    /**
     * Null until createDocument or a successful ZipTarget.open in load assigns it.
     */
    private ZipTarget document;

    // Strict OOXML namespace and relationship URIs mapped to their transitional equivalents.
    public static final SortedDictionary<String, String> transitionalUriMap = new SortedDictionary<String, String>();

    static {
        // Lookups in mapUri match whole strings exactly, so entries that share a prefix are
        // separate keys. For example, "relationships/chart" and "relationships/chartStyle" map
        // independently, and a longer URI that merely starts with a key is not translated.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chartColorStyle", "http://schemas.microsoft.com/office/2011/relationships/chartColorStyle");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chartUserShapes", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartUserShapes");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chart", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chart");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/drawingml/chart", "http://schemas.openxmlformats.org/drawingml/2006/chart");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chartStyle", "http://schemas.microsoft.com/office/2011/relationships/chartStyle");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chartEx", "http://schemas.microsoft.com/office/2014/relationships/chartEx");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramColors", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramData", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramLayout", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramQuickStyle", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/tableStyles", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableStyles");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/themeOverride", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/themeOverride");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/theme", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/theme");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/diagramDrawing", "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/legacyDiagramText", "http://schemas.microsoft.com/office/2006/relationships/legacyDiagramText");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/vmlDrawing", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/vmlDrawing");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/commentAuthors", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/commentAuthors");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/handoutMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/handoutMaster");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/notesMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesMaster");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/notesSlide", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/notesSlide");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/officeDocument", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/presProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/presProps");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/slideLayout", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideLayout");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/slideMaster", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slideMaster");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/slide", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/slide");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/tags", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tags");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/viewProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/viewProps");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/downRev", "http://schemas.microsoft.com/office/2006/relationships/downRev");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/graphicFrameDoc", "http://schemas.microsoft.com/office/2006/relationships/graphicFrameDoc");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/pictureXml", "http://schemas.microsoft.com/office/2006/relationships/pictureXml");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/shapeXml", "http://schemas.microsoft.com/office/2006/relationships/shapeXml");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/activeXControlBinary", "http://schemas.microsoft.com/office/2006/relationships/activeXControlBinary");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/control", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/control");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/audio", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/audio");
        // The core-properties and thumbnail keys sit under strict
        // officeDocument/relationships/metadata, but their targets live in the transitional
        // package namespace rather than the officeDocument one.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/core-properties", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/core-properties");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/custom-properties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/custom-properties");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/customXml", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXml");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/customXmlProps", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/customXmlProps");
        // The strict key has no digital-signature segment, but its transitional value does, under
        // the package namespace.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/origin", "http://schemas.openxmlformats.org/package/2006/relationships/digital-signature/origin");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/extended-properties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extended-properties");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/font", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/font");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/image", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/image");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/oleObject", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/oleObject");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/package", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/package");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/metadata/thumbnail", "http://schemas.openxmlformats.org/package/2006/relationships/metadata/thumbnail");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProject", "http://schemas.microsoft.com/office/2006/relationships/vbaProject");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/vbaProjectSignature", "http://schemas.microsoft.com/office/2006/relationships/vbaProjectSignature");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/video", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/video");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/calcChain", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/calcChain");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/chartsheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/chartsheet");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/connections", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/connections");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/dialogsheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/dialogsheet");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/drawing", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/drawing");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/externalLink", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/externalLink");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/sheetMetadata", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sheetMetadata");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheDefinition", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheDefinition");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotCacheRecords", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotCacheRecords");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/pivotTable", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/pivotTable");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/queryTable", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/queryTable");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/sharedStrings", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/sharedStrings");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/revisionHeaders", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionHeaders");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/revisionLog", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/revisionLog");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/usernames", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/usernames");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/tableSingleCells", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/tableSingleCells");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/styles", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/styles");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/table", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/table");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/volatileDependencies", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/volatileDependencies");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/comments", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/comments");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/worksheet", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet");
        // Both extended-properties and extendedProperties spellings are keys, each mapping to a
        // value with the same spelling.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/extendedProperties", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/extendedProperties");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink", "http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink");
        // Only the bare relationships namespace string itself matches here; the specific
        // relationship URIs above are separate keys.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/relationships", "http://schemas.openxmlformats.org/officeDocument/2006/relationships");
        // The strict OLE object namespace is translated into the presentationml ole namespace, not
        // an officeDocument one.
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/officeDocument/oleObject", "http://schemas.openxmlformats.org/presentationml/2006/ole");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/presentationml/main", "http://schemas.openxmlformats.org/presentationml/2006/main");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/drawingml/main", "http://schemas.openxmlformats.org/drawingml/2006/main");
        transitionalUriMap.addItem("http://purl.oclc.org/ooxml/drawingml/table", "http://schemas.openxmlformats.org/drawingml/2006/table");
    }

    // State 2 means at least one URI has been mapped.
    public final boolean isMapped() {
        // The default 0, or any value other than 2 written through setState, reads as not mapped.
        return mappingState == 2;
    }

    /**
     * Nested abstract delegate type whose subclasses report an integer through getCode.
     */
    public static abstract class ContentCode extends DelegateBase {

        public abstract int getCode();
    }

    public PackageBase() {
    }

    public final String mapUri(String uri) {
        // One-element array used as the out slot that tryGetValue fills on a hit.
        String val[] = {null};
        boolean is_uri = transitionalUriMap.tryGetValue(uri, val);
        String transitional = val[0];
        if (is_uri) {
            // The state changes only when a translation actually happens; a miss never resets it.
            mappingState = 2;
            return transitional;
        }
        return uri;
    }

    public final boolean isRemapEnabled() {
        return this.remapEnabled;
    }

    public final void setRemapEnabled(boolean value) {
        this.remapEnabled = value;
    }

    /**
     * Returns null before createDocument or a successful load.
     */
    public final ZipTarget getDocument() {
        return this.document;
    }

    /**
     * Called by load right after document is assigned and inside the same try, so a
     * RuntimeException thrown here is also wrapped in PackageException.
     */
    protected abstract void afterLoad();

    /**
     * Replaces any current document with a new ZipTarget, as the alternative to opening one with
     * load.
     */
    protected final void createDocument() {
        this.document = new ZipTarget();
    }

    /**
     * The callback is stored before the stream is opened, so it stays in place even if opening or
     * afterLoad then throws. With canDispose true, ZipTarget reads an in-memory copy of the
     * remaining input rather than the caller's stream.
     */
    protected final void load(SeekableStream stream, boolean canDispose, VoidCallback finisher) {
        this.finisher = finisher;
        if (canDispose)
            stream = bufferStream(stream);
        try {
            this.document = ZipTarget.open(stream);
            afterLoad();
        } catch (OperationCanceledException operationCanceledException) {
            // Cancellation is rethrown unchanged; only the failures caught below are wrapped in
            // PackageException.
            throw operationCanceledException;
        } catch (UnknownFormatException unknownFormat) {
            // A format failure is wrapped with the message "Unknown file format." and keeps the
            // original as the cause.
            throw new PackageException("Unknown file format.", unknownFormat);
        } catch (RuntimeException rtex) {
            // Any other runtime failure from opening or afterLoad is wrapped with an empty
            // message, its cause preserved.
            throw new PackageException("", rtex);
        }
    }

    /**
     * Runs the callback last given to load, or the initial empty callback if load has not run.
     */
    protected final void finish() {
        finisher.invoke();
    }

    // Copies the rest of the stream into memory and rewinds the copy.
    private SeekableStream bufferStream(SeekableStream ms) {
        // Reads go in 4096-byte chunks from the stream's current position onward.
        byte[] buf = new byte[4096];
        long sz = 0;

        // For a seekable stream, the size is the bytes left to read. A non-seekable stream keeps
        // 0, and the buffer then grows as it is written.
        if (ms.canSeek())
            sz = ms.getLength() - ms.getPosition();
        // The size is only an initial capacity hint, capped so the int cast below cannot overflow.
        // For example, 10000 remaining bytes gives capacity 10000, while 100000, or a negative
        // value from an odd position, falls back to 0.
        if (sz > 32767 || sz < 0)
            sz = 0;
        MemoryStream2 res = new MemoryStream2((int) sz);

        int nx;
        // A read count of 0 ends the copy.
        while ((nx = ms.read(buf, 0, buf.length)) != 0)
            res.write(buf, 0, nx);
        res.seek(0, 0);

        return res;
    }

    /**
     * Exposes the raw mappingState, whose value 2 isMapped treats as mapped.
     */
    public final int getState() {
        return mappingState;
    }

    /**
     * Lets callers overwrite the state. For example, setState(0) makes isMapped false until mapUri
     * next translates a URI.
     */
    public final void setState(int mappingState) {
        this.mappingState = mappingState;
    }
}
