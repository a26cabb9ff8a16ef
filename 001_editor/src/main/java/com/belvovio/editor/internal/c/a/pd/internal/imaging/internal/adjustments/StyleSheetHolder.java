/*
 * Keeps one SmartObjectLayerData model and derives new resource objects from it. A constructor
 * either builds a fresh LinkedResource stamped with new Guid2 values, or takes an
 * AbstractWarpResource. That resource is reused when it already is a SmartObjectLayerData;
 * otherwise its fields are copied into a new LinkedResource. The create methods read whatever
 * model is current, including one swapped in through setModel.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public class StyleSheetHolder {
    private SmartObjectLayerData model;

    /**
     * Both options default to true.
     */
    public StyleSheetHolder() {
        this(true, true);
    }

    public StyleSheetHolder(boolean primaryOption, boolean secondaryOption) {
        // One new Guid2 goes to the constructor and a second, separate one goes to setPlaced,
        // after buildFields has run on the resource.
        this.model = new LinkedResource(Guid2.newGuid(), primaryOption, secondaryOption);
        this.model.buildFields();
        this.model.setPlaced(Guid2.newGuid());
    }

    public StyleSheetHolder(AbstractWarpResource source) {
        // A null cast result takes the copy path. A source that already is a SmartObjectLayerData
        // is held as is, so changes made through either reference are seen by both.
        SmartObjectLayerData existing = TypeHelper.tryCast(source, SmartObjectLayerData.class);
        if (existing == null) {
            LinkedResource resource = new LinkedResource();
            // buildFields runs on the empty resource before copyFields fills in the source's
            // values.
            resource.buildFields();
            copyFields(resource, source);
            this.model = resource;
        } else {
            this.model = existing;
        }

    }

    public final SmartObjectLayerData getModel() {
        return this.model;
    }

    public final void setModel(SmartObjectLayerData model) {
        this.model = model;
    }

    public final PlacedLayerResource2 createSheetSnapshot() {
        PlacedLayerResource2 snapshot = new PlacedLayerResource2(this.model.getPaint(), this.model.isVisible());
        copyFields(snapshot, this.model);
        return snapshot;
    }

    public final LinkedResource createTextSheet() {
        LinkedResource sheet = new LinkedResource();
        // Only the items are carried over; every other field keeps what the no-argument
        // constructor gave it.
        sheet.setItems(this.model.getItems());
        return sheet;
    }

    public final EmbeddedResource createParagraphSheet() {
        EmbeddedResource sheet = new EmbeddedResource();
        sheet.setItems(this.model.getItems());
        return sheet;
    }

    private static void copyFields(AbstractWarpResource target, AbstractWarpResource source) {
        // Copies the item array, width, height, both offsets and the values from source to target.
        target.assignItems(source.getItemArray());
        target.setWidth(source.getWidth());
        target.setHeight(source.getHeight());
        target.setOffsetX(source.getOffsetX());
        target.setValues(source.getValues());
        target.setOffsetY(source.getOffsetY());
        source.setPaint(target.getPaint());
    }
}
