/*
 * Refers to a story range by its first and last CharacterInfo and a story type.
 */
package com.belvovio.editor.internal.layout4;

final class StoryReference2 {

    StoryReference2(CharacterInfo first, int storyType, CharacterInfo last) {
        setRange(first, storyType, last);
    }

    final void setRange(CharacterInfo first, int storyType, CharacterInfo last)
    {
        this.first = first;
        this.storyType = storyType;
        this.last = last;
        // Every range change clears the cached ActionOwner, so nothing tied to the previous range
        // survives setRange.
        this.cache = null;
    }

    final CharacterInfo getFirst() {
        return this.first;
    }

    private CharacterInfo first;

    final int getStoryType() {
        return this.storyType;
    }

    private int storyType;

    final CharacterInfo getLast() {
        return this.last;
    }

    private CharacterInfo last;
    ActionOwner cache;
}
