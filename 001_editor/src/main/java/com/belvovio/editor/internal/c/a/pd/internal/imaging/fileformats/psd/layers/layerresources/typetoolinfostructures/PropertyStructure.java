/*
 * Serializes an item made of an optional class name plus two required class identifiers, behind a
 * fixed type key. Both identifiers are checked for null in the constructor and in their setters,
 * so getLength and writeData can call getLength and save on them directly. getLength counts the
 * same parts that writeData writes, the header, name, classID and keyID, and the two must change
 * together.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.serialization.StringSerializer;

final public class PropertyStructure extends OSTypeStructure {
    /**
     * Constant returned by getKey and written ahead of the fields so this item can be told apart
     * from the other structure kinds.
     */
    public static final int STRUCTURE_KEY = 1886547824;

    private String className;
    private ClassID classID;
    /**
     * Second required identifier, separate from the key ClassID passed to the superclass
     * constructor.
     */
    private ClassID keyID;

    public PropertyStructure(ClassID key, ClassID classID, ClassID keyID) {
        super(key);

        if (classID == null)
            throw new ArgumentNullException("classID");

        if (keyID == null)
            throw new ArgumentNullException("keyID");

        this.classID = classID;
        this.keyID = keyID;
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


    public ClassID getKeyID() {
        return this.keyID;
    }

    public void setKeyID(ClassID value) {
        if (value == null)
            throw new ArgumentNullException("value");

        this.keyID = value;
    }

    @Override
    public int getLength() {
        // Adding a field to writeData means adding its size here, or the reported length will
        // disagree with the bytes written.
        return getHeaderLength() + StringSerializer.getLength(this.className) + this.classID.getLength() + this.keyID.getLength();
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
        StringSerializer.write(streamContainer, this.className);
        this.classID.save(streamContainer);
        // The order is name, classID, keyID; swapping the two save calls changes which identifier
        // comes first in the output.
        this.keyID.save(streamContainer);
    }
}
