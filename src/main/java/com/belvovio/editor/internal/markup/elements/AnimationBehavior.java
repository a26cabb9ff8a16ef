/*
 * Holds one SMIL-style animation element in memory: it reads the element's attributes from an
 * XmlReader2 into fields and writes them back out as attributes of a new element. Coded attributes
 * are turned into int codes by small parser classes on read, and back into text by the matching
 * format methods on write. The rest are kept as raw strings, doubles or a flag. resetDefaults and
 * writeElement share one set of default values, so any field still at its default is left out of
 * the output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class AnimationBehavior extends TextElementBase
{		
	private String targetElement;
	
	private String subItem;	
	private String attributeName;
	private int accumulate;
	private int additive;
	
	private String values;
	private String formula;
	private String to;
	private String from;
	private String by;
	private int calcMode;
	private String keyTimes;
	private String keySplines;
	
	private int colorInterpolation;
	private int colorInterpolationDirection;
	
	private String begin;
	private String end;
	private String dur;
	private String repeatDur;
	private String repeatCount;
	private int restart;
	private int restartDefault;
	private int fill;
	private int fillDefault;
	private double accelerate;
	private double decelerate;
	private boolean autoReverse;
	
	/**
	 * Default codes for the coded fields, each taken from its parser's result for the default
	 * name. resetDefaults assigns them, and writeElement omits a field that still equals its
	 * constant.
	 */
	public static final int CALC_MODE_DISCRETE = InterpolationMode.parseInterpolationMode("discrete");
	public static final int COLOR_INTERPOLATION_RGB = ColorModels2.parseColorModel("rgb");
	public static final int CLOCKWISE_DIRECTION = RotationDirectionConverter.parse( "clockwise" );
	public static final int RESTART_DEFAULT = DisplayMode.parse( "default" );
	public static final int RESTART_INHERIT = TrackingModeCodec.parse( "inherit" );
	
	public AnimationBehavior()
	{
		resetDefaults();
	}
	
	/**
	 * Reads the attributes of the element the reader is on. Each recognised name is stored, after
	 * conversion for the coded ones, and any other name makes the handler return false.
	 */
	public AnimationBehavior(XmlReader2 reader)
	{
		// Defaults are set first, so any attribute missing from the input keeps the value that
		// writeElement treats as absent.
		resetDefaults();
		
		this.readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String localName, String value )
			{
				// The case numbers are positions in ATTRIBUTE_NAMES, so the list and this switch
				// must change together. Any index without a case falls to the default branch.
				switch ( ATTRIBUTE_NAMES.indexOf( localName ) )
				{
					case 0:	//  targetElement
						targetElement = value;
						return true;
	
					case 1:	//  subItem
						subItem = value;;
						return true;
	
					case 2:	// attributeName
						attributeName = value;
						return true;
	
					case 3:	// accumulate
						accumulate = SubtotalFunctions.parse(value);
						return true;
						
					case 4:	// additive
						additive = MergeMode.parse( value );
						return true;
	
					case 5:	//  values
						values = value;
						return true;
	
					case 6:	// formula
						formula = value;
						return true;
	
					case 7: //  to
						to = value;
						return true;
	
					case 8:	//  from
						from = value;
						return true;
	
					case 9:	//  by
						by = value;
						return true;
	
					case 10: //  calcMode
						calcMode = InterpolationMode.parseInterpolationMode(value);
						return true;
	
					case 11: //  keyTimes
						keyTimes = value;
						return true;
	
					case 12: // keySplines
						keySplines = value;
						return true;
	
					case 13: // color-interpolation
						colorInterpolation = ColorModels2.parseColorModel(value);
						return true;
	
					case 14: // color-interpolation-direction
						colorInterpolationDirection = RotationDirectionConverter.parse( value );
						return true;
						
					case 15: // begin
						begin = value;
						return true;
	
					case 16: // end
						end = value;
						return true;
	
					case 17: // dur
						dur = value;
						return true;
	
					case 18: // repeatDur
						repeatDur = value;
						return true;
	
					case 19: // repeatCount
						repeatCount = value;
						return true;
	
					case 20: // restart
						restart = DisplayMode.parse(value);
						return true;
	
					case 21: // restartDefault
						restartDefault = TrackingModeCodec.parse(value);
						return true;
	
					case 22: // fill
						fill = FillModeConverter.parse( value );
						return true;
						
					case 23: // fillDefault
						fillDefault = AnimationFillMode.parseFillMode(value);
						return true;
	
					case 24: // accelerate
						accelerate = parseDouble(value);
						return true;
	
					case 25: // decelerate
						decelerate = parseDouble(value);
						return true;
	
					case 26: // autoReverse
						autoReverse = XmlConvert.toBoolean(value);
						return true;
	
					default: 
						return false;
				}
			}
		} );
		
		// Only attributes are kept: the element is skipped after them, so none of its child
		// content becomes fields here.
		skipElement( reader );
	}
	
	/**
	 * String fields are not touched here and stay null from field initialisation; only the numeric
	 * and flag fields get defaults.
	 */
	private void resetDefaults()
	{
		accumulate = 0;
		additive = 0;
		calcMode = CALC_MODE_DISCRETE;
		colorInterpolation = COLOR_INTERPOLATION_RGB;
		colorInterpolationDirection = CLOCKWISE_DIRECTION;
		restart = RESTART_DEFAULT;
		restartDefault = RESTART_INHERIT;
		fill = 0;
		fillDefault = 0; 
		accelerate = 0.0;
		decelerate = 0.0;
		autoReverse = false;
	}
	
	/**
	 * Writes the element under the given prefix and local name. The first call opens it,
	 * writeEndElement closes it, and every attribute in between follows the order of
	 * ATTRIBUTE_NAMES.
	 */
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		writer.writeAttributeValue( prefix, localName, null );
		
		if (targetElement != null)
			writer.writeAttributeUri( "smil:targetElement", targetElement );
		if (subItem != null)
			writer.writeAttributeUri( "anim:sub-item", subItem );
		
		// attributeName is the one attribute written without a null check, so it is emitted even
		// when the input had none.
		writer.writeAttributeUri( "smil:attributeName", attributeName );
		
		// 0 is the reset value for accumulate and additive, so a code of 0 is never written,
		// whether it came from the default or from parsing.
		if (accumulate != 0)
			writer.writeAttributeUri( "smil:accumulate", SubtotalFunctions.format(accumulate) );
		if (additive != 0)
			writer.writeAttributeUri( "smil:additive", MergeMode.toString( additive ));
		
		if (values != null)
			writer.writeAttributeUri( "smil:values", values );
		
		if (formula != null)
			writer.writeAttributeUri( "anim:formula", formula );
		if (to != null)
			writer.writeAttributeUri( "smil:to", to );
		if (from != null)
			writer.writeAttributeUri( "smil:from", from );
		if (by != null)
			writer.writeAttributeUri( "smil:by", by );
		
		// A calcMode read as "discrete" parses to CALC_MODE_DISCRETE and is dropped here, so an
		// explicit default does not survive a read and write round trip.
		if (calcMode != CALC_MODE_DISCRETE)
			writer.writeAttributeUri( "smil:calcMode", InterpolationMode.formatInterpolationMode( calcMode ));
		if (keyTimes != null)
			writer.writeAttributeUri( "smil:keyTimes", keyTimes );
		if (keySplines != null)
			writer.writeAttributeUri( "smil:keySplines", keySplines );
		
		if ( colorInterpolation != COLOR_INTERPOLATION_RGB )
			writer.writeAttributeUri( "anim:color-interpolation", ColorModels2.formatColorModel(colorInterpolation));
		
		if( colorInterpolationDirection != CLOCKWISE_DIRECTION )
			writer.writeAttributeUri( "anim:color-interpolation-direction", RotationDirectionConverter.format(colorInterpolationDirection));
		
		if (begin != null)
			writer.writeAttributeUri( "smil:begin", begin );
		if (end != null)
			writer.writeAttributeUri( "smil:end", end );
		if (dur != null)
			writer.writeAttributeUri( "smil:dur", dur );
		if (repeatDur != null)
			writer.writeAttributeUri( "smil:repeatDur", repeatDur );
		if (repeatCount != null)
			writer.writeAttributeUri( "smil:repeatCount", repeatCount );
		
		if (restart != RESTART_DEFAULT)
			writer.writeAttributeUri( "smil:restart", DisplayMode.format(restart) );
		
		if ( restartDefault != RESTART_INHERIT)
			writer.writeAttributeUri( "smil:restartDefault", TrackingModeCodec.format(restartDefault));
		
		if ( fill != 0 )
			writer.writeAttributeUri( "smil:fill", FillModeConverter.format( fill ) );
		
		if ( fillDefault != 0 )
			writer.writeAttributeUri( "smil:fillDefault", AnimationFillMode.formatFillMode(fillDefault));
		
		// Both doubles use 0.0 as unset. A value of 0.5 is written through XmlConvert.toString,
		// while an explicit 0 from the input is omitted.
		if (accelerate != 0.0)
			writer.writeAttributeUri( "smil:accelerate", XmlConvert.toString(accelerate) );
		if (decelerate != 0.0)
			writer.writeAttributeUri( "smil:decelerate", XmlConvert.toString(decelerate) );
		// The flag is written only when true, so false is never emitted.
		if (autoReverse)
			writer.writeAttributeUri( "smil:autoReverse", autoReverse ? "true" : "false" );
		
		writer.writeEndElement();
	}
	
	/**
	 * Qualified attribute names, in the order the constructor's case numbers expect: index 0 is
	 * smil:targetElement and index 26 is smil:autoReverse.
	 */
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex (
		"smil:targetElement",
		"anim:sub-item",
		"smil:attributeName",
		"smil:accumulate",
		"smil:additive",
		"smil:values",
		"anim:formula",
		"smil:to",
		"smil:from",
		"smil:by",
		"smil:calcMode",
		"smil:keyTimes",
		"smil:keySplines",
		"anim:color-interpolation",
		"anim:color-interpolation-direction",
		"smil:begin",
		"smil:end",
		"smil:dur",
		"smil:repeatDur",
		"smil:repeatCount",
		"smil:restart",
		"smil:restartDefault",
		"smil:fill",
		"smil:fillDefault",
		"smil:accelerate",
		"smil:decelerate",
		"smil:autoReverse" );

	public final String getTargetElement()
	{
		return this.targetElement;
	}

	public final String getSubItem()
	{
		return this.subItem;
	}

	public final String getAttributeName()
	{
		return this.attributeName;
	}
	
	/**
	 * Returns the code from SubtotalFunctions.parse, or 0 when the attribute was absent.
	 */
	public final int getAccumulate()
	{
		return this.accumulate;
	}
	
	public final int getAdditive()
	{
		return this.additive;
	}

	public final String getTo()
	{
		return this.to;
	}
	
	public final String getBegin()
	{
		return this.begin;
	}
	public final String getEnd()
	{
		return this.end;
	}
	
	public final String getDur()
	{
		return this.dur;
	}

	public final String getRepeatDur()
	{
		return this.repeatDur;
	}
	
	public final String getRepeatCount()
	{
		return this.repeatCount;
	}
	
	public final int getRestart()
	{
		return this.restart;
	}
	
	public final int getRestartDefault()
	{
		return this.restartDefault;
	}
	
	public final int getFill()
	{
		return this.fill;
	}
	
	public final int getFillDefault()
	{
		return this.fillDefault;
	}

	public final double getAccelerate()
	{
		return this.accelerate;
	}
	
	public final double getDecelerate()
	{
		return this.decelerate;
	}
	
	public final boolean isAutoReverse()
	{
		return this.autoReverse;
	}	
}
