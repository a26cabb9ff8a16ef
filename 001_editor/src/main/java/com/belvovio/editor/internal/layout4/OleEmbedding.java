/*
 * Wraps an OLE compound storage and extracts its embedded payload, a file name and a file
 * extension for the user. When the storage holds an Ole10Native stream, output is read from that
 * stream's header; otherwise the payload is chosen from a named inner stream selected by the prog
 * id, falling back to rewriting the whole storage as a compound file. Extension lookup tries the
 * prog id table, then attachment prog ids, then the native file name, then the storage class id.
 * The root storage is shared by every method, and the id is mutable through setId.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.ByteStream2;
import com.belvovio.editor.internal.support.internal.CodePage;
import com.belvovio.editor.internal.support.internal.CompoundFile;
import com.belvovio.editor.internal.support.internal.DataStream;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.OleStorage;
import com.belvovio.editor.internal.support.internal.PathHelper;
import com.belvovio.editor.internal.support.internal.RegexMatch;
import com.belvovio.editor.internal.support.internal.RegexPattern;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.support.internal.StringUtils;

class OleEmbedding implements OleEmbedding2
{
	OleEmbedding(OleStorage root)
	{
		// Without an explicit id a random one is assigned.
		this(RandomIdSource.randomId(), root);
	}

	OleEmbedding(int id, OleStorage root)
	{
		this.root = root;
		this.id = id;
	}

	final String getNativeName() throws Exception
	{
		// An empty name, not null, signals that no native stream exists.
		if (!hasNativeData())
			return "";

		// Get the native name from the Ole10Native stream structure.
		BinaryReader2 stream = getNativeStream();
		// A zero-length native stream yields a null reader here, which readNativeName receives as
		// is.
		return ExtensionRegistry.readNativeName( stream);
	}

	private String fixExtension(String extension)
	{
		// An OOXML extension from the prog id table is replaced by the legacy binary extension
		// when the storage actually contains a legacy main stream; for example ".docx" with a
		// "WordDocument" entry becomes ".doc". The checks run in a fixed order and the first match
		// wins.
		if (isOoxmlExtension(extension))
		{
			if (root != null)
			{
				if (root.hasEntry("Workbook"))
				{
					return ".xls";
				}

				if (root.hasEntry("WordDocument"))
				{
					return ".doc";
				}

				if (root.hasEntry("PowerPoint Document"))
				{
					return ".ppt";
				}

				if (root.hasEntry("VisioDocument"))
				{
					return ".vsd";
				}
			}
		}

		return extension;
	}

	private static boolean isOoxmlExtension(String extension)
	{
		return ".xlsx".equals(extension) || ".docx".equals(extension) || ".pptx".equals(extension) || ".vsdx".equals(extension);
	}

	private String resolveAttachmentExtension(String progId) throws Exception
	{
		if (StringFormatter.equalsWith(progId, "MailMsgAtt", StringComparison2.ORDINAL) || StringFormatter.equalsWith(progId, "Outlook.MsgAttach", StringComparison2.ORDINAL))
		{
			return ".msg";
		}

		if (StringFormatter.equalsWith(progId, "Outlook.FileAttach", StringComparison2.ORDINAL))
		{
			// File attachments take their extension from the parsed native info, and only when it
			// is non-empty.
			OleNativeInfo info = OleNativeInfo.parse(root);
			if (info != null && StringUtils.isNotEmpty(info.getExtension()))
			{
				return info.getExtension();
			}
		}

		// An empty string tells the caller to keep searching other sources.
		return "";
	}

	@Override
	public String getName() throws Exception
	{
		OcxNameEntry ocxName = OcxNameEntry.load( root);
		if (ocxName == null)
		{
			return null;
		}

		return ocxName.getValue();
	}

	@Override
	public OleEmbedding getOleObject()
	{
		return this;
	}

	@Override
	public String getClsidInternal()
	{
		return root.getClsid().toString();
	}

	@Override
	public int getId()
	{
		return id;
	}

	@Override
	public void setId(int value)
	{
		id = value;
	}

	@Override
	public String getExtensionForUser(String progId) throws Exception
	{
		// Sources are tried in order, and each stage only runs when the earlier ones gave an empty
		// result.
		if (!(StringFormatter.isNullOrEmpty(progId)))
		{
			FileFormatInfo2 info = FileFormatInfo2.byProgIdLookup(progId);
			String xt = fixExtension(info.dotExtension);
			if (StringUtils.isNotEmpty(xt))
			{
				return xt;
			}

			xt = resolveAttachmentExtension(progId);
			if (!(StringFormatter.isNullOrEmpty(xt)))
			{
				return xt;
			}
		}

		// Otherwise use the extension of the native name.
		String link = getNativeName();
		if (!(StringFormatter.isNullOrEmpty(link)))
		{
			// The extension is lower-cased so names such as "REPORT.PDF" give ".pdf".
			return PathHelper.getExtension(link).toLowerCase();
		}

		// If extension is not found we try to use the object class id.
		return FileFormatInfo2.getExtensionFor( root.getClsid());
	}

	@Override
	public String getFileNameForUser() throws Exception
	{
		// Parsed native info takes priority, and the native name is used only when parsing yields
		// null.
		OleNativeInfo info = OleNativeInfo.parse(root);
		if (info != null)
		{
			return info.getFileName();
		}

		return PathHelper.getFileName(getNativeName());
	}

	@Override
	public void saveForUser(DataStream target, ShapeAttributeStore attrs) throws Exception
	{
		// Shape attribute 4113 supplies the prog id that selects how the payload is extracted.
		String progId = (String)attrs.fetchShapeAttr(4113);

		if (hasNativeData())
		{
			saveNativeData(target, progId);
		}
		else
		{
			saveEmbeddedContents(target, progId);
		}
	}

	@Override
	public boolean isForms2OleControlInternal()
	{
		return OleControl.isForms2Clsid( getClsidInternal());
	}

	private void saveNativeData(DataStream dstDocFile, String progId) throws Exception
	{
		// ISIS server objects try the CONTENTS stream first and fall through to the native stream
		// when no end marker is found.
		if (StringUtils.equalsIgnoreCase(progId, "ISISServer"))
		{
			if (writeIsisPayload( dstDocFile))
			{
				return;
			}
		}

		// Go to the position of Ole10Native stream data.
		BinaryReader2 reader = getNativeStream();
		if (reader == null)
		{
			return;
		}

		// A header of type 2 decides the outcome itself: subtype 3 copies header.length bytes, and
		// every other subtype writes nothing.
		ObjectHeader header = new ObjectHeader( reader);
		if (header.type == 2)
		{
			switch (header.subtype)
			{
				case 1:
					return;
				case 3:
					// The length is checked against the whole native stream before allocating, so
					// a negative or oversized value throws instead of allocating a huge buffer.
					if (header.length < 0 || header.length > getNativeDataStream().getLength())
					{
						throw new IllegalStateException("Ole native data has malformed data.");
					}

					byte[] buffer = new byte[header.length];
					reader.read(buffer, 0, buffer.length);
					dstDocFile.write(buffer, 0, buffer.length);
					return;
				default:
					return;
			}
		}

		// For any other header the first 4 bytes are skipped and the rest of the native stream is
		// copied raw.
		getNativeDataStream().seek(4);
		MapUtil.copyStream(getNativeDataStream(), dstDocFile);
	}

	private BinaryReader2 getNativeStream() throws Exception
	{
		hasNativeData();

		if (getNativeDataStream().getLength() == 0)
		{
			return null;
		}

		// The stream is rewound because earlier reads may have moved its position.
		getNativeDataStream().seek(0);
		return new BinaryReader2(getNativeDataStream(), CodePage.forCodePage(1251));
	}

	private void saveEmbeddedContents(DataStream contentStream, String progId) throws Exception
	{
		hasNativeData();

		if (root == null)
			return;

		FileFormatInfo2 fileFormat = FileFormatInfo2.byProgIdLookup(progId);

		ByteStream2 xls = null;
		OleStorage dataStorage = null;

		if (StringFormatter.equalsWith(progId, "Excel.Sheet.8", StringComparison2.ORDINAL))
		{
			// Legacy workbook streams are handed to applyWorkbookStream and nothing is set for
			// output, so the method falls through to the compound-file write below.
			ExtensionRegistry.applyWorkbookStream(root.getStream("Workbook"));
		}
		else if (isExcelSheetProgId(progId))
		{
			if (root.hasEntry("Package"))
			{
				// The binary macro-enabled package stream is used directly, while other Excel
				// packages are first copied into a fresh buffer.
				if ("Excel.SheetBinaryMacroEnabled.12".equals(progId))
				{
					xls = root.getStream("Package");
				}
				else
				{
					xls = new ByteStream2();
					ExtensionRegistry.copyStream(root.getStream("Package"), xls);
				}
			}
			else if (root.hasEntry("Workbook"))
			{
				ExtensionRegistry.applyWorkbookStream(root.getStream("Workbook"));
			}
		}
		else if (fileFormat.kind == 4)
		{
			xls = root.getStream("Package");
		}
		else if (fileFormat.kind == 5)
		{
			xls = root.getStream("EmbeddedOdf");
		}
		else if (StringFormatter.equalsWith(progId, "Outlook.FileAttach", StringComparison2.ORDINAL))
		{
			xls = root.getStream("AttachContents");
		}
		else if (StringFormatter.equalsWith(progId, "AcroExch.Document", StringComparison2.ORDINAL) || StringFormatter.equalsWith(progId, "Acrobat.Document", StringComparison2.ORDINAL))
		{
			xls = root.getStream("CONTENTS");
		}
		else if (StringFormatter.equalsWith(progId, "MailMsgAtt", StringComparison2.ORDINAL) || StringFormatter.equalsWith(progId, "Outlook.MsgAttach", StringComparison2.ORDINAL))
		{
			// Message attachments select an inner storage rather than a stream, so they are
			// written out as their own compound file.
			dataStorage = root.getStorage("MAPIMessage");
		}
		else if (StringFormatter.equalsWith(progId, "ISISServer", StringComparison2.ORDINAL))
		{
			if (writeIsisPayload( contentStream))
			{
				return;
			}
		}

		// A selected stream is rewound and copied as is; otherwise the chosen storage, or the
		// root, is serialized as a compound file.
		if (xls != null)
		{
			xls.seek(0);
			MapUtil.copyStream(xls, contentStream);
		}
		else
		{
			writeCompoundFile(contentStream, ((dataStorage != null) ? dataStorage : root));
		}
	}

	private boolean writeIsisPayload(DataStream target) throws Exception
	{
		ByteStream2 sections = root.getStream("CONTENTS");
		if (sections == null)
		{
			return false;
		}

		byte[] buffer = sections.toByteArray();
		// Code page 28591 is ISO-8859-1, which maps each byte to one character, so re-encoding the
		// prefix gives back exactly the original bytes. Decoding starts after the first 4 bytes of
		// the stream.
		CodePage iso = CodePage.getEncoding(28591);
		String text = iso.getString(buffer, 4, (int)sections.getLength() - 4);

		// Returning false when the marker is missing lets callers fall back to other extraction
		// paths.
		RegexMatch m = OleEmbedding.endMarkerPattern.match(text);
		if (!(m.isSuccess()))
		{
			return false;
		}

		// The cut point is extended past the marker to include its line break. For example, with
		// "ab\nM  END\r\nx" the match ends at 9; one step gives 10 to include '\r', and a second
		// gives 11 because the next character is '\n'.
		int count = m.getIndex() + m.getLength();
		if (count < text.length())
		{
			count++;
		}

		if (text.charAt(count - 1) == '\r' && count < text.length() && text.charAt(count) == '\n')
		{
			count++;
		}

		int offset = 0;
		text = text.substring(offset, (offset + count));
		byte[] bytes = iso.getBytes(text);
		target.write(bytes, 0, bytes.length);
		return true;
	}

	private static boolean isExcelSheetProgId(String progId)
	{
		return StringFormatter.equalsWith(progId, "Excel.Sheet.12", StringComparison2.ORDINAL)
			       || StringFormatter.equalsWith(progId, "Excel.SheetBinaryMacroEnabled.12", StringComparison2.ORDINAL)
			       || StringFormatter.equalsWith(progId, "Excel.SheetMacroEnabled.12", StringComparison2.ORDINAL)
			       || StringFormatter.equalsWith(progId, "Excel.Template", StringComparison2.ORDINAL)
			       || StringFormatter.equalsWith(progId, "Excel.Template.MacroEnabled", StringComparison2.ORDINAL);
	}

	private static void writeCompoundFile(DataStream stream, OleStorage storage) throws Exception
	{
		CompoundFile compoundFile = new CompoundFile(storage);
		compoundFile.writeTo( stream);
	}

	/**
	 * The META and PIC streams are looked up under names that start with control character 3.
	 */
	final ByteStream2 getMetaStream()
	{
		return root.getStream("\3META");
	}

	final ByteStream2 getPicStream()
	{
		return root.getStream("\3PIC");
	}

	final boolean hasNativeData()
	{
		return getNativeDataStream() != null;
	}

	final OleStorage getRoot()
	{
		return root;
	}

	private ByteStream2 getNativeDataStream()
	{
		// Every native-data check reads this stream afresh from the root, so a null root would
		// make these calls throw.
		return root.getStream("\1Ole10Native");
	}

	private OleStorage root;
	private int id;
	/**
	 * The pattern is compiled once and shared by all instances.
	 */
	private static RegexPattern endMarkerPattern = new RegexPattern("^M  END$", 74);
}
