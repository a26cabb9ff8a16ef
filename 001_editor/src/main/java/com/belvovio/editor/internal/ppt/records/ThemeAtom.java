/*
 * A binary data record whose constructor passes 1030 to BinaryDataRecord4.
 */
package com.belvovio.editor.internal.ppt.records;

public class ThemeAtom extends BinaryDataRecord4 {
    ThemeAtom() {
        super(1030);
    }
}
