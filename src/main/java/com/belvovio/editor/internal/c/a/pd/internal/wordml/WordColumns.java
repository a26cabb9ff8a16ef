package com.belvovio.editor.internal.c.a.pd.internal.wordml;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * w:cols (Columns)
 * This element specifies the number and formatting of columns within a section
 * of a document.
 */
@ApiType
@DocReference(value = "T:Aspose.Html.Rendering.Doc.ML.Wcols")
public class WordColumns implements
		XmlNode
{

	/**
	 * The only field with a default value; it starts as OnOffValue(0), and the other fields stay
	 * null until set.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcols._sep")
	private OnOffValue sep = new OnOffValue(0);


	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcols._equalWidth")
	private OnOffValue equalWidth;


	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcols._space")
	private TwipsValue space;


	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcols._num")
	private DecimalNumberType num;


	/**
	 * Written out as child "col" elements, not as attributes.
	 */
	@ApiField
	@DocReference(value = "F:Aspose.Html.Rendering.Doc.ML.Wcols._columns")
	private WordColumn[] columns;

	/**
	 * Get the listing of XML attributes for the XML node.
	 *
	 * @return Listing of XML attributes for the XML node.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wcols.GetAttributes()")
	public final XmlWordAttribute[] getAttributes()
	{
		// Always yields four attributes in the order equalWidth, space, num, sep, including any
		// null values.
		List<XmlWordAttribute> xmlWordAttributes = new List<XmlWordAttribute>();
		xmlWordAttributes.addItem(new XmlWordAttribute("equalWidth", this.equalWidth));
		xmlWordAttributes.addItem(new XmlWordAttribute("space", this.space));
		xmlWordAttributes.addItem(new XmlWordAttribute("num", this.num));
		xmlWordAttributes.addItem(new XmlWordAttribute("sep", this.sep));
		return (XmlWordAttribute[]) xmlWordAttributes.toArray(new XmlWordAttribute[0]);
	}

	/**
	 * Get the listing of child XML elements of the XML node.
	 *
	 * @return Listing of XML elements of XML nodes.
	 */
	@Override
	@ApiMember
	@DocReference(value = "M:Aspose.Html.Rendering.Doc.ML.Wcols.GetElements()")
	public final XmlWordElement[] getElements()
	{
		List<XmlWordElement> xmlWordElements = new List<XmlWordElement>();
		// A null columns array yields no children and an empty result.
		if (columns != null)
		{
			// Keeps the array order; each entry, null included, becomes one "col" element.
			for (WordColumn col : columns) {
				xmlWordElements.addItem(new XmlWordElement("col", col));
			}
		}

		return (XmlWordElement[]) xmlWordElements.toArray(new XmlWordElement[0]);
	}
}
