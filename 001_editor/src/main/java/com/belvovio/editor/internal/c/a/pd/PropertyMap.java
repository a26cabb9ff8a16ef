/*
 * Map from PropertyId integer keys to PropertyValue entries, built either from a font node or by
 * copying another map. Readers use getProperty, getPropertyOrDefault or the tryGet methods. The
 * tryGet methods write into a one-element array only when the key exists, so the caller's preset
 * value survives a miss. removeProperty requires the key to be present.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IReadOnlyList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

class PropertyMap {
    private Dictionary2<Integer, PropertyValue> properties;

    void setProperty(int key, PropertyValue value) {
        properties.set_Item(key, value);
    }


    boolean containsProperty(int id) {
        return properties.containsKey(id);
    }



    public PropertyValue getPropertyOrDefault(int id, PropertyValue defaultVal) {
        // The one-element array acts as an out parameter for tryGetValue.
        PropertyValue[] arg = {null};
        boolean b = properties.tryGetValue(id, arg);
        PropertyValue val = arg[0];
        return (b) ? val : defaultVal;
    }

    PropertyValue getProperty(int id) {
        return properties.get_Item(id);
    }

    int size() {
        return properties.size();
    }

    void removeProperty(int id) {
        // A missing id throws ArgumentException, so callers should check containsProperty first
        // when absence is normal.
        if (containsProperty(id))
            properties.removeItemByKey(id);
        else
            throw new ArgumentException("Please report exception.");
    }

    IReadOnlyList<Integer> getKeys() {
        return properties.getKeys();
    }


    /**
     * Leaves output[0] untouched when the key is absent, so put a default there before calling;
     * the sibling tryGet methods follow the same rule.
     */
    void tryGetString(int key, String[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asString(properties.get_Item(key));
    }

    void tryGetFloat(int key, float[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asFloat(properties.get_Item(key));
    }

    void tryGetInt(int key, int[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asInt(properties.get_Item(key));
    }

    void tryGetBoolean(int key, boolean[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asBoolean(properties.get_Item(key));
    }

    void tryGetColor(int key, Units.Color[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asColor(properties.get_Item(key));
    }

    void tryGetRect(int key, Units.Rect[] output) {
        if (properties.containsKey(key))
            output[0] = PropertyValue.asRect(properties.get_Item(key));
    }

    PropertyMap(FontNode fontNode) {
        properties = new Dictionary2<Integer, PropertyValue>();
        // A null font node yields an empty map rather than an error.
        if (fontNode == null)
            return;
        // Six font properties are stored every time; other ids such as LINE_HEIGHT are not set by
        // this constructor.
        setProperty(PropertyId.FONT_FAMILY,PropertyValue.of(fontNode.getFontFamily()));
        setProperty(PropertyId.FONT_SIZE,PropertyValue.of(fontNode.getFontSize()));
        setProperty(PropertyId.POSTURE,PropertyValue.of(fontNode.getPosture()));
        setProperty(PropertyId.UNDERLINE,PropertyValue.of(fontNode.getUnderline()));
        setProperty(PropertyId.LINE_THROUGH,PropertyValue.of(fontNode.getLineThrough()));
        setProperty(PropertyId.FONT_WEIGHT,PropertyValue.of(fontNode.getFontWeight()
        ));
        // COLOR is set only when the font has a Run child that in turn has a Shading child;
        // otherwise the map has no COLOR entry.
        Run run = TypeHelper.cast(fontNode.getAttributes().getChild(Run.getKey()), Run.class);
        if(run != null){
            Shading shading = TypeHelper.cast(run.getAttributes().getChild(Shading.getKey()), Shading.class);
            if(shading != null){
                setProperty(PropertyId.COLOR, PropertyValue.of(shading.getColor()));
            }
        }
    }

    PropertyMap(PropertyMap rhs) {
        // A null source gives an empty map; otherwise the new dictionary is built from the
        // source's entries.
        if (rhs != null)
            properties = new Dictionary2<Integer, PropertyValue>(rhs.properties);
        else
            properties = new Dictionary2<Integer, PropertyValue>();
    }
}
