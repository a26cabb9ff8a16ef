package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CfbFormatException;
import com.belvovio.editor.internal.c.a.s.internal.cfb.CompoundFile;
import com.belvovio.editor.internal.c.a.s.internal.cfb.StreamEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.errors.CorruptedDataException;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.SizeF;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.io2.NameDecoder;
import com.belvovio.editor.internal.markup.elements.AutoUpdateSettings;
import com.belvovio.editor.internal.markup.elements.BlipFill;
import com.belvovio.editor.internal.markup.elements.ChartAxesBase;
import com.belvovio.editor.internal.markup.elements.GraphicFrame2;
import com.belvovio.editor.internal.markup.elements.OleObjectContainer;
import com.belvovio.editor.internal.markup.elements.OleObjectShape;
import com.belvovio.editor.internal.markup.elements.PresetGeometryElement;
import com.belvovio.editor.internal.markup.elements.ShapeProperties6;
import com.belvovio.editor.internal.opc.contenttypes.AbstractPackageRelType;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeBase;
import com.belvovio.editor.internal.opc.contenttypes.ContentTypeRoot;
import com.belvovio.editor.internal.opc.contenttypes.OleObjectPart;
import com.belvovio.editor.internal.opc.contenttypes.OleObjectTypeBase;
import com.belvovio.editor.internal.opc.contenttypes.PackageBase;
import com.belvovio.editor.internal.opc.contenttypes.Relationship;
import com.belvovio.editor.internal.opc.contenttypes.RelationshipsPart;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.imaging.util.KnownNamespaces;
import com.belvovio.editor.internal.imaging.util.MiscUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.ms.System.ImageSourceResolver;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.Predicate2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class OleObjectFrameHelper {

	/**
	 * Known OLE progIds; the index of a progId selects how its data is extracted.
	 */
	private static final NameIndex knownProgIds;

	/**
	 * Updates OLE host object frame from graphic frame.
	 *
	 * @param oleObjectFrame
	 *            Shape.
	 * @param shape
	 *            GraphicFrame2.
	 * @param ctx
	 *            SerializationContext.
	 */
	public static void updateFrameFromShape(OleObjectFrame oleObjectFrame, GraphicFrame2 shape,
											SerializationContext ctx) {

		if (shape == null) {
			return;
		}

		ShapeFormatApplier.applyFormat(oleObjectFrame, shape, ctx);

		OleObjectShape ole = null;
		OleObjectContainer container = shape.getGraphic().getNonVisualProperties().getOleObjectContainer();
		if (KnownNamespaces.knownNamespaces.containsName("urn:schemas-microsoft-com:vml")
				&& container.getChoiceOleObject() != null) {
			ole = container.getChoiceOleObject();
		} else {
			ole = container.getFallbackOleObject();
		}

		String shapeId = ole.getShapeId();
		if ((shapeId != null) && !"".equals(shapeId)) {
			ctx.tryAddComponent(shapeId, oleObjectFrame);
		}

		oleObjectFrame.setObjectIcon(ole.isShowAsIcon());

		if ("link".equals(ole.getOleObject().getType())) {
			oleObjectFrame.setObjectLink(true);
		} else {
			oleObjectFrame.setObjectLink(false);
			oleObjectFrame.updateAutomatic = false;
		}

		oleObjectFrame.setSize(new SizeF((float) ole.getImgWidth(), (float) ole.getImgHeight()));
		oleObjectFrame.setObjectName(ole.getName());

		String relationId = ole.getRelId();

		oleObjectFrame.setObjectProgId(ole.getProgId());

		if (!"*".equals(relationId) && !StringHelper.isNullOrEmpty(relationId)) {
			Relationship relation = ctx.getContext().getPackageRelationships().getById(relationId);
			if (StringHelper.equals("NULL", relation.getTargetUri())) {
				oleObjectFrame.getState().setEmpty(true);
			} else if (relation.getTargetMode() == 1) {
				loadLinkPath(relation, oleObjectFrame);
			} else {
				loadEmbeddedObject(relation, oleObjectFrame, ctx);
			}
			if (ole.getPic() != null && ole.getPic().getPicture() != null) {
				ChartAxesBase cNvPr = ole.getPic().getPicture();

				BlipFill blip = cNvPr.getPlotArea();
				PictureFillSerializer2.readFill((PictureFillFormat) oleObjectFrame.getSubstitutePictureFormat(),
						blip, ctx.getContext());

				ShapeProperties6 legacy = cNvPr.getLegend();
				FillFormatHelper.applyFill(oleObjectFrame.getFillFormat(), legacy.getFill(),
						ctx.getContext());
				if (legacy.getLine() != null) {
					LineFormatMapper2.fillLineFormat(oleObjectFrame.getLineFormat(), legacy.getLine());
				}
				// Apply effects list
				EffectListWriter.applyEffectListFromSource(new EffectListWriter.EffectFormatSource() {

					@Override
					public IEffectFormat getFormat() {
						return oleObjectFrame.getEffectFormat();
					}
				}, legacy.getEffects(), ctx.getContext());

				PPImage image = (PPImage) oleObjectFrame.getSubstitutePictureFormat().getPicture().getImage();
				if (oleObjectFrame.isObjectIcon() && image != null && image.isValid()) {
					String iconExtension = "";
					if ("image/x-wmf".equals(image.getContentType())) {
						String[] out = new String[] { iconExtension };
						ImageUtils.applyFilters(image.getBinaryData(), out);
						iconExtension = out[0];
					} else if ("image/x-emf".equals(image.getContentType())) {
						String[] out = new String[] { iconExtension };
						ImageUtils.applyFilterOptions(image.getBinaryData(), out);
						iconExtension = out[0];
					}

					oleObjectFrame.iconExtension = iconExtension;

					oleObjectFrame.iconDpi = image.getDpi();
				}
			}
		}
		if ("link".equals(ole.getOleObject().getType())) {
			AutoUpdateSettings oleObject = (AutoUpdateSettings) ole.getOleObject().getElement();
			oleObjectFrame.updateAutomatic = oleObject.getUpdateAutomatic();
		}
	}

	/**
	 * Creates graphic frame for specified OLE host object frame.
	 *
	 * @param oleObjectFrame
	 *            OLE object frame.
	 * @param shape
	 *            Graphic frame.
	 * @param ctx
	 *            Parser context.
	 */
	public static void createFrameFromShape(OleObjectFrame oleObjectFrame, GraphicFrame2 shape, ParserContext ctx) {
		// Called for its side effect; the result is not used.
		oleObjectFrame.getState();

		DescriptionField descriptionSlide = ctx.getOwner();
		ShapeFormatApplier.applyFormat(oleObjectFrame, shape, descriptionSlide);

		OleObjectContainer container = shape.getGraphic().getNonVisualProperties().getOleObjectTarget();
		OleObjectShape choiceOle = container.addChoiceOleObject();
		OleObjectShape fallbackOle = container.addFallbackOleObject();

		Relationship relation = null;
		if (oleObjectFrame.isObjectLink()) {
			// Create and add link relation
			relation = descriptionSlide.getPackage().addRelationship(
					OleObjectTypeBase.relationshipType.getValue(),
					MiscUtils.toFileUri(oleObjectFrame.getLinkPathLong()),
					(byte) 1);
		} else if (oleObjectFrame.getEmbeddedData() != null) {
			// Serialize data
			RelationshipsPart part = addEmbeddedPart(oleObjectFrame, descriptionSlide);
			// setup part content
			part.setBytes(oleObjectFrame.getEmbeddedData().clone());

			relation = descriptionSlide.getPackage().addRelationship(
					part.ensureLoaded().getPartType().getContentType(),
					part.getPartName(),
					(byte) 0);
		} else if (oleObjectFrame.getState().isEmpty()) {
			relation = descriptionSlide.getPackage().addRelationship(
					AbstractPackageRelType.RELATIONSHIP_TYPE.getValue(),
					"NULL");
		}

		IPictureFillFormat pictureFormat = oleObjectFrame.getSubstitutePictureFormat();
		PPImage image = (PPImage) pictureFormat.getPicture().getImage();
		if (oleObjectFrame.isObjectIcon() && image != null) {
			pictureFormat = oleObjectFrame.getIconPictureFormat();
		}

		String shapeId = StringHelper.format("_x0000_s{0:D4}",
				new Object[] { ctx.registerComponent(oleObjectFrame) });

		copyShapeProperties(oleObjectFrame, choiceOle, relation);
		choiceOle.setShapeId(shapeId);

		copyShapeProperties(oleObjectFrame, fallbackOle, relation);

		ChartAxesBase pic = fallbackOle.addPic().addPicNode();
		pic.getTitle().getTextBody().setText("OLE substitute image");
		ShapePropertiesApplier.writeShapeProperties(oleObjectFrame, pic.getLegend(),
				descriptionSlide);
		PresetGeometryElement presetGeometry = (PresetGeometryElement) pic.getLegend()
				.addGeometry("prstGeom").getPresetGeometry();
		presetGeometry.setPresetGeometry(5);
		presetGeometry.addAvList();
		PictureFillSerializer2.writeFill((PictureFillFormat) pictureFormat, pic.getPlotArea(),
				descriptionSlide);
	}

	/**
	 * Gets file extension based on OLE object type.
	 *
	 * @return The extension registered for the progId, or ".bin".
	 */
	static String getFileExtension(IOleObjectFrame oleObjectFrame) {
		String progId = StringHelper.normalize(oleObjectFrame.getObjectProgId());
		PartDescriptor[] typeToExtension = { null };
		boolean notRegistered = !ProgIdRegistry.getRegistry().tryGetValue(progId, typeToExtension);
		PartDescriptor descriptor = typeToExtension[0];
		// No such progId in the registry: OLE object data is embedded binary
		return notRegistered ? ".bin" : descriptor.getName();
	}

	/**
	 * Creates and returns custom part handler.
	 */
	private static ContentTypeBase createEmbeddedDataHandler(IOleObjectFrame frame) {
		String progId = StringHelper.normalize(frame.getObjectProgId());
		PartDescriptor[] partTypeInfo = { null };
		boolean notRegistered = !ProgIdRegistry.getRegistry().tryGetValue(progId, partTypeInfo);
		PartDescriptor descriptor = partTypeInfo[0];
		// No such progId in the registry: OLE object data is embedded binary
		return notRegistered ? new OleObjectPart() : descriptor.getType();
	}

	/**
	 * Return true if embedded file is self-contained package.
	 *
	 * @return True if embedded file is self-contained stream.
	 */
	static boolean isNativeStreamFormat(IOleObjectFrame oleObjectFrame) {
		String progId = StringHelper.normalize(oleObjectFrame.getObjectProgId());
		PartDescriptor[] pd = { null };
		boolean notRegistered = !ProgIdRegistry.getRegistry().tryGetValue(progId, pd);
		PartDescriptor descriptor = pd[0];
		// No such progId in the registry
		if (notRegistered) {
			return false;
		}

		return "1".equals(descriptor.getTargetUri());
	}

	private static RelationshipsPart addEmbeddedPart(final OleObjectFrame oleObjectFrame, final DescriptionField slide) {

		// Need to create custom filename and add part via PackageBase abilities.
		if (!StringHelper.isNullOrEmpty(oleObjectFrame.getEmbeddedFileName())
				&& StringHelper.contains(oleObjectFrame.getEmbeddedFileName(), "/ppt/embeddings")
				&& MiscUtils.indexOf(slide.getSerializationContext().getCommentAuthorsByKey(),
						new Predicate2() {
							public boolean matches(RelationshipsPart part) {
								return StringHelper.equals(part.getPartName(), oleObjectFrame.getEmbeddedFileName());
							}

							@Override
							public boolean invoke(Object o) {
								return matches((RelationshipsPart) o);
							}
						}) == -1) {
			// Embedded file name has no extension: keep the OLE object counter ahead of its number
			if (StringHelper.endsWith(oleObjectFrame.getEmbeddedFileName(), "oleObject")) {
				String lastNumberObject = StringHelper.replace(
						StringHelper.substring(oleObjectFrame.getEmbeddedFileName(), 0,
								StringHelper.indexOf(oleObjectFrame.getEmbeddedFileName(), '.')),
						StringHelper.concat(new String[] { "/ppt/embeddings", "/oleObject" }), "");

				int[] lastTableNumber = new int[] { 0 };
				if (Int32.tryParse(lastNumberObject, lastTableNumber) && slide.getTableNumber() < lastTableNumber[0]) {
					slide.setTableNumber(lastTableNumber[0]);
				}
			} else {
				slide.nextTableNumber();
			}
			ContentTypeBase cType = StringHelper.endsWithText(oleObjectFrame.getEmbeddedFileName(), ".bin")
					? new OleObjectPart()
					: createEmbeddedDataHandler(oleObjectFrame);
			return slide.getSerializationContext().createRelationshipsPart(oleObjectFrame.getEmbeddedFileName(), null,
					cType);
		}

		boolean nativeStream = isNativeStreamFormat(oleObjectFrame);
		String extension = nativeStream ? getFileExtension(oleObjectFrame) : ".bin";

		ContentTypeBase customContType = nativeStream ? createEmbeddedDataHandler(oleObjectFrame)
				: new OleObjectPart();
		return slide.getSerializationContext()
				.createRelationshipsPart(
						StringHelper.concat(new String[] { "/ppt/embeddings", "/oleObject{0}", extension }),
						new PackageBase.ContentCode() {
							@Override
							public String getDelegateId() {
								return System.identityHashCode(slide)
										+ "Aspose.Slides.PptxSerialization.PptxSerializationContext.GetNextOleObjectFileNumber()";
							}

							@Override
							public int getCode() {
								return slide.nextTableNumber();
							}
						}, customContType);
	}

	private static void copyShapeProperties(IOleObjectFrame oleObjectFrame, OleObjectShape shape, Relationship relation) {
		SizeF size = ((OleObjectFrame) oleObjectFrame).getFrameSize().getSize();
		if (size.isEmpty() || oleObjectFrame.isObjectIcon()) {
			size = new SizeF(oleObjectFrame.getWidth(), oleObjectFrame.getHeight());
		}

		shape.setName(oleObjectFrame.getObjectName());
		shape.setProgId(oleObjectFrame.getObjectProgId());
		shape.setShowAsIcon(oleObjectFrame.isObjectIcon());
		shape.setImgWidth(size.getWidth());
		shape.setImgHeight(size.getHeight());

		if (oleObjectFrame.isObjectLink()) {
			((AutoUpdateSettings) shape.setOleObjectType("link").getElement())
					.setUpdateAutomatic(oleObjectFrame.getUpdateAutomatic());
		} else {
			shape.setOleObjectType("embed");
		}

		if (relation != null) {
			shape.setRelId(relation.getRelationshipId());
		}
	}

	private static void loadLinkPath(final Relationship relation, OleObjectFrame ole) {
		try {
			ImageSourceResolver embeddedFile = new ImageSourceResolver(relation.getTargetUri());
			NameDecoder.validatePath(embeddedFile.getPath());
			// Happy scenario: we got valid windows file path.
			ole.setLinkPathLong(embeddedFile.getPath());
		} catch (RuntimeException e) {
			// Can't process full link path.
			ole.setLinkPathLong(relation.getTargetUri());
			MiscUtils.ignoreException(e);
		}
	}

	private static void loadEmbeddedObject(final Relationship relation, final OleObjectFrame frame,
											SerializationContext ctx) {
		RelationshipsPart relationshipsPart = relation.getPart();
		if (relationshipsPart == null) {
			return;
		}

		relationshipsPart.setLoaded(true);
		try {
			if (relationshipsPart.getBytes() == null) {
				ctx.getContext().reportWarning(StringHelper.format("Embedded OLE-object data not found: {0}",
						new Object[] { relationshipsPart }), 1);
				return;
			}
		} catch (CorruptedDataException e) {
			ctx.getContext().reportWarning(StringHelper.format("Embedded OLE-object is corrupted: {0}",
					new Object[] { relationshipsPart }), 1);
			frame.getState().setEmpty(true);
			return;
		}

		MemoryStream2 stm = new MemoryStream2(relationshipsPart.getBytes());
		try {
			frame.setLinkPath(relation.getTargetUri());
			if (!extractOleContent(stm, frame, ctx.getContext())) {
				loadAsPlainFile(relation, frame);
			}
		} finally {
			if (stm != null) {
				stm.dispose();
			}
		}

		frame.setEmbeddedData(relationshipsPart.getBytes());

		if (frame.getEmbeddedData() != null) {
			if (frame.getEmbeddedDataInfo().getEmbeddedFileData() == null) {
				frame.getEmbeddedDataInfo().setEmbeddedFileData(frame.getEmbeddedData());
			}
			if (StringHelper.isNullOrEmpty(frame.getEmbeddedDataInfo().getEmbeddedFileExtension())) {
				frame.getEmbeddedDataInfo().setEmbeddedFileExtension("bin");
			}
		} else {
			frame.setEmbeddedDataInfo(new OleEmbeddedDataInfo());
		}
	}

	/**
	 * Extracts the embedded file data of the OLE object from the stream.
	 *
	 * @param stream
	 *            The stream with ole object.
	 * @param field
	 *            The OLE frame.
	 * @param ctx
	 *            Context that receives warnings.
	 * @return False if the data should be treated as a plain file.
	 */
	static boolean extractOleContent(final MemoryStream2 stream, OleObjectFrame field, ContentTypeRoot ctx) {
		int postscriptData = 0;
		int firstByte = stream.readByte();
		if (firstByte > 0) {
			stream.seek(-1L, 1);
			if ((byte) firstByte == 80) {
				postscriptData = 1;
			}
		}

		if (postscriptData != 0) {
			field.getEmbeddedDataInfo().setEmbeddedFileData(stream.toArray());
			return false;
		}

		boolean zipSignature = false;
		if (stream.getLength() >= 4L) {
			int b1 = stream.readByte();
			int b2 = stream.readByte();
			int b3 = stream.readByte();
			int b4 = stream.readByte();
			stream.seek(-4L, 1);
			zipSignature = b1 == 80 && b2 == 75 && b3 == 3 && b4 == 4;
		}

		if (zipSignature) {
			// We got self-contained OLE stream.
			// Do not modify it.
			return false;
		}

		CompoundFile[] oleStreamHolder = { null };
		boolean plainOleStream = tryOpenCompoundFile(stream, oleStreamHolder, field.getEmbeddedFileName(), ctx);
		CompoundFile oleStream = oleStreamHolder[0];

		if (plainOleStream) {
			Guid2 actualType = new Guid2(oleStream.getRootEntry().getClsid());
			if (ProgIdRegistry.getNames().containsKey(actualType.getName())) {

				if (StringHelper.isNullOrEmpty(field.getObjectProgId())) {
					field.setObjectProgId((String) ProgIdRegistry.getNames().get_Item(actualType.getName()));
				}

				PartDescriptor desc = (PartDescriptor) ProgIdRegistry.getRegistry()
						.get_Item(ProgIdRegistry.getNames().get_Item(actualType.getName()));

				field.getEmbeddedDataInfo().setEmbeddedFileExtension(desc.getName());
				field.setRelationId(desc.getRelationId());

				switch (knownProgIds.indexOf((String) ProgIdRegistry.getNames().get_Item(actualType.getName()))) {
					case 0: // Packaged file is read from the Ole10Native stream
						return OleObjectReader.readOleObject(field,
								((StreamEntry) oleStream.getRootEntry().getEntry("\u0001Ole10Native")).getData(), ctx);

					case 1: // Acrobat document data is in the "CONTENTS" sub-stream
						if (oleStream.getRootEntry().hasEntry("CONTENTS")) {
							field.getEmbeddedDataInfo().setEmbeddedFileData(
									((StreamEntry) oleStream.getRootEntry().getEntry("CONTENTS")).toByteArray());
						}

						return true;

					case 2: // Office 2007 files should be saved from OLE object\Package stream
					case 3:
					case 4:
					case 5:
						try {
							field.getEmbeddedDataInfo().setEmbeddedFileData(
									((StreamEntry) oleStream.getRootEntry().getEntry("Package")).toByteArray());
							return true;
						} catch (RuntimeException e) {
							Guid2.ignoredContexts.add(actualType);
							break;
						}
					case 6: // WordPad documents are saved from the Contents stream
						field.getEmbeddedDataInfo().setEmbeddedFileData(
								((StreamEntry) oleStream.getRootEntry().getEntry("Contents")).toByteArray());
						return true;

					case 7: { // Paint pictures: skip the 4-byte prefix of the Ole10Native stream
						byte[] buff = ((StreamEntry) oleStream.getRootEntry().getEntry("\u0001Ole10Native"))
								.toByteArray();
						if (buff != null && buff.length > 4) {
							byte[] realData = new byte[buff.length - 4];
							System.arraycopy(buff, 4, realData, 0, buff.length - 4);
							field.getEmbeddedDataInfo().setEmbeddedFileData(realData);
						}

						return true;
					}

					case 8: // Old binary formats are handled below by their progId
					case 9:
					case 10:
					case 11:
					case 12:
					case 13:
						Guid2.ignoredContexts.add(actualType);
						break;

					default:
						break;
				}
			}

			if (Guid2.isIgnored(actualType, Guid2.ignoredContexts)
					&& ProgIdRegistry.getRegistry().containsKey(StringHelper.toLowerInvariant(field.getObjectProgId()))) {
				PartDescriptor knownExtension = (PartDescriptor) ProgIdRegistry.getRegistry()
						.get_Item(StringHelper.toLowerInvariant(field.getObjectProgId()));
				field.getEmbeddedDataInfo().setEmbeddedFileExtension(knownExtension.getName());
				field.setRelationId(knownExtension.getRelationId());

				if ("1".equals(knownExtension.getTargetUri())) {
					oleStream.getRootEntry().removeEntry("\u0001Ole");
					oleStream.getRootEntry().removeEntry("\u0001CompObj");
					oleStream.getRootEntry().removeEntry("\u0002OlePres000");
					try {
						MemoryStream2 ms = new MemoryStream2();
						oleStream.save(ms);
						field.getEmbeddedDataInfo().setEmbeddedFileData(ms.toArray());
					} catch (RuntimeException e) {
						// Could not save the compound file: keep the original stream as is.
						field.getEmbeddedDataInfo().setEmbeddedFileData(stream.toArray());
					}

					return true;
				}
			}
		}

		field.getEmbeddedDataInfo().setEmbeddedFileExtension(".bin");
		field.getEmbeddedDataInfo().setEmbeddedFileData(stream.toArray());
		return true;
	}

	static boolean tryOpenCompoundFile(MemoryStream2 stream, CompoundFile[] oleStream,
										String attName, ContentTypeRoot ctx) {
		oleStream[0] = null;
		try {
			oleStream[0] = new CompoundFile(stream);
			if (oleStream[0].getRootEntry() != null
					&& TypeHelper.isInstance2(oleStream[0].getRootEntry().getLeftSibling(), StreamEntry.class)
					&& ((StreamEntry) oleStream[0].getRootEntry().getLeftSibling()).isTruncated()) {
				((DatabaseRowNumberField) ctx).reportWarning(
						StringHelper.format("Embedded OLE-object has broken sectors: {0}", new Object[] { attName }),
						0);
			}

			return true;
		} catch (CfbFormatException e) {
			return false;
		}
	}

	private static void loadAsPlainFile(Relationship relation, OleObjectFrame frame) {
		// Not recognized as OLE object: treat it as a regular file.
		try {
			frame.setLinkPath(relation.getTargetUri());
			String progId = StringHelper.toLowerInvariant(frame.getObjectProgId());
			if (ProgIdRegistry.getRegistry().containsKey(progId)) {
				frame.setRelationId(((PartDescriptor) ProgIdRegistry.getRegistry().get_Item(progId)).getRelationId());
			}

			frame.getEmbeddedDataInfo()
					.setEmbeddedFileExtension(NameDecoder.getExtension(frame.getEmbeddedFileName()));
		} catch (ArgumentException e) {
			frame.getEmbeddedDataInfo().setEmbeddedFileExtension("bin");
			MiscUtils.ignoreException(e);
		}
	}

	static {
		knownProgIds = new NameIndex("package", "acroexch.document.dc", "word.document.12",
				"powerpoint.show.12", "excel.sheetbinarymacroenabled.12", "excel.sheet.12", "wordpad.document.1",
				"paint.picture", "msgraph.chart.8", "powerpoint.slide.8", "excel.sheet.8", "powerpoint.show.8",
				"word.document.8", "opendocument.mathdocument.1");
	}
}
