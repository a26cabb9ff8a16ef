/*
 * Replaces theme color references with concrete colors in a document's styles, table rows, cells
 * and run properties. Each entry point stops early when there is no theme. Otherwise it passes a
 * color name, tint and shade to FillPresets.resolveThemeColor and writes back only a non-null
 * result, so a reference that cannot be resolved keeps its existing color. Style handling recurses
 * through conditional table styles and child styles, and the instance fields play no part in it.
 */
package com.belvovio.editor.internal.layout4;

import com.belvovio.editor.internal.support.internal.ColorValue2;
import com.belvovio.editor.internal.c.a.ms.System.ObjectExtensions;

import java.util.ArrayList;
import java.util.Map;

class ThemeColorResolver {
    private HeaderWriter5 headerWriter;
    private WriterState writerState;
    private ElementWriter3 elementWriter;
    private TagConstantWriter tagWriter;
    private ArrayList<ListLabelFormatter> themeStyles;

    static void applyToDocument(Document doc) {
        applyToStyleCollection(doc.getStyles(), doc.getThemeOrNull());
    }

    /**
     * Table conditional styles are handled first, then the method recurses into child styles. The
     * recursion stops at a null or empty child collection, so its depth follows the style nesting.
     */
    static void applyToStyle(Style style, Theme theme) {
        TableStyle tabStyle = ObjectExtensions.as(style, TableStyle.class);
        if (tabStyle != null) {
            applyToConditionalStyles(tabStyle.getConditionalStyles().getAll(), theme);
        }

        applyToStyleCollection(style.getChildStyles(), theme);
    }

    private static void applyToStyleCollection(StyleCollection coll, Theme theme) {
        if (coll == null || theme == null) {
            return;
        }

        for (Style s : coll) {
            applyToStyle(s, theme);
        }
    }

    /**
     * Shading is resolved only when attribute 4330 is present. After that, each side in
     * TableProperties.sideKeyMap is passed on, and a side with no Border arrives as null and is
     * skipped.
     */
    static void applyToRow(Row row) {
        Theme theme = row.getDocument().getThemeOrNull();
        if (theme == null) {
            return;
        }

        TableProperties props = row.getRowProperties();
        if (props.hasAttr(4330)) {
            applyToShading(props.getShading(), theme);
        }

        for (Integer key : TableProperties.sideKeyMap.getKeys()) {
            applyToBorder((Border) props.get(key), theme);
        }
    }

    /**
     * Follows the same pattern as applyToRow, with attribute 3170 gating the shading and
     * CellAttrCollection.borderIds supplying the border keys.
     */
    static void applyToCell(Cell cell) {
        Theme theme = cell.getDocument().getThemeOrNull();
        if (theme == null) {
            return;
        }

        CellAttrCollection props = cell.getAttrs();
        if (props.hasProperty(3170)) {
            applyToShading(props.getShading(), theme);
        }

        for (int key : CellAttrCollection.borderIds) {
            applyToBorder((Border) props.get(key), theme);
        }
    }

    // Übernimmt die aufgelöste Themenfarbe nur, wenn sie merklich von der gesetzten Farbe abweicht.
    static void applyToRunProperties(RunProperties runProperties, Theme theme) {
        Object c;
        // Property 500 holds the theme color reference, and without it the run keeps its color.
        if ((c = runProperties.get(500)) == null) {
            return;
        }

        ColorValue2 cp;
        // Properties 520 and 510 go in the tint and shade positions. Example: current (10, 200,
        // 30) against resolved (12, 198, 34) gives a largest channel gap of 4, which is more than
        // 3, so the color is replaced. Against (12, 199, 33) the gap is 3 and the current color
        // stays.
        if ((cp = FillPresets.resolveThemeColor(c, runProperties.get(520), runProperties.get(510), theme)) != null && !cp.isEmpty() && colorDistance(runProperties.getColor(), cp) > 3) {
            runProperties.setColor(cp);
        }
    }

    private static void applyToShading(Shading shading, Theme theme) {
        ColorValue2 fillColor;
        // Background and foreground are resolved separately, so one can change while the other is
        // left as it is.
        if ((fillColor = FillPresets.resolveThemeColor(shading.getBackgroundThemeColorName(), shading.getBackgroundTintValue(), shading.getBackgroundShadeValue(), theme)) != null) {
            shading.setBackgroundColorObject(fillColor);
        }

        ColorValue2 foreColor;
        if ((foreColor = FillPresets.resolveThemeColor(shading.getForegroundThemeColorName(), shading.getForegroundTintValue(), shading.getForegroundShadeValue(), theme)) != null) {
            shading.setForegroundColorObject(foreColor);
        }
    }

    private static void applyToBorder(Border border, Theme theme) {
        // Both arguments are checked here, so callers may pass null for either.
        if (theme == null || border == null) {
            return;
        }

        ColorValue2 color;
        if ((color = FillPresets.resolveThemeColor(border.getThemeColorName(), border.getThemeTint(), border.getThemeShade(), theme)) != null) {
            border.setColorValue(color);
        }
    }

    private static void applyToConditionalStyles(Iterable<ConditionalStyle> styles, Theme theme) {
        ConditionalStyle s;
        // Null entries are skipped, and only the shading in each style's cell attributes is
        // resolved.
        for (ConditionalStyle conditionalStyle : styles) {
            if ((s = conditionalStyle) != null) {
                if (s.hasCellAttrs() && s.getCellAttrs().getShading() != null) {
                    applyToShading(s.getCellAttrs().getShading(), theme);
                }
            }
        }
    }

    private static void applyToParagraphFormat(ParagraphFormat3 format, Theme theme) {
        for (Map.Entry entry : ParagraphFormat3.borderIndexMap) {
            applyToBorder((Border) format.get((Integer) entry.getValue()), theme);
        }
    }

    // Größte Abweichung eines einzelnen Farbkanals.
    private static int colorDistance(ColorValue2 a, ColorValue2 b) {
        // Gives a largest channel gap rather than a sum: (0, 0, 0) against (4, 1, 1) gives 4.
        int dr = Math.abs(a.getRed() - b.getRed());
        int dg = Math.abs(a.getGreen() - b.getGreen());
        int db = Math.abs(a.getBlue() - b.getBlue());
        return Math.max(Math.max(dr, dg), db);
    }

    ThemeColorResolver(HeaderWriter5 headerWriter, WriterState writerState, ElementWriter3 elementWriter, TagConstantWriter tagWriter, ArrayList<ListLabelFormatter> themeStyles) {
        this.headerWriter = headerWriter;
        this.writerState = writerState;
        this.elementWriter = elementWriter;
        this.tagWriter = tagWriter;
        this.themeStyles = themeStyles;
    }

    HeaderWriter5 getHeaderWriter() {
        return headerWriter;
    }

    WriterState getWriterState() {
        return writerState;
    }

    ElementWriter3 getElementWriter() {
        return elementWriter;
    }

    TagConstantWriter getTagWriter() {
        return tagWriter;
    }

    ArrayList<ListLabelFormatter> getThemeStyles() {
        return themeStyles;
    }
}
