/*
 * Builds a RawImage from a stream. Under the container's lock, it rewinds and lets
 * RawImage.loadRaw fill a raw data record, an image context and a block set. It then records
 * whether loading succeeded as a status and initializes a new RawImage with those three objects
 * and a configurator.
 */
package com.belvovio.editor.internal.imaging.internal.loaders;

import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoadOptions;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.ImageLoader;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RasterImage2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.pd.internal.imagecontext.ImageContext;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawconfig.RawImageConfigurator;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawBlockSet;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rawdecode.RawImageData;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.readers2.DataSourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.rawimage.RawImage;
import com.belvovio.editor.internal.textstyle.IntSetting;

/**
 * Loader for WMF images
 */
public class WmfLoader implements ImageLoader {
    @Override
    public RasterImage2 load(StreamContainer2 stream, ImageLoadOptions loadOptions) {
        RawImage wmf;
        // Every seek and read happens inside the lock, so other code locking the same sync root
        // cannot move the position mid-load.
        synchronized (stream.getSyncRoot()) {
            stream.seek(0L, 0);
            DataSourceReader reader = new DataSourceReader(stream.getStream());

            RawImageData wmfRaw = new RawImageData();
            wmfRaw.getInfo().setReader(reader);
            ImageContext wmfContext = new ImageContext();
            RawBlockSet wmfDataSet = new RawBlockSet();
            // Rewinds again right before loadRaw so it starts reading at offset zero.
            stream.seek(0L, 0);

            // The loader may replace the objects held in these arrays
            RawImageData[] rawHolder = {wmfRaw};
            ImageContext[] contextHolder = {wmfContext};
            RawBlockSet[] dataSetHolder = {wmfDataSet};
            boolean isWmf = RawImage.loadRaw(stream, loadOptions, rawHolder, contextHolder, dataSetHolder);
            // The holders are read back because loadRaw may have swapped in new objects. The
            // status and initialize calls below must use these, not the originals.
            wmfRaw = rawHolder[0];
            wmfContext = contextHolder[0];
            wmfDataSet = dataSetHolder[0];

            // Status 1 marks a successful loadRaw and 0 a failed one. The RawImage is built either
            // way.
            if (isWmf) {
                wmfRaw.getInfo().setStatus(1);
            } else {
                wmfRaw.getInfo().setStatus(0);
            }

            wmf = new RawImage();

            if (loadOptions != null && loadOptions.getData() != null) {
                wmf.setData(loadOptions.getData());
            }

            RawImageConfigurator config = new RawImageConfigurator(wmf);
            config.setSetting(TypeHelper.castTo(loadOptions, IntSetting.class));
            wmf.initialize(wmfRaw, wmfContext, wmfDataSet, config);
        }
        return wmf;
    }
}
