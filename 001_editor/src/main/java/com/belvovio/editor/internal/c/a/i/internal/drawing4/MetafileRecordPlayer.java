/*
 * Replays the records of a WMF-style metafile stream against the inherited renderer, drawing state
 * and object stack. processRecords seeks to the records offset, creates the shared reader, and
 * loops over records: it reads each record's word length and function id, lets dispatchRecord pick
 * a handler, then realigns the stream to the record's end. Handlers read their parameters from the
 * same reader. Drawing handlers call the renderer. State handlers update getState(). The create*
 * handlers push new objects with addRecord, and later records look these up by handle on
 * getStack(). Playback stops at the end of the stream or at a record with function id 0.
 */
package com.belvovio.editor.internal.c.a.i.internal.drawing4;

import com.belvovio.editor.internal.binary.StreamUtil2;
import com.belvovio.editor.internal.c.a.i.internal.binary.SymbolCharMapper;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Color2;
import com.belvovio.editor.internal.c.a.i.internal.drawing5.Pen2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry5.Region2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.SizeF2;
import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.ported.dotnet.imaging.internal.imagecodec.FormatDetector;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

// Plays the records of a WMF metafile.
class MetafileRecordPlayer extends MetafilePlayer {

  /**
   * Shared by every handler and assigned only in processRecords, so it stays null until playback
   * starts; getReader exposes it to subclasses.
   */
  private MetafileReader reader;
  /**
   * Bytes taken by each record's header: a 32-bit length in words plus a 16-bit function id.
   */
  private static final int HEADER_SIZE = 6;

  @Override
  protected void processRecords() {

    Stream requestedStream = getMetafile().getStream();

    // Records start after the header, so reading begins at the offset the metafile reports rather
    // than at zero.
    requestedStream.setPosition(getMetafile().getRecordsOffset());
    reader = new MetafileReader(requestedStream);

    while (requestedStream.getPosition() < requestedStream.getLength()) {
      int currentRecordLengthInWords = this.reader.readInt32();
      int currentFuntionIdentifier = this.reader.readUInt16() & 0xFFFF;
      // Position of the record's first parameter byte, just past the 6-byte header.
      int currentRecordPositionInBytes = (int) requestedStream.getPosition();
      // The record length counts 16-bit words including the header. For example, 5 words is 10
      // bytes, which leaves 4 bytes of parameters.
      int remainingRecordLengthInBytes = (currentRecordLengthInWords * 2) - HEADER_SIZE;

      if (!dispatchRecord(currentFuntionIdentifier, remainingRecordLengthInBytes)) {
        return;
      }
      // Handlers may read fewer bytes than the record holds (unknown ids read none), so the stream
      // is forced to the record's end. Without this the next header would be read from the middle
      // of parameters.
      if (requestedStream.getPosition() != currentRecordPositionInBytes + remainingRecordLengthInBytes) {
        requestedStream.setPosition(currentRecordPositionInBytes + remainingRecordLengthInBytes);
      }
    }

  }

  /**
   * Handles a single record.
   * 
   * @return false when the record ends playback, otherwise true.
   */
  protected boolean dispatchRecord(int currentFuntionIdentifier, int remainingRecordLengthInBytes) {
    // Each id selects one handler, and several ids read their parameters inline before the call.
    // Ids not listed fall to default and are skipped by the realignment in processRecords. Only id
    // 0 returns false.
    switch (currentFuntionIdentifier) {
      case 0:
        return false;
      case 30:
        saveState();
        break;
      case 247:
        createPalette();
        break;
      case 258:
        setBackgroundMode(this.reader.readInt16());
        break;
      case 259:
        setMapMode(this.reader.readInt16());
        break;
      case 260:
        setRop2();
        break;
      case 262:
        setPolyFillMode();
        break;
      case 264:
        setTextCharExtra();
        break;
      case 295:
        restoreState();
        break;
      case 298:
        invertRegion();
        break;
      case 299:
        paintRegion();
        break;
      case 300:
        selectClipRegion();
        break;
      case 301:
        selectObject(this.reader.readUInt16() & 0xFFFF);
        break;
      case 302:
        setTextAlign(this.reader.readUInt16() & 0xFFFF);
        break;
      case 322:
        createDibPatternBrush();
        break;
      case 496:
        deleteObject(this.reader.readUInt16() & 0xFFFF);
        break;
      case 505:
        createPatternBrush();
        break;
      case 513:
        setBackgroundColor(this.reader.readRgbShort());
        break;
      case 521:
        setTextColor(this.reader.readRgbShort());
        break;
      case 523:
        setWindowOrigin(this.reader.readPointShort());
        break;
      case 524:
        setWindowExtent(this.reader.readSizeFromShorts());
        break;
      case 525:
        setViewportOrigin(this.reader.readPointShort());
        break;
      case 526:
        setViewportExtent(this.reader.readSizeFromShorts());
        break;
      case 527:
        offsetWindowOrigin();
        break;
      case 529:
        offsetViewportOrigin();
        break;
      case 531:
        lineTo(this.reader.readPointShort());
        break;
      case 532:
        moveTo(this.reader.readPointShort());
        break;
      case 544:
        offsetClipRegion(this.reader.readSizeFromShorts());
        break;
      case 552:
        fillRegion();
        break;
      case 762:
        createPenIndirect();
        break;
      case 763:
        createFontIndirect();
        break;
      case 764:
        createBrushIndirect();
        break;
      case 804:
        polygon();
        break;
      case 805:
        polyline();
        break;
      case 1040:
        // Scales the current window size by the numerator/denominator pairs that scaleExtent reads
        // from the record.
        setWindowExtent(scaleExtent(getState().getWindowBounds().getSize()));
        break;
      case 1042:
        setScaledViewportExtent(scaleExtent(getCurrentBounds().getSize()));
        break;
      case 1045:
        excludeClipRect(this.reader.readColorBgr());
        break;
      case 1046:
        intersectClipRect(this.reader.readColorBgr());
        break;
      case 1048:
        ellipse();
        break;
      case 1051:
        drawRectangle(this.reader.readColorBgr());
        break;
      case 1055:
        setPixel();
        break;
      case 1065:
        frameRegion();
        break;
      case 1313:
        textOut();
        break;
      case 1336:
        polyPolygon();
        break;
      case 1564:
        roundRect();
        break;
      case 1565:
        patBlt();
        break;
      case 1574:
        escape();
        break;
      case 1791:
        createRegion();
        break;
      case 2071:
        arc();
        break;
      case 2074:
        pie();
        break;
      case 2096:
        chord();
        break;
      case 2368:
        dibBitBlt(remainingRecordLengthInBytes);
        break;
      case 2610:
        extTextOut();
        break;
      case 2881:
        dibStretchBlt(remainingRecordLengthInBytes);
        break;
      case 3907:
        stretchDib(remainingRecordLengthInBytes);
        break;
      default:
        break;
    }
    return true;
  }

  private void fillRegion() {
    // Both values are handles: the first selects a region object on the stack, the second a brush
    // from the state.
    int path = this.reader.readUInt16() & 0xFFFF;
    int brush = this.reader.readUInt16() & 0xFFFF;
    
    PathObject pathObject = (PathObject) getStack().getObject(path);
    
    this.renderer.drawRegion(pathObject, null, getState().getBrush(brush));
  }

  private void frameRegion() {

    int pathHandle = this.reader.readUInt16() & 0xFFFF;
    int brush = this.reader.readUInt16() & 0xFFFF;
    // This 16-bit value is read only to step past it; the pen width comes from the value after it.
    this.reader.readInt16(); 
    short penWidth = this.reader.readInt16();
    Pen2 pen = new Pen2(getState().getBrush(brush), penWidth);

    PathObject path = (PathObject) getStack().getObject(pathHandle);

    this.renderer.drawRegion(path, pen, null);
  }

  private void invertRegion() {
    int region = this.reader.readUInt16() & 0xFFFF;
    PathObject pathObject = (PathObject) getStack().getObject(region);
    // Only outlines the region with a black pen, passing no brush.
    this.renderer.drawRegion(pathObject, new Pen2(Color2.BLACK), null);
  }

  private void paintRegion() {
    int region = this.reader.readUInt16() & 0xFFFF;
    PathObject pathObject = (PathObject) getStack().getObject(region);
    this.renderer.drawRegion(pathObject, null, getState().getCurrentBrush());
  }

  private void offsetWindowOrigin() {
    PointF2 origin = getState().getWindowBounds().getLocation();
    PointF2 offset = this.reader.readPointShort();
    // Adds the offset to the current origin, e.g. origin (10, 20) with offset (5, -5) gives (15,
    // 15). The transform is rebuilt so later coordinates use it.
    getState().setWindowOrigin(new PointF2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
    getState().updateTransform();
  }

  private void offsetViewportOrigin() {
    PointF2 origin = getCurrentBounds().getLocation();
    PointF2 offset = this.reader.readPointShort();
    setOrigin(new PointF2(origin.getX() + offset.getX(), origin.getY() + offset.getY()));
    getState().updateTransform();
  }

  private SizeF2 scaleExtent(SizeF2 point) {
    short ynum;
    short yden;
    short xnum;
    short xden;

    // Values come in the order y denominator, y numerator, x denominator, x numerator.
    yden = this.reader.readInt16();
    ynum = this.reader.readInt16();

    xden = this.reader.readInt16();
    xnum = this.reader.readInt16();

    // A zero denominator would divide by zero, so playback fails with an exception instead.
    if (yden == 0 || xden == 0) {
      throw new InvalidOperationException("Invalid scale values.");
    }

    // Float arithmetic, e.g. width 100 with xnum 3 and xden 2 gives 150.
    return new SizeF2(point.getWidth() * xnum / xden, point.getHeight() * ynum / yden);
  }

  private void createPalette() {
    PolylineRecord arec = new PolylineRecord();
    addRecord(arec);
  }

  private void createRegion() {
    PathObject p = new PathObject();
    p.readFromReader(this.reader);
    addRecord(p);
  }

  private void createPenIndirect() {
    PolylineRecord rec = new PolylineRecord();
    rec.readFromReader(this.reader);
    addRecord(rec);
  }

  private void createFontIndirect() {
    LogFont font = new LogFont();
    font.readFromReader(this.reader);
    addRecord(font);
  }

  private void createBrushIndirect() {
    ArcRecord rec = new ArcRecord();
    rec.readFromReader(this.reader);
    addRecord(rec);
  }

  private void createPatternBrush() {
    ArcRecord rec = new ArcRecord();
    rec.readPatternFromReader(this.reader);
    addRecord(rec);
  }

  private void createDibPatternBrush() {
    // A 32-bit value precedes the pattern data and is skipped.
    this.reader.readInt32();
    ArcRecord rec = new ArcRecord();
    rec.readDibPatternFromReader(this.reader);
    addRecord(rec);
  }

  private void setPolyFillMode() {
    getState().setPolyFillMode(this.reader.readUInt16() & 0xFFFF);
  }

  private void setRop2() {
    int ropMode = this.reader.readUInt16() & 0xFFFF;
    getState().setRop2(ropMode);
  }

  private void setTextCharExtra() {
    short extra = this.reader.readInt16();
    getState().setTextCharExtra(extra);
  }

  private void textOut() {
    // The string is read before the base point, because here the position follows the text.
    String text = readString(this.reader.readUInt16() & 0xFFFF);
  
    // skip the padding byte that follows an odd-length string
    if (StreamUtil2.isOdd(this.reader.getBaseStream().getPosition())) {
      this.reader.getBaseStream().setPosition(this.reader.getBaseStream().getPosition() + 1);
    }
    PointF2 basePoint = this.reader.readPointShort();
    this.renderer.drawString(basePoint, text);
  }

  private void extTextOut() {
    PointF2 basePoint = this.reader.readPointShort();
    int len = this.reader.readUInt16() & 0xFFFF;
    short flags = this.reader.readInt16();

    RectangleF2 rectText = RectangleF2.EMPTY.copy();
    // A rectangle is present only when flags is nonzero; otherwise rectText stays empty.
    if (flags != 0) {
      this.reader.readColorArgb().copyTo(rectText);
    }

    if (len != 0) {
      // read the text
      String text = readString(len);
      this.renderer.drawString(basePoint, text);
    } else if ((flags & 0x0002) != 0) {
      // fill the rectangle
      this.renderer.fillTextBackground(rectText);
    }
  }

  private String readString(int len) {
    byte[] data = this.reader.readBytes(len);
    // Charset value 2 or a face name the mapper recognises sends each byte through
    // SymbolCharMapper. Any other font decodes the bytes with the font's own encoding.
    if (getState().getFont().getCharset() == 2 || SymbolCharMapper.isSymbolFont(getState().getFont().getFaceName())) {
      TextBuilder2 result = new TextBuilder2();
      for (byte b : data) {
        result.append(SymbolCharMapper.toUnicode((char) (b & 0xFF)));
      }
      return result.toString();
    } else {
      return getState().getFont().getEncoding().getString(data);
    }
  }

  private void setPixel() {
    Color2 foreground = this.reader.readRgbShort();
    PointF2 loc = this.reader.readPointShort();
    this.renderer.drawPixel(loc, foreground);
  }

  private void polyline() {
    PointF2[] pts = this.reader.readShortPointArrayCount();
    this.renderer.drawPolyline(pts);
  }

  private void polygon() {
    PointF2[] pts = this.reader.readShortPointArrayCount();
    this.renderer.drawPolygon(pts);
  }

  private void polyPolygon() {
    PointF2[][] pts = this.reader.readPolyPointArrays();
    this.renderer.drawPolyPolygon(pts);
  }

  private void arc() {
    PointF2 toPoint = this.reader.readPointShort();
    PointF2 fromPoint = this.reader.readPointShort();
    RectangleF2 rect = this.reader.readColorBgr();
    this.renderer.drawArc(rect, toPoint, fromPoint);
  }

  private void ellipse() {
    RectangleF2 rect = this.reader.readColorBgr();
    this.renderer.drawEllipse(rect);
  }

  private void pie() {
    PointF2 toPoint = this.reader.readPointShort();
    PointF2 fromPoint = this.reader.readPointShort();
    
    RectangleF2 rectBounds = this.reader.readColorBgr();
    
    this.renderer.drawPie(rectBounds, fromPoint, toPoint);
  }

  private void chord() {
    PointF2 toPoint = this.reader.readPointShort();
    PointF2 fromPoint = this.reader.readPointShort();
    
    RectangleF2 rect = this.reader.readColorBgr();
    
    this.renderer.drawChord(rect, fromPoint, toPoint);
  }

  private void roundRect() {
    SizeF2 sizes = this.reader.readSizeFromShorts();
    RectangleF2 rectBounds = this.reader.readColorBgr();
    this.renderer.drawRoundRect(rectBounds, sizes);
  }

  private void stretchDib(int dataSize) {
    // The three 16-bit values are skipped, and dataSize minus 22 is passed on as the bitmap byte
    // count left after these and the two rectangles drawDib reads.
    this.reader.readUInt16();
    this.reader.readUInt16();
    this.reader.readUInt16();

    drawDib(dataSize - 22);
  }

  private void dibStretchBlt(int dataSize) {
    // Only two 16-bit values precede the rectangles here, so 20 is deducted instead of 22.
    this.reader.readUInt16();
    this.reader.readUInt16();

    drawDib(dataSize - 20);
  }

  private void drawDib(int dataSize) {
    RectangleF2 src = this.reader.readColorDirect();
    RectangleF2 dest = this.reader.readColorDirect();
    drawBitmap(dataSize, src, dest);
  }

  private void drawBitmap(int dataSize, RectangleF2 src, RectangleF2 dest) {
    // A zero or negative remaining size draws nothing, and the realignment in processRecords skips
    // whatever is left.
    if (dataSize > 0) {
      byte[] data = FormatDetector.readBitmapData(this.reader, dataSize);
      this.renderer.drawImage(src, dest, data);
    }
  }

  private void dibBitBlt(int dataSize) {
    // A record longer than the fixed size for this id carries a bitmap. Its 4-byte value, the two
    // 16-bit source coordinates and the rectangle account for the 16 bytes deducted.
    if (hasBitmap(dataSize, 2368)) {
      this.reader.readInt32();
      float ySrc = this.reader.readUInt16();
      float xSrc = this.reader.readUInt16();
      RectangleF2 rect = this.reader.readColorDirect();
      // The source rectangle starts at (xSrc, ySrc) and takes its size from the destination
      // rectangle.
      RectangleF2 src = new RectangleF2(xSrc, ySrc, rect.getWidth(), rect.getHeight());
      drawBitmap(dataSize - 16, src, rect);
    } else {
      int rop = this.reader.readInt32();
      this.reader.readUInt16();
      this.reader.readUInt16();
      this.reader.readUInt16();
      RectangleF2 dest = this.reader.readColorDirect();
      // Without a bitmap, only this raster operation value fills the destination rectangle; all
      // others draw nothing.
      switch (rop) {
        case 0x00F00021:
          this.renderer.fillRectangle(dest);
          break;
        default:
          break;
      }
    }
  }

  private void escape() {
    // Only two values are read; the rest of the escape data is skipped by the realignment in
    // processRecords.
    this.reader.readInt16();
    this.reader.readUInt16();
  }

  private void patBlt() {
    this.reader.readInt32();
    RectangleF2 rect = this.reader.readColorDirect();
    this.renderer.fillRectangle(rect);
  }

  private void selectClipRegion() {
    int rectangle = this.reader.readUInt16() & 0xFFFF;
    // When the handle does not yield a PathObject, the clip falls back to the current bounds.
    PathObject p = TypeHelper.as(getStack().getObject(rectangle), PathObject.class);
    if (p == null) {
      getState().setClip(new Region2(getCurrentBounds()));
    } else {
      List<RectangleF2> pts = p.getPoints();
      // The clip becomes the union of all the region's rectangles. An empty region leaves the clip
      // unchanged.
      if (!pts.isEmpty()) {
        getState().setClip(new Region2(pts.get_Item(0)));
        for (int i = 1, cnt = pts.size(); i < cnt; i++) {
          getState().getClip().union(pts.get_Item(i));
        }
      }
    }
  }

  protected MetafileReader getReader() {
    return this.reader;
  }

  // true when the record is longer than the size derived from its function id
  private static boolean hasBitmap(int dataSize, int type) {
    // For id 2368, 2368 >> 8 is 9 and adding 3 gives 12 words, so a dataSize of 18 means no bitmap
    // and anything larger means a bitmap follows.
    int expectedSizeInWords = (type >> 8) + 3;
    return (dataSize + HEADER_SIZE) / 2 != expectedSizeInWords;
  }

}
