/*
 * Exposes a text layer whose characters, font name and size, color and placement transform all
 * live in a ShapeRecordResource. Reads rebuild the string from the resource's per-character
 * entries and the color from four short fields. setTextStyled is the single write path: it moves
 * the layer rectangle and the transform translation, stores the text through the base class,
 * writes color and size, replaces the character entries and flags the layer for refresh.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShapeRecordResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.FontIndexEntry;
import com.belvovio.editor.internal.c.a.s.internal.text.TextBuilder;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd.PsdDataWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.NumberConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Font2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Point2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage4;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Pen3;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;

/// <summary>
/// Text layer whose text and style are kept in a shape record resource.
/// </summary>
public class TextLayer extends TextLayerBase {
    private final ShapeRecordResource layerData;

    public TextLayer(PsdLayer layer, PsdDataWriter options, ShapeRecordResource layerData) {
        super(layer, options);
        this.layerData = layerData;
    }

    @Override
    public Font2 getFont() {
        // Stays null unless the resource has at least one component and one knot; only the first
        // of each supplies the font name and size, so callers that need a size must handle null.
        Font2 font = null;
        if ((layerData.getComponents().length > 0) && (layerData.getKnots().length > 0))
            font = new Font2(layerData.getComponents()[0].getFontName(), layerData.getKnots()[0].getSize());

        return font;
    }

    @Override
    public Color2 getColor() {
        // The fields are passed in the order extraCount, columns, rows, tiles, matching
        // setTextStyled, which stores alpha, red, green and blue in them, each masked to its low
        // eight bits (0..255).
        return Color2.fromArgb(layerData.getExtraCount(), layerData.getColumns(), layerData.getRows(),
                layerData.getTiles());
    }

    @Override
    public String getRawText() {
        return readText();
    }

    @Override
    public void setRawText(String value) {
        writeChars(value);
    }

    public double[] getTransform() {
        if (layerData != null)
            return layerData.getTransform();

        return null;
    }

    @Override
    public String getText() {
        // Overrides the base getText without its trailing '\0' trimming, so both getters return
        // exactly the stored characters.
        return readText();
    }

    @Override
    public Pen3 getBounds() {
        return null;
    }

    @Override
    public void setTextStyled(String text, Point2 newPosition, float size, Color2 color) {
        PsdLayer layer = getLayerRecord();
        // Check the layer position
        boolean isMovePoint = newPosition.getY() != layer.getTop() || newPosition.getX() != layer.getLeft();
        // Move the layer position, if necessary
        if (isMovePoint) {
            // Height and width are saved first so that the new bottom and right keep the layer's
            // size; for example top 10, left 20, height 30, width 40 moved to x 100, y 50 gives
            // top 50, left 100, bottom 80, right 140.
            int h = layer.getHeight();
            int w = layer.getWidth();
            // Top
            layer.setTop(newPosition.getY());
            // Left
            layer.setLeft(newPosition.getX());
            // Bottom
            layer.setBottom(layer.getTop() + h);
            // Right
            layer.setRight(layer.getLeft() + w);

            // Elements 4 and 5 of the transform hold the translation, so they are set to the new
            // left and top to keep the transform in step with the moved rectangle.
            if (layerData != null) {
                // transformation matrix element for the horizontal location
                layerData.getTransform()[4] = NumberConverter2.toDouble(layer.getLeft());
                // transformation matrix element for the vertical location
                layerData.getTransform()[5] = NumberConverter2.toDouble(layer.getTop());
            }
        }

        // Store the text and color
        storeText(text);
        layerData.setColumns((short) (color.getR() & 0xff));
        layerData.setRows((short) (color.getG() & 0xff));
        layerData.setTiles((short) (color.getB() & 0xff));
        layerData.setExtraCount((short) (color.getA() & 0xff));
        // Set font size
        if (layerData.getKnots().length > 0) layerData.getKnots()[0].setSize((short) (size));
        // Rebuilds the character entries from text; the size set just above was cast to short, so
        // a size such as 12.7 is stored as 12, and it is written only when a knot exists.
        writeChars(text);
        // Flag the layer and reset the data held by its text portion
        TextPortion portion = Operators.tryCast(layer, TextPortion.class);
        // The layer is always flagged for refresh, while its loaded raster is cleared only when
        // the layer is a TextPortion that has a section divider.
        layer.setNeedsRefresh(true);
        if (portion != null) {
            if (portion.findSectionDivider() != null) {
                portion.setDataLoader2((RasterImage4) null);
            }
        }
    }

    /// Reads the text.
    private String readText() {
        TextBuilder textBuilder = new TextBuilder();
        // Reads getLayerCount entries rather than the array length, so the count must not exceed
        // the number of entries in getLayers.
        short records = layerData.getLayerCount();
        for (int i = 0; i < records; ++i)
            textBuilder.append(layerData.getLayers()[i].getCharacter());

        return textBuilder.toString();
    }

    /// Writes the chars.
    /// @param text The text.
    private void writeChars(String text) {
        // Builds one fresh entry per char holding only that character, then replaces the whole
        // array, so fields of the old entries are not carried over.
        FontIndexEntry[] result = new FontIndexEntry[text.length()];
        for (int index = 0; index < text.length(); index++) {
            FontIndexEntry fontIndexEntry = new FontIndexEntry();
            fontIndexEntry.setCharacter(text.charAt(index));
            result[index] = fontIndexEntry;
        }

        layerData.setLayers(result);
    }
}
