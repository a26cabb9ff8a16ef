/*
 * Keeps the parts of an OpenDocument presentation package in a name-sorted table, and sorts some
 * of them into named fields, rows of an index table or an image list. In afterLoad, parts are
 * wrapped as entries, readManifest is run over the table, and every table entry is then passed
 * through addEntry. createEntry does both steps for a single new part. writeTo saves the table as
 * a zip, and bufferStream merges four of the named parts into one flat XML document.
 */
package com.belvovio.editor.internal.opc.contenttypes;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.c.a.s.internal.util.VoidCallback;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparer2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlAttribute;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNode;

import java.util.Iterator;

public class OdpPackage extends PackageBase {
	/**
	 * addEntry fills the primary, secondary and tertiary slots of the row whose index getOrAdd
	 * returns for an entry.
	 */
	PartNameTable entryIndex = new PartNameTable();
	/**
	 * Holds every wrapped or created entry, keyed by name with a case-insensitive comparer, so
	 * getEntries and writeTo walk the entries in that sorted order.
	 */
	private SortedList<String, PartEntry> partsByName = new SortedList<>(StringComparer2.getCultureIgnoreCase());
	private PartEntry mimetypeEntry;
	private PartEntry contentEntry;
	private PartEntry stylesEntry;
	private PartEntry metaEntry;
	private PartEntry settingsEntry;
	/**
	 * Collects entries whose loaded type is one of the image types at indices 1 to 6 of
	 * knownTypes.
	 */
	private List<PartEntry> otherEntries = new List<PartEntry>();
	/**
	 * Maps each listed string to its position, and addEntry switches on these positions, so
	 * reordering the list changes which branch an entry takes.
	 */
	private static final NameIndex knownTypes;

	static {
		knownTypes = new NameIndex(
				/*0:*/"text/xml", 
				/*1:*/"image/png", 
				/*2:*/"image/jpeg", 
				/*3:*/"image/gif", 
				/*4:*/"image/tiff", 
				/*5:*/"image/x-emf", 
				/*6:*/"image/x-wmf", 
				/*7:*/"META-INF/manifest.xml", 
				/*8:*/"meta.xml", 
				/*9:*/"settings.xml", 
				/*10:*/"styles.xml", 
				/*11:*/"content.xml"
		);
	}

	/**
	 * Starts an empty package: createDocument runs first, and then remapping is turned off.
	 */
	public OdpPackage() {
		createDocument();
		setRemapEnabled(false);
	}

	/**
	 * Reads an existing package from the stream, passing the true flag and the callback straight
	 * to load.
	 */
	public OdpPackage(SeekableStream stream, VoidCallback progressReport) {
		load(stream, true, progressReport);
	}

	public final PartEntry getMimetypeEntry() {
		return mimetypeEntry;
	}

	public final PartEntry getSettingsEntry() {
		return settingsEntry;
	}

	public final PartEntry getContentEntry() {
		return contentEntry;
	}

	public final PartEntry getStylesEntry() {
		return stylesEntry;
	}

	public final PartEntry getMetaEntry() {
		return metaEntry;
	}

	@Override
	protected void afterLoad() {
		Iterator<PartSource> enumerator$ = getDocument().iterator();
		try {
			while (enumerator$.hasNext()) {
				PartSource part = enumerator$.next();

				// Only parts that are not yet normalized are taken, and backslashes in their names
				// become forward slashes, so a\b.xml is stored as a/b.xml.
				if (!part.isNormalized()) {
					finish();
					part.setName(StringHelper.replace(part.getName(), '\\', '/'));
					addEntry(part);
				}
			}
		} finally {
			// The iterator is disposed only if it implements IDisposable, and this happens whether
			// or not the loop throws.
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}

		// Routing starts only after readManifest has been given the whole name table, and
		// addEntries then passes every table entry through addEntry.
		ManifestReader.readManifest(partsByName);
		addEntries(partsByName.getValues());
	}

	/**
	 * Routes the entries in order, so a later entry of the same kind replaces an earlier one in
	 * its named field, while image entries are appended each time.
	 */
	public final void addEntries(IGenericList<PartEntry> entries) {
		Iterator<PartEntry> enumerator$ = entries.iterator();
		try {
			while (enumerator$.hasNext()) {
				PartEntry entry = enumerator$.next();
				addEntry(entry);
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}
	}

	/**
	 * Collects, in table order, each entry whose name starts with the prefix: for "a/" the names
	 * a/x.png and a/y.xml match but b/a/z.xml does not. If nothing matches, the result is an empty
	 * array.
	 */
	public final PartEntry[] getEntries(String name) {
		List<PartEntry> result = new List<PartEntry>();
		Iterator<KeyValuePair<String, PartEntry>> enumerator$ = partsByName.iterator();
		try {
			while (enumerator$.hasNext()) {
				KeyValuePair<String, PartEntry> pair = enumerator$.next();
				if (StringHelper.startsWith(pair.getKey(), name)) {
					result.addItem(pair.getValue());
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}
		return result.toArray(new PartEntry[0]);
	}

	public final void addEntry(PartEntry entry) {
		// The outer switch uses the value returned by ensureLoaded and the inner one uses the
		// entry's type. An index that matches no case leaves the entry out of every field and
		// list, but it stays in partsByName if it was put there.
		switch (knownTypes.indexOf(entry.ensureLoaded())) {
			case 0:
				// Names containing "object" belong to embedded objects and go to the index table
				switch (knownTypes.indexOf(entry.getType())) {
					case 7:
						mimetypeEntry = entry;
						break;
					case 8: 
						// A compare result of -1 against "object" keeps the entry in the named
						// field, and any other result sends it to a row of entryIndex instead.
						if (StringHelper.compare(StringHelper.toLowerCase(entry.getName()), "object") == -1) {
							contentEntry = entry;
						} else {
							int index = entryIndex.getOrAdd(entry);
							entryIndex.getEntry(index).primary = entry;
						}
						break;
					case 9:
						stylesEntry = entry;
						break;
					case 10: 
						if (StringHelper.compare(StringHelper.toLowerCase(entry.getName()), "object") == -1) {
							metaEntry = entry;
						} else {
							int index = entryIndex.getOrAdd(entry);
							entryIndex.getEntry(index).secondary = entry;
						}
						break;
					case 11: 
						if (StringHelper.compare(StringHelper.toLowerCase(entry.getName()), "object") == -1) {
							settingsEntry = entry;
						} else {
							int index = entryIndex.getOrAdd(entry);
							entryIndex.getEntry(index).tertiary = entry;
						}
						break;
				}
				break;
			case 1: 
			case 2: 
			case 3: 
			case 4: 
			case 5: 
			case 6:
				// Image entries are only collected here, because writeTo takes its entries from
				// partsByName, not from this list.
				otherEntries.addItem(entry);
				break;
		}
	}

	/**
	 * Wraps a loaded part and adds it to the table without routing it, and afterLoad routes all
	 * wrapped entries later through addEntries.
	 */
	final void addEntry(PartSource part) {
		PartEntry entry = new PartEntry(this, part);
		partsByName.addItem(entry.getName(), entry);
	}

	public final PartEntry createEntry(String name, String type) {
		return createEntry(name, type, null);
	}

	/**
	 * Unlike the PartSource overload, a created entry is routed at once, so any named field it
	 * matches is set before this returns.
	 */
	public final PartEntry createEntry(String name, String type, byte[] data) {
		PartEntry entry = new PartEntry(this, name, type, data);
		partsByName.addItem(entry.getName(), entry);
		addEntry(entry);
		return entry;
	}

	/**
	 * Writes each table entry in table order, with compression turned off for the whole package.
	 * Each name is split on '/' into path segments, so "a/b.xml" becomes ["a", "b.xml"], and
	 * embedded entries also get compression level 0 on their own part.
	 */
	public final void writeTo(ZipTarget package$) {
		package$.setCompressed(false);
		Iterator<PartEntry> enumerator$ = partsByName.getValues().iterator();
		try {
			while (enumerator$.hasNext()) {
				PartEntry entry = enumerator$.next();
				PartSource part = package$.createPart(StringHelper.split(entry.getName(), new char[]{'/'}), null, entry.getBytes());
				if (entry.isEmbedded()) {
					part.setCompression((short) 0);
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}
	}

	// Merges the package parts into one flat office:document and saves it to the stream
	public final void bufferStream(SeekableStream allStream) {
		// The root carries the office namespace and the presentation mimetype. The content,
		// styles, meta and settings entries must all be non-null, since each of their streams is
		// loaded without a check.
		String docNs = "urn:oasis:names:tc:opendocument:xmlns:office:1.0";
		XmlDocument all = new XmlDocument();
		all.setXmlResolver(null);
		all.appendChild(all.createXmlDeclaration("1.0", "utf-8", null));
		XmlElement root = all.createElement("office:document", docNs);
		root.setAttribute("mimetype", docNs, "application/vnd.oasis.opendocument.presentation");
		all.appendChild(root);

		// One scratch document is reloaded for each part in turn, and its nodes are copied deep
		// with importNode because nodes owned by another document cannot be appended to all
		// directly.
		XmlDocument part = new XmlDocument();
		part.setXmlResolver(null);

		// The children of each part's root are appended in the order content, styles, meta,
		// settings, so the merged root lists them in that sequence.
		part.load(getContentEntry().getStream());
		Iterator<XmlNode> enumerator$ = part.getDocumentElement().getChildNodes().iterator();
		try {
			while (enumerator$.hasNext()) {
				XmlNode child = enumerator$.next();

				root.appendChild(all.importNode(child, true));
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}

		part.load(getStylesEntry().getStream());
		enumerator$ = part.getDocumentElement().getChildNodes().iterator();
		try {
			while (enumerator$.hasNext()) {
				XmlNode child = enumerator$.next();

				root.appendChild(all.importNode(child, true));
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}

		// Holds the copied office:automatic-styles element from the meta entry so that later
		// styles can be merged into it, and it stays null if that entry has none.
		XmlNode autoStyles = null;

		part.load(getMetaEntry().getStream());
		enumerator$ = part.getDocumentElement().getChildNodes().iterator();
		try {
			while (enumerator$.hasNext()) {
				XmlNode child = enumerator$.next();

				if (StringHelper.equals("office:automatic-styles", child.getName())) {
					autoStyles = root.appendChild(all.importNode(child, true));
				} else {
					root.appendChild(all.importNode(child, true));
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}

		// The settings root's attributes are copied by qualified name onto the merged root, where
		// they replace any attribute of the same name.
		part.load(getSettingsEntry().getStream());
		Iterator<XmlAttribute> enumerator2$ = part.getDocumentElement().getAttributes().iterator();
		try {
			while (enumerator2$.hasNext()) {
				XmlAttribute attr = enumerator2$.next();
				root.setAttribute(attr.getName(), attr.getValue());
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator2$, IDisposable.class)) {
				((IDisposable) enumerator2$).dispose();
			}
		}

		enumerator$ = part.getDocumentElement().getChildNodes().iterator();
		try {
			while (enumerator$.hasNext()) {
				XmlNode child = enumerator$.next();

				// When both parts have office:automatic-styles, the children from settings go into
				// the element copied earlier instead of a second one, and otherwise the element is
				// copied whole.
				if (autoStyles != null && StringHelper.equals("office:automatic-styles", child.getName())) {
					Iterator<XmlNode> enumerator2$2 = child.getChildNodes().iterator();
					try {
						while (enumerator2$2.hasNext()) {
							XmlNode style = enumerator2$2.next();

							autoStyles.appendChild(all.importNode(style, true));
						}
					} finally {
						if (TypeHelper.isDisposableIterator(enumerator2$2, IDisposable.class)) {
							((IDisposable) enumerator2$2).dispose();
						}
					}
				} else {
					root.appendChild(all.importNode(child, true));
				}
			}
		} finally {
			if (TypeHelper.isDisposableIterator(enumerator$, IDisposable.class)) {
				((IDisposable) enumerator$).dispose();
			}
		}

		all.save(allStream);
	}
}
