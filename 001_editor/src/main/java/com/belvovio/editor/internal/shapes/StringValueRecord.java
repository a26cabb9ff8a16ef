package com.belvovio.editor.internal.shapes;

/**
 * Record that stores the formula text of a {@code BinaryBlock}.
 */
class StringValueRecord extends BaseRecord
{
    /**
     * Initializes a new instance of the StringValueRecord class.
     * 
     * @param formulaRecord
     *            The block whose formula text is written.
     */
    StringValueRecord(BinaryBlock formulaRecord) throws Exception
    {
        recordId = 361;
        // Four bytes ahead of the text plus two bytes per formula character; writeString must fit
        // within this.
        data = new byte[4 + formulaRecord.getFormula().length() * 2];
        BinaryRecordIO.writeString(data, 0, formulaRecord.getFormula());
    }
}
