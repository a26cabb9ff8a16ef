/*
 * Reads a colorsDef element into a StyleDefinition by walking its children with the shared XML
 * reader and dispatching each one on its position in ELEMENT_NAMES. The static read creates a
 * reader bound to the part context's XML reader and the relations, then calls readColorsDef. Style
 * labels go through readStyleLabel, and each colour list inside a label goes through
 * readColorList, which hands every child to ColorReader.parseColor. The parent loops and the
 * nested readers all advance one cursor, so each parent's nextChild loop resumes wherever the
 * nested reader left it.
 */
package com.belvovio.editor.internal.layout4;

final class ColorsDefReader extends ShapeTags
{
	private DocumentConverter partContext;
	private OoxmlReader xmlReader;
	private ComplianceSettings relations;

	private ColorsDefReader(DocumentConverter partContext, ComplianceSettings relations)
	{
		this.partContext = partContext;
		this.xmlReader = partContext.getSpanBuilder();
		this.relations = relations;
	}

	static StyleDefinition read(DocumentConverter partContext,
		ComplianceSettings relations) throws Exception
	{
		final ColorsDefReader reader = new ColorsDefReader(partContext, relations);
		return reader.readColorsDef();
	}

	private StyleDefinition readColorsDef() throws Exception
	{
		// When the cursor is not on a colorsDef element, nothing is consumed and null is returned,
		// so callers of read must handle null.
		if (!"colorsDef".equals(this.xmlReader.getLocalName()))
		{
			return null;
		}

		StyleDefinition colorsDef = new StyleDefinition();
		// The uniqueId attribute becomes the name and minVer becomes the description; each falls
		// back to an empty string when absent.
		colorsDef.setName(this.xmlReader.getAttribute("uniqueId", ""));
		colorsDef.setDescription(this.xmlReader.getAttribute("minVer", ""));
		java.util.ArrayList<ColorStyleLabel> children =
			new java.util.ArrayList<ColorStyleLabel>();

		java.util.ArrayList<ColorDef> title = new java.util.ArrayList<ColorDef>();
		java.util.ArrayList<ColorDef> description =
			new java.util.ArrayList<ColorDef>();

		while (this.xmlReader.nextChild("colorsDef"))
		{
			// Names are mapped to their ELEMENT_NAMES index, so "styleLbl" gives case 3.
			// Color-list names (indices 5 to 10) are not valid here and fall to default like
			// unknown names.
			switch (ELEMENT_NAMES.indexOf(this.xmlReader.getLocalName()))
			{
				case 0:
					com.belvovio.editor.internal.support.internal.ListUtil.add(title,
						DiagramLayoutReader.readLanguageValue(this.xmlReader));
					break;

				case 1:
					com.belvovio.editor.internal.support.internal.ListUtil.add(description,
						DiagramLayoutReader.readLanguageValue(this.xmlReader));
					break;

				case 2:
					// A repeated catLst or extLst replaces the earlier value, so the last one
					// wins.
					colorsDef.setParameters(DiagramLayoutReader.readCategories(this.xmlReader));
					break;

				case 3:
					com.belvovio.editor.internal.support.internal.ListUtil.add(children,
						this.readStyleLabel());
					break;

				case 4:
					colorsDef.setExtensions(ExtensionListReader.read(this.partContext));
					break;

				default:
					handleUnexpectedTag(this.xmlReader);
					break;
			}
		}

		// Lists become arrays only after the loop; with no matching children each array is empty
		// rather than null. Title entries feed setInlineRuns and desc entries feed setBlockRuns.
		colorsDef.setAttributes(children.toArray(new ColorStyleLabel[0]));
		colorsDef.setInlineRuns(title.toArray(new ColorDef[0]));
		colorsDef.setBlockRuns(description.toArray(new ColorDef[0]));

		return colorsDef;
	}

	private ColorStyleLabel readStyleLabel() throws Exception
	{
		ColorStyleLabel styleLabel = new ColorStyleLabel();
		styleLabel.setName(this.xmlReader.getAttribute("name", ""));
		while (this.xmlReader.nextChild("styleLbl"))
		{
			// Only extLst (index 4) is shared with colorsDef; title, desc, catLst and nested
			// styleLbl fall to default inside a label.
			switch (ELEMENT_NAMES.indexOf(this.xmlReader.getLocalName()))
			{
				case 5:
					styleLabel.setFillColors(this.readColorList());
					break;

				case 6:
					styleLabel.setLineColors(this.readColorList());
					break;

				case 7:
					styleLabel.setEffectColors(this.readColorList());
					break;

				case 8:
					styleLabel.setTextLineColors(this.readColorList());
					break;

				case 9:
					styleLabel.setTextFillColors(this.readColorList());
					break;

				case 10:
					styleLabel.setTextEffectColors(this.readColorList());
					break;

				case 4:
					styleLabel.setExtensions(ExtensionListReader.read(this.partContext));
					break;

				default:
					handleUnexpectedTag(this.xmlReader);
					break;
			}
		}

		return styleLabel;
	}

	private com.belvovio.editor.internal.layout4.LevelRange readColorList()
	{
		// The element name is captured before the cursor moves to the children, because the loop
		// needs it to detect the end of this list; one method serves all six list names.
		final String localName = this.xmlReader.getLocalName();
		com.belvovio.editor.internal.layout4.LevelRange colorList =
			new com.belvovio.editor.internal.layout4.LevelRange();

		// meth defaults to "span" and hueDir to "cw" when missing, and AlignmentParser converts
		// them before they are stored.
		colorList.setEndLevel(AlignmentParser.parseCycleType(this.xmlReader.getAttribute("meth", "span")));
		colorList.setStartLevel(
			AlignmentParser.parseRotation(this.xmlReader.getAttribute("hueDir", "cw")));
		java.util.ArrayList<ColorValue> children =
			new java.util.ArrayList<ColorValue>();

		while (this.xmlReader.nextChild(localName))
		{
			final ColorValue color = ColorReader.parseColor(this.xmlReader, this.relations);
			// Children that parseColor returns as null are skipped, so items holds only parsed
			// colours.
			if (color != null)
			{
				com.belvovio.editor.internal.support.internal.ListUtil.add(children, color);
			}
		}

		colorList.setItems(children.toArray(new ColorValue[0]));

		return colorList;
	}

	/**
	 * The order of these names fixes the case numbers in both switches; reordering or inserting an
	 * entry changes which branch handles each element.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable ELEMENT_NAMES =
		new com.belvovio.editor.internal.support.internal.KeywordTable("title", "desc",
			"catLst", "styleLbl", "extLst", "fillClrLst", "linClrLst", "effectClrLst",
			"txLinClrLst", "txFillClrLst", "txEffectClrLst");
}
