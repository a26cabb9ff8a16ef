package com.belvovio.editor.internal.c.a.i.internal.pngchunk;

import com.belvovio.editor.internal.c.a.i.internal.png.ChunkInputStream;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.ImageFormatException;

import java.util.HashMap;
import java.util.Map;

import javax.imageio.stream.ImageOutputStream;

/**
 * Class that represents a PNG chunk.
 */

public abstract class PngChunk2 {
    /**
     * 4-byte ASCII chunk id (IDxx)
     */
    public final String chunkType;

    /**
     * True if this is a critical chunk
     */
    public final boolean critical;

    /**
     * True if this is a non-standard (private) chunk.
     */
    public final boolean privateChunk;

    /**
     * As defined in png spec (lowercase 4th letter of chunk id)
     */
    public final boolean safeToCopy;

    /**
     * Stream the chunk was created with.
     */
    protected final ChunkInputStream stream;

    /**
     * True if this chunk has been processed
     */
    private boolean processed = false;

    /**
     * index del pngChunk
     */
    protected int index = -1;

    /**
     * chunk length
     */
    protected int length = -1;

    /**
     * offset of the chunk in the stream
     */
    protected long offset = 0;

    /**
     * Keyed by the exact four-character chunk id, so lookups are case-sensitive ("IDAT" and "idat"
     * are different keys). Ids with no entry fall back to UnknownChunk in createChunk.
     */
    private static final Map<String, ChunkFactory> factories = new HashMap<>();

    static {
        // Registration runs once, when the class is initialised, so every id below can be resolved
        // before the first createChunk or isRegistered call.
        registerFactory("IDAT", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new IdatChunk(input);
            }
        });
        registerFactory("IHDR", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new IhdrChunk(input);
            }
        });
        registerFactory("PLTE", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new Palette(input);
            }
        });
        registerFactory("IEND", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new IendChunk(input);
            }
        });
        registerFactory("tEXt", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new TextChunk2(input);
            }
        });
        registerFactory("iTXt", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new ItxtChunk(input);
            }
        });
        registerFactory("zTXt", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new ZtxtChunk(input);
            }
        });
        registerFactory("bKGD", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new BkgdChunk(input);
            }
        });
        registerFactory("gAMA", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new GamaChunk(input);
            }
        });
        registerFactory("pHYs", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new PhysChunk(input);
            }
        });
        registerFactory("iCCP", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new IccpChunk(input);
            }
        });
        registerFactory("tIME", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new TimeChunk(input);
            }
        });
        registerFactory("tRNS", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new TrnsChunk(input);
            }
        });
        registerFactory("cHRM", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new ChrmChunk(input);
            }
        });
        registerFactory("sBIT", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new SbitChunk(input);
            }
        });
        registerFactory("sRGB", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new SrgbChunk(input);
            }
        });
        registerFactory("hIST", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new HistChunk(input);
            }
        });
        registerFactory("sPLT", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new SpltChunk(input);
            }
        });
        registerFactory("oFFs", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new OffsChunk(input);
            }
        });
        registerFactory("sTER", new ChunkFactory() {
            @Override
            public PngChunk2 create(ChunkInputStream input) {
                return new SterChunk(input);
            }
        });
    }

    /**
     * Factory method, dispatcher
     *
     * Falls back to an unknown chunk when no factory is registered for the id
     * or the creation fails.
     */
    public static PngChunk2 createChunk(String id, ChunkInputStream istream) {
        // Stays null when no factory matches or when the factory throws, and either case falls
        // through to UnknownChunk below.
        PngChunk2 chunk = null;
        try {
            // Any exception from a factory is caught here, so a failing typed chunk becomes an
            // UnknownChunk with the same id rather than aborting the read.
            ChunkFactory factory = factories.get(id);
            if (factory != null) {
                chunk = factory.create(istream);
            }
        } catch (Exception ignored) {
        }
        if (chunk == null) {
            // This fallback guarantees a non-null result for any id, including null or malformed
            // ones.
            chunk = new UnknownChunk(id, istream);
        }
        return chunk;
    }

    /**
     * True only for ids added by the static block or by registerFactory; an id handled by the
     * UnknownChunk fallback returns false.
     */
    public static boolean isRegistered(String chunkId) {
        return factories.containsKey(chunkId);
    }

    protected PngChunk2(String id, ChunkInputStream stream) {
        this.chunkType = id;
        this.stream = stream;

        // All three flags are computed once from the id and are final, so they cannot disagree
        // with chunkType later.
        this.critical = ChunkTypeUtil.isCritical(id);
        this.privateChunk = ChunkTypeUtil.isPrivate(id);
        this.safeToCopy = ChunkTypeUtil.isSafeToCopy(id);
    }

    /**
     * Creates the chunk matching the header type and reads its data.
     */
    public static PngChunk2 readChunk(ChunkHeader header, ChunkInputStream istream) {
        // The numeric header type is turned back into its four-character name so it can match the
        // factory keys.
        PngChunk2 chunk = createChunk(ChunkTypeUtil.intToName(header.type), istream);
        // The length is set before readData so that subclasses can use it while parsing.
        chunk.length = header.length;
        chunk.readData(header);
        return chunk;
    }

    static void registerFactory(String chunkId, ChunkFactory factory) {
        // A later registration for the same id replaces the earlier factory.
        factories.put(chunkId, factory);
    }

    /**
     * Factory method for cloning chunks
     */
    @SuppressWarnings("unchecked")
    public static <T extends PngChunk2> T cloneChunk(T chunk, ChunkInputStream istream) {
        // The clone is built through the same factory lookup as the source, so the types only
        // match when that lookup yields the same class.
        PngChunk2 newchunk = createChunk(chunk.chunkType, istream);
        // Triggers when the source was an UnknownChunk but its id now resolves to a typed chunk,
        // or the reverse, because copyFrom expects both sides to be the same class.
        if (newchunk.getClass() != chunk.getClass()) {
            throw new ImageFormatException("bad class cloning chunk: "
                    + newchunk.getClass() + " " + chunk.getClass());
        }
        // Only the data is copied by copyFrom; index, processed and offset keep the values of the
        // newly created chunk.
        newchunk.copyFrom(chunk);
        return (T) newchunk;
    }

    protected final ChunkHeader createHeader(int length, boolean includeCrc) {
        return new ChunkHeader(length, ChunkTypeUtil.nameToInt(this.chunkType), includeCrc);
    }

    public final int getIndex() {
        return index;
    }

    public final void setIndex(int index) {
        this.index = index;
    }


    /**
     * whether this chunk has been processed by pnglibrary
     *
     * @return boolean valor
     */
    public boolean isProcessed() {
        return processed;
    }

    /**
     * @param flag whether this chunk has been processed
     */
    public void setProcessed(boolean flag) {
        this.processed = flag;
    }

    /**
     * Writes this chunk to the stream.
     *
     * @param ol output stream
     */
    final void writeTo(ImageOutputStream ol) {
        ChunkHeader header = getData();
        // A null from getData means the subclass could not build its data, and writing is refused
        // instead of emitting an empty chunk.
        if (header == null) {
            throw new ImageFormatException("null chunk ! creation failed for " + this);
        }
        header.writeTo(ol);
    }

    /**
     * Returns the length of the chunk.
     *
     * @return int
     */
    public int getLength() {
        return length;
    }

    /**
     * Returns the offset of the chunk in the stream.
     *
     * @return long
     */
    public long getOffset() {
        return offset;
    }

    /**
     * Sets the offset of the chunk in the stream.
     *
     * @param offset offset
     */
    public void setOffset(long offset) {
        this.offset = offset;
    }

    /**
     * Produces the data of this chunk in the form of a chunk header for real
     * serialization.
     *
     * @return Gets the data.
     */
    public abstract ChunkHeader getData();

    // read methods

    /**
     * Reads the chunk contents from a raw chunk header.
     *
     * @param data a raw chunk header
     */
    public abstract void readData(ChunkHeader data);

    /**
     * Copies data from another chunk
     *
     * @param other another chunk
     */

    public abstract void copyFrom(PngChunk2 other);

    /**
     * @return boolean value
     */
    public abstract boolean isMultiple();

    /**
     * Returns chunk placement hint.
     *
     * @return ChunkPlacement
     */
    public abstract ChunkPlacement getPlacement();


    @Override
    public String toString() {
        return "chunk id= " + chunkType + " (len=" + length + " offset=" + offset
                + ") c=" + getClass().getSimpleName();
    }

    /**
     * Optional descriptor with the "recommended" position of the ancillary
     * chunks, with respect to the other chunks
     */
    public enum ChunkPlacement {
        NONE, // no particular placement recommended
        BEFORE_PLTE_AND_IDAT, // only valid for some ancillary chunks
        AFTER_PLTE_BEFORE_IDAT, // only valid for some ancillary chunks
        BEFORE_IDAT, // common placement for ancillary chunks
        NA; // not applicable!

        /**
         * True only for BEFORE_PLTE_AND_IDAT, which is narrower than isBeforeIdat.
         */
        public boolean isBeforePlteAndIdat() {
            return this == BEFORE_PLTE_AND_IDAT;
        }

        public boolean isBeforeIdat() {
            // Every "before IDAT" placement counts here, including the two that also constrain
            // PLTE; NONE and NA return false.
            return this == BEFORE_IDAT || this == BEFORE_PLTE_AND_IDAT
                    || this == AFTER_PLTE_BEFORE_IDAT;
        }

        public boolean isAfterPlteBeforeIdat() {
            return this == AFTER_PLTE_BEFORE_IDAT;
        }
    }

}
