/*
 * An ActionOwner for story type 4 that has no main story. Its first and last children come from
 * the head and tail contexts, and building a story goes straight to createStory.
 */
package com.belvovio.editor.internal.layout4;

final class CommentsStoryRange extends ActionOwner {

    CommentsStoryRange(DocumentLayout owner) {
        super(owner);
    }

    @Override
    final ActionContext getFirstChild() {
        return getHead().getFirstChild();
    }

    @Override
    final ActionContext getLastChild() {
        return getTail().getLastChild();
    }

    @Override
    final int getStoryType() {
        return 4;
    }

    @Override
    final boolean hasMainStory() {
        return false;
    }

    @Override
    final ContainerNode5 buildStory(BreakRun target) throws Exception {
        return createStory(target);
    }
}
