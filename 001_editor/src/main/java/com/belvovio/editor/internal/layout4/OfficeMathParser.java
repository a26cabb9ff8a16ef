/*
 * Reads a math object from bytes by loading them as a document and taking the first child of its
 * first paragraph. For legacy formats, the bytes are re-encoded with the document's code page,
 * read again, and that code page is stored on the result. Any failure along the way returns null.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.ByteStringDecoder;
import com.belvovio.editor.internal.support.internal.CodePage;

final class OfficeMathParser implements MathReader
{
	@Override
	public final OfficeMath readMath(byte[] bytes, int format) throws Exception
	{
		try
		{
			Document doc = new Document(0);
			WordMlDocumentReader nativeReader = loadDocument(bytes, doc);
			CodePage codePage = null;
			
			if (FileFormatUtil.isLegacyFormat(format))
			{
				codePage = nativeReader.getCodePage() != null ? nativeReader.getCodePage() : CodePage.getDefault();
				
				try
				{
					byte[] converted = CodePage.convert(CodePage.getEncodings(), codePage, bytes);
					
					// read the converted data
					WordMlDocumentReader convertedReader = loadDocument(converted, new Document(0));
					doc = (Document)convertedReader.getDocument();
					
				}
				catch (Exception e)
				{
					// If the conversion or the second read fails, the first document stays in use
					// and no code page is recorded.
					codePage = null;
					// use original document
				}
				
			}
			Paragraph paragraph = doc.getFirstSection().getBody().getFirstParagraph();
			OfficeMath math = (OfficeMath)paragraph.getFirstChild();
			math.setCodePage(codePage);
			
			return math;
		}
		catch (Exception e)
		{
			return null;
		}
		
	}
	
	/**
	 * For example, five bytes ending in 0 give a four-byte stream. An empty array throws on the
	 * last-byte check, and readMath then returns null.
	 */
	private static WordMlDocumentReader loadDocument(byte[] bytes, Document document) throws Exception
	{
		// A trailing zero byte is left out of the data.
		ByteStringDecoder decoder = new ByteStringDecoder(new ByteStream2(bytes, 0, bytes[bytes.length - 1] == 0 ? bytes.length - 1 : bytes.length));
		WordMlDocumentReader nativeReader = ServiceRegistry.loadDocumentDefault(decoder.getStream(), document);
		nativeReader.prepare();
		
		return nativeReader;
	}
}
