/*
 * Holds media playback timing: volume, mute, slide count and whether the media shows when stopped,
 * plus a common time node and a target element. The reader constructor applies defaults through
 * initialize first, then overwrites them from attributes and child elements. writeElement writes
 * each attribute only when it differs from its default, then always writes both children. Volume
 * is held in percent and is converted on write according to the writer's strict flag.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

public class MediaTiming extends TextElementBase
{
	private float volume;
	private boolean mute;
	private long numSlides;
	private boolean showWhenStopped;
	private TimeNodeProperties commonTimeNode;
	private AnimationTargetElement targetElement;
	private static final NameIndex ATTRIBUTE_NAMES = new NameIndex("vol", "mute", "numSld", "showWhenStopped", "cTn", "tgtEl");

	/**
	 * Initializes a new instance of the {@link MediaTiming}.
	 * @param reader The reader.
	 */
	public MediaTiming(XmlReader2 reader)
	{
		initialize();
		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String prefix, String value)
			{
				switch (ATTRIBUTE_NAMES.indexOf(prefix))
				{
					// For example, "75%" gives 75 and "75000" gives 75000 / 1000 = 75, so both
					// forms end up in percent.
					case 0: 
					{
						// Either a percentage ("50%") or a value in thousandths of a percent.
						volume = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.parseDouble(StringHelper.substring(value, 0, value.length() - 1)) : XmlConvert.parseFloat(value) / 1000F;
						return true;
					}
					case 1: 
					{
						mute = XmlConvert.parseBoolean(value);
						return true;
					}
					case 2: 
					{
						numSlides = TextElementBase.parseUnsignedLong(value);
						return true;
					}
					case 3: 
					{
						showWhenStopped = XmlConvert.parseBoolean(value);
						return true;
					}
					default:
						break;
				}
				return false;
			}
		});
		// A cTn or tgtEl child replaces the field, and any other child name returns false to
		// readChildren.
		readChildren(reader, new NodeFilter2()
		{
			@Override
			public boolean accept(XmlReader2 node)
			{
				switch (ATTRIBUTE_NAMES.indexOf(reader.getLocalName()))
				{
					case 4:
					{
						commonTimeNode = new TimeNodeProperties(reader);
						break;
					}
					case 5:
					{
						targetElement = new AnimationTargetElement(reader);
						break;
					}
					default:
						return false;
				}
				return true;
			}
		});
	}
	
	/**
	 * Builds a timing with defaults and new empty children, so that writeElement, which writes cTn
	 * and tgtEl without a null test, has both.
	 */
	public MediaTiming()
	{
		initialize();
		commonTimeNode = new TimeNodeProperties();
		targetElement = new AnimationTargetElement();
	}
	
	private void initialize()
	{
		// The defaults are 50 percent volume, not muted, one slide and shown when stopped, and
		// writeElement omits each attribute that holds its default.
		volume = 50F;
		mute = false;
		numSlides = 1L;
		showWhenStopped = true;
	}
	
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String tagName)
	{
		writer.writeAttributeValue(prefix, tagName, null);
		if (volume != 50F)
		{
			// Strict writers get percent text, so 62.5 becomes "62.5%". Other writers get volume
			// times 1000, rounded, so 62.5 becomes "62500".
			if (writer.useStrictUris)
			{
				writer.writeAttributeUri("vol", StringHelper.concat(new String[]{XmlConvert.formatFloat(volume), "%"}));
			}
			else
			{
				writer.writeAttributeUri("vol", XmlConvert.formatInt(TypeHelper.toInt(Double.valueOf(MathHelper.round(volume * 1000F)), 14)));
			}
		}
		if (mute)
		{
			writer.writeAttributeUri("mute", mute ? "1" : "0");
		}
		// Compared as an unsigned 32-bit value.
		if ((numSlides & 0xffffffffL) != 1L)
		{
			// Reached only when the low 32 bits differ from 1: 2 is written as "2", but
			// 4294967297, whose low bits are 1, is skipped.
			writer.writeAttributeUri("numSld", XmlConvert.formatLong(numSlides));
		}
		if (!showWhenStopped)
		{
			writer.writeAttributeUri("showWhenStopped", showWhenStopped ? "1" : "0");
		}
		// Both children are written after all the attributes, and cTn comes before tgtEl.
		commonTimeNode.writeElement("p", writer, "cTn");
		targetElement.writeElement("p", writer, "tgtEl");
		writer.endElement();
	}

	public final float getVolume()
	{
		return volume;
	}

	public final void setVolume(float value)
	{
		volume = value;
	}

	public final boolean isMute()
	{
		return mute;
	}

	public final void setMute(boolean value)
	{
		mute = value;
	}

	public final long getNumSlides()
	{
		return numSlides;
	}

	public final void setNumSlides(long value)
	{
		numSlides = value;
	}

	public final boolean isShowWhenStopped()
	{
		return showWhenStopped;
	}

	public final void setShowWhenStopped(boolean value)
	{
		showWhenStopped = value;
	}

	public final TimeNodeProperties getCommonTimeNode()
	{
		return commonTimeNode;
	}

	public final AnimationTargetElement getTargetElement()
	{
		return targetElement;
	}
}
