/*
 * Pairs an index with an optional story. duplicate makes a shallow clone, then replaces its story,
 * when there is one, with the result of story.copy().
 */
package com.belvovio.editor.internal.layout4;

final class StoryReference implements Cloneable {
    StoryReference(int index, ShapeAppearanceImpl story) {
        this.index = index;
        this.story = story;
    }

    final StoryReference duplicate() {
        StoryReference storyReference = (StoryReference) memberwiseClone();
        if (story != null) {
            storyReference.story = story.copy();
        }

        return storyReference;
    }

    private int index;

    final int getIndex() {
        return index;
    }

    private ShapeAppearanceImpl story;

    final ShapeAppearanceImpl getStory() {
        return story;
    }

    /**
     * Wraps Object.clone and turns CloneNotSupportedException into IllegalStateException; since
     * the class implements Cloneable, the clone succeeds.
     */
    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
