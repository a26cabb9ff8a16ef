/*
 * Converts between the nohref keyword and its integer code through a shared lookup table. parse
 * maps any string the table does not contain to 0, and format looks a code back up to its name.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class ImageMapHrefValues {
    
        public static int parse(String value) {
            return VALUE_TABLE.contains(value) ? VALUE_TABLE.indexOf(value) : 0;
        }
    
        public static String format(int value) {
            return VALUE_TABLE.nameAt(value);
        }
    
        private static final NameIndexTable VALUE_TABLE = new NameIndexTable(
            1, new String[]{"nohref"}
        );
    }
