/*
 * Parsing only records where this block's payload starts and skips past it. The PageImage is
 * decoded from a bounded substream the first time getCache is called. Before decoding, the owner
 * is searched for a ThumbnailBlock keyed by the value of the parent container's first string. When
 * one is found, its thumbnail image goes to decode along with the stream.
 */
package com.belvovio.editor.internal.imaging.internal.blocks;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.types.BlockTypes;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.pixels.BinaryReader2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.ImageGroup;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.ccitt.PageImage;
import com.belvovio.editor.internal.c.a.pd.internal.multipage.DjvuImage2;

/**
 * Holds the page content as a byte range of the stream and decodes it on first getCache.
 * The DjVu Sjbz chunk (JB2 mask), decoded with the shape dictionary of the file that the page's
 * INCL chunk names.
 */
public class ContentBlock extends DataBlock2 {
    private PageImage cache;
    /**
     * Set by readData while the base constructor runs. It has no initializer because a field
     * initializer runs after super() returns and would reset it to zero.
     */
    private long startPosition;

    public ContentBlock(BinaryReader2 stream, DataBlock2 parent, DjvuImage2 owner) {
        super(stream, parent, owner);
    }

    @Override
    public int getType() {
        return BlockTypes.CONTENT;
    }

    /**
     * A failed decode returns null and is not remembered, so each later call with nothing cached
     * tries decoding again.
     */
    public PageImage getCache() {
        if (this.cache == null) {
            this.cache = this.loadCache();
        }
        return this.cache;
    }

    public final void setCache(PageImage value) {
        // The comparison goes through getCache, so calling this while nothing is cached decodes
        // the stream first.
        if (this.getCache() != value) {
            this.cache = value;
        }
    }

    @Override
    protected void readData(BinaryReader2 reader) {
        this.startPosition = reader.getPosition8();
        // Moves the parent's reader past the payload using the header length, so parsing continues
        // at the next block; the bytes are read later through a substream.
        reader.setPosition8(reader.getPosition8() + this.getLength());
    }

    private PageImage loadCache() {
        if (this.getStream() == null) {
            return null;
        }
        try {
            BinaryReader2 stream = this.getStream().substreamAt(this.startPosition, this.getLength());
            try {
                PageImage result = new PageImage();
                ImageGroup thumbImage = null;
                // Without a container parent, with no strings, or with no matching ThumbnailBlock,
                // decode receives a null thumbnail image.
                if (this.getParent() instanceof NestedBlockContainer) {
                    UnicodeStringBlock[] strings = ((NestedBlockContainer) this.getParent()).getStrings();
                    if (strings != null && strings.length > 0) {
                        UnicodeStringBlock id = strings[0];
                        ThumbnailBlock thumb = this.getOwner().findBlock(ThumbnailBlock.class, id.getValue());
                        if (thumb != null) {
                            thumbImage = thumb.getThumbnail();
                        }
                    }
                }
                result.decode(stream, thumbImage);
                return result;
            } finally {
                stream.close();
            }
        } catch (RuntimeException exp) {
            return null;
        }
    }
}
