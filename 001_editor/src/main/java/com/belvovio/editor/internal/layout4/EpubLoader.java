/*
 * Turns a zipped EPUB package into one document. The constructor maps every zip entry's normalized
 * name to a stream. load then reads META-INF/container.xml to find the OPF package and parses it.
 * Each spine item is fed through an HTML reader into a single DocumentBuilder, with this loader
 * installed as the resource callback. After each pass, bookmarks and hyperlink fields are renamed
 * to package-wide ids. Package HTML files that are linked but not yet read form the next pass,
 * until a pass finds none. Finally the OPF metadata is copied into the built-in properties.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.DateValue;
import com.belvovio.editor.internal.layout4.internal.ExtensionList2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.ObjectSet;
import com.belvovio.editor.internal.support.internal.ResolveRequest;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UriHelper;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.XmlReader2;

import java.util.ArrayList;
import java.util.HashMap;

final class EpubLoader implements IResourceLoadingCallback
	{
		private DocumentBuilder builder;
		/**
		 * Holds the path of the file being read, so resourceLoading can resolve relative hrefs
		 * against it; it is null outside loadFile's read block.
		 */
		private String currentFile;
		/**
		 * Read only through findResource, which applies the same normalizeKey to its argument, so
		 * lookups and keys are folded alike.
		 */
		private HashMap<String, ByteStream2> resourcesByPath;
		private OpfPackageParser opfPackage;
		/**
		 * Maps a file path to its generated "epubfile" id. The numeric part is the map size plus
		 * one at insertion, so ids are 1-based and are never reused within one loader.
		 */
		private HashMap<String, String> fileIds = new HashMap<String, String>();
		/**
		 * Keyed by "file#name", so anchors with the same name in different files get distinct
		 * "epubbookmark" ids.
		 */
		private HashMap<String, String> bookmarkIds = new HashMap<String, String>();
		/**
		 * Files already read across all passes; used to detect the first file and to keep
		 * relinkFields from queueing a file that is already loaded.
		 */
		private ObjectSet<String> processedFiles;
		/**
		 * Bookmark starts already created or renamed here; relinkBookmarks skips them, so a later
		 * pass never renames them a second time.
		 */
		private ObjectSet<com.belvovio.editor.internal.layout4.BookmarkStart> bookmarkStarts;
		/**
		 * Index 0 is full-path and index 1 is media-type, matching the switch cases in
		 * readPackagePath.
		 */
		private static final KeywordTable containerAttributes = new KeywordTable("full-path", "media-type");

		/**
		 * Only indexes the zip entries; nothing is parsed until load is called.
		 */
		EpubLoader(DataStream stream, Document doc) throws Exception
		{
			this.builder = new DocumentBuilder(doc);
			this.processedFiles = new ObjectSet<String>();
			this.bookmarkStarts = new ObjectSet<com.belvovio.editor.internal.layout4.BookmarkStart>();
			this.resourcesByPath = new HashMap<String, ByteStream2>();

			ZipPackage zipPackage = new ZipPackage(stream);
			for (PackagePart part : zipPackage.getEntries())
			{
				MapUtil.put(
					this.resourcesByPath,
					StringFormatter.normalizeKey(part.getName()),
					part.getRelationships());
			}
		}

		/**
		 Loads the whole EPUB document.
		 */
		final void load() throws Exception
		{
			// The package path must be known before the OPF can be parsed; both steps throw
			// IllegalStateException when their file is missing.
			this.opfPackage = createPackage(readPackagePath());
			
			// The document's own base URI and callback are saved so the finally block restores
			// them, even if a file fails to load.
			String baseUri = this.builder.getDocument().getBaseUri();
			IResourceLoadingCallback resourceLoadedCallback = this.builder.getDocument().getResourceLoadingCallback();
			try
			{
				// With an empty base URI and this loader as callback, every resource the reader
				// requests goes through resourceLoading and is looked up inside the package.
				this.builder.getDocument().setBaseUri("");
				this.builder.getDocument().setResourceLoadingCallback(this);
			
				loadContentFiles(this.opfPackage.getSpineItems());
			
			}
			finally
			{
				this.builder.getDocument().setBaseUri(baseUri);
				this.builder.getDocument().setResourceLoadingCallback(resourceLoadedCallback);
			}
			this.builder.getDocument().setBackgroundShape(null);
			// Runs after the content so the OPF values are set on the finished document.
			copyMetadata();
		}

		/**
		 Loads a list of documents into one.
		 */
		private void loadContentFiles(ArrayList<String> filesIds) throws Exception
		{
			while (true)
			{
				// A later pass can never arrive here empty, because an empty relink list returns
				// below; so this warning fires only for an empty spine.
				if (filesIds.size() == 0)
				{
					warn(16777216, "No files were found in the EPUB document.");
					return;
				}

				// A fresh cache is made for each pass.
				ResourceCache cache = new ResourceCache(this, this.builder.getDocument().getWarningCallback());
				ArrayList<String> loadedFiles = new ArrayList<String>();
				ArrayList<Node> loadedNodes = new ArrayList<Node>();
				ArrayList<ExtensionList2<BookmarkEnd>> referenceLinks = new ArrayList<ExtensionList2<BookmarkEnd>>();

				for (String fileId : filesIds)
				{
					Node node;
					Ref<ExtensionList2<BookmarkEnd>> bookmarkEnds = new Ref(null);

					// Files that are skipped add nothing, which keeps the three lists aligned
					// index by index; collectFieldTargets depends on that alignment.
					node = loadFile(fileId, cache, bookmarkEnds);
					if (node != null)
					{
						ListUtil.add(loadedFiles, fileId);
						ListUtil.add(loadedNodes, node);
						ListUtil.add(referenceLinks, bookmarkEnds.get());
					}
				}

				ArrayList<String> relinkedFiles = collectFieldTargets(loadedFiles, loadedNodes, referenceLinks);
				if (relinkedFiles.size() <= 0)
				{
					return;
				}

				filesIds = relinkedFiles;
			}
		}

		/**
		 Loads a single file into the document.
		 */
		private Node loadFile(String fileId, ResourceCache resources, Ref<ExtensionList2<BookmarkEnd>> bookmarkEnds) throws Exception
		{
			// Cleared first so a skipped file leaves the caller with null.
			bookmarkEnds.set(null);

			// True only for the very first file of the whole load, across all passes.
			boolean isFirst = this.processedFiles.getCount() == 0;

			ByteStream2 data = findResource('/' + fileId);
			if (data == null)
			{
				warn(1, StringFormatter.format("The file '{0}' was skipped because it doesn't exist in the package.", fileId));
				return null;
			}

			if (!isFirst)
			{
				// Each later file starts in a new paragraph; the first file goes into the
				// document's current paragraph.
				this.builder.insertParagraph();
			}

			this.processedFiles.add(fileId);

			Paragraph newParagraph = this.builder.getCurrentParagraph();
			// The paragraph and its earlier sibling are remembered, so anything the reader inserts
			// before the paragraph can be detected afterwards.
			Node prevSibling = newParagraph.getPreviousSibling();
			
			FontStyleFlags option;
			option = new FontStyleFlags();
			// The flag is set when the OPF lists the item as XHTML, or when its name ends in xhtml
			// or xht in any case, for example "ch1.XHT".
			option.shadowed = this.opfPackage.isXhtmlItem(fileId) || StringFormatter.endsWith(fileId, "xhtml", StringComparison2.ORDINAL_IGNORE_CASE) || StringFormatter.endsWith(fileId, "xht", StringComparison2.ORDINAL_IGNORE_CASE);
			
			this.currentFile = fileId;
			try
			{
		
				HtmlDocumentReader reader;
				reader = new HtmlDocumentReader(option, 55, resources);
		
				reader.readWithBuilder(data, null, this.builder, false);
				bookmarkEnds.set(reader.getBookmarkEnds());
		
			}
			finally
			{
				this.currentFile = null;
			}

			// Moves the cursor to the last paragraph of the current section's body, so the next
			// file appends after everything just read.
			this.builder.moveTo(this.builder.getCurrentParagraph().getParentSection().getBody().getLastParagraph());

			// If the reader detached the starting paragraph, a new one is inserted to carry the
			// file bookmark; this does not happen for the first file.
			if (newParagraph.getParentNode() == null && !isFirst)
			{
				newParagraph = this.builder.insertParagraph();
			}

			// A table inserted right before the paragraph starts the file's content.
			CompositeNode fileRoot = newParagraph;
			// Node type 5 is cast to Table here. The check requires that the previous sibling
			// changed during the read, so a table already present before the read is ignored.
			if (newParagraph.getPreviousSibling() != prevSibling && newParagraph.getPreviousSibling() != null && newParagraph.getPreviousSibling().getNodeType() == 5)
			{
				Table newTable = (Table)newParagraph.getPreviousSibling();
				newParagraph = newTable.getFirstRow().getFirstCell().getFirstParagraph();
				fileRoot = newTable;
			}

			// The bookmark is placed in the first paragraph; the returned root is that paragraph
			// or the table.
			addFileBookmark(newParagraph, fileId);
			return fileRoot;
		}

		/**
		 Creates the package.
		 */
		private OpfPackageParser createPackage(String packagePath) throws Exception
		{
			String basePath = packagePath;
			// Only the base path turns "." into an empty string; the unchanged packagePath is
			// still used for the lookup and the parser.
			if (".".equals(basePath))
			{
				basePath = "";
			}

			String str = "/" + packagePath;
			ByteStream2 packageData = findResource(str);
			if (packageData == null)
			{
				throw new IllegalStateException("Couldn't find the '" + packagePath + "' file.");
			}

			// The XML declaration is normalized before the OPF is handed to the XML reader.
			packageData = normalizeXmlHeader(packageData);
			return new OpfPackageParser(new XmlReader2(packageData), packagePath, basePath, this.builder.getDocument().getWarningCallback());
		}

		/**
		 Called when a resource is being loaded during a document load operation.
		 */
		@Override
		public final int resourceLoading(ResourceLoadingArgs args) throws Exception
		{
			// The requested href is resolved relative to the file currently being read.
			String uri = UriResolver.resolveHref(this.currentFile, args.getUri());

			// The resolved URI is escaped before lookup, matching the escaped form that
			// relinkFields also uses.
			ByteStream2 data = findResource('/' + UriHelper.escapeUri(uri));
			if (data == null)
			{
				// A missing resource yields null data; the return value is the same in both
				// branches.
				args.setData(null);
				return 2;
			}
			else
			{
				args.setData(data.getBytes());
				return 2;
			}
		}

		/**
		 Reads the package path.
		 */
		private String readPackagePath() throws Exception
		{
			ByteStream2 data = findResource("/META-INF/container.xml");
			if (data == null)
			{
				throw new IllegalStateException("Couldn't find the 'container.xml' file.");
			}

			XmlReader2 reader = new XmlReader2(data);

			if (reader.moveToElement("container"))
			{
				String packagePath = null;
				String mediaType = null;

				// Reads rootfile entries until one declares the OPF media type. If none does, the
				// values from the last entry remain, and the check below throws.
				while (reader.moveToElement("rootfiles"))
				{
					// Any element reached here other than rootfile makes the container invalid.
					if (!"rootfile".equals(reader.getLocalName()))
					{
						throw new IllegalStateException("The 'container.xml' file is invalid.");
					}
					while (reader.moveNextAttribute())
					{
						// Attributes that are not in the keyword table match no case and are
						// ignored.
						switch (containerAttributes.indexOf(reader.getLocalName()))
						{
							case 0:
								{
									packagePath = reader.getValue();
									continue;
								}
							case 1:
								{
									// The media type is normalized before the comparisons below.
									mediaType = StringFormatter.normalizeKey(reader.getValue());
									continue;
								}
						}
					}

					if ("application/oebps-package+xml".equals(mediaType))
					{
						break;
					}
				}

				// Both a non-empty full-path and the OPF media type are required.
				if (!StringUtils.hasText(packagePath) || !"application/oebps-package+xml".equals(mediaType))
				{
					throw new IllegalStateException("The 'container.xml' file is invalid.");
				}

				return packagePath;
			}

			throw new IllegalStateException("The 'container.xml' file is invalid.");
		}

		/**
		 Gets the unique identifier of the file.
		 */
		private String getFileId(String fileId)
		{
			// Repeated calls with the same path return the cached id. A new id takes the count
			// after insertion, so the third distinct path gets the number 3.
			Ref<String> id = new Ref(null);
			boolean newId = !MapUtil.tryGet(this.fileIds, fileId, id);
			if (newId)
			{
				id.set("epubfile" + NumberFormatter.format(this.fileIds.size() + 1));
				MapUtil.put(this.fileIds, fileId, id.get());
			}

			return id.get();
		}

		/**
		 Adds contents bookmark to the file.
		 */
		private void addFileBookmark(Paragraph firstNode, String fileId)
		{
			String id = getFileId(fileId);
			// The end is inserted at the front first and the start is then inserted before it, so
			// the paragraph opens with an empty start/end pair named by the file id.
			firstNode.insertBefore(new com.belvovio.editor.internal.layout4.BookmarkEnd(this.builder.getDocument(), id), firstNode.getFirstChild());

			com.belvovio.editor.internal.layout4.BookmarkStart bookmarkStart = new com.belvovio.editor.internal.layout4.BookmarkStart(this.builder.getDocument(), id, 0);
			firstNode.insertBefore(bookmarkStart, firstNode.getFirstChild());

			// Recording the start stops relinkBookmarks from renaming this file bookmark.
			this.bookmarkStarts.add(bookmarkStart);
		}

		/**
		 Collects the list of documents that are referenced by nodes from the specified list.
		 */
		private ArrayList<String> collectFieldTargets(ArrayList<String> fileIds, ArrayList<Node> rootNodes, ArrayList<ExtensionList2<BookmarkEnd>> referenceLinks)
		{
			ArrayList<String> referencedFiles = new ArrayList<String>();

			for (int i = 0; i < fileIds.size(); i++)
			{
				String fileId = fileIds.get(i);

				Node fileRoot = rootNodes.get(i);
				// Each file's nodes run from its root up to the next loaded file's root; the last
				// file runs to the end of the document.
				Node endNode = (i + 1) < rootNodes.size() ? rootNodes.get(i + 1) : null;

				while (fileRoot != null && fileRoot != endNode)
				{
					if (fileRoot.isComposite())
					{
						BookmarkCollection bookmarks = new BookmarkCollection(fileRoot);
						if (bookmarks.getCount() > 0)
						{
							relinkBookmarks(bookmarks, fileId, referenceLinks.get(i));
						}

						FieldCollection fields = new FieldCollection(fileRoot);
						if (fields.getCount() > 0)
						{
							relinkFields(fields, fileId, referencedFiles);
						}
					}

					// At the end of a section's children, the walk jumps to the first paragraph of
					// the next section's body, so content split across sections is still scanned.
					// The ancestor fetched with 2 is cast to Section.
					if (fileRoot.getNextSibling() == null)
					{
						Section section = (Section)fileRoot.getAncestor(2);
						if (section != null && section.getNextSibling() != null)
						{
							section = (Section)section.getNextSibling();
							fileRoot = section.getBody().getFirstParagraph();
							continue;
						}
					}

					fileRoot = fileRoot.getNextSibling();
				}
			}

			return referencedFiles;
		}

		/**
		 Relinks the bookmarks container by a single file.
		 */
		private void relinkBookmarks(BookmarkCollection bookmarks, String fileId, ExtensionList2<BookmarkEnd> bookmarkEnds)
		{
			if (this.builder.getDocument().getBaseUri() != null && fileId.length() > 1)
			{
				for (Bookmark bookmark : bookmarks)
				{
					if (this.bookmarkStarts.contains(bookmark.getBookmarkStart()))
					{
						continue;
					}

					// The name is mapped to a package-unique id. Any BookmarkEnd the reader
					// returned under the old name is renamed too, so the start and end still pair
					// up.
					String bookmarkId = getBookmarkId(StringFormatter.normalizeKey(fileId), bookmark.getBookmarkStart().getName());
					if (bookmarkEnds.containsKey(bookmark.getBookmarkStart().getName()))
					{
						bookmarkEnds.get(bookmark.getBookmarkStart().getName()).setName(bookmarkId);
					}

					bookmark.getBookmarkStart().setName(bookmarkId);
					this.bookmarkStarts.add(bookmark.getBookmarkStart());
				}
			}
		}

		/**
		 Relinks the fields within single file.
		 */
		private void relinkFields(FieldCollection fields, String fileId, ArrayList<String> referencedFiles)
		{
			for (com.belvovio.editor.internal.layout4.Field field : fields)
			{
				// Only hyperlink fields whose start's result node is a Run are rewritten; the
				// field code is parsed from that run's text.
				if (field.getType() != FieldType.FIELD_HYPERLINK)
				{
					continue;
				}

				Run resultRun = MapUtil.castOrNull(field.getStart().getResultNode(), Run.class);
				if (resultRun == null)
				{
					continue;
				}

				HyperlinkFieldCode code = HyperlinkFieldCode.parseFieldCode(resultRun.getText());
				// No address means an anchor in the same file, so only the sub-address is mapped
				// to its bookmark id.
				if (!StringUtils.hasText(code.getAddress()))
				{
					code.setSubAddress(getBookmarkId(fileId, code.getSubAddress()));
				}
				else
				{
					// Absolute addresses are left as they are; relative ones are resolved against
					// the linking file's path.
					String fileUri = UriHelper.escapeUri(CellLayoutHelper.normalizeAddress(StringFormatter.normalizeKey(code.getAddress())));

					if (StringUtils.hasText(fileUri) && !UriHelper.isAbsolute(fileUri))
					{
						String relativeUri = UriResolver.resolveRelative(fileId, fileUri);

						String id;
						// Links to package HTML or XHTML become internal links: the target is the
						// anchor's bookmark id, or the file bookmark when there is no sub-address.
						// Other relative targets get an empty sub-address. In both cases the
						// address is cleared.
						if (this.opfPackage.isXhtmlItem(relativeUri) || this.opfPackage.isHtmlItem(relativeUri))
						{
							// Queue package files that have not been loaded yet.
							if (this.resourcesByPath.containsKey("/" + relativeUri) && !this.processedFiles.contains(relativeUri) && relativeUri.length() > 1)
							{
								ListUtil.add(referencedFiles, relativeUri);
							}

							id = StringUtils.hasText(code.getSubAddress()) ? getBookmarkId(relativeUri, code.getSubAddress()) : getFileId(relativeUri);
						}
						else
						{
							id = "";
						}

						code.setSubAddress(id);
						code.setAddress("");
					}
				}

				// The run text is replaced with the rebuilt field code, including for links that
				// were left unchanged.
				resultRun.setText(code.buildFieldCode());
			}
		}

		/**
		 Gets the unique identifier for the bookmark name that might not be originally unique.
		 */
		private String getBookmarkId(String fileId, String bookmarkName)
		{
			// The key joins file and name; for example "text/ch2.xhtml" and "note1" give
			// "text/ch2.xhtml#note1".
			String str = fileId + "#" + bookmarkName;

			Ref<String> id = new Ref(null);
			boolean newId = !MapUtil.tryGet(this.bookmarkIds, str, id);
			if (newId)
			{
				id.set("epubbookmark" + NumberFormatter.format(this.bookmarkIds.size() + 1));
				MapUtil.put(this.bookmarkIds, str, id.get());
			}

			return id.get();
		}

		/**
		 Copies the file metadata in the resulting file.
		 */
		private void copyMetadata()
		{
			// Only non-empty values are copied. The description goes to Comments, the publisher to
			// Company and the date to LastSaved.
			if (StringUtils.hasText(this.opfPackage.getTitle()))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setTitle(this.opfPackage.getTitle());
			}

			if (StringUtils.hasText(this.opfPackage.getAuthor()))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setAuthor(this.opfPackage.getAuthor());
			}

			if (StringUtils.hasText(this.opfPackage.getSubject()))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setSubject(this.opfPackage.getSubject());
			}

			if (StringUtils.hasText(this.opfPackage.getDescription()))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setComments(this.opfPackage.getDescription());
			}

			if (StringUtils.hasText(this.opfPackage.getPublisher()))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setCompany(this.opfPackage.getPublisher());
			}

			DateValue date = NumberFormatter.parseDate(this.opfPackage.getDate());
			// UNSET marks a date that could not be parsed, and in that case the date is skipped.
			if (!DateValue.isEqual(date, DateValue.UNSET))
			{
				this.builder.getDocument().getBuiltInDocumentProperties().setLastSaved(date);
			}
		}

		/**
		 Finds the resource data.
		 */
		private ByteStream2 findResource(String url)
		{
			Ref<ByteStream2> resourceData = new Ref(null);
			// A missing key leaves the Ref at null, so the method returns null.
			MapUtil.tryGet(this.resourcesByPath, StringFormatter.normalizeKey(url), resourceData);
			return resourceData.get();
		}

		/**
		 Invokes the warning handler.
		 */
		private void warn(int type, String message)
		{
			// With no warning callback set, the warning is dropped.
			if (this.builder.getDocument().getWarningCallback() != null)
			{
				this.builder.getDocument().getWarningCallback().warning(new WarningInfo(type, 25, message));
			}
		}

		/**
		 Replaces an XML declaration that is not version 1.0 with a version 1.0 one.
		 */
		private static ByteStream2 normalizeXmlHeader(ByteStream2 bytes) throws Exception
		{
			byte[] data = bytes.getBytes();
			// The bytes are decoded with the default code page only to locate the declaration; the
			// output is built from the raw bytes.
			String decoded = CodePage.getDefault().decode(data);
			int start = StringFormatter.indexOf(decoded, "<?xml", StringComparison2.ORDINAL);
			if (start < 0)
			{
				return bytes;
			}

			int end = StringFormatter.indexOf(decoded, "?>", StringComparison2.ORDINAL);
			if (end < 0 || end < start)
			{
				return bytes;
			}

			String header = decoded.substring(start, start + end);
			// Either quote style counts as version 1.0; any other declaration is replaced.
			if (!header.contains("version='1.0'") && !header.contains("version=\"1.0\""))
			{
				ResolveRequest memoryStream = new ResolveRequest(data.length);
				byte[] newHeader = CodePage.getDefault().encode("<?xml version='1.0' encoding='utf-8'?>");
				memoryStream.append(newHeader);
				// Skips the "?>" marker. For "<?xml version='1.1'?><package>", end goes from 19 to
				// 21, so copying starts at "<package>".
				end += 2;
				while (end < data.length)
				{
					memoryStream.append(data[end]);
					end++;
				}
			
				return new ByteStream2(memoryStream.toByteArray());
			}

			return bytes;
		}
	}
