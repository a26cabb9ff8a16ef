/*
 * Converts OLE object frames and ActiveX controls between the binary presentation records and the
 * editor's shape model, in both directions. On load, buildShapeGeometry checks that the container
 * and storage records exist, fills the frame's common properties, then picks the embedded or
 * linked reader by the container's record type; convertOleControlShape does the same for controls.
 * On save, writeOleObjectFrame and writeActiveXControl create a container record, add it to the
 * document's record list, serialize the storage, take the next id from the text body counter and
 * return it. Prog IDs and class IDs are mapped both ways through the classIds table and the two
 * lookup methods at the end.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.s.exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.InvalidDataException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NullReferenceException;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.core.api.presentation.internal.io.PathUtils;
import com.belvovio.editor.internal.core.api.presentation.internal.ole.OleDataCorruptedException;
import com.belvovio.editor.internal.core.api.presentation.internal.platform.PlatformInfo;
import com.belvovio.editor.internal.ppt.records.ColorMapAtom;
import com.belvovio.editor.internal.ppt.records.ElementFinder;
import com.belvovio.editor.internal.core.api.presentation.internal.records.EmbeddedOleRecord;
import com.belvovio.editor.internal.ppt.records.EntryTableRecord;
import com.belvovio.editor.internal.ppt.records.EscherContainer;
import com.belvovio.editor.internal.ppt.records.ExternalStorage;
import com.belvovio.editor.internal.ppt.records.FilePathRecord;
import com.belvovio.editor.internal.ppt.records.LineStyleRecord;
import com.belvovio.editor.internal.core.api.presentation.internal.records.LinkedOleRecord;
import com.belvovio.editor.internal.ppt.records.MonikerHolder;
import com.belvovio.editor.internal.ppt.records.OlePackage;
import com.belvovio.editor.internal.ppt.records.Record;
import com.belvovio.editor.internal.ppt.records.ShapeCountRecord;
import com.belvovio.editor.internal.ppt.records.ShapeOption;
import com.belvovio.editor.internal.ppt.records.ShapeRecordBase;
import com.belvovio.editor.internal.ppt.records.SlideShapeContainer;
import com.belvovio.editor.internal.ppt.records.StringPairRecord;
import com.belvovio.editor.internal.ppt.records.StyleSheetProvider;
import com.belvovio.editor.internal.core.api.presentation.internal.tools.ExceptionLogger;
import com.belvovio.editor.internal.imaging.util.ImageUtils;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.dotnet.System2.Int32;
import com.belvovio.editor.internal.dotnet.System2.Nullable;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Uri;

/**
 * Holds only static helpers; the readers expect the shape reader's handler to be already bound to
 * its container and storage records, and the writers expect a layout context with a presentation
 * writer.
 */
class OleShapeSerializer extends BaseHelper {
	/**
	 * Order matters: the Nth GUID here is the one getClassIdForProgId returns for the prog ID that
	 * case N of getProgIdForClassId yields (index 0 is the MPlayer GUID, case 0 returns MPlayer).
	 * Reordering or inserting entries breaks that round trip.
	 */
	private static final NameIndex classIds = new NameIndex(
			"6BF52A52-394A-11D3-B153-00C04F79FAA6", "D27CDB6E-AE6D-11CF-96B8-444553540000",
			"8BD21D10-EC42-11CE-9E0D-00AA006002F3", "8BD21D20-EC42-11CE-9E0D-00AA006002F3",
			"8BD21D30-EC42-11CE-9E0D-00AA006002F3", "8BD21D40-EC42-11CE-9E0D-00AA006002F3",
			"8BD21D50-EC42-11CE-9E0D-00AA006002F3", "8BD21D60-EC42-11CE-9E0D-00AA006002F3",
			"79176FB0-B7F2-11CE-97EF-00AA006D2776", "DFD181E0-5E2F-11CE-A449-00AA004A803D",
			"D7053240-CE69-11CD-A777-00DD01143C57", "978C9E23-D4B0-11CE-BF2D-00AA003F40D0",
			"4C599241-6926-101B-9992-00000B65C6F9", "EAE50EB0-4A62-11CE-BED6-00AA00611080",
			"6E182020-F460-11CE-9BCD-00AA00608E01", "C62A69F0-16DC-11CE-9E98-00AA00574A4F");

	/**
	 * Loads an OLE object frame: validates the handler's records, fills picture, fill, line and
	 * effect formats and the name, prog ID and text, reads embedded or linked data, and finally
	 * records an icon filter when the frame is shown as an icon.
	 */
	static void buildShapeGeometry(ShapeRecordReader shapeReader) {
		// The cast throws ClassCastException if the reader's handler is not a ChartPlacement, so
		// only OLE object shapes may be routed here.
		ChartPlacement shapeHandler = (ChartPlacement) shapeReader.getHandler();
		// Both the container and the storage are needed later by the data readers, so missing
		// records fail fast here rather than deeper in readEmbeddedOleData or readOleLinkData.
		if (shapeHandler.loadFrame() == null) {
			throw new InvalidDataException("No linked ExOleContainer for OleObject shape!");
		} else if (shapeHandler.getPosition() == null) {
			throw new InvalidDataException("No ExStg data for OleObject shape!");
		}
		OleObjectFrame oleObjectFrame = TypeHelper.asType(shapeHandler.getShapeObject(), OleObjectFrame.class);
		if (oleObjectFrame == null) {
			throw new NullReferenceException("OleObjectFrame isn't created!");
		}
		prepareShape(shapeReader);
		StyleSheetProvider oleContainer = (StyleSheetProvider) shapeHandler.loadFrame();
		oleObjectFrame.pictureFillFormat = new PictureFillFormat(oleObjectFrame);
		applyPictureFill(oleObjectFrame.pictureFillFormat, shapeHandler);
		applyFrameIdentifier(oleObjectFrame, shapeHandler);
		// The first, second and third string records map to name, prog ID and text;
		// writeOleObjectFrame writes them back in the same slots, and a missing record reads as an
		// empty string.
		oleObjectFrame.setObjectProgId(oleContainer.getSecondRecord() == null
				? ""
				: oleContainer.getSecondRecord().getValueString());
		oleObjectFrame.setObjectName(oleContainer.getFirstRecord() == null
				? ""
				: oleContainer.getFirstRecord().getValueString());
		// A tab index of exactly 1 means no icon; any other value, including 0, sets the icon
		// flag, and the same raw value is kept as the node level.
		oleObjectFrame.setObjectIcon(oleContainer.getDefaultRecord().getTabIndex() != 1);
		oleObjectFrame.getNodeState().setLevel(oleContainer.getDefaultRecord().getTabIndex());
		oleObjectFrame.getNodeState().setText(oleContainer.getThirdRecord() == null
				? ""
				: oleContainer.getThirdRecord().getValueString());
		FillFormat fillFormat = ((FillFormat) oleObjectFrame.getFillFormat());
		FillFormatSerializer.readFill(fillFormat, shapeHandler);
		MarkupLinesLayouter.convertLineFormat(oleObjectFrame.getLineFormat(), ((byte) 2), false,
				shapeHandler);
		EffectFormatSerializer.convertEffectFormat(oleObjectFrame.getEffectFormat(), shapeHandler);
		// The record type is masked to its unsigned 16-bit value before matching; 4044 is the type
		// read as embedded data and 4046 as a link, and any other type throws.
		switch (shapeHandler.loadFrame().getRecordType() & 0xFFFF) {
		case 4044: {
			readEmbeddedOleData(shapeHandler);
			break;
		}
		case 4046: {
			readOleLinkData(shapeHandler);
			break;
		}
		default: {
			throw new ArgumentOutOfRangeException("Unknown ExContainer for OleObjectFrame!");
		}
		}
		// Runs after the data readers, since embedding may have replaced the substitute picture;
		// the block is skipped when the frame is not an icon or the image is absent or invalid.
		PPImage ppImage = (PPImage) oleObjectFrame.getSubstitutePictureFormat().getPicture().getImage();
		if (oleObjectFrame.isObjectIcon() && ppImage != null && ppImage.isValid()) {
			// Stays empty for content types other than WMF and EMF; the one-element arrays act as
			// out parameters for the ImageUtils calls.
			String filter = "";
			if ("image/x-wmf".equals(ppImage.getContentType())) {
				String[] outFilters = new String[] { filter };
				byte[] binaryData = ppImage.getBinaryData();
				ImageUtils.applyFilters(binaryData, outFilters);
				filter = outFilters[0];
			} else if ("image/x-emf".equals(ppImage.getContentType())) {
				String[] outFilters = new String[] { filter };
				byte[] binaryData = ppImage.getBinaryData();
				ImageUtils.applyFilterOptions(binaryData, outFilters);
				filter = outFilters[0];
			}
			oleObjectFrame.iconFilter = filter;
			oleObjectFrame.iconType = ppImage.getType();
		}
	}

	/**
	 * Loads an ActiveX control: computes its frame from the shape bounds, copies the raw control
	 * binary and class ID, and fills the linked data from the container's prog ID, category and
	 * style records.
	 */
	static void convertOleControlShape(ShapeRecordReader shapeReader) {
		ControlContainer controlContainer = (ControlContainer) shapeReader.getHandler();
		if (controlContainer.getLinkedContainer() == null) {
			throw new InvalidDataException("No linked ExOleContainer for OleControl shape!");
		} else if (controlContainer.getStorage() == null) {
			throw new InvalidDataException("No ExStg data for OleControl shape!");
		}
		Control legacyControl = controlContainer.loadLineSpacing();
		SlideShapeContainer oleControlContainer = (SlideShapeContainer) controlContainer.getLinkedContainer();
		ChartDataSettings linkedData = legacyControl.getLinkedData();
		ShapeRecordBase baseShape = shapeReader.getShapeContainer();
		PointD2 location = new PointD2();
		PointD2 size = new PointD2();
		SpacingValue properties = new SpacingValue();
		PointD2[] location$ref = new PointD2[] { location };
		PointD2[] size$ref = new PointD2[] { size };
		SpacingValue[] properties$ref = new SpacingValue[] { properties };
		// The calculator writes through the one-element arrays; copying back into the locals keeps
		// the later code working on plain values.
		ShapeBoundsCalculator.calculate(baseShape, location$ref, size$ref, properties$ref);
		location$ref[0].copyTo(location);
		size$ref[0].copyTo(size);
		properties$ref[0].copyTo(properties);
		// Visibility and enabled state are stored as 1 or 0 bytes, matching the frame
		// constructor's byte parameters.
		legacyControl.setFrame(new ShapeFrame(location.x, location.y, size.x, size.y,
				(byte) (properties.visible ? 1 : 0), (byte) (properties.enabled ? 1 : 0), properties.spacing));
		legacyControl.setActiveXControlBinary(controlContainer.getStorage().getData());
		// Class ID comes from the prog ID string via prefix matching; an unknown or empty prog ID
		// yields an empty GUID.
		legacyControl.setClassIdData(getClassIdForProgId(oleControlContainer.getProgIdRecord().getValueString()).copy());
		applyPictureFill(((PictureFillFormat) legacyControl.getSubstitutePictureFormat()), controlContainer);
		legacyControl
				.setName(oleControlContainer.getNameRecord() != null ? oleControlContainer.getNameRecord().getValueString()
						: StringHelper.EMPTY);
		applyShapeRecord(linkedData, baseShape);
		linkedData.setSourceData(oleControlContainer.getLineStyleRecord());
		linkedData.setSeriesName(oleControlContainer.getProgIdRecord().getValueString());
		linkedData.setCategoryName(oleControlContainer.getCategoryRecord().getValueString());
		linkedData.setFormatOptions(oleControlContainer.getLastRecord());
	}

	/**
	 * Reads a linked OLE object: parses the storage as an OLE package, derives the link path from
	 * the primary moniker and a document-relative label from the secondary one, then reads the
	 * update mode and level.
	 */
	private static void readOleLinkData(ChartPlacement shapeHandler) {
		LinkedOleRecord oleLinkContainer = (LinkedOleRecord) shapeHandler.loadFrame();
		ExternalStorage oleStorage = shapeHandler.getPosition();
		OleObjectFrame oleObjectFrame = TypeHelper.asType(shapeHandler.getShapeObject(), OleObjectFrame.class);
		oleObjectFrame.setLinkedObject(true);
		OlePackage oleLinkPackage = null;
		try {
			// On a truncated stream the package stays null, a warning naming the slide (when one
			// is current) is logged, and the moniker block below is skipped; update mode and level
			// are still read.
			oleLinkPackage = new OlePackage(oleStorage.getData());
		} catch (EndOfStreamException error) {
			String msg = "OleObject is corrupted: ";
			ISlide slide = TypeHelper.asType(shapeHandler.getWriter().getCurrentSlide(), ISlide.class);
			if (slide != null) {
				msg = StringHelper.concat("OleObject on slide #", Int32.toStringValue(slide.getSlideNumber()),
						" is corrupted: ");
			}
			shapeHandler.getWriter().getWarningLog().sendWarning2(StringHelper.concat(msg, error.getMessage()), 1);
		}
		if (oleLinkPackage != null && oleLinkPackage.getMetafile() != null) {
			MonikerHolder primaryMoniker = oleLinkPackage.getMetafile().getMonikerPrimary();
			FilePathRecord filePathMoniker = TypeHelper.asType(primaryMoniker.getMoniker(), FilePathRecord.class);
			if (filePathMoniker != null) {
				// The Unicode path wins; the ANSI path is used only when the Unicode one is null,
				// whereas the secondary moniker also falls back when it is empty.
				oleObjectFrame.linkPath = filePathMoniker.getUnicodePath();
				if (oleObjectFrame.linkPath == null) {
					oleObjectFrame.linkPath = filePathMoniker.getAnsiPath();
				}
				oleObjectFrame.getNodeState().setLinkPath(oleObjectFrame.linkPath);
			} else {
				// A composite moniker supplies its whole display path instead of a single file
				// path.
				EntryTableRecord compositeMoniker = TypeHelper.asType(primaryMoniker.getMoniker(),
						EntryTableRecord.class);
				if (compositeMoniker != null) {
					oleObjectFrame.linkPath = compositeMoniker.getDisplayPath();
				}
			}
			// The moniker path is set from the display path for either moniker kind, independent
			// of which branch set linkPath.
			if (primaryMoniker.getMoniker() != null) {
				oleObjectFrame.setMonikerPath(primaryMoniker.getMoniker().getDisplayPath());
			}
			try {
				MonikerHolder secondaryMoniker = oleLinkPackage.getMetafile().getMonikerSecondary();
				if (secondaryMoniker != null) {
					String relativePath = StringHelper.EMPTY;
					FilePathRecord relativeMoniker = TypeHelper.asType(secondaryMoniker.getMoniker(),
							FilePathRecord.class);
					if (relativeMoniker != null) {
						relativePath = relativeMoniker.getUnicodePath();
						if (StringHelper.isNullOrEmpty(relativePath)) {
							relativePath = relativeMoniker.getAnsiPath();
						}
					} else {
						EntryTableRecord compositeMoniker = TypeHelper.asType(secondaryMoniker.getMoniker(),
								EntryTableRecord.class);
						if (compositeMoniker != null) {
							relativePath = compositeMoniker.getDisplayPath();
						}
					}
					// Empty paths, paths with invalid characters and the placeholder "???" are
					// ignored, so the label and linkPath keep their earlier values.
					if (!StringHelper.isNullOrEmpty(relativePath) && !PathUtils.hasInvalidChars(relativePath)
							&& !StringHelper.isEqual("???", relativePath)) {
						// Strips a leading parent-folder step, which writeOleObjectFrame adds back
						// with joinPath: "../docs/a.xls" becomes "docs/a.xls"; the length check
						// leaves a bare "../" untouched.
						if (StringHelper.startsWith(relativePath,
								StringHelper.concat(new Object[] { "..",
										Character.valueOf(PathUtils.DIRECTORY_SEPARATOR) }))
								&& relativePath.length() > 3) {
							relativePath = StringHelper.substring(relativePath, 3);
						}
						// Link paths are stored with backslashes, so on Linux and Mac they are
						// converted to the local separator before use.
						if (PlatformInfo.isLinux || PlatformInfo.isMac) {
							relativePath = StringHelper.replace(relativePath, '\\', PathUtils.DIRECTORY_SEPARATOR);
						}
						// The label keeps the relative form; only linkPath is made absolute below.
						oleObjectFrame.getNodeState().setLabel(relativePath);
						// resolve the relative link against the folder of the source document
						if (!StringHelper.isNullOrEmpty(shapeHandler.getWriter().getWarningLog().getLoadInfo().sourcePath)) {
							String directory = PathUtils
									.getDirectoryName(shapeHandler.getWriter().getWarningLog().getLoadInfo().sourcePath);
							String trimmedPath = StringHelper.trimStart(relativePath,
									new char[] { PathUtils.DIRECTORY_SEPARATOR });
							// For example, a source file in "/home/u" and a label "/docs/a.xls"
							// trim to "docs/a.xls" and join to "/home/u/docs/a.xls", whose local
							// path becomes the link.
							oleObjectFrame.linkPath = new Uri(PathUtils.joinPath(directory, trimmedPath)).getLocalPath();
						}
					}
				}
			} catch (ArgumentException error) {
				// A bad path argument marks the link with "???", which writeOleObjectFrame writes
				// back as an ANSI path unchanged.
				ExceptionLogger.log(error);
				oleObjectFrame.linkPath = "???";
			} catch (RuntimeException error) {
				// Any other failure falls back to the tag when one is set; otherwise linkPath
				// keeps the value from the primary moniker.
				ExceptionLogger.log(error);
				if (!StringHelper.isNullOrEmpty(oleObjectFrame.getNodeState().getTag())) {
					oleObjectFrame.linkPath = oleObjectFrame.getNodeState().getTag();
				}
			}
			// Item count is restored from the format items; the writer stores the count back as
			// the format size.
			oleObjectFrame.getNodeState().setItemCount(oleLinkPackage.getMetafile().getFormatItems().getCount());
		}
		// Update mode 1 means automatic; the writer stores automatic as 1 and manual as 3.
		oleObjectFrame.updateAutomatic = oleLinkContainer.getFirstChild().getUpdateMode() == 1;
		oleObjectFrame.getNodeState().setLevel(oleLinkContainer.getLevelValue());
	}

	/**
	 * Reads an embedded OLE object: stores the raw bytes, tries to extract the inner content,
	 * falls back to the prog ID registry for relation id and extension, then copies alignment and
	 * level from the container.
	 */
	private static void readEmbeddedOleData(ChartPlacement shapeHandler) {
		EmbeddedOleRecord oleEmbContainer = (EmbeddedOleRecord) shapeHandler.loadFrame();
		ExternalStorage oleStorage = shapeHandler.getPosition();
		OleObjectFrame oleObjectFrame = TypeHelper.asType(shapeHandler.getShapeObject(), OleObjectFrame.class);
		// Frames on a placeholder of type 4 or 5 are dropped entirely: the shape leaves its parent
		// and its keyed slide entry, and no data is read.
		if (oleObjectFrame.getPlaceholder() != null
				&& (oleObjectFrame.getPlaceholder().getType() == 4 || oleObjectFrame.getPlaceholder().getType() == 5)) {
			shapeHandler.removeFromParent();
			shapeHandler.getWriter().getKeyedSlides().removeItemByKey(shapeHandler.getNodeRecord().getId());
			return;
		}
		try {
			// Corrupted data is not fatal: a warning is logged and the frame is marked empty,
			// which makes writeOleObjectFrame write a zero-length storage.
			oleObjectFrame.setEmbeddedData(oleStorage.getData());
		} catch (OleDataCorruptedException error) {
			String msg = "Embedded OLE-object is corrupted";
			ISlide slide = TypeHelper.asType(shapeHandler.getWriter().getCurrentSlide(), ISlide.class);
			if (slide != null) {
				msg = StringHelper.concat("Embedded OLE-object on slide #", Int32.toStringValue(slide.getSlideNumber()),
						" is corrupted: ");
			}
			shapeHandler.getWriter().getWarningLog().sendWarning2(msg, 1);
			oleObjectFrame.getEmptyState().setEmpty(true);
		}
		if (oleObjectFrame.getEmbeddedBytes() != null && oleObjectFrame.getEmbeddedBytes().length > 0) {
			MemoryStream2 stream = new MemoryStream2(oleObjectFrame.getEmbeddedBytes());
			try {
				// When the content cannot be extracted, the registry entry for the normalized prog
				// ID, if any, supplies the relation id and file extension.
				if (!OleObjectFrameHelper.extractOleContent(stream, oleObjectFrame,
						shapeHandler.getWriter().getOptionsHolder().getOptions())) {
					String normalized = StringHelper.normalizeProgId(oleObjectFrame.getObjectProgId());
					if (ProgIdRegistry.getRegistry().containsKey(normalized)) {
						oleObjectFrame.setRelationId(ProgIdRegistry.getRegistry().get_Item(normalized).getRelationId());
						oleObjectFrame.getEmbeddedInfo()
								.setEmbeddedFileExtension(ProgIdRegistry.getRegistry().get_Item(normalized).getName());
					}
				}
			} finally {
				// The stream wraps the frame's byte array and is disposed even if extraction
				// throws.
				if (stream != null) {
					stream.dispose();
				}
			}
		}
		DrawingNodeState state = oleObjectFrame.getNodeState();
		// The color map's red, green and blue slots carry horizontal align, vertical align and
		// anchor; writeOleObjectFrame writes them to the same slots.
		state.setHorizontalAlign(oleEmbContainer.getColorMap().getRed());
		state.setVerticalAlign(oleEmbContainer.getColorMap().getGreen());
		state.setAnchor(oleEmbContainer.getColorMap().getBlue());
		state.setLevel(oleEmbContainer.getLevelValue());
		// With bytes present, missing file data defaults to the raw bytes and a missing extension
		// to "bin"; without bytes, the embedded info is reset to a new object.
		if (oleObjectFrame.getEmbeddedBytes() != null) {
			if (oleObjectFrame.getEmbeddedInfo().getEmbeddedFileData() == null) {
				oleObjectFrame.getEmbeddedInfo().setEmbeddedFileData(oleObjectFrame.getEmbeddedBytes());
			}
			if (StringHelper.isNullOrEmpty(oleObjectFrame.getEmbeddedInfo().getEmbeddedFileExtension())) {
				oleObjectFrame.getEmbeddedInfo().setEmbeddedFileExtension("bin");
			}
		} else {
			oleObjectFrame.setEmbeddedInfo(new OleEmbeddedDataInfo());
		}
	}

	/**
	 * Writes an ActiveX control as a new container record and returns the id allocated for it.
	 */
	static long writeActiveXControl(Control legacyControl, AnimatedShapeElement container) {
		LayoutContext slideGroups = container.getContext().getLayoutContext();
		PresentationSlideWriter presentationWriter = slideGroups.getPresentationWriter();
		SlideShapeContainer oleControlContainer = new SlideShapeContainer();
		ElementFinder slideBuilder = presentationWriter.getPresentationBuilder().getDocumentRoot().getRootElement()
				.getElementFinder();
		slideBuilder.getRecordList().addItem(oleControlContainer);
		ExternalStorage oleStorage = new ExternalStorage();
		// The storage first holds the raw control binary, then the serialized form returned by
		// serializeStorage; its storage id is read afterwards for the style record.
		byte[] delimeter = legacyControl.getActiveXControlBinary();
		oleStorage.setData(delimeter);
		delimeter = presentationWriter.getPresentationBuilder().getDocumentRoot().serializeStorage(oleStorage);
		oleStorage.setData(delimeter);
		LineStyleRecord lineStyle = oleControlContainer.getLineStyleRecord();
		lineStyle.setStyleIndex(1);
		lineStyle.setTabIndex(2);
		// Each call takes the counter's current value and advances it by one, so successive
		// containers written here get distinct ids.
		long uid = slideBuilder.getTextBody().nextId();
		slideBuilder.getTextBody().setNextId(uid + 1);
		lineStyle.setOffset(uid);
		// Defaults apply only when no series name is set; the category is filled only in that same
		// case and only if it is still null.
		if (legacyControl.getLinkedData().getSeriesName() == null) {
			legacyControl.getLinkedData().setSeriesName(getProgIdForClassId(legacyControl.getClassIdData().copy()));
			if (legacyControl.getLinkedData().getCategoryName() == null) {
				if (StringHelper.isNullOrEmpty(legacyControl.getLinkedData().getSeriesName())) {
					legacyControl.getLinkedData().setCategoryName("");
				} else {
					// "Forms.TextBox.1" splits into three parts, so the category becomes the fixed
					// prefix plus "TextBox"; a prog ID without a dot, such as "MPlayer", uses its
					// only part.
					String[] parts = StringHelper.split(legacyControl.getLinkedData().getSeriesName(), new char[] { '.' });
					if (parts.length > 1) {
						legacyControl.getLinkedData().setCategoryName(
								StringHelper.concat("Microsoft Forms 2.0 ", parts[1]));
					} else {
						legacyControl.getLinkedData().setCategoryName(
								StringHelper.concat("Microsoft Forms 2.0 ", parts[0]));
					}
				}
			}
		}
		// The pattern holds the object type code for the prog ID, 0 when it is unknown or empty.
		lineStyle.setPattern(getClassTypeCode(legacyControl.getLinkedData().getSeriesName()));
		lineStyle.setColor(oleStorage.getStorageId());
		oleControlContainer.getNameRecord().setName(legacyControl.getName());
		oleControlContainer.getProgIdRecord().setProgId(legacyControl.getLinkedData().getSeriesName());
		oleControlContainer.getCategoryRecord().setCategory(legacyControl.getLinkedData().getCategoryName());
		// The shape count record receives the current slide id.
		oleControlContainer.getFirstRecord2().setShapeCount(slideGroups.getSlideInfo().getSlideId());
		return lineStyle.getOffset();
	}

	/**
	 * Writes an OLE object frame as a linked or embedded container, builds and serializes its
	 * storage, fills the style and string records, and returns the allocated id.
	 */
	static long writeOleObjectFrame(OleObjectFrame oleObjectFrame, AnimatedShapeElement container) {
		LayoutContext slideGroups = container.getContext().getLayoutContext();
		PresentationSlideWriter presentationWriter = slideGroups.getPresentationWriter();
		StyleSheetProvider oleEmbContainer = null;
		ExternalStorage oleStorage = null;
		ElementFinder slideBuilder = presentationWriter.getPresentationBuilder().getDocumentRoot().getRootElement()
				.getElementFinder();
		if (oleObjectFrame.isObjectLink()) {
			oleEmbContainer = new LinkedOleRecord();
		} else {
			oleEmbContainer = new EmbeddedOleRecord();
		}
		// The container is added to the record list before it is filled; later setters modify the
		// same instance.
		slideBuilder.getRecordList().addItem((Record) oleEmbContainer);
		if (oleObjectFrame.isObjectLink()) {
			OlePackage oleLinkPackage = new OlePackage();
			oleLinkPackage.getMetafile().setFormatType(1);
			// The format size carries the item count that readOleLinkData restores.
			oleLinkPackage.getMetafile().setFormatSize((oleObjectFrame.getNodeState().getItems().getCount()));
			String exclamation = "!";
			// A "!" after the first character splits the link into a file part and an item part; a
			// "!" at index 0 does not count.
			int unicodeSlashIndex = StringHelper.indexOf(oleObjectFrame.getLinkPathLong(), exclamation);
			boolean syntheticPath = !StringHelper.isNullOrEmpty(oleObjectFrame.getNodeState().getTag());
			FilePathRecord unicodeMoniker = null;
			StringPairRecord moniker = null;
			// A composite moniker is used only for a split link without a tag; otherwise a single
			// file path moniker is created.
			if (unicodeSlashIndex > 0 && !syntheticPath) {
				FilePathRecord[] unicodeMoniker$ref = new FilePathRecord[] { unicodeMoniker };
				StringPairRecord[] moniker$ref = new StringPairRecord[] { moniker };
				oleLinkPackage.getMetafile().setMonikerPrimary(
						new MonikerHolder(createLinkStorage(unicodeMoniker$ref, moniker$ref)));
				unicodeMoniker = unicodeMoniker$ref[0];
				moniker = moniker$ref[0];
			} else {
				oleLinkPackage.getMetafile().setMonikerPrimary(new MonikerHolder(new FilePathRecord()));
				unicodeMoniker = (FilePathRecord) oleLinkPackage.getMetafile().getMonikerPrimary().getMoniker();
			}
			// A non-empty tag overrides the link path and is written as the Unicode path.
			if (syntheticPath) {
				unicodeMoniker.setUnicodePath(oleObjectFrame.getNodeState().getTag());
			} else if (StringHelper.isEqual("???", oleObjectFrame.getLinkPathLong())) {
				unicodeMoniker.setAnsiPath(oleObjectFrame.getLinkPathLong());
			} else if (unicodeSlashIndex > 0) {
				// For "C:\a.xls!Sheet1" the "!" sits at index 8, so the file part is "C:\a.xls"
				// and the item part takes the remaining 15 - 8 - 1 = 6 characters, "Sheet1".
				String folderPath = StringHelper.substring(oleObjectFrame.getLinkPathLong(), 0, unicodeSlashIndex);
				unicodeMoniker.setUnicodePath(folderPath);
				String filePath = StringHelper.substring(oleObjectFrame.getLinkPathLong(), unicodeSlashIndex + 1,
						oleObjectFrame.getLinkPathLong().length() - folderPath.length() - 1);
				moniker.setFirstString(exclamation);
				moniker.setSecondString(filePath);
			} else {
				unicodeMoniker.setUnicodePath(oleObjectFrame.getLinkPathLong());
			}
			// The label becomes the secondary moniker, always prefixed with a parent-folder step
			// that readOleLinkData strips when loading.
			if (!StringHelper.isNullOrEmpty(oleObjectFrame.getNodeState().getLabel())) {
				int ansiSlashIndex = StringHelper.indexOf(oleObjectFrame.getNodeState().getLabel(), exclamation);
				if (ansiSlashIndex > 0) {
					// The references are rebound to the secondary moniker's new records, so the
					// primary ones are no longer reachable through these variables.
					FilePathRecord[] unicodeMoniker$ref = new FilePathRecord[] { unicodeMoniker };
					StringPairRecord[] moniker$ref = new StringPairRecord[] { moniker };
					oleLinkPackage.getMetafile().setMonikerSecondary(
							new MonikerHolder(createLinkStorage(unicodeMoniker$ref, moniker$ref)));
					unicodeMoniker = unicodeMoniker$ref[0];
					moniker = moniker$ref[0];
					String ansiMoniker = StringHelper.substring(oleObjectFrame.getNodeState().getLabel(), 0, ansiSlashIndex);
					// For a label "data.xls!Sheet1" the ANSI path becomes ".." joined with
					// "data.xls", and the item part is "Sheet1".
					unicodeMoniker.setAnsiPath(PathUtils.joinPath("..", ansiMoniker));
					String filePath = StringHelper.substring(oleObjectFrame.getNodeState().getLabel(), ansiSlashIndex + 1,
							(oleObjectFrame.getNodeState().getLabel()).length() - ansiMoniker.length() - 1);
					moniker.setFirstString(exclamation);
					moniker.setSecondString(filePath);
				} else {
					oleLinkPackage.getMetafile().setMonikerSecondary(new MonikerHolder(new FilePathRecord()));
					((FilePathRecord) oleLinkPackage.getMetafile().getMonikerSecondary().getMoniker())
							.setAnsiPath(PathUtils.joinPath("..", oleObjectFrame.getNodeState().getLabel()));
				}
			}
			// The package is written to a memory stream whose bytes become the storage data; the
			// stream is disposed even when writing fails.
			MemoryStream2 oleStream = new MemoryStream2();
			try {
				oleLinkPackage.write(oleStream);
				oleStorage = new ExternalStorage();
				oleStorage.setData(oleStream.toArray());
			} finally {
				if (oleStream != null) {
					oleStream.dispose();
				}
			}
		} else {
			oleStorage = new ExternalStorage();
			// An empty frame writes zero bytes; otherwise getEmbeddedFileBytes decides between the
			// raw bytes and a converted payload.
			if (oleObjectFrame.getEmptyState().isEmpty()) {
				oleStorage.setData(new byte[0]);
			} else {
				oleStorage.setData(getEmbeddedFileBytes(oleObjectFrame));
			}
		}
		// The serialized storage replaces the unserialized data, and the storage id is read from
		// it below.
		byte[] delimeter = presentationWriter.getPresentationBuilder().getDocumentRoot().serializeStorage(oleStorage);
		oleStorage.setData(delimeter);
		LineStyleRecord lineStyle = oleEmbContainer.getDefaultRecord();
		// A positive level is written as is; otherwise icons get 4 and other frames 1.
		lineStyle.setStyleIndex(oleObjectFrame.getNodeState().getLevel() > 0 ? oleObjectFrame.getNodeState().getLevel()
				: (oleObjectFrame.isObjectIcon() ? 4 : 1));
		lineStyle.setTabIndex(oleObjectFrame.isObjectLink() ? 1 : 0);
		// Same id allocation as in writeActiveXControl: the counter's current value is used and
		// then advanced.
		long uid = slideBuilder.getTextBody().nextId();
		slideBuilder.getTextBody().setNextId(uid + 1);
		lineStyle.setOffset(uid);
		lineStyle.setPattern(getClassTypeCode(oleObjectFrame.getObjectProgId()));
		DrawingNodeState drawingState = oleObjectFrame.getNodeState();
		lineStyle.setColor(oleStorage.getStorageId());
		if (oleObjectFrame.isObjectLink()) {
			ShapeCountRecord oleLinkContainer = ((LinkedOleRecord) oleEmbContainer).getFirstChild();
			oleLinkContainer.setShapeCount(slideGroups.getSlideInfo().getSlideId());
			// Automatic update is stored as 1 and manual as 3.
			oleLinkContainer.setLastId(oleObjectFrame.getUpdateAutomatic() ? 1 : 3);
		} else {
			ColorMapAtom colorMapAtom = ((EmbeddedOleRecord) oleEmbContainer).getColorMap();
			colorMapAtom.setFlags(drawingState.getIndex());
			colorMapAtom.setRed(drawingState.getHorizontalAlign());
			colorMapAtom.setBlue(drawingState.getAnchor());
			colorMapAtom.setGreen(drawingState.getVerticalAlign());
		}
		// Name, prog ID and text go to the first, second and third string records, the slots
		// buildShapeGeometry reads.
		oleEmbContainer.getFirstRecord().setString(oleObjectFrame.getObjectName());
		oleEmbContainer.getSecondRecord().setString(oleObjectFrame.getObjectProgId());
		oleEmbContainer.getThirdRecord().setString(drawingState.getText());
		return lineStyle.getOffset();
	}

	/**
	 * Sets the picture fill mode to 1 and reads the fill from the context; the getPptOleFrame call
	 * only validates the context and throws if it has no shape content.
	 */
	private static void applyPictureFill(PictureFillFormat format, ShapeComponentHolder context) {
		if (format == null) {
			throw new ArgumentNullException("pictureFillFormat");
		}
		getPptOleFrame(context);
		format.setPictureFillMode(1);
		PictureFillFormatter.readPictureFill(format, 0xFFFFFFFFL, context);
	}

	private static void applyFrameIdentifier(OleObjectFrame frame, ShapeComponentHolder context) {
		if (frame == null) {
			throw new ArgumentNullException("pictureFillFormat");
		}
		// Looks up option 267 in the shape's property table; when present its value is copied into
		// the node state's ids, otherwise they are left alone.
		final ShapeOption option = TypeHelper
				.asType(getPptOleFrame(context).getOptionsRecord().getPropertyTable().findOption(267), ShapeOption.class);
		if (option != null) {
			frame.getNodeState().copyIdsFrom(new Nullable<Long>(option.getValue()));
		}
	}

	/**
	 * Returns the shape's container only when it has a child container with content; anything else
	 * throws PptException.
	 */
	private static EscherContainer getPptOleFrame(ShapeComponentHolder context) {
		EscherContainer shapeGroup = context.getShapeData();
		if (shapeGroup == null || shapeGroup.getChildContainer() == null
				|| shapeGroup.getChildContainer().getContent() == null) {
			throw new PptException("Frame is not an OleObjectFrame_PPT.");
		}
		return shapeGroup;
	}

	/**
	 * Builds a two-entry composite moniker, a file path followed by a string pair, and hands both
	 * new entries back through the one-element arrays so the caller can fill them.
	 */
	private static EntryTableRecord createLinkStorage(FilePathRecord[] unicodeMoniker,
			StringPairRecord[] moniker) {
		EntryTableRecord linkStorage = new EntryTableRecord();
		linkStorage.setEntryCount(2);
		unicodeMoniker[0] = new FilePathRecord();
		moniker[0] = new StringPairRecord();
		linkStorage.setEntries(new MonikerHolder[] { new MonikerHolder(unicodeMoniker[0]),
				new MonikerHolder(moniker[0]) });
		return linkStorage;
	}

	/**
	 * Chooses the bytes to store for an embedded frame, converting the file data only when the
	 * prog ID's registry entry is an Open XML package and the reverse registry knows the prog ID.
	 */
	private static byte[] getEmbeddedFileBytes(OleObjectFrame oleObjectFrame) {
		byte[] bytes = null;
		bytes = oleObjectFrame.getEmbeddedInfo().getEmbeddedFileData();
		// Missing or empty file data, or a length that differs from the raw bytes, falls back to
		// the raw embedded bytes.
		if (bytes == null || bytes.length <= 0 || bytes.length != oleObjectFrame.getEmbeddedBytes().length) {
			return oleObjectFrame.getEmbeddedBytes();
		}
		PartDescriptor converter = null;
		String progId = StringHelper.toLowerCase(oleObjectFrame.getObjectProgId());
		PartDescriptor[] converter$ref = new PartDescriptor[] { converter };
		boolean ooxmlFormatEnabled = (ProgIdRegistry.getRegistry().tryGetValue(progId, converter$ref)
				&& converter$ref[0].isOpenXmlPackage());
		converter = converter$ref[0];
		if (ooxmlFormatEnabled) {
			// The reverse registry index gives the key passed to the payload converter; without a
			// match the raw bytes are returned.
			int reverseKeyIndex = ProgIdRegistry.getReverseRegistry().indexOfValue(progId);
			if (reverseKeyIndex != -1) {
				return ProgIdRegistry.convertPayload(bytes, progId,
						ProgIdRegistry.getReverseRegistry().getKeys().get_Item(reverseKeyIndex).copy());
			}
		}
		return oleObjectFrame.getEmbeddedBytes();
	}

	/**
	 * Converts the prog ID to the object type code.
	 *
	 * @param progId The prog id.
	 * @return object type code
	 */
	private static int getClassTypeCode(String progId) {
		// Matching is a case-insensitive prefix test in fixed order, so "Excel.Sheet.12"
		// lowercases to "excel.sheet.12" and yields 3; null, empty or unmatched prog IDs yield 0.
		int resultCode = 0;
		if (progId != null && !StringHelper.isEqual(progId, StringHelper.EMPTY)) {
			String id = StringHelper.toLowerCase(progId);
			if (StringHelper.indexOf(id, "word.document") == 0)
				resultCode = 2;
			else if (StringHelper.indexOf(id, "excel.sheet") == 0)
				resultCode = 3;
			else if (StringHelper.indexOf(id, "msgraph") == 0)
				resultCode = 4;
			else if (StringHelper.indexOf(id, "ogrchart") == 0)
				resultCode = 5;
			else if (StringHelper.indexOf(id, "msorgchart") == 0)
				resultCode = 5;
			else if (StringHelper.indexOf(id, "orgpluswopx") == 0)
				resultCode = 5;
			else if (StringHelper.indexOf(id, "equation") == 0)
				resultCode = 6;
			else if (StringHelper.indexOf(id, "mswordart") == 0)
				resultCode = 7;
			else if (StringHelper.indexOf(id, "soundrec") == 0)
				resultCode = 8;
			else if (StringHelper.indexOf(id, "msproject") == 0)
				resultCode = 12;
			else if (StringHelper.indexOf(id, "note") == 0)
				resultCode = 13;
			else if (StringHelper.indexOf(id, "excel.chart") == 0)
				resultCode = 14;
			else if (StringHelper.indexOf(id, "mplayer") == 0)
				resultCode = 15;
			else if (StringHelper.indexOf(id, "midfile") == 0)
				resultCode = 15;
			else if (StringHelper.indexOf(id, "avifile") == 0)
				resultCode = 15;
			else if (StringHelper.indexOf(id, "wordpad") == 0)
				resultCode = 16;
			else if (StringHelper.indexOf(id, "visio") == 0)
				resultCode = 17;
			else if (StringHelper.indexOf(id, "word.opendocument") == 0)
				resultCode = 18;
			else if (StringHelper.indexOf(id, "excel.opendocument") == 0)
				resultCode = 19;
		}
		return resultCode;
	}

	/**
	 * Maps a control class ID back to its prog ID; the empty GUID and any GUID not in classIds
	 * give an empty string.
	 */
	private static String getProgIdForClassId(Guid2 classId) {
		if (Guid2.areEqual(classId, Guid2.EMPTY)) {
			return "";
		}
		// Cases follow the order of classIds, so case N returns the prog ID whose GUID is the Nth
		// entry.
		switch (classIds.getNameAt(StringHelper.lookupIndex(classId.toString()))) {
		case 0: {
			return "MPlayer";
		}
		case 1: {
			return "ShockwaveFlash";
		}
		case 2: {
			return "Forms.TextBox.1";
		}
		case 3: {
			return "Forms.ListBox.1";
		}
		case 4: {
			return "Forms.ComboBox.1";
		}
		case 5: {
			return "Forms.CheckBox.1";
		}
		case 6: {
			return "Forms.OptionButton.1";
		}
		case 7: {
			return "Forms.ToggleButton.1";
		}
		case 8: {
			return "Forms.SpinButton.1";
		}
		case 9: {
			return "Forms.ScrollBar.1";
		}
		case 10: {
			return "Forms.CommandButton.1";
		}
		case 11: {
			return "Forms.Label.1";
		}
		case 12: {
			return "Forms.Image.1";
		}
		case 13: {
			return "Forms.TabStrip.1";
		}
		case 14: {
			return "Forms.Frame.1";
		}
		case 15: {
			return "Forms.Form.1";
		}
		default: {
			return "";
		}
		}
	}

	/**
	 * Convert prog ID to the class ID.
	 *
	 * @param progId prog id
	 * @return class id
	 */
	private static Guid2 getClassIdForProgId(String progId) {
		// Starts from the empty GUID, which is returned for null, empty or unmatched prog IDs.
		Guid2 resultClassId = Guid2.EMPTY.copy();
		if (progId != null && !StringHelper.isEqual(progId, StringHelper.EMPTY)) {
			String id = StringHelper.toLowerCase(progId);
			// Prefix matching on the lowercased prog ID: "Forms.TextBox.1" becomes
			// "forms.textbox.1" and gets the third GUID, the same position classIds uses.
			if (StringHelper.indexOf(id, "mplayer") == 0) {
				resultClassId = new Guid2("6BF52A52-394A-11D3-B153-00C04F79FAA6");
			} else if (StringHelper.indexOf(id, "shockwaveflash") == 0) {
				resultClassId = new Guid2("D27CDB6E-AE6D-11CF-96B8-444553540000");
			} else if (StringHelper.indexOf(id, "forms.textbox.1") == 0) {
				resultClassId = new Guid2("8BD21D10-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.listbox.1") == 0) {
				resultClassId = new Guid2("8BD21D20-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.combobox.1") == 0) {
				resultClassId = new Guid2("8BD21D30-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.checkbox.1") == 0) {
				resultClassId = new Guid2("8BD21D40-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.optionbutton.1") == 0) {
				resultClassId = new Guid2("8BD21D50-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.togglebutton.1") == 0) {
				resultClassId = new Guid2("8BD21D60-EC42-11CE-9E0D-00AA006002F3");
			} else if (StringHelper.indexOf(id, "forms.spinbutton.1") == 0) {
				resultClassId = new Guid2("79176FB0-B7F2-11CE-97EF-00AA006D2776");
			} else if (StringHelper.indexOf(id, "forms.scrollbar.1") == 0) {
				resultClassId = new Guid2("DFD181E0-5E2F-11CE-A449-00AA004A803D");
			} else if (StringHelper.indexOf(id, "forms.commandbutton.1") == 0) {
				resultClassId = new Guid2("D7053240-CE69-11CD-A777-00DD01143C57");
			} else if (StringHelper.indexOf(id, "forms.label.1") == 0) {
				resultClassId = new Guid2("978C9E23-D4B0-11CE-BF2D-00AA003F40D0");
			} else if (StringHelper.indexOf(id, "forms.image.1") == 0) {
				resultClassId = new Guid2("4C599241-6926-101B-9992-00000B65C6F9");
			} else if (StringHelper.indexOf(id, "forms.tabstrip.1") == 0) {
				resultClassId = new Guid2("EAE50EB0-4A62-11CE-BED6-00AA00611080");
			} else if (StringHelper.indexOf(id, "forms.frame.1") == 0) {
				resultClassId = new Guid2("6E182020-F460-11CE-9BCD-00AA00608E01");
			} else if (StringHelper.indexOf(id, "forms.form.1") == 0) {
				resultClassId = new Guid2("C62A69F0-16DC-11CE-9E98-00AA00574A4F");
			}
		}
		return resultClassId;
	}

}
