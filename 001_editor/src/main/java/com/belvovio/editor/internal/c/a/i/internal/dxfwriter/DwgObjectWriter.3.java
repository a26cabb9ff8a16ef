package com.belvovio.editor.internal.c.a.i.internal.dxfwriter;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.cad.engine.core.internal.enums.DxfGroupCode;
import com.belvovio.editor.internal.c.a.i.internal.imaging.Loadable;
import com.belvovio.editor.internal.cad.engine.core.internal.layout.PageHeader;
import com.belvovio.editor.internal.cad.entities.CellStyle;
import com.belvovio.editor.internal.cad.entities.CellStyleMap;
import com.belvovio.editor.internal.cad.engine.core.internal.objects.DwgEntityGroup;
import com.belvovio.editor.internal.cad.engine.core.internal.objects.DwgMetrics;
import com.belvovio.editor.internal.cad.entities.DwgVertexEntity;
import com.belvovio.editor.internal.cad.entities.DwgViewStyleRecord;
import com.belvovio.editor.internal.cad.entities.DxfViewStyle;
import com.belvovio.editor.internal.cad.entities.NavisworksModelDef;
import com.belvovio.editor.internal.cad.entities.ObjectRecord;
import com.belvovio.editor.internal.cad.entities.StyleSet;
import com.belvovio.editor.internal.cad.entities.VisualStyle;
import com.belvovio.editor.internal.cad.engine.core.internal.structures.entries.ElementEntry;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.i.internal.core.GroupCodes;
import com.belvovio.editor.internal.cad.engine.core.internal.util.IntArrays;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.engine.core.internal.values.DbEntity;
import com.belvovio.editor.internal.cad.engine.core.internal.values.DoubleTag;
import com.belvovio.editor.internal.cad.engine.core.internal.values.IntTag;
import com.belvovio.editor.internal.c.a.i.system.EnumExtensions;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.util.Iterator;

/**
 * Writes the pieces of CAD objects into a StreamContainer as group-code/value pairs. Each object
 * ends with its trailer.
 */
public class DwgObjectWriter implements Loadable {
    private final Stream stream;
    private final CadDrawing drawing;
    private final int version;

    /**
     * The page header fields are written in a fixed order with the trailer last. Readers depend on
     * this order.
     */
    private void writePageHeader(PageHeader header, StreamContainer container) {
        this.writeValue(container, header.getKind());
        this.writeValue(container, header.getNumber());
        this.writeValue(container, header.getTitle());
        this.writeValue(container, header.getFlags());
        this.writeValue(container, header.getWidth());
        this.writeValue(container, header.getHeight());
        this.writeValue(container, header.getTrailer());
    }

    private void writeNavisworksModel(NavisworksModelDef model, StreamContainer container) {
        this.writeValue(container, model.getPath());
        this.writeValue(container, model.getName());
        // The min and max corners are written as separate X, Y, Z values, min first, before the
        // flags and trailer.
        this.writeValue(container, model.getMinPoint().getX());
        this.writeValue(container, model.getMinPoint().getY());
        this.writeValue(container, model.getMinPoint().getZ());
        this.writeValue(container, model.getMaxPoint().getX());
        this.writeValue(container, model.getMaxPoint().getY());
        this.writeValue(container, model.getMaxPoint().getZ());
        this.writeValue(container, model.getFlags());
        this.writeValue(container, model.getTrailer());
    }

    /**
     * Writes a cell style map: the code 90 header, then for each style an optional format block
     * (content, properties, flagged borders) followed by the style's own block.
     */
    private void writeCellStyleMap(CellStyleMap styleMap, String subclassName, StreamContainer container) {
        // The count under code 90 is read from the "AcDbCellStyleMap" subclass entry. It is
        // written even when the map holds no styles, in which case it is the only pair written.
        this.writePair(container, GroupCodes.format(90), this.formatValue(styleMap.subclassValues.get_Item("AcDbCellStyleMap").getByCode(90)));
        // An empty style list skips the iterator and its finally block entirely.
        if (styleMap.getCellStyles().size() > 0) {
            Iterator styleIterator = styleMap.getCellStyles().iterator();

            try {
                while(styleIterator.hasNext()) {
                    CellStyle style = (CellStyle)styleIterator.next();
                    // A 300 pair comes before every style, including styles with no format. Only
                    // the format block itself is optional.
                    this.writePair(container, GroupCodes.format(300), EnumExtensions.toString(DxfGroupCode.class, 92L));
                    // A null format skips the whole format block, including its content,
                    // properties and borders. The style's own BEGIN/END block below is still
                    // written.
                    if (style.getFormat() != null) {
                        // Each nested block opens with a group code 1 "<name>_BEGIN" pair and
                        // closes with a group code 309 "<name>_END" pair built from the same enum
                        // value. The BEGIN and END names must stay in step or the blocks will not
                        // pair up.
                        this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 87L), "BEGIN"}));
                        // The format's code 90 goes through writePairAligned with 0, 3, 6. The
                        // style's own code 90 below uses plain writePair.
                        this.writePairAligned(container, GroupCodes.format(90), this.formatValue(style.getFormat().subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                        // The format's subclass values are written in three slices (these codes,
                        // then 171, then 94), split around the content and properties blocks. The
                        // order of these calls fixes where each code appears relative to the
                        // nested blocks.
                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{170, 91, 92, 62, 93})));
                        // Content is optional inside a format. A null content leaves out the 300
                        // pair and the whole content block.
                        if (style.getFormat().getContent() != null) {
                            this.writePair(container, GroupCodes.format(300), EnumExtensions.toString(DxfGroupCode.class, 88L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 88L), "BEGIN"}));
                            this.writePairAligned(container, GroupCodes.format(90), this.formatValue(style.getFormat().getContent().subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                            this.writeSubclassValues(container, style.getFormat().getContent().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{90, 91, 92, 93, 300, 40, 140, 94, 62, 340, 144})));
                            // The content block closes here, before code 171 is written. The
                            // nesting is strict: an inner block must end before the outer format
                            // block goes on.
                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 88L), "END"}));
                        }

                        // Code 171 sits between the content block and the properties block. Moving
                        // this call changes the output layout.
                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{171})));
                        // Properties are optional. When null, neither the 301 pair nor the
                        // property block is written.
                        if (style.getFormat().getProperties() != null) {
                            this.writePair(container, GroupCodes.format(301), EnumExtensions.toString(DxfGroupCode.class, 89L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 91L), "BEGIN"}));
                            Iterator propertyIterator = style.getFormat().getProperties().getValues().iterator();

                            try {
                                while(propertyIterator.hasNext()) {
                                    TypedValue property = (TypedValue)propertyIterator.next();
                                    // Each property is written with its own code and its raw text,
                                    // not through formatValue. The text reaches the output as
                                    // stored.
                                    this.writePair(container, GroupCodes.format(property.getCode()), property.getText());
                                }
                            } finally {
                                // The iterator is disposed in finally so it is released even if a
                                // write throws partway through the properties.
                                if (TypeHelper.isInstance(propertyIterator, IDisposable.class)) {
                                    ((IDisposable)propertyIterator).dispose();
                                }

                            }

                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 91L), "END"}));
                        }

                        // Code 94 is written after the properties block and before the border
                        // list.
                        this.writeSubclassValues(container, style.getFormat().subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{94})));
                        // A fresh IntTag is made for each style, so the border flags restart at 1
                        // for every cell style and do not carry over from the previous one.
                        IntTag borderFlag = new IntTag();
                        borderFlag.setValue(1);

                        List borders = style.getFormat().getBorders();

                        // Each border is preceded by its bit flag: 1, 2, 4, ...
                        for(int index = 0; index < borders.size(); ++index) {
                            // The flag pair goes before the border's BEGIN marker, so a reader
                            // sees the bit for a border before that border's block.
                            this.writePair(container, GroupCodes.format(95), this.formatValue(borderFlag));
                            ObjectRecord border = (ObjectRecord)borders.get_Item(index);
                            this.writePair(container, GroupCodes.format(302), EnumExtensions.toString(DxfGroupCode.class, 90L));
                            this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 90L), "BEGIN"}));
                            this.writePairAligned(container, GroupCodes.format(90), this.formatValue(border.subclassValues.get_Item("").getByCode(90)), 0, 3, 6);
                            this.writeSubclassValues(container, border.subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{91, 62, 92, 340, 93, 40})));
                            this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 90L), "END"}));
                            // Doubling shifts the flag one bit left per border: 1, 2, 4, 8.
                            // Because it is an int, the 32nd border gets Integer.MIN_VALUE and any
                            // later border gets 0.
                            borderFlag.setValue(borderFlag.getValue().intValue() * 2);
                        }

                        // The format block closes only after all borders. With an empty border
                        // list, 94 is followed straight by this END pair.
                        this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 87L), "END"}));
                    }

                    this.writePair(container, GroupCodes.format(1), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 92L), "BEGIN"}));
                    // The style's own values come from the "" subclass key. That key must be
                    // present or get_Item cannot supply code 90.
                    this.writePair(container, GroupCodes.format(90), this.formatValue(style.subclassValues.get_Item("").getByCode(90)));
                    this.writeSubclassValues(container, style.subclassValues, "", true, IntArrays.asEnumerable(IntArrays.wrap(new int[]{91, 300})));
                    this.writePair(container, GroupCodes.format(309), StringHelper.format("{0}_{1}", new Object[]{EnumExtensions.toString(DxfGroupCode.class, 92L), "END"}));
                }
            } finally {
                // The style iterator is disposed in finally so it is released even when writing a
                // style throws.
                if (TypeHelper.isInstance(styleIterator, IDisposable.class)) {
                    ((IDisposable)styleIterator).dispose();
                }

            }

        }
    }

    private void writeEntityGroup(DwgEntityGroup group, String subclassName, StreamContainer container) {
        // Only values under the given subclass key are written. A missing key fails at get_Item
        // before anything is output.
        Iterator valueIterator = group.subclassValues.get_Item(subclassName).iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writeValue(container, (DbEntity)entry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        // The trailer is written after all subclass values.
        this.writeValue(container, group.getTrailer());
    }

    /**
     * Writes a visual style as one pair per stored key, then its trailer.
     */
    private void writeVisualStyle(VisualStyle style, StreamContainer container) {
        Iterator valueIterator = style.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                // The group code comes from the map key and the value text from formatValue. The
                // output follows the iteration order of getValues().
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        // The trailer follows the values even when the map is empty.
        this.writeValue(container, style.getTrailer());
    }

    private void writeSectionViewStyle(DwgViewStyleRecord record, String subclassName, StreamContainer container) {
        Iterator elementIterator = record.subclassValues.get_Item(subclassName).iterator();

        try {
            while(elementIterator.hasNext()) {
                ElementEntry element = (ElementEntry)elementIterator.next();
                // Each element's value is written through writeValue, which takes only the entity
                // and no separate code.
                this.writeValue(container, (DbEntity)element.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(elementIterator, IDisposable.class)) {
                ((IDisposable)elementIterator).dispose();
            }

        }

        // The subclass marker (group code 100) is written after the base subclass values and
        // before the record's own values. Readers assign the following codes to this subclass, so
        // this order must hold.
        this.writePair(container, "100", "AcDbSectionViewStyle");
        Iterator valueIterator = record.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                // Keys are cast to Integer and used as group codes. A key of any other type fails
                // the cast.
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        // The trailer is always written last, after both loops, whether or not either collection
        // is empty.
        this.writeValue(container, record.getTrailer());
    }

    private void writeMetrics(DwgMetrics metrics, StreamContainer container) {
        // The fields are written with fixed codes 90, 70, 71 and 72 through formatInt, in this
        // order, then the trailer.
        this.writePair(container, GroupCodes.format(90), this.formatInt(metrics.getVersion()));
        this.writePair(container, GroupCodes.format(70), this.formatInt(metrics.getFlags()));
        this.writePair(container, GroupCodes.format(71), this.formatInt(metrics.getColumns()));
        this.writePair(container, GroupCodes.format(72), this.formatInt(metrics.getRows()));
        this.writeValue(container, metrics.getTrailer());
    }

    private void writeVertexEntity(DwgVertexEntity entity, String subclassName, StreamContainer container) {
        // Values come only from the named subclass. An empty subclass writes nothing before the
        // trailer.
        Iterator valueIterator = entity.subclassValues.get_Item(subclassName).iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                this.writeValue(container, (DbEntity)entry.getValue());
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        this.writeValue(container, entity.getTrailer());
    }

    private void writeStyleSet(StyleSet styleSet, StreamContainer container) {
        // The fields are written in a fixed order that readers rely on. Each scale list below goes
        // between its group's fixed fields and the next group.
        this.writeValue(container, styleSet.getName());
        this.writeValue(container, styleSet.getDescription());
        this.writeValue(container, styleSet.getFlags());
        this.writeValue(container, styleSet.getStyleType());
        this.writeValue(container, styleSet.getVersion());
        this.writeValue(container, styleSet.getUnits());
        this.writeValue(container, styleSet.getPrecision());
        this.writeValue(container, styleSet.getColor());
        this.writeValue(container, styleSet.getLineType());
        this.writeValue(container, styleSet.getLineWeight());
        this.writeValue(container, styleSet.getTextStyle());
        this.writeValue(container, styleSet.getTextHeight());
        this.writeValue(container, styleSet.getTextColor());
        this.writeValue(container, styleSet.getTextAngle());
        // Each text scale tag carries its own group code. An empty list writes nothing and the
        // next field follows directly.
        Iterator textScaleIterator = styleSet.getTextScales().iterator();

        try {
            while(textScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)textScaleIterator.next();
                // The value is unboxed with doubleValue(), so a tag with no value fails here.
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(textScaleIterator, IDisposable.class)) {
                ((IDisposable)textScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getArrowBlock());
        this.writeValue(container, styleSet.getArrowSize());
        this.writeValue(container, styleSet.getArrowColor());
        this.writeValue(container, styleSet.getArrowLineWeight());
        this.writeValue(container, styleSet.getArrowFlags());
        this.writeValue(container, styleSet.getArrowOffset());
        this.writeValue(container, styleSet.getArrowSpacing());
        this.writeValue(container, styleSet.getArrowAngle());
        this.writeValue(container, styleSet.getArrowFill());
        this.writeValue(container, styleSet.getArrowStyle());
        // The arrow scales follow the arrow fields, each written with the tag's own code.
        Iterator arrowScaleIterator = styleSet.getArrowScales().iterator();

        try {
            while(arrowScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)arrowScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(arrowScaleIterator, IDisposable.class)) {
                ((IDisposable)arrowScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getLeaderLineType());
        this.writeValue(container, styleSet.getLeaderColor());
        this.writeValue(container, styleSet.getLeaderLineWeight());
        this.writeValue(container, styleSet.getLeaderGap());
        this.writeValue(container, styleSet.getLeaderLength());
        this.writeValue(container, styleSet.getLeaderFlags());
        this.writeValue(container, styleSet.getLeaderFlags());
        // The leader scales come after the leader fields and before the label group.
        Iterator leaderScaleIterator = styleSet.getLeaderScales().iterator();

        try {
            while(leaderScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)leaderScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(leaderScaleIterator, IDisposable.class)) {
                ((IDisposable)leaderScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getLabelStyle());
        this.writeValue(container, styleSet.getLabelColor());
        this.writeValue(container, styleSet.getLabelHeight());
        this.writeValue(container, styleSet.getLabelGap());
        this.writeValue(container, styleSet.getLabelAlignment());
        this.writeValue(container, styleSet.getLabelPosition());
        this.writeValue(container, styleSet.getLabelFlags());
        // The label scales follow the label fields.
        Iterator labelScaleIterator = styleSet.getLabelScales().iterator();

        try {
            while(labelScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)labelScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(labelScaleIterator, IDisposable.class)) {
                ((IDisposable)labelScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getHatchPattern());
        this.writeValue(container, styleSet.getHatchColor());
        this.writeValue(container, styleSet.getHatchScale());
        this.writeValue(container, styleSet.getHatchAngle());
        this.writeValue(container, styleSet.getHatchSpacing());
        this.writeValue(container, styleSet.getHatchFlags());
        // The hatch scales follow the hatch fields.
        Iterator hatchScaleIterator = styleSet.getHatchScales().iterator();

        try {
            while(hatchScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)hatchScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(hatchScaleIterator, IDisposable.class)) {
                ((IDisposable)hatchScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getBorderLineType());
        this.writeValue(container, styleSet.getBorderColor());
        this.writeValue(container, styleSet.getBorderLineWeight());
        this.writeValue(container, styleSet.getBorderGap());
        this.writeValue(container, styleSet.getBorderOffset());
        this.writeValue(container, styleSet.getBorderFlags());
        // The border scales follow the border fields and come before the display and edge fields.
        Iterator borderScaleIterator = styleSet.getBorderScales().iterator();

        try {
            while(borderScaleIterator.hasNext()) {
                DoubleTag tag = (DoubleTag)borderScaleIterator.next();
                this.writePair(container, GroupCodes.format(tag.getCode()), this.formatDouble(tag.getValue().doubleValue()));
            }
        } finally {
            if (TypeHelper.isInstance(borderScaleIterator, IDisposable.class)) {
                ((IDisposable)borderScaleIterator).dispose();
            }

        }

        this.writeValue(container, styleSet.getDisplayFlags());
        this.writeValue(container, styleSet.getDisplayMode());
        this.writeValue(container, styleSet.getEdgeColor());
        this.writeValue(container, styleSet.getEdgeWidth());
        this.writeValue(container, styleSet.getEdgeStyle());
        this.writeValue(container, styleSet.getEdgeOverhang());
        this.writeValue(container, styleSet.getEdgeJitter());
        this.writeValue(container, styleSet.getEdgeCreaseAngle());
        this.writeValue(container, styleSet.getEdgeModifiers());
        this.writeValue(container, styleSet.getFaceColor());
        this.writeValue(container, styleSet.getFaceOpacity());
        this.writeValue(container, styleSet.getFaceLighting());
        this.writeValue(container, styleSet.getFaceModifiers());
        this.writeValue(container, styleSet.getFaceSpecular());
        this.writeValue(container, styleSet.getShadowType());
        this.writeValue(container, styleSet.getShadowColor());
        this.writeValue(container, styleSet.getBackgroundType());
        this.writeValue(container, styleSet.getBackgroundColor());
        this.writeValue(container, styleSet.getBackgroundColor());
        this.writeValue(container, styleSet.getMonoColor());
        this.writeValue(container, styleSet.getHaloGap());
        this.writeValue(container, styleSet.getSilhouetteWidth());
        this.writeValue(container, styleSet.getSilhouetteColor());
        this.writeValue(container, styleSet.getObscuredColor());
        this.writeValue(container, styleSet.getObscuredLineType());
        this.writeValue(container, styleSet.getIntersectionColor());
        this.writeValue(container, styleSet.getIntersectionLineType());
        this.writeValue(container, styleSet.getPrecisionMode());
        this.writeValue(container, styleSet.getMaterialMode());
        this.writeValue(container, styleSet.getLightingQuality());
        this.writeValue(container, styleSet.getIsolineCount());
        this.writeValue(container, styleSet.getHidePrecision());
        this.writeValue(container, styleSet.getTintColor());
        this.writeValue(container, styleSet.getBrightness());
        this.writeValue(container, styleSet.getContrast());
        this.writeValue(container, styleSet.getFadeLevel());
        // The trailer ends the style set after every fixed field and scale list.
        this.writeValue(container, styleSet.getTrailer());
    }

    private void writeDetailViewStyle(DxfViewStyle viewStyle, StreamContainer container) {
        // Three separate lookups read the same subclass. The key "AcDbModelDocViewStyle" must
        // exist in subclassValues.
        this.writePair(container, GroupCodes.format(70), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(70)));
        this.writePair(container, GroupCodes.format(3), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(3)));
        this.writePair(container, GroupCodes.format(290), this.formatValue(viewStyle.subclassValues.get_Item("AcDbModelDocViewStyle").getByCode(290)));
        // Only codes 70, 3 and 290 of the "AcDbModelDocViewStyle" subclass are written, each read
        // by code from that subclass. The detail-view marker then starts the record's own values.
        this.writePair(container, "100", "AcDbDetailViewStyle");
        Iterator valueIterator = viewStyle.getValues().iterator();

        try {
            while(valueIterator.hasNext()) {
                KeyValuePair entry = (KeyValuePair)valueIterator.next();
                // Each map key must be an Integer group code. The value is formatted through
                // formatValue.
                this.writePair(container, GroupCodes.format(((Integer)entry.getKey()).intValue()), this.formatValue((DbEntity)entry.getValue()));
            }
        } finally {
            if (TypeHelper.isInstance(valueIterator, IDisposable.class)) {
                ((IDisposable)valueIterator).dispose();
            }

        }

        // The trailer closes the record after all values.
        this.writeValue(container, viewStyle.getTrailer());
    }
}
