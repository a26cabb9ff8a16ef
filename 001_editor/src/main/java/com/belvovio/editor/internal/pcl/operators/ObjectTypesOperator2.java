/*
 * Sets the toggle state of the text, vector and raster object-type entries in the
 * GraphicsComposer's graphics state, either for one kind or for all three together. Attribute
 * integers are mapped to ToggleState values by their position in ToggleState.getAll().
 * applyAttribute can record all four attributes, and write emits each one before the opcode byte,
 * but execute acts on only one of them.
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;
import com.belvovio.editor.internal.c.a.pd.internal.color2.ToggleState;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Class for object types operator.
 */

public class ObjectTypesOperator2 extends PclCommand {
    public static final int opcode = 0x94;
    private PclAttribute textObjects;
    private PclAttribute vectorObjects;
    private PclAttribute rasterObjects;
    private PclAttribute allObjectTypes;

    @Override
    public void execute(PclComposer2 composer) {
        GraphicsComposer graphicsComposer = (GraphicsComposer)composer;
        // The branches form an else-if chain checked in the order text, vector, raster, all, and
        // only the first non-null attribute is applied; if both TextObjects and AllObjectTypes are
        // present, only the text state changes.
        if (textObjects != null) {
            int textObjectVal = toInt(textObjects);
            // The integer is used directly as an index into ToggleState.getAll(), so a negative
            // value, or one at or past the array's length, throws ArrayIndexOutOfBoundsException.
            graphicsComposer.getGraphicsState().getTextObjectTypes().setState(ToggleState.getAll()[textObjectVal]);
        } else if (vectorObjects != null) {
            int vectorObjectVal = toInt(vectorObjects);
            graphicsComposer.getGraphicsState().getVectorObjectTypes().setState(ToggleState.getAll()[vectorObjectVal]);
        } else if (rasterObjects != null) {
            int rasterObjectVal = toInt(rasterObjects);
            graphicsComposer.getGraphicsState().getRasterObjectTypes().setState(ToggleState.getAll()[rasterObjectVal]);
        } else if (allObjectTypes != null) {
            int allObjectTypesVal = toInt(allObjectTypes);
            // One state is looked up once and shared by all three object-type entries.
            ToggleState state = ToggleState.getAll()[allObjectTypesVal];
            graphicsComposer.getGraphicsState().getTextObjectTypes().setState(state);
            graphicsComposer.getGraphicsState().getVectorObjectTypes().setState(state);
            graphicsComposer.getGraphicsState().getRasterObjectTypes().setState(state);
        }
    }

    @Override
    public String getName() {
        return toHex(opcode);
    }

    @Override
    public void write(DataOutput OutStream) throws IOException {
        // Every stored attribute is written in text, vector, raster, all order, including those
        // execute would not apply.
        writeAttribute(textObjects, OutStream);
        writeAttribute(vectorObjects, OutStream);
        writeAttribute(rasterObjects, OutStream);
        writeAttribute(allObjectTypes, OutStream);
        OutStream.writeByte(opcode);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute) {
        // These are separate if statements rather than an else-if chain, but since the names are
        // distinct, each attribute sets at most one field; a repeated name replaces the earlier
        // attribute.
        if (attribute.getAttributeName().equals(AttributeName.TextObjects)) {
            textObjects = attribute;
        }
        if (attribute.getAttributeName().equals(AttributeName.VectorObjects)) {
            vectorObjects = attribute;
        }
        if (attribute.getAttributeName().equals(AttributeName.RasterObjects)) {
            rasterObjects = attribute;
        }
        if (attribute.getAttributeName().equals(AttributeName.AllObjectTypes)) {
            allObjectTypes = attribute;
        }
    }

    public PclAttribute getTextObjects() {
        return textObjects;
    }

    public void setTextObjects(PclAttribute textObjects) {
        this.textObjects = textObjects;
    }

    public PclAttribute getVectorObjects() {
        return vectorObjects;
    }

    public void setVectorObjects(PclAttribute vectorObjects) {
        this.vectorObjects = vectorObjects;
    }

    public PclAttribute getRasterObjects() {
        return rasterObjects;
    }

    public void setRasterObjects(PclAttribute rasterObjects) {
        this.rasterObjects = rasterObjects;
    }

    public PclAttribute getAllObjectTypes() {
        return allObjectTypes;
    }

    public void setAllObjectTypes(PclAttribute allObjectTypes) {
        this.allObjectTypes = allObjectTypes;
    }
}
