/*
 * Holds the settings and member entities of a block-like DXF record: a list of entities, a map of
 * attribute definitions, a point, and many typed tag and property objects built in the
 * constructor. Accessors come in two kinds. Members held in final fields are exposed as plain
 * values, and their setters write into the existing tag. The rest are exposed as the tag or
 * property object itself, and their setters replace it. Visitors reach the object through accept,
 * which hands it back to the visitor's block handler.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.blocks2.DxfEntityVisitor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.EntityList;
import com.belvovio.editor.internal.components.thirdparty.pd.internal.imaging.internal.attributes.AttributeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.BoolTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DoubleProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.StringTag;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;

public class Block2 {

    /**
     * Attribute definitions keyed by string; the field is final and has no setter, so callers
     * change it only through the live map that getObjectMap returns.
     */
    private final Dictionary2<String, AttributeDefinition> objectMap = new Dictionary2<> ( );
    /**
     * Public and reassignable: setEntities swaps in a new list, so a reference taken from this
     * field before that call stops tracking the block.
     */
    public EntityList entities = new EntityList ( );
    private final ShortProperty lineWeight;
    private ShortProperty textStyle;
    private Vector3D point;
    private IntProperty dimensionLine;
    private IntProperty secondDimensionLine;
    private ShortProperty textLine;
    private ShortProperty textPosition;
    private DoubleProperty firstArrow;
    private DoubleProperty secondArrow;
    private ShortProperty firstExtensionLine;
    private ShortProperty secondExtensionLine;
    private StringTag lineTypeName;
    private StringTag arrowName;
    private StringTag fitting;
    private StringTag tolerance;
    private StringTag scale;
    private final StringTag unit;

    private final StringTag suffix;
    private final StringTag text;
    private ExtensionDictionary2 extensionData;
    private StringTag blockName;
    private final BoolTag suppressFirst;
    private final BoolTag suppressSecond;
    private final StringTag styleName;

    public Block2() {

        // Paired members get the same code here, e.g. suppressFirst and suppressSecond both 67;
        // only the field that holds each tag distinguishes them.
        text = new StringTag ( 5 );
        suffix = new StringTag ( 5 );
        suppressFirst = new BoolTag ( 67 );
        suppressSecond = new BoolTag ( 67 );

        // The casts rely on the factory returning a StringTag for codes 2, 1 and 4 and a
        // ShortProperty for codes 70 and 71; any other type makes the constructor throw
        // ClassCastException.
        styleName = ( StringTag ) DxfValueFactory.create ( 2 );
        lineWeight = ( ShortProperty ) DxfValueFactory.create ( 70 );
        textStyle = ( ShortProperty ) DxfValueFactory.create ( 71 );

        point = Vector3D.of ( 10, 20, 30 );

        lineTypeName = new StringTag ( 330, 1 );
        unit = new StringTag ( 8 );
        tolerance = new StringTag ( 8 );
        scale = new StringTag ( 6 );
        fitting = new StringTag ( 6 );
        firstExtensionLine = new ShortProperty ( 62 );
        secondExtensionLine = new ShortProperty ( 62 );
        firstArrow = new DoubleProperty ( 48 );
        secondArrow = new DoubleProperty ( 48 );
        textPosition = new ShortProperty ( 370 );
        textLine = new ShortProperty ( 370 );
        dimensionLine = new IntProperty ( 420 );
        secondDimensionLine = new IntProperty ( 420 );
        // extensionData starts as a new dictionary rather than null, so getExtensionData returns
        // an object unless a caller later sets null.
        extensionData = new ExtensionDictionary2 ( );
        blockName = ( StringTag ) DxfValueFactory.create ( 1 );
        arrowName = ( StringTag ) DxfValueFactory.create ( 4 );
    }

    /**
     * Getter/setter pairs like this return and replace the property object itself; mutating the
     * returned object changes this block's state, and the setter stores whatever it is given, null
     * included, without a check.
     */
    public final IntProperty getDimensionLine() {
        return dimensionLine;
    }

    public final void setDimensionLine( IntProperty value ) {
        dimensionLine = value;
    }

    public final IntProperty getSecondDimensionLine() {
        return secondDimensionLine;
    }

    public final void setSecondDimensionLine( IntProperty value ) {
        secondDimensionLine = value;
    }

    public final ShortProperty getTextLine() {
        return textLine;
    }

    public final void setTextLine( ShortProperty value ) {
        textLine = value;
    }

    public final ShortProperty getTextPosition() {
        return textPosition;
    }

    public final void setTextPosition( ShortProperty value ) {
        textPosition = value;
    }

    public final StringTag getArrowName() {
        return arrowName;
    }

    public final void setArrowName( StringTag value ) {
        arrowName = value;
    }

    public final DoubleProperty getFirstArrow() {
        return firstArrow;
    }

    public final void setFirstArrow( DoubleProperty value ) {
        firstArrow = value;
    }

    public final DoubleProperty getSecondArrow() {
        return secondArrow;
    }

    public final void setSecondArrow( DoubleProperty value ) {
        secondArrow = value;
    }

    public final ShortProperty getFirstExtensionLine() {
        return firstExtensionLine;
    }

    public final void setFirstExtensionLine( ShortProperty value ) {
        firstExtensionLine = value;
    }

    public final ShortProperty getSecondExtensionLine() {
        return secondExtensionLine;
    }

    public final void setSecondExtensionLine( ShortProperty value ) {
        secondExtensionLine = value;
    }

    /**
     * Builds an array from whatever list entities currently refers to; the zero-length array
     * argument gives the element type DxfEntity.
     */
    public final DxfEntity[] getEntities() {
        return entities.toArray ( new DxfEntity[0] );
    }

    /**
     * Replaces the list instead of clearing it, so the previous EntityList object is left as it
     * was and no longer belongs to this block.
     */
    public final void setEntities( DxfEntity[] value ) {
        entities = new EntityList ( );
        entities.addRange ( ArrayUtils.toList ( value ) );
    }

    public final Vector3D getPoint() {
        return point;
    }

    public final void setPoint( Vector3D value ) {
        point = value;
    }

    /**
     * Unwraps the value held by the final lineWeight property; if that value is null, the
     * shortValue call throws NullPointerException.
     */
    public final short getLineWeight() {
        return lineWeight.getValue ( ).shortValue ( );
    }

    /**
     * Writes into the existing lineWeight property rather than replacing it, so every holder of
     * that property object sees the new value.
     */
    public final void setLineWeight( short value ) {
        lineWeight.setValue ( Short.valueOf ( value ) );
    }

    public final ShortProperty getTextStyle() {
        return textStyle;
    }

    public final void setTextStyle( ShortProperty value ) {
        textStyle = value;
    }

    /**
     * Returns the string stored in the final text tag; setText writes through to that same tag.
     */
    public final String getText() {
        return text.getValue ( );
    }

    public final void setText( String value ) {
        text.setValue ( value );
    }

    /**
     * Unwraps the Boolean held by the tag; a null value makes booleanValue throw
     * NullPointerException, as in isSuppressFirst.
     */
    public final boolean isSuppressSecond() {
        return suppressSecond.getValue ( ).booleanValue ( );
    }

    public final void setSuppressSecond( boolean value ) {
        suppressSecond.setValue ( Boolean.valueOf ( value ) );
    }

    public final boolean isSuppressFirst() {
        return suppressFirst.getValue ( ).booleanValue ( );
    }

    public final void setSuppressFirst( boolean value ) {
        suppressFirst.setValue ( Boolean.valueOf ( value ) );
    }

    public final String getSuffix() {
        return suffix.getValue ( );
    }

    public final void setSuffix( String value ) {
        suffix.setValue ( value );
    }

    public final String getStyleName() {
        return styleName.getValue ( );
    }

    public final void setStyleName( String value ) {
        styleName.setValue ( value );
    }

    public final StringTag getBlockName() {
        return blockName;
    }

    public final void setBlockName( StringTag value ) {
        blockName = value;
    }

    public final StringTag getLineTypeName() {
        return lineTypeName;
    }

    public final void setLineTypeName( StringTag value ) {
        lineTypeName = value;
    }

    public final String getUnit() {
        return unit.getValue ( );
    }

    public final void setUnit( String value ) {
        unit.setValue ( value );
    }

    public final StringTag getTolerance() {
        return tolerance;
    }

    public final void setTolerance( StringTag value ) {
        tolerance = value;
    }

    public final StringTag getScale() {
        return scale;
    }

    public final void setScale( StringTag value ) {
        scale = value;
    }

    public final StringTag getFitting() {
        return fitting;
    }

    public final void setFitting( StringTag value ) {
        fitting = value;
    }

    public final ExtensionDictionary2 getExtensionData() {
        return extensionData;
    }

    public final void setExtensionData( ExtensionDictionary2 value ) {
        extensionData = value;
    }

    /**
     * Returns the live map, not a copy.
     */
    public final Dictionary2<String, AttributeDefinition> getObjectMap() {
        return objectMap;
    }

    /**
     * Adds to whatever list entities refers to at the time, which after setEntities is the newly
     * built one.
     */
    public final void addEntity( DxfEntity value ) {
        entities.addItem ( value );
    }

    /**
     * Double dispatch: passes this block and the flag unchanged to the visitor's visitBlock, which
     * decides what the flag means.
     */
    public void accept( DxfEntityVisitor visitor, boolean flag ) {
        visitor.visitBlock ( this, flag );
    }

    /**
     * Removal delegates to EntityList.removeItem, so the result for an entity not in the list is
     * whatever that method does.
     */
    public final void removeEntity( DxfEntity value ) {
        entities.removeItem ( value );
    }
}
