/*
 * Parses and holds the fixed header of an EOT font file. readFrom reads the fields from a
 * BinaryReader2 in file order and stores each one through its setter. It throws when the magic
 * number or any padding word is wrong, and it reads a version-dependent tail only when the
 * fontInfo halves are 0x0002. isValidEot is a cheaper check on a byte array that reads only as far
 * as the magic number. Name strings and the root string are length-prefixed byte runs decoded by
 * decodeName, and the root string bytes are also summed by computeRootStringChecksum to verify
 * them.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.io2.BinaryReader2;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

/** 
 Representation for EOT font header
*/
public class EotHeader
{

	/**
	 * Taken from the first 32-bit word of the header; it is only stored and is never compared with
	 * the real stream length.
	 */
	private long eotSize;

    /// <summary>
    /// Size of the EOT file in bytes
    /// </summary>
    public final void setEotSize(long value)
    {
    	eotSize = value;
    }

    public final long getEotSize()
    {
    	return eotSize;
    }
	private long fontDataSize;
	public final long getFontDataSize()
	{
		return fontDataSize;
	}
	public final void setFontDataSize(long value)
	{
		fontDataSize = value;
	}

	/**
	 * Created once per header and never replaced; readFrom loads into this object through
	 * copyFontInfoTo, and the tail parsing in readFrom branches on its high and low halves.
	 */
	private VersionNumber fontInfo = new VersionNumber();

    /// <summary>
    /// Version information
    /// </summary>
    public final VersionNumber getFontInfo()
    {
    	return fontInfo;
    }
    /**
     * Passes the stored fontInfo to dest.copyTo; readFrom hands in a duplicate of the freshly
     * decoded version word, and its later switch reads fontInfo.
     */
    public final void copyFontInfoTo(VersionNumber dest)
    {
    	dest.copyTo(fontInfo);
    }

	/**
	 * Filled from the fourth 32-bit header word, which isValidEot labels Flags.
	 */
	private int version;
	public final int getVersion()
	{
		return version;
	}
	public final void setVersion(int value)
	{
		version = value;
	}


	private ByteBlock panose;
	public final ByteBlock getPanose()
	{
		return panose;
	}
	public final void setPanose(ByteBlock value)
	{
		panose = value;
	}

	private int charset;
	public final int getCharset()
	{
		return charset;
	}
	public final void setCharset(int value)
	{
		charset = value;
	}

	private boolean italic;

    /// <summary>
    /// True if font should be loaded as italic font
    /// </summary>
    public final void setItalic(boolean value)
    {
    	italic = value;
    }


	private int weight;
    /// <summary>
    /// Weight
    /// </summary>
    public final void setWeight(int value)
    {
    	weight = value;
    }

	private int fsType;

    /// <summary>
    /// Font type flags
    /// </summary>
    public final void setFsType(int value)
    {
    	fsType = value;
    }


	/**
	 * Stays null until set; setUnicodeRanges keeps the caller's array reference as given.
	 */
	private long[] unicodeRanges;



    /// <summary>
    /// Unicode ranges scoped by font
    /// </summary>
    public final void setUnicodeRanges(long[] value)
    {
    	// A null or wrongly sized array throws before the field is assigned, so the previous value
    	// survives a failed call.
    	if (value == null)
    	{
    		throw new ArgumentNullException("value");
    	}
    	if (value.length != 4)
    	{
    		throw new ArgumentException("Length of array must be 4");
    	}
    	unicodeRanges = value;
    }



	/**
	 * Holds two 32-bit words when set; setCodePageRanges rejects any other length.
	 */
	private long[] codePageRanges;

    /// <summary>
    /// Code page ranges
    /// </summary>
    public final void setCodePageRanges(long[] value)
    {
    	if (value == null)
    	{
    		throw new ArgumentNullException("value");
    	}
    	if (value.length != 2)
    	{
    		throw new ArgumentException("Length of array must be 2");
    	}
    	codePageRanges = value;
    }

	private long checksumAdjustment;

    /**
     Checksum adjustment
    */
    public final void setChecksumAdjustment(long value)
    {
    	checksumAdjustment = value;
    }
	/**
	 * Holds four 32-bit words when set; setReserved rejects any other length.
	 */
	private long[] reserved;

    public final void setReserved(long[] value)
    {
    	if (value == null)
    	{
    		throw new ArgumentNullException("value");
    	}
    	if (value.length != 4)
    	{
    		throw new ArgumentException("Length of array must be 4");
    	}
    	reserved = value;
    }

	private String familyName;
	public final String getFamilyName()
	{
		return familyName;
	}
	public final void setFamilyName(String value)
	{
		familyName = value;
	}

	private String styleName;

    /// <summary>
    /// Style name
    /// </summary>
    public final void setStyleName(String value)
    {
    	styleName = value;
    }

	private String versionName;

    /// <summary>
    /// Version name
    /// </summary>
    public final void setVersionName(String value)
    {
    	versionName = value;
    }

	private String fullName;

    /// <summary>
    /// Full font name
    /// </summary>
    public final void setFullName(String value)
    {
    	fullName = value;
    }

    /// <summary>
    /// Root string
    /// </summary>
	private String rootString;
    public final void setRootString(String value)
    {
    	rootString = value;
    }


    /**
     * Stored as read from the file; readFrom compares its low 32 bits with
     * computeRootStringChecksum and throws on a mismatch.
     */
    private long rootStringChecksum;
    /// <summary>
    /// Checksum of root string
    /// </summary>
    public final long getRootStringChecksum()
    {
    	return rootStringChecksum;
    }
    public final void setRootStringChecksum(long value)
    {
    	rootStringChecksum = value;
    }

    private long rootStringFlags;
    public final void setRootStringFlags(long value)
    {
    	rootStringFlags = value;
    }


	private String rootStringLink;
    /// <summary>
    /// Link associated with root string
    /// </summary>
    public final void setRootStringLink(String value)
    {
    	rootStringLink = value;
    }


	private int codePageCount;
    /// <summary>
    /// Code page count
    /// </summary>
    public final void setCodePageCount(int value)
    {
    	codePageCount = value;
    }

	/**
	 * Stays 0 unless both fontInfo halves are 0x0002, because only that branch of readFrom reads
	 * it.
	 */
	private long fontDataOffset;
    /// <summary>
    /// Offset to font data
    /// </summary>
    public final long getFontDataOffset()
    {
    	return fontDataOffset;
    }
    public final void setFontDataOffset(long value)
    {
    	fontDataOffset = value;
    }

    /// <summary>
    /// Constructor
    /// </summary>
    /// <param name="reader">Reader for EOT font file stream</param>
    public EotHeader(BinaryReader2 reader)
    {
        // A null reader leaves every field at its default, which is the path the no-argument
        // constructor takes; otherwise parsing runs at once, and any exception from readFrom
        // escapes the constructor.
        if (reader != null)
        {
            readFrom(reader);
        }
    }

    public EotHeader()
    {
        this((BinaryReader2)null);
    }

    /// <summary>
    /// Checks quickly if EOT file buffer is well-formed
    /// </summary>
    /// <param name="eotFile">Byte array contents EOT file</param>
    /// <returns>Returns true if a EOT file can be load successfully</returns>
    /// <remarks>This method uses some heuristics and don't guarantee that EOT file is valid</remarks>
    public static boolean isValidEot(byte[] eotFile)
    {
        // The 36 bytes are the fields read below: four 32-bit words (16), the 10-byte PANOSE (26),
        // two single bytes (28), the 32-bit weight (32), fsType (34) and the magic number (36).
        if (eotFile == null || eotFile.length < 36) // minimum length to read up to the magic number
        {
            return false;
        }
        boolean result = false;
		MemoryStream2 buffer = new MemoryStream2(eotFile);

		try
		{
			// Read exceptions are not caught here; the finally blocks only dispose the reader and
			// then the stream. Padding, names and the version tail are never examined, so a true
			// result does not ensure that readFrom will succeed.
			BinaryReader2 reader = new BinaryReader2(buffer);
			try
			{
				// EOTSize
				reader.readUInt32();
				// FontDataSize
				reader.readUInt32();
				// FontVersion
				reader.readUInt32();
				// Flags
				reader.readUInt32();
				// FontPANOSE
				reader.readBytes(10);
				// Charset, Italic
				reader.readByte();
				reader.readByte();
				// Weight
				reader.readUInt32();
				// fsType
				reader.readUInt16();

				// MagicNumber
                result = reader.readUInt16() == 0x504c; // equal "LP"
			}
			finally
			{
				if (reader != null)
					reader.dispose();
			}
		}
		finally
		{
			if (buffer != null)
				buffer.dispose();
		}

		return result;
    }

    /// <summary>
    /// Reads EOT header and font data information from binary reader
    /// </summary>
    /// <param name="reader">Binary reader for EOT file stream</param>
    public final void readFrom(BinaryReader2 reader)
    {
        if (reader == null)
        {
            throw new ArgumentNullException("reader");
        }

        // The order of these reads is the file layout; moving any line shifts every later field.
        setEotSize(reader.readUInt32());
        setFontDataSize(reader.readUInt32());
        copyFontInfoTo(VersionNumber.fromLong(reader.readUInt32()).duplicate());
        setVersion((int)reader.readUInt32());
        setPanose(new ByteBlock(reader.readBytes(10)));
        setCharset((int)(reader.readByte() & 0xFF));
        // Only a byte value of exactly 1 counts as italic; any other value, such as 2 or 255,
        // gives false.
        setItalic((reader.readByte() & 0xFF) == 1);
        setWeight((int)reader.readUInt32());
        setFsType((int)(reader.readUInt16() & 0xFFFF));
        // check magic ID
        int magicNumber = reader.readUInt16() & 0xFFFF;
        // A wrong magic number throws before any range arrays or names are read, so only the
        // fields above have been set.
        if (magicNumber != 0x504c)
        {
            throw new InvalidOperationException(
                "Magic number for EOT file is incorrect. Maybe file is corrupted");
        }
        // readLongs supplies exactly the counts the setters demand (4, 2 and 4), so their length
        // checks always pass for stream input.
        setUnicodeRanges(readLongs(reader, 4));
        setCodePageRanges(readLongs(reader, 2));
        setChecksumAdjustment(reader.readUInt32());
        setReserved(readLongs(reader, 4));
        // padding 1
        int padding1 = reader.readUInt16() & 0xFFFF;
        // Each name string is preceded by a 16-bit word that must be zero; any other value throws
        // and leaves the header partly filled.
        if (padding1 != 0)
        {
            throw new InvalidOperationException(
                "Padding1 is not zero. Maybe file is corrupted");
        }
        setFamilyName(readString(reader));
        // padding 2
        int padding2 = reader.readUInt16() & 0xFFFF;
        if (padding2 != 0)
        {
            throw new InvalidOperationException(
                "Padding2 is not zero. Maybe file is corrupted");
        }
        setStyleName(readString(reader));
        // padding 3
        int padding3 = reader.readUInt16() & 0xFFFF;
        if (padding3 != 0)
        {
            throw new InvalidOperationException(
                "Padding3 is not zero. Maybe file is corrupted");
        }
        setVersionName(readString(reader));
        // padding 4
        int padding4 = reader.readUInt16() & 0xFFFF;
        if (padding4 != 0)
        {
            throw new InvalidOperationException(
                "Padding4 is not zero. Maybe file is corrupted");
        }
        setFullName(readString(reader));

        // Any high half other than 0x0002 ends parsing after the full name, which leaves the root
        // string, its checksum, flags, link, code page count and font data offset at their
        // defaults.
        switch (getFontInfo().getHigh() & 0xFFFF)
        {
            case 0x0002:
                // padding 5
                int padding5 = reader.readUInt16() & 0xFFFF;
                if (padding5 != 0)
                {
                    throw new InvalidOperationException(
                        "Padding5 is not zero. Maybe file is corrupted");
                }
                // The raw bytes are kept alongside the decoded string so that the checksum below
                // covers exactly the bytes the file held.
                byte[] rootStringBytes = reader.readBytes(reader.readUInt16() & 0xFFFF);
                setRootString(decodeName(rootStringBytes));

                // A high half of 0x0002 with any other low half reads the root string but skips
                // the checksum, flags, link, code page count and offset.
                switch (getFontInfo().getLow() & 0xFFFF)
                {
                    case 0x0002:
                        setRootStringChecksum(reader.readUInt32());
                        if ((getRootStringChecksum() & 0xFFFFFFFFL) 
                            != (computeRootStringChecksum(rootStringBytes) & 0xFFFFFFFFL))
                        {
                            throw new InvalidOperationException(
                                "RootString checksum is incorrect. Maybe file is corrupted");
                        }
                        setRootStringFlags(reader.readUInt32());
                        int padding6 = reader.readUInt16() & 0xFFFF;
                        if (padding6 != 0)
                        {
                            throw new InvalidOperationException(
                                "Padding6 is not zero. Maybe file is corrupted");
                        }
                        setRootStringLink(readString(reader));
                        setCodePageCount((int)reader.readUInt32());
                        setFontDataOffset(reader.readUInt32());
                        break;
                }
                break;
        }
    }

    /**
     * Adds each byte as an unsigned value from 0 to 255, keeps the running sum within 32 bits,
     * then XORs the constant. For example, the bytes 0x01 and 0xFF (Java -1) sum to 0x100 before
     * the XOR, and an empty array gives the constant itself.
     */
    private static long computeRootStringChecksum(byte[] rootStringBytes)
    {
        final long CKS_INITIALIZER = 0x50475342;
        // sum of all bytes, XOR-ed with the initializer key
        long result = 0;
        for (int i = 0; i < rootStringBytes.length; i++)
        {
            result = (result & 0xFFFFFFFFL) + (rootStringBytes[i] & 0xFF);
            result &= 0xFFFFFFFFL;
        }
        result ^= CKS_INITIALIZER;
        result &= 0xFFFFFFFFL;
        return result;
    }

    /**
     * Removes at most one trailing NUL character: a decoded "Ab\0" becomes "Ab", while "Ab\0\0"
     * keeps one NUL; an empty result is returned unchanged.
     */
    private static String decodeName(byte[] rawString)
    {
        String result = TextEncodings.getUnicode().getString(rawString);
        // remove last zero
        if (result.length() > 0 && result.charAt(result.length() - 1) == 0)
        {
            result = StringHelper.substring(result, 0, result.length() - 1);
        }
        return result;
    }

    /**
     * The 16-bit prefix counts bytes, not characters, and a zero prefix gives an empty string.
     */
    private String readString(BinaryReader2 reader)
    {
        int length = reader.readUInt16() & 0xFFFF;
        byte[] bytes = reader.readBytes(length);
        return decodeName(bytes);
    }

    /**
     * Reads count unsigned 32-bit words, in stream order, into a new array.
     */
    private static long[] readLongs(BinaryReader2 reader, int count)
    {
        long[] result = new long[count];
        for (int i = 0; i < count; i++)
        {
            result[i] = reader.readUInt32();
        }
        return result;
    }
}
