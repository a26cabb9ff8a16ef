/*
 * Reads a DrawingML drawing element, either an anchor or an inline placement, into a ShapeBase
 * plus a bag of shape properties keyed by integers. read() resets the per-call state and passes
 * each child to readPlacement. readPlacement stores the placement's attributes and hands every
 * child element to readElement. readElement calls the small readers for position, size, wrap,
 * effect extent, docPr and AlternateContent, all of which write into the shared props bag, while
 * the graphic child builds the shape itself through DrawingReader2. At the end props and the
 * shape's attributes are merged, and the shape is registered with the converter when a
 * relativeHeight was read.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ExtensionList;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.MapUtil;
import com.belvovio.editor.internal.support.internal.NumberFormatter;
import com.belvovio.editor.internal.support.internal.PointList;
import com.belvovio.editor.internal.support.internal.StringFormatter;

final class DrawingReader {
    /**
     * Converter for the current read; it supplies the reader and the compliance options, is passed
     * to the extension and hyperlink readers, and receives registered shapes.
     */
    private DocumentConverter context;
    /**
     * XML cursor taken from context.getSpanBuilder(); every method here advances this one shared
     * position, so the calls must follow document order.
     */
    private OoxmlReader reader;
    /**
     * Property bag that every reader method fills under integer keys; read() creates a new one on
     * each call.
     */
    private ShapeProperties4 props;
    /**
     * Shape built from the graphic child; it stays null when no graphic is found, in which case
     * read() returns null and props are dropped.
     */
    private ShapeBase shape;
    /**
     * Extension list read from docPr's extLst; readElement attaches it only when graphic is
     * reached, so it takes effect only if docPr came first. read() does not reset it.
     */
    private ExtensionList<ShapeProperties5> docPrCallback;

    /**
     * Lookup shared by element and attribute local names. Every switch in this class matches on
     * the position indexOf returns, for example anchor 0, docPr 16 and relativeFrom 46, so
     * inserting or reordering entries changes which case runs. Any index without a case, such as
     * hlinkHover at 45, falls to the default branch.
     */
    private static final KeywordTable ELEMENT_NAMES = new KeywordTable(
            "anchor",
            "inline",
            "allowOverlap",
            "behindDoc",
            "distB",
            "distL",
            "distR",
            "distT",
            "hidden",
            "layoutInCell",
            "locked",
            "relativeHeight",
            "simplePos",
            "editId",
            "anchorId",
            "cNvGraphicFramePr",
            "docPr",
            "effectExtent",
            "extent",
            "graphic",
            "positionH",
            "positionV",
            "wrapNone",
            "wrapSquare",
            "wrapThrough",
            "wrapTight",
            "wrapTopAndBottom",
            "sizeRelH",
            "sizeRelV",
            "AlternateContent",
            "Choice",
            "Fallback",
            "b",
            "l",
            "r",
            "t",
            "start",
            "lineTo",
            "graphicFrameLocks",
            "extLst",
            "descr",
            "id",
            "name",
            "title",
            "hlinkClick",
            "hlinkHover",
            "relativeFrom",
            "align",
            "posOffset",
            "pctPosHOffset",
            "pctPosVOffset",
            "wrapText",
            "wrapPolygon",
            "pctWidth",
            "pctHeight");

    /**
     * Binds the converter's reader, starts a new props bag and clears the shape, then consumes the
     * drawing's children. Example: an anchor with relativeHeight and a graphic child returns a
     * registered shape, while an inline with no graphic returns null.
     */
    final ShapeBase read(DocumentConverter context) throws Exception {
        this.context = context;
        this.reader = context.getSpanBuilder();
        this.props = new ShapeProperties4();
        this.shape = null;

        // Each branch consumes the child it stands on, by reading it or skipping it whole, which
        // is what lets this loop reach the end of the drawing element.
        while (reader.atElement("drawing")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 0: //anchor
                    // The two placements differ only in the initial wrap type stored under key
                    // 4097: 3 for anchor and 0 for inline. A later wrap element can replace the
                    // anchor value.
                    readPlacement(3);
                    break;

                case 1: //inline
                    readPlacement(0);
                    break;

                default:
                    reader.skipElement();
                    break;
            }
        }

        // The merge happens only after all children are read, so it includes values from children
        // in any order. Within this class, key 4154 is written only by the relativeHeight branch.
        if (this.shape != null) {
            this.props.merge(this.shape.getAttributes(), false);
            if (this.props.containsKey(4154))
                this.context.registerShape(this.shape);
        }
        return shape;
    }

    /// <summary>
    /// Reads anchor / inline
    /// </summary>
    private void readPlacement(int wrapType) throws Exception {
        // readWrap compares props.getWrapType() with 0, which is the value stored here for inline.
        this.props.put(4097, wrapType);
        // Holds the simplePos attribute; the simplePos child element is read only when this is
        // true.
        boolean snapToGrid = false;

        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                // On the placement, hidden, editId and anchorId are accepted and discarded without
                // a warning; only docPr's hidden attribute is stored.
                case 8: //hidden
                    break;

                case 2: //allowOverlap
                    this.props.put(950, reader.readBoolean());
                    break;

                case 3: //behindDoc
                    this.props.put(954, reader.readBoolean());
                    break;

                case 9: //layoutInCell
                    this.props.put(944, reader.readBoolean());
                    break;

                case 12: //simplePos
                    snapToGrid = reader.readBoolean();
                    break;

                case 10: //locked
                    this.props.put(4099, reader.readBoolean());
                    break;

                case 13: //editId
                    break;

                // distB, distL, distR and distT go to keys 903, 900, 902 and 901 in EMU. They pass
                // through parseDistance, so negative or out-of-range text becomes 0 with a
                // warning.
                case 4:
                    this.props.put(903, parseDistance(reader.getValue()));
                    break;

                case 5:
                    this.props.put(900, parseDistance(reader.getValue()));
                    break;

                case 6:
                    this.props.put(902, parseDistance(reader.getValue()));
                    break;

                case 7:
                    this.props.put(901, parseDistance(reader.getValue()));
                    break;

                case 11: //relativeHeight
                    // The integer passes through NodeTypeChecker.resolveType, so key 4154 holds
                    // that result rather than the raw attribute value.
                    int shapeId = reader.readInt();
                    this.props.put(4154, NodeTypeChecker.resolveType(shapeId, false));
                    break;

                case 14: //anchorId
                    break;

                // An unrecognised attribute is reported with a warning, and the loop moves on to
                // the next attribute.
                default:
                    reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            reader.getLocalName()));
                    break;
            }
        }

        // With the attributes done, this moves the cursor into the placement's content so that the
        // next loop sees its children.
        reader.moveToContent();

        // The placement's own name is captured before the loop. readElement, in the update clause,
        // reads one child per pass until atElement reports the end of that element.
        for (String elementName = reader.getLocalName();
             reader.atElement(elementName);
             readElement(snapToGrid));
    }

    /// <summary>
    /// Reads a child element of anchor / inline
    /// </summary>
    private void readElement(boolean snapToGrid) throws Exception {
        switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
            case 19: //graphic
                // DrawingReader2 builds the shape from the graphic subtree. The docPr extension
                // list, if it has already been read, is attached to the new shape's binding.
                shape = DrawingReader2.read(this.context);
                if (this.docPrCallback != null)
                    this.shape.getShapeBinding().setExtensions(this.docPrCallback);
                break;

            case 15: //cNvGraphicFramePr
                readGraphicFrameProps();
                break;

            case 16: //docPr
                // docPr is handled by readExtent, which reads its attributes and its extLst and
                // hlinkClick children.
                readExtent();
                break;

            case 17: //effectExtent
                readEffectExtent();
                break;

            case 18: //extent
                // The returned long packs two 32-bit EMU values. The low half goes to 4131 and the
                // high half to 4132, each divided by 12700 to give points; for example, a low half
                // of 914400 becomes 72.0.
                long offset = DrawingXmlParser.readExtent(this.reader, this.context.getOptionsProvider());
                this.props.put(4131, ((int) offset) / 12700.0d);
                this.props.put(4132, ((int) (offset >>> 32)) / 12700.0d);
                break;

            case 20: //positionH
                readHorizontalPosition();
                break;

            case 21: //positionV
                readVerticalPosition();
                break;

            case 12: //simplePos
                // The child is honoured only when the placement's simplePos attribute was true;
                // otherwise it goes to the reader's unsupported-element path.
                if (snapToGrid)
                    readSimplePos();
                else
                    reader.warnUnsupported();
                break;

            case 29: //AlternateContent
                readAlternateContent();
                break;

            // Wrap elements replace the wrap type stored by readPlacement: wrapTopAndBottom 1,
            // wrapSquare 2, wrapNone 3, wrapTight 4 and wrapThrough 5.
            case 22: //wrapNone
                readWrap(3);
                break;

            case 23: //wrapSquare
                readWrap(2);
                break;

            case 24: //wrapThrough
                readWrap(5);
                break;

            case 25: //wrapTight
                readWrap(4);
                break;

            case 26: //wrapTopAndBottom
                readWrap(1);
                break;

            case 27: //sizeRelH
                readSizeRelH();
                break;

            case 28: //sizeRelV
                readSizeRelV();
                break;

            // Unknown children are skipped whole so that the cursor stays in step with the
            // placement loop.
            default:
                String name = reader.getLocalName();
                reader.skipElement();
                break;
        }
    }

    /// <summary>
    /// Reads AlternateContent
    /// </summary>
    private void readAlternateContent() {
        // Reads every Choice branch and always skips Fallback, so only positions from Choice reach
        // props. These overwrite any positionH or positionV values read earlier.
        while (reader.atElement("AlternateContent")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 30: //Choice
                    readChoice();
                    break;

                case 31: //Fallback
                    reader.skipElement();
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads Choice
    /// </summary>
    private void readChoice() {
        // Walks the Choice element's children and reads only positionH and positionV; anything
        // else inside the Choice is skipped.
        for (String elementName = reader.getLocalName();
             reader.atElement(elementName);
        ) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 20: //positionH
                    readHorizontalPosition();
                    break;

                case 21: //positionV
                    readVerticalPosition();
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads effectExtent
    /// </summary>
    private void readEffectExtent() {
        // The options are fetched once and passed to readMeasure for each of the four edges.
        ComplianceSettings settings = this.context.getOptionsProvider();

        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 32: //b
                    // Edges map l, t, r and b to keys 4143, 4144, 4145 and 4146; only attributes
                    // are read here.
                    this.props.put(4146, this.reader.readMeasure(settings));
                    break;

                case 33: //l
                    this.props.put(4143, this.reader.readMeasure(settings));
                    break;

                case 34: //r
                    this.props.put(4145, this.reader.readMeasure(settings));
                    break;

                case 35: //t
                    this.props.put(4144, this.reader.readMeasure(settings));
                    break;

                default:
                    reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            reader.getLocalName()));
                    break;
            }
        }
    }

    /// <summary>
    /// Reads wrapPolygon
    /// </summary>
    private void readWrapPolygon() {
        // Points are collected in document order; start and lineTo are both read as offsets and
        // appended unchanged.
        PointList points = new PointList();

        while (reader.atElement("wrapPolygon")) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 36:
                case 37:
                    points.add(DrawingXmlParser.readOffset(this.reader, this.context.getOptionsProvider()));
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }

        // A closing point equal to the first is dropped. For example, start (0,0), lineTo (0,100),
        // lineTo (100,0), lineTo (0,0) stores three points.
        int rightX = points.getCount() - 1;
        if (MapUtil.isSamePoint(points.get(0), points.get(rightX))) {
            points.removeAt(rightX);
        }

        // Each collected offset becomes a FixedPoint, and the array is stored under key 899.
        FixedPoint[] fixedPoints = new FixedPoint[points.getCount()];
        for (int i = 0; i < points.getCount(); i++) {
            fixedPoints[i] = new FixedPoint(points.get(i));
        }
        this.props.put(899, fixedPoints);
    }

    /// <summary>
    /// Reads cNvGraphicFramePr
    /// </summary>
    private void readGraphicFrameProps() {
        while (reader.atElement("cNvGraphicFramePr")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 38: //graphicFrameLocks
                    // DrawingXmlParser.readLocks writes the lock flags straight into props.
                    DrawingXmlParser.readLocks(this.reader, this.props);
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads docPr
    /// </summary>
    private void readExtent() throws Exception {
        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(reader.getLocalName())) {
                case 8: //hidden
                    // Unlike the placement's hidden attribute, this one is stored, under key 958.
                    this.props.put(958, reader.readBoolean());
                    break;

                case 40: //descr
                    // descr, name and title are stored as raw text under 897, 896 and 4157; id is
                    // read as an integer into 4124.
                    this.props.put(897, reader.getValue());
                    break;

                case 41: //id
                    this.props.put(4124, reader.readInt());
                    break;

                case 42: //name
                    this.props.put(896, reader.getValue());
                    break;

                case 43: //title
                    this.props.put(4157, reader.getValue());
                    break;

                default:
                    reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        while (reader.atElement("docPr")){
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 39: //extLst
                    // Kept on the reader rather than in props, so that readElement can attach it
                    // to the shape when graphic is read.
                    this.docPrCallback = ExtensionListReader.read(this.context);
                    break;

                case 44: //hlinkClick
                    // The parsed hyperlink supplies three values, which are stored with set rather
                    // than put under 898, 4120 and 909.
                    DataBindingInfo dataBinding = HyperlinkReader.parseHyperlink(this.context);
                    this.props.set(898, dataBinding.getId());
                    this.props.set(4120, dataBinding.getXpath());
                    this.props.set(909, dataBinding.getStoreId());
                    break;

                // hlinkHover has a table entry but no case, so it is skipped here like any unknown
                // child.
                default:
                    String innerName = this.reader.getLocalName();
                    this.reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads positionH
    /// </summary>
    private void readHorizontalPosition() {
        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 46: //relativeFrom
                    // relativeFrom is mapped to a RelativeHorizontalPosition and stored under 912,
                    // the same key that readSimplePos sets to 1.
                    this.props.put(912,  RelativeHorizontalPosition.fromXmlName(reader.getValue()));
                    break;

                default:
                    this.reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        while (this.reader.atElement("positionH")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 47: //align
                    this.props.put(911, EnumMappings.parseFrameHorizontal(this.reader.readElementText()));
                    break;

                case 48: //posOffset
                    // posOffset is a count of EMU, and dividing by 12700 gives points; for
                    // example, 25400 is stored under 4129 as 2.0.
                    int offset = this.reader.readOffsetValue();
                    this.props.put(4129, (offset / 12700.0d));
                    break;

                case 49: //pctPosHOffset
                    // pctPosHOffset goes through readRelativeSize and is stored as an int under
                    // 1986.
                    this.props.put(1986, readRelativeSize());
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Reads the element text as a percentage using the compliance options, then scales it and
     * converts it to integer units; all three steps live in PercentParser.
     */
    private int readRelativeSize() {
        double percents = PercentParser.parseValueOrZero(this.reader.readElementText(), this.context.getOptionsProvider());
        return PercentParser.toIntUnits(PercentParser.scaleLength(percents));
    }

    /// <summary>
    /// Reads positionV
    /// </summary>
    private void readVerticalPosition() {
        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 46: //relativeFrom
                    // This has the same layout as positionH, with keys 914 for relativeFrom, 913
                    // for align, 4130 for posOffset and 1987 for pctPosVOffset.
                    this.props.put(914, RelativeVerticalPosition.fromXmlName(this.reader.getValue()));
                    break;

                default:
                    this.reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        while (this.reader.atElement("positionV")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 47: //align
                    this.props.put(913, EnumMappings.parseFrameVertical(this.reader.readElementText()));
                    break;

                case 48: //posOffset
                    int offset = this.reader.readOffsetValue();
                    this.props.put(4130, (offset / 12700.0d));
                    break;

                case 50: //pctPosVOffset
                    this.props.put(1987, readRelativeSize());
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads simplePos
    /// </summary>
    private void readSimplePos() {
        // Sets relativeFrom to 1 for both axes (912, 914) and align to 0 (911, 913). positionH and
        // positionV write the same keys, so whichever element is read later decides the final
        // values.
        this.props.put(912, 1);
        this.props.put(911, 0);
        this.props.put(914, 1);
        this.props.put(913, 0);

        // The offset halves are split as in extent. Because the cast to int keeps only the low 32
        // bits, the signed shift gives the same value as an unsigned one would.
        long offsetRef = DrawingXmlParser.readOffset(this.reader, this.context.getOptionsProvider());
        this.props.put(4129, ((int) offsetRef) / 12700.0d);
        this.props.put(4130, ((int) (offsetRef >> 32)) / 12700.0d);
    }

    /// <summary>
    /// Reads wrapNone / wrapSquare / wrapThrough / wrapTight / wrapTopAndBottom
    /// </summary>
    private void readWrap(int wrapType) {
        // Returns without reading when the wrap type is 0, the value readPlacement stores for
        // inline, so an inline keeps wrap type 0.
        if (this.props.getWrapType() == 0) return;
        this.props.put(4097, wrapType);
        int distanceValue;

        while (this.reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 51: //wrapText
                    this.props.put(4098, WrapSide.fromXmlName(this.reader.getValue()));
                    break;

                // These distances are read with readInt and stored as given, without
                // parseDistance's range check. They go into the keys readPlacement uses, so a wrap
                // element's values replace the placement's.
                case 4: //distB
                    distanceValue = this.reader.readInt();
                    this.props.put(903, distanceValue);
                    break;

                case 5: //distL
                    distanceValue = this.reader.readInt();
                    this.props.put(900, distanceValue);
                    break;

                case 6: //distR
                    distanceValue = this.reader.readInt();
                    this.props.put(902, distanceValue);
                    break;

                case 7: //distT
                    distanceValue = this.reader.readInt();
                    this.props.put(901, distanceValue);
                    break;

                default:
                    this.reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        this.reader.moveToContent();
        // After the attributes, this walks the wrap element's children and reads only effectExtent
        // and wrapPolygon.
        for (String elementName = this.reader.getLocalName();
             reader.atElement(elementName);
        ) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 17: //effectExtent
                    readEffectExtent();
                    break;

                case 52: //wrapPolygon
                    readWrapPolygon();
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads sizeRelH
    /// </summary>
    private void readSizeRelH() {
        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 46: //relativeFrom
                    // relativeFrom maps to a RelativeHorizontalSize under 1988, and pctWidth below
                    // is stored under 1984 through readRelativeSize.
                    this.props.put(1988, RelativeHorizontalSize.fromXmlName(this.reader.getValue()));
                    break;

                default:
                    this.reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        while (this.reader.atElement("sizeRelH")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 53: //pctWidth
                    this.props.put(1984, readRelativeSize());
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /// <summary>
    /// Reads sizeRelV
    /// </summary>
    private void readSizeRelV() {
        while (reader.hasNextAttribute()) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 46: //relativeFrom
                    // This is the vertical counterpart: relativeFrom goes under 1989 and pctHeight
                    // under 1985.
                    this.props.put(1989, RelativeVerticalSize.fromXmlName(this.reader.getValue()));
                    break;

                default:
                    this.reader.emitWarning(16777216, 2, StringFormatter.format(
                            "Tag or attribute with name '{0}' is unexpected.",
                            this.reader.getLocalName()));
                    break;
            }
        }

        while (this.reader.atElement("sizeRelV")) {
            switch (ELEMENT_NAMES.indexOf(this.reader.getLocalName())) {
                case 54: //pctHeight
                    this.props.put(1985, readRelativeSize());
                    break;

                default:
                    String name = reader.getLocalName();
                    reader.skipElement();
                    break;
            }
        }
    }

    /**
     * Parses as a long so that values beyond int range still reach the range check instead of
     * overflowing; non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    private int parseDistance(String s) {
        long result = Long.parseLong(s);
        // The accepted range is 0 to 20116800, which is 1584pt at 12700 per point. For example,
        // 12700 is returned unchanged, while -1 or 20116801 produces a warning and returns 0.
        if (result > 20116800L || result < 0L) {
            reader.emitWarning(65536, 2, StringFormatter.format(
                    "The distance value '{0}' is outside of the range and will be " +
                            "interpreted as zero. \r\n                The measurement must be between 0 and 1584pt",
                    result));
            return 0;
        }
        return (int) result;
    }
}
