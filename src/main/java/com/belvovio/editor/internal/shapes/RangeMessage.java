/*
 * Holds four int bounds and a byte payload read from a tagged binary stream. Equality looks only
 * at the bounds, so messages with different data but the same bounds are equal.
 */
package com.belvovio.editor.internal.shapes;

import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class RangeMessage {
    byte[] data;
    int left;
    int top;
    int right;
    int bottom;


    @Override
    public boolean equals(Object obj) {
        RangeMessage other = TypeHelper.castOrNull(obj, RangeMessage.class);
        if (other == null) {
            return false;
        } else {
            return this.left == other.left &&
                    this.top == other.top &&
                    this.right == other.right &&
                    this.bottom == other.bottom;
        }
    }


    static RangeMessage parseFrom(CodedReader input) {
        RangeMessage message = new RangeMessage();
        // Tags are read until one has field number 0, which ends the message; a repeated field
        // overwrites the earlier value.
        input.pushLimit();

        BinaryToken token;
        while (true) {
            token = input.readTag();
            switch (token.fieldNumber) {
                case 0:
                    return message;
                case 1:
                    message.data = input.readBytes();
                    break;
                case 2:
                    message.left = input.readInt32();
                    break;
                case 3:
                    message.top = input.readInt32();
                    break;
                case 4:
                    message.right = input.readInt32();
                    break;
                case 5:
                    message.bottom = input.readInt32();
                    break;
                default:
                    // Unknown field numbers are skipped by wire type, so extra fields do not stop
                    // parsing.
                    input.skipField(token.wireType);
            }
        }
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
