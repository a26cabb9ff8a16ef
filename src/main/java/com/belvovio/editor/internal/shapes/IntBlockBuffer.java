/*
 * Builds record 388 whose data holds the intArr elements from index 4 + intArr[0] up to, but not
 * including, index 4 + intArr[2], four bytes each; intArr[0] 1 and intArr[2] 3 give 8 bytes.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.shapes.runtime.system.ByteConverter2;

class IntBlockBuffer extends BaseRecord
{
    IntBlockBuffer(int[] intArr)
    {
        recordId = 388;
        data = new byte[(intArr[2] - intArr[0]) * 4];
        int destinationIndex = 0;
        for (int i = 4 + intArr[0]; i < 4 + intArr[2]; i++)
        {
            byte[] bits = ByteConverter2.toBytes(intArr[i]);
            System.arraycopy(bits, 0, data, destinationIndex, 4);
            destinationIndex += 4;
        }
    }
}
