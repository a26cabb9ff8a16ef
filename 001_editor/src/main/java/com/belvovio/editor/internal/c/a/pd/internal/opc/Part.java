/*
 * Holds one package part: its name, content type, relationships and data stream. A part built from
 * a piece starts with an empty buffer and a table of pieces keyed by index. The first getStream
 * call copies those pieces into the buffer, disposes them and empties the table, so piece data can
 * be read only once. Relationship targets are resolved against the part name, and dispose releases
 * the stream and any pieces that remain.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opc;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.textio.UriUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileStream2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.PathUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * A part of a package.
 */
public class Part implements Disposable {
    private final String partName;
    private String contentType;
    private Stream stream;
    /**
     * Records whether the last piece copied was flagged last. It starts true, so a part with no
     * pieces counts as complete.
     */
    private boolean complete = true;
    /**
     * Pieces waiting to be joined by getStream; null after dispose.
     */
    private Dictionary2<Integer, Piece> pieces = new Dictionary2<Integer, Piece>();
    private final RelationshipCollection relationships;

    public Part(Piece piece) {
        // The part takes the piece's base name and an empty content type, which the package's
        // applyContentTypes later replaces.
        this(piece.getPieceName().getBaseName(), StringUtil.EMPTY);
        pieces.set_Item(piece.getPieceName().getPieceIndex(), piece);
    }

    public Part(String partName, String contentType) {
        ConversionUtils2.checkNotNull(partName, "partName");
        this.partName = partName;
        this.contentType = contentType;
        // Every part starts with its own empty buffer, and getStream treats a zero length as not
        // yet filled.
        stream = new BufferStream(50000000);
        relationships = new RelationshipCollection(partName);
    }

    public void saveToFile(String fileName) {
        // Writes from the current buffer rather than through getStream. It rewinds before copying
        // so the copy is whole and again after so later readers start at 0, and the file is closed
        // even if copying fails.
        FileStream2 fs = FileAccess.open(fileName);
        try {
            stream.setPosition(0L);
            ConversionUtils2.copyTo(stream, fs);
            stream.setPosition(0L);
        } finally {
            fs.close();
        }
    }

    /**
     * Resolve the target of a relationship.
     */
    public String resolveTarget(String relationshipId) {
        if (!ConversionUtils2.isNotEmpty(relationshipId)) {
            return "";
        } else {
            Relationship rel = relationships.getById(relationshipId);
            if (rel == null) {
                return "";
            }
            if (rel.isExternal()) {
                String extFilename = rel.getTarget();
                if (StringUtil.startsWith(extFilename, "file:///")) {
                    extFilename = UriUtil.normalize(StringUtil.replace(extFilename, "file:///", ""));
                }
                return extFilename;
            } else if (UriUtil.isAbsolute(rel.getTarget())) {
                return rel.getTarget();
            }
            return resolveRelative(rel);
        }
    }

    public String resolveRelative(Relationship relation) {
        if (relation.isExternal()) {
            throw new InvalidOperationException2("An internal target is expected here.");
        }
        return PackageRelationships.resolveUri(partName, relation.getTarget());
    }

    public String getPartName() {
        return partName;
    }

    public String getFileName() {
        // The last path segment of the part name as given by PathUtil, so "/word/document.xml"
        // gives "document.xml". applyContentTypes uses it as a lookup key.
        return StringUtil.trim(PathUtil.getFileName(partName), new char[] {});
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String value) {
        contentType = value;
    }

    public Stream getStream() {
        // A non-empty buffer is already filled, so the pieces are not read again.
        if (stream.getLength() > 0L) {
            return stream;
        }
        // complete is cleared before each copy and set again only if that piece is flagged last,
        // so the outcome depends on the last piece visited. A missing final piece makes the call
        // throw after the buffer has been filled and the pieces disposed.
        for (Piece piece : pieces.values()) {
            complete = false;
            ConversionUtils2.copyTo(piece.getStream(), stream);
            if (piece.getPieceName().isLast()) {
                complete = true;
            }
            piece.dispose();
        }
        pieces.clear();
        stream.setPosition(0L);
        if (!complete) {
            throw new RuntimeException(partName + " part is incomplete.");
        }
        return stream;
    }

    public void setStream(Stream value) {
        stream = value;
    }

    public MemoryStream getBuffer() {
        // A MemoryStream is returned itself, so changes to it change the part. Any other stream is
        // copied into a new MemoryStream sized to the stream length.
        MemoryStream ms = com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper.<MemoryStream>tryCast(getStream(), MemoryStream.class);
        if (ms != null) {
            return ms;
        }
        ms = new MemoryStream((int) getStream().getLength());
        ConversionUtils2.copyTo(getStream(), ms);
        return ms;
    }

    public byte[] getBytes() {
        return getBuffer().toArray();
    }

    public RelationshipCollection getRelationships() {
        return relationships;
    }

    public void addPiece(Piece piece) {
        // Pieces are keyed by their index so that getStream can join them.
        pieces.addItem(piece.getPieceName().getPieceIndex(), piece);
    }

    public void dispose() {
        // After dispose the part keeps no stream and no piece table. A second call returns early
        // at the null check on pieces.
        if (stream != null) {
            stream.dispose();
        }
        stream = null;
        if (pieces == null) {
            return;
        }
        for (Piece piece : pieces.values()) {
            piece.dispose();
        }
        pieces.clear();
        pieces = null;
    }
}
