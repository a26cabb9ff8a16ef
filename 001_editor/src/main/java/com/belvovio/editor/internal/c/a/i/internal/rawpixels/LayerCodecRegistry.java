/*
 * Builds, once when the class loads, a table from pixel-format key to record handler, and sends
 * layer loading through it. The static initializer makes the same twelve handler kinds for each of
 * two record factories and files every handler under the key that handler reports from getKey().
 * getHandler resolves a key or throws, and loadLayer passes its arguments unchanged to the
 * resolved handler's load method, so an unsupported key fails before anything is read from the
 * stream.
 */
package com.belvovio.editor.internal.c.a.i.internal.rawpixels;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.BitmapRecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Cmyk16RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Cmyk8RecordHandler;
import com.belvovio.editor.internal.vendor.imaging.api.internal.recordfactory.DefaultRecordFactory;
import com.belvovio.editor.internal.vendor.imaging.api.internal.recordfactory.ExtendedRecordFactory;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Grayscale16RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Grayscale32RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Grayscale8RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Indexed8RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Lab16RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Lab8RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Rgb16RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Rgb32RecordHandler;
import com.belvovio.editor.internal.ext.lib.imaging.internal.recordfactory.Rgb8RecordHandler;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * Codec registry for image layers
 *
 */
public final class LayerCodecRegistry {

    /**
     * Public and mutable, but filled only by the static initializer below; readers should go
     * through getHandler so a missing key turns into a PsdImageException.
     */
    public static final Dictionary<PixelFormatKey, RecordHandler> HANDLERS = new Dictionary<PixelFormatKey, RecordHandler>();

    static {
        // The factories are processed in this order, and each handler instance is bound to exactly
        // one factory, so twelve handler kinds times two factories gives twenty-four constructed
        // handlers.
        final RecordFactory[] recordFactories = new RecordFactory[]  {
            new DefaultRecordFactory(),
            new ExtendedRecordFactory()
        };

        // Handlers are first collected in a list and only registered afterwards; supporting a new
        // format means adding one line here for it to be built for every factory.
        List<RecordHandler> codecs = new List<RecordHandler>();
        for (RecordFactory recordFactory : recordFactories) {
            codecs.addItem(new BitmapRecordHandler(recordFactory));
            codecs.addItem(new Grayscale8RecordHandler(recordFactory));
            codecs.addItem(new Grayscale16RecordHandler(recordFactory));
            codecs.addItem(new Grayscale32RecordHandler(recordFactory));
            codecs.addItem(new Indexed8RecordHandler(recordFactory));
            codecs.addItem(new Rgb8RecordHandler(recordFactory));
            codecs.addItem(new Rgb16RecordHandler(recordFactory));
            codecs.addItem(new Rgb32RecordHandler(recordFactory));
            codecs.addItem(new Cmyk8RecordHandler(recordFactory));
            codecs.addItem(new Cmyk16RecordHandler(recordFactory));
            codecs.addItem(new Lab8RecordHandler(recordFactory));
            codecs.addItem(new Lab16RecordHandler(recordFactory));
        }

        // The map key comes from the handler itself and not from this loop, so the key a handler
        // reports is what decides where it is filed.
        for (RecordHandler decoder : codecs) {
            HANDLERS.set_Item(decoder.getKey(), decoder);
        }
    }

    /**
     * Only static members are exposed, so instances are never needed.
     */
    private LayerCodecRegistry() {
    }

    /**
     * Gets the handler.
     *
     * @param key The key.
     * @return RecordHandler
     */
    public static RecordHandler getHandler(PixelFormatKey key) {
        // Starts as null so a key that is absent, or is present but maps to null, ends in the same
        // exception below.
        RecordHandler result = null;
        if (HANDLERS.containsKey(key)) {
            result = HANDLERS.get_Item(key);
        }

        // Callers never get null back; the message treats the key as a pairing of color mode and
        // compression method.
        if (result == null) {
            throw new PsdImageException("The specified combination of color mode and compression method are not supported.");
        }
        return result;
    }

    /**
     * Loads a layer
     * 
     * @param key The key.
     * @param streamContainer The stream container.
     * @param length The length.
     * @param psdHeader The PSD header.
     * @param colorTable The color table.
     * @param globalLayerMask The global layer mask data.
     * @param globalGenericData The global generic data.
     * @param options The options.
     * @return IRawDataImage
     */
    public static IRawDataImage loadLayer(PixelFormatKey key, StreamContainer streamContainer, long length, PsdHeader psdHeader, IColorPalette colorTable, StreamSource globalLayerMask, StreamSource globalGenericData, LoadOptions options) {
        // getHandler runs first, so an unsupported key throws before the stream, header or palette
        // is touched.
        return getHandler(key).load(streamContainer, length, psdHeader, colorTable, globalLayerMask, globalGenericData, options);
    }
}
