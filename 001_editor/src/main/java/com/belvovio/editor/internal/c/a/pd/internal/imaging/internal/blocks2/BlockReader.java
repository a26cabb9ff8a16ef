/*
 * Parses a run of DXF group-code tags into a DimensionStyle through the visitor callback. The
 * current tag lives in a field that every step advances, and the caller reads it back through
 * getTag. The first loop dispatches on group codes until a tag whose text is ENDBLK. It hands each
 * group-0 tag to readEntity, which resolves a CadEntity from the tag text, lets it read itself
 * through a DwgEntityReader and may re-read it into a subclass wrapper; addEntity then attaches
 * the result. A second loop reads the trailing fields until AcDbBlockEnd or the next group 0.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DxfReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.TypedValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat.ReaderFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fileformat.DxfObjectFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.DimensionStyle;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities.CadEntity;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.polylines.Polyline;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.records.Record;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class BlockReader extends DxfEntityVisitor {
    private DxfReader tagStream;
    /**
     * Current tag, shared with readEntity, which leaves it on the first tag the entity did not
     * consume.
     */
    private TypedValue tag;

    public BlockReader(DxfReader tagStream, TypedValue tag) {
        this.tagStream = tagStream;
        this.tag = tag;
    }

    /**
     * After visit returns, this is the tag that stopped the second loop: either the AcDbBlockEnd
     * tag or the next group-0 tag.
     */
    public final TypedValue getTag() {
        return tag;
    }

    @Override
    public void visit(DimensionStyle entity, boolean isExtended) {
        boolean readNext = true;
        // The ENDBLK tag ends the body and is discarded by the read that precedes the second loop.
        while (!"ENDBLK".equals(tag.getText())) {
            readNext = true;
            switch (tag.getNumber()) {
                case 0:
                    CadEntity ent = readEntity(isExtended);
                    if (isExtended)
                        ent = DxfEntities.unwrap(ent);
                    addEntity(entity, ent);
                    // readEntity has already moved tag past the entity, so reading again here
                    // would drop the first tag of the next entity or field.
                    readNext = false;
                    break;
                case 1:
                    entity.getBlockName().setValue(tag.getRawText());
                    break;
                case 2:
                    entity.setStyleName(tag.getRawText());
                    break;
                case 4:
                    entity.getArrowName().readValue(tag);
                    break;
                case 5:
                    entity.setText(tag.getRawText());
                    break;
                case 6:
                    entity.getScale().readValue(tag);
                    break;
                case 8:
                    entity.setUnit(tag.getRawText());
                    break;
                case 10:
                    entity.getPoint().setX(tag.asDouble());
                    break;
                case 20:
                    entity.getPoint().setY(tag.asDouble());
                    break;
                case 30:
                    entity.getPoint().setZ(tag.asDouble());
                    break;
                case 48:
                    entity.getFirstArrow().readValue(tag);
                    break;
                case 62:
                    entity.getFirstExtensionLine().readValue(tag);
                    break;
                case 67:
                    entity.setSuppressFirst(tag.asBoolean());
                    break;
                case 70:
                    entity.setLineWeight(tag.asShort());
                    break;
                case 71:
                    entity.getTextStyle().readValue(tag);
                    break;
                case 330:
                    entity.getLineTypeName().readValue(tag);
                    break;
                case 370:
                    entity.getTextPosition().readValue(tag);
                    // the tag following the text position is skipped as well
                    tag = tagStream.next();
                    break;
                case 420:
                    entity.getDimensionLine().readValue(tag);
                    break;
                default:
                    // Groups 1000 to 1071 inclusive start extension data, which consumes its own
                    // run and returns the tag after it, so the normal read is skipped; any other
                    // unlisted group is ignored.
                    if (tag.getNumber() >= 1000 && tag.getNumber() <= 1071) {
                        tag = entity.getExtensionData().read(tagStream, tag);
                        readNext = false;
                    }

                    break;
            }

            // Each listed case consumed only its own tag, so the next one is fetched here; for
            // group 370 this is the second read in the same pass.
            if (readNext)
                tag = tagStream.next();
        }

        tag = tagStream.next();
        // Every case fetches the next tag itself, so each pass advances the stream. Codes 5, 6, 8,
        // 48, 62, 67, 370 and 420 reuse numbers from the first loop but fill the second-side
        // fields, so a code's meaning depends on whether it comes before or after ENDBLK.
        while (!"AcDbBlockEnd".equals(tag.getText()) && tag.getNumber() != 0) {
            switch (tag.getNumber()) {
                case 5:
                    entity.setSuffix(tag.getRawText());
                    tag = tagStream.next();
                    break;
                case 6:
                    entity.getFitting().readValue(tag);
                    tag = tagStream.next();
                    break;
                case 8:
                    entity.getTolerance().readValue(tag);
                    tag = tagStream.next();
                    break;
                case 48:
                    entity.getSecondArrow().readValue(tag);
                    tag = tagStream.next();
                    break;
                case 62:
                    entity.getSecondExtensionLine().readValue(tag);
                    tag = tagStream.next();
                    break;
                case 67:
                    entity.setSuppressSecond(tag.asBoolean());
                    tag = tagStream.next();
                    break;
                case 370:
                    entity.getTextLine().readValue(tag);
                    tag = tagStream.next();
                    break;
                case 420:
                    entity.getSecondDimensionLine().readValue(tag);
                    tag = tagStream.next();
                    break;
                default:
                    tag = tagStream.next();
                    break;
            }
        }
    }

    private CadEntity readEntity(boolean isExtended) {
        int[] idx = new int[]{0};
        CadEntity ent = ReaderFactory.resolveEntity(tag.getRawText(), isExtended, idx);
        // An unknown entity name yields null: its tags are skipped up to the next tag with index
        // 0, which stays current for visit to dispatch, and addEntity then drops the null.
        if (ent == null) {
            while (true) {
                tag = tagStream.next();
                if (tag.getIndex() == 0)
                    break;
            }

            return null;
        }

        // The entity reads with the default record. Afterwards the reader's current tag is the
        // first tag the entity did not consume, and it is copied back into the field.
        DwgEntityReader reader = new DwgEntityReader(tagStream, Record.DEFAULT, 0);
        if (isExtended)
            ent.readExtended(reader);
        else
            ent.read(reader);

        tag = reader.getCurrent();
        // A leftover tag with index 100 names a subclass. If the factory knows that name, the
        // entity's data is copied into a fresh wrapper, which reads the subclass fields from the
        // same stream; an unknown name returns the entity as read.
        if (tag.getIndex() == 100) {
            String dxfName = tag.getText();
            CadEntity wrapper = DxfObjectFactory.getEntityByDxfName(dxfName);
            if (wrapper == null)
                return ent;

            wrapper.copyFrom(ent);
            reader = new DwgEntityReader(tagStream, dxfName, 0);
            if (isExtended)
                wrapper.readExtended(reader);
            else
                wrapper.read(reader);

            tag = reader.getCurrent();
            // An aligned dimension may be followed by a rotated dimension subclass,
            // which is read into the same entity; otherwise a fresh aligned dimension is returned.
            if ("AcDbAlignedDimension".equals(dxfName)) {
                if ("AcDbRotatedDimension".equals(tag.getText())) {
                    if (isExtended)
                        wrapper.readExtended(reader);
                    else
                        wrapper.read(reader);
                    tag = reader.getCurrent();
                } else {
                    // Example: an AcDbAlignedDimension tag followed by any other tag returns a new
                    // entity from the factory holding a copy of the wrapper's data, and the
                    // current tag stays on the tag that was not a rotated subclass.
                    ent = DxfObjectFactory.getEntityByDxfName("AcDbAlignedDimension");
                    ent.copyFrom(wrapper);
                    return ent;
                }
            }

            return wrapper;
        }

        return ent;
    }

    /**
     * Null results are dropped. Entities with type index 46 or 34 go into the vertex list of the
     * last-added entity when that entity is a Polyline, and are not added to the block themselves.
     * With an empty list, or a last entity that is not a Polyline, they fall through and are added
     * normally.
     */
    private void addEntity(DimensionStyle entity, CadEntity ent) {
        if (ent == null)
            return;

        if (ent.getTypeIndex() == 46 || ent.getTypeIndex() == 34) {
            if (entity.entities.size() > 0) {
                Polyline poly = TypeHelper.safeCast(entity.entities.get_Item(entity.entities.size() - 1), Polyline.class);
                if (poly != null) {
                    poly.getVertices().addItem(ent);
                    return;
                }
            }
        } else if (ent.getTypeIndex() == 5) {//AcDbAttributeDefinition
            AttributeDefinition attrDef = (AttributeDefinition) ent;
            // Attribute definitions are keyed by tag name, and only the first one with a given
            // name is mapped. Every one is still added to the block's entity list.
            if (!entity.getObjectMap().containsKey(attrDef.getTagName()))
                entity.getObjectMap().addItem(attrDef.getTagName(), attrDef);
        }

        entity.addEntity(ent);
    }
}
