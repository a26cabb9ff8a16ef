/*
 * Builds a fixed 12-byte record body that carries a conditional-formatting icon's set type code
 * and its index.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class CfIconRecord extends BaseRecord {
    CfIconRecord(ConditionalFormattingIcon icon) {
        recordId = 1112;
        data = new byte[12];
        
        // Bytes 0-3 stay zero; the type fills bytes 4-7 and the index fills bytes 8-11.
        int startIdx = 4;        
        System.arraycopy(ByteConverter2.getBytes(EnumMapper.iconSetTypeToInt(icon.getType())), 0, data, startIdx + 0, 4);
        System.arraycopy(ByteConverter2.getBytes(icon.getIndex()), 0, data, startIdx + 4, 4);
    }
}
