/*
 * Groups the faces of one named family by an integer style key, and picks the closest face for a
 * requested style by falling back through related keys.
 */
package com.belvovio.editor.internal.c.a.pd.internal.font;

import java.util.HashMap;
import java.util.Map;

public class FontFamily
{
    private final String name;
    private final Map<Integer, FontFace> faces;

    public FontFamily(String name)
    {
        this.name = name;
        this.faces = new HashMap<Integer, FontFace>();
    }

    public String getName()
    {
        return name;
    }

    public int size()
    {
        return faces.size();
    }

    public void addFace(FontFace face)
    {
        // A face whose key is already present replaces the earlier one.
        faces.put(face.getKey(), face);
    }

    /**
     * Tries the exact key first, then (unless strict) the style with bit 4, 8, 2 or 1 cleared,
     * each taken from the original value, then key 0, then any face. For style 6 the keys tried
     * are 6, 2, 6, 4, 6 and 0. It returns null only when the family is empty or when strict finds
     * no exact match.
     */
    public FontFace findFace(int style, boolean strict)
    {
        if (faces.size() == 0)
        {
            return null;
        }

        FontFace result = faces.get(style);
        if (result != null)
        {
            return result;
        }
        if (strict)
        {
            return null;
        }

        result = faces.get(style & ~4);
        if (result != null)
        {
            return result;
        }
        result = faces.get(style & ~8);
        if (result != null)
        {
            return result;
        }
        result = faces.get(style & ~2);
        if (result != null)
        {
            return result;
        }
        result = faces.get(style & ~1);
        if (result != null)
        {
            return result;
        }
        result = faces.get(0);
        if (result != null)
        {
            return result;
        }
        // HashMap iteration order is unspecified, so which face this returns is arbitrary.
        for (FontFace face : faces.values())
        {
            return face;
        }

        return null;
    }
}
