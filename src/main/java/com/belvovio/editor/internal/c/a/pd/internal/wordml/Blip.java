/*
 * Models a bitmap image reference as a node in the Open XML tree. It holds an integer compression
 * state, a relationship id string and an extension list, each exposed through a plain getter and
 * setter. A serializer working through the XmlNode interface calls getAttributes for the node's
 * attributes and getElements for its children, so whatever the setters last stored is what gets
 * written. The nested BlipCompressionEnum registers a name for each compression value so the state
 * can be written as text rather than as a bare number.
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
 * Tree node: Bitmap Image
 * 
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAblip")
public class Blip implements XmlNode
{
/**
 * Blip Compression Values
 * 
 */
@ApiClass
@ApiMember
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.SAblip.BlipCompressionEnum")
public static final class BlipCompressionEnum extends EnumBase
{

    /**
     * Five values, 0 through 4, are defined and registered below. Because compressionState is an
     * int field it defaults to 0, so a new Blip reports Email until a setter changes it.
     */
    public static final int Email = 0;

    public static final int Screen = 1;

    public static final int Print = 2;

    public static final int HighQualityPrint = 3;

    public static final int None = 4;

    /**
     * This static initializer runs when the class is first initialized. It registers each
     * constant's name with its int value through EnumBase, which is the table that lets an int be
     * mapped to text. A constant added above without a matching add call here would have no
     * registered name.
     */
    static
    {
        // Register the enumeration.
        EnumBase.register(new EnumBase.EnumRegistration(BlipCompressionEnum.class, Integer.class)
        {
            {
                add("Email", BlipCompressionEnum.Email);
                add("Screen", BlipCompressionEnum.Screen);
                add("Print", BlipCompressionEnum.Print);
                add("HighQualityPrint", BlipCompressionEnum.HighQualityPrint);
                add("None", BlipCompressionEnum.None);
            }
        });
    }

    /**
     * The constructor is private so the class is never instantiated outside itself; it exists only
     * for its constants and their registration.
     */
    private BlipCompressionEnum()
    {
        // prevents default constructor
    }
}

    /**
     * Compression State
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAblip._cstate")
    private int compressionState;

    /**
     * Relationship Id
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAblip._embed")
    private String embed;

    /**
     * Extension List
     * 
     */
    @ApiField
    @DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.SAblip._extLst")
    private ExtensionList extLst;

    /**
     * Compression State
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.Cstate")
    public final int getCompressionState()
    {
        return compressionState;
    }

    /**
     * Compression State
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.Cstate")
    public final void setCompressionState(int compressionState)
    {
        // There is no range check, so any int is stored, including values outside the registered 0
        // to 4.
        this.compressionState = compressionState;
    }
    /**
     * Relationship Id
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.Embed")
    public final String getEmbed()
    {
        return embed;
    }

    /**
     * Relationship Id
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.Embed")
    public final void setEmbed(String embed)
    {
        // The relationship id is stored as given. Null is not rejected and is passed unchanged
        // into the attribute built in getAttributes.
        this.embed = embed;
    }
    /**
     * Extension List
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.ExtLst")
    public final ExtensionList getExtLst()
    {
        return extLst;
    }

    /**
     * Extension List
     * 
     */
    @ApiOverride
    @ApiMember
    @DocReference(value = "P:Aspose.Html.Rendering.Doc.ML.SAblip.ExtLst")
    public final void setExtLst(ExtensionList extLst)
    {
        // Null is accepted and is handed on as the content of the extLst child element.
        this.extLst = extLst;
    }


    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAblip.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Builds two attributes in a fixed order: embed with prefix r, then cstate with an empty
        // prefix, both tagged with the relationships namespace. The cstate text comes from passing
        // BlipCompressionEnum.class and the stored int to enumToString, which draws on the
        // registration above. For example, a stored 3 corresponds to the HighQualityPrint entry.
        return new XmlWordAttribute[] {new XmlWordAttribute("r", "embed", embed, OpenXmlNamespaces.relationshipsNamespace), new XmlWordAttribute(Strings.EMPTY, "cstate", XmlWordAttribute.enumToString(BlipCompressionEnum.class, compressionState), OpenXmlNamespaces.relationshipsNamespace)};
    }

    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.SAblip.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // Always returns exactly one element, named extLst with prefix a in the DrawingML
        // namespace, and wraps the stored list even when it is null.
        return new XmlWordElement[] {new XmlWordElement("a", "extLst", extLst, OpenXmlNamespaces.drawingNamespace)};
    }
}
