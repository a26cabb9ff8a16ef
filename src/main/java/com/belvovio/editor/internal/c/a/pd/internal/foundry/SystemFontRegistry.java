/*
 * Takes a one-time snapshot, at class load, of the font family names in the local graphics
 * environment and stores each name mapped to itself in a Hashtable. isAvailable checks exact
 * names, getFamilyName returns the stored name or null, and getDefaultFamily returns whichever
 * entry iteration gives first.
 */
package com.belvovio.editor.internal.c.a.pd.internal.foundry;

import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;

import java.awt.GraphicsEnvironment;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

public class SystemFontRegistry
{
    private SystemFontRegistry()
        {}

    public static boolean isAvailable(String name)
        {
            // The lookup is exact and case-sensitive, so "serif" does not match "Serif".
            return ConversionUtils2.isNonEmpty(name) && availableFamilies.containsKey(name);
        }

    public static String getFamilyName(String name)
        {
            return (String)availableFamilies.get(name);
        }

    public static String getDefaultFamily()
        {
            // Hashtable iteration order does not follow insertion order, so the default may not be
            // the first name the environment reported. Returns null when no families were found.
            Iterator iterator = availableFamilies.entrySet().iterator();
            if(iterator.hasNext())
                return (String)((Map.Entry)iterator.next()).getValue();

            return null;
        }

    private static final Hashtable<String, String> availableFamilies = new Hashtable<String, String>();

    static
    {
        // Fonts installed after this class loads are not picked up.
        for(String family : GraphicsEnvironment.getLocalGraphicsEnvironment().getAvailableFontFamilyNames())
        {
            availableFamilies.put(family, family);
        }

    }
}
