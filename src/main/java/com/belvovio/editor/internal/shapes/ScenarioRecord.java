/*
 * Serializes a scenario into a byte record: a ten-byte head with the input-cell count and the
 * locked and hidden flags, followed by the name, comment and user strings.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.Scenario;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

/** Record for a single scenario.
 */
class ScenarioRecord extends BaseRecord
{
    /** Initializes new instance
     * @param scenario The scenario
     * @throws Exception */
    ScenarioRecord(Scenario scenario) throws Exception {
        this.recordId = 502;

        // Each string reserves four bytes plus two per character, and a null one reserves just
        // four. A two-character name and user with a null comment give 10 + 8 + 4 + 8 = 30 bytes.
        int dlen = 10; // head
        dlen += 4 + (scenario.getName() == null ? 0 : scenario.getName().length() * 2);
        dlen += 4 + (scenario.getComment() == null ? 0 : scenario.getComment().length() * 2);
        dlen += 4 + (scenario.getUser() == null ? 0 : scenario.getUser().length() * 2);

        data = new byte[dlen];
        int index = 0;
        // Only the first two bytes of the converted count go into the head.
        byte[] len = ByteConverter2.getBytes(scenario.getInputCells().getCount());
        System.arraycopy(len, 0, data, index, 2);
        index += 2;

        // Each flag byte sits at the start of a four-byte slot, so the head is 2 + 4 + 4 = 10
        // bytes, matching dlen.
        data[index] = scenario.isLocked() ? (byte) 1 : 0;
        index += 4;
        data[index] = scenario.isHidden() ? (byte) 1 : 0;
        index += 4;

        // Following strings store the data
        index = BinaryRecordIO.writeString(this.data, index, scenario.getName());
        // Each writeString call returns the next free offset, so the three strings follow one
        // another in order.
        index = BinaryRecordIO.writeString(this.data, index, scenario.getComment());
        BinaryRecordIO.writeString(this.data, index, scenario.getUser());
    }
}
