/*
 * Builds a bibliography XML part in memory: callers chain the add methods, then call toStream,
 * which writes the root with its namespaces, a Locals block, one element per attribute and each
 * source's raw XML. Locale entries are raw XML fragments, keyed by LCID, that are loaded once from
 * an embedded resource.
 */
package com.belvovio.editor.internal.c.a.w;

import com.belvovio.editor.internal.cmap.ByteArrayOutput;
import com.belvovio.editor.internal.cmap.DocumentListUtil;
import com.belvovio.editor.internal.cmap.ItemSet;
import com.belvovio.editor.internal.cmap.MessageFormatter;
import com.belvovio.editor.internal.cmap.ObjectHelper;
import com.belvovio.editor.internal.cmap.ResourceLoader;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.cmap.StreamXmlWriter;
import com.belvovio.editor.internal.cmap.XmlReader;
import com.belvovio.editor.internal.cmap.XmlWriter;
import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

final class BibliographyPartBuilder {
	private ArrayList<Source> sources;
	private HashMap<String, String> attributes;
	private String rootName;
	private int defaultLcid;

	BibliographyPartBuilder(String partName, int defaultLcid) {
		sources = new ArrayList<Source>();
		attributes = new HashMap<String, String>();

		rootName = partName;
		this.defaultLcid = defaultLcid;
	}

	/**
	 * A null value is dropped rather than stored, so only addEmptyAttribute puts a null into
	 * attributes, and writeEntry turns that null into an empty element; adding a key again
	 * replaces its earlier value.
	 */
	final BibliographyPartBuilder addAttribute(String key, String value) {
		if (value != null)
			attributes.put(key, value);
		return this;
	}

	final BibliographyPartBuilder addEmptyAttribute(String key, boolean shouldAdd) {
		if (shouldAdd) {
			attributes.put(key, null);
		}
		return this;
	}

	final BibliographyPartBuilder addSource(Source source) {
		DocumentListUtil.add(sources, source);
		return this;
	}

	final BibliographyPartBuilder addSources(Iterable<Source> sources) {
		DocumentListUtil.addAll(this.sources, sources);
		return this;
	}

	/**
	 * Writes in a fixed order: namespaces, then Locals, then attributes, then source XML;
	 * attributes come out in HashMap iteration order, not insertion order.
	 */
	final Stream toStream() throws Exception {
		ByteArrayOutput ms = new ByteArrayOutput();

		StreamXmlWriter write = new StreamXmlWriter(ms, false);

		write.writeStartDocument(rootName);
		write.writeAttribute("xmlns:b", "http://schemas.openxmlformats.org/officeDocument/2006/bibliography");
		write.writeAttribute("xmlns", "http://schemas.openxmlformats.org/officeDocument/2006/bibliography");

		writeLocales(write, defaultLcid, getLocaleIds());

		for (HashMap.Entry<String, String> item : attributes.entrySet()) {
			writeEntry(write, item);
		}

		for (Source source : sources) {
			write.writeRaw(source.toXml());
		}

		write.writeEndDocument();

		// Rewinds the buffer so the caller reads the part from its start.
		ms.setPosition(0);
		return ms;
	}

	/**
	 * Sources without an LCID are skipped; the default LCID is added separately in writeLocales.
	 */
	private Iterable<Integer> getLocaleIds() {
		ArrayList<Integer> res = new ArrayList<Integer>();
		for (Source source : sources) {
			if (source.hasLcid())
				DocumentListUtil.add(res, source.getLcid());
		}
		return res;
	}

	private static void writeEntry(XmlWriter write, Map.Entry<String, String> entry) {
		if (entry.getValue() != null)
			write.writeElementString(entry.getKey(), entry.getValue());
		else
			write.writeEmptyElement(entry.getKey());
	}

	private static void writeLocales(XmlWriter write, int defaultLcid, Iterable<Integer> lcids) throws Exception {
		write.writeStartElement("Locals");

		write.writeInt("DefaultLCID", defaultLcid);

		// The default LCID is written both as the DefaultLCID value and among the entries passed
		// to writeLocale.
		ItemSet<Integer> localeIds = new ItemSet<Integer>(lcids);
		localeIds.add(defaultLcid);

		for (Integer localeId : localeIds) {
			writeLocale(write, localeId);
		}

		write.writeEndElement();
	}

	private static void writeLocale(XmlWriter write, int localeId) throws Exception {
		Ref<String> name = new Ref<String>(null);

		// A known LCID writes its stored fragment verbatim; an LCID missing from the table writes
		// nothing.
		boolean contains = ObjectHelper.tryGetValue(localeNames, localeId, name);

		if (contains) {
			write.writeRaw(name.get());
		} else {
			MessageFormatter.format("Unknown bibliography locale '{0}'", localeId);
		}
	}

	/**
	 * Filled when the class initialises; loadLocaleNames rethrows any failure as RuntimeException,
	 * so a missing resource or a bad entry makes class initialisation fail.
	 */
	private static HashMap<Integer, String> localeNames = loadLocaleNames();

	private static HashMap<Integer, String> loadLocaleNames() {
		String resource = "Aspose.Words.Resources.Bibliography.BibliographyLocales.xml";
		try {
			Stream stream = ResourceLoader.getResourceStream(resource, Document.class);
			try {
				XmlReader reader = new XmlReader(stream, true);
				String root = reader.getLocalName();

				HashMap<Integer, String> locales = new HashMap<Integer, String>();

				if (reader.moveToFirstChild(root)) {
					while (!reader.isEndOf(root)) {
						String name = reader.getLocalName();
						// Each child element's full outer XML becomes the value, keyed by the
						// integer in its own LCID attribute.
						String lcid = reader.readOuterXml();
						ObjectHelper.addToMap(locales, parseLcid(lcid), lcid);
					}
				}

				int count = locales.size();

				return locales;
			} finally {
				if (stream != null)
					stream.close();
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Parses the fragment again just to read its LCID attribute; a missing or non-numeric value
	 * makes Integer.parseInt throw.
	 */
	private static int parseLcid(String lcid) {
		return Integer.parseInt((new XmlReader(lcid, null).getAttribute("LCID", null)));
	}
}
