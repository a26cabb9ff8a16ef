package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.ge;
import com.belvovio.editor.internal.c.a.s.ms.System.sz;

// <summary>
// Greater-than-or-equal-to threshold.
// </summary>
public class ThresholdElement extends w1
{
	// <summary>
	// Threshold percent.
	// </summary>
	private float threshold;

	// <summary>
	// Attributes.
	// </summary>
	private static final po attrNames = new po("thresh");

	// <summary>
	// Initializes a new instance of the <see cref="ThresholdElement"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public ThresholdElement(final XmlReader2 reader)
	{
		initThreshold();

		// The value is either a percentage with a '%' suffix or a number in thousandths of a percent.

		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				switch (attrNames.w9(name))
				{
					case 0: // thresh
						// A trailing '%' means a plain percentage, for example "50%" gives 50.
						// Otherwise the value is in thousandths of a percent, for example "50000"
						// gives 50. The value must be non-empty, or charAt(-1) throws.
						threshold = value.charAt(value.length() - 1) == '%' ? (float)qx.n9(sz
								.ky(value, 0, value.length() - 1)) : qx.kq(value) / 1000f;
						break;
					default:
						return false;
				}

				return true;
			}
		});

		ky(reader);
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
	public void w9(String prefix, jb writer, String qname)
	{
		writer.w9(prefix, qname, null);

		// The writer flag picks the form. A threshold of 50 is written as "50%" or as thousandths
		// (50 * 1000 = 50000), and both forms parse back to 50.
		if (writer.w9)
			writer.ky("thresh", qx.w9(threshold) + "%");
		else
			writer.ky("thresh", qx.w9(com.belvovio.editor.internal.c.a.s.internal.fv.ut.dz(Double.valueOf(ge.dz(threshold * 1000)), 14)));

		writer.b4();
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
