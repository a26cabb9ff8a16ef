package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psd;

import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.EncodedRecord;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.codecs2.ResourceBlockReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.ArrayUtils;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.buffers.ByteConverter2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.exceptions.InvalidDescriptorException;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Image resource section definition.
 */
public class ImageResources {
    private final ObjectList<EncodedRecord> resourceList;
    /**
     * Lookup cache keyed by requested type. It can hold null for a type already searched and not
     * found.
     */
    private final Dictionary2<RuntimeType, EncodedRecord> resourceIndex;

    /**
     * Initializes a new instance of the ImageResources class.
     */
    public ImageResources() {
        resourceList = new ObjectList<EncodedRecord>();
        resourceIndex = new Dictionary2<RuntimeType, EncodedRecord>();
    }

    /**
     * Initializes a new instance of the ImageResources class.
     *
     * @param resourcesList The resources list.
     */
    private ImageResources(ObjectList<EncodedRecord> resourcesList) {
        if (resourcesList == null) {
            throw new ArgumentNullException("resources");
        }

        resourceList = resourcesList;
        // The index starts empty even though the list has records. tryGetResource fills it on
        // demand.
        resourceIndex = new Dictionary2<RuntimeType, EncodedRecord>();
    }

    /**
     * Gets the size of the total.
     *
     * @return The size of the total.
     */
    public int getTotalSize() {
        return computeSize(resourceList.toArray(new EncodedRecord[0]));
    }

    /**
     * Gets the resources.
     *
     * @return Image resources.
     */
    public EncodedRecord[] getResources() {
        return resourceList.toArray(new EncodedRecord[0]);
    }

    /**
     * Sets the resources.
     *
     * @param value the value.
     */
    public void setResources(EncodedRecord[] value) {
        // The index is cleared with the list. Otherwise cached hits and cached misses would
        // describe records that are no longer present.
        resourceIndex.clear();
        resourceList.clear();
        if (value != null) {
            resourceList.addRange(ArrayUtils.asList(value));
        }
    }

    /**
     * Computes the size.
     *
     * @param resources The resources.
     * @return Total size of the specified resources.
     */
    public static int computeSize(EncodedRecord[] resources) {
        int result = 0;
        if (resources != null) {
            for (EncodedRecord resource : resources) {
                // A null array counts as 0, but a null element throws.
                result += resource.getSize();
            }
        }

        return result;
    }

    /**
     * Reads the specified stream.
     *
     * @param stream          The stream.
     * @param skipResources if set to <c>true</c> [skip resources].
     * @return Image resources section with image resources set.
     */
    public static ImageResources read(StreamContainer2 stream, boolean skipResources) {
        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        byte[] buffer = new byte[4];
        if (stream.read(buffer) != buffer.length) {
            throw new InvalidDescriptorException(
                    "Cannot read ImageResources section. There is not enough bytes to read from.");
        }
        int blockLength = ByteConverter2.readInt32(buffer, 0);
        // The limit is taken after the 4-byte length has been consumed, so it is an absolute end
        // position. For example, a position of 30 and a length of 100 give a limit of 130.
        long blockLimit = stream.getPosition() + blockLength;

        ObjectList<EncodedRecord> resources = new ObjectList<EncodedRecord>();
        if (skipResources) {
            // Skipping jumps straight to the section end and returns an empty resource list.
            stream.seek(blockLimit, 0);
            return new ImageResources(resources);
        }

        // Each readBlock call advances the stream. The loop stops as soon as the position reaches
        // or passes the limit.
        while (stream.getPosition() < blockLimit) {
            EncodedRecord block = ResourceBlockReader.readBlock(stream);
            resources.addItem(block);
        }

        // Only an exact landing on the limit is accepted. A last block that runs past the declared
        // length is treated as corruption.
        if (stream.getPosition() != blockLimit) {
            throw new InvalidDescriptorException("Image resources section is corrupt. Cannot load resources.");
        }

        return new ImageResources(resources);
    }

    /**
     * Writes the resources section to the specified stream.
     *
     * @param stream       The stream.
     * @param recoveryMode The recovery mode.
     */
    public void write(StreamContainer2 stream, int recoveryMode) {

        if (stream == null) {
            throw new ArgumentNullException("stream");
        }

        try {

            for (Iterator<EncodedRecord> iterator = resourceList.iterator(); iterator.hasNext(); ) {
                EncodedRecord item = iterator.next();
                // Every record is switched to mode 1 before getTotalSize runs, so the size written
                // and the records written use the same mode.
                item.setMode(1);
            }

            stream.write(ByteConverter2.toBytes(getTotalSize()));

            for (Iterator<EncodedRecord> iterator = resourceList.iterator(); iterator.hasNext(); ) {
                EncodedRecord resource = iterator.next();
                resource.write(stream);
            }
        } finally {
            // Restores mode 0 on every record even if writing throws partway through.
            for (Iterator<EncodedRecord> iterator = resourceList.iterator(); iterator.hasNext(); ) {
                EncodedRecord item = iterator.next();
                item.setMode(0);
            }

        }
    }

    /**
     * Tries the get resource.
     *
     * @param <T>          Type of the resource to get.
     * @param resourceKey The resource key.
     * @param resourcePtr The resource PTR.
     * @return <b>true</b> if the resource was found; otherwise, <b>false</b>
     */
    @SuppressWarnings("unchecked")
    public final <T extends EncodedRecord> boolean tryGetResource(Class<T> resourceKey, T[] resourcePtr) {
        boolean result;
        final RuntimeType typeInfo = TypeHelper.toTypeInfo(resourceKey);
        EncodedRecord cachedValue;
        EncodedRecord[] outArg = {null};
        // A cached entry answers without a scan. This includes a cached null, which makes the
        // method return false immediately.
        result = resourceIndex.tryGetValue(typeInfo, outArg);
        cachedValue = outArg[0];
        if (result) {
            resourcePtr[0] = (T) TypeHelper.castTo(cachedValue, resourceKey);
            return resourcePtr[0] != null;
        }

        resourcePtr[0] = null;
        Iterator<EncodedRecord> iterator = resourceList.iterator();
        try {
            while (iterator.hasNext()) {
                EncodedRecord res = iterator.next();
                // The first record that castTo turns into a non-null T wins. A null result is
                // treated as no match.
                resourcePtr[0] = (T) TypeHelper.castTo(res, resourceKey);
                if (resourcePtr[0] != null) {
                    break;
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // Misses are cached too. addResource overwrites the entry for its record's own type, and
        // setResources clears the whole index.
        resourceIndex.set_Item(typeInfo, resourcePtr[0]);
        return resourcePtr[0] != null;
    }

    /**
     * Adds the resource.
     *
     * @param resourceBlock The resource block.
     */
    public final void addResource(EncodedRecord resourceBlock) {
        if (resourceBlock == null) {
            throw new ArgumentNullException("resourceBlock");
        }

        resourceList.addItem(resourceBlock);
        // The index key is the record's exact runtime type, which replaces any cached miss for
        // that type.
        resourceIndex.set_Item(TypeResolver.getTypeOf(resourceBlock), resourceBlock);
    }
}
