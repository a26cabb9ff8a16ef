/*
 * Shared base for readers that recognise and parse descriptor items from a StreamContainer2, with
 * matches and read left to subclasses. In ListDescriptorReader and ObjectDescriptorReader, matches
 * calls isValidBlock and then readTypeCode, and both helpers advance the stream as they read.
 * readChecked parses a key and then checks the four-byte code that follows it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DescriptorReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;

public abstract class BaseDescriptorReader implements DescriptorReader {
    @Override
    public abstract boolean matches(StreamContainer2 stream);

    @Override
    public abstract KeyedResource read(StreamContainer2 stream);

    protected static ClassId readChecked(StreamContainer2 stream, RuntimeType expectedType, int expectedCode) {
        // A one-slot array used as an out parameter, so the string helper can report whether the
        // key bytes were Unicode.
        boolean[] isUnicode = new boolean[1];
        ClassId classId = new ClassId(StreamStringUtils.readLengthPrefixedBytesWithFlag(stream, isUnicode), isUnicode[0]);
        // Any code other than expectedCode throws, with a message that names the expected type.
        // The key has already been consumed by that point.
        if (ByteConverter2.readInt(StreamStringUtils.readBytes(stream,4), 0) != expectedCode) {
            throw new InvalidDescriptorException(StringUtils.concat(new String[]{"The OSType key does not correspond to the specified ", expectedType.getName()}));
        }
        return classId;
    }

    /**
     * Returns true only when a full key was read or skipped. It returns false on a short read, on
     * a length that runs past the end of the stream, or on a seek that lands elsewhere.
     */
    static boolean isValidBlock(StreamContainer2 stream) {
        boolean result = false;
        byte[] buffer = new byte[4];
        if (stream.read(buffer) == buffer.length) {
            int length = ByteConverter2.readInt(buffer, 0);
            // A zero length is followed by a four-byte key; otherwise the key bytes are skipped
            if (length == 0) {
                if (stream.read(buffer) == buffer.length) {
                    result = true;
                }
            } else {
                if (stream.getPosition() + length > stream.getLength()) {
                    return false;
                }
                long position = stream.getPosition();
                if (stream.seek(length, 1) == position + length) {
                    result = true;
                }
            }
        }
        return result;
    }

    static int readTypeCode(StreamContainer2 stream) {
        int code = 0;
        byte[] buffer = new byte[4];
        // Returns 0 when fewer than four bytes remain.
        if (stream.read(buffer) == buffer.length) {
            code = ByteConverter2.readInt(buffer, 0);
        }
        return code;
    }
}
