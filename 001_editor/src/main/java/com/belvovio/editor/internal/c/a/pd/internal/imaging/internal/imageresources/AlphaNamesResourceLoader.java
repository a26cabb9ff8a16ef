/*
 * Decodes resource 1045 into a StringBlock whose text is a UTF-16 string read from the whole byte
 * array.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.imageresources;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ImageResourceParser;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.resources.StringBlock;

/**
 * The alpha channel names resource loader.
 */
public class AlphaNamesResourceLoader implements ImageResourceParser {
    @Override
    public int getResourceId() {
        return 1045;
    }

    @Override
    public EncodedRecord parse(byte[] dataBytes) {
        StringBlock stringBlock = new StringBlock();

        // An empty array yields the empty string without calling the UTF-16 reader; a null array
        // throws NullPointerException at this length check, since nothing tests for null first.
        if (dataBytes.length == 0) {
            stringBlock.setText(StringExtensions.Empty);
        } else {
            stringBlock.setText(StreamStringUtils.readUtf16StringFromBytes(dataBytes));
        }

        return stringBlock;
    }
}
