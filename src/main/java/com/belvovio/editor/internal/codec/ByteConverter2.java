package com.belvovio.editor.internal.codec;

import com.belvovio.editor.internal.c.a.n.system.exceptions.ApplicationException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.BitConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.geometry2.EscapeDecoder;
import com.belvovio.editor.internal.geometry2.CodePages;
import com.belvovio.editor.internal.geometry2.ReaderState;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

public final class ByteConverter2 {
    private final static String READ_ERROR_FORMAT = "Cannot read {0} bytes from the stream.";
    private ByteConverter2() { 
    }

	/**
     * Reads integer value with specified number of bytes
     * 
     * @param stream Stream to read
     * @param size Amount of bytes to read
     * @return Integer value
     */
    public static int readInt(Stream stream, int size) {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, bytes.length) != bytes.length )
            throw new ApplicationException(StringHelper.format(ByteConverter2.READ_ERROR_FORMAT, new Object[]{size}));
        return (int) bytesToLong(bytes, 0, size);
    }

    /**
     * Writes integer value with specified number of bytes
     * 
     * @param stream Stream to write
     * @param size Amount of bytes to write
     */
    public static void writeInt(Stream stream, int value, int size) {
        stream.write(longToBytesSized(value, size), 0, size);
    }

    /**
     * Reads Int16 with specified number of bytes
     * 
     * @param stream Stream to read
     * @param size Amount of bytes to read
     * @return Short value
     */
    public static short readShort(Stream stream, int size) {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, bytes.length) != bytes.length)
            throw new ApplicationException(StringHelper.format(ByteConverter2.READ_ERROR_FORMAT, new Object[]{size}));

        return (short)bytesToLong(bytes, 0, size);
    }

	/**
     * Converts bytes to int
     * 
     * @param bytes Array of bytes to convert
     * @param index Start index
     * @return An int
     */
    public static int bytesToInt(byte[] bytes, int index) {
        return (int)ByteConverter2.bytesToLong(bytes, index, 4);
    }

	/**
     * Converts bytes to unsigned int
     * 
     * @param bytes Array of bytes to convert
     * @param index Start index
     * @return An unsigned int held in a long
     */
    public static long bytesToUnsignedInt(byte[] bytes, int index) {
        return ByteConverter2.bytesToLong(bytes, index, 4) & 0xFFFFFFFFL;
    }

    /**
     * Converts bytes to long
     * 
     * @param bytes Array of bytes to convert
     * @param index Start index
     * @param size Size of long
     * @return Long value
     */
    public static long bytesToLong(byte[] bytes, int index, int size) {
        long result = 0;
        for (int i = 0; i < size; i++)
            result = result * 256 + (bytes[index + size - i - 1] & 0xff);

        return result;
    }
   
    /**
     * Converts long into sized bytes
     * 
     * @param value Value to convert
     * @param size Size of bytes
     * @return Converted value
     */
    public static byte[] longToBytesSized(long value, int size) {
        Trace.assertTrue(size <= 8);
        byte[] bytes = new byte[size];
        for (int i = 0; i < size; i++) {
            bytes[i] = (byte)(value & 0xFF);
            value >>= 8;
        }
        Trace.assertTrue(value == 0 || value == -1);
        return bytes;
    }

	/**
     * Reads a sub-array of bytes from stream
     * 
     * @param stream Stream to read
     * @param size Amount of bytes to read
     * @return a sub-array of read bytes
     */
    public static byte[] readBytes(Stream stream, int size) {
        byte[] bytes = new byte[size];
        if (stream.read(bytes, 0, bytes.length) != bytes.length)
            throw new ApplicationException(StringHelper.format(ByteConverter2.READ_ERROR_FORMAT, new Object[]{size}));
        return bytes;
    }

    public static String decodeString(byte[] bytes, ReaderState state, int codepage)
    {
    	return ByteConverter2.decodeString(bytes, 0, bytes.length, state, codepage);
    }
    
    public static String decodeString(byte[] bytes, ReaderState state)
    {
    	return ByteConverter2.decodeString(bytes, state, 0);
    }
	
    public static String decodeString(byte[] bytes, int i, ReaderState state)
    {
    	return ByteConverter2.decodeString(bytes, i, bytes.length - i, state, 0);
    }

    public static String decodeString(byte[] bytes, int index, int count, ReaderState state, int codepage) {
        int len = MathUtils.min(count, bytes.length - index);
        byte[] bytesCopy = new byte[len];

        System.arraycopy(bytes, index, bytesCopy, 0, len);

        String value = state != null
                ? EscapeDecoder.decodeBytes(bytesCopy, state.getPosition(), codepage, state.getSize(), state.getIndex(), state.isEnabled())
				: EscapeDecoder.decodeBytes(bytesCopy, 0, 0, 0, 0, true);

        int c = StringHelper.indexOf(value, '\u0000');
        if (c >= 0) value = StringHelper.substring(value, 0, c);

        return value;
    }

    public static byte[] encodeString(String value, ReaderState state)
    {
    	return ByteConverter2.encodeString(value, state, 0);
    }
    
    public static byte[] encodeString(String value, ReaderState state, int codepage) {
    	TextEncodings encoding = state != null
    			? EscapeDecoder.getEncoding(state.getPosition(), codepage, state.getSize(), state.getIndex())
				: EscapeDecoder.getEncoding(0, 0, 0, 0);

        return encoding.encode(value);
    }
    
    public static String decodeString2(byte[] bytes, int index, ReaderState state) {
       return ByteConverter2.decodeString2(bytes, 0, index, state);
    }

    public static byte[] encodeString2(String value, ReaderState state) {
        return TextEncodings.getUtf16().encode(value);
    }

    private static final TextEncodings utf16 = TextEncodings.getUtf16();
    
    public static String decodeString2(byte[] bytes, int index, int countChars, ReaderState state) {
        if (bytes != null && countChars > 0) {
            String s = utf16.decode(bytes, index, 2 * countChars);
            String value = EscapeDecoder.decodeUnicodeEscapes(s, state != null ? state.getIndex() : 0, state == null || state.isEnabled());
            int i = StringHelper.indexOf(value, '\u0000');
            if (i >= 0) value = StringHelper.substring(value, 0, i);

            return value;
        }
        else {
           return null;
        }
    }
    
    public static String decodeString2(byte[] bytes, ReaderState state)
    {
    	return ByteConverter2.decodeString2(bytes, 0, bytes.length, state);
    }

    public static String decodeString(byte[] bytes, int offset, TextEncodings encoding) {
        char[] chars = encoding.decodeChars(bytes, offset, bytes.length - offset);
        TextBuilder2 sb = new TextBuilder2();
        for (char ch : chars) {
            if (ch == '\0')
                break;
            sb.append(ch);
        }
        return sb.toString();
    }

    public static String decodeDefault(byte[] bytes, int index) {
        return decodeCodePage(bytes, index, 0);
    }

    public static String decodeCodePage(byte[] bytes, int index, int codepage) {
        TextEncodings encoding;
        try {
            encoding = TextEncodings.forName(CodePages.getCodePageName(codepage));
        } catch (ArgumentException e) {
            throw new ArgumentException("To work correctly, you need to register CodePagesEncodingProvider.Instance", e);
        }
        char[] chars = encoding.decodeChars(bytes, index, bytes.length - index);
        TextBuilder2 sb = new TextBuilder2();
        for (char ch : chars) {
            if (ch == '\0')
                break;
            sb.append(ch);
        }
        return sb.toString();
    }

    public static String decodeAscii(byte[] bytes, int index, int countChars) {
        TextBuilder2 sb = new TextBuilder2();
        for (int i = 0, len = MathUtils.min(countChars, bytes.length - index); i < len; i++) {
            char ch = (char) (bytes[index + i] & 0xff);
            if (ch == '\0')
                break;
            sb.append(ch);
        }
        return sb.toString();
    }

	public static String decodeUtf16(byte[] data, int length) {
		return  data != null
				 ? utf16.decode(data, 0, length * 2)
				 : null;
	}

    public static String decodeUtf16(byte[] data, int nameOffset, int length) {
        if (data != null && length > 0 && nameOffset + length * 2 <= data.length)
            return utf16.decode(data, nameOffset, length * 2);
        else
            return null;
    }

    public static String decodeUnicode(byte[] data, int nameOffset, int length) {
        return data != null
				? TextEncodings.getUnicode().decode(data, nameOffset, length * 2)
				: null;
    }

    public static String decodeUtf16(byte[] data) {
		return data != null
				 ? utf16.decode(data)
				 : null;
    }

    public static int bytesToUnsignedShort(byte[] bytes, int index) {
        return (int)ByteConverter2.bytesToLong(bytes, index, 2);
    }

    public static int readUnsignedShort(Stream stream) {
    	return ByteConverter2.bytesToUnsignedShort(ByteConverter2.readBytes(stream, 2), 0);
    }
    
    public static short bytesToShort(byte[] bytes, int index) {
        if (bytes == null)
            return 0;
        MemoryStream ms = new MemoryStream(bytes, index, 2, true);
        try {
            BinaryReader2 reader = new BinaryReader2(ms);
            return reader.readInt16();
        } finally {
            ms.dispose();
        }
    }

    public static byte[] shortToBytes(short value) {
        byte[] bytes = new byte[2];
        MemoryStream ms = new MemoryStream(bytes, true);
        try {
            BinaryWriter reader = new BinaryWriter(ms);
            reader.writeInt16(value);
        } finally {
            ms.dispose();
        }
        return bytes;
    }

    public static byte[] intToBytes(int value) {
        byte[] bytes = new byte[4];
        MemoryStream ms = new MemoryStream(bytes, true);
        try {
            BinaryWriter writer = new BinaryWriter(ms);
            writer.writeInt32(value);
        } finally {
            ms.dispose();
        }
        return bytes;
    }

    public static int readInt32At(byte[] bytes, int index) {
        return BitConverter2.toInt32(bytes, index);
    }

    public static long readInt64At(byte[] bytes, int index) {
        return BitConverter2.toInt64(bytes, index);
    }

    public static double bytesToDouble(byte[] bytes, int index) {
        if (bytes != null) {
            MemoryStream ms = new MemoryStream(bytes, index, 8, true);
            try {
                BinaryReader2 reader = new BinaryReader2(ms);
                return reader.readDouble();
            } finally {
                ms.dispose();
            }
        } else {
            return 0;
        }
    }

    public static byte[] doubleToBytes(double value) {
        MemoryStream ms = new MemoryStream();
        try {
            BinaryWriter writer = new BinaryWriter(ms);

            writer.writeDouble(value);
            return ms.toArray();
        } finally {
            ms.dispose();
        }
    }

    public static long readLong(Stream stream) {
        byte[] bytes = ByteConverter2.readBytes(stream, 8);
        long value = 0;
        for (int i = 0; i < 8; i++)
        {
            value += (bytes[i] & 0xFFL) << (8 * i);
        }
        return value;
    }

    public static byte[] longToBytes(long value) {
        MemoryStream ms = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(ms);
        try {
            writer.writeInt64(value);
            writer.flush();
            return ms.toArray();
        } finally {
        	writer.dispose();
        }
    }

    public static void writeLong(long value, Stream stream) {
        byte[] data = ByteConverter2.longToBytes(value);
        stream.write(data, 0, data.length);
    }
    
    public static byte[] longToCompactBytes(long value) {
        MemoryStream ms = new MemoryStream();
        BinaryWriter writer = new BinaryWriter(ms);
        try {
            writer.writeCompactInt64(value);
            writer.flush();
            return ms.toArray();
        } finally {
        	writer.dispose();
        }
    }

    public static void writeCompactLong(long value, Stream stream) {
        byte[] data = ByteConverter2.longToCompactBytes(value);
        stream.write(data, 0, data.length);
    }

    public static long bytesToInt64(byte[] bytes, int index) {
        long value = 0;
        for (int i = 0; i < 8; i++)
        {
            value += (bytes[index + i] & 0xFFL) << (8 * i);
        }
        return value;
    }

    public static long bytesToLongRange(byte[] bytes, int pos, int bytesCount) {
        long value = 0;
        for (int i = 0; i < bytesCount; i++)
        {
            value += (bytes[pos + i] & 0xFFL) << (8 * i);
        }
        return value;
    }

    public static byte readByteFromBits(LongBitArray bitSource, long index) {
        byte value = 0;
        for (int j = 7, k = 0; j >= 0; j--, k++) {
            if(bitSource.getBit(index + k)) {
                value |= (byte) ((byte) (1 << j) & 0xFF);
            }
        }
        return value;
    }

    public static LongBitArray byteToBits(byte value) {
        LongBitArray bits = new LongBitArray(8);
        for (int j = 7, k = 0; j >= 0; j--, k++) {
            bits.setBit(k, ((value & 0xFF) & (1 << j)) != 0);
        }
        return bits;
    }

    public static byte readByteFromBitsLenient(LongBitArray bitSource, long position) {
        byte value = 0;
        for (int j = 7, k = 0; j >= 0; j--, k++) {
            if(position + k < bitSource.getLength() && bitSource.getBit(position + k)) {
                value |= (byte) ((byte) (1 << j) & 0xFF);
            }
        }
        return value;
    }

    public static byte[] readBytesFromBits(LongBitArray bitSource, long position, int count) {
        byte[] bytes = new byte[count];
        for (int i = 0; i < count; i++) {
            bytes[i] = ByteConverter2.readByteFromBits(bitSource, position);
            position += 8;
        }
        return bytes;
    }

    public static LongBitArray bytesToBits(byte[] bytes) {
        LongBitArray bits = new LongBitArray(bytes.length * 8L);
        int b = 0;
        for (byte x : bytes) {
            for (int j = 7; j >= 0; j--) {
                bits.setBit(b++, (x & 0xFF & (1 << j)) != 0);
            }
        }
        return bits;
    }

    public static byte[] bitsToBytes(LongBitArray bitSource, long position) {
        long length = bitSource.getLength() / 8;
        if (bitSource.getLength() % 8 != 0) length++;
        byte[] bytes = new byte[(int)length];
        for (int i = 0; i < length; i++) {
            bytes[i] = ByteConverter2.readByteFromBitsLenient(bitSource, position);
            position += 8;
        }
        return bytes;
    }

    public static LongBitArray bytesToBits2(byte[] bytes) {
        return bytesToBitsRange(bytes, 0, null);
    }

    public static LongBitArray bytesToBitsAt(byte[] bytes, int index) {
        return bytesToBitsRange(bytes, index, null);
    }

    public static LongBitArray bytesToBitsRange(byte[] bytes, int index, Integer length) {
        if (length == null) length = bytes.length;
        return new LongBitArray(bytes, index * 8L, length.longValue() * 8L, true);
    }

	public static boolean bytesEqualRange(byte[] aData, int aStart, byte[] bData, int bStart, int length) {
        boolean result = false;

		if (aStart + length <= aData.length && bStart + length <= bData.length) {
			for (int i = 0; i < length; i++ ) {
				if ( aData[i + aStart] != bData[i + bStart] ) {
					return false;
				} else {
					result = true;
				}
			}
		}

		return result;
	}

	public static String encodeHex(byte[] data) {
        return BitConverter2.toString(data);
    }

    public static byte[] decodeHex(String hex) {
        byte[] bytes = new byte[(hex.length() + 1) / 3];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (StringHelper.indexOf("0123456789ABCDEF", hex.charAt(i * 3)) * 16
                    + StringHelper.indexOf("0123456789ABCDEF", hex.charAt(i * 3 + 1)));
        }
        return bytes;
    }

    public static void copyStream(Stream input, Stream output) {
        long oldPos = input.getPosition();
        // Resetting position to start
        input.setPosition(0);
        byte[] bytes = new byte[32 * 1024];
        int bytesRead;
        while ((bytesRead = input.read(bytes, 0, bytes.length)) > 0) {
            output.write(bytes, 0, bytesRead);
        }
        // Setting position to original
        input.setPosition(oldPos);
    }

    public static byte[] copyUntilNulRun(byte[] bytes, int startIndex, int maxCount, int nulCount) {
        byte[] copyPart = null;
        boolean nulFound = false;
        for (int i = 0, x = nulCount; i < maxCount; i++) {
            if(i + startIndex < bytes.length) {
                if((bytes[i + startIndex] & 0xFF) == 0) {
                    x--;
                } else {
                    x = nulCount;
                }
                if(x <= 0 && (i + 1) % nulCount == 0) {
                    nulFound = true;
                }
            } else {
                nulFound = true;
                i--;
            }
            if(nulFound) {
                if(i + startIndex <= bytes.length) {
                    copyPart = new byte[i + 1];
                    System.arraycopy(bytes, startIndex, copyPart, 0, i + 1);
                }
                break;
            }
        }
        if(!nulFound) {
            copyPart = new byte[maxCount];
            System.arraycopy(bytes, startIndex, copyPart, 0, maxCount);
        }
        return copyPart;
    }


}
