/*
 * Base for handlers that group incoming text spans into numbered entries and place them into
 * content targets chosen by subclasses. handleNode asks shouldRewrite whether a span starts a new
 * entry. If it does, openEntry closes any open entry, pushes a fresh EntryBuffer onto the
 * ElementState's style stack and adds an id node to the createTarget result; otherwise only the
 * remembered span is updated. closeEntry pops that buffer, and startScreenTip, openEntry and, in a
 * locked context, flushPending close it first. Entry ids and hyperlink ids draw on the same
 * counter, context.nextNumber.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BoundsCalculator;
import com.belvovio.editor.internal.layout4.internal.ContentTarget;
import com.belvovio.editor.internal.layout4.internal.Document2;
import com.belvovio.editor.internal.layout4.internal.ElementList;
import com.belvovio.editor.internal.layout4.internal.EntryBuffer;
import com.belvovio.editor.internal.support.internal.HyperlinkItem;
import com.belvovio.editor.internal.layout4.internal.IdNode;
import com.belvovio.editor.internal.support.internal.LanguageTags;
import com.belvovio.editor.internal.layout4.internal.NameNode;
import com.belvovio.editor.internal.layout4.internal.NodeCollection;
import com.belvovio.editor.internal.layout4.internal.ScreenTipEntry;
import com.belvovio.editor.internal.layout4.internal.ShapeRecord;
import com.belvovio.editor.internal.support.internal.Story;
import com.belvovio.editor.internal.support.internal.StringUtils;

abstract class ContentHandlerBase {
    private ElementState context;
    private EntryBuffer currentEntry;

    private BoundsCalculator converter;
    protected ContentTarget target;
    /**
     * Span that isNewScope compares against; closeEntry clears it together with currentEntry.
     */
    protected TextSpan currentNode;
    protected ScreenTipEntry screenTip;

    protected ContentHandlerBase(ElementState ctx, ContentTarget output) {
        target = output;
        context = ctx;
        converter = new BoundsCalculator();
    }

    final void handleNode(TextSpan span) throws Exception {
        if (shouldRewrite(span)) {
            openEntry(span);
        } else {
            updateCurrent(span);
        }
    }

    final HasFormat buildResult(ShapeLayoutElement node) throws Exception {
        ContentTarget destination = createTarget(node);
        return NodeTypeChecker.create(node, destination, context);
    }

    /**
     * In a locked context the open entry is closed and an empty story is pushed; otherwise a
     * list-item story built over resolveTarget is pushed.
     */
    final void flushPending() {
        Story result;
        if (context.isLocked()) {
            closeEntry();
            result = NodeTypeChecker.emptyStory();
        } else {
            result = createEmptyResult();
        }
        context.getStyle().push(result);
    }

    /**
     * In a locked context the group on top of the stack gets a ShapeRecord of its converted
     * bounds; in either case one element is then popped.
     */
    final void finishElement() throws Exception {
        if (context.isLocked()) {
            context.getStyle().top();
            // Attach the converted bounds of the current group as a shape record
            ElementList layoutGroup = (ElementList) context.getStyle().top();
            layoutGroup.add(new ShapeRecord(converter.convert((NodeCollection) layoutGroup), context.getPosition()));
        } else {
            context.getStyle().top();
        }

        context.getStyle().pop();
    }

    /**
     * The open entry is closed first, and screenTip stays set until clearScreenTip.
     */
    final void startScreenTip(HyperlinkItem hyperlink) {
        closeEntry();
        ScreenTipEntry tip = new ScreenTipEntry(hyperlink.getScreenTip());
        ContentTarget container = resolveTarget();
        container.add(tip);
        int href = context.nextNumber();
        hyperlink.setId(href);
        tip.setValue(hyperlink.getValue());
        screenTip = tip;
    }

    final void clearScreenTip() {
        screenTip = null;
    }

    protected abstract ContentTarget createTarget(TextSpan node) throws Exception;

    protected abstract ContentTarget resolveTarget();

    /**
     * Returning true makes handleNode open a new entry; isNewScope is a ready-made test for this.
     */
    protected abstract boolean shouldRewrite(TextSpan node) throws Exception;

    private void openEntry(TextSpan node) throws Exception {
        closeEntry();
        TextSpan content = node;
        String label = LanguageTags.toLanguageTag(content.getPortion().getIndex());
        // In a closed context the entry label is empty, but the language tag is still compared
        // with the context name below.
        currentEntry = new EntryBuffer(context.isClosed() ? "" : label, context.nextNumber());
        Document2 entry = new IdNode(currentEntry.getId());
        // Wrap the entry in a name node when the label differs from the context name
        if (context.isClosed() && node instanceof ChartRun == false && !StringUtils.namesEqual(label, context.getName())) {
            NameNode id = new NameNode(label);
            id.add(entry);
            entry = id;
        }

        createTarget(node).add(entry);
        currentNode = node;
        context.getStyle().push(currentEntry);
    }

    final void closeEntry() {
        // Calling this with no open entry does nothing, so other methods call it unconditionally.
        if (currentEntry == null) {
            return;
        }

        context.getStyle().top();
        context.getStyle().pop();
        currentEntry = null;
        currentNode = null;
    }

    final Story createEmptyResult() {
        return new ListItemProvider(context, resolveTarget(), "").getFormat();
    }

    /**
     * True when the span's text is blank or its character code is a paragraph code; false only for
     * non-blank text with an ordinary code.
     */
    private static boolean hasNoContent(TextSpan node) throws Exception {
        return !StringUtils.isBlank(node.getText()) && !CharacterClassifier.isParagraphCode(node.getPortion().getCharCode()) ? false : true;

    }

    /**
     * The first span is always remembered; later spans replace it only when they have content, so
     * a trailing blank or paragraph span never does.
     */
    private void updateCurrent(TextSpan node) throws Exception {
        if (currentNode == null) {
            currentNode = node;
        } else if (!hasNoContent(node)) {
            currentNode = node;
        }
    }

    /**
     * A blank span from another portion stays in the current scope: a span at index 3 with text "
     * " after one at index 2 returns false.
     */
    protected final boolean isNewScope(TextSpan node) throws Exception {
        return currentEntry == null || currentNode == null || currentNode.getPortion().getIndex() != node.getPortion().getIndex() && !hasNoContent(node);
    }
}
