/*
 * Describes an LZWDecode filter whose predictor settings come from setters. Each setter records a
 * value and a has-flag. decodeStream and writeFilterEntries both call updatePredictor first, so
 * the predictor reflects the latest settings. When the derived predictor is NO_PREDICTION, the
 * stream is wrapped without predictor arguments and no /DecodeParms is written. Otherwise the
 * predictor, colors, columns and bits per component go to the decode stream, and only explicitly
 * set values go into the dictionary.
 */
package com.belvovio.editor.internal.c.a.pd.internal.filters3;

import com.belvovio.editor.internal.c.a.pd.internal.htmlpdf.PdfWriter;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.c.a.pd.internal.filter.LzwDecodeStream;

/**
 * LZWDecode filter
 */
public class LzwFilter extends Filter {
    private static final int DEFAULT_COLORS = 1;
    private static final int DEFAULT_COLUMNS = 1;
    private static final int DEFAULT_BITS_PER_COMPONENT = 8;

    private static final String DECODE_PARMS_KEY = "/DecodeParms";
    private static final String PREDICTOR_KEY = "/Predictor";
    private static final String COLORS_KEY = "/Colors";
    private static final String BITS_PER_COMPONENT_KEY = "/BitsPerComponent";
    private static final String COLUMNS_KEY = "/Columns";

    /**
     * Starts at PNG_NONE (10) and keeps that value while no setter has recorded a change. An
     * untouched filter therefore still writes /DecodeParms with /Predictor 10 and builds the
     * decode stream with the defaults 1, 1 and 8.
     */
    private int predictor = PredictorType.PNG_NONE;
    private int colors = DEFAULT_COLORS;
    private boolean hasColors;
    private int columns = DEFAULT_COLUMNS;
    private boolean hasColumns;
    private int bitsPerComponent = DEFAULT_BITS_PER_COMPONENT;
    private boolean hasBitsPerComponent;
    private boolean pngPaeth;
    private boolean hasPngPredictor;

    @Override
    public Stream decodeStream(Stream stream) {
        updatePredictor();

        return predictor == PredictorType.NO_PREDICTION
            ? new LzwDecodeStream(stream)
            : new LzwDecodeStream(stream, predictor, colors, columns, bitsPerComponent);
    }

    @Override
    @SuppressWarnings("checkstyle:MagicNumber")
    public void writeFilterEntries(PdfWriter writer) {
        updatePredictor();

        writer.writeNameEntry("/Filter", "/LZWDecode");

        // Only values whose has-flag is set are written; for example, after setColors(3) alone the
        // dictionary holds /Predictor 15 and /Colors 3.
        if (predictor != PredictorType.NO_PREDICTION) {
            writer.write(DECODE_PARMS_KEY);
            writer.beginDictionary();

            writer.writeIntEntry(PREDICTOR_KEY, predictor);

            if (hasColors) {
                writer.writeIntEntry(COLORS_KEY, colors);
            }

            if (hasColumns) {
                writer.writeIntEntry(COLUMNS_KEY, columns);
            }

            if (hasBitsPerComponent) {
                writer.writeIntEntry(BITS_PER_COMPONENT_KEY, bitsPerComponent);
            }

            writer.endDictionary();
        }
    }

    @SuppressWarnings("checkstyle:MagicNumber")
    private void updatePredictor() {
        // Once any flag is set, the predictor is recomputed on every call. Fewer than 3 colors
        // gives NO_PREDICTION; otherwise it is PNG_PAETH after setPngPaeth(true), or PNG_OPTIMUM
        // if not.
        if (hasPngPredictor || hasColors || hasBitsPerComponent || hasColumns) {
            if (pngPaeth) {
                if (colors >= 3) {
                    predictor = PredictorType.PNG_PAETH;
                } else {
                    predictor = PredictorType.NO_PREDICTION;
                }
            } else {
                if (colors >= 3) {
                    predictor = PredictorType.PNG_OPTIMUM;
                } else {
                    predictor = PredictorType.NO_PREDICTION;
                }
            }
        }
    }

    public int getColors() {
        return colors;
    }

    /**
     * Passing the default is ignored, so it neither sets the flag nor undoes an earlier value:
     * setColors(3) then setColors(1) leaves colors at 3. The columns and bits setters follow the
     * same rule.
     */
    public void setColors(int value) {
        if (value != DEFAULT_COLORS) {
            colors = value;
            hasColors = true;
        }
    }

    public int getColumns() {
        return columns;
    }

    public void setColumns(int value) {
        if (value != DEFAULT_COLUMNS) {
            columns = value;
            hasColumns = true;
        }
    }

    public int getBitsPerComponent() {
        return bitsPerComponent;
    }

    public void setBitsPerComponent(int value) {
        if (value != DEFAULT_BITS_PER_COMPONENT) {
            bitsPerComponent = value;
            hasBitsPerComponent = true;
        }
    }

    public void setPngPaeth(boolean value) {
        pngPaeth = value;
        hasPngPredictor = true;
    }
}
