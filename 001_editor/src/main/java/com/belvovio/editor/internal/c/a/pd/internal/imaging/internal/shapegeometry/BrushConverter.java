/*
 * Turns a Brush2 into a BaseRecord by checking its runtime type in a fixed order. Solid brushes
 * and the two gradient wrappers yield a ColorTriple carrying an ARGB color in green and 0 in red.
 * PathGradientBrush2 yields a ColorTriple with red 2 and a hatch style derived from its wrap mode.
 * TextureBrush2 is rendered to a BMP payload through BitmapRenderer and wrapped in a LevelNode.
 * Any other brush, including null, fails every instanceof test and raises
 * ArgumentOutOfRangeException.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.shapegeometry;

import com.belvovio.editor.internal.c.a.pd.internal.brushes2.LinearGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.PathGradientWithBrush;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.SolidBrushWriter;
import com.belvovio.editor.internal.c.a.pd.internal.brushes2.TextureBrush2;
import com.belvovio.editor.internal.c.a.pd.internal.datarecords.ColorTriple;
import com.belvovio.editor.internal.c.a.pd.internal.dib.StreamPayload;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Brush2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentOutOfRangeException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.nodes.LevelNode;
import com.belvovio.editor.internal.c.a.pd.internal.vector.BaseRecord;

/**
 * The brush converter.
 */
public final class BrushConverter {
    public static BaseRecord convertBrush(Brush2 brush) {
        if (brush instanceof SolidBrushWriter) {
            SolidBrushWriter solidBrush = (SolidBrushWriter) brush;
            int color = solidBrush.getColor().toArgb();
            ColorTriple result = new ColorTriple();
            result.setGreen(color);
            result.setRed(0);
            return result;
        }

        if (brush instanceof PathGradientBrush2) {
            PathGradientBrush2 hatchBrush = (PathGradientBrush2) brush;
            // The wrap mode is fed through mapHatchStyle, so an unlisted value becomes 0.
            int hatchStyle = mapHatchStyle(hatchBrush.getWrapMode());
            int color = hatchBrush.getCenterColor().toArgb();
            ColorTriple result = new ColorTriple();
            result.setGreen(color);
            result.setRed(2);
            result.setBlue(hatchStyle);
            return result;
        }

        if (brush instanceof TextureBrush2) {
            TextureBrush2 textureBrush = (TextureBrush2) brush;
            StreamPayload data = BitmapRenderer.renderImage(textureBrush.getImage(), textureBrush.getBounds());
            LevelNode node = new LevelNode();
            node.setParent(data);
            // The texture node is always created at level 0, with the rendered payload as its
            // parent.
            node.setLevel(0);
            return node;
        }

        if (brush instanceof LinearGradientWithBrush) {
            LinearGradientWithBrush lgb = (LinearGradientWithBrush) brush;
            // Only the first color of the wrapped brush is kept; an empty colors array throws
            // ArrayIndexOutOfBoundsException here.
            int color = lgb.getBrush().getColors()[0].toArgb();
            ColorTriple result = new ColorTriple();
            result.setGreen(color);
            result.setRed(0);
            return result;
        }

        if (brush instanceof PathGradientWithBrush) {
            PathGradientWithBrush pgb = (PathGradientWithBrush) brush;
            int color = pgb.getBrush().getColors()[0].toArgb();
            ColorTriple result = new ColorTriple();
            result.setGreen(color);
            result.setRed(0);
            return result;
        }

        throw new ArgumentOutOfRangeException("brush", "Support only SolidBrush, HatchBrush and TextureBrush.");
    }

    private BrushConverter() {
    }

    /**
     * Values 0 to 5 pass through. 24, 26, 28 and 33 collapse to 1; 25, 27, 29, 32 and 39 collapse
     * to 0, as does any unlisted value such as 7 or -1.
     */
    public static int mapHatchStyle(int hatchStyle) {
        switch (hatchStyle) {
            case 0:
            case 25:
            case 27:
            case 29:
            case 32:
            case 39:
                return 0;
            case 1:
            case 24:
            case 26:
            case 28:
            case 33:
                return 1;
            case 2:
                return 2;
            case 3:
                return 3;
            case 4:
                return 4;
            case 5:
                return 5;
        }
        return 0;
    }
}
