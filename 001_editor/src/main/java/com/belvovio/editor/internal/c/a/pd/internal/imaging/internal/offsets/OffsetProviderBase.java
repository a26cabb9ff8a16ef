/*
 * Base for offset providers. Subclasses supply the offset list and the offset table. Compatibility
 * is decided by matching the table against a stream container and render settings, and the default
 * offset is the first listed one.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.offsets;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.offsetmodel.OffsetProvider;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.offsetmodel.OffsetTable;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.RenderSettings;
import com.belvovio.editor.internal.io.streams.Stream2;

public abstract class OffsetProviderBase implements OffsetProvider {
    @Override
    public abstract ObjectList<Long> getOffsets();

    @Override
    public final boolean isCompatible(StreamContainer2 streamContainer, RenderSettings renderSettings) {
        return getTable().matches(streamContainer, renderSettings);
    }

    @Override
    public abstract OffsetTable getTable();

    @Override
    public long getOffset(Stream2 stream) {
        // The stream argument is ignored, and an empty list gives 0 instead of failing.
        return getOffsets().size() > 0 ? getOffsets().get_Item(0) : 0L;
    }

}
