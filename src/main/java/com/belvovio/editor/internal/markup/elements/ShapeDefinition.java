/*
 * Holds the attributes and child elements of a shape-geometry markup element, so it can be read
 * from XML and written back. The reading constructor first sets defaults. It then maps each
 * attribute name through ATTRIBUTE_NAMES to a case number and stores the value as text, a boolean,
 * a number or an enum code. Finally it collects "equation" and "handle" children into two lists.
 * writeElement emits the attributes, leaving out most that are null or still equal their default,
 * then writes each equation, then each handle, then closes the element.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Reading and number parsing come from TextElementBase through readAttributes, readChildren and
 * parseDouble. The default values set in initDefaults are repeated as literals in writeElement, so
 * the two must stay in step. If they drift apart, a value equal to the writer's literal but not to
 * the default is omitted and comes back as the default on the next read.
 */
public class ShapeDefinition extends TextElementBase
{
	/**
	 * Written on every writeElement call with no null check, unlike every other attribute; it
	 * stays null after the no-argument constructor until setType is called.
	 */
	private String type;
	private String viewBox;
	private boolean mirrorVertical;
	private boolean mirrorHorizontal;
	private String subViewSize;
	private String drawoooEnhancedPath;
	/**
	 * Parsed with the inherited parseDouble and written only when nonzero, so an explicit angle of
	 * 0 is dropped on output.
	 */
	private double textRotateAngle;
	private boolean extrusionAllowed;
	private boolean textPathAllowed;
	private boolean concentricGradientFillAllowed;
	private boolean extrusion;
	private String extrusionBrightness;
	private String extrusionDepth;
	private String extrusionDiffusion;
	/**
	 * Defaults to 30, read with XmlConvert.toInt32 and written only when it differs from 30.
	 */
	private int extrusionLineSegments;
	private boolean extrusionLightFace;
	private boolean extrusionFirstLightHarsh;
	private boolean extrusionSecondLightHarsh;
	private String extrusionFirstLightLevel;
	private String extrusionSecondLightLevel;
	private String extrusionFirstLightDirection;
	private String extrusionSecondLightDirection;
	private boolean extrusionMetal;
	/**
	 * Holds the code returned by ShadeMode.parseShadeMode rather than the text; writeElement turns
	 * it back into text with formatShadeMode.
	 */
	private int shadeMode;
	private String extrusionRotationAngle;
	private String extrusionRotationCenter;
	private String extrusionShininess;
	private String extrusionSkew;
	private String extrusionSpecularity;
	private int projection;
	private String extrusionViewpoint;
	private String extrusionOrigin;
	private boolean extrusionColor;
	private String enhancedPath;
	private double stretchPointX;
	private double stretchPointY;
	private String textAreas;
	private String gluePoints;
	/**
	 * Holds a ClipMode code; it is compared against DEFAULT_CLIP_MODE to decide whether to write
	 * it.
	 */
	private int gluePointType;
	private String gluePointLeavingDirections;
	private boolean textPath;
	private int textPathMode;
	/**
	 * Holds a GeometryType2 code: it is parsed with GeometryType2.parse on input and turned back
	 * into text with GeometryType2.toName on output.
	 */
	private int textPathScale;
	private boolean textPathSameLetterHeights;
	private String modifiers;
	/**
	 * Filled from "equation" children or by addFormula, and written back in insertion order before
	 * any handle.
	 */
	private List<NamedFormula> equations;
	/**
	 * Filled only from "handle" children; no method here adds to or exposes it.
	 */
	private List<HandleProperties> handles;
	/**
	 * Each default code is computed once by parsing a fixed name. It serves both as the starting
	 * value in initDefaults and as the value writeElement skips, so a parsed "flat" shade mode is
	 * never written out.
	 */
	public static final int DEFAULT_SHADE_MODE = ShadeMode.parseShadeMode("flat");
	public static final int DEFAULT_PROJECTION = ProjectionNames.toIndex("parallel");
	public static final int DEFAULT_CLIP_MODE = ClipMode.parse("none");
	public static final int DEFAULT_MODE = ShapeModeConverter.parse("normal");
	public static final int DEFAULT_GEOMETRY_TYPE = GeometryType2.parse("path");

	public ShapeDefinition(final XmlReader2 reader)
	{
		// Must run before readAttributes so parsed attributes overwrite the defaults and not the
		// reverse. It also creates the two lists that readChildren appends to; without it, adding
		// a child would fail on a null list.
		initDefaults();
		// The handler returns true for each name it stores and false for any name it does not map.
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				// Maps the qualified attribute name to its position in ATTRIBUTE_NAMES, and each
				// case number must equal that position. For example, "draw:extrusion-depth" is the
				// thirteenth name, index 12, which lands in case 12.
				switch (ATTRIBUTE_NAMES.indexOf(name))
				{
					case 0: // "draw:type"
						type = value;
						return true;

					case 1: // "svg:viewBox"
						viewBox = value;
						return true;

					case 2: // "draw:mirror-vertical"
						// Boolean attributes are converted with XmlConvert.toBoolean, so the
						// stored field is a primitive and loses whether the attribute was present
						// at all.
						mirrorVertical = XmlConvert.toBoolean(value);
						return true;

					case 3: // "draw:mirror-horizontal"
						mirrorHorizontal = XmlConvert.toBoolean(value);
						return true;

					case 4: // "drawooo:sub-view-size"
						subViewSize = value;
						return true;

					case 5: // "drawooo:enhanced-path"
						drawoooEnhancedPath = value;
						return true;

					case 6: // "draw:text-rotate-angle"
						textRotateAngle = parseDouble(value);
						return true;

					case 7: // "draw:extrusion-allowed"
						extrusionAllowed = XmlConvert.toBoolean(value);
						return true;

					case 8: // "draw:text-path-allowed"
						textPathAllowed = XmlConvert.toBoolean(value);
						return true;

					case 9: // "draw:concentric-gradient-fill-allowed"
						concentricGradientFillAllowed = XmlConvert.toBoolean(value);
						return true;

					case 10: // "draw:extrusion"
						extrusion = XmlConvert.toBoolean(value);
						return true;

					case 11: // "draw:extrusion-brightness"
						extrusionBrightness = value;
						return true;

					case 12: // "draw:extrusion-depth"
						extrusionDepth = value;
						return true;

					case 13: // "draw:extrusion-diffusion"
						extrusionDiffusion = value;
						return true;

					case 14: // "draw:extrusion-number-of-line-segments"
						// The text is parsed to an int here, so writeElement re-formats it with
						// XmlConvert.toString rather than echoing the original text.
						extrusionLineSegments = XmlConvert.toInt32(value);
						return true;

					case 15: // "draw:extrusion-light-face"
						extrusionLightFace = XmlConvert.toBoolean(value);
						return true;

					case 16: // "draw:extrusion-first-light-harsh"
						extrusionFirstLightHarsh = XmlConvert.toBoolean(value);
						return true;

					case 17: // "draw:extrusion-second-light-harsh"
						extrusionSecondLightHarsh = XmlConvert.toBoolean(value);
						return true;

					case 18: // "draw:extrusion-first-light-level"
						extrusionFirstLightLevel = value;
						return true;

					case 19: // "draw:extrusion-second-light-level"
						extrusionSecondLightLevel = value;
						return true;

					case 20: // "draw:extrusion-first-light-direction"
						extrusionFirstLightDirection = value;
						return true;

					case 21: // "draw:extrusion-second-light-direction"
						extrusionSecondLightDirection = value;
						return true;

					case 22: // "draw:extrusion-metal"
						extrusionMetal = XmlConvert.toBoolean(value);
						return true;

					case 23: // "dr3d:shade-mode"
						// The enum attributes below are kept as codes from their parser classes,
						// and each is compared against its DEFAULT_ constant when writing.
						shadeMode = ShadeMode.parseShadeMode(value);
						return true;

					case 24: // "draw:extrusion-rotation-angle"
						extrusionRotationAngle = value;
						return true;

					case 25: // "draw:extrusion-rotation-center"
						extrusionRotationCenter = value;
						return true;

					case 26: // "draw:extrusion-shininess"
						extrusionShininess = value;
						return true;

					case 27: // "draw:extrusion-skew"
						extrusionSkew = value;
						return true;

					case 28: // "draw:extrusion-specularity"
						extrusionSpecularity = value;
						return true;

					case 29: // "dr3d:projection"
						// Stored as an index from ProjectionNames.toIndex and written back with
						// ProjectionNames.toName.
						projection = ProjectionNames.toIndex(value);
						return true;

					case 30: // "draw:extrusion-viewpoint"
						extrusionViewpoint = value;
						return true;

					case 31: // "draw:extrusion-origin"
						extrusionOrigin = value;
						return true;

					case 32: // "draw:extrusion-color"
						extrusionColor = XmlConvert.toBoolean(value);
						return true;

					case 33: // "draw:enhanced-path"
						enhancedPath = value;
						return true;

					case 34: // "draw:path-stretchpoint-x"
						stretchPointX = parseDouble(value);
						return true;

					case 35: // "draw:path-stretchpoint-y"
						stretchPointY = parseDouble(value);
						return true;

					case 36: // "draw:text-areas"
						textAreas = value;
						return true;

					case 37: // "draw:glue-points"
						gluePoints = value;
						return true;

					case 38: // "draw:glue-point-type"
						gluePointType = ClipMode.parse(value);
						return true;

					case 39: // "draw:glue-point-leaving-directions"
						gluePointLeavingDirections = value;
						return true;

					case 40: // "draw:text-path"
						textPath = XmlConvert.toBoolean(value);
						return true;

					case 41: // "draw:text-path-mode"
						textPathMode = ShapeModeConverter.parse(value);
						return true;

					case 42: // "draw:text-path-scale"
						// Despite the attribute name, the value is parsed with GeometryType2,
						// matching the type of the DEFAULT_GEOMETRY_TYPE default.
						textPathScale = GeometryType2.parse(value);
						return true;

					case 43: // "draw:text-path-same-letter-heights"
						textPathSameLetterHeights = XmlConvert.toBoolean(value);
						return true;

					case 44: // "draw:modifiers"
						modifiers = value;
						return true;

					default:
						return false;
				}
			}
		});
		// Child elements are offered to this filter one at a time; returning true marks the child
		// as consumed.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 childReader)
			{
				// Looks up the element's local name, without a prefix, in the same index. Only
				// positions 45 ("equation") and 46 ("handle") can match here, because the other
				// entries carry a prefix.
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 45: // "equation"
					{
						// The formula is built from the same reader positioned on the child, so it
						// reads its own attributes before being appended.
						final NamedFormula formula = new NamedFormula(reader);
						equations.addItem(formula);
						break;
					}
					case 46: // "handle"
					{
						final HandleProperties handleProps = new HandleProperties(reader);
						handles.addItem(handleProps);
						break;
					}
					default:
						// Any other child element is not consumed and is left to readChildren.
						return false;
				}
				return true;
			}
		});
	}

	/**
	 * Builds an empty definition in code. Fields without a default, such as type, viewBox and
	 * enhancedPath, stay null until their setters run.
	 */
	public ShapeDefinition()
	{
		initDefaults();
	}

	/**
	 * Fields not set here (type, viewBox, subViewSize, drawoooEnhancedPath,
	 * extrusionRotationCenter, enhancedPath, textAreas, gluePoints, gluePointLeavingDirections,
	 * modifiers) start as null and count as absent when writing.
	 */
	private void initDefaults()
	{
		mirrorVertical = false;
		mirrorHorizontal = false;
		textRotateAngle = 0;
		extrusionAllowed = false;
		textPathAllowed = false;
		concentricGradientFillAllowed = false;
		extrusion = false;
		extrusionBrightness = "33%";
		extrusionDepth = "36pt 0";
		extrusionDiffusion = "0%";
		extrusionLineSegments = 30;
		extrusionLightFace = true;
		extrusionFirstLightHarsh = true;
		extrusionSecondLightHarsh = true;
		extrusionFirstLightLevel = "66%";
		extrusionSecondLightLevel = "66%";
		extrusionFirstLightDirection = "(5 0 1)";
		extrusionSecondLightDirection = "(-5 0 1)";
		extrusionMetal = false;
		shadeMode = DEFAULT_SHADE_MODE;
		extrusionRotationAngle = "0 0";
		extrusionShininess = "50%";
		extrusionSkew = "50 45";
		extrusionSpecularity = "0%";
		projection = DEFAULT_PROJECTION;
		extrusionViewpoint = "3.5cm -3.5cm 25cm";
		extrusionOrigin = "0.5 -0.5";
		extrusionColor = false;
		stretchPointX = 0;
		stretchPointY = 0;
		gluePointType = DEFAULT_CLIP_MODE;
		textPath = false;
		textPathMode = DEFAULT_MODE;
		textPathScale = DEFAULT_GEOMETRY_TYPE;
		textPathSameLetterHeights = false;
		// Each instance gets its own lists, so definitions never share equations or handles.
		equations = new List<NamedFormula>();
		handles = new List<HandleProperties>();
	}

	/**
	 * Writes attributes in a fixed order, not the order they were read. All attributes must be
	 * written before the first child element, because the children follow inside the same start
	 * tag's content.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		writer.writeStartElement(prefix, tagName, null);

		writer.writeAttributeString("draw:type", type);
		if (viewBox != null)
			writer.writeAttributeString("svg:viewBox", viewBox);
		// Flags that default to false are written only when true, so the conditional here always
		// yields "true"; flags that default to true are written only when false.
		if (mirrorVertical)
			writer.writeAttributeString("draw:mirror-vertical", mirrorVertical ? "true" : "false");
		if (mirrorHorizontal)
			writer.writeAttributeString("draw:mirror-horizontal", mirrorHorizontal ? "true" : "false");
		if (subViewSize != null)
			writer.writeAttributeString("drawooo:sub-view-size", subViewSize);
		if (drawoooEnhancedPath != null)
			writer.writeAttributeString("drawooo:enhanced-path", drawoooEnhancedPath);
		if (textRotateAngle != 0)
			writer.writeAttributeString("draw:text-rotate-angle", XmlConvert.toString(textRotateAngle));
		if (extrusionAllowed)
			writer.writeAttributeString("draw:extrusion-allowed", extrusionAllowed ? "true" : "false");
		if (textPathAllowed)
			writer.writeAttributeString("draw:text-path-allowed", textPathAllowed ? "true" : "false");
		if (concentricGradientFillAllowed)
			writer.writeAttributeString("draw:concentric-gradient-fill-allowed", concentricGradientFillAllowed ? "true" : "false");
		if (extrusion)
			writer.writeAttributeString("draw:extrusion", extrusion ? "true" : "false");
		// Text defaults are compared with equals on the literal. For example, a brightness of
		// "33%" is omitted, while "40%" is written.
		if (!"33%".equals(extrusionBrightness))
			writer.writeAttributeString("draw:extrusion-brightness", extrusionBrightness);
		if (!"36pt 0".equals(extrusionDepth))
			writer.writeAttributeString("draw:extrusion-depth", extrusionDepth);
		if (!"0%".equals(extrusionDiffusion))
			writer.writeAttributeString("draw:extrusion-diffusion", extrusionDiffusion);
		if (extrusionLineSegments != 30)
			writer.writeAttributeString("draw:extrusion-number-of-line-segments", XmlConvert.toString(extrusionLineSegments));
		if (!extrusionLightFace)
			writer.writeAttributeString("draw:extrusion-light-face", extrusionLightFace ? "true" : "false");
		if (!extrusionFirstLightHarsh)
			writer.writeAttributeString("draw:extrusion-first-light-harsh", extrusionFirstLightHarsh ? "true" : "false");
		if (!extrusionSecondLightHarsh)
			writer.writeAttributeString("draw:extrusion-second-light-harsh", extrusionSecondLightHarsh ? "true" : "false");
		if (!"66%".equals(extrusionFirstLightLevel))
			writer.writeAttributeString("draw:extrusion-first-light-level", extrusionFirstLightLevel);
		if (!"66%".equals(extrusionSecondLightLevel))
			writer.writeAttributeString("draw:extrusion-second-light-level", extrusionSecondLightLevel);
		if (!"(5 0 1)".equals(extrusionFirstLightDirection))
			writer.writeAttributeString("draw:extrusion-first-light-direction", extrusionFirstLightDirection);
		if (!"(-5 0 1)".equals(extrusionSecondLightDirection))
			writer.writeAttributeString("draw:extrusion-second-light-direction", extrusionSecondLightDirection);
		if (extrusionMetal)
			writer.writeAttributeString("draw:extrusion-metal", extrusionMetal ? "true" : "false");
		if (shadeMode != DEFAULT_SHADE_MODE)
			writer.writeAttributeString("dr3d:shade-mode", ShadeMode.formatShadeMode(shadeMode));
		if (!"0 0".equals(extrusionRotationAngle))
			writer.writeAttributeString("draw:extrusion-rotation-angle", extrusionRotationAngle);
		// Has no default, so it is written whenever it is non-null.
		if (extrusionRotationCenter != null)
			writer.writeAttributeString("draw:extrusion-rotation-center", extrusionRotationCenter);
		if (!"50%".equals(extrusionShininess))
			writer.writeAttributeString("draw:extrusion-shininess", extrusionShininess);
		if (!"50 45".equals(extrusionSkew))
			writer.writeAttributeString("draw:extrusion-skew", extrusionSkew);
		if (!"0%".equals(extrusionSpecularity))
			writer.writeAttributeString("draw:extrusion-specularity", extrusionSpecularity);
		if (projection != DEFAULT_PROJECTION)
			writer.writeAttributeString("dr3d:projection", ProjectionNames.toName(projection));
		if (!"3.5cm -3.5cm 25cm".equals(extrusionViewpoint))
			writer.writeAttributeString("draw:extrusion-viewpoint", extrusionViewpoint);
		if (!"0.5 -0.5".equals(extrusionOrigin))
			writer.writeAttributeString("draw:extrusion-origin", extrusionOrigin);
		if (extrusionColor)
			writer.writeAttributeString("draw:extrusion-color", extrusionColor ? "true" : "false");
		if (enhancedPath != null)
			writer.writeAttributeString("draw:enhanced-path", enhancedPath);
		if (stretchPointX != 0)
			writer.writeAttributeString("draw:path-stretchpoint-x", XmlConvert.toString(stretchPointX));
		if (stretchPointY != 0)
			writer.writeAttributeString("draw:path-stretchpoint-y", XmlConvert.toString(stretchPointY));
		if (textAreas != null)
			writer.writeAttributeString("draw:text-areas", textAreas);
		if (gluePoints != null)
			writer.writeAttributeString("draw:glue-points", gluePoints);
		if (gluePointType != DEFAULT_CLIP_MODE)
			writer.writeAttributeString("draw:glue-point-type", ClipMode.format(gluePointType));
		if (gluePointLeavingDirections != null)
			writer.writeAttributeString("draw:glue-point-leaving-directions", gluePointLeavingDirections);
		if (textPath)
			writer.writeAttributeString("draw:text-path", textPath ? "true" : "false");
		if (textPathMode != DEFAULT_MODE)
			writer.writeAttributeString("draw:text-path-mode", ShapeModeConverter.format(textPathMode));
		if (textPathScale != DEFAULT_GEOMETRY_TYPE)
			writer.writeAttributeString("draw:text-path-scale", GeometryType2.toName(textPathScale));
		if (textPathSameLetterHeights)
			writer.writeAttributeString("draw:text-path-same-letter-heights", textPathSameLetterHeights ? "true" : "false");
		if (modifiers != null)
			writer.writeAttributeString("draw:modifiers", modifiers);

		// Each equation writes itself as a draw:equation child. The finally block disposes the
		// iterator if it implements IDisposable, even when a write throws.
		final Iterator<NamedFormula> formulaIterator = equations.iterator();
		try
		{
			while (formulaIterator.hasNext())
				formulaIterator.next().writeElement("draw", writer, "equation");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(formulaIterator, IDisposable.class))
				((IDisposable)formulaIterator).dispose();
		}

		// Handles are written after all equations, so the output groups children by kind whatever
		// order they were read in.
		final Iterator<HandleProperties> handleIterator = handles.iterator();
		try
		{
			while (handleIterator.hasNext())
				handleIterator.next().writeElement("draw", writer, "handle");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(handleIterator, IDisposable.class))
				((IDisposable)handleIterator).dispose();
		}

		// Closes the element opened at the start, after both child lists.
		writer.writeEndElement();
	}

	/**
	 * Appends a new empty formula and returns it so the caller can fill it in; it will be written
	 * after any formulas already in the list.
	 */
	public final NamedFormula addFormula()
	{
		NamedFormula formula = new NamedFormula();
		equations.addItem(formula);
		return formula;
	}

	public final String getType()
	{
		return type;
	}

	public final void setType(String type)
	{
		this.type = type;
	}

	public final String getViewBox()
	{
		return viewBox;
	}

	public final void setViewBox(String viewBox)
	{
		this.viewBox = viewBox;
	}

	public final boolean isMirrorVertical()
	{
		return mirrorVertical;
	}

	public final boolean isMirrorHorizontal()
	{
		return mirrorHorizontal;
	}

	public final String getSubViewSize()
	{
		return subViewSize;
	}

	public final String getEnhancedPath()
	{
		return enhancedPath;
	}
	
	public final void setEnhancedPath(String enhancedPath)
	{
		this.enhancedPath = enhancedPath;
	}

	public final double getStretchPointX()
	{
		return stretchPointX;
	}

	public final double getStretchPointY()
	{
		return stretchPointY;
	}

	public final String getTextAreas()
	{
		return textAreas;
	}

	public final boolean isTextPath()
	{
		return textPath;
	}

	public final String getModifiers()
	{
		return modifiers;
	}

	public final void setModifiers(String modifiers)
	{
		this.modifiers = modifiers;
	}

	/**
	 * Returns the equations in list order as an array, sized by passing a zero-length array to
	 * toArray.
	 */
	public final NamedFormula[] getEquations()
	{
		return equations.toArray(new NamedFormula[0]);
	}

	/**
	 * Holds 47 names. Indices 0 to 44 are attribute names used by the attribute handler, and
	 * indices 45 and 46 are child element names used by the child filter. Inserting or reordering
	 * an entry shifts every later case number in the constructor.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("draw:type", "svg:viewBox", "draw:mirror-vertical", "draw:mirror-horizontal", "drawooo:sub-view-size", "drawooo:enhanced-path", "draw:text-rotate-angle", "draw:extrusion-allowed", "draw:text-path-allowed", "draw:concentric-gradient-fill-allowed", "draw:extrusion", "draw:extrusion-brightness", "draw:extrusion-depth", "draw:extrusion-diffusion", "draw:extrusion-number-of-line-segments", "draw:extrusion-light-face", "draw:extrusion-first-light-harsh", "draw:extrusion-second-light-harsh", "draw:extrusion-first-light-level", "draw:extrusion-second-light-level", "draw:extrusion-first-light-direction", "draw:extrusion-second-light-direction", "draw:extrusion-metal", "dr3d:shade-mode", "draw:extrusion-rotation-angle", "draw:extrusion-rotation-center", "draw:extrusion-shininess", "draw:extrusion-skew", "draw:extrusion-specularity", "dr3d:projection", "draw:extrusion-viewpoint", "draw:extrusion-origin", "draw:extrusion-color", "draw:enhanced-path", "draw:path-stretchpoint-x", "draw:path-stretchpoint-y", "draw:text-areas", "draw:glue-points", "draw:glue-point-type", "draw:glue-point-leaving-directions", "draw:text-path", "draw:text-path-mode", "draw:text-path-scale", "draw:text-path-same-letter-heights", "draw:modifiers", "equation", "handle");
}
