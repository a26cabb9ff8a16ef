/*
 * Stores an XMP object as image resource 0x0424 and saves it as the bytes n.bIl().c produces from
 * its b() string. The byte count is taken when the data is set and reported as the data size, so
 * the object should not change after it is set.
 */
package com.belvovio.editor.internal.c.a.i.ff.psd.resources;

import com.belvovio.editor.internal.c.a.i.ay;
import com.belvovio.editor.internal.c.a.i.ff.psd.e;
import com.belvovio.editor.internal.c.a.i.t.aV.n;
import com.belvovio.editor.internal.c.a.i.x.t;

/**
 * Xmp Resource ID: 0x0424. <br>
 *
 */
public final class XmpResource extends e {
    private t xmpData;
    private int xmpSize;

    public XmpResource() {
        setID((short) 0x0424);
    }

    /**
     * Gets the xmp data.
     *
     * @return The xmp data.
     */
    public t getXmpData() {
        return this.xmpData;
    }

    /**
     * Sets the xmp data.
     *
     * @param value The xmp data.
     */
    public void setXmpData(t value) {
        this.xmpData = value;
        // Reset first so a null value gives a data size of 0.
        this.xmpSize = 0;
        if (this.xmpData != null) {
            String str = this.xmpData.b();
            this.xmpSize = n.bIl().c(str).length;
        }
    }

    @Override
    public int getDataSize() {
        return this.xmpSize;
    }

    @Override
    public int getMinimalVersion() {
        return 4;
    }

    protected void saveData(ay streamContainer) {
        // Null data writes nothing, which matches that size of 0.
        if (this.xmpData != null) {
            String str = this.xmpData.b();
            streamContainer.write(n.bIl().c(str));
        }
    }
}
