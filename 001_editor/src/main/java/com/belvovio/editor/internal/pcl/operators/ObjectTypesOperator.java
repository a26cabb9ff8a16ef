/*
 * Sets the color mode of the text, vector or raster object colors in the graphics state from one
 * of four attributes. On write it emits all four attributes before the operator code. execute
 * applies only the first non-null attribute in the order text, vector, raster, all, so setting
 * several at once applies just one of them. Each attribute's integer is used as an index into
 * ColorMode.cloneValues().
 */
package com.belvovio.editor.internal.pcl.operators;

import com.belvovio.editor.internal.c.a.pd.internal.attributes.AttributeName;
import com.belvovio.editor.internal.c.a.pd.internal.attributes.PclAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.colors.ColorMode;
import com.belvovio.editor.internal.pcl.commands.PclCommand;
import com.belvovio.editor.internal.pcl.composer.GraphicsComposer;
import com.belvovio.editor.internal.pcl.composer.PclComposer2;

import java.io.DataOutput;
import java.io.IOException;

/**
 Sets the color mode for text, vector or raster objects.
 */
public class ObjectTypesOperator extends PclCommand
{
    public static final int OPERATOR_CODE = 0x7e;

    /**
     * Each of these four fields holds an attribute captured by applyAttribute or a setter, and
     * null means it was not given.
     */
    private PclAttribute textObjects;
    private PclAttribute vectorObjects;
    private PclAttribute rasterObjects;
    private PclAttribute allObjectTypes;

    @Override
    public void execute(PclComposer2 composer)
    {
        GraphicsComposer graphics = (GraphicsComposer)composer;

        // Because of the else-if chain, if textObjects and allObjectTypes are both set, only the
        // text color changes.
        if (textObjects != null)
        {
            int value = toInt(textObjects);
            // A value outside the range of the ColorMode array throws
            // ArrayIndexOutOfBoundsException, here and in the branches below. A value of 0 picks
            // the first mode.
            graphics.getGraphicsState().getTextObjectColor().setMode(ColorMode.cloneValues()[value]);
        }
        else if (vectorObjects != null)
        {
            int value = toInt(vectorObjects);
            graphics.getGraphicsState().getVectorObjectColor().setMode(ColorMode.cloneValues()[value]);
        }
        else if (rasterObjects != null)
        {
            int value = toInt(rasterObjects);
            graphics.getGraphicsState().getRasterObjectColor().setMode(ColorMode.cloneValues()[value]);
        }
        else if (allObjectTypes != null)
        {
            int value = toInt(allObjectTypes);
            // The mode is looked up once and given to all three object colors.
            ColorMode mode = ColorMode.cloneValues()[value];
            graphics.getGraphicsState().getTextObjectColor().setMode(mode);
            graphics.getGraphicsState().getVectorObjectColor().setMode(mode);
            graphics.getGraphicsState().getRasterObjectColor().setMode(mode);
        }
    }

    @Override
    public String getName()
    {
        return toHex(OPERATOR_CODE);
    }

    @Override
    public void write(DataOutput output) throws IOException
    {
        // Attributes are written in the order text, vector, raster, all, which is the order
        // execute checks them.
        writeAttribute(textObjects, output);
        writeAttribute(vectorObjects, output);
        writeAttribute(rasterObjects, output);
        writeAttribute(allObjectTypes, output);

        output.writeByte(OPERATOR_CODE);
    }

    @Override
    protected void applyAttribute(PclAttribute attribute)
    {
        // These are separate ifs, but the names are distinct, so each attribute lands in at most
        // one field. A repeat of the same name overwrites the earlier attribute.
        if (attribute.getName().equals(AttributeName.TextObjects))
            textObjects = attribute;

        if (attribute.getName().equals(AttributeName.VectorObjects))
            vectorObjects = attribute;

        if (attribute.getName().equals(AttributeName.RasterObjects))
            rasterObjects = attribute;

        if (attribute.getName().equals(AttributeName.AllObjectTypes))
            allObjectTypes = attribute;
    }

    public PclAttribute getTextObjects()
    {
        return textObjects;
    }

    public void setTextObjects(PclAttribute value)
    {
        textObjects = value;
    }

    public PclAttribute getVectorObjects()
    {
        return vectorObjects;
    }

    public void setVectorObjects(PclAttribute value)
    {
        vectorObjects = value;
    }

    public PclAttribute getRasterObjects()
    {
        return rasterObjects;
    }

    public void setRasterObjects(PclAttribute value)
    {
        rasterObjects = value;
    }

    public PclAttribute getAllObjectTypes()
    {
        return allObjectTypes;
    }

    public void setAllObjectTypes(PclAttribute value)
    {
        allObjectTypes = value;
    }
}
