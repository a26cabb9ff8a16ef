/*
 * Holds a flat set of attributes of one element, read from XML and written back. Each attribute is
 * stored in its own field: enumerated ones as ints through their map classes, on/off ones through
 * BooleanValueMap, three as floats and the rest as raw strings. initDefaults gives every
 * non-string field an unset marker before parsing, and writeElement emits an attribute only when
 * its field differs from that marker, so absent attributes stay absent after a round trip.
 * Attributes are written in attributeNames order, not source order.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class VmlShape2 extends TextElementBase
{
	/**
	 * For the int fields, 0 is the unset marker, except type, render and plane, which use the
	 * class defaults below.
	 */
	private int ext;
	private int on;
	private int type;
	private int render;
	private String viewpointOrigin;
	private String viewpoint;
	private int plane;
	/**
	 * skewAngle, orientationAngle and shininess use NaN as their unset marker, because Java's
	 * default 0.0 would otherwise pass the check in writeElement and be written out.
	 */
	private float skewAngle;
	private String skewAmount;
	private String foreDepth;
	private String backDepth;
	private String orientation;
	private float orientationAngle;
	private int lockRotationCenter;
	private int autoRotationCenter;
	private String rotationCenter;
	private String rotationAngle;
	private int colorMode;
	private String color;
	private float shininess;
	private String specularity;
	private String diffusity;
	private int metal;
	private String edge;
	private String facet;
	private int lightFace;
	private String brightness;
	private String lightPosition;
	private String lightLevel;
	private int lightHarsh;
	private String lightPosition2;
	private String lightLevel2;
	private int lightHarsh2;

	/**
	 * These are computed once at class load from the same map classes that parse input, so the
	 * comparisons in writeElement match whatever index each map assigns. An input type of parallel
	 * equals defaultType and is therefore not written back.
	 */
	public static final int defaultType = ProjectionType.parseProjection("parallel");
	public static final int defaultRender = ShapeTypeCodes.parseShapeType("solid");
	public static final int defaultPlane = PlaneMap.parsePlane("XY");

	/**
	 * Positions 0 to 32 are the case labels in the constructor's switch, so inserting a name
	 * shifts every later case.
	 */
	private static final NameIndex attributeNames = new NameIndex(
		"v:ext",
		"on",
		"type",
		"render",
		"viewpointorigin",
		"viewpoint",
		"plane",
		"skewangle",
		"skewamt",
		"foredepth",
		"backdepth",
		"orientation",
		"orientationangle",
		"lockrotationcenter",
		"autorotationcenter",
		"rotationcenter",
		"rotationangle",
		"colormode",
		"color",
		"shininess",
		"specularity",
		"diffusity",
		"metal",
		"edge",
		"facet",
		"lightface",
		"brightness",
		"lightposition",
		"lightlevel",
		"lightharsh",
		"lightposition2",
		"lightlevel2",
		"lightharsh2"
	);

	/**
	 * Attributes not in the list make the handler return false. No field holds them, so they are
	 * absent on write.
	 */
	public VmlShape2(XmlReader2 reader)
	{
		initDefaults();

		readAttributes(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(String attrName, String attrValue)
				{
					// The string fields keep the text exactly as read. The int and float fields
					// lose the original spelling and are reformatted on write.
					switch (attributeNames.indexOf(attrName))
					{
						case 0:
							ext = ProtectionModeMap.parseProtectionMode(attrValue);
							return true;

						case 1:
							// A value that BooleanValueMap maps to 0 cannot be told apart from an
							// absent attribute and is not written back. The same holds for every
							// 0-marked int field.
							on = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 2:
							type = ProjectionType.parseProjection(attrValue);
							return true;

						case 3:
							render = ShapeTypeCodes.parseShapeType(attrValue);
							return true;

						case 4:
							viewpointOrigin = attrValue;
							return true;

						case 5:
							viewpoint = attrValue;
							return true;

						case 6:
							plane = PlaneMap.parsePlane(attrValue);
							return true;

						case 7:
							// The inherited parseDouble result is narrowed to float, so a value
							// such as 0.1 is kept only to float precision and is formatted from
							// that.
							skewAngle = (float) parseDouble(attrValue);
							return true;

						case 8:
							skewAmount = attrValue;
							return true;

						case 9:
							foreDepth = attrValue;
							return true;

						case 10:
							backDepth = attrValue;
							return true;

						case 11:
							orientation = attrValue;
							return true;

						case 12:
							orientationAngle = (float) parseDouble(attrValue);
							return true;

						case 13:
							lockRotationCenter = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 14:
							autoRotationCenter = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 15:
							rotationCenter = attrValue;
							return true;

						case 16:
							rotationAngle = attrValue;
							return true;

						case 17:
							colorMode = SizeMode.parseMode(attrValue);
							return true;

						case 18:
							color = attrValue;
							return true;

						case 19:
							shininess = (float) parseDouble(attrValue);
							return true;

						case 20:
							specularity = attrValue;
							return true;

						case 21:
							diffusity = attrValue;
							return true;

						case 22:
							metal = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 23:
							edge = attrValue;
							return true;

						case 24:
							facet = attrValue;
							return true;

						case 25:
							lightFace = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 26:
							brightness = attrValue;
							return true;

						case 27:
							lightPosition = attrValue;
							return true;

						case 28:
							lightLevel = attrValue;
							return true;

						case 29:
							lightHarsh = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						case 30:
							lightPosition2 = attrValue;
							return true;

						case 31:
							lightLevel2 = attrValue;
							return true;

						case 32:
							lightHarsh2 = BooleanValueMap.parseBooleanValue(attrValue);
							return true;

						default:
							return false;
					}
				}
			}
		);

		skipElement(reader);
	}

	/**
	 * Leaves every string field null and every other field at its marker, so writeElement emits
	 * the element with no attributes.
	 */
	public VmlShape2()
	{
		initDefaults();
	}

	/**
	 * Must run before readAttributes: attributes absent from the source keep these values. Without
	 * it, floats left at 0.0 would pass the NaN check and be written as 0.
	 */
	private void initDefaults()
	{
		this.ext = 0;
		this.on = 0;
		this.type = defaultType;
		this.render = defaultRender;
		this.plane = defaultPlane;
		this.skewAngle = Float.NaN;
		this.orientationAngle = Float.NaN;
		this.lockRotationCenter = 0;
		this.autoRotationCenter = 0;
		this.colorMode = 0;
		this.shininess = Float.NaN;
		this.metal = 0;
		this.lightFace = 0;
		this.lightHarsh = 0;
		this.lightHarsh2 = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue(prefix, localName, null);

		if (ext != 0)
		{
			writer.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(ext));
		}
		if (on != 0)
		{
			writer.writeAttributeUri("on", BooleanValueMap.formatBooleanValue(on));
		}
		// This field is compared against the class default rather than 0, matching initDefaults.
		if (type != defaultType)
		{
			writer.writeAttributeUri("type", ProjectionType.formatProjection(type));
		}
		if (render != defaultRender)
		{
			writer.writeAttributeUri("render", ShapeTypeCodes.formatShapeType(render));
		}
		if (viewpointOrigin != null)
		{
			writer.writeAttributeUri("viewpointorigin", viewpointOrigin);
		}
		if (viewpoint != null)
		{
			writer.writeAttributeUri("viewpoint", viewpoint);
		}
		if (plane != defaultPlane)
		{
			writer.writeAttributeUri("plane", PlaneMap.formatPlane(plane));
		}
		// SingleUtils.isNaN is used because NaN never equals itself, so a plain comparison with
		// NaN would always treat the value as set.
		if (!SingleUtils.isNaN(skewAngle))
		{
			writer.writeAttributeUri("skewangle", XmlConvert.formatFloat(skewAngle));
		}
		if (skewAmount != null)
		{
			writer.writeAttributeUri("skewamt", skewAmount);
		}
		if (foreDepth != null)
		{
			writer.writeAttributeUri("foredepth", foreDepth);
		}
		if (backDepth != null)
		{
			writer.writeAttributeUri("backdepth", backDepth);
		}
		if (orientation != null)
		{
			writer.writeAttributeUri("orientation", orientation);
		}
		if (!SingleUtils.isNaN(orientationAngle))
		{
			writer.writeAttributeUri("orientationangle", XmlConvert.formatFloat(orientationAngle));
		}
		if (lockRotationCenter != 0)
		{
			writer.writeAttributeUri("lockrotationcenter", BooleanValueMap.formatBooleanValue(lockRotationCenter));
		}
		if (autoRotationCenter != 0)
		{
			writer.writeAttributeUri("autorotationcenter", BooleanValueMap.formatBooleanValue(autoRotationCenter));
		}
		if (rotationCenter != null)
		{
			writer.writeAttributeUri("rotationcenter", rotationCenter);
		}
		if (rotationAngle != null)
		{
			writer.writeAttributeUri("rotationangle", rotationAngle);
		}
		if (colorMode != 0)
		{
			writer.writeAttributeUri("colormode", SizeMode.formatMode(colorMode));
		}
		if (color != null)
		{
			writer.writeAttributeUri("color", color);
		}
		if (!SingleUtils.isNaN(shininess))
		{
			writer.writeAttributeUri("shininess", XmlConvert.formatFloat(shininess));
		}
		if (specularity != null)
		{
			writer.writeAttributeUri("specularity", specularity);
		}
		if (diffusity != null)
		{
			writer.writeAttributeUri("diffusity", diffusity);
		}
		if (metal != 0)
		{
			writer.writeAttributeUri("metal", BooleanValueMap.formatBooleanValue(metal));
		}
		if (edge != null)
		{
			writer.writeAttributeUri("edge", edge);
		}
		if (facet != null)
		{
			writer.writeAttributeUri("facet", facet);
		}
		if (lightFace != 0)
		{
			writer.writeAttributeUri("lightface", BooleanValueMap.formatBooleanValue(lightFace));
		}
		if (brightness != null)
		{
			writer.writeAttributeUri("brightness", brightness);
		}
		if (lightPosition != null)
		{
			writer.writeAttributeUri("lightposition", lightPosition);
		}
		if (lightLevel != null)
		{
			writer.writeAttributeUri("lightlevel", lightLevel);
		}
		if (lightHarsh != 0)
		{
			writer.writeAttributeUri("lightharsh", BooleanValueMap.formatBooleanValue(lightHarsh));
		}
		if (lightPosition2 != null)
		{
			writer.writeAttributeUri("lightposition2", lightPosition2);
		}
		if (lightLevel2 != null)
		{
			writer.writeAttributeUri("lightlevel2", lightLevel2);
		}
		if (lightHarsh2 != 0)
		{
			writer.writeAttributeUri("lightharsh2", BooleanValueMap.formatBooleanValue(lightHarsh2));
		}

		// Only attributes are written; nothing appears between the start and end of the element.
		writer.endElement();
	}
}
