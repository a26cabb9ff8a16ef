/*
 * Caches one BreakRun per story type 2, 3 and 4 for a parent CharacterInfo, filling each slot
 * lazily. Every slot starts as a shared placeholder, and lookup runs search only while its slot
 * still holds it, then stores whatever search returns, null included. store overwrites a slot
 * directly. search walks the parent's main story list backwards from a starting field and returns
 * the run of the nearest earlier field of the requested type, following a FieldLink target when
 * one is attached.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.MapUtil;

final class HeaderFooterCache {
    private BreakRun[] slots;
    /**
     * Sentinel for a slot not yet searched; lookup compares by reference, so a slot holding null
     * is a cached miss and is not searched again.
     */
    private static BreakRun placeholder = new BreakRun(21514, null);
    private CharacterInfo parent;

    HeaderFooterCache(CharacterInfo field) {
        slots = new BreakRun[]{placeholder, placeholder, placeholder};

        if (field != null) {
            field.getContainer();
        }

        parent = field;

        // With no parent there is nothing to search, so all three slots become null and lookup
        // returns null without calling search.
        if (parent == null) {
            for (int i = 0; i < slots.length; i++) {
                slots[i] = null;
            }
        }
    }

    final BreakRun lookup(int storyType, NumberedStyle stories) throws Exception {
        if (parent != null && parent.getContainer() != null) {
            parent.getContainer();
        }

        int slotIndex = toSlotIndex(storyType);
        BreakRun result = slots[slotIndex];
        if (result == placeholder) {
            result = search(storyType, stories);
            slots[slotIndex] = result;
        }

        return result;
    }

    final void store(int storyType, BreakRun run) {
        int slotIndex = toSlotIndex(storyType);
        slots[slotIndex] = run;
    }

    private BreakRun search(int storyType, NumberedStyle stories) throws Exception {
        stories.getStoryType();
        CharacterInfo field = stories;

        // A stories object with no container is not in the main list, so the walk starts from the
        // parent instead; a missing or empty story of this type ends with null, and a parent of
        // the same type answers with its own run.
        if (stories.getContainer() == null) {
            ActionOwner actionOwner = parent.getStories().findStory(storyType, false);
            if (actionOwner == null || actionOwner.getNodes().isEmpty()) {
                return null;
            }

            if (parent.getStoryType() == storyType) {
                BreakRun result = (BreakRun) parent.getRun();
                return result;
            }

            field = parent;
        }

        ListCursor fields = parent.getStories().getMainStories().getItems().copy();
        fields.requireMember(field);

        // Moving backwards means the closest preceding field of the same story type wins.
        while (fields.movePrevious()) {
            CharacterInfo current = (CharacterInfo) fields.getCurrent();
            if (current.getStoryType() == storyType) {
                FieldLink fieldLink = MapUtil.getAs(current, FieldLink.class);
                if (fieldLink == null) {
                    current.getRun();
                }

                CharacterInfo found;
                if (fieldLink == null) {
                    found = current.getRun();
                } else {
                    // A link pointing back at the requesting stories is skipped, so the walk goes
                    // on to earlier fields instead of answering with that target's run.
                    if (fieldLink.getTarget() == stories) {
                        continue;
                    }

                    found = fieldLink.getTarget().getRun();
                }

                CharacterClassifier.isNoteCode(found.getCode());

                return (BreakRun) found;
            }
        }

        return null;
    }

    // Story types 2..4 map to slots 0..2.
    private static int toSlotIndex(int storyType) {
        // For example, storyType 3 gives slot 1; any other value throws IllegalArgumentException,
        // so lookup and store reject it before the array is touched.
        switch (storyType) {
            case 2:
            case 3:
            case 4:
                return storyType - 2;
            default:
                throw new IllegalArgumentException("Specified argument was out of the range of valid values.\r\nParameter name: storyType");
        }
    }
}
