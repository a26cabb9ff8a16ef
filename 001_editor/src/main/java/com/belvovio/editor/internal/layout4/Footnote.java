package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 Represents footnote/endnote object.
 */
public class Footnote extends InlineStory implements RevisionTrackable {
    private int footnoteType;
    private boolean auto;
    private String referenceMark;

    /**
     * The public constructor creates an auto-numbered note with an empty reference mark and new
     * run properties.
     */
    public Footnote(DocumentBase doc, int footnoteType) {
        this(doc, footnoteType, true, "", new RunProperties());
    }

    /**
     * footnoteType is not validated here. An unknown value only fails later, in getStoryType.
     */
    Footnote(DocumentBase doc, int footnoteType, boolean auto, String referenceMark, RunProperties runPr) {
        super(doc, runPr);
        this.footnoteType = footnoteType;
        this.auto = auto;
        this.referenceMark = referenceMark;
    }

    @Override
    public int getNodeType() {
        return 20;
    }

    @Override
    public int getStoryType() {
        // A footnote maps to story type 2 and an endnote to 3. Any other footnoteType throws
        // IllegalStateException.
        switch (footnoteType) {
            case FootnoteType.FOOTNOTE:
                return 2;
            case FootnoteType.ENDNOTE:
                return 3;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }
    }

    /**
     * The style identifier of the note's reference mark: 38 (Footnote Reference) for a footnote,
     * 42 (Endnote Reference) for an endnote.
     */
    static int getReferenceStyleIdentifier(int footnoteType) {
        switch (footnoteType) {
            case FootnoteType.FOOTNOTE:
                return 38;
            case FootnoteType.ENDNOTE:
                return 42;
            default:
                throw new IllegalStateException("Unknown footnote type.");
        }
    }

    /**
     Returns Footnote/Endnote type.
     */
    public int getFootnoteType() {
        return footnoteType;
    }

    /**
     Sets Footnote/Endnote type (the RTF reader marks an endnote with \ftnalt).
     */
    final void setFootnoteType(int value) {
        footnoteType = value;
    }

    /**
     Returns auto-numbering footnote/endnote flag.
     */
    public boolean isAuto() {
        return auto;
    }

    /**
     Sets auto-numbering footnote/endnote flag.
     */
    public void isAuto(boolean value) {
        auto = value;
        if (!auto)
            referenceMark = "";
    }

    /**
     Gets reference mark for the footnote/endnote.
     */
    public String getReferenceMark() {
        return referenceMark;
    }

    /**
     Sets reference mark for the footnote/endnote.
     */
    public void setReferenceMark(String value) {
        referenceMark = value;
        auto = !StringUtils.isNullOrEmpty(referenceMark);
    }

    @Override
    public boolean accept(DocumentVisitor visitor) throws Exception {
        return acceptCore(visitor);
    }

    @Override
    final int acceptStart(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteStart(this);
    }

    @Override
    final int acceptEnd(DocumentVisitor visitor) throws Exception {
        return visitor.visitFootnoteEnd(this);
    }

    final void markAsEndnote(int textNumber) {
        footnoteType = FootnoteType.ENDNOTE;
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public InsertRevision getInsertRevision() {
        return getRunPr().getInsertRevision();
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setInsertRevision(InsertRevision value) {
        // Each setter writes a run-property attribute by numeric key. Its matching getter reads
        // through the named accessor on the same run properties.
        getRunPr().setAttr(14, value);
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public InsertRevision getDeleteRevision() {
        return getRunPr().getDeleteRevision();
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setDeleteRevision(InsertRevision value) {
        getRunPr().setAttr(12, value);
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevision getMoveFromRevision() {
        return getRunPr().getMoveFromRevision();
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveFromRevision(MoveRevision value) {
        getRunPr().setAttr(13, value);
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public MoveRevision getMoveToRevision() {
        return getRunPr().getMoveToRevision();
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void setMoveToRevision(MoveRevision value) {
        getRunPr().setAttr(15, value);
    }

    /**
     Not a public API.
     *
     * @ns INTERNAL
     */
    @Override
    @ReservedForInternalUse
    @Deprecated
    public void removeMoveRevisions() {
        // Removes keys 13 and 15, the ones written by setMoveFromRevision and setMoveToRevision.
        // The insert and delete revisions, keys 14 and 12, are kept.
        getRunPr().remove(13);
        getRunPr().remove(15);
    }
}
