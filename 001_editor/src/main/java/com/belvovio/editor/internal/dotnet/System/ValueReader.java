/*
 * Interface for typed value reading. Each read method takes a format provider and returns one
 * value of a fixed type, and readValue takes a runtime type to say what to produce. getPosition
 * reports the reader's current position.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.dotnet.System2.RuntimeType;

@InteropVisible(visible = false)
public interface ValueReader {
    int getPosition();

    boolean readBoolean(IFormatProvider iFormatProvider);

    byte readByte(IFormatProvider iFormatProvider);

    char readChar(IFormatProvider iFormatProvider);

    DateTime2 readReference(IFormatProvider iFormatProvider);

    BitMath readStruct(IFormatProvider iFormatProvider);

    double readDouble(IFormatProvider iFormatProvider);

    short readInt16(IFormatProvider iFormatProvider);

    int readInt32(IFormatProvider iFormatProvider);

    long readInt64(IFormatProvider iFormatProvider);

    byte readSByte(IFormatProvider iFormatProvider);

    float readSingle(IFormatProvider iFormatProvider);

    String readString(IFormatProvider iFormatProvider);

    Object readValue(RuntimeType runtimeType, IFormatProvider iFormatProvider);

    /**
     * Java has no unsigned int, so this unsigned read comes back as a signed int. Callers who need
     * the full range can widen it with Integer.toUnsignedLong.
     */
    int readUInt32(IFormatProvider iFormatProvider);

    long readUInt64Alt(IFormatProvider iFormatProvider);

    long readUInt64(IFormatProvider iFormatProvider);
}
