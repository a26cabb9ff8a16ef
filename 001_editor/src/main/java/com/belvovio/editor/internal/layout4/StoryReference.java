package com.belvovio.editor.internal.layout4;

final class StoryReference implements Cloneable {
    StoryReference(int index, ShapeProperties7 story) {
        this.index = index;
        this.story = story;
    }

    /**
     * The shallow clone keeps the index, and the story is deep-copied so the duplicate does not
     * share it.
     */
    final StoryReference duplicate() {
        StoryReference storyReference = (StoryReference) memberwiseClone();
        if (story != null) {
            storyReference.story = story.deepCopy();
        }

        return storyReference;
    }

    private int index;

    final int getIndex() {
        return index;
    }

    private ShapeProperties7 story;

    final ShapeProperties7 getStory() {
        return story;
    }

    private Object memberwiseClone() {
        try {
            return clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable because the class implements Cloneable; the exception is wrapped as
            // unchecked.
            throw new IllegalStateException(e);
        }
    }
}
