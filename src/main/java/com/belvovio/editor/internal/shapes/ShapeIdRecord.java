/*
 * Builds an 8-byte record body whose first four bytes stay zero and whose last four hold the shape
 * id.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class ShapeIdRecord extends BaseRecord {
    ShapeIdRecord(int shapeId) {
        recordId = 1163;
        data = new byte[8];
        
        int startIdx = 4;        
        System.arraycopy(ByteConverter2.getBytes(shapeId), 0, data, startIdx, 4);
    }
}
