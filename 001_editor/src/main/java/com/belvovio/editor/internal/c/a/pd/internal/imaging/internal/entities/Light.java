/*
 * Represents a light entity whose settings are typed values under a graphics-data subclass name
 * and whose graphics are held as a byte array. render turns those bytes into a list of readers
 * using the caller's cursor state. When the light is written in DWG form, it does not write
 * itself. Instead it copies itself into a proxy entity, fills the proxy's fields from its own
 * values, and lets the proxy do the writing.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dxf.DwgObjectWriter;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfBinaryValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.DxfValueFactory;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.IntProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.values.ShortProperty;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.CursorState;

public class Light extends CadEntity {
    private IntProperty lightType;
    private IntProperty lightColor;
    /**
     * binaryData is public, so code outside the class can replace the wrapper itself and not just
     * its bytes.
     */
    public DxfBinaryValue binaryData;
    private ShortProperty lightFlags;
    private IntProperty shadowType;

    public Light() {
        this.lightType = (IntProperty) DxfValueFactory.create(90, this, "GraphicsDataContainer");
        this.lightColor = (IntProperty) DxfValueFactory.create(91, this, "GraphicsDataContainer");
        this.shadowType = (IntProperty) DxfValueFactory.create(95, this, "GraphicsDataContainer");
        this.lightFlags = (ShortProperty) DxfValueFactory.create(70, this, "GraphicsDataContainer");
        // Group code 310 is the DXF binary chunk code. The array starts empty, so getBinaryData
        // and render see zero bytes on a new light rather than an unset value.
        this.binaryData = new DxfBinaryValue(310, 1);
        this.binaryData.setValue(new byte[0]);
        this.setEntityType(59);
    }

    /**
     * Reads the current bytes on each call, so bytes set through setBinaryData are picked up by
     * the next render; with the initial empty array the reader starts with no data.
     */
    public final ObjectList<DwgBinaryReader> render(CursorState cursorState) {
        final GraphicsDataReader reader = new GraphicsDataReader(this.binaryData.getValue(), cursorState);
        return reader.read();
    }

    /**
     * The light type has no setter here, so it keeps the value the factory gave it.
     */
    public final int getLightType() {
        return this.lightType.getValue();
    }

    public final int getLightColor() {
        return this.lightColor.getValue();
    }

    public final void setLightColor(int value) {
         this.lightColor.setValue(value);
    }

    public final byte[] getBinaryData() {
        return this.binaryData.getValue();
    }

    public final void setBinaryData(byte[] value) {
        this.binaryData.setValue(value);
    }

    public final short getLightFlags() {
        return this.lightFlags.getValue();
    }

    public final void setLightFlags(short value) {
         this.lightFlags.setValue(value);
    }

    public final int getShadowType() {
        return this.shadowType.getValue();
    }

    public final void setShadowType(int value) {
         this.shadowType.setValue(value);
    }

    @Override
    public void writeSubclassData(DwgObjectWriter writer, StreamContainer2 sCont) {
        // The proxy first copies the shared entity data from this light. It then takes entity type
        // 19, and three of its header fields are filled from light values: the color as class id,
        // the flags as proxy flags and the shadow type as version.
        final ProxyEntity pr = new ProxyEntity();
        pr.copyFrom(this);
        pr.setEntityType(19);
        pr.setClassId(this.getLightColor());
        pr.setProxyFlags(this.getLightFlags());
        pr.setVersion(this.getShadowType());
        // The proxy's graphics come from the inherited getProxyGraphics, not from binaryData.
        pr.getGraphicsData().setData(this.getProxyGraphics());
        pr.setApplicationName("AcDbLight");
        // The proxy writes all of the output, so what reaches the writer is only what was copied
        // into the proxy above.
        pr.writeSubclassData(writer, sCont);
    }
}
