/*
 * Turns a hyperlink field into Markdown link text and records, in a list it shares with other
 * instances, which links have already been written. Runs before the separator carry the field
 * code. appendRun parses them into the current link and, depending on mode, records that link in
 * the shared list. Runs after the separator go to the base builder as the displayed text. getText
 * then writes an angle-bracket autolink, an inline link with address and title, or a
 * reference-style link whose label is the bracketed format switch.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;

final class HyperlinkField extends FieldTextBuilder {
    private HyperlinkFieldCode currentLink;
    /**
     * The list is stored by reference, so links recorded here are visible to later fields built
     * with the same list.
     */
    private ArrayList<HyperlinkFieldCode> links;
    /**
     * Mode 1 never records a link and always writes inline links. Mode 2 records every link. Mode
     * 0 records a link only when it already has a bracketed label or its address and screen tip
     * occur more than once in the document. Any other value records nothing.
     */
    private int mode;

    HyperlinkField(FieldStart fieldStart, ArrayList<HyperlinkFieldCode> links, int mode, MarkdownVisitor visitor) {
        super(fieldStart, visitor);
        this.links = links;
        this.mode = mode;
    }

    @Override
    final void appendRun(Run run) {
        // After the separator, runs are the visible link text rather than the field code.
        if (isSeparatorSeen()) {
            super.appendRun(run);
            return;
        }
        // Each code run replaces the current link, so only the last parsed code is kept.
        this.currentLink = HyperlinkFieldCode.parseFieldCode(AbstractTextExporter.getRunText(run));
        if (!hasDuplicateLink(run.getDocument().getOwnerDocument()))
            return;
        // With no usable bracketed label, this reuses the label of an earlier link with the same
        // address and screen tip, so that repeats share one reference. If there is no such link,
        // it records this one as the first of its kind.
        if (StringFormatter.equals(getBracketedText(), "")) {
            HyperlinkFieldCode existing;
            if ((existing = findLinkByHref()) != null) {
                if (StringFormatter.equals(this.currentLink.getFormatSwitch(), ""))
                    this.currentLink.setFormatSwitch(existing.getFormatSwitch());
                return;
            }
            ListUtil.add(this.links, this.currentLink);
            return;
        }
        // With a label, the link is recorded unless an entry with the same address, screen tip and
        // label is already present.
        if (findMatchingLink() == null)
            ListUtil.add(this.links, this.currentLink);
    }

    @Override
    protected final String getText() {
        String resultText;
        // When the text equals the address, title and label are ignored and the result text is
        // wrapped in angle brackets.
        if (isAutoLink())
            return StringFormatter.format("{0}{1}{2}", new Object[] {Character.valueOf('<'), getResultBuilder(), Character.valueOf('>')});
        resultText = MarkdownHelper.escapeSquareBrackets(getResultBuilder().toString());
        String existingText = getBracketedText();
        String href = MarkdownHelper.escapeParens(this.currentLink.getHRef());
        String title = "";
        if (this.currentLink.getScreenTip().length() > 0)
            title = StringFormatter.format(" \"{0}\"", MarkdownHelper.escapeQuotes(this.currentLink.getScreenTip()));
        // Addresses starting with # are document anchors and are rewritten by processAnchor.
        if (StringUtils.hasValue(href))
            if (StringFormatter.startsWith(href, "#", StringComparison2.INVARIANT_CULTURE))
                href = StringFormatter.processAnchor(href);
        // Without a label, the bracketed link text becomes the label; for example, text Home gives
        // [Home].
        if (StringFormatter.equals(existingText, ""))
            this.currentLink.setFormatSwitch(StringFormatter.format("{0}{1}{2}", new Object[] {Character.valueOf('['), resultText, Character.valueOf(']')}));
        // The inline form is used in mode 1 or when no recorded link has this address and screen
        // tip.
        boolean firstOccurrence = (this.mode == 1 || findLinkByHref() == null);
        // This is true when the label is absent or its inner text, with brackets stripped, equals
        // the link text; for example, label [Home] with text Home gives the collapsed form [Home].
        boolean text = (StringFormatter.equals(existingText, "") || StringFormatter.equals(existingText.substring(1, 1 + (existingText.length() - 2)), resultText));
        if (firstOccurrence)
            return StringFormatter.format("{0}{1}{2}{3}{4}{5}{6}", new Object[] {Character.valueOf('['), resultText, Character.valueOf(']'), Character.valueOf('('), href, title, Character.valueOf(')')});
        if (text)
            return StringFormatter.format("{0}{1}{2}", new Object[] {Character.valueOf('['), resultText, Character.valueOf(']')});
        // When label and text differ, the full reference form is written, for example
        // [Start][Home].
        return StringFormatter.format("{0}{1}{2}{3}", new Object[] {Character.valueOf('['), resultText, Character.valueOf(']'), existingText});
    }

    // Mode 0 counts hyperlink fields with the same address and screen tip in the document.
    private boolean hasDuplicateLink(Document currentDocument) {
        int matchCount;
        switch (this.mode) {
            case 1:
                return false;
            case 0:
                // A bracketed label alone counts as a duplicate, so the document scan is skipped.
                if (getBracketedText().length() > 0)
                    return true;
                matchCount = 0;
                // The scan returns true on the second matching field; a single match means no
                // repeat.
                for (Field field : currentDocument.getRange().getFields()) {
                    FieldHyperlink fieldHyperlink;
                    if ((fieldHyperlink = MapUtil.<FieldHyperlink>asType(field, FieldHyperlink.class)) != null) {
                        if (StringFormatter.equals(fieldHyperlink.getAddress(), this.currentLink.getHRef()) && StringFormatter
                                .equals(fieldHyperlink.getScreenTip(), this.currentLink.getScreenTip())) {
                            matchCount++;
                            if (matchCount > 1)
                                return true;
                        }
                    }
                }
                return false;
            case 2:
                return true;
        }
        return false;
    }

    private String getBracketedText() {
        String formatSwitch = this.currentLink.getFormatSwitch();
        // Only a switch longer than two characters and enclosed in square brackets counts, so []
        // or an unbracketed switch yields an empty string.
        return (formatSwitch.length() > 2 && StringFormatter.startsWith(formatSwitch, "[", StringComparison2.INVARIANT_CULTURE) &&
                StringFormatter.endsWith(formatSwitch, "]", StringComparison2.INVARIANT_CULTURE)) ? formatSwitch : "";
    }

    private HyperlinkFieldCode findMatchingLink() {
        for (HyperlinkFieldCode link : this.links) {
            HyperlinkFieldCode current;
            if (StringFormatter.equals((current = link).getHRef(), this.currentLink.getHRef()) && StringFormatter
                    .equals(current.getScreenTip(), this.currentLink.getScreenTip()) && StringFormatter
                    .equals(current.getFormatSwitch(), this.currentLink.getFormatSwitch()))
                return current;
        }
        return null;
    }

    /**
     * Unlike findMatchingLink, this ignores the label and compares only address and screen tip.
     */
    private HyperlinkFieldCode findLinkByHref() {
        for (HyperlinkFieldCode link : this.links) {
            HyperlinkFieldCode current;
            if (StringFormatter.equals((current = link).getHRef(), this.currentLink.getHRef()) && StringFormatter
                    .equals(current.getScreenTip(), this.currentLink.getScreenTip()))
                return current;
        }
        return null;
    }

    // The link text equals the address (optionally without "mailto:").
    private boolean isAutoLink() {
        String resultText = getResultBuilder().toString();
        String href;
        // The text must equal the address exactly, or equal what follows a case-insensitive
        // mailto: prefix. The final answer then comes from MailLink.isMailAddress applied to the
        // whole address.
        if (StringFormatter.equalsWith(href = this.currentLink.getHRef(), resultText, StringComparison2.ORDINAL) ||
                (StringFormatter.startsWith(href, "mailto:", StringComparison2.INVARIANT_CULTURE_IGNORE_CASE) &&
                        StringFormatter.equalsWith(href.substring(7), resultText, StringComparison2.ORDINAL)))
            return MailLink.isMailAddress(href, 0, href.length() - 1);
        return false;
    }
}
