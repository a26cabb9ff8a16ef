/*
 * Reads a list item's list id, level number and restart level from a ListFormat once, at
 * construction. It then hands out sequential item numbers from a counter whose start value the
 * caller supplies.
 */
package com.belvovio.editor.words.lists;

import com.belvovio.editor.internal.layout4.ListFormat;

public class ListItemInfo {
    
    private final int listId;
    private final ListFormat listFormat;
    private final byte restartAfterLevel;
    private final byte listLevelNumber;
    private int itemCounter;

    public ListItemInfo(ListFormat listItemFormat, int itemCounter) {
        if (listItemFormat == null) {
            throw new NullPointerException("listItemFormat");
        }
        this.listFormat = listItemFormat;
        this.listId = listItemFormat.getList().getListId();
        this.listLevelNumber = (byte)listItemFormat.getListLevelNumber();
        int nRestartAfterLevel = listItemFormat.getListLevel().getRestartAfterLevel();

        // Only -1 through 8 are accepted, so the value fits the byte field; anything else throws
        // IllegalStateException before any counter state is set.
        if (nRestartAfterLevel < -1 || nRestartAfterLevel > 8) {
            throw new IllegalStateException(String.format("Internal error \u2014 RestartAfterLevel value '%d' is out of expected range", nRestartAfterLevel));
        }
        this.restartAfterLevel = (byte)nRestartAfterLevel;
        this.itemCounter = itemCounter;
    }

    public int getListId() {
        return listId;
    }

    public byte getListLevelNumber() {
        return listLevelNumber;
    }

    /**
     * The counter is pre-incremented, so an item seeded with 0 returns 1 on its first call and 2
     * on its second.
     */
    public int nextItemNumber() {
        this.itemCounter++;
        return this.itemCounter;
    }
}
