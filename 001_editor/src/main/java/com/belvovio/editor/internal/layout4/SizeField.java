/*
 * A field whose value is its target's size, or 0 when there is no target. copy fills a new
 * instance through copyTo.
 */
package com.belvovio.editor.internal.layout4;

final class SizeField extends AbstractSizeField {

    SizeField() {
        super(9245);
    }

    @Override
    final int computeValue() throws Exception {
        return (getTarget() != null) ? getTarget().getSize() : 0;
    }

    @Override
    final CharacterInfo copy() throws Exception {
        SizeField str = new SizeField();
        copyTo(str);
        return str;
    }
}
