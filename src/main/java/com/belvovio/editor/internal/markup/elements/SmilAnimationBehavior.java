/*
 * Holds the smil:* and anim:sub-item attributes of an animation element, read by readAttributes
 * before any content is skipped. Typed attributes are converted through separate parse and format
 * codecs. initDefaults sets each non-string field to the value writeElement treats as unset. An
 * attribute absent on read therefore stays absent on write, apart from smil:attributeName, which
 * is always passed. String fields are written only when non-null.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SmilAnimationBehavior extends TextElementBase {
	private String targetElement;
	private String subItem;
	private String attributeName;
	private String to;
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
	private int accumulate;
	private int additive;

	/**
	 * The unset restart value is whatever DisplayMode.parse returns for "default". initDefaults
	 * and writeElement both use this constant, so a change here moves both together.
	 */
	public static final int defaultRestart =DisplayMode.parse( "default");
	/**
	 * Likewise, the unset restartDefault is TrackingModeCodec's code for "inherit", shared by
	 * initDefaults and writeElement.
	 */
	public static final int inheritRestartDefault =TrackingModeCodec.parse( "inherit");

	/**
	 * This order fixes the case numbers in the handler, e.g. smil:restart is 9 and smil:additive
	 * is 17.
	 */
	private static final NameIndex keys = new NameIndex("smil:targetElement", "anim:sub-item", "smil:attributeName",
			"smil:to", "smil:begin", "smil:end", "smil:dur", "smil:repeatDur", "smil:repeatCount", "smil:restart",
			"smil:restartDefault", "smil:fill", "smil:fillDefault", "smil:accelerate", "smil:decelerate",
			"smil:autoReverse", "smil:accumulate", "smil:additive");

	public SmilAnimationBehavior(final XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new AttributeHandler() { // anonymous
			@Override
			public boolean handle(String name, String value) {
				switch (keys.indexOf(name)) {
				case 0: // "smil:targetElement"
					targetElement = value;
					return true;
				case 1: // "anim:sub-item"
					subItem = value;
					return true;
				case 2: // "smil:attributeName"
					attributeName = value;
					return true;
				case 3: // "smil:to"
					to = value;
					return true;
				case 4: // "smil:begin"
					begin = value;
					return true;
				case 5: // "smil:end"
					end = value;
					return true;
				case 6: // "smil:dur"
					dur = value;
					return true;
				case 7: // "smil:repeatDur"
					repeatDur = value;
					return true;
				case 8: // "smil:repeatCount"
					repeatCount = value;
					return true;
				case 9: // "smil:restart"
					// Each enum-like attribute goes through its own codec, and writeElement uses
					// the matching format method, e.g. restart uses DisplayMode in both
					// directions.
					restart = DisplayMode.parse(value);
					return true;
				case 10: // "smil:restartDefault"
					restartDefault = TrackingModeCodec.parse(value);
					return true;
				case 11: // "smil:fill"
					fill = FillModeConverter.parse(value);
					return true;
				case 12: // "smil:fillDefault"
					fillDefault = AnimationFillMode.parseFillMode(value);
					return true;
				case 13: // "smil:accelerate"
					accelerate = parseDouble(value);
					return true;
				case 14: // "smil:decelerate"
					decelerate = parseDouble(value);
					return true;
				case 15: // "smil:autoReverse"
					autoReverse = XmlConvert.toBoolean(value);
					return true;
				case 16: // "smil:accumulate"
					accumulate = SubtotalFunctions.parse(value);
					return true;
				case 17: // "smil:additive"
					additive = MergeMode.parse(value);
					return true;
				default:
					return false;
				}
			}
		});
		// Content inside the element is skipped, so only attributes are kept.
		skipElement(reader);
	}

	public SmilAnimationBehavior() {
		initDefaults();
	}

	private void initDefaults() {
		restart = defaultRestart;
		restartDefault = inheritRestartDefault;
		// Zero is the unset value for fill, fillDefault, accumulate and additive, and writeElement
		// skips each while it is still 0.
		fill = 0;
		fillDefault = 0;
		// Written only when non-zero, e.g. 0.5 is written and 0.0 is dropped.
		accelerate = 0.0D;
		decelerate = 0.0D;
		autoReverse = false;
		accumulate = 0;
		additive = 0;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
		writer.writeAttributeValue(prefix, localName, null);
		if (targetElement != null)
			writer.writeAttributeUri("smil:targetElement", targetElement);
		if (subItem != null)
			writer.writeAttributeUri("anim:sub-item", subItem);
		// attributeName is the only string attribute passed without a null check, so it reaches
		// the writer on every call.
		writer.writeAttributeUri("smil:attributeName", attributeName);
		if (to != null)
			writer.writeAttributeUri("smil:to", to);
		if (begin != null)
			writer.writeAttributeUri("smil:begin", begin);
		if (end != null)
			writer.writeAttributeUri("smil:end", end);
		if (dur != null)
			writer.writeAttributeUri("smil:dur", dur);
		if (repeatDur != null)
			writer.writeAttributeUri("smil:repeatDur", repeatDur);
		if (repeatCount != null)
			writer.writeAttributeUri("smil:repeatCount", repeatCount);
		// Compared with defaultRestart rather than 0, so an input value of "default" parses to the
		// same constant and is omitted on write.
		if (restart != defaultRestart)
			writer.writeAttributeUri("smil:restart", DisplayMode.format(restart));
		if (restartDefault != inheritRestartDefault)
			writer.writeAttributeUri("smil:restartDefault", TrackingModeCodec.format(restartDefault));
		if (fill != 0)
			writer.writeAttributeUri("smil:fill", FillModeConverter.format(fill));
		if (fillDefault != 0)
			writer.writeAttributeUri("smil:fillDefault", AnimationFillMode.formatFillMode(fillDefault));
		if (accelerate != 0.0D)
			writer.writeAttributeUri("smil:accelerate", XmlConvert.toString(accelerate));
		if (decelerate != 0.0D)
			writer.writeAttributeUri("smil:decelerate", XmlConvert.toString(decelerate));
		// Only true is written, since false is the default.
		if (autoReverse)
			writer.writeAttributeUri("smil:autoReverse", autoReverse ? "true" : "false");
		if (accumulate != 0)
			writer.writeAttributeUri("smil:accumulate", SubtotalFunctions.format(accumulate));
		if (additive != 0)
			writer.writeAttributeUri("smil:additive", MergeMode.toString(additive));
		writer.writeEndElement();
	}

	public final String getTargetElement() {
		return targetElement;
	}

	public final String getSubItem() {
		return subItem;
	}

	public final String getAttributeName() {
		return attributeName;
	}

	public final String getTo() {
		return to;
	}

	public final String getBegin() {
		return begin;
	}

	public final String getEnd() {
		return end;
	}

	public final String getDur() {
		return dur;
	}

	public final String getRepeatDur() {
		return repeatDur;
	}

	public final String getRepeatCount() {
		return repeatCount;
	}

	public final int getRestart() {
		return restart;
	}

	public final int getRestartDefault() {
		return restartDefault;
	}

	public final int getFill() {
		return fill;
	}

	public final int getFillDefault() {
		return fillDefault;
	}

	public final double getAccelerate() {
		return accelerate;
	}

	public final double getDecelerate() {
		return decelerate;
	}

	public final boolean isAutoReverse() {
		return autoReverse;
	}

	public final int getAccumulate() {
		return accumulate;
	}

	public final int getAdditive() {
		return additive;
	}
}
