/*
 * Reads the attributes of a VML fill element from the context's reader and stores each one as a
 * numbered shape attribute, choosing the case by the name's position in a keyword table.
 * Unsupported names produce warnings through the reader. When the type attribute marks a gradient,
 * the following fill child elements are scanned, and their type can refine the stored fill type.
 * Gradient stop lists are parsed into IndexedStyleKey arrays.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.support.internal.StringFormatter;

//
// Importer for the VML fill attributes.
//
final class VmlAttributeImporter extends ShapeAttributeSetter
{
///#region Data
    
    private final static KeywordTable attributeNames = new KeywordTable("id", "src", "title", "opacity", "color", "color2", "opacity2", "aspect", "origin", "position", "size", "recolor", "rotate", "angle", "colors", "focusposition", "focussize", "method", "focus", "type", "detectmouseclick", "href", "althref", "on", "gradientCenter", "gradientUnscaled");
    
///#endregion
    
///#region Private Members
    
    static void importAttributes(ShapeBase shape, HtmlImportHost context)
    {
        OoxmlReader reader = context.getSpanBuilder();
        
        // Set by the type attribute; decides whether the fill children are read after the
        // attribute loop.
        boolean wasGradient = false;

         while (reader.moveToNextAttribute())
        {
            String value = reader.getValue();

             // The name's index in attributeNames selects the case; names outside the table fall
             // to the default warning.
             switch (attributeNames.indexOf(reader.getLocalName()))
            {
                case 0: // id
                case 1: // src
                    // id and src write the same shape-name entry, so when both appear the later
                    // one wins.
                    context.getSpanBuilder().getShapeNames().put(shape, value);
                    break;

                case 2: // title
                    // An existing title is kept; only the first one is stored.
                    if (!shape.getAttributes().contains(391))
                    {
                        shape.setShapeAttr(391, value);
                    }
                    break;

                case 3:  // opacity
                    applyStringAttr(shape, 386, value);
                    break;

                case 4:  // color
                    shape.setShapeAttr(385, ColorParser.parseColor(value));
                    break;  // end of case 4:  // color

                case 5:  // color2
                {
                    // Stores the parsed colour, then an RGB value only if one parses, and a shade
                    // offset only if it is non-zero.
                    shape.setShapeAttr(387, ColorParser.parseColor(value));
                    ColorValue2 rgb = ColorParser.parseRgbColor(value);
                    if (rgb != null)
                    {
                        shape.setShapeAttr(418, rgb);
                    }
                    int shadeOffset = ColorParser.parseShadeOffset(value);
                    if (shadeOffset != 0)
                    {
                        shape.setShapeAttr(420, shadeOffset);
                    }
                }
                break;  // end of case 5:  // color2

                case 6:  // opacity2
                    applyStringAttr(shape, 388, value);
                    break;

                case 7:  // aspect
                    shape.setShapeAttr(405, AttributeValueParser.parseValue(value));
                    break;

                case 8:  // origin
                    applyPairAttr(shape, 408, 409, value);
                    break;

                case 9:  // position
                    applyPairAttr(shape, 410, 411, value);
                    break;

                // size and focussize are matched, so they raise no warning, but they store
                // nothing.
                case 10:  // size
                    break;  // end of case 10:  // size

                case 11:  // recolor
                    applyBooleanAttr(shape, 441, value);
                    break;  // end of case 11:  // recolor

                case 12:  // rotate
                    applyBooleanAttr(shape, 442, value);
                    break;  // end of case 12:  // rotate

                case 13:  // angle
                    applyStringAttr(shape, 395, value);
                    break;  // end of case 13:  // angle

                case 14:  // colors
                    shape.setShapeAttr(407, parseGradientStops(value));
                    break;

                case 15:  // focusposition
                    // The same value feeds two attribute pairs.
                    applyPairAttr(shape, 397, 398, value);
                    applyPairAttr(shape, 399, 400, value);
                    break;  // end of case 15:  // focusposition

                case 16:  // focussize
                    break;  // end of case 16:  // focussize

                case 17:  // method
                    // Only the exact string "linear sigma" selects the non-zero value; anything
                    // else stores 0.
                    if ("linear sigma".equals(value))
                    {
                        shape.setShapeAttr(412, 1073741835);
                    }
                    else
                    {
                        shape.setShapeAttr(412, 0);
                    }
                    break;

                case 18:  // focus
                    applyAttrValue(shape, 396, value);
                    break;  // end of case 18:  // focus

                case 19:  // type
                    shape.setShapeAttr(384, AttributeValueParser.parseType(value));
                    // The parsed type is always stored, but only these two values start the fill
                    // child pass.
                    if ("gradientRadial".equals(value) || "gradient".equals(value))
                    {
                        wasGradient = true;
                    }
                    break;

                case 20:  // detectmouseclick
                    applyBooleanAttr(shape, 447, value);
                    break;

                case 21:  // href
                    // href and althref warn with level 1, while unknown names use 65536.
                    reader.emitWarning(1, 4, StringFormatter.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    break;

                case 22:  // althref
                    reader.emitWarning(1, 4, StringFormatter.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    break;

                case 23:  // on
                    // Reads the value again through the reader instead of using value.
                    shape.setShapeAttr(443, reader.readBoolean());
                    break;

                default:
                    reader.emitWarning(65536, 4, StringFormatter.format("Import of element '{0}' is not supported upon VML import by Aspose.Words.", reader.getLocalName()));
                    break;
            }

        }
        // For gradient fills, the type of the following "fill" elements refines the fill type.
        if (wasGradient)
        {
             // Each following fill child's type is looked up in the same table; only the last two
             // entries change the stored type, and other names leave the type parsed from the
             // attribute.
             while (reader.moveToNextChild("fill"))
             {
                 String value = reader.getAttributeOrDefault("type", "");
                 switch (attributeNames.indexOf(value))
                 {
                     case 24: // gradientCenter
                         shape.setShapeAttr(384, 5);
                         break;
                     case 25: // gradientUnscaled
                         shape.setShapeAttr(384, 10);
                         break;
                 }
             }
         }
    }
    
    private static IndexedStyleKey[] parseGradientStops(String value)
    {
        // Stops are separated by ';' and the parts of a stop by ' ', position first and colour
        // second; a stop with a single token makes parts[1] throw.
        String[] stopParts = StringFormatter.split(value, ';');
        IndexedStyleKey[] retval = new IndexedStyleKey[stopParts.length];
        for (int i = 0; i < stopParts.length; i++)
        {
            String[] parts = StringFormatter.split(stopParts[i], ' ');
            MeasureValue pos = new MeasureValue(parts[0]);
            // A single position that is not fixed makes the whole result null rather than skipping
            // that stop.
            if (!pos.isFixed())
            {
                return null;
            }
            IndexedStyleKey e = new IndexedStyleKey();
            e.styleId = pos.toFixed();
            e.color = ColorParser.parseColor(parts[1]);
            retval[i] = e;
        }
        return retval;
    }
    
///#endregion
}
