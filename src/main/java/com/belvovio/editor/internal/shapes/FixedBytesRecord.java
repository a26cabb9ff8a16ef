package com.belvovio.editor.internal.shapes;

/**
 * Represents fixed bytes record.
 */
class FixedBytesRecord extends BaseRecord
{
    /**
     * Initializes a new instance of the FixedBytesRecord class.
     */
    FixedBytesRecord()
    {
        recordId = 35;
        // Only the first two of the four bytes are set; the rest stay zero.
        data = new byte[4];
        data[0] = 0x03;
        data[1] = 0x0F;
    }
}
