package com.belvovio.editor.internal.c.a.pd.internal.imaging.fileformats.psd.layers;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.StreamContainer;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.imageloadoptions.PsdLoadOptions;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.ArgumentNullException;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z1;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z10;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z12;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z13;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z14;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z15;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z16;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z17;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z18;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z19;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z20;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z21;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z22;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z23;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z24;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z25;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z26;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z27;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z28;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z29;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z3;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z30;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z31;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z32;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z33;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z34;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z35;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z36;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z4;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z5;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z6;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z7;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z8;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p222.z9;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z49;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;

import java.io.InputStream;

/**
 * The {@link LayerResource} factory.
 */
public final class LayerResourcesRegistry {
    /**
     * Lookup scans from the end, so later entries take priority. registerOpener appends, which
     * puts custom loaders ahead of the built-ins. The capacity 35 equals the number of built-ins
     * added below.
     */
    private static final List<ILayerResourceLoader> lI = new List<ILayerResourceLoader>(35);
    /**
     * Fallback returned when no registered loader accepts the stream, so lookup never yields null.
     */
    private static final z8 lf = new z8();

    static {
        lI.addItem(new z7());
        lI.addItem(new z6());
        lI.addItem(new z10());
        lI.addItem(new z9());
        lI.addItem(new z4());
        lI.addItem(new z20());
        lI.addItem(new z16());
        lI.addItem(new z17());
        lI.addItem(new z27());
        lI.addItem(new z35());
        lI.addItem(new z36());
        lI.addItem(new z1());
        lI.addItem(new z21());
        lI.addItem(new z13());
        lI.addItem(new z18());
        lI.addItem(new z12());
        lI.addItem(new z2());
        lI.addItem(new z19());
        lI.addItem(new z3());
        lI.addItem(new z22());
        lI.addItem(new z14());
        lI.addItem(new z32());
        lI.addItem(new z26());
        lI.addItem(new z24());
        lI.addItem(new z34());
        lI.addItem(new z29());
        lI.addItem(new z17());
        lI.addItem(new z15());
        lI.addItem(new z33());
        lI.addItem(new z23());
        lI.addItem(new z5());
        lI.addItem(new z25());
        lI.addItem(new z28());
        lI.addItem(new z31());
        lI.addItem(new z30());
    }

    /**
     * Returns all loaders registered.
     *
     * @return Array of descriptors.
     */
    public static ILayerResourceLoader[] getRegisteredDescriptors() {
        return lI.toArray(new ILayerResourceLoader[0]);
    }

    /**
     * Gets the first supported descriptor by type name and all known descriptors.
     *
     * @param typeName Type name.
     * @return The first supported <see cref="ILayerResourceLoader"/> or null.
     */
    public static ILayerResourceLoader getFirstSupportedDescriptorByTypeName(String typeName) {
        ILayerResourceLoader loader = null;
        // The loop runs backward but keeps overwriting on every match. The result is therefore the
        // lowest-index, earliest-registered match, or null when none matches.
        for (int i = lI.size() - 1; i >= 0; i--) {
            ILayerResourceLoader o = lI.get_Item(i);
            if (z49.m5(com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p427.z31.m1(o).m1(), typeName)) {
                loader = o;
            }
        }

        return loader;
    }

    /**
     * Gets the first supported descriptor by lookup in all known descriptors.
     *
     * @param stream     The stream to examine
     * @param psdVersion The PSD version handled by all descriptors.
     * @return The first supported <see cref="ILayerResourceLoader"/> or the default loader.
     */
    public static ILayerResourceLoader getFirstSupportedDescriptor(InputStream stream, int psdVersion) {
        return a(Stream.fromJava(stream), psdVersion);
    }

    /**
     * Gets the first supported descriptor by lookup in all known descriptors.
     *
     * @param stream     The stream to examine
     * @param psdVersion The PSD version handled by all descriptors.
     * @return The first supported <see cref="ILayerResourceLoader"/> or the default loader.
     */
    public static ILayerResourceLoader a(Stream stream, int psdVersion) {
        ILayerResourceLoader loader = null;
        StreamContainer streamContainer = new StreamContainer(stream);
        try {
            // Each probe starts from the stream's beginning, because canLoad may consume bytes.
            // The first accepting loader, counted from the end of the list, wins.
            for (int i = lI.size() - 1; i >= 0; i--) {
                ILayerResourceLoader o = lI.get_Item(i);
                streamContainer.seekBegin();
                if (o.canLoad(streamContainer, psdVersion)) {
                    loader = o;
                    break;
                }
            }

            // Rewinds once more so that loading starts at the resource's first byte.
            streamContainer.seekBegin();
        } finally {
            streamContainer.close();
        }

        // Only reached when no loader accepted, including when the list is empty.
        if (loader == null) {
            loader = lf;
        }

        return loader;
    }

    /**
     * Loads the resource.
     *
     * @param stream     The stream to load the resource from.
     * @param psdVersion The PSD version to load the resource as.
     * @return The loaded resource.
     */
    public static LayerResource loadResourceByFirstSupportedDescriptor(InputStream stream, int psdVersion) {
        return b(Stream.fromJava(stream), psdVersion);
    }

    /**
     * Loads the resource.
     *
     * @param stream     The stream to load the resource from.
     * @param psdVersion The PSD version to load the resource as.
     * @return The loaded resource.
     */
    public static LayerResource b(Stream stream, int psdVersion) {
        LayerResource resource = null;
        // a(Stream, int) always returns a loader, the default one if nothing else matches. A new
        // container is wrapped around the same stream for the load.
        ILayerResourceLoader loader = a(stream, psdVersion);
        if (loader != null) {
            StreamContainer streamContainer = new StreamContainer(stream);
            try {
                resource = loader.load(streamContainer, psdVersion);
            } finally {
                streamContainer.close();
            }
        }

        return resource;
    }

    /**
     * Registers a custom resource opener.
     *
     * @param openerDescriptor An {@link ILayerResourceLoader} that can handle this resource.
     */
    public static void registerOpener(ILayerResourceLoader openerDescriptor) {
        // Rejecting null keeps the lookup loops from calling canLoad on a null entry.
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }

        lI.addItem(openerDescriptor);
    }

    /**
     * Unregisters a custom resource opener.
     *
     * @param openerDescriptor An {@link ILayerResourceLoader} to remove.
     */
    public static void unregisterOpener(ILayerResourceLoader openerDescriptor) {
        if (openerDescriptor == null) {
            throw new ArgumentNullException("openerDescriptor");
        }

        lI.removeItem(openerDescriptor);
    }

    /**
     * Removes the effects loader when the default load options do not load the effects resource.
     */
    public static void a() {
        // Checks the default options, not caller options. The first z28 is removed only when
        // defaults disable the effects resource.
        PsdLoadOptions options = new PsdLoadOptions();
        int size = lI.size();
        for (int i = 0; i < size; i++) {
            if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(lI.get_Item(i), z28.class)) {
                if (!options.getLoadEffectsResource()) {
                    // Stops right after removing, so the index shift from removeAt never skips or
                    // misreads an entry.
                    lI.removeAt(i);
                    break;
                }
            }
        }
    }

    /**
     * Registers or unregisters an effects loader according to the given load options.
     */
    public static void a(PsdLoadOptions options) {
        // Removes at most one z28, the first found. Any further instance stays registered.
        for (int i = 0; i < lI.size(); i++) {
            if (com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.p671.z4.m2(lI.get_Item(i), z28.class)) {
                lI.removeAt(i);
                break;
            }
        }

        // The new z28 is appended, so the backward scan in a(Stream, int) tries it before every
        // built-in loader.
        if (options.getLoadEffectsResource()) {
            z28 effectsOpener = new z28();
            // The disk setting is applied before registration, so every later lookup sees the
            // configured loader.
            effectsOpener.m1(options.getUseDiskForLoadEffectsResource());
            lI.addItem(effectsOpener);
        }
    }

    private LayerResourcesRegistry() {
    }
}
