/*
 * Holds an ordered list of nested structures and writes them as a four-byte count followed by each
 * item's own save output. setItems replaces the list as a whole, and getItems returns a new array
 * each call, so editing the returned array leaves the stored list unchanged.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.typetoolinfostructures;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.ClassID;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers.layerresources.OSTypeStructure;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.EnumerableFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.conversion.ByteConverter;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

final public class ReferenceStructure extends OSTypeStructure {
    public static final int STRUCTURE_KEY = 1868720672;

    /**
     * Final reference, so its contents change only through clear and addRange; the list order is
     * the order written.
     */
    private final List<OSTypeStructure> items = new List<OSTypeStructure>();

    public ReferenceStructure(ClassID key) {
        super(key);

    }

    @Override
    public int getKey() {
        return STRUCTURE_KEY;
    }

    public OSTypeStructure[] getItems() {
        // Each call copies into a new array, so writeData builds a fresh copy every time it calls
        // getItems.
        return this.items.toArray(new OSTypeStructure[0]);
    }

    public void setItems(OSTypeStructure[] value) {
        // Clearing first makes this a replace, not an append; a null argument leaves the list
        // empty.
        this.items.clear();
        if (value != null)
            this.items.addRange(EnumerableFactory.fromArray(value));
    }

    @Override
    public int getLength() {
        throw new NotImplementedException();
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

        if (this.getItems() != null) {
            streamContainer.write(ByteConverter.toBytes(this.getItems().length));
            for (OSTypeStructure item : this.getItems()) {
                // Each item is serialized by its own save, so an item that is itself a
                // ReferenceStructure writes its nested list in place.
                item.save(streamContainer);
            }
        } else {
            streamContainer.write(new byte[4]);
        }
    }
}
