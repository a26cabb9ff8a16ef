/*
 * Builds the byte payload of record 203 from a DBConnection. The payload holds the command type in
 * byte 0 and a flags byte at offset 4, then the connection info string, then the command and
 * secondCommand strings when they are not null. The size is computed first, so the array fits
 * exactly. Flag value 2 marks a command and value 1 marks a second command.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.c.DBConnection;

class ConnectionPacket extends BaseRecord
{
    ConnectionPacket(DBConnection parent) throws Exception
    {
        this.recordId = 203;
        // Five header bytes, then 4 plus 2 per character for each string; null connection info
        // still reserves 4. Info "abc" and command "xy" give 5 + 10 + 8 = 23 bytes.
        int packetSize = 1 + 4;
        if (parent.getConnectionInfo() != null)
        {
            packetSize += 4 + parent.getConnectionInfo().length() * 2;
        }
        else
        {
            packetSize += 4;
        }

        int flags = 0;
        if (parent.getCommand() != null)
        {
            packetSize += 4 + parent.getCommand().length() * 2;
            flags |= 2;
        }

        if (parent.secondCommand != null)
        {
            packetSize += 4 + parent.secondCommand.length() * 2;
            flags |= 1;
        }

        this.data = new byte[packetSize];

        int cursor = 0;
        // Types outside 0 to 5 leave byte 0 at zero, the same as type 0.
        switch (parent.getCommandType())
        {
            case 0:
                this.data[cursor] = 0;
                break;
            case 1:
                this.data[cursor] = 1;
                break;
            case 2:
                this.data[cursor] = 2;
                break;
            case 3:
                this.data[cursor] = 3;
                break;
            case 4:
                this.data[cursor] = 4;
                break;
            case 5:
                this.data[cursor] = 5;
                break;
        }

        // Bytes 1 to 3 stay zero. The flags go at offset 4 and the strings start at offset 5.
        cursor += 4;

        this.data[cursor] = (byte)flags;
        // Each writeString returns the offset after what it wrote, and the next string starts
        // there.
        int offset = BinaryRecordIO.writeString(this.data, cursor+1, parent.getConnectionInfo());

        if (parent.getCommand() != null)
        {
            offset = BinaryRecordIO.writeString(this.data, offset, parent.getCommand());
        }

        if (parent.secondCommand != null)
        {
            BinaryRecordIO.writeString(this.data, offset, parent.secondCommand);
        }
    }
}
