package com.belvovio.editor.internal.c.a.i.internal.gr;

import com.belvovio.editor.internal.c.a.i.FileStreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.IImageLoaderDescriptor;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Image;
import com.belvovio.editor.internal.c.a.i.ImageLoadersRegistry;
import com.belvovio.editor.internal.c.a.i.LoadOptions;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Rectangle;
import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.coreexceptions.imageformats.PsdImageException;
import com.belvovio.editor.internal.c.a.i.imageoptions.PsdOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotImplementedException;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.curves2.S;
import com.belvovio.editor.internal.c.a.i.internal.curves2.U;
import com.belvovio.editor.internal.c.a.i.internal.curves2.V;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ap;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ar;
import com.belvovio.editor.internal.c.a.i.internal.curves2.bB;
import com.belvovio.editor.internal.c.a.i.internal.curves2.bi;
import com.belvovio.editor.internal.c.a.i.internal.curves2.bk;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.aw;
import com.belvovio.editor.internal.c.a.i.internal.core.aD;
import com.belvovio.editor.internal.c.a.i.internal.core.aV;
import com.belvovio.editor.internal.c.a.i.internal.core.am;
import com.belvovio.editor.internal.c.a.i.internal.core.bj;
import com.belvovio.editor.internal.c.a.i.sources.StreamSource;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.lang.ref.WeakReference;

/**
 * Provides access to the placed and linked content of a PSD image.
 */
public class M {

    private static final String a =
            "Cannot update external library link content because it is not supported. You should convert to external link " +
                    "data source first.";

    private final WeakReference<E> b_3;
    private com.belvovio.editor.internal.c.a.i.internal.curves2.X d_3;
    private V e;
    private String f;
    private final Dictionary<am, S> c;

    public M(com.belvovio.editor.internal.c.a.i.internal.curves2.X externalLinks, V embedded, E psdImage) {
        this.d_3 = externalLinks;
        this.e = embedded;
        this.b_3 = new WeakReference<E>(psdImage);
        this.c = new Dictionary<am, S>();

        if (externalLinks != null) {
            for (S item : externalLinks.k()) {
                c.addItem(item.l(), item);
            }
        }

        if (embedded != null) {
            for (S item : embedded.k()) {
                c.addItem(item.l(), item);
            }
        }
    }

    private M(E psdImage) {
        this.b_3 = new WeakReference<E>(psdImage);
        this.c = new Dictionary<am, S>();
    }

    /**
     * Returns the base path of the containing PSD image, taken from the image on first use.
     */
    public final String a() {
        return f == null ? e() : f;
    }

    /**
     * Determines whether this manager has both the external and the embedded link collections.
     */
    public final boolean b() {
        return d_3 != null && e != null;
    }

    /**
     * Refreshes all smart object layers of the image.
     */
    public final void c() {
        E psdImage = b_3.get();
        if (psdImage == null) return;

        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layerList = psdImage.z();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layerList) {
            com.belvovio.editor.internal.c.a.i.internal.gK.a smartObjectLayer =
                    com.belvovio.editor.internal.c.a.i.internal.eg.d.a(layer,
                            com.belvovio.editor.internal.c.a.i.internal.gK.a.class);
            if (smartObjectLayer != null)
                smartObjectLayer.ap();
        }
    }

    /**
     * Copies the provided embedded smart object layer together with a copy of its embedded source.
     *
     * @param source The smart object layer to copy
     * @return A copied smart object layer
     */
    public final com.belvovio.editor.internal.c.a.i.internal.gK.a a(
            com.belvovio.editor.internal.c.a.i.internal.gK.a source) {
        if (source.ai() != 0) {
            throw new PsdImageException("You can only copy an embedded smart object layer. Please, convert to embedded one " +
                    "first.");
        }

        com.belvovio.editor.internal.c.a.i.internal.gK.a clone = source.ar();
        S item = b(source.ah());
        clone.a(item.l());
        e.b(item);
        c.addItem(item.l(), item);
        return clone;
    }

    /**
     * Replaces the provided layers with a smart object layer. Renders the layers into a temporary image
     * and places it as an embedded source.
     *
     * @param layers The layers to convert to a smart object layer
     * @return The created smart object layer, or null if the image is no longer available
     */
    public final com.belvovio.editor.internal.c.a.i.internal.gK.a a(
            com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers) {
        if (layers == null || layers.length == 0) {
            throw new PsdImageException("No layers to convert.");
        }

        E psdImage = this.b_3.get();
        if (psdImage == null) return null;

        // get the bounds of the layers and the index of the topmost one
        int[] last = new int[]{0};
        Rectangle bounds = Rectangle.intersect(a(layers, last), psdImage.getBounds());
        int index = last[0];
        String name = psdImage.z()[index].t();
        boolean hasNoLayers = psdImage.z().length == 0;

        // remove layers
        a(psdImage, layers);

        // setup image save options
        PsdOptions options = PsdOptions.a(psdImage);

        // render the affected region into an image byte[]
        byte[] content = a(layers, bounds, options);

        // create the new smart object layer
        com.belvovio.editor.internal.c.a.i.internal.gK.a layer = b(aV.a(new String[]{name, " copy"}), bounds);

        // create smart object link
        S item = c(aV.a(new String[]{name, ".psd"}));

        // store source for use by smart object layer
        e.b(item);
        c.addItem(item.l(), item);
        layer.a(item.l());

        // insert the layer where the removed layers were
        if (psdImage.z().length == 0 && !hasNoLayers) {
            psdImage.a(new com.belvovio.editor.internal.c.a.i.internal.gx.u[]{layer});
            layer.a((Image) psdImage);
        } else {
            psdImage.a(index - (layers.length - 1), layer);
        }

        // store the content and refresh the layer
        layer.a(content);
        layer.ap();
        return layer;
    }

    /**
     * Scans existing layer infos for link collections and creates a new manager instance
     *
     * @param psdImage The psd image
     * @return A new {@link M} instance
     */
    public static M a(E psdImage) {
        com.belvovio.editor.internal.c.a.i.internal.curves2.X external = null;
        V embedded = null;

        com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] items = psdImage.A();
        if (items != null) {
            for (com.belvovio.editor.internal.c.a.i.internal.imaging3.I item : items) {
                U col = com.belvovio.editor.internal.c.a.i.internal.eg.d.a(item, U.class);
                if (col == null) continue;

                if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(col,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.X.class)) {
                    external = (com.belvovio.editor.internal.c.a.i.internal.curves2.X) col;
                } else {
                    embedded = (V) col;
                }
            }
        }

        return external == null && embedded == null
                ? new M(psdImage)
                : new M(external, embedded, psdImage);
    }

    /**
     * Gets the linked item associated with the provided key
     *
     * @param key The item key
     * @return The link source, or null if there is none
     */
    public final S a(am key) {
        S[] source = new S[]{null};
        this.c.tryGetValue(key, source);
        return source[0];
    }

    /**
     * Sets the item for its key. If the key is new, the item is also added to the matching source collection
     * and an item with the same key is removed from the other collection.
     *
     * @param item The linked data source
     */
    public final void a(S item) {
        am key = item.l();
        boolean isNew = !c.containsKey(key);

        // replace the item or create a new entry
        c.set_Item(key, item);
        if (isNew) {
            boolean fromExternalLibrary = com.belvovio.editor.internal.c.a.i.internal.eg.d.b(item,
                    com.belvovio.editor.internal.c.a.i.internal.curves2.P.class);
            // each link can only exist as an external or embedded source. therefore,
            // we first check whether the same unique id already exists in either list
            boolean hasExternalSource = d_3.a(key) != null;
            boolean hasEmbeddedSource = e.a(key) != null;
            // and then we update the list that must contain the key item
            if (fromExternalLibrary) {
                d_3.a(item);
            } else {
                e.a(item);
            }

            // remove the item with the same key from the other list
            if (fromExternalLibrary && hasEmbeddedSource) {
                e.b(key);
            } else if (!fromExternalLibrary && hasExternalSource) {
                d_3.b(key);
            }
        }
    }

    /**
     * Gets the content of the linked item referenced by the provided key. Embedded items return their stored data,
     * external file links the bytes of the linked file. Library links are not supported.
     *
     * @param key The item key
     * @return The content of the item, or null if the linked file is not found
     */
    public final byte[] b(am key) {
        S item = c.get_Item(key);

        // embedded items store their contents
        com.belvovio.editor.internal.c.a.i.internal.curves2.O embedded =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(item,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.O.class);
        if (embedded != null)
            return embedded.a();

        // other items link to external files or libraries
        com.belvovio.editor.internal.c.a.i.internal.curves2.P link =
                (com.belvovio.editor.internal.c.a.i.internal.curves2.P) item;
        if (link.t()) {
            throw new NotSupportedException(
                    aV.a("Cannot get contents '{0}' from Adobe\u00AE Photoshop\u00AE \u0421\u0421 library because it" +
                            " is not supported.", new Object[]{link.h()}));
        }

        // read the linked file
        String fileName = a(link);
        if (fileName == null) {
            return null;
        }

        return com.belvovio.editor.internal.c.a.i.internal.kv.x.a(fileName);
    }

    /**
     * Sets the content of the linked item with the provided key. Embedded items store the content,
     * external file links write it to the linked file. Library links cannot be updated.
     *
     * @param key      The item key
     * @param contents The byte representation of the linked item's content
     */
    public final void a(am key, byte[] contents) {
        S item = c.get_Item(key);
        com.belvovio.editor.internal.c.a.i.internal.curves2.O embedded =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(item,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.O.class);

        if (embedded != null) {
            embedded.a(contents);
            return;
        }

        // external items can only be updated for external items pointing to files (and not to libraries)
        com.belvovio.editor.internal.c.a.i.internal.curves2.P external =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(item,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.P.class);
        if (external == null || external.t()) {
            throw new NotSupportedException(a);
        }

        a(a(external), contents);
    }

    /**
     * Loads an image from the content of the linked item with the provided key.
     *
     * @param key     The item key
     * @param options The image loading options
     * @return The loaded image, or null if the item has no content
     */
    public final Image a(am key, LoadOptions options) {
        byte[] payload = b(key);
        if (payload == null)
            return null;

        if (b_3 != null) {
            E container = b_3.get();
            if (container != null) {
                container.a(new com.belvovio.editor.internal.c.a.i.internal.imageexport.J.b(container));
            }
        }

        return a(new MemoryStream(payload), options);
    }

    /**
     * Gets the status of the content referenced by the provided key
     *
     * @param key The item key
     * @return 0 for embedded content, 1 if the linked file exists, 2 if it does not, 3 for library links
     */
    public final int c(am key) {
        S item = c.get_Item(key);

        // embedded items always store content
        if (com.belvovio.editor.internal.c.a.i.internal.eg.d.a(item,
                com.belvovio.editor.internal.c.a.i.internal.curves2.O.class) != null)
            return 0;

        com.belvovio.editor.internal.c.a.i.internal.curves2.P link =
                (com.belvovio.editor.internal.c.a.i.internal.curves2.P) item;
        if (link.t())
            return 3;

        return a(link) != null
                ? 1
                : 2;
    }

    /**
     * Adds a new external file link for the provided path and returns its key. The item used so far by the
     * source is removed unless other smart object layers still use it.
     *
     * @param source The linked source
     * @param path   The linked content path
     * @return The key of the new link
     */
    public final am a(ar source, String path) {
        if (!com.belvovio.editor.internal.c.a.i.internal.lE.k.e(path)) {
            throw new PsdImageException(aV.a(new String[]{"The provided file does not exist: ", path}));
        }

        // retrieve the source resource id
        am curKey = source.f();

        // create an external item and retrieve the new key
        com.belvovio.editor.internal.c.a.i.internal.curves2.P fileLink = d(path);
        am newKey = fileLink.l();

        // if no other smart object layer uses the current item, it is removed
        if (!a(source))
            d(curKey);

        // add the new item and update the lut
        c.addItem(newKey, fileLink);
        d_3.b(fileLink);
        return newKey;
    }

    /**
     * Replaces the contents of the item with the provided key. An external item is replaced by a new embedded
     * item with the provided contents. The item is stored under a new key.
     *
     * @param key      The item key
     * @param contents The contents
     * @return The new key of the item
     */
    public final am b(am key, byte[] contents) {
        if (contents == null || contents.length == 0) {
            throw new com.belvovio.editor.internal.c.a.i.internal.aT.c("The provided contents cannot be null or empty");
        }

        am uniqueId = new am();
        S oldItem = c.get_Item(key);
        c.removeItemByKey(key);

        com.belvovio.editor.internal.c.a.i.internal.curves2.O newItem =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(oldItem,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.O.class);
        if (newItem == null) {
            newItem = a(oldItem, contents);
            newItem.l().c(uniqueId);
            // to replace the content of an external item, we need to create
            // a new embedded item based on the previous external one and then
            // remove the latter from inner collections
            d_3.b(key);
            e.b(newItem);
        } else {
            am.b().c(uniqueId);
        }

        // add the new item and update lut
        c.addItem(uniqueId, newItem);
        return uniqueId;
    }

    private static com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] a(String name, Rectangle bounds) {
        List items = new List();
        bi holder = new bi(false, true);
        holder.a().b(bounds);
        holder.a().d(2);
        bk options = holder.c();
        ap saveOptions = holder.b();

        items.addItem(com.belvovio.editor.internal.c.a.i.internal.gt.b.b(name));
        items.addItem(com.belvovio.editor.internal.c.a.i.internal.gt.b.a(0));
        items.addRange(com.belvovio.editor.internal.c.a.i.internal.gt.b.c(0));
        items.addItem(saveOptions);
        items.addItem(options);
        items.addItem(com.belvovio.editor.internal.c.a.i.internal.curves2.N.D());

        return (com.belvovio.editor.internal.c.a.i.internal.imaging3.I[]) items.toArray(
                new com.belvovio.editor.internal.c.a.i.internal.imaging3.I[0]);
    }

    private static byte[] a(final com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers, final Rectangle bounds,
            final PsdOptions options) {
        MemoryStream image = new MemoryStream();
        try {
            options.setSource(new StreamSource(image));
            options.a((J[]) null);
            options.setXmpData(null);

            E img = (E) Image.create(options, bounds.getWidth(), bounds.getHeight());
            try {
                for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layers) {
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer,
                            com.belvovio.editor.internal.c.a.i.internal.gx.y.class)
                            || com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer,
                            com.belvovio.editor.internal.c.a.i.internal.gK.a.class)) {
                        throw new NotImplementedException("Conversion of layer groups and smart object layers is not " +
                                "implemented yet");
                    }

                    bB record = (bB) layer.a(com.belvovio.editor.internal.c.a.i.internal.eg.d.a(bB.class));
                    if (record != null) {
                        Image container = layer.getContainer();
                        aw pathEffect = new aw(record, container.getWidth(), container.getHeight());
                        pathEffect.a(bounds);
                    }

                    Rectangle newLayerRectangle;
                    if (com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer,
                            com.belvovio.editor.internal.c.a.i.internal.gy.a.class)) {
                        // layers of this type take the bounds of the whole new image
                        newLayerRectangle = img.getBounds();
                    } else {
                        // adjust the layer offsets to the rendered region
                        newLayerRectangle = a(layer.R(), bounds.getLocation());
                    }

                    layer.c(newLayerRectangle);
                    layer.a((Image) img);
                }

                // store the layers in the new image
                img.a(layers);

                img.H().c();
                // save the image into the stream
                img.a(image);

                return image.toArray();
            } finally {
                img.close();
            }
        } finally {
            image.dispose();
        }
    }

    private static void a(E psdImage, com.belvovio.editor.internal.c.a.i.internal.gx.u... layers) {
        // remove the affected layers from the layer list of the image
        com.belvovio.editor.internal.c.a.i.internal.gx.u[] list = psdImage.z();
        List lst = new List(list);
        for (int i = lst.size() - 1; i >= 0; i--) {
            com.belvovio.editor.internal.c.a.i.internal.gx.u layer =
                    (com.belvovio.editor.internal.c.a.i.internal.gx.u) lst.get_Item(i);
            if (com.belvovio.editor.internal.c.a.i.internal.lp.g.b(layers, layer) >= 0) {
                lst.removeItem(layer);
            }
        }

        // apply changes
        if (list.length != lst.size()) {
            psdImage.a((com.belvovio.editor.internal.c.a.i.internal.gx.u[]) lst.toArray(
                    new com.belvovio.editor.internal.c.a.i.internal.gx.u[0]));
        }
    }

    private static Rectangle a(Rectangle rectangle, Point point) {
        return Rectangle.fromLeftTopRightBottom(
                rectangle.getLeft() - point.getX(),
                rectangle.getTop() - point.getY(),
                rectangle.getRight() - point.getX(),
                rectangle.getBottom() - point.getY()
        );
    }

    private static S b(S source) {
        if (source == null)
            return null;

        StreamContainer mem = new StreamContainer(new MemoryStream(), true);
        try {
            // copy source content to the memory stream
            source.b(mem);
            // remember the written length and seek to start
            long length = mem.getPosition();
            mem.seek(0L, 0);
            // read the copy back into a new object
            com.belvovio.editor.internal.c.a.i.internal.gJ.w res =
                    new com.belvovio.editor.internal.c.a.i.internal.gJ.w();
            S clone = res.a(mem, new long[]{length});
            clone.a(am.b());
            return clone;
        } finally {
            mem.dispose();
        }
    }

    private static String a(String input) {
        String ext = com.belvovio.editor.internal.c.a.i.internal.lE.t.e(input);
        if (ext != null && ext.length() >= 1) {
            return aV.a(ext, 0, 1);
        }
        return ext;
    }

    /**
     * Computes the path of the second argument relative to the first one.
     * Returns the second argument unchanged if both paths do not share the same base.
     *
     * @param fromPath Base (source) path
     * @param toPath   Target path to compute a relative path to
     * @return The target path relative to the source one
     */
    private static String a(String fromPath, String toPath) {
        if (aV.b(fromPath)) {
            throw new ArgumentNullException("fromPath");
        }
        if (aV.b(toPath)) {
            throw new ArgumentNullException("toPath");
        }

        // ensure paths have trailing separator
        bj baseUri = new bj(b(fromPath));
        bj targetUri = new bj(b(toPath));
        if (!aV.e(baseUri.o(), targetUri.o())) {
            return toPath;
        }

        String result = bj.l(baseUri.a(targetUri).toString());
        if (aV.d(targetUri.o(), bj.b_3, (short) 5)) {
            result = aV.a(result, com.belvovio.editor.internal.c.a.i.internal.lE.t.b,
                    com.belvovio.editor.internal.c.a.i.internal.lE.t.c);
        }
        return result;
    }

    private static String b(String path) {
        if (!com.belvovio.editor.internal.c.a.i.internal.lE.t.h(path) &&
                !aV.c(path, com.belvovio.editor.internal.c.a.i.internal.lp.y.t(
                        com.belvovio.editor.internal.c.a.i.internal.lE.t.c))) {
            return aV.a(new Object[]{path, Character.valueOf(com.belvovio.editor.internal.c.a.i.internal.lE.t.c)});
        }
        return path;
    }

    private static IImageLoaderDescriptor[] a(IImageLoaderDescriptor[] registered) {
        com.belvovio.editor.internal.c.a.i.internal.gB.g<IImageLoaderDescriptor> temporal =
                new com.belvovio.editor.internal.c.a.i.internal.gB.g<IImageLoaderDescriptor>();
        for (IImageLoaderDescriptor loader : registered) {
            boolean foundImpl = false;
            for (IImageLoaderDescriptor desc : ImageLoadersRegistry.getRegisteredDescriptors()) {
                if (aD.a(desc) == aD.a(loader)) {
                    foundImpl = true;
                    break;
                }
            }

            if (!foundImpl) {
                ImageLoadersRegistry.register(loader);
                temporal.b(loader);
            }
        }

        return (IImageLoaderDescriptor[]) temporal.a(new IImageLoaderDescriptor[0]);
    }

    private static void b(IImageLoaderDescriptor[] temporal) {
        if (temporal != null) {
            for (IImageLoaderDescriptor loader : temporal) {
                for (IImageLoaderDescriptor desc : ImageLoadersRegistry.getRegisteredDescriptors()) {
                    if (aD.a(desc) == aD.a(loader)) {
                        ImageLoadersRegistry.unregisterLoader(desc);
                        break;
                    }
                }
            }
        }
    }

    private static Image a(Stream input, LoadOptions params) {
        IImageLoaderDescriptor[] registered = null;
        IImageLoaderDescriptor[] temporal = null;
        try {
            registered = new IImageLoaderDescriptor[]{};
            temporal = a(registered);
            return Image.b(input, params);
        } finally {
            b(temporal);
        }
    }

    private static void a(String fileName, byte[] contents) {
        FileStreamContainer fs = FileStreamContainer.createFileStream(fileName, false);
        try {
            fs.write(contents);
        } finally {
            fs.close();
        }
    }

    /**
     * Creates a new embedded link item for a PSD file.
     *
     * @param fileName The file name
     * @return The embedded link item
     */
    private static com.belvovio.editor.internal.c.a.i.internal.curves2.O c(String fileName) {
        return new com.belvovio.editor.internal.c.a.i.internal.curves2.O(7, am.b(), fileName, "PSD", aV.a);
    }

    /**
     * Creates a new external file link item for the provided path.
     *
     * @param path The link path
     * @return The external file link item
     */
    private com.belvovio.editor.internal.c.a.i.internal.curves2.P d(String path) {
        String name = com.belvovio.editor.internal.c.a.i.internal.lE.t.a(path);
        String type = a(path);
        String directory = com.belvovio.editor.internal.c.a.i.internal.lE.t.c(path);
        com.belvovio.editor.internal.c.a.i.internal.curves2.P item = new com.belvovio.editor.internal.c.a.i.internal.curves2.P(7,
                am.b(), name, type, aV.a);
        item.a(name);
        item.b(new bj(directory).b());
        item.c(com.belvovio.editor.internal.c.a.i.internal.lE.t.b(a(directory, a()), name));

        com.belvovio.editor.internal.c.a.i.internal.lE.p fileInfo =
                new com.belvovio.editor.internal.c.a.i.internal.lE.p(directory);
        item.a(fileInfo.c());
        item.a(fileInfo.p());

        return item;
    }

    /**
     * Checks whether other smart object layers are using the embedded item of the provided source.
     *
     * @param source The linked source descriptor
     * @return True if other smart object layers use the item
     */
    private boolean a(ar source) {
        // only embedded items are checked for other references
        S item = c.get_Item(source.f());
        if (!com.belvovio.editor.internal.c.a.i.internal.eg.d.b(item,
                com.belvovio.editor.internal.c.a.i.internal.curves2.O.class))
            return false;

        E psdImage = b_3.get();
        if (psdImage == null) return false;

        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layers = psdImage.I();
        for (com.belvovio.editor.internal.c.a.i.internal.gx.u other : layers) {
            com.belvovio.editor.internal.c.a.i.internal.gK.a object =
                    com.belvovio.editor.internal.c.a.i.internal.eg.d.a(other,
                            com.belvovio.editor.internal.c.a.i.internal.gK.a.class);
            if (object != null) {
                ar nameToken = object.am();
                if (nameToken != source && am.a(nameToken.f(), source.f())) {
                    return true;
                }
            }
        }

        return false;
    }

    private void d(am curKey) {
        S curItem = c.get_Item(curKey);
        c.removeItemByKey(curKey);

        com.belvovio.editor.internal.c.a.i.internal.curves2.O embedded =
                com.belvovio.editor.internal.c.a.i.internal.eg.d.a(curItem,
                        com.belvovio.editor.internal.c.a.i.internal.curves2.O.class);

        if (embedded != null) {
            e.b(curKey);
        } else {
            com.belvovio.editor.internal.c.a.i.internal.curves2.P link =
                    (com.belvovio.editor.internal.c.a.i.internal.curves2.P) curItem;
            d_3.b(curKey);
        }
    }

    private Rectangle a(com.belvovio.editor.internal.c.a.i.internal.gx.u[] layerList, int[] lastIndex) {
        E psdImage = b_3.get();
        if (psdImage == null) return Rectangle.getEmpty();

        com.belvovio.editor.internal.c.a.i.internal.gx.u[] layerListRemap = psdImage.z();
        Rectangle bounds = Rectangle.getEmpty();
        lastIndex[0] = -1;

        for (com.belvovio.editor.internal.c.a.i.internal.gx.u layer : layerList) {
            int index = com.belvovio.editor.internal.c.a.i.internal.lp.g.b(layerListRemap, layer);
            if (index < 0) {
                throw new PsdImageException(
                        aV.a(new String[]{"Layer `", layer.t(), "` is not found"}));
            }

            if (lastIndex[0] < index) {
                lastIndex[0] = index;
            }

            if (!com.belvovio.editor.internal.c.a.i.internal.eg.d.b(layer,
                    com.belvovio.editor.internal.c.a.i.internal.gy.a.class)) {
                (bounds.isEmpty() ? layer.R() : Rectangle.union(bounds, layer.R())).CloneTo(bounds);
            }
        }

        if (bounds.isEmpty())
            bounds = psdImage.getBounds();

        return bounds;
    }

    private com.belvovio.editor.internal.c.a.i.internal.gK.a b(String text, Rectangle bounds) {
        String name = text;
        d();

        E psdContainer = b_3.get();
        if (psdContainer == null) {
            throw new ArgumentNullException("psdContainer");
        }

        com.belvovio.editor.internal.c.a.i.internal.imaging3.P managerRef = psdContainer.J().g();
        com.belvovio.editor.internal.c.a.i.internal.ha.i psdHeader = psdContainer.L().c();
        C palette = C.a(psdContainer.getPalette());

        com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] itemBlocks = a(name, bounds);
        // initialize the smart object layer data
        com.belvovio.editor.internal.c.a.i.internal.gK.a layer = new com.belvovio.editor.internal.c.a.i.internal.gK.a(
                psdHeader, palette, managerRef, itemBlocks);
        com.belvovio.editor.internal.c.a.i.internal.gt.d.a(layer, name, bounds);
        layer.d(false);
        return layer;
    }

    /**
     * Ensures the external and embedded link collections exist.
     * Collections that are created are added to the layer infos of the image.
     */
    private void d() {
        if (this.b())
            return;

        E psdImage = this.b_3.get();
        if (psdImage == null) {
            return;
        }

        com.belvovio.editor.internal.c.a.i.internal.imaging3.I[] infos = psdImage.A();
        List infoItems = infos != null ? new List(infos) : new List();
        if (d_3 == null) {
            d_3 = new com.belvovio.editor.internal.c.a.i.internal.curves2.X();
            infoItems.addItem(d_3);
        }
        if (e == null) {
            e = psdImage.L().h() > 8
                    ? new com.belvovio.editor.internal.c.a.i.internal.curves2.W()
                    : new V();
            infoItems.addItem(e);
        }
        psdImage.a((com.belvovio.editor.internal.c.a.i.internal.imaging3.I[]) infoItems.toArray(
                new com.belvovio.editor.internal.c.a.i.internal.imaging3.I[0]));
    }

    private static com.belvovio.editor.internal.c.a.i.internal.curves2.O a(S source, byte[] data) {
        com.belvovio.editor.internal.c.a.i.internal.curves2.O embedded = new com.belvovio.editor.internal.c.a.i.internal.curves2.O(7,
                am.b(), source.n(), source.o(), source.p());
        embedded.a(data);
        return embedded;
    }

    private String e() {
        if (b_3 == null) {
            return null;
        }

        E image = b_3.get();
        if (image == null) {
            return null;
        }

        this.f = com.belvovio.editor.internal.c.a.i.internal.lE.t.f(image.z_());
        return this.f;
    }

    private String a(com.belvovio.editor.internal.c.a.i.internal.curves2.P source) {
        // try the paths stored in the link in turn until an existing file is found
        String basePath = a();
        String fileName;
        boolean exist = false;

        if (basePath != null) {
            fileName = com.belvovio.editor.internal.c.a.i.internal.lE.t.b(basePath, source.f());
            exist = com.belvovio.editor.internal.c.a.i.internal.lE.k.e(fileName);
        } else {
            fileName = aV.a;
        }

        if (!exist) {
            fileName = new bj(source.e()).a();
            exist = com.belvovio.editor.internal.c.a.i.internal.lE.k.e(fileName);
            if (!exist) {
                if (basePath != null) {
                    fileName = com.belvovio.editor.internal.c.a.i.internal.lE.t.b(basePath, source.d());
                    exist = com.belvovio.editor.internal.c.a.i.internal.lE.k.e(fileName);
                }
            }
        }

        return exist ? fileName : null;
    }

}
