/*
 * Stores a single text value under a fixed type key and serializes it with StringSerializer right
 * after that key. The static create factory combines construction and setValue. getLength asks
 * StringSerializer for the encoded size, tying it to the same encoding the write uses. How a null
 * value is sized and written is left to StringSerializer.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.StringSerializer;

final public class StringStructure extends OSTypeStructure {
    public static final int STRUCTURE_KEY = 1413830740;

    private String value;

    public StringStructure(ClassID key) {
        super(key);
    }

    /**
     * Builds a keyed string item in one expression; the value is stored as given, including null.
     */
    public static StringStructure create(ClassID key, String value) {
        StringStructure structure = new StringStructure(key);
        structure.setValue(value);
        return structure;
    }

    @Override
    public int getKey() {
        return STRUCTURE_KEY;
    }

    public String getValue() {
        return this.value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public int getLength() {
        // Length is the header plus whatever StringSerializer reports, with no fixed extra bytes
        // added here.
        return getHeaderLength() + StringSerializer.getLength(this.getValue());
    }

    /**
     * Saves structure data.
     *
     * @param streamContainer Stream container.
     */
    @Override
	protected void writeData(StreamContainer streamContainer) {
        //structure key
        streamContainer.write(ByteConverter.toBytes(STRUCTURE_KEY));
        StringSerializer.write(streamContainer, this.getValue());
    }
}
