package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.globalization.MathHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

// <summary>
// Greater-than-or-equal-to threshold.
// </summary>
public class ThresholdElement extends TextElementBase
{
	// <summary>
	// Threshold percent.
	// </summary>
	private float threshold;

	// <summary>
	// Attributes.
	// </summary>
	private static final NameIndex attrNames = new NameIndex("thresh");

	// <summary>
	// Initializes a new instance of the <see cref="ThresholdElement"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public ThresholdElement(final XmlReader2 reader)
	{
		initThreshold();

		// The value is either a percentage with a '%' suffix or a number in thousandths of a percent.

		readAttributes(reader, new AttributeHandler()
		{
			@Override
			public boolean handle(String name, String value)
			{
				switch (attrNames.indexOf(name))
				{
					case 0: // thresh
						// A trailing '%' means a plain percentage, for example "50%" gives 50.
						// Otherwise the value is in thousandths of a percent, for example "50000"
						// gives 50. The value must be non-empty, or charAt(-1) throws.
						threshold = value.charAt(value.length() - 1) == '%' ? (float)XmlConvert.toDouble(StringHelper
								.substring(value, 0, value.length() - 1)) : XmlConvert.toInt(value) / 1000f;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		skipElement(reader);
	}

	public ThresholdElement()
	{
		initThreshold();
	}

	private void initThreshold()
	{
		// NaN means no threshold has been read or set.
		this.threshold = Float.NaN;
	}

	// <summary>
	// Writes the element.
	// </summary>
	// <param name="prefix">Element prefix.</param>
	// <param name="writer">Output.</param>
	// <param name="qname">Element name.</param>
	@Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String qname)
	{
		writer.writeAttributeValue(prefix, qname, null);

		// The writer flag picks the form. A threshold of 50 is written as "50%" or as thousandths
		// (50 * 1000 = 50000), and both forms parse back to 50.
		if (writer.useStrictUris)
			writer.writeAttributeUri("thresh", XmlConvert.toString(threshold) + "%");
		else
			writer.writeAttributeUri("thresh", XmlConvert.toString(TypeHelper.toInt(Double.valueOf(MathHelper.round(threshold * 1000)), 14)));

		writer.writeEndElement();
	}

	// <summary>
	// Gets threshold percent.
	// </summary>
	// <value>
	// The threshold percent.
	// </value>
	public final float getThreshold() {
		return threshold;
	}

	// <summary>
	// Sets threshold percent.
	// </summary>
	// <value>
	// The threshold percent.
	// </value>
	public final void setThreshold(float value) {
		threshold = value;
	}
}
