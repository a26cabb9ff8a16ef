package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codec;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.jp2.AlternateCodecs;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codestream.DefaultCodecs;

/**
 * The decode context class.
 */
public class DecodeContext {
    private boolean enabled;
    private AlternateCodecs packetHeader;
    private DefaultCodecs tileComponent;

    /**
     * Gets the enabled.
     *
     * @return The enabled.
     */
    public boolean getEnabled() {
        return this.enabled;
    }

    /**
     * Sets the enabled.
     *
     * @param value The enabled.
     */
    public void setEnabled(boolean value) {
        this.enabled = value;
    }

    /**
     * Gets the packet header.
     *
     * @return The packet header.
     */
    public AlternateCodecs getPacketHeader() {
        return this.packetHeader;
    }

    /**
     * Sets the packet header.
     *
     * @param value The packet header.
     */
    public void setPacketHeader(AlternateCodecs value) {
        this.packetHeader = value;
    }

    /**
     * Gets the tile component.
     *
     * @return The tile component.
     */
    public DefaultCodecs getTileComponent() {
        return this.tileComponent;
    }

    /**
     * Sets the tile component.
     *
     * @param value The tile component.
     */
    public void setTileComponent(DefaultCodecs value) {
        this.tileComponent = value;
    }

}
