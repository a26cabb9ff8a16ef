/*
 * Serves two separate jobs. The instance part looks up building blocks by name: on the first
 * lookup it gathers the glossaries of the document, its attached template and the built-in
 * template paths, then searches them in that order. The static part positions the character nodes
 * of a line. applyAlignment first lays the nodes out, right to left through distributeGaps or left
 * to right through positionSequentially, and measures the free width with computeOffset. It then
 * spreads that width over gaps chosen by measureRun, hands the line to AlignmentHelper, justifies
 * it, or shifts the whole line, depending on spacing and alignment mode.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

// Aligns the items of a line and looks up building blocks in the glossary documents
// of a document, its attached template and the built-in templates.

class FieldLayoutAligner {

    private Document document;
    /**
     * Null until the first findBuildingBlock call. After that it holds, in search order, the
     * glossaries of the document, its attached template and each built-in template path.
     */
    private ArrayList<GlossaryDocument> glossaryDocuments;

    FieldLayoutAligner(Document document) {
        this.document = document;
    }

    /**
     * Searches the glossaries in load order and returns the first match, so a block in the
     * document's own glossary wins over a same-named block in a template; returns null if nothing
     * matches.
     */
    BuildingBlock findBuildingBlock(String name) throws Exception {
        ensureGlossariesLoaded();

        for (GlossaryDocument glossary : glossaryDocuments) {
            BuildingBlock block;
            if ((block = findBlockByName(glossary, name)) != null) return block;
        }

        return null;
    }

    /**
     * Skips blocks whose gallery is 24 and compares names with StringUtils.isSameName.
     */
    private static BuildingBlock findBlockByName(GlossaryDocument glossary, String name) {
        Iterator iterator = glossary.getBuildingBlocks().iterator();
        while (iterator.hasNext()) {
            BuildingBlock block = (BuildingBlock) iterator.next();
            if (block.getGallery() != 24)
                if (StringUtils.isSameName(block.getName(), name)) return block;
        }
        return null;
    }

    /**
     * Loads only once. The capacity reserves a slot for each built-in path plus the document and
     * its attached template. Later calls return at once even if nothing was found, because the
     * list is then non-null.
     */
    private void ensureGlossariesLoaded() throws Exception {
        if (glossaryDocuments != null) return;

        glossaryDocuments =
                new ArrayList<GlossaryDocument>(document.getFieldOptions().getBuiltInTemplatesPaths().length + 2);

        addGlossary(this.document);
        loadTemplate(document.getAttachedTemplate());

        for (String path : document.getFieldOptions().getBuiltInTemplatesPaths()) loadTemplate(path);
    }

    /**
     * Skips paths that StringUtils.isNotEmpty rejects. Any exception while opening or parsing is
     * swallowed, so one unreadable template does not stop the search, and the stream is closed in
     * finally whether or not parsing succeeds.
     */
    private void loadTemplate(String path) throws Exception {
        if (!StringUtils.isNotEmpty(path)) return;

        // Templates that cannot be loaded are skipped
        try {

            DataStream stream = Document.openResource(path, document.getResourceLoadingCallback());
            try {
                addGlossary(new Document(stream, null, false));
            } finally {
                if (stream != null)
                    stream.close();
            }

        } catch (Exception e) {
        }
    }

    /**
     * Documents without a glossary add nothing.
     */
    private void addGlossary(Document loaded) {
        if (loaded.getGlossaryDocument() != null)
            ListUtil.add(glossaryDocuments, (Object) loaded.getGlossaryDocument());
    }

    static void applyAlignment(ControlItemList line) throws Exception {
        ContainerNode5 container = (ContainerNode5) line.getParentContainer();

        // Leaves a line untouched when the node found by findNode is a hidden symbol.
        if (CharacterClassifier.isHiddenSymbol(line.findNode(true, true).getNodeType())) return;

        boolean rtl = line.isRtl();

        if (rtl) distributeGaps(line);
        else {
            positionSequentially(line);
        }

        int offset = computeOffset(line);

        // With non-zero spacing, only the gaps chosen by measureRun are widened and the line is
        // laid out again; the alignment mode is not consulted.
        if (line.getSpacing() != 0) {
            MeasureResult result = FieldLayoutAligner
                    .measureRun((CharacterInfo) line.getLeadingNode(), (CharacterInfo) line.getTrailingNode(),
                            line.getSpacing());
            applyToItems(line, offset, result.getItems(), result.getLeadingWidth());
            return;
        }

        // Standard alignment behavior
        int alignment = 0; // No aligmnent by default
        // With no free width the mode stays 0, so nothing moves except framed lines with a
        // negative indent.
        if (offset > 0) {
            alignment = getAlignmentMode(line);
        }
        // Modes 3 and 9, and mode 4 on right-to-left lines, go to AlignmentHelper; mode 4 on
        // left-to-right lines is justified here.
        if (alignment == 3
                || alignment == 9
                || (alignment == 4 && rtl)) {
            AlignmentHelper.alignItems(line, offset);
            return;
        }

        if (alignment == 4) {
            justifyLine(line, offset);
            return;
        }

        // Framed lines with a negative indent are shifted by the indent
        int indent = ContextUtil.getIndent(line);
        // Example: mode 1 with offset 100 and indent -20 gives 100 / 2 + 20 = 70. Mode 10 with
        // offset 100 and indent -80 gives 50, which is raised to 80 because it may not fall below
        // -indent. Other modes keep the offset but still shift the line.
        if (ControlItemList.isFramed(line) && indent < 0) {
            switch (alignment) {
                case 0:
                    offset = -indent;
                    break;

                case 1:
                    offset = offset / 2 - indent;
                    break;

                case 2:
                    offset -= indent;
                    break;

                case 10:
                    offset /= 2;
                    if (offset < -indent) offset = -indent;
                    break;
            }
            shiftPosition((CharacterInfo) line.getLeadingNode(), offset);
            return;
        }

        switch (alignment) {
            case 0:
                return;

            // On right-to-left lines the offset is negated so the line moves left. Halving
            // truncates toward zero: 31 becomes 15, and -31 becomes -15.
            case 1:
            case 10:
                if (rtl) offset = -offset;

                offset /= 2;
                shiftPosition((CharacterInfo) line.getLeadingNode(), offset);

                break;

            case 2:
                if (rtl) offset = -offset;
                shiftPosition((CharacterInfo) line.getLeadingNode(), offset);
                break;
        }
    }

    /**
     * Moves the node and every sibling after it by offset; nodes before it stay put.
     */
    private static void shiftPosition(CharacterInfo node, int offset) {
        while (node != null) {
            node.setLeft(node.getLeft() + offset);
            node = (CharacterInfo) node.getNextSibling();
        }
    }

    /**
     * Scans from the head for the first node that isWrapBoundary accepts. When the trailing node
     * is a symbol code, it also stops at the first flexible node whose trailing flag differs from
     * the line's direction. That node's right edge, or its left edge on right-to-left lines, is
     * the layout end. Left-to-right lines return width minus layout end: width 500 with an end of
     * 380 gives 120. Right-to-left lines return the layout end itself.
     */
    private static int computeOffset(ControlItemList line) throws Exception {
        ContainerProperties docProperties = ((ContainerNode5) line.getParentContainer()) != null
                ? ((ContainerProperties) ((ContainerNode5) line.getParentContainer()).getProperties())
                : null;

        boolean rtl = line.isRtl();
        CharacterInfo beforeBreak = null;
        boolean detectFixed = CharacterClassifier.isSymbolCode(((CharacterInfo) line.getTrailingNode()).getNodeType());

        CharacterInfo node = line.getHeadNode();
        while (node != null) {
            if (FieldLayoutAligner.isWrapBoundary(node)) {
                beforeBreak = node;
                break;
            } else if (detectFixed && node.isFlexible() && node.isTrailing() != rtl) {
                beforeBreak = node;
                break;
            }

            node = (CharacterInfo) node.getNextSibling();
        }

        int layoutEnd;
        // When no node qualifies, the layout end is 0 on left-to-right lines, so the whole width
        // is free, and the line width on right-to-left lines.
        if (beforeBreak == null)
            layoutEnd = rtl ? line.getWidth() : 0;
        else {

            layoutEnd = rtl ? beforeBreak.getLeft() : beforeBreak.getRight();
            // Manual layout does not include the width of the last character
            if (line.isManualLayout()) {
                layoutEnd -= beforeBreak.getCharWidth(beforeBreak.getTextLength() - 1);
            }
        }

        node = line.getHeadNode();
        // A head node of type 11799 adds its computed width to the layout end. This lowers the
        // left-to-right result and raises the right-to-left one.
        if (node.getNodeType() == 11799) layoutEnd += ((SymbolNode) node).computeWidth();

        if (rtl)
            return layoutEnd;

        return line.getWidth() - layoutEnd;
    }

    static int getLeadingWidth(CharacterInfo leadingNode, CharacterInfo trailingNode, int spacing)
            throws Exception {
        MeasureResult result = measureRun(leadingNode, trailingNode, spacing);
        return result.getLeadingWidth();
    }

    /**
     * Measures with spacing 1 and returns the summed gap counts rather than widths.
     */
    static int getTrailingWidth(CharacterInfo leadingNode, CharacterInfo trailingNode) throws Exception {
        MeasureResult result = measureRun(leadingNode, trailingNode, 1);
        return result.getTrailingWidth();
    }

    /**
     * Walks siblings from leading up to trailing, stopping early if the siblings run out. Nodes
     * are skipped until a text character or separator is seen, and that node itself is not
     * measured. After that, ownerless gaps add their width and count and are held as pending. The
     * next node that isWrapBoundary accepts commits the pending gaps and records the sums so far,
     * so gaps after the last such node are never widened. Example: text, gap of width 6, text, gap
     * of width 6 gives one affected gap and a leading width of 6.
     */
    private static MeasureResult measureRun(CharacterInfo leading, CharacterInfo trailing, int spacing)
            throws Exception {
        int trailingWidth = 0;
        int leadingWidth = 0;

        // The items to align/layout
        ObjectSet<GapItem> affected = new ObjectSet<GapItem>();

        ArrayList<GapItem> preceding = new ArrayList<GapItem>();

        int spaces = 0;
        int squares = 0;

        boolean startSeen = false;
        CharacterInfo node = leading;

        while (true) {
            if (startSeen) {
                switch (node.getNodeType()) {
                    case 10754:
                        // Only gaps without an owner are measured
                        boolean measure = node.getOwner() == null;
                        if (measure) {
                            GapItem space = (GapItem) node;

                            spaces += space.getSpaceWidth(spacing);
                            squares += space.getSpaceCount(spacing);

                            preceding.add(space);
                        }
                        break;

                    // Reset and wait for the next text character
                    case 12803:
                        // Node type 12803 clears the width sum, the leading width and both the
                        // pending and committed gaps, then waits for text again.
                        spaces = 0;
                        preceding.clear();
                        leadingWidth = 0;
                        affected.clear();

                        startSeen = false;
                        break;

                    default:

                        boolean wrappable = FieldLayoutAligner.isWrapBoundary(node);
                        if (wrappable) {
                            leadingWidth = spaces;
                            trailingWidth = squares;

                            for (GapItem item : preceding) {
                                affected.add(item);
                            }

                            preceding.clear();
                        }
                        break;
                }
            } else if (CharacterClassifier.isTextCharacter(node.getNodeType()) || node.isSeparator())
                startSeen = true;

            if (node == trailing || (node = (CharacterInfo) node.getNextSibling()) == null) break;
        }

        return new MeasureResult(affected, leadingWidth, trailingWidth);

    }

    /**
     * Places each non-fixed node at a running position starting at 0, then moves on to that node's
     * right edge. Fixed nodes keep their position and do not advance it. The walk uses getNext.
     */
    static void positionSequentially(ControlItemList line) throws Exception {
        int pos;

        CharacterInfo node = line.getFirstNode();

        pos = line.getFirstNode() == node
                ? 0
                : ((CharacterInfo) node.getParent()).getRight();

        while (node != null) {
            if (!node.isFixed()) {
                node.setLeft(pos);
                node.setWidth(0);
                pos = node.getRight();
            }

            node = (CharacterInfo) node.getNext();
        }
    }

    /**
     * Lays nodes out from the line's inner width (right minus left) down toward 0, each ending
     * where the previous one began; for example, width 400 and widths 50 then 30 give lefts 350
     * and 320. While no node of non-zero type has been placed and the trailing node is not a
     * symbol code, flexible nodes are skipped, and the last one seen becomes flexibleStart.
     */
    private static void distributeGaps(ControlItemList line) throws Exception {
        CharacterInfo flexibleStart = null;

        boolean seenText = false;
        boolean trailingFixed = CharacterClassifier.isSymbolCode(((CharacterInfo) line.getTrailingNode()).getNodeType());

        int right = line.getRight() - line.getLeft();
        CharacterInfo node = line.getFirstNode();

        while (node != null) {
            if (!node.isFixed()) {
                if (!trailingFixed && !seenText && node.isFlexible()) {
                    flexibleStart = node;
                } else {
                    if (node.getNodeType() != 0) seenText = true;
                    node.setLeft(right - node.getWidth());
                    node.setWidth(0);
                    right = node.getLeft();
                }
            }

            node = (CharacterInfo) node.getNext();
        }
        if (flexibleStart == null) return;

        // The nodes from flexibleStart on are then placed left to right by getNextSibling,
        // starting at the inner width and advancing by each width.
        int left = line.getRight() - line.getLeft();
        node = (CharacterInfo) flexibleStart;

        while (node != null) {
            if (!node.isFixed()) {
                node.setLeft(left);
                left = left + node.getWidth();
            }

            node = (CharacterInfo) node.getNextSibling();
        }
    }

    /**
     * Widens each affected gap, then lays every node out again by getNext. Left-to-right lines
     * start at the first node's left, each node at the previous right edge. Right-to-left lines
     * start at the first node's right, each node ending where the previous one began.
     */
    private static void applyToItems(ControlItemList line, int offset, ObjectSet<GapItem> affected,
            int leadingWidth) throws Exception {
        affected.getCount();

        int expectedOffset = line.isRtl() ? line.getFirstNode().getRight() : line.getFirstNode().getLeft();
        CharacterInfo node = line.getFirstNode();

        while (node != null) {
            int expected;

            if (node.getNodeType() == 10754 && affected.contains((GapItem) node)) {
                FieldLayoutAligner.resizeItem(line.getSpacing(), offset, leadingWidth, (GapItem) node);
            }

            if (line.isRtl()) {
                expected = expectedOffset - node.getWidth();
                node.setLeft(expected);
                expectedOffset = node.getLeft();
            } else {
                expected = expectedOffset;
                node.setLeft(expected);
                expectedOffset = ContextUtil.getRightEdge(node);
            }

            node = (CharacterInfo) node.getNext();
        }
    }

    private static void resizeItem(int spacing, int offset, int leadingWidth, GapItem space) throws Exception {
        int def = space.getSpaceWidth(spacing);
        if (def == 0) return;

        // Give this gap its share of the offset
        int extent = (int) ((float) offset / leadingWidth / space.getLength() * def);
        space.setWidth(extent);
    }

    /**
     * Lays nodes left to right from the first node's left. Each node with non-empty, non-symbol
     * text gets width spacePerGap, and the last such node's advance is reduced by the same amount.
     */
    private static void justifyLine(ControlItemList eligible, int divideBy) throws Exception {
        CharacterInfo first = eligible.getFirstNode();

        int spacePerGap = FieldLayoutAligner.computeSpacePerGap(eligible, first, divideBy);
        int left = first.getLeft();

        CharacterInfo spaceLike = null;
        CharacterInfo node = first;

        while (node != null) {
            node.setLeft(left);

            boolean adjust = StringUtils.isNotEmpty(node.getText())
                    && !CharacterClassifier.isSymbolCode(node.getNodeType());
            if (adjust) {
                node.setWidth(spacePerGap);
                spaceLike = node;
            }

            left = ContextUtil.getRightEdge(node);
            node = (CharacterInfo) node.getNext();
        }

        if (spaceLike != null)
            spaceLike.setAdvance(spaceLike.getAdvance() - spacePerGap);
    }

    /**
     * Counts characters in accepted nodes from the range start, leaving out a gap that is itself
     * the trailing node. It divides the free width by one less than that count: 90 over 4
     * characters gives 30. With one character or none it returns 0, avoiding division by zero.
     */
    private static int computeSpacePerGap(ControlItemList eligible, CharacterInfo first, int divideBy)
            throws Exception {
        int gaps = 0;

        CharacterInfo node = (CharacterInfo) MathNodeUtil.getRange(first, (CharacterInfo) eligible.getTrailingNode());
        while (node != null) {
            // Only nodes with non-nil not-symbol text measure gap width
            boolean accept = StringUtils.isNotEmpty(node.getText())
                    && !CharacterClassifier.isSymbolCode(node.getNodeType());
            if (accept) {
                // A gap that is the trailing node is not counted
                if (node.getNodeType() == 10754 && eligible.getTrailingNode() == node)
                    accept = false;
            }

            if (accept) gaps += node.getText().length();
            node = (CharacterInfo) node.getNext();
        }

        // No gaps between one item (i.e. only one space)
        if (gaps > 1) return divideBy / (gaps - 1);
        return 0;
    }

    /**
     * Returns true only when the node is none of these: wrappable while its owner container has
     * word wrap on, a symbol code, fixed, or of type 0 or 10528. Because && binds tighter than ||,
     * word wrap only affects the wrappable test. The owner must be a ContainerNode5 with
     * properties.
     */
    static boolean isWrapBoundary(CharacterInfo node) throws Exception {
        ContainerNode5 container = (ContainerNode5) node.getOwner();
        ContainerProperties properties = (ContainerProperties) container.getProperties();
        boolean wordWrap = properties.getWordWrap();

        boolean wrappable = node.isWrappable() && wordWrap
                || CharacterClassifier.isSymbolCode(node.getNodeType());

        wrappable = wrappable
                || node.isFixed()
                || node.getNodeType() == 0
                || node.getNodeType() == 10528;

        return !wrappable;
    }

    /**
     * Framed lines use the alignment of their frame's inline math. Manual layout returns 3, which
     * applyAlignment hands to AlignmentHelper. Other lines use the container's alignment property.
     */
    static int getAlignmentMode(ControlItemList line) throws Exception {
        // Framed lines take the alignment of their frame
        if (ControlItemList.isFramed(line)) {
            FrameNode info = MapUtil.getAs(line.findNode(true, true), FrameNode.class);
            return ((OfficeMathInline) info.getOfficeMath()).getAlignment();
        }

        // Manual layout has a fixed alignment
        if (line.isManualLayout()) return 3;

        ContainerNode5 containerNode = (ContainerNode5) line.getParentContainer();
        ContainerProperties properties = (ContainerProperties) containerNode.getProperties();

        return properties.getAlignment();
    }

    /**
     * Holds measureRun's output: the committed gaps, their summed width and their summed count.
     */
    static final class MeasureResult {

        private ObjectSet<GapItem> items;
        private int leadingWidth;
        private int trailingWidth;

        MeasureResult(ObjectSet<GapItem> items, int leadingWidth, int trailingWidth) {
            this.items = items;
            this.leadingWidth = leadingWidth;
            this.trailingWidth = trailingWidth;
        }

        final ObjectSet<GapItem> getItems() {
            return items;
        }

        final int getLeadingWidth() {
            return leadingWidth;
        }

        final int getTrailingWidth() {
            return trailingWidth;
        }
    }
}
