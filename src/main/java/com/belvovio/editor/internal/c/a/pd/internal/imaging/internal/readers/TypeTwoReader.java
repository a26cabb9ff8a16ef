/*
 * Reads 'TEXT'-tagged items into TextValue objects, whose payload after the checked type code is
 * one UTF-16 string read by StreamStringUtils.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ClassId;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.KeyedResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.StreamStringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.descriptors.TextValue;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;

public class TypeTwoReader extends BaseDescriptorReader {
    /**
     * {@inheritDoc}
     */
    @Override
    public boolean matches(StreamContainer2 stream) {
        // 1413830740 is the four-character type code 'TEXT'
        return BaseDescriptorReader.isValidBlock(stream) && BaseDescriptorReader.readTypeCode(stream) == 1413830740;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyedResource read(StreamContainer2 stream)
    {
        // The same code is used here and in matches, so the two must change together.
        ClassId baseClassId = readChecked(stream, TypeHelper.typeOf(TextValue.class), 1413830740);
        TextValue textValue = new TextValue(baseClassId);
        // The string is read after the TextValue is created and is then set as its text.
        textValue.setText(StreamStringUtils.readUtf16StringFromStream(stream));
        return textValue;
    }
}
