/*
 * Writes a section's footnote or endnote settings as one w:footnotePr or w:endnotePr element,
 * choosing endnote when noteKind is 1. writeProperties runs in a fixed order: initIds picks the
 * attribute ids for the note kind, resolveSeparators loads or clears the separator nodes, and only
 * then does hasCustomProperties decide whether to write; writeNoteElement reads that same instance
 * state. Subclasses decide how separators and number formats are written.
 */
package com.belvovio.editor.internal.layout4;

abstract class NoteProperties {
    private int positionId;
    private int numFmtId;
    private int numStartId;
    private int numRestartId;
    private DocumentChild separatorNote;
    private DocumentChild continuationSeparator;
    private DocumentChild continuationNotice;
    private int noteKind;
    private boolean useDefaults;
    private ExportContext2 writer;

    protected NoteProperties(int noteKind, boolean useDefaults, ExportContext2 writer) {
        this.noteKind = noteKind;
        this.useDefaults = useDefaults;
        this.writer = writer;
    }

    final void writeProperties(AttrSource attrs, boolean isDocSection) throws Exception {
        // Ids must be set first; until then they are 0 and every attribute lookup would use the
        // wrong key.
        this.initIds();
        this.resolveSeparators(isDocSection);
        // Nothing is written when there are no separators and every attribute is default; a
        // non-default position whose formatted text fails hasText does not count on its own.
        if (this.hasCustomProperties(attrs)) {
            this.writeNoteElement(attrs);
        }
    }

    private void writeNoteElement(AttrSource attrs) throws Exception {
        OpenXmlElementWriter ow;
        (ow = this.writer.getResourceTable()).writeStartElement(this.isEndnote() ? "w:endnotePr" : "w:footnotePr");
        if (!attrs.isDefault(this.positionId)) {
            ow.writeStringValue("w:pos", this.formatPosition(attrs));
        }

        if (!attrs.isDefault(this.numFmtId)) {
            ow.writeStringValue("w:numFmt", this.formatNumFmt((Integer) attrs.getAttr(this.numFmtId)));
        }

        if (!attrs.isDefault(this.numStartId)) {
            ow.writeValue("w:numStart", (Integer) attrs.getAttr(this.numStartId));
        }

        if (!attrs.isDefault(this.numRestartId)) {
            ow.writeStringValue("w:numRestart", NumberFormats.formatSectionBreak((Integer) attrs.getAttr(this.numRestartId), this.writer.isExportable()));
        }

        // All three separators are always passed on, including null ones, so writeSeparator
        // receives null when none was resolved.
        this.writeSeparator(this.separatorNote);
        this.writeSeparator(this.continuationSeparator);
        this.writeSeparator(this.continuationNotice);
        ow.writeEndElement();
    }

    protected abstract void writeSeparator(DocumentChild separator) throws Exception;

    private String formatPosition(AttrSource attrs) {
        // Endnotes and footnotes format the same position attribute with different NumberFormats
        // methods, both given the writer's exportable flag.
        return this.isEndnote() ? NumberFormats.formatNoteEndPosition((Integer) attrs.getAttr(this.positionId), this.writer.isExportable()) : NumberFormats.formatBottomPosition((Integer) attrs.getAttr(this.positionId), this.writer.isExportable());
    }

    protected abstract String formatNumFmt(int numberFormat);

    private boolean hasCustomProperties(AttrSource attrs) {
        return this.separatorNote != null || this.continuationSeparator != null || this.continuationNotice != null || !attrs.isDefault(this.positionId) && com.belvovio.editor.internal.support.internal.StringUtils.hasText(this.formatPosition(attrs)) || !attrs.isDefault(this.numFmtId) || !attrs.isDefault(this.numStartId) || !attrs.isDefault(this.numRestartId);
    }

    protected final boolean isEndnote() {
        return this.noteKind == 1;
    }

    // Endnote attribute ids are offset by 100 from the footnote ones.
    private void initIds() {
        // Footnote ids are position 2500, restart 2510, start 2520, format 2530; endnote ids are
        // 2600, 2610, 2620 and 2630.
        int offset = this.isEndnote() ? 100 : 0;
        this.positionId = offset + 2500;
        this.numFmtId = offset + 2530;
        this.numStartId = offset + 2520;
        this.numRestartId = offset + 2510;
    }

    protected final boolean getUseDefaults() {
        return this.useDefaults;
    }

    private void resolveSeparators(boolean isDocSection) {
        // Clearing first keeps separators from an earlier call out of a later write that does not
        // load them.
        this.separatorNote = null;
        this.continuationSeparator = null;
        this.continuationNotice = null;
        if (isDocSection && this.useDefaults) {
            PathCollection paths = this.writer.getDocument().getPaths();
            // Footnotes take path items 0 to 2 and endnotes 3 to 5, in the order separator,
            // continuation separator, continuation notice.
            this.separatorNote = paths.getItem(this.isEndnote() ? 3 : 0);
            this.continuationSeparator = paths.getItem(this.isEndnote() ? 4 : 1);
            this.continuationNotice = paths.getItem(this.isEndnote() ? 5 : 2);
        }
    }
}
