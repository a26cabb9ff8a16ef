/*
 * Copies a twelve-slot color mapping between ColorScheme2 objects and the ThemeData held by charts
 * or theme managers, and turns the masterClrMapping/overrideClrMapping choice of a
 * ColorMappingElement into ThemeData's overridden flag. Writes go through writeClrMapping and
 * reads through readClrMapping, which must use the same slot numbers: 0 background1, 1 text1, 2
 * background2, 3 text2, 4–9 accent1–6, 10 hyperlink, 11 followed hyperlink. The overridden flag is
 * the shared state: writes set it only when a scheme is given, and the lazy readers skip all work
 * while it is false. Theme managers are cast to BaseThemeManager, so any other implementation
 * fails with ClassCastException.
 */
package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.c.a.s.internal.delegates.NoArgDelegate;
import com.belvovio.editor.internal.markup.elements.ColorMappingElement;
import com.belvovio.editor.internal.markup.elements.ColorScheme2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

class ClrMappingUtil
{
    /**
     * Position 0 is masterClrMapping and 1 is overrideClrMapping; applyClrMapOverride switches on
     * these positions, so their order here matters.
     */
    private static final NameIndex clrMappingElement = new NameIndex("masterClrMapping", "overrideClrMapping");

    /// <summary>
    /// Set color mapping to the chart
    /// </summary>
    /// <param name="chart">The chart</param>
    /// <param name="map">ColorScheme</param>
    public static void setChartClrMapping(Chart chart, ColorScheme2 map)
    {
        writeClrMapping(chart.getThemeData(), map);
    }


    public static void setThemeClrMapping(IThemeManager themeManager, ColorScheme2 map)
    {
        writeClrMapping(((BaseThemeManager)themeManager).getThemeData(), map);
    }

        public static void setThemeClrOverride(IThemeManager themeManager, ColorMappingElement clrmap)
    {
            ThemeData themeData = ((BaseThemeManager)themeManager).getThemeData();
            // Clearing first means a null element, a missing override or masterClrMapping all
            // leave the theme with no local mapping.
            themeData.setOverridden(false);

            applyClrMapOverride(themeData,clrmap);
    }

        static void applyClrMapOverride(ThemeData clrMapData, ColorMappingElement clrmap)
    {
            if(clrmap == null)
            {
                return;
            }
            if (clrmap.getOverride() == null)
            {
                return;
            }
            // Any element name other than the two held in clrMappingElement reaches the default
            // branch and throws, quoting that name.
            switch(clrMappingElement.indexOf(clrmap.getOverride().getElementName()))
            {
                case 0:
                        // <a:masterClrMapping/> - no local color map exists
                        return;
                case 1:
                        // <a:overrideClrMapping .../>
                    writeClrMapping(clrMapData, (ColorScheme2)clrmap.getOverride().getElement());
                        break;

                default:
                        throw new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(StringHelper.concat(new String[]{"Unknown element \"", clrmap.getOverride().getElementName(), "\""}));
            }
    }

        static void writeClrMapping(ThemeData clrMapData, ColorScheme2 map)
    {
            // The reset comes before the null check so that passing null removes an existing local
            // mapping instead of leaving the old one active.
            clrMapData.setOverridden(false);

            if (map == null)
            {
                return;
            }
            clrMapData.setOverridden(true);

            clrMapData.setExtension(map.getExtension());

            // These slot numbers must match readClrMapping exactly; shifting one would swap colors
            // on a write-then-read round trip.
            clrMapData.setMapping(0, map.getBackground1());
            clrMapData.setMapping(1, map.getText1());

            clrMapData.setMapping(2, map.getBackground2());
            clrMapData.setMapping(3, map.getText2());

            clrMapData.setMapping(4, map.getAccent1());
            clrMapData.setMapping(5, map.getAccent2());
            clrMapData.setMapping(6, map.getAccent3());
            clrMapData.setMapping(7, map.getAccent4());
            clrMapData.setMapping(8, map.getAccent5());
            clrMapData.setMapping(9, map.getAccent6());

            clrMapData.setMapping(10, map.getHyperlink());
            clrMapData.setMapping(11, map.getFollowedHyperlink());
    }

        /// <summary>
        /// Reads the color mapping of the theme manager into the given scheme.
        /// </summary>
        /// <param name="themeManager">Theme manager holding the color map.</param>
        /// <param name="dest">ColorMapping.</param>
    public static void readThemeClrMapping(IThemeManager themeManager, ColorScheme2 dest)
    {
            ThemeData clrMap = ((BaseThemeManager)themeManager).getThemeData();
            readClrMapping(clrMap, dest);
    }

        static void readClrMappingOverride(ThemeData clrMap, ColorMappingElement dest)
    {
            // A null ThemeData is treated like a non-overridden one and written out as
            // masterClrMapping.
            if (clrMap == null || !clrMap.isOverridden())
            {
                // no local color map: <p:clrMapOvr><a:masterClrMapping/></p:clrMapOvr>
                dest.parseLong("masterClrMapping");
            }
            else
            {
            // <p:clrMapOvr><a:overrideClrMapping .../></p:clrMapOvr>        
            readClrMapping(clrMap, (ColorScheme2)dest.parseLong("overrideClrMapping").getElement());
            }
    }

        /// <summary>
        /// Get color mapping
        /// </summary>
        /// <param name="chart">Chart</param>
        /// <param name="source">Function that returns ClrMap</param>
    public static void setChartClrMappingLazy(Chart chart, NoArgDelegate<ColorScheme2> source)
    {
            // The delegate runs only when a local mapping exists, so the scheme is never built for
            // a chart without one.
            if (!chart.getThemeData().isOverridden())
            {
                return;
            }
            ColorScheme2 clr =  source.invoke();
            readClrMapping(chart.getThemeData(), clr);
    }


    /**
     * Same rule as setChartClrMappingLazy, but takes the ThemeData directly instead of going
     * through a chart.
     */
    static void applyClrMappingLazy(ThemeData data, NoArgDelegate<ColorScheme2> source)
    {
        if (!data.isOverridden())
        {
            return;
        }

        ColorScheme2 clr =  source.invoke();
        readClrMapping(data, clr);

    }


    /**
     * Copies the extension and all twelve slots into dest, replacing its previous values; dest
     * must not be null.
     */
    static void readClrMapping(ThemeData src, ColorScheme2 dest)
    {  
        dest.setExtension(src.getExtension()); 
        dest.setBackground1(src.getMapping(0)); 
        dest.setText1(src.getMapping(1)); 
        dest.setBackground2(src.getMapping(2));
        dest.setText2(src.getMapping(3)); 
        dest.setAccent1(src.getMapping(4)); 
        dest.setAccent2(src.getMapping(5)); 
        dest.setAccent3(src.getMapping(6)); 
        dest.setAccent4(src.getMapping(7)); 
        dest.setAccent5(src.getMapping(8)); 
        dest.setAccent6(src.getMapping(9)); 
        dest.setHyperlink(src.getMapping(10)); 
        dest.setFollowedHyperlink(src.getMapping(11));
   }
}
