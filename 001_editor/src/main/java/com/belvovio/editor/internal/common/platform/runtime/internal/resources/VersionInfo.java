/*
 * Builds a version resource in memory and serializes it as nested blocks, each prefixed by its own
 * length. Dotted version strings are parsed into packed 64-bit values for the fixed file info,
 * while the text entries live in infoMap and are written one by one under a string table. save
 * writes each block header with a zero length placeholder, then seeks back to fill it in once the
 * block and all its children are written. Setters may be called in any order before save, which
 * reads only the current state.
 */
package com.belvovio.editor.internal.common.platform.runtime.internal.resources;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.FormatException;
import com.belvovio.editor.internal.ported.dotnet.runtime.internal.collections2.GenericCollection;
import com.belvovio.editor.internal.collections2.Hashtable2;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.BinaryWriter;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

// Win32 version resource (VS_VERSIONINFO) with its fixed file info and string table.
class VersionInfo extends Resource
{

	/**
	 * Keys seeded by the constructor; LegalCopyright and FileDescription are set separately, so
	 * ten keys are set on a new instance.
	 */
	public String[] infoKeys = {"Comments", "CompanyName", "FileVersion", "InternalName", "LegalTrademarks", "OriginalFilename", "ProductName", "ProductVersion"};

    private final long fileInfoSignature = 4277077181L;
    private final int structVersion = 65536;
	private long fileVersion;
	private long productVersion;

	private final int fileFlagsMask = 63;
	private final int fileFlags = 0;
	private final int fileOS = 4;
	private final int fileType = 2;
	private final int fileSubtype = 0;
	private final long fileDate = 0;
	/**
	 * Written into the Translation value and the string table key; the constructor sets 0 for a
	 * neutral locale, else 127.
	 */
	private int language;
	private final int codePage = 1200;
	/**
	 * save writes every key held here, including keys added through putInfo.
	 */
	private final Hashtable2 infoMap;

	public VersionInfo(int major, int minor, boolean neutralLocale)
	{
		// 16 is the resource type of version resources
		super(16, major, minor);

		this.language = neutralLocale ? 0 : 127;

		this.infoMap = new Hashtable2();

		// A neutral locale seeds empty strings, otherwise a single space.
		String defValue = neutralLocale ? StringHelper.EMPTY : " ";
		for(String key : infoKeys)
		{
			this.infoMap.set(key, defValue);
		}
		// These two start as a space whatever the locale flag, since their setters turn empty
		// input into a space.
		this.setLegalCopyright(" ");
		this.setFileDescription(" ");
	}

	public String getFileVersion()
	{
		return StringHelper.concat(new Object[] {"", (this.fileVersion >> 48), ".", (this.fileVersion >> 32) & 65535, ".", (this.fileVersion >> 16) & 65535, ".", this.fileVersion & 65535});
	}

	public void setFileVersion(String value)
	{
		long[] version = new long[] {0, 0, 0, 0};

        if (value != null)
        {
            // Parts past the fourth are skipped; a part that throws FormatException ends the loop,
            // keeping earlier parts and leaving the rest zero, e.g. "1.x.3" packs as 1.0.0.0.
            String[] temp = StringHelper.split(value, '.');

            try
            {
                for (int i = 0; i < temp.length; i++)
                {
                    if (i < version.length)
                    {
                        version[i] = GroupCodes.parse(temp[i]);
                    }
                }
            }
            catch (FormatException e)
            {
            }
        }

		this.fileVersion = ((version[0] << 48) | (version[1] << 32)) | ((version[2] << 16) + version[3]);

		// The FileVersion entry is rebuilt from the packed value, so it always reads as four
		// numbers, unlike setFileVersionString, which stores the text as given.
		this.infoMap.set("FileVersion", this.getFileVersion());
	}

	/**
	 * Adds or replaces any key, including ones outside the named setters, and keeps an empty
	 * string as it is.
	 */
	public void putInfo(String key, String info)
	{
		this.infoMap.set(key, info);
	}

	public String getComments()
	{
		return (String)this.infoMap.lookup("Comments");
	}

	public void setComments(String value)
	{
		// Empty input is stored as a single space, as in the other text setters.
		this.infoMap.set("Comments", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getCompanyName()
	{
		return (String)this.infoMap.lookup("CompanyName");
	}

	public void setCompanyName(String value)
	{
		this.infoMap.set("CompanyName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getLegalCopyright()
	{
		return (String)this.infoMap.lookup("LegalCopyright");
	}

	public void setLegalCopyright(String value)
	{
		this.infoMap.set("LegalCopyright", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getLegalTrademarks()
	{
		return (String)this.infoMap.lookup("LegalTrademarks");
	}

	public void setLegalTrademarks(String value)
	{
		this.infoMap.set("LegalTrademarks", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getOriginalFilename()
	{
		return (String)this.infoMap.lookup("OriginalFilename");
	}

	public void setOriginalFilename(String value)
	{
		this.infoMap.set("OriginalFilename", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getProductName()
	{
		return (String)this.infoMap.lookup("ProductName");
	}

	public void setProductName(String value)
	{
		this.infoMap.set("ProductName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
	}

	public String getProductVersion()
	{
		return (String)this.infoMap.lookup("ProductVersion");
	}

    public void setProductVersion(String value)
    {
        // Null or empty becomes a space before parsing, so the stored text is never empty.
        if (value == null || value.length() == 0)
        {
            value = " ";
        }

        long[] version = new long[] {0, 0, 0, 0};

        String[] temp = StringHelper.split(value, '.');

        try
        {
            for (int i = 0; i < temp.length; i++)
            {
                if (i < version.length)
                {
                    version[i] = GroupCodes.parse(temp[i]);
                }
            }
        }
        catch (FormatException e)
        {
        }

        // The entry keeps the raw text, while only the parsed numeric parts reach productVersion
        // for the fixed file info.
        this.infoMap.set("ProductVersion", value);
        this.productVersion = ((version[0] << 48) | (version[1] << 32)) | ((version[2] << 16) + version[3]);
    }

    public String getInternalName()
    {
        return (String)this.infoMap.lookup("InternalName");
    }

    public void setInternalName(String value)
    {
        this.infoMap.set("InternalName", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    public String getFileDescription()
    {
        return (String)this.infoMap.lookup("FileDescription");
    }

    public void setFileDescription(String value)
    {
        this.infoMap.set("FileDescription", StringHelper.areEqual(value, StringHelper.EMPTY) ? " " : value);
    }

    public int getLanguage()
    {
        return this.language;
    }

    public void setLanguage(int value)
    {
        this.language = value;
    }

    public String getFileVersionString()
    {
        return (String)this.infoMap.lookup("FileVersion");
    }

    public void setFileVersionString(String value)
    {
        if (value == null || value.length() == 0)
        {
            value = " ";
        }

        long[] version = new long[] {0, 0, 0, 0};

        String[] temp = StringHelper.split(value, '.');

        try
        {
            for (int i = 0; i < temp.length; i++)
            {
                if (i < version.length)
                {
                    version[i] = GroupCodes.parse(temp[i]);
                }
            }
        }
        catch (FormatException e)
        {
        }

        // Same parsing as setProductVersion; both the FileVersion entry and the packed fileVersion
        // are replaced.
        this.infoMap.set("FileVersion", value);
        this.fileVersion = ((version[0] << 48) | (version[1] << 32)) | ((version[2] << 16) + version[3]);
    }

    // Pads the output to a 32-bit boundary.
    private void alignStream(BinaryWriter writer)
    {
        // Assumes the position is even, so one zero short is enough to reach a 4-byte boundary.
        if (writer.getBaseStream().getPosition() % 4 != 0)
        {
            writer.writeShort((short)0);
        }
    }

    // Writes the length of the block started at the given position into its first field.
    private void writeBlockLength(BinaryWriter writer, long position)
    {
        Stream stream = writer.getBaseStream();
        long lastPosition = stream.getPosition();
        stream.setPosition(position);
        // Measured from the block start to the current end, so this must run after all the block's
        // children are written; the position is then restored so writing continues at the end.
        writer.writeShort((short)(lastPosition - position));
        stream.setPosition(lastPosition);
    }

	@Override
	public void save(Stream stream)
	{
		BinaryWriter writer = new BinaryWriter(stream, TextEncodings.getUnicode());

		try
		{
			// Each block header is length, value length and type shorts, then the key; the length
			// starts at 0 and is patched later by writeBlockLength.
			writer.writeShort((short)0);
			// Value length of the fixed file info written below.
			writer.writeShort((short)52);
			writer.writeShort((short)0);
			writer.writeChars(StringHelper.toCharArray("VS_VERSION_INFO"));
			writer.writeShort((short)0);
			// Alignment uses the stream's absolute position and the root length is patched at
			// offset 0, so save expects the stream to start at position 0.
			this.alignStream(writer);

			writer.writeLong(this.fileInfoSignature);
			writer.writeInt(this.structVersion);
			// The high 32 bits hold the first two components and the low 32 bits the last two.
			writer.writeInt((int)(this.fileVersion >> 32)); //most significant
			writer.writeInt((int)(this.fileVersion & 0xFFFFFFFF)); //least significant

			writer.writeInt((int)(this.productVersion >> 32));
			writer.writeInt((int)(this.productVersion & 0xFFFFFFFF));

			writer.writeInt(this.fileFlagsMask);
			writer.writeInt(this.fileFlags);
			writer.writeInt(this.fileOS);
			writer.writeInt(this.fileType);
			writer.writeInt(this.fileSubtype);
			writer.writeInt((int)(this.fileDate >> 32));
			writer.writeInt((int)(this.fileDate & 0xFFFFFFFF));
			this.alignStream(writer);


			// Start of the VarFileInfo block, whose length is patched only after its Translation
			// child is written.
			long rootVersionPos = stream.getPosition();

			// VarFileInfo block
			writer.writeShort((short)0);
			writer.writeShort((short)0);
			// Type 1 marks text data; this block carries no value of its own.
			writer.writeShort((short)1);
			writer.writeChars(StringHelper.toCharArray("VarFileInfo"));
			writer.writeShort((short)0);

			if (stream.getPosition() % 4 != 0)
			{
				writer.writeShort((short)0);
			}

			// Translation
			long varFileInfoPos = stream.getPosition();
			writer.writeShort((short)0);
			// The Translation value is 4 bytes: language and code page as two shorts.
			writer.writeShort((short)4);
			writer.writeShort((short)0);
			writer.writeChars(StringHelper.toCharArray("Translation"));
			writer.writeShort((short)0);

			if (stream.getPosition() % 4 != 0)
			{
				writer.writeShort((short)0);
			}
			writer.writeShort((short)this.language);
			writer.writeShort((short)this.codePage);

			//update length
            this.writeBlockLength(writer, varFileInfoPos);

			// update length
            this.writeBlockLength(writer, rootVersionPos);

			// StringFileInfo block
			long stringInfoPos = stream.getPosition();
			// Start of the StringFileInfo block, patched last before the root.
			writer.writeShort((short)0);
			writer.writeShort((short)0);
			writer.writeShort((short)1);
			writer.writeChars(StringHelper.toCharArray("StringFileInfo"));
			this.alignStream(writer);

			// String table keyed by language and code page
			long stringTablePos = stream.getPosition();
			writer.writeShort((short)0);
			writer.writeShort((short)0);
			writer.writeShort((short)1);
			// Language and code page as eight lowercase hex digits, e.g. language 0 with code page
			// 1200 gives 000004b0.
			writer.writeChars(StringHelper.toCharArray(StringHelper.format("{0:x4}{1:x4}", new Object[] {this.language, this.codePage})));
			this.alignStream(writer);

			// String entries

			for (String key : (GenericCollection<String>) this.infoMap.getKeys())
			{
				// Entries are written in the key order infoMap reports.
				String info = (String)this.infoMap.lookup(key);
				long textPos = stream.getPosition();
				writer.writeShort((short)0);
				// Counts the value's chars plus its terminator, e.g. a single space gives 2.
				writer.writeShort((short)(StringHelper.toCharArray(info).length + 1));
				writer.writeShort((short)1);
				writer.writeChars(StringHelper.toCharArray(key));
				writer.writeShort((short)0);
				// Pads between key and value so the value starts on a 4-byte boundary.
				this.alignStream(writer);
				writer.writeChars(StringHelper.toCharArray(info));
				writer.writeShort((short)0);
				// This padding comes before the patch below, so it counts toward this entry's
				// length and the next entry starts aligned.
				this.alignStream(writer);

				//update length
				this.writeBlockLength(writer, textPos);
			}

			//update length
			this.writeBlockLength(writer, stringTablePos);

			//update length
			this.writeBlockLength(writer, stringInfoPos);

			//update root length
			this.writeBlockLength(writer, 0);
		}
		finally
		{
			if (writer != null)
			{
				// The writer is disposed even when a write throws.
				writer.dispose();
			}
		}
	}

}
