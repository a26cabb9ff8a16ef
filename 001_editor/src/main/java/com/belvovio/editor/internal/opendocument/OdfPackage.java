/*
 * Reads and writes an OpenDocument package. With a path or byte block, construction opens the
 * existing package and loads only content.xml into an OdfContent. With neither, it attaches a
 * ContentWriter visitor to an empty OdfContent so new content can be built. saveToBytes turns the
 * current content and meta, plus fixed styles, mimetype and manifest parts, into six uncompressed
 * entries. It writes them through a PackageWriter into memory and returns the bytes. content and
 * meta are shared by these steps and can be replaced via setProperty.
 */
package com.belvovio.editor.internal.opendocument;

import com.belvovio.editor.internal.c.a.pd.internal.html3.ContentProcessor;
import com.belvovio.editor.internal.c.a.pd.internal.html3.ContentWriter;
import com.belvovio.editor.internal.c.a.pd.internal.checksum.Crc32;
import com.belvovio.editor.internal.c.a.pd.internal.flate.PackageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.builtins.DateValue;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteArrayReader;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.binary.ByteBlockWriter;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.collections.LinkedValueList;
import com.belvovio.editor.internal.c.a.pd.internal.io.FileInput;
import com.belvovio.editor.internal.c.a.pd.internal.io.FileStreams;
import com.belvovio.editor.internal.c.a.pd.internal.linked.ListNode;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class OdfPackage extends ContentProcessor
{
	/**
	 * Filled by open when reading, or by the ContentWriter visitor when building; saveToBytes
	 * serializes it as content.xml.
	 */
	OdfContent content;
	/**
	 * Created fresh by init and never read from an opened package, so saving writes new meta data.
	 */
	OdfMeta meta;
	
	/**
	 * Calls no init, so content and meta remain null.
	 */
	public OdfPackage(Context context)
	{
		super(Context.EMPTY);
	}
	
	public OdfPackage(String path, ByteBlock bytes)
	{
		super(Context.EMPTY);
		OdfPackage.init(this, path, bytes);
	}
	
	/**
	 * The reset runs first, and content must exist before open, because open loads content.xml
	 * into this.content. meta is created last and is untouched by open.
	 */
	protected static void init(OdfPackage thisObj, String path, ByteBlock bytes)
	{
		ContentProcessor.reset(thisObj);
		thisObj.content = new OdfContent();
		// Only when both are null is the writer visitor attached; in the opening case the visitor
		// is left as reset set it.
		if (path == null && bytes == null)
		{
			thisObj.visitor = new ContentWriter(thisObj.content);
		}
		else
		{
			thisObj.open(path, bytes);
		}
		thisObj.meta = new OdfMeta();
	}
	
	public String getContent()
	{
		return content.getText();
	}
	
	// Describes an uncompressed package entry holding the given text.
	public Object getEntry(String fileName, String text)
	{
		ByteBlock block = ByteBlock.fromString(text, (TextEncoding) null);
		DateValue fileTime = DateValue.now();
		Integer crc = Crc32.computeCrc(block);
		LinkedValueList<Object> extraFields = new LinkedValueList<>();
		// The bag pairs each name with the value at the same index. The CRC covers the same block
		// stored as data, fileSize is its length in bytes, dataSize stays 0 and compressed is
		// false.
		return new PropertyBag(new String[] {"compressed", "crc32", "data", "extraFields", "fileName", "fileTime"}, new Object[] {false, crc, block, extraFields, fileName, fileTime}, new String[] {"dataSize", "fileSize"}, new double[] {0, block.length});
	}
	
	/**
	 * Entries are written in list order, with content.xml first and mimetype third. Each call
	 * rebuilds every part from the current state, so meta.xml gets a new timestamp every time.
	 */
	public ByteBlock saveToBytes()
	{
		LinkedValueList<Object> entries = new LinkedValueList<Object>();
		entries.add(getEntry("content.xml", this.content.getXml()));
		entries.add(getEntry("styles.xml", OdfStyles.getXml()));
		entries.add(getEntry("mimetype", OdfMimetype.getText()));
		entries.add(getEntry("meta.xml", this.meta.getXml()));
		entries.add(getEntry("manifest.rdf", OdfManifestRdf.getXml()));
		entries.add(getEntry("META-INF/manifest.xml", OdfManifest.getXml()));
		ByteBlockWriter output = new ByteBlockWriter();
		PackageWriter writer = new PackageWriter(output);
		writer.write(entries);
		this.close();
		// The bytes are taken only after writer.write has returned, so they hold the whole
		// package.
		return output.toByteBlock();
	}
	
	/**
	 * A non-null path wins and bytes is ignored; the file input is closed once its entries have
	 * been read.
	 */
	public void open(String path, ByteBlock bytes)
	{
		LinkedValueList entries = null;
		if (path != null)
		{
			FileInput input = FileStreams.openRead(path, null);
			entries = Disposable.readEntries(input);
			input.close();
		}
		else
		{
			entries = Disposable.readEntries(new ByteArrayReader(bytes, null, null));
		}
		ListNode node = entries.head;
		while (node != null)
		{
			Object value = node.value;
			// The node is advanced before the entry is examined, so the continue below cannot loop
			// on the same entry.
			node = node.next;
			Object entry = value;
			String fileName = ValueConverter.asString(ValueConverter.getMember(entry, "fileName", true));
			// Data is fetched before the null check, so it is also read for entries that are then
			// skipped.
			ByteBlock entryData = Disposable.getData(entry);
			if (fileName == null)
			{
				continue;
			}
			switch (fileName)
			{
				// Only content.xml is loaded; the other known part names, and any unknown name,
				// are passed over.
				case "content.xml":
					this.content.load((Object) entryData);
					break;
				case "manifest.rdf":
				case "META-INF/manifest.xml":
				case "mimetype":
				case "meta.xml":
				case "styles.xml":
				default:
					break;
			}
		}
	}
	
	/**
	 * Holds nothing to release, since open already closes its file input and saveToBytes writes to
	 * memory.
	 */
	public void close()
	{
	}
	
	@Override
	public Object setProperty(String name, Object value, boolean strict)
	{
		if (name == null)
		{
			return super.setProperty(name, value, strict);
		}
		switch (name)
		{
			// The cast throws ClassCastException for a value that is not an OdfContent; the same
			// applies to meta with OdfMeta.
			case "content":
				this.content = (OdfContent) value;
				return value;
			case "meta":
				this.meta = (OdfMeta) value;
				return value;
			default:
				return super.setProperty(name, value, strict);
		}
	}
	
	/**
	 * "openDocument" and "saveToBytesAndClose" are the runtime names for open and saveToBytes.
	 */
	@Override
	public Object getProperty(String name, boolean strict, boolean silent, boolean direct)
	{
		if (name == null)
		{
			return super.getProperty(name, strict, silent, direct);
		}
		switch (name)
		{
			case "content":
				return this.content;
			case "meta":
				return this.meta;
			case "close":
				return new DynamicInvoker(this, "close");
			case "getContent":
				return new DynamicInvoker(this, "getContent");
			case "getEntry":
				return new DynamicInvoker(this, "getEntry");
			case "openDocument":
				return new DynamicInvoker(this, "openDocument");
			case "saveToBytesAndClose":
				return new DynamicInvoker(this, "saveToBytesAndClose");
			default:
				return super.getProperty(name, strict, silent, direct);
		}
	}
	
	@Override
	public Object invoke(String name, Object[] args)
	{
		if (name == null)
		{
			return super.invoke(name, args);
		}
		switch (name)
		{
			case "close":
				this.close();
				break;
			case "getContent":
				return getContent();
			case "getEntry":
				// Needs at least two arguments, since args[1] is read without a length check.
				return this.getEntry(ValueConverter.asString(args[0]), ValueConverter.asString(args[1]));
			case "openDocument":
				// Missing arguments become null, so a single argument opens by path only; a second
				// argument must be a ByteBlock or the cast throws.
				this.open(ValueConverter.asString(((args.length > 0) ? args[0] : null)), (ByteBlock) ((args.length > 1) ? args[1] : null));
				break;
			case "saveToBytesAndClose":
				return saveToBytes();
			default:
				return super.invoke(name, args);
		}
		return null;
	}
	
	/**
	 * Adds meta and content before the names collected by ContentProcessor.
	 */
	@Override
	public void collectNames(ObjectList<String> names)
	{
		names.add("meta");
		names.add("content");
		super.collectNames(names);
	}

}
