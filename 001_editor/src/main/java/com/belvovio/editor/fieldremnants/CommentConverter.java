/*
 * Converts comments and their range markers into HTML, keeping state for each output document in a
 * static map keyed by the document id and guarded by one lock. The first exportCommentNode call
 * for a document creates a "commentsBlock" div in the body and stores it along with an empty id
 * map. Each comment, range start and range end then maps its source id to a small sequential
 * number, used in "_cmnt" and "_cmntref" names so the reference, the range anchors and the comment
 * body link to one another. Comment bodies go into the shared block, while references stay where
 * the comment occurs. closeComments finishes a document: it removes an empty block or adds a
 * separator, then drops the state.
 */
package com.belvovio.editor.fieldremnants;

import com.belvovio.editor.htmlcss.elements.AnchorElement;
import com.belvovio.editor.htmlcss.elements.SpanElement2;
import com.belvovio.editor.htmlcss.elements.DivElement2;
import com.belvovio.editor.htmlcss.elements.HrElement;
import com.belvovio.editor.htmlcss.css.Declaration;
import com.belvovio.editor.htmlcss.css.CssDeclarationBlock;
import com.belvovio.editor.htmlcss.css.CssStylesheet;
import com.belvovio.editor.htmlcss.css.datatypes.Length;
import com.belvovio.editor.htmlcss.css.specificdeclarations.TextAlign;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Height;
import com.belvovio.editor.htmlcss.css.specificdeclarations.coordinate.Width;
import com.belvovio.editor.htmlcss.dom.ContainerElement;
import com.belvovio.editor.htmlcss.dom.HtmlDom;
import com.belvovio.editor.htmlcss.serialization.QuoteType;
import com.belvovio.editor.html.convert.NodeConverter;
import com.belvovio.editor.internal.c.a.ms.System.ArgumentException;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.UInt16Extensions;
import com.belvovio.editor.internal.layout4.Comment;
import com.belvovio.editor.internal.layout4.CommentRangeEnd;
import com.belvovio.editor.internal.layout4.CommentRangeStart;
import com.belvovio.editor.internal.layout4.DocumentBase;
import com.belvovio.editor.internal.layout4.Node;

import java.text.SimpleDateFormat;

public class CommentConverter {
    /**
     * Holds one CommentState per output document id. Entries are added by exportCommentNode and
     * stay until closeComments removes them.
     */
    private static final Dictionary<Guid2, CommentState> g_states =
            new Dictionary<Guid2, CommentState>();

    /**
     * Every read or write of g_states, and of the id maps and counters inside it, happens while
     * holding this lock.
     */
    private static final Object s_stateLock = new Object();

    /**
     * The same source id always yields the same number within one document, so a comment, its
     * range start and its range end share a number. The state for the document must already exist,
     * and exportCommentNode creates it before any caller reaches here.
     */
    private static int getCommentId(HtmlDom htmlDom, int wordDocCommentId) {
        int result;

        synchronized (s_stateLock) {
            Guid2 currentDocId = htmlDom.getDocumentId().Clone();
            CommentState s = g_states.get_Item(currentDocId.Clone());

            if (s.getIdMap().containsKey(wordDocCommentId)) {
                result = s.getIdMap().get_Item(wordDocCommentId);
            } else {
                int counterCopy = s.getCounter();
                // Numbers start at 1 and increase by one for each unseen source id. Example:
                // source ids 7, 3, 7 map to 1, 2, 1. The counter is masked to its low 16 bits
                // before incrementing.
                counterCopy = (counterCopy & 0xFFFF) + 1;
                s.setCounter(counterCopy);

                result = counterCopy;
                s.getIdMap().addItem(wordDocCommentId, result);
            }
        }

        return result;
    }

    /**
     * Returns the comments block stored for the document.
     */
    private static ContainerElement getBasementElement(HtmlDom htmlDom) {
        synchronized (s_stateLock) {
            Guid2 currentDocId = htmlDom.getDocumentId().Clone();
            return g_states.get_Item(currentDocId.Clone()).getElement();
        }
    }

    /**
     * Executed once per document:
     */
    private static DivElement2 createCommentsBlock(DocumentBase inputDocument,
                                                     ContainerElement anchorElement,
                                                     CssStylesheet outputStylesheet) {
        // Add the comment reference style only once per stylesheet:
        if (!outputStylesheet.hasRuleSet(StringExtensions.concat(new String[]{".", "CommentReference"}))) {
            // Style identifier 39 is the comment reference style, and the rule built from it
            // styles the "CommentReference" class used on reference labels.
            outputStylesheet.addRule(StyleConverter.createRule(
                    inputDocument.getDocument().getStyles().getByStyleIdentifier(39), // CommentReference
                    anchorElement.getDocument().hasSpecialBody()));
        }

        // The block is appended to the element passed as anchorElement, which exportCommentNode
        // supplies as the document body.
        DivElement2 div = anchorElement.appendElement(new DivElement2());
        div.getAttributes().addId("commentsBlock");
        return div;
    }

    /**
     * Returns true only when the block received at least one comment. Returns false with no
     * changes when no comment node was exported for this document.
     */
    public static boolean closeComments(HtmlDom htmlDom, CssStylesheet outputStylesheet) {
        // Check that state created by createCommentsBlock:
        synchronized (s_stateLock) {
            if (!g_states.containsKey(htmlDom.getDocumentId().Clone())) {
                return false;
            }
        }

        // Try to get comments element:
        DivElement2 commentsBlock = (DivElement2) getBasementElement(htmlDom).asElement();
        boolean hasContent = commentsBlock.hasChildren();

        if (!hasContent) {
            commentsBlock.detach();
        } else {
            // Separator line above the comments:
            HrElement firstChild = (HrElement) commentsBlock.prependElement(new HrElement());

            // The separator is styled through an id rule in the output stylesheet: a fixed width
            // and height, aligned left.
            CssDeclarationBlock block = com.belvovio.editor.htmlcss.StyleRuleHelper.applyIdRule(firstChild, null, outputStylesheet);
            block.addItem(Width.fromLength(Length.fromValueWithUnit(33.0F, (byte) 15).Clone()).copy());
            block.addItem(Height.fromLength(Length.fromValueWithUnit(1.0F, (byte) 1).Clone()).copy());
            block.addItem(TextAlign.LEFT.copy());
        }

        // Remove state anyway (once):
        synchronized (s_stateLock) {
            // The state is removed in both branches, so a later export for the same document id
            // starts a new block and numbering from 1.
            g_states.removeItemByKey(htmlDom.getDocumentId().Clone());
        }

        return hasContent;
    }

    /**
     * Converting comments, each separately:
     */
    public static Node exportCommentNode(Node inputNode,
                                         ContainerElement basementElement,
                                         CssStylesheet outputStylesheet) {
        // Every argument must be non-null. The returned next sibling lets the caller continue its
        // walk. An unsupported node type throws ArgumentException, but only after the state has
        // been created.
        if (inputNode == null)
            throw new NullPointerException("inputNode");
        if (basementElement == null)
            throw new NullPointerException("basementElement");
        if (outputStylesheet == null)
            throw new NullPointerException("outputStylesheet");

        synchronized (s_stateLock) {
            Guid2 currentDocId = basementElement.getDocument().getDocumentId().Clone();
            if (!g_states.containsKey(currentDocId.Clone())) {
                // The block is created and stored under the lock, so concurrent calls for one
                // document cannot create two blocks.
                DivElement2 commentsBlock = createCommentsBlock(inputNode.getDocument(),
                        basementElement.getDocument().getBody(),
                        outputStylesheet);
                g_states.addItem(currentDocId.Clone(), new CommentState(commentsBlock));
            }
        }

        switch (inputNode.getNodeType()) {
            case 19: // Comment
                exportComment((Comment) inputNode, basementElement, outputStylesheet);
                break;
            case 33: // CommentRangeStart
                exportCommentRangeStart((CommentRangeStart) inputNode, basementElement);
                break;
            case 34: // CommentRangeEnd
                exportCommentRangeEnd((CommentRangeEnd) inputNode, basementElement, outputStylesheet);
                break;
            default:
                throw new ArgumentException(StringExtensions
                        .format(StringExtensions.concat(new String[]{"Word document node should be of type 'Comment', 'CommentRangeStart', or 'CommentRangeEnd', ",
                                "but not of type '{0}'; the same about type of argument, which is '{1}'"}),
                                inputNode.getNodeType(), inputNode.getClass().getCanonicalName()));
        }

        return inputNode.getNextSibling();
    }

    private static void exportCommentRangeStart(CommentRangeStart commentRangeStart,
                                                ContainerElement basementElement) {
        // The range start becomes an empty anchor named "_cmntref<k>", which the back-link in the
        // comment body targets.
        int cmntId = getCommentId(basementElement.getDocument(), commentRangeStart.getId());
        AnchorElement cmntBegin = basementElement.appendElement(new AnchorElement());
        cmntBegin.setName(StringExtensions.concat(new String[]{"_cmntref", UInt16Extensions.toString(cmntId)}));
    }

    private static void exportCommentRangeEnd(CommentRangeEnd commentRangeEnd,
                                              ContainerElement basementElement,
                                              CssStylesheet outputStylesheet) {
        // The range end becomes a span whose id rule points back to the range start through its
        // "_cmntref<k>" name.
        int cmntId = getCommentId(basementElement.getDocument(), commentRangeEnd.getId());
        SpanElement2 cmntEnd = (SpanElement2) basementElement.appendElement(new SpanElement2());
        CssDeclarationBlock block = com.belvovio.editor.htmlcss.StyleRuleHelper.applyIdRule(cmntEnd, null, outputStylesheet);
        block.addItem(new Declaration("-aw-comment-end",
                StringExtensions.concat(new String[]{"_cmntref", UInt16Extensions.toString(cmntId)})));
    }

    private static void exportComment(Comment comment,
                                      ContainerElement refElement,
                                      CssStylesheet stylesheet) {
        // Example: the first comment seen gets k = 1, label "[n1]", a reference linking to
        // "#_cmnt1", and a body div with id "_cmnt1" inside the comments block.
        int cmntId = getCommentId(refElement.getDocument(), comment.getId());
        AnchorElement cmntRef = refElement.appendElement(new AnchorElement());
        String label = StringExtensions.concat(new String[]{"[n", UInt16Extensions.toString(cmntId), "]"});
        cmntRef.setHref(StringExtensions.concat(new String[]{"#", "_cmnt", UInt16Extensions.toString(cmntId)}));
        SpanElement2 span = cmntRef.appendElement(new SpanElement2(label));

        span.getAttributes().getClassAttribute().addClass("CommentReference");

        // Convert comment itself:
        ContainerElement basement = getBasementElement(refElement.getDocument());

        DivElement2 cmntInner =
                ((DivElement2) basement.asElement()).appendElement(new DivElement2());

        cmntInner.getAttributes().addId(StringExtensions.concat(new String[]{"_cmnt", UInt16Extensions.toString(cmntId)}));

        // SimpleDateFormat formats in the JVM's default time zone, with a 24-hour clock.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        CssDeclarationBlock block = com.belvovio.editor.htmlcss.StyleRuleHelper.applyIdRule(cmntInner, null, stylesheet);
        // Author, date and initials are written as single-quoted values in the body div's id rule,
        // not as visible text.
        block.addItem(new Declaration("-aw-comment-author",
                QuoteType.SingleQuote.getCharacter() + comment.getAuthor() + QuoteType.SingleQuote.getCharacter()));
        block.addItem(new Declaration("-aw-comment-datetime",
                QuoteType.SingleQuote.getCharacter() + dateFormat.format(comment.getDateTime()) + QuoteType.SingleQuote.getCharacter()));
        block.addItem(new Declaration("-aw-comment-initial",
                QuoteType.SingleQuote.getCharacter() + comment.getInitial() + QuoteType.SingleQuote.getCharacter()));

        if (comment.getDone()) {
            block.addItem(new Declaration("-aw-comment-done", "yes"));
        }
        if (comment.getAncestor() != null) {
            // A parent that has not been seen yet gets its number here, and it keeps that number
            // when it is exported later.
            int parentId = getCommentId(refElement.getDocument(), comment.getAncestor().getId());
            block.addItem(new Declaration("-aw-comment-parent-id",
                    StringExtensions.concat(new String[]{"_cmnt", UInt16Extensions.toString(parentId)})));
        }

        // Convert into tied paragraphs:
        NodeConverter.convertAll(comment.getChildNodes(0, false), cmntInner, stylesheet, false);

        // Link back to the comment reference:
        AnchorElement cmntClose = ((ContainerElement) cmntInner.getFirstChild().asElement()).prependElement(new AnchorElement());
        // The back-link is prepended inside the first child that convertAll produced, so a comment
        // must yield at least one container element. It points at the range start anchor, not at
        // the reference anchor.
        cmntClose.setHref(StringExtensions.concat(new String[]{"#", "_cmntref", UInt16Extensions.toString(cmntId)}));
        span = cmntClose.appendElement(new SpanElement2(label));

        span.getAttributes().getClassAttribute().addClass("CommentReference");
    }

    /**
     * Holds the comments block of one output document, the map from source comment id to output
     * number, and the last number assigned. The shown code changes it only under s_stateLock.
     */
    private static final class CommentState {
        private final ContainerElement element;
        private final Dictionary<Integer, Integer> idMap =
                new Dictionary<Integer, Integer>();

        /**
         * The counter is 0 until the first number is assigned.
         */
        private int counter = 0;

        public CommentState(ContainerElement element) {
            this.element = element;
        }

        public final ContainerElement getElement() {
            return element;
        }

        public final Dictionary<Integer, Integer> getIdMap() {
            return idMap;
        }

        public final int getCounter() {
            return counter;
        }

        public final void setCounter(int counter) {
            this.counter = counter;
        }
    }
}
