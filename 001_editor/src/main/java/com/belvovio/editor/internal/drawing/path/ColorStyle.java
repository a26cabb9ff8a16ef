/*
 * Style object holding one color, read and written by the string key "Color". Any other name,
 * including null, is passed on to BaseObject.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.model.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.model.Context;
import com.belvovio.editor.internal.c.a.pd.internal.model.ValueConverter;

public class ColorStyle extends BaseObject {

    public ArgbColor2 color;

    /**
     * The context is ignored and the color stays null; only the no-argument constructor applies
     * the default.
     */
    public ColorStyle(Context context) {
    }

    public ColorStyle() {
        initDefaults(this);
    }

    protected static void initDefaults(ColorStyle baseObject) {
        baseObject.color = new ArgbColor2(ValueConverter.fromHex("FFFFFFFF"), null);
    }

    @Override
    public Object setProperty(String str, Object obj, boolean isFromStyle) {
        boolean default_label = false;
        if (str != null) {
            switch (str) {
                case "Color":
                    // The cast throws ClassCastException when the value is not an ArgbColor2; on
                    // success the value is returned.
                    color = (ArgbColor2) obj;
                    return obj;
                default:
                    default_label = true;
            }
        } else {
            default_label = true;
        }
        if (default_label) {
            return super.setProperty(str, obj, isFromStyle);
        }
        throw new NullPointerException();
    }

    @Override
    public Object getProperty(String str, boolean restoreCanvasDimensions, boolean calculateExtraData, boolean ignoreCalculable) {
        boolean default_label = false;
        if (str != null) {
            switch (str) {
                case "Color":
                    return this.color;
                default:
                    default_label = true;
            }
        } else {
            default_label = true;
        }
        if (default_label) {
            return super.getProperty(str, restoreCanvasDimensions, calculateExtraData, ignoreCalculable);
        }
        throw new NullPointerException();
    }

    @Override
    public void registerProperties(ObjectList<String> objectList) {
        // "Color" is listed before the names the base class adds.
        objectList.add("Color");
        super.registerProperties(objectList);
    }
}
