/*
 * Reads TrueType glyf records into GlyphOutline objects and serializes outlines back into
 * glyf-style byte records. parseGlyph picks the byte source: the font file's data, or the cached
 * bytes when isRawBlock() is true. readGlyph then finds the record through the loca offsets,
 * applies the horizontal metrics and dispatches to readSimpleGlyph or readCompositeGlyph, which
 * recurses through readGlyph for each component. cacheGlyph appends one record per glyph to
 * glyphBytes and stores its position under a glyphKey string, which hasGlyph and getGlyphIndex
 * look up. Composite records refer to their components by these positions, and extractBlock
 * concatenates the records in the order they were added.
 */
package com.belvovio.editor.internal.opentype;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.n.system.exceptions.IO.EndOfStreamException;
import com.belvovio.editor.internal.c.a.s.internal.conversion.PropertyBase;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io2.MemoryStream2;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

import java.util.Iterator;

public class TrueTypeGlyphCache
		extends DataBlock2 {
	/**
	 * Serialized glyph records in the order cacheGlyph added them; a record's position is the
	 * index written into composite records and the order in which extractBlock emits them.
	 */
	private List<byte[]> glyphBytes = new List();
	/**
	 * Maps glyphKey strings to positions in glyphBytes; positions are stored masked to 16 bits.
	 */
	private Dictionary<String, Integer> indexByKey = new Dictionary();

	public TrueTypeGlyphCache(FontTableSet tables, TtfFont font) {
		super(tables, font);
	}

	public TrueTypeGlyphCache(FontTableNode table, long offset, long length, long checksum) {
		super(table, offset, length, checksum);
	}

	/**
	 * Delegates to parseGlyph, so a truncated record yields a placeholder outline instead of an
	 * exception.
	 */
	public GlyphOutline getGlyph(int index) {
		return parseGlyph(index);
	}

	/**
	 * Adds the direct component indices of a composite glyph to list, skipping duplicates; nested
	 * components are found only by calling this again for each added index.
	 */
	public final void collectComponents(int glyphIndex, TableRegistry list) {
		FontDataReader rdr = new FontDataReader(this.getFontFile().getFontDataAt(glyphIndex));
		try {
			// Uses the loca entries glyphIndex and glyphIndex+1; equal offsets mean an empty
			// glyph, which has no components.
			long loca1 = getSource().getGlyfTable().getOffsets().getValue(glyphIndex);
			long loca2 = getSource().getGlyfTable().getOffsets().getValue(glyphIndex + 1);
			if (MathHelper.abs((int) loca2 - (int) loca1) <= 0) {
				return;
			}
			// The record starts at getLength() plus the loca offset, with the masks keeping the
			// sum within 32 bits.
			rdr.seek((this.getLength() & 0xffffffffL) + (loca1 & 0xffffffffL) & 0xffffffffL);
			int numberOfContours = rdr.readInt16();
			// A non-negative contour count marks a simple glyph, which has no components.
			if (numberOfContours >= 0) { // simple glyph
				return;
			} else { // composite
				// Skips the four int16 bounding-box values (8 bytes) that follow the contour
				// count.
				rdr.seek(rdr.getPosition() + 8L);
				int flags;
				do {
					flags = rdr.readUInt16();
					SmallInt glyphIndex2 = new SmallInt(rdr.readUInt16() & 0xffff);
					if (!list.containsEntry(glyphIndex2)) {
						list.addEntry(glyphIndex2);
					}
					// When flag 0x20 (more components) is clear this was the last component, so
					// its argument and transform bytes need not be skipped.
					if ((flags & 0xffff & 0x20) == 0) { // no more glyphs
						break;
					}

					// Bytes to skip: arguments take 4 with flag 1 (word arguments), else 2; then 2
					// for a single scale (8), 4 for x and y scales (0x40), and 8 for a 2x2 matrix
					// (0x80). For example, flags 0x29 give 4 + 2 = 6.
					int componentSize = 0;
					if ((flags & 0xffff & 1) != 0) {
						componentSize += 4;
					} else {
						componentSize += 2;
					}

					if ((flags & 0xffff & 8) != 0) {
						componentSize += 2;
					} else if ((flags & 0xffff & 0x40) != 0) {
						componentSize += 4;
					}
					if ((flags & 0xffff & 0x80) != 0) {
						componentSize += 8;
					}

					rdr.seek(rdr.getPosition() + componentSize);
				}
				while ((flags & 0xffff & 0x20) != 0);
			}
		} finally {
			if (rdr != null) {
				rdr.dispose();
			}
		}
	}

	/**
	 * readGlyph fills a one-element array because Java has no out parameters; the array is read
	 * back into glyph afterwards.
	 */
	private GlyphOutline parseGlyph(int glyphIndex) {
		GlyphOutline glyph = null;
		FontResource resource;
		if (!this.isRawBlock()) {
			resource = this.getFontFile().getFontDataAt(glyphIndex);
		} else {
			resource = new ByteArrayStream(this.glyphBytes.get_Item(glyphIndex));
		}
		FontDataReader reader = new FontDataReader(resource);
		try {
			// Counts composite reads across the whole recursion that readGlyph starts from here.
			int[] glyphMarker = new int[]{0};
			GlyphOutline[] data = new GlyphOutline[]{glyph};
			readGlyph(reader, glyphIndex, data, glyphMarker);
			glyph = data[0];
			glyph.setGlyphIndex((int) getSource().getNameTable().getModifiedDate());
		} catch (EndOfStreamException exc) {
			LogHelper.log(StringHelper.format("parsing of glyph#{0} failed. exception: {1}",
					new Object[]{Integer.valueOf(glyphIndex), exc.toString()}));
			glyph = new GlyphOutline();
			glyph.setGlyphIndex((int) getSource().getNameTable().getModifiedDate());
			glyph.setIndex(1);
		} finally {
			if (reader != null) {
				reader.dispose();
			}
		}
		return glyph;
	}

	/**
	 * Locates the record, reads the metrics, header and bounds, then builds a simple or merged
	 * outline into glyph[0]; glyphMarker is shared with readCompositeGlyph across recursive calls.
	 */
	private void readGlyph(
			FontDataReader reader,
			int glyphIndex,
			GlyphOutline[] glyph,
			int[] glyphMarker) {
		long offset1, offset2;
		// An EmbeddedGlyphProvider or a raw block supplies a stream holding only this glyph, so
		// the whole stream is used; otherwise the loca entries bound the record.
		if (TypeHelper.isInstance2(getFontFile(), EmbeddedGlyphProvider.class)) {
			offset1 = 0L;
			offset2 = reader.getLength() & 0xffffffffL;
		} else if (!this.isRawBlock()) {
			offset1 = getSource().getGlyfTable().getOffsets().getValue(glyphIndex);
			offset2 = getSource().getGlyfTable().getOffsets().getValue(glyphIndex + 1);
		} else {
			offset1 = 0L;
			offset2 = reader.getLength() & 0xffffffffL;
		}

		double advance = 0.0;
		double midPointD3 = 0.0;
		double leftSideBearing = 0.0;
		double topSideBearing = 0.0;
		DoubleRect bounds = new DoubleRect();
		// With a single hmtx record, every glyph uses its advance and extraShorts[0] as bearing. A
		// glyph within the records uses its own record. A glyph past them takes the hhea maximum
		// advance and extraShorts[glyphIndex - count], so with 100 records, glyph 105 reads
		// extraShorts[5]. Without hmtx, both values stay 0.
		if (this.getSource().getHmtxTable() != null) {
			if (getSource().getHmtxTable().getRecords().getCount() == 1) {
				advance = (getSource().getHmtxTable().getRecords().getRecord(0).getSequenceIndex() & 0xffff);
				if (this.getSource().getHmtxTable().getExtraShorts().length > 0) {
					leftSideBearing = (this.getSource().getHmtxTable().getExtraShorts()[0]);
				}
			} else if (glyphIndex <= getSource().getHmtxTable().getRecords().getCount() - 1) {
				advance = (getSource().getHmtxTable().getRecords().getRecord(glyphIndex).getSequenceIndex() & 0xffff);
				leftSideBearing = (this.getSource().getHmtxTable().getRecords().getRecord(glyphIndex).getLookupListIndex());
			} else {
				if (this.getSource().getHheaTable() != null) {
					advance = (this.getSource().getHheaTable().getMaxAdvance() & 0xffff);
					int s0Index = glyphIndex - this.getSource().getHmtxTable().getRecords().getCount();
					if (s0Index >= 0 && s0Index < this.getSource().getHmtxTable().getExtraShorts().length) {
						leftSideBearing = (this.getSource().getHmtxTable().getExtraShorts()[s0Index]);
					}
				}
			}
		}

		// Equal offsets give an empty glyph, which the else branch handles.
		if (MathHelper.abs((int) offset2 - (int) offset1) > 0) {
			reader.seek((this.getLength() & 0xffffffffL) + (offset1 & 0xffffffffL) & 0xffffffffL);

			short contourNumber = reader.readInt16();
			short xMin = reader.readShort();
			short yMin = reader.readShort();
			short xMax = reader.readShort();
			short yMax = reader.readShort();

			bounds = new DoubleRect();
			bounds.setLeft(xMin);
			bounds.setRight(xMax);
			bounds.setTop(yMin);
			bounds.setBottom(yMax);

			// The record's yMin becomes the outline's Y offset below.
			midPointD3 = yMin;

			// A contour count of -1 or less marks a composite glyph.
			if (contourNumber > -1) {
				glyph[0] = new GlyphOutline();
				readSimpleGlyph(reader, glyphIndex, glyph[0], offset1, contourNumber);
			} else {
				MergedOutline mergedOutline = new MergedOutline();
				glyph[0] = mergedOutline;
				readCompositeGlyph(reader, glyphIndex, glyphMarker, mergedOutline);

				// composite nesting too deep
				if (glyphMarker[0] >= 50) {
					glyph[0].setIndex(1);
				}
			}
		} else {
			// An empty glyph keeps an empty byte array as its font data and an empty path.
			glyph[0] = new GlyphOutline();
			glyph[0].setFontData(new GlyphOutline.
					FontData2(getFontFile(), new SmallInt(glyphIndex), new byte[0]));

			BezierPath cntInfo = BezierPath.createEmpty();
			glyph[0].setSource(cntInfo);
		}

		// Metrics are applied to every outline, including empty ones; topSideBearing stays 0 on
		// every path through this method.
		glyph[0].setCachedXMin(leftSideBearing);
		glyph[0].setCachedYMin(topSideBearing);
		glyph[0].setOffsetX(advance);
		glyph[0].setOffsetY(midPointD3);
		glyph[0].setBoundingBox(bounds);
	}

	/**
	 * Parses a simple glyph in glyf order: end point indices, instruction bytes, flag bytes, then
	 * X and Y deltas that are accumulated into absolute coordinates.
	 */
	private void readSimpleGlyph(
			FontDataReader reader,
			int glyphIndex,
			GlyphOutline glyph,
			long offset1,
			short contourNumber) {
		// Zero contours yields an empty path and no font data bytes.
		if (contourNumber == 0) {
			BezierPath cntInfo = BezierPath.createEmpty();
			glyph.setSource(cntInfo);
		} else {
			BezierPath pathList = BezierPath.create();
			glyph.setSource(pathList);
			pathList.count = contourNumber;

			pathList.endIndices = new int[contourNumber];

			for (int i = 0; i < contourNumber; i++) {
				pathList.endIndices[i] = reader.readUInt16();
			}

			// The instruction bytes are read so that the stream reaches the flag bytes.
			int instructionLength = reader.readUInt16();

			byte[] instructions = new byte[instructionLength & 0xffff];
			for (int i = 0; i < (instructionLength & 0xffff); i++) {
				instructions[i] = reader.readUInt8();
			}

			// The point count is the largest end index plus one, so end indices {3, 7} give 8
			// points.
			pathList.pointCount = 0;
			for (int endIndex : pathList.endIndices) {
				if (pathList.pointCount < (endIndex & 0xffff)) {
					pathList.pointCount = endIndex & 0xffff;
				}
			}
			++pathList.pointCount;

			pathList.smooth = new boolean[pathList.pointCount];
			pathList.closed = new boolean[pathList.pointCount];

			pathList.onCurve = new byte[pathList.pointCount];
			for (int i = 0; i < pathList.pointCount; i++) {
				byte flags = reader.readUInt8();
				pathList.onCurve[i] = flags;

				// repeated flag
				if ((flags & 0xff & 8) != 0) {
					int freq = reader.readUInt8() & 0xff;
					for (int j = 0; j < freq && i + 1 < pathList.pointCount; j++) {
						pathList.onCurve[++i] = flags;
					}
				}
			}

			short[] dx = new short[pathList.pointCount];

			pathList.xs = new double[pathList.pointCount];
			// Bit 2 set reads one unsigned byte, positive when 0x10 is set and negative otherwise.
			// Bit 2 clear with 0x10 set repeats the previous X (delta 0); both clear reads an
			// int16. Deltas accumulate, so deltas 10 and then -3 give X values 10 and 7.
			for (int i = 0; i < pathList.pointCount; i++) {
				if ((pathList.onCurve[i] & 0xff & 2) != 0) {
					if ((pathList.onCurve[i] & 0xff & 0x10) != 0) {
						dx[i] = (short) (reader.readUInt8() & 0xff);
					} else {
						dx[i] = (short) (-(reader.readUInt8() & 0xff));
					}
				} else if ((pathList.onCurve[i] & 0xff & 0x10) != 0) {
					dx[i] = 0;
				} else {
					dx[i] = reader.readInt16();
				}

				if (i == 0) {
					pathList.xs[i] = dx[i];
				} else {
					pathList.xs[i] = dx[i] + pathList.xs[i - 1];
				}
			}

			short[] dy = new short[pathList.pointCount];
			pathList.ys = new double[pathList.pointCount];
			// Y uses the same scheme with bits 4 and 0x20.
			for (int i = 0; i < pathList.pointCount; i++) {
				if ((pathList.onCurve[i] & 0xff & 4) != 0) {
					if ((pathList.onCurve[i] & 0xff & 0x20) != 0) {
						dy[i] = (short) (reader.readUInt8() & 0xff);
					} else {
						dy[i] = (short) (-(reader.readUInt8() & 0xff));
					}
				} else if ((pathList.onCurve[i] & 0xff & 0x20) != 0) {
					dy[i] = 0;
				} else {
					dy[i] = reader.readInt16();
				}

				if (i == 0) {
					pathList.ys[i] = dy[i];
				} else {
					pathList.ys[i] = dy[i] + pathList.ys[i - 1];
				}
			}

			// keep the raw bytes of the glyph as its font data
			long offset2 = reader.getPosition() & 0xffffffffL;
			// Rewinds to the record start and rereads everything from the contour count to the
			// last coordinate; a start of 1000 and an end position of 1120 copy 120 bytes.
			reader.seek((getLength() & 0xffffffffL) + (offset1 & 0xffffffffL) & 0xffffffffL);
			int length = (int) ((offset2 & 0xffffffffL) - ((getLength() & 0xffffffffL) + (offset1 & 0xffffffffL) & 0xffffffffL));
			byte[] glyphData = reader.readBytes(length);
			glyph.setFontData(new GlyphOutline.FontData2(getFontFile(), new SmallInt(glyphIndex), glyphData));
		}
	}

	/**
	 * True only for outlines with non-DEFAULT font data whose key cacheGlyph has already stored.
	 */
	public final boolean hasGlyph(GlyphOutline glyph) {
		if (glyph.getFontData() != GlyphOutline.FontData2.DEFAULT) {
			String key = glyphKey(glyph);
			return this.indexByKey.containsKey(key);
		}
		return false;
	}

	/**
	 * Returns the glyphBytes position stored for this outline's key; the key must already be
	 * present, as hasGlyph checks.
	 */
	public final int getGlyphIndex(GlyphOutline glyph) {
		String key = glyphKey(glyph);
		return this.indexByKey.get_Item(key).intValue();
	}

	/**
	 * Reads component records until flag 0x20 is clear; each component is parsed with readGlyph
	 * and added with its transform to the segments of resultingPaths.
	 */
	private void readCompositeGlyph(FontDataReader reader, int glyphIndex, int[] glyphMarker,
			MergedOutline resultingPaths) {
		// Incremented on each composite read and never decremented, so it counts every composite
		// visited from one parseGlyph call.
		glyphMarker[0] = glyphMarker[0] + 1;
		int flags1;
		do {
			flags1 = reader.readUInt16();
			int glyphIndex2 = reader.readUInt16();

			AffineMatrix2 transform = new AffineMatrix2();
			short dx;
			short dy;
			// Flag 1 selects int16 arguments; otherwise the arguments are signed bytes.
			if ((flags1 & 0xffff & 1) != 0) {
				dx = reader.readInt16(); // 16-bit
				dy = reader.readInt16();
			} else { // 8-bit
				dx = reader.readSByte();
				dy = reader.readSByte();
			}

			if ((flags1 & 0xffff & 8) != 0) { // scale by a constant
				transform.setA(reader.readF2Dot14());
				transform.setD(transform.getA());
			} else if ((flags1 & 0xffff & 0x40) != 0) { // scale by 2 constants
				transform.setA(reader.readF2Dot14());
				transform.setD(reader.readF2Dot14());
			} else if ((flags1 & 0xffff & 0x80) != 0) { // full 2x2 transform
				transform.setA(reader.readF2Dot14());
				transform.setB(reader.readF2Dot14());
				transform.setC(reader.readF2Dot14());
				transform.setD(reader.readF2Dot14());
			}

			// E and F start as the larger absolute value in each matrix row, are doubled when the
			// compared magnitudes match exactly, and with flag 2 are multiplied by the offsets.
			// For A=D=1, B=C=0, dx=10 and dy=5: E=1 and F=1, neither is doubled, and they become
			// 10 and 5.
			transform.setE(MathHelper.max(MathHelper.abs(transform.getA()),
					MathHelper.abs(transform.getB())));
			transform.setF(MathHelper.max(MathHelper.abs(transform.getC()),
					MathHelper.abs(transform.getD())));

			if (MathHelper.abs(MathHelper.abs(transform.getA()) -
					MathHelper.abs(transform.getC())) <= 0.0) {
				transform.setE(2.0 * transform.getE());
			}

			if (MathHelper.abs(MathHelper.abs(transform.getC()) -
					MathHelper.abs(transform.getD())) <= 0.0) {
				transform.setF(2.0 * transform.getF());
			}

			if ((flags1 & 0xffff & 2) != 0) {
				transform.setE(transform.getE() * dx);
				transform.setF(transform.getF() * dy);
			}

			// Saved because readGlyph on the shared reader seeks to the component's own record;
			// seek(offset2) returns to the next component entry.
			long offset2 = reader.getPosition();

			// stop on too deeply nested composite glyphs
			if (glyphMarker[0] >= 50) {
				break;
			}

			// A component that names the glyph being read is skipped.
			if (glyphIndex != (glyphIndex2 & 0xffff)) {
				GlyphOutline glyphOutline = null;
				// An EmbeddedGlyphProvider gives each component its own stream; a null stream
				// leaves the component out.
				if (TypeHelper.isInstance2(this.getFontFile(),
						EmbeddedGlyphProvider.class)) {
					FontResource res =
							((EmbeddedGlyphProvider) this.getFontFile())
									.getFontDataAt(glyphIndex2 & 0xffff);

					if (res != null) {
						FontDataReader subreader = new FontDataReader(res);
						GlyphOutline[] data = new GlyphOutline[]{glyphOutline};
						readGlyph(subreader, glyphIndex2 & 0xffff, data, glyphMarker);
						glyphOutline = data[0];
					}
				} else {
					GlyphOutline[] data = new GlyphOutline[]{glyphOutline};
					readGlyph(reader, glyphIndex2 & 0xffff, data, glyphMarker);
					glyphOutline = data[0];
				}
				if (glyphOutline != null) {
					resultingPaths.getSegments().addEntry(new FontContext(glyphOutline, transform));
				}
			}

			reader.seek(offset2);
		} while ((flags1 & 0xffff & 0x20) != 0); // more components

		if ((flags1 & 0xffff & 0x100) != 0) // instructions follow
		{
			// Instruction bytes are kept as the path's flags. When hinting is enabled, one
			// HintingEngine runs the font program and the control value program, its state is
			// attached to the merged outline, and a second engine runs on the outline with that
			// state.
			int instructionLength = reader.readInt16();
			byte[] instructions = new byte[instructionLength];
			for (int i = 0; i < instructions.length; i++) {
				instructions[i] = reader.readUInt8();
			}

			((BezierPath) resultingPaths.getSource()).flags = instructions;

			try {
				if (this.getFontFile().getTable().isHintingEnabled()) {
					HintingEngine autoHintManager =
							new HintingEngine(
									this.getFont().getHintingTables().getFontProgram(),
									this.getFont().getHintingTables().getControlValueProgram());
					autoHintManager.execute();
					autoHintManager.state.attach(resultingPaths);
					HintingEngine virtualMachine =
							new HintingEngine(resultingPaths, this.getFontFile(), autoHintManager.state);
					virtualMachine.execute();
				}
			} catch (RuntimeException ex) {
				// A hinting exception is rethrown unless the ParseSettings mode is 1; in that case
				// it is logged and parsing continues.
				if (ParseSettings.getInstance().getMode() != 1)
				{
					throw ex;
				}

				ServiceRegistry.getInstance().getPrimary().getTable().logException(ex);
			}
		}

		// The font data carries the glyph index but no bytes, so cacheGlyph serializes composites
		// from their segments.
		resultingPaths.setFontData(new GlyphOutline.FontData2(getFontFile(), new SmallInt(glyphIndex), null));
	}

	/**
	 * Returns the record in glyphData[0] and, in added[0], whether it was newly appended. A key
	 * that is already cached returns the stored bytes. Otherwise one of four encodings is used:
	 * empty for setIndex(1) outlines, the original bytes for non-merged glyphs from the parent
	 * font, a simple record built from the path, or a composite record built from the segments.
	 */
	public final void cacheGlyph(GlyphOutline glyph, byte[][] glyphData, boolean[] added) {
		int index2;
		String key = glyphKey(glyph);
		if (key != null && this.indexByKey.containsKey(key)) {
			index2 = this.indexByKey.get_Item(key).intValue();
			glyphData[0] = this.glyphBytes.get_Item(index2 & 0xffff);
			added[0] = false;
			return;
		}
		// Outlines marked with setIndex(1), from failed or too deeply nested parses, are stored as
		// empty records.
		if (glyph.getIndex() == 1) {
			glyphData[0] = new byte[0];
			this.glyphBytes.addItem(glyphData[0]);
			added[0] = true;
			if (key != null) {
				this.indexByKey.set_Item(key, this.glyphBytes.size() - 1 & 0xffff);
			}

			return;
		}
		List<Contour> contours = new List();
		Contour contour = null;
		int prevX = 0, prevY = 0;
		MergedOutline mo = TypeHelper.asType(glyph, MergedOutline.class);
		// A non-merged glyph whose font data came from this font file's parent keeps its original
		// bytes.
		if (mo == null && this.getFontFile().getParent() != null && glyph.getFontData() !=
				GlyphOutline.FontData2.DEFAULT && this.getFontFile().getParent() == glyph.getFontData().getEncoding()) {
			MemoryStream2 ms = new MemoryStream2();
			try {
				BigEndianWriter wrt = new BigEndianWriter(ms);
				try {
					glyphData[0] = glyph.getFontData().getData();
					wrt.writeBytes(glyphData[0]);
				} finally {
					if (wrt != null) {
						wrt.dispose();
					}
				}
			} finally {
				if (ms != null) {
					ms.dispose();
				}
			}
		} else if (mo == null || mo.getSegments().size() <= 0) {
			// A Point2D3 ends the current contour; Point2D2 and PointD3 add on-curve points; an
			// AffineMatrix segment adds two off-curve points and its end point. addPoint hands
			// back the new previous position through refX and refY, so the deltas chain along the
			// contour.
			for (MutablePoint p : (Iterable<MutablePoint>) glyph.getPaths().getState()) {
				if (TypeHelper.isInstance2(p, Point2D3.class)) {
					contour = null;
					continue;
				}
				if (contour == null) {
					contour = new Contour();
					contours.addItem(contour);
				}
				int[] refX = new int[1];
				int[] refY = new int[1];
				Point2D2 pd;
				PointD3 pd3;
				AffineMatrix am;
				if ((pd = TypeHelper.asType(p, Point2D2.class)) != null) {
					refX[0] = prevX;
					refY[0] = prevY;
					addPoint(contour, TypeHelper.castToInt32(Double.valueOf(pd.getX()), 14),
							TypeHelper.castToInt32(Double.valueOf(pd.getY()), 14),
							(byte) 1, refX, refY);
					prevX = refX[0]; prevY = refY[0];
				} else if ((pd3 = TypeHelper.asType(p, PointD3.class)) != null) {
					refX[0] = prevX;
					refY[0] = prevY;
					addPoint(contour, TypeHelper.castToInt32(Double.valueOf(pd3.getX()), 14),
							TypeHelper.castToInt32(Double.valueOf(pd3.getY()), 14),
							(byte) 1, refX, refY);
					prevX = refX[0]; prevY = refY[0];
				} else if ((am = TypeHelper.asType(p, AffineMatrix.class)) != null) {
					// cubic segment approximated by quadratic points
					refX[0] = prevX;
					refY[0] = prevY;
					// The first control point is (3*x0 + prev)/4 and the second is (3*x1 + x2)/4,
					// so prevX 0 and x0 40 give 30.
					addPoint(contour, TypeHelper.castToInt32(Double.valueOf(
							(am.getX0() * 3.0 + prevX) /
									4.0), 14), TypeHelper.castToInt32(Double.valueOf((am.getY0() * 3.0 +
							prevY) / 4.0), 14),
							(byte) 0, refX, refY);
					prevX = refX[0]; prevY = refY[0];
					refX[0] = prevX;
					refY[0] = prevY;
					addPoint(contour, TypeHelper.castToInt32(Double.valueOf((am.getX1() * 3.0 + am.getX2()) / 4.0), 14),
							TypeHelper.castToInt32(Double.valueOf((am.getY1() * 3.0 + am.getY2()) / 4.0), 14),
							(byte) 0, refX, refY);
					prevX = refX[0]; prevY = refY[0];
					addPoint(contour, TypeHelper.castToInt32(Double.valueOf(am.getX2()), 14),
							TypeHelper.castToInt32(Double.valueOf(am.getY2()), 14),
							(byte) 1, refX, refY);
					prevX = refX[0]; prevY = refY[0];
				}
			}
			MemoryStream2 ms = new MemoryStream2();
			try {
				BigEndianWriter wrt = new BigEndianWriter(ms);
				try {
					// With no contours nothing is written, and the record is empty.
					if (contours.size() > 0) {
						// Writes the contour count, then the bounds as left, top, right, bottom,
						// which is the xMin, yMin, xMax, yMax order that readGlyph reads.
						wrt.writeInt16((short) contours.size());
						wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getLeft()), 14));
						wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getTop()), 14));
						wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getRight()), 14));
						wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getBottom()), 14));

						int marker = 0;
						Contour cntr;
						Iterator<Contour> ci = contours.iterator();
						try {
							while (ci.hasNext()) {
								cntr = ci.next();
								// End point indices are cumulative sizes minus one, so contours of
								// 4 and 3 points give 3 and 6.
								marker = marker + cntr.size();
								wrt.writeUInt16(marker - 1 & 0xffff);
							}
						} finally {
							if (TypeHelper.isInstanceOf(ci, IDisposable.class)) {
								((IDisposable) ci).dispose();
							}
						}
						// Writes an instruction length of zero.
						wrt.writeUInt16(0);
						ci = contours.iterator();
						try {
							while (ci.hasNext()) {
								cntr = ci.next();
								// Flags carry only the on-curve bit and never the short or same
								// bits, so every delta below is a full int16, which is how
								// readSimpleGlyph reads them back.
								for (int i = 0; i < cntr.size(); i++) {
									wrt.writeByte(cntr.getPoint(i).copy().flags);
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(ci, IDisposable.class)) {
								((IDisposable) ci).dispose();
							}
						}
						ci = contours.iterator();
						try {
							while (ci.hasNext()) {
								cntr = ci.next();
								for (int i = 0; i < cntr.size(); i++) {
									wrt.writeInt16((short) cntr.getPoint(i).copy().deltaX);
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(ci, IDisposable.class)) {
								((IDisposable) ci).dispose();
							}
						}
						ci = contours.iterator();
						try {
							while (ci.hasNext()) {
								cntr = ci.next();
								for (int i = 0; i < cntr.size(); i++) {
									wrt.writeInt16((short) cntr.getPoint(i).copy().deltaY);
								}
							}
						} finally {
							if (TypeHelper.isInstanceOf(ci, IDisposable.class)) {
								((IDisposable) ci).dispose();
							}
						}
					}
				} finally {
					if (wrt != null) {
						wrt.dispose();
					}
				}
				ms.close();
				glyphData[0] = ms.toArray();
			} finally {
				if (ms != null) {
					ms.dispose();
				}
			}
		} else {
			MemoryStream2 ms = new MemoryStream2();
			try {
				BigEndianWriter wrt = new BigEndianWriter(ms);
				try {
					// Composite record: contour count -1, the bounds, then one entry per segment.
					// Each entry has word arguments (1), x,y values (2) and a 2x2 matrix (0x80),
					// with 0x20 added on all but the last.
					wrt.writeInt16((short) -1);
					wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getLeft()), 14));
					wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getTop()), 14));
					wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getRight()), 14));
					wrt.writeInt16(TypeHelper.toInt16(Double.valueOf(glyph.getBoundingBox().getBottom()), 14));
					for (int i = 0; i < mo.getSegments().size(); i++) {
						FontContext c = mo.getSegments().getEntry(i);
						int flags =
								0;
						flags = (flags & 0xffff | 1) & 0xffff;
						flags = (flags & 0xffff | 0x80) & 0xffff;
						flags = (flags & 0xffff | 2) & 0xffff;
						if (i < mo.getSegments().size() - 1) {
							flags = (flags & 0xffff | 0x20) & 0xffff;
						}
						wrt.writeUInt16(flags);
						String key2 = glyphKey(mo.getSegments().getEntry(i).getFont());
						// Looks up the component's position in glyphBytes, so each component must
						// be cached before its composite.
						index2 = this.indexByKey.get_Item(key2).intValue();
						wrt.writeUInt16(index2);

						// E and F become the int16 offsets, and A to D are written as F2Dot14
						// values.
						int distance0 = TypeHelper.castToInt32(Double.valueOf(c.getOutlines().getE()), 14);
						int distance1 = TypeHelper.castToInt32(Double.valueOf(c.getOutlines().getF()), 14);
						wrt.writeInt16((short) distance0);
						wrt.writeInt16((short) distance1);
						wrt.writeF2Dot14(c.getOutlines().getA());
						wrt.writeF2Dot14(c.getOutlines().getB());
						wrt.writeF2Dot14(c.getOutlines().getC());
						wrt.writeF2Dot14(c.getOutlines().getD());
					}
				} finally {
					if (wrt != null) {
						wrt.dispose();
					}
				}
				ms.close();
				glyphData[0] = ms.toArray();
			} finally {
				if (ms != null) {
					ms.dispose();
				}
			}
		}
		// New records are appended, so the position stored for the key is glyphBytes.size() - 1.
		this.glyphBytes.addItem(glyphData[0]);
		added[0] = true;
		if (key != null) {
			this.indexByKey.set_Item(key, this.glyphBytes.size() - 1 & 0xffff);
		}
	}

	/**
	 * The key joins the hash code of the font data's encoding with its format value, as in
	 * "1234-7". DEFAULT font data gives null, so such outlines are never found by hasGlyph.
	 */
	private static String glyphKey(GlyphOutline glyph) {
		if (glyph.getFontData() != GlyphOutline.FontData2.DEFAULT) {
			int encoding = glyph.getFontData().getEncoding().hashCode();
			int format = ((SmallInt) glyph.getFontData().getFormat()).getValue();
			return StringHelper.format("{0}-{1}",
					new Object[]{Integer.valueOf(encoding), Integer.valueOf(format)});
		}
		return null;
	}

	/**
	 * Stores the point as deltas from prevX and prevY, then updates both; a previous point (10, 0)
	 * and a new point (25, 5) give deltas (15, 5).
	 */
	private static void addPoint(Contour contour, int x, int y, byte flags, int[] prevX, int[] prevY) {
		GlyphPoint point = new GlyphPoint();
		point.flags = (byte) (point.flags & 0xff | flags & 0xff);
		point.deltaX = x - prevX[0];
		point.deltaY = y - prevY[0];
		contour.add(point.copy());
		prevX[0] = x;
		prevY[0] = y;
	}

	@Override
	public void extractBlock(byte[][] data, long[] position, long[] length) {
		// A non-raw block defers to DataBlock2. A raw block writes every cached record back to
		// back, in insertion order and without padding, then hands the stream to writeBlock.
		if (!this.isRawBlock()) {
			super.extractBlock(data, position, length);
		} else {
			MemoryStream2 ms = new MemoryStream2();
			try {
				BigEndianWriter wrt = new BigEndianWriter(ms, true);
				try {
					Iterator<byte[]> it = this.glyphBytes.iterator();
					try {
						while (it.hasNext()) {
							byte[] dt = it.next();
							wrt.writeBytes(dt);
						}
					} finally {
						if (TypeHelper.isInstanceOf(it, IDisposable.class)) {
							((IDisposable) it).dispose();
						}
					}
					writeBlock(wrt, ms, data, position, length);
				} finally {
					if (wrt != null) {
						wrt.dispose();
					}
				}
			} finally {
				if (ms != null) {
					ms.dispose();
				}
			}
		}
	}

	/**
	 * One point of a serialized contour: a flag byte plus int deltas from the previous point; adds
	 * store copies, so stored points are not shared.
	 */
	private static class GlyphPoint
			extends PropertyBase {
		public byte flags;
		public int deltaX;
		public int deltaY;

		public GlyphPoint() {}

		public void copyTo(GlyphPoint dst) {
			dst.flags = this.flags;
			dst.deltaX = this.deltaX;
			dst.deltaY = this.deltaY;
		}

		public GlyphPoint copy() {
			GlyphPoint rv = new GlyphPoint();
			copyTo(rv);
			return rv;
		}

		@Override
		public Object clone() {
			return copy();
		}

		/**
		 * Two points are equal when their flags and both deltas match.
		 */
		private boolean sameAs(GlyphPoint o) {
			return (o.flags == flags) && (o.deltaX == deltaX) && (o.deltaY == deltaY);
		}

		@Override
		public boolean equals(Object o) {
			if (ObjectHelper.areSame(null, o)) {
				return false;
			}
			if (ObjectHelper.areSame(this, o)) {
				return true;
			}
			if (!((o instanceof GlyphPoint))) {
				return false;
			}
			return sameAs((GlyphPoint) o);
		}

		@Override
		public Object Clone() {
			return copy();
		}

		@Override
		public void CloneTo(Object dst) {
			copyTo((GlyphPoint) dst);
		}
	}

	/**
	 * The ordered points of one contour; add stores a copy of the given point.
	 */
	private static class Contour {
		private List<TrueTypeGlyphCache.GlyphPoint> points = new List();

		public final void add(TrueTypeGlyphCache.GlyphPoint pt) {
			this.points.addItem(pt.copy());
		}

		public final int size() {
			return this.points.size();
		}

		public final TrueTypeGlyphCache.GlyphPoint getPoint(int index) {
			return this.points.get_Item(index);
		}
	}
}
