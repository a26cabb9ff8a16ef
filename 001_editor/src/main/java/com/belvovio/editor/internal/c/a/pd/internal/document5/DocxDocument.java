/*
 * Reads and writes a DOCX word-processing package, a zip archive of XML parts. Construction builds
 * an empty main document, page layout visitor, font table and styles. If a path or a byte block is
 * given, it then opens the archive and loads the document, numbering and styles entries into those
 * models. saveToBytesAndClose goes the other way: it writes a fixed set of parts, the raster
 * images and the content types into a new package and returns its bytes. The property overrides
 * expose fields and methods to the dynamic layer by name, and invoke performs the calls that
 * getProperty hands out as DynamicInvoker objects.
 */
package com.belvovio.editor.internal.c.a.pd.internal.document5;

import com.belvovio.editor.internal.c.a.pd.internal.archive.MarkupRule;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.FileFormat2;
import com.belvovio.editor.internal.c.a.pd.internal.conversion2.SpreadsheetConverterOptions;
import com.belvovio.editor.internal.c.a.pd.internal.docprops.OpenPackage;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.PropertyBag;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;
import com.belvovio.editor.internal.c.a.pd.internal.files.FileAccess;
import com.belvovio.editor.internal.c.a.pd.internal.files.FileStream;
import com.belvovio.editor.internal.c.a.pd.internal.flate.ArchiveReader;
import com.belvovio.editor.internal.c.a.pd.internal.flate.PackageWriter;
import com.belvovio.editor.internal.c.a.pd.internal.html3.PageLayoutVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteArrayReader;
import com.belvovio.editor.internal.c.a.pd.internal.stream.ByteBlock;
import com.belvovio.editor.internal.c.a.pd.internal.io.ByteStream;
import com.belvovio.editor.internal.c.a.pd.internal.lines.ImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.linked.LinkedNode;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.FontTable;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.MainDocument;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.Settings;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.Styles;
import com.belvovio.editor.internal.c.a.pd.internal.packaging.WebSettings;

/// <summary>
/// Class to access DocxDocument documents.
/// </summary>
public class DocxDocument extends OpenPackage
{
	///
	///Opens and initializes a new instance of the <see cref = "DocxDocument" /> class from a file or from bytes.
	///
	///@param fileName Path to where the .Docx file is located.
	///@param arr Document bytes, read when fileName is null.
	public DocxDocument(String fileName, ByteBlock arr) 
	{
		super(Context.EMPTY) ;
		initialize(this, fileName, arr);
	}

	/**
	 * Order matters here: the package base is set up first, and the document must exist before the
	 * layout visitor is built from it. All models are created before open so that each loaded
	 * entry has a target.
	 */
	protected static void initialize(DocxDocument docx, String fileName, ByteBlock arr)
	{
		OpenPackage.initializePackage(docx);
		docx.document = new MainDocument();
		docx.layoutVisitor = new PageLayoutVisitor(docx.document);
		docx.fontTable = new FontTable();
		docx.styles = new Styles();
		// When both arguments are null, nothing is read and the instance starts as a blank
		// document that can be filled and saved.
		if (fileName != null || arr != null)
		{
			docx.open(fileName, arr);
		}
	}

	MainDocument document;

	FontTable fontTable;

	public String getDocumentXML() 
	{
		return document.getXml();		
	}

	public String getNumberingXML()
	{
		return document.numbering.getXml();
	}

	public Styles styles;

	public Styles getStyles() 
	{ 
		return styles; 
	}
	///
	///Open Document. It can also be called through the dynamic invoke.
	///
	///@param fileName Path to where the .Docx file is located.
	///@param arr Document bytes, read when fileName is null.
	public void open(String fileName, ByteBlock arr)
	{
		// fileName takes precedence, and arr is read only when fileName is null. The file stream
		// is closed as soon as the archive has been built from it.
		MarkupRule pkg = null;

		if (fileName != null)
		{
			FileStream file = FileAccess.openRead(fileName, null);
			pkg = ArchiveReader.fromFile(file);
			file.close();
		}
		else
		{
			pkg = ArchiveReader.fromBytes(new ByteArrayReader(arr, null, null));
		}
		// Walks the archive's linked list of entries. Names are matched exactly and
		// case-sensitively, so only "word/document.xml", "word/numbering.xml" and
		// "word/styles.xml" are loaded; the content of any other entry is read and then dropped.
		LinkedNode node = pkg.head;
		while (node != null)
		{
			Object entry = node.value;
			node = node.next;
			String name = ValueConverter.toStr(ValueConverter.getMember(entry, "fileName", true));

			ByteBlock content = ArchiveReader.readEntry(entry);
			// An entry with no fileName member gives a null name and is skipped.
			if (name != null)
			{
				switch (name)
				{
				case "word/document.xml":
					this.document.load(content);
					break;
				case "word/numbering.xml":
					this.document.numbering.load(content);
					break;
				case "word/styles.xml":
					this.styles.load(content);
					break;

				}
			}

		}
	}

	public ByteBlock saveToBytesAndClose(SpreadsheetConverterOptions options)
	{
		FileFormat2 docxFormat = FileFormat2.DOCX;

		// The PropertyBag pairs names with values by index, so all six document statistics
		// (characters through words) are written as 0.0. The first pair of arrays is empty.
		PackageWriter.setProperties((Object) new PropertyBag(new String[0], new Object[0],
				new String[] { "characters", "charactersWithSpaces", "lines", "pages", "paragraphs", "words" },
				new double[] { 0.0, 0.0, 0.0, 0.0, 0.0, 0.0 }));

		MarkupRule markupRule = createArchive(docxFormat);

		// The parts are added in a fixed order, and settings and web settings come from fresh
		// objects rather than from loaded state.
		markupRule.add(createEntry("word/document.xml", document.serialize()));
		markupRule.add(createEntry("word/fontTable.xml", this.fontTable.getXml()));
		markupRule.add(createEntry("word/_rels/document.xml.rels", document.relationships.getXml()));
		markupRule.add(createEntry("word/settings.xml", new Settings().getXml(options)));
		markupRule.add(createEntry("word/styles.xml", styles.getXml()));
		markupRule.add(createEntry("word/theme/theme1.xml", Theme.getXml(docxFormat)));
		markupRule.add(createEntry("word/webSettings.xml", new WebSettings().getXml()));
		markupRule.add(createEntry("word/numbering.xml", document.numbering.getXml()));

		// Records which image extensions are already registered, so each one is passed to
		// ContentTypes only once. For example, two png images and one jpeg call addExtension once
		// for png and once for jpeg.
		ObjectList<String> addedContentTypes = new ObjectList<String>();

		ObjectList images = document.images;
		for (int index = 0; index < images.count; index++)
		{
			ImageElement image = (ImageElement) images.get(index);
			// Vector images get no media entry. A raster image with globalImageNumber 3 and
			// extention "png" is stored as "word/media/image3.png".
			if (!image.isVector)
			{
				markupRule.add(createBinaryEntry("word/media/image" + image.globalImageNumber + "." + image.extention, image.bytes));

				if (addedContentTypes.indexOf(image.extention, null) == -1)
				{
					ContentTypes.addExtension(image.extention);
					addedContentTypes.add(image.extention);
				}
			}
		}

		// Added after the image loop so that the extensions registered there appear in the content
		// types XML.
		markupRule.add(createEntry("[Content_Types].xml", ContentTypes.getXml(docxFormat)));

		// The package is written to an in-memory stream, close is called, and only then are the
		// bytes returned.
		ByteStream stream2 = new ByteStream();

		new PackageWriter(stream2).write(markupRule);

		close();

		return stream2.toByteBlock();
	}

	public void close()
	{
	}

	public DocxDocument(Context context) 
	{
		super(Context.EMPTY);
	}

	/**
	 * Names are case-sensitive and only the lowercase field names are handled here. The value is
	 * cast to the field's type, and any other name falls through to the base class.
	 */
	@Override
	public Object setProperty(String name, Object value, boolean ext) 
	{
		if (name != null)
		{
			switch(name)
			{
			case "styles":
				styles = (Styles)value;
				return value;
			case "document":
				document = (MainDocument)value;
				return value;
			case "fontTable":
				fontTable = (FontTable)value;
				return value;
			} 
		}
		return super.setProperty(name, value, ext);
	}

	/**
	 * "Styles" and "styles" both return the same field. Each method name returns a DynamicInvoker
	 * bound to this object and that name, and each of those names has a matching case in invoke.
	 */
	@Override
	public Object getProperty(String name, boolean ext, boolean invoke, boolean raiseOnMissing) 
	{
		if (name != null)
		{
			switch(name)
			{
			case "Styles":
				return getStyles();
			case "styles":
				return styles;
			case "document":
				return document;
			case "fontTable":
				return fontTable;
			case "getNumberingXML":
				return new DynamicInvoker(this, name);
			case "open":
				return new DynamicInvoker(this, name);
			case "close":
				return new DynamicInvoker(this, name);
			case "getDocumentXML":
				return new DynamicInvoker(this, name);
			case "saveToBytesAndClose":
				return new DynamicInvoker(this, name);
			case "get_Styles":
				return new DynamicInvoker(this, name);
			} 
		}
		return super.getProperty(name, ext, invoke, raiseOnMissing);
	}

	/**
	 * A missing argument to open defaults to null. saveToBytesAndClose reads args[0] directly, so
	 * it needs at least one argument or the array access throws.
	 */
	@Override
	public Object invoke(String methodName, Object args[]) 
	{
		if (methodName != null)
		{
			switch(methodName)
			{
			case "open":
				open(ValueConverter.toStr(( args.length > 0 ? args[0] : null )), (ByteBlock) (( args.length > 1 ? args[1] : null )));
				return null;
			case "close":
				close();
				return null;
			case "getDocumentXML":
				return getDocumentXML();
			case "getNumberingXML":
				return getNumberingXML();
			case "saveToBytesAndClose":
				return saveToBytesAndClose((SpreadsheetConverterOptions) args[0]);
			case "get_Styles":
				return getStyles();
			} 
		}
		return super.invoke(methodName, args);
	}

	/**
	 * Lists only the property names, in both spellings of styles; the method names are not added.
	 */
	@Override
	public void collectNames(ObjectList<String> names)
	{
		names.add("styles");
		names.add("document");
		names.add("fontTable");
		names.add("Styles");

		super.collectNames(names);
	}

}
