/*
 * Builds a fill layer from a list of resource blocks. The first block that is a solid-color,
 * gradient or pattern resource causes a FillHolder to be created from the header and palette. A
 * list with none of these gives null. For the pattern resource, the new layer is also subscribed
 * to the writer's imageResourcesChanged event through a private handler that forwards each event
 * to FillHolder.onLayersChanged.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.IColorPalette;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.common.graphics.imaging.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.TypeToolResource;
import com.belvovio.editor.internal.common.graphics.imaging.internal.events.TargetedEventHandler;
import com.belvovio.editor.internal.c.a.i.internal.imaging3.ResourceBlock;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdHeader;
import com.belvovio.editor.internal.c.a.i.internal.psdlayers.PsdLayerWriter;
import com.belvovio.editor.internal.common.graphics.imaging.internal.psdlayers.ResourcesChangedEventArgs;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

public final class FillFactory {
    private FillFactory() {
    }


    /**
     * Scans resouces in order and returns at the first match, so later blocks are never looked at.
     * layerWriter is used only in the pattern branch, and an empty array returns null.
     */
    public static FillHolder createFill(PsdHeader header,
                                        IColorPalette palette,
                                        ResourceBlock[] resouces,
                                        PsdLayerWriter layerWriter) {


        for (ResourceBlock resource : resouces) {
            if (TypeHelper.isInstance(resource, ColorBlockRecord.class)) {
                return FillHolder.createFromPalette(header, palette);
            } else if (TypeHelper.isInstance(resource, GradientSettings.class)) {
                return FillHolder.createFromPalette(header, palette);
            } else if (TypeHelper.isInstance(resource, TypeToolResource.class)) {
                FillHolder instance = FillHolder.createFromPalette(header, palette);
                FillChangeHandler handler = new FillChangeHandler(instance);

				layerWriter.imageResourcesChanged.remove(handler);
                // From here on, each imageResourcesChanged event raised by layerWriter reaches
                // instance.onLayersChanged, which acts only while the layer holds a pattern fill.
                layerWriter.imageResourcesChanged.add(handler);
                return instance;
            }
        }

        return null;
    }

    /**
     * super(target) stores the layer, and invoke receives it back together with the event's sender
     * and data.
     */
    private static final class FillChangeHandler
        extends TargetedEventHandler<FillHolder, ResourcesChangedEventArgs> {
        public FillChangeHandler(FillHolder target) {
            super(target);
        }

        @Override
        protected void invoke(FillHolder target, Object sender, ResourcesChangedEventArgs data) {
            target.onLayersChanged(sender, data);
        }
    }
}
