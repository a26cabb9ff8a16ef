/*
 * Turns a binary metafile byte stream into an ordered collection of element objects. parse clears
 * the header flag, then calls readOperation again and again. Each call reads one header word,
 * requires the very first element to be class 0 id 1, and passes class, id and parameter length to
 * dispatch. dispatch picks the read method for that class. Each read method wraps the stream in a
 * new CgmBinaryReader, builds an element from its id with a constructor or static read, then skips
 * padding and disposes the reader. Elements that declare precisions or specification modes store
 * them through the reader's context, and later elements read them back, so the order of elements
 * in the stream matters.
 */
package com.belvovio.editor.internal.c.a.pd.internal.parser;

import com.belvovio.editor.internal.c.a.pd.internal.state.MetafileState;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.elements.AlternateCharacterSetIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.AppendText;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ApplicationData;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ApplicationStructureAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.elements.AspectSourceFlags;
import com.belvovio.editor.internal.c.a.pd.internal.elements.AuxiliaryColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BackgroundColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginApplicationStructure;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginApplicationStructureBody;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginCompoundLine;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginCompoundTextPath;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginFigure;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginPicture;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginPictureBody;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginProtectionRegion;
import com.belvovio.editor.internal.c.a.pd.internal.elements.BeginSegment;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CellArray;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterCodingAnnouncer;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterExpansionFactor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterHeight;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterOrientation;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterSetIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterSetList;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CharacterSpacing;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Circle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CircularArc3Point;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CircularArc3PointClose;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CircularArcCentre;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CircularArcCentreClose;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ClipIndicator;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ClipInheritance;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ClipRectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorIndexPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorModel;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorSelectionMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorTable;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ColorValueExtent;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ConnectingEdge;
import com.belvovio.editor.internal.c.a.pd.internal.elements.CopySegment;
import com.belvovio.editor.internal.c.a.pd.internal.elements.DisjointPolyline;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeBundleIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeCap;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeClippingMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeType;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeVisibility;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeWidth;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EdgeWidthSpecificationMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Ellipse;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EllipticalArc;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EllipticalArcClose;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndApplicationStructure;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndCompoundLine;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndCompoundTextPath;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndFigure;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndMetafile;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndPicture;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndProtectionRegion;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndSegment;
import com.belvovio.editor.internal.c.a.pd.internal.elements.EndTileArray;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Escape;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FillBundleIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FillColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FillReferencePoint;
import com.belvovio.editor.internal.c.a.pd.internal.elements.FontList;
import com.belvovio.editor.internal.c.a.pd.internal.elements.GeneralizedDrawingPrimitive;
import com.belvovio.editor.internal.c.a.pd.internal.elements.HatchIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.HyperbolicArc;
import com.belvovio.editor.internal.c.a.pd.internal.elements.IndexPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.InheritanceFilter;
import com.belvovio.editor.internal.c.a.pd.internal.elements.IntegerPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.InteriorStyle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineAndEdgeTypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineBundleIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineCap;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineClippingMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineJoin;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineType;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineWidth;
import com.belvovio.editor.internal.c.a.pd.internal.elements.LineWidthSpecificationMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerBundleIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerClippingMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerSize;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerSizeSpecificationMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MarkerType;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MaximumColorIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MaximumVdcExtent;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Message;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MetafileDefaultsReplacement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MetafileDescription;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MetafileElementList;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MetafileVersion;
import com.belvovio.editor.internal.c.a.pd.internal.elements.MitreLimit;
import com.belvovio.editor.internal.c.a.pd.internal.elements.NamePrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.NewRegion;
import com.belvovio.editor.internal.c.a.pd.internal.elements.NoOp;
import com.belvovio.editor.internal.c.a.pd.internal.elements.NonUniformBSpline;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ParabolicArc;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PatternIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PatternSize;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PatternTable;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Polybezier;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Polygon;
import com.belvovio.editor.internal.c.a.pd.internal.elements.PolygonSet;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Polymarker;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ProtectionRegionIndicator;
import com.belvovio.editor.internal.c.a.pd.internal.elements.RawElement;
import com.belvovio.editor.internal.c.a.pd.internal.elements.RealPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Rectangle;
import com.belvovio.editor.internal.c.a.pd.internal.elements.RestrictedText;
import com.belvovio.editor.internal.c.a.pd.internal.elements.RestrictedTextType;
import com.belvovio.editor.internal.c.a.pd.internal.elements.ScalingMode;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SegmentDisplayPriority;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SegmentHighlighting;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SegmentPickPriority;
import com.belvovio.editor.internal.c.a.pd.internal.elements.SegmentPriorityExtent;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Text;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextAlignment;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextBundleIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextColor;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextFontIndex;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextPath;
import com.belvovio.editor.internal.c.a.pd.internal.elements.TextPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Tile;
import com.belvovio.editor.internal.c.a.pd.internal.elements.Transparency;
import com.belvovio.editor.internal.c.a.pd.internal.elements.VdcExtent;
import com.belvovio.editor.internal.c.a.pd.internal.elements.VdcIntegerPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.VdcRealPrecision;
import com.belvovio.editor.internal.c.a.pd.internal.elements.VdcType;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Reads binary-encoded CGM elements from a stream.
 */
public class ContentParser implements MetafileParser {

    /**
     * Created once with the parser and never replaced; parse resets only headerRead, so a second
     * parse on the same instance starts with whatever this object already holds.
     */
    private MetafileState state = new MetafileState();
    /**
     * Becomes true once the first element has passed the begin-metafile check; until then
     * readOperation rejects every other element, and parse clears it at the start of each run.
     */
    private boolean headerRead;

    /**
     * Adds elements until readOperation returns null. That happens at end of stream, when the
     * first element is not class 0 id 1, or when a class from 0 to 9 meets an id its switch does
     * not list. Nothing is thrown in these cases; the caller simply gets a shorter collection, and
     * an empty stream gives an empty one.
     */
    public ElementCollection parse(Stream stream) {
        // Cleared here so each stream is checked for its own begin-metafile element, even when the
        // parser is reused.
        headerRead = false;
        ElementCollection collection = new ElementCollection();

        while (true) {
            Element2 element = readOperation(stream);
            // A null ends the loop, so no bytes after the first unlisted id in classes 0 to 9 are
            // read.
            if (element == null) {
                break;
            }

            collection.add(element);
        }

        return collection;
    }

    /**
     * Returns the same object held since construction.
     */
    public MetafileState getState() {
        return state;
    }

    /**
     * Reads one element. It returns null at end of stream or when the first element is rejected;
     * otherwise it returns whatever dispatch builds, which may itself be null for an unlisted id.
     */
    Element2 readOperation(Stream stream) {
        // End of input is detected only here, before a header word, by comparing position with
        // length; reaching it returns null, which parse takes as the end.
        if (stream.getPosition() == stream.getLength()) {
            return null;
        }

        // Header word: class (4 bits), element id (7 bits), parameter length (5 bits)
        int header = CgmBinaryReader.readUInt16(stream);
        // Example: header 0x1022 gives class 1 from the top four bits, id 1 from the next seven
        // (0x1022 >> 5 is 129, masked to 1), and length 2 from the low five bits. dispatch then
        // sends it to readGroup1, where id 1 builds a metafile version.
        int classCode = (header >> 12) & 0x0F;
        int opcode = (header >> 5) & 0x7F;
        // Five bits limit dataLen to 0 through 31; it is passed unchanged to the reader created
        // for the element.
        int dataLen = header & 0x1F;

        // The first element has to be class 0, id 1; otherwise nothing is read
        if (!headerRead && ((classCode != 0) || (opcode != 1))) {
            // The header word has already been consumed when this returns, so parse ends with an
            // empty collection and the stream two bytes further on.
            return null;
        }

        // Once true, every later element skips the check above until parse clears it again.
        headerRead = true;
        return dispatch(stream, classCode, opcode, dataLen);
    }

    /**
     * Classes 0 to 5 also receive classCode because they build RawElement for ids they keep
     * undecoded; classes 6 to 9 build no RawElement and take only id and length.
     */
    Element2 dispatch(Stream stream, int classCode, int opcode, int dataLen) {
        switch (classCode) {
            case 0:
                return readGroup0(stream, classCode, opcode, dataLen);
            case 1:
                return readGroup1(stream, classCode, opcode, dataLen);
            case 2:
                return readGroup2(stream, classCode, opcode, dataLen);
            case 3:
                return readGroup3(stream, classCode, opcode, dataLen);
            case 4:
                return readGroup4(stream, classCode, opcode, dataLen);
            case 5:
                return readGroup5(stream, classCode, opcode, dataLen);
            case 6:
                return readGroup6(stream, opcode, dataLen);
            case 7:
                return readGroup7(stream, opcode, dataLen);
            case 8:
                return readGroup8(stream, opcode, dataLen);
            case 9:
                return readGroup9(stream, opcode, dataLen);
        }

        // Classes 10 to 15, which four bits allow but no case handles, give a bare Element2
        // carrying only class and id. Because it is not null, parse keeps going.
        return new Element2(classCode, opcode);
    }

    private Element2 readGroup0(Stream stream, int classCode, int opcode, int dataLen) {
        // Each element gets its own reader, given this parser, the stream and the declared length.
        // Every group method repeats the same steps: create the reader, switch on id, skip
        // padding, dispose.
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Stays null for ids 10 to 12 and any id above 23, which parse then treats as the end of
        // the elements.
        Element2 result = null;

        switch (opcode) {
            case 0: result = new NoOp(); break;
            // This is the one element readOperation accepts first; its only parameter is a string.
            case 1: result = new BeginMetafile(reader.readString()); break;
            case 2: result = new EndMetafile(); break;
            case 3: result = new BeginPicture(reader.readString()); break;
            case 4: result = new BeginPictureBody(); break;
            case 5: result = new EndPicture(); break;
            case 6: result = new BeginSegment(reader.readName()); break;
            case 7: result = new EndSegment(); break;
            case 8: result = new BeginFigure(); break;
            case 9: result = new EndFigure(); break;
            // Protection region takes the value of a single index read.
            case 13: result = new BeginProtectionRegion(reader.readIndex().getValue()); break;
            case 14: result = new EndProtectionRegion(); break;
            case 15: result = new BeginCompoundLine(); break;
            case 16: result = new EndCompoundLine(); break;
            case 17: result = new BeginCompoundTextPath(); break;
            case 18: result = new EndCompoundTextPath(); break;
            // Id 19 is kept as an undecoded RawElement built from the reader instead of a typed
            // element.
            case 19: result = new RawElement(classCode, opcode, reader); break;
            case 20: result = EndTileArray.read(reader); break;
            // Java evaluates constructor arguments left to right, so the stream must hold the two
            // strings first and the integer after them.
            case 21: result = new BeginApplicationStructure(reader.readString(), reader.readString(), reader.readIntegerArg().getValue()); break;
            case 22: result = new BeginApplicationStructureBody(); break;
            case 23: result = new EndApplicationStructure(); break;
        }

        // skipPadding and dispose run after the switch in every case, including when result is
        // null.
        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup1(Stream stream, int classCode, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Id 0 and any id above 24 leave this null, which ends parse.
        Element2 result = null;

        switch (opcode) {
            // Metafile version holds the value of one word read.
            case 1: result = new MetafileVersion(reader.readWord().getValue()); break;
            case 2: result = new MetafileDescription(reader.readString()); break;
            case 3: {
                // The argument is stored through the state first and then read back from the
                // context, so the element holds the value as the context reports it rather than
                // the raw argument.
                int arg = reader.readIntegerArg().getValue();
                reader.getContext().getState().setVdcType(arg);
                result = new VdcType(reader.getContext().getVdcType());
                break;
            }
            case 4: {
                int value = reader.readWord().getValue();
                // Integer precision set here stays in the context for the elements after it; the
                // element holds the value read back after setting.
                reader.getContext().setIntegerPrecision(value);
                result = new IntegerPrecision(reader.getContext().getIntegerPrecision());
                break;
            }
            case 5: {
                // Real precision comes from its own reader method rather than one word, and the
                // same value goes into both the context and the element.
                int span = reader.readRealPrecision();
                reader.getContext().setRealPrecision(span);
                result = new RealPrecision(span);
                break;
            }
            case 6: {
                // Index precision follows the same store-then-read-back route as integer
                // precision.
                int index = reader.readWord().getValue();
                reader.getContext().setIndexPrecision(index);
                result = new IndexPrecision(reader.getContext().getIndexPrecision());
                break;
            }
            case 7: {
                int value = reader.readWord().getValue();
                reader.getContext().setColorPrecision(value);
                result = new ColorPrecision(reader.getContext().getColorPrecision());
                break;
            }
            case 8: {
                int value = reader.readWord().getValue();
                reader.getContext().setColorIndexPrecision(value);
                result = new ColorIndexPrecision(reader.getContext().getColorIndexPrecision());
                break;
            }
            case 9: {
                // The maximum color index is read with readColorIndex, stored, and then read back
                // from the context for the element.
                reader.getContext().setMaximumColorIndex(reader.readColorIndex().getValue());
                result = new MaximumColorIndex(reader.getContext().getMaximumColorIndex());
                break;
            }
            case 10: result = ColorValueExtent.read(reader); break;
            case 11: result = MetafileElementList.read(reader); break;
            case 12: {
                // Defaults replacement nests whole elements inside its parameter data. readElement
                // is called until the reader reports the end of this element's bytes, and the
                // collected list becomes an array.
                com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<Element2> elements = new com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.l0t<Element2>();
                while (!reader.isAtEnd()) {
                    elements.addItem(reader.readElement());
                }
                // If the parameter data holds no elements, the defaults replacement gets an empty
                // array.
                result = new MetafileDefaultsReplacement(elements.toArray(new Element2[0]));
                break;
            }
            case 13: result = FontList.read(reader); break;
            case 14: result = CharacterSetList.read(reader); break;
            case 15: result = new CharacterCodingAnnouncer(reader.readIntegerArg().getValue()); break;
            case 16: {
                int value = reader.readWord().getValue();
                reader.getContext().setNamePrecision(value);
                result = new NamePrecision(reader.getContext().getNamePrecision());
                break;
            }
            // Java evaluates the two arguments left to right, so the first parameter-list read
            // supplies the first point and the second read the other.
            case 17: result = new MaximumVdcExtent(reader.readParameterList().getCurrent().getValue(), reader.readParameterList().getCurrent().getValue()); break;
            // Two words read in stream order become the first and second constructor arguments.
            case 18: result = new SegmentPriorityExtent(reader.readWord().getValue(), reader.readWord().getValue()); break;
            case 19: result = new ColorModel(reader.readIntegerArg().getValue()); break;
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
                // Ids 20 to 24 are accepted but left undecoded, so parse continues past them
                // instead of stopping on a null.
                result = new RawElement(classCode, opcode, reader);
                break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup2(Stream stream, int classCode, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Id 0 and any id above 20 leave this null and end parse.
        Element2 result = null;

        switch (opcode) {
            case 1: {
                int id = reader.readIntegerArg().getValue();
                // The scaling factor is read straight from the reader's buffer as a 32-bit float,
                // not through readReal as MitreLimit does.
                result = new ScalingMode(id, CgmBinaryReader.readFloat(reader.getBuffer(), 32));
                break;
            }
            case 2: {
                int value = reader.readIntegerArg().getValue();
                // Color selection mode is stored through the state and read back from the context
                // for the element.
                reader.getContext().getState().setColorSelectionMode(value);
                result = new ColorSelectionMode(reader.getContext().getColorSelectionMode());
                break;
            }
            case 3: {
                int value = reader.readIntegerArg().getValue();
                // The stored mode is what readGroup5 passes to readSequence for line width, so
                // this element must come before the widths it governs.
                reader.getContext().getState().setLineWidthSpecificationMode(value);
                result = new LineWidthSpecificationMode(reader.getContext().getLineWidthSpecificationMode());
                break;
            }
            case 4: {
                int value = reader.readIntegerArg().getValue();
                // readGroup5 reads this stored mode to decode marker size, so it must come before
                // those elements.
                reader.getContext().getState().setMarkerSizeSpecificationMode(value);
                result = new MarkerSizeSpecificationMode(reader.getContext().getMarkerSizeSpecificationMode());
                break;
            }
            case 5: {
                int value = reader.readIntegerArg().getValue();
                // readGroup5 reads this stored mode to decode edge width, so it must come before
                // those elements.
                reader.getContext().getState().setEdgeWidthSpecificationMode(value);
                result = new EdgeWidthSpecificationMode(reader.getContext().getEdgeWidthSpecificationMode());
                break;
            }
            // The two parameter-list reads run left to right and give the first and second extent
            // points.
            case 6: result = new VdcExtent(reader.readParameterList().getCurrent().getValue(), reader.readParameterList().getCurrent().getValue()); break;
            // The background color is read as a direct color and turned into a color with toColor
            // before it is stored.
            case 7: result = new BackgroundColor(reader.readDirectColor().getValue().toColor()); break;
            case 8:
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 16:
                // Ids 8 to 16 and 18 to 20 stay raw; only id 17, between them, is decoded by
                // LineAndEdgeTypeDefinition.read.
                result = new RawElement(classCode, opcode, reader);
                break;
            case 17: result = LineAndEdgeTypeDefinition.read(reader); break;
            case 18:
            case 19:
            case 20:
                result = new RawElement(classCode, opcode, reader);
                break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup3(Stream stream, int classCode, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Null for id 0, ids 13 to 16 and any id above 19, which ends parse.
        Element2 result = null;

        switch (opcode) {
            case 1: {
                int value = reader.readWord().getValue();
                // VDC integer precision is stored in the context and read back, like the class 1
                // precisions.
                reader.getContext().setVdcIntegerPrecision(value);
                result = new VdcIntegerPrecision(reader.getContext().getVdcIntegerPrecision());
                break;
            }
            case 2: {
                // The value from readVdcRealPrecision is set first, and the element then takes
                // what the context returns.
                reader.getContext().setVdcRealPrecision(reader.readVdcRealPrecision());
                result = new VdcRealPrecision(reader.getContext().getVdcRealPrecision());
                break;
            }
            case 3: result = AuxiliaryColor.read(reader); break;
            case 4: result = new Transparency(reader.readIntegerArg().getValue()); break;
            // The two parameter-list reads run left to right and give the two clip corners in
            // stream order.
            case 5: result = new ClipRectangle(reader.readParameterList().getCurrent().getValue(), reader.readParameterList().getCurrent().getValue()); break;
            case 6: result = new ClipIndicator(reader.readIntegerArg().getValue()); break;
            case 7: result = new LineClippingMode(reader.readIntegerArg().getValue()); break;
            case 8: result = new MarkerClippingMode(reader.readIntegerArg().getValue()); break;
            case 9: result = new EdgeClippingMode(reader.readIntegerArg().getValue()); break;
            case 10: result = new NewRegion(); break;
            case 11:
            case 12:
                result = new RawElement(classCode, opcode, reader);
                break;
            // Two index reads in stream order give the constructor's first and second arguments.
            case 17: result = new ProtectionRegionIndicator(reader.readIndex().getValue(), reader.readIndex().getValue()); break;
            case 18:
                result = new RawElement(classCode, opcode, reader);
                break;
            // Mitre limit is read as a real through the reader.
            case 19: result = new MitreLimit(reader.readReal().getValue()); break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup4(Stream stream, int classCode, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Null for id 0 and any id above 29, which ends parse; ids 20, 25, 27 and 28 are kept raw.
        Element2 result = null;

        switch (opcode) {
            case 1: result = Polyline.read(reader); break;
            case 2: result = DisjointPolyline.read(reader); break;
            case 3: result = new Polymarker(reader.readPointList()); break;
            case 4: {
                // Text reads the position, then the integer named len, then the string; these
                // three reads must follow the stream order.
                PointF2 point = reader.readParameterList().getCurrent().getValue();
                int len = reader.readIntegerArg().getValue();
                String str = reader.readString();
                // point.getValue() is passed here, while the shape cases below pass the PointF2
                // itself.
                result = new Text(str, point.getValue(), len);
                break;
            }
            case 5: {
                // Restricted text reads its two VDC values before the position, but the
                // constructor takes them last.
                double angle1 = reader.readVdc().getValue();
                double angle2 = reader.readVdc().getValue();
                PointF2 point = reader.readParameterList().getCurrent().getValue();
                int len = reader.readIntegerArg().getValue();
                String str = reader.readString();
                result = new RestrictedText(str, point.getValue(), len, angle1, angle2);
                break;
            }
            case 6: {
                int id = reader.readIntegerArg().getValue();
                String str = reader.readString();
                // Append text reads the integer before the string and passes them to the
                // constructor in reverse order.
                result = new AppendText(str, id);
                break;
            }
            case 7: result = Polygon.read(reader); break;
            case 8: result = PolygonSet.read(reader); break;
            case 9: result = CellArray.read(reader); break;
            case 10: result = GeneralizedDrawingPrimitive.read(reader); break;
            case 11: {
                PointF2 vdc1 = reader.readParameterList().getCurrent().getValue();
                PointF2 vdc2 = reader.readParameterList().getCurrent().getValue();
                // The two points go to the constructor in the order they were read.
                result = new Rectangle(vdc1, vdc2);
                break;
            }
            case 12: {
                PointF2 point = reader.readParameterList().getCurrent().getValue();
                double length = reader.readVdc().getValue();
                // The centre point is read first, then one VDC value for the length.
                result = new Circle(point, length);
                break;
            }
            case 13: {
                PointF2 vdc1 = reader.readParameterList().getCurrent().getValue();
                PointF2 vdc2 = reader.readParameterList().getCurrent().getValue();
                // Three points are read one after another and passed in the same order.
                PointF2 vdc3 = reader.readParameterList().getCurrent().getValue();
                result = new CircularArc3Point(vdc1, vdc2, vdc3);
                break;
            }
            case 14: {
                PointF2 vdc1 = reader.readParameterList().getCurrent().getValue();
                PointF2 vdc2 = reader.readParameterList().getCurrent().getValue();
                PointF2 vdc3 = reader.readParameterList().getCurrent().getValue();
                int id = reader.readIntegerArg().getValue();
                // The closing form reads the same three points plus one trailing integer.
                result = new CircularArc3PointClose(vdc1, vdc2, vdc3, id);
                break;
            }
            case 15: {
                PointF2 point = reader.readParameterList().getCurrent().getValue();
                double len1 = reader.readVdc().getValue();
                double len2 = reader.readVdc().getValue();
                double len3 = reader.readVdc().getValue();
                double len4 = reader.readVdc().getValue();
                double len5 = reader.readVdc().getValue();
                // The centre point is followed by five VDC values, all in stream order.
                result = new CircularArcCentre(point, len1, len2, len3, len4, len5);
                break;
            }
            case 16: {
                PointF2 point = reader.readParameterList().getCurrent().getValue();
                double len1 = reader.readVdc().getValue();
                double len2 = reader.readVdc().getValue();
                double len3 = reader.readVdc().getValue();
                double len4 = reader.readVdc().getValue();
                double len5 = reader.readVdc().getValue();
                int id = reader.readIntegerArg().getValue();
                // The integer comes after the five VDC values, one more than the non-closing form
                // reads.
                result = new CircularArcCentreClose(point, len1, len2, len3, len4, len5, id);
                break;
            }
            case 17: {
                PointF2 p1 = reader.readParameterList().getCurrent().getValue();
                PointF2 p2 = reader.readParameterList().getCurrent().getValue();
                PointF2 p3 = reader.readParameterList().getCurrent().getValue();
                result = new Ellipse(p1, p2, p3);
                break;
            }
            case 18: {
                PointF2 p1 = reader.readParameterList().getCurrent().getValue();
                PointF2 p2 = reader.readParameterList().getCurrent().getValue();
                PointF2 p3 = reader.readParameterList().getCurrent().getValue();
                double len1 = reader.readVdc().getValue();
                double len2 = reader.readVdc().getValue();
                double len3 = reader.readVdc().getValue();
                double len4 = reader.readVdc().getValue();
                // Three points come first, then four VDC values.
                result = new EllipticalArc(p1, p2, p3, len1, len2, len3, len4);
                break;
            }
            case 19: {
                PointF2 p1 = reader.readParameterList().getCurrent().getValue();
                PointF2 p2 = reader.readParameterList().getCurrent().getValue();
                PointF2 p3 = reader.readParameterList().getCurrent().getValue();
                double len1 = reader.readVdc().getValue();
                double len2 = reader.readVdc().getValue();
                double len3 = reader.readVdc().getValue();
                double len4 = reader.readVdc().getValue();
                int id = reader.readIntegerArg().getValue();
                // This matches the elliptical arc read above, with one trailing integer.
                result = new EllipticalArcClose(p1, p2, p3, len1, len2, len3, len4, id);
                break;
            }
            // Class and id are written as literals here; within this branch they equal classCode
            // and opcode.
            case 20: result = new RawElement(4, 20, reader); break;
            // Connecting edge carries no parameters, so nothing is read before padding is skipped.
            case 21: result = new ConnectingEdge(); break;
            case 22: result = HyperbolicArc.read(reader); break;
            case 23: result = ParabolicArc.read(reader); break;
            case 24: result = NonUniformBSpline.read(reader); break;
            case 25: result = new RawElement(classCode, opcode, reader); break;
            case 26: result = Polybezier.read(reader); break;
            case 27:
            case 28:
                result = new RawElement(classCode, opcode, reader);
                break;
            // Tile.read takes its own parameters from the reader.
            case 29: result = Tile.read(reader); break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup5(Stream stream, int classCode, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        // Null for id 0 and any id above 51, which ends parse.
        Element2 result = null;

        switch (opcode) {
            case 1: result = new LineBundleIndex(reader.readWord().getValue()); break;
            case 2: result = new LineType(reader.readIndex().getValue()); break;
            // Line width is decoded by readSequence using the mode stored by class 2 id 3; if no
            // such element came earlier, whatever the context holds at that point is used.
            case 3: result = new LineWidth(reader.readSequence(reader.getContext().getLineWidthSpecificationMode()).getValue()); break;
            case 4: result = LineColor.read(reader); break;
            case 5: result = new MarkerBundleIndex(reader.readWord().getValue()); break;
            case 6: result = new MarkerType(reader.readIndex().getValue()); break;
            // Marker size uses the mode stored by class 2 id 4.
            case 7: result = new MarkerSize(reader.readSequence(reader.getContext().getMarkerSizeSpecificationMode()).getValue()); break;
            case 8: result = MarkerColor.read(reader); break;
            case 9: result = new TextBundleIndex(reader.readWord().getValue()); break;
            case 10: result = new TextFontIndex(reader.readIndex().getValue()); break;
            case 11: {
                int index = reader.readIntegerArg().getValue();
                // Text precision is the only class 5 attribute that goes through the state and is
                // then read back from the context.
                reader.getContext().getState().setTextPrecision(index);
                result = new TextPrecision(reader.getContext().getTextPrecision());
                break;
            }
            case 12: result = new CharacterExpansionFactor(reader.readReal().getValue()); break;
            case 13: result = new CharacterSpacing(reader.readReal().getValue()); break;
            case 14: result = TextColor.read(reader); break;
            case 15: result = new CharacterHeight(reader.readVdc().getValue()); break;
            case 16: {
                double c1 = reader.readVdc().getValue();
                double c2 = reader.readVdc().getValue();
                double c3 = reader.readVdc().getValue();
                double c4 = reader.readVdc().getValue();
                // Four VDC values become the four orientation arguments in stream order.
                result = new CharacterOrientation(c1, c2, c3, c4);
                break;
            }
            case 17: result = new TextPath(reader.readIntegerArg().getValue()); break;
            case 18: {
                int count = reader.readIntegerArg().getValue();
                int index = reader.readIntegerArg().getValue();
                // Two integers are read first; the two reals are then read inside the constructor
                // call, left to right.
                result = new TextAlignment(count, index, reader.readReal().getValue(), reader.readReal().getValue());
                break;
            }
            case 19: result = new CharacterSetIndex(reader.readIndex().getValue()); break;
            case 20: result = new AlternateCharacterSetIndex(reader.readIndex().getValue()); break;
            case 21: result = new FillBundleIndex(reader.readWord().getValue()); break;
            case 22: result = new InteriorStyle(reader.readIntegerArg().getValue()); break;
            case 23: result = FillColor.read(reader); break;
            case 24: result = new HatchIndex(reader.readIndex().getValue()); break;
            case 25: result = new PatternIndex(reader.readIndex().getValue()); break;
            case 26: result = new EdgeBundleIndex(reader.readWord().getValue()); break;
            case 27: result = new EdgeType(reader.readWord().getValue()); break;
            // Edge width uses the mode stored by class 2 id 5.
            case 28: result = new EdgeWidth(reader.readSequence(reader.getContext().getEdgeWidthSpecificationMode()).getValue()); break;
            case 29: result = EdgeColor.read(reader); break;
            case 30: result = new EdgeVisibility(reader.readIntegerArg().getValue()); break;
            case 31: result = new FillReferencePoint(reader.readParameterList().getCurrent().getValue()); break;
            case 32: result = PatternTable.read(reader); break;
            case 33: result = PatternSize.read(reader); break;
            case 34: result = ColorTable.read(reader); break;
            case 35: result = AspectSourceFlags.read(reader); break;
            // The literals here equal classCode and opcode in this branch.
            case 36: result = new RawElement(5, 36, reader); break;
            // The two index reads go to the constructor in stream order.
            case 37: result = new LineCap(reader.readIndex().getValue(), reader.readIndex().getValue()); break;
            case 38: result = new LineJoin(reader.readIntegerArg().getValue()); break;
            case 39:
            case 40:
            case 41:
                result = new RawElement(classCode, opcode, reader);
                break;
            case 42: result = new RestrictedTextType(reader.readIntegerArg().getValue()); break;
            case 43: result = new RawElement(5, 43, reader); break;
            case 44: result = new EdgeCap(reader.readIndex().getValue(), reader.readIndex().getValue()); break;
            case 45: result = new LineJoin(reader.readIntegerArg().getValue()); break;
            case 46:
            case 47:
            case 48:
            case 49:
            case 50:
            case 51:
                // Ids 46 to 51 are accepted but left raw, so parse continues past them.
                result = new RawElement(classCode, opcode, reader);
                break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    /**
     * Only escape id 1 is decoded; any other id leaves the result null and ends parse.
     */
    private Element2 readGroup6(Stream stream, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        Escape result = null;

        switch (opcode) {
            case 1: result = Escape.read(reader); break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup7(Stream stream, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        Element2 result = null;

        switch (opcode) {
            // Message reads an integer and then a string.
            case 1: result = new Message(reader.readIntegerArg().getValue(), reader.readString()); break;
            // Application data reads a word and then a string, in argument order.
            case 2: result = new ApplicationData(reader.readWord().getValue(), reader.readString()); break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup8(Stream stream, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        Element2 result = null;

        // Ids 1 to 7 are decoded; any other id gives null and ends parse.
        switch (opcode) {
            case 1: result = CopySegment.read(reader); break;
            case 2: result = InheritanceFilter.read(reader); break;
            case 3: result = new ClipInheritance(reader.readIntegerArg().getValue()); break;
            // Segment elements read the segment name first, then their word or integer parameter.
            case 4: result = new SegmentDisplayPriority(reader.readName(), reader.readWord().getValue()); break;
            case 5: result = new SegmentHighlighting(reader.readName(), reader.readIntegerArg().getValue()); break;
            case 6: result = new SegmentDisplayPriority(reader.readName(), reader.readWord().getValue()); break;
            case 7: result = new SegmentPickPriority(reader.readName(), reader.readWord().getValue()); break;
        }

        reader.skipPadding();
        reader.dispose();
        return result;
    }

    private Element2 readGroup9(Stream stream, int opcode, int dataLen) {
        CgmBinaryReader reader = new CgmBinaryReader(this, stream, dataLen, true);
        ApplicationStructureAttribute result = null;

        // Only id 1 is decoded, as two strings in order; any other id returns null.
        switch (opcode) {
            case 1: result = new ApplicationStructureAttribute(reader.readString(), reader.readString()); break;
        }

        // Padding is skipped and the reader disposed whether or not the id matched.
        reader.skipPadding();
        reader.dispose();
        return result;
    }
}
