/*
 * Turns one document shape into HTML through the tree writer that the export context hands out.
 * Both entry points go through writeShapeCore. It may first insert a positioned wrapper span for a
 * floating shape, then opens revision marks and writes either an img element (with an optional
 * wrapping div and image map) or a span. It then closes the revisions and the wrapper in reverse
 * order. CSS is gathered in CssStyle objects and emitted through the style writer before the
 * element it belongs to is closed. An image map counter and a wrapper node map live on the
 * instance, so they carry over across every shape written by the same writer.
 */
package com.belvovio.editor.internal.layout4;

/**
 * Writes shapes (images, OLE objects, drawings) into HTML elements.
 */
final class HtmlShapeWriter
{
	private com.belvovio.editor.internal.layout4.FieldProcessor2 exportContext;
	private com.belvovio.editor.internal.layout4.HtmlElementExporter styleWriter;
	private com.belvovio.editor.internal.layout4.RevisionStyler revisionWriter;
	private com.belvovio.editor.internal.layout4.HtmlSaveOptions options;
	private com.belvovio.editor.internal.layout4.SaveContext zOrderProvider;
	private com.belvovio.editor.internal.layout4.DocumentFormatter warnings;
	private com.belvovio.editor.internal.layout4.KindleResourceNamer imageNameProvider;
	/**
	 * Only ever incremented, never reset, so every image map written by this instance gets a
	 * distinct number.
	 */
	private int imageMapCounter;
	/**
	 * Key is the writer's current node when a floating wrapper was inserted; value is the current
	 * node right after that insertion, whose index places the next wrapper at the same point.
	 */
	private java.util.HashMap<com.belvovio.editor.internal.layout4.HtmlElementNode,com.belvovio.editor.internal.layout4.HtmlElementNode> nodeMap;

	HtmlShapeWriter(
		com.belvovio.editor.internal.layout4.FieldProcessor2 exportContext,
		com.belvovio.editor.internal.layout4.HtmlElementExporter styleWriter,
		com.belvovio.editor.internal.layout4.RevisionStyler revisionWriter,
		com.belvovio.editor.internal.layout4.HtmlSaveOptions options,
		com.belvovio.editor.internal.layout4.SaveContext zOrderProvider,
		com.belvovio.editor.internal.layout4.DocumentFormatter warnings,
		com.belvovio.editor.internal.layout4.KindleResourceNamer imageNameProvider)
	{
		this.exportContext = exportContext;
		this.styleWriter = styleWriter;
		this.revisionWriter = revisionWriter;
		this.options = options;
		this.zOrderProvider = zOrderProvider;
		this.warnings = warnings;
		this.imageNameProvider = imageNameProvider;
		// Starts empty, so the first floating wrapper at any node is inserted at index 0.
		this.nodeMap = new java.util.HashMap<>();
	}

	/**
	 * Decodes the bytes to a string with the shared CodePage instance and passes it on as the URI,
	 * with shape type 37 and no shape result. The final true selects the span path, which ignores
	 * the image map flag and the shape type.
	 */
	final void writeShapeBytes(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		byte[] imageData,
		com.belvovio.editor.internal.graphics.RectF stripBounds)
		throws java.lang.Exception
	{
		writeShapeCore(shape, false, com.belvovio.editor.internal.support.internal.CodePage.getInstance().decode(imageData), 37, stripBounds, null, true);
	}

	/**
	 * Takes the img path; isImageMap reaches writeShapeImage as its in-link flag, which later asks
	 * for border:none and the HTML5 usemap warning.
	 */
	final void writeShape(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		boolean isImageMap,
		String imgUri,
		int shapeType,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.support.internal.ShapeResult shapeResult)
		throws java.lang.Exception
	{
		writeShapeCore(shape, isImageMap, imgUri, shapeType, stripBounds, shapeResult, false);
	}

	/**
	 * Opens a div in the writer and returns its still unemitted style; the caller must emit that
	 * style and close the div, as writeShapeImage does after the img and any map. For a bidi
	 * paragraph the sides swap: with left indent 10 and right indent 20, margin-left gets 20 and
	 * margin-right gets 10.
	 */
	final com.belvovio.editor.internal.layout4.CssStyle buildParagraphStyle(com.belvovio.editor.internal.layout4.Shape shape)
	{
		com.belvovio.editor.internal.layout4.ShapeAttributes shapeAtt = shape.getShapeInfo().getParentLink();
		com.belvovio.editor.internal.layout4.CssStyle paragraphStyle = new com.belvovio.editor.internal.layout4.CssStyle();
		this.getWriter().openElement("div", 0);
		// Only the values 1 and 2 produce an alignment; before HTML5 it is also written as an
		// align attribute, and it always goes into text-align.
		if (shapeAtt.getOpacity() == 1 || shapeAtt.getOpacity() == 2)
		{
			String textAlignValue = com.belvovio.editor.internal.layout4.CssMapper.toTextAlign(shapeAtt.getOpacity());
			if (!this.options.isHtml5())
			{
				this.getWriter().addStyleAttribute("align", textAlignValue);
			}
			paragraphStyle.putString("text-align", textAlignValue);
		}
		if ((shape.getParentParagraph()) != null)
		{
			com.belvovio.editor.internal.layout4.ParagraphFormat paragraphFormat = shape.getParentParagraph().getParagraphFormat();
			double leftMargin = paragraphFormat.getBidi() ? paragraphFormat.getRightIndent() : paragraphFormat.getLeftIndent();
			double rightMargin = paragraphFormat.getBidi() ? paragraphFormat.getLeftIndent() : paragraphFormat.getRightIndent();
			paragraphStyle.putNumberWithScale("margin-left", leftMargin, 4);
			paragraphStyle.putNumberWithScale("margin-right", rightMargin, 4);
		}
		return paragraphStyle;
	}

	/**
	 * Only shape types 75, -2 and 201 can report a border. A visible stroke (on, alpha above 0)
	 * counts only when the markup language is 1; in that case the image borders are never
	 * consulted. Without a visible stroke, wrap type 0 shapes report true on the first image
	 * border whose line style is visible.
	 */
	static boolean hasVisibleBorder(com.belvovio.editor.internal.layout4.Shape shape)
	{
		if (shape.getShapeType() == 75 || shape.getShapeType() == -2 || shape.getShapeType() == 201)
		{
			if (shape.getStroke().getOn() && shape.getStroke().getForeColorValue().getAlpha() > 0)
			{
				if (shape.getMarkupLanguage() == 1)
				{
					return true;
				}
			}
			else if (shape.getWrapType() == 0)
			{
				com.belvovio.editor.internal.layout4.ImageData imageData = shape.getImageData();
				if (imageData != null)
				{
					for (com.belvovio.editor.internal.layout4.Border b : imageData.getBorders())
					{
						if (com.belvovio.editor.internal.layout4.BorderWriter.isVisibleLineStyle(b.getLineStyle()))
						{
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	private void writeShapeCore(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		boolean isImageMap,
		String imgUri,
		int shapeType,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.support.internal.ShapeResult shapeResult,
		boolean writeImageAsSpanStyle)
		throws java.lang.Exception
	{
		boolean writeWrapStyle = false;
		com.belvovio.editor.internal.layout4.ShapeLayoutFrame framePr = null;
		// A wrapper needs a current node to insert into, wrap type 3 and a layout frame from the
		// context; writeWrapStyle then records that the wrapper span must be closed at the end.
		if (getWriter().getCurrent() != null && shape.getWrapType() == 3)
		{
			framePr = exportContext.getShapeResult(shape);
			if (framePr != null)
			{
				writeFloatingWrapper(shape);
				writeWrapStyle = true;
			}
		}
		// Insertion and deletion marks are checked separately, so a shape can open both, and the
		// single endRevisions call closes whatever was opened.
		if (shape.getRunProperties().isInserted())
		{
			revisionWriter.writeInsertion(false, options.getExportRoundtripInformation(), shape.getRunProperties().getInsertRevision().getAuthor(), shape.getRunProperties().getInsertRevision().getDate(), false);
		}
		if (shape.getRunProperties().isDeleted())
		{
			revisionWriter.writeDeletion(false, options.getExportRoundtripInformation(), shape.getRunProperties().getDeleteRevision().getAuthor(), shape.getRunProperties().getDeleteRevision().getDate(), false);
		}
		if (writeImageAsSpanStyle)
		{
			writeTextShapeSpan(shape, imgUri, stripBounds, framePr, writeWrapStyle);
		}
		else
		{
			writeShapeImage(shape, isImageMap, imgUri, shapeType, stripBounds, shapeResult, framePr, writeWrapStyle);
		}
		revisionWriter.endRevisions();
		// Node type 18 shapes with wrap type 1 get a br after them.
		if ((shape.getNodeType() == 18) && shape.getWrapType() == 1)
		{
			getWriter().openElement("br", 1);
			getWriter().closeNamedElement("br");
		}
		// Closed last, so the wrapper encloses the revision marks, the shape and any br.
		if (writeWrapStyle)
		{
			getWriter().closeNamedElement("span");
		}
	}

	private void writeShapeImage(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		boolean isImageInLink,
		String imgUri,
		int shapeType,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.support.internal.ShapeResult shapeResult,
		com.belvovio.editor.internal.layout4.ShapeLayoutFrame parFrame,
		boolean writeAbsolutePosition)
		throws java.lang.Exception
	{
		com.belvovio.editor.internal.layout4.CssStyle paragraphStyle = null;
		com.belvovio.editor.internal.layout4.ShapeAttributes shapeAtt = null;
		shape.isHidden();
		// Only horizontal rules get parent link attributes; a non-null shapeAtt is what triggers
		// the wrapping div, the ImageStyleMarker and the div's closing.
		if (shape.isHorizontalRule())
		{
			com.belvovio.editor.internal.layout4.Shape ruleShape = (com.belvovio.editor.internal.layout4.Shape)shape;
			shapeAtt = ruleShape.getShapeInfo().getParentLink();
		}
		paragraphStyle = shapeAtt != null ? buildParagraphStyle((com.belvovio.editor.internal.layout4.Shape)shape) : null;
		getWriter().openElement("img", 1);
		String imageSource = options.isHtml5() ? com.belvovio.editor.internal.layout4.HtmlUriEncoder.normalizeUri(imgUri) : imgUri;
		// Format 53 with shape type 37 drops the given URI and takes the next name from the name
		// provider.
		if (options.getSaveFormat() == 53 && shapeType == 37)
		{
			imageSource = imageNameProvider.nextSvgFlow();
		}
		// Only relative sources get the prefix: "image1.png" becomes "cid:image1.png", while an
		// absolute URI is kept as is.
		if (options.getSaveFormat() == 51 && options.getExportCidUrlsForMhtmlResources() && !com.belvovio.editor.internal.support.internal.UriHelper.isAbsoluteUri(imageSource))
		{
			imageSource = "cid:" + imageSource;
		}
		// Format 54 writes the source into recindex instead of src.
		String srcAttr = options.getSaveFormat() == 54 ? "recindex" : "src";
		getWriter().addStyleAttribute(srcAttr, imageSource);
		// width in the low 32 bits, height in the high 32 bits
		long imageSize = com.belvovio.editor.internal.layout4.ImageSaveWriter.calculatePixelSize(
			stripBounds.getLayoutSize(), 1.0f, 96.0f, 96.0f, com.belvovio.editor.internal.layout4.FileFormatUtil.toSaveFormat(shapeType));
		// A defined percent replaces the pixel width, truncated by the int cast: 50.7 becomes
		// "50%". The height always comes from the pixel size.
		if (shapeAtt != null && !com.belvovio.editor.internal.support.internal.NumberUtil.isUndefined(shapeAtt.getPercent()))
		{
			getWriter().addStyleAttribute("width", com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt((int)shapeAtt.getPercent()) + '%');
		}
		else
		{
			getWriter().addNumericStyleAttribute("width", (int)imageSize);
		}
		getWriter().addNumericStyleAttribute("height", (int)(imageSize >>> 32));
		getWriter().addStyleAttribute("alt", shape.getAlternativeText());
		boolean hasImageMap = hasImageMap(shape);
		String mapName = "awmap";
		// The counter is bumped before use, so the first map is "awmap1", the third "awmap3",
		// referenced as "#awmap3".
		if (hasImageMap)
		{
			this.imageMapCounter++;
			mapName = com.belvovio.editor.internal.support.internal.StringFormatter.concat(mapName, com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(this.imageMapCounter));
			getWriter().addStyleAttribute("usemap", '#' + mapName);
		}
		// Runs while the img is still the open element, so its style lands on the img and not on
		// the div.
		writeShapeStyle(shape, isImageInLink, stripBounds, parFrame, writeAbsolutePosition, hasImageMap);
		if (shape.getWrapType() == 3)
		{
			if (shape.getParentParagraph() != null)
			{
				com.belvovio.editor.internal.layout4.Cell cell = shape.getParentParagraph().getParentNode() instanceof com.belvovio.editor.internal.layout4.Cell ? (com.belvovio.editor.internal.layout4.Cell)shape.getParentParagraph().getParentNode() : null;
				// Needs a floating shape in a cell whose row has a defined height and whose
				// vertical alignment is not 0; only then is a CellContentWrapper for the current
				// node passed to visitField.
				if (cell != null && cell.getParentRow() != null && !com.belvovio.editor.internal.support.internal.NumberUtil.isUndefined(cell.getParentRow().getRowFormat().getHeight()) && cell.getCellFormat().getVerticalAlignment() != 0)
				{
					exportContext.visitField(new com.belvovio.editor.internal.layout4.CellContentWrapper(getWriter().getCurrent()));
				}
			}
		}
		if (shapeAtt != null)
		{
			exportContext.visitField(new com.belvovio.editor.internal.layout4.ImageStyleMarker(getWriter().getCurrent()));
		}
		getWriter().closeNamedElement("img");
		// The map follows the closed img as a sibling, and its areas come from shapeResult.
		if (hasImageMap)
		{
			getWriter().openElement("map", 0);
			getWriter().addStyleAttribute("name", mapName);
			writeImageMapAreas(shapeResult);
			getWriter().closeNamedElement("map");
		}
		// After the img is closed the div is the open element again, so the paragraph style is
		// emitted onto it before it is closed.
		if (shapeAtt != null)
		{
			styleWriter.emitStyleRule(paragraphStyle);
			getWriter().closeNamedElement("div");
		}
		// Only a warning: the usemap attribute and the map are still written.
		if (isImageInLink && (hasImageMap) && options.isHtml5())
		{
			warnings.warn(
				0x10000000, "The element img with the attribute usemap appears as a descendant of the a element that doesn't conform to HTML5 standard.");
		}
	}

	/**
	 * Span path: carries the shape style and adds imgUri as a flag attribute. Both border flags
	 * are false, so no border:none is forced here.
	 */
	private void writeTextShapeSpan(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		String imgUri,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.layout4.ShapeLayoutFrame parFrame,
		boolean writeAbsolutePosition)
		throws java.lang.Exception
	{
		getWriter().openElement("span", 0);
		writeShapeStyle(shape, false, stripBounds, parFrame, writeAbsolutePosition, false);
		getWriter().addFlagAttribute(imgUri, true);
		getWriter().closeNamedElement("span");
	}

	private void writeShapeStyle(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		boolean isImageInLink,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.layout4.ShapeLayoutFrame parFrame,
		boolean writeAbsolutePosition,
		boolean hasImageMap)
		throws java.lang.Exception
	{
		com.belvovio.editor.internal.layout4.CssStyle style = new com.belvovio.editor.internal.layout4.CssStyle();
		boolean isEquation = false;
		// An equation is either anything the z-order provider maps to an equation, or a mixed-type
		// shape whose OLE prog id is "equation" in any letter case.
		if (zOrderProvider.getEquation(shape) != null)
		{
			isEquation = true;
		}
		else if (shape.isMixedType())
		{
			isEquation = com.belvovio.editor.internal.support.internal.StringFormatter.equals(shape.getShapeInfo().getOleFormat().getProgId(), "equation", com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringComparison2.ORDINAL_IGNORE_CASE);
		}
		if (isEquation)
		{
			style.add(new com.belvovio.editor.internal.layout4.NamedPart("vertical-align", com.belvovio.editor.internal.layout4.CssValue.MIDDLE));
		}
		else
		{
			com.belvovio.editor.internal.layout4.ParagraphFormat pf = shape.getParentParagraph() != null ? shape.getParentParagraph().getParagraphFormat() : null;
			// Font alignments 4 and 2 add no vertical-align; every other code is converted and
			// written.
			if (pf != null && pf.getFontAlignment() != 4 && pf.getFontAlignment() != 2)
			{
				style.add(new com.belvovio.editor.internal.layout4.NamedPart("vertical-align", com.belvovio.editor.internal.layout4.CssValueConverter.borderStyleFromCode(pf.getFontAlignment())));
			}
		}
		// Images in a link or with a map get border:none when they have no border of their own.
		writeBorderStyle(shape, isImageInLink || hasImageMap, style, options.getExportRoundtripInformation());
		writeWrapStyle(shape, stripBounds, parFrame, style);
		// Skipped when a wrapper is present, because writeFloatingWrapper already puts the z-index
		// on the wrapper span.
		if (((shape.getWrapType() == 3) && !writeAbsolutePosition))
		{
			writeZIndex(shape, style);
		}
		// An empty style is not emitted, so no empty style is written for the element.
		if (style.getCount() > 0)
		{
			styleWriter.emitStyleRule(style);
		}
	}

	/**
	 * Inserts a zero-height block span ahead of the shape's content to carry the float's position
	 * and z-index. The first wrapper at a node goes to index 0; later ones at the same node use
	 * the index of the node recorded for it in nodeMap.
	 */
	private void writeFloatingWrapper(com.belvovio.editor.internal.layout4.ShapeBase shape)
	{
		com.belvovio.editor.internal.layout4.HtmlElementNode insertNodeBefore = getWriter().getCurrent();
		com.belvovio.editor.internal.layout4.HtmlElementNode lastStrand = com.belvovio.editor.internal.support.internal.MapUtil.<com.belvovio.editor.internal.layout4.HtmlElementNode,com.belvovio.editor.internal.layout4.HtmlElementNode>lookup(nodeMap, insertNodeBefore);
		int insertIndex = 0;
		if (lastStrand != null)
		{
			insertIndex = lastStrand.getIndex();
		}
		com.belvovio.editor.internal.layout4.HtmlElementNode element = new com.belvovio.editor.internal.layout4.HtmlElementNode("span");
		element.setIndex(6);
		getWriter().insertNode(insertIndex, element);
		nodeMap.put(insertNodeBefore, getWriter().getCurrent());
		com.belvovio.editor.internal.layout4.CssStyle style = new com.belvovio.editor.internal.layout4.CssStyle();
		// Format 52 uses relative positioning; all other formats use absolute.
		style.putString("position", options.getSaveFormat() == 52 ? "relative" : "absolute");
		style.putString("display", "block");
		style.putString("text-align", (shape.getParentParagraph() != null && shape.getParentParagraph().getParagraphFormat().getBidi()) ? "right" : "left");
		style.putNumberWithScale("height", 0.0, 4);
		writeZIndex(shape, style);
		com.belvovio.editor.internal.layout4.CssDeclaration marginTop = null;
		insertNodeBefore = getWriter().getCurrent();
		// offset the wrapper by the negated top margin of the first block element found
		while (insertNodeBefore != null)
		{
			if (!isBlockElement(insertNodeBefore))
			{
				insertNodeBefore = insertNodeBefore.getNextElement();
				continue;
			}
			// Only a length value is copied, negated and in the same unit: a margin-top of 12
			// becomes -12. The loop stops at the first p or h1 to h6 element whether or not it has
			// a margin.
			if ((marginTop = insertNodeBefore.getLayout().getDeclaration("margin-top")) != null)
			{
				marginTop.getValue().getCount();
				{
					com.belvovio.editor.internal.layout4.CssValue cssValue = marginTop.getValue().getCssValue();
					if (cssValue.getValueType() == 4)
					{
						com.belvovio.editor.internal.layout4.LengthValue length = (com.belvovio.editor.internal.layout4.LengthValue)cssValue;
						style.putNumberWithScale("margin-top", -length.getDoubleValue(), length.getUnit());
					}
				}
			}
			break;
		}
		styleWriter.emitStyleRule(style);
	}

	/**
	 * Only node type 18 shapes are examined for borders. A visible stroke gives one border built
	 * from the mapped dash style, weight and color. Otherwise wrap type 0 shapes use their image
	 * data borders. hasBorder records whether anything was written.
	 */
	private static void writeBorderStyle(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		boolean isHyperlink,
		com.belvovio.editor.internal.layout4.CssStyle style,
		boolean addOriginalAttributes)
		throws java.lang.Exception
	{
		boolean hasBorder = false;
		if (shape.getNodeType() == 18)
		{
			com.belvovio.editor.internal.layout4.Shape shape2 = (com.belvovio.editor.internal.layout4.Shape)shape;
			if (hasVisibleBorder(shape2))
			{
				if (shape2.getStroke().getOn() && shape2.getStroke().getForeColorValue().getAlpha() > 0)
				{
					com.belvovio.editor.internal.layout4.Border border = new com.belvovio.editor.internal.layout4.Border();
					border.setLineStyle(mapDashStyle(shape2.getStroke().getDashStyle()));
					border.setLineWidthUnchecked(shape2.getStroke().getWeight());
					border.setColorValue(shape2.getStroke().getForeColorValue());
					hasBorder = com.belvovio.editor.internal.layout4.BorderWriter.writeBorder(border, style, addOriginalAttributes);
				}
				else if (shape2.getWrapType() == 0)
				{
					com.belvovio.editor.internal.layout4.ImageData imageData = shape2.getImageData();
					if (imageData != null)
					{
						hasBorder = com.belvovio.editor.internal.layout4.BorderWriter.writeBorders(style, imageData.getBorders(), false, false, addOriginalAttributes);
					}
				}
			}
		}
		if ((!hasBorder) && (isHyperlink))
		{
			style.putBorder(com.belvovio.editor.internal.layout4.CssValue.NONE, null, null);
		}
	}

	/**
	 * Maps stroke dash codes 0 to 10 to border line style codes; several share a result (2 and 5
	 * give 6, 6 and 7 give 7, 3, 8 and 9 give 8, 4 and 10 give 9), and unknown codes fall back to
	 * 1, the same as 0.
	 */
	private static int mapDashStyle(int dashStyle)
	{
		switch (dashStyle)
		{
			case 0:
				return 1;

			case 1:
				return 22;

			case 2:
				return 6;

			case 3:
				return 8;

			case 4:
				return 9;

			case 5:
				return 6;

			case 6:
				return 7;

			case 7:
				return 7;

			case 8:
				return 8;

			case 9:
				return 8;

			case 10:
				return 9;

			default:
				return 1;
		}
	}

	private void writeWrapStyle(
		com.belvovio.editor.internal.layout4.ShapeBase shape,
		com.belvovio.editor.internal.graphics.RectF stripBounds,
		com.belvovio.editor.internal.layout4.ShapeLayoutFrame frame,
		com.belvovio.editor.internal.layout4.CssStyle style)
	{
		switch (shape.getWrapType())
		{
			case com.belvovio.editor.internal.layout4.WrapType.SQUARE:
			case com.belvovio.editor.internal.layout4.WrapType.TIGHT:
			case com.belvovio.editor.internal.layout4.WrapType.THROUGH:

				style.putString("position", "relative");
				// The strip offsets are added only to the top and left margins; right and bottom
				// use the plain wrap distances.
				style.putMargins(shape.getDistanceTop() + stripBounds.getTopOffset(), shape.getDistanceRight(), shape.getDistanceBottom(), shape.getDistanceLeft() + stripBounds.getLeftOffset());
				// Horizontal alignment 0 with relative position 2, in a paragraph that is neither
				// a list item nor in a cell, floats by page position. With left 400, width 150 and
				// right edge 540, 400 + 150 + 18 = 568 exceeds 540, so it floats right. A left of
				// 54 or less always floats left. Other shapes float right only for alignment 3.
				if (shape.getHorizontalAlignment() == 0 && shape.getRelativeHorizontalPosition() == 2 && shape.getParentParagraph() != null &&
					!com.belvovio.editor.internal.layout4.ParagraphListInfo.forParagraph(shape.getParentParagraph()).isListItem() && !shape.getParentParagraph().isInCell())
				{
					com.belvovio.editor.internal.layout4.Section section = (com.belvovio.editor.internal.layout4.Section)shape.getAncestor(2);
					//shift image to right if it located near right edge of page
					if (shape.getLeft() > 54.0 && (shape.getLeft() + shape.getWidth() + 18.0) > section.getPageSetup().getRightEdge())
					{
						style.putString("float", "right");
					}
					else
					{
						style.putString("float", "left");
					}
				}
				else
				{
					style.putString("float", (shape.getHorizontalAlignment() == 3) ? "right" : "left");
				}
				break;

			case com.belvovio.editor.internal.layout4.WrapType.NONE:

				style.putString("position", "absolute");

				// Bidi paragraphs put the horizontal offset into margin-right instead of
				// margin-left.
				int direction = shape.getParentParagraph() != null && shape.getParentParagraph().getParagraphFormat().getBidi() ? 1 : 0;
				if (frame != null)
				{
					double x = frame.getTransform().getX();
					if (shape.getParentParagraph() != null)
					{
						// The low 32 bits of the frame position are read as float bits and added
						// to the transform x.
						x += Float.intBitsToFloat((int)frame.getPosition());
						com.belvovio.editor.internal.layout4.ParagraphListInfo listInfo = com.belvovio.editor.internal.layout4.ParagraphListInfo.forParagraph(shape.getParentParagraph());
						x -= listInfo.getLeftIndent();

						// The first-line indent is taken off unless the paragraph is a list item
						// with a first-line indent of 0 or less. For a list item with transform x
						// 100, position 10, left indent 36 and first-line indent -18: 100 + 10 -
						// 36 = 74, and with a cell left padding of 5 it becomes 69.
						if (!listInfo.isListItem() || listInfo.getFirstLineIndent() > 0)
						{
							x -= listInfo.getFirstLineIndent();
						}

						com.belvovio.editor.internal.layout4.Cell cell = (com.belvovio.editor.internal.layout4.Cell)shape.getAncestor(7);
						if (cell != null)
						{
							x -= cell.getCellFormat().getLeftPadding();
						}
					}

					style.putNumberWithScale(direction != 0 ? "margin-right" : "margin-left", x, 4);
					style.putNumberWithScale("margin-top", frame.getTransform().getY(), 4);
				}
				else
				{
					// Without a frame the offset is the shape's own position plus the strip
					// offsets, and only list items lose their left indent.
					double x = shape.getLeft() + stripBounds.getLeftOffset();
					if (shape.getParentParagraph() != null)
					{
						com.belvovio.editor.internal.layout4.ParagraphListInfo listInfo = com.belvovio.editor.internal.layout4.ParagraphListInfo.forParagraph(shape.getParentParagraph());
						if (listInfo.isListItem())
						{
							x -= listInfo.getLeftIndent();
						}
					}
					double y = shape.getTop() + stripBounds.getTopOffset();
					style.putNumberWithScale(direction != 0 ? "margin-right" : "margin-left", x, 4);
					style.putNumberWithScale("margin-top", y, 4);
				}
				break;
		}
		// Roundtrip mode adds "-aw-" properties holding the raw wrap type, relative positions and
		// the unadjusted top and left.
		if (options.getExportRoundtripInformation())
		{
			style.putString("-aw-wrap-type", com.belvovio.editor.internal.layout4.CssMapper.toWrapType(shape.getWrapType()));
			style.putString("-aw-rel-hpos", com.belvovio.editor.internal.layout4.CssMapper.toRelHorizontal(shape.getRelativeHorizontalPosition()));
			style.putString("-aw-rel-vpos", com.belvovio.editor.internal.layout4.CssMapper.toRelVertical(shape.getRelativeVerticalPosition()));
			style.putNumberWithScale("-aw-top-pos", shape.getTop(), 4);
			style.putNumberWithScale("-aw-left-pos", shape.getLeft(), 4);
		}
	}

	private void writeZIndex(com.belvovio.editor.internal.layout4.ShapeBase shape, com.belvovio.editor.internal.layout4.CssStyle style)
	{
		// The z-index is whatever order index the provider assigns, written as a raw number.
		int index = zOrderProvider.getOrderIndex(shape);
		style.putRawNumber("z-index", index);
	}

	private static boolean hasImageMap(com.belvovio.editor.internal.layout4.ShapeBase shape)
	{
		// A shape counts as mapped when getChildNodes(22, true) yields a field start of field type
		// 88, or when getChildNodes(18, true) yields a shape with a non-empty href.
		for (Object node : (shape.getChildNodes(22, true)))
		{
			com.belvovio.editor.internal.layout4.FieldStart fieldStart = (com.belvovio.editor.internal.layout4.FieldStart)node;
			if (fieldStart.getFieldType() == 88)
			{
				return true;
			}
		}
		for (Object node : (shape.getChildNodes(18, true)))
		{
			com.belvovio.editor.internal.layout4.ShapeBase ole = (com.belvovio.editor.internal.layout4.ShapeBase)node;
			if (com.belvovio.editor.internal.support.internal.StringUtils.isNotEmpty(ole.getHRef()))
			{
				return true;
			}
		}
		return false;
	}

	private void writeImageMapAreas(com.belvovio.editor.internal.support.internal.ShapeResult shapeResult)
		throws java.lang.Exception
	{
		// Writes one rectangular area for each segment of each collected link. Corners are the
		// segment origin and origin plus size, each scaled through scaleDimension with 96 and
		// formatted as an integer. For example, x 10 with width 20 gives a raw x2 of 30 before
		// scaling.
		for (Object link : com.belvovio.editor.internal.layout4.LinkCollector.collectLinks(shapeResult))
		{
			com.belvovio.editor.internal.layout4.TargetSegments linkZone = (com.belvovio.editor.internal.layout4.TargetSegments)link;
			for (com.belvovio.editor.internal.graphics.RectF segment : linkZone.getSegments())
			{
				getWriter().openElement("area", 1);
				getWriter().addStyleAttribute("shape", "rect");

				String href = options.isHtml5() ? com.belvovio.editor.internal.layout4.HtmlUriEncoder.normalizeUri(linkZone.getTarget()) : linkZone.getTarget();
				getWriter().addStyleAttribute("href", href);

				// HTML5 gets an empty alt on every area.
				if (options.isHtml5())
				{
					getWriter().addStyleAttribute("alt", "");
				}

				double x1 = segment.getX();
				double y1 = segment.getY();
				double x2 = segment.getX() + segment.getWidth();
				double y2 = segment.getY() + segment.getHeight();
				getWriter()
					.addStyleAttribute("coords",
						com.belvovio.editor.internal.support.internal.StringFormatter.format("{0},{1},{2},{3}", com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(com.belvovio.editor.internal.support.internal.MapUtil.scaleDimension(x1, 96.0)),
							com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(com.belvovio.editor.internal.support.internal.MapUtil.scaleDimension(y1, 96.0)),
							com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(com.belvovio.editor.internal.support.internal.MapUtil.scaleDimension(x2, 96.0)),
							com.belvovio.editor.internal.support.internal.NumberFormatter.formatInt(com.belvovio.editor.internal.support.internal.MapUtil.scaleDimension(y2, 96.0))));
				getWriter().closeNamedElement("area");
			}
		}
	}

	/**
	 * Indices 0 to 6 are the block tags; any other lookup result falls to the default branch and
	 * returns false.
	 */
	private static final com.belvovio.editor.internal.support.internal.KeywordTable blockTags = new com.belvovio.editor.internal.support.internal.KeywordTable("p", "h1", "h2", "h3", "h4", "h5", "h6");

	private static boolean isBlockElement(com.belvovio.editor.internal.layout4.HtmlElementNode node)
	{
		switch (blockTags.indexOf(node.getName()))
		{
			case 0:
				// "p"
			case 1:
				// "h1"
			case 2:
				// "h2"
			case 3:
				// "h3"
			case 4:
				// "h4"
			case 5:
				// "h5"
			case 6:
				// "h6"
				return true;

			default:
				return false;
		}
	}

	private com.belvovio.editor.internal.layout4.StyleTreeBuilder getWriter()
	{
		// Each call asks the context anew instead of caching, so every step uses whatever writer
		// the context currently returns.
		return exportContext.getFieldInfo();
	}
}
