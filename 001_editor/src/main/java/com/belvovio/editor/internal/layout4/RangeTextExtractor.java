/*
 * Builds comparison text from a document tree, reducing tables, shapes, footnotes, fields,
 * comments and content controls to single marker characters so that two documents can be compared
 * as strings. getNodeType2 tells the inherited traversal how to treat each node, turning output on
 * and off at the bounds of an optional range and counting nested field starts and ends so that
 * only the outermost field start is let through. getNodeText and getCompositeText then supply the
 * marker or plain text for each node. The shared CompareContext supplies the ignore options, table
 * ids and unique ids, and comment markers are keyed by a hash of each comment's text that is
 * cached for the extractor's lifetime.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ControlChar;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import java.util.ArrayList;

/**
 * Text extractor that can be limited to a DocumentRange. Extraction then starts inactive, turns on at
 * the range start node and turns off at the range end node.
 */
final class RangeTextExtractor extends TextExtractor2
    {
        private CompareContext context;
        /**
         * Filled lazily by getCommentHashes and never rebuilt, so comments added to the document
         * after the first lookup get no entry.
         */
        private com.belvovio.editor.internal.support.internal.IntKeyMap<Integer> commentHashCache;
        
        /**
         * Extractors created without a range stay active from the start, and the range constructor
         * clears this flag so output waits for the range's start node.
         */
        private boolean active = true;
        
        /**
         * Counts open field starts (type 22) against field ends (type 24); while it is above zero,
         * nodes inside a field are not extracted.
         */
        private int depth;

        private DocumentRange range = null;

        RangeTextExtractor(Node node, CompareContext context) throws Exception {
            super(node);
            this.context = context;
            update();
        }

        RangeTextExtractor(ArrayList<Node> list, CompareContext context) throws Exception {
            super(list);
            this.context = context;
            update();
        }

        RangeTextExtractor(Node node, DocumentRange range, CompareContext context) throws Exception {
            super(node);
            active = false;
            this.range = range;
            this.context = context;
            update();
        }

        /**
         * Modifies traversal and text extraction logic depending on the node type.
         */
        @Override
        final int getNodeType2(Node node)
        {
            // The range checks come before the active test so that the start and end nodes are
            // still seen while output is off; the start node returns 0 only when the range has
            // start content, otherwise 2.
            if (range != null && node == range.getStart().getNode())
            {
                active = true;
                return range.hasStartContent() ? 0 : 2;
            }
            if (range != null && node == range.getEnd().getNode())
            {
                active = false;
                return 0;
            }

            if (!active)
                return 2; 

            switch (node.getNodeType())
            {
                case 22:
                    // A negative depth, left by more ends than starts, is reset so that the next
                    // start opens depth 1 again.
                    if (depth < 0)
                        depth = 0;
                    depth++;
                    // Only the outermost start of nested fields returns 0, and only when footnote
                    // and table ignore rules do not apply; inner starts return 2.
                    return depth == 1 && !shouldIgnore(node) ? 0 : 2;
                case 24:
                    depth--;
                    return 2; 
            }

            // Every other node inside an open field returns 2, so the field's code is not
            // extracted.
            if (depth > 0)
                return 2;

            if (shouldIgnore(node))
                return 1;

            switch (node.getNodeType())
            {
                case 3:
                    // Make sure the body ends with a paragraph
                    Body body = (Body)node;
                    // This changes the document itself: after ensureMinimum the body gets a new
                    // empty paragraph unless its last child is already a paragraph (type 8).
                    body.ensureMinimum();
                    if (body.getLastChild().getNodeType() != 8)
                        body.appendChild(new Paragraph(body.getDocument()));
                    break;
                case 4:
                    // The root node is always handled as 0 so that extraction rooted at such a
                    // node still visits it, while nested ones get 1 or 3.
                    return node != getRootNode() ? 1 : 0;
                case 5:
                case 20:
                case 27:
                case 35:
                case 17:
                case 18:
                case 19:
                    return node != getRootNode() ? 3 : 0;
                case 26:
                    return 0;
                case 28:
                {
                    if (node == getRootNode())
                        return 0;
                    StructuredDocumentTag sdt = (StructuredDocumentTag)node;
                    // A structured document tag returns 3 when NodeTypeChecker.matches accepts it
                    // and 2 otherwise, unless it is the root.
                    return NodeTypeChecker.matches(sdt) ? 3 : 2;
                }
                case 29:
                case 30:
                    return 3;
                default:
                    break;
            }
            return 0;
        }

        /**
         * Extracts text from simple content nodes.
         */
        @Override
        protected final String getNodeText(Node node)
        {
            switch (node.getNodeType())
            {
                case 5:
                {
                    if (node != getRootNode())
                    {
                        Table tbl = (Table)node;
                        if (context.idSet.containsKey(tbl.getText()))
                        {
                            return SpecialChars.offsetChar('\uf400', context.idSet.get(tbl.getText()));
                        }
                        return SpecialChars.privateUseStart;
                    }
                    break;
                }
                case 17:
                case 18:
                    return SpecialChars.shapeMarker;
                case 19:
                {
                    Comment com = (Comment)node;
                    // The comment's unique id is added to 57856 and the sum cast to one char, so
                    // id 3 gives char 57859; comments with identical text share a hash and so
                    // share the id passed through getUniqueId.
                    return StringFormatter.repeat((char) (context.getUniqueId(getCommentHashes().get(com.getId())) + 57856), 1);
                }
                case 20:
                    return SpecialChars.footnoteMarker;
                case 22:
                    return SpecialChars.fieldMarker;
                case 24:
                    return SpecialChars.fieldEndMarker;
                case 27:
                    return SpecialChars.smartTagMarker;
                case 28:
                    return SpecialChars.sdtMarker;
                case 29:
                    return SpecialChars.sdtRangeStartMarker;
                case 30:
                    return SpecialChars.sdtRangeEndMarker;
                case 33:
                {
                    CommentRangeStart start = (CommentRangeStart)node;
                    // Range start and end markers use the same hash lookup as the comment itself
                    // but different base characters, so the start, end and body of one comment all
                    // carry the same id.
                    return SpecialChars.offsetChar('\ue800', context.getUniqueId(getCommentHashes().get(start.getId())));
                }
                case 34:
                {
                    CommentRangeEnd end = (CommentRangeEnd)node;
                    return SpecialChars.offsetChar('\uee00', context.getUniqueId(getCommentHashes().get(end.getId())));
                }
                case 35:
                    return SpecialChars.officeMathMarker;
                case 37:
                {
                    // For type 37 a tag node gives an inline or range start marker by tag level, a
                    // custom document node gives an inline or range end marker by length 1, and
                    // any other node falls through to the checks below.
                    StructuredDocumentTagNode sdtNode = (node instanceof StructuredDocumentTagNode) ? (StructuredDocumentTagNode) node : null;
                    if (sdtNode != null)
                    {
                        StructuredDocumentTag sdt = sdtNode.getSdt();
                        return sdt.getLevel() == 1 ? SpecialChars.inlineSdtMarker : SpecialChars.sdtRangeStartMarker;
                    }
                    else
                    {
                        CustomDocumentNode cstmDocNode = (node instanceof CustomDocumentNode) ? (CustomDocumentNode)node : null;
                        if (cstmDocNode != null)
                            return cstmDocNode.length == 1 ? SpecialChars.inlineSdtEndMarker : SpecialChars.sdtRangeEndMarker;
                    }
                    break;
                }
                default:
                    break;
            }

            if (node instanceof AbsolutePositionTab)
            {
                return SpecialChars.absolutePositionTabMarker;
            }
            // Only a special character whose text equals ControlChar.zzYE8 is replaced; other type
            // 26 nodes keep their own text.
            if (node.getNodeType() == 26
                    && com.belvovio.editor.internal.support.internal.StringFormatter.areEqual(((SpecialChar) node).getText(), ControlChar.zzYE8))
            {
                return SpecialChars.controlCharMarker;
            }

            return node.getText();
        }

        /**
         * Gets hashes of all comments in current document.
         */
        final com.belvovio.editor.internal.support.internal.IntKeyMap<Integer> getCommentHashes()
        {
            if (commentHashCache == null)
            {
                commentHashCache = new com.belvovio.editor.internal.support.internal.IntKeyMap<Integer>();

                // Type 19 is collected from the root's whole document, not only the extracted
                // subtree, so ids outside a range still resolve.
                for (Comment comment : (NodeCollection<Comment>) getRootNode().getDocument().getChildNodes(19, true))
                {
                    commentHashCache.set(comment.getId(), comment.getText().hashCode());
                }
            }
            return commentHashCache;
        }

        /**
         * Extracts text from composite nodes.
         */
        @Override
        protected final String getCompositeText(CompositeNode node)
        {
            switch (node.getNodeType())
            {
                case 8:
                    Paragraph paragraph = (Paragraph)node;
                    // The checks run in order, so a paragraph that ends both a section and a cell
                    // is treated as a section end.
                    if (paragraph.isEndOfSection())
                    {
                        return paragraph.getParentSection().zzWcG() ? SpecialChars.fieldEndMarker : SpecialChars.SECTION_BREAK;
                    }
                    else if (paragraph.isEndOfCell())
                    {
                        // Cell ends become cellEndMarker only when extraction is rooted at a node
                        // of type 7, 6 or 5; from any other root they read as a plain paragraph
                        // break.
                        return getRootNode().getNodeType() == 7 ? SpecialChars.cellEndMarker : (getRootNode().getNodeType() == 6 ? SpecialChars.cellEndMarker : (getRootNode().getNodeType() == 5 ? SpecialChars.cellEndMarker : SpecialChars.PARAGRAPH_BREAK));
                    }
                    else if (getRootNode().getNodeType() == 20 && com.belvovio.editor.internal.support.internal.MapUtil.areEqual(node.getParentNode(), getRootNode()) && node.zzWcG())
                    {
                        return SpecialChars.fieldEndMarker;
                    }
                    else if (paragraph.zzoI())
                    {
                        return SpecialChars.rowEndMarker;
                    }
                    else
                    {
                        return SpecialChars.PARAGRAPH_BREAK;
                    }
                case 6:
                    return SpecialChars.rowMarker;
                default:
                    return node.zzXAw();
            }
        }

        /**
         * Determines if an ignore flag is set for the given node.
         */
        private boolean shouldIgnore(Node node)
        {
            CompareOptions options = context.options;
            switch (node.getNodeType())
            {
                case 5:
                    return options.getIgnoreTables();
                case 20:
                    Footnote footnote = (Footnote) node;
                    // Footnotes are skipped only when the option is set and the footnote is
                    // automatic, so custom footnotes still appear.
                    return options.getIgnoreFootnotes() && footnote.isAuto();
                default:
                    return false;
            }
        }
    }
