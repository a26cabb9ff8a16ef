/*
 * Snapshots the size, position, resolution, type and data-offset details of a Metafile into one of
 * two holders, emfData or wmfData, chosen once in the constructor by item.isEmpty2(). The getters
 * for type, row bytes, channels, resolution, bounds and offsets route through isWmfFamily(): when
 * emfData is filled and its type is Wmf or WmfPlaceable they read emfData, otherwise they read
 * wmfData. The is* predicates throw ArgumentException when neither holder is filled, and the range
 * checks in isEmfFamily and isEmfPlus rely on the numeric order of the MetafileType constants.
 */
package com.belvovio.editor.internal.c.a.i.internal.imaging4;

import com.belvovio.editor.internal.c.a.i.internal.Exceptions.ArgumentException;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Rectangle2;
import com.belvovio.editor.internal.emf.EditableMetafile;
import com.belvovio.editor.internal.emf.EmfMetafile;
import com.belvovio.editor.internal.emf.Metafile;
import com.belvovio.editor.internal.emf.header.HeaderRecord;

public final class MetafileInfo {
    static final int FORMAT_VERSION = 1;
    
    EmfData emfData;
    WmfData wmfData;
    
    /**
     * Exactly one of emfData and wmfData is set; the item must be an EditableMetafile when
     * isEmpty2() is true or an EmfMetafile otherwise, or the cast throws ClassCastException.
     */
    MetafileInfo(Metafile item) {
        if (item.isEmpty2()) {
            EditableMetafile data = (EditableMetafile)item;
            emfData = new EmfData();
            emfData.height = data.getHeight8();
            emfData.width = data.getWidth14();
            emfData.x = (int)data.getX();
            emfData.y = (int)data.getY();
            emfData.type = item.getType();
            // rowBytes is twice the loaded header's size; a size of 9 stores 18.
            emfData.rowBytes = data.ensureLoaded().getSize() * 2;
            emfData.horizontalResolution = data.getDpiX();
            emfData.verticalResolution = data.getDpiY();
            emfData.startX = 0;
            emfData.startY = 0;
            emfData.channelCount = data.ensureLoaded().getVersion();
            // This is twice the header length in words, so 12 words give an offset of 24.
            emfData.dataOffset = data.ensureLoaded().recordWords() * 2;
            emfData.paletteInfo = new ImageHeader(data.ensureLoaded());
        } else {
            wmfData = new WmfData();
            EmfMetafile data = (EmfMetafile)item;
            HeaderRecord header = data.ensureLoaded();
            // Adding 0.5 before the int cast rounds non-negative values half up: 10.4 becomes 10
            // and 10.5 becomes 11.
            wmfData.x = (int)(data.getX() + 0.5);
            wmfData.y = (int)(data.getY() + 0.5);
            wmfData.width = (int)(data.getWidth14() + 0.5);
            wmfData.height = (int)(data.getHeight8() + 0.5);
            wmfData.horizontalResolution = data.getDpiX();
            wmfData.verticalResolution = data.getDpiY();
            wmfData.type = item.getType();
            wmfData.channelCount = data.getDpi();
            wmfData.rowBytes = header.bytes;
            // With flags fixed at 1, hasEmfPlusHeader is true exactly when isEmfPlus is.
            wmfData.flags = 1;
            wmfData.dataOffset = header.bytes + 80;
            wmfData.startX = 0;
            wmfData.startY = 0;
        }
    }
    
    public int getType() {
        if (!isWmfFamily()) {
            return wmfData.type;
        } else {
            return emfData.type;
        }
    }

    public int getRowBytes() {
        if (!isWmfFamily()) {
            return wmfData.rowBytes;
        } else {
            return emfData.rowBytes;
        }
    }

    public int getChannelCount() {
        if (!isWmfFamily()) {
            return wmfData.channelCount;
        } else {
            return emfData.channelCount;
        }
    }

    public float getHorizontalResolution() {
        if (!isWmfFamily()) {
            return wmfData.horizontalResolution;
        } else {
            return emfData.horizontalResolution;
        }
    }

    public float getVerticalResolution() {
        if (!isWmfFamily()) {
            return wmfData.verticalResolution;
        } else {
            return emfData.verticalResolution;
        }
    }

    public Rectangle2 getBounds() {
        if (!isWmfFamily()) {
            return new Rectangle2(wmfData.x, wmfData.y, wmfData.width, wmfData.height);
        } else {
            return new Rectangle2(emfData.x, emfData.y, emfData.width, emfData.height);
        }
    }

    /**
     * True only when emfData is filled and its type is Wmf or WmfPlaceable; a filled wmfData
     * always yields false, which sends the getters to wmfData.
     */
    public boolean isWmfFamily() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return emfData != null && (emfData.type == MetafileType.Wmf || emfData.type == MetafileType.WmfPlaceable);
    }

    public boolean isWmfPlaceable() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return emfData != null && emfData.type == MetafileType.WmfPlaceable;
    }

    public boolean isEmf() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return wmfData != null && wmfData.type == MetafileType.Emf;
    }

    public boolean isEmfFamily() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        // Emf is 3, so this accepts Emf, EmfPlusOnly and EmfPlusDual, types 3 to 5; any
        // MetafileType constant numbered above 5 would also pass.
        return wmfData != null && wmfData.type >= MetafileType.Emf;
    }

    public boolean isEmfPlus() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        // Accepts types 4 and 5, EmfPlusOnly and EmfPlusDual.
        return wmfData != null && wmfData.type >= MetafileType.EmfPlusOnly;
    }

    public boolean isEmfPlusDual() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return wmfData != null && wmfData.type == MetafileType.EmfPlusDual;
    }

    public boolean isEmfPlusOnly() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return wmfData != null && wmfData.type == MetafileType.EmfPlusOnly;
    }

    public boolean hasEmfPlusHeader() {
        // The && stops before reading wmfData.flags unless isEmfPlus has confirmed that wmfData is
        // non-null.
        return isEmfPlus() && (wmfData.flags & 1) != 0;
    }

    public ImageHeader getPaletteInfo() {
        // Only the branch that fills emfData creates paletteInfo, so a metafile built through the
        // wmfData branch throws here.
        if (emfData == null) {
            throw new ArgumentException("Invalid state");
        }
        return emfData.paletteInfo;
    }

    public int getDataOffset() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        if (!isWmfFamily()) {
            return wmfData.dataOffset;
        } else {
            return emfData.dataOffset;
        }
    }

    public int getStartX() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        if (!isWmfFamily()) {
            return wmfData.startX;
        } else {
            return emfData.startX;
        }
    }

    public int getStartY() {
        if (emfData == null && wmfData == null) {
            throw new ArgumentException("Invalid state");
        }
        if (!isWmfFamily()) {
            return wmfData.startX;
        } else {
            return emfData.startY;
        }
    }
}
