/*
 * Renders footnotes and endnotes as HTML in two passes over shared state. While the document body
 * is written (isWritingPass false), visitFootnote writes a back-reference bookmark and a linked
 * label such as [1] in place of each note, queues a FootnoteInfo per note type, and advances the
 * counters used for ids and labels. writeNotes then switches to the writing pass and, footnotes
 * (type 0) before endnotes (type 1), writes an hr separator and one div per queued note, visiting
 * the note body through htmlWriter. During that visit the callbacks visitFootnote,
 * applyPendingFont and visitSpecialChar drop a matching custom mark from the body and place the
 * link back to the reference.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;

import java.util.ArrayList;

final class FootnoteHtmlWriter
{
    private FieldProcessor2 htmlWriter;
    private HyperlinkWriter bookmarkBuilder;
    private BookmarkHtmlWriter referenceWriter;
    private ParagraphRunWriter fontRunWriter;
    private ListLevelProperties footnoteNumbering;
    private ListLevelProperties endnoteNumbering;
    /**
     * Per-type count of notes seen so far, starting at 1; it feeds every id and grows for each
     * note, custom-marked or not.
     */
    private int footnoteCount;
    private int endnoteCount;
    /**
     * Displayed number for auto-numbered notes, starting at the numbering's start number and
     * advanced only for auto notes, so custom marks do not use up a number.
     */
    private int footnoteNumber;
    private int endnoteNumber;
    private boolean emitCssAttributes;
    private ArrayList<FootnoteInfo> footnoteEntries;
    private ArrayList<FootnoteInfo> endnoteEntries;
    /**
     * True only inside writeNotes; it switches the visit callbacks from collecting notes to
     * writing their bodies.
     */
    private boolean isWritingPass;
    /**
     * The note whose div is being written; writeFontRun reads its label and link target.
     */
    private FootnoteInfo currentEntry;
    /**
     * Set for each entry before its body is visited and cleared once the back-link is written, so
     * each entry gets that link at most once.
     */
    private boolean pendingFont;
    /**
     * A custom mark run taken out of a note's first paragraph by removeFirstMark, kept so
     * restoreSavedMark can put it back.
     */
    private Run savedReferenceMark;

    FootnoteHtmlWriter(FieldProcessor2 htmlWriter, HyperlinkWriter bookmarkBuilder, BookmarkHtmlWriter referenceWriter, ParagraphRunWriter fontRunWriter, ListLevelProperties footnoteNumbering, ListLevelProperties endnoteNumbering, boolean emitCssAttributes)
    {
        this.htmlWriter = htmlWriter;
        this.bookmarkBuilder = bookmarkBuilder;
        this.referenceWriter = referenceWriter;
        this.fontRunWriter = fontRunWriter;
        this.footnoteNumbering = footnoteNumbering;
        this.endnoteNumbering = endnoteNumbering;
        this.footnoteCount = 1;
        this.endnoteCount = 1;
        this.footnoteNumber = footnoteNumbering.getStartNumber();
        this.endnoteNumber = endnoteNumbering.getStartNumber();
        this.emitCssAttributes = emitCssAttributes;
        this.footnoteEntries = new ArrayList<FootnoteInfo>();
        this.endnoteEntries = new ArrayList<FootnoteInfo>();
    }

    final void writeNotes() throws Exception
    {
        isWritingPass = true;
        writeNoteGroup(0);
        writeNoteGroup(1);
        isWritingPass = false;
    }

    /**
     * Types other than 0 and 1 return 1 with no output. In the collection pass the reference
     * bookmark is written before writeEntry, and both use the same count, e.g. _ftnref3 paired
     * with the link to #_ftn3.
     */
    final int visitFootnote(Footnote footnote) throws Exception
    {
        if (!isNoteType(footnote))
            return 1;

        if (isWritingPass)
            return removeFirstMark(footnote);

        referenceWriter.writeBookmark(referenceId(footnote.getFootnoteType()), 20);
        return writeEntry(footnote);
    }

    final int restoreSavedMark(Footnote footnote)
    {
        if (!isNoteType(footnote))
            return 1;

        // The run is reinserted only outside the writing pass and at most once, since the field is
        // cleared after use.
        if (!isWritingPass && savedReferenceMark != null)
        {
            footnote.getFirstParagraph().insertBefore(savedReferenceMark, footnote.getFirstParagraph().getFirstRun());
            savedReferenceMark = null;
        }

        return 0;
    }

    final void applyPendingFont() throws Exception
    {
        if (!isWritingPass)
            return;

        // Custom-marked notes get the back-link on the first call here, in the footnote's own
        // font; auto-numbered notes wait for visitSpecialChar so the link takes that character's
        // font.
        if (pendingFont && !currentEntry.getFootnote().isAuto())
        {
            writeFontRun(currentEntry.getFootnote().getFont());
            pendingFont = false;
        }
    }

    final void visitSpecialChar(SpecialChar sc) throws Exception
    {
        if (!isWritingPass)
            return;

        if (pendingFont && currentEntry.getFootnote().isAuto())
        {
            writeFontRun(sc.getFont());
            pendingFont = false;
        }
    }

    private void writeNoteGroup(int type) throws Exception
    {
        // A type with no queued notes writes neither a separator nor any divs.
        if (getEntries(type).size() > 0)
        {
            writeSeparator(type);
            writeEntries(type);
        }
    }

    private static boolean isNoteType(Footnote footnote)
    {
        return (footnote.getFootnoteType() == 0 || footnote.getFootnoteType() == 1);
    }

    private void writeEntries(int type) throws Exception
    {
        String tag = "div";
        for (FootnoteInfo entry : getEntries(type))
        {
            currentEntry = entry;
            pendingFont = true;

            htmlWriter.getFieldInfo().openElement(tag, 0);
            htmlWriter.getFieldInfo().addStyleAttribute("id", entry.getPrefix());

            if (emitCssAttributes)
            {
                CssStyle style = new CssStyle();
                style.putFlag("-aw-footnote-isauto", MapUtil.boxed(entry.getFootnote().isAuto()));
                htmlWriter.getFieldResultType().add(style);
            }

            htmlWriter.visitNode(entry.getFootnote());

            htmlWriter.getFieldInfo().closeNamedElement(tag);

            currentEntry = null;
        }

        // Clearing the queue means a later writeNotes call with no new notes writes nothing for
        // this type.
        getEntries(type).clear();
    }

    private void writeSeparator(int footnoteType)
    {
        htmlWriter.getFieldInfo().openElement("hr", 1);

        CssStyle style = new CssStyle();
        style.putNumber("width", 33.0);
        style.putNumberWithScale("height", 1.0, 6);
        style.putString("text-align", "left");

        if (emitCssAttributes)
        {
            style.putInt("-aw-footnote-type", footnoteType);
            style.putInt("-aw-footnote-numberstyle", getNumberStyleFor(footnoteType));
            style.putInt("-aw-footnote-startnumber", getStartNumberFor(footnoteType));
        }

        htmlWriter.getFieldResultType().add(style);
        htmlWriter.getFieldInfo().closeNamedElement("hr");
    }

    private int getStartNumberFor(int footnoteType)
    {
        return footnoteType == 0 ? footnoteNumbering.getStartNumber() : endnoteNumbering.getStartNumber();
    }

    private int removeFirstMark(Footnote footnote)
    {
        // Only custom-marked notes are changed: when the first run's text matches the reference
        // mark it is removed, because writeFontRun writes the bracketed mark as the back-link
        // label. Auto notes keep their body text.
        if (!footnote.isAuto())
        {
            Paragraph paragraph = footnote.getFirstParagraph();
            if (paragraph.getFirstRun() != null &&
                StringFormatter.matches(paragraph.getFirstRun().getText(), footnote.getReferenceMark()))
            {
                savedReferenceMark = paragraph.getFirstRun();
                paragraph.getFirstRun().remove();
            }
        }

        return 0;
    }

    private int writeEntry(Footnote footnote) throws Exception
    {
        // The label uses the current number before any increment; with start number 1 and notes
        // auto, "*", auto, the labels are [1], [*], [2].
        String label = buildReferenceText(footnote);

        FootnoteInfo entry = new FootnoteInfo(label,
            bookmarkName(footnote.getFootnoteType()),
            bookmarkRefId(footnote.getFootnoteType()),
            footnote);

        ListUtil.add(getEntries(footnote.getFootnoteType()), entry);

        bookmarkBuilder.begin(targetId(footnote.getFootnoteType()), true, false);
        fontRunWriter.writeRun(footnote.getFont(), label);
        bookmarkBuilder.end();

        // Counters move only after the ids and label are built, so the bookmark from
        // visitFootnote, the queued entry and the link all share one count.
        incrementCount(footnote.getFootnoteType());

        if (footnote.isAuto())
            incrementNumber(footnote.getFootnoteType());

        return 1;
    }

    private ArrayList<FootnoteInfo> getEntries(int type)
    {
        return type == 0 ? footnoteEntries : endnoteEntries;
    }

    private void incrementCount(int footnoteType)
    {
        if (footnoteType == 0)
            footnoteCount++;
        else
            endnoteCount++;
    }

    private void incrementNumber(int footnoteType)
    {
        if (footnoteType == 0)
            footnoteNumber++;
        else
            endnoteNumber++;
    }

    private void writeFontRun(Font font) throws Exception
    {
        bookmarkBuilder.begin(currentEntry.getSuffix(), true, false);
        fontRunWriter.writeRun(font, currentEntry.getLabel());
        bookmarkBuilder.end();
    }

    /**
     * Auto notes format the current number in the note type's number style, and custom notes use
     * their reference mark; both are wrapped in square brackets.
     */
    private String buildReferenceText(Footnote footnote)
    {
        if (footnote.isAuto())
        {
            String templateString = PageNumberFormatter.formatNumber(
                getNumberFor(footnote.getFootnoteType()),
                getNumberStyleFor(footnote.getFootnoteType()),
                true);

            return StringFormatter.format("[{0}]", templateString);
        }
        else
            return StringFormatter.format("[{0}]", footnote.getReferenceMark());
    }

    private int getNumberStyleFor(int footnoteType)
    {
        // Only types 0 and 1 reach these helpers, because isNoteType filters out every other type
        // first.
        return footnoteType == 1 ? endnoteNumbering.getNumberStyle() : footnoteNumbering.getNumberStyle();
    }

    private int getNumberFor(int footnoteType)
    {
        return footnoteType == 1 ? endnoteNumber : footnoteNumber;
    }

    private String referenceId(int footnoteType)
    {
        String prefix = footnoteType == 0 ? "_ftnref" : "_ednref";
        return buildId(prefix, footnoteType);
    }

    private String targetId(int footnoteType)
    {
        String prefix = footnoteType == 0 ? "#_ftn" : "#_edn";
        return buildId(prefix, footnoteType);
    }

    private String bookmarkName(int footnoteType)
    {
        String prefix = footnoteType == 0 ? "_ftn" : "_edn";
        return buildId(prefix, footnoteType);
    }

    private String bookmarkRefId(int footnoteType)
    {
        String prefix = footnoteType == 0 ? "#_ftnref" : "#_ednref";
        return buildId(prefix, footnoteType);
    }

    /**
     * Ids join a fixed prefix to the type's current count; for an endnote at count 2 they are
     * _edn2, #_edn2, _ednref2 and #_ednref2.
     */
    private String buildId(String prefix, int footnoteType)
    {
        int uniqueId = footnoteType == 0 ? this.footnoteCount : this.endnoteCount;
        return prefix + NumberFormatter.format(uniqueId);
    }
}
