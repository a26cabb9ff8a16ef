package com.belvovio.editor.internal.c.a.pd.internal.layout24;

import com.belvovio.editor.internal.c.a.pd.internal.imaging2.DictionaryFactory;
import com.belvovio.editor.internal.c.a.pd.internal.textio.CollectionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.textio.ConversionUtils2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.IGenericDictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

/**
 * Maps color names to the constants of Color2 and back. Only the names added in the static block
 * are known; fromName adds the two aliases on top.
 */
public class NamedColors {

    /**
     * Keys are stored in the capitalized form used below. fromName passes its alias targets in
     * lower case, so whether those lookups match depends on the key comparison this factory
     * supplies.
     */
    private static final IGenericDictionary<String, Color2> colorsByName = DictionaryFactory.create();

    /**
     * Keyed by Color2, so it relies on Color2 hashing and equality by packed ARGB value. Each
     * color value may appear only once here. That is why Aqua and Fuchsia stay out of the name
     * table: their values equal Cyan and Magenta.
     */
    private static final IGenericDictionary<Color2, String> namesByColor = new Dictionary2<Color2, String>();

    static {
        colorsByName.clear();
        colorsByName.addItem("AliceBlue", Color2.AliceBlue);
        colorsByName.addItem("AntiqueWhite", Color2.AntiqueWhite);
        colorsByName.addItem("Aquamarine", Color2.Aquamarine);
        colorsByName.addItem("Azure", Color2.Azure);
        colorsByName.addItem("Beige", Color2.Beige);
        colorsByName.addItem("Bisque", Color2.Bisque);
        colorsByName.addItem("Black", Color2.Black);
        colorsByName.addItem("BlanchedAlmond", Color2.BlanchedAlmond);
        colorsByName.addItem("Blue", Color2.Blue);
        colorsByName.addItem("BlueViolet", Color2.BlueViolet);
        colorsByName.addItem("Brown", Color2.Brown);
        colorsByName.addItem("BurlyWood", Color2.BurlyWood);
        colorsByName.addItem("CadetBlue", Color2.CadetBlue);
        colorsByName.addItem("Chartreuse", Color2.Chartreuse);
        colorsByName.addItem("Chocolate", Color2.Chocolate);
        colorsByName.addItem("Coral", Color2.Coral);
        colorsByName.addItem("CornflowerBlue", Color2.CornflowerBlue);
        colorsByName.addItem("Cornsilk", Color2.Cornsilk);
        colorsByName.addItem("Crimson", Color2.Crimson);
        colorsByName.addItem("Cyan", Color2.Cyan);
        colorsByName.addItem("DeepPink", Color2.DeepPink);
        colorsByName.addItem("DeepSkyBlue", Color2.DeepSkyBlue);
        colorsByName.addItem("DimGray", Color2.DimGray);
        colorsByName.addItem("DarkBlue", Color2.DarkBlue);
        colorsByName.addItem("DarkCyan", Color2.DarkCyan);
        colorsByName.addItem("DarkGoldenrod", Color2.DarkGoldenrod);
        colorsByName.addItem("DarkGray", Color2.DarkGray);
        colorsByName.addItem("DarkGreen", Color2.DarkGreen);
        colorsByName.addItem("DarkKhaki", Color2.DarkKhaki);
        colorsByName.addItem("DarkMagenta", Color2.DarkMagenta);
        colorsByName.addItem("DarkOliveGreen", Color2.DarkOliveGreen);
        colorsByName.addItem("DarkOrange", Color2.DarkOrange);
        colorsByName.addItem("DarkOrchid", Color2.DarkOrchid);
        colorsByName.addItem("DarkRed", Color2.DarkRed);
        colorsByName.addItem("DarkSalmon", Color2.DarkSalmon);
        colorsByName.addItem("DarkSeaGreen", Color2.DarkSeaGreen);
        colorsByName.addItem("DarkSlateBlue", Color2.DarkSlateBlue);
        colorsByName.addItem("DarkSlateGray", Color2.DarkSlateGray);
        colorsByName.addItem("DarkTurquoise", Color2.DarkTurquoise);
        colorsByName.addItem("DarkViolet", Color2.DarkViolet);
        colorsByName.addItem("DodgerBlue", Color2.DodgerBlue);
        colorsByName.addItem("Firebrick", Color2.Firebrick);
        colorsByName.addItem("FloralWhite", Color2.FloralWhite);
        colorsByName.addItem("ForestGreen", Color2.ForestGreen);
        colorsByName.addItem("Gainsboro", Color2.Gainsboro);
        colorsByName.addItem("GhostWhite", Color2.GhostWhite);
        colorsByName.addItem("Gold", Color2.Gold);
        colorsByName.addItem("Goldenrod", Color2.Goldenrod);
        colorsByName.addItem("Gray", Color2.Gray);
        colorsByName.addItem("Green", Color2.Green);
        colorsByName.addItem("GreenYellow", Color2.GreenYellow);
        colorsByName.addItem("Honeydew", Color2.Honeydew);
        colorsByName.addItem("HotPink", Color2.HotPink);
        colorsByName.addItem("IndianRed", Color2.IndianRed);
        colorsByName.addItem("Indigo", Color2.Indigo);
        colorsByName.addItem("Ivory", Color2.Ivory);
        colorsByName.addItem("Khaki", Color2.Khaki);
        colorsByName.addItem("Lavender", Color2.Lavender);
        colorsByName.addItem("LavenderBlush", Color2.LavenderBlush);
        colorsByName.addItem("LawnGreen", Color2.LawnGreen);
        colorsByName.addItem("LemonChiffon", Color2.LemonChiffon);
        colorsByName.addItem("Lime", Color2.Lime);
        colorsByName.addItem("LimeGreen", Color2.LimeGreen);
        colorsByName.addItem("Linen", Color2.Linen);
        colorsByName.addItem("LightBlue", Color2.LightBlue);
        colorsByName.addItem("LightCoral", Color2.LightCoral);
        colorsByName.addItem("LightCyan", Color2.LightCyan);
        colorsByName.addItem("LightGoldenrodYellow", Color2.LightGoldenrodYellow);
        colorsByName.addItem("LightGray", Color2.LightGray);
        colorsByName.addItem("LightGreen", Color2.LightGreen);
        colorsByName.addItem("LightPink", Color2.LightPink);
        colorsByName.addItem("LightSalmon", Color2.LightSalmon);
        colorsByName.addItem("LightSeaGreen", Color2.LightSeaGreen);
        colorsByName.addItem("LightSkyBlue", Color2.LightSkyBlue);
        colorsByName.addItem("LightSlateGray", Color2.LightSlateGray);
        colorsByName.addItem("LightSteelBlue", Color2.LightSteelBlue);
        colorsByName.addItem("LightYellow", Color2.LightYellow);
        colorsByName.addItem("Magenta", Color2.Magenta);
        colorsByName.addItem("Maroon", Color2.Maroon);
        colorsByName.addItem("MedAquamarine", Color2.MedAquamarine);
        colorsByName.addItem("MedBlue", Color2.MedBlue);
        colorsByName.addItem("MedOrchid", Color2.MedOrchid);
        colorsByName.addItem("MedPurple", Color2.MedPurple);
        colorsByName.addItem("MedSeaGreen", Color2.MedSeaGreen);
        colorsByName.addItem("MedSlateBlue", Color2.MedSlateBlue);
        colorsByName.addItem("MedSpringGreen", Color2.MedSpringGreen);
        colorsByName.addItem("MedTurquoise", Color2.MedTurquoise);
        colorsByName.addItem("MedVioletRed", Color2.MedVioletRed);
        colorsByName.addItem("MidnightBlue", Color2.MidnightBlue);
        colorsByName.addItem("MintCream", Color2.MintCream);
        colorsByName.addItem("MistyRose", Color2.MistyRose);
        colorsByName.addItem("Moccasin", Color2.Moccasin);
        colorsByName.addItem("NavajoWhite", Color2.NavajoWhite);
        colorsByName.addItem("Navy", Color2.Navy);
        colorsByName.addItem("OldLace", Color2.OldLace);
        colorsByName.addItem("Olive", Color2.Olive);
        colorsByName.addItem("OliveDrab", Color2.OliveDrab);
        colorsByName.addItem("Orange", Color2.Orange);
        colorsByName.addItem("OrangeRed", Color2.OrangeRed);
        colorsByName.addItem("Orchid", Color2.Orchid);
        colorsByName.addItem("PaleGoldenrod", Color2.PaleGoldenrod);
        colorsByName.addItem("PaleGreen", Color2.PaleGreen);
        colorsByName.addItem("PaleTurquoise", Color2.PaleTurquoise);
        colorsByName.addItem("PaleVioletRed", Color2.PaleVioletRed);
        colorsByName.addItem("PapayaWhip", Color2.PapayaWhip);
        colorsByName.addItem("PeachPuff", Color2.PeachPuff);
        colorsByName.addItem("Peru", Color2.Peru);
        colorsByName.addItem("Pink", Color2.Pink);
        colorsByName.addItem("Plum", Color2.Plum);
        colorsByName.addItem("PowderBlue", Color2.PowderBlue);
        colorsByName.addItem("Purple", Color2.Purple);
        colorsByName.addItem("Red", Color2.Red);
        colorsByName.addItem("RosyBrown", Color2.RosyBrown);
        colorsByName.addItem("RoyalBlue", Color2.RoyalBlue);
        colorsByName.addItem("SaddleBrown", Color2.SaddleBrown);
        colorsByName.addItem("Salmon", Color2.Salmon);
        colorsByName.addItem("SandyBrown", Color2.SandyBrown);
        colorsByName.addItem("SeaGreen", Color2.SeaGreen);
        colorsByName.addItem("SeaShell", Color2.SeaShell);
        colorsByName.addItem("Sienna", Color2.Sienna);
        colorsByName.addItem("Silver", Color2.Silver);
        colorsByName.addItem("SkyBlue", Color2.SkyBlue);
        colorsByName.addItem("SlateBlue", Color2.SlateBlue);
        colorsByName.addItem("SlateGray", Color2.SlateGray);
        colorsByName.addItem("Snow", Color2.Snow);
        colorsByName.addItem("SpringGreen", Color2.SpringGreen);
        colorsByName.addItem("SteelBlue", Color2.SteelBlue);
        colorsByName.addItem("Tan", Color2.Tan);
        colorsByName.addItem("Teal", Color2.Teal);
        colorsByName.addItem("Thistle", Color2.Thistle);
        colorsByName.addItem("Tomato", Color2.Tomato);
        colorsByName.addItem("Turquoise", Color2.Turquoise);
        colorsByName.addItem("Violet", Color2.Violet);
        colorsByName.addItem("Wheat", Color2.Wheat);
        colorsByName.addItem("White", Color2.White);
        colorsByName.addItem("WhiteSmoke", Color2.WhiteSmoke);
        colorsByName.addItem("Yellow", Color2.Yellow);
        colorsByName.addItem("YellowGreen", Color2.YellowGreen);

        // Must run after every name is added, because the reverse map is built from the finished
        // table. No two names below share a value, so every color gets exactly one name. A new
        // name whose value repeats an existing one would put a second entry under the same key.
        for (final KeyValuePair<String, Color2> pair : colorsByName) {
            namesByColor.addItem(pair.getValue(), pair.getKey());
        }
    }

    /**
     * Returns the color for a name, or Color2.Empty when the name is not in the table. Empty is
     * the only constant with packed value 0, so callers can detect a miss with isEmpty().
     */
    public static Color2 fromName(String name) {
        // "aqua" and "fuchsia" are aliases of cyan and magenta
        if (ConversionUtils2.equalsOrdinal(name, "aqua"))
            name = "cyan";
        else if (ConversionUtils2.equalsOrdinal(name, "fuchsia"))
            name = "magenta";

        // Falls back to Empty rather than null, so the result can always be dereferenced.
        return CollectionHelper.getValueOrDefault(colorsByName, name, Color2.Empty);
    }
}
