/*
 * Maps trigger event names to int codes through a one-entry name table. parseEvent returns 0 for
 * any name the table lacks, and eventName maps a code back through nameAt.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class EventTriggerMapper
{
    private static final NameIndexTable EVENT_NAMES = new NameIndexTable(1,
            new String[]{
            "onLoad"
    });

    public static int parseEvent(String value)
    {
        return (EVENT_NAMES.contains(value)) ? EVENT_NAMES.indexOf(value) : 0;
    }

    public static String eventName(int value)
    {
        return EVENT_NAMES.nameAt(value);
    }
}
