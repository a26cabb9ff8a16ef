package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.entities.ApplicationGroup;
import com.belvovio.editor.internal.cad.entities.DwgOwnedObject;
import com.belvovio.editor.internal.c.a.i.internal.entities.GroupMap;
import com.belvovio.editor.internal.cad.entities.IDwgObject;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.c.a.i.internal.tables.AppIdTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.DimStyleTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.LayerTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.tables.LinetypeTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.SymbolTable;
import com.belvovio.editor.internal.c.a.i.internal.tables.TextStyleTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.UcsTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.cadtable.ViewTableRecord;
import com.belvovio.editor.internal.c.a.i.internal.types.DoubleValue;
import com.belvovio.editor.internal.c.a.i.internal.types.HandleValue;
import com.belvovio.editor.internal.c.a.i.internal.types.ShortValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes symbol table records as DXF group code/value pairs into a StreamContainer. Every record
 * starts with a group 0 line naming its record type, followed by the shared table record header
 * from writeTableRecord, then that type's own fields in a fixed order.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing context;
    private final int version;

    /**
     * Field order follows the fixed code list below, so moving a line changes the output order.
     * hasbin is true here, so the record handle goes out under group 105 instead of 5.
     */
    private void writeDimStyleEntry(KeyValuePair<String, DimStyleTableRecord> record, StreamContainer entry) {
        DimStyleTableRecord dimStyle = TypeHelper.as(record.getValue(), DimStyleTableRecord.class);
        writeNamedString(entry,"0", "DIMSTYLE");
        writeTableRecord(dimStyle, entry, dimStyle.getName(), "AcDbDimStyleTableRecord", dimStyle.getFlags(), true);
        writeDimStyleCode(dimStyle, entry, 3);
        writeDimStyleCode(dimStyle, entry, 4);
        // The three block entities go between codes 4 and 40, not in numeric code order.
        writeEntity(entry,dimStyle.getDimBlock());
        writeEntity(entry,dimStyle.getDimBlock1());
        writeEntity(entry,dimStyle.getDimBlock2());
        writeDimStyleCode(dimStyle, entry, 40);
        writeDimStyleCode(dimStyle, entry, 41);
        writeDimStyleCode(dimStyle, entry, 42);
        writeDimStyleCode(dimStyle, entry, 43);
        writeDimStyleCode(dimStyle, entry, 44);
        writeDimStyleCode(dimStyle, entry, 45);
        writeDimStyleCode(dimStyle, entry, 46);
        writeDimStyleCode(dimStyle, entry, 47);
        writeDimStyleCode(dimStyle, entry, 48);
        writeDimStyleCode(dimStyle, entry, 49);
        writeDimStyleCode(dimStyle, entry, 50);
        writeDimStyleCode(dimStyle, entry, 71);
        writeDimStyleCode(dimStyle, entry, 72);
        writeDimStyleCode(dimStyle, entry, 73);
        writeDimStyleCode(dimStyle, entry, 74);
        writeDimStyleCode(dimStyle, entry, 75);
        writeDimStyleCode(dimStyle, entry, 76);
        writeDimStyleCode(dimStyle, entry, 77);
        writeDimStyleCode(dimStyle, entry, 78);
        writeDimStyleCode(dimStyle, entry, 79);
        writeDimStyleCode(dimStyle, entry, 90);
        writeDimStyleCode(dimStyle, entry, 140);
        writeDimStyleCode(dimStyle, entry, 141);
        writeDimStyleCode(dimStyle, entry, 142);
        writeDimStyleCode(dimStyle, entry, 143);
        writeDimStyleCode(dimStyle, entry, 144);
        writeDimStyleCode(dimStyle, entry, 145);
        writeDimStyleCode(dimStyle, entry, 146);
        writeDimStyleCode(dimStyle, entry, 147);
        writeDimStyleCode(dimStyle, entry, 148);
        writeDimStyleCode(dimStyle, entry, 170);
        writeDimStyleCode(dimStyle, entry, 171);
        writeDimStyleCode(dimStyle, entry, 172);
        writeDimStyleCode(dimStyle, entry, 173);
        writeDimStyleCode(dimStyle, entry, 174);
        writeDimStyleCode(dimStyle, entry, 175);
        writeDimStyleCode(dimStyle, entry, 176);
        writeDimStyleCode(dimStyle, entry, 177);
        writeDimStyleCode(dimStyle, entry, 178);
        writeDimStyleCode(dimStyle, entry, 179);
        writeDimStyleCode(dimStyle, entry, 270);
        writeDimStyleCode(dimStyle, entry, 271);
        writeDimStyleCode(dimStyle, entry, 272);
        writeDimStyleCode(dimStyle, entry, 273);
        writeDimStyleCode(dimStyle, entry, 274);
        writeDimStyleCode(dimStyle, entry, 275);
        writeDimStyleCode(dimStyle, entry, 276);
        writeDimStyleCode(dimStyle, entry, 277);
        writeDimStyleCode(dimStyle, entry, 278);
        writeDimStyleCode(dimStyle, entry, 279);
        writeDimStyleCode(dimStyle, entry, 280);
        writeDimStyleCode(dimStyle, entry, 281);
        writeDimStyleCode(dimStyle, entry, 282);
        writeDimStyleCode(dimStyle, entry, 283);
        writeDimStyleCode(dimStyle, entry, 284);
        writeDimStyleCode(dimStyle, entry, 285);
        writeDimStyleCode(dimStyle, entry, 286);
        writeDimStyleCode(dimStyle, entry, 287);
        writeDimStyleCode(dimStyle, entry, 288);
        writeDimStyleCode(dimStyle, entry, 289);
        writeDimStyleCode(dimStyle, entry, 290);
        // Code 340 comes from the record's text style handle, not from the subclass data like its
        // neighbours.
        writeEntity(entry,GroupCodes.toCode(340),dimStyle.getTextStyleHandle());
        writeDimStyleCode(dimStyle, entry, 341);
        writeDimStyleCode(dimStyle, entry, 342);
        writeDimStyleCode(dimStyle, entry, 343);
        writeDimStyleCode(dimStyle, entry, 344);
        writeDimStyleCode(dimStyle, entry, 345);
        writeDimStyleCode(dimStyle, entry, 346);
        writeDimStyleCode(dimStyle, entry, 347);
        writeDimStyleCode(dimStyle, entry, 371);
        writeDimStyleCode(dimStyle, entry, 372);
        writeEntity(entry,dimStyle.getExtendedData());
    }

    /**
     * Looks up the stored pair for selectCode in the "AcDbDimStyleTableRecord" subclass data. That
     * subclass must be present on the record.
     */
    private void writeDimStyleCode(DimStyleTableRecord dimStyle, StreamContainer entry, int selectCode) {
        writeEntity(entry,dimStyle.subclassData.get_Item("AcDbDimStyleTableRecord").getByCode(selectCode));
    }

    /**
     * An APPID record carries only the shared header and extended data, with no fields of its own.
     */
    private void writeAppIdEntry(KeyValuePair<?,?> record, StreamContainer entry) {
        AppIdTableRecord appId = TypeHelper.as(record.getValue(), AppIdTableRecord.class);
        writeNamedString(entry,"0", "APPID");
        writeTableRecord(appId, entry, appId.getName(), "AcDbRegAppTableRecord", appId.getFlags(), false);
        writeEntity(entry,appId.getExtendedData());
    }

    /**
     * Each UCS value goes through writeDouble along with its group code and subclass name. The
     * base UCS handle (346) goes through writeBinary; every other value goes through writeFormat.
     */
    private void writeUcsEntry(DwgOwnedObject record, StreamContainer entry) {
        UcsTableRecord ucs = TypeHelper.as(record, UcsTableRecord.class);
        writeNamedString(entry,"0", "UCS");
        writeTableRecord(ucs, entry, ucs.getName().getValue(), "AcDbUCSTableRecord", ucs.getFlags().getValue().shortValue(),false);
        writeDouble(ucs.subclassData, entry, 10, writeFormat(ucs.getOrigin().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 20, writeFormat(ucs.getOrigin().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 30, writeFormat(ucs.getOrigin().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 11, writeFormat(ucs.getXAxisDirection().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 21, writeFormat(ucs.getXAxisDirection().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 31, writeFormat(ucs.getXAxisDirection().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 12, writeFormat(ucs.getYAxisDirection().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 22, writeFormat(ucs.getYAxisDirection().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 32, writeFormat(ucs.getYAxisDirection().getZ()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 79, writeFormat(ucs.getReservedFlag()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 146, writeFormat(ucs.getElevation()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 346, writeBinary(ucs.getBaseUcsHandle()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 71, writeFormat(ucs.getOrthographicType()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 13, writeFormat(ucs.getOrthographicOrigin().getX()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 23, writeFormat(ucs.getOrthographicOrigin().getY()), "AcDbUCSTableRecord");
        writeDouble(ucs.subclassData, entry, 33, writeFormat(ucs.getOrthographicOrigin().getZ()), "AcDbUCSTableRecord");
    }

    private void writeViewEntry(DwgOwnedObject record, StreamContainer entry) {
        ViewTableRecord view = TypeHelper.as(record, ViewTableRecord.class);
        writeNamedString(entry,"0", "VIEW");
        writeTableRecord(record, entry, view.getName(), "AcDbViewTableRecord", view.getFlags(),false);
        writeDouble(view.subclassData, entry, 40, writeFormat(view.getViewHeight()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 10, writeFormat(view.getCenterPoint().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 20, writeFormat(view.getCenterPoint().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 41, writeFormat(view.getViewWidth()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 11, writeFormat(view.getViewDirection().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 21, writeFormat(view.getViewDirection().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 31, writeFormat(view.getViewDirection().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 12, writeFormat(view.getTargetPoint().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 22, writeFormat(view.getTargetPoint().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 32, writeFormat(view.getTargetPoint().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 42, writeFormat(view.getLensLength()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 43, writeFormat(view.getFrontClipping()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 44, writeFormat(view.getBackClipping()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 50, writeFormat(view.getTwistAngle()), "AcDbViewTableRecord");
        // Handle values (361, 345, 346, 332, 334, 348) are passed through unformatted; all other
        // values go through writeFormat.
        writeDouble(view.subclassData, entry, 361, view.getSunHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 71, writeFormat(view.getViewMode()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 281, writeFormat(view.getRenderMode()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 72, writeFormat(view.getUcsFlag()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 110, writeFormat(view.getUcsOrigin().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 120, writeFormat(view.getUcsOrigin().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 130, writeFormat(view.getUcsOrigin().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 111, writeFormat(view.getUcsXAxis().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 121, writeFormat(view.getUcsXAxis().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 131, writeFormat(view.getUcsXAxis().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 112, writeFormat(view.getUcsYAxis().getX()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 122, writeFormat(view.getUcsYAxis().getY()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 132, writeFormat(view.getUcsYAxis().getZ()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 79, writeFormat(view.getOrthographicType()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 146, writeFormat(view.getElevation()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 345, view.getNamedUcsHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 346, view.getBaseUcsHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 73, writeFormat(view.getCameraPlottable()), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 332, view.getBackgroundHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 334, view.getLiveSectionHandle(), "AcDbViewTableRecord");
        writeDouble(view.subclassData, entry, 348, view.getVisualStyleHandle(), "AcDbViewTableRecord");
        writeEntity(entry,view.getExtendedData());
    }

    private void writeStyleEntry(IDwgObject record, StreamContainer entry) {
        TextStyleTableRecord style = TypeHelper.as(record, TextStyleTableRecord.class);
        writeNamedString(entry,"0", "STYLE");
        writeTableRecord(style, entry, style.getName(), "AcDbTextStyleTableRecord", style.getFlags(), false);
        writeString(entry,GroupCodes.toCode(40), writeFormat(style.getFixedHeight()));
        writeString(entry,GroupCodes.toCode(41), writeFormat(style.getWidthFactor()));
        writeString(entry,GroupCodes.toCode(50), writeFormat(style.getObliqueAngle()));
        writeString(entry,GroupCodes.toCode(71), writeFormat(style.getGenerationFlags()));
        writeString(entry,GroupCodes.toCode(42), writeFormat(style.getLastHeightUsed()));
        writeString(entry,GroupCodes.toCode(3), style.getPrimaryFontFile());
        writeEntity(entry,style.getBigFont());
        writeEntity(entry,style.getExtendedData());
    }

    /**
     * If the table has no header, only group 70 is written, using flagdefval. With a header, the
     * handle, application groups, owner and subclass marker come first.
     */
    private void writeSymbolTable(SymbolTable symbolTable, StreamContainer entry, int flagdefval) {
        if (symbolTable.hasHeader()) {
            writeString(entry,GroupCodes.toCode(5), symbolTable.getHandle());
            writeItemGroupMap(symbolTable.getGroupMap(), "", entry);
            writeEntity(entry,symbolTable.getOwner());
            writeNamedString(entry,"100", "AcDbSymbolTable");
            // A stored flag value wins over flagdefval. The default is used only when the table
            // has no flags of its own.
            if (symbolTable.getFlags().hasValue()) {
                writeString(entry,GroupCodes.toCode(70), writeFormat(symbolTable.getFlags()));
            } else {
                writeString(entry,GroupCodes.toCode(70), writeFormat(flagdefval));
            }

            // Extra subclass entries are written only when a subclass marker exists. They are
            // copied verbatim, in stored order, right after the marker.
            if (symbolTable.getSubclassMarker().hasValue()) {
                writeNamedString(entry,"100", symbolTable.getSubclassMarker().getValue());
                Iterator iterator = symbolTable.getSubclassEntries().iterator();
                try {
                    while (iterator.hasNext()) {
                        CodeValuePair dxfEntry = (CodeValuePair) iterator.next();
                        writeString(entry,GroupCodes.toCode(dxfEntry.getCode()), dxfEntry.getValue());
                    }
                } finally {
                    // the enumerator may hold resources of its own
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        } else
            writeString(entry,GroupCodes.toCode(70), writeFormat(flagdefval));
    }

    /**
     * Writes the application groups stored under searchKey, each wrapped in group 102 open and
     * close markers. An empty map, or a key not in the map, writes nothing.
     */
    public final void writeItemGroupMap(GroupMap groups, String searchKey, StreamContainer entry) {
        if (groups.getGroups().size() > 0) {
            if (groups.getGroups().containsKey(searchKey)) {
                // The value stored under the key must be a List of ApplicationGroup, or the casts
                // fail.
                Iterator iterator = ((List) groups.getGroups().get_Item(searchKey)).iterator();
                try {
                    while (iterator.hasNext()) {
                        ApplicationGroup g = (ApplicationGroup) iterator.next();
                        // The opening marker is "{" followed by the group name. For example, group
                        // FOO opens with "{FOO".
                        writeString(entry,GroupCodes.toCode(102), StringHelper.concat(new String[]{"{", g.getName()}));
                        Iterator entryIterator = g.getEntries().iterator();
                        try {
                            while (entryIterator.hasNext()) {
                                CodeValuePair dxfEntry = (CodeValuePair) entryIterator.next();
                                writeString(entry,GroupCodes.toCode(dxfEntry.getGroupCode()), dxfEntry.getValue());
                            }
                        } finally {
                            // Disposed in finally so the inner iterator is released even if
                            // writing an entry throws.
                            if (TypeHelper.is(entryIterator, IDisposable.class)) {
                                ((IDisposable) entryIterator).dispose();
                            }
                        }
                        // These four group names close with a bare "}". Any other group closes
                        // with its name followed by "}", so FOO closes with "FOO}".
                        String closeGroup = !("ACAD_REACTORS".equals(g.getName()) ||
                                "ACAD_XDICTIONARY".equals(g.getName()) ||
                                "BLKREFS".equals(g.getName()) ||
                                "AcDbXrefObjectId".equals(g.getName())
                        )
                                ? StringHelper.concat(new String[]{g.getName(), "}"})
                                : "}";
                        writeString(entry,GroupCodes.toCode(102), closeGroup);
                    }
                } finally {
                    if (TypeHelper.is(iterator, IDisposable.class)) {
                        ((IDisposable) iterator).dispose();
                    }
                }
            }
        }
    }

    /**
     * Color (62) and linetype name (6) are always written as strings. The remaining layer
     * properties go out through writeEntity in this order.
     */
    private void writeLayerEntry(IDwgObject record, StreamContainer entry) {
        LayerTableRecord layer = TypeHelper.as(record, LayerTableRecord.class);
        writeNamedString(entry,"0", "LAYER");
        writeTableRecord(layer, entry, layer.getName(), "AcDbLayerTableRecord", layer.getFlags(), false);
        writeString(entry,GroupCodes.toCode(62), writeFormat(layer.getColor()));
        writeEntity(entry,layer.getTrueColor());
        writeString(entry,GroupCodes.toCode(6), layer.getLinetypeName());
        writeEntity(entry,layer.getPlotFlag());
        writeEntity(entry,layer.getLineWeight());
        writeEntity(entry,layer.getPlotStyle());
        writeEntity(entry,layer.getMaterial());
        writeEntity(entry,layer.getVisualStyle());
        writeEntity(entry,layer.getExtendedData());
    }

    /**
     * Writes a linetype record. Its pattern data is spread over several parallel lists, which are
     * matched to dash elements by the loop below.
     */
    private void writeLinetypeEntry(KeyValuePair<?,?> record, StreamContainer entry) {
        LinetypeTableRecord linetableEntry = TypeHelper.as(record.getValue(), LinetypeTableRecord.class);
        writeNamedString(entry,"0", "LTYPE");
        writeTableRecord(linetableEntry, entry, linetableEntry.getName(), "AcDbLinetypeTableRecord", linetableEntry.getFlags(), false);
        writeString(entry,GroupCodes.toCode(3), linetableEntry.getDescription());
        writeString(entry,GroupCodes.toCode(72), writeFormat(linetableEntry.getAlignment()));
        writeString(entry,GroupCodes.toCode(73), writeFormat(linetableEntry.getElementCount()));
        writeString(entry,GroupCodes.toCode(40), writeFormat(linetableEntry.getPatternLength()));
        // each list is consumed by its own cursor as the pattern elements are written
        int vertexExtensionIndex = 0;
        int styleIndex = 0;
        int segmentExtensionIndex = 0;
        int complexIndex = 0;
        int scaleIndex = 0;
        int textScaleIndex = 0;
        int shapeIndex = 0;
        // One pass per dash length. Group 49 is always written first for each element, and the
        // optional codes follow it.
        for (int i = 0; i < linetableEntry.getDashLengths().size(); i++) {
            DoubleValue length = (DoubleValue) linetableEntry.getDashLengths().get_Item(i);
            writeString(entry,GroupCodes.toCode(49), writeFormat(length));
            // If there is no element type for index i, pattern_type stays 0. That element then
            // gets no 74, 75, 340, 50 or 9 codes.
            short pattern_type = 0;
            if (i < linetableEntry.getElementTypes().size()) {
                ShortValue complexity = (ShortValue) linetableEntry.getElementTypes().get_Item(i);
                pattern_type = complexity.getValue().shortValue();
                writeString(entry,GroupCodes.toCode(74), writeFormat(complexity));
            }

            // Shape numbers are used one by one, only by elements whose type is above 0. For types
            // [0, 1, 1], the first shape number goes to element 1 and the second to element 2.
            if (pattern_type > 0) {
                if (vertexExtensionIndex < linetableEntry.getShapeNumbers().size()) {
                    ShortValue vertex_data_extension = (ShortValue) linetableEntry.getShapeNumbers().get_Item(vertexExtensionIndex);
                    writeString(entry,GroupCodes.toCode(75), writeFormat(vertex_data_extension));
                    vertexExtensionIndex += 1;
                }
            }
            // Every element with type above 0 gets a 340. When style handles run out, 0 is written
            // so the element still carries the code.
            if (pattern_type > 0) {
                if (styleIndex < linetableEntry.getStyleHandles().size()) {
                    HandleValue style = (HandleValue) linetableEntry.getStyleHandles().get_Item(styleIndex);
                    writeString(entry,GroupCodes.toCode(340), writeBytes(style));
                    styleIndex += 1;
                } else {
                    writeString(entry,GroupCodes.toCode(340), writeFormat(0));
                }
            }
            // A scale is written when the index list points at this element, or when scales
            // remain. With an empty index list, scales [a, b] and three dashes, a goes to element
            // 0, b to element 1, and element 2 gets none.
            if (linetableEntry.getScaleIndices().getCount() > scaleIndex && linetableEntry.getScaleIndices().getItem(scaleIndex) == i
                    ||
                    linetableEntry.getScales().size() > scaleIndex
            ) {
                DoubleValue patternAngle = (DoubleValue) linetableEntry.getScales().get_Item(scaleIndex);
                writeString(entry,GroupCodes.toCode(46), writeFormat(patternAngle));
                scaleIndex += 1;
            }
            // Rotations (50) are used only by elements whose type is above 1, each one consuming
            // the next unused value.
            if (pattern_type > 1) {
                if (segmentExtensionIndex < linetableEntry.getRotations().size()) {
                    DoubleValue patternLength = (DoubleValue) linetableEntry.getRotations().get_Item(segmentExtensionIndex);
                    writeString(entry,GroupCodes.toCode(50), writeFormat(patternLength));
                    segmentExtensionIndex += 1;
                }
            }
            // X offsets (44) follow the same rule as scales: a matching index, or any remaining
            // value, makes this element take the next one.
            if (linetableEntry.getOffsetXIndices().getCount() > textScaleIndex && linetableEntry.getOffsetXIndices().getItem(textScaleIndex) == i
                    ||
                    linetableEntry.getOffsetsX().size() > 0
                            && linetableEntry.getOffsetsX().size() > textScaleIndex
            ) {
                DoubleValue patternScale = (DoubleValue) linetableEntry.getOffsetsX().get_Item(textScaleIndex);
                writeString(entry,GroupCodes.toCode(44), writeFormat(patternScale));
                textScaleIndex += 1;
            }
            // Y offsets (45) follow the same rule, with their own cursor.
            if (linetableEntry.getOffsetYIndices().getCount() > shapeIndex && linetableEntry.getOffsetYIndices().getItem(shapeIndex) == i
                    ||
                    linetableEntry.getOffsetsY().size() > 0
                            && linetableEntry.getOffsetsY().size() > shapeIndex
            ) {
                DoubleValue patternShapeOffset = (DoubleValue) linetableEntry.getOffsetsY().get_Item(shapeIndex);
                writeString(entry,GroupCodes.toCode(45), writeFormat(patternShapeOffset));
                shapeIndex += 1;
            }
            // Group 9 is written only for elements whose type is exactly 2, taking the next unused
            // entry from the text list.
            if (pattern_type == 2 && complexIndex < linetableEntry.getTextStrings().size()) {
                HandleValue textStyle = (HandleValue) linetableEntry.getTextStrings().get_Item(complexIndex);
                writeString(entry,GroupCodes.toCode(9), writeBytes(textStyle));
                complexIndex += 1;
            }
        }

        writeEntity(entry,linetableEntry.getExtendedData());
    }

    /**
     * Writes the header shared by all table records. At header version 3 and above, it writes the
     * handle, application groups, owner and both subclass markers. Below that, only the name and
     * flags are written.
     */
    private void writeTableRecord(DwgOwnedObject record, StreamContainer entry, String code, String subclass, short flags, boolean hasbin) {
        if (context.getHeader().getVersion() >= 3) {
            // With hasbin true, the record must be a DimStyleTableRecord, or the cast fails. Its
            // handle is written under 105 instead of 5.
            writeString(entry,GroupCodes.toCode(hasbin ? 105 : 5), hasbin ? ((DimStyleTableRecord) record).getDimStyleHandle().getValue() : record.getHandle());
            writeItemGroupMap(record.getGroupMap(), "", entry);
            writeEntity(entry,record.getOwner());
            // The generic AcDbSymbolTableRecord marker must come before the record's own subclass
            // marker.
            writeNamedString(entry,"100", "AcDbSymbolTableRecord");
            writeNamedString(entry,"100", subclass);
        }

        // The name (2) and flags (70) are written for every version, after the versioned header.
        writeString(entry,GroupCodes.toCode(2), code);
        writeString(entry,GroupCodes.toCode(70), writeFormat(flags));
    }
}
