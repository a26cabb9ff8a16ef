/*
 * Writes a story's tracked revisions as ODT XML: a text:tracked-changes block of changed regions,
 * plus the text:change, text:change-start and text:change-end markers placed in the body text.
 * writeStory walks the document's revision collection by index and skips revisions that cannot
 * open a region. For the rest, writeChangedRegion and findRegionEnd merge neighbouring revisions
 * into one region and return the last index they consumed. Deleted content is replayed inside
 * text:deletion through the shared OdtExportVisitor with its last-paragraph flag set. Change IDs
 * come from the visitor's list index, and start and end markers pair their IDs through a stack
 * held by the visitor, so writeChangeStart must run before the matching writeChangeEnd.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.MapUtil;

/**
 * Holds no revision state of its own; the list index, phase, last-paragraph flag and change-ID
 * stack all live on the visitor it writes through.
 */
final class OdtRevisionWriter {
    private OdtExportVisitor writer;
    /**
     * Its row sequence is reset before a paragraph is replayed for a deleted region or an inserted
     * section.
     */
    private NameSequencer context;

    OdtRevisionWriter(OdtExportVisitor writer, NameSequencer context) {
        this.writer = writer;
        this.context = context;
    }

    final void writeStory(Story story) throws Exception {
        // Warnings cover the whole document on every call, even for a story that turns out to have
        // nothing to write.
        this.checkUnsupportedRevisions();
        // A story with tracking off and no pending revision gets no tracked-changes element at
        // all.
        if (!this.needsTracking(story)) {
            return;
        }
        // Restarting the list index at 0 makes the region IDs in this block begin at R_x_1.
        this.writer.setListIndex(0);
        final OdfXmlWriter xmlWriter = this.writer.getXmlWriter();
        xmlWriter.openElement("text:tracked-changes");
        xmlWriter.writeAttribute("text:track-changes", this.writer.getDocument().getOptions().trackRevisions ? "true" : "false");
        final RevisionCollection revisions = this.writer.getDocument().getRevisions();
        // The loop body advances i itself; writeChangedRegion returns the last index its region
        // consumed, so the following ++i moves past the whole group.
        int i = 0;
        while (i < revisions.getCount()) {
            // When the next revision shares this one's parent node and neither is ignorable, the
            // earlier one is skipped, e.g. revisions 4 and 5 on one run are handled once, at index
            // 5.
            if (canGroupWithNext(revisions, i)) {
                ++i;
            }
            final Revision value = revisions.get(i);
            if (isIgnorableRevision(value)) {
                ++i;
            }
            else {
                final CompositeNode revisionContainer = getRevisionContainer(value);
                // Revisions in another story or phase, of an ignorable type, on page or column
                // breaks, on shapes, on lone field ends or on non-inline nodes get no region.
                if (this.isRegionBoundary(value, revisionContainer, story)) {
                    ++i;
                }
                else {
                    i = this.writeChangedRegion(story, value, i, revisionContainer);
                    ++i;
                }
            }
        }
        xmlWriter.closeElement("text:tracked-changes");
        // Resetting again means change IDs drawn while the body is written also restart from
        // R_x_1.
        this.writer.setListIndex(0);
    }

    /**
     * Warns once for each revision of type 2, 3 or 4 anywhere in the document, since those types
     * never open a region.
     */
    private void checkUnsupportedRevisions() {
        for (final Revision revision : this.writer.getDocument().getRevisions()) {
            if (isIgnorableRevision(revision)) {
                this.writer.warnIf(1, StringFormatter.format("RevisionType.{0} export is not supported for ODT format by Aspose.Words.", EnumConverter.convert(revision.getRevisionType())), true);
            }
        }
    }

    /**
     * Wraps one merged group in text:changed-region: type 1 is written as a deletion and type 0 as
     * an insertion. Any other type leaves the region empty and returns the index unchanged.
     */
    private int writeChangedRegion(final Story story, final Revision revision, int writeInsertion, final CompositeNode compositeNode) throws Exception {
        final OdfXmlWriter xmlWriter = this.writer.getXmlWriter();
        // The same ID goes into both xml:id and text:id.
        final String nextChangeId = this.nextChangeId();
        xmlWriter.openElement("text:changed-region");
        xmlWriter.writeAttribute("xml:id", nextChangeId);
        xmlWriter.writeAttribute("text:id", nextChangeId);
        if (revision.getRevisionType() == 1) {
            writeInsertion = this.writeDeletion(revision, compositeNode, writeInsertion, story);
        }
        else if (revision.getRevisionType() == 0) {
            writeInsertion = this.writeInsertion(revision, writeInsertion, story);
        }
        xmlWriter.closeElement("text:changed-region");
        return writeInsertion;
    }

    /**
     * True only when n is not the last index, n and n+1 share a parent node, and neither is
     * ignorable; with a count of 3, n = 2 always gives false.
     */
    private static boolean canGroupWithNext(final RevisionCollection revisionCollection, final int n) {
        return n < revisionCollection.getCount() - 1 && revisionCollection.get(n + 1).getParentNode() == revisionCollection.get(n).getParentNode() && !isIgnorableRevision(revisionCollection.get(n + 1)) && !isIgnorableRevision(revisionCollection.get(n));
    }

    /**
     * True when tracking is enabled or the story has a revision that would open a region; the
     * show-all option only matters together with a pending revision, which already suffices on its
     * own.
     */
    private boolean needsTracking(final Story story) {
        final Document document = this.writer.getDocument();
        final boolean hasPendingRevision = this.hasPendingRevision(story);
        return document.getOptions().trackRevisions || (document.getOptions().isShowAllRevisions() && hasPendingRevision) || hasPendingRevision;
    }

    /**
     * Returns true at the first revision that is no boundary and not the earlier half of a
     * groupable pair; an empty collection gives false.
     */
    private boolean hasPendingRevision(final Story story) {
        final RevisionCollection revisions = this.writer.getDocument().getRevisions();
        for (int i = 0; i < revisions.getCount(); ++i) {
            final Revision revision = revisions.get(i);
            final CompositeNode revisionContainer = getRevisionContainer(revision);
            if (this.isRegionBoundary(revision, revisionContainer, story)) {
                continue;
            }
            if (canGroupWithNext(revisions, i)) {
                continue;
            }
            return true;
        }
        return false;
    }

    /**
     * An insertion region holds only change info; the inserted text stays in the body, so only the
     * end index of the region is searched for.
     */
    private int writeInsertion(final Revision revision, final int n, final Story story) throws Exception {
        this.writer.getXmlWriter().openElement("text:insertion");
        this.writeChangeInfo(revision);
        this.writer.getXmlWriter().closeElement("text:insertion");
        return this.findRegionEnd(revision, n, story);
    }

    private int writeDeletion(final Revision revision, final CompositeNode compositeNode, final int n, final Story story) throws Exception {
        final OdfXmlWriter xmlWriter = this.writer.getXmlWriter();
        xmlWriter.openElement("text:deletion");
        this.writeChangeInfo(revision);
        // The phase is saved and restored around the replay so the visitor leaves it unchanged; 1
        // is used when the body phase is active, otherwise 4.
        final int phase = this.writer.getPhase();
        this.writer.setPhase(this.writer.isBodyPhase() ? 1 : 4);
        final int writeDeletionBody = this.writeDeletionBody(revision, compositeNode, n, story, xmlWriter);
        this.writer.setPhase(phase);
        xmlWriter.closeElement("text:deletion");
        return writeDeletionBody;
    }

    private int writeDeletionBody(final Revision revision, final CompositeNode compositeNode, final int listIndex, final Story story, final OdfXmlWriter odfXmlWriter) throws Exception {
        // While this flag is set, tryWriteChange returns false, so replayed deleted runs get no
        // text:change markers of their own.
        this.writer.setLastParagraph(true);
        // A paragraph container gets its own paragraph element and style, while any other
        // container is wrapped in a plain text:p.
        final Paragraph castOrNull = MapUtil.castOrNull(compositeNode, Paragraph.class);
        String tagName = "text:p";
        if (castOrNull != null) {
            this.context.resetRowSeq();
            tagName = this.writer.getParagraphTag(castOrNull);
            this.writer.startParagraphElement(castOrNull, tagName);
        }
        else {
            odfXmlWriter.openElement(tagName);
        }
        // A type 1 revision next to a field boundary is not replayed here.
        if (!isFieldInsertion(revision)) {
            revision.getParentNode().accept(this.writer);
        }
        this.writer.setLastParagraph(false);
        // findRegionEnd sets the flag again for each further deleted run, and its output lands
        // inside the paragraph element that is still open.
        final int regionEnd = this.findRegionEnd(revision, listIndex, story);
        odfXmlWriter.closeElement(tagName);
        return regionEnd;
    }

    /**
     * Extends a region from index n and returns the index of its last revision. For example, with
     * revisions 3, 4 and 5 in one region and a break before 6, starting at 3 the loop accepts 4
     * and 5 and returns 5.
     */
    private int findRegionEnd(final Revision revision, int n, final Story story) throws Exception {
        final RevisionCollection revisions = this.writer.getDocument().getRevisions();
        Revision revision2 = revision;
        CompositeNode revisionContainer = getRevisionContainer(revision);
        while (n < revisions.getCount() - 1) {
            // As in writeStory, a revision that shares its parent with the one after it is stepped
            // over before the next candidate is taken.
            if (canGroupWithNext(revisions, n + 1)) {
                ++n;
            }
            final Revision value = revisions.get(n + 1);
            final CompositeNode revisionContainer2 = getRevisionContainer(value);
            // The region's first revision, the candidate and the previously accepted revision
            // together decide whether the region ends.
            if (this.shouldBreakRegion(revision, revisionContainer, value, revisionContainer2, revision2, story)) {
                break;
            }
            // Deleted runs are rendered inside the region, while inserted ones stay in the body.
            if (hasRevisionType(value.getParentNode(), 1) && !isFieldInsertion(value)) {
                this.writer.setLastParagraph(true);
                value.getParentNode().accept(this.writer);
                this.writer.setLastParagraph(false);
            }
            revision2 = value;
            revisionContainer = revisionContainer2;
            ++n;
        }
        return n;
    }

    private static boolean isFieldInsertion(final Revision revision) {
        return revision.getRevisionType() == 1 && isFieldBoundary(revision.getParentNode());
    }

    private static boolean isInsertedInField(final Node node, final InsertRevision typedComplexAttr) {
        return typedComplexAttr.getType() == 1 && isFieldBoundary(node);
    }

    /**
     * True when the node is a field character or has node type 25, or when its adjacent run is a
     * field separator of a separator field type or a node of type 22.
     */
    private static boolean isFieldBoundary(final Node node) {
        final int nodeType = node.getNodeType();
        final Node andValidateNextRun = findAdjacentRun(node, false);
        return (andValidateNextRun instanceof FieldSeparator && FieldTypeUtil.isSeparatorFieldType(MapUtil.castOrNull(andValidateNextRun, FieldSeparator.class).getFieldType())) || node instanceof FieldChar || nodeType == 25 || (andValidateNextRun != null && andValidateNextRun.getNodeType() == 22);
    }

    /**
     * True only for inline nodes whose delete mark has type 1 and that sit at a field boundary; a
     * node without run properties gives false.
     */
    static boolean isDeleted(final Node node) {
        final RunProperties runProperties;
        final InlineContext inlineContext = MapUtil.castOrNull(node, InlineContext.class);
        return inlineContext != null && (runProperties = inlineContext.getRunPr_IInline()) != null && runProperties.getDeleteRevision() != null && isInsertedInField(node, runProperties.getDeleteRevision());
    }

    /**
     * True when node2 is an insertion without a deletion and both nodes are inline with insert
     * marks of equal author, date and type. Neither node may be a shape, and node must carry no
     * delete mark. This lets adjacent inserted runs share one change-start/change-end pair.
     */
    private static boolean canMergeInserted(final Node node, final Node node2) {
        if (!hasRevisionType(node2, 0)) {
            return false;
        }
        final InlineContext inlineContext = MapUtil.castOrNull(node, InlineContext.class);
        if (inlineContext == null) {
            return false;
        }
        final InlineContext inlineContext2 = MapUtil.castOrNull(node2, InlineContext.class);
        if (inlineContext2 == null) {
            return false;
        }
        final RunProperties runProperties = inlineContext.getRunPr_IInline();
        if (runProperties == null) {
            return false;
        }
        final RunProperties runProperties2 = inlineContext2.getRunPr_IInline();
        if (runProperties2 == null) {
            return false;
        }
        final InsertRevision insertRevision = runProperties.getInsertRevision();
        if (insertRevision == null) {
            return false;
        }
        final InsertRevision insertRevision2 = runProperties2.getInsertRevision();
        return insertRevision2 != null && sameRevisionMark(insertRevision, insertRevision2) && notShapes(node, node2) && runProperties.getDeleteRevision() == null;
    }

    /**
     * For deleted runs, both delete marks must match and agree on whether they are field-related.
     * Neither run may be a page or column break, and nothing merges while the visitor reports the
     * first page.
     */
    private boolean canMergeDeleted(final Node node, final Node node2) {
        if (!hasRevisionType(node, 1)) {
            return false;
        }
        final InlineContext inlineContext = MapUtil.castOrNull(node, InlineContext.class);
        if (inlineContext == null) {
            return false;
        }
        final InlineContext inlineContext2 = MapUtil.castOrNull(node2, InlineContext.class);
        if (inlineContext2 == null) {
            return false;
        }
        final RunProperties runProperties = inlineContext.getRunPr_IInline();
        if (runProperties == null) {
            return false;
        }
        final RunProperties runProperties2 = inlineContext2.getRunPr_IInline();
        if (runProperties2 == null) {
            return false;
        }
        final InsertRevision deleteRevision = runProperties.getDeleteRevision();
        if (deleteRevision == null) {
            return false;
        }
        final InsertRevision deleteRevision2 = runProperties2.getDeleteRevision();
        if (deleteRevision2 == null) {
            return false;
        }
        return sameRevisionMark(deleteRevision, deleteRevision2) && isInsertedInField(node, deleteRevision) == isInsertedInField(node2, deleteRevision2) && !isEmptyBoundary(node, node2) && !this.writer.isFirstPage();
    }

    private static boolean isEmptyBoundary(final Node node, final Node node2) {
        return isBreakNode(node) || isBreakNode(node2);
    }

    /**
     * Marks match only on equal author, equal date and equal type.
     */
    private static boolean sameRevisionMark(final InsertRevision typedComplexAttr, final InsertRevision typedComplexAttr2) {
        return StringFormatter.areEqual(typedComplexAttr.getAuthor(), typedComplexAttr2.getAuthor()) && DateValue.isSameValue(typedComplexAttr.getDateTime(), typedComplexAttr2.getDateTime()) && typedComplexAttr.getType() == typedComplexAttr2.getType();
    }

    private static boolean notShapes(final Node node, final Node node2) {
        return !(node instanceof Shape) && !(node2 instanceof Shape);
    }

    /**
     * Uses the parent node when it is composite, otherwise the grandparent, so a revision whose
     * node is a run maps to the node containing that run.
     */
    private static CompositeNode getRevisionContainer(final Revision revision) {
        CompositeNode compositeNode = MapUtil.castOrNull(revision.getParentNode(), CompositeNode.class);
        if (compositeNode == null) {
            compositeNode = revision.getParentNode().getParentNode();
        }
        return compositeNode;
    }

    /**
     * A field end counts as a boundary when the runs on both sides of it cannot merge with it as
     * insertions.
     */
    private boolean isRegionBoundary(final Revision revision, final CompositeNode compositeNode, final Story story) {
        final Node parentNode = revision.getParentNode();
        return !this.isSameStory(compositeNode, story) || (parentNode instanceof FieldEnd && !canMergeInserted(parentNode, parentNode.getPreviousSibling()) && !canMergeInserted(parentNode, parentNode.getNextSibling())) || isIgnorableRevision(revision) || isBreakNode(parentNode) || isFieldInsertion(revision) || parentNode instanceof Shape || !revision.isInline();
    }

    /**
     * Outside header/footer stories any container passes the ancestor test; the container must
     * also agree with the visitor's phase on whether it is main text.
     */
    private boolean isSameStory(final CompositeNode compositeNode, final Story story) {
        final boolean b = OdtExportVisitor.isInMainText(compositeNode);
        return (OdtExportVisitor.getStoryAncestor(compositeNode) == story || !(story instanceof HeaderFooter)) && (compositeNode == null || !this.differsFromDocumentFlag(b));
    }

    /**
     * XOR, e.g. a main-text container during the body phase gives true ^ true = false, which
     * counts as matching.
     */
    private boolean differsFromDocumentFlag(final boolean b) {
        return b ^ this.writer.isBodyPhase();
    }

    /**
     * Writes the author as dc:creator and the formatted date as dc:date inside office:change-info.
     */
    private void writeChangeInfo(final Revision revision) {
        final OdfXmlWriter xmlWriter = this.writer.getXmlWriter();
        xmlWriter.openElement("office:change-info");
        xmlWriter.writeAttributeValue("dc:creator", revision.getAuthor());
        xmlWriter.writeAttributeValue("dc:date", NumberFormatter.formatDate(revision.getDateTimeValue()));
        xmlWriter.closeElement("office:change-info");
    }

    /**
     * Only deleted runs that are not page or column breaks get a text:change reference, and only
     * outside a replay. A run that merges with its previous sibling returns true without writing,
     * so it shares the earlier reference.
     */
    final boolean tryWriteChange(final Node node) {
        final boolean hasRevisionType = hasRevisionType(node, 1);
        if (!hasRevisionType || this.writer.isLastParagraph() || isBreakNode(node)) {
            return false;
        }
        if (this.canMergeDeleted(node.getPreviousSibling(), node)) {
            return true;
        }
        this.writer.getXmlWriter().startElement("text:change");
        this.writer.getXmlWriter().writeEmptyElementWithAttribute("text:change-id", this.nextChangeId());
        return true;
    }

    /**
     * A break node is an inline of exactly one character that is a page or column break.
     */
    private static boolean isBreakNode(final Node node) {
        final Inline castOrNull = MapUtil.castOrNull(node, Inline.class);
        return castOrNull != null && castOrNull.getTextLength() == 1 && isBreakInline(castOrNull);
    }

    private static boolean isBreakInline(final Inline inline) {
        return StringFormatter.areEqual(inline.getText(), ControlChar.PAGE_BREAK) || StringFormatter.areEqual(inline.getText(), ControlChar.COLUMN_BREAK);
    }

    /**
     * n = 1 asks for any delete mark, and n = 0 for an insert mark without a delete mark, so a run
     * both inserted and deleted counts only as deleted. Other values and non-inline nodes give
     * false.
     */
    private static boolean hasRevisionType(final Node node, final int n) {
        final InlineContext inlineContext = MapUtil.castOrNull(node, InlineContext.class);
        if (inlineContext != null) {
            final RunProperties runProperties;
            if ((runProperties = inlineContext.getRunPr_IInline()) == null) {
                return false;
            }
            if (n == 1) {
                return runProperties.getDeleteRevision() != null;
            }
            if (n == 0) {
                return runProperties.getInsertRevision() != null && runProperties.getDeleteRevision() == null;
            }
        }
        return false;
    }

    /**
     * Skips non-inserted nodes and nodes that continue the previous sibling's insertion, so a
     * chain of mergeable runs opens one marker. A field end opens one only if it merges with the
     * run after it. The new ID is pushed for writeChangeEnd.
     */
    final void writeChangeStart(final Node node) {
        if (this.isUnchangedInline(node) || canMergeInserted(node.getPreviousSibling(), node)) {
            return;
        }
        if (node instanceof FieldEnd && !canMergeInserted(node, node.getNextSibling())) {
            return;
        }
        final String nextChangeId = this.nextChangeId();
        this.writer.getUsedFonts().push(nextChangeId);
        this.writer.getXmlWriter().startElement("text:change-start");
        this.writer.getXmlWriter().writeEmptyElementWithAttribute("text:change-id", nextChangeId);
    }

    /**
     * Closes only at the last run of a mergeable chain and pops the ID pushed by the matching
     * start, so starts and ends must stay balanced.
     */
    final void writeChangeEnd(final Node node) {
        if (this.isUnchangedInline(node) || canMergeInserted(node, node.getNextSibling())) {
            return;
        }
        if (node instanceof FieldEnd && !canMergeInserted(node.getPreviousSibling(), node)) {
            return;
        }
        this.writer.getXmlWriter().startElement("text:change-end");
        this.writer.getXmlWriter().writeEmptyElementWithAttribute("text:change-id", (String) this.writer.getUsedFonts().pop());
    }

    // Falls back to the last inline child of the neighbouring paragraph when the node has no neighbour itself.
    private static Node findAdjacentRun(final Node node, final boolean b) {
        Node node2 = node.getAdjacentNode(false);
        if (node2 == null) {
            final CompositeNode parentNode = node.getParentNode();
            final CompositeNode adjacentParent = MapUtil.castOrNull(parentNode.getAdjacentNode(false), CompositeNode.class);
            Node lastChild;
            // With b false, canHoldRevision reduces to the parent not being a leading container.
            if (canHoldRevision(parentNode, false) && bothParagraphs(parentNode, adjacentParent)
                    && (lastChild = adjacentParent.getLastChild()) instanceof InlineContext) {
                node2 = lastChild;
            }
        }
        return node2;
    }

    private static boolean bothParagraphs(final Node node, final Node node2) {
        return node instanceof Paragraph && node2 instanceof Paragraph;
    }

    private static boolean canHoldRevision(final Node node, final boolean b) {
        return (!node.isLeadingContainer() || b) && (!node.isTrailingContainer() || !b);
    }

    /**
     * A region ends when its first revision is a boundary or the previously accepted one is a
     * deletion right before a deleted field start. It also ends when the candidate is a deletion
     * right after a deleted field separator or field end, when the node before the candidate has
     * no revision mark, or when differsFromPrevious reports a change.
     */
    private boolean shouldBreakRegion(final Revision revision, final CompositeNode compositeNode, final Revision revision2, final CompositeNode compositeNode2, final Revision revision3, final Story story) {
        return this.isRegionBoundary(revision, compositeNode, story) || isFieldStartRevision(revision3.getParentNode()) || isFieldSeparatorRevision(revision2.getParentNode()) || isFieldEndRevision(revision2.getParentNode()) || !hasRevisionMark(revision2.getParentNode().getPreviousSibling()) || differsFromPrevious(revision, compositeNode, revision2, compositeNode2);
    }

    /**
     * An ignorable candidate never breaks the region here. Otherwise a different container or type
     * breaks it, and so does a different author or date when both are insertions or both are
     * deletions.
     */
    private static boolean differsFromPrevious(final Revision revision, final CompositeNode compositeNode, final Revision revision2, final CompositeNode compositeNode2) {
        if (isIgnorableRevision(revision2)) {
            return false;
        }
        final boolean b = hasRevisionType(revision.getParentNode(), 0) && hasRevisionType(revision2.getParentNode(), 0);
        final boolean b2 = hasRevisionType(revision.getParentNode(), 1) && hasRevisionType(revision2.getParentNode(), 1);
        final boolean b3 = !StringFormatter.areEqual(revision2.getAuthor(), revision.getAuthor()) || !DateValue.isSameValue(revision2.getDateTimeValue(), revision.getDateTimeValue());
        return compositeNode2 != compositeNode || revision2.getRevisionType() != revision.getRevisionType() || (b3 && (b || b2));
    }

    private static boolean hasRevisionMark(final Node node) {
        final InlineContext inlineContext = MapUtil.castOrNull(node, InlineContext.class);
        return inlineContext != null && (inlineContext.getRunPr_IInline().getInsertRevision() != null || inlineContext.getRunPr_IInline().getDeleteRevision() != null);
    }

    private static boolean isFieldStartRevision(final Node node) {
        return node.getNextSibling() instanceof FieldStart && hasRevisionType(node, 1) && hasRevisionType(node.getNextSibling(), 1);
    }

    private static boolean isFieldEndRevision(final Node node) {
        return node.getPreviousSibling() instanceof FieldEnd && hasRevisionType(node, 1) && hasRevisionType(node.getPreviousSibling(), 1);
    }

    private static boolean isFieldSeparatorRevision(final Node node) {
        final FieldSeparator castOrNull = MapUtil.castOrNull(node.getPreviousSibling(), FieldSeparator.class);
        return castOrNull != null && FieldTypeUtil.isSeparatorFieldType(castOrNull.getFieldType()) && hasRevisionType(node, 1) && hasRevisionType(node.getPreviousSibling(), 1);
    }

    // True when no change-start/change-end marker is written for the node.
    private boolean isUnchangedInline(final Node node) {
        return !hasRevisionType(node, 0) || (this.writer.isLastParagraph() && ((Inline)node).isInsertRevision() && ((Inline)node).isDeleteRevision());
    }

    /**
     * Increments the list index before formatting, so the first ID after a reset to 0 ends in 1,
     * e.g. bookmark index 2 gives R_2_1.
     */
    private String nextChangeId() {
        this.writer.setListIndex(this.writer.getListIndex() + 1);
        return this.buildChangeId();
    }

    private String buildChangeId() {
        return StringFormatter.format("R_{0}_{1}", this.writer.getBookmarkIndex(), this.writer.getListIndex());
    }

    /**
     * Replays type 1 revisions that can open a region, with the last-paragraph flag set and the
     * current section taken from the container's ancestor of type 2. Every other revision only
     * advances the index.
     */
    final void writeInsertedSections() throws Exception {
        final RevisionCollection revisions = this.writer.getDocument().getRevisions();
        int i = 0;
        while (i < revisions.getCount()) {
            if (canGroupWithNext(revisions, i)) {
                ++i;
            }
            final Revision value = revisions.get(i);
            final CompositeNode revisionContainer = getRevisionContainer(value);
            final Story story = OdtExportVisitor.getStoryAncestor(revisionContainer);
            if (this.isRegionBoundary(value, revisionContainer, story) || value.getRevisionType() != 1) {
                ++i;
            }
            else {
                this.writer.setCurrentSection((Section) revisionContainer.getAncestor(2));
                this.context.resetRowSeq();
                this.writer.setLastParagraph(true);
                revisionContainer.acceptChildren(this.writer);
                value.getParentNode().accept(this.writer);
                this.writer.setLastParagraph(false);
                // Continues the region from its first index, and the loop resumes after the last
                // index returned.
                i = this.findRegionEnd(value, i, story);
                ++i;
            }
        }
    }

    /**
     * Types 2, 3 and 4 are not exported and never open a region.
     */
    private static boolean isIgnorableRevision(final Revision revision) {
        return revision.getRevisionType() == 2 || revision.getRevisionType() == 4 || revision.getRevisionType() == 3;
    }
}
