package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.c.a.w.ref.Ref;

import java.util.ArrayList;
import java.util.Map;

final class DocumentLoader3 extends DocumentLoader {
	private DocumentBase baseDocument;
	private Document document;
	private boolean oleFallback = false;
	private LoadOptions loadOptions;
	private boolean readOnly;
	private DocumentVisitor3 converter;

	private SectionSprmReader sprmReader;
	private LevelFormatReader charPropReader;
	private ChartDataWriter tableReader;
	private DocumentHandle shapeCollection;

	DocumentLoader3(com.belvovio.editor.internal.support.internal.CompoundFile stream, Document baseDocument,
			LoadOptions loadOptions, boolean oleFallback) throws Exception {
		super(stream, loadOptions.getPassword(), loadOptions.getWarningCallback());
		this.baseDocument = baseDocument;
		this.converter = new DocumentModelBuilder(baseDocument, getFib().nFib, getFib().lid, loadOptions);
		this.loadOptions = loadOptions;
		this.oleFallback = oleFallback;
	}

	final void loadDocument() throws Exception {
		// Runs again for the glossary document, if the file has one.
		while (true) {
			if (!this.loadOptions.skipFormatting()) {
				FontInfoCollection infos = baseDocument.getFontInfos();
				FontTableWriter3.readFontTable(infos, getFib(), getTableStream(), getWordStream(),
						this.loadOptions.getWarningCallback());
			}

			StringTable3 strings = new StringTable3(getFib(), getTableStream());
			RenderContext2 context;
			context = RenderContext2.create(getDataStream(), baseDocument.getFontInfos(), strings, getFib().nFib,
					loadOptions.getWarningCallback());
			context.loadOptions = loadOptions;
			sprmReader = new SectionSprmReader(context);
			charPropReader = new LevelFormatReader(context);
			tableReader = new ChartDataWriter(context);

			shapeCollection = new DocumentHandle(getLoadedDocument(), loadOptions.getWarningCallback());
			shapeCollection.readDrawing(getTableStream(), getFib().fcLcbTable.drawingData.offset,
					getFib().fcLcbTable.drawingData.length, getWordStream());
			if (Shape.isRenderable(shapeCollection.getBackgroundShape())) {
				baseDocument.setBackgroundShapeRaw(shapeCollection.getBackgroundShape());
			}

			if (!loadOptions.skipFormatting()) {
				StyleSheetReader styleSheetReader = new StyleSheetReader(context, baseDocument.getStyles());
				styleSheetReader.readStylesheet(getTableStream(), getFib());

				ListReader listReader = new ListReader(context, baseDocument.getLists());
				listReader.read(getFib(), getTableStream());
				getLoadedDocument().setListData(
						StyleResolver2.readListTable(getFib(), getTableStream(), baseDocument.getLists()));

				listReader.removeInvalidLists();
				StyleResolver2.readTableData(getFib(), getTableStream(), baseDocument.getListDefinitions());
			}

			if (baseDocument.getNodeType() == 1) {
				DocumentOptionReader.read(getTableStream(), getFib().fcLcbTable.dop, (Document) baseDocument, context);
			}

			baseDocument.getSettings().writeProtection.setReadOnlyRecommended(getFib().readOnlyRecommended);

			if (getFib().fcLcbTable.hasStyleRecords() && !FileInformationBlock.isLegacyFormat(getFib().nFib)) {
				getLoadedDocument()
						.setStyleRecord(new StyleRecord2(getFib(), getTableStream(), baseDocument.getSettings().styleRecordData));
			}

			StringEntryTable stringHandler = new StringEntryTable();
			stringHandler.read(getTableStream(), getFib().fcLcbTable.stringTable.offset,
					getFib().fcLcbTable.stringTable.length);
			SettingsReader settingsWriter = new SettingsReader();
			settingsWriter.read(getTableStream(), getFib(), stringHandler, baseDocument.getSettings().associatedData);

			getShapeTable().update(stringHandler, getLoadedDocument().getOriginalFileName());

			if (baseDocument.getNodeType() == 1) {
				PropertySetReader propertySetReader = new PropertySetReader(this.loadOptions.getWarningCallback());

				propertySetReader.read(getStream().getRootStorage(), getLoadedDocument().getBuiltInDocumentProperties(),
				getLoadedDocument().getCustomDocumentProperties());
			}

			readDrawingData();
			readStrings();
			readNameCount();

			getTableStream().getBaseStream().seek(getFib().fcLcbTable.macroData.offset);
			getLoadedDocument().setMacroBytes(getTableStream().readBytes(getFib().fcLcbTable.macroData.length));

			getTableStream().getBaseStream().seek(getFib().fcLcbTable.fontNameData.offset);
			RtfDocumentReader rtfReader = new RtfDocumentReader();
			if ((getTableStream().getBaseStream().getPosition() < getTableStream().getBaseStream().getLength())
					&& !FileInformationBlock.isLegacyFormat(getFib().nFib)) {
				rtfReader.parse(getTableStream(), getFib().fcLcbTable.fontNameData.length,
						getLoadedDocument());
			}

			byte[] data = null;
			if (!FileInformationBlock.isLegacyFormat(getFib().nFib)) {
				data = VariablesBlock.readVariables(getFib(), getTableStream(), getLoadedDocument());
			}

			getLoadedDocument().setCompObj(getStream().getRootStorage().readStream("\u0001CompObj"));
			getLoadedDocument().loadMacros(getStream().getRootStorage().getStorage("Macros"), data);

			if ((getLoadedDocument().getVbaProject() != null) && (rtfReader.getFontNames().size() > 0)) {
				getLoadedDocument().getVbaProject().writeIsisPayload(rtfReader.getFontNames());
			}

			if (getFib().extension.extraData.length > 0) {
				IntPair3 offsetAndLength = getFib().extension.extraData;
				getTableStream().getBaseStream().seek(offsetAndLength.offset);
				getLoadedDocument().setExtraData(getTableStream().readBytes(offsetAndLength.length));
			}

			readExtraIds();

			if (FileInformationBlock.isLegacyFormat(getFib().nFib) && (getFib().lid == 1033)) {
				RunProperties defaultStyleProps = baseDocument.getStyles().getByStyleIdentifier(0).getRunProperties();
				if (defaultStyleProps.hasAttr(380) && (getFib().lid == 1033)) {
					int defaultLCID = defaultStyleProps.getLocaleId();
					int codePage = com.belvovio.editor.internal.support.internal.LocaleCodePages.getCodePage(defaultLCID);
					this.setPieceTable(com.belvovio.editor.internal.support.internal.TextEncoding.getEncoding(codePage));

				}
			}

			DocumentBodyReader bodyReader = new DocumentBodyReader(this);
			bodyReader.read();

			if (getFib().nFib <= 217) {
				updateSections();
			}

			StyleResolver2.readDigitalSignatures(getStream(), getLoadedDocument().getDigitalSignatures(), loadOptions.getWarningCallback());
			CustomXmlLoader.read(getStream(), getLoadedDocument().getCustomXmlParts(), loadOptions.getWarningCallback());
			if (getFib().glossaryPage <= 0) {
				return;
			}

			document = (Document) baseDocument;
			document.setGlossaryDocument((new GlossaryDocument()));
			reopen(getFib().glossaryPage << 9, loadOptions.getPassword());
			baseDocument = document.getGlossaryDocument();
			converter = new DocumentModelBuilder((document.getGlossaryDocument()), getFib().nFib, getFib().lid, loadOptions);
		}
	}

	private void notifyWarning(String message, Object... parameters) {
		WarningHelper.warn(loadOptions.getWarningCallback(), 10, message, parameters);
	}

	private void updateSections() {
		for (Section section : getLoadedDocument().getSections()) {
			baseDocument.getSettings().styleCollection.register(section.getSectionData());
		}
	}

	private void readExtraIds() throws Exception {
		if (getFib().extendedTable.idList.length == 0) {
			return;
		}

		getTableStream().getBaseStream().seek(getFib().extendedTable.idList.offset);
		int count = getTableStream().readInt32();
		// Five header values follow the count and are skipped.
		getTableStream().readInt32();
		getTableStream().readInt32();
		getTableStream().readInt32();
		getTableStream().readInt32();
		getTableStream().readInt32();

		long remaining = getTableStream().getBaseStream().getLength() - getTableStream().getBaseStream().getPosition();
		if ((count < 0) || (count > remaining / 4)) {
			notifyWarning("Invalid extra identifier count.");
			return;
		}

		for (int i = 0; i < count; i++) {
			getLoadedDocument().getSettings().fontTable.add(getTableStream().readInt32());
		}
	}

	private void readDrawingData() throws Exception {
		if (getFib().backgroundTable.backgroundColor.length == 0) {
			return;
		}

		getTableStream().getBaseStream().seek(getFib().backgroundTable.backgroundColor.offset);
		byte[] dgcBytes = getTableStream().readBytes(getFib().backgroundTable.backgroundColor.length);
		baseDocument.getSettings().pageBackgroundColor = com.belvovio.editor.internal.support.internal.TextEncoding.getDefault().getString(dgcBytes);
	}

	private void readStrings() throws Exception {
		if (getFib().fcLcbTable.associatedStrings.length == 0) {
			return;
		}

		ArrayList<String> strings = new ArrayList<String>();
		StringCollector.writeStringsTo(getTableStream(), getFib().fcLcbTable.associatedStrings, strings);

		DocumentSettings2 settings = baseDocument.getSettings();
		settings.documentLocale = getAssociatedString(strings, 1);
		if (getFib().hasWriteReservation) {
			settings.writeProtection
					.setPassword(getAssociatedString(strings, 17));
		}
	}

	private String getAssociatedString(ArrayList<String> strings, int identifier) {
		if ((identifier < 0) || (identifier > strings.size() - 1)) {
			notifyWarning("Invalid associated string requested for 0x{0:x4}, replaced with empty string.", identifier);
			return "";
		}

		return strings.get(identifier);
	}

	private void readNameCount() throws Exception {
		if (getFib().fcLcbTable.names.length == 0) {
			return;
		}

		ArrayList<String> names = new ArrayList<String>();
		StringCollector.writeStringsTo(getTableStream(), getFib().fcLcbTable.names, names);
		baseDocument.getSettings().pageNumberFormat = names.size();
	}

	final SectionProperties getCharacterInfo(int characterPosition) throws Exception {
		int tableIndex = getCharacterTable().findEntryIndex(characterPosition);
		if (tableIndex < 0) {
			return null;
		}

		CharacterTableEntry paragraphEntry = getCharacterTable().get(tableIndex);
		SectionProperties sectionData = new SectionProperties();
		if (paragraphEntry.properties != null) {
			byte[] propertyBytes = paragraphEntry.properties.getData();
			sprmReader.loadSectionData(propertyBytes, sectionData);
		}

		int paragraphBreakPosition = getCharacterTable().getPosition(tableIndex + 1);
		int paragraphTableIndex = getParagraphTable().findIndex(paragraphBreakPosition - 1);
		if (paragraphTableIndex != -1) {
			FontInfo2 paragraphInfo = getParagraphTable().getEntry(paragraphTableIndex);
			byte[] propertyBytes = paragraphInfo.getProperties().getData();
			sprmReader.loadSectionData(propertyBytes, sectionData);
		}

		return sectionData;
	}

	final boolean hasTrailingFlag() {
		if (getCharacterTable().getCount() > 0) {
			CharacterTableEntry entry = getCharacterTable().get(getCharacterTable().getCount() - 1);
			if (entry.type == 1) {
				return true;
			}
			return false;
		} else {
			return false;
		}
	}

	final StyleTriple readDataStructure(int position, ByteArrayKey uid) throws Exception {
		int tableIndex = getParagraphBinTable().indexForPosition(position);
		tableReader.write(getParagraphBinTable().get(tableIndex), uid.getData());

		return new StyleTriple(tableReader.getAttributes(), tableReader.getStyles(), tableReader.getExtraData());
	}

	final int readDataStructureRefs(int position, ByteArrayKey uid, Ref<RunProperties> properties, Ref<ParseState> state)
			throws Exception {
		properties.set(new RunProperties());
		state.set(new ParseState());

		if (!getCharacterBinTable().isValid()) {
			return getFib().textLength;
		}

		int tableIndex = getCharacterBinTable().indexForPosition(position);
		ByteArrayRecord charPropContainer = getCharacterBinTable().get(tableIndex);
		charPropReader.read(charPropContainer.getData(), properties.get(), state.get());
		charPropReader.read(uid.getData(), properties.get(), state.get());

		return getCharacterBinTable().getPosition(tableIndex + 1);
	}

	final ShapeBase getShapeAt(int offsetX, int offsetY) {
		return shapeCollection.getShape(offsetX, offsetY);
	}

	final Shape getShape(int ptr) throws Exception {
		return ShapeConverter4.convert(shapeCollection, getDataStream(), ptr, loadOptions.getWarningCallback());
	}

	final OleEmbedding getOleObject(int shapeId) throws Exception {
		Iterable entries = getStream().getRootStorage()
				.getStorage("ObjectPool");
		if (entries == null) {
			if (oleFallback) {
				return readEmbeddedBinary(shapeId);
			}

			notifyWarning("Document 'ObjectPool' stream is missed, OLE objects will be lost.");
			return null;
		}

		for (Map.Entry entry : (Iterable<Map.Entry>) entries) {
			String name = com.belvovio.editor.internal.support.internal.StringFormatter.trimStart((String) entry.getKey(), '_');

			int id = com.belvovio.editor.internal.support.internal.NumberFormatter.tryParseInt(name);
			if (id != Integer.MIN_VALUE && id == shapeId) {
				return new OleEmbedding(shapeId, (com.belvovio.editor.internal.support.internal.OleStorage) entry.getValue());
			}
		}

		notifyWarning(com.belvovio.editor.internal.support.internal.StringFormatter
				.format("Embedded OLE object data is missed for ObjectID: 0x{0:x4}.", shapeId));
		return null;
	}

	private OleEmbedding readEmbeddedBinary(int shapeId) throws Exception {
		long offset = getDataStream().getBaseStream().getPosition();
		getDataStream().getBaseStream().seek(shapeId);
		short size = getDataStream().readInt16();
		if (size != 8)
		{
			notifyWarning("Unrecognized binary data.");
			return null;
		}

		int state = getDataStream().readInt16() & 1;
		int length = getDataStream().readInt32();
		long available = getDataStream().getBaseStream().getLength() - getDataStream().getBaseStream().getPosition();
		if ((length < 8) || ((long) length - 8 > available)) {
			getDataStream().getBaseStream().seek(offset);
			notifyWarning("Unrecognized binary data.");
			return null;
		}

		com.belvovio.editor.internal.support.internal.ByteStream2 bytes = new com.belvovio.editor.internal.support.internal.ByteStream2(
				getDataStream().readBytes(length - 8));
		getDataStream().getBaseStream().seek(offset);
		if (state > 0) {
			bytes = inflateStream(bytes);
		}

		return new OleEmbedding(new com.belvovio.editor.internal.support.internal.CompoundFile(bytes).getRootStorage());
	}

	private static com.belvovio.editor.internal.support.internal.ByteStream2 inflateStream(com.belvovio.editor.internal.support.internal.ByteStream2 source)
			throws Exception {
		source.setPosition(4L);
		byte[] bytes = com.belvovio.editor.internal.support.internal.MapUtil.decode(source, 0, 1);
		source.close();
		return new com.belvovio.editor.internal.support.internal.ByteStream2(bytes);
	}

	final DocumentBase getDocument() {
		return baseDocument;
	}

	final Document getLoadedDocument() {
		if (document != null) {
			return document;
		}

		return (Document) baseDocument;
	}

	final DocumentVisitor3 getDocumentModel() {
		return converter;
	}

	final boolean isReadOnly() {
		return readOnly;
	}

	final void setReadOnly(boolean value) {
		readOnly = value;
	}

	final IDocumentLoadingCallback getProgressCallback() {
		return loadOptions.getProgressCallback();
	}
}
