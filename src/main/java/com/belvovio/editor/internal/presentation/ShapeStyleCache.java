package com.belvovio.editor.internal.presentation;

import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.encoding.TextBuilder2;

/**
 * Caches style data by index. The add methods merge into an existing entry for the same index
 * instead of replacing it.
 */
class ShapeStyleCache {

    private Dictionary<Integer, IndexedEntry> fillStyles = new Dictionary<>();
    private final Dictionary<Integer, TextBuilder2> fillBrushes = new Dictionary<>();
    private Dictionary<Integer, IndexedEntry> lineStyles = new Dictionary<>();
    private final Dictionary<Integer, TextBuilder2> lineBrushes = new Dictionary<>();
    private Dictionary<Integer, IndexedEntry> shadowStyles = new Dictionary<>();
    private final Dictionary<Integer, TextResultHolder> fillLayers = new Dictionary<>();
    private Dictionary<Integer, IndexedEntry> glowStyles = new Dictionary<>();
    private final Dictionary<Integer, TextResultHolder> lineLayers = new Dictionary<>();
    private Dictionary<Integer, IndexedEntry> effectStyles = new Dictionary<>();
    private final Dictionary<Integer, TextBuilder2> effectBrushes = new Dictionary<>();

    /// Gets the fill styles.
    /// 
    /// <value>The fill styles.</value>
    public final Dictionary<Integer, IndexedEntry> getFillStyles() {
        return fillStyles;
    }

    /// Gets the fill brushes.
    /// 
    /// <value>The fill brushes.</value>
    public final Dictionary<Integer, TextBuilder2> getFillBrushes() {
        return fillBrushes;
    }

    /// Gets the line styles.
    /// 
    /// <value>The line styles.</value>
    public final Dictionary<Integer, IndexedEntry> getLineStyles() {
        return shadowStyles;
    }

    /// Gets the fill layers.
    /// 
    /// <value>The fill layers.</value>
    public final Dictionary<Integer, TextResultHolder> getFillLayers() {
        return fillLayers;
    }

    /// Gets the shadow styles.
    /// 
    /// <value>The shadow styles.</value>
    public final Dictionary<Integer, IndexedEntry> getShadowStyles() {
        return glowStyles;
    }

    /// Gets the line layers.
    /// 
    /// <value>The line layers.</value>
    public final Dictionary<Integer, TextResultHolder> getLineLayers() {
        return lineLayers;
    }

    /// Sets the line layer items.
    /// 
    /// @param idx The idx.
    /// @param items The items.
    public final void setLineLayerItems(int idx, List<Effect3DData> items) {

        // Expects an entry for idx already added through addLineLayer, and replaces that holder's
        // runs.
        lineLayers.get_Item(idx).setRuns(items);
    }

    /// Sets the fill layer items.
    /// 
    /// @param idx The idx.
    /// @param items The items.
    public final void setFillLayerItems(int idx, List<Effect3DData> items) {

        // Expects an entry for idx already added through addFillLayer.
        fillLayers.get_Item(idx).setRuns(items);
    }

    /// Gets the effect styles.
    /// 
    /// <value>The effect styles.</value>
    public final Dictionary<Integer, IndexedEntry> getEffectStyles() {
        return effectStyles;
    }

    /// Gets the effect brushes.
    /// 
    /// <value>The effect brushes.</value>
    public final Dictionary<Integer, TextBuilder2> getEffectBrushes() {
        return effectBrushes;
    }

    /// Adds the fill brush.
    /// 
    /// @param idx The idx.
    /// @param brush The brush.
    public final void addFillBrush(int idx, TextBuilder2 brush) {

        // The first brush for an index is stored as given. Later brushes are appended to that
        // stored builder, so the stored object keeps changing as more arrive.
        if (!fillBrushes.containsKey(idx)) {
            fillBrushes.addItem(idx, brush);
        } else {
            fillBrushes.get_Item(idx).append((Object) brush);
        }
    }

    /// Adds the line brush.
    /// 
    /// @param idx The idx.
    /// @param brush The brush.
    public final void addLineBrush(int idx, TextBuilder2 brush) {

        // Same merge rule as addFillBrush.
        if (!lineBrushes.containsKey(idx)) {
            lineBrushes.addItem(idx, brush);
        } else {
            lineBrushes.get_Item(idx).append((Object) brush);
        }
    }

    /// Adds the fill layer.
    /// 
    /// @param idx The idx.
    /// @param layer The layer.
    public final void addFillLayer(int idx, TextResultHolder layer) {

        // The first layer for an index is stored. Later layers only contribute their parts, which
        // are added to the stored holder's text result; the later holder itself is not kept.
        if (!fillLayers.containsKey(idx)) {
            fillLayers.addItem(idx, layer);
        } else {
            fillLayers.get_Item(idx).getTextResult().getItems().addRange(layer.getTextResult().getItems());
        }
    }

    /// Adds the line layer.
    /// 
    /// @param idx The idx.
    /// @param layer The layer.
    public final void addLineLayer(int idx, TextResultHolder layer) {

        // Merges the same way as addFillLayer.
        if (!lineLayers.containsKey(idx)) {
            lineLayers.addItem(idx, layer);
        } else {

            lineLayers.get_Item(idx).getTextResult().getItems().addRange(layer.getTextResult().getItems());
        }
    }

    /// Adds the effect brush.
    /// 
    /// @param idx The idx.
    /// @param brush The brush.
    public final void addEffectBrush(int idx, TextBuilder2 brush) {

        // Same merge rule as addFillBrush.
        if (!effectBrushes.containsKey(idx)) {
            effectBrushes.addItem(idx, brush);
        } else {
            effectBrushes.get_Item(idx).append((Object) brush);
        }
    }
}
