/*
 * Creates a fresh text decoder for a filter name by finding the name's position in a fixed keyword
 * table and switching on that index. A null or empty name throws ArgumentException, and a name
 * outside the table throws NotSupportedException naming it. Each call returns a new decoder
 * instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterfactory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.Ascii85Decoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.DctDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.RunLengthDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.SubFileDecoder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.filterdecoders.TextRun;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.support.internal.KeywordTable;

/**
 * Creates decoders by their filter names.
 */
public final class DecoderFactory {
    /**
     * The order of these names must match the case indices in createDecoder; reordering them would
     * map a filter name to the wrong decoder.
     */
    public static final KeywordTable filterNames = new KeywordTable("ASCII85Decode", "DCTDecode", "RunLengthDecode", "SubFileDecode");

    private DecoderFactory() {
    }

    public static TextRun createDecoder(String name) {
        if (StringUtils.isNullOrEmpty(name)) {
            throw new ArgumentException("name");
        }

        // For example, "DCTDecode" sits at index 1 and yields a DctDecoder; any index other than 0
        // to 3 reaches the default branch.
        switch (filterNames.indexOf(name)) {
            case 0:
                return new Ascii85Decoder();

            case 1:
                return new DctDecoder();

            case 2:
                return new RunLengthDecoder();

            case 3:
                return new SubFileDecoder();

            default:
                throw new NotSupportedException(StringUtils.format("Decoder '{0}' is not supported", new Object[]{name}));
        }
    }
}
