/*
 * Builds a CmxOutline from a single uint16 outline-record index, copying line type, caps, join,
 * color, width, stretch, angle, dash pattern and arrowheads onto it. The index is read from the
 * reader and passed to readOutlineProperties. That method looks the record up in the outline table
 * and follows its indexes into the line-style, pen, color, dot-dash and arrowhead tables. The
 * tagged paths do this only when optionFlags is 0x01, while readValueAt and writeOutline read
 * nothing and only add the outline to the context's factory.
 */
package com.belvovio.editor.internal.c.a.i.internal.cmxstyle;

import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.fileformats.cmx.objectmodel.specs.CmxArrowSpec;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.fileformats.cmx.objectmodel.styles.CmxColor;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.fileformats.cmx.objectmodel.styles.CmxOutline;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.ArrowRecord;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.LineRecord;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.OutlineRecord;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.cmxtables.RecordWriter;
import com.belvovio.editor.internal.c.a.i.internal.cmxbase.CmxRecordReader;
import com.belvovio.editor.internal.c.a.i.internal.cmxcontext.CmxReaderContext;
import com.belvovio.editor.internal.shaded.thirdparty.imaging.internal.numerics.FloatMath;

public class OutlineStyleHandler implements CmxRecordReader {
	/**
	 * Read CMXOutline
	 */
	public final void readOutline(CmxReaderContext context, CmxOutline outline) {
		int outlineRecordIndex = (context.getReader().readUInt16() & 0xFFFF);
		readOutlineProperties(outline, context, outlineRecordIndex);
	}

	/**
	 * Read OutlineRec specification
	 */
	public final void readVersionedOutline(CmxReaderContext context, CmxOutline outline, byte optionFlags, int bytesRead) {
		if (optionFlags == 0x01) {
			// cmxoutline
			int outlineRecordIndex = (context.getReader().readUInt16() & 0xFFFF);
			readOutlineProperties(outline, context, outlineRecordIndex);
		}
	}

	/**
	 * Hands the outline to the context's factory.
	 */
	public final void writeOutline(CmxReaderContext context, CmxOutline outline, int value) {
		context.getFactory().add(outline);
	}

	/**
	 * Each lookup takes an index from the outline record, masked to 16 bits, and casts the table
	 * entry to the expected record type.
	 */
	private static void readOutlineProperties(CmxOutline outline, CmxReaderContext context, int outlineRecordIndex) {
		OutlineRecord outlineRecord = (OutlineRecord) context.getTables().getOutlineTable().get(outlineRecordIndex);
		LineRecord lineRecord = (LineRecord) context.getTables().getLineStyleTable().get(outlineRecord.getLineStyleIndex() & 0xFFFF);
		RecordWriter recordWriter = (RecordWriter) context.getTables().getPenTable().get(outlineRecord.getPenIndex() & 0xFFFF);
		CmxColor lineColor = (CmxColor) context.getTables().getColorTable().get(outlineRecord.getColorIndex() & 0xFFFF);
		int[] stroke = (int[]) context.getTables().getDotDashTable().get(outlineRecord.getDotDashIndex() & 0xFFFF);
		ArrowRecord arrowRecord = (ArrowRecord) context.getTables().getArrowheadsTable().get(outlineRecord.getArrowheadsIndex() & 0xFFFF);
		outline.setLineType(lineRecord.getLineType());
		// Caps sit in the low nibble and join in the high nibble, so 0x21 gives caps 1 and join 2.
		outline.setCapsType(lineRecord.getCapsAndJoin() & 0xFF & 0x0F);
		outline.setJoinType((lineRecord.getCapsAndJoin() & 0xFF & 0xF0) >> 4);
		outline.setColor(lineColor);

		float stretchX = 0, stretchY = 0;
		float[] dx = new float[] { stretchX };
		float[] dy = new float[] { stretchY };

		// The pen matrix maps (0,0) and (1,1), and the absolute per-axis differences give the
		// scale along each axis. Example: a matrix scaling by 2 and 4 with no other terms yields
		// (0,0) and (2,4), so stretchX is 2 and stretchY is 4.
		Matrix m = recordWriter.getMatrix();
		PointF[] pts = new PointF[2];
		pts[0] = PointF.getEmpty();
		pts[1] = new PointF(1f, 1f);
		m.transformPoints(pts);
		// assign stretch after transform
		stretchX = pts[1].getX() - pts[0].getX();
		dx[0] = FloatMath.abs(stretchX);
		stretchY = pts[1].getY() - pts[0].getY();
		dy[0] = FloatMath.abs(stretchY);
		stretchX = dx[0];
		stretchY = dy[0];

		// lineWidth
		float lineWidth = recordWriter.getWidth();
		// Pen width is scaled by the mean of the two axis scales; in the example above, a width of
		// 1.5 becomes 1.5 * 3 = 4.5.
		outline.setLineWidth(lineWidth * (stretchX + stretchY) / 2);

		// stretch
		if (stretchY != 0) {
			outline.setStretch(stretchX / stretchY);
		} else {
			outline.setStretch(1);
		}

		// The matrix-derived ratio is then multiplied by the pen's own stretch factor.
		outline.setStretch(outline.getStretch() * recordWriter.getStretch());
		outline.setAngle(recordWriter.getAngle());
		outline.setStroke(stroke);

		// Index 0 means no arrowhead, so the setter is skipped and any arrowhead already on the
		// outline remains.
		if ((arrowRecord.getStartIndex() & 0xFFFF) > 0) {
			outline.setStartArrowhead((CmxArrowSpec) context.getTables().getArrowTable().get(arrowRecord.getStartIndex() & 0xFFFF));
		}

		if ((arrowRecord.getEndIndex() & 0xFFFF) > 0) {
			outline.setEndArrowhead((CmxArrowSpec) context.getTables().getArrowTable().get(arrowRecord.getEndIndex() & 0xFFFF));
		}
	}

	@Override
	public void readValueAt(CmxReaderContext context, Object instance, int bytesRead) {
		CmxOutline outline = (CmxOutline) instance;

		// Reads no bytes; the outline is only registered with the context's factory.
		context.getFactory().add(outline);
	}

	@Override
	public void readValueTagged(CmxReaderContext context, Object instance, byte optionFlags, int bytesRead) {
		CmxOutline outline = (CmxOutline) instance;

		// Only option flag 0x01 carries the outline index; other values read nothing.
		if (optionFlags == 0x01) {
			// cmxoutline
			int outlineRecordIndex = (context.getReader().readUInt16() & 0xFFFF);
			readOutlineProperties(outline, context, outlineRecordIndex);
		}
	}

	@Override
	public void readValue(CmxReaderContext context, Object instance) {
		CmxOutline outline = (CmxOutline) instance;

		// Untagged form: the index follows directly in the stream with no option-flag check.
		int outlineRecordIndex = (context.getReader().readUInt16() & 0xFFFF);
		readOutlineProperties(outline, context, outlineRecordIndex);
	}
}
