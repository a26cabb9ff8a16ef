/*
 * Holds a sound setting: a loop flag read from the loop attribute and an embedded sound read from
 * the snd child. The reading constructor handles the attributes before the children. writeElement
 * writes loop only when it is true, followed by the sound under the p prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class SoundSettings extends TextElementBase {
	private boolean loop;
	/**
	 * Set by the reading constructor only when an snd child is present; the empty constructor
	 * always creates one.
	 */
	private EmbedElement sound;
	
	private static final NameIndex soundNames = new NameIndex("loop", "snd");
	
	public SoundSettings(XmlReader2 reader) {
		initDefaults();
		readAttributes(reader, new AttributeHandler() {
			@Override
			public boolean handle(String name, String value) {
				switch (soundNames.indexOf(name)) {
					case 0:
					{
						loop = XmlConvert.toBoolean(value);
						return true;
					}
					
					default:
						return false;
				}
			}
		});
		readChildren(reader, new NodeFilter2() {
			@Override
			public boolean accept(XmlReader2 node) {
				// Only index 1, snd, is accepted as a child. Index 0, loop, names an attribute and
				// is not matched here.
				switch (soundNames.indexOf(reader.getLocalName())) {
				case 1:
					{
						sound = new EmbedElement(reader);
						return true;
					}
						
				default:
					return false;
				}
			}			
		});
	}
	
	public SoundSettings() {
		initDefaults();
		sound = new EmbedElement();
	}

	private void initDefaults() {
		loop = false;
	}

	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String name) {
		// Write attributes.
		writer.writeAttributeValue(prefix, name, null);
		if (loop)
			writer.writeAttributeUri("loop", loop ? "1" : "0");

		// Write child elements.
		sound.writeElement("p", writer, "snd");
		
		writer.writeEndElement();
	}
	
	public final boolean getLoop() {
		return loop;
	}
	
	public final void setLoop(boolean value) {
		loop = value;
	}
	
	public final EmbedElement getSound() {
		return sound;
	}
}
