/*
 * Maps the names stop, warning and information to int codes and back through a shared
 * NameIndexTable, and any name not in the table parses as 0.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

/**
 * Specifies the notification type
 */
public class NotificationType {
    private static final NameIndexTable values = new NameIndexTable(1, new String[] { "stop", "warning", "information" });

    public static int parse(String value) {
        return values.contains(value) ? values.indexOf(value) : 0;
    }

    public static String format(int value) {
        return values.nameAt(value);
    }
}
