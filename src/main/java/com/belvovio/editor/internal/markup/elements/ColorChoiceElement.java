/*
 * Reads and writes a wrapper element that holds one DrawingML color child out of six named kinds,
 * stored as a NamedObject that pairs the child's local name with its parsed model. The reader
 * constructor fills the color through readChildren, chooseColor fills it when the element is built
 * from scratch, and writeElement switches on the stored name to cast the model and write it with
 * the "a" prefix. The order of colorNames ties the three switches together, so reordering it
 * changes which model type each name maps to.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;

/**
 * Represents an OOXML element holding one DrawingML color choice.
 */
public class ColorChoiceElement extends TextElementBase
{
    private NamedObject color;

    /**
     * Positions 0 to 5 are shared by the reader switch, the writer switch and chooseColor, so a
     * new color kind needs a matching case in all three.
     */
    private static final NameIndex colorNames = new NameIndex("scrgbClr", "srgbClr", "hslClr", "sysClr", "schemeClr",
            "prstClr");

    /**
     * Initializes a new instance of the ColorChoiceElement class.
     *
     * @param reader The reader.
     */
    public ColorChoiceElement(XmlReader2 reader)
    {
    	readChildren(reader, new TextElementBase.NodeFilter2()
        {
            public boolean accept(XmlReader2 child)
            {
                // Looks up the name the reader is positioned on; any name outside the six returns
                // false, so the child is reported as not handled here.
                switch (colorNames.indexOf(reader.getName()))
                {
                    case 0:
                        // Each case hands the reader to the model's constructor, which reads the
                        // child; a later color child replaces an earlier one, because nothing here
                        // checks for an existing value.
                        color = new NamedObject("scrgbClr", new RgbColor(reader));
                        break;
                    case 1:
                        color = new NamedObject("srgbClr", new ColorTransform2(reader));
                        break;
                    case 2:
                        color = new NamedObject("hslClr", new ColorTransforms(reader));
                        break;
                    case 3:
                        color = new NamedObject("sysClr", new ColorValue(reader));
                        break;
                    case 4:
                        color = new NamedObject("schemeClr", new ColorTransformList2(reader));
                        break;
                    case 5:
                        color = new NamedObject("prstClr", new ColorTransformList2(reader));
                        break;
                    default:
                        return false;
                }
                return true;
            }
        });
    }

    /**
     * Initializes a new instance of the ColorChoiceElement class from scratch.
     * It can be written using the
     * {@link #writeElement WriteElement} method.
     */
    public ColorChoiceElement()
    {
    }

    @Override
	public void writeElement(String prefix, OoxmlUriWriter writer, String localName)
	{
		// The children are written with the "a" prefix, so the DrawingML namespace URI is passed
		// with the element only when the writer does not already resolve it to "a"; otherwise null
		// is passed.
		if (!"a".equals(writer.resolveUri("http://schemas.openxmlformats.org/drawingml/2006/main")))
	        writer.writeAttributeValue(prefix, localName, "http://schemas.openxmlformats.org/drawingml/2006/main");
	    else
	        writer.writeAttributeValue(prefix, localName, null);

	    if (color != null)
	    {
	    	// Each cast must match the type created for the same index in the constructor and in
	    	// chooseColor; a stored name outside the six writes no child.
	    	switch (colorNames.indexOf(color.getName()))
	    	{
	    	 case 0:
	             ((RgbColor)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	         case 1:
	             ((ColorTransform2)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	         case 2:
	             ((ColorTransforms)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	         case 3:
	             ((ColorValue)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	         case 4:
	             ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	         case 5:
	             ((ColorTransformList2)color.getValue()).writeElement("a", writer, color.getName());
	             break;
	    	}	        	
	    }	    
	    writer.writeEndElement();
	}

    /**
     * Chooses the color type.
     *
     * @param name
     * One of the [scrgbClr, srgbClr, hslClr, sysClr, schemeClr, prstClr].
     *
     * @return {@link NamedObject} instance with the given name applied.
     */
	public final NamedObject chooseColor(String name) 
	{
		// A color can be chosen only once per instance, and the call also fails after the reader
		// constructor has set one.
		if (color != null)
            throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception("Color already is initialized.");
		
		switch (colorNames.indexOf(name))
        {
            case 0:
                color = new NamedObject("scrgbClr", new RgbColor());
                break;
            case 1:
                color = new NamedObject("srgbClr", new ColorTransform2());
                break;
            case 2:
                color = new NamedObject("hslClr", new ColorTransforms());
                break;
            case 3:
                color = new NamedObject("sysClr", new ColorValue());
                break;
            case 4:
                color = new NamedObject("schemeClr", new ColorTransformList2());
                break;
            case 5:
                color = new NamedObject("prstClr", new ColorTransformList2());
                break;
            default:
                // An unknown name throws before anything is assigned, so color stays null.
                throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concatAll(new String[]{"Wrong element: ", name}));
        }
		
		// The caller reaches the new empty model through getValue on the returned object and fills
		// it before writing.
		return color;
	}

	/**
     * Gets the color.
     *
     * @return The {@link NamedObject} instance with the element in the color.
     */
	public final NamedObject getColor() 
	{
		return color;
	}	
}
