/*
 * Models one shape animation: a shape id, effect, direction and speed codes, a delay, a start
 * scale, an optional path id and an optional sound child. The reader constructor applies the
 * defaults, reads the attributes and then reads the children. writeElement writes the shape id on
 * every call, and writes each other attribute only when it differs from the default that
 * initDefaults sets.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/** 
 Element animacji kształtu w prezentacji.
*/
public class ShapeAnimationElement extends TextElementBase
{
	/** 
	 Atrybut <draw:shape-id>, zapisywany zawsze.
	*/
	private String shapeId;

	/** 
	 Opcjonalny atrybut <presentation:effect>.
	*/
	private int effect;

	/** 
	 Opcjonalny atrybut <presentation:direction>.
	*/
	private int direction;

	/** 
	 Opcjonalny atrybut <presentation:speed>.
	*/
	private int speed;

	/** 
	 Opcjonalny atrybut <presentation:delay>.
	*/
	private TimeSpan2 delay = new TimeSpan2();

	/** 
	 Opcjonalny atrybut <presentation:start-scale>.
	*/
	private String startScale;

	/** 
	 Opcjonalny atrybut <presentation:path-id>.
	*/
	private String pathId;

	/** 
	 Opcjonalny element podrzędny <presentation:sound>.
	*/
	private OfficeHyperlink sound;

	/** 
	 Wartość domyślna dla <presentation:effect>.
	 @see TransitionType
	*/
	public final static int EFFECT_NONE = TransitionType.parseValue("none");

	/** 
	 Wartość domyślna dla <presentation:direction>.
	 @see TransitionDirection
	*/
	public final static int DIRECTION_NONE = TransitionDirection.parseDirection("none");

	/** 
	 Wartość domyślna dla <presentation:speed>.
	 @see TransitionSpeed
	*/
	public final static int SPEED_MEDIUM = TransitionSpeed.parseSpeed("medium");

	/** 
	 Wartość domyślna dla <presentation:delay>.
	*/
	public final static TimeSpan2 DELAY_DEFAULT = TimeSpan2.Zero.copy();

	/**
	 * One index serves both passes. The attribute handler uses positions 0 to 6, whose names carry
	 * their namespace prefix, and the child filter uses only position 7, "sound".
	 */
	private static final NameIndex KEYS = new NameIndex("draw:shape-id", "presentation:effect", "presentation:direction", "presentation:speed", "presentation:delay", "presentation:start-scale", "presentation:path-id", "sound" );

	public ShapeAnimationElement()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		this.effect = EFFECT_NONE;
		this.direction = DIRECTION_NONE;
		this.speed = SPEED_MEDIUM;
		// The delay field keeps its own TimeSpan2 instance. Defaults and parsed durations reach it
		// through copyTo instead of by assigning the field, so the field never refers to the
		// shared DELAY_DEFAULT object.
		DELAY_DEFAULT.copyTo(this.delay);
		this.startScale = "100%";
	}

	public ShapeAnimationElement(XmlReader2 reader)
	{
		// Defaults go in first so that absent attributes keep them.
		initDefaults();
		final XmlReader2 reader2 = reader;
		readAttributes(reader, new AttributeHandler() { @Override public boolean handle(String attrName, String attrValue){
		switch (KEYS.indexOf(attrName))
		{
				case 0:
					ShapeAnimationElement.this.shapeId = attrValue;
					return true;
				case 1:
					ShapeAnimationElement.this.effect = TransitionType.parseValue(attrValue);
					return true;
				case 2:
					ShapeAnimationElement.this.direction = TransitionDirection.parseDirection(attrValue);
					return true;
				case 3:
					ShapeAnimationElement.this.speed = TransitionSpeed.parseSpeed(attrValue);
					return true;
				case 4:
					parseDuration(attrValue).copyTo(ShapeAnimationElement.this.delay);
					return true;
				case 5:
					ShapeAnimationElement.this.startScale = attrValue;
					return true;
				case 6:
					ShapeAnimationElement.this.pathId = attrValue;
					return true;
				default:
					return false;
		}
	
		} }  );
		// Only a sound child is taken. Any other child name, including one that matches an
		// attribute position in KEYS, returns false.
		readChildren(reader, new NodeFilter2() { @Override public boolean accept(XmlReader2 arg1){
			switch (KEYS.indexOf(reader2.getLocalName())) {
		
				case 7:
					ShapeAnimationElement.this.sound = new OfficeHyperlink(reader2);
					break;
		
				default:
					return false;
			}
		
			return true;
	
		} }  );
	}


	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name)
	{
		writer.writeAttributeValue(prefix, name, null);
		/* Wymagane draw:shape-id */
		writer.writeAttributeUri("draw:shape-id", this.shapeId);
		if ((this.effect != EFFECT_NONE))
		{
			/* presentation:effect */
			writer.writeAttributeUri("presentation:effect", TransitionType.formatValue(this.effect));
		}
		if ((this.direction != DIRECTION_NONE))
		{
			/* presentation:direction */
			writer.writeAttributeUri("presentation:direction", TransitionDirection.formatDirection(this.direction));
		}
		if ((this.speed != SPEED_MEDIUM))
		{
			/* presentation:speed */
			writer.writeAttributeUri("presentation:speed", TransitionSpeed.formatSpeed(this.speed));
		}
		// The delay is compared with DELAY_DEFAULT through TimeSpan2.notEqual, so a parsed delay
		// equal to that default is left out on output.
		if (TimeSpan2.notEqual(this.delay, DELAY_DEFAULT))
		{
			/* presentation:delay */
			writer.writeAttributeUri("presentation:delay", TextElementBase.formatDuration(this.delay.copy()));
		}
		// The literal comes first in equals, so a null startScale compares unequal without
		// throwing. Any text other than exactly "100%", such as "100.0%", is written.
		if (!(("100%").equals(this.startScale)))
		{
			/* presentation:start-scale */
			writer.writeAttributeUri("presentation:start-scale", this.startScale);
		}
		if (this.pathId != null)
		{
			/* presentation:path-id */
			writer.writeAttributeUri("presentation:path-id", pathId);
		}
		if (this.sound != null)
		{
			this.sound.writeElement("presentation", writer, "sound");
		}
		writer.endElement();
	}
}
