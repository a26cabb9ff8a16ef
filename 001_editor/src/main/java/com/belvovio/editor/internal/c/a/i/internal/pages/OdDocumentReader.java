/*
 * Reads OpenDocument drawings from either a zip archive, opened through ArchiveReader and
 * EncryptedDocumentSource using the manifest's encryption data, or a single flat XML stream.
 * tryLoad tries the flat XML form first and falls back to the archive; it checks the mimetype
 * against the requested format, reads the page size and stores the parsed document or source in
 * the result reader. load then queries the draw:page nodes and builds a flat list of style nodes
 * from office:styles and office:automatic-styles, from which the default "textbody" style is
 * parsed. loadObject and readObjects turn XML nodes into OdObject instances through
 * OdElementFactory and OdConverterRegistry, passing this reader to each converter. load must run
 * before the page, style and marker lookups, since pages and styleNodes are only set there.
 */
package com.belvovio.editor.internal.c.a.i.internal.pages;

import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.OdObject;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdGraphicStyle;
import com.belvovio.editor.internal.c.a.i.fileformats.opendocument.objects.OdMetadata;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdMarker;
import com.belvovio.editor.internal.shaded.drawing.imaging.fileformats.opendocument.objects.graphic.OdText;
import com.belvovio.editor.internal.core.api.imaging.imageloadoptions.OdLoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.i.internal.pathdata.GraphicStyleParser;
import com.belvovio.editor.internal.core.api.imaging.internal.pathdata.XmlUtils;
import com.belvovio.editor.internal.c.a.i.internal.drawingimport.ObjectImporter;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.MathUtils;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.presentation.text.TextEncodings;
import com.belvovio.editor.internal.core.api.imaging.internal.xml.XmlAttribute;
import com.belvovio.editor.internal.xml.dom.XmlAttributeCollection;
import com.belvovio.editor.internal.xml.dom.XmlConfigDocument;
import com.belvovio.editor.internal.core.api.imaging.internal.xml.XmlNode;
import com.belvovio.editor.internal.xml.dom.XmlResolver;
import com.belvovio.editor.internal.core.api.imaging.internal.xml.XmlNodeList;
import com.belvovio.editor.internal.core.api.imaging.internal.xml.XmlNamespaceManager;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.encryption.EntryInfo;
import com.belvovio.editor.internal.c.a.i.internal.encryption.EncryptedDocumentSource;
import com.belvovio.editor.internal.c.a.i.internal.archive.ArchiveReader;
import com.belvovio.editor.internal.c.a.i.internal.odimport.MetadataHandler;
import com.belvovio.editor.internal.c.a.i.internal.shapes.OdElementFactory;
import com.belvovio.editor.internal.c.a.i.internal.shapes.OdConverterRegistry;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.IO.StreamReader;

import java.util.Iterator;

/**
 * OpenDocument reader class for drawings.
 */
public class OdDocumentReader {
    /**
     * Entry names inside the archive: whether styles.xml exists decides if the page size is read
     * from it, and loadXmlPart opens both entries in archive mode.
     */
    private static final String STYLES_FILE_NAME = "styles.xml";
    private static final String CONTENT_FILE_NAME = "content.xml";
    /**
     * Each URI/prefix pair is registered with an XmlNamespaceManager so that XPath queries using
     * "style:" or "office:" resolve.
     */
    private static final String STYLE_NS_URI = "urn:oasis:names:tc:opendocument:xmlns:style:1.0";
    private static final String STYLE_PREFIX = "style";
    private static final String OFFICE_NS_URI = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
    private static final String OFFICE_PREFIX = "office";
    
    /**
     * Set only by tryLoad on the archive path when a result reader is given; openEntry,
     * loadXmlPart and readMetadata read from it while documentKind is 0.
     */
    private EncryptedDocumentSource source;
    /**
     * Cache for getMarker, keyed by the requested name, so a repeated request returns the same
     * imported OdMarker instance.
     */
    private final Dictionary<String, OdMarker> markers = new Dictionary<String, OdMarker>();
    /**
     * Set by loadPages; while it is null, getPageCount gives 0 and loadObject returns null.
     */
    private XmlNodeList pages;
	/**
	 * Children of office:styles followed by children of office:automatic-styles, in document
	 * order; filled by loadStyles and searched linearly by findStyleNode, findDrawNode and
	 * collectStyleProperties.
	 */
	private List<XmlNode> styleNodes;
	/**
	 * 0 when the document came from the archive, 1 when detectGraphicsDocument parsed a flat XML
	 * stream; it chooses where loadXmlPart and readMetadata take their XML from.
	 */
	private int documentKind;
	/**
	 * In flat mode the whole parsed document, serving as both the content part and the styles
	 * part.
	 */
	private XmlConfigDocument contentDocument;
	private final OdLoadOptions loadOptions;

	/// <summary>
	/// Creates a reader with the given load options.
	/// </summary>
	/// <param name="options">The load options.</param>
	public OdDocumentReader(LoadOptions options) {
		// The options are kept as OdLoadOptions; load passes them on to tryLoad, which takes the
		// password from them.
		loadOptions = TypeHelper.safeCast(options, OdLoadOptions.class);
	}

	/// <summary>
	/// Gets the default graphic style.
	/// </summary>
	public OdGraphicStyle getDefaultStyle() {
		// Filled by loadStyles from the "textbody" style; before load it holds whatever
		// setDefaultStyle stored.
		return defaultStyle;
	}

	public void setDefaultStyle(OdGraphicStyle style) { defaultStyle = style; }

	private OdGraphicStyle defaultStyle;

	/// <summary>
	/// Gets the page width.
	/// </summary>
	public int getPageWidth() { return pageWidth; }
	/**
	 * Page width from the layout, multiplied by 39.4 and rounded; for example 21 becomes
	 * round(827.4) = 827.
	 */
	private int pageWidth;

	/// <summary>
	/// Gets the page height.
	/// </summary>
	public int getPageHeight() { return pageHeight; }
	private int pageHeight;

	/// <summary>
	/// Gets the page count.
	/// </summary>
	public int getPageCount() { return pages != null ? pages.getCount() : 0; }

	/// <summary>
	/// Reads the document manifest.
	/// </summary>
	/// <param name="reader">The archive reader.</param>
	public static List<EntryInfo> readManifestEntries(ArchiveReader reader) {
		// With no manifest the list is empty, so no entry is treated as encrypted.
		if (!reader.hasEntry("META-INF/manifest.xml"))
			return new List<EntryInfo>();
		Stream manifest = reader.openEntry("META-INF/manifest.xml");
		// The entry stream is rewound so parsing starts at its first byte.
		manifest.setPosition(0);
		XmlConfigDocument document = new XmlConfigDocument();
		// The resolver is cleared before loading, as with every other parse in this class.
		document.setXmlResolver((XmlResolver) null);
		document.load(manifest);
		// Finds every file-entry element; the separate namespace manager below serves the relative
		// queries made on each entry node.
		XmlNodeList fileNodes = queryDocument(document, "manifest",
			"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0", "//manifest:file-entry");
		List<EntryInfo> entries = new List<EntryInfo>();
		XmlNamespaceManager nsmgr = new XmlNamespaceManager(document.getNameTable());
		nsmgr.addNamespace("manifest",
			"urn:oasis:names:tc:opendocument:xmlns:manifest:1.0");
		Iterator iterator = fileNodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode fileNode = (XmlNode) iterator.next();
				// One EntryInfo per file-entry, encrypted or not, kept in document order.
				EntryInfo mentry = new EntryInfo();
				mentry.setName(XmlUtils.getAttributeValue(fileNode.getAttributes(), "manifest:full-path"));
				XmlNode encriptionNode = fileNode.selectSingleNode(
						".//manifest:encryption-data", nsmgr);
				if (encriptionNode != null) {
					XmlNode algoNode = encriptionNode.selectSingleNode(
						".//manifest:algorithm", nsmgr);
					XmlNode kdNode = encriptionNode.selectSingleNode(".//manifest:key-derivation",
						nsmgr);
					// The key is set to the fixed string "aes256" whether or not an algorithm node
					// exists; the IV, iteration count and salt are copied only when their nodes
					// are present.
					mentry.setKey("aes256");
					if (algoNode != null)
						mentry.setIv(XmlUtils.getAttributeValue(algoNode.getAttributes(), "manifest:initialisation-vector"));
					if (kdNode != null) {
						// The iteration count is read as a number with an empty unit and then
						// converted to int.
						mentry.setIterations(TypeHelper.toInt(XmlUtils.getNumericAttribute(
							kdNode.getAttributes(), "manifest:iteration-count", "")));
						mentry.setSalt(XmlUtils.getAttributeValue(kdNode.getAttributes(), "manifest:salt"));
					}
					mentry.setEncrypted(true);
				}
				entries.addItem(mentry);
			}
		} finally {
			// The iterator is disposed only when it implements IDisposable; every loop in this
			// class follows the same pattern.
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

		return entries;
	}

	/// <summary>
	/// Loads the OpenDocument object at the index, returns null on an invalid index.
	/// </summary>
	/// <param name="pageId">The page index.</param>
	/// <returns>The array of the loaded objects.</returns>
	/// <remarks>If the function fail to detect the appropriate converter to use on the object, no Exception is thrown,
	/// and the object won't be included in the array.</remarks>
	public OdObject[] loadObject(int pageId) {
		// Returns null when no pages are loaded or pageId is past the last index; for example,
		// with 3 pages, pageId 3 gives 2 < 3 and returns null.
		if (pages == null)
			return null;
		if (pages.getCount() - 1 < pageId)
			return null;
		List<OdObject> result = new List<OdObject>();
		XmlNode page = pages.item(pageId);
		// The page node itself becomes the single element, created with no container, so the
		// returned array holds one object or none.
		OdObject element = OdElementFactory.createElement(page
			.getName(), null);
		if (element != null) {
			ObjectImporter converter = OdConverterRegistry
				.findConverter(element);
			// If the factory gives no element or no converter is registered, the empty array is
			// returned and no exception is thrown.
			if (converter != null) {
				converter.importObject(this, element, page);
				result.addItem(element);
			}
		}

		return result.toArray(new OdObject[] {});
	}

	/// <summary>
	/// Reads the objects in the <paramref name="nodes"/>.
	/// </summary>
	/// <param name="nodes">The nodes to read.</param>
	/// <param name="collection">The element collection to add the objects to.</param>
	/// <param name="container">The container that holds the objects (if present).</param>
	/// <remarks>If the function fail to detect the appropriate converter to use on the object, no Exception is thrown,
	/// and the object won't be included in the output collection.</remarks>
	public void readObjects(XmlNodeList nodes, List<OdObject> collection, OdObject container) {
		Iterator iterator = nodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				OdObject element;
				// Nodes of type 3 become OdText directly; all others are created from their
				// element name, with the given container as parent.
				if (node.getNodeType() == 3)
					element = new OdText();
				else
					element = OdElementFactory.createElement(node.getName(), container);
				if (element != null) {
					ObjectImporter converter = OdConverterRegistry
						.findConverter(element);
					// Objects without a converter are skipped, and the collection keeps document
					// order for the rest.
					if (converter != null) {
						converter.importObject(this, element, node);
						collection.addItem(element);
					}
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}

	}

	/// <summary>
	/// Tries to load the specified stream.
	/// </summary>
	/// <param name="stream">The stream.</param>
	/// <param name="format">The format.</param>
	/// <param name="result">The result.</param>
	/// <param name="loadOptions">The load options.</param>
	/// <returns>If the stream is recognized as proper OpenDocument, returns <c>true</c>; <c>false</c> otherwise.</returns>
	public static boolean tryLoad(Stream stream, long format,
		OdDocumentReader result, LoadOptions loadOptions) {
		// The flat XML form is tried first; when it matches, the stream is not read as an archive.
		if (detectGraphicsDocument(stream, format, result))
			return true;

		// The archive reader is closed in the outer finally on every outcome, including early
		// returns.
		ArchiveReader reader = new ArchiveReader(stream);
		try {
			if (!reader.isLoaded())
				return false;

			List<EntryInfo> manifest = readManifestEntries(reader);

			OdLoadOptions odLoadOpts = TypeHelper.safeCast(
				loadOptions, OdLoadOptions.class);
			// Without OdLoadOptions the password is the empty string.
			String password = odLoadOpts != null ? odLoadOpts.getPassword() : StringHelper.EMPTY;
			// Stays true on every early return, so the source is closed unless it has been handed
			// to the result.
			boolean closeSource = true;
			EncryptedDocumentSource documentSource = new EncryptedDocumentSource(
				reader, manifest, password);
			try {

				boolean hasStyles = reader.hasEntry(STYLES_FILE_NAME);
				// An OpenDocument archive needs a mimetype entry plus at least one of styles.xml
				// and content.xml.
				boolean isOpenDocument = hasStyles || reader.hasEntry(CONTENT_FILE_NAME);
				isOpenDocument &= reader.hasEntry("mimetype");

				if (!isOpenDocument)
					return false;
				Stream stream2 = reader.openEntry("mimetype");
				String mimetype;
				try {
					stream2.setPosition(0);
					// At most the first 100 bytes are decoded as UTF-8, and the comparison below
					// is exact, so the entry must contain only the expected text.
					byte[] buffer = new byte[(int) Math.min(100L, stream2.getLength())];
					stream2.read(buffer, 0, buffer.length);
					mimetype = TextEncodings.getUtf8().getString(buffer);
				} finally {
					stream2.dispose();
				}

				// Only these two format codes are accepted, each with its own mimetype; any other
				// format returns false.
				switch ((int) format) {
				case 131072:
					if (!"application/vnd.oasis.opendocument.graphics".equals(mimetype))
						return false;
					break;
				case 2097152:
					if (!"application/vnd.oasis.opendocument.graphics-template".equals(mimetype))
						return false;
					break;
				default:
					return false;
				}

				float[] pw = new float[] { 0 };
				float[] ph = new float[] { 0 };

				// Without styles.xml the result is true while pw and ph stay 0, so the page size
				// stored below is 0 by 0.
				boolean retval = !hasStyles || readPageSize(documentSource, pw, ph);

				if (result != null) {
					// For example, pw 21 gives round(827.4) = 827 and ph 29.7 gives round(1170.18)
					// = 1170; these fields are set even when retval is false.
					result.pageWidth = TypeHelper.toInt(MathUtils.round(pw[0] * 39.4f));
					result.pageHeight = TypeHelper.toInt(MathUtils.round(ph[0] * 39.4f));
					result.documentKind = 0;
					result.source = documentSource;
					// The result now owns the source, which openEntry and loadXmlPart use later.
					closeSource = false; // don't close the source when result != null
				}

				return retval;
			} finally {
				if (closeSource)
					documentSource.close();
			}
		} finally {
			reader.close();
		}
	}

	private static boolean detectGraphicsDocument(Stream stream, long format,
		OdDocumentReader result) {
		// The stream goes back to 0 until the document header has been found.
		long fileStart = 0;
		try {
			// The offset starts at the current position; seekToken moves it past the bytes it
			// consumed, so the second search resumes after the first.
			long pos = stream.getPosition();
			long[] offset = new long[] { pos };

			// With breakOnError the first significant character must begin "<?xml version="; the
			// second search passes false and skips over characters that do not match.
			if (!seekToken(stream, "<?xml version=", true, offset))
				return false;
			if (!seekToken(stream, "<office:document", false, offset))
				return false;
			// seekToken puts the stream back where it found it, so fileStart equals the entry
			// position and the parse starts there.
			fileStart = stream.getPosition();
			XmlConfigDocument document = new XmlConfigDocument();
			document.setXmlResolver((XmlResolver) null);
			document.load(stream);
			// The second child of the document is taken as the root office:document node; if it is
			// absent, detection fails.
			XmlNode documentNode = document.getChildNodes().item(1);
			if (documentNode == null)
				return false;
			// A missing attribute makes the lookup throw, which the catch below turns into false.
			if (!OFFICE_NS_URI.equals(documentNode.getAttributes().getNamedItem("xmlns:" + OFFICE_PREFIX).getValue()))
				return false;
			String mimetype = documentNode.getAttributes().getNamedItem("office:mimetype").getValue();

			switch ((int) format) {
			case 131072:
				if (!"application/vnd.oasis.opendocument.graphics".equals(mimetype))
					return false;
				break;
			case 2097152:
				if (!"application/vnd.oasis.opendocument.graphics-template".equals(mimetype))
					return false;
				break;
			default:
				return false;
			}

			float pw = 0, ph = 0;
			float[] pwBox = new float[] { pw };
			float[] phBox = new float[] { ph };
			// The page size comes from the same document; readPageSize keeps 21 by 29.7 when no
			// layout exists but then returns false.
			boolean retval = readPageSize(document, pwBox, phBox);
			pw = pwBox[0];
			ph = phBox[0];

			if (result != null) {
				result.pageWidth = TypeHelper.toInt(MathUtils.round(pw * 39.4f));
				result.pageHeight = TypeHelper.toInt(MathUtils.round(ph * 39.4f));
				// Marks flat mode and keeps the parsed document; source is left unset on this
				// path.
				result.documentKind = 1;
				result.contentDocument = document;
			}
			return retval;
		} catch (Throwable err) {
			// Any failure during detection yields false, and tryLoad then tries the archive form.
			return false;
		} finally {
			// Rewinds to fileStart on every exit, so the archive attempt begins at the same
			// position.
			stream.setPosition(fileStart);
		}
	}

	/// <summary>
	/// Loads the document with the <paramref name="format"/>, then reads its pages and styles.
	/// </summary>
	/// <param name="stream">The stream to load the document from.</param>
	/// <param name="format">The format.</param>
	/// <returns><c>true</c> if the document has at least one page.</returns>
	public final boolean load(Stream stream, long format) {
		// The outcome depends only on loadPages, which reads from whatever tryLoad stored on this
		// reader.
		tryLoad(stream, format, this, loadOptions);
		return loadPages();
	}

	/// <summary>
	/// Collects style attributes in a list.
	/// </summary>
	/// <param name="styleName">The name of the style to collect.</param>
	/// <param name="collection">The array of collected attributes.</param>
	/// <param name="styleFamily">The style family; list styles are collected only for family 2.</param>
	public void collectStyles(String styleName, List<XmlAttribute> collection, int styleFamily) {
		// styleNodes must already be filled by load; with an empty list nothing is collected. The
		// namespace manager is built from the first style node's owner document.
		if (styleNodes.size() > 0) {
			XmlNode rootNode = styleNodes.get_Item(0);
			XmlNamespaceManager nsmgr = new XmlNamespaceManager(rootNode.getOwnerDocument().getNameTable());
			nsmgr.addNamespace(STYLE_PREFIX, STYLE_NS_URI);
			collectStyleProperties(styleName,
				collection, nsmgr, styleFamily);
		}
	}

	/// <summary>
	/// Locates the style node.
	/// </summary>
	/// <param name="nameAttribute">The name attribute (could be <c>draw:name</c> or <c>style:name</c>).</param>
	/// <param name="name">The name of the style/drawing to locate.</param>
	/// <returns>The <see cref="XmlNode"/> of the style/drawing or null if such style is not found.</returns>
	public XmlNode findStyleNode(String nameAttribute, String name) {
		// Returns the first style node whose attribute equals name; office:styles children come
		// before automatic styles, so on a duplicate name the shared style wins.
		Iterator iterator = styleNodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode style = (XmlNode) iterator.next();
				if (StringHelper
					.areEqual(XmlUtils.getAttributeValue(
						style.getAttributes(), nameAttribute), name))
					return style;
			}
			return null;
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	/// <summary>
	/// Gets the marker.
	/// </summary>
	/// <param name="name">The marker name.</param>
	/// <returns>The <see cref="OdMarker"/> with the given name or null, if no such marker exists.</returns>
	public OdMarker getMarker(String name) {
		// On the first request, the marker is imported from the draw node with a matching
		// draw:name and cached; an unknown name returns null and is not cached, so each later call
		// searches again.
		if (!markers.containsKey(name)) {
			XmlNode node = findDrawNode(name);
			if (node != null) {
				OdMarker marker = new OdMarker(null);
				ObjectImporter ir = OdConverterRegistry
					.findConverter(marker);
				// A missing marker converter throws instead of returning null.
				if (ir == null)
					throw new ArgumentNullException("OdObjectReader");
				ir.importObject(this, marker, node);
				markers.addItem(name, marker);
				return marker;
			} else
				return null;
		} else
			return markers.get_Item(name);
	}

	/// <summary>
	/// Opens the file stream from the document.
	/// </summary>
	/// <param name="name">The entry name.</param>
	/// <returns>The stream.</returns>
	public final Stream openEntry(String name) {
		// Relies on source, which is only set on the archive path.
		return source.openStream(name);
	}

	/**
	 * Reads the metadata
	 */
	public OdMetadata readMetadata() {
		// The metadata object is returned even when reading fails partway.
		OdMetadata metadata = new OdMetadata(null);

		try {
			XmlNodeList nodes;
			// Archive mode reads all office:* nodes of meta.xml and returns early with fewer than
			// two; flat mode queries office:meta in the stored document. In both cases the node at
			// index 1 goes to MetadataHandler.
			if (documentKind == 0) {
				nodes = queryEntry(source, "meta.xml", OFFICE_PREFIX,
					OFFICE_NS_URI, "//" + OFFICE_PREFIX + ":*");
				if (nodes.getCount() < 2)
					return metadata;
			} else
				nodes = queryDocument(contentDocument, OFFICE_PREFIX,
					OFFICE_NS_URI, "//" + OFFICE_PREFIX + ":meta");
			if (nodes != null)
				new MetadataHandler().read(this, metadata,
					nodes.item(1));
		} catch (RuntimeException ex) {
			// Failures leave the metadata read so far.
		}

		return metadata;
	}

	private XmlConfigDocument loadXmlPart(String entryName) {
		// In flat mode the same document is returned for every entry name, so styles and content
		// come from one document.
		if (documentKind == 1)
			return contentDocument;
		else if (source.contains(entryName)) {
			Stream contentStream = source.openStream(entryName);
			try {
				XmlConfigDocument content = new XmlConfigDocument();
				content.setXmlResolver((XmlResolver) null);
				content.load(contentStream);
				return content;
			} finally {
				contentStream.dispose();
			}
		} else
			return null;

	}

	private boolean loadPages() {
		// draw:page nodes are taken from anywhere in the content part; styles are loaded
		// afterwards, and true means at least one page was found.
		XmlConfigDocument document = loadXmlPart(CONTENT_FILE_NAME);
		pages = queryDocument(document, "draw",
			"urn:oasis:names:tc:opendocument:xmlns:drawing:1.0",
			"//draw:page");
		loadStyles();
		return pages.getCount() > 0;
	}

	private XmlNode findDrawNode(String name) {
		// The name is normalized before comparison with draw:name, unlike in findStyleNode.
		String drawName = StringHelper.normalize(name);
		Iterator iterator = styleNodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode style = (XmlNode) iterator.next();
				if (StringHelper
					.areEqual(XmlUtils.getAttributeValue(
						style.getAttributes(), "draw:name"), drawName))
					return style;
			}
			return null;
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private void loadStyles() {
		// The list is recreated on each call, so repeated loads do not pile up entries.
		styleNodes = new List<XmlNode>();
		XmlConfigDocument document = loadXmlPart(STYLES_FILE_NAME);
		if (document != null)
			addStyleChildren(queryDocument(document, OFFICE_PREFIX,
					OFFICE_NS_URI, "//" + OFFICE_PREFIX
							+ ":styles"));
		// Automatic styles from the content part are appended after the shared styles.
		document = loadXmlPart(CONTENT_FILE_NAME);
		addStyleChildren(queryDocument(document, OFFICE_PREFIX,
			OFFICE_NS_URI, "//" + OFFICE_PREFIX + ":automatic-styles"));
		List<XmlAttribute> defaultAttributes = new List<XmlAttribute>();
		// Family 1 is used for the default style, so text:list-style children are left out.
		collectStyles("textbody", defaultAttributes, 1);
		defaultStyle = GraphicStyleParser.parseStyle(defaultAttributes, null, this);
	}

	private void addStyleChildren(XmlNodeList nodes) {
		// A null or empty node list adds nothing.
		if (nodes == null || nodes.getCount() <= 0)
			return;
		Iterator iterator = nodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				// Every child node is added, not only elements with a style name.
				for (int i = 0; i < node.getChildNodes().getCount(); i++)
					styleNodes.addItem(node.getChildNodes().item(i));
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private static boolean readPageSize(EncryptedDocumentSource source,
		float[] pw, float[] ph) {
		// Outputs start at 0; the 21 by 29.7 defaults apply only when styles.xml is missing, in
		// which case the result is true.
		pw[0] = 0;
		ph[0] = 0;
		if (source.contains(STYLES_FILE_NAME)) {
			XmlNodeList layouts = queryEntry(source,
				STYLES_FILE_NAME, STYLE_PREFIX, STYLE_NS_URI,
				"//" + STYLE_PREFIX + ":page-layout-properties");
			if (layouts == null || layouts.getCount() <= 0)
				return false;
			// Only the first page-layout-properties element is used, and its values are read in
			// cm.
			pw[0] = XmlUtils.getNumericAttribute(
				layouts.item(0).getAttributes(), "fo:page-width", "cm");
			ph[0] = XmlUtils.getNumericAttribute(
				layouts.item(0).getAttributes(), "fo:page-height", "cm");
		} else {
			pw[0] = 21;
			ph[0] = 29.7f;
		}
		// True only when both dimensions are positive.
		return (pw[0] > 0 && ph[0] > 0);
	}

	private static boolean readPageSize(XmlConfigDocument doc, float[] pw,
		float[] ph) {
		// Defaults are set before the query and remain if no layout is found, though the method
		// then returns false.
		pw[0] = 21;
		ph[0] = 29.7f;
		XmlNodeList layouts = queryDocument(doc, STYLE_PREFIX,
			STYLE_NS_URI,
			"//" + STYLE_PREFIX + ":page-layout-properties");
		if (layouts == null || layouts.getCount() <= 0)
			return false;
		pw[0] = XmlUtils.getNumericAttribute(
			layouts.item(0).getAttributes(), "fo:page-width", "cm");
		ph[0] = XmlUtils.getNumericAttribute(
			layouts.item(0).getAttributes(), "fo:page-height", "cm");
		return (pw[0] > 0 && ph[0] > 0);
	}

	private static XmlNodeList queryEntry(EncryptedDocumentSource source,
		String entryName, String pns, String ns, String xpath) {
		// The stream is disposed after parsing; the returned nodes belong to the parsed document.
		Stream stream = source.openStream(entryName);
		try {
			return queryStream(stream, pns, ns, xpath);
		} finally {
			stream.dispose();
		}
	}

	private static XmlNodeList queryStream(Stream stream, String pns,
		String ns, String xpath) {
		XmlConfigDocument document = new XmlConfigDocument();
		document.setXmlResolver((XmlResolver) null);
		document.load(stream);
		return queryDocument(document, pns, ns, xpath);
	}

	private static XmlNodeList queryDocument(XmlConfigDocument doc,
		String pns, String ns, String xpath) {
		// A null document or one without a root element gives null rather than an empty list.
		if (doc != null && doc.getDocumentElement() != null) {
			XmlNamespaceManager nsmgr = new XmlNamespaceManager(
				doc.getNameTable());
			nsmgr.addNamespace(pns, ns);
			return doc.getDocumentElement().selectNodes(xpath, nsmgr);
		}
		return null;
	}

	private void collectStyleProperties(String styleName,
		List<XmlAttribute> collection, XmlNamespaceManager nsmgr, int styleFamily) {
		// Finds the first style node whose style:name matches, collects from it, follows its
		// parent chain and then stops searching.
		String nameAttr = "style:name";
		String ifamXpath = "style:*";
		Iterator iterator = styleNodes.iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode node = (XmlNode) iterator.next();
				if (!StringHelper.areEqual(XmlUtils.getAttributeValue(
					node.getAttributes(), nameAttr), styleName))
					continue;
				// Properties come from the attributes of the first style:* child of the matching
				// node.
				XmlNodeList content = node.selectNodes(ifamXpath, nsmgr);
				XmlAttributeCollection attrs = null;
				if (content != null && content.getCount() > 0)
					attrs = content.item(0).getAttributes();
				if (attrs == null)
					continue;
				// An attribute is added only when no collected attribute has the same name; since
				// the derived style is collected before its parents, its values win. For each
				// newly added attribute, all descendant attributes are appended as well, without a
				// name check.
				for (int i = 0, count = attrs.size(); i < count; i++) {
					String aname = attrs.item(i).getName();
					boolean contained = false;
					Iterator collected = collection.iterator();
					try {
						while (collected.hasNext()) {
							XmlAttribute oattr = (XmlAttribute) collected.next();
							if (StringHelper.areEqual(aname, oattr.getName())) {
								contained = true;
								break;
							}
						}
					} finally {
						if (TypeHelper.isInstance(collected, IDisposable.class))
							((IDisposable) collected).dispose();
					}
					if (!contained) {
						collection.addItem(attrs.item(i));
						collectNodeAttributes(node, collection, styleFamily);
					}
				}
				// report inherited attributes.
				String parentName = XmlUtils.getAttributeValue(
					node.getAttributes(), "style:parent-style-name");
				// Inheritance is followed by recursion, one parent per level, until a style has no
				// parent name.
				if (!StringHelper.isNullOrEmpty(parentName))
					collectStyleProperties(parentName,
						collection, nsmgr, styleFamily);
				// Only the first node with the matching name is processed.
				break;
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private void collectNodeAttributes(XmlNode node,
		List<XmlAttribute> collection, int styleFamily) {
		Iterator iterator = node.getChildNodes().iterator();
		try {
			while (iterator.hasNext()) {
				XmlNode child = (XmlNode) iterator.next();
				// Only children with attributes are read; a text:list-style child and its whole
				// subtree are skipped unless the family is 2.
				if (child.getAttributes() != null) {
					// List styles are only collected for style family 2.
					if (styleFamily != 2
						&& "text:list-style".equals(child
							.getName()))
						continue;
					Iterator attributes = child.getAttributes().iterator();
					while (attributes.hasNext())
						collection.addItem((XmlAttribute) attributes.next());
					// collect children styles.
					collectNodeAttributes(child, collection, styleFamily);
				}
			}
		} finally {
			if (TypeHelper.isInstance(iterator, IDisposable.class))
				((IDisposable) iterator).dispose();
		}
	}

	private static boolean seekToken(Stream stream, String token,
		boolean breakOnError, long[] offset) {
		// The stream position is restored in the finally block, while offset advances by the UTF-8
		// byte count of every character read.
		long spos = stream.getPosition();
		long endPos = offset[0];
		try {
			stream.setPosition(offset[0]);
			TextEncodings encodings = TextEncodings.getUtf8();
			StreamReader reader = new StreamReader(stream, encodings);

			// Characters are read one at a time until the first significant one matches the
			// token's first character; then the rest of the token is read in a single call and the
			// whole buffer is compared.
			int read = 1;
			int index = 0;
			char first = token.charAt(0);
			char[] chars = new char[token.length()];
			// The loop ends when the reader returns fewer characters than requested, which gives
			// false.
			while (reader.read(chars, index, read) == read) {
				endPos += encodings.getByteCount(chars, index, read);
				// After the first-character match, for example '<' of "<office:document", 15 more
				// characters are read at index 1 and the full 16-character buffer is compared with
				// the token.
				if (index != 0)
					return StringHelper.areEqual(StringHelper.fromChars(chars),
						token);
				else {
					// Whitespace and control characters are skipped while searching for the token
					// start.
					if (!isXmlNameChar(chars[0]))
						// continue reading
						continue;
					if (chars[0] != first) {
						// With breakOnError the scan stops at the first significant character that
						// does not start the token; otherwise it keeps scanning.
						if (breakOnError)
							break;
					} else {
						read = token.length() - 1;
						index = 1;
					}
				}
			}
		} catch (Throwable err) {
			return false;
		} finally {
			// The offset moves past the bytes that were read.
			offset[0] = endPos;
			stream.setPosition(spos);
		}
		return false;
	}

	/**
	 * Tells whether <paramref name="ch"/> is significant when matching a token.
	 */
	private static boolean isXmlNameChar(char ch) {
		// Letters, digits, punctuation and symbols count as significant; whitespace and control
		// characters do not.
		return CharHelper.isLetter(ch) || CharHelper.isDigit(ch)
			|| CharHelper.isPunctuation(ch) || CharHelper.isSymbol(ch);
	}

}
