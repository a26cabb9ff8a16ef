/*
 * Holds a set of group-coded tags together with an item list and a name-keyed map of attribute
 * definitions. Tags in final fields are exposed only by value, so their getters and setters read
 * and write the tag's contents. The other tags are exposed as whole objects that setters replace.
 * Items are changed through addItem and removeItem, or replaced all at once by setItems. accept
 * hands this object and a forced flag to the visitor.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.cad.text.AttributeDefinitionEntity;
import com.belvovio.editor.internal.c.a.i.internal.collect.NodeVisitor;
import com.belvovio.editor.internal.c.a.i.internal.tags.BoolTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.DoubleTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.IntTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.ShortTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.StringTag;
import com.belvovio.editor.internal.c.a.i.internal.tags.TagFactory;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.ItemList;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

public class DxfDatabase {

    private Vector3 origin;
    /**
     * Public and mutable, so callers can use it directly; setItems assigns a new list instead of
     * clearing this one.
     */
    public ItemList items;
    /**
     * Created once and never reassigned; getLookup returns this same map, so callers change it in
     * place.
     */
    private final Dictionary<String, AttributeDefinitionEntity> lookup = new Dictionary<>();
    private final ShortTag shortFlags;
    private ShortTag markers;
    private final StringTag handle;
    private final StringTag ownerHandle;
    private final BoolTag paperSpaceFlag;
    private final BoolTag modelSpaceFlag;
    private final StringTag name;
    private ExtendedDataTable extension;
    private StringTag lineTypeHandle;
    private StringTag lineTypeHandle2;
    private StringTag plotHandle;
    private final StringTag textValue;
    private StringTag textHandle;
    private ShortTag countA;
    private ShortTag countB;
    private DoubleTag scaleFactor;
    private DoubleTag scaleFactorAlt;
    private StringTag styleHandle;
    private StringTag styleHandle2;
    private ShortTag lineWeightAlt;
    private ShortTag lineWeight;

    private IntTag trueColor;
    private IntTag secondaryColor;

    public DxfDatabase() {
        this.items = new ItemList();
        // Several tags are made in pairs sharing one group code: both handles use 5, both space
        // flags use 67, and both text tags use 8. Each pair is two separate objects, so setting
        // one leaves its twin unchanged.
        this.handle = new StringTag(5);
        this.ownerHandle = new StringTag(5);
        this.paperSpaceFlag = new BoolTag(67);
        this.modelSpaceFlag = new BoolTag(67);
        // Factory results are cast to the expected tag class, so a result of another type fails
        // here with ClassCastException.
        this.name = (StringTag) TagFactory.create(2);
        this.shortFlags = (ShortTag) TagFactory.create(70);
        this.markers = (ShortTag) TagFactory.create(71);
        this.origin = Vector3.create(10, 20, 30);
        // This is the only tag built with a second constructor argument, and it is the object
        // getLineTypeHandle2 returns.
        this.lineTypeHandle = new StringTag(330, 1);
        this.textValue = new StringTag(8);
        this.textHandle = new StringTag(8);
        this.styleHandle = new StringTag(6);
        this.styleHandle2 = new StringTag(6);
        this.countA = new ShortTag(62);
        this.countB = new ShortTag(62);
        this.scaleFactor = new DoubleTag(48);
        this.scaleFactorAlt = new DoubleTag(48);
        this.lineWeightAlt = new ShortTag(370);
        this.lineWeight = new ShortTag(370);

        this.trueColor = new IntTag(420);
        this.secondaryColor = new IntTag(420);

        this.extension = new ExtendedDataTable();
        // This code-1 tag is the one getLineTypeHandle returns and setLineTypeHandle replaces.
        this.lineTypeHandle2 = (StringTag) TagFactory.create(1);
        this.plotHandle = (StringTag) TagFactory.create(4);
    }

    public final IntTag getTrueColor() {
        return this.trueColor;
    }

    public final void setTrueColor(IntTag value) {
        this.trueColor = value;
    }

    public final IntTag getSecondaryColor() {
        return this.secondaryColor;
    }

    public final void setSecondaryColor(IntTag value) {
        this.secondaryColor = value;
    }

    public final ShortTag getLineWeight() {
        return lineWeight;
    }

    public final void setLineWeight(ShortTag value) {
        this.lineWeight = value;
    }

    public final ShortTag getLineWeightAlt() {
        return lineWeightAlt;
    }

    public final void setLineWeightAlt(ShortTag value) {
        this.lineWeightAlt = value;
    }

    public final StringTag getPlotHandle() {
        return plotHandle;
    }

    public final void setPlotHandle(StringTag value) {
        this.plotHandle = value;
    }

    public final DoubleTag getScaleFactor() {
        return scaleFactor;
    }

    public final void setScaleFactor(DoubleTag value) {
        this.scaleFactor = value;
    }

    public final DoubleTag getScaleFactorAlt() {
        return scaleFactorAlt;
    }

    public final void setScaleFactorAlt(DoubleTag value) {
        this.scaleFactorAlt = value;
    }

    public final ShortTag getCountA() {
        return countA;
    }

    public final void setCountA(ShortTag countA) {
        this.countA = countA;
    }

    public final ShortTag getCountB() {
        return countB;
    }

    public final void setCountB(ShortTag value) {
        this.countB = value;
    }

    public final Vector3 getOrigin() {
        return origin;
    }

    public final void setOrigin(Vector3 value) {
        this.origin = value;
    }

    public final IEntityProperties[] getItems() {
        // Reads whatever list the items field refers to at the time of the call, including one
        // assigned directly to the public field.
        return this.items.toArray(new IEntityProperties[0]);
    }

    public final void setItems(IEntityProperties[] value) {
        // A fresh list is built before the values are added, so earlier contents are dropped and
        // any reference to the old list still sees them.
        items = new ItemList();
        items.addRange(value);
    }

    public final short getShortFlags() {
        // The value lives in the final flags tag, so this getter and setShortFlags never replace
        // the tag object.
        return this.shortFlags.getValue();
    }

    public final void setShortFlags(short value) {
        this.shortFlags.setValue(value);
    }

    public final ShortTag getMarkers() {
        return markers;
    }

    public final void setMarkers(ShortTag value) {
        markers = value;
    }

    public final String getHandle() {
        // Handle, owner handle, name and text value all delegate to their tags' values in the same
        // way.
        return this.handle.getValue();
    }

    public final void setHandle(String value) {
        this.handle.setValue(value);
    }

    public final boolean isModelSpaceFlag() {
        return this.modelSpaceFlag.getValue();
    }

    public final void setModelSpaceFlag(boolean value) {
        this.modelSpaceFlag.setValue(value);
    }

    public final boolean isPaperSpaceFlag() {
        return this.paperSpaceFlag.getValue();
    }

    public final void setPaperSpaceFlag(boolean value) {
        this.paperSpaceFlag.setValue(value);
    }

    public final String getOwnerHandle() {
        return this.ownerHandle.getValue();
    }

    public final void setOwnerHandle(String value) {
        this.ownerHandle.setValue(value);
    }

    public final String getNameHandle() {
        // Reads the code-2 tag created in the constructor.
        return this.name.getValue();
    }

    public final void setNameHandle(String value) {
        this.name.setValue(value);
    }

    public final StringTag getLineTypeHandle() {
        return lineTypeHandle2;
    }

    public final void setLineTypeHandle(StringTag value) {
        lineTypeHandle2 = value;
    }

    public final StringTag getLineTypeHandle2() {
        return this.lineTypeHandle;
    }

    public final void setLineTypeHandle2(StringTag value) {
        this.lineTypeHandle = value;
    }

    public final String getTextValue() {
        return textValue.getValue();
    }

    public final void setTextValue(String value) {
        this.textValue.setValue(value);
    }

    public final StringTag getTextHandle() {
        return textHandle;
    }

    public final void setTextHandle(StringTag value) {
        textHandle = value;
    }

    public final StringTag getStyleHandle() {
        return styleHandle;
    }

    public final void setStyleHandle(StringTag value) {
        styleHandle = value;
    }

    public final StringTag getStyleHandle2() {
        return styleHandle2;
    }

    public final void setStyleHandle2(StringTag value) {
        styleHandle2 = value;
    }

    public final ExtendedDataTable getExtension() {
        // Starts as a new ExtendedDataTable from the constructor and stays non-null unless a
        // caller passes null to setExtension.
        return this.extension;
    }

    public final void setExtension(ExtendedDataTable value) {
        this.extension = value;
    }

    public final Dictionary<String, AttributeDefinitionEntity> getLookup() {
        return lookup;
    }

    public final void addItem(IEntityProperties obj) {
        // Both edits act on the list the items field holds now, so after setItems they apply to
        // the new list.
        items.addItem(obj);
    }

    public void accept(NodeVisitor visitor, boolean forced) {
        // The forced flag is passed through unchanged, and the visitor decides what it means.
        visitor.visit(this, forced);
    }

    public final void removeItem(IEntityProperties entity) {
        items.removeItem(entity);
    }
}
