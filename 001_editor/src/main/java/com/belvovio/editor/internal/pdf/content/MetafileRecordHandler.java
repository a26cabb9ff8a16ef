/*
 * Reads a metafile one record at a time and turns each record into calls on the renderer or the
 * graphics state. dispatchRecord switches on the record type and calls a private method that reads
 * that record's fields from reader() in layout order, then passes them to renderer(), graphics()
 * or the inherited state helpers. renderMode is shared across records: bit 1 lets ordinary drawing
 * records through, bit 2 lets type-70 comments be parsed as EMF+ into the reusable canvas. An EMF+
 * parse can set or clear bit 1, so it decides whether the drawing records that follow it are drawn
 * at all.
 */
package com.belvovio.editor.internal.pdf.content;

import com.belvovio.editor.internal.core.imaging.drawing.BitmapSurface;
import com.belvovio.editor.internal.shapes.CellValueFormatter;
import com.belvovio.editor.internal.c.a.c.Color;
import com.belvovio.editor.internal.shapes.GraphicsFactory;
import com.belvovio.editor.internal.shapes.ImageFormat;
import com.belvovio.editor.internal.core.imaging.drawing.Surface;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Bitmap;
import com.belvovio.editor.internal.c.a.ms.System.Drawing.Image;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Size;
import com.belvovio.editor.internal.core.imaging.drawing.platform.system.graphics.SolidBrush;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;

import java.util.ArrayList;
import java.util.List;

public class MetafileRecordHandler extends RecordHandler {

	// bit 1: GDI records are rendered, bit 2: EMF+ records are rendered
	private int renderMode;
	/**
	 * Off-screen surface made once in the constructor and reused for every EMF+ comment;
	 * handleEmbeddedPlus calls begin on it before each parse and afterwards reads its size and
	 * origin.
	 */
	private Surface canvas;

	public MetafileRecordHandler(RenderContext renderer, RecordSource readers) throws Exception {
		super(renderer, readers);
		// When both options hold, rendering starts with bit 2 alone, otherwise with bit 1 alone;
		// bit 2 is never added later, so in mode 1 EMF+ comments are never parsed.
		boolean render = renderer.getOptions().isTrueType() && renderer.getOptions().isEmbedded();
		renderMode = render ? 2 : 1;
		// The result is cast to Surface and then to BitmapSurface, so createGraphics must return a
		// bitmap surface here or the constructor throws ClassCastException.
		this.canvas = (Surface) GraphicsFactory.createGraphics(2, 1, 1, ImageFormat.getPng(), null, null, null, readers.getFontSource());
		((BitmapSurface) this.canvas).setSmooth(true);
	}

	@Override
	protected void dispatchRecord(RecordHeader header) throws Exception {
		// comment records (70) are always read because they may carry EMF+ data
		if ((this.renderMode & 1) != 1 && header.getType() != 70) {
			return;
		}

		// Several types share one method and pass a flag: value 1 picks the other point reader,
		// and value 4 starts from the current point and moves the current point to the end; e.g.
		// type 88 passes 5, which is 1 and 4 together.
		switch (header.getType()) {
			case 2:
				drawPolyBezier(0);
				break;

			case 3:
				fillPolygon(0);
				break;

			case 4:
				drawPolygon(0);
				break;

			case 5:
				drawPolyBezier(4);
				break;

			case 6:
				drawPolygon(4);
				break;

			case 7:
				drawPathSegments(0);
				break;

			case 8:
				fillPolyRegion(0);
				break;

			case 9:
				setWindowOrigin();
				break;

			case 10:
				setViewportOrigin();
				break;

			case 11:
				drawPolylineTo();
				break;

			case 12:
				applyPointScale();
				break;

			case 13:
				skipPoint();
				break;

			case 15:
				drawPolyPolygon();
				break;

			case 17:
				setPenStyle();
				break;

			case 18:
				setFontIndex();
				break;

			case 19:
				setMiterLimit();
				break;

			case 20:
				readTransformRecord();
				break;

			case 21:
				setFillMode();
				break;

			case 22:
				setPolyFillMode();
				break;

			case 24:
				setBrushColor();
				break;

			case 25:
				setPenColor();
				break;

			case 27:
				moveToStart();
				break;

			case 30:
				drawRectangleBounds();
				break;

			case 31:
				applyScaledWindow();
				break;

			case 32:
				applyWindowScale();
				break;

			case 33:
				beginGroup();
				break;

			case 34:
				endGroup();
				break;

			case 35:
				fillPathWithBrush();
				break;

			case 36:
				strokePath();
				break;

			case 37:
				setExtentValueLong();
				break;

			case 38:
				readPatternInfo();
				break;

			case 39:
				readPenInfo();
				break;

			case 40:
				applyLongValue();
				break;

			case 42:
				drawNormalizedRect();
				break;

			case 43:
				drawRect();
				break;

			case 44:
				drawEllipse();
				break;

			case 45:
				drawArcChord(0);
				break;

			case 46:
				drawArc();
				break;

			case 47:
				drawPie();
				break;

			case 49:
				readPaletteInfo();
				break;

			case 54:
				drawPolyline();
				break;

			case 55:
				drawArcChord(4);
				break;

			case 56:
				drawLinesOrCurves(0);
				break;

			case 57:
				skipInt();
				break;

			case 58:
				skipFloat();
				break;

			case 59:
				saveState();
				break;

			case 60:
				restoreState();
				break;

			case 61:
				closeFigure();
				break;

			case 62:
				beginFigure();
				break;

			case 63:
				strokeAndFillPath();
				break;

			case 64:
				endFigure();
				break;

			case 67:
				setRotation();
				break;

			case 70:
				handleEmbeddedPlus();
				break;

			case 75:
				readCommentRecord();
				break;

			case 76:
				drawDibBitsAlt();
				break;

			case 77:
				drawDibBits();
				break;

			case 81:
				drawBitmapRect();
				break;

			case 82:
				readFontInfo();
				break;

			case 83:
				setExtentValueAlt();
				break;

			case 84:
				setExtentValue();
				break;

			case 85:
				drawPolyBezier(1);
				break;

			case 86:
				fillPolygon(1);
				break;

			case 87:
				drawPolygon(1);
				break;

			case 88:
				drawPolyBezier(5);
				break;

			case 89:
				drawPolygon(5);
				break;

			case 90:
				drawPathSegments(1);
				break;

			case 91:
				fillPolyRegion(1);
				break;

			case 92:
				drawLinesOrCurves(1);
				break;

			case 93:
				readBrushInfoAlt();
				break;

			case 94:
				readBrushInfo();
				break;

			case 95:
				readPatternInfoAlt();
				break;

			case 96:
				drawTextBlock();
				break;

			case 97:
				drawTextBlocks();
				break;

			case 98:
				setRopMode();
				break;

			case 114:
				drawAlphaBitmap();
				break;

			case 118:
				readObjectTable();
				break;

			// Types not listed, such as 1, 14 or 16, are ignored.
			default:
				break;
		}
	}

	private void skipFloat() throws Exception {
		reader().readFloat();
	}

	private void drawBitmapRect() throws Exception {
		// start is the position minus 8 and is taken as the record start, so the offsets read
		// below become absolute; e.g. position 108 gives start 100, and an offBmiSrc of 80 reads
		// the header at 180.
		long start = reader().getStream().getPosition() - 8;
		reader().readRect();
		int xDest = reader().readInt();
		int yDest = reader().readInt();
		int xSrc = reader().readInt();
		int ySrc = reader().readInt();
		int cxSrc = reader().readInt();
		int cySrc = reader().readInt();
		int offBmiSrc = reader().readInt();
		int cbBmiSrc = reader().readInt();
		int offBitsSrc = reader().readInt();
		int cbBitsSrc = reader().readInt();
		// Read only to advance to rop.
		reader().readInt();
		long rop = reader().readInt();
		int cxDest = reader().readInt();
		int cyDest = reader().readInt();
		Rectangle rect = new Rectangle(xDest, yDest, cxDest, cyDest);

		// No bitmap bits: the destination rectangle goes to setBounds and nothing is drawn.
		if (cbBitsSrc == 0) {
			renderer().setBounds(rect);
			return;
		}

		// These two raster operation codes set the renderer's compressed flag; any other code
		// leaves the flag as it was.
		if (rop == 8913094L || rop == 5898313L) {
			renderer().compressed = true;
		}

		// Copies the header block and the bits block from their absolute positions into one array
		// for drawImage.
		byte[] sourceBytes = ImageDataReader.readBytes(reader(), start + offBmiSrc, cbBmiSrc, start + offBitsSrc, cbBitsSrc);
		Rectangle r = new Rectangle(xSrc, ySrc, cxSrc, cySrc);
		renderer().drawImage(r, rect, sourceBytes);
	}

	/**
	 * Reads an image record used by types 76 and 77: bounds, raster operation, source offset,
	 * transform and colour, then two offset/size pairs counted from start.
	 */
	private void drawDibBits() throws Exception {
		long start = reader().getStream().getPosition() - 8;
		reader().readRect();
		int bounds_left = reader().readInt();
		int bounds_top = reader().readInt();
		int bounds_right = reader().readInt();
		int bounds_bottom = reader().readInt();
		// Masked to its low 32 bits in a long, so the comparison with the two codes below holds
		// for any bit pattern.
		long rop = reader().readUInt() & 0xFFFFFFFFL;
		int off_x_src = reader().readInt();
		int off_y_src = reader().readInt();

		Matrix transform = reader().readTransform();
		Color color = reader().readColorValue();
		// Unnamed field, read only to advance to the offsets.
		reader().readUInt();

		long offBits = reader().readUInt();
		long cbBits = reader().readUInt();
		long offBmi = reader().readUInt();
		long cbBmi = reader().readUInt();
		Rectangle r = new Rectangle(bounds_left, bounds_top, bounds_right, bounds_bottom);

		// A zero cbBmi draws nothing; only the two listed raster operations still pass r to
		// setBounds, and the two ints after the offsets stay unread.
		if ((cbBmi & 0xFFFFFFFFL) == 0L) {
			if (rop == 0x00CC0020L || rop == 0x00F00021L)
			{
				renderer().setBounds(r);
			}

			return;
		}

		// These two ints become the width and height of the source rectangle r1.
		int usageSrc = reader().readInt();
		int bmiSrc = reader().readInt();

		// readBytes takes the offBits block first and the offBmi block second, both made absolute
		// by adding start.
		byte[] barr = ImageDataReader.readBytes(reader(), start + (offBits & 0xFFFFFFFFL), cbBits & 0xFFFFFFFFL,
				start + (offBmi & 0xFFFFFFFFL), cbBmi & 0xFFFFFFFFL);
		Rectangle r1 = new Rectangle(off_x_src, off_y_src, usageSrc, bmiSrc);
		// drawImageEx receives the transform, colour and raster operation as well as the
		// rectangles and bytes.
		renderer().drawImageEx(r1, r, transform, color, rop, barr);
	}

	/**
	 * Type 76 uses exactly the layout of type 77.
	 */
	private void drawDibBitsAlt() throws Exception {
		drawDibBits();
	}

	private void drawAlphaBitmap() throws Exception {
		long start = reader().getStream().getPosition() - 8;
		reader().readRect();
		int bounds_left = reader().readInt();
		int bounds_top = reader().readInt();
		int bounds_right = reader().readInt();
		int bounds_bottom = reader().readInt();
		// Each blend byte is masked to 0 to 255; only AlphaFormat is used below.
		int blendFunction_BlendOp = reader().readByte() & 0x00FF;
		int blendFunction_BlendFlags = reader().readByte() & 0x00FF;
		int blendFunction_SrcConstantAlpha = reader().readByte() & 0x00FF;
		int blendFunction_AlphaFormat = reader().readByte() & 0x00FF;
		int off_x_src = reader().readInt();
		int off_y_src = reader().readInt();

		reader().readTransform(); // transform
		reader().readColorValue(); // color
		// Unnamed field, read only to advance to the offset/size pairs.
		reader().readUInt();

		// Two offset/size pairs, (off_bmi, cbBmi) and (offBmi, cbBmi1), both counted from start.
		long off_bmi = reader().readUInt();
		long cbBmi = reader().readUInt();
		long offBmi = reader().readUInt();
		long cbBmi1 = reader().readUInt();
		Rectangle r = new Rectangle(bounds_left, bounds_top, bounds_right, bounds_bottom);

		// A zero cbBmi1 means no image: r goes to setBounds and the two trailing source-size ints
		// are not read.
		if ((cbBmi1 & 0xFFFFFFFFL) == 0L) {
			renderer().setBounds(r);
			return;
		}

		int cxSrc = reader().readInt();
		int cySrc = reader().readInt();
		byte[] barr = ImageDataReader.readBytes(reader(), start + (off_bmi & 0xFFFFFFFFL), cbBmi & 0xFFFFFFFFL,
				start + (offBmi & 0xFFFFFFFFL), cbBmi1 & 0xFFFFFFFFL);

		// With AlphaFormat 1 the last cbBmi1 bytes of barr are read as BGRA pixels, the image is
		// rebuilt with those alpha values, and the PNG encoding of it replaces barr.
		if (blendFunction_AlphaFormat == 1) {
			// Guards the copy: alphaOffset is barr.length minus cbBmi1 and would be negative if
			// cbBmi1 were larger.
			if ((cbBmi1 & 0xFFFFFFFFL) > barr.length) {
				throw CellValueFormatter.createException(6, "Invalid bitmap data size.");
			}

			byte[] alphaBuf = new byte[(int) (cbBmi1 & 0xFFFFFFFFL)];
			// e.g. a barr of 1000 bytes and cbBmi1 of 800 copies bytes 200 to 999 into alphaBuf.
			int alphaOffset = barr.length - (int) (cbBmi1 & 0xFFFFFFFFL);
			for (int i = alphaOffset; i < barr.length; i++) {
				alphaBuf[i - alphaOffset] = barr[i];
			}

			// The decoded source supplies only the width and height; every pixel value comes from
			// alphaBuf.
			Bitmap bmpSrc = (Bitmap) Image.fromStream(new MemoryStream(barr));
			try {
				Bitmap bitmap = new Bitmap(bmpSrc.getWidth(), bmpSrc.getHeight());
				try {
					// rowCount holds the width and columnCount the height; rows fill from the
					// bottom up, so the first four bytes become the bottom-left pixel, and
					// alphaBuf needs at least width times height times 4 bytes or indexing throws.
					int rowCount = bitmap.getWidth();
					int columnCount = bitmap.getHeight();
					int buffPosition = 0;
					for (int row = columnCount - 1; row >= 0; row--) {
						for (int column = 0; column < rowCount; column++) {
							int B = alphaBuf[buffPosition++] & 0x00FF;
							int G = alphaBuf[buffPosition++] & 0x00FF;
							int R = alphaBuf[buffPosition++] & 0x00FF;
							int A = alphaBuf[buffPosition++] & 0x00FF;
							Color color = Color.fromArgb(A, R, G, B);
							bitmap.setPixel(column, row, color);
						}
					}

					MemoryStream bitmapStream = new MemoryStream();
					bitmap.save(bitmapStream, ImageFormat.getPng());
					barr = bitmapStream.toArray();
				} finally {
					if (bitmap != null) {
						bitmap.dispose();
					}
				}
			} finally {
				if (bmpSrc != null) {
					bmpSrc.dispose();
				}
			}
		}

		// The two ints read after the check give the source width and height.
		Rectangle r1 = new Rectangle(off_x_src, off_y_src, cxSrc, cySrc);
		renderer().drawImage(r1, r, barr);
	}

	private void setFillMode() throws Exception {
		graphics().setFillFlag(reader().readInt());
	}

	/**
	 * Type 36: the transform and the int both go to applyMatrix, then the renderer's current
	 * operation ends.
	 */
	private void strokePath() throws Exception {
		Matrix transform = reader().readTransform();
		int offPathPoints = reader().readInt();

		graphics().applyMatrix(transform, offPathPoints);
		renderer().endOperation();
	}

	/**
	 * Type 35: only a transform is read; it replaces the graphics matrix before the operation
	 * ends.
	 */
	private void fillPathWithBrush() throws Exception {
		Matrix matrix = reader().readTransform();

		graphics().setMatrix(matrix);
		renderer().endOperation();
	}

	/**
	 * Types 59 to 64 map to the renderer's begin, end, close, fill, stroke-and-fill and stroke
	 * calls; none of them reads a field.
	 */
	private void saveState() {
		renderer().beginDraw();
	}

	private void restoreState() throws Exception {
		renderer().endDraw();
	}

	private void closeFigure() throws Exception {
		renderer().closeDraw();
	}

	private void beginFigure() throws Exception {
		renderer().fillDraw();
	}

	private void endFigure() throws Exception {
		renderer().strokeDraw();
	}

	private void strokeAndFillPath() throws Exception {
		renderer().strokeFillDraw();
	}

	private void setRopMode() throws Exception {
		graphics().setRop(reader().readInt());
	}

	/**
	 * Type 75: reads size and id; only id 5 goes further, and for any other id the rest of the
	 * record is left unread.
	 */
	private void readCommentRecord() throws Exception {
		int size = reader().readInt();
		int id = reader().readInt();

		switch (id) {
			case 5: {
				PathNode path = null;
				// With a positive size, four uints are read (the third kept as flags) and a first
				// rectangle is read and discarded; a clip path is built from a second rectangle
				// only when flags is non-zero, otherwise beginCommentGroup gets null.
				if (size > 0) {
					reader().readUInt();
					reader().readUInt();
					long flags = reader().readUInt();
					reader().readUInt();
					Rectangle.fromEdges(reader().readInt(), reader().readInt(), reader().readInt(), reader().readInt());

					if ((flags & 0xFFFFFFFFL) > 0L) {
						path = PathNode.fromRectangle(Rectangle.fromEdges(reader().readInt(), reader().readInt(), reader().readInt(), reader().readInt()));
					}
				}

				renderer().beginCommentGroup(5, path);
				break;
			}
			default:
				break;
		}
	}

	/**
	 * Type 30: passes the top-left and bottom-right corners through the current transform and
	 * clips to the box between them; e.g. (10,20) with size 30×40 under a scale of 2 clips to
	 * (20,40) with size 60×80.
	 */
	private void drawRectangleBounds() throws Exception {
		Rectangle r = reader().readRect();
		Point[] points = new Point[2];

		points[0] = r.getLocation();
		points[1] = r.getLocation();
		points[1].setX(points[1].getX() + r.getWidth());
		points[1].setY(points[1].getY() + r.getHeight());

		graphics().getTransform().transformPoints(points);

		// A flipping transform gives a negative width or height, which is passed on as it is.
		Rectangle r1 = new Rectangle(points[0], new Size(points[1].getX() - points[0].getX(), points[1].getY() - points[0].getY()));

		renderer().clipToRectangle(r1);
	}

	/**
	 * Type 67: the int goes to setClipMode.
	 */
	private void setRotation() throws Exception {
		int angle = reader().readInt();
		renderer().setClipMode(angle);
	}

	/**
	 * Types 33 and 34: the renderer group opens before state is saved and closes after state is
	 * restored, so the two orders mirror each other.
	 */
	private void beginGroup() {
		renderer().beginGroup();
		pushState();
	}

	private void endGroup() {
		popState();
		renderer().endGroup();
	}

	/**
	 * Type 17. In this file updateTransform is called after each change of mapping mode, origin,
	 * extent or scale, before the next record is handled.
	 */
	private void setPenStyle() throws Exception {
		graphics().setMappingMode(reader().readInt());
		graphics().updateTransform();
	}

	private void skipInt() throws Exception {
		reader().readInt();
	}

	private void setMiterLimit() throws Exception {
		// Masked to 32 bits then narrowed to int, so values above Integer.MAX_VALUE become
		// negative.
		graphics().setMiterLimit((int) (reader().readUInt() & 0xFFFFFFFFL));
	}

	/**
	 * Type 10: the point read becomes the origin.
	 */
	private void setViewportOrigin() throws Exception {
		graphics().setOrigin(reader().readPoint());
		graphics().updateTransform();
	}

	/**
	 * Type 9: the size read becomes the extent.
	 */
	private void setWindowOrigin() throws Exception {
		Size size = reader().readSizeF();
		graphics().setExtent(size);
		graphics().updateTransform();
	}

	/**
	 * Reads four ints and scales size: width times valueDen over measureDen, height times valueNum
	 * over measureNum; e.g. 100×50 with fields 2,3,4,8 gives 200 by 75. A zero divisor throws
	 * before any division.
	 */
	private Size scaleSize(Size size) throws Exception {
		int measureNum = reader().readInt();
		int valueNum = reader().readInt();
		int measureDen = reader().readInt();
		int valueDen = reader().readInt();

		if (measureNum == 0 || measureDen == 0) {
			throw CellValueFormatter.createException(6, "Invalid scale values.");
		}

		return new Size(size.getWidth() * valueDen / measureDen, size.getHeight() * valueNum / measureNum);
	}

	/**
	 * Type 32: multiplies the world transform by new extent over old extent on each axis; with the
	 * example above the x factor is 200/100.
	 */
	private void applyWindowScale() throws Exception {
		Size size = scaleSize(graphics().getWindow().getExtent());
		graphics().getWorldTransform().scale(size.getWidth() / graphics().getWindow().getExtent().getWidth(),
				size.getHeight() / graphics().getWindow().getExtent().getHeight());
	}

	/**
	 * Type 13: the point is consumed and ignored.
	 */
	private void skipPoint() throws Exception {
		reader().readPoint();
	}

	/**
	 * Type 12: the point goes to scalePoint before the transform is updated.
	 */
	private void applyPointScale() throws Exception {
		scalePoint(reader().readPoint());
		graphics().updateTransform();
	}

	/**
	 * Type 11: the size goes through scaleSizeTo and is then stored as the viewport extent.
	 */
	private void drawPolylineTo() throws Exception {
		Size size = reader().readSizeF();

		scaleSizeTo(size);
		graphics().setViewportExtent(size);
		graphics().updateTransform();
	}

	/**
	 * Type 31: scales the window extent by the record's four ints and passes it to scaleSizeTo;
	 * unlike type 32 it leaves the world transform alone.
	 */
	private void applyScaledWindow() throws Exception {
		scaleSizeTo(scaleSize(window().getExtent()));

		graphics().updateTransform();
	}

	private void setPolyFillMode() throws Exception {
		graphics().setPolyFillMode((int) (reader().readUInt() & 0xFFFFFFFFL));
	}

	private void setBrushColor() throws Exception {
		graphics().setBrushColor(reader().readColorValue());
	}

	private void setFontIndex() throws Exception {
		graphics().setFontIndex(reader().readInt());
	}

	private void setPenColor() throws Exception {
		graphics().setPenColor(reader().readColorValue());
	}

	/**
	 * Type 20: the int goes to setDrawMode.
	 */
	private void readTransformRecord() throws Exception {
		graphics().setDrawMode(reader().readInt());
	}

	/**
	 * Type 83 uses exactly the layout of type 84.
	 */
	private void setExtentValueAlt() throws Exception {
		setExtentValue();
	}

	/**
	 * Reads one text entry for drawTextBlock: point, character count, an unnamed int, options,
	 * bounds and another unnamed int, then cbData characters.
	 */
	private void drawTextRecord() throws Exception {
		Point destPoint = reader().readPoint();
		int cbData = reader().readInt();
		reader().readInt();
		int compression = reader().readInt();
		Rectangle bounds = reader().readRect();
		// Only an options value of exactly 2 fills the bounds first, with an opaque brush in the
		// foreground colour.
		if (compression == 2) {
			SolidBrush brush = new SolidBrush(Color.fromArgb(255, graphics().getForeColor().getR() & 0xFF, graphics().getForeColor().getG() & 0xFF, graphics().getForeColor().getB() & 0xFF));
			renderer().fillRectangle(bounds, brush);
		}

		reader().readInt();
		// The string is read before the zero check, so the stream is past the entry either way.
		String str = reader().readString(cbData);
		if (cbData == 0) {
			return;
		}

		renderer().drawString(destPoint, str);
	}

	/**
	 * pos is the text fields' offset from the record start; offsetCount grows by each field's size
	 * and is compared with offsetDx to find the widths. e.g. from pos 36, the fields add 40 to
	 * give 76, and cbData 5 adds 10 to give 86; an offsetDx of 88 skips 2 bytes.
	 */
	private void drawTextRun(int pos) throws Exception {
		int offsetCount = pos;
		Point ptDest = reader().readPoint();
		offsetCount += 8;
		// Text flag bit 1 draws at the current point and afterwards moves it right by the total
		// width.
		boolean isCurrentPositionPt = (graphics().getTextFlags() & 0x01) != 0;

		if (isCurrentPositionPt) {
			ptDest = new Point(currentPoint().getX(), currentPoint().getY());
		}

		int cbData = reader().readInt();
		offsetCount += 4;
		reader().readInt();
		offsetCount += 4;
		int compression = reader().readInt();
		offsetCount += 4;
		Rectangle bounds = reader().readRect();
		offsetCount += 16;
		if (compression == 2) {
			SolidBrush brush = new SolidBrush(Color.fromArgb(255, graphics().getForeColor().getR() & 0xFF, graphics().getForeColor().getG() & 0xFF, graphics().getForeColor().getB() & 0xFF));
			renderer().fillRectangle(bounds, brush);
		}

		int offsetDx = reader().readInt();
		offsetCount += 4;

		String str;
		// Bit 0x10 means the data are glyph indices, decoded through the font; otherwise cbData
		// characters are read.
		if ((compression & 0x10) != 0) {
			int[] glyphCodes = reader().readBytes(cbData);
			str = decodeGlyphs(glyphCodes);
		} else {
			str = reader().readString(cbData);
		}

		// Each character is counted as two bytes, in both branches.
		offsetCount = offsetCount + cbData * 2;

		if (cbData == 0) {
			return;
		}

		int widthStr = 0;
		try {
			// Widths are read only when offsetDx is at or past the text and no bit of 0x2080 is
			// set; any exception clears the widths and the total, and the text is still drawn.
			if (offsetDx >= offsetCount && (compression & 0x2080) == 0x0000) {
				reader().skipBytes(offsetDx - offsetCount);
				graphics().setGlyphWidths(new long[cbData]);
				for (int i = 0; i < cbData; i++) {
					graphics().getGlyphWidths()[i] = reader().readUInt();
					widthStr += (int) (graphics().getGlyphWidths()[i] & 0xFFFFFFFFL);
				}
			}
		} catch (Exception exc) {
			graphics().setGlyphWidths((long[]) null);
			widthStr = 0;
		}

		renderer().drawString(ptDest, str);
		// e.g. widths 10, 12 and 8 from x 100 move the current point to x 130.
		if (isCurrentPositionPt) {
			drawPolyPointStep(new Point(ptDest.getX() + widthStr, ptDest.getY()));
		}
	}

	/**
	 * Types 83 and 84: pos starts at 8, just past the header, and adds each field read so
	 * drawTextRun can match offsets. State is pushed before the run and popped after it, so the
	 * scale change is limited to this record.
	 */
	private void setExtentValue() throws Exception {
		int pos = 8;
		reader().readRect();
		pos += 16;

		int graphicsMode = reader().readInt();
		pos += 4;
		float exScaleX = reader().readFloat();
		pos += 4;
		float exScaleY = reader().readFloat();
		pos += 4;

		pushState();

		// Only graphics mode 1 applies the scales, and a zero scale is replaced by 1.
		if (graphicsMode == 1) {
			graphics().setScaleX((exScaleX == 0) ? 1 : exScaleX);
			graphics().setScaleY((exScaleY == 0) ? 1 : exScaleY);
		}

		drawTextRun(pos);
		popState();
	}

	/**
	 * Type 97 uses exactly the layout of type 96.
	 */
	private void drawTextBlocks() throws Exception {
		drawTextBlock();
	}

	/**
	 * Skips a rectangle, an int and two floats, then draws cRecords entries in sequence; a count
	 * of zero or less draws nothing.
	 */
	private void drawTextBlock() throws Exception {
		reader().readRect();

		reader().readInt();
		reader().readFloat();
		reader().readFloat();
		int cRecords = reader().readInt();
		for (int i = 0; i < cRecords; i++) {
			drawTextRecord();
		}
	}

	/**
	 * Maps each glyph index to a code point through the current font's glyph table and appends
	 * that code point's text in order.
	 */
	private String decodeGlyphs(int[] glyphCodes) throws Exception {
		GlyphTable glyphTable = graphics().getFont().getFontData().getGlyphTable();
		StringBuilder str = new StringBuilder(glyphCodes.length);

		for (int code : glyphCodes) {
			int codepoint = glyphTable.glyphAt(code).codePoint();
			str.append(CodePointSplitter.getInstance().codePointToString(codepoint));
		}

		return StringHelper.toText(str);
	}

	private void drawRect() throws Exception {
		Rectangle r = reader().readRect();
		renderer().drawRectangle(r);
	}

	/**
	 * Type 44: the rectangle and the size read after it go to drawRoundRectangle.
	 */
	private void drawEllipse() throws Exception {
		Rectangle r = reader().readRect();
		Size halfAxis = reader().readSizeF();
		renderer().drawRoundRectangle(r, halfAxis);
	}

	/**
	 * Type 27: a new figure starts, and the point becomes the current point without drawing.
	 */
	private void moveToStart() throws Exception {
		renderer().startFigure();
		drawPolyPointStep(reader().readPoint());
	}

	/**
	 * Type 54: draws a line to the point, which then becomes the current point.
	 */
	private void drawPolyline() throws Exception {
		Point point = reader().readPoint();
		renderer().lineTo(point);
		drawPolyPointStep(point);
	}

	/**
	 * Type 15: sets one pixel to the colour read.
	 */
	private void drawPolyPolygon() throws Exception {
		Point point = reader().readPoint();
		Color color = reader().readColorValue();
		renderer().setPixel(point, color);
	}

	/**
	 * Returns a copy one longer with the current point first, e.g. [A,B] becomes [current,A,B];
	 * the input array is not changed.
	 */
	private Point[] prependPoint(Point[] points) {
		Point[] newPoints = new Point[points.length + 1];
		newPoints[0] = currentPoint();

		System.arraycopy(points, 0, newPoints, 1, points.length);
		return newPoints;
	}

	/**
	 * Types 4, 6, 87 and 89. An empty point list draws nothing and leaves the current point
	 * unchanged.
	 */
	private void drawPolygon(int flags) throws Exception {
		reader().readRect(); // bounds
		Point[] pts;
		if (isFlagOne(flags)) {
			pts = reader().readPointsInt();
		} else {
			pts = reader().readPoints();
		}

		if (pts.length < 1) {
			return;
		}

		if (isFlagFour(flags)) {
			pts = prependPoint(pts);
			renderer().drawLines(pts);
			drawPolyPointStep(pts[pts.length - 1]);
		} else {
			renderer().drawLines(pts);
		}
	}

	private void drawPolyBezier(int flags) throws Exception {
		Rectangle bounds = reader().readRect();
		// The bounds go to setBoundingBox even when no points follow.
		renderer().setBoundingBox(bounds);
		Point[] pts;
		if (isFlagOne(flags)) {
			pts = reader().readPointsInt();
		} else {
			pts = reader().readPoints();
		}

		if (pts.length < 1) {
			return;
		}

		// The current point becomes the start of the first curve, and the last control point
		// becomes the new current point.
		if (isFlagFour(flags)) {
			pts = prependPoint(pts);
			renderer().drawBeziers(pts);
			drawPolyPointStep(pts[pts.length - 1]);
		} else {
			renderer().drawBeziers(pts);
		}
	}

	/**
	 * Types 7 and 90: value 1 reads integer path points, 0 reads float ones.
	 */
	private void drawPathSegments(int flags) throws Exception {
		reader().readRect(); // bounds

		if (isFlagOne(flags)) {
			renderer().drawPolyPolyline(reader().readPathPoints());
		} else {
			renderer().drawPolyPolyline(reader().readPathPointsFloat());
		}
	}

	/**
	 * Types 3 and 86 go to the renderer's drawPolygon.
	 */
	private void fillPolygon(int flags) throws Exception {
		reader().readRect(); // bounds

		if (isFlagOne(flags)) {
			renderer().drawPolygon(reader().readPointsInt());
		} else {
			renderer().drawPolygon(reader().readPoints());
		}
	}

	/**
	 * Types 8 and 91 go to the renderer's drawPolyPolygon.
	 */
	private void fillPolyRegion(int flags) throws Exception {
		reader().readRect(); // bounds

		if (isFlagOne(flags)) {
			renderer().drawPolyPolygon(reader().readPathPoints());
		} else {
			renderer().drawPolyPolygon(reader().readPathPointsFloat());
		}
	}

	/**
	 * Types 56 and 92 walk the points by type: 0x06 moves, 0x02 draws a line, 0x04 starts a curve
	 * that uses the next three points, and bit 0x01 on a line point or final curve point closes
	 * the figure. The body runs before the count is tested, so at least one point is expected.
	 */
	private void drawLinesOrCurves(int flags) throws Exception {
		reader().readRect(); // bounds
		int pointCount = reader().readInt();

		Point[] pts;
		if (isFlagOne(flags)) {
			pts = reader().readPointsFloatN(pointCount);
		} else {
			pts = reader().readPointsShortN(pointCount);
		}

		int[] pointType = reader().readPointFlags(pointCount);
		int i = 0;

		do {
			// 0x06 is tested first because it contains both the line bit and the curve bit; e.g.
			// the types 6, 2, 4, 4, 5 move to p0, draw a line to p1, then a curve through p2 to p4
			// that closes.
			if ((pointType[i] & 0x06) == 0x06) {
				drawPolyPointStep(pts[i]);
				i++;
			} else if ((pointType[i] & 0x02) == 0x02) {
				renderer().lineTo(pts[i]);
				drawPolyPointStep(pts[i]);

				if ((pointType[i] & 0x01) == 0x01) {
					renderer().closeDraw();
				}

				i++;
			} else if ((pointType[i] & 0x04) == 0x04) {
				Point[] curvePts = new Point[4];

				curvePts[0] = currentPoint(); // curPos
				curvePts[1] = pts[i];
				// A curve near the end needs three points left, or indexing past pts throws.
				i++;
				curvePts[2] = pts[i];
				i++;
				curvePts[3] = pts[i];

				renderer().drawBeziers(curvePts);
				drawPolyPointStep(pts[i]);

				if ((pointType[i] & 0x01) == 0x01) {
					renderer().closeDraw();
				}

				i++;
			} else {
				throw new UnsupportedOperationException("PointsType = " + pointType[i]);
			}
		} while (i < pointCount);
	}

	/**
	 * Types 45 and 55 both go to drawArc; only type 55, with flag 4, makes the end point current.
	 */
	private void drawArcChord(int flags) throws Exception {
		Rectangle r = reader().readRect();
		Point start = reader().readPoint();
		Point end = reader().readPoint();

		renderer().drawArc(r, start, end);
		if ((flags & 0x04) == 0x04) {
			drawPolyPointStep(end);
		}
	}

	/**
	 * Type 42 makes a negative width or height positive and keeps x and y, e.g. (10,10,-20,30)
	 * becomes (10,10,20,30), then draws it as an ellipse.
	 */
	private void drawNormalizedRect() throws Exception {
		Rectangle r = reader().readRect();
		Rectangle r1 = new Rectangle(r.getX(), r.getY(), Math.abs(r.getWidth()),
				Math.abs(r.getHeight()));
		renderer().drawEllipse(r1);
	}

	/**
	 * Type 46 goes to the renderer's drawChord.
	 */
	private void drawArc() throws Exception {
		Rectangle r = reader().readRect();
		Point start = reader().readPoint();
		Point end = reader().readPoint();

		renderer().drawChord(r, start, end);
	}

	private void drawPie() throws Exception {
		Rectangle r = reader().readRect();
		Point start = reader().readPoint();
		Point end = reader().readPoint();
		renderer().drawPie(r, start, end);
	}

	/**
	 * Types 39, 93, 94, 82, 38, 95 and 49 each parse one object from the stream and pass it to
	 * drawGeometry.
	 */
	private void readPenInfo() throws Exception {
		PathGeometry info = new PathGeometry();
		info.read(reader());

		drawGeometry(info);
	}

	private void readBrushInfo() throws Exception {
		PathGeometry info = new PathGeometry();
		info.readExtended(reader());

		drawGeometry(info);
	}

	private void readBrushInfoAlt() throws Exception {
		readBrushInfo();
	}

	private void readFontInfo() throws Exception {
		FontInfo info = new FontInfo();
		info.read(reader());
		drawGeometry(info);
	}

	private void readPatternInfo() throws Exception {
		PenStyle info = new PenStyle();
		info.read(reader());
		drawGeometry(info);
	}

	private void readPatternInfoAlt() throws Exception {
		PenStyle info = new PenStyle();
		info.readExtended(reader());
		drawGeometry(info);
	}

	private void readPaletteInfo() throws Exception {
		PaletteInfo info = new PaletteInfo();
		info.read(reader());
		drawGeometry(info);
	}

	/**
	 * Type 37: the uint goes to selectObject.
	 */
	private void setExtentValueLong() throws Exception {
		graphics().selectObject(reader().readUInt());
	}

	/**
	 * Type 40: the uint goes to scaleLong.
	 */
	private void applyLongValue() throws Exception {
		scaleLong(reader().readUInt());
	}

	/**
	 * Type 118 reads every colour point first, then every reference entry. Each resolver is built
	 * from the stream in turn and resolves only after all entries are read, against the full
	 * colour point array. Negative counts throw before anything is read.
	 */
	private void readObjectTable() throws Exception {
		Rectangle rectBounds = reader().readRect();
		int colorPointCount = reader().readInt();
		int refCount = reader().readInt();
		int type = reader().readInt();

		if (colorPointCount < 0 || refCount < 0) {
			throw CellValueFormatter.createException(6, "Invalid gradient record counts.");
		}

		List<ColorPoint> colorPointList = new ArrayList<ColorPoint>();
		for (int i = 0; i < colorPointCount; i++) {
			colorPointList.add(new ColorPoint(reader()));
		}

		List<ReferenceResolver> refList = new ArrayList<ReferenceResolver>();
		for (int i = 0; i < refCount; i++) {
			ReferenceResolver r;

			// Type 2 selects TextUtil; any other value selects FallbackReferenceResolver.
			if (type == 2) {
				r = new TextUtil(reader(), renderer());
			} else {
				r = new FallbackReferenceResolver(reader(), renderer());
			}

			refList.add(r);
		}

		ColorPoint[] colorPoints = colorPointList.toArray(new ColorPoint[0]);
		ReferenceResolver[] arr = refList.toArray(new ReferenceResolver[0]);
		for (ReferenceResolver ref : arr) {
			ref.resolve(colorPoints);
		}
	}

	/**
	 * Tests flag value 1, e.g. 5 gives true and 4 gives false.
	 */
	private static boolean isFlagOne(int flags) {
		return (flags & 0x01) == 1;
	}

	private static boolean isFlagFour(int flags) {
		return (flags & 0x04) == 4;
	}

	/**
	 * Type 70: peeks at the size and identifier, then hands the stream to the EMF+ parser.
	 */
	private void handleEmbeddedPlus() throws Exception {
		reader().readUInt(); // cbData
		int id = (int) (reader().readUInt() & 0xFFFFFFFFL);

		// Seeks back over the two uints just read, so the parser starts at the size field.
		reader().getStream().seek(reader().getStream().getPosition() - 8);

		switch (id) {
			// identifier of comments carrying EMF+ records
			case 726027589: {
				// In mode 1 this comment is ignored and ordinary records keep being drawn.
				if ((renderMode & 2) != 2) {
					return;
				}

				canvas.begin();
				EmfPlusRecordParser parser = new EmfPlusRecordParser(context(), (EmfStreamReader) reader(), canvas);
				parser.parse();

				// The parser decides whether the records that follow are drawn: bit 1 is set when
				// it needs GDI and cleared otherwise, which makes dispatchRecord drop them.
				if (parser.needsGdi()) {
					renderMode |= 1;
				} else {
					renderMode &= ~1;
				}

				// When the parse produced nothing and needs no GDI, no group is emitted.
				if (!parser.hasOutput() && !parser.needsGdi()) {
					break;
				}

				DrawingGroup group = new DrawingGroup();
				group.setTransform(new Matrix());
				// Scales by the canvas size over 72 on each axis, e.g. a 144×72 canvas gives 2 by
				// 1, and places the group at the canvas origin.
				group.getTransform().scale(canvas.getWidth() / 72.0F, canvas.getHeight() / 72.0F);
				group.setOrigin((VisualObject) canvas.getOrigin());

				renderer().drawGroup(group);
				break;
			}
			default:
				break;
		}
	}

}
