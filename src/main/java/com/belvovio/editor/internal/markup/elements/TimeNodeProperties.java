/*
 * Models the timing attributes and the nested condition and node lists of one animation time node,
 * parsed from XML and written back. Construction starts from sentinel defaults. The attribute
 * handler then turns each known attribute into a typed field, and the child filter builds
 * ConditionList, TimingCondition, IterateTiming and TimeNodeList objects for nested elements.
 * writeElement emits only the attributes that differ from those sentinels, formatting the speed,
 * acceleration, deceleration and bounce-end floats as percent strings or as thousandths depending
 * on the writer's strict flag. It then writes the children in a fixed order. The create methods
 * build the tree in code, and each refuses a second instance.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.exceptions.Exception;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.SingleUtils;
import com.belvovio.editor.internal.globalization.MathHelper;

public class TimeNodeProperties extends TextElementBase {
	private int nodeId;
	private long presetId;
	/**
	 * presetClass and the other byte fields hold codes returned by their parsers, with -1 meaning
	 * unset.
	 */
	private byte presetClass;
	private long presetSubtype;
	private String duration;
	private String repeatCount;
	private String repeatDuration;
	private float speed;
	private float acceleration;
	private float deceleration;
	private boolean autoReverse;
	private byte restart;
	private byte fill;
	private byte syncBehavior;
	private String transitionFilter;
	private String eventFilter;
	private byte display;
	private byte masterRelation;
	private int buildLevel;
	private long groupId;
	private byte afterEffect;
	private byte nodeType;
	private byte nodePlaceholder;
	private float presetBounceEnd;
	private ConditionList startConditions;
	private ConditionList endConditions;
	private TimingCondition endSync;
	private IterateTiming iterate;
	private TimeNodeList childTimeNodes;
	private TimeNodeList subTimeNodes;
	/**
	 * Indices 0 to 23 are attribute names and 24 to 29 are child element names; the switches below
	 * hard-code these positions, so reordering the list breaks both handlers and writeElement.
	 */
	private static final NameIndex elementNames = new NameIndex("id", "presetID", "presetClass", "presetSubtype", "dur",
			"repeatCount", "repeatDur", "spd", "accel", "decel", "autoRev", "restart", "fill", "syncBehavior", "tmFilter",
			"evtFilter", "display", "masterRel", "bldLvl", "grpId", "afterEffect", "nodeType", "nodePh",
			"p14:presetBounceEnd", "stCondLst", "endCondLst", "endSync", "iterate", "childTnLst", "subTnLst");

	public TimeNodeProperties(XmlReader2 reader) {
		resetDefaults();
		readAttributes(reader, new TextElementBase.AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (elementNames.indexOf(name)) {
					case 0:
						TimeNodeProperties.this.nodeId = XmlConvert.toInt32(value);
						return true;
					case 1:
						// XmlConvert.toInt32 yields an int, so a parsed presetID can never equal
						// the long sentinel -2147483649 set in resetDefaults.
						TimeNodeProperties.this.presetId = XmlConvert.toInt32(value);
						return true;
					case 2:
						TimeNodeProperties.this.presetClass = TimeNodeTypeConverter.parse(value);
						return true;
					case 3:
						TimeNodeProperties.this.presetSubtype = XmlConvert.toInt32(value);
						return true;
					case 4:
						TimeNodeProperties.this.duration = value;
						return true;
					case 5:
						TimeNodeProperties.this.repeatCount = value;
						return true;
					case 6:
						TimeNodeProperties.this.repeatDuration = value;
						return true;
					// Worked example: "50%" has its sign stripped and parses as 50.0, while
					// "50000" has no sign and becomes 50000 / 1000.0 = 50.0, so both spellings
					// give the same float. An empty value throws from charAt before any
					// conversion.
					case 7:
						// a trailing '%' marks a percentage, otherwise the value is in thousandths
						TimeNodeProperties.this.speed = (value.charAt(value.length() - 1) == '%')
								? (float) XmlConvert.toDouble(
										StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toInt64(value) / 1000.0F;
						return true;
					case 8:
						// Same two forms as spd: "25%" and "25000" both give 25.0.
						TimeNodeProperties.this.acceleration = (value.charAt(value.length() - 1) == '%')
								? (float) XmlConvert.toDouble(
										StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toInt64(value) / 1000.0F;
						return true;
					case 9:
						TimeNodeProperties.this.deceleration = (value.charAt(value.length() - 1) == '%')
								? (float) XmlConvert.toDouble(
										StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toInt64(value) / 1000.0F;
						return true;
					case 10:
						TimeNodeProperties.this.autoReverse = XmlConvert.toBoolean(value);
						return true;
					case 11:
						// Enum-like attributes are stored as the byte code their parser returns,
						// and writeElement treats -1 as unset.
						TimeNodeProperties.this.restart = RepublishModeCodec.parse(value);
						return true;
					case 12:
						TimeNodeProperties.this.fill = FillMode.parse(value);
						return true;
					case 13:
						TimeNodeProperties.this.syncBehavior = SlipLocks.parseSlipLock(value);
						return true;
					case 14:
						TimeNodeProperties.this.transitionFilter = value;
						return true;
					case 15:
						TimeNodeProperties.this.eventFilter = value;
						return true;
					case 16:
						// display, afterEffect and nodePh all go through parseBoolean into a byte;
						// writeElement writes "1" only when that byte is 1, and "0" for any other
						// value except -1.
						TimeNodeProperties.this.display = TextElementBase.parseBoolean(value);
						return true;
					case 17:
						TimeNodeProperties.this.masterRelation = ClickAdvance.parseClickMode(value);
						return true;
					case 18:
						TimeNodeProperties.this.buildLevel = XmlConvert.toInt32(value);
						return true;
					case 19:
						// grpId is unsigned and can exceed int range, which is why it is held in a
						// long and parsed by parseUnsignedLong.
						TimeNodeProperties.this.groupId = TextElementBase.parseUnsignedLong(value);
						return true;
					case 20:
						TimeNodeProperties.this.afterEffect = TextElementBase.parseBoolean(value);
						return true;
					case 21:
						TimeNodeProperties.this.nodeType = AnimationNodeType2.parse(value);
						return true;
					case 22:
						TimeNodeProperties.this.nodePlaceholder = TextElementBase.parseBoolean(value);
						return true;
					case 23:
						// Bounce end uses the same percent-or-thousandths parsing as spd and
						// replaces the NaN that marks it absent.
						TimeNodeProperties.this.presetBounceEnd = (value.charAt(value.length() - 1) == '%')
								? (float) XmlConvert.toDouble(
										StringHelper.substring(value, 0, value.length() - 1))
								: XmlConvert.toInt64(value) / 1000.0F;
						return true;
				}
				return false;
			}
		});
		readChildren(reader, new TextElementBase.NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Each known child element replaces its field, so a repeated element keeps the
				// last one read; other names return false.
				switch (elementNames.indexOf(reader.getLocalName())) {
					case 24:
						TimeNodeProperties.this.startConditions = new ConditionList(reader);
						break;
					case 25:
						TimeNodeProperties.this.endConditions = new ConditionList(reader);
						break;
					case 26:
						TimeNodeProperties.this.endSync = new TimingCondition(reader);
						break;
					case 27:
						TimeNodeProperties.this.iterate = new IterateTiming(reader);
						break;
					case 28:
						TimeNodeProperties.this.childTimeNodes = new TimeNodeList(reader);
						break;
					case 29:
						TimeNodeProperties.this.subTimeNodes = new TimeNodeList(reader);
						break;
					default:
						return false;
				}
				return true;
			}
		});
	}

	public TimeNodeProperties() {
		resetDefaults();
	}

	/**
	 * Every default here also serves as an "absent" marker for writeElement: a field still equal
	 * to its default produces no attribute. Changing a default therefore requires the matching
	 * comparison in writeElement to change as well.
	 */
	private void resetDefaults() {
		this.nodeId = -1;
		// -2147483649 is one below Integer.MIN_VALUE, a value no int32 parse can produce, so it
		// marks presetID and presetSubtype as unset without reserving a real value.
		this.presetId = -2147483649L;
		this.presetClass = -1;
		this.presetSubtype = -2147483649L;

		// repeatCount stays a string, and writeElement omits it only when it is exactly "1000";
		// any other spelling of the same number is still written.
		this.repeatCount = "1000";

		this.speed = 100.0F;

		this.acceleration = 0.0F;

		this.deceleration = 0.0F;

		this.autoReverse = false;

		this.restart = -1;

		this.fill = -1;

		this.syncBehavior = -1;

		this.display = -1;

		this.masterRelation = -1;

		this.buildLevel = -1;

		// 4294967295 is 0xFFFFFFFF, the largest unsigned 32-bit value, used as the unset marker
		// for grpId.
		this.groupId = 4294967295L;

		this.afterEffect = -1;

		this.nodeType = -1;

		this.nodePlaceholder = -1;

		// NaN marks bounce end as absent; writeElement tests it with isNaN because NaN never
		// compares equal to itself.
		this.presetBounceEnd = Float.NaN;
	}

	@Override
	public void writeElement(String name, OoxmlUriWriter writer, String prefix) {
		// This call precedes every attribute and child write, and writeEndElement follows them
		// all; all attribute writes must stay ahead of the first child write.
		writer.writeAttributeValue(name, prefix, null);

		if (this.nodeId != -1)
			writer.writeAttributeUri("id", XmlConvert.toString(this.nodeId));
		if (this.presetId != -2147483649L)
			writer.writeAttributeUri("presetID", XmlConvert.toString(this.presetId));
		if (this.presetClass != -1)
			writer.writeAttributeUri("presetClass", TimeNodeTypeConverter.format(this.presetClass));
		if (this.presetSubtype != -2147483649L)
			writer.writeAttributeUri("presetSubtype", XmlConvert.toString(this.presetSubtype));
		if (this.duration != null)
			writer.writeAttributeUri("dur", this.duration);
		if (!"1000".equals(this.repeatCount))
			writer.writeAttributeUri("repeatCount", this.repeatCount);
		if (this.repeatDuration != null)
			writer.writeAttributeUri("repeatDur", this.repeatDuration);
		// Strict output writes the float followed by "%", otherwise the value times 1000 rounded
		// to an integer. For example, speed 50.0 gives "50%" or "50000", and the constructor reads
		// either back as 50.0.
		if (this.speed != 100.0F) {
			if (writer.useStrictUris) {
				writer.writeAttributeUri("spd",

						StringHelper.concat(new String[] { XmlConvert.toString(this.speed), "%" }));
			} else {
				writer.writeAttributeUri("spd",
						XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.speed * 1000.0F)), 14)));
			}
		}
		if (this.acceleration != 0.0F) {
			if (writer.useStrictUris) {
				writer.writeAttributeUri("accel",

						StringHelper.concat(new String[] { XmlConvert.toString(this.acceleration), "%" }));
			} else {
				writer.writeAttributeUri("accel",
						XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.acceleration * 1000.0F)), 14)));
			}
		}
		if (this.deceleration != 0.0F) {
			if (writer.useStrictUris) {
				writer.writeAttributeUri("decel",

						StringHelper.concat(new String[] { XmlConvert.toString(this.deceleration), "%" }));
			} else {
				writer.writeAttributeUri("decel",
						XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.deceleration * 1000.0F)), 14)));
			}
		}

		// autoRev is written only when true, so the value emitted here is "1"; false is the
		// default and stays omitted.
		if (this.autoReverse) {
			writer.writeAttributeUri("autoRev", this.autoReverse ? "1" : "0");
		}

		if (this.restart != -1)
			writer.writeAttributeUri("restart", RepublishModeCodec.format(this.restart));
		if (this.fill != -1)
			writer.writeAttributeUri("fill", FillMode.format(this.fill));
		if (this.syncBehavior != -1)
			writer.writeAttributeUri("syncBehavior", SlipLocks.formatSlipLock(this.syncBehavior));
		if (this.transitionFilter != null)
			writer.writeAttributeUri("tmFilter", this.transitionFilter);
		if (this.eventFilter != null)
			writer.writeAttributeUri("evtFilter", this.eventFilter);
		if (this.display != -1)
			writer.writeAttributeUri("display", (this.display == 1) ? "1" : "0");
		if (this.masterRelation != -1)
			writer.writeAttributeUri("masterRel", ClickAdvance.formatClickMode(this.masterRelation));
		if (this.buildLevel != -1)
			writer.writeAttributeUri("bldLvl", XmlConvert.toString(this.buildLevel));
		// Only the low 32 bits are compared, so any value whose low 32 bits are all ones counts as
		// unset and writes no grpId.
		if ((this.groupId & 0xFFFFFFFFL) != 4294967295L)
			writer.writeAttributeUri("grpId", XmlConvert.toUnsignedString(this.groupId));
		if (this.afterEffect != -1) {
			writer.writeAttributeUri("afterEffect", (this.afterEffect == 1) ? "1" : "0");
		}
		if (this.nodeType != -1)
			writer.writeAttributeUri("nodeType", AnimationNodeType2.format(this.nodeType));
		if (this.nodePlaceholder != -1)
			writer.writeAttributeUri("nodePh", (this.nodePlaceholder == 1) ? "1" : "0");
		// Bounce end follows the same strict or thousandths formatting as spd.
		if (!SingleUtils.isNaN(this.presetBounceEnd)) {
			if (writer.useStrictUris) {
				writer.writeAttributeUri("p14:presetBounceEnd",

						StringHelper.concat(new String[] { XmlConvert.toString(this.presetBounceEnd), "%" }));
			} else {
				writer.writeAttributeUri("p14:presetBounceEnd",
						XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(this.presetBounceEnd * 1000.0F)), 14)));
			}
		}

		// Children are written in a fixed order (start conditions, end conditions, endSync,
		// iterate, child nodes, sub nodes), each with "p" as first argument and its element name
		// as third.
		if (this.startConditions != null) {
			this.startConditions.writeElement("p", writer, "stCondLst");
		}

		if (this.endConditions != null) {
			this.endConditions.writeElement("p", writer, "endCondLst");
		}

		if (this.endSync != null) {
			this.endSync.writeElement("p", writer, "endSync");
		}

		if (this.iterate != null) {
			this.iterate.writeElement("p", writer, "iterate");
		}

		if (this.childTimeNodes != null) {
			this.childTimeNodes.writeElement("p", writer, "childTnLst");
		}

		if (this.subTimeNodes != null) {
			this.subTimeNodes.writeElement("p", writer, "subTnLst");
		}

		writer.writeEndElement();
	}

	/**
	 * Each create method installs a fresh empty object and returns it for the caller to fill; a
	 * second call throws instead of discarding what is there, and a list read by the constructor
	 * already counts as present.
	 */
	public final ConditionList createStartConditions() {
		if (this.startConditions != null)
			throw new Exception("Only one <stCondLst> element can be added.");
		this.startConditions = new ConditionList();
		return this.startConditions;
	}

	public final ConditionList createEndConditions() {
		if (this.endConditions != null)
			throw new Exception("Only one <endCondLst> element can be added.");
		this.endConditions = new ConditionList();
		return this.endConditions;
	}

	public final TimingCondition createEndSync() {
		if (this.endSync != null)
			throw new Exception("Only one <endSync> element can be added.");
		this.endSync = new TimingCondition();
		return this.endSync;
	}

	public final IterateTiming createIterate() {
		if (this.iterate != null)
			throw new Exception("Only one <iterate> element can be added.");
		this.iterate = new IterateTiming();
		return this.iterate;
	}

	public final TimeNodeList createChildTimeNodes() {
		if (this.childTimeNodes != null)
			throw new Exception("Only one <childTnLst> element can be added.");
		this.childTimeNodes = new TimeNodeList();
		return this.childTimeNodes;
	}

	/**
	 * Unlike the create methods, this setter replaces any existing sub-node list without a check,
	 * and null removes subTnLst from the output.
	 */
	public final void setSubTimeNodes(TimeNodeList value) {
		this.subTimeNodes = value;
	}

	/**
	 * -1 from this getter means no id attribute was read or set.
	 */
	public final int getNodeId() {
		return this.nodeId;
	}

	public final void setNodeId(int value) {
		this.nodeId = value;
	}

	/**
	 * A return of -2147483649 means presetID is unset.
	 */
	public final long getPresetId() {
		return this.presetId;
	}

	public final void setPresetId(long value) {
		this.presetId = value;
	}

	public final byte getPresetClass() {
		return this.presetClass;
	}

	public final void setPresetClass(byte value) {
		this.presetClass = value;
	}

	public final long getPresetSubtype() {
		return this.presetSubtype;
	}

	public final void setPresetSubtype(long value) {
		this.presetSubtype = value;
	}

	public final String getDuration() {
		return this.duration;
	}

	public final void setDuration(String value) {
		this.duration = value;
	}

	public final String getRepeatCount() {
		return this.repeatCount;
	}

	public final void setRepeatCount(String value) {
		this.repeatCount = value;
	}

	public final String getRepeatDuration() {
		return this.repeatDuration;
	}

	public final void setRepeatDuration(String value) {
		this.repeatDuration = value;
	}

	public final float getSpeed() {
		return this.speed;
	}

	/**
	 * Speed is held in the unit the parser produces, so the default is 100.0, and setting exactly
	 * 100.0 drops the spd attribute on write.
	 */
	public final void setSpeed(float value) {
		this.speed = value;
	}

	public final float getAcceleration() {
		return this.acceleration;
	}

	public final void setAcceleration(float value) {
		this.acceleration = value;
	}

	public final float getDeceleration() {
		return this.deceleration;
	}

	public final void setDeceleration(float value) {
		this.deceleration = value;
	}

	public final boolean isAutoReverse() {
		return this.autoReverse;
	}

	public final void setAutoReverse(boolean value) {
		this.autoReverse = value;
	}

	public final byte getRestart() {
		return this.restart;
	}

	public final void setRestart(byte value) {
		this.restart = value;
	}

	public final byte getFill() {
		return this.fill;
	}

	public final void setFill(byte value) {
		this.fill = value;
	}

	public final String getTransitionFilter() {
		return this.transitionFilter;
	}

	public final void setTransitionFilter(String value) {
		this.transitionFilter = value;
	}

	public final String getEventFilter() {
		return this.eventFilter;
	}

	public final void setEventFilter(String value) {
		this.eventFilter = value;
	}

	public final byte getDisplay() {
		return this.display;
	}

	public final void setDisplay(byte value) {
		this.display = value;
	}

	public final byte getMasterRelation() {
		return this.masterRelation;
	}

	public final void setMasterRelation(byte value) {
		this.masterRelation = value;
	}

	/**
	 * Only the low 32 bits of this value decide whether grpId is written, and 4294967295 there
	 * means unset.
	 */
	public final long getGroupId() {
		return this.groupId;
	}

	public final void setGroupId(long value) {
		this.groupId = value;
	}

	public final byte getAfterEffect() {
		return this.afterEffect;
	}

	public final void setAfterEffect(byte value) {
		this.afterEffect = value;
	}

	public final byte getNodeType() {
		return this.nodeType;
	}

	public final void setNodeType(byte value) {
		this.nodeType = value;
	}

	public final byte getNodePlaceholder() {
		return this.nodePlaceholder;
	}

	public final void setNodePlaceholder(byte value) {
		this.nodePlaceholder = value;
	}

	public final ConditionList getStartConditions() {
		return this.startConditions;
	}

	public final ConditionList getEndConditions() {
		return this.endConditions;
	}

	public final IterateTiming getIterate() {
		return this.iterate;
	}

	public final TimeNodeList getChildTimeNodes() {
		return this.childTimeNodes;
	}

	/**
	 * Returns null unless a subTnLst was read or set.
	 */
	public final TimeNodeList getSubTimeNodes() {
		return this.subTimeNodes;
	}
}
