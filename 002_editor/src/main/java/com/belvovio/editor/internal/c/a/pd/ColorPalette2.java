/*
 * Exposes a fixed set of named colors to scripts. The constructor fills a name-to-color
 * dictionary, and initialize registers one script member for each key. invokeMember answers a
 * "get_<name>" call with that color's ARGB value and returns the undefined script value for
 * anything else. The dictionary keys are the only link between these steps, so a name must be in
 * the dictionary before initialize runs to be callable.
 */
package com.belvovio.editor.internal.c.a.pd;

import com.belvovio.editor.internal.c.a.pd.internal.instances.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.scriptvalues.ScriptValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

import java.util.Iterator;

class ColorPalette2 extends com.belvovio.editor.internal.c.a.pd.internal.scripting.ScriptClassBase {
    /**
     * getType reports the ScriptColor type for this palette.
     */
    public static final Element2 TYPE = TypeHelper.typeOf(ScriptColor.class);

    @Override
    public Element2 getType() {
        return TYPE;
    }

    /**
     * Each key is both a registered member name and the lookup key in invokeMember. A color added
     * here becomes callable without other changes, because initialize walks these keys.
     */
    private Dictionary<String, Color2> colors = new Dictionary<String, Color2>();

    public ColorPalette2() {
        this.colors.addItem("transparent", com.belvovio.editor.internal.c.a.pd.internal.instances.Color2.getTransparent().copy());

        this.colors.addItem("black", Color2.getBlack().copy());
        this.colors.addItem("blue", Color2.getBlue().copy());
        this.colors.addItem("green", Color2.getGreen().copy());
        this.colors.addItem("red", Color2.getRed().copy());
        this.colors.addItem("yellow", Color2.getYellow().copy());
        this.colors.addItem("white", Color2.getWhite().copy());
    }

    @Override
    public void initialize() {
        // The raw iterator's items are cast to String. The finally block disposes the iterator
        // when it is Disposable, even if registerMember throws.
        Iterator iterator = this.colors.getKeys().iterator();
        try {
            while (iterator.hasNext()) {
                String color = (String )iterator.next();
                // Every color is registered with the same member value 1.
                registerMember(color, 1);
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class))
                ((Disposable)iterator).dispose();
        }
    }

    @Override
    protected ScriptValue invokeMember(String memberName, ScriptValue target, ScriptValue[] args) {
        if (Strings.startsWith(memberName, "get_")) {
            // Strings.substring is called here with a start and a length. For "get_red" the start
            // is 4 and the length is 7 - 4 = 3, which gives "red".
            String colorName = Strings.substring(memberName, "get_".length(), memberName.length() - "get_".length());
            // The stripped name is looked up exactly as given. A call such as "get_purple", or a
            // member name without the prefix, falls through to undefined.
            if (this.colors.containsKey(colorName))
                return createValue(this.colors.get_Item(colorName).toArgb());
        }
        return getUndefined();
    }
}
