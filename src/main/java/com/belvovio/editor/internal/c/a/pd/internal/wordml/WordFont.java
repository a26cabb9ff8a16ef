/*
 * Models one font entry. Its name goes out as the only attribute, and the other properties go out
 * as child elements in a fixed order: alternate name, panose1 bytes, charset, family, TrueType
 * flag, pitch, signature and embedded regular face. Of these fields only altName, name and
 * embedRegular have accessors here. family and pitch start as new default objects, while the other
 * object fields start null. getElements wraps the raw panose1 bytes in a Panose node and, unlike
 * the other properties, skips that element entirely when the bytes are absent.
 */
package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;

@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType()
@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="T:Aspose.Html.Rendering.Doc.ML.Wfont")
public class WordFont implements XmlNode
{

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._altName")
	private String altName;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._charset")
	private HexByteValue charset;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._embedRegular")
	private EmbedRegular embedRegular;

	/**
	 * Starts as a new FontFamily, whose own code defaults to NULL_VALUE, so the family element has
	 * a non-null node behind it.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._family")
	private FontFamily family = new FontFamily();

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._name")
	private String name;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._notTrueType")
	private OnOffValue notTrueType;

	/**
	 * Kept as raw bytes and wrapped in a Panose node only when elements are built; null means the
	 * element is left out.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._panose_1")
	private byte[] panose1;

	/**
	 * Like family, this starts as a new default object, so the pitch element always has a node.
	 */
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._pitch")
	private FontPitch pitch = new FontPitch();

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="F:Aspose.Html.Rendering.Doc.ML.Wfont._sig")
	private FontSignature sig;
	/** 
 Alternative name for a font.
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.AltName")
	public final String getAltName()
	{
		return altName;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.AltName")
	public final void setAltName(String value)
	{
		altName = value;
	}
	/** 
 Embedded font regular face.
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.EmbedRegular")
	public final EmbedRegular getEmbedRegular()
	{
		return embedRegular;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.EmbedRegular")
	public final void setEmbedRegular(EmbedRegular value)
	{
		embedRegular = value;
	}
	/** 
 Font name.
 
*/
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.Name")
	public final String getName()
	{
		return name;
	}
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="P:Aspose.Html.Rendering.Doc.ML.Wfont.Name")
	public final void setName(String value)
	{
		name = value;
	}
	/** 
 Returns attributes of the Font.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.Wfont.GetAttributes()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordAttribute[] getAttributes()
	{
		// The name is the only attribute; a null name is passed through as is.
		return new XmlWordAttribute[]
			{
				new XmlWordAttribute("name", name)
			};
	}

	/** 
 Returns elements of the Font.
 
*/
	@Override
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember()
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference(value ="M:Aspose.Html.Rendering.Doc.ML.Wfont.GetElements()")
	public final com.belvovio.editor.internal.c.a.pd.internal.wordml.XmlWordElement[] getElements()
	{
		// Elements are returned in the order they are added here, so a new property must be placed
		// deliberately in this sequence.
		List2<XmlWordElement> result = new List2<XmlWordElement>();
		result.addItem(new XmlWordElement("altName", altName));
		// This is the only conditional element: with panose1 null the result has seven entries,
		// otherwise eight.
		if (panose1 != null)
		{
			// Builds a new Panose wrapper around the same array on every call.
			result.addItem(new XmlWordElement("panose1", new Panose(panose1)));
		}
		result.addItem(new XmlWordElement("charset", charset));
		result.addItem(new XmlWordElement("family", family));
		result.addItem(new XmlWordElement("notTrueType", notTrueType));
		result.addItem(new XmlWordElement("pitch", pitch));
		result.addItem(new XmlWordElement("sig", sig));
		// Reads through the getter rather than the field; both yield embedRegular, so the result
		// is the same.
		result.addItem(new XmlWordElement("embedRegular", getEmbedRegular()));
		return (XmlWordElement[]) result.toArray(new XmlWordElement[0]);
	}
}
