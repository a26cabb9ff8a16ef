/*
 * Describes a preset shape as a tree node: an int selects the shape type and an AdjustValues
 * object carries its adjust handle values. The nested ShapeTypeValues registers three shape names
 * with the ints 0, 1 and 2, so getAttributes can write the preset as text in the prst attribute.
 * getElements emits the adjust values as the single avLst child. The setters' last values
 * therefore decide both parts of the serialized node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiClass;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * Shape Type
 * 
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry")
public class PresetGeometry implements XmlNode
{
/**
 * Shape Type Values
 * 
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.AShapeTypeValues")
public static final class ShapeTypeValues extends EnumBase
{

    /**
     * preset is an int field and defaults to 0, so a PresetGeometry whose preset was never set
     * refers to Rectangle.
     */
    public static final int Rectangle = 0;

    public static final int AccentBorderCallout1 = 1;

    public static final int AccentBorderCallout2 = 2;

    /**
     * Runs once, at class initialization. Each constant must also appear here to have a name for
     * the prst attribute, so a new shape type needs both a constant and an add call.
     */
    static
    {
        // Register the enumeration.
        EnumBase.register(new EnumBase.EnumRegistration(ShapeTypeValues.class, Integer.class)
        {
            {
                add("Rectangle", ShapeTypeValues.Rectangle);
                add("AccentBorderCallout1", ShapeTypeValues.AccentBorderCallout1);
                add("AccentBorderCallout2", ShapeTypeValues.AccentBorderCallout2);
            }
        });
    }

    /**
     * The constructor is private so the class serves only as a holder of constants and their
     * registration.
     */
    private ShapeTypeValues()
    {
        // prevents default constructor
    }
}

    /**
     * Adjust Handle Values
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry._adjustValue")
    private AdjustValues adjustValue;
    /**
     * Shape Type
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry._preset")
    private int preset;

    /**
     * Adjust Handle Values
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.AdjustValue")
    public final AdjustValues getAdjustValue()
    {
        return adjustValue;
    }

    /**
     * Adjust Handle Values
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.AdjustValue")
    public final void setAdjustValue(AdjustValues adjustValue)
    {
        // Null is accepted and becomes the content of the avLst child.
        this.adjustValue = adjustValue;
    }
    /**
     * Shape Type
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.Preset")
    public final int getPreset()
    {
        return preset;
    }

    /**
     * Shape Type
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.Preset")
    public final void setPreset(int preset)
    {
        // Any int is stored, but only 0, 1 and 2 have registered names.
        this.preset = preset;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Returns a single prst attribute with an empty prefix in the DrawingML namespace.
        // enumToString receives ShapeTypeValues.class and the stored int, so, for example, a
        // preset of 2 is matched against the AccentBorderCallout2 entry.
        return new XmlWordAttribute[] {new XmlWordAttribute(Strings.EMPTY, "prst", XmlWordAttribute.enumToString(ShapeTypeValues.class, preset), OpenXmlNamespaces.drawingNamespace)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAPresetGeometry.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Always returns one child, named avLst with prefix a, and wraps adjustValue even when it
        // is null. The element name is fixed here and differs from the field name, so renaming the
        // field does not change the written XML.
        return new XmlWordElement[] {new XmlWordElement("a", "avLst", adjustValue, OpenXmlNamespaces.drawingNamespace)};
    }

}
