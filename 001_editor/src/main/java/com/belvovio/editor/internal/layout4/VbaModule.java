/*
 * Holds one VBA module's name, type, decompressed source and optional storage, reading it from a
 * run of module records and writing it back in the same record order. read takes the record
 * fields, decompresses the source from the named stream inside the VBA storage, and then detects
 * the type from the PROJECT stream text. The name and source setters mark the attached project
 * modified. attach sets that link, and deepClone clears it on the copy, so a clone stays detached
 * until it is added again.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

/**
 * Represents a module in a {@link VbaProject}.
 */
public class VbaModule implements Cloneable 
{
	/** 
	 Initializes a new instance of the VbaModule class.
	*/
	public VbaModule()
	{
	} 

	/**
	 * A module built from a name starts as procedural with an empty doc string; the no-argument
	 * constructor leaves the type at 0, the document value, until read changes it.
	 */
	VbaModule(String moduleName)
	{
		this.moduleName = moduleName;
		this.docString = "";
		this.moduleType = VbaModuleType.PROCEDURAL_MODULE;
	} 
	
	/** 
	 Creates a deep clone of the current object.
	 
	 @return The cloned object.
	*/
	public VbaModule deepClone() 
	{
		VbaModule cloned = (VbaModule)memberwiseClone();
		// The clone starts detached so its setters cannot mark the source project modified.
		cloned.project = null;
		if (storage != null)
		{
			try 
			{
				CompoundFile cloner = new CompoundFile(storage);
				ByteStream2 ms = new ByteStream2();
				// Saving to an in-memory stream and reopening it from position 0 gives a separate
				// compound file, so the clone does not share the original's storage.
				cloner.save(ms);
				ms.setPosition(0L);
				cloner = new CompoundFile(ms);
				cloned.storage = cloner.getRootStorage();
			} 
			catch (Exception tempVar) 
			{
			}
		}
		return cloned;
	} 
	
	static VbaModule read(DataStreamReader reader, OleStorage storage) throws Exception
	{
		VbaModule module = new VbaModule();
		try 
		{
			module.setName(reader.readStringOrDefault(25, 0x47));

			String streamName = reader.readStringOrDefault(26, 0x32);
			module.docString = reader.readStringOrDefault(28, 0x48);

			int sourceOffset = reader.skipAndReadInt(49);
			module.textOffset = reader.skipAndReadInt(30);
			
			// The value of record 44 is read only to move past it.
			reader.skipAndReadShort(44);

			// Skips the remaining records up to and including the module terminator.
			short recordNumber;
			// Each pass reads a record id and a 4-byte value, so the reader ends just past the 43
			// terminator; the 33 or 34 record that write emits is skipped here, because the type
			// comes from detectType instead.
			do
			{
				recordNumber = reader.readWord();
				reader.readInt();
			} 
			while (recordNumber != 43);

			module.readSource(storage.getStorage("VBA").getStream(streamName), sourceOffset, reader.getStringTable());
			module.detectType(storage.getStream("PROJECT"), reader.getStringTable());

			module.storage = storage.findStorage(module.getName());

			return module;
		} 
		catch (Exception e) 
		{
			// Any failure while reading gives null instead of a partial module.
			return null;
		}

	} 
	
						
	private void detectType(ByteStream2 stream, CodePage codePage) throws Exception
	{
		String code = codePage.getString(stream.toArray());
		// Types are tried in getValues order and the last match wins: the text BaseClass=Form1
		// also contains Class=Form1, but the designer type is tried after the class type and
		// replaces it. With no match, the type keeps its current value.
		for (int possibleType : VbaModuleType.getValues())
		{
			String typeName = typeName(possibleType);
			String pattern = StringFormatter.concat(typeName, "=", this.moduleName);
			if (StringFormatter.indexOf(code, pattern, StringComparison2.ORDINAL) >= 0)
			{
				this.moduleType = possibleType;
			} 
		} 
	} 
	
	static String typeName(int moduleType) 
	{
		switch (moduleType) 
		{
			case VbaModuleType.DOCUMENT_MODULE:
				return "Document";
			case VbaModuleType.PROCEDURAL_MODULE:
				return "Module";
			case VbaModuleType.CLASS_MODULE:
				return "Class";
			case VbaModuleType.DESIGNER_MODULE:
				return "BaseClass";
		} 
		throw new IllegalArgumentException("Unknown module type");
	} 
	
	
	private void readSource(ByteStream2 stream, int offset, CodePage codePage) throws Exception
	{
		stream.setPosition(offset);
		ByteStream2 sourceStream = new ByteStream2();
		VbaCompression.decompress(stream, sourceStream);
		this.sourceCode = codePage.getString(sourceStream.toArray());
	} 
	
	/** 
	 Gets the name of the module.
	*/
	private String moduleName;
	public String getName()
	{
		return moduleName;
	}
	public void setName(String value)
	{
		moduleName = value;
		if (project != null)
			project.markModified();
	}

	/** 
	 Gets the source code of the module.
	*/
	private String sourceCode;
	public String getSourceCode()
	{
		return sourceCode;
	}
	public void setSourceCode(String value)
	{
		sourceCode = value;
		if (project != null)
			project.markModified();
	}

	/** 
	 Gets the type of the module code.
	*/
	private int moduleType;
	public int getType()
	{
		return moduleType;
	}
	public void setType(int value)
	{
		moduleType = value;
	}

	private String docString;
	private int textOffset;
	private OleStorage storage;
	private VbaProject project;
	
	final void attach(VbaProject project)
	{
		this.project = project;
	} 
	final OleStorage getStorage()
	{
		return storage;
	} 
	final void write(BinaryRecordWriter writer) throws Exception
	{
		writer.writeStringField((short) 25, moduleName);
		writer.writeStringRecord((short) 71, CodePage.getUnicode(), moduleName);

		// The stream-name record is written with the module name, not with the stream name read
		// from the file.
		writer.writeStringField((short) 26, moduleName);
		writer.writeStringRecord((short) 50, CodePage.getUnicode(), moduleName);

		writer.writeStringField((short) 28, docString);
		writer.writeStringRecord((short) 72, CodePage.getUnicode(), docString);

		writer.writeShortInt((short) 49, 0);
		writer.writeShortInt((short) 30, textOffset);
		writer.writeShort((short) 44);
		writer.writeInt(2);
		writer.writeShort((short) 0xFFFF);

		// Only the procedural type writes 33; document, class and designer modules all write 34.
		writer.writeShort((short) (moduleType == VbaModuleType.PROCEDURAL_MODULE ? 33 : 34));
		writer.writeInt(0);

		// Record 43 with value 0 ends the module, matching the loop in read that stops on 43.
		writer.writeShort((short) 43);
		writer.writeInt(0);
	} 
	
	/** 
	 Creates a shallow clone of the current object.
	 
	 @return The cloned object.
	*/
	protected Object memberwiseClone() 
	{
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	} 

} // end class VbaModule
