package com.belvovio.editor.internal.c.a.i.fileformats.emf.emf.records;

/**
 * Base of the EMF public comment records (begin/end group, multiple formats, ...).
 */
public abstract class EmfCommentPublicRecordType extends EmfCommentRecordType {

    /**
     * Takes the type and size of the record header read before.
     */
    protected EmfCommentPublicRecordType(EmfRecord record) {
        super(record);
    }

    /**
     * A public comment carries its comment identifier (EMR_COMMENT_PUBLIC), so it keeps it here.
     */
    private int commentIdentifier;

    @Override
    public int getCommentIdentifier() {
        return commentIdentifier;
    }

    @Override
    public void setCommentIdentifier(int value) {
        commentIdentifier = value;
    }

    /**
     * The 32-bit unsigned identifier of the public comment's kind (begin group, multiple formats, ...).
     */
    private long publicCommentIdentifier;

    public long getPublicCommentIdentifier() {
        return publicCommentIdentifier;
    }

    public void setPublicCommentIdentifier(long value) {
        publicCommentIdentifier = value;
    }
}
