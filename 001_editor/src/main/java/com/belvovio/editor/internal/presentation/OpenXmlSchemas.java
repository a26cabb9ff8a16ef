/*
 * The static initializer loads XML schema files from the bundled schemas.zip into a map keyed by
 * URI. It compiles the content-types and relationships schemas from that map, using a resolver
 * built over the same map. It also reads the bytes of the empty-sheet template from templates.zip
 * and builds an index of four spreadsheet content types. All this work runs once, when the class
 * loads, and a schema that fails to load leaves its field null instead of failing the class.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.e.system.collections.generic.SortedList;
import com.belvovio.editor.internal.presentation.internal.DOMResourcesUtils;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.SeekableStream;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.presentation.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.c.a.s.internal.schemaparts.PartName;
import com.belvovio.editor.internal.presentation.internal.schema.SchemaReader;
import com.belvovio.editor.internal.presentation.internal.schema.SchemaValidationArgs;
import com.belvovio.editor.internal.presentation.internal.schema.SchemaValidationHandler;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartSource;
import com.belvovio.editor.internal.c.a.s.internal.qu.PartStream;
import com.belvovio.editor.internal.c.a.s.internal.qu.ZipTarget;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.xml.XmlResolver;
import com.belvovio.editor.internal.presentation.ms.System.Xml.XmlTextReader;

import java.util.Iterator;

class OpenXmlSchemas {
	SortedList<String, StreamReader2> entries;
	private static final PartName contentTypesSchema;
	private static final PartName relationshipsSchema;
	private static final PartName unusedPart1 = null;
	private static final PartName unusedPart2 = null;
	private static final PartName unusedPart3 = null;
	private static final PartName unusedPart4 = null;
	private static final PartName unusedPart5 = null;
	private static final NameIndex contentTypeIndex;
	static final byte[] emptySheet;

	static {
		SortedList<String, byte[]> schemaBytes = new SortedList<String, byte[]>();
		SeekableStream packageStream = DOMResourcesUtils.getResourceStream("schemas.zip");
		try {
			ZipTarget package3 = ZipTarget.open(packageStream);
			try {
				Iterator iterator = package3.iterator();
				try {
					while (iterator.hasNext()) {
						PartSource entry = (PartSource) iterator.next();
						if (entry.isDirectory()) {
							continue;
						}
						PartStream stream = entry.openStream();
						try {
							// The buffer is sized from the entry's declared size. Reads fill it in
							// order until it is full or a read returns 0.
							byte[] data = new byte[(int) entry.getSize()];
							for (int pos = 0; pos < data.length; ) {
								int bytesRead = stream.read(data, pos, data.length - pos);
								if (bytesRead == 0) {
									break; // no more data
								}
								pos += bytesRead;
							}
							if (StringHelper.startsWith(entry.getName(), "http")) {
								schemaBytes.addItem(StringHelper.concat((new String[]{"http://", StringHelper.substring(entry.getName(), 5)})), data);
							} else {
								schemaBytes.addItem(StringHelper.concat((new String[]{"http://zip/", entry.getName()})), data);
							}
						} finally {
							if (stream != null) {
								stream.dispose();
							}
						}
					}
				} finally {
					if (TypeCheck.isInstanceOf(iterator, IDisposable.class)) {
						((IDisposable) iterator).dispose();
					}
				}
			} finally {
				if (package3 != null) {
					package3.dispose();
				}
			}
		} finally {
			if (packageStream != null) {
				packageStream.dispose();
			}
		}

		SchemaValidationHandler handler = new SchemaValidationHandler() {
			@Override
			public String getDelegateId() {
				return ("Aspose.Slides.Xlsx.WorkbookML.XlsxFile.schemaEventHandler(System.Object,System.Xml.Schema.ValidationEventArgs)");
			}


			@Override
			public void invoke(Object sender, SchemaValidationArgs args) {
				OpenXmlSchemas.onSchemaValidation(sender, args);
			}
		};

		// The resolver receives the whole map, so it is built only after every entry has been
		// read.
		EmbeddedResourceResolver resolver = new EmbeddedResourceResolver(schemaBytes);
		contentTypesSchema = loadSchema("opc-contentTypes.xsd", schemaBytes, resolver, handler);
		relationshipsSchema = loadSchema("opc-relationships.xsd", schemaBytes, resolver, handler);

		// The template entry is read whole into emptySheet, and the zip is disposed even if that
		// read fails.
		ZipTarget templates = ZipTarget.open(DOMResourcesUtils.getResourceStream("templates.zip"));
		try {
			emptySheet = StreamReader2.readAllBytes(templates, templates.getEntry("emptySheet.xml"));
		} finally {
			if (templates != null) {
				templates.dispose();
			}
		}

		contentTypeIndex = new NameIndex(
				"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml",
				"application/vnd.openxmlformats-officedocument.spreadsheetml.sharedStrings+xml",
				"application/vnd.openxmlformats-officedocument.spreadsheetml.table+xml",
				"application/vnd.openxmlformats-officedocument.spreadsheetml.styles+xml");
	}

	private static PartName loadSchema(String schema, SortedList<String, byte[]> schemaBytes, XmlResolver resolver, SchemaValidationHandler handler) {
		PartName value = new PartName();
		value.setResolver(resolver);
		try {
			String item = schema;
			if (StringHelper.indexOf(item, ':') < 0) {
				item = StringHelper.concat(new String[]{"http://zip/", item});
			}

			byte[] buffer = schemaBytes.get_Item(item);
			XmlTextReader reader = new XmlTextReader(item, new MemoryStream2(buffer, false));
			try {
				reader.setNormalization(true);
				value.add(SchemaReader.read(reader, handler));
			} finally {
				if (reader != null) {
					reader.dispose();
				}
			}
			value.compile();

		} catch (RuntimeException ignored) {
			MiscUtils.handleException(ignored);
			value = null;
		}
		return value;
	}

	private static void onSchemaValidation(Object sender, SchemaValidationArgs args) {
	}
}
