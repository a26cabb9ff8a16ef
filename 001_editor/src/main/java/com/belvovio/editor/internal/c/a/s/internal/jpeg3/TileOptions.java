package com.belvovio.editor.internal.c.a.s.internal.jpeg3;

import com.belvovio.editor.internal.c.a.s.internal.codec.FrameHeader;

/// \brief Tiling settings for image saving.
public class TileOptions extends EncoderSettings {
    /// Initializes a new instance of the TileOptions class.
    public TileOptions() {
    }

    /// Initializes a new instance of the TileOptions class.
    ///
    /// \param settings Other codec settings.
    public TileOptions(EncoderSettings settings) {
        // The base constructor copies the encoder fields; tiles is not copied, so a new instance
        // starts with a null tile array.
        super(settings);
    }

    private FrameHeader[] tiles;

    /// \brief Gets or sets tiling information.
    public final FrameHeader[] getTiles() {
        return tiles;
    }

    /**
     * Stores the caller's array itself, so later element changes show through getTiles.
     */
    public final void setTiles(FrameHeader[] value) {
        tiles = value;
    }

    private int __tileCount =0;

    /// \brief Gets a number of tiles.
    public final int getTileCount() {
        return __tileCount;
    }
}
