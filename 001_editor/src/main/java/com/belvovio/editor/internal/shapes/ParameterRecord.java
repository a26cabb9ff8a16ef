/*
 * Serializes a connection parameter into a record with id 267 in two passes over matching
 * branches: the first sums the byte size, and the second writes into an array of exactly that
 * size. The header holds an info flag, the SQL type converted by SqlTypeMapper, and a value type.
 * After the header come the name and then a prompt, raw bytes or a typed value.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.dotnet.System2.ByteConverter2;

class ParameterRecord extends BaseRecord {
    ParameterRecord(ConnectionParameter connectionParameter) throws Exception {
        recordId = 267;
        // The 12 fixed bytes match the 8 header bytes plus the same 4 bytes that prompts and
        // string values reserve ahead of their 2 bytes per character. For example, a two-character
        // name with a Double value sizes to 12 + 2*2 + 8 = 24.
        int dataSize = 12 + connectionParameter.name.length() * 2;
        int infoFlag = 0;
        int infoValueType = 0;
        byte[] bytes = null;
        String prompt = null;
        if (connectionParameter.getType() == 1) {
            prompt = connectionParameter.getPrompt();
            if (prompt != null) {
                infoValueType = 1;
                dataSize += 4 + prompt.length() * 2;
            }
        } else {
            if (connectionParameter.type == 0) {
                infoFlag = 2;
                bytes = (byte[]) connectionParameter.value;
                dataSize += bytes.length;
            } else {
                infoFlag = 1;
                // A value of any class other than Boolean, Double, Integer or String reserves no
                // bytes and leaves the value type at 0.
                if (connectionParameter.getValue() instanceof Boolean) {
                    infoValueType = 4;
                    dataSize++;
                } else if (connectionParameter.getValue() instanceof Double) {
                    infoValueType = 1;
                    dataSize += 8;
                } else if (connectionParameter.getValue() instanceof Integer) {
                    infoValueType = 2048;
                    dataSize += 8;
                } else if (connectionParameter.getValue() instanceof String) {
                    infoValueType = 2;
                    dataSize += 4 + ((String) connectionParameter.getValue()).length() * 2;
                }
            }
        }

        data = new byte[dataSize];
        int lastIndex = 0;
        // Flag 8 is added after sizing because it costs no bytes. The flag fits in byte 0, and
        // byte 1 stays zero.
        if (connectionParameter.refreshOnChange) {
            infoFlag = infoFlag | 8;
        }

        data[lastIndex] = (byte) infoFlag;
        lastIndex += 2;
        System.arraycopy(ByteConverter2.getBytes(SqlTypeMapper.toBiffType(connectionParameter.sqlType)), 0, data,
                lastIndex, 2);
        lastIndex += 2;
        System.arraycopy(ByteConverter2.getBytes(infoValueType), 0, data, lastIndex, 4);
        lastIndex += 4;
        lastIndex = BinaryRecordIO.writeString(data, lastIndex, connectionParameter.name);
        // Each branch here must mirror the sizing branch above, or the writes would not match the
        // allocated array.
        if (connectionParameter.getType() == 1) {
            if (prompt != null) {
                BinaryRecordIO.writeString(data, lastIndex, prompt);
            }
        } else {
            if (connectionParameter.type == 0) {
                System.arraycopy(bytes, 0, data, lastIndex, bytes.length);
            } else {
                if (connectionParameter.getValue() instanceof Boolean) {
                    data[lastIndex] = (byte) ((((Boolean) connectionParameter.getValue()).booleanValue()) ? 0 : 1);
                } else if (connectionParameter.getValue() instanceof Double) {
                    System.arraycopy(ByteConverter2.getBytes(((Double) connectionParameter.getValue()).doubleValue()), 0,
                            data, lastIndex, 8);
                } else if (connectionParameter.getValue() instanceof Integer) {
                    System.arraycopy(ByteConverter2.getBytes(((Integer) connectionParameter.getValue()).intValue()), 0,
                            data, lastIndex, 8);
                } else if (connectionParameter.getValue() instanceof String) {
                    BinaryRecordIO.writeString(data, lastIndex, (String) connectionParameter.getValue());
                }
            }
        }
    }
}
