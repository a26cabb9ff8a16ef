/*
 * Keeps a document's text pieces as a list of FontInfo2 entries, each covering a range of
 * character positions. When the clx block is not empty, it is parsed from its offset. Type-1
 * property records are kept or skipped, and then a type-2 record hands the piece table to
 * ValueArrayReader, with this object passed as the handler whose process method adds pieces. When
 * the clx block is empty, one or two pieces are built from the text lengths.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.BinaryReader2;
import com.belvovio.editor.internal.support.internal.BinaryWriter;
import com.belvovio.editor.internal.support.internal.ListUtil;

import java.util.ArrayList;

final class PieceTable implements RecordHandler
{
	private ArrayList<FontInfo2> pieces;
	private ArrayList<ByteArrayKey> pieceProps;
	private int baseCp;
	private BinaryReader2 stream;
	private static boolean isLoaded = false;
	
	PieceTable()
	{
		this.pieces = new ArrayList<FontInfo2>();
		this.pieceProps = new ArrayList<ByteArrayKey>();
	}
	
	PieceTable(DocVersionUtils fileCharPos, BinaryReader2 stream, boolean needCopyPieceProps)
		throws Exception
	{
		pieces = new ArrayList<FontInfo2>();
		pieceProps = new ArrayList<ByteArrayKey>();
		baseCp = fileCharPos.cpBase;
		if (fileCharPos.fcLcb.clx.size > 0)
		{
			this.stream = stream;
			stream.getBaseStream()
				.seek(fileCharPos.fcLcb.clx.offset, 0);
			
			// Property records (1) may repeat until the piece descriptor table (2) follows.
			while (true)
			{
				int pcdFormat;
				
				switch (pcdFormat = (stream.readByte() & 0xFF))
				{
					case 1:
					{
						short itemSize = stream.readShort();
						if (needCopyPieceProps)
						{
							// The kept list is passed to each FontInfo2 built in process. When it
							// is not kept, the item's bytes are skipped by moving the position
							// itemSize bytes forward.
							ListUtil.add(pieceProps, new ByteArrayKey(stream, itemSize));
						}
						else
						{
							stream.getBaseStream()
								.setPosition(stream.getBaseStream()
									.getPosition() + itemSize);
						}
						continue;
					}
					case 2:
					{
						this.readPlcfPcd();
						return;
					}
					default:
					{
						// Any other record type ends parsing with an exception, so a clx must
						// reach a type-2 record.
						throw new IllegalStateException("Unknown format of the piece table.");
					}
				}
			}
		}
		else
		{
			// Example: with mainTextLength 100, extraTextLength 20 and textStart 1024, the pieces
			// cover 0 to 100 from 1024 and 100 to 120 from 1124.
			ListUtil.add(pieces, new FontInfo2(0, fileCharPos.mainTextLength, fileCharPos.textStart, false));
			if (!fileCharPos.hasSinglePiece && fileCharPos.extraTextLength > 0)
			{
				ListUtil.add(pieces, new FontInfo2(fileCharPos.mainTextLength, fileCharPos.mainTextLength + fileCharPos.extraTextLength, fileCharPos.textStart + fileCharPos.mainTextLength, false));
			}
		}
	}
	
	final void write(BinaryWriter o)
		throws Exception
	{
		this.pieceProps.size();
		// Each piece's start and end go into a PlcfList of FontInfo2.DATA_SIZE-byte entries. The
		// output is a type byte 2, the size as an unsigned 32-bit value, then the contents, which
		// is the layout the reading constructor expects after a type-2 byte.
		PlcfList plex = new PlcfList(FontInfo2.DATA_SIZE);
		for (FontInfo2 piece2: this.pieces)
		{
			plex.process(piece2.getRange()
				.getStart(), piece2.getRange()
				.getEnd(), piece2);
		}
		o.writeByte((byte)2);
		o.writeUInt32(plex.getSize());
		plex.writeTo(o);
	}
	
	/**
	 * Linear search in list order, so it returns the first piece whose range contains cp, or -1 if
	 * none does.
	 */
	final int findPiece(int cp)
	{
		for (int i = 0; i < this.pieces.size(); ++i)
		{
			FontInfo2 piece;
			if ((piece = this.getPiece(i))
				.getRange()
				.contains(cp))
			{
				return i;
			}
		}
		return -1;
	}
	
	private void readPlcfPcd()
		throws Exception
	{
		int plcfSize = stream.readInt();
		ValueArrayReader.readChained(stream, plcfSize, FontInfo2.DATA_SIZE, this, "PlcfPcd");
	}
	
	@Override
	public final void process(BinaryReader2 buffer, int cpStart, int cpEnd)
		throws Exception
	{
		ListUtil.add(this.pieces, new FontInfo2(buffer, cpStart, cpEnd, this.pieceProps, this.baseCp));
	}
	
	/**
	 * The returned index is the new piece's position, always the last one.
	 */
	final int appendPiece(FontInfo2 piece)
	{
		ListUtil.add(this.pieces, piece);
		return this.pieces.size() - 1;
	}
	
	final FontInfo2 getPiece(int pieceIndex)
	{
		return this.pieces.get(pieceIndex);
	}
	
	final int getCount()
	{
		return this.pieces.size();
	}
}
