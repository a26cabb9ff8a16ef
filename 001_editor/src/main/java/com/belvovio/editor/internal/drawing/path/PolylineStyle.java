/*
 * Style object for a polyline: a list of path points and a line color, read and written by the
 * keys "Points" and "LineColor". Any other name, including null, goes to BaseObject. The
 * no-argument constructor gives an empty point list and a color built from the hex string; the
 * Context constructor leaves both fields null.
 */
package com.belvovio.editor.internal.drawing.path;

import com.belvovio.editor.internal.c.a.pd.internal.fontstyle.ArgbColor2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.model.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.model.Context;
import com.belvovio.editor.internal.c.a.pd.internal.model.ValueConverter;

public class PolylineStyle extends BaseObject {

    public ObjectList<PathPoint> points;
    public ArgbColor2 lineColor;

    public PolylineStyle(Context context) {
    }

    public PolylineStyle() {
        initDefaults(this);
    }

    protected static void initDefaults(PolylineStyle baseObject) {
        baseObject.points = new ObjectList<PathPoint>();
        baseObject.lineColor = new ArgbColor2(ValueConverter.fromHex("FFFFFFFF"), null);
    }

    @Override
    public Object setProperty(String name, Object obj, boolean isFromStyle) {
        boolean default_label = false;
        if (name != null) {
            switch (name) {
                case "Points":
                    // The cast to the generic list is unchecked, so element types are not verified
                    // here; the list is stored as given rather than copied.
                    this.points = (ObjectList<PathPoint>) obj;
                    return obj;
                case "LineColor":
                    // A value that is not an ArgbColor2 throws ClassCastException.
                    this.lineColor = (ArgbColor2) obj;
                    return obj;
                default:
                    default_label = true;
            }
        } else {
            default_label = true;
        }
        if (default_label) {
            return super.setProperty(name, obj, isFromStyle);
        }
        throw new NullPointerException();
    }

    @Override
    public Object getProperty(String name, boolean isFromStyle, boolean parentLevel, boolean strict) {
        boolean default_label = false;
        if (name != null) {
            switch (name) {
                case "Points":
                    // Returns the stored list itself, so changes made by the caller show up in
                    // this style.
                    return this.points;
                case "LineColor":
                    return this.lineColor;
                default:
                    default_label = true;
            }
        } else {
            default_label = true;
        }
        if (default_label) {
            return super.getProperty(name, isFromStyle, parentLevel, strict);
        }
        throw new NullPointerException();
    }

    @Override
    public void registerProperties(ObjectList<String> properties) {
        // Both names are listed before those the base class adds, with LineColor first.
        properties.add("LineColor");
        properties.add("Points");
        super.registerProperties(properties);
    }
}
