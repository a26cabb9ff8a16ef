/*
 * Builds, places and discards the runs that show a paragraph's list label during layout. layout
 * picts the paragraph whose label applies, fills labelInfo, and then buildRuns creates the runs: a
 * picture bullet or one run per label string for the primary and secondary marks, then an optional
 * trailing tab. The runs get the anchor run's index and are linked into the story after the
 * anchor's parent run through TextBoxLinker. labelInfo is set only for the duration of layout, so
 * the building methods must be called from there. Flag 512 stops repeated layout until unlink
 * clears the runs and resets it.
 */
package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;

import com.belvovio.editor.internal.support.internal.CharClassifier;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.FontEntry3;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.UnitConverter;

/**
 * Layout node that generates and links the runs of a paragraph's list label.
 */
class ParagraphListMarker extends NumberedStyle {
    /**
     * Null until the label is built. clearRuns(true) sets it back to null, which lets the next
     * layout rebuild it.
     */
    private ArrayList<CharacterInfo> runs;
    private Paragraph paragraph;
    /**
     * Set at the start of layout and cleared at its end. buildRuns, addLabelRuns, addTrailingRun,
     * applyRunRevision and linkRunRevision all read it.
     */
    private ParagraphRevisionMarks labelInfo;
    
    ParagraphListMarker(Node paragraph) {
        super(0);
        this.paragraph = (Paragraph)paragraph;
    }
    
    @Override
    final boolean isParagraphLike() {
        return true;
    }
    
    @Override
    final int getKind() {
        return 1;
    }
    
    @Override
    final void layout(int pass) throws Exception {
        boolean useTrackingRevisions = false;
        Paragraph leadingParagraph = null;
        // The label is already laid out. unlink clears this flag.
        if (hasFlag((short) 512))
            return;
        // In this case the runs are detached and freed, and the method returns without setting
        // flag 512, so the next layout pass tries again.
        if (ContainerPredicate.test(this.findLayoutAnchor(), this)) {
            this.clearRuns(true);
            return;
        }
        else if ((leadingParagraph = ((ContainerNode5)this.getOwner()).getBreakRun().getParagraph()) != this.paragraph) {
            // Revisions count as hidden when the revision options are not showing them.
            useTrackingRevisions = !this.getDocument().getRevisionOptions().isShowingRevisions();
            // The label stays with the leading paragraph while this paragraph is hidden by its revision.
            if (!(useTrackingRevisions && this.paragraph.isDeleteRevision()) && !(!useTrackingRevisions && this.paragraph.isInsertRevision()))
                leadingParagraph = this.paragraph;
        }
        else {
            leadingParagraph = this.paragraph;
        }
        this.labelInfo = new ParagraphRevisionMarks(leadingParagraph, !this.getDocument().getRevisionOptions().isShowingRevisions(), !this.getDocument().getRevisionOptions().isShowingMarkup());
        boolean startRun = true;
        CharacterInfo lastRun = this.findLayoutAnchor();
        // A built label whose following run is no longer the anchor is detached but kept. This
        // happens, for example, after text is inserted in front of it.
        if (this.hasRuns() && this.allRunsComplete() && lastRun != this.getLastRun())
            this.clearRuns(false);
        // A label with all three marks at zero gets no runs. It is still flagged as laid out.
        if (this.labelInfo.getPrimaryMark() != 0 || this.labelInfo.getSecondaryMark() != 0 || this.labelInfo.getEndMark() != 0) {
            if (!this.hasRuns())
                this.buildRuns(leadingParagraph);
            startRun = !this.allRunsComplete();
            if (startRun) {
                // Every label run takes the anchor's index and is linked after the anchor's parent
                // run, in list order.
                this.setRunIndent(lastRun.getIndex());
                this.linkRuns((CharacterInfo)(lastRun.getParentRun()));
            }
        }
        this.setDirtyFlag(true);
        this.labelInfo = null;
    }
    
    @Override
    final void unlink(ContainerNode3 container) throws Exception {
        // The runs are detached and freed, and the flag is cleared, before the base class unlinks
        // the marker, so a later layout builds the label again.
        this.clearRuns(true);
        this.setDirtyFlag(false);
        super.unlink(container);
    }
    
    final boolean containsRun(CharacterInfo run) {
        return this.runs != null && this.runs.contains(run);
    }
    
    @Override
    final CharacterInfo copy() throws Exception {
        // The copy starts from the same paragraph. copyTo transfers the remaining state.
        ParagraphListMarker result  = new ParagraphListMarker(this.paragraph);
        this.copyTo(result);
        return result;
    }
    
    private boolean hasRuns() {
        return this.runs != null;
    }
    
    private void buildRuns(Paragraph paragraph) throws Exception {
        // The runs are built once. Calls made while the list exists do nothing.
        if (this.runs != null)
            return;
        // Runs are added in the order primary label, secondary label, trailing separator, and
        // linkRuns chains them in this order.
        this.runs = new ArrayList<CharacterInfo>();
        if (this.labelInfo.getPrimaryMark() != 0)
            this.addLabelRuns(false, paragraph);
        if (this.labelInfo.getSecondaryMark() != 0)
            this.addLabelRuns(true, paragraph);
        if (this.labelInfo.getEndMark() != 0)
            this.addTrailingRun(paragraph);
    }
    
    // Builds either a picture bullet run or one run per label string.
    private void addLabelRuns(boolean secondary, Paragraph paragraph) throws Exception {
        Shape shape = this.labelInfo.getLevelShape(secondary);
        if (shape != null) {
            // The level's shape is cloned, so resizing it here leaves the list definition's shape
            // unchanged.
            shape = (Shape) shape.deepClone(true);
            ShapeRun run;
            run = new ShapeRun(shape);
            run.setLayoutEnabled(true);
            run.setStyleCode(5121);
            run.setFormat(PropertyFactory.create(paragraph, this.getRunFormat().getOwner(), true, secondary, this.getDocument(), secondary ? this.labelInfo.getSecondaryMark() : this.labelInfo.getPrimaryMark(), 3, false, true, null, null));
            // The low 32 bits of the packed size are read as a float. Dividing it by the converted
            // size and multiplying by the new height gives the width.
            long size = shape.getBoundsInPointsRect().getSizePacked();
            shape.setHeight(NodeTypeChecker.computeHeight(run.getFormat().getTextLayout().getLineHeight()));
            // Keep the picture's aspect ratio at the new height.
            shape.setWidth(Float.intBitsToFloat((int) size) * shape.getHeight() / UnitConverter.convertUnits(size));
            FloatingShapeProperties floatingProps = new FloatingShapeProperties(this.getDocumentContext().getOwner());
            // A frame with any wrap type other than 0 is replaced by a new one set to wrap type 0.
            if (floatingProps.getFrame().getWrapType() != 0) {
                floatingProps.setFrame(null);
                floatingProps.getFrame();
                floatingProps.getFrame().setWrapType(0);
            }
            run.setShapeProps(FloatingShapeProperties.normalize(floatingProps));
            run.getFloatingProps().getFrame().getWrapType();
            ListUtil.add(this.runs, run);
        }
        else {
            String[] labelStrings = this.labelInfo.getLabelStrings(secondary);
            ParagraphFormat3 paraProps = PropertyFactory.create(paragraph, this.getDocumentContext().getDocument());
            RunProperties defaultCP = PropertyFactory.create(paragraph, true, secondary);
            boolean isBidi = paraProps.getBidi();
            int localeBi = defaultCP.getLocaleIdBi();
            int nf = this.getDocument().getNumeralFormat();
            String[] array = labelStrings;
            for (int length = labelStrings.length, i = 0; i < length; ++i) {
                String labelString = array[i];
                if (labelString != null) {
                    boolean reverseString = isBidi && !this.getDocumentContext().getDocument().isArabicNumerals();
                    TextRunInfo labelRunInfo = new TextRunInfo(labelString, reverseString, isBidi, localeBi, nf);
                    TextRunIterator3.normalizeNumerals(labelRunInfo);
                    String text = labelRunInfo.getText();
                    boolean hasNumbering = false;
                    char currentChar = text.charAt(0);
                    // A label string that starts with a tab becomes a tab run as long as the text.
                    // Any other string becomes a text portion.
                    CharacterInfo labelRun = (currentChar == '\t') ? new TabRun(text.length()) : new TextPortion(text);
                    labelRun.setLayoutEnabled(true);
                    labelRun.setStyleCode(5121);
                    boolean digitsOnly = CharClassifier.isSpecialChar(currentChar);
                    int labelKind = getLabelType(currentChar, isBidi, digitsOnly, secondary, paragraph);
                    boolean doCTL = isBidi;
                    if (doCTL) {
                        ContainerNode5 container = (ContainerNode5)this.getOwner();
                        doCTL = ((ContainerProperties)container.getProperties()).getDirectionFlags() != 0;
                    }
                    int mark = secondary ? this.labelInfo.getSecondaryMark() : this.labelInfo.getPrimaryMark();
                    String fontName = null;
                    // The first format uses no explicit font. It is built again below only if a
                    // font match is found.
                    labelRun.setFormat(PropertyFactory.create(paragraph, this.getRunFormat().getOwner(), true, secondary, this.getDocument(), mark, labelKind, digitsOnly, doCTL, null, labelString));
                    // When the complex-script font matches the text, the label is marked for
                    // reformatting and complex-script handling is turned off.
                    if (doCTL && MapUtil.matchesAny(text, labelRun.getRunFormat().getBoxLayout().getFontEntry())) {
                        hasNumbering = true;
                        doCTL = false;
                    }
                    if (MapUtil.matchesAny(text, labelRun.getRunFormat().getTextLayout().getFontEntry())) {
                        // hasNumbering becomes true only if the font resolver returns a family
                        // name for the text.
                        fontName = this.resolveFontName(text, labelRun.getRunFormat().getTextLayout().getFontEntry());
                        hasNumbering |= (fontName != null);
                    }
                    if (hasNumbering) {
                        labelRun.setFormat(PropertyFactory.create(paragraph, this.getRunFormat().getOwner(), true, secondary, this.getDocument(), mark, labelKind, digitsOnly, doCTL, fontName, labelString));
                    }
                    ListUtil.add(this.runs, labelRun);
                }
            }
        }
    }
    
    private String resolveFontName(String labelString, FontEntry3 fontEntry) {
        FontEntry3 fd;
        fd = this.getDocumentContext().getFontResolver().find(fontEntry, MapUtil.prefix(labelString, 0), true);
        return (fd != null) ? fd.getFamilyName() : null;
    }
        
    private void addTrailingRun(Paragraph paragraph) throws Exception {
        // Story type 4 gets no trailing separator.
        if (this.getStory().getStoryType() == 4)
            return;
        CharacterInfo sep;
        if (this.labelInfo.getTrailingCharacter() == 0) {
            sep = new TabLeaderElement();
        }
        else {
            // Trailing character 0 gives a tab leader element and 1 gives a one-character tab. Any
            // other value adds no separator.
            if (this.labelInfo.getTrailingCharacter() != 1) {
                return;
            }
            sep = new TabRun(1);
        }
        sep.setLayoutEnabled(true);
        sep.setStyleCode(5121);
        sep.setFormat(PropertyFactory.create(paragraph, this.getRunFormat().getOwner(), false, this.isRevisionsOff(), this.getDocument(), this.labelInfo.getEndMark(), 0, false, true, null, null));
        this.applyRunRevision(paragraph, sep);
        this.linkRunRevision(sep);
        ListUtil.add(this.runs, sep);
    }
    
    private void applyRunRevision(Paragraph paragraph, CharacterInfo run) throws Exception {
        final RunFormat format = PropertyFactory.create(paragraph, this.getRunFormat().getOwner(), true, this.isRevisionsOff(), this.getDocument(), this.labelInfo.getEndMark(), 0, false, true, null, null);
        final ColorValue2 border = format.getBorder();
        // The run's format is replaced only when its border differs from the end-mark format, and
        // it is stored in canonical form.
        if (!ColorValue2.equalsValue(run.getRunFormat().getBorder(), border)) {
            final RunFormat revisedFormat = RunFormat.copyFormat(run.getRunFormat());
            revisedFormat.setBorder(border);
            run.setFormat(RunFormat.getCanonicalFormat(revisedFormat));
        }
    }
    
    private void linkRunRevision(CharacterInfo run) throws Exception {
        if (this.paragraph == null || this.paragraph.hasRevisions()) {
            return;
        }
        // The neighbour before is the first label run and the neighbour after is the anchor. When
        // one of them is missing the other is used for both.
        CharacterInfo previousRun = (this.runs.size() > 0) ? this.runs.get(0) : null;
        CharacterInfo nextRun = this.findLayoutAnchor();
        if (previousRun == null && nextRun == null) {
            return;
        }
        final RunFormat format = RunFormat.copyFormat(run.getRunFormat());
        final RunFormat previousFormat = (previousRun == null) ? nextRun.getRunFormat() : previousRun.getRunFormat();
        final RunFormat nextFormat = (nextRun == null) ? previousRun.getRunFormat() : nextRun.getRunFormat();
        // The strike value is copied only when both neighbours have a non-zero one. For example,
        // strike values 1 and 1 give the separator strike 1, while 1 and 0 leave it unchanged.
        if (previousFormat.getStrike() == 0 || nextFormat.getStrike() == 0)
            return;
        format.setStrike(previousFormat.getStrike());
        run.setFormat(RunFormat.getCanonicalFormat(format));
    }
    
    // Skips bookmarks, label runs and other non-content runs to find the run the label attaches to.
    private CharacterInfo findLayoutAnchor() throws Exception {
        CharacterInfo run = this.getContainer().getCurrentRun();
        run.getLayoutState().refresh();
        boolean passedLabel = false;
        // Before the walk reaches this marker, ContainerNode4 runs are skipped. After it, other
        // list markers are skipped. Runs with codes 21779 or 21788, bookmark sources, this marker,
        // its own label runs and skippable runs are always passed over.
        while (run.getCode() == 21779 || run.getCode() == 21788 || run instanceof BookmarkSource || (!passedLabel && run instanceof ContainerNode4) || (passedLabel && run instanceof ParagraphListMarker) || run == this || this.containsRun(run) || run.isSkippable()) {
            passedLabel |= (run == this);
            run = (CharacterInfo)run.getNextSibling();
        }
        run.getContainer();
        ContainerNode5 container = (ContainerNode5)this.getOwner();
        return run;
    }
    
    private void clearRuns(boolean freeRuns) throws Exception {
        if (this.hasRuns()) {
            TextBoxLinker linker = this.getDocumentContext().getTextBoxLinker();
            for (CharacterInfo r : this.runs) {
                if (r.isLinked()) {
                    linker.detachElement(r);
                }
            }
        }
        // With freeRuns set to false the list is kept, so hasRuns stays true and buildRuns does
        // not rebuild it.
        if (freeRuns) {
            this.runs = null;
        }
    }
    
    private void linkRuns(CharacterInfo prevRun) throws Exception {
        // Nothing is linked while the marker itself is not linked.
        if (!this.isLinked()) {
            return;
        }
        TextBoxLinker linker = this.getDocumentContext().getTextBoxLinker();
        for (CharacterInfo r : this.runs) {
            // Each run is placed after the one before it, starting from prevRun. The stories are
            // released only after the whole chain is done.
            linker.applyToStory(this.getStory(), prevRun, r);
            prevRun = r;
        }
        linker.releaseStories();
    }
    
    private boolean isRevisionsOff() {
        return !this.getDocument().getRevisionOptions().isShowingRevisions();
    }
    
    private static int getLabelType(char ch, boolean isRTL, boolean isDigit, boolean isBullet, Paragraph paragraph) {
        if (paragraph != null)
            paragraph.getListLabel();
        final ListLevel level = paragraph.getListLevel(isBullet);
        // Without a list level the kind is 3.
        if (level == null)
            return 3;
        final int kind = level.getNumberStyleKind();
        if (kind == 1) {
            return kind;
        }
        // For right-to-left text whose first character is not special, kind 2 is kept, and a first
        // character that is not a digit also gives 2.
        if (isRTL && !isDigit) {
            if (kind == 2)
                return 2;
            if (!Character.isDigit(ch))
                return 2;
        }
        // Otherwise the kind comes from the first character when the label has numbering, and is 3
        // when it does not.
        return paragraph.getListLabel().hasNumbering() ? CellLayoutHelper.getLabelKind(ch) : 3;
    }
    
    private boolean allRunsComplete() {
        // This returns false when no runs were built, and true for an empty list.
        if (!this.hasRuns())
            return false;
        for (CharacterInfo r : this.runs)
        {
            if (!r.isComplete()) {
                return false;
            }
        }
        return true;
    }
    
    private CharacterInfo getLastRun() {
        // The run after the marker itself is returned when the label is missing or incomplete.
        // Otherwise the run after the last label run is returned.
        if (!this.hasRuns() || !this.allRunsComplete()) {
            return (CharacterInfo)this.getNextSibling();
        }
        CharacterInfo lastRun = this.runs.get(this.runs.size() - 1);
        CharacterInfo nextRun = (CharacterInfo)lastRun.getNextSibling();
        return nextRun;
    }
    
    private void setRunIndent(int indent)
    {
        for (CharacterInfo r : this.runs)
        {
            // All label runs get the same index, taken from the anchor run.
            r.setIndex(indent);
        }
    }
    
    // Flag 512 marks the label as already laid out.
    private void setDirtyFlag(boolean value) {
        this.setFlag((short) 512, value);
    }
}
