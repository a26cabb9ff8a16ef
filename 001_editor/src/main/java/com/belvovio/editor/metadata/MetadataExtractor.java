/*
 * Detects a document's format by running four separate format detectors over the same stream and
 * combining their answers. extract calls readBinaryMetadata, readFormatMetadata,
 * readDocumentMetadata and readPresentationMetadata in that order. Each reader records the stream
 * position, lets its detector read, and seeks back when the stream allows it, so the readers share
 * one position and depend on that restore. Each reader turns its detector's numeric code into a
 * DocumentFormat through a switch, with UNKNOWN as the fallback. extract then counts how many
 * readers reported each format, groups the known formats by that count in a map sorted from the
 * highest count down, and returns that map together with all four reader results in a
 * MetadataResult.
 */
package com.belvovio.editor.metadata;

import com.belvovio.editor.exception.BelvoVioException;
import com.belvovio.editor.internal.c.a.c.FileFormatInfo;
import com.belvovio.editor.internal.c.a.c.FileFormatUtil;
import com.belvovio.editor.internal.c.a.ms.System.ByteExtensions;
import com.belvovio.editor.internal.common.platform.dotnet.internal.collections.Comparer2;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.SortedDictionary;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.presentation.PptUnsupportedFormatException;
import com.belvovio.editor.internal.presentation.PresentationFactory;
import com.belvovio.editor.internal.presentation.PresentationInfo;
import com.belvovio.editor.htmlcss.symbols.ItemSequence;
import com.belvovio.editor.logging.WarningHandler;

import java.nio.charset.Charset;
import java.util.Comparator;
import java.util.Iterator;

/**
 * Has only static members besides the two nested types; extract is the public entry point and the
 * four readers are package-private.
 */
public class MetadataExtractor
{
	/**
	 * Extract document metadata
	 */
	public static MetadataResult extract(Stream srcStream, String password, WarningHandler warningHandler)
	{
		// Any exception a reader lets through ends in the catch below. readPresentationMetadata
		// handles only its unsupported-format case itself, and the other three readers handle
		// none.
		try
		{
			// read binary (e-mail) document format
			PlainMetadata binaryMetadata = MetadataExtractor.readBinaryMetadata(srcStream, warningHandler);
			
			// read spreadsheet format and password protection
			EncryptionMetadata formatMetadata = MetadataExtractor.readFormatMetadata(srcStream, password);

			// read document metadata
			CharsetMetadata documentMetadata = MetadataExtractor.readDocumentMetadata(srcStream);

			// read presentation metadata
			StreamMetadata presentationMetadata = MetadataExtractor.readPresentationMetadata(srcStream, password, warningHandler);

			// group formats per category
			Dictionary<DocumentFormat, java.lang.Byte> freaquencies = new Dictionary<DocumentFormat, java.lang.Byte>();
			
			//formats
			if (freaquencies.containsKey(formatMetadata.getFormat()))
			{
				// Counts never exceed 4, because each of the four blocks adds exactly one to one
				// key, so the byte increment with & 0xff never wraps here.
				byte count = freaquencies.get_Item(formatMetadata.getFormat());
				//format frequency
				freaquencies.set_Item(formatMetadata.getFormat(), (byte)(count + 1 & 0xff));
			}
			else
			{
				// A format seen for the first time starts at 1. UNKNOWN is counted like any other
				// format here and is only dropped when categoryMap is built.
				freaquencies.addItem(formatMetadata.getFormat(), (java.lang.Byte)((byte)1));
			}
			
			// Example: the format reader returns PPTX, the binary and document readers return
			// UNKNOWN, and the presentation reader returns PPTX; after all four blocks
			// freaquencies holds {PPTX: 2, UNKNOWN: 2}.
			if (freaquencies.containsKey(binaryMetadata.getFormat()))
			{
				byte count = freaquencies.get_Item(binaryMetadata.getFormat());
				//format frequency
				freaquencies.set_Item(binaryMetadata.getFormat(), (byte)(count + 1 & 0xff));
			}
			else
			{
				freaquencies.addItem(binaryMetadata.getFormat(), (java.lang.Byte)((byte)1));
			}

			// document formats
			if (freaquencies.containsKey(documentMetadata.getFormat()))
			{
				// Same counting step as the other blocks; the four differ only in which reader's
				// format they count.
				byte count = freaquencies.get_Item(documentMetadata.getFormat());
				//format frequency
				freaquencies.set_Item(documentMetadata.getFormat(), (byte)(count + 1 & 0xff));
			}
			else
			{
				freaquencies.addItem(documentMetadata.getFormat(), (java.lang.Byte)((byte)1));
			}
			// presentation formats
			if (freaquencies.containsKey(presentationMetadata.getFormat()))
			{
				// Last of the four counts; after it the values across all keys sum to 4.
				byte count = freaquencies.get_Item(presentationMetadata.getFormat());
				//format frequency
				freaquencies.set_Item(presentationMetadata.getFormat(), (byte)(count + 1 & 0xff));
			}
			else
			{
				freaquencies.addItem(presentationMetadata.getFormat(), (java.lang.Byte)((byte)1));
			}

			// sort frequences in descending order to get "the major" format at the top
			
			SortedDictionary<java.lang.Byte, ItemSequence<DocumentFormat>> categoryMap = new SortedDictionary<java.lang.Byte, ItemSequence<DocumentFormat>>(new MetadataExtractor.ByteDescendingComparator());
			
			// enumerators are disposed when they are disposable
			Iterator iterator = freaquencies.iterator();
			// The finally below disposes the iterator even if a cast or an add inside the loop
			// throws.
			try
			{
				while (iterator.hasNext())
				{
				// The iterator is raw, so each entry is cast to its key/value type here.
				KeyValuePair<DocumentFormat, java.lang.Byte> kvp = (KeyValuePair<DocumentFormat, java.lang.Byte>) iterator.next();
				// Skipping UNKNOWN means categoryMap lists only recognised formats; if every
				// reader returned UNKNOWN, the map stays empty.
				if (DocumentFormat.isSame(kvp.getKey(), DocumentFormat.UNKNOWN))
					continue;
				
				// Formats with the same count share one ItemSequence. In the earlier example key 2
				// maps to [PPTX], and if PDF and DOC were each counted once, key 1 would hold
				// both.
				if (categoryMap.containsKey(kvp.getValue()))
					categoryMap.get_Item(kvp.getValue()).add(kvp.getKey());
				else
				categoryMap.addItem(kvp.getValue(), new ItemSequence<DocumentFormat>(kvp.getKey()));
				}
			}
			finally
			{
				// Disposal happens only when the iterator implements IDisposable; a plain Java
				// iterator is left as is.
				if (Operators.is(iterator, IDisposable.class))
				{
					((IDisposable) iterator).dispose();
				}
			}

			// Second pass over the finished categoryMap. It only tidies each bucket and adds or
			// removes no keys.
			Iterator categoryIterator = categoryMap.iterator();
			try
			{
				while (categoryIterator.hasNext())
				{
				KeyValuePair<java.lang.Byte, ItemSequence<DocumentFormat>> kvp = (KeyValuePair<java.lang.Byte, ItemSequence<DocumentFormat>>) categoryIterator.next();
				// removeDuplicates is called with a null argument. The sort that follows orders
				// each bucket with the default comparer, so the list order does not follow the
				// order in which the readers ran.
				kvp.getValue().removeDuplicates(null);
				kvp.getValue().sort(Comparer2.getDefault());
				}
			}
			finally
			{
				if (Operators.is(categoryIterator, IDisposable.class))
				{
					((IDisposable) categoryIterator).dispose();
				}
			}

			MetadataResult result = new MetadataResult();
			result.setCategoryMap(categoryMap);
			// primaryMetadata receives the readFormatMetadata result, formatMetadata the
			// readDocumentMetadata result, and fileMetadata the readBinaryMetadata result.
			result.setPrimaryMetadata(formatMetadata);
			result.setFormatMetadata(documentMetadata);
			result.setPresentationMetadata(presentationMetadata);
			result.setFileMetadata(binaryMetadata);

			// The four reader results are returned as produced, UNKNOWN ones included, alongside
			// categoryMap.
			return result;
		}
		catch(Exception e)
		{
			// Only the message is carried over. Callers see a BelvoVioException whichever reader
			// failed, without the original exception type.
			throw new BelvoVioException(e.getMessage());
		}
	}

	/**
	 * Maps the detector's file format type to a DocumentFormat, or its load format when the type
	 * is 255, and records whether the detector found encryption. A code of 255 means not detected.
	 * If both codes are 255 the result is UNKNOWN. A type of 255 with a known load format goes to
	 * the load-format switch. Any other type goes to the file-format switch, whatever the load
	 * format is. Exceptions from detection go to the caller.
	 */
	static EncryptionMetadata readFormatMetadata(Stream srcStream, String password) throws Exception
	{
		long savedPosition = srcStream.getPosition();
		FileFormatInfo info = FileFormatUtil.detectFileFormat(srcStream.toInputStream(), password);
		// Seeking back only if the position moved and the stream can seek. On a non-seekable
		// stream, the readers after this one in extract start wherever this detector stopped.
		if (srcStream.getPosition() != savedPosition && srcStream.canSeek())
		{
			// Restoring the position lets readDocumentMetadata and readPresentationMetadata detect
			// from the same starting point this reader used.
			srcStream.setPosition(savedPosition);
		}
		// These two locals feed only the both-255 branch. Every other branch reads isEncrypted
		// again and never sets the locked flag.
		boolean isPasswordProtected = info.isEncrypted();
		boolean isLocked = info.isProtectedByRMS();

		// unknown file format type and load format
		if (info.getFileFormatType() == 255 && info.getLoadFormat() == 255)
		{
			EncryptionMetadata metadata = new EncryptionMetadata();
			metadata.setFormat(DocumentFormat.UNKNOWN);
			metadata.setPasswordProtected(isPasswordProtected);
			metadata.setLocked(isLocked);
			return metadata;
		}
		else if(info.getFileFormatType() == 255 && info.getLoadFormat() != 255)
		{
			// resolve loadFormat
			switch(info.getLoadFormat())
			{
				// Example: type 255 with load format 5 returns CELLS_FORMAT_5 with the detector's
				// encryption flag copied over.
				case 1:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_1);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 5:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_5);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 6:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_6);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 11:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_11);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 12:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.HTML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				// Load-format codes and file-format codes are separate numberings. 13 here gives
				// MHTML, while 13 in the file-format switch below gives MARKDOWN and 17 gives
				// MHTML there.
				case 13:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.MHTML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 14:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_14);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 15:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_15);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 16:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_16);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				// 51 maps to PLAIN_TEXT in both switches of this reader; readDocumentMetadata uses
				// 65 for plain text in its own numbering.
				case 51:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PLAIN_TEXT);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 56:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_56);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 59:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_59);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 60:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_60);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 254:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_254);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 513:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_513);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}
			}

			// unknown loadFormat
			{
				// Reached when the type is 255 and the load format matches no case, for example 2
				// or 100. The encryption flag is still reported.
				EncryptionMetadata metadata = new EncryptionMetadata();
				metadata.setFormat(DocumentFormat.UNKNOWN);
				metadata.setPasswordProtected(info.isEncrypted());
				return metadata;
			}
		}
		else 
		{
			// resolve fileFormat type
			switch(info.getFileFormatType())
			{
				// Example: type 26 returns PPTX whatever the load format is, because this branch
				// never consults getLoadFormat.
				case 1:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_1);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 5:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_5);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 6:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_6);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 7:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_7);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 8:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_8);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 9:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_9);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 10:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_10);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 11:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_11);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 12:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.HTML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 13:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.MARKDOWN);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 14:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_14);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 15:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_15);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 16:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_16);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 17:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.MHTML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 20:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_20);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 21:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_21);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 22:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_22);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 23:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_23);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 24:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_24);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 25:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_25);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				// Presentation codes here are counted in extract together with
				// readPresentationMetadata's answer, so when the two readers agree that format's
				// count rises to 2.
				case 26:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PPTX);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 27:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.DOC_PRE_WORD60);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 28:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_28);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 30:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_30);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 31:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.DOC);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 32:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PPT);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 33:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_33);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 34:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_34);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 35:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_35);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 36:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_36);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 37:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_37);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 38:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.WORD_ML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 39:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.RTF);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 40:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.DOT);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 41:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PPTM);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 42:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.POTX);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 43:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.POTM);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 44:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PPSX);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 45:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PPSM);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 46:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_46);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 47:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PDF);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 48:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.ODP);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 49:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_49);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 50:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_50);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 51:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.PLAIN_TEXT);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 52:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_52);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 53:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.XML);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 54:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_54);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 55:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_55);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 56:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_56);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 57:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.OTT);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 58:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_58);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 59:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_59);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 60:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_60);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 61:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.OTP);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 62:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_62);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 258:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_258);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 259:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_259);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 261:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_261);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 262:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_262);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 322:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_322);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 513:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_513);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}

				case 514:
				{
					EncryptionMetadata metadata = new EncryptionMetadata();
					metadata.setFormat(DocumentFormat.CELLS_FORMAT_514);
					metadata.setPasswordProtected(info.isEncrypted());
					return metadata;
				}
			}

			// unknown fileFormat
			{
				// Types with no case, for example 0 or 300, give UNKNOWN. extract leaves UNKNOWN
				// out of categoryMap but still returns it as primaryMetadata.
				EncryptionMetadata metadata = new EncryptionMetadata();
				metadata.setFormat(DocumentFormat.UNKNOWN);
				metadata.setPasswordProtected(info.isEncrypted());
				return metadata;
			}
		}
	}

	/**
	 * Runs a second detector over the stream and maps only its load format to a word-processing,
	 * web, e-book, PDF, XML, OpenDocument, Markdown or text format. The position is saved and
	 * restored under the same rule as readFormatMetadata. Every result, UNKNOWN included, carries
	 * the encryption flag, the detector's digital-signature flag (stored through setAutoDetect)
	 * and the detected charset. No password is passed to this detector.
	 */
	static CharsetMetadata readDocumentMetadata(Stream srcStream) throws Exception
	{
		// Saved before detection because the detector reads through the stream's InputStream view
		// and may move its position.
		long savedPosition = srcStream.getPosition();
		// This detector class comes from a different package than the one readFormatMetadata uses,
		// though both return the same FileFormatInfo type.
		com.belvovio.editor.internal.c.a.c.FileFormatInfo info = com.belvovio.editor.internal.c.a.w.FileFormatUtil.detectFileFormat(srcStream.toInputStream());
		if (srcStream.getPosition() != savedPosition && srcStream.canSeek())
		{
			srcStream.setPosition(savedPosition);
		}
		boolean isPasswordProtected = info.isEncrypted();
		boolean isAutoDetect = info.hasDigitalSignature();
		// The charset is copied unchanged into whichever result is built, including UNKNOWN.
		Charset encoding = info.getEncoding();

		// resolve load format
		switch(info.getLoadFormat())
		{
			case 10:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOC);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 11:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOCX);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 12:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOTX);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 20:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOC_PRE_WORD60);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 21:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.WORD_ML);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 22:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.RTF);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 23:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOT);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 24:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOCM);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 25:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.DOTM);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 26:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.FLAT_OPC);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 27:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.FLAT_OPC_MACRO_ENABLED);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 30:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.FLAT_OPC_TEMPLATE);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 31:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.FLAT_OPC_TEMPLATE_MACRO_ENABLED);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 50:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.HTML);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 51:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.MHTML);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 52:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.EPUB);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 53:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.MOBI);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 54:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.CHM);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 55:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.AZW3);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 60:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.PDF);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 61:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.XML);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 62:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.ODT);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 63:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.OTT);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			case 64:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.MARKDOWN);
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}

			// Plain text is stored as PLAIN_TEXT.copy() rather than the shared constant, unlike
			// the other cases in this switch.
			case 65:
			{
				CharsetMetadata metadata = new CharsetMetadata();
				metadata.setFormat(DocumentFormat.PLAIN_TEXT.copy());
				metadata.setPasswordProtected(isPasswordProtected);
				metadata.setAutoDetect(isAutoDetect);
				metadata.setEncoding(encoding);
				return metadata;
			}
		}

		// unknown format
		{
			// Any load format outside the listed codes, for example 40, lands here.
			CharsetMetadata metadata = new CharsetMetadata();
			metadata.setFormat(DocumentFormat.UNKNOWN);
			metadata.setPasswordProtected(isPasswordProtected);
			metadata.setAutoDetect(isAutoDetect);
			metadata.setEncoding(encoding);
			return metadata;
		}
	}

	/**
	 * Asks the presentation factory about the stream and maps its load format to a presentation
	 * format. An unsupported-format exception is caught, reported through warningHandler when one
	 * is given, and turned into an UNKNOWN result with no other flags set. Any other exception
	 * from the factory propagates to extract. When a non-empty password is given and the file
	 * reports password protection, the password is checked and the outcome is stored through
	 * setSigned.
	 */
	static StreamMetadata readPresentationMetadata(Stream srcStream, String password, WarningHandler warningHandler) 
	{
		PresentationInfo info;
		long savedPosition = srcStream.getPosition();

		// sm is created before detection so that the unsupported-format path can return it with
		// only its format set.
		StreamMetadata sm = new StreamMetadata();

		try
		{
			// If the factory returns an object that is not a PresentationInfo, the cast throws
			// ClassCastException, which the catch below does not handle and which therefore
			// reaches extract.
			info = (PresentationInfo) PresentationFactory.getInstance().getPresentationInfo(srcStream.toInputStream());
		}
		catch (PptUnsupportedFormatException pex)
		{
			// A null warningHandler only suppresses the warning; the method still returns UNKNOWN.
			if (null != warningHandler)
			{
				// The warning text embeds the exception's message in place of the {0} placeholder.
				String message = StringExtensions.format("com.aspose.slides.PptUnsupportedFormatException: {0}", pex.getMessage());
				warningHandler.warning(message);
			}
			sm.setFormat(DocumentFormat.UNKNOWN);
			return sm;
		}
		finally
		{
			// Runs after the normal path and after the catch's return alike, so on a seekable
			// stream any later reader sees the saved position.
			if (srcStream.getPosition() != savedPosition && srcStream.canSeek())
			{
				srcStream.setPosition(savedPosition);
			}
		}

		// The detector's password-protected flag and its encryption flag are read separately; the
		// encryption flag goes into setCompressed.
		sm.setPasswordProtected(info.isPasswordProtected());
		sm.setCompressed(info.isEncrypted());

		// non-empty source password is provided and file is really password protected
		if (!StringExtensions.isNullOrEmpty(password) && sm.isPasswordProtected()) {
			// Reached only for a non-empty password and a protected file; otherwise the signed
			// flag keeps its default.
			try
			{
				sm.setSigned(info.checkPassword(password));
			}
			catch (java.lang.RuntimeException ex)
			{
				// A RuntimeException from the password check is reported and swallowed, so a
				// failed check does not stop extraction, and the signed flag stays unset.
				if (null != warningHandler)
				{
					String message = StringExtensions.format("com.aspose.slides.PresentationInfo.CheckPassword() has thrown an exception: {0} - {1}", ex.getClass().getName(), ex.getMessage());
					warningHandler.warning(message);
				}
			}
		}

		// Codes 1 and 2 both map to PPT; any code outside 1 to 13 gives UNKNOWN.
		switch (info.getLoadFormat())
		{
			case 1:
				sm.setFormat(DocumentFormat.PPT);
				break;
			case 2:
				sm.setFormat(DocumentFormat.PPT);
				break;
			case 3:
				sm.setFormat(DocumentFormat.PPTX);
				break;
			case 4:
				sm.setFormat(DocumentFormat.PPSX);
				break;
			case 5:
				sm.setFormat(DocumentFormat.ODP);
				break;
			case 6:
				sm.setFormat(DocumentFormat.POTX);
				break;
			case 7:
				sm.setFormat(DocumentFormat.PPTM);
				break;
			case 8:
				sm.setFormat(DocumentFormat.PPSM);
				break;
			case 9:
				sm.setFormat(DocumentFormat.POTM);
				break;
			case 10:
				sm.setFormat(DocumentFormat.OTP);
				break;
			case 11:
				sm.setFormat(DocumentFormat.PPT95);
				break;
			case 12:
				sm.setFormat(DocumentFormat.POT);
				break;
			case 13:
				sm.setFormat(DocumentFormat.FODP);
				break;
			default:
				sm.setFormat(DocumentFormat.UNKNOWN);
				break;
		}

		return sm;
	}

	/**
	 * Runs a detector for mail, mailbox, calendar and contact formats, and maps its file format
	 * types 1 to 11 to the matching format, storing each as a copy of the DocumentFormat constant.
	 * Any other type gives UNKNOWN. Every branch sets passwordProtected to false without
	 * consulting the detector. A detection exception propagates to extract.
	 */
	static PlainMetadata readBinaryMetadata(Stream srcStream, WarningHandler warningHandler) 
	{
		// This reader runs first in extract, so restoring the position here matters for all three
		// readers that follow.
		long savedPosition = srcStream.getPosition();
		com.belvovio.editor.internal.c.a.e.FileFormatInfo info = com.belvovio.editor.internal.c.a.e.FileFormatUtil.d(srcStream.toInputStream());
		if (srcStream.getPosition() != savedPosition && srcStream.canSeek())
		{
			srcStream.setPosition(savedPosition);
		}

		// resolve fileFormat type
		switch(info.getFileFormatType())
		{
			// Example: type 2 returns an EML copy. extract counts it once, so it lands under key 1
			// in categoryMap unless another reader also reports EML.
			case 1:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.TNEF.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 2:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.EML.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 3:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.EMLX.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 4:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.MHT.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 5:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.MSG.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 6:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.OST.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 7:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.OFT.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 8:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.PST.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 9:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.MBOX.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 10:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.ICS.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
			case 11:
			{
				PlainMetadata metadata = new PlainMetadata();
				metadata.setFormat(DocumentFormat.VCF.copy());
				metadata.setPasswordProtected(false);
				return metadata;
			}
		}

		// unknown fileFormat
		{
			// Types 0, 12 and above, and negative values, give UNKNOWN.
			PlainMetadata metadata = new PlainMetadata();
			metadata.setFormat(DocumentFormat.UNKNOWN.copy());
			metadata.setPasswordProtected(false);
			return metadata;
		}
	}

	/**
	 * Holds the outcome of extract: the count-ordered category map plus each reader's own result.
	 * All of it is filled in through setters that do no validation.
	 */
	public static final class MetadataResult
	{
		/**
		 * As filled by extract, each key is the number of readers (1 to 4) that reported a format,
		 * iterated largest first through ByteDescendingComparator, and each value lists the known
		 * formats with that count.
		 */
		private SortedDictionary<java.lang.Byte, ItemSequence<DocumentFormat>> categoryMap ;
		public final SortedDictionary<java.lang.Byte, ItemSequence<DocumentFormat>> getCategoryMap()
		{
			return categoryMap;
		}
		public final void setCategoryMap(SortedDictionary<java.lang.Byte, ItemSequence<DocumentFormat>> value)
		{
			categoryMap = value;
		}
		/**
		 * Result of readFormatMetadata, holding the format and encryption flag from the first
		 * detector.
		 */
		private EncryptionMetadata primaryMetadata ;
		public final EncryptionMetadata getPrimaryMetadata()
		{
			return primaryMetadata;
		}
		public final void setPrimaryMetadata(EncryptionMetadata value)
		{
			primaryMetadata = value;
		}
		/**
		 * Result of readDocumentMetadata, including the charset and the digital-signature flag.
		 */
		private CharsetMetadata formatMetadata ;
		public final CharsetMetadata getFormatMetadata()
		{
			return formatMetadata;
		}
		public final void setFormatMetadata(CharsetMetadata value)
		{
			formatMetadata = value;
		}
		/**
		 * Result of readPresentationMetadata, including the password-check outcome when one was
		 * made.
		 */
		private StreamMetadata presentationMetadata ;
		public final StreamMetadata getPresentationMetadata()
		{
			return presentationMetadata;
		}
		public final void setPresentationMetadata(StreamMetadata value)
		{
			presentationMetadata = value;
		}
		/**
		 * Result of readBinaryMetadata, set by extract like the other three.
		 */
		private PlainMetadata fileMetadata ;
		public final void setFileMetadata(PlainMetadata value)
		{
		fileMetadata = value;
		}
	}

	/** 
	 Orders byte values in descending order.
	 */
	static final class ByteDescendingComparator implements Comparator<java.lang.Byte>
	{
		/**
		 * Delegates to compareDescending so that the SortedDictionary in extract places higher
		 * counts first.
		 */
		@Override
		public int compare(java.lang.Byte x, java.lang.Byte y)
		{
			return compareDescending(x, y);
		}

		/**
		 * Swaps the arguments before comparing: compare(4, 1) becomes compareTo(1, 4), a negative
		 * result, so 4 sorts ahead of 1. A null argument throws NullPointerException during
		 * unboxing. Counts from extract never exceed 4, so the sign of the byte never matters.
		 */
		public int compareDescending(java.lang.Byte x, java.lang.Byte y)
		{
			return ByteExtensions.compareTo(y.byteValue(), x.byteValue());
		}
	}
}
