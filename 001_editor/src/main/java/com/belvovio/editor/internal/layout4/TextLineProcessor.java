package com.belvovio.editor.internal.layout4;

import java.util.ArrayList;
import com.belvovio.editor.internal.c.a.pd.internal.datetime.CultureInfo2;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObjectStack;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

/**
 * Base class for elements that collect text lines and write them out
 * as text and markup children.
 */
abstract class TextLineProcessor extends ElementBase {
    private ArrayList<String> lines = new ArrayList<String>();

    /**
     * Joins the collected text lines, resolves their delimiter pairs
     * and writes the resulting text and markup children.
     */
    void processText() {
        String input = joinLines();
        ArrayList<MarkdownInline> tokens = tokenize(input);
        ListCursor cursor = buildSequence(tokens);
        resolveSequence(cursor);
        writeSegments(cursor, input);
        lines.clear();
        close();
    }

    @Override
    boolean canContain(NodeVisitor child) {
        switch (child.getKind()) {
            case 12: {
                addChild(child);
                return true;
            }
            case 13:
            case 23: {
                // The child's text is collected as a line instead of being added
                writeMarker((byte) 17);
                ListUtil.add(lines, child.getText());
                return true;
            }
            default: {
                return super.canContain(child);
            }
        }
    }

    /**
     * Adds a text fragment as a text child, trimming boundary whitespace
     * and unescaping it unless the type of the last child excludes that.
     *
     * @param text        The text fragment to add.
     * @param isFirstPart Whether this is the first text fragment on the line.
     */
    protected final void addText(String text, boolean isFirstPart) {
        if (StringUtils.hasText(text)) {
            NodeVisitor lastChild = getLastChild();
            byte childType = lastChild == null ? getKind() : lastChild.getKind();
            if (childType != 23 && childType != 24 && childType != 4) {
                text = stripBoundarySpaces(text, isFirstPart);
            }
            if (lastChild != null && lastChild.getKind() == 8) {
                ((FieldSegment) lastChild).setSavedText(text);
            }
            if (childType != 23 && !needsNormalization(lastChild)) {
                text = MarkdownHelper.unescapeSpecial(text);
            }
            if (text.length() > 0) {
                NodeVisitor textElement = new EmptyTokenMatcher(text);
                if (!canContain(textElement)) {
                    addChild(textElement);
                }
            }
        }
    }

    /**
     * Joins all non-empty collected text lines into a single string
     * separated by vertical tabs (0x0B) with a form feed (0x0C) at the end.
     *
     * @return The joined text string.
     */
    protected String joinLines() {
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < lines.size(); i++) {
            if (lines.get(i).length() > 0) {
                MapUtil.appendTo(result, lines.get(i));
                if (i < lines.size() - 1) {
                    result.append('\u000b'); // vertical tab
                }
            }
        }
        result.append('\u000c'); // form feed
        return result.toString();
    }

    private static ArrayList<MarkdownInline> tokenize(String input) {
        ArrayList<MarkdownInline> output = new ArrayList<MarkdownInline>();
        for (int i = 0; i < input.length(); ) {
            MarkdownInline inline = new MarkdownInline();
            if (inline.matchesAt(input, i)) {
                ListUtil.add(output, inline);
                i += inline.getLength();
            } else {
                if (inline.isEscaped()) {
                    i = inline.getPosition() + 1;
                } else {
                    break;
                }
            }
        }
        return output;
    }

    private static ListCursor buildSequence(ArrayList<MarkdownInline> tokens) {
        ListCursor sequence = new ListCursor();
        for (MarkdownInline token : tokens) {
            for (DelimiterNode node : token.getInlines()) {
                if (node.isValid()) {
                    sequence.insertAfter(node);
                    sequence.moveTo(node);
                }
            }
        }
        return sequence;
    }

    private void resolveSequence(ListCursor sequence) {
        sequence.reset();
        while (sequence.moveNext()) {
            DelimiterNode current = (DelimiterNode) sequence.getCurrent();
            DelimiterNode partner = current.getPartner();
            if (partner == null) {
                continue;
            }
            sequence.requireMember(partner);
            DelimiterNode start = partner.getNeighbor();
            if (!canLink(start, partner)) {
                continue;
            }
            resolvePair(start, partner, sequence);
            if (start.getType() == 8 || start.getType() == 6) {
                resolveLink(start, sequence);
            }
        }
    }

    private static void resolveLink(DelimiterNode entry, ListCursor sequence) {
        entry.isPaired();
        DelimiterNode target = entry.getLinkTarget();
        if (target == null) {
            return;
        }
        DelimiterNode start;
        if (target.isPaired()) {
            if (target.getLinkedNode().getType() == 11) {
                start = ((SpanContainerNode) target.getLinkedNode()).getEnclosingRow();
            } else {
                start = target.getLinkedNode();
            }
        } else {
            start = target.getNeighbor();
        }
        if (start == null) {
            return;
        }
        resolvePair(start, target, sequence);
        DelimiterNode current = (DelimiterNode) start.getNext();
        if (start.getType() == 10) {
            current = (DelimiterNode) current.getNext();
        }
        while (current != target) {
            if (current.isInactive()) {
                current = (DelimiterNode) current.getNext();
                continue;
            }
            DelimiterNode partner = current.getPartner();
            if (partner == null || !partner.isBefore(target)) {
                break;
            }
            DelimiterNode partnerNeighbor = partner.getNeighbor();
            if (partnerNeighbor != null && start.isBefore(partnerNeighbor)) {
                resolvePair(partnerNeighbor, partner, sequence);
                if (partnerNeighbor.getType() == 8) {
                    resolveLink((LinkedFieldNode) partnerNeighbor, sequence);
                }
                current = (DelimiterNode) partner.getNext();
            } else {
                current = (DelimiterNode) current.getNext();
            }
        }
    }

    private static void resolvePair(DelimiterNode opener, DelimiterNode closer, ListCursor sequence) {
        DelimiterNode overlap = closer.findOverlap(opener);
        if (overlap != null) {
            if (overlap.getEnd() < opener.getPosition()) {
                sequence.moveTo(opener);
                sequence.insertBefore(overlap);
            } else {
                sequence.moveTo(closer);
                sequence.insertAfter(overlap);
            }
            sequence.moveTo(closer);
        }
        unlinkBetween(opener, closer);
        opener.resolveWith(sequence);
    }

    private static void unlinkBetween(DelimiterNode opener, DelimiterNode closer) {
        DelimiterNode first = opener.isBefore(closer) ? opener : closer;
        DelimiterNode last = opener.isBefore(closer) ? closer : opener;
        DelimiterNode current = (DelimiterNode) first.getNext();
        while (current != last) {
            if (current.isPaired() && current.getPriority() < opener.getMaxPriority()) {
                current.unpair();
            }
            current = (DelimiterNode) current.getNext();
        }
    }

    private boolean canLink(DelimiterNode start, DelimiterNode end) {
        if (start == null || end == null) {
            return false;
        }
        if (end.getType() == 7) {
            switch (start.getType()) {
                case 6:
                    return hasEntry(MapUtil.cast(start, FieldSeparatorNode.class),
                            MapUtil.cast(end, LinkedRangeItem.class));
                case 11:
                    return true;
                default:
                    return false;
            }
        }
        return true;
    }

    private boolean hasEntry(FieldSeparatorNode end, LinkedRangeItem end2) {
        if (end == null || end2 == null) {
            return false;
        }
        if (end2.isLinkedEnd() || end2.isLinkedStart() || end2.isStartAfterPair()) {
            return true;
        }
        String typeName = "";
        if (end.getPosition() < end2.getEnd()) {
            typeName = StringFormatter.toLowerInvariant(
                    end.getText().substring(end.getPosition() + 1,
                            end.getPosition() + 1 + (end2.getEnd() - end.getPosition() - 1)));
        }
        return getSettings().getStyles().containsKey(typeName);
    }

    private void writeSegments(ListCursor sequence, String input) {
        sequence.reset();
        DelimiterNode previous = null;
        ObjectStack outputStack = new ObjectStack();
        ObjectStack animationStack = new ObjectStack();
        while (sequence.moveNext()) {
            DelimiterNode current = (DelimiterNode) sequence.getCurrent();
            if (!current.isPaired()) {
                continue;
            }
            if (previous != null && previous.getType() == 10) {
                previous = ((ChildSlotEntry) previous).getOwnerPart();
            }
            DelimiterNode nextStart = previous;
            DelimiterNode nextEnd = current;
            if (nextEnd.getType() == 11) {
                nextEnd = ((SpanContainerNode) nextEnd).getEnclosingRow();
            }
            String segmentText = sliceText(input, nextStart, nextEnd);
            segmentText = MarkdownHelper.unescapeEmphasis(segmentText).toString();
            addText(segmentText, nextStart == null);
            if (current.isStart()) {
                NodeVisitor startNode = current.getStartNode();
                outputStack.push(startNode);
                if (!canContain(startNode)) {
                    addChild(startNode);
                }
            } else {
                outputStack.size();
                NodeVisitor node = (NodeVisitor) outputStack.pop();
                node.close();
                if (node.getKind() == 8) {
                    if (((FieldSegment) node).update(getSettings().getStyles(), animationStack)) {
                        node.remove();
                    }
                }
                if (node.getKind() == 10) {
                    ((NegatedCharClass) node).addFirstMatch(getSettings().getAnnotations());
                }
            }
            previous = current;
        }
        while (animationStack.size() > 0) {
            FieldSegment pendingField = (FieldSegment) animationStack.pop();
            if (!pendingField.hasResult()) {
                pendingField.ensureBrackets();
            }
        }
        String finalText = sliceText(input, previous, null);
        finalText = MarkdownHelper.unescapeEmphasis(finalText).toString();
        addText(finalText, previous == null);
    }

    private static String sliceText(String input, DelimiterNode start, DelimiterNode end) {
        int startPos = start == null ? 0 : start.getEnd() + 1;
        int length = end == null ? input.length() : end.getPosition();
        length -= startPos;
        if (length == 0) {
            return "";
        }
        if (length == input.length()) {
            return input;
        }
        return input.substring(startPos, startPos + length);
    }

    private static String stripBoundarySpaces(String input, boolean isFirstPart) {
        StringBuilder output = new StringBuilder();
        int skipStart = -1;
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c == '\u000b') {
                skipStart = -1;
                output.append(c);
            } else if (c == '\u000c') {
                skipStart = -1;
                break;
            } else if (!ListUtil.isWhitespace(c)) {
                if (skipStart != -1) {
                    if (skipStart == 0 && !isFirstPart || skipStart > 0 && input.charAt(skipStart - 1) != '\u000b') {
                        int len = i - skipStart;
                        MapUtil.appendTo(output, input.substring(skipStart, skipStart + len));
                    }
                    skipStart = -1;
                }
                output.append(c);
            } else if (skipStart == -1) {
                skipStart = i;
            }
        }
        if (skipStart == 0 && !isFirstPart || skipStart > 0 && input.charAt(skipStart - 1) != '\u000b') {
            int len = input.length() - skipStart;
            MapUtil.appendTo(output, input.substring(skipStart, skipStart + len));
        }
        return output.toString();
    }

    private static boolean needsNormalization(NodeVisitor lastChild) {
        if (lastChild == null) {
            return false;
        }
        return lastChild.getKind() == 9 || lastChild.getChildOfKind((byte) 9) != null;
    }

    final ArrayList<String> getLines() {
        return this.lines;
    }

    private ParagraphParser getSettings() {
        return MapUtil.cast(findAncestor((byte) 0), ParagraphParser.class);
    }
}
