/*
 * Reads and writes a color element: an optional val attribute followed by an ordered list of color
 * transforms such as tint, shade, lumMod or gamma. One 29-entry name index serves both directions,
 * with index 0 for the val attribute and indices 1 to 28 for transform child names. Reading wraps
 * each recognised child in a NamedObject that pairs its element name with a parsed value object,
 * appended in document order. writeElement looks each stored name up in the same index to pick the
 * cast, then writes the children back in that order under the a prefix.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

public class ColorTransformList extends TextElementBase {
    
    /**
     * Holds the raw attribute string. It is null when the attribute is absent, and then no val
     * attribute is written.
     */
    private String val;
    
    /**
     * Positions matter, because the switch cases in the constructor and in writeElement are keyed
     * on these indices. Inserting or reordering a name shifts every case after it and breaks the
     * pairing between a name and its value type.
     */
    private static final NameIndex transformNames = new NameIndex("val",
        "tint", "shade", "comp", "inv", "gray", "alpha", "alphaOff",
        "alphaMod", "hue", "hueOff", "hueMod", "sat", "satOff",
        "satMod", "lum", "lumOff", "lumMod", "red", "redOff",
        "redMod", "green", "greenOff", "greenMod", "blue", "blueOff",
        "blueMod", "gamma", "invGamma");
    
    /**
     * A mixed list in which each entry's value type is implied by its name, not stored separately.
     * Duplicates are kept, so two tint children yield two entries in the order they appeared.
     */
    private List<NamedObject> transforms;
    
    public ColorTransformList(final XmlReader2 reader) {
        
        initTransforms();
        
        // Only val (index 0) is taken as an attribute. Every transform name, and any unknown name,
        // returns false as unhandled.
        readAttributes(reader, new AttributeHandler() {
            
            @Override
            public boolean handle(String name, String value) {
                
                switch(transformNames.indexOf(name)) {
                    case 0: val = value; break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
        
        // Each recognised child is parsed by the type its name maps to and appended to transforms.
        // Unknown names return false and add nothing.
        readChildren(reader, new NodeFilter2() {
            
            @Override
            public boolean accept(XmlReader2 node) {
                
                switch(transformNames.indexOf(reader.getName())) {
                    // Most transforms are parsed as PercentValue4: tint and shade here, and alpha
                    // through blueMod below except hue and hueOff. That covers indices 1, 2, 6 to
                    // 8 and 11 to 26.
                    case 1:
                        PercentValue4 tint = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("tint", tint));
                        break;
                    case 2:
                        PercentValue4 shade = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("shade", shade));
                        break;
                    // comp, inv and gray each get their own element type rather than
                    // PercentValue4. writeElement must cast them back to exactly these types.
                    case 3:
                        SimpleElement comp = new SimpleElement(reader);
                        transforms.addItem(new NamedObject("comp", comp));
                        break;
                    case 4:
                        PlainElement6 inv = new PlainElement6(reader);
                        transforms.addItem(new NamedObject("inv", inv));
                        break;
                    case 5:
                        PlaceholderElement4 gray = new PlaceholderElement4(reader);
                        transforms.addItem(new NamedObject("gray", gray));
                        break;
                    case 6:
                        PercentValue4 alpha = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alpha", alpha));
                        break;
                    case 7:
                        PercentValue4 alphaOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaOff", alphaOff));
                        break;
                    case 8:
                        PercentValue4 alphaMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("alphaMod", alphaMod));
                        break;
                    // hue and hueOff (indices 9 and 10) are parsed as TimeOffsetValue, while
                    // hueMod at index 11 is a PercentValue4.
                    case 9:
                        TimeOffsetValue hue = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hue", hue));
                        break;
                    case 10:
                        TimeOffsetValue hueOff = new TimeOffsetValue(reader);
                        transforms.addItem(new NamedObject("hueOff", hueOff));
                        break;
                    case 11:
                        PercentValue4 hueMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("hueMod", hueMod));
                        break;
                    case 12:
                        PercentValue4 sat = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("sat", sat));
                        break;
                    case 13:
                        PercentValue4 satOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satOff", satOff));
                        break;
                    case 14:
                        PercentValue4 satMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("satMod", satMod));
                        break;
                    case 15:
                        PercentValue4 lum = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lum", lum));
                        break;
                    case 16:
                        PercentValue4 lumOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumOff", lumOff));
                        break;
                    case 17:
                        PercentValue4 lumMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("lumMod", lumMod));
                        break;
                    case 18:
                        PercentValue4 red = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("red", red));
                        break;
                    case 19:
                        PercentValue4 redOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redOff", redOff));
                        break;
                    case 20:
                        PercentValue4 redMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("redMod", redMod));
                        break;
                    case 21:
                        PercentValue4 green = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("green", green));
                        break;
                    case 22:
                        PercentValue4 greenOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenOff", greenOff));
                        break;
                    case 23:
                        PercentValue4 greenMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("greenMod", greenMod));
                        break;
                    case 24:
                        PercentValue4 blue = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blue", blue));
                        break;
                    case 25:
                        PercentValue4 blueOff = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueOff", blueOff));
                        break;
                    case 26:
                        PercentValue4 blueMod = new PercentValue4(reader);
                        transforms.addItem(new NamedObject("blueMod", blueMod));
                        break;
                    // gamma and invGamma use separate types again. invGamma, at index 28, is the
                    // last entry in the index.
                    case 27:
                        GenericElement2 gamma = new GenericElement2(reader);
                        transforms.addItem(new NamedObject("gamma", gamma));
                        break;
                    case 28:
                        PlainElement3 invGamma = new PlainElement3(reader);
                        transforms.addItem(new NamedObject("invGamma", invGamma));
                        break;
                    
                    default:
                        return false;
                }
                
                return true;
            }
        });
    }
    
    /**
     * Starts with an empty transform list and a null val, so writing it produces only the
     * element's opening and closing calls.
     */
    public ColorTransformList() {
        
        initTransforms();
    }
    
    /**
     * Both constructors call this, so transforms is never null when writeElement iterates it.
     */
    private void initTransforms() {
        transforms = new List<NamedObject>();
    }
    
    @Override
    public void writeElement(String a, OoxmlUriWriter writer, String name) {
        
        writer.writeAttributeValue(a, name, null);
        
        if(val != null) {
            writer.writeAttributeUri("val", val);
        }
        
        // The iterator is raw, so each entry is cast back to NamedObject and then to the type its
        // name's index implies. These casts match the reading switch case by case; for example,
        // "hue" gives index 9 and is written as a TimeOffsetValue.
        Iterator iterator = transforms.iterator();
        try {
            while(iterator.hasNext()) {
                NamedObject obj = (NamedObject) iterator.next();
                
                // There is no default case, so an entry whose name is not at indices 1 to 28 is
                // passed over silently. Entries added by the reading constructor always match one
                // of these cases.
                switch(transformNames.indexOf(obj.getName())) {
                    // Each case passes the stored name back as the element name, so the output
                    // keeps the name that was read. The a prefix is fixed regardless of the prefix
                    // argument.
                    case 1:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 2:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 3:
                        ((SimpleElement) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 4:
                        ((PlainElement6) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 5:
                        ((PlaceholderElement4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 6:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 7:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 8:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 9:
                        ((TimeOffsetValue) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 10:
                        ((TimeOffsetValue) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 11:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 12:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 13:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 14:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 15:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 16:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 17:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 18:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 19:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 20:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 21:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 22:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 23:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 24:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 25:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 26:
                        ((PercentValue4) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 27:
                        ((GenericElement2) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                    case 28:
                        ((PlainElement3) obj.getValue()).writeElement(
                            "a", writer, obj.getName());
                        break;
                }
            }
        } finally {
            // Runs even if a child write throws, and disposes the iterator only when it implements
            // IDisposable.
            if(TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
        
        // Closes the element opened at the top, after val and every transform have been written.
        writer.writeEndElement();
    }
    
    /**
     * Returns the raw val string. It is null when the attribute was absent or when the no-argument
     * constructor was used.
     */
    public final String getVal() {
        return val;
    }
}
