/*
 * Writes a shape's OLE content into an ODF package as a draw:object or draw:object-ole element,
 * followed by a replacement draw:image element. writeShape increments the context counter once, so
 * the object part and its replacement image share one number. writeOleObject resets the fields
 * embeddedFile, objectPath and mediaType. writeStorageObject and copyManifestEntries then fill
 * those fields, and getClassId reads mediaType afterwards, so the fields hold state for one call
 * and calls must not overlap. New parts go to the context package's entries and manifest entries
 * go to the context's style entries.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.StreamSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class OleObjectWriter {

	private OdtExportVisitor context;

	OleObjectWriter(OdtExportVisitor context) {
		this.context = context;
	}

	final void writeShape(Shape shape) throws Exception {
		// Incrementing before both writes makes the names match: a counter of 2 becomes 3, giving
		// "Object 3" and "ObjectReplacements/Object 3".
		context.setFontIndex(context.getFontIndex() + 1);

		writeOleObject(shape);
		writeImage("draw:image", shape);
	}

	private void writeOleObject(Shape shape) throws Exception {
		OleFormat format = shape.getOleFormat();

		String tagName = "draw:object-ole";
		// Clearing these fields keeps values from a previously written shape out of objectPath and
		// getClassId.
		mediaType = null;
		objectPath = null;
		embeddedFile = null;

		OleEmbedding2 oleData = shape.getShapeExtension();

		if (format.isLink())
			objectPath = OdfValueUtils.toRelativeUri(format.getSourceFullName(), context.getDocument().getBaseUri(),
					true);
		else {
			// With neither a link nor embedded data there is nothing to reference, so no object
			// element is written, although writeShape still writes the replacement image.
			if (oleData == null)
				return;

			String dataFileName = StringFormatter.format("Object {0}", Integer.valueOf(context.getFontIndex()));

			// When this returns true, the OleEmbeddedFile has already been saved as a rebuilt
			// compound storage, and the raw OLE root below is skipped.
			boolean isOleStorage = writeStorageObject(shape, dataFileName);

			if (!isOleStorage) {
				OleEmbedding oleObject = oleData.getOleObject();
				CompoundFile cf = new CompoundFile(oleObject.getRoot());

				DataStream embedFile;

				// An "EmbeddedOdf" stream holds a whole ODF package, whose parts are copied into
				// the outer package instead. embeddedFile therefore stays null, and objectPath
				// comes from copyManifestEntries.
				if ((embedFile = cf.getRootEntry().getStream("EmbeddedOdf")) != null) {
					// embedded ODF document
					tagName = "draw:object";
					copyManifestEntries(embedFile, dataFileName);
				} else {
					// ordinary OLE object
					embeddedFile = new PackagePart(dataFileName);
					cf.save(embeddedFile.getRelationships());
				}
			}

			// Only the storage and plain-OLE branches set embeddedFile. The storage case is listed
			// as octet-stream and plain OLE as an OLE object.
			if (embeddedFile != null) {
				String type = isOleStorage ? "application/octet-stream" : "application/vnd.sun.star.oleobject";
				context.getStyleEntries().add(new ManifestEntry(type, dataFileName));
				context.getPackage().getEntries().add(embeddedFile);
				objectPath = dataFileName;
			}
		}

		writeObjectElement(tagName, objectPath, getClassId(shape));
	}

	private boolean writeStorageObject(Shape shape, String dataFileName) throws Exception {
		OleEmbeddedFile ole = MapUtil.safeCast(shape.getShapeExtension(), OleEmbeddedFile.class);

		if (ole == null)
			return false;

		// The prog id stored in shape attribute 4113 decides how ExtensionRegistry builds the
		// storage.
		String progId = (String) shape.fetchShapeAttr(4113);
		OleStorage os = ExtensionRegistry.createStorage(progId, ole, true);

		CompoundFile cf = new CompoundFile(os);
		embeddedFile = new PackagePart(dataFileName);
		cf.save(embeddedFile.getRelationships());

		return true;
	}

	/**
	 * Index 0 and index 1 match the two cases of the attribute switch in copyManifestEntries.
	 */
	private static final KeywordTable manifestNames = new KeywordTable("media-type", "full-path");

	private PackagePart embeddedFile;

	private String objectPath;

	private String mediaType;

	private void copyManifestEntries(StreamSource stream, String dataFileName) throws Exception {
		ZipPackage zpack = new ZipPackage(stream);
		PackagePart embeddedFile = zpack.getEntries().find("/META-INF/manifest.xml");

		ElementCursor2 cursor = new ElementCursor2(embeddedFile.getRelationships());
		while (cursor.readChildElement("manifest")) {
			if (!"file-entry".equals(cursor.getLocalName())) {
				cursor.skipElement();
			}

			String type = "";
			String fileName = null;
			while (cursor.moveToNextAttribute()) {
				switch (manifestNames.indexOf(cursor.getLocalName())) {
				case 0:
					type = cursor.getValue();
					break;
				case 1:
					fileName = cursor.getValue();
					break;
				}
			}

			// The root entry "/" of an OpenDocument media type becomes the link "./Object N" and
			// the directory entry "Object N/". Its type is kept in mediaType for getClassId.
			if (fileName != null) {
				if (StringFormatter.startsWith(type, "application/vnd.oasis.opendocument.", StringComparison2.ORDINAL)
						&& "/".equals(fileName)) {
					// use original path for embedded document link
					objectPath = StringFormatter.format("./{0}", dataFileName);
					context.getStyleEntries().add(
							new ManifestEntry(type, StringFormatter.format("{0}/", dataFileName)));
					mediaType = type;
				} else if (!StringFormatter.endsWith(fileName, "manifest.xml", StringComparison2.ORDINAL)) {
					fileName = StringFormatter.format("/{0}", fileName);

					String fullName = StringFormatter.format("{0}{1}", dataFileName, fileName);
					PackagePart file;
					if ((file = zpack.getEntries().find(fileName)) != null) {
						context.getPackage().getEntries()
								.add(new PackagePart(fullName, file.getRelationships()));
					}
					context.getStyleEntries().add(new ManifestEntry(type, fullName));
				}

			}
		}
	}

	/**
	 * Tries three sources in order. The first is the embedding's own clsid, unless it is empty or
	 * the package class id. The second is the class id for the prog id in attribute 4113, and the
	 * third is the class id for the prog id mapped from mediaType. The result is upper-cased, and
	 * if all three fail the empty GUID string is returned.
	 */
	private String getClassId(Shape shape) {
		OleEmbedding2 oleData = shape.getShapeExtension();
		String classid;

		if (oleData != null
				&& !StringFormatter.areEqual(classid = oleData.getClsidInternal(), Guid2.EMPTY.toString())
				&& !StringFormatter.areEqual(classid, ExtensionRegistry.packageClassId.toString())) {
			return classid.toUpperCase();
		}

		if (!StringFormatter
				.areEqual(classid = FileFormatInfo2.progIdToClassId((String) shape.fetchShapeAttr(4113)),
						Guid2.EMPTY.toString())) {
			return StringFormatter.trimChars(classid, new char[]{}).toUpperCase();
		}

		if (!StringFormatter.areEqual(classid = FileFormatInfo2
				.progIdToClassId(EnumConverter.mediaTypeToProgId(mediaType)), Guid2.EMPTY.toString())) {
			return StringFormatter.trimChars(classid, new char[]{}).toUpperCase();
		}

		return Guid2.EMPTY.toString();
	}

	/**
	 * Stored image bytes go to "ObjectReplacements/Object N" with an empty media type. A linked
	 * image instead gets an href relative to the document's base URI, and neither case produces
	 * any output.
	 */
	private void writeImage(String tag, Shape shape) throws Exception {
		ImageData image;
		if ((image = shape.getImageData()).hasImage()) {
			byte[] imageBytes = image.getImageBytes();
			String imagePath = StringFormatter.format("ObjectReplacements/Object {0}",
					Integer.valueOf(context.getFontIndex()));
			PackagePart xfile = new PackagePart(imagePath);
			context.getPackage().getEntries().add(xfile);
			context.getStyleEntries().add(new ManifestEntry("", imagePath));
			xfile.getRelationships().write(imageBytes, 0, imageBytes.length);
			writeObjectElement(tag, imagePath, null);

			context.setTextFrameSeen(true);
		} else if (image.isLink()) {
			writeObjectElement(
					"draw:image",
					OdfValueUtils.toRelativeUri(image.getSourceFullName(), context.getDocument().getBaseUri(), true),
					null);
		}
	}

	private void writeObjectElement(String tag, String objectReplacementPath, String classId) {
		OdfXmlWriter writer = context.getXmlWriter();

		writer.startElement(tag);
		writer.writeOptionalAttribute("xlink:href", objectReplacementPath);
		writer.writeOptionalAttribute("xlink:type", "simple");
		writer.writeOptionalAttribute("xlink:show", "embed");
		writer.writeOptionalAttribute("xlink:actuate", "onLoad");
		writer.writeOptionalAttribute("draw:class-id", classId);
		// Closing the start tag with a raw "/>" leaves each element empty, so no end element is
		// needed.
		writer.writeRaw("/>");
	}
}
