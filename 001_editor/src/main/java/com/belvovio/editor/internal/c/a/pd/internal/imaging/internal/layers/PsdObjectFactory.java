package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.DefaultBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ReferencePointResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ShortResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TimestampResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerNameSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerProtectionResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.TextResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.LayerIdResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ContentResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.ContextBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;

/**
 * Factory class for creating various types of PSD resource blocks and descriptors.
 */
public final class PsdObjectFactory {

    private PsdObjectFactory() {
        // Prevent instantiation
    }

    /** The "8BIM" signature as an integer */
    static final int SIGNATURE = 943868237;

    /**
     * Reads an int from the Latin-1 bytes of the given string.
     *
     * @param input the string to convert
     * @return the int value of the first bytes
     */
    public static int computeLatin1Hash(String input) {
        // Latin-1 encodes one byte per character, and an int is read from offset 0. Only the
        // leading bytes contribute, so strings that share their first four characters give the
        // same value.
        byte[] bytes = TextEncoding.getEncoding("Latin1").getBytes(input);
        return ByteConverter2.toInt32(bytes, 0);
    }

    /**
     * Creates a text resource block with the specified content.
     *
     * @param text the text content
     * @return configured text resource block
     */
    public static TextResource createNamedBlock(String text) {
        TextResource block = new TextResource();
        block.setText(text);
        return block;
    }

    /**
     * Creates a layer name source with the given identifier.
     *
     * @param sourceId the source identifier
     * @return configured layer name source
     */
    public static LayerNameSource createIntBlock(int sourceId) {
        // LayerFactory passes 1 here, and LayerBuilder passes 3 or 2.
        return new LayerNameSource(sourceId);
    }

    /**
     * Creates a layer ID resource with the given index.
     *
     * @param layerId the layer identifier
     * @return configured layer ID resource
     */
    public static LayerIdResource createIndexBlock(int layerId) {
        return new LayerIdResource(layerId);
    }

    /**
     * Creates a default block with true value.
     *
     * @return configured default block
     */
    public static DefaultBlock createDefaultBlock() {
        // The default is true here, unlike the content and context defaults, which are false.
        return createFlagBlock(true);
    }

    /**
     * Creates a default block with the specified flag value.
     *
     * @param value the flag value
     * @return configured default block
     */
    public static DefaultBlock createFlagBlock(boolean value) {
        return new DefaultBlock(value);
    }

    /**
     * Creates a content resource with false value.
     *
     * @return configured content resource
     */
    public static ContentResource createEmptyFlagBlock() {
        return createFlagBlockWithValue(false);
    }

    /**
     * Creates a content resource with the specified value.
     *
     * @param value the content value
     * @return configured content resource
     */
    public static ContentResource createFlagBlockWithValue(boolean value) {
        return new ContentResource(value);
    }

    /**
     * Creates a context block with false value.
     *
     * @return configured context block
     */
    public static ContextBlock createDefaultContext() {
        return createContext(false);
    }

    /**
     * Creates a context block with the specified value.
     *
     * @param value the context value
     * @return configured context block
     */
    public static ContextBlock createContext(boolean value) {
        return new ContextBlock(value);
    }

    /**
     * Creates a set of flags with all values set to false.
     *
     * @return configured flags block
     */
    public static LayerProtectionResource createDefaultFlags() {
        // All three protection flags are false.
        return createFlagSet(false, false, false);
    }

    /**
     * Creates a set of flags with the specified values.
     *
     * @param flag1 first flag value
     * @param flag2 second flag value
     * @param flag3 third flag value
     * @return configured flags block
     */
    public static LayerProtectionResource createFlagSet(boolean flag1, boolean flag2, boolean flag3) {
        return new LayerProtectionResource(flag1, flag2, flag3);
    }

    /**
     * Creates a short block with value 0.
     *
     * @return configured short block
     */
    public static ShortResource createDefaultShortBlock() {
        return createShortBlock((short) 0);
    }

    /**
     * Creates a short block with the specified value.
     *
     * @param value the short value
     * @return configured short block
     */
    public static ShortResource createShortBlock(short value) {
        return new ShortResource(value);
    }

    /**
     * Creates a new timestamp resource block.
     *
     * @return timestamp resource block
     */
    public static TimestampResourceBlock createEmptyBlock() {
        return new TimestampResourceBlock();
    }

    /**
     * Creates a collection of default resource blocks for layer descriptors.
     *
     * @param resourceId the layer identifier
     * @return list of default resource blocks
     */
    public static ObjectList<ResourceBlock> createDefaultDescriptors(int resourceId) {
        // Eight blocks in fixed order: layer id, default block true, content false, context false,
        // protection flags all false, short 0, timestamp, and reference point (0, 0). Every
        // builder in this package appends this list, so changing it changes every layer built
        // here.
        ObjectList<ResourceBlock> descriptors = new ObjectList<ResourceBlock>();

        // The id is the only caller-supplied value. FillEffectFactory always passes 0.
        descriptors.addItem(createIndexBlock(resourceId));
        descriptors.addItem(createDefaultBlock());
        descriptors.addItem(createEmptyFlagBlock());

        descriptors.addItem(createDefaultContext());
        descriptors.addItem(createDefaultFlags());
        descriptors.addItem(createDefaultShortBlock());
        // A new timestamp block is created on each call.
        descriptors.addItem(createEmptyBlock());
        descriptors.addItem(createDefaultPoint());

        return descriptors;
    }

    /**
     * Creates a reference point with coordinates (0, 0).
     *
     * @return configured reference point
     */
    public static ReferencePointResource createDefaultPoint() {
        return createPoint(0.0, 0.0);
    }

    /**
     * Creates a reference point with the specified coordinates.
     *
     * @param x horizontal coordinate
     * @param y vertical coordinate
     * @return configured reference point
     */
    public static ReferencePointResource createPoint(double x, double y) {
        return new ReferencePointResource(x, y);
    }
}
