/*
 * Models a chart-style color element. The constructor reads the meth and id attributes and then
 * the child elements, and writeElement writes them back in a fixed order. Color children of six
 * kinds share one list of name-tagged objects, kept in the order read. On output the tag recorded
 * at read time picks the cast and the writer for each one. Variations and the optional extension
 * list are held separately and are written after all colors.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColorStyle extends TextElementBase
{
	private int method;
	private long id;
	private List<NamedObject> colorChoices;
	private List<ColorVariation> variations;
	private ExtensionList3 extLst;

	/**
	 * One index serves both attributes (0 and 1) and child elements (2 to 9), and every switch
	 * below depends on this order, so inserting a name shifts every later case.
	 */
	private static final NameIndex attributeNames = new NameIndex
	(
		"meth",
		"id", 
		"scrgbClr", 
		"srgbClr", 
		"hslClr", 
		"sysClr", 
		"schemeClr", 
		"prstClr", 
		"variation", 
		"extLst"
	);

	public ColorStyle(final XmlReader2 reader)
	{
		// Defaults are set first, so any attribute or child absent from the input keeps its
		// default value.
		initDefaults();
		readAttributes
		(
			reader,
			new AttributeHandler()
			{
				@Override
				public boolean handle(final String attrName, final String attrValue)
				{
					switch (attributeNames.indexOf(attrName))
					{
					case 0 /* meth */:
						method = DiagramAlgorithmType.parseAlgorithm(attrValue);
						break;
					case 1 /* id */:
						id = parseUnsignedLong(attrValue);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
		readChildren
		(
			reader,
			new NodeFilter2()
			{
				@Override
				public boolean accept(final XmlReader2 current)
				{
					switch (attributeNames.indexOf(reader.getName()))
					{
					case 2 /* scrgbClr */:
						final RgbColor scrgbClr = new RgbColor(reader);
						colorChoices.addItem(new NamedObject("scrgbClr", scrgbClr));
						break;
					case 3 /* srgbClr */:
						final ColorTransform2 srgbClr = new ColorTransform2(reader);
						colorChoices.addItem(new NamedObject("srgbClr", srgbClr));
						break;
					case 4 /* hslClr */:
						final ColorTransforms hslClr = new ColorTransforms(reader);
						colorChoices.addItem(new NamedObject("hslClr", hslClr));
						break;
					case 5 /* sysClr */:
						final ColorValue sysClr = new ColorValue(reader);
						colorChoices.addItem(new NamedObject("sysClr", sysClr));
						break;
					// schemeClr and prstClr share the ColorTransformList2 type; only the name tag
					// stored with each one tells them apart when written.
					case 6 /* schemeClr */:
						final ColorTransformList2 schemeClr = new ColorTransformList2(reader);
						colorChoices.addItem(new NamedObject("schemeClr", schemeClr));
						break;
					case 7 /* prstClr */:
						final ColorTransformList2 prstClr = new ColorTransformList2(reader);
						colorChoices.addItem(new NamedObject("prstClr", prstClr));
						break;
					case 8 /* variation */:
						final ColorVariation variation = new ColorVariation(reader);
						variations.addItem(variation);
						break;
					case 9 /* extLst */:
						// A repeated extLst replaces the earlier one, so only the last is kept.
						extLst = new ExtensionList3(reader);
						break;
					default:
						return false;
					}
					return true;
				}
			}
		);
	}

	public ColorStyle()
	{
		initDefaults();
	}

	private void initDefaults()
	{
		method = 0;
		// 4294967295 has all 32 low bits set; writeElement treats that value as unset and omits
		// the id attribute.
		id = 4294967295L;
		colorChoices = new List<NamedObject>();
		variations = new List<ColorVariation>();
	}

	@Override
	public void writeElement(final String prefix, final OoxmlUriWriter writer, final String name)
	{
		// The prefix argument is not used: the element is always opened with the cs prefix and
		// bound to the chart-style namespace.
		writer.writeAttributeValue("cs", name, "http://schemas.microsoft.com/office/drawing/2012/chartStyle");
		// Color children are written with the a prefix, so the drawing namespace is declared here
		// unless the writer already resolves it.
		if (writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main") == null)
			writer.writeNamespacedAttribute("xmlns", "a", null, "http://schemas.openxmlformats.org/drawingml/2006/main");
		// meth is written on every call, even when it still holds the default 0.
		writer.writeAttributeUri("meth", DiagramAlgorithmType.formatAlgorithm(method));
		// id is masked to 32 bits before the comparison and written only when it differs from the
		// all-ones unset value; for example, id 5 is written and the default is left out.
		if ((id & 4294967295L) != 4294967295L)
			writer.writeAttributeUri("id", XmlConvert.formatUnsignedLong(id));
		final Iterator iterator = colorChoices.iterator();
		try
		{
			while (iterator.hasNext())
			{
				final NamedObject x = (NamedObject)iterator.next();
				// The stored name tag chooses the cast; a name outside cases 2 to 7 writes
				// nothing.
				switch (attributeNames.indexOf(x.getName()))
				{
				case 2 /* scrgbClr */:
					((RgbColor)x.getValue()).writeElement("a", writer, x.getName());
					break;
				case 3 /* srgbClr */:
					((ColorTransform2)x.getValue()).writeElement("a", writer, x.getName());
					break;
				case 4 /* hslClr */:
					((ColorTransforms)x.getValue()).writeElement("a", writer, x.getName());
					break;
				case 5 /* sysClr */:
					((ColorValue)x.getValue()).writeElement("a", writer, x.getName());
					break;
				case 6 /* schemeClr */:
					((ColorTransformList2)x.getValue()).writeElement("a", writer, x.getName());
					break;
				case 7 /* prstClr */:
					((ColorTransformList2)x.getValue()).writeElement("a", writer, x.getName());
					break;
				}
			}
		}
		finally
		{
			// Iterators that implement IDisposable are disposed even when a write throws.
			if (TypeHelper.isInstanceOf(iterator, IDisposable.class))
				((IDisposable)iterator).dispose();
		}
		final Iterator variationIterator = variations.iterator();
		try
		{
			while (variationIterator.hasNext())
				((ColorVariation)variationIterator.next()).writeElement("cs", writer, "variation");
		}
		finally
		{
			if (TypeHelper.isInstanceOf(variationIterator, IDisposable.class))
				((IDisposable)variationIterator).dispose();
		}
		if (extLst != null) extLst.writeElement("cs", writer, "extLst");
		writer.writeEndElement();
	}

	public final int getMethod() { return method; }

	public final List<NamedObject> getColorChoices() { return colorChoices; }

	/**
	 * Returns the variations as an array, in the order they were read.
	 */
	public final ColorVariation[] getVariations() { return variations.toArray(new ColorVariation[0]); }
}
