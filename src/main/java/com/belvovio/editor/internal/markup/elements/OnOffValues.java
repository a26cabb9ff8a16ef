/*
 * Translates the on and off keywords to integer codes and back through one lookup table. parse
 * falls back to 0 for any string that is not listed.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.imaging.util.NameIndexTable;

public class OnOffValues {
    
        public static int parse(String value) {
            return VALUE_TABLE.contains(value) ? VALUE_TABLE.indexOf(value) : 0;
        }
    
        public static String format(int value) {
            return VALUE_TABLE.nameAt(value);
        }
    
        private static final NameIndexTable VALUE_TABLE = new NameIndexTable(
            1, new String[]{"on", "off"}
        );
    }
