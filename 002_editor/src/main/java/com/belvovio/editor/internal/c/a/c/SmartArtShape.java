package com.belvovio.editor.internal.c.a.c;

import java.util.HashMap;

import com.belvovio.editor.internal.util.TextUtils;
import com.belvovio.editor.internal.cells.core.model.packaging.PackageDocument;
import com.belvovio.editor.internal.cells.core.model.packaging.PartBytesReader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.cells.core.model.system.runtime.lookup.RichValueTypeNames;

/**
 * <p>Represents a SmartArt shape.</p>
 */
public class SmartArtShape extends Shape
{
	/**
	 * An array of SmartArt part paths, in the order: 
	 * <pre>[data, layout, quickStyle, colors, drawing]</pre>
	 */
	String[] partPaths;

	/**
	 * An array of relationship ids of the SmartArt parts, in the order:
	 * <pre>[data, layout, quickStyle, colors, drawing]</pre>
	 */
	String[] partRelIds;

	/**
	 * The group shape converted from the SmartArt.
	 */
	GroupShape smartArtGroup;

	SmartArtShape(ShapeCollection shapes)
	{
		// Part paths and relationship ids each have five slots, indexed data 0, layout 1,
		// quickStyle 2, colors 3, drawing 4. Null slots are skipped when writing.
		super(shapes, 33, shapes);
		this.partPaths = new String[5];
		this.partRelIds = new String[5];
	}

	/**
	 * Save the SmartArt parts into the package, and their relationship entries.
	 * 
	 * @param document Source package.
	 * @param writer Package writer.
	 * @param isNewSlide if set to <c>true</c> the parts are written to "xl/diagrams/", else to "drs/diagrams/".
	 * @param resourceCollection The relationship collection that receives 
	 * the SmartArt part relationship entries.
	 * @param isPrepareRelationship if set to <c>true</c> is prepare relationship.
	 */
	void writeParts(PackageDocument document, PackageWriter writer, boolean isNewSlide, 
			RelationshipCollection resourceCollection, boolean isPrepareRelationship) throws Exception
	{
		// Folder of the parts relative to the owner part.
		String relativeFolder = isNewSlide ? "../diagrams/" : "diagrams/";
		// Folder to store the part xml in.
		String smartArtFolder = isNewSlide ? "xl/diagrams/" : "drs/diagrams/";

		// Relationship id counter passed through every addPart call and updated from each result.
		int relationshipId = 1;

		// Shared by all five parts, so an image referenced by several parts is copied into the
		// package only once.
		HashMap copiedResources = new HashMap<>();

		SmartArtSaveContext saveContext = null;
		if (isPrepareRelationship)
		{
			// When relationships are prepared, the data part's relationships (slot 0) are copied
			// first. The save context then holds them for both the data part and the drawing part.
			RelationshipCollection dataRelationships = copyRelationships(0, writer, copiedResources, document, isPrepareRelationship);
			saveContext = new SmartArtSaveContext(writer, this, dataRelationships);
		}

		for (int i = 0; i < partPaths.length; i++)
		{
			if (partPaths[i] == null)
			{
				continue;
			}

			String partName = "data";
			String contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
			String relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
			// Sets the part file name, content type and relationship type for each slot index. The
			// defaults above match slot 0.
			switch (i)
			{
				case 0:
					partName = "data";
					contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramData+xml";
					relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramData";
					break;
				case 1:
					partName = "layout";
					contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramLayout+xml";
					relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramLayout";
					break;
				case 2:
					partName = "quickStyle";
					contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramStyle+xml";
					relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramQuickStyle";
					break;
				case 3:
					partName = "colors";
					contentType = "application/vnd.openxmlformats-officedocument.drawingml.diagramColors+xml";
					relType = "http://schemas.openxmlformats.org/officeDocument/2006/relationships/diagramColors";
					break;
				case 4:
					partName = "drawing";
					contentType = "application/vnd.ms-office.drawingml.diagramDrawing+xml";
					relType = "http://schemas.microsoft.com/office/2007/relationships/diagramDrawing";
					break;
				default:
					break;
			}

			byte[] partBytes = PartBytesReader.read(document, partPaths[i], false);
			// A part that cannot be read is skipped, and its partRelIds slot keeps its previous
			// value.
			if (partBytes == null)
			{
				continue;
			}

			PartContent partContent;

			// SmartArt data and drawing parts may refer to images and hyperlinks, and need to be processed.
			if (isPrepareRelationship && (i == 0 || i == 4))
			{
				if (i == 4)
				{
					partContent = new DrawingContent(saveContext, writer);
				}
				else
				{
					byte[] transformedBytes = new PartTransformer(saveContext, writer, null).transform(partBytes);
					partContent = new BytesPartContent(transformedBytes);
				}
			}
			// Copy through.
			else
			{
				partContent = new BytesPartContent(partBytes);
			}

			// Write the SmartArt part.
			relationshipId = writer.addPart(smartArtFolder + partName, ".xml", relationshipId, partContent);
			String fileName = partContent.getFileName();
			Relationship relationship = resourceCollection.create(relType, relativeFolder + fileName);
			// The new relationship id is saved per slot so the shape can refer to each written
			// part.
			partRelIds[i] = relationship.id;
			writer.addContentType(false, partContent.getPartName(), contentType);

			RelationshipCollection smartArtRelationship = null;
			if (isPrepareRelationship)
			{
				// Layout, quickStyle and colors copy their own relationships. Data and drawing
				// reuse the save context's collection.
				if (i != 4 && i != 0)
				{
					smartArtRelationship = copyRelationships(i, writer, copiedResources, document, isPrepareRelationship);
				}
				else
				{
					smartArtRelationship = saveContext.relationships;
				}
			}
			else
			{
				smartArtRelationship = copyRelationships(i, writer, copiedResources, document, isPrepareRelationship);
			}

			// Write the part's own relationships file.
			if (smartArtRelationship != null && (smartArtRelationship.size() > 0 || i == 4 || i == 0))
			{
				String writtenPath = partContent.path;
				int offset = writtenPath.lastIndexOf('/');
				String folder = writtenPath.substring(0, offset);
				// For example, "drs/diagrams/data1.xml" maps to
				// "drs/diagrams/_rels/data1.xml.rels".
				String rp = folder + "/_rels/" + writtenPath.substring(offset + 1) + ".rels";
				writer.addRelationshipsPart(rp, new RelationshipsPart(smartArtRelationship));
			}
		}
	}

	/**
	 * Copies the relationships of a SmartArt part.
	 * 
	 * @param partToCopy The index of the SmartArt part in the part paths.
	 * @param writer Package writer.
	 * @param copiedResources Maps source image targets to the new relationships.
	 * @param document Source package.
	 * @param isPrepareRelationship if set to <c>true</c> hyperlink relationships are left out.
	 * @return The copied relationships, or null if the part has no relationships file.
	 */
	private RelationshipCollection copyRelationships(int partToCopy, PackageWriter writer, HashMap copiedResources, 
			PackageDocument document, boolean isPrepareRelationship) throws Exception
	{
		// Derives the .rels path next to the source part, in the same way writeParts builds the
		// written one.
		int fileNameIndex = partPaths[partToCopy].lastIndexOf('/');
		String drawingFolder = partPaths[partToCopy].substring(0, fileNameIndex);
		String relsPath = drawingFolder + "/_rels/" + partPaths[partToCopy].substring(fileNameIndex + 1) + ".rels";

		RelationshipReader rr = RelationshipsLoader.open(document, relsPath, true);
		// A part without a relationships file returns null and not an empty collection.
		if (rr == null)
		{
			return null;
		}

		Iterable rels = RelationshipParser.parse(rr, null, relsPath);
		RelationshipCollection relCollection = new RelationshipCollection();

		for (Relationship rel : (Iterable<Relationship>)rels)
		{
			String[] paths = PartPathResolver.resolve(drawingFolder, rel.target, false);

			// The case numbers are positions in relationshipTypes: 0 and 1 are image types, 2 and
			// 3 are hyperlink types.
			switch (relationshipTypes.indexOf(rel.type))
			{
				// Images.
				case 0:
				case 1:
				{
					String extension = TextUtils.toUpper(rel.target);
					int mediaType = ImageTypeResolver.getImageType(extension);

					writer.registerImageType(extension.substring(1).toLowerCase(), mediaType);

					// Three cases: the image is already in the output, an earlier part already
					// copied it, or a new copy is needed.
					if (writer.containsPart(paths[0]))
					{
						relCollection.add(rel);
					}
					else if (copiedResources.get(rel.target) != null)
					{
						// The source relationship is retargeted in place to the earlier copy.
						rel.target = ((Relationship)copiedResources.get(rel.target)).target;
						relCollection.add(rel);
					}
					else
					{
						PartContent imgContent = writer.addImage(PartBytesReader.read(document, paths[0], false), mediaType);

						// The new relationship keeps the source id and type and points into the
						// shared media folder.
						Relationship newRelationship = new Relationship(rel.id, rel.type, 
								"../media/" + imgContent.getFileName(), null);
						
						relCollection.add(newRelationship);
						copiedResources.put(rel.target, newRelationship);
					}
					
					break;
				}

				// Hyperlinks.
				case 2:
				case 3:
					// Hyperlinks are left out when relationships are prepared.
					if (!isPrepareRelationship)
					{
						relCollection.add(rel);
					}

					break;

				// Copy through.
				default:
					relCollection.add(rel);

					break;
			}
		}
		rr.close();

		return relCollection;
	}

	/** 
	 Converts the SmartArt to a group shape.
	 
	 @return GroupShape
	*/
	@Override
	public GroupShape getResultOfSmartArt() throws Exception
	{
		if (partPaths == null)
		{
			return null;
		}

		// The converted group is cached after the first successful conversion. A null result is
		// not cached, so conversion runs again on each call.
		if (smartArtGroup != null)
		{
			return smartArtGroup;
		}

		// Conversion requires the drawing part path in slot 4.
		if (!StringUtil.isEmpty(partPaths[4]))
		{
			Shape convertedShape = SmartArtConverter.convert(this, true);

			if (convertedShape == null)
			{
				return null;
			}

			// The converted shape takes this shape's id.
			convertedShape.shapeId = shapeId;

			// Store as group.
			smartArtGroup = (GroupShape)convertedShape;
			return smartArtGroup;
		}

		return null;
	}

	/**
	 * Copies the SmartArt shape members from the indicated shape to the current instance.
	 * 
	 * @param sourceShape The shape to copy from.
	 * @param options The copy options.
	 */
	void copyFrom(SmartArtShape sourceShape, CopyOptions options) throws Exception
	{
		super.copyShapeFrom(sourceShape, options);

		if (sourceShape.partPaths != null)
		{
			// The path array is copied element by element, so source and copy never share the
			// array.
			partPaths = new String[sourceShape.partPaths.length];
			for (int i = 0; i < sourceShape.partPaths.length; i++)
			{
				partPaths[i] = sourceShape.partPaths[i];
			}
		}

		// For a copy into another book, when the source has no SmartArt data but has a source
		// package, the SmartArt data is copied and all five paths are overwritten with fixed
		// default part names.
		if (!options.isSameBook()
			&& sourceShape.getDrawingData().getSmartArtData() == null && sourceShape.getBookContext().getSourceInfo().sourcePackage != null
				&& sourceShape.getBookContext().getSourceInfo().sourcePackage.document != null)
		{

			getDrawingData().setSmartArtData(sourceShape.getDrawingData().copySmartArtData(false, null));

			// Point the part paths to the default SmartArt parts.
			partPaths[0] = "drs/diagrams/data1.xml";
			partPaths[1] = "drs/diagrams/layout1.xml";
			partPaths[2] = "drs/diagrams/quickStyle1.xml";
			partPaths[3] = "drs/diagrams/colors1.xml";
			partPaths[4] = "drs/diagrams/drawing1.xml";
		}
	}
	
	/**
	 * Lookup order matters, because copyRelationships switches on the index in this list.
	 */
	private static final RichValueTypeNames relationshipTypes = new RichValueTypeNames(
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/image",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/image",
			"http://schemas.openxmlformats.org/officeDocument/2006/relationships/hyperlink",
			"http://purl.oclc.org/ooxml/officeDocument/relationships/hyperlink");
}
