/*
 * Opens a Word binary compound file and loads its structures into the fields below. The header is
 * read from the WordDocument stream, pre-Word6 files are rejected, and encrypted files are
 * decrypted. The loader then reopens WordDocument and picks the table and data streams. Every
 * table object is built from the shared fib and table stream, and the paragraph and character bin
 * tables are filled by seeking through WordDocument. reopen reruns the whole load on the stored
 * compound file.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ClxReader;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.StringUtils;

class DocumentLoader {
	private CompoundFile stream;
	private BinaryReader2 wordStream;
	private BinaryReader2 tableStream;
	private BinaryReader2 dataStream;
	private CodePage pieceTable;
	private DocVersionUtils fib;
	private PieceTable paragraphTable;
	private RecordList characterTable;
	private ItemCollection paragraphBinTable;
	private ElementListHolder characterBinTable;
	private FieldTable sectionTable;
	private PlcfLevelRanges listTable;
	private DocumentStory mainStory;
	private DocumentStory headerStory;
	private BookmarkTable fieldTable;
	private EditableRangeManager styleSheet;
	private NoteReferenceTable bookmarkStarts;
	private NoteReferenceTable bookmarkEnds;
	private CommentTable commentTable;
	private SmartTagTable escherDrawing;
	private DocumentPartList shapeTable;
	private DocumentPartsLoader documentProperties;
	private IWarningCallback warningCallback;
	private static boolean verboseLogging = false;

	/**
	 * Loads everything eagerly with language id 0. Format, password and read failures all
	 * propagate out of the constructor.
	 */
	DocumentLoader(CompoundFile stream, String password, IWarningCallback warningCallback) throws Exception {
		initialize(stream, password, 0, warningCallback);
	}

	final CompoundFile getStream() {
		return stream;
	}

	final BinaryReader2 getWordStream() {
		return wordStream;
	}

	final BinaryReader2 getTableStream() {
		return tableStream;
	}

	final BinaryReader2 getDataStream() {
		return dataStream;
	}

	final DocVersionUtils getFib() {
		return fib;
	}

	final PieceTable getParagraphTable() {
		return paragraphTable;
	}

	final FieldTable getSectionTable() {
		return sectionTable;
	}

	final PlcfLevelRanges getListTable() {
		return listTable;
	}

	final BookmarkTable getFieldTable() {
		return fieldTable;
	}

	final EditableRangeManager getStyleSheet() {
		return styleSheet;
	}

	final NoteReferenceTable getBookmarkStarts() {
		return bookmarkStarts;
	}

	final NoteReferenceTable getBookmarkEnds() {
		return bookmarkEnds;
	}

	final CommentTable getCommentTable() {
		return commentTable;
	}

	final RecordList getCharacterTable() {
		return characterTable;
	}

	final ItemCollection getParagraphBinTable() {
		return paragraphBinTable;
	}

	final ElementListHolder getCharacterBinTable() {
		return characterBinTable;
	}

	final SmartTagTable getEscherDrawing() {
		return escherDrawing;
	}

	final DocumentPartList getShapeTable() {
		return shapeTable;
	}

	final DocumentPartsLoader getDocumentProperties() {
		return documentProperties;
	}

	/**
	 * Only roles 0 and 2 are loaded. Any other role, for example 1, throws IllegalStateException.
	 */
	final DocumentStory getStory(int role) {
		switch (role) {
		case 0:
			return mainStory;
		case 2:
			return headerStory;
		default:
			throw new IllegalStateException("Unexpected subdocument type.");
		}
	}

	/**
	 * Rebuilds every field from the same compound file with the new language id. It passes null as
	 * the warning callback, which also overwrites the stored callback used by the bin loaders.
	 */
	protected final void reopen(int languageId, String password) throws Exception {
		initialize(stream, password, languageId, null);
	}

	final CodePage getPieceTable() {
		return pieceTable;
	}

	/**
	 * The value set here lasts only until the next initialize, which replaces it through
	 * createPieceTable.
	 */
	final void setPieceTable(CodePage pieceTable) {
		this.pieceTable = pieceTable;
	}

	private void initialize(CompoundFile fs, String password, int languageId, IWarningCallback warningCallback)
			throws Exception {
		if (fs == null) {
			throw new NullPointerException("Value cannot be null.\r\nParameter name: fs");
		}
		stream = fs;
		this.warningCallback = warningCallback;
		BinaryReader2 headerReader = new BinaryReader2(
				stream.getRootStorage().openStream("WordDocument"), CodePages.getEncoding(true));
		fib = new DocVersionUtils(headerReader, warningCallback, languageId);
		if (fib.isPreWord6()) {
			throw new UnsupportedFileFormatException(
					"This document is in the pre-Word6.0 format and it is not currently supported.");
		}
		if (fib.encrypted) {
			// Keyed files require a password that passes StringUtils.hasValue. Other encrypted
			// files go to EncryptionReader with whatever password was given.
			if (fib.hasKey) {
				if (!StringUtils.hasValue(password)) {
					throw new IncorrectPasswordException("The document password is not set.");
				}
				DocPasswordEncryptor.decryptWithPassword(stream, fib.key, fib.getTableStreamName(), password);
			} else {
				EncryptionReader reader = new EncryptionReader();
				reader.decrypt(stream, fib.getTableStreamName(), password);
			}
		}

		// A fresh WordDocument reader is opened after any decryption step. createPieceTable runs
		// before fib.load, so it sees the version and language id set by the fib constructor.
		ByteStream2 wordStream2 = stream.getRootStorage().openStream("WordDocument");
		wordStream = new BinaryReader2(wordStream2, CodePages.getEncoding(true));
		pieceTable = createPieceTable();
		fib.load(wordStream, languageId);

		// Here tableStream and dataStream both alias wordStream. Every later table read then uses
		// WordDocument offsets.
		if (DocVersionUtils.isSingleStreamVersion(fib.version)) {
			// In this case we do not load the Table stream, since we use the WordDocument
			tableStream = wordStream;
			dataStream = wordStream;
		} else {
			ByteStream2 tableStream2 = stream.getRootStorage().openStream(fib.getTableStreamName());
			tableStream = new BinaryReader2(tableStream2, CodePage.getDefault());
			// the Data stream may be absent
			ByteStream2 dataStream2 = stream.getRootStorage().tryOpenStream("Data");
			// dataStream stays null when the Data stream is absent, so users of getDataStream must
			// handle null.
			dataStream = (dataStream2 != null) ? new BinaryReader2(dataStream2, CodePage.getDefault()) : null;
		}

		paragraphTable = new PieceTable(fib, tableStream, true);
		// characterTable must exist before listTable, which takes its count. The bin loaders also
		// need tableStream and wordStream already assigned.
		characterTable = new RecordList(fib, wordStream, tableStream);
		loadParagraphBins();
		loadCharacterBins();

		sectionTable = new FieldTable(fib, tableStream);
		listTable = new PlcfLevelRanges(fib, tableStream, characterTable.getCount());
		mainStory = new DocumentStory(0, fib, tableStream);
		headerStory = new DocumentStory(2, fib, tableStream);
		fieldTable = new BookmarkTable(fib, tableStream);
		styleSheet = new EditableRangeManager(fib, tableStream);
		bookmarkStarts = new NoteReferenceTable(0, fib, tableStream);
		bookmarkEnds = new NoteReferenceTable(1, fib, tableStream);
		commentTable = new CommentTable(fib, tableStream);
		escherDrawing = new SmartTagTable(fib, tableStream, warningCallback);
		shapeTable = new DocumentPartList(fib, tableStream);
		documentProperties = new DocumentPartsLoader(fib, tableStream);
	}

	/**
	 * Single-stream versions take the code page that ClxReader derives from fib.languageId; all
	 * others use CodePages.getEncoding(false).
	 */
	private CodePage createPieceTable() {
		return DocVersionUtils.isSingleStreamVersion(fib.version)
				? CodePage.fromCodePageId(ClxReader.getCodePage(fib.languageId))
				: CodePages.getEncoding(false);
	}

	private void loadParagraphBins() throws Exception {
		// The collection is stored in the field before filling, so entries added before an early
		// break stay visible.
		ItemCollection bins = new ItemCollection();
		paragraphBinTable = bins;
		ValueTable plc;
		plc = new ValueTable(fib.version);
		ValueTable plcParagraphBtes = plc;
		plcParagraphBtes.read(tableStream, fib.tableOffsets.plcfBtePapx);
		for (int i = 0; i < plc.size(); i++) {
			int pn = plc.getPageNumber(i);
			// The page number is passed to seek directly as the target position. The guard
			// compares the position after seeking with the stream length. With length 4096, pn
			// 5000 warns and stops the loop, while pn 4096 passes.
			wordStream.getBaseStream().seek(pn, 0);
			long fkp = wordStream.getBaseStream().getPosition();
			if (fkp > wordStream.getBaseStream().getLength()) {
				WarningHelper.warn(warningCallback, 1, 10,
						"Invalid PlcfBtePapx structure, paragraph properties are lost.");
				break;
			}
			BatchPropertyChangeInfo reader;
			// Each entry creates a reader at the current stream position and registers the shared
			// bins collection as its handler.
			reader = new BatchPropertyChangeInfo(wordStream, fib.version);
			BatchPropertyChangeInfo pfBinLoader = reader;
			pfBinLoader.setHandler(bins);
		}
	}

	private void loadCharacterBins() throws Exception {
		// Same pattern as loadParagraphBins, but it reads the PLC at plcfBteChpx and fills an
		// ElementListHolder.
		ElementListHolder bins = new ElementListHolder();
		characterBinTable = bins;
		ValueTable plc;
		plc = new ValueTable(fib.version);
		ValueTable plcCharacterBtes = plc;
		plcCharacterBtes.read(tableStream, fib.tableOffsets.plcfBteChpx);

		for (int i = 0; i < plc.size(); i++) {
			int pn = plc.getPageNumber(i);
			// An out-of-range page number warns and stops here as well, keeping the bins already
			// registered.
			wordStream.getBaseStream().seek(pn, 0);
			long fkp = wordStream.getBaseStream().getPosition();
			if (fkp > wordStream.getBaseStream().getLength()) {
				WarningHelper.warn(warningCallback, 1, 10,
						"Invalid PlcfBteChpx structure, character properties are lost.");
				break;
			}
			DocumentPropertyReader reader;
			// A DocumentPropertyReader is created at the seeked position, and the shared bins
			// holder is attached as its listener.
			reader = new DocumentPropertyReader(wordStream);
			DocumentPropertyReader pnLocal = reader;
			pnLocal.setListener(bins);
		}
	}

}
