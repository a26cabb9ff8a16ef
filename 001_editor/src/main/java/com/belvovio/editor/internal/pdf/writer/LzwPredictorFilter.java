/*
 * Configures LZW compression for a PDF stream: wrapStream builds the encoder, and writeParams
 * writes the matching /Filter and /DecodeParms entries. Both call updatePredictor first, so the
 * predictor number is settled from the current settings whichever runs first, and the encoder and
 * the written parameters agree.
 */
package com.belvovio.editor.internal.pdf.writer;

import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

/**
 * Predictor parameters for LZW filter.
 */
class LzwPredictorFilter extends StreamFilter
{
    /**
     * Starts at 10 and keeps that value only while no setter has recorded a change. A value of 1
     * means no predictor.
     */
    private int predictor = 10;
    private int colors = DEFAULT_COLORS;
    /**
     * Each Set flag records that a setter stored a non-default value. Only flagged entries are
     * written to /DecodeParms, because an absent entry is read with the same default the constant
     * holds.
     */
    private boolean colorsSet;
    private int columns = DEFAULT_COLUMNS;
    private boolean columnsSet;
    private int bitsPerComponent = DEFAULT_BITS_PER_COMPONENT;
    private boolean bitsPerComponentSet;
    private boolean earlyChange;
    private boolean paramsChanged;

    private static final int DEFAULT_COLORS = 1;
    private static final int DEFAULT_COLUMNS = 1;
    private static final int DEFAULT_BITS_PER_COMPONENT = 8;

    private static final String DECODE_PARMS = "/DecodeParms";
    private static final String PREDICTOR = "/Predictor";
    private static final String COLORS = "/Colors";
    private static final String BITS_PER_COMPONENT = "/BitsPerComponent";
    private static final String COLUMNS = "/Columns";

    @Override
    Stream wrapStream(Stream stream) {

        updatePredictor();

        return predictor == 1
                ? new LzwEncodeStream(stream)
                : new LzwEncodeStream(stream, predictor, colors, columns, bitsPerComponent);
    }

    @Override
    void writeParams(PdfWriter2 writer) {

        updatePredictor();

        writer.writeEntry("/Filter", "/LZWDecode");

        // With predictor 1 only /Filter is written and wrapStream uses the plain encoder, so both
        // sides skip prediction.
        if (predictor != 1) {
            writer.writeKey(DECODE_PARMS);
            writer.beginDictionary();
            writer.writeValue(PREDICTOR, predictor);
            if (colorsSet) {
                writer.writeValue(COLORS, colors);
            }
            if (columnsSet) {
                writer.writeValue(COLUMNS, columns);
            }
            if (bitsPerComponentSet) {
                writer.writeValue(BITS_PER_COMPONENT, bitsPerComponent);
            }
            writer.endDictionary();
        }
    }

    private void updatePredictor() {

        // The predictor is recomputed on every call from colors and earlyChange once any setter
        // has taken effect. Example: setColors(3) gives 15 with earlyChange false and 14 with
        // earlyChange true. setColumns(4) alone gives 1, because colors is still 1.
        if (paramsChanged || (colorsSet || bitsPerComponentSet || columnsSet)) {
            if (earlyChange) {
                if (colors >= 3) {
                    predictor = 14;
                } else {
                    predictor = 1;
                }
            } else {
                if (colors >= 3) {
                    predictor = 15;
                } else {
                    predictor = 1;
                }
            }
        }
    }

    /**
     * Gets color component count.
     */
    int getColors() {
        return colors;
    }

    /**
     * Sets color component count.
     */
    void setColors(int colors) {
        // Passing the default leaves the flag clear, so that call alone neither changes the
        // predictor nor adds a /Colors entry.
        if (colors != DEFAULT_COLORS) {
            this.colors = colors;
            this.colorsSet = true;
        }
    }

    /**
     * Gets pixel count.
     */
    int getColumns() {
        return this.columns;
    }

    /**
     * Sets pixel count.
     */
    void setColumns(int columns) {
        if (columns != DEFAULT_COLUMNS) {
            this.columns = columns;
            this.columnsSet = true;
        }
    }

    /**
     * Gets bits per component value.
     */
    int getBitsPerComponent() {
        return bitsPerComponent;
    }

    /**
     * Sets bits per component value.
     */
    void setBitsPerComponent(int bitsPerComponent) {
        if (bitsPerComponent != DEFAULT_BITS_PER_COMPONENT) {
            this.bitsPerComponent = bitsPerComponent;
            this.bitsPerComponentSet = true;
        }
    }

    /**
     * Sets early-change option.
     */
    public void setEarlyChange(boolean earlyChange) {
        this.earlyChange = earlyChange;
        this.paramsChanged = true;
    }
}
