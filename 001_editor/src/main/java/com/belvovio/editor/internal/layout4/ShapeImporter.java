/*
 * Imports a drawing shape element into the document model: attributes are read first, then child
 * elements are consumed, and finally the shape is attached to its parent. The href attribute
 * drives content loading. It either records an external URL as a source name or pulls a package
 * part in as image bytes or as an embedded OLE compound file. The class id and ProgId of that file
 * are then applied. Image bytes pass through a metafile transcoder, are rendered when required,
 * and are shared through the context's byte cache.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.layout4.ByteArrayKey;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.MetafileTranscoder;
import com.belvovio.editor.internal.c.a.pd.internal.cache2.ObjectCache;
import com.belvovio.editor.internal.support.internal.ShapeResult;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;
import com.belvovio.editor.internal.support.internal.UnitConverter;

final class ShapeImporter {
	static void importShape(ImportContext context, CompositeNode parent, Shape shape) throws java.lang.Exception {
		// Clearing the style name keeps a value left by an earlier element from applying to this
		// shape.
		context.setStyleName(null);
		ElementCursor2 cursor = context.getCursor();
		String elementName = cursor.getLocalName();
		importShapeAttributes(context, shape, elementName, false);
		skipUnknownChildren(context, shape, elementName);
		// A null parent always leads to addShape; otherwise the shape is added only if it is not
		// already among the parent's child nodes, so a repeat call does not insert it twice.
		if (parent == null || !parent.getChildNodes(NodeType.ANY, false).contains(shape))
			context.addShape(parent, shape);
	}
	static void importShapeElement(ImportContext context, Shape shape, String elementName) throws java.lang.Exception {
		importShapeAttributes(context, shape, elementName, false);
	}
	static void importShapeAttributes(ImportContext context, Shape shape, String elementName, boolean useActiveFill) throws java.lang.Exception {
		ElementCursor2 cursor = context.getCursor();
		String clsid = null;
		String oleClsid = null;
		while (cursor.moveToNextAttribute()) {
			// Positions follow shapeAttributeNames: href loads content, class-id is kept for the
			// ProgId step, and the other named attributes only raise an unsupported warning.
			switch (shapeAttributeNames.indexOf(cursor.getLocalName())) {
				default:
					context.warnUnknownAttribute(elementName, cursor.getLocalName());
					break;
				case 0:
					oleClsid = readShapeValue(context, shape, elementName, useActiveFill);
					break;
				case 1:
					clsid = cursor.getValue();
					break;
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				case 7:
				case 8:
				case 9:
				case 10:
					context.warnUnsupportedCurrent(256, false, elementName);
					break;
			}
		}
		// The ProgId is applied after every attribute is read, since href and class-id may come in
		// either order.
		applyOleProgId(shape, elementName, oleClsid, clsid);
	}
	private static String readShapeValue(ImportContext context, Shape shape, String elementName, boolean writeActiveFill) throws java.lang.Exception {
		ElementCursor2 cursor = context.getCursor();
		String value = cursor.getValue();
		String oleClsid = null;
		// Values starting with http:, https: or file: are kept as links rather than loaded from
		// the package.
		if (StringFormatter.startsWith(value, "http:", StringComparison2.ORDINAL) || StringFormatter.startsWith(value, "https:", StringComparison2.ORDINAL) || StringFormatter.startsWith(value, "file:", StringComparison2.ORDINAL)) {
			if ("object-ole".equals(elementName) || "object".equals(elementName))
				shape.getOleFormat().setSourceFullName(OdfValueUtils.normalizeUriPath(value));
			if (StringFormatter.contains(elementName, "image", StringComparison2.ORDINAL))
				shape.getImageData().setSourceFullName(OdfValueUtils.normalizeUriPath(value));
		} else if ("object-ole".equals(elementName) || "object".equals(elementName)) {
			oleClsid = importOleObject(context, value, shape);
		} else if (StringFormatter.contains(elementName, "image", StringComparison2.ORDINAL)) {
			byte[] imageBytes = readImageBytes(context);
			if (imageBytes != null) {
				// The flag routes the image into the shape's active fill instead of its image
				// data; when the part is absent nothing is stored.
				if (writeActiveFill) {
					shape.getActiveFill().setImageBytes(imageBytes);
				} else {
					shape.getImageData().setData(imageBytes);
				}
			}
		}
		return oleClsid;
	}
	private static void applyOleProgId(Shape shape, String elementName, String typeClsid, String clsid) {
		if (shouldSkipProgId(shape, elementName)) {
			return;
		}
		// An all-zero class id carries no type, so the explicit class-id is used instead
		String value = StringUtils.isNotEmpty(typeClsid) && !"00000000-0000-0000-0000-000000000000".equals(typeClsid) ? typeClsid : clsid;
		if (StringUtils.isNotEmpty(value)) {
			shape.getOleFormat().setProgId(EnumConverter.parseProgId(value));
		}
	}
	private static boolean shouldSkipProgId(Shape shape, String elementName) {
		// Returns false, which lets a ProgId be set, only for object or object-ole elements whose
		// shape has an OLE format with no ProgId yet, so an existing ProgId is kept.
		if (shape.getOleFormat() != null && !StringUtils.isNotEmpty(shape.getOleFormat().getProgId()) && ("object-ole".equals(elementName) || "object".equals(elementName))) {
			return false;
		}
		return true;
	}
	private static String importOleObject(ImportContext context, String documentRef, Shape shape) throws java.lang.Exception {
		byte[] oleImageBytes = readImageBytes(context);
		// A missing part turns the reference into a linked image source and leaves the OLE class
		// id null.
		if (oleImageBytes == null) {
			shape.getImageData().setSourceFullName(OdfValueUtils.normalizeUriPath(documentRef));
			return null;
		}
		ByteStream2 oleStream = new ByteStream2(oleImageBytes);
		CompoundFile oleFile = new CompoundFile(oleStream);
		CompObjEntry compObjEntry = OdfValueUtils.readEmbeddedObject(oleFile.getRootStorage());
		OleFormat oleFormat = shape.getOleFormat();
		oleFormat.setOleHolder(createOlePackage(context, compObjEntry, oleFile, documentRef));
		if ((compObjEntry != null) && StringUtils.isNotEmpty(compObjEntry.getProgId())) {
			oleFormat.setProgId(compObjEntry.getProgId());
		}
		// The string returned here becomes the preferred class id in applyOleProgId.
		return oleFormat.getRawData().toString();
	}
	private static OleEmbedding2 createOlePackage(ImportContext context, CompObjEntry compObjEntry, CompoundFile oleFile, String documentRef) throws java.lang.Exception {
		String mediaType = OdfValueUtils.findManifestValue(context, documentRef);
		// Any manifest media type other than application/octet-stream keeps the whole compound
		// file as a plain OLE embedding.
		if (!"application/octet-stream".equals(mediaType)) {
			return new OleEmbedding(oleFile.getRootStorage());
		}
		// Without a CompObj entry the generic OLE object type is assumed; a ProgId containing
		// ".12" is mapped by ProgId, and otherwise the class id decides.
		String contentType = compObjEntry == null ?
			"application/vnd.openxmlformats-officedocument.oleObject" :
			(StringUtils.isNotEmpty(compObjEntry.getProgId()) && StringFormatter.contains(compObjEntry.getProgId(), ".12", StringComparison2.ORDINAL) ?
				EnumConverter.mapProgIdToContentType(compObjEntry.getProgId()) :
				EnumConverter.mapClsidToContentType(compObjEntry.getClsid().toString()));
		// A specific content type means the compound file holds a package in its "Package" stream,
		// which is extracted as an embedded file.
		if (!"application/vnd.openxmlformats-officedocument.oleObject".equals(contentType)) {
			return new OleEmbeddedFile(oleFile.getRootStorage().openStream("Package"), contentType, documentRef);
		} else {
			return new OleEmbedding(oleFile.getRootStorage());
		}
	}
	private static void skipUnknownChildren(ImportContext context, Shape shape, String elementName) {
		ElementCursor2 cursor = context.getCursor();
		// Desc and title children go to readDescOrTitle. Binary-data, list and p children are
		// reported as unsupported draw:image content, and any other child is skipped.
		while (cursor.isAtElement(elementName)) {
			if (!context.readDescOrTitle(shape.getAttributes())) {
				String localName = cursor.getLocalName();
				boolean recognizedChild = 
					"binary-data".equals(localName) || 
						"list".equals(localName) || 
						"p".equals(localName);
				if (recognizedChild)
					context.warnUnsupportedCurrent(1, true, "draw:image");
				else {
					cursor.skipElement();
					continue;
				}
			}
		}
	}
	private static byte[] readImageBytes(ImportContext context) throws java.lang.Exception {
		ElementCursor2 cursor = context.getCursor();
		// Every "./" is removed and a leading slash is added, so "./Pictures/a.png" becomes the
		// part name "/Pictures/a.png".
		String href = cursor.getValue().replace("./", "");
		String partName = StringFormatter.format("/{0}", href);
		PackagePart part = context.getZipPackage().getEntry(partName);
		if (part == null)
			return null;
		byte[] imageBytes = renderImageBytes(context, part.getRelationships());
		ByteArrayKey key = new ByteArrayKey(imageBytes);
		ObjectCache cache = context.getByteCache();
		// Identical images share one cached byte array
		byte[] uniqueBytes = (byte[])cache.get(key);
		// The first array seen for given content is stored, and later equal content gets that same
		// array back.
		if (uniqueBytes == null)
			cache.put(key, uniqueBytes = imageBytes);
		return uniqueBytes;
	}
	private static byte[] renderImageBytes(ImportContext context, ByteStream2 stream) throws java.lang.Exception {
		MetafileTranscoder metafile = new MetafileTranscoder(stream, new WarningCallbackAdapter(context.getLoadOptions().getWarningCallback()), context.getDocument().getResources());
		// Streams the transcoder accepts as they are come back unchanged; the rest are rendered
		// through ImageSaveWriter at the metafile's computed size.
		if (!metafile.needsRender())
			return stream.toByteArray();
		ByteStream2 result = new ByteStream2();
		try {
			ShapeResult shape = metafile.createShape();
			long size = UnitConverter.computeSize(metafile.getWidth(), metafile.getHeight());
			ImageSaveOptions options = new ImageSaveOptions(103);
			options.setUseGdiEmfRenderer(false);
			ImageSaveWriter.save(shape, size, result, options, context.getDocument().getLayoutContext().getFontSettings());
			// The bytes are copied out before the finally block disposes the stream.
			return MapUtil.toByteArray(result);
		} finally {
			result.dispose();
		}
	}
	/**
	 * The order of names here fixes the case labels in importShapeAttributes.
	 */
	private static final KeywordTable shapeAttributeNames = new KeywordTable("href", "class-id", "filter-name", "actuate", "show", "type", "id", "level", "opacity", "position", "repeat"); 
}
