/*
 * Writes a Word document as an Open XML package, either zipped or as a flat package, and
 * optionally encrypts it with a password. save stores the context and rejects macro documents for
 * macro-free formats. It then picks the package writer by save format, exports the main document
 * part, core properties and custom parts into that writer, and serializes it. Other classes reach
 * back through the package-visible accessors for the writer, document, counters, name cache and
 * lazily built property writers, so those accessors work only once a save context has been set.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.CounterMap;
import com.belvovio.editor.internal.support.internal.EmbeddedFontPart;
import com.belvovio.editor.internal.layout4.internal.FlatPackageWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache;
import com.belvovio.editor.internal.support.internal.PackageContext;
import com.belvovio.editor.internal.layout4.internal.PackageFormatter;
import com.belvovio.editor.internal.support.internal.PackageReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.StyleRegistry;

import java.util.ArrayList;
import java.util.Collection;

final class OoxmlPackageSaver implements SaveOutputHandler
{
	/**
	 * This default instance is replaced in save by a writer chosen from the save format, and every
	 * later step adds parts to whichever writer is current.
	 */
	private StyleRegistry packageWriter = new PackageReader();
	/**
	 * Maps a key derived from a parameter byte array to a name; it is filled by registerName and
	 * read by lookupName.
	 */
	private ObjectCache<String> namesByHash = new ObjectCache<String>();
	/**
	 * Per-key counters handed out by nextCounter.
	 */
	private CounterMap counters = new CounterMap();
	private SaveContext saveContext;
	private PackageContext tempFolder;
	private CorePropertiesWriter corePropertiesWriter;
	private NamespaceRegistry extendedPropertiesWriter;
	/**
	 * Package root; a custom part whose target starts with it gets no parent part and is written
	 * at package level.
	 */
	private static String rootPath = "/";

	@Override
	public final SaveOutputParameters save(SaveContext saveContext) throws Exception
	{
		this.saveContext = saveContext;

		// Runs before any writer is created, so a macro document saved in a macro-free format
		// fails without producing output.
		checkMacroCompatibility();

		switch (saveContext.saveOptions.getSaveFormat())
		{
			case 20:
			case 21:
			case 22:
			case 23:
				// For zip formats the option's level is mapped to a deflate level, e.g. option 1
				// gives 9, and a ContentTypeComparator is passed to the writer.
				int compressionLevel = ((OoxmlSaveOptions)saveContext.saveOptions).getCompressionLevel();
				this.packageWriter = new PackageReader(new ContentTypeComparator(),
					toDeflateLevel(compressionLevel));
				break;

			case 24:
			case 25:
			case 26:
			case 27:
				this.packageWriter = new FlatPackageWriter();
				break;

			default:
				throw new IllegalStateException(StringFormatter.format("Unexpected SaveFormat value {0}.", 
					new Object[] { saveContext.saveOptions.getSaveFormat() }));
		}

		// Created before the main part because the MainDocumentPart constructor receives it.
		this.tempFolder = new PackageContext(saveContext.saveOptions.getTempFolder());

		MainDocumentPart mainPart = createRootRelationships();
		MainPartLinker.link(mainPart);
		AltFontReader.read(this);
		writeCoreProperties();
		StyleResolver2.applyFill(this);

		// Holds the names of the parts already in the writer after the main part and fills are
		// written; custom parts with a clashing name are renamed below, and the list is not
		// updated as custom parts are added.
		ArrayList<String> embeddedFontNames = new ArrayList<String>();
		for (EmbeddedFontPart part : this.packageWriter.getParts())
		{
			ListUtil.add(embeddedFontNames, part.getName());
		}

		this.writeCustomParts(rootPath, embeddedFontNames);
		MapUtil.configure(this.packageWriter, this.getOoxmlOptions().getPrettyFormat());

		// Only the zip-based formats 20 to 23 get this extra formatting pass.
		if (isZipBasedFormat(saveContext.saveOptions.getSaveFormat()))
		{
			PackageFormatter.format((PackageReader)this.packageWriter, this.getOoxmlOptions().getPrettyFormat());
		}

		OoxmlSaveOptions options;
		if ((options = MapUtil.castTo(saveContext.saveOptions, OoxmlSaveOptions.class)) != null
			&& StringUtils.isNotEmpty(options.getPassword()))
		{

			// With a password the whole package is first written to memory, then encrypted into a
			// compound file that goes to the output; otherwise the package is written straight to
			// the output.
			ByteStream2 byteStream = new ByteStream2();
			this.packageWriter.writeTo(byteStream);

			CompoundFile compoundFile = DataSpaceReader.encrypt(byteStream, options.getPassword());
			compoundFile.writeTo(saveContext.renderContext);
		}
		else
		{
			this.packageWriter.writeTo(saveContext.renderContext);
		}

		// Reached only when writing finished without an exception.
		tempFolder.cleanup();

		return new SaveOutputParameters(getContentType());
	}

	/**
	 * Maps the option's compression level to a deflate level: 0 to 5, 1 to 9, 2 to 3 and 3 to 1;
	 * any other value throws IllegalArgumentException.
	 */
	private static int toDeflateLevel(int compressionLevel)
	{
		switch (compressionLevel)
		{
			case 0:
				return 5;
			case 1:
				return 9;
			case 2:
				return 3;
			case 3:
				return 1;
			default:
				throw new IllegalArgumentException();
		}
	}

	private static boolean isZipBasedFormat(int saveFormat)
	{
		switch (saveFormat)
		{
			case 20:
			case 22:
			case 21:
			case 23:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Documents without macros pass for any format; with macros, formats 20, 22 and 24 throw with
	 * an explanatory message, formats 21, 23, 25 and 27 pass, and every other value throws.
	 */
	private void checkMacroCompatibility()
	{
		if (!this.saveContext.document.hasMacros())
		{
			return;
		}

		switch (this.saveContext.saveOptions.getSaveFormat())
		{
			case 20:
			case 22:
			case 24:
				// Document has macros but saving  as Macro-Free format.
				throw new IllegalStateException(
					"This document contains macros (VBA project) and you are attempting to save it in a " +
					"Macro-Free format. Such document will be invalid if created. " +
					"You need to either save it in a Macro-Enabled format (.DOCM or .DOTM) " +
					"or remove macros before saving using the Document.RemoveMacros method.");
			case 21:
			case 23:
			case 25:
			case 27:
				return;
			default:
				throw new IllegalStateException("Unexpected save format.");
		}
	}

	/**
	 * The zip and flat variants of each format share one MIME type, e.g. 21 and 25 both give the
	 * macro-enabled document type.
	 */
	private String getContentType()
	{
		switch (this.saveContext.saveOptions.getSaveFormat())
		{
			case 20:
			case 24:
				return ""
					+ "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
			case 21:
			case 25:
				return ""
					+ "application/vnd.ms-word.document.macroEnabled.12";
			case 22:
			case 26:
				return ""
					+ "application/vnd.openxmlformats-officedocument.wordprocessingml.template";
			case 23:
			case 27:
				return ""
					+ "application/vnd.ms-word.template.macroEnabled.12";
			default:
				throw new IllegalStateException("Unexpected save format.");
		}
	}

	private MainDocumentPart createRootRelationships() throws Exception
	{
		this.saveContext.reindexAll();

		MainDocumentPart mainDocumentPart = new MainDocumentPart(this, tempFolder);
		mainDocumentPart.export();

		return mainDocumentPart;
	}

	private void writeCoreProperties() throws Exception
	{
		// The core properties part is added at package level, with a relationship type taken from
		// the compliance-dependent writer.
		DocumentXmlWriter xmlWriter = this.createXmlPart(
			"/docProps/core.xml",
			"application/vnd.openxmlformats-package.core-properties+xml",
			getCorePropertiesWriter().getRelationshipType());

		BuiltInDocumentProperties documentProperties = this.saveContext.document.getBuiltInDocumentProperties();
		// The revision number is passed as its decimal string, e.g. 7 as "7"; Language and
		// DocumentVersion are read by name and passed as the strings of their values.
		MapUtil.writeCoreFields(
			xmlWriter, 
			documentProperties.getTitle(),
			documentProperties.getSubject(),
			documentProperties.getAuthor(),
			documentProperties.getKeywords(),
			documentProperties.getComments(),
			documentProperties.getLastSavedBy(),
			Integer.toString(documentProperties.getRevisionNumber()),
			documentProperties.getLastPrintedRaw(),
			documentProperties.getCreatedTimeRaw(),
			documentProperties.getLastSavedTimeRaw(),
			documentProperties.getCategory(),
			documentProperties.getContentStatus(),
			documentProperties.get("Language").getValue().toString(),
			documentProperties.get("DocumentVersion").getValue().toString());
	}

	/**
	 * Recursive: writes each custom part whose target starts with parentPath, then calls itself
	 * with the new part's name so that parts targeting it are written as its children. A part
	 * already in the writer is not added twice, which also ends the recursion for it.
	 */
	private void writeCustomParts(String parentPath, Collection<String> embeddedFontNames) throws Exception
	{
		for (CustomPart part : this.saveContext.document.getPackageCustomParts())
		{
			if (StringFormatter.startsWith(part.getTarget(), parentPath))
			{
				// A name also used by an embedded font part gets "1" inserted before its first
				// dot, e.g. font.odttf becomes font1.odttf; the document's own part object is
				// renamed.
				if (embeddedFontNames.contains(part.getName()))
				{
					int extensionDot = StringFormatter.indexOf(part.getName(), ".",
						StringComparison2.ORDINAL);
					part.setName(StringFormatter.insertAt(part.getName(), extensionDot, "1"));
				}

				if (part.isExternal())
				{
					// External parts get only a package-level relationship and store no data.
					this.packageWriter.getRelationships().add(part.getRelationshipType(), part.getName(),
						true);
				}
				else
				{
					// A target under the package root means no parent part; otherwise the parent
					// is looked up by the target name.
					EmbeddedFontPart parent = StringFormatter.startsWith(part.getTarget(), rootPath)
						? null
						: this.packageWriter.getPart(part.getTarget());

					addPartRelationship(parent, part);

					if (!this.packageWriter.getParts().contains(part.getName()))
					{
						EmbeddedFontPart newPart = this.packageWriter.addPart(
							parent,
							part.getName(),
							part.getContentType(),
							part.getRelationshipType());

						// The stream wraps the part's whole data array, from offset 0 to its
						// length.
						newPart.setStream(new ByteStream2(part.getData(), 0, part.getData().length, true,
							true));

						this.writeCustomParts(newPart.getName(), embeddedFontNames);
					}
				}
			}
		}
	}

	/**
	 * Does nothing for a package-level (null) parent or an external part; otherwise it adds a
	 * relationship from the parent to the part, using the custom part's own id and a path relative
	 * to the parent's name.
	 */
	private static void addPartRelationship(EmbeddedFontPart part, CustomPart customPart)
	{
		if (part == null || customPart.isExternal())
		{
			return;
		}

		String relativePath = StyleRegistry.relativize(part.getName(), customPart.getName());
		part.getRelationships().add(customPart.getRelationshipId(), customPart.getRelationshipType(),
			relativePath, customPart.isExternal());
	}

	/**
	 * Built on first use and then reused; its flag is true when compliance resolves to 2, so the
	 * save context must already be set.
	 */
	final CorePropertiesWriter getCorePropertiesWriter()
	{
		if (this.corePropertiesWriter == null)
		{
			this.corePropertiesWriter = new CorePropertiesWriter(getCompliance() == 2);
		}
		return this.corePropertiesWriter;
	}

	/**
	 * Built once on first use, with the same compliance flag as the core properties writer.
	 */
	final NamespaceRegistry getExtendedPropertiesWriter()
	{
		if (this.extendedPropertiesWriter == null)
		{
			this.extendedPropertiesWriter = new NamespaceRegistry(getCompliance() == 2);
		}
		return this.extendedPropertiesWriter;
	}

	final DocumentXmlWriter createXmlPart(String name, String contentType, String relationshipType)
		throws Exception
	{
		// Added with a null parent, so the part sits at package level; the writer takes the
		// current pretty-format option, compliance and warning callback.
		EmbeddedFontPart part = this.packageWriter.addPart(null, name, contentType, relationshipType);
		return new DocumentXmlWriter(
			part, this.getOoxmlOptions().getPrettyFormat(), this.getCompliance(), 0, this.getWarningCallback());
	}

	final StyleRegistry getPackageWriter()
	{
		return this.packageWriter;
	}

	final Document getDocument()
	{
		return this.saveContext.document;
	}

	final SaveContext getSaveContext()
	{
		return this.saveContext;
	}

	final void setSaveContext(SaveContext saveContext)
	{
		this.saveContext = saveContext;
	}

	/**
	 * Returns 1 on the first call for a key and one more on each later call, e.g. 1, 2, 3, because
	 * an unset counter is treated as 0 before the increment.
	 */
	final int nextCounter(String key)
	{
		int value = this.counters.get(key);
		value = CounterMap.isUnset(value) ? 0 : value;
		this.counters.set(key, ++value);
		return value;
	}

	/**
	 * Looks up by the key MapUtil derives from the bytes, so equal arrays given to registerName
	 * earlier resolve to the same name.
	 */
	final String lookupName(byte[] parameters)
	{
		return this.namesByHash.get(MapUtil.toKey(parameters));
	}

	final void registerName(byte[] parameters, String name)
	{
		this.namesByHash.put(MapUtil.toKey(parameters), name);
	}

	final IWarningCallback getWarningCallback()
	{
		return this.saveContext.document.getWarningCallback();
	}

	private OoxmlSaveOptions getOoxmlOptions()
	{
		return (OoxmlSaveOptions)this.saveContext.saveOptions;
	}

	private int getCompliance()
	{
		return ComplianceSettings.resolveCompliance(this.saveContext.document.getComplianceInfo(),
			getOoxmlOptions());
	}
}
