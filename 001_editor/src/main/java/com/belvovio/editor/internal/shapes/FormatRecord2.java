/*
 * Builds record 0xCF with two data bytes, the first set to 1 when the page items use default
 * items.
 */
package com.belvovio.editor.internal.shapes;

class FormatRecord2 extends BaseRecord {
    FormatRecord2(PivotPageItems on) {
        recordId = 0xCF;
        data = new byte[2];

        if (on.useDefaultItems) {
            data[0] = 0x01;
        }
    }
}
