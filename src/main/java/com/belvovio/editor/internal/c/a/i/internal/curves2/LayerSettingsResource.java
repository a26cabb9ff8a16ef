/*
 * Wraps a four-byte layer type tag as a resource block. The tag comes either from a
 * LayerRenderType constant through a name table or from raw bytes. getLayerType maps it back by a
 * reverse lookup, and writeData writes the block header followed by the tag.
 */
package com.belvovio.editor.internal.c.a.i.internal.curves2;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;
import com.belvovio.editor.internal.shared.libs.imaging.internal.jpegexceptions.InvalidValueException;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;

import java.util.Iterator;

public class LayerSettingsResource extends ResourceBlock {
    public static final int TYPE_ID = 0x6c6e7372;
    /**
     * Maps the four known render types to four-letter names. UNKNOWN has no entry, and that
     * absence is how unmatched tags are reported.
     */
    private static final CdrEntryMap<String> LAYER_TYPE_NAMES = new CdrEntryMap<String>();

    static {
        LAYER_TYPE_NAMES.put(LayerRenderType.REND, "rend");
        LAYER_TYPE_NAMES.put(LayerRenderType.CONT, "cont");
        LAYER_TYPE_NAMES.put(LayerRenderType.BGND, "bgnd");
        LAYER_TYPE_NAMES.put(LayerRenderType.LAYR, "layr");
    }

    private final byte[] typeBytes;

    /**
     * Initializes a new instance of the LayerSettingsResource class.
     *
     * @param type The type.
     */
    public LayerSettingsResource(int type) {
        // UNKNOWN is rejected because the table has no name for it to encode.
        if (type == LayerRenderType.UNKNOWN) {
            throw new InvalidValueException("You can not create lnsr with Unknown type value");
        }
        // Latin-1 uses one byte per character, so each four-letter name yields exactly four bytes.
        this.typeBytes = Encoding.getEncoding("Latin1").getBytes(LAYER_TYPE_NAMES.get(type));
    }

    /**
     * Initializes a new instance of the LayerSettingsResource class.
     *
     * @param typeBytes The type bytes.
     */
    public LayerSettingsResource(byte[] typeBytes) {
        // Raw tags must be exactly four bytes. Tags that match no known name are still accepted
        // and report UNKNOWN.
        if (typeBytes.length != 4) {
            throw new com.belvovio.editor.internal.c.a.i.internal.Exceptions.Exception("Invalid lnsr Resource value");
        }
        this.typeBytes = typeBytes;
    }

    @Override
    public int getSignature() {
        // 8BIM
        return 943868237;
    }

    @Override
    public int getId() {
        return TYPE_ID;
    }

    public final byte[] getTypeBytes() {
        return typeBytes;
    }

    /**
     * Decodes the tag as Latin-1 and scans the table for an equal name. For example, the bytes
     * "bgnd" return 2, and any other unlisted four bytes return UNKNOWN. The iterator is disposed
     * in finally when it supports disposal.
     */
    public final int getLayerType() {
        String typeName = Encoding.getEncoding("Latin1").getString(typeBytes, 0, typeBytes.length);
        Iterator<CdrEntryMap.ElementEntry<String>> ieInfo = LAYER_TYPE_NAMES.iterator();
        try {
            CdrEntryMap.ElementEntry<String> entry;
            while (ieInfo.hasNext()) {
                entry = ieInfo.next();
                if (StringHelper.areEqual(entry.getValue(), typeName)) {
                    return entry.getKey();
                }
            }
            return LayerRenderType.UNKNOWN;
        } finally {
            if (TypeHelper.implementsType(ieInfo, IDisposable.class)) {
                ((IDisposable) ieInfo).dispose();
            }
        }
    }

    @Override
    public int getLength() {
        // The content length is the tag length, which is four bytes with either constructor.
        int result = 0;

        if (typeBytes != null) {
            result += typeBytes.length;
        }
        return result;
    }

    @Override
    public int getSize() {
        return 6;
    }

    @Override
    public void writeData(StreamContainer container, int format) {
        writeBlock(container);
        container.write(typeBytes);
    }

}
