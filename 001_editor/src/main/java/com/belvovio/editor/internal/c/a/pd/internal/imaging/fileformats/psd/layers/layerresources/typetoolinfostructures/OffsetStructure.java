/*
 * Models an item pairing a class name and class identifier with a 32-bit integer, written after a
 * fixed type key. getLength sums the inherited header length, the identifier's length, the
 * serialized name and four bytes for the integer. writeData emits the key, then the name,
 * identifier and integer in that order. classID is required: the constructor and setter reject
 * null, so both methods can dereference it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.StringSerializer;

final public class OffsetStructure extends OSTypeStructure {
    /**
     * Type code returned by getKey and written as the first four bytes of writeData, letting a
     * reader tell this structure kind apart.
     */
    public static final int STRUCTURE_KEY = 1919249509;

    private String className;
    private ClassID classID;
    /**
     * Integer payload stored in four bytes, which is the constant 4 added in getLength.
     */
    private int value;

    public OffsetStructure(ClassID key, ClassID classID) {
        super(key);

        if (classID == null)
            throw new ArgumentNullException("classID");

        this.classID = classID;
    }

    @Override
    public int getKey() {
        return STRUCTURE_KEY;
    }

    public String getClassName() {
        return this.className;
    }

    public void setClassName(String value) {
        this.className = value;
    }


    public ClassID getClassID() {
        return this.classID;
    }

    public void setClassID(ClassID value) {
        if (value == null)
            throw new ArgumentNullException("value");

        this.classID = value;
    }


    public int getValue() {
        return this.value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public int getLength() {
        return getHeaderLength() + this.classID.getLength() + StringSerializer.getLength(this.className) + 4;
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
        // The name is written before the identifier although getLength sums them in the other
        // order; only the total matters there.
        StringSerializer.write(streamContainer, this.className);
        this.classID.save(streamContainer);
        streamContainer.write(ByteConverter.toBytes(this.value));
    }
}
