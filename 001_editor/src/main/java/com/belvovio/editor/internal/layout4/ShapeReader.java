/*
 * Reads DrawingML shape property blocks and non-visual shape properties from the converter's
 * shared OoxmlReader into model objects. Each method reads attributes first, either one by one or
 * by walking them with hasNextChild. It then loops while the reader stays inside a named element
 * and dispatches each child on its position in shapeTags. Fills, effects, 3D settings, geometry,
 * lines, hyperlinks and extension lists are handed to their own parsers, which take over the
 * reader at the current child.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.markup.elements.PatternTypeConverter;
import com.belvovio.editor.internal.support.internal.KeywordTable;

final class ShapeReader extends ShapeTags
{
	/**
	 * Must be entered with the reader on a grpSpPr element, since the child loop is bound to that
	 * name. bwMode (default auto) is applied only when the container's kind is 9 or 3, the kinds
	 * that are cast to GroupShapeNode here.
	 */
	static void readGroupProperties(DocumentConverter converter, ContainerShapeData shapeContainer) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ComplianceSettings compliance = converter.getCompliance();
		if ((shapeContainer.getShapeKind() == 9) || (shapeContainer.getShapeKind() == 3))
		{
			((GroupShapeNode)shapeContainer).setAlpha(PatternTypeConverter.parsePatternType(reader.readAttribute("bwMode", "auto")));
		}
		while (reader.isAtElement("grpSpPr"))
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					// Groups use readChildXfrm, whereas readShapeProperties uses readXfrm.
					shapeContainer.setTransform(XfrmReader.readChildXfrm(reader, compliance));
					break;
				}
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				{
					// The six fill tags share one branch; FillParser receives the converter and so
					// sees which fill tag the reader is on.
					shapeContainer.setFill(FillParser.parse(converter));
					break;
				}
				case 7:
				{
					// effectLst and effectDag differ only in the last flag passed to parseEffects:
					// false here, true for effectDag.
					shapeContainer.setEffects(DrawingEffectParser.parseEffects(converter.getSpanBuilder(), false, false));
					break;
				}
				case 8:
				{
					shapeContainer.setEffects(DrawingEffectParser.parseEffects(converter.getSpanBuilder(), false, true));
					break;
				}
				case 9:
				{
					shapeContainer.setScene3D(Scene3DParser.parseScene3D(converter, compliance));
					break;
				}
				case 10:
				{
					shapeContainer.setExtensions(ExtensionListReader.read(converter));
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
	}
	/**
	 * Works in two passes: first the attributes, where only bwMode is recognised and any other
	 * attribute is reported, then the spPr children. The fill and ln branches cast the appearance
	 * to ShapeStyle3, so any other appearance type throws ClassCastException on those tags.
	 */
	static void readShapeProperties(DocumentConverter converter, ShapeAppearance appearance) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ComplianceSettings compliance = converter.getCompliance();
		while (reader.hasNextChild())
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 11:
				{
					appearance.setOpacity(PatternTypeConverter.parsePatternType(reader.getValue()));
					break;
				}
				default:
				{
					handleUnexpectedAttribute(reader);
					break;
				}
			}
		}
		while (reader.isAtElement("spPr"))
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 0:
				{
					appearance.setTransform(XfrmReader.readXfrm(reader, compliance));
					break;
				}
				case 1:
				case 2:
				case 3:
				case 4:
				case 5:
				case 6:
				{
					((ShapeStyle3)appearance).setFill(FillParser.parse(converter));
					break;
				}
				case 7:
				{
					appearance.setEffects(DrawingEffectParser.parseEffects(converter.getSpanBuilder(), false, false));
					break;
				}
				case 8:
				{
					appearance.setEffects(DrawingEffectParser.parseEffects(converter.getSpanBuilder(), false, true));
					break;
				}
				case 9:
				{
					appearance.setScene3D(Scene3DParser.parseScene3D(converter, compliance));
					break;
				}
				case 10:
				{
					appearance.setAttributes(ExtensionListReader.read(converter));
					break;
				}
				case 12:
				{
					// custGeom and prstGeom both go to GeometryReader.parse, which reads the tag
					// the reader is on.
					appearance.setGeometry(GeometryReader.parse(reader, compliance));
					break;
				}
				case 13:
				{
					appearance.setGeometry(GeometryReader.parse(reader, compliance));
					break;
				}
				case 14:
				{
					((ShapeStyle3)appearance).setOutline(LineFormatParser.parse(converter));
					break;
				}
				case 15:
				{
					appearance.setShape3D(Scene3DParser.parseShape3D(converter, compliance));
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
	}
	/**
	 * Loops inside whatever element the reader starts on. The six cNv...Pr tags become the style
	 * element through readConnector, and cNvPr becomes the named object.
	 */
	static void readNonVisualGroup(IndexedNode container, DocumentConverter converter) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		for (String elementName = reader.getLocalName(); reader.isAtElement(elementName); )
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 16:
				case 17:
				case 18:
				case 19:
				case 20:
				case 21:
				{
					container.setStyleElement(ShapeReader.readConnector(converter));
					break;
				}
				case 22:
				{
					container.setNamedObject(ShapeReader.readNonVisualProperties(converter));
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
	}
	/**
	 * Builds the object from the current tag, reads the attributes its kind uses, then walks the
	 * children. Kind 4 is cast to TextStyleBuilder and kind 5 to CommentConnector; txBox defaults
	 * to false and isComment to true.
	 */
	static CopyableElement readConnector(DocumentConverter converter) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		CopyableElement connectorProps = ShapeReader.createConnector(reader.getLocalName());
		if (connectorProps.getKind() == 4)
		{
			((TextStyleBuilder)connectorProps).setFlag(reader.readBooleanAttr("txBox", false));
		}
		if (connectorProps.getKind() == 3)
		{
			// The attribute is consumed but its value is not used.
			reader.readBooleanAttr("preferRelativeResize", true);
		}
		if (connectorProps.getKind() == 5)
		{
			((CommentConnector)connectorProps).setComment(reader.readBooleanAttr("isComment", true));
		}
		// Returns the reader from its attributes to the element, so the child loop starts from the
		// element itself.
		reader.moveToElement();
		String elementName = reader.getLocalName();
		while (reader.isAtElement(elementName))
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 10:
				{
					connectorProps.setExtensions(ExtensionListReader.read(converter));
					break;
				}
				case 23:
				case 24:
				case 25:
				case 26:
				case 27:
				case 28:
				{
					ShapeReader.readStyleElement(connectorProps.getAttributes(), converter);
					break;
				}
				case 29:
				{
					((SegmentLink)connectorProps).setEnd(ShapeReader.readConnectionSite(reader));
					break;
				}
				case 30:
				{
					((SegmentLink)connectorProps).setStart(ShapeReader.readConnectionSite(reader));
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
		return connectorProps;
	}
	/**
	 * id and idx default to 0. After the reader returns to the element, the rest of it is passed
	 * to warnUnsupported.
	 */
	private static PathPoint2 readConnectionSite(OoxmlReader reader)
	{
		PathPoint2 connectionSite = new PathPoint2();
		connectionSite.setId(reader.readIntAttr("id", 0));
		connectionSite.setIndex(reader.readIntAttr("idx", 0));
		reader.moveToElement();
		reader.warnUnsupported();
		return connectionSite;
	}
	/**
	 * Maps a tag to its property class: cNvCxnSpPr and cNvCnPr give SegmentLink, cNvGraphicFramePr
	 * and cNvFrPr give FixedOneNode, and the four other cNv...Pr tags give one class each. Any
	 * other tag throws IllegalArgumentException, so readConnector must only be entered on one of
	 * these eight tags.
	 */
	private static CopyableElement createConnector(String tagName)
	{
		CopyableElement connector;
		switch (ShapeReader.shapeTags.indexOf(tagName))
		{
			case 16:
			case 31:
			{
				connector = new SegmentLink();
				break;
			}
			case 17:
			case 32:
			{
				connector = new FixedOneNode();
				break;
			}
			case 18:
			{
				connector = new LevelAttr();
				break;
			}
			case 19:
			{
				connector = new PictureEffects();
				break;
			}
			case 20:
			{
				connector = new TextStyleBuilder();
				break;
			}
			case 21:
			{
				connector = new CommentConnector();
				break;
			}
			default:
			{
				throw new IllegalArgumentException("Unexpected connector properties type.");
			}
		}
		return connector;
	}
	/**
	 * Absent attributes default to empty strings, false and 0. The child loop is bound to cNvPr,
	 * so the reader must be on that element. hlinkClick becomes the primary link, and hlinkHover
	 * is reported as unsupported.
	 */
	static NamedObjectInfo readNonVisualProperties(DocumentConverter converter) throws Exception
	{
		NamedObjectInfo nvProps = new NamedObjectInfo();
		OoxmlReader reader = converter.getSpanBuilder();
		nvProps.setDescription(reader.readAttribute("descr", ""));
		nvProps.setName(reader.readAttribute("name", ""));
		nvProps.setTitle(reader.readAttribute("title", ""));
		nvProps.setHidden(reader.readBooleanAttr("hidden", false));
		nvProps.setId(reader.readIntAttr("id", 0));
		while (reader.isAtElement("cNvPr"))
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 10:
				{
					nvProps.setExtensions(ExtensionListReader.read(converter));
					break;
				}
				case 33:
				{
					nvProps.setPrimaryLink(HyperlinkReader.parseHyperlink(converter));
					break;
				}
				case 34:
				{
					handleUnsupportedTag(reader);
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
		return nvProps;
	}
	/**
	 * Reads the lock flags from the attributes, then accepts only extLst among the children.
	 */
	private static void readStyleElement(PropertyFlags attrs, DocumentConverter converter) throws Exception
	{
		OoxmlReader reader = converter.getSpanBuilder();
		ShapeReader.readStyleFlags(attrs, reader);
		reader.moveToElement();
		String elementName = reader.getLocalName();
		while (reader.isAtElement(elementName))
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 10:
				{
					attrs.setExtensions(ExtensionListReader.read(converter));
					break;
				}
				default:
				{
					handleUnexpectedTag(reader);
					break;
				}
			}
		}
	}
	// Maps each lock attribute to its flag index.
	private static void readStyleFlags(PropertyFlags attrs, OoxmlReader reader)
	{
		// Each of the fourteen lock attributes sets a distinct flag index from 0 to 13; for
		// example noGrp sets 0, noSelect sets 1 and noTextEdit sets 13. readFlag supplies the
		// value of the attribute the reader is on.
		while (reader.hasNextChild())
		{
			switch (ShapeReader.shapeTags.indexOf(reader.getLocalName()))
			{
				case 35:
				{
					attrs.setFlag(7, reader.readFlag());
					break;
				}
				case 36:
				{
					attrs.setFlag(8, reader.readFlag());
					break;
				}
				case 37:
				{
					attrs.setFlag(3, reader.readFlag());
					break;
				}
				case 38:
				{
					attrs.setFlag(9, reader.readFlag());
					break;
				}
				case 39:
				{
					attrs.setFlag(6, reader.readFlag());
					break;
				}
				case 40:
				{
					attrs.setFlag(0, reader.readFlag());
					break;
				}
				case 41:
				{
					attrs.setFlag(11, reader.readFlag());
					break;
				}
				case 42:
				{
					attrs.setFlag(4, reader.readFlag());
					break;
				}
				case 43:
				{
					attrs.setFlag(5, reader.readFlag());
					break;
				}
				case 44:
				{
					attrs.setFlag(2, reader.readFlag());
					break;
				}
				case 45:
				{
					attrs.setFlag(1, reader.readFlag());
					break;
				}
				case 46:
				{
					attrs.setFlag(12, reader.readFlag());
					break;
				}
				case 47:
				{
					attrs.setFlag(13, reader.readFlag());
					break;
				}
				case 48:
				{
					attrs.setFlag(10, reader.readFlag());
					break;
				}
				default:
				{
					handleUnexpectedAttribute(reader);
					break;
				}
			}
		}
	}
	/**
	 * Element names and attribute names share this table, and every case number in the class is a
	 * position here, for example extLst is 10 and noDrilldown is 48; reordering shifts all later
	 * cases.
	 */
	private static final KeywordTable shapeTags = new KeywordTable("xfrm", "blipFill", "gradFill", "grpFill", "noFill", "pattFill", "solidFill", "effectLst", "effectDag", "scene3d", "extLst", "bwMode", "custGeom", "prstGeom", "ln", "sp3d", "cNvCxnSpPr", "cNvGraphicFramePr", "cNvGrpSpPr", "cNvPicPr", "cNvSpPr", "cNvContentPartPr", "cNvPr", "cxnSpLocks", "graphicFrameLocks", "grpSpLocks", "picLocks", "spLocks", "cpLocks", "stCxn", "endCxn", "cNvCnPr", "cNvFrPr", "hlinkClick", "hlinkHover", "noAdjustHandles", "noChangeArrowheads", "noChangeAspect", "noChangeShapeType", "noEditPoints", "noGrp", "noUngrp", "noMove", "noResize", "noRot", "noSelect", "noCrop", "noTextEdit", "noDrilldown");
	
}
