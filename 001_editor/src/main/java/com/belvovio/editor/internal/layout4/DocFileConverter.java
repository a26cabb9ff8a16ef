package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFileReader;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.StorageStream;

/**
 * Loads the text of a DOC file into a Document object.
 */
final class DocFileConverter
{
	private DocVersionUtils wordDocument;
	private PieceTable pieceTable;
	private BinaryReader2 unicodeStream;
	private BinaryReader2 ansiStream;

	private DocFileConverter()
	{
	}

	static boolean convert(DataStream stream, Document document) throws Exception
	{
		DocFileConverter converter = new DocFileConverter();
		return converter.convertDocument(stream, document);
	}

	private boolean convertDocument(DataStream stream, Document document) throws Exception
	{
		CompoundFileReader cf = new CompoundFileReader(stream);
		StorageStream wordDocumentStream = cf.getRootStorage().openStream("WordDocument");
		BinaryReader2 reader = new BinaryReader2(wordDocumentStream, CodePage.getDefault());

		wordDocument = new DocVersionUtils(reader, null, 0);

		if (wordDocument.isInvalid())
			return false;

		if (wordDocument.isEncrypted)
			return false;

		wordDocument.read(reader, 0);

		unicodeStream = new BinaryReader2(wordDocumentStream, CodePages.getEncoding(true));
		ansiStream = new BinaryReader2(wordDocumentStream, CodePages.getEncoding(false));

		BinaryReader2 tableStreamReader =
			new BinaryReader2(cf.getRootStorage().openStream(wordDocument.getTableStreamName()));

		pieceTable = new PieceTable(wordDocument, tableStreamReader, false);

		// Create the document
		document.appendChild(new Section(document));
		document.getFirstSection().appendChild(new Body(document));
		Body body = document.getFirstSection().getBody();

		body.appendParagraph(readParagraphText(wordDocument.textLength, 0));
		body.appendParagraph(readParagraphText(wordDocument.footnoteLength, 1));
		body.appendParagraph(readParagraphText(wordDocument.headerLength, 2));
		body.appendParagraph(readParagraphText(wordDocument.macroLength, 3));
		body.appendParagraph(readParagraphText(wordDocument.commentLength, 4));
		body.appendParagraph(readParagraphText(wordDocument.endnoteLength, 5));
		body.appendParagraph(readParagraphText(wordDocument.textboxLength, 6));

		PropertySetWriter propertySetWriter = new PropertySetWriter(null);
		propertySetWriter.readStreams(cf.getRootStorage().findStream("\u0005SummaryInformation"),
									cf.getRootStorage().findStream("\u0005DocumentSummaryInformation"),
									document.getBuiltInDocumentProperties(), // BuiltInProperties
									document.getCustomDocumentProperties()); // CustomProperties

		return true;
	}

	// Reads the given number of characters of a story through the piece table.
	private String readParagraphText(int count, int storyType) throws Exception
	{
		StringBuilder stringBuilder = new StringBuilder(count);
		int pos = wordDocument.getStoryStart(storyType, 0);
		int index = pieceTable.findPiece(pos);

		if (index == -1)
			return "";

		FontInfo2 curPiece = pieceTable.getPiece(index);
		int offset = pos - curPiece.getRange().getStart();

		while (count > 0 && index < pieceTable.getCount())
		{
			curPiece = pieceTable.getPiece(index);

			int filePos = curPiece.filePosition;
			int fileLen = curPiece.getRange().getLength();

			if (offset > 0)
			{
				// The story may start inside the first piece; skip the characters before it.
				filePos += offset * (curPiece.isUnicode ? 2 : 1);
				fileLen -= offset;
			}

			unicodeStream.getOutput().setPosition(filePos);

			// Read no more than the characters still left to read.
			int len = fileLen > count ? count : fileLen;

			BinaryReader2 reader = curPiece.isUnicode ? unicodeStream : ansiStream;
			stringBuilder.append(reader.readString(len));

			count -= len;
			index++;
			offset = 0;
		}

		return stringBuilder.toString();
	}
}
