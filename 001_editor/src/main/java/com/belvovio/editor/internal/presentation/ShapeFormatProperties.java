/*
 * Holds the format properties of one shape: fill and outline flags, a name, title and description,
 * an opacity byte, and the elements for fill, line, effects, shadow, glow, soft edge, reflection
 * and 3-D scene and shape. Every setter stores its value as given, with no checks or
 * notifications, and every getter returns the stored value.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.markup.elements.ChartDataList;
import com.belvovio.editor.internal.markup.elements.ElementWrapper;
import com.belvovio.editor.internal.presentation.internal.markup.ExternalData;
import com.belvovio.editor.internal.markup.elements.ExtensionList5;
import com.belvovio.editor.internal.markup.elements.GenericElement3;
import com.belvovio.editor.internal.markup.elements.GenericElement4;
import com.belvovio.editor.internal.markup.elements.ItemGroup;
import com.belvovio.editor.internal.markup.elements.PivotElement;

/**
 * Until set, the booleans read false, the references read null and opacity reads 0.
 */
class ShapeFormatProperties extends ReferenceResolver
{
    /**
     * outlined and filled are independent flags; neither is derived from lineFormat or fillFormat.
     */
    private boolean outlined;
    private boolean filled;
    private String name;
    private ElementWrapper fillFormat;
    private GenericElement3 lineFormat;
    private GenericElement4 effectFormat;
    private PivotElement shadowFormat;
    /**
     * Glow and soft edge share the ItemGroup type, so their setters accept the same kind of
     * element.
     */
    private ItemGroup glowFormat;
    private ItemGroup softEdgeFormat;
    private ExtensionList5 reflectionFormat;
    private ChartDataList scene3D;
    private ExternalData shape3D;
    /**
     * A Java byte, so only -128 to 127 can be stored.
     */
    private byte opacity;
    private String description;
    private String title;

    public final boolean getFilled()
    {
        return filled;
    }

    public final void setFilled(boolean value)
    {
        filled = value;
    }

    public final String getName()
    {
        return name;
    }

    /**
     * Null is accepted and stored as is, like every other reference setter here.
     */
    public final void setName(String value)
    {
        name = value;
    }

    public final ElementWrapper getFillFormat()
    {
        return fillFormat;
    }

    public final void setFillFormat(ElementWrapper value)
    {
        fillFormat = value;
    }

    public final GenericElement3 getLineFormat()
    {
        return lineFormat;
    }

    public final void setLineFormat(GenericElement3 value)
    {
        lineFormat = value;
    }

    public final GenericElement4 getEffectFormat()
    {
        return effectFormat;
    }

    public final void setEffectFormat(GenericElement4 value)
    {
        effectFormat = value;
    }

    public final PivotElement getShadowFormat()
    {
        return shadowFormat;
    }

    public final void setShadowFormat(PivotElement value)
    {
        shadowFormat = value;
    }

    public final ItemGroup getGlowFormat()
    {
        return glowFormat;
    }

    public final void setGlowFormat(ItemGroup value)
    {
        glowFormat = value;
    }

    public final ItemGroup getSoftEdgeFormat()
    {
        return softEdgeFormat;
    }

    public final void setSoftEdgeFormat(ItemGroup value)
    {
        softEdgeFormat = value;
    }

    public final ExtensionList5 getReflectionFormat()
    {
        return reflectionFormat;
    }

    public final void setReflectionFormat(ExtensionList5 value)
    {
        reflectionFormat = value;
    }

    public final ChartDataList getScene3D()
    {
        return scene3D;
    }

    public final void setScene3D(ChartDataList value)
    {
        scene3D = value;
    }

    public final ExternalData getShape3D()
    {
        return shape3D;
    }

    public final void setShape3D(ExternalData value)
    {
        shape3D = value;
    }

    public final byte getOpacity()
    {
        return opacity;
    }

    /**
     * Stores the byte as passed; a value cast from an int above 127 arrives negative, for example
     * (byte)200 is -56.
     */
    public final void setOpacity(byte value)
    {
        opacity = value;
    }

    public final String getDescription()
    {
        return description;
    }

    public final void setDescription(String value)
    {
        description = value;
    }

    public final String getTitle()
    {
        return title;
    }

    public final void setTitle(String value)
    {
        title = value;
    }

    public final boolean getOutlined()
    {
        return outlined;
    }

    public final void setOutlined(boolean value)
    {
        outlined = value;
    }
}
