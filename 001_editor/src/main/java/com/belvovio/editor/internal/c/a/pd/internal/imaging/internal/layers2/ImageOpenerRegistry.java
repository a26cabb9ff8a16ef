/*
 * Keeps one static list of resource handlers and uses it to decide which handler reads a given
 * stream. A static initializer fills the list in a fixed order. detectOpener walks the list from
 * its end, rewinds the stream before asking each handler isMatch, and falls back to a single
 * EmbeddedPsdLoader when none matches. loadImage runs detection and then hands a fresh container
 * over the same stream to the chosen handler's load. Because lookups scan from the end, handlers
 * added later through registerOpener or configureLegacyOpener are consulted before the built-in
 * ones.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.StreamContainer2;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.AdditionalResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.AlignedResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.BlobResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.BlockDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.BlwhResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ByteArrayResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ByteBlockResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ByteBlockResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.BytesResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.CgEdResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ChannelDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.CmlsResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ContentResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.CustResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.DataBlockResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.DescriptorResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.EmbeddedPsdLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ExtendedHeaderResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.FlatResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.GdFlResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.GenericResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ImageDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ImageHeaderLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.LayerDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.LayerDataLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.LayerEffectsHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.LinkDataSourceResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.LinkedResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.Lnk2ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.Lnk3ResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.ObjectBlockLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.PathDataHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.PathResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.PhflResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.PlacedLayerResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.RawResourceReader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.SectionDividerHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.SmartObjectLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.SoCoResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.SupplementalResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.TypeLayerLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.VectorMaskHandler;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.VogkResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.WarpDescriptorLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.psdresources.WarpResourceLoader;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering10.RenderFlags;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.io.streams.Stream2;

import java.io.InputStream;

/**
 * Provides access to actual resource handlers.
 */
public final class ImageOpenerRegistry {
    /**
     * Shared by every caller, so a registration change made anywhere affects all later lookups.
     * Order matters: detectOpener prefers higher indices, while findOpenerByName prefers lower
     * ones.
     */
    private static final ObjectList<ImageResourceHandler> openers = new ObjectList<ImageResourceHandler>(35);
    /**
     * Returned by detectOpener whenever no listed handler matches. It is never put in the list, so
     * unregisterOpener and the legacy methods cannot remove it.
     */
    private static final EmbeddedPsdLoader defaultOpener = new EmbeddedPsdLoader();

    /**
     * Private so the class is used only through its static members.
     */
    private ImageOpenerRegistry() {
    }

    static {
        // Registration order fixes priority. In detection the last entry here is tried first and
        // TypeLayerLoader is tried last, so a handler that matches broadly must sit earlier than
        // the narrower handlers it would otherwise hide.
        openers.addItem(new TypeLayerLoader());
        openers.addItem(new WarpResourceLoader());
        openers.addItem(new BlockDataLoader());
        openers.addItem(new ObjectBlockLoader());
        openers.addItem(new SoCoResourceLoader());
        openers.addItem(new GdFlResourceReader());
        openers.addItem(new ByteBlockResourceReader());
        openers.addItem(new CustResourceReader());
        openers.addItem(new VectorMaskHandler());
        openers.addItem(new ByteArrayResourceLoader());
        openers.addItem(new DataBlockResourceLoader());
        openers.addItem(new Lnk3ResourceLoader());
        openers.addItem(new Lnk2ResourceLoader());
        openers.addItem(new LinkDataSourceResourceLoader());
        openers.addItem(new PhflResourceLoader());
        openers.addItem(new FlatResourceReader());
        openers.addItem(new LinkedResourceLoader());
        openers.addItem(new CgEdResourceReader());
        openers.addItem(new BlobResourceReader());
        openers.addItem(new GenericResourceLoader());
        openers.addItem(new PathResourceLoader());
        openers.addItem(new BytesResourceReader());
        openers.addItem(new SmartObjectLoader());
        openers.addItem(new ContentResourceReader());
        openers.addItem(new RawResourceReader());
        openers.addItem(new LayerDataLoader());
        openers.addItem(new PathDataHandler());
        openers.addItem(new ImageDataHandler());
        openers.addItem(new LayerDataHandler());
        openers.addItem(new DescriptorResourceLoader());
        openers.addItem(new CustResourceReader());
        openers.addItem(new CmlsResourceReader());
        openers.addItem(new AlignedResourceReader());
        openers.addItem(new ChannelDataHandler());
        openers.addItem(new WarpDescriptorLoader());
        openers.addItem(new SectionDividerHandler());
        openers.addItem(new LayerEffectsHandler());
        openers.addItem(new ByteBlockResourceLoader());
        openers.addItem(new BlwhResourceLoader());
        openers.addItem(new VogkResourceLoader());
        openers.addItem(new PlacedLayerResourceLoader());
        openers.addItem(new AdditionalResourceLoader());
        openers.addItem(new SupplementalResourceLoader());
        openers.addItem(new ImageHeaderLoader());
        openers.addItem(new ExtendedHeaderResourceLoader());
    }

    /**
     * Returns the handlers as an array in list order, reflecting the registry at the moment of the
     * call.
     */
    public static ImageResourceHandler[] getOpeners() {
        return openers.toArray(new ImageResourceHandler[0]);
    }

    /**
     * Compares openerName with the name of each handler's type as given by TypeResolver. Returns
     * null when no handler matches, unlike detectOpener, which never returns null.
     */
    public static ImageResourceHandler findOpenerByName(String openerName) {
        ImageResourceHandler opener = null;

        // searched backward without stopping, so the first registered match wins
        for (int i = openers.size() - 1; i >= 0; i--) {
            ImageResourceHandler curr = openers.get_Item(i);
            if (StringUtils.areEqual(TypeResolver.getTypeOf(curr).getName(), openerName)) {
                opener = curr;
            }
        }

        return opener;
    }

    /**
     * Wraps the Java stream with Stream2.fromJava and delegates to the Stream2 overload.
     */
    public static ImageResourceHandler detectOpener(InputStream sourceStream, int mode) {
        return detectOpener(Stream2.fromJava(sourceStream), mode);
    }

    /**
     * Returns the matching handler for the given mode, or defaultOpener when none accepts the
     * stream. Example: after registerOpener(h), h sits at the last index and is asked before every
     * built-in handler.
     */
    public static ImageResourceHandler detectOpener(Stream2 sourceStream, int mode) {
        ImageResourceHandler opener = null;

        // The container is closed in the finally block, so it is released even when a handler's
        // isMatch throws. In that case the exception propagates and no fallback handler is
        // returned.
        StreamContainer2 container = new StreamContainer2(sourceStream);
        try {
            // the last registered matching opener wins
            for (int i = openers.size() - 1; i >= 0; i--) {
                ImageResourceHandler curr = openers.get_Item(i);
                // Rewinds before each probe, because a probe may advance the position and would
                // otherwise leave the next handler starting mid-stream.
                container.seekBegin();
                if (curr.isMatch(container, mode)) {
                    opener = curr;
                    break;
                }
            }

            container.seekBegin();
        } finally {
            container.close();
        }

        // This fallback keeps the result non-null: a stream that no listed handler recognises goes
        // to the EmbeddedPsdLoader instance.
        if (opener == null) {
            opener = defaultOpener;
        }

        return opener;
    }

    /**
     * Java stream overload: converts with Stream2.fromJava and delegates.
     */
    public static ResourceBlock loadImage(InputStream sourceStream, int mode) {
        return loadImage(Stream2.fromJava(sourceStream), mode);
    }

    /**
     * Detects a handler first, then wraps the same stream in a new container for load. That
     * container is closed in finally whether load returns or throws, and whatever load returns is
     * passed back.
     */
    public static ResourceBlock loadImage(Stream2 sourceStream, int mode) {
        ResourceBlock result = null;
        ImageResourceHandler opener = detectOpener(sourceStream, mode);
        if (opener != null) {
            StreamContainer2 container = new StreamContainer2(sourceStream);
            try {
                result = opener.load(container, mode);
            } finally {
                container.close();
            }
        }

        return result;
    }

    /**
     * Appends the handler at the end of the list, which gives it the highest priority in
     * detectOpener. No check for an existing equal entry is made, and a null handler is rejected
     * with ArgumentNullException.
     */
    public static void registerOpener(ImageResourceHandler openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }

        openers.addItem(openerDescriptor);
    }

    /**
     * Removes the handler through removeItem. A null argument throws ArgumentNullException before
     * the list is touched.
     */
    public static void unregisterOpener(ImageResourceHandler openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }

        openers.removeItem(openerDescriptor);
    }

    /**
     * Removes at most one LayerEffectsHandler, the one with the lowest index, and only when a
     * newly constructed RenderFlags reports not dirty; otherwise the list is left unchanged.
     */
    public static void removeLegacyOpener() {
        RenderFlags renderFlags = new RenderFlags();

        // Caching the size is harmless here, because the loop stops right after its single
        // removeAt, before any index shift could skip an entry or run past the end.
        int cnt = openers.size();
        for (int i = 0; i < cnt; i++) {
            ImageResourceHandler imageOpener = openers.get_Item(i);
            if (TypeHelper.isOfType(imageOpener, LayerEffectsHandler.class) && !renderFlags.isDirty()) {
                openers.removeAt(i);
                break;
            }
        }
    }

    /**
     * Removes the registered layer effects handler and registers a new one when the flags ask for it.
     */
    public static void configureLegacyOpener(RenderFlags renderFlags) {
        // Only the first LayerEffectsHandler found is removed. The break stops the scan, so any
        // further entry of that type stays registered.
        for (int i = 0; i < openers.size(); i++) {
            ImageResourceHandler imageOpener = openers.get_Item(i);
            if (TypeHelper.isOfType(imageOpener, LayerEffectsHandler.class)) {
                openers.removeAt(i);
                break;
            }
        }

        // renderFlags is first read here, after the removal, so the old handler is dropped
        // whatever the flags say. When they are dirty, the replacement is appended at the end and
        // therefore wins in detectOpener ahead of all built-in handlers.
        if (renderFlags.isDirty()) {
            LayerEffectsHandler h = new LayerEffectsHandler();
            h.setUseNestedStream(renderFlags.isEnabled());
            openers.addItem(h);
        }
    }
}
