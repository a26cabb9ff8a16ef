package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.sdk.engine.internal.attributes.AttributeDefinitions;
import com.belvovio.editor.internal.cad.blocks.BasePointBlockAction;
import com.belvovio.editor.internal.cad.blocks.BlockActionBase;
import com.belvovio.editor.internal.cad.blocks.BlockCollectionAction;
import com.belvovio.editor.internal.cad.blocks.BlockItemBase;
import com.belvovio.editor.internal.cad.blocks.BlockParameterizedBase;
import com.belvovio.editor.internal.cad.blocks.BlockRotationGrip;
import com.belvovio.editor.internal.cad.blocks.BlockRotationParameter;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.sdk.engine.internal.datatables.DataColumn;
import com.belvovio.editor.internal.cad.sdk.engine.internal.datatables.DataTable;
import com.belvovio.editor.internal.cad.entities.Attributes;
import com.belvovio.editor.internal.cad.entities.DimensionPoint;
import com.belvovio.editor.internal.cad.entities.SpatialFilterEntity;
import com.belvovio.editor.internal.cad.entities.SplineData;
import com.belvovio.editor.internal.cad.entities.SunEntity2;
import com.belvovio.editor.internal.cad.entities.XDataApp;
import com.belvovio.editor.internal.cad.entities.XRecord;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.lib.drawing.internal.mline.MlineStyle;
import com.belvovio.editor.internal.cad.sdk.engine.internal.mlinestyles.MlineStyleElement;
import com.belvovio.editor.internal.cad.sdk.engine.internal.runtime.TypeUtils;
import com.belvovio.editor.internal.cad.sdk.engine.internal.tablestyles.CellStyle;
import com.belvovio.editor.internal.cad.sdk.engine.internal.tablestyles.TableStyle;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.CodedValue;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.DoubleValue;
import com.belvovio.editor.internal.cad.sdk.engine.internal.values.HandleValue;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes drawing objects as sequences of group-code and value pairs into a StreamContainer. Within
 * each object the order of calls is the field order a reader expects.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing drawing;
    private final int version;

    private void writeXRecord(XRecord xrecord, StreamContainer streamContainer) {
        String text = "AcDbXrecord";
        // The record type goes under code 280 and is tagged with the AcDbXrecord subclass name.
        // The same name is reused for the named entries and owner handle below.
        writeLookup(xrecord.properties, streamContainer, 280, format(xrecord.getRecordType()), text);
        // Extended data without its own payload is written inline, value by value
        if (xrecord.getFactory().getExtension() != null && xrecord.getFactory().getExtension().getData() == null &&
                xrecord.getFactory().getApplications().size() > 0) {
            Iterator iterator = xrecord.getFactory().getApplications().iterator();
            try {
                while (iterator.hasNext()) {
                    Iterator valueIterator = ((XDataApp) iterator.next()).getValues().iterator();
                    try {
                        while (valueIterator.hasNext()) {
                            // Extended data values take their group code from getFlags, while the
                            // references and items below use getFlagBits.
                            TypedValue value = (TypedValue) valueIterator.next();
                            writeString(streamContainer,
                                    GroupCodes.getCode(value.getFlags()),
                                    value.getText());
                        }
                    } finally {
                        // The iterator is disposed in finally, so it is released even when a write
                        // throws partway through the values.
                        if (TypeUtils.isInstance(valueIterator, IDisposable.class)) {
                            ((IDisposable) valueIterator).dispose();
                        }
                    }
                }
            } finally {
                if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                    ((IDisposable) iterator).dispose();
                }
            }
        }
        Iterator iterator = xrecord.getReferences().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue reference = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(reference.getFlagBits()),
                        reference.getStringValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator itemIterator = xrecord.getItems().iterator();
        try {
            while (itemIterator.hasNext()) {
                TypedValue item = (TypedValue) itemIterator.next();
                // Items without text carry their payload as binary data
                if (StringHelper.isNullOrEmpty(item.getText())) {
                    byte[] bytes = item.toBytes();
                    // A null or zero-length payload writes nothing at all for the item, not even
                    // its group code.
                    if (bytes != null && bytes.length > 0) {
                        // Binary items get their value type by parsing the item's group code as a
                        // ValueType constant. The code from getFlagBits therefore has to name a
                        // ValueType member for the item to be written.
                        writeTypedValue(bytes, streamContainer,
                                (int) com.belvovio.editor.internal.cad.sdk.engine.system.Enum.parse(TypeUtils.typeOf(ValueType.class),
                                        GroupCodes.getCode(item.getFlagBits())));
                    }
                } else {
                    writeString(streamContainer,
                            GroupCodes.getCode(item.getFlagBits()),
                            item.getText());
                }
            }
        } finally {
            if (TypeUtils.isInstance(itemIterator, IDisposable.class)) {
                ((IDisposable) itemIterator).dispose();
            }
        }
        // The aux data array is dereferenced directly, so getData() must not return null. An empty
        // array writes nothing, and otherwise the bytes go out under code 311.
        if (xrecord.getAuxData().getData().length > 0) {
            writeBytes(xrecord.getAuxData().getData(), streamContainer, 311);
        }
        // This uses the overload without an explicit code, unlike the aux data above.
        if (xrecord.getBinaryData().getData().length > 0) {
            writeBytes(xrecord.getBinaryData().getData(), streamContainer);
        }
        writeNamedEntries(xrecord.getNamedEntries(), text, streamContainer);
        writeNamedString(streamContainer, xrecord.getOwnerHandle(), text);
        // This condition is the inverse of the inline branch above, so the same extended data is
        // never written twice. It comes after the named entries and owner handle, so it is always
        // the last thing in the record.
        if (xrecord.getFactory().getExtension() != null && xrecord.getFactory().getExtension().getData() != null) {
            writeExtendedData(streamContainer, xrecord.getFactory());
        }
    }

    /**
     * Writes only the base-point section. Callers are responsible for the base action before it
     * and for the extended data after it.
     */
    private void writeBlockActionWithBasePt(BasePointBlockAction basePointBlockAction,
                                            StreamContainer streamContainer) {
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockActionWithBasePt");
        writeValue(streamContainer, basePointBlockAction.getAction1());
        writeValue(streamContainer, basePointBlockAction.getAction2());
        writeValue(streamContainer, basePointBlockAction.getParameter1());
        writeValue(streamContainer, basePointBlockAction.getParameter2());
        // The applications are read by position. The values of application 2 go between parameter2
        // and parameter3, and those of application 3 go last. The factory must therefore hold at
        // least four applications in this order.
        XDataApp xDataApp = (XDataApp) basePointBlockAction.getFactory().getApplications().get_Item(2);
        Iterator iterator = xDataApp.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeValue(streamContainer, basePointBlockAction.getParameter3());
        XDataApp xDataApp2 = (XDataApp) basePointBlockAction.getFactory().getApplications().get_Item(3);
        Iterator iterator1 = xDataApp2.getValues().iterator();
        try {
            while (iterator1.hasNext()) {
                TypedValue value = (TypedValue) iterator1.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    private void writeBlockRotationAction(BlockCollectionAction blockCollectionAction,
                                          StreamContainer streamContainer) {
        writeBlockAction((BlockActionBase) blockCollectionAction, streamContainer);
        // The same object is written as three subclass layers in turn: the generic block action,
        // the base-point action, then the rotation marker. It must also be a BasePointBlockAction,
        // or this cast throws ClassCastException.
        writeBlockActionWithBasePt((BasePointBlockAction) blockCollectionAction, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationAction");
        Iterator iterator = blockCollectionAction.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                // Each coded value carries its own group code in its handle, so entities of
                // different kinds keep their own codes in one loop.
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // Extended data is written once, here, after all subclass sections.
        // writeBlockActionWithBasePt does not write it itself.
        writeExtendedData(streamContainer, blockCollectionAction.getFactory());
    }

    private void writeBlockRotationGrip(BlockRotationGrip blockRotationGrip,
                                        StreamContainer streamContainer) {
        // The grip has no fields of its own beyond its subclass marker, so it writes only the base
        // item, the marker and the extended data.
        writeBlockItem((BlockItemBase) blockRotationGrip, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationGrip");
        writeExtendedData(streamContainer, blockRotationGrip.getFactory());
    }

    private void writeBlockRotationParameter(BlockRotationParameter blockRotationParameter,
                                             StreamContainer streamContainer) {
        writeBlockParameterized((BlockParameterizedBase) blockRotationParameter, streamContainer);
        writeString(streamContainer,
                GroupCodes.getCode(100),
                "AcDbBlockRotationParameter");
        writeValue(streamContainer, blockRotationParameter.getParameter12());
        writeValue(streamContainer, blockRotationParameter.getParameter22());
        // Application 2 is read by position and must exist. Its values sit between parameter22 and
        // the entities4 list.
        XDataApp xDataApp = (XDataApp) blockRotationParameter.getFactory().getApplications().get_Item(2);
        Iterator iterator = xDataApp.getValues().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer,
                        GroupCodes.getCode(value.getFlags()),
                        value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator iterator1 = blockRotationParameter.getEntities4().iterator();
        try {
            while (iterator1.hasNext()) {
                CodedValue entity = (CodedValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
    }

    /**
     * Attributes and attribute definitions share this shape: coded entities first, then the
     * extended data.
     */
    private void writeAttributes(Attributes attributes, StreamContainer streamContainer) {
        Iterator iterator = attributes.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                // The code for each entity comes from the entity's handle, not from a fixed
                // constant.
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, attributes.getFactory());
    }

    private void writeAttributeDefinitions(AttributeDefinitions attributeDefinitions,
                                           StreamContainer streamContainer) {
        Iterator iterator = attributeDefinitions.getEntities().iterator();
        try {
            while (iterator.hasNext()) {
                CodedValue entity = (CodedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(entity.getHandle()), toText(entity));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, attributeDefinitions.getFactory());
    }

    private void writeSplineData(SplineData splineData, StreamContainer streamContainer) {
        // Spline data is written in the fixed order weights, control points, fit points, knots,
        // each value under its own group code. Any of the lists may be empty.
        Iterator iterator = splineData.getWeights().iterator();
        try {
            while (iterator.hasNext()) {
                TypedValue value = (TypedValue) iterator.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        Iterator iterator1 = splineData.getControlPoints().iterator();
        try {
            while (iterator1.hasNext()) {
                TypedValue value = (TypedValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = splineData.getFitPoints().iterator();
        try {
            while (iterator2.hasNext()) {
                TypedValue value = (TypedValue) iterator2.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        Iterator iterator3 = splineData.getKnots().iterator();
        try {
            while (iterator3.hasNext()) {
                TypedValue value = (TypedValue) iterator3.next();
                writeString(streamContainer, GroupCodes.getCode(value.getFlagBits()), value.getText());
            }
        } finally {
            if (TypeUtils.isInstance(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
        writeExtendedData(streamContainer, splineData.getFactory());
    }

    private void writeSunEntity(SunEntity2 sunEntity2,
                                StreamContainer streamContainer) {
        // Twelve handles are written in this fixed order and then the extended data. Moving one
        // changes which handle a reader assigns to each slot.
        writeValue(streamContainer, sunEntity2.getVisualStyleHandle());
        writeValue(streamContainer, sunEntity2.getPlotStyleHandle());
        writeValue(streamContainer, sunEntity2.getLayerHandle());
        writeValue(streamContainer, sunEntity2.getExtensionHandle());
        writeValue(streamContainer, sunEntity2.getOwnerHandle4());
        writeValue(streamContainer, sunEntity2.getLineTypeHandle());
        writeValue(streamContainer, sunEntity2.getReactorHandle());
        writeValue(streamContainer, sunEntity2.getMaterialHandle());
        writeValue(streamContainer, sunEntity2.getStyleHandle());
        writeValue(streamContainer, sunEntity2.getXDataHandle());
        writeValue(streamContainer, sunEntity2.getDictionaryHandle());
        writeValue(streamContainer, sunEntity2.getFlagsHandle());
        writeExtendedData(streamContainer, sunEntity2.getFactory());
    }

    private void writeDataTable(DataTable dataTable, StreamContainer streamContainer) {
        writeValue(streamContainer, dataTable.getVersion());
        // Column and row counts are written as stored, not recounted from the lists below. A
        // reader sees consistent counts only if the table keeps them in step with its columns.
        writeValue(streamContainer, dataTable.getColumnCount());
        writeValue(streamContainer, dataTable.getRowCount());
        writeValue(streamContainer, dataTable.getName14());
        Iterator iterator = dataTable.getColumns().iterator();
        try {
            while (iterator.hasNext()) {
                DataColumn column = (DataColumn) iterator.next();
                // Each column is a fixed run of eleven values in this order. Inserting or
                // reordering one shifts every later column for the reader.
                writeValue(streamContainer, column.getEntryCount());
                writeValue(streamContainer, column.getName());
                writeValue(streamContainer, column.getFlag());
                writeValue(streamContainer, column.getRowTotal());
                writeValue(streamContainer, column.getScale());
                writeValue(streamContainer, column.getLabel());
                writeValue(streamContainer, column.getDimensionSpec().getUnits());
                writeValue(streamContainer, column.getDimensionSpec().getPrecision());
                writeValue(streamContainer, column.getRowSpec().getUnits());
                writeValue(streamContainer, column.getRowSpec().getPrecision());
                writeValue(streamContainer, column.getRowSpec().getScale());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The handle lists follow the columns in fixed order under fixed codes: labels 331, keys
        // 360, values 350, formats 340 and extras 330. An empty list writes no entries.
        Iterator iterator1 = dataTable.getLabels().iterator();
        try {
            while (iterator1.hasNext()) {
                HandleValue label = (HandleValue) iterator1.next();
                writeString(streamContainer, GroupCodes.getCode(331),
                        label.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        Iterator iterator2 = dataTable.getKeys().iterator();
        try {
            while (iterator2.hasNext()) {
                HandleValue key = (HandleValue) iterator2.next();
                writeString(streamContainer, GroupCodes.getCode(360),
                        key.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator2, IDisposable.class)) {
                ((IDisposable) iterator2).dispose();
            }
        }
        Iterator iterator3 = dataTable.getValues().iterator();
        try {
            while (iterator3.hasNext()) {
                HandleValue value = (HandleValue) iterator3.next();
                writeString(streamContainer, GroupCodes.getCode(350),
                        value.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator3, IDisposable.class)) {
                ((IDisposable) iterator3).dispose();
            }
        }
        Iterator iterator4 = dataTable.getFormats().iterator();
        try {
            while (iterator4.hasNext()) {
                HandleValue format = (HandleValue) iterator4.next();
                writeString(streamContainer, GroupCodes.getCode(340),
                        format.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator4, IDisposable.class)) {
                ((IDisposable) iterator4).dispose();
            }
        }
        Iterator iterator5 = dataTable.getExtras().iterator();
        try {
            while (iterator5.hasNext()) {
                HandleValue extra = (HandleValue) iterator5.next();
                writeString(streamContainer, GroupCodes.getCode(330),
                        extra.getValue());
            }
        } finally {
            if (TypeUtils.isInstance(iterator5, IDisposable.class)) {
                ((IDisposable) iterator5).dispose();
            }
        }
    }

    private void writeTableStyle(TableStyle tableStyle,
                                 StreamContainer streamContainer) {
        writeValue(streamContainer, tableStyle.getVersion());
        // The version is written before the first lookup entry. Every style field is then tagged
        // with the AcDbTableStyle subclass.
        writeLookup(tableStyle.properties, streamContainer, 3, toText(tableStyle.getStyleName()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 70, format(tableStyle.getFlowDirection()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 71, format(tableStyle.getFlags3()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 40, format(tableStyle.getHorizontalCellMargin()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 41, format(tableStyle.getVerticalCellMargin()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 280, format(tableStyle.getTitleSuppressed()), "AcDbTableStyle");
        writeLookup(tableStyle.properties, streamContainer, 281, format(tableStyle.getHeaderSuppressed()), "AcDbTableStyle");
        Iterator iterator = tableStyle.getCellStyles().iterator();
        try {
            while (iterator.hasNext()) {
                CellStyle cellStyle = (CellStyle) iterator.next();
                // Each cell style is a fixed run of 27 values. First come nine text and format
                // fields, then lineweight, visibility and color for the top, bottom, left, right,
                // inside horizontal and inside vertical borders.
                writeValue(streamContainer, cellStyle.getTextStyle());
                writeValue(streamContainer, cellStyle.getTextHeight());
                writeValue(streamContainer, cellStyle.getAlignment());
                writeValue(streamContainer, cellStyle.getTextColor());
                writeValue(streamContainer, cellStyle.getBackgroundColor());
                writeValue(streamContainer, cellStyle.getBackgroundFill());
                writeValue(streamContainer, cellStyle.getCellDataType());
                writeValue(streamContainer, cellStyle.getCellUnitType());
                writeValue(streamContainer, cellStyle.getFormatString());
                writeValue(streamContainer, cellStyle.getTopBorderLineweight());
                writeValue(streamContainer, cellStyle.getTopBorderVisibility());
                writeValue(streamContainer, cellStyle.getTopBorderColor());
                writeValue(streamContainer, cellStyle.getBottomBorderLineweight());
                writeValue(streamContainer, cellStyle.getBottomBorderVisibility());
                writeValue(streamContainer, cellStyle.getBottomBorderColor());
                writeValue(streamContainer, cellStyle.getLeftBorderLineweight());
                writeValue(streamContainer, cellStyle.getLeftBorderVisibility());
                writeValue(streamContainer, cellStyle.getLeftBorderColor());
                writeValue(streamContainer, cellStyle.getRightBorderLineweight());
                writeValue(streamContainer, cellStyle.getRightBorderVisibility());
                writeValue(streamContainer, cellStyle.getRightBorderColor());
                writeValue(streamContainer, cellStyle.getInsideHorizontalLineweight());
                writeValue(streamContainer, cellStyle.getInsideHorizontalVisibility());
                writeValue(streamContainer, cellStyle.getInsideHorizontalColor());
                writeValue(streamContainer, cellStyle.getInsideVerticalLineweight());
                writeValue(streamContainer, cellStyle.getInsideVerticalVisibility());
                writeValue(streamContainer, cellStyle.getInsideVerticalColor());
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, tableStyle.getFactory());
    }

    private void writeMlineStyle(MlineStyle mlineStyle,
                                 StreamContainer streamContainer) {
        writeLookup(mlineStyle.properties, streamContainer, 2, toText(mlineStyle.getName15()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 70, format(mlineStyle.getFlags22()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 3, toText(mlineStyle.getDescription()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 62, format(mlineStyle.getColor()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 51, format(mlineStyle.getStartAngle()), "AcDbMlineStyle");
        writeLookup(mlineStyle.properties, streamContainer, 52, format(mlineStyle.getEndAngle()), "AcDbMlineStyle");
        // The element count comes from getElementCount, not from the size of the elements list
        // written below. The two must agree for the group to be read back correctly.
        writeLookup(mlineStyle.properties, streamContainer, 71, format(mlineStyle.getElementCount()), "AcDbMlineStyle");
        Iterator iterator = mlineStyle.getElements().iterator();
        try {
            while (iterator.hasNext()) {
                MlineStyleElement element = (MlineStyleElement) iterator.next();
                // Each element is written as a triple under codes 49, 62 and 6, in that order.
                writeString(streamContainer, GroupCodes.getCode(49),
                        format(element.getDoubleTag()));
                writeString(streamContainer, GroupCodes.getCode(62),
                        format(element.getShortTag()));
                writeString(streamContainer, GroupCodes.getCode(6),
                        toText(element.getIntTag()));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        writeExtendedData(streamContainer, mlineStyle.getFactory());
    }

    private void writeSpatialFilter(SpatialFilterEntity spatialFilterEntity,
                                    StreamContainer streamContainer) {
        // The subclass marker under code 100 comes before the filter's own fields.
        writeString(streamContainer, GroupCodes.getCode(100), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 70, format(spatialFilterEntity.getClipMode()),
                "AcDbSpatialFilter");
        Iterator iterator = spatialFilterEntity.getClipPoints().iterator();
        try {
            while (iterator.hasNext()) {
                DimensionPoint point = (DimensionPoint) iterator.next();
                // Clip points are written as X under 10 and Y under 20 only. Any Z coordinate of a
                // DimensionPoint is not written.
                writeString(streamContainer, GroupCodes.getCode(10),
                        format(point.getX()));
                writeString(streamContainer, GroupCodes.getCode(20),
                        format(point.getY()));
            }
        } finally {
            if (TypeUtils.isInstance(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        // The extrusion normal goes out as 210/220/230 and the origin as 11/21/31. Each axis is a
        // separate lookup entry under the AcDbSpatialFilter subclass.
        writeLookup(spatialFilterEntity.properties, streamContainer, 210,
                format(spatialFilterEntity.getExtrusionNormal().getX()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 220,
                format(spatialFilterEntity.getExtrusionNormal().getY()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 230,
                format(spatialFilterEntity.getExtrusionNormal().getZ()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 11,
                format(spatialFilterEntity.getOrigin().getX()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 21,
                format(spatialFilterEntity.getOrigin().getY()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 31,
                format(spatialFilterEntity.getOrigin().getZ()),
                "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 71,
                format(spatialFilterEntity.getFrontClipEnabled()), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 72,
                format(spatialFilterEntity.getBackClipEnabled()), "AcDbSpatialFilter");
        // The layer handle is written between the back-clip flag and the point count, not at the
        // start of the object.
        writeValue(streamContainer, spatialFilterEntity.getLayerHandle());
        // The point count under 73 comes from getClipPointCount and is written after the points
        // themselves. It is not derived from the list above.
        writeLookup(spatialFilterEntity.properties, streamContainer, 73,
                format(spatialFilterEntity.getClipPointCount()), "AcDbSpatialFilter");
        writeLookup(spatialFilterEntity.properties, streamContainer, 41,
                format(spatialFilterEntity.getFrontClipDistance()),
                "AcDbSpatialFilter");
        Iterator iterator1 = spatialFilterEntity.getClipDistances().iterator();
        try {
            while (iterator1.hasNext()) {
                DoubleValue distance = (DoubleValue) iterator1.next();
                // Every clip distance is written under code 40, one entry per value, after the
                // front clip distance under 41.
                writeString(streamContainer, GroupCodes.getCode(40),
                        format(distance));
            }
        } finally {
            if (TypeUtils.isInstance(iterator1, IDisposable.class)) {
                ((IDisposable) iterator1).dispose();
            }
        }
        writeExtendedData(streamContainer, spatialFilterEntity.getFactory());
    }
}
