/*
 * Holds the fields of an embedded-font header and parses them from a binary reader in one fixed
 * order. readFrom reads the sizes, version, flags, PANOSE bytes, style values and range arrays,
 * and checks a magic number. It then reads four length-prefixed name strings, each preceded by a
 * zero padding word. A major version 2 header adds a root string, and 2.2 further adds a verified
 * root-string checksum, a code page, a family name and two trailing values. Any mismatch in magic,
 * padding or checksum throws InvalidOperationException2 and leaves the object partly filled.
 */
package com.belvovio.editor.internal.c.a.pd.internal.opentype;

import com.belvovio.editor.internal.dotnet.System.ArgumentException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.ArgumentNullException2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.panose.Panose;

class EotHeader
{
    /**
     * Unsigned 32-bit sizes are kept in a long so values above Integer.MAX_VALUE stay positive.
     */
    private long eotSize;

    private long fontDataSize;

    /**
     * Created once and overwritten in place by copyVersionTo; getVersion hands out this same
     * instance.
     */
    private FontVersion version = new FontVersion();

    private int flags;

    private Panose panose;

    private int charset;

    private boolean italic;

    private int weight;

    private int fsType;

    private long checkSum;

    private int reserved;

    private String familyName;

    private long codePage;

    private long rootStringCheckSum;

    private String rootString;

    private String styleName;

    private String versionName;

    private long unicodeRange;

    private String fullName;

    private String fontName;

    private long[] unicodeRanges;

    private long[] codePageRanges;

    private long[] paddingValues;

    public long getEotSize()
    {
        return eotSize;
    }

    public void setEotSize(long value)
    {
        eotSize = value;
    }

    public long getFontDataSize()
    {
        return fontDataSize;
    }

    public void setFontDataSize(long value)
    {
        fontDataSize = value;
    }

    public FontVersion getVersion()
    {
        return version;
    }

    /**
     * Copies the argument into this header's own version object rather than replacing the
     * reference.
     */
    public void copyVersionTo(FontVersion value)
    {
        value.copyTo(version);
    }

    public int getFlags()
    {
        return flags;
    }

    public void setFlags(int value)
    {
        flags = value;
    }

    public Panose getPanose()
    {
        return panose;
    }

    public void setPanose(Panose value)
    {
        panose = value;
    }

    public int getCharset()
    {
        return charset;
    }

    public void setCharset(int value)
    {
        charset = value;
    }

    public boolean isItalic()
    {
        return italic;
    }

    public void setItalic(boolean value)
    {
        italic = value;
    }

    public int getWeight()
    {
        return weight;
    }

    public void setWeight(int value)
    {
        weight = value;
    }

    public int getFsType()
    {
        return fsType;
    }

    public void setFsType(int value)
    {
        fsType = value;
    }

    public long[] getUnicodeRanges()
    {
        return unicodeRanges;
    }

    /**
     * Array setters reject null and any length other than a fixed count: 4 here and for code-page
     * ranges, 2 for padding values.
     */
    public void setUnicodeRanges(long[] value)
    {
        if (value == null)
            throw new ArgumentNullException2("value");
        if (value.length != 4)
            throw new ArgumentException2("Length of array must be 4");
        unicodeRanges = value;
    }

    public long[] getPaddingValues()
    {
        return paddingValues;
    }

    public void setPaddingValues(long[] value)
    {
        if (value == null)
            throw new ArgumentNullException2("value");
        if (value.length != 2)
            throw new ArgumentException2("Length of array must be 2");
        paddingValues = value;
    }

    public long getUnicodeRange()
    {
        return unicodeRange;
    }

    public void setUnicodeRange(long value)
    {
        unicodeRange = value;
    }

    public long[] getCodePageRanges()
    {
        return codePageRanges;
    }

    public void setCodePageRanges(long[] value)
    {
        if (value == null)
            throw new ArgumentNullException2("value");
        if (value.length != 4)
            throw new ArgumentException2("Length of array must be 4");
        codePageRanges = value;
    }

    public String getFullName()
    {
        return fullName;
    }

    public void setFullName(String value)
    {
        fullName = value;
    }

    public String getFontName()
    {
        return fontName;
    }

    public void setFontName(String value)
    {
        fontName = value;
    }

    public String getStyleName()
    {
        return styleName;
    }

    public void setStyleName(String value)
    {
        styleName = value;
    }

    public String getVersionName()
    {
        return versionName;
    }

    public void setVersionName(String value)
    {
        versionName = value;
    }

    public String getRootString()
    {
        return rootString;
    }

    public void setRootString(String value)
    {
        rootString = value;
    }

    public long getRootStringCheckSum()
    {
        return rootStringCheckSum;
    }

    public void setRootStringCheckSum(long value)
    {
        rootStringCheckSum = value;
    }

    /**
     * Returns the single code page read for a 2.2 header, not the codePageRanges array.
     */
    public long getCodePageRange()
    {
        return codePage;
    }

    public void setCodePage(long value)
    {
        codePage = value;
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public void setFamilyName(String value)
    {
        familyName = value;
    }

    public int getReserved()
    {
        return reserved;
    }

    public void setReserved(int value)
    {
        reserved = value;
    }

    public long getCheckSum()
    {
        return checkSum;
    }

    public void setCheckSum(long value)
    {
        checkSum = value;
    }

    /**
     * A null reader leaves every field at its default; FontFile uses the no-argument form and then
     * calls readFrom itself.
     */
    EotHeader(BinaryReader2 reader)
    {
        if (reader != null)
            readFrom(reader);
    }

    EotHeader()
    {
        this(null);
    }

    void readFrom(BinaryReader2 reader)
    {
        if (reader == null)
            throw new ArgumentNullException2("reader");

        // The read order here is the order in the stream; moving any read shifts every later
        // field.
        setEotSize(reader.readUInt32());
        setFontDataSize(reader.readUInt32());
        this.copyVersionTo(FontVersion.fromLong(reader.readUInt32()));
        setFlags((int)(reader.readUInt32() & 0xFFFFFFFFl));
        // The PANOSE classification is a fixed 10-byte block.
        setPanose(new Panose(reader.readBytes(10)));
        setCharset(0xff & reader.readByte());
        // Only a byte equal to 1 counts as italic; any other value reads as upright.
        setItalic(reader.readByte() == 1);
        setWeight((int)(reader.readUInt32() & 0xFFFFFFFFl));
        setFsType(0xffff & reader.readUInt16());
        // The stream must hold 0x504C at this offset; otherwise parsing stops with an exception.
        final int Magic = 0x504c;
        if (reader.readUInt16() != Magic)
            throw new InvalidOperationException2(
                "Magic number for EOT file is incorrect. Maybe file is corrupted");

        setUnicodeRanges(readLongArray(reader, 4));
        setPaddingValues(readLongArray(reader, 2));
        setUnicodeRange(reader.readUInt32());
        setCodePageRanges(readLongArray(reader, 4));

        // Each name string is preceded by a zero UInt16; a nonzero value stops parsing instead of
        // taking the wrong bytes as a length.
        if ((0xffff & reader.readUInt16()) != 0x0000)
            throw new InvalidOperationException2("Padding1 is not zero. Maybe file is corrupted");
        setFullName(readString(reader));

        if ((0xffff & reader.readUInt16()) != 0x0000)
            throw new InvalidOperationException2("Padding2 is not zero. Maybe file is corrupted");
        setFontName(readString(reader));

        if ((0xffff & reader.readUInt16()) != 0x0000)
            throw new InvalidOperationException2("Padding3 is not zero. Maybe file is corrupted");
        setStyleName(readString(reader));

        if ((0xffff & reader.readUInt16()) != 0x0000)
            throw new InvalidOperationException2("Padding4 is not zero. Maybe file is corrupted");
        setVersionName(readString(reader));

        // Any major version other than 2 ends after the version name.
        if ((0xffff & this.getVersion().major) == 0x0002)
        {
            if ((0xffff & reader.readUInt16()) != 0x0000)
                throw new InvalidOperationException2(
                    "Padding5 is not zero. Maybe file is corrupted");
            // The raw bytes are kept because the checksum below is computed over the bytes, not
            // the decoded text.
            byte[] rootStringBytes = reader.readBytes(0xffff & reader.readUInt16());
            rootString = decodeString(rootStringBytes);
            // The checksum, code page and family name are present only for minor version 2.
            if ((0xffff & this.getVersion().minor) == 0x0002)
            {
                setRootStringCheckSum(reader.readUInt32());
                if (this.getRootStringCheckSum() != computeRootStringChecksum(rootStringBytes))
                    throw new InvalidOperationException2(
                        "RootString checksum is incorrect. Maybe file is corrupted");

                setCodePage(reader.readUInt32());
                if ((0xffff & reader.readUInt16()) != 0x0000)
                    throw new InvalidOperationException2(
                        "Padding6 is not zero. Maybe file is corrupted");

                setFamilyName(readString(reader));
                // This final checkSum value is also what FontFile uses as the length of the extra
                // data block.
                setReserved((int)(reader.readUInt32() & 0xFFFFFFFFl));
                setCheckSum(reader.readUInt32());
            }
        }
    }

    /**
     * Sums the unsigned byte values, keeps the low 32 bits and XORs the sum with 0x50475342. For
     * example, bytes 0x01 and 0xFF sum to 0x100 and give 0x50475242, and an empty string gives
     * 0x50475342.
     */
    private long computeRootStringChecksum(byte[] rootStringBytes)
    {
        long checkSum = 0x50475342;
        long currentValue = 0x00000000;
        for (int i = 0; i < rootStringBytes.length; i++)
        {
            currentValue += 0xff & rootStringBytes[i];
        }
        checkSum ^= (currentValue & 0xFFFFFFFFl);
        return checkSum & 0xFFFFFFFFl;
    }

    /**
     * Decodes with the Unicode encoding and drops at most one trailing NUL; e.g. Arial followed by
     * a NUL becomes Arial, while an empty result stays empty.
     */
    private String decodeString(byte[] bytes)
    {
        String str = TextEncoding.getUnicode().decode(bytes);
        if (str.length() > 0 && str.charAt(str.length() - 1) == '\0')
        {
            str = StringUtil.substring(str, 0, str.length() - 1); // remove trailing '\0'
        }
        return str;
    }

    /**
     * Strings are stored as a UInt16 byte count followed by that many bytes; a count of 0 yields
     * an empty string.
     */
    private String readString(BinaryReader2 reader)
    {
        return decodeString(reader.readBytes(0xffff & reader.readUInt16()));
    }

    /**
     * Reads the given number of consecutive unsigned 32-bit values in stream order.
     */
    private long[] readLongArray(BinaryReader2 reader, int length)
    {
        long[] result = new long[length];
        for (int i = 0; i < length; i++)
        {
            result[i] = reader.readUInt32();
        }
        return result;
    }
}
