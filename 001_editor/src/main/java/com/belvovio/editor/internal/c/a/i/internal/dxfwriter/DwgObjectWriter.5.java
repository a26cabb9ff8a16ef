package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.blocks.BlockAlignmentParameter;
import com.belvovio.editor.internal.cad.blocks.BlockParameterizedBase;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AlignedDimensionContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AnnotScaleObjectContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.AnnotScalePointContextData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.contextdata.ObjectContextData;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.cad.entities.DxfVbaProject;
import com.belvovio.editor.internal.cad.entities.GeoData;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.entities.PlanePoint;
import com.belvovio.editor.internal.cad.entities.WipeoutVariables;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldDefinition;
import com.belvovio.editor.internal.c.a.i.internal.fielddata.FieldValue;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.c.a.i.internal.model.ModelObject;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.model.SunStudyRecord;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.runtime.TypeCheck;
import com.belvovio.editor.internal.sections.SectionData;
import com.belvovio.editor.internal.sections.SectionHandleTable;
import com.belvovio.editor.internal.sections.SectionManager;
import com.belvovio.editor.internal.sections.SectionSettings;
import com.belvovio.editor.internal.cad.core.drawing.internal.underlays.UnderlayDefinition;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.BooleanValue;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.HandleValue;
import com.belvovio.editor.internal.thirdparty.cad.drawing.internal.values.NumberValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes drawing objects and entities to a stream
 *
 */
public  class DwgObjectWriter implements Loadable {

    private final Stream stream;
    private final WriterSettings writerSettings;
    private final int options;

    /**
     * Every fixed code is written under the "AcDbGeoData" subclass. Each count (93, 96) is written
     * immediately before the repeated group it sizes.
     */
    private void writeGeoData(GeoData entity, StreamContainer writer) {
        writeLookupString(entity.properties, writer, 90, formatWrapped(entity.getVersion()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 70, formatValue(entity.getType()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 330, formatWrapped(entity.getCoordinateSystemHandle()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 10, formatValue(entity.getOrigin().getX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 20, formatValue(entity.getOrigin().getY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 30, formatValue(entity.getOrigin().getZ()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 11, formatValue(entity.getReferencePoint().getX()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 21, formatValue(entity.getReferencePoint().getY()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 31, formatValue(entity.getReferencePoint().getZ()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 12, formatValue(entity.getDesignPoint().getX()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 22, formatValue(entity.getDesignPoint().getY()),
                "AcDbGeoData");
        writeLookupString(entity.properties, writer, 40, formatValue(entity.getHorizontalScale()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 41, formatValue(entity.getVerticalScale()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 91, formatWrapped(entity.getNumberOfPoints()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 92, formatWrapped(entity.getNumberOfFaces()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 210, formatValue(entity.getNormal().getX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 220, formatValue(entity.getNormal().getY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 230, formatValue(entity.getNormal().getZ()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 95, formatWrapped(entity.getNumberOfCoordinates()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 294, formatValue(entity.getFlag()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 141, formatValue(entity.getMinimumValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 142, formatValue(entity.getMaximumValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 143, formatValue(entity.getAverageValue()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 301, formatWrapped(entity.getControlPointX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 302, formatWrapped(entity.getControlPointY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 305, formatWrapped(entity.getFitPointX()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 306, formatWrapped(entity.getFitPointY()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 307, formatWrapped(entity.getWeight()), "AcDbGeoData");
        writeLookupString(entity.properties, writer, 93, formatWrapped(entity.getVertexCount()), "AcDbGeoData");
        // Each pass writes one entry from the point list (13/23) and then one from the fit point
        // list (14/24), interleaved by index. Two vertices give 13, 23, 14, 24, 13, 23, 14, 24.
        // Both lists must hold at least getVertexCount() entries, because the loop bound comes
        // from the count and not from either list's size.
        for (int i = 0; i < entity.getVertexCount().getValue().intValue(); i++) {
            writeString(writer, GroupCodes.code(13), formatValue(((PlanePoint) entity.getPointList().get_Item(i)).getX()));
            writeString(writer, GroupCodes.code(23), formatValue(((PlanePoint) entity.getPointList().get_Item(i)).getY()));
            writeString(writer, GroupCodes.code(14), formatValue(((PlanePoint) entity.getFitPointList().get_Item(i)).getX()));
            writeString(writer, GroupCodes.code(24), formatValue(((PlanePoint) entity.getFitPointList().get_Item(i)).getY()));
        }

        writeLookupString(entity.properties, writer, 96, formatWrapped(entity.getBlockCount()), "AcDbGeoData");
        // Each pass writes one triplet (97, 98, 99), taking the same index from the vertex, face
        // and edge lists. With a block count of 3 the output is 97, 98, 99 three times over. All
        // three lists must hold at least that many entries, since the count alone sets the bound.
        for (int i = 0; i < entity.getBlockCount().getValue().intValue(); i++) {
            writeString(writer, GroupCodes.code(97), formatWrapped((NumberValue) entity.getVertexList().get_Item(i)));
            writeString(writer, GroupCodes.code(98), formatWrapped((NumberValue) entity.getFaceList().get_Item(i)));
            writeString(writer, GroupCodes.code(99), formatWrapped((NumberValue) entity.getEdgeList().get_Item(i)));
        }

        // Extended data is written after all subclass codes. Every writer in this class keeps it
        // last.
        writeEntity(writer, entity.getExtendedData());
    }

    /**
     * The two handles come first, then the nested section data, then extended data.
     */
    private void writeSectionSettings(SectionSettings settings, StreamContainer writer) {
        writeLookupString(settings.properties, writer, 90, formatWrapped(settings.getHandle()), "AcDbSectionSettings");
        writeLookupString(settings.properties, writer, 91, formatWrapped(settings.getOwner()), "AcDbSectionSettings");
        writeSectionData(settings.getData(), writer);
        writeEntity(writer, settings.getExtendedData());
    }

    private void writeSectionData(SectionData data, StreamContainer writer) {
        writeEntity(writer, data.getHeader());
        writeEntity(writer, data.getOwnerHandle());
        writeEntity(writer, data.getParentHandle());
        writeEntity(writer, data.getGroupHandle());
        // Every reactor handle goes out under code 330, between the group handle and the linked
        // entity. An empty reactor list leaves those two adjacent.
        Iterator<HandleValue> enumerator = data.getReactors().iterator();
        try {
            while (enumerator.hasNext()) {
                HandleValue value = enumerator.next();
                writeString(writer, GroupCodes.code(330), formatWrapped(value));
            }

        } finally {
            // The enumerator is disposed only when it implements IDisposable. The finally block
            // runs even if a write throws partway through the reactors. The same pattern guards
            // every loop in this class.
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, data.getLinkedEntity());
        writeEntity(writer, data.getFlags());
        writeEntity(writer, data.getExtra());
        writeEntity(writer, data.getCodeTwo());
        // The handle table is written inline between codeTwo and codeThree, not at the end, so its
        // fields sit inside the section data.
        writeSectionHandleTable(data.getExtension(), writer);
        writeEntity(writer, data.getCodeThree());
    }

    /**
     * All seventeen fields go out through writeEntity in this fixed order. Moving one changes its
     * position in the output.
     */
    private void writeSectionHandleTable(SectionHandleTable table, StreamContainer writer) {
        writeEntity(writer, table.getDictionaryHandle());
        writeEntity(writer, table.getOwnerHandle());
        writeEntity(writer, table.getParentHandle());
        writeEntity(writer, table.getSectionFlags());
        writeEntity(writer, table.getRevision());
        writeEntity(writer, table.getCount());
        writeEntity(writer, table.getScale());
        writeEntity(writer, table.getState());
        writeEntity(writer, table.getName());
        writeEntity(writer, table.getTypeName());
        writeEntity(writer, table.getTypeCount());
        writeEntity(writer, table.getTypeIndex());
        writeEntity(writer, table.getFlagsTwo());
        writeEntity(writer, table.getCode41());
        writeEntity(writer, table.getCode42());
        writeEntity(writer, table.getCode43());
        writeEntity(writer, table.getMode());
    }

    private void writeSectionManager(SectionManager manager, StreamContainer writer) {
        writeLookupString(manager.properties, writer, 70, formatValue(manager.getFlags()), "AcDbSectionManager");
        writeLookupString(manager.properties, writer, 90, formatWrapped(manager.getHandle()), "AcDbSectionManager");
        // Each entry is written under code 330 as its raw value. Entries appear in iteration
        // order, after the flags and handle.
        Iterator<HandleValue> enumerator = manager.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                HandleValue entity = enumerator.next();
                writeString(writer, GroupCodes.code(330), entity.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, manager.getExtendedData());
    }

    /**
     * The fixed codes are split around the two variable-length loops. Output order is: 90 to 91,
     * the record pairs, 292 to 73, the boolean entries, 340 to 343, and finally extended data.
     */
    private void writeSunStudy(ModelObject sun, StreamContainer writer) {
        writeLookupString(sun.properties, writer, 90, formatWrapped(sun.getPrimary()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 1, formatWrapped(sun.getHeader()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 2, formatWrapped(sun.getFooter()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 70, formatValue(sun.getFlags23()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 3, formatWrapped(sun.getLabel()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 290, formatValue(sun.getWeight()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 4, formatWrapped(sun.getExtent()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 291, formatValue(sun.getOrigin()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 91, formatWrapped(sun.getScale()), "AcDbSunStudy");
        // Each record contributes two code/value pairs, and each code comes from the record itself
        // rather than being fixed here. Those codes sit between code 91 and code 292.
        Iterator<SunStudyRecord> enumerator = sun.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                SunStudyRecord entry = enumerator.next();
                writeString(writer, GroupCodes.code(entry.getFirst().getCode()), entry.getFirst().getValue());
                writeString(writer, GroupCodes.code(entry.getSecond().getCode()), entry.getSecond().getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeLookupString(sun.properties, writer, 292, formatValue(sun.getCode292()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 93, formatWrapped(sun.getCount()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 94, formatWrapped(sun.getRecords()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 95, formatWrapped(sun.getXCoord()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 73, formatValue(sun.getYCoord()), "AcDbSunStudy");
        // Boolean entries also carry their own codes. Each value is unboxed to a primitive before
        // formatting, so a null value inside an entry fails here.
        Iterator<BooleanValue> enumerator1 = sun.getBooleanEntries().iterator();
        try {
            while (enumerator1.hasNext()) {
                BooleanValue entity = enumerator1.next();
                writeString(writer, GroupCodes.code(entity.getCode()), formatValue(entity.getValue().booleanValue()));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator1, IDisposable.class))
                ((IDisposable) enumerator1).dispose();
        }

        writeLookupString(sun.properties, writer, 340, formatWrapped(sun.getZCoord()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 341, formatWrapped(sun.getMode2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 342, formatWrapped(sun.getStyle2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 74, formatValue(sun.getKind2()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 75, formatValue(sun.getLevel()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 76, formatValue(sun.getUnit()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 77, formatValue(sun.getFirst()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 40, formatValue(sun.getSecond()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 293, formatValue(sun.getTag()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 294, formatValue(sun.getCode294()), "AcDbSunStudy");
        writeLookupString(sun.properties, writer, 343, formatWrapped(sun.getCode343()), "AcDbSunStudy");
        writeEntity(writer, sun.getExtendedData());
    }

    /**
     * The size (code 90) is written before the raw bytes, and it comes from getDataSize() rather
     * than being measured from the byte array.
     */
    private void writeVbaProject(DxfVbaProject project, StreamContainer writer) {
        writeLookupString(project.properties, writer, 90, formatValue(project.getDataSize()), "AcDbVbaProject");
        writeBytes(project.getDataBytes(), writer);
        writeEntity(writer, project.getExtendedData());
    }

    /**
     * Flags (90) come before clipping (70), and both are written under "AcDbWipeoutVariables".
     */
    private void writeWipeoutVariables(WipeoutVariables wipeout, StreamContainer writer) {
        writeLookupString(wipeout.properties, writer, 90, formatWrapped(wipeout.getWipeoutFlags()),
                "AcDbWipeoutVariables");
        writeLookupString(wipeout.properties, writer, 70, formatValue(wipeout.getClipping()),
                "AcDbWipeoutVariables");
        writeEntity(writer, wipeout.getExtendedData());
    }

    /**
     * Both values are passed as their raw strings, with no formatting step.
     */
    private void writeUnderlayDefinition(UnderlayDefinition definition, StreamContainer writer) {
        writeLookupString(definition.properties, writer, 1, definition.getPrimary().getValue(),
                "AcDbUnderlayDefinition");
        writeLookupString(definition.properties, writer, 2, definition.getSecondary().getValue(),
                "AcDbUnderlayDefinition");
        writeEntity(writer, definition.getExtendedData());
    }

    /**
     * After the base context codes and the marker, each number value is written under its own
     * stored code, in iteration order.
     */
    private void writeAnnotScaleContext(AnnotScaleObjectContextData context, StreamContainer writer) {
        writeContextData((ObjectContextData) context, writer);
        writeString(writer, GroupCodes.code(100), "AcDbAnnotScaleObjectContextData");
        Iterator<NumberValue> enumerator = context.getEntries().iterator();
        try {
            while (enumerator.hasNext()) {
                NumberValue entity = enumerator.next();
                writeString(writer, GroupCodes.code(entity.getCode()), formatWrapped(entity));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(writer, context.getExtendedData());
    }

    /**
     * The marker name is used both as the code 100 value and as the key for every lookup that
     * follows. The properties therefore need an entry under "AcDbAnnotScaleObjectContextData"
     * holding each of the codes read below. Code order here is the output order: 340, 70, point
     * 10/20/30, point 11/21/31, then 40 to 43 and 71.
     */
    private void writeAnnotScaleObject(AnnotScalePointContextData object, StreamContainer writer) {
        writeContextData((ObjectContextData) object, writer);
        String subclassName = "AcDbAnnotScaleObjectContextData";
        writeString(writer, GroupCodes.code(100), subclassName);
        writeLookupString(object.properties, writer, 340, formatWrapped(object.properties.get_Item(subclassName).getValue(340)),
                subclassName);
        writeLookupString(object.properties, writer, 70, formatWrapped(object.properties.get_Item(subclassName).getValue(70)),
                subclassName);
        writeLookupString(object.properties, writer, 10, formatWrapped(object.properties.get_Item(subclassName).getValue(10)),
                subclassName);
        writeLookupString(object.properties, writer, 20, formatWrapped(object.properties.get_Item(subclassName).getValue(20)),
                subclassName);
        writeLookupString(object.properties, writer, 30, formatWrapped(object.properties.get_Item(subclassName).getValue(30)),
                subclassName);
        writeLookupString(object.properties, writer, 11, formatWrapped(object.properties.get_Item(subclassName).getValue(11)),
                subclassName);
        writeLookupString(object.properties, writer, 21, formatWrapped(object.properties.get_Item(subclassName).getValue(21)),
                subclassName);
        writeLookupString(object.properties, writer, 31, formatWrapped(object.properties.get_Item(subclassName).getValue(31)),
                subclassName);
        writeLookupString(object.properties, writer, 40, formatWrapped(object.properties.get_Item(subclassName).getValue(40)),
                subclassName);
        writeLookupString(object.properties, writer, 41, formatWrapped(object.properties.get_Item(subclassName).getValue(41)),
                subclassName);
        writeLookupString(object.properties, writer, 42, formatWrapped(object.properties.get_Item(subclassName).getValue(42)),
                subclassName);
        writeLookupString(object.properties, writer, 43, formatWrapped(object.properties.get_Item(subclassName).getValue(43)),
                subclassName);
        writeLookupString(object.properties, writer, 71, formatWrapped(object.properties.get_Item(subclassName).getValue(71)),
                subclassName);
        writeEntity(writer, object.getExtendedData());
    }

    /**
     * Writes the shared codes 70 and 290 from the "AcDbObjectContextData" entry. Every context
     * writer calls this first, so these codes always come before that writer's own code 100
     * marker.
     */
    private void writeContextData(ObjectContextData context, StreamContainer writer) {
        writeLookupString(context.properties, writer, 70, formatWrapped(
                context.properties.get_Item("AcDbObjectContextData").getValue(70)), "AcDbObjectContextData");
        writeLookupString(context.properties, writer, 290, formatWrapped(
                        context.properties.get_Item("AcDbObjectContextData").getValue(290)),
                "AcDbObjectContextData");
    }

    /**
     * Three subclass markers (code 100) are written in base-to-derived order: annotation scale,
     * then dimension, then aligned dimension. Each block of codes reads from the properties entry
     * with the same name as the marker just written. Moving a code into another block, or
     * reordering the markers, changes which subclass it is emitted under.
     */
    private void writeDimensionContext(AlignedDimensionContextData context, StreamContainer writer) {
        writeContextData((ObjectContextData) context, writer);
        String entity_Data = "AcDbAnnotScaleObjectContextData";
        writeString(writer, GroupCodes.code(100), entity_Data);
        writeLookupString(context.properties, writer, 340, formatWrapped(
                context.properties.get_Item(entity_Data).getValue(340)), entity_Data);
        String dimension_Data = "AcDbDimensionObjectContextData";
        writeString(writer, GroupCodes.code(100), dimension_Data);
        writeLookupString(context.properties, writer, 2, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(2)),
                dimension_Data);
        writeLookupString(context.properties, writer, 293, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(293)),
                dimension_Data);
        writeLookupString(context.properties, writer, 10, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(10)),
                dimension_Data);
        writeLookupString(context.properties, writer, 20, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(20)),
                dimension_Data);
        writeLookupString(context.properties, writer, 294, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(294)),
                dimension_Data);
        writeLookupString(context.properties, writer, 140, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(140)),
                dimension_Data);
        writeLookupString(context.properties, writer, 298, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(298)),
                dimension_Data);
        writeLookupString(context.properties, writer, 291, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(291)),
                dimension_Data);
        writeLookupString(context.properties, writer, 70, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(70)),
                dimension_Data);
        writeLookupString(context.properties, writer, 292, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(292)),
                dimension_Data);
        writeLookupString(context.properties, writer, 71, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(71)),
                dimension_Data);
        writeLookupString(context.properties, writer, 280, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(280)),
                dimension_Data);
        writeLookupString(context.properties, writer, 295, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(295)),
                dimension_Data);
        writeLookupString(context.properties, writer, 296, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(296)),
                dimension_Data);
        writeLookupString(context.properties, writer, 297, formatWrapped(
                        context.properties.get_Item(dimension_Data).getValue(297)),
                dimension_Data);
        String aligned = "AcDbAlignedDimensionObjectContextData";
        writeString(writer, GroupCodes.code(100), aligned);
        writeLookupString(context.properties, writer, 11, formatWrapped(
                        context.properties.get_Item(aligned).getValue(11)), aligned);
        writeLookupString(context.properties, writer, 21, formatWrapped(
                        context.properties.get_Item(aligned).getValue(21)), aligned);
        writeLookupString(context.properties, writer, 31, formatWrapped(
                        context.properties.get_Item(aligned).getValue(31)), aligned);
        writeEntity(writer, context.getExtendedData());
    }

    /**
     * The field name is written directly under code 1 rather than through the properties lookup.
     * Code 2 and code 3 are both filled from getValue().
     */
    private void writeField(FieldDefinition field, StreamContainer writer) {
        writeString(writer, GroupCodes.code(1), field.getFieldName().getValue());
        writeLookupString(field.properties, writer, 2, field.getValue().getValue(), "AcDbField");
        writeLookupString(field.properties, writer, 3, field.getValue().getValue(), "AcDbField");
        writeEntity(writer, field.getFlags21());
        // Key handles go under code 360 and argument handles under code 331. Each list is written
        // in full before the next fixed code, and an empty list adds nothing.
        Iterator<HandleValue> enumerator = field.getKeys().iterator();
        try {
            while (enumerator.hasNext()) {
                HandleValue value = enumerator.next();
                writeString(writer, GroupCodes.code(360), value.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeLookupString(field.properties, writer, 97, formatWrapped(field.getVersion()), "AcDbField");
        Iterator<HandleValue> enumerator1 = field.getArguments().iterator();
        try {
            while (enumerator1.hasNext()) {
                HandleValue value = enumerator1.next();
                writeString(writer, GroupCodes.code(331), value.getValue());
            }

        } finally {
            if (TypeCheck.isInstance(enumerator1, IDisposable.class))
                ((IDisposable) enumerator1).dispose();
        }

        writeEntity(writer, field.getResultFlags());
        writeEntity(writer, field.getFormatFlags());
        writeEntity(writer, field.getEvalStatus());
        writeEntity(writer, field.getEvalMode());
        writeEntity(writer, field.getEvalLimit());
        writeEntity(writer, field.getDescription());
        writeLookupString(field.properties, writer, 93, formatWrapped(field.getArgumentCount()), "AcDbField");
        // The entries are written after the argument count (93) and before the expression (301),
        // so their codes fall between those two.
        writeFieldEntries(field.getEntries(), writer);
        writeLookupString(field.properties, writer, 301, field.getExpression().getValue(), "AcDbField");
        writeLookupString(field.properties, writer, 9, field.getTextValue().getValue(), "AcDbField");
        // The data size is narrowed with intValue() before formatting, unlike the wrapped values
        // written elsewhere in this method.
        writeLookupString(field.properties, writer, 98, formatValue(field.getDataSize().getValue().intValue()),
                "AcDbField");
        writeEntity(writer, field.getExtendedData());
    }

    private void writeFieldEntries(List<FieldValue> entries, StreamContainer writer) {
        // An empty list writes nothing at all. A single entry is written only with code 7, because
        // index 0 is also the last index. Three entries give the leading codes 6, 6, 7. The rest
        // of each entry follows the same order whatever its leading code.
        for (int i = 0; i <= entries.size() - 1; i++) {
            // the last entry is written with code 7, all others with code 6
            if (i == entries.size() - 1) {
                writeString(writer, GroupCodes.code(7), entries.get_Item(i).getEndEntry().getValue());
            } else {
                writeString(writer, GroupCodes.code(6),
                        entries.get_Item(i).getTextEntry2().getValue());
            }

            writeString(writer, GroupCodes.code(93), formatValue(entries.get_Item(i).getCount().getValue().intValue()));
            writeString(writer, GroupCodes.code(90), formatValue(entries.get_Item(i).getFlagsEntry().getValue().intValue()));
            writeEntity(writer, entries.get_Item(i).getTextEntry());
            writeEntity(writer, entries.get_Item(i).getResultEntry());
            writeEntity(writer, entries.get_Item(i).getDoubleEntry());
            writeEntity(writer, entries.get_Item(i).getObjectEntry());
            writeEntity(writer, entries.get_Item(i).getFormatFlagsEntry());
            writeObject(entries.get_Item(i).getBinaryEntry().getEntry(), writer);
            writeEntity(writer, entries.get_Item(i).getStatusEntry());
            writeEntity(writer, entries.get_Item(i).getDescriptionEntry());
            writeEntity(writer, entries.get_Item(i).getFormatEntry());
            writeEntity(writer, entries.get_Item(i).getValueEntry());
        }

    }

    /**
     * The parameterized base is written first, then this class's marker, then each number value
     * under its own stored code, in iteration order. Extended data comes last, as in every other
     * writer here.
     */
    private void writeBlockAlignmentParameter(BlockAlignmentParameter Parameter, StreamContainer zipped_stream_contents) {
        writeBlockParameterizedBase((BlockParameterizedBase) Parameter, zipped_stream_contents);
        writeString(zipped_stream_contents, GroupCodes.code(100), "AcDbBlockAlignmentParameter");
        Iterator<NumberValue> enumerator = Parameter.getEntities().iterator();
        try {
            while (enumerator.hasNext()) {
                NumberValue entity = enumerator.next();
                writeString(zipped_stream_contents, GroupCodes.code(entity.getCode()),
                        formatWrapped(entity));
            }

        } finally {
            if (TypeCheck.isInstance(enumerator, IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        writeEntity(zipped_stream_contents, Parameter.getExtendedData());
    }
}
