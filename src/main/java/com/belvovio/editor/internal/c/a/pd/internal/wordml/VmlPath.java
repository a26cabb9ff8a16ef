/*
 * Models a VML path element as an XmlNode whose five settable values are plain fields, turned into
 * XML attributes only when getAttributes is called; getElements reports no children. The three
 * flag fields start as BooleanValue false and the connection type as int zero, so an instance with
 * no setters called still emits every attribute. Four attributes go out in the VML namespace with
 * no prefix. The connection type goes under the o prefix in its own namespace and is rendered
 * through ConnectValues.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

/**
 * ML implementation of the &lt;v:path&gt; element
 */
@ApiType
@DocReference("T:Aspose.Html.Rendering.Doc.ML.SVpath")
public class VmlPath implements XmlNode
{
    /**
     * The value of the "v" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVpath._v")
    private String value;

    /**
     * The value of the "fillok" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVpath._fillok")
    private BooleanValue fillOk = new BooleanValue(false);

    /**
     * The value of the "arrowok" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVpath._arrowok")
    private BooleanValue arrowOk = new BooleanValue(false);

    /**
     * The value of the "strokeok" attribute
     */
    @ApiField
    @DocReference("F:Aspose.Html.Rendering.Doc.ML.SVpath._strokeok")
    private BooleanValue strokeOk = new BooleanValue(false);

	/**
	 * The value of the "connecttype" attribute
	 */
	@ApiField
	@DocReference("F:Aspose.Html.Rendering.Doc.ML.SVpath._connectType")
	private int connectType;

	/**
	 * Value of the "v" attribute
	 */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.Value")
    public final String getValue()
    {
        // Null until setValue is called; returned exactly as stored.
        return value;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.Value")
    public final void setValue(String value)
    {
        // Stored unchecked; getAttributes writes it as the v attribute text, null included.
        this.value = value;
    }

    /**
     * Value of the "strokeok" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.AllowStroke")
    public final BooleanValue getStrokeOk()
    {
        return strokeOk;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.AllowStroke")
    public final void setStrokeOk(BooleanValue strokeOk)
    {
        // A null here makes getAttributes throw NullPointerException, because it calls
        // getSameValueAsString on this field.
        this.strokeOk = strokeOk;
    }

    /**
     * Value of the "fillok" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.AllowFill")
    public final BooleanValue getFillOk()
    {
        // Starts as a BooleanValue built from false unless it is replaced.
        return fillOk;
    }

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.AllowFill")
	public final void setFillOk(BooleanValue fillOk)
	{
		this.fillOk = fillOk;
	}

	/**
     * Whether the arrowhead is shown; value of the "arrowok" attribute
     */
    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.ShowArrowhead")
    public final BooleanValue getShowArrowhead()
    {
        // The ShowArrowhead accessors are backed by the arrowOk field, which getAttributes emits
        // as the arrowok attribute.
        return arrowOk;
    }

    @ApiOverride
    @ApiMember
    @DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.ShowArrowhead")
    public final void setShowArrowhead(BooleanValue showArrowhead)
    {
        // Replaces the reference; getAttributes calls getSameValueAsString on it, so it must not
        // be null.
        this.arrowOk = showArrowhead;
    }

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.ConnectionPointType")
	public final int getConnectionPointType()
	{
		// Stored as a plain int, zero by default. It is turned into text only when getAttributes
		// passes it to enumToString with ConnectValues.
		return connectType;
	}

	@ApiOverride
	@ApiMember
	@DocReference("P:Aspose.Html.Rendering.Doc.ML.SVpath.ConnectionPointType")
	public final void setConnectionPointType(int connectType)
	{
		// Any int is accepted here; no range check is made at this point.
		this.connectType = connectType;
	}

    /**
     * Returns the attributes of the element as a collection of XmlWordAttribute objects
     *
     * @return XmlWordAttribute[]
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVpath.GetAttributes()")
    public final XmlWordAttribute[] getAttributes()
    {
        // Namespace shared by the four unprefixed attributes; connecttype uses its own prefix and
        // namespace.
        final String namespace = "urn:schemas-microsoft-com:vml";
        // Always five attributes, built fresh on each call in this order: v, fillok, arrowok,
        // strokeok, connecttype. Flag text comes from getSameValueAsString and the connection type
        // text from enumToString.
        return new XmlWordAttribute[] {
                new XmlWordAttribute(Strings.EMPTY, "v", value, namespace),
                new XmlWordAttribute(Strings.EMPTY, "fillok", fillOk.getSameValueAsString(), namespace),
                new XmlWordAttribute(Strings.EMPTY, "arrowok", arrowOk.getSameValueAsString(), namespace),
                new XmlWordAttribute(Strings.EMPTY, "strokeok", strokeOk.getSameValueAsString(), namespace),
                new XmlWordAttribute("o", "connecttype", XmlWordAttribute.enumToString((ConnectValues.class), connectType), "urn:schemas-microsoft-com:office:office"),
        };
    }

    /**
     * Returns the child elements of the element as a collection of XmlWordElement objects
     *
     * @return XmlWordElement[]
     */
    @Override
    @ApiMember
    @DocReference("M:Aspose.Html.Rendering.Doc.ML.SVpath.GetElements()")
    public final XmlWordElement[] getElements()
    {
        // A fresh empty array, because the path element has no child elements.
        return new XmlWordElement[0];
    }
}
