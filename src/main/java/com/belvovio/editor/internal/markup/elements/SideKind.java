/*
 * Maps the side keywords bothSides, left, right and largest to integer codes and back through one
 * table. parse returns 0 for any string outside that list, and format maps a code back to its
 * keyword.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class SideKind {
    
        public static int parse(String value) {
            return VALUE_TABLE.contains(value) ? VALUE_TABLE.indexOf(value) : 0;
        }
    
        public static String format(int value) {
            return VALUE_TABLE.nameAt(value);
        }
    
        private static final NameIndexTable VALUE_TABLE = new NameIndexTable(
            1, new String[]{"bothSides", "left", "right", "largest"}
        );
    }
