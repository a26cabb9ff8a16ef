/*
 * Imports an ODF draw:object element. The constructor reads the element's attributes into
 * objectPath, passes over its children, then opens a reader over the relationships of
 * "/<objectPath>/content.xml"; if that part is absent, the reader stays null. importObject
 * branches on the reader and on the manifest media type. Without a reader it imports an ordinary
 * shape, and a formula becomes an OfficeMath on the parent. Any other object is repacked into a
 * new zip package and attached to the shape as an OLE embedding.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

final class OdfObjectImporter
{
	private ImportContext context;
	private ElementCursor2 reader;

	private String objectPath;
	private static final KeywordTable ATTRIBUTE_NAMES = new KeywordTable(
		"href", "notify-on-update-of-ranges", "actuate", "show", "type", "id");

	OdfObjectImporter(ImportContext context) throws Exception
	{
		this.context = context;
		readObjectAttributes();
		skipObjectChildren();

		String objectContentPath = StringFormatter.format("/{0}/{1}", objectPath, "content.xml");

		PackagePart objectPart = this.context.getPackage().getEntry(objectContentPath);
		if (objectPart == null)
		{
			// With no content part, the cursor is closed and the reader stays null, so
			// importObject falls back to ShapeImporter.
			this.context.getCursor().close();
			return;
		}

		this.reader = new ElementCursor2(objectPart.getRelationships());
	}

	final void importObject(ImportContext context, CompositeNode parent, Shape shape) throws Exception
	{
		if (this.reader == null)
		{
			shape.setShapeType(-2);
			ShapeImporter.importShape(context, parent, shape);
			return;
		}

		// The manifest is keyed by the object's folder plus a trailing slash, for example "Object
		// 1/".
		String mediaType = OdfValueUtils.findManifestValue(context, StringFormatter.format("{0}/", this.objectPath));

		// An office math
		if ("application/vnd.oasis.opendocument.formula".equals(mediaType))
		{
			appendFormula(parent);
			return;
		}

		importEmbedded(context, parent, shape, mediaType);
	}

	private void importEmbedded(ImportContext context, CompositeNode parent, Shape shape, String mediaType) throws Exception
	{
		// Inserts the shape unless parent already lists it among the children this call returns; a
		// null parent also goes to insertNode.
		if (parent == null || !parent.getChildNodes(0, false).contains(shape))
			context.insertNode(parent, shape);

		shape.setShapeType(-2);

		ZipPackage package_ = buildPackage(context, mediaType);

		ByteStream2 stream = new ByteStream2();
		package_.write(stream, mediaType, null);

		// The same progId is set on the OLE format and passed when the embedded package is created
		// from the serialized bytes.
		String progId = EnumConverter.toProgId(mediaType);
		shape.getOleFormat().setProgId(progId);
		shape.getOleFormat().setEmbedding(new OleEmbedding(ExtensionRegistry.createPackage(progId, stream, true)));
	}

	/// <summary>
	/// Builds an embedded package with the object's parts
	/// </summary>
	private ZipPackage buildPackage(ImportContext context, String mediaType) throws Exception
	{
		ZipPackage package_ = new ZipPackage();

		PackagePart manifest = new PackagePart("/META-INF/manifest.xml");
		OdfXmlWriter writer = new OdfXmlWriter(manifest, true);
		writer.writeManifest();

		// The root entry "/" carries the object's own media type; each copied part gets its own
		// entry after it.
		writer.writeEntry("manifest:file-entry", "manifest:media-type", mediaType, "manifest:full-path", "/");

		String prefix = StringFormatter.format("{0}/", this.objectPath);
		for (ManifestEntry entry : context.getManifestEntries())
		{
			String path = entry.getFullPath();
			// The source manifest is not copied, since this method writes its own.
			if (StringFormatter.equalsWith(path, "manifest.xml", StringComparison2.ORDINAL))
				continue;

			// Only entries inside the object's folder belong to the embedded package.
			if (!StringFormatter.startsWith(path, prefix, StringComparison2.ORDINAL))
				continue;

			String partPath = StringFormatter.substring(path, 0, prefix.length());
			if (!StringUtils.isNotEmpty(StringFormatter.trimEnd(partPath, '/')))
				continue;

			// Parts are looked up with a leading slash, and an entry whose part is not found still
			// gets a manifest line.
			PackagePart part = context.getPackage().getEntries().find(StringFormatter.format("/{0}", path));
			if (part != null)
			{
				PackagePart copy = new PackagePart(partPath, part.getRelationships());
				package_.getEntries().add(copy);
			}

			writer.writeEntry("manifest:file-entry", "manifest:media-type", entry.getMediaType(), "manifest:full-path", partPath);
		}

		writer.finish();

		package_.getEntries().add(manifest);

		return package_;
	}

	private void appendFormula(CompositeNode parent)
	{
		if (this.reader == null)
			return;

		OfficeMath oMath = new OfficeMath(this.context.getDocument(), new OfficeMathDisplay());
		oMath.appendChild(OdfMathConverter.convert(this.reader, this.context.getDocument(), this.context.getOptions().getWarningCallback()));
		parent.appendChild(oMath);
	}

	private void readObjectAttributes()
	{
		final ElementCursor2 reader = this.context.getCursor();
		while (reader.moveNext())
		{
			switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
			{
				case 0: // href
					// For example, "./Object 1/" loses "./" and its trailing slash, giving "Object
					// 1", which the constructor turns into "/Object 1/content.xml".
					this.objectPath = reader.getValue();
					this.objectPath = this.objectPath.replace("ObjectReplacements/", "");
					this.objectPath = this.objectPath.replace("./", "");
					this.objectPath = StringFormatter.trimEnd(this.objectPath, '/');
					break;
				case 1: // notify-on-update-of-ranges
				case 2: // actuate
				case 3: // show
				case 4: // type
				case 5: // id
					// The other recognized attributes are not imported; each one only records the
					// same feature mark for draw:object.
					this.context.markFeature(256, false, "draw:object");
					break;
				default:
					this.context.reportUnknown("draw:object", reader.getLocalName());
					break;

			}
		}
	}

	private void skipObjectChildren()
	{
		final ElementCursor2 reader = this.context.getCursor();
		while (reader.isAtElement("object"))
		{
			// A math or document child sets a feature mark, and any other child is skipped over.
			if ("math".equals(reader.getLocalName())
				|| "document".equals(reader.getLocalName()))
			{
				this.context.markFeature(1, true, "draw:object");
			}
			else
			{
				reader.skip();
			}
		}
	}
}
