package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.po;
import com.belvovio.editor.internal.imaging.util.jb;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.qx;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.c.a.s.ms.System.vt;

// <summary>
// Sheet format properties.
// </summary>
public class SheetFormatProperties extends w1
{
	// <summary>
	// Base width of the columns.
	// </summary>
	private long baseColWidth;

	// <summary>
	// Default width of the columns.
	// </summary>
	private double defaultColWidth;

	// <summary>
	// Default height of the rows.
	// </summary>
	private double defaultRowHeight;

	// <summary>
	// A value indicating height customized.
	// </summary>
	private boolean customHeight;

	// <summary>
	// A value indicating height is zero.
	// </summary>
	private boolean zeroHeight;

	// <summary>
	// A value indicating top border is thick.
	// </summary>
	private boolean thickTop;

	// <summary>
	// A value indicating bottom border is thick.
	// </summary>
	private boolean thickBottom;

	// <summary>
	// Outline level of the rows.
	// </summary>
	private byte outlineLevelRow;

	// <summary>
	// Outline level of the columns.
	// </summary>
	private byte outlineLevelCol;

	// <summary>
	// Attributes.
	// </summary>
	private static final po attrNames = new po("baseColWidth", "defaultColWidth", "defaultRowHeight",
			"customHeight", "zeroHeight", "thickTop", "thickBottom", "outlineLevelRow", "outlineLevelCol");

	// <summary>
	// Initializes a new instance of the <see cref="SheetFormatProperties"/> class.
	// </summary>
	// <param name="reader">XML reader.</param>
	public SheetFormatProperties(final XmlReader2 reader)
	{
		// Defaults are set first, so attributes missing from the input keep the schema defaults
		// listed below.
		resetDefaults();

		// <xsd:attribute name="baseColWidth" type="xsd:unsignedInt" default="8" />
		// <xsd:attribute name="defaultColWidth" type="xsd:double" />
		// <xsd:attribute name="defaultRowHeight" type="xsd:double" use="required" />
		// <xsd:attribute name="customHeight" type="xsd:boolean" default="false" />
		// <xsd:attribute name="zeroHeight" type="xsd:boolean" default="false" />
		// <xsd:attribute name="thickTop" type="xsd:boolean" default="false" />
		// <xsd:attribute name="thickBottom" type="xsd:boolean" default="false" />
		// <xsd:attribute name="outlineLevelRow" type="xsd:unsignedByte" default="0" />
		// <xsd:attribute name="outlineLevelCol" type="xsd:unsignedByte" default="0" />

		w9(reader, new w1.w9()
		{
			@Override
			public boolean w9(String name, String value)
			{
				switch (attrNames.w9(name))
				{
					case 0: // baseColWidth
						baseColWidth = w1.p6(value);
						break;
					case 1: // defaultColWidth
						defaultColWidth = w1.ix(value);
						break;
					case 2: // defaultRowHeight
						defaultRowHeight = w1.ix(value);
						break;
					case 3: // customHeight
						customHeight = qx.q0(value);
						break;
					case 4: // zeroHeight
						zeroHeight = qx.q0(value);
						break;
					case 5: // thickTop
						thickTop = qx.q0(value);
						break;
					case 6: // thickBottom
						thickBottom = qx.q0(value);
						break;
					case 7: // outlineLevelRow
						outlineLevelRow = qx.kx(value);
						break;
					case 8: // outlineLevelCol
						outlineLevelCol = qx.kx(value);
						break;
					default:
						return false;
				}

				return true;
			}
		});

		ky(reader);
	}

	public SheetFormatProperties()
	{
		resetDefaults();
	}

	private void resetDefaults()
	{
		this.baseColWidth = 8L;
		// NaN marks both widths as not set. defaultColWidth is written only when the check below
		// passes.
		this.defaultColWidth = Double.NaN;
		this.defaultRowHeight = Double.NaN;
		this.customHeight = false;
		this.zeroHeight = false;
		this.thickTop = false;
		this.thickBottom = false;
		this.outlineLevelRow = 0;
		this.outlineLevelCol = 0;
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

		// The mask reads baseColWidth as unsigned 32-bit, and the schema default of 8 is omitted.
		// For example, 4294967304 (2^32 + 8) masks to 8 and is not written.
		if ((baseColWidth & 0xFFFFFFFFL) != 8)
			writer.ky("baseColWidth", qx.ky(baseColWidth));
		if (!vt.ut(defaultColWidth))
			writer.ky("defaultColWidth", qx.w9(defaultColWidth));

		// defaultRowHeight is required by the schema, so it is written with no default check.
		writer.ky("defaultRowHeight", qx.w9(defaultRowHeight));

		// The flags default to false, so each one is written only when true, and always as "1".
		if (customHeight)
			writer.ky("customHeight", customHeight ? "1" : "0");
		if (zeroHeight)
			writer.ky("zeroHeight", zeroHeight ? "1" : "0");
		if (thickTop)
			writer.ky("thickTop", thickTop ? "1" : "0");
		if (thickBottom)
			writer.ky("thickBottom", thickBottom ? "1" : "0");
		// Outline levels are unsigned bytes. A stored byte of -1 masks to 255 and is written. Only
		// 0, the default, is omitted.
		if ((outlineLevelRow & 0xFF) != 0)
			writer.ky("outlineLevelRow", qx.ky(outlineLevelRow));
		if ((outlineLevelCol & 0xFF) != 0)
			writer.ky("outlineLevelCol", qx.ky(outlineLevelCol));

		writer.b4();
	}
}
