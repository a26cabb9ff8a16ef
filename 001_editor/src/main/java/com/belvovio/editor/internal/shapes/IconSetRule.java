/*
 * Renders the icon of an icon-set conditional format for one cell. findIconIndex picks the highest
 * threshold the cell's value reaches. getItems and evaluate map that index to an icon type and a
 * position within the set. renderIcon crops a 16 by 16 icon out of a per-type PNG strip, read from
 * a zipped resource and cached in a static map under a shared lock. getItems returns the raw PNG
 * plus its size, while evaluate wraps the icon in a drawing group that is scaled by view scale and
 * font size and placed by the cell's alignment.
 */
package com.belvovio.editor.internal.shapes;

import java.util.ArrayList;
import java.util.HashMap;

import com.belvovio.editor.internal.support.internal.ListUtil;
import com.belvovio.editor.internal.c.a.i.internal.drawing6.Bitmap2;
import com.belvovio.editor.internal.graphics.Bounds;
import com.belvovio.editor.internal.graphics.GraphicsContext2;
import com.belvovio.editor.internal.cells.engine.core.platform.system.drawing.Image2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.graphics.RectF;
import com.belvovio.editor.internal.graphics.SizeF2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.geometry6.Matrix2;
import com.belvovio.editor.internal.cells.engine.core.platform.system.io.ByteArrayOutput;
import com.belvovio.editor.internal.pdf.content.DrawingGroup;
import com.belvovio.editor.internal.cells.engine.core.rendering.nodes.DrawingNode;
import com.belvovio.editor.internal.pdf.content.FontFile;
import com.belvovio.editor.internal.pdf.content.PathNode;
import com.belvovio.editor.internal.cells.engine.core.rendering.util.ResourceLoader;
import com.belvovio.editor.internal.cells.engine.core.zip.ZipArchive;
import com.belvovio.editor.internal.cells.engine.core.zip.ZipEntryReader;

class IconSetRule extends FormatRenderer
{
    /**
     * Supplies the thresholds (cfvos), the set type, the reversed and show-value flags and, for
     * type 21, a per-position list of custom icons.
     */
    final IconSet iconSet;
    /**
     * May be null on construction; evaluate then resolves it from the source cell's style index
     * and keeps it for later calls.
     */
    private Style style;

    public IconSetRule(Area2 area, double d, IconSet iconSet, Style style) {
        super(area, d);

        this.iconSet = iconSet;
        this.style = style;
    }

    @Override
    FormatCondition getCondition() {
        return iconSet.condition;
    }

    /**
     * Guards iconCache, which maps a set type to the PNG bytes of its icon strip; the map is
     * created on first use and shared by all instances.
     */
    private static final Object lock = new Object();
    private static HashMap iconCache = null;

    static byte[] loadIconBytes(int type) throws Exception
    {
        synchronized (lock)
        {
            if (iconCache == null) {
                iconCache = new HashMap();
            }

            ZipArchive archive = ZipArchive.open(ResourceLoader.getResource("Aspose.Cells.StyleObject.ConditionStyle.IconImages.zip"));
            byte[] data = (byte[])iconCache.get(type);
            if (data != null) {
                return data;
            }

            // On a cache miss the strip is read from the entry named after the type and stored, so
            // each type is read from the archive at most once while the cache lives.
            data = ZipEntryReader.read(archive, IconSetNames.nameOf(type) + ".png", false);
            iconCache.put(type, data);
            return data;
        }
    }

    static ByteArrayOutput renderIcon(int type, int index) throws Exception
    {
        // the icons of a set are stacked in one image, 24 pixels apart, last icon first
        int iconIndex = getIconSetSize(type) - 1 - index;
        byte[] resData = loadIconBytes(type);

        Bitmap2 bmp2 = new Bitmap2(16, 16);
        try {
            GraphicsContext2 g = GraphicsContext2.fromImage(bmp2);
            Image2 icon = Image2.load(new ByteArrayOutput(resData));
            try {
                // Copies the 16 by 16 source square starting at y = iconIndex * 24 into the whole
                // bitmap; for a 3-icon type and index 0, iconIndex is 2 and the square starts at y
                // = 48.
                g.drawImage(icon, new Bounds(0, 0, 16, 16), new Bounds(0, iconIndex * 24, 16, 16), 2);
            } finally {
                if (icon != null)
                    icon.close();
            }
            g.release();

            ByteArrayOutput ret = new ByteArrayOutput();
            // The result is a new PNG stream; the bitmap is closed in the finally block whether or
            // not saving succeeds.
            bmp2.save(ret, ImageFormat.getPng());
            ret.flush();
            return ret;
        } finally {
            if (bmp2 != null)
                bmp2.close();
        }
    }

    /**
     * For type 21 each position carries its own icon type, so the argument is used as a position
     * in the custom icon list; other sets use one type for every position.
     */
    int getIconType(int icontype) {
        if (iconSet.getType() == 21) {
            return iconSet.getCfIcons().get(icontype).getType();
        } else {
            return iconSet.getType();
        }
    }

    // returns the highest threshold index that the value reaches
    int findIconIndex() {
        // Walks thresholds from last to first, so the first match is the highest one reached; the
        // context is disposed on every return path. Example: thresholds 0, 33, 67 with GTE and
        // scale 50 fail at index 2 (50 < 67) and match at index 1. Thresholds without formula
        // bytes, or whose result fails isText, are skipped, and 0 is returned when none match.
        EvaluationContext context = getEvaluationContext();
        for (int i = iconSet.getCfvos().getCount() - 1; i > -1; i--) {
            ConditionalFormattingValue cfv = iconSet.getCfvos().get(i);
            if (cfv.getFormulaBytes() != null) {
                CellValue v = cfv.evaluate(context);
                if (v.isText()) {
                    double y = ((NumberValue2)v).getValue();
                    // GTE thresholds match on equality; the others need the value strictly above
                    // the threshold.
                    if (cfv.isGTE()) {
                        if (scale >= y) {
                            context.dispose();
                            return i;
                        }
                    } else {
                        if (scale > y) {
                            context.dispose();
                            return i;
                        }
                    }
                }
            }
        }
        context.dispose();
        return 0;
    }

    @Override
    public ArrayList getItems(RectF rect) throws Exception {
        // count is used only to mirror the index when the set is reversed.
        int count = iconSet.getCfvos().getCount();
        int index = findIconIndex();
        if (index < 0) {
            return null;
        }

        ByteArrayOutput iconData = null;
        if (iconSet.getType() == 21) {
            // A custom entry of type 20 yields no image, so the list starts with null.
            if (iconSet.getCfIcons().get(index).getType() == 20) {
                iconData = null;
            } else {
                iconData = renderIcon(iconSet.getCfIcons().get(index).getType(), iconSet.getCfIcons().get(index).getIndex());
            }
        } else {
            if (iconSet.reversed) {
                // Reversing maps position i to count - 1 - i, e.g. with 3 thresholds index 0
                // becomes 2.
                index = count - 1 - index;
            }
            iconData = renderIcon(getIconType(index), index);
        }

        ArrayList items = new ArrayList();

        // The list holds the PNG data followed by its width and height, both 16.
        ListUtil.add(items, iconData);

        ListUtil.add(items, Integer.valueOf(16));
        ListUtil.add(items, Integer.valueOf(16));
        return items;
    }

    /**
     * Wraps the rendered PNG as a 12 by 12 item at the origin; evaluate positions and scales it
     * with a matrix.
     */
    private static FontFile createIconShape(int iconType, int index) throws Exception
    {
        ByteArrayOutput iconData = renderIcon(iconType, index);

        return FontFile.create(new PointF2(0.0f, 0.0f),
                         new SizeF2(12.0f, 12.0f),
                         iconData);
    }

    @Override
    public DrawingGroup evaluate(RectF rect, double[] scale, int horzAlign, int vertAlign) throws Exception {
        int count = iconSet.getCfvos().getCount();
        int index = findIconIndex();
        if (index < 0) {
            return null;
        }

        FontFile icon;
        if (iconSet.getType() == 21) {
            if (iconSet.getCfIcons().get(index).getType() == 20) {
                icon = null;
            } else {
                icon = createIconShape(iconSet.getCfIcons().get(index).getType(), iconSet.getCfIcons().get(index).getIndex());
            }
        } else {
            if (iconSet.reversed) {
                index = count - 1 - index;
            }
            icon = createIconShape(iconSet.getType(), index);
        }

        DrawingGroup newItems = new DrawingGroup();
        DrawingGroup dg = new DrawingGroup();
        if (icon != null) {
            dg.add(icon);
            // The icon scale is the smaller axis scale times the font size relative to 11, e.g.
            // scales 1.5 and 2 with a 22 point font give 3, so the 12-unit icon spans 36.
            float sfont = (float)Math.min(scale[0], scale[1]);
            if (style == null) {
                style = source.owner.book.getStyles().get(source.cells.getStyleIndex(source.row, source.column));
            }
            Font font = style.getFont();
            sfont *= font.getSize() / 11.0f;

            float x = 0.0f;
            float y = 0.0f;

            x = rect.getX();

            // Unlisted vertical values place the icon 1 unit above the rect's bottom; 512 aligns
            // its top with the rect's top, and 1802 centres it.
            switch (vertAlign) {
            default:
                y = rect.getBottom() - 12.0f * sfont - 1.0f;
                break;
            case 512:
                y = rect.getY();
                break;
            case 1802:
                y = (rect.getY() + rect.getBottom()) / 2.0f - 6.0f * sfont;
                break;
            }

            // Horizontal alignment applies only when the value is hidden; with the value shown the
            // icon stays at the rect's left edge. 257 keeps it left, 259 right-aligns it, and
            // every other value centres it.
            if (!iconSet.getShowValue()) {
                switch (horzAlign) {
                case 257:
                    break;
                case 259:
                    x = rect.getX() + rect.getWidth() - 12.0f * sfont;
                    break;
                case 1802:
                    x = rect.getX() + rect.getWidth() / 2.0f - 6.0f * sfont;
                    break;
                default:
                    x = rect.getX() + rect.getWidth() / 2.0f - 6.0f * sfont;
                    break;
                }
            }
            // Scales the 12 by 12 icon by sfont and moves it to x, y.
            dg.add(new Matrix2(sfont, 0.0f, 0.0f, sfont, x, y));
            // The rect's path goes in before the icon group; when there is no icon the returned
            // group is empty.
            newItems.add(new PathNode(rect));
            newItems.add((DrawingNode) dg);
        }

        return newItems;
    }

    @Override
    public boolean isReady()
    {
        return iconSet.getShowValue();
    }

    // number of icons in a built-in icon set type
    static int getIconSetSize(int type)
    {
        // Types 0 to 7, 17 and 19 hold 3 icons, 8 to 12 hold 4, 13 to 16 and 18 hold 5, and any
        // other type, including 21, gives 0.
        int c = 3;

        switch (type) {
        case 8:
        case 9:
        case 10:
        case 11:
        case 12:
            c = 4;
            break;
        case 0:
        case 1:
        case 2:
        case 3:
        case 4:
        case 5:
        case 6:
        case 7:
            c = 3;
            break;
        case 13:
        case 14:
        case 15:
        case 16:
        case 18:
            c = 5;
            break;
        case 17:
        case 19:
            c = 3;
            break;
        default:
            c = 0;
            break;
        }
        return c;
    }
}
