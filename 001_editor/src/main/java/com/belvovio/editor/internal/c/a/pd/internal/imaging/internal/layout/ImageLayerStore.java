package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layout;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageLayerInfo;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StyledRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;

/**
 * Stores image layers keyed by run identifier.
 */
public class ImageLayerStore {
    /**
     * Layers are keyed by run identifier, so all runs sharing an id accumulate in one layer.
     */
    private final HashDictionary<ImageLayerInfo> layers = new HashDictionary<ImageLayerInfo>();

    private int scale;

    /**
     * Creates a new instance.
     *
     * @param scale The scale.
     */
    public ImageLayerStore(int scale) {
        this.scale = scale;
    }

    /**
     * Gets the actual number of <see cref="T:ImageLayerInfo" /> elements contained.
     *
     * @return The number of <see cref="T:ImageLayerInfo" /> elements contained.
     */
    public final int getCount() {
        return layers.getCount();
    }

    /**
     * Returns a slant offset value for the specified <see cref="T:StyledRun" />.
     *
     * @param run The run.
     * @return The slant offset.
     */
    public final int getItalicOffset(StyledRun run) {
        // Stays 0 when no layer exists for the run's id. Only the first run stored in that layer
        // decides the result, not the run passed in.
        int offset = 0;
        if (layers.containsKey(run.getId())) {
            float slantFactor = 1;
            StyledRun slantRun = layers.get(run.getId()).getItems().get_Item(0);
            if (slantRun.getFont().getItalic()) {
                // Factor for italic fonts
                slantFactor *= 1.3f;
                // Adds width for slanted bold types of font
                if (slantRun.getFont().getBold()) {
                    slantFactor *= 1.05f;
                }
            }

            // Only italic raises the factor above 1, so bold alone gives no offset. Example:
            // italic bold gives 1.3 * 1.05 = 1.365; with cached start 100 and a 10-char font name
            // the offset is -round(10 * 0.365) = -4.
            if (slantFactor > 1) {
                // The offset is negative
                offset -= TypeHelper.round((float) slantRun.getCachedStart() / slantRun.getFontName().length() * (slantFactor - 1));
            }
        }

        return offset;
    }

    /**
     * Gets the <see cref="T:ImageLayerInfo" /> for the specified run identifier.
     *
     * @param runID The run identifier.
     * @return The layer.
     */
    public final ImageLayerInfo getLayer(int runID) {
        return layers.get(runID);
    }

    /**
     * Removes the <see cref="T:ImageLayerInfo" /> for the specified run identifier.
     *
     * @param runId The run identifier.
     */
    public final void removeLayer(int runId) {
        layers.remove(runId);
    }

    /**
     * Adds the specified run to its layer, creating the layer if needed.
     *
     * @param run             The run.
     * @param isVerticalLayer Whether the layer is vertical.
     */
    public final void addLayer(StyledRun run, boolean isVerticalLayer) {
        final int id = run.getId();
        // Evaluated before the layer is created below, so a brand-new layer, or one whose items
        // were emptied, counts its incoming run as first.
        final boolean isFirstRun = (!layers.containsKey(id) || layers.get(id).getItems().size() <= 0);

        // Add new layer to store if need be
        if (!layers.containsKey(id)) {
            layers.add(id, new ImageLayerInfo(id, run.getLength(), scale));
        } else if (!isVerticalLayer && !isFirstRun) {
            // Only later runs on horizontal layers are shifted, by the previous run's angle on
            // both X and Y; first runs and vertical layers keep their position.
            ObjectList<StyledRun> items = layers.get(id).getItems();
            StyledRun lastRun = items.get_Item(items.size() - 1);
            // Add offsets for multiple runs at the same layer
            run.setCachedX(run.getCachedX() + lastRun.getAngle());
            run.setCachedY(run.getCachedY() + lastRun.getAngle());
        }

        // Ensure run length does not exceed run depth
        int runLength = run.getCachedLength();
        int runDepth = run.getCachedEnd();

        // Length is clamped to depth, and Y moves to the depth as well.
        if (runLength > runDepth) {
            runLength = runDepth;
            run.setCachedY(runDepth);
        }

        int runWidth = run.getResolvedWidth();
        // Align layer width with increased run width
        if (isFirstRun || layers.get(id).getMaxWidth() < runWidth) {
            layers.get(id).setMaxWidth(runWidth);
        }

        // Empty runs do not affect layer height and depth, except on vertical layers
        boolean isEmptyRun = StringUtils.isEmpty(StringUtils.normalize(run.getFontName()));
        // On vertical layers every run counts toward height and depth, even with a blank font
        // name.
        if (isVerticalLayer) {
            isEmptyRun = false;
        }

        // Raise layer height to the run length
        if (!isEmptyRun && (isFirstRun || layers.get(id).getHeight() < runLength)) {
            layers.get(id).setHeight(runLength);
        }

        // Raise layer depth to the run depth
        if (!isEmptyRun && (isFirstRun || layers.get(id).getDepth() < runDepth)) {
            layers.get(id).setDepth(runDepth);
        }

        // Advance layer offset by the run's kerning and X offset
        layers.get(id).setOffset(layers.get(id).getOffset() +
                (int) (run.getKerning() + run.getCachedX()));

        // Add run to layer info
        layers.get(id).getItems().addItem(run);
    }
}
