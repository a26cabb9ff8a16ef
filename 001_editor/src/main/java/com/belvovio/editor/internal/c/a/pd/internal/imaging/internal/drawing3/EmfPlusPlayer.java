/*
 * Replays a sequence of parsed drawing records onto a page content builder, choosing for each
 * record a drawing, state, transform or clip call by its numeric type. Records that refer to
 * earlier objects look them up by id in the object table taken from the builder's getStateStack,
 * and Object records fill that table, so a definition must be played before any record that uses
 * it. Records are played in array order, and play stops at the first end-of-file record. After an
 * open line, curve or Bezier is drawn, applyStartCaps and applyEndCaps read the pen's custom cap
 * paths, clone them, move them onto the first or last segment with transformStartCap or
 * transformEndCap, and draw them. Unhandled types are only traced.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing3;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.BrushConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.FontConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.convert.MatrixConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing7.PathConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.FontMetrics2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.drawing5.SolidBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fonts2.GlyphMap;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.PointF;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.graphics2.PointUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ExtendedMath;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.IntUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.compat.dotnet.ms.System.Drawing.Drawing2D.Matrix;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.records.ActionFlags;
import com.belvovio.editor.internal.c.a.pd.internal.records.CountOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records.FormFieldFlags;
import com.belvovio.editor.internal.c.a.pd.internal.records.TransformFlags;
import com.belvovio.editor.internal.c.a.pd.internal.records.AnnotationItems;
import com.belvovio.editor.internal.c.a.pd.internal.records.ShadingObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.MatrixListObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.IntegerObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.TextObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.RotationObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PdfObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LinkObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ClipObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.TypedBlock;
import com.belvovio.editor.internal.c.a.pd.internal.records.PathObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PairOperand;
import com.belvovio.editor.internal.c.a.pd.internal.records.PatternObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.HeaderObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.GradientObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ClipPathObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ImageDataObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PaletteObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.BrushObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.FlagBlock;
import com.belvovio.editor.internal.c.a.pd.internal.records.LengthObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.PairBlock;
import com.belvovio.editor.internal.c.a.pd.internal.records.PageMatrixObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.LockedObject;
import com.belvovio.editor.internal.c.a.pd.internal.records.ShapeStyle;
import com.belvovio.editor.internal.c.a.pd.internal.records.CountRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.ScaledStyle;
import com.belvovio.editor.internal.c.a.pd.internal.records.ScaledIndexedStyle;
import com.belvovio.editor.internal.c.a.pd.internal.records.SizedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.LayerRecord;
import com.belvovio.editor.internal.c.a.pd.internal.records.MatrixRecord;
import com.belvovio.editor.internal.pdf.model.ValueArray;
import com.belvovio.editor.internal.pdf.model.CompositeRecord;
import com.belvovio.editor.internal.pdf.model.ContentStream;
import com.belvovio.editor.internal.pdf.model.LayoutSettings;
import com.belvovio.editor.internal.pdf.model.IntervalSettings;
import com.belvovio.editor.internal.pdf.model.ShadingParams;
import com.belvovio.editor.internal.pdf.model.ShapeRecord;
import com.belvovio.editor.internal.pdf.model.VersionInfo;
import com.belvovio.editor.internal.pdf.model.NibblePair;
import com.belvovio.editor.internal.pdf.model.GraphicsAppearance;
import com.belvovio.editor.internal.pdf.model.PackedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.gdiplus2.EmfPlusRecordType2;

public class EmfPlusPlayer {
  
  /**
   * The constructor keeps the caller's array itself, not a copy, and playRecords walks it from
   * index 0 to the end or to the first end-of-file record.
   */
  private final PdfObject[] records;
  /**
   * Receives every drawing, state, transform and clip call made while playing, and is also the
   * source of the object table.
   */
  private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.PageContentBuilder graphics;
  /**
   * Taken once from graphics.getStateStack() in the constructor; the clip-path, clip-region and
   * cap code call getStateStack() again instead of using this field.
   */
  private final com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.ObjectTable objectTable;
  /**
   * Read only when building the trace message for an unhandled record type.
   */
  private final int flags;
  /**
   * Set by a GetDC record and never cleared in this class, so the assertion at the top of the loop
   * is checked against true for every later record.
   */
  private boolean dcRequested = false;
  
  /**
   * Set from the printable state of the header stored in graphics whenever a Header record is
   * played; callers may also set it directly.
   */
  private boolean headerFlag;
  /**
   * Becomes true only when playRecords reaches an EndOfFile record; it stays false if the array
   * ends without one.
   */
  private boolean endOfFile;
  
  /**
   * The object table is read from graphics here, so graphics must be ready with its state stack
   * before the player is built.
   */
  public EmfPlusPlayer(PdfObject[] records, int flags, com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.PageContentBuilder graphics) {
    this.records = records;
    this.graphics = graphics;
    this.objectTable = graphics.getStateStack();
    this.flags = flags;
    this.headerFlag = false;
  }

  public com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.settings.PageContentBuilder getGraphics() {
    return graphics;
  }
  
  public boolean isDcRequested() {
    return this.dcRequested;
  }
  
  public boolean isHeaderFlag() {
    return headerFlag;
  }
  
  public void setHeaderFlag(boolean value) {
    this.headerFlag = value;
  }
  
  public boolean isEndOfFile() {
    return endOfFile;
  }
  
  public void setEndOfFile(boolean value) {
    this.endOfFile = value;
  }
  
  /**
   * Each record's getType() picks a case, and the record is cast to the class that case expects,
   * so a record whose class does not match its type makes the cast throw.
   */
  public void playRecords() {    
    // Starts at -1 and is incremented before the switch, so the first record is reported as index
    // 0 in trace messages.
    int index = -1;
    for (PdfObject record : records) {
      com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics.assertTrue(!dcRequested);
      index++;    
      switch (record.getType()) {
        case 16385: // Header
          graphics.setHeader((HeaderObject)record);
          // Read back from the header now held by graphics, not from the record object directly.
          headerFlag = graphics.getHeader().isPrintable();
          break;
        case 16386: // EndOfFile
          endOfFile = true;
          // Returns instead of breaking, so records after the end-of-file record are never played.
          return;
        case 16388: // GetDC
          dcRequested = true;
          break;
        case 16392: // Object
          LinkObject page = (LinkObject)record;
          // Masking with 0xff keeps only the low 8 bits, so a flag byte of -1 stores the object
          // under id 255 rather than a negative id; the same mask is used wherever an id is read
          // back.
          objectTable.setObject(page.getFlagByte() & 0xff, page.getTarget());                    
          break;
        case 16394: // FillRects
          PatternObject fillRects = (PatternObject)record;
          // All rectangles go to graphics in one call together with the record's visibility flag
          // and options, unlike DrawRects below, which draws them one at a time.
          graphics.drawRectangles(PathConverter.toRectangleFArray(fillRects.getMatrices()), fillRects.isVisible(), fillRects.getOptions());
          break;
        case 16395: // DrawRects
          MatrixListObject matrix = (MatrixListObject)record;
          for (RectangleF2 item : PathConverter.toRectangleFArray(matrix.getMatrices()))
              graphics.drawRectangle(item, matrix.getFlagByte() & 0xff);
          break;
        case 16396: // FillPolygon
          PathObject polygon = (PathObject)record;
          graphics.drawPolyline(PointUtils.toPoints(polygon.getPoints()), polygon.isEnabled(), polygon.getOptions());
          break;
        case 16397: // DrawLines
          AnnotationItems drawLines = (AnnotationItems)record;
          // The line is drawn before its caps, so both caps are painted over its ends; caps use
          // the raw item points, not the converted ones.
          graphics.drawPolyline(PointUtils.toPoints(drawLines.getItems()), drawLines.getFlagBits() & 0xff, drawLines.isPrinted());
          // The same pen id is passed on, and the cap helpers look up its cap data by that id.
          this.applyStartCaps(drawLines.getFlagBits() & 0xff, drawLines.getItems());
          this.applyEndCaps(drawLines.getFlagBits() & 0xff, drawLines.getItems());
          break;
        case 16398: // FillEllipse
          TransformFlags transformFlags = (TransformFlags)record;
          graphics.drawEllipse(PathConverter.toRectangleF(transformFlags.getMatrix()), transformFlags.isVisible(), transformFlags.getOptions());
          break;
        case 16399: // DrawEllipse
          LockedObject drawEllipse = (LockedObject)record;
          graphics.drawEllipse(PathConverter.toRectangleF(drawEllipse.getMatrix()), drawEllipse.getFlagBits() & 0xff);
          break;
        case 16400: // FillPie
          ClipObject curve = (ClipObject)record;
          graphics.drawPie(curve.getWidth(), curve.getOffset(), PathConverter.toRectangleF(curve.getMatrix()), curve.isPrintable(), curve.getIndexValue());
          break;
        case 16401: // DrawPie
          RotationObject drawPie = (RotationObject)record;
          graphics.drawPie(drawPie.getAngle(), drawPie.getOffset(), PathConverter.toRectangleF(drawPie.getMatrix()), drawPie.getFlagBits() & 0xff);
          break;
        case 16402: // DrawArc
          SizedRecord fillPie = (SizedRecord) record;
          graphics.drawArc(fillPie.getWidth(), fillPie.getHeight(), PathConverter.toRectangleF(fillPie.getBounds()), fillPie.getMode() & 0xff);
          break;
        case 16403: // FillRegion
          // Consumed without any call, and, unlike unknown types, not traced either.
          break;
        case 16404: // FillPath
          ActionFlags fillPath = (ActionFlags)record;
          // The id in the low byte must name a path stored earlier by an Object record, otherwise
          // the cast to ContentStream fails.
          ContentStream pathToFill = (ContentStream)this.objectTable.getObject(fillPath.getFlagBits() & 0xff);
          // A path whose flags have bit 0x1000 set is skipped and nothing is drawn for this
          // record.
          if ((pathToFill.getFlags() & 0x1000) == 0x1000)
            break;
          graphics.drawPath(pathToFill, fillPath.isHidden(), fillPath.getOptions());
          break;
        case 16405: // DrawPath
          IntegerObject image = (IntegerObject)record;
          ContentStream imageStream = (ContentStream)this.objectTable.getObject(image.getFlagByte() & 0xff);
          if ((imageStream.getFlags() & 0x1000) == 0x1000)
            break;
          // The record's value is used both as the pen id for drawing and as the key for the cap
          // lookups below.
          graphics.drawPath(imageStream, image.getValue());
          PackedRecord[] pathItems = imageStream.getItems();
          // Caps are considered only when the path has at least two items and its last item is a
          // NibblePair with a non-zero low value; with zero or one item play simply continues.
          if (pathItems != null && pathItems.length > 1)
          {
            NibblePair imageSACap = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(pathItems[pathItems.length - 1], NibblePair.class);
            if (imageSACap != null && imageSACap.getLow() != 0)
            {
              // Caps are placed using the path's segment points, so their angle follows the path's
              // first and last two points.
              this.applyStartCaps(image.getValue(), imageStream.getSegments());
              this.applyEndCaps(image.getValue(), imageStream.getSegments());
              break;
            }
            return;
          }
          break;
        case 16406: // FillClosedCurve
          ShadingObject fillClosedCurve = (ShadingObject)record;
          // Tension, the locked flag, options and the printable flag all go through to graphics
          // unchanged.
          graphics.drawFilledCurve(PointUtils.toPoints(fillClosedCurve.getPoints()), fillClosedCurve.getScale(), fillClosedCurve.isLocked(), fillClosedCurve.getOptions(), fillClosedCurve.isPrintable());
          break;
        case 16407: // DrawClosedCurve
          ScaledStyle drawClosedCurve3 = (ScaledStyle) record;
          // The final true asks for a closed curve; only the open DrawCurve case below draws caps,
          // since a closed curve has no ends.
          graphics.drawSmoothCurve(PointUtils.toPoints(drawClosedCurve3.getSegments()), drawClosedCurve3.getScale(), drawClosedCurve3.getMode() & 0xff, true);
          break;
        case 16408: // DrawCurve
          ScaledIndexedStyle fillPie2 = (ScaledIndexedStyle) record;
          graphics.drawSmoothCurve(PointUtils.toPoints(fillPie2.getSegments()), fillPie2.getScale(), fillPie2.getMode() & 0xff, false);
          this.applyStartCaps(fillPie2.getMode() & 0xff, fillPie2.getSegments());
          this.applyEndCaps(fillPie2.getMode() & 0xff, fillPie2.getSegments());
          break;
        case 16409: // DrawBeziers
          ShapeStyle path = (ShapeStyle)record;
          // Passes false as the last argument, and caps are then applied to the same segment
          // points.
          graphics.drawBezier(PointUtils.toPoints(path.getSegments()), path.getMode() & 0xff, false);
          this.applyStartCaps(path.getMode() & 0xff, path.getSegments());
          this.applyEndCaps(path.getMode() & 0xff, path.getSegments());
          break;
        case 16410: // DrawImage
          MatrixRecord shapeAdvanceMatrix = (MatrixRecord)record;
          // Image, attributes, destination rectangle and source rectangle are each read from a
          // different field; the image id comes from the low byte of the mode.
          LayoutSettings shapeAdvanceMatrixBlob = (LayoutSettings)this.objectTable.getObject(shapeAdvanceMatrix.getMode() & 0xff);          
          IntervalSettings shapeAdvanceMatrixObject = objectTable.getIntervalSettings(shapeAdvanceMatrix.getCount());                    
          RectangleF2 shapeAdvanceMatrixPageRectangle = PathConverter.toRectangleF(shapeAdvanceMatrix.getMatrix());
          RectangleF2 shapeAdvanceMatrixSrcRectangle = PathConverter.toRectangleF(shapeAdvanceMatrix.getInverse());
          int shapeAdvanceMatrixColor = shapeAdvanceMatrix.getDepth();
          // drawImageObject takes either a destination rectangle or destination points; this case
          // passes the rectangle and null points, and DrawImagePoints below passes null and the
          // points.
          graphics.drawImageObject(shapeAdvanceMatrixBlob, shapeAdvanceMatrixObject, shapeAdvanceMatrixSrcRectangle, shapeAdvanceMatrixPageRectangle, null, shapeAdvanceMatrixColor);
          break;
        case 16411: // DrawImagePoints
          FormFieldFlags drawImagePoints = (FormFieldFlags)record;
          LayoutSettings pointsImage = (LayoutSettings)this.objectTable.getObject(drawImagePoints.getFlagBits() & 0xff);
          IntervalSettings pointsAttributes = objectTable.getIntervalSettings(drawImagePoints.getRowCount());
          RectangleF2 pointsSrcRectangle = PathConverter.toRectangleF(drawImagePoints.getMatrix());
          PointF2[] destPoints = PointUtils.toPoints(drawImagePoints.getCells());
          // The record's column count goes through as the final argument, where DrawImage passes
          // its depth.
          int pointsUnit = drawImagePoints.getColumnCount();
          graphics.drawImageObject(pointsImage, pointsAttributes, pointsSrcRectangle, null, destPoints, pointsUnit);
          break;
        case 16412: // DrawString
          TextObject drawString = (TextObject)record;
          // The font object id comes from the low byte of the flags, and FontConverter2 builds the
          // font from the table entry.
          FontMetrics2 stringFont = FontConverter2.createFont(objectTable.getMixedRecord(drawString.getFlagBits() & 0xff));
          // Bit 15 set: the brush value is a color, otherwise a brush object id
          int stringBrush = (drawString.getFlags() & 0x8000) != 0 ? drawString.getOptions()
              : BrushConverter.getBrushColor(objectTable.getLinkedRecord(drawString.getOptions()));
          // A width of -1 means no format object is used and null is passed; any other value is
          // taken as an object id.
          GraphicsAppearance stringFormat = drawString.getWidth() != -1 ? (GraphicsAppearance)objectTable.getObject(drawString.getWidth()) : null;
          graphics.drawTextLines(stringFont, stringBrush, stringFormat, drawString.getMatrix(), drawString.getName());
          break;
        case 16421: // Save
          ImageDataObject originPointFunc = (ImageDataObject)record;
          // The record's length value is passed as the id under which graphics saves its state;
          // Restore passes its options as the id to return to.
          graphics.saveState(originPointFunc.getLength());
          break;
        case 16422: // Restore
          PathObject restore = (PathObject)record;
          graphics.restoreState(restore.getOptions());
          break;
        case 16423: // BeginContainer
          PageMatrixObject beginContainer = (PageMatrixObject)record;
          // Passes the unsigned byte, both rectangles and the count, in that order, to
          // saveStateWithTransform.
          graphics.saveStateWithTransform(beginContainer.getUnsignedByte(), PathConverter.toRectangleF(beginContainer.getFirst()), PathConverter.toRectangleF(beginContainer.getSecond()), beginContainer.getCount());
          break;
        case 16424: // BeginContainerNoParams
          CountRecord beginContainerNoParams = (CountRecord)record;
          // Only the count is passed; no rectangles or transform are taken from this record.
          graphics.removeSavedState(beginContainerNoParams.getCount());
          break;
        case 16425: // EndContainer
          CountOperand endContainer = (CountOperand)record;
          graphics.popState(endContainer.getCount());
          break;
        case 16426: // SetWorldTransform
          FlagBlock setTransform = (FlagBlock)record;
          // Replaces the current transform instead of combining with it, unlike the multiply case
          // below.
          graphics.getCurrentState().setTransform(MatrixConverter.toMatrix(setTransform.getMatrix()));
          break;
        case 16427: // ResetWorldTransform
          graphics.getCurrentState().reset();
          break;
        case 16428: // MultiplyWorldTransform
          Matrix2 multiplier = MatrixConverter.toMatrix(((TypedBlock)record).getMatrix());
          // The converted matrix is combined with the current one, with 0 as the order argument.
          graphics.getCurrentState().appendTransformed(multiplier, 0);
          break;
        case 16429: // TranslateWorldTransform
          PairBlock translate = (PairBlock)record;
          // Bit 13 of the record flags goes through as the last argument, as it does in the next
          // two cases.
          graphics.getCurrentState().addCurve(translate.getFirst(), translate.getSecond(), translate.isBitSet(13));
          break;
        case 16430: // ScaleWorldTransform
          PaletteObject clearSelectionPenFunc = (PaletteObject)record;
          graphics.getCurrentState().addQuad(clearSelectionPenFunc.getFirst(), clearSelectionPenFunc.getSecond(), clearSelectionPenFunc.isBitSet(13));
          break;
        case 16431: // RotateWorldTransform
          BrushObject setBrushpath = (BrushObject)record;      
          graphics.getCurrentState().addLine(setBrushpath.getBrushWidth(), setBrushpath.isBitSet(13));
          break;
        case 16432: // SetPageTransform
          LengthObject drawImagePointsRecord = (LengthObject)record;
          // The single value is passed twice after two zeros, so a value of 2.5 with flag byte 1
          // gives the call (1, 0, 0, 2.5, 2.5).
          graphics.getCurrentState().applyTransform(drawImagePointsRecord.getFlagByte(), 0.0F, 0.0F, drawImagePointsRecord.getValue(), drawImagePointsRecord.getValue());
          break;
        case 16433: // ResetClip
          // A null region clears the current path, so later drawing is no longer limited by an
          // earlier clip.
          graphics.getCurrentState().setPath((Region2)null);
          break;
        case 16434: // SetClipRect
          ClipPathObject setClipRect = (ClipPathObject)record;
          // Bits 8 to 11 of the flags are passed as the first argument; for flags 0x0312 that is
          // (0x0312 >> 8) & 0x0f = 3.
          graphics.drawRectangle((byte) ((setClipRect.getFlags() >> 8) & 0x0f), PathConverter.toRectangleF(setClipRect.getRegion()));
          break;
        case 16435: // SetClipPath
          BrushObject drawDriverString = (BrushObject)record;
          // The path id is the low byte of the flags, and the mode comes from bits 8 to 11 as in
          // SetClipRect.
          ContentStream header = (ContentStream) graphics.getStateStack().getObject(drawDriverString.getFlagByte() & 0xff);
          graphics.drawImageByCode((byte) ((drawDriverString.getFlags() >> 8) & 0x0f), header);
          break;
        case 16436: // SetClipRegion
          GradientObject setClipRegion = (GradientObject)record;
          // The stored object must be a ValueArray, and the mode is taken from the same flag bits
          // as the other clip cases.
          ValueArray clipRegion = (ValueArray) graphics.getStateStack().getObject(setClipRegion.getFlagByte() & 0xff);
          graphics.drawRegion((byte) ((setClipRegion.getFlags() >> 8) & 0x0f), clipRegion);
          break;
        case 16437: // OffsetClip
          PairOperand offsetClip = (PairOperand)record;
          // The X and Y offsets go straight to scaleCurrentPath.
          graphics.scaleCurrentPath(offsetClip.getX(), offsetClip.getY());
          break;
        case 16438: // DrawDriverString
          LayerRecord driverString = (LayerRecord)record;
          // Bits of this value are tested below: bit 0 selects how the glyph values are read, and
          // bit 1 is passed to drawTextOnPath as a flag.
          int options = driverString.getBlend();
          FontMetrics2 glyphFont = FontConverter2.createFont(objectTable.getMixedRecord(driverString.getMode() & 0xff));
          PointF2[] glyphPositions = PointUtils.toPoints(driverString.getSegments());
          // A transform is built only when the offset is positive; otherwise null is passed and
          // the text is drawn without one.
          Matrix2 glyphTransform = driverString.getOffset() > 0 ? MatrixConverter.toMatrix(driverString.getBuffer()) : null;
          int glyphBrush = 0;
          // When isWide is set the opacity field is used directly as the color; otherwise it is an
          // object id for a brush record.
          if (driverString.isWide()) {
            glyphBrush = driverString.getOpacity();
          } else {
            Brush2 brush = BrushConverter.createBrush(objectTable.getLinkedRecord(driverString.getOpacity()));
            // Only a solid brush gives a color; any other brush type leaves glyphBrush at 0.
            if (brush instanceof SolidBrush2) {
              glyphBrush = ((SolidBrush2)brush).getColor().toArgb();
            }
          }
          short[] glyphs = driverString.getPixels();
          String text;
          // Bit 0 set: the values are UTF-16 code units, otherwise glyph indices of the font
          if ((options & 1) == 1) {
            // Each 16-bit value takes two bytes, so three glyph values give a six-byte buffer for
            // the Unicode decoder.
            byte[] bytes = new byte[glyphs.length * 2];
            com.belvovio.editor.internal.c.a.ms.System.Buffer.blockCopy(glyphs, 0, bytes, 0, bytes.length);
            text = TextEncoding.getUnicode().getString(bytes);
          } else {
            // The font's character map is used to turn each glyph index back into its character
            // code, one char per value, so the text length equals the glyph count.
            GlyphMap glyphMap = glyphFont.getFont().getCmap();
            char[] chars = new char[glyphs.length];
            for (int glyphIndex = 0; glyphIndex < glyphs.length; glyphIndex++) {
              chars[glyphIndex] = glyphMap.getGlyph((char) glyphs[glyphIndex]).getCharCode();
            }
            text = StringUtils.fromChars(chars);
          }
          // The text, one position per glyph, font, bit 1 of options, color and optional transform
          // all go to graphics in one call.
          graphics.drawTextOnPath(text, glyphPositions, glyphFont, (options & 2) == 2, glyphBrush, glyphTransform);
          break;
        default:            
          // The message holds the player's flags, the record's index and its type name, so one
          // record can be found within a long sequence.
          com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support.Diagnostics.trace(StringUtils.concat(new String[]{"Emf+ Player [", IntUtils.formatInt(flags), "][", IntUtils.formatInt(index), "] NotImplemented record: ", com.belvovio.editor.internal.dotnet.System2.EnumBase.getName(EmfPlusRecordType2.class, record.getType())}));          
          break;
      }
    }
  }
  
  /**
   * Draws the pen's end-cap paths at the last point of a line; it returns without drawing if the
   * points or cap data are missing, if the end-cap value is not 255, or if the cap shape is
   * missing or is not a ShapeRecord.
   */
  private void applyEndCaps(int capId, PointF2[] itemPoints)
  {
    if (itemPoints == null)
      return;
    
    VersionInfo capData = graphics.getStateStack().getVersionInfo(capId);
    
    if (capData == null)
      return;

    ShadingParams defaultContour = capData.getGroup().getShading();
    
    // The end cap is read from getSecond(), while applyStartCaps reads getFirst(); otherwise the
    // two methods follow the same steps.
    if(defaultContour.getSecond() != 255) // 255 - custom line cap
      return;

    if (defaultContour.getResources() == null)
      return;

    ShapeRecord walker = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(defaultContour.getResources().getRef().getNode(), ShapeRecord.class);
    if (walker == null)
      return;

    CompositeRecord range = walker.getFill();
    // Both cap paths are cloned before moving, because transformEndCap rewrites the points in
    // place and the stored paths must stay as defined for the next line drawn with this pen.
    ContentStream primaryBrush = cloneGraphicsPath(range.getSecondary() != null ? range.getSecondary().getContentStream() : null);
    ContentStream secondaryBrush = cloneGraphicsPath(range.getPrimary() != null ? range.getPrimary().getFontProgram() : null);

    if (primaryBrush != null)
    {
      // A line with fewer than two points makes transformEndCap return false, and the cap is not
      // drawn.
      if (transformEndCap(itemPoints, primaryBrush, capData))
        this.graphics.drawPath(primaryBrush, capId);
    }

    if (secondaryBrush != null)
    {
      if (transformEndCap(itemPoints, secondaryBrush, capData))
        this.graphics.drawPath(secondaryBrush, capId);
    }
  }

  /**
   * Places the pen's start-cap paths at the first point of a line, with the same early exits as
   * applyEndCaps but based on the start-cap value and the color-space entry.
   */
  private void applyStartCaps(int capId, PointF2[] itemPoints)
  {
    if (itemPoints == null)
      return;
    
    VersionInfo capData = graphics.getStateStack().getVersionInfo(capId);
        
    if (capData == null)
      return;

    ShadingParams defaultContour = capData.getGroup().getShading();

    if(defaultContour.getFirst() != 255) // 255 - custom line cap
      return;    

    if (defaultContour.getColorSpace() == null)
      return;

    // The cap shape is reached through the color-space entry here, where the end cap uses the
    // resources entry.
    ShapeRecord walker = com.belvovio.editor.internal.c.a.ms.lang.Operators.as(defaultContour.getColorSpace().getColorSpace().getNode(), ShapeRecord.class);
    if (walker == null)
      return;

    CompositeRecord range = walker.getFill();
    // The secondary content stream and the primary font program are cloned, as for the end cap, so
    // the stored shape keeps its points.
    ContentStream primaryBrush = cloneGraphicsPath(range.getSecondary() != null ? range.getSecondary().getContentStream() : null);
    ContentStream secondaryBrush = cloneGraphicsPath(range.getPrimary() != null ? range.getPrimary().getFontProgram() : null);

    if (primaryBrush != null)
    {
      // Each cap path is drawn with the same pen id as the line it belongs to.
      if (transformStartCap(itemPoints, primaryBrush, capData))
        this.graphics.drawPath(primaryBrush, capId);
    }

    if (secondaryBrush != null)
    {
      if (transformStartCap(itemPoints, secondaryBrush, capData))
        this.graphics.drawPath(secondaryBrush, capId);
    }
  }
  
  /**
   * Builds a matrix that moves, scales and rotates the cap path onto the last segment of the line,
   * rewrites the path's segment points in place, and returns true; with null or fewer than two
   * points it changes nothing and returns false.
   */
  private static boolean transformEndCap(PointF2[] itemPoints, ContentStream refPoints, VersionInfo capData)
  {
    if (itemPoints != null && itemPoints.length > 1)
    {
      Matrix coordsToBezier = new Matrix();

      int index = itemPoints.length - 1;
      PointF2 plotPoint = itemPoints[index - 1];
      PointF2 bezierPoint = itemPoints[index];
      // Angle of the last segment in degrees, minus 90: from (0,0) to (10,0) atan2 gives 0 and the
      // angle is -90; from (0,0) to (0,10) it gives 90 and the angle is 0.
      float final_angle = (float)(ExtendedMath.atan2(bezierPoint.getY() - plotPoint.getY(), bezierPoint.getX() - plotPoint.getX()) * 180.0 / 3.141592653589793) - 90.0F;
      // The translation target is the end point moved down by the cap ratio on the Y axis, and the
      // same ratio is then used for both scale factors.
      coordsToBezier.translate(bezierPoint.getX(), bezierPoint.getY() + capData.getGroup().getRatio());
      coordsToBezier.scale(capData.getGroup().getRatio(), capData.getGroup().getRatio());
      // Rotation is about the end point itself, with 1 passed as the order argument.
      coordsToBezier.rotateAt(final_angle, new PointF(bezierPoint.getX(), bezierPoint.getY()), 1);
      // The points of refPoints are overwritten, which is why callers pass a clone.
      com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter.fromNativeMatrix(coordsToBezier).transformPoints(refPoints.getSegments());
      
      return true;
    }

    return false;
  }

  /**
   * Mirrors transformEndCap for the first segment: the angle runs from point 0 to point 1 and has
   * 90 added, so (0,0) to (10,0) gives 90 degrees.
   */
  private static boolean transformStartCap(PointF2[] itemPoints, ContentStream refPoints, VersionInfo capData)
  {
    if (itemPoints != null && itemPoints.length > 1)
    {
      Matrix coordsToBezier = new Matrix();

      PointF2 plotPoint = itemPoints[0];
      PointF2 bezierPoint = itemPoints[1];
      float final_angle = (float)(ExtendedMath.atan2(bezierPoint.getY() - plotPoint.getY(), bezierPoint.getX() - plotPoint.getX()) * 180.0 / 3.141592653589793) + 90.0F;
      // The cap is anchored at the first point, offset by the ratio on Y, then scaled by the ratio
      // and rotated about that point.
      coordsToBezier.translate(plotPoint.getX(), plotPoint.getY() + capData.getGroup().getRatio());
      coordsToBezier.scale(capData.getGroup().getRatio(), capData.getGroup().getRatio());
      coordsToBezier.rotateAt(final_angle, new PointF(plotPoint.getX(), plotPoint.getY()), 1);
      com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.MatrixFormatter.fromNativeMatrix(coordsToBezier).transformPoints(refPoints.getSegments());

      return true;
    }

    return false;
  }
  
  /**
   * Returns a path whose segment points are fresh clones, so moving them leaves the source path
   * unchanged; null gives null.
   */
  private static ContentStream cloneGraphicsPath(ContentStream o)
  {
    if (o == null)
      return null;

    ContentStream result = new ContentStream();
    PointF2[] origin = o.getSegments();
    // The new array is set on the result first and filled afterwards; because the array itself is
    // stored, the later filling still reaches the result.
    PointF2[] clone = new PointF2[origin.length];
    result.setSegments(clone);
    int i = 0;
    for (PointF2 e : origin)
      clone[i++] = e.Clone();
    result.setFlags(o.getFlags());
    // Flags, items and fill mode are copied over; the items array is the same array object as the
    // source's, so only the points are independent.
    result.setItems(o.getItems());
    result.setFillMode(o.getFillMode());

    return result;
  }

}
