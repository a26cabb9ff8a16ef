/*
 * Reads and writes a shape's lock settings: one v:ext protection mode and eleven boolean-valued
 * lock attributes, each stored as an int code. The reader constructor zeroes every code, parses
 * each recognised attribute through ProtectionModeMap or BooleanValueMap, and then calls
 * skipElement. writeElement opens the tag and writes an attribute only when its code is non-zero,
 * so a code of 0 comes back out as an absent attribute. Setters let callers assign six of the
 * codes directly.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

/// <summary>
/// Specifies which properties of a shape are locked.
/// </summary>
public class ShapeLockProperties extends TextElementBase {

    /**
     * Holds a ProtectionModeMap code, while every other field holds a BooleanValueMap code.
     */
    private int vExt;
    /**
     * As with every lock field, 0 means the attribute is left out on write.
     */
    private int position;
    private int selection;
    private int grouping;
    private int ungrouping;
    private int rotation;
    private int cropping;
    private int vertices;
    private int adjustHandles;
    private int text;
    private int aspectRatio;
    private int shapeType;

    /// <summary>
    /// Creates a new <b>ShapeLockProperties</b> instance based on the given reader.
    /// </summary>
    /// <param name="xml">
    /// The input <see cref="XmlReader2"/>.
    /// </param>
    public ShapeLockProperties(XmlReader2 xml) {
        // Zeroing runs first so that any attribute absent from the input stays unwritten.
        initDefaults();
        readAttributes(
                xml,
                new AttributeHandler() {
                    @Override
                    public boolean handle(String attributeName, String value) {
                        // Case constants are positions in attributeNames. For example, "rotation"
                        // is at position 5, which is Rotation, so its code goes into rotation.
                        switch (attributeNames.indexOf(attributeName)) {
                            case Vext:
                                // The parsed code is stored as returned; if ProtectionModeMap
                                // yields 0, the attribute is dropped on write.
                                vExt = ProtectionModeMap.parseProtectionMode(value);
                                return true;

                            case Position:
                                // If BooleanValueMap yields 0 for a value, that attribute is not
                                // written back.
                                position = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Selection:
                                selection = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Grouping:
                                grouping = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Ungrouping:
                                ungrouping = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Rotation:
                                rotation = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Cropping:
                                cropping = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            // The constant Verticies and the name "verticies" are matched exactly
                            // as spelled, and writeElement writes that same spelling, so input and
                            // output agree.
                            case Verticies:
                                vertices = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Adjusthandles:
                                adjustHandles = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Text:
                                text = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Aspectratio:
                                aspectRatio = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            case Shapetype:
                                shapeType = BooleanValueMap.parseBooleanValue(value);
                                return true;

                            // Unrecognised attribute names are reported back to readAttributes by
                            // returning false.
                            default:
                                return false;
                        }
                    }
                });

        skipElement(xml);
    }

    /// <summary>
    /// Creates a new empty <b>ShapeLockProperties</b> instance.
    /// </summary>
    public ShapeLockProperties() {
        initDefaults();
    }

    /**
     * Resets all twelve codes to 0; both constructors rely on this.
     */
    private void initDefaults() {
        vExt = 0;
        position = 0;
        selection = 0;
        grouping = 0;
        ungrouping = 0;
        rotation = 0;
        cropping = 0;
        vertices = 0;
        adjustHandles = 0;
        text = 0;
        aspectRatio = 0;
        shapeType = 0;
    }

    @Override
    public void writeElement(String prefix, OoxmlUriWriter xml, String tagName) {
        xml.writeAttributeValue(prefix, tagName, null);
        // Each line writes its attribute only for a non-zero code, converting the code back to
        // text with the map that parsed it.
        if (vExt != 0) xml.writeAttributeUri("v:ext", ProtectionModeMap.formatProtectionMode(vExt));
        if (position != 0) xml.writeAttributeUri("position", BooleanValueMap.formatBooleanValue(position));
        if (selection != 0) xml.writeAttributeUri("selection", BooleanValueMap.formatBooleanValue(selection));
        if (grouping != 0) xml.writeAttributeUri("grouping", BooleanValueMap.formatBooleanValue(grouping));
        if (ungrouping != 0) xml.writeAttributeUri("ungrouping", BooleanValueMap.formatBooleanValue(ungrouping));
        if (rotation != 0) xml.writeAttributeUri("rotation", BooleanValueMap.formatBooleanValue(rotation));
        if (cropping != 0) xml.writeAttributeUri("cropping", BooleanValueMap.formatBooleanValue(cropping));
        // Written as "verticies", the same spelling the reader accepts.
        if (vertices != 0) xml.writeAttributeUri("verticies", BooleanValueMap.formatBooleanValue(vertices));
        if (adjustHandles != 0) xml.writeAttributeUri("adjusthandles", BooleanValueMap.formatBooleanValue(adjustHandles));
        if (text != 0) xml.writeAttributeUri("text", BooleanValueMap.formatBooleanValue(text));
        if (aspectRatio != 0) xml.writeAttributeUri("aspectratio", BooleanValueMap.formatBooleanValue(aspectRatio));
        if (shapeType != 0) xml.writeAttributeUri("shapetype", BooleanValueMap.formatBooleanValue(shapeType));

        xml.writeEndElement();
    }

    /**
     * Setters take raw map codes; passing 0 removes the attribute from output.
     */
    public final void setVExt(int value) {
        vExt = value;
    }

    public final void setPosition(int value) {
        position = value;
    }

    public final void setSelection(int value) {
        selection = value;
    }

    public final void setGrouping(int value) {
        grouping = value;
    }

    public final void setAspectRatio(int value) {
        aspectRatio = value;
    }

    public final void setShapeType(int value) {
        shapeType = value;
    }

    /**
     * These twelve values must stay in the same order as the names in attributeNames.
     */
    private static final int Vext = 0;
    private static final int Position = 1;
    private static final int Selection = 2;
    private static final int Grouping = 3;
    private static final int Ungrouping = 4;
    private static final int Rotation = 5;
    private static final int Cropping = 6;
    private static final int Verticies = 7;
    private static final int Adjusthandles = 8;
    private static final int Text = 9;
    private static final int Aspectratio = 10;
    private static final int Shapetype = 11;

    /**
     * Reordering this list without renumbering the constants would send each attribute to the
     * wrong field.
     */
    private static final NameIndex attributeNames =
            new NameIndex(
                    "v:ext",
                    "position",
                    "selection",
                    "grouping",
                    "ungrouping",
                    "rotation",
                    "cropping",
                    "verticies",
                    "adjusthandles",
                    "text",
                    "aspectratio",
                    "shapetype");
}
