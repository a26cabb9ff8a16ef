package com.belvovio.editor.internal.c.a.pd.internal.officeart;

import com.belvovio.editor.internal.c.a.pd.internal.openxml.BaseXmlWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Abstract class for handle common record behavior, that is structure of record, combining header and children.
 *
 */
public abstract class RecordContainer extends BaseXmlWriter {

    /**
     * Created in the constructor and never replaced, so it is never null. Reading appends to it,
     * so reading twice into one instance accumulates children.
     */
    private List<BaseXmlWriter> children;
    private RecordHeader header = new RecordHeader();

    /**
     * Gets the children.
     *
     * @return the children
     */
    public List<BaseXmlWriter> getChildren() {
        return children;
    }

    /**
     * Gets the header.
     *
     * @return the header
     */
    public RecordHeader getHeader() {
        return header;
    }

    /**
     * Sets the header.
     *
     * @param value
     *        the new header
     */
    public void setHeader(RecordHeader value) {
        header = value;
    }

    /**
     * Initializes a new instance of the {@link RecordContainer} class.
     */
    public RecordContainer() {
        this.children = new ArrayList<BaseXmlWriter>();
    }

    /**
     * Checks the header that follows in the reader.
     *
     * @param reader
     *        the reader
     */
    protected abstract void readHeader(BinaryReader2 reader);

    /**
     * Computes the header from the children.
     *
     * @return the record header
     */
    protected abstract RecordHeader computeHeader();

    /**
     * Creates a new child record.
     *
     * @return a new child record
     */
    protected abstract BaseXmlWriter createChild();

    @Override
    protected void emitValue(BinaryReader2 reader) {
        // Check and read the record header
        this.readHeader(reader);
        // The subclass check runs first. The header is then read into this record, and its length
        // drives the loop below.
        getHeader().writeValue(reader);

        // Read each all records
        long endOfSubRecords = reader.getBaseStream().getPosition() + getHeader().getLength();
        // Stops once the position reaches the end. A child that reads past the end still ends the
        // loop, leaving the stream beyond the record.
        while (reader.getBaseStream().getPosition() < endOfSubRecords) {
            BaseXmlWriter child = this.createChild();
            child.writeValue(reader);
            this.children.add(child);
        }
    }

    /**
     * The header is written twice: first as a placeholder, then again with the real length. This
     * needs a seekable stream and a header of a fixed 8 bytes.
     */
    @Override
    protected void emitAttribute(BinaryWriter writer) {
        // Compute header based on children
        setHeader(this.computeHeader());

        // Store starting position
        long startPosition = writer.getBaseStream().getPosition();

        // Emit header and children
        getHeader().writeValue(writer);
        for (BaseXmlWriter child : this.children) {
            child.writeValue(writer);
        }

        // Modify header length according actually written data
        long endPosition = writer.getBaseStream().getPosition();
        writer.getBaseStream().setPosition(startPosition);
        // For example, a start at 100 and an end at 164 give a length of 56: the 64 bytes written
        // minus the 8-byte header.
        getHeader().setLength(endPosition - startPosition - 8);

        // Write already computed header
        getHeader().writeValue(writer);

        // Move back to end
        writer.getBaseStream().setPosition(endPosition);
    }
}
