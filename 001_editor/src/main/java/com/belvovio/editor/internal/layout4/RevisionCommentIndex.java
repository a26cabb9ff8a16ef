package com.belvovio.editor.internal.layout4;

/**
 * Groups revisions and maps comments to their anchors.
 */
final class RevisionCommentIndex {

    /**
     * Each anchor node maps to the comments built for groups anchored on it, in group order. A
     * node is a key only once at least one comment anchors on it.
     */
    private java.util.HashMap<Node, java.util.ArrayList<Node>> nodeComments = new java.util.HashMap<Node, java.util.ArrayList<Node>>();

    /**
     * Reverse lookup from a comment built by createComment to the group it came from. Comments not
     * built here are never keys.
     */
    private java.util.HashMap<Comment, RevisionGroup> commentGroups = new java.util.HashMap<Comment, RevisionGroup>();

    private Document document;

    private RevisionStyle options;

    /**
     * Initializes a new instance of the <see cref="RevisionCommentIndex"/> class.
     *
     * @param document The document whose nodes should be indexed.
     * @param options The revision style configuration.
     */
    RevisionCommentIndex(Document document, RevisionStyle options) {
        this.document = document;
        this.options = options;
        // The index is filled once, here. Revisions changed later are not reflected.
        buildCommentIndex();
    }

    /**
     * Gets the revision group associated with the supplied comment.
     *
     * @param comment The comment node to query.
     * @return The associated revision group, if any.
     */
    final RevisionGroup findGroup(Comment comment) {
        return com.belvovio.editor.internal.support.internal.MapUtil.getValue(this.commentGroups, comment);
    }

    /**
     * Finds the comments attached to a particular position.
     *
     * @param position The node position to inspect.
     * @return Any comments anchored at the position's node.
     */
    final java.util.ArrayList<Node> findCommentsFor(NodePosition position) {
        // A missing or empty position returns null without consulting the map.
        if (position == null || position.isEmpty())
            return null;

        return com.belvovio.editor.internal.support.internal.MapUtil.getValue(this.nodeComments, position.getNode());
    }

    /**
     * Sets the state of a paragraph break run.
     *
     * @param breakRun The break run to update.
     * @param structureChangeReason The reason code; only 4 is handled.
     * @param nodeContext The paragraph currently processed.
     */
    final void applyParagraphState(BreakRun breakRun, int structureChangeReason, Paragraph nodeContext) {

        // Every other reason code leaves the break run untouched.
        if (structureChangeReason != 4)
            return;

        // A paragraph with its own break revision is always marked dirty, before any comment
        // lookup.
        if (nodeContext.getBreakRevision() != null) {
            breakRun.setDirty(true);
            return;
        }

        // Only paragraphs inside a comment built by this index find a group. Any other ancestor
        // falls through and clears the flag.
        Comment comment = (Comment) nodeContext.getAncestor(19);
        RevisionGroup group;
        if ((group = com.belvovio.editor.internal.support.internal.MapUtil.getValue(this.commentGroups, comment)) != null) {
            // For a group without style properties, the break is dirty only when the group's last
            // flattened node has type 8. An empty group gives false.
            if (group.getStyleProperties() == null) {
                java.util.ArrayList<Node> flattenedNodes = group.getFlattenedNodes();

                breakRun.setDirty(
                        (flattenedNodes.size() > 0) && (flattenedNodes.get(flattenedNodes.size() - 1).getNodeType() == 8));
                return;
            }
        }

        // All remaining cases, including groups with style properties, clear the dirty flag.
        breakRun.isDirty();
        breakRun.setDirty(false);
    }

    /**
     * Applies revision state to a balloon of a comment.
     *
     * @param balloon The balloon to update.
     * @param comment The comment being processed.
     */
    final void applyCommentState(RevisionBalloon balloon, Comment comment) {
        // A comment this index did not build leaves the balloon unchanged.
        RevisionGroup group;
        if ((group = findGroup(comment)) == null)
            return;

        balloon.setShowRevision(true);
        applyGroupState(group, balloon);
    }

    private void buildCommentIndex() {
        // Go through the revision groups, create comments for them and attach each to the first related node.
        Comment comment;
        // Groups are visited in index order, so comments that share an anchor keep that order in
        // their list.
        for (int groupIdx = 0; groupIdx < this.document.getRevisions().getGroups().getCount(); groupIdx++) {
            RevisionGroup group = this.document.getRevisions().getGroups().get(groupIdx);

            // A group rejected by shouldShowGroup gets no comment and no anchor entry.
            if ((comment = createComment(group)) != null) {
                this.commentGroups.put(comment, group);

                // attach comments to the first related node
                Node node = findAnchorNode(group);

                if (!this.nodeComments.containsKey(node)) {
                    // no comments for that node yet, create a new list
                    java.util.ArrayList<Node> list;
                    com.belvovio.editor.internal.support.internal.ListUtil.add(list = new java.util.ArrayList<Node>(), (Object) comment);

                    this.nodeComments.put(node, list);
                } else {
                    // this node has comments already, add this comment to its list.
                    com.belvovio.editor.internal.support.internal.ListUtil.add(this.nodeComments.get(node), (Object) comment);
                }
            }
        }
    }

    /**
     * Mode 0 and any unknown mode show nothing. Mode 1 shows only style-property groups. Mode 2
     * also shows format-property groups and insert groups whose insert type is 1.
     */
    private boolean shouldShowGroup(RevisionGroup group) {
        switch (this.options.getShowInBalloons()) {
            case 0:
                return false;
            case 1:
                return group.getStyleProperties() != null;
            case 2:
                return
                        (group.getStyleProperties() != null) ||
                        (group.getFormatProperties() != null) ||
                        ((group.getInsertProperties() != null) && (group.getInsertProperties().getType() == 1));
            default:
                return false;
        }
    }

    private Comment createComment(RevisionGroup group) {
        if (!shouldShowGroup(group))
            return null;

        Comment comment = new Comment(this.document);

        // Insert properties take precedence when format properties are also set.
        if (group.getInsertProperties() != null)
            fillCommentBody(group, comment);
        else if (group.getFormatProperties() != null) {
            // Format type 1 gets a single empty paragraph instead of the copied content.
            if (group.getFormatProperties().getType() != 1)
                fillCommentBody(group, comment);
            else
                comment.appendChild(new Paragraph(this.document));
        } else {
            // properties
            comment.appendChild(new Paragraph(this.document));
            // The comment is new, so its first paragraph is the one just appended.
            comment.getFirstParagraph().appendChild(new Run(this.document, group.getText()));
        }

        return comment;
    }

    /**
     * Inline nodes (level 6) are cloned into the comment's last paragraph if one exists, otherwise
     * into a pending paragraph. Each type-8 node appends a shallow paragraph clone and drains the
     * pending items into it.
     */
    private void fillCommentBody(RevisionGroup group, Comment comment) {
        Paragraph paragraphInsert = comment.getLastParagraph();
        Paragraph paragraphDelete = new Paragraph(this.document);

        for (Node node : group.getFlattenedNodes()) {
            if (node.getNodeLevel() == 6) {
                if (paragraphInsert == null)
                    paragraphInsert = paragraphDelete;

                Node source;
                source = node;

                // A shape that is not inline is replaced by a placeholder run, so only inline
                // content is cloned.
                if ((source.getNodeType() == 18) && (!((Shape) source).isInline())) {
                    // for a floating shape node, create a run with a placeholder
                    source = new Run(source.getDocument(), PlaceholderText.getShapePlaceholder());
                }

                // delete tracking info from the node clone, and append it to the current paragraph
                Node deleted = source.deepClone(true);
                // The cast requires every level-6 node, and the placeholder run, to be an
                // InlineContext.
                clearRevisionAttrs(((InlineContext) deleted).getRunPr_IInline());

                paragraphInsert.appendChild(deleted);
                continue;
            }

            if (node.getNodeType() == 8) {
                Paragraph inserted = (Paragraph) node;

                Paragraph p = (Paragraph) inserted.deepClone(false);
                clearRevisionAttrs(p.getBreakRunPr());
                comment.appendChild(p);

                // Moving children empties the pending paragraph, so each item lands in exactly one
                // paragraph.
                while (paragraphDelete.hasChildNodes())
                    p.appendChild(paragraphDelete.getFirstChild());

                // Resetting to null sends the next inline node back to the pending paragraph.
                paragraphInsert = null;
            }
        }

        // Inline content after the last type-8 node is flushed into a trailing new paragraph.
        if (paragraphDelete.hasChildNodes()) {
            // add the last paragraph with the remaining items
            comment.appendChild(new Paragraph(this.document));
            while (paragraphDelete.hasChildNodes())
                comment.getLastParagraph().appendChild(paragraphDelete.getFirstChild());
        }
    }

    /**
     * The same five attribute keys are removed from every cloned run and paragraph break, so the
     * copies in the comment carry none of them.
     */
    private static void clearRevisionAttrs(WordAttrCollection attrs) {
        attrs.remove(12);
        attrs.remove(10010);
        attrs.remove(14);
        attrs.remove(15);
        attrs.remove(13);
    }

    /**
     * First nodes of type 1 and type 2 anchor on the first child of the first body. Type 8 anchors
     * on its first run only when thresholds match and a run exists. Every other type anchors on
     * the node itself.
     */
    private static Node findAnchorNode(RevisionGroup group) {
        Node node = group.getFirstNode();

        switch (node.getNodeType()) {
            case 1:
                node = ((Document) node).getFirstSection().getBody().getFirstChild();
                break;

            case 2:
                node = ((Section) node).getBody().getFirstChild();
                break;

            case 8:
                if (group.matchesThresholds()) {
                    Paragraph paragraph = ((Paragraph) node);

                    // try to add comment to the first run in the paragraph
                    Run run;
                    if ((run = paragraph.getFirstRun(false)) != null)
                        node = run;
                }
                break;
        }

        return node;
    }

    private static void applyGroupState(RevisionGroup group, RevisionBalloon balloon) {
        // Only style-property groups set the flag. Any first node type other than 1, 2 or 8 leaves
        // the balloon unchanged.
        if (group.getStyleProperties() == null)
            return;

        boolean appliesToLead = false;

        switch (group.getFirstNode().getNodeType()) {
            case 1:
                appliesToLead = true;
                break;
            case 2:
                appliesToLead = true;
                break;
            case 8:
                // This is the inverse of the condition under which findAnchorNode moves the anchor
                // to the first run.
                appliesToLead = !group.matchesThresholds();
                break;
            default:
                return;
        }

        balloon.setAppliesToLead(appliesToLead);
    }
}
