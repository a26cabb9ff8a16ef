package com.belvovio.editor.internal.c.a.pd.internal.ofd;

import com.belvovio.editor.internal.c.a.pd.Font;
import com.belvovio.editor.internal.c.a.pd.IDocument;
import com.belvovio.editor.internal.c.a.pd.OfdLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.annotationindex.AnnotationIndex;
import com.belvovio.editor.internal.c.a.pd.internal.annotationindex.AnnotationPageEntry;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AnnotationList;
import com.belvovio.editor.internal.c.a.pd.internal.document.DocumentInfo;
import com.belvovio.editor.internal.c.a.pd.internal.document.PageContentEntry;
import com.belvovio.editor.internal.c.a.pd.internal.document.PageEntry;
import com.belvovio.editor.internal.c.a.pd.internal.images.ImageResource;
import com.belvovio.editor.internal.c.a.pd.internal.page.PageContent;
import com.belvovio.editor.internal.c.a.pd.internal.resources.FontResource;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceEntry;
import com.belvovio.editor.internal.c.a.pd.internal.resources.ResourceFile;
import com.belvovio.editor.internal.c.a.pd.internal.root.DocumentBody;
import com.belvovio.editor.internal.c.a.pd.internal.root.OfdRoot;
import com.belvovio.editor.internal.c.a.pd.internal.util.OfdUtils;
import com.belvovio.editor.internal.c.a.pd.internal.zip.ZipArchive;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IO.MemoryStream2;
import com.belvovio.editor.internal.c.a.ms.System.IO.Path;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Int64Extensions;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * Reads an OFD zip package. Per-body data is cached by document root, so repeated pages of one
 * body reuse it.
 */
public class OfdDocumentReader implements Disposable
{
	private final ZipArchive reader;
	private final Dictionary2<String, DocumentInfo> pageInfos = new Dictionary2<String, DocumentInfo>();
	private final Dictionary2<String, ResourceFile> imageArchives = new Dictionary2<String, ResourceFile>();
	private final Dictionary2<String, ResourceFile> fontArchives = new Dictionary2<String, ResourceFile>();
	private final Dictionary2<String, AnnotationIndex> annotationLists = new Dictionary2<String, AnnotationIndex>();
	private final Dictionary2<String, Font> fontCache = new Dictionary2<String, Font>();

	OfdDocumentReader(Stream content)
	{
		// The reader owns this archive and releases it in dispose.
		reader = ZipArchive.fromStream(content);
	}

	public static void load(IDocument document, Stream content, OfdLoadOptions loadOptions)
	{
		OfdDocumentReader ofdDocumentReader = new OfdDocumentReader(content);
		ofdDocumentReader.loadPages(document);
	}

	final OfdRoot readOfdXml()
	{
		// The package entry point is always read from OFD.xml at the archive root.
		return OfdRoot.load(reader, "OFD.xml");
	}

	/**
	 * Gets the information for the specified page.
	 *
	 * @param pageRef The page reference.
	 * @return The page info.
	 */
	public final DocumentInfo getPageInfo(DocumentBody pageRef)
	{
		// One-element array used as the out parameter of tryGetValue.
		DocumentInfo[] value = new DocumentInfo[1];
		if (pageInfos.tryGetValue(pageRef.getDocumentRoot(), value))
		{
			return value[0];
		}

		// Load if there is no info yet
		value[0] = DocumentInfo.load(reader, pageRef.getDocumentRoot());
		pageInfos.set_Item(pageRef.getDocumentRoot(), value[0]);
		return value[0];
	}

	/**
	 * Gets the page content entry.
	 *
	 * @param pageRef The page reference.
	 * @param info The page info.
	 * @return The {@link PageContent} instance.
	 */
	public final PageContent getPageEntry(DocumentBody pageRef, PageEntry info)
	{
		// Not cached. Every call parses the page content again.
		return PageContent.load(reader, info.getBaseLocation(), pageRef.getDocumentRoot());
	}

	/**
	 * Gets the page content entry.
	 *
	 * @param pageRef The page reference.
	 * @param info The page content info entry.
	 * @return The {@link PageContent} instance.
	 */
	final PageContent getContentEntry(DocumentBody pageRef, PageContentEntry info)
	{
		return PageContent.load(reader, info.getBaseLocation(), pageRef.getDocumentRoot());
	}

	/**
	 * Gets the image archive used by the specified page.
	 *
	 * @param pageRef The page where the image is present.
	 * @return {@link ResourceFile} file instance.
	 */
	final ResourceFile getImageArchive(DocumentBody pageRef)
	{
		// Use cache storage first
		String zipKey = pageRef.getDocumentRoot();
		ResourceFile[] value = new ResourceFile[1];
		if (imageArchives.tryGetValue(zipKey, value))
		{
			return value[0];
		}

		// Create archive file info
		DocumentInfo info = getPageInfo(pageRef);
		// Only the first listed image resource path is used, because the loop breaks after one
		// entry.
		if (info.getCommonData() != null && info.getCommonData().getImageResourcePaths() != null)
		{
			for (String s : info.getCommonData().getImageResourcePaths())
			{
				value[0] = ResourceFile.load(reader, s, pageRef.getDocumentRoot());
				imageArchives.set_Item(zipKey, value[0]);
				break;
			}
		}

		// Null when no path is listed. Nothing is cached in that case, so the next call checks
		// again.
		return value[0];
	}

	/**
	 * Gets the image file for the specified image resource id.
	 *
	 * @param pageRef The page that contains the image.
	 * @param id The image resource identifier.
	 * @return {@link ImageResource} instance.
	 */
	final ImageResource getImageFile(DocumentBody pageRef, Long[] id)
	{
		// id is a one-element holder. A null element means there is no image and returns null
		// without touching the archive.
		if (id[0] == null)
		{
			return null;
		}

		ResourceFile archive = getImageArchive(pageRef);
		if (archive == null)
		{
			return null;
		}

		return archive.getImage((long) id[0]);
	}

	final ResourceFile getFontArchive(DocumentBody pageRef)
	{
		// Use cache storage first
		String zipKey = pageRef.getDocumentRoot();

		ResourceFile[] value = new ResourceFile[1];
		if (fontArchives.tryGetValue(zipKey, value))
		{
			return value[0];
		}

		// Create archive file info
		DocumentInfo info = getPageInfo(pageRef);
		// As with images, only the first font resource path is loaded and cached.
		if (info.getCommonData() != null && info.getCommonData().getFontResourcePaths() != null)
		{
			for (String s : info.getCommonData().getFontResourcePaths())
			{
				value[0] = ResourceFile.load(reader, s, pageRef.getDocumentRoot());
				fontArchives.set_Item(zipKey, value[0]);
				break;
			}
		}

		return value[0];
	}

	/**
	 * Reads the font file bytes.
	 *
	 * @param pageRef The page reference.
	 * @param fontId The font identifier.
	 * @return A stream with the font file bytes.
	 */
	public final Stream readFontBytes(DocumentBody pageRef, long fontId)
	{
		ResourceFile archive = getFontArchive(pageRef);
		ResourceEntry entry = archive.getFileEntry(fontId);
		if (entry == null)
		{
			return null;
		}

		// The font is copied into memory so the zip entry stream can be disposed before returning.
		MemoryStream2 ms = new MemoryStream2();
		Stream stream = openFontStream(pageRef, archive, entry);
		try
		{
			stream.copyTo(ms);
		}
		finally
		{
			if (stream != null)
			{
				stream.dispose();
			}
		}

		return ms;
	}

	/**
	 * Opens the stream to read font binary.
	 *
	 * @param pageRef The page reference.
	 * @param archive The archive file.
	 * @param entry The font entry.
	 * @return The binary stream.
	 */
	final Stream openFontStream(DocumentBody pageRef, ResourceFile archive, ResourceEntry entry)
	{
		// Joins the body's directory, the archive base and the file name with '/'. For example,
		// root "Doc_0/Document.xml", base "Res" and file "f1.ttf" give "Doc_0/Res/f1.ttf".
		String path = Strings.concatObjects(new Object[]{Path.getDirectoryName(pageRef.getDocumentRoot()), Character.valueOf('/'),
				archive.getBaseLocation(), Character.valueOf('/'), entry.getFileName()});
		return OfdUtils.getEntry(reader, path).open();
	}

	/// <summary>
	/// Searches for a watermarks list in annotations of the specified page.
	/// </summary>
	/// <param name="pageRef">The page reference.</param>
	/// <param name="source">The page entry whose annotations are searched.</param>
	/// <returns>
	/// The {@link AnnotationList} instance, if the watermark is found; otherwise, {@code null}.
	/// </returns>
	public final AnnotationList findAnnotationEntry(DocumentBody pageRef, PageEntry source)
	{
		// Get annotations for page
		DocumentInfo info = getPageInfo(pageRef);
		AnnotationIndex[] value = new AnnotationIndex[1];

		// Use cache storage first
		if (!annotationLists.tryGetValue(pageRef.getDocumentRoot(), value))
		{
			// When there is no annotations path, null is cached, so later calls skip the load and
			// return null at once.
			if (!Strings.isNullOrEmpty(info.getAnnotationsPath()))
			{
				value[0] = AnnotationIndex.load(reader, info.getAnnotationsPath(), pageRef.getDocumentRoot());
			}

			annotationLists.set_Item(pageRef.getDocumentRoot(), value[0]);
		}

		if (value[0] == null)
		{
			return null;
		}

		// Search for annotation file ID
		for (AnnotationPageEntry entry : value[0].getPages())
		{
			// Both ids are masked to their low 32 bits as unsigned values. -1 and 4294967295
			// therefore both compare as 4294967295.
			if ((entry.getPageId() & 0xffffffffL) == (source.getId() & 0xffffffffL))
			{
				// The matching annotation list is loaded fresh on each call and is not cached.
				return AnnotationList.load(reader, entry.getFileLocation(), pageRef.getDocumentRoot(), info.getAnnotationsPath());
			}
		}

		return null;
	}

	public final Font getFont(DocumentBody pageRef, long fontFileId)
	{
		return getFontWithDefault(pageRef, fontFileId, "SimSun");
	}

	/**
	 * Gets the font associated with the specified resource ID.
	 *
	 * @param pageRef The page that contains asset id.
	 * @param fontFileId The font resource id.
	 * @param placeholderFontName The fallback font name.
	 * @return The font instance.
	 */
	final Font getFontWithDefault(DocumentBody pageRef, long fontFileId, String placeholderFontName)
	{

		// Use cache storage first
		String key = Strings.concat(new String[]{pageRef.getDocumentRoot(), Int64Extensions.toString(fontFileId)});
		Font[] value = new Font[1];
		if (fontCache.tryGetValue(key, value))
		{
			return value[0];
		}

		// Find the font
		ResourceFile fontFile = getImageArchive(pageRef);
		FontResource[] res = new FontResource[1];
		if (!fontFile.getFonts().tryGetValue(fontFileId, res))
		{
			// An unknown id returns null and leaves the cache untouched.
			return null;
		}

		// Look for the font and load it
		value[0] = OfdUtils.loadFont(reader, pageRef, res[0], placeholderFontName);
		// The loaded font is cached under root plus id, so the next request skips
		// OfdUtils.loadFont.
		fontCache.set_Item(key, value[0]);
		return value[0];
	}

	final void loadPages(IDocument target)
	{
		OfdRoot ofdXml = readOfdXml();
		// Each document body gets its own loader, in the order OFD.xml lists them.
		for (DocumentBody pageRef : ofdXml.getDocumentBodies())
		{
			new DocumentLoader(this, pageRef).load(target);
		}
	}

	@Override
	public final void dispose()
	{
		// Releases the zip archive. The caches are not cleared.
		reader.dispose();
	}
}
