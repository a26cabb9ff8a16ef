package com.belvovio.editor.internal.ppt.records;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Defines the style to associate with a paragraph.
 */
public class ParagraphStyleRecord extends BinaryRecord {
    ParagraphStyleRecord() {
        super(TypeHelper.toUnsignedInt(Integer.valueOf(11019), 9));
    }
}
