/*
 * Copies fill settings from the in-memory fill definitions into the layer resource blocks that
 * hold them, with one method per fill kind chosen by FillHolder.syncPosition. Gradient copying
 * sets a fixed interval and writes offsets only when random settings exist. Pattern copying writes
 * its two name strings null-terminated and adds the pattern to the layer list resource.
 */
package com.belvovio.editor.internal.c.a.i.internal.properties;

import com.belvovio.editor.internal.shaded.lib.ms.core.System.Drawing.imagecodecs.core.Point;
import com.belvovio.editor.internal.c.a.i.internal.colors.IColorFill;
import com.belvovio.editor.internal.c.a.i.internal.colors.IPatternSettings;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.curves2.ColorBlockRecord;
import com.belvovio.editor.internal.c.a.i.internal.curves2.GradientSettings;
import com.belvovio.editor.internal.c.a.i.internal.curves2.LayerListResource;
import com.belvovio.editor.internal.c.a.i.internal.curves2.TypeToolResource;
import com.belvovio.editor.internal.psd.effects.OffsetSettings;

public final class FillCopier {

    private FillCopier() {
    }

    public static void copyColorFill(IColorFill property,
                                     ColorBlockRecord resource) {
        resource.setColor(property.getColor());
    }

    public static void copyGradientFill(com.belvovio.editor.internal.c.a.i.internal.colors.GradientSettings property,
                                         GradientSettings resource) {
        resource.setAngle(property.getAngle());
        property.setColor(resource.getFillColor());
        resource.setColorStops(property.getColorStops());
        resource.setOpacityStops(property.getOpacityStops());
        resource.setReverse(property.isReversed());
        resource.setDither(property.isAligned());
        resource.setAlignment(property.isDithered());
        // The interval is set to the same constant every time, whatever the property holds.
        resource.setInterval(4096.0);
        resource.setScale(property.getScale());


        // Offsets go only into existing random settings; a resource without them gets no offsets.
        OffsetSettings sdk = resource.getRandomSettings();
        if (sdk != null) {
            sdk.setHorizontal(property.getOffsetX());
            sdk.setVertical(property.getOffsetY());
        }
    }

    /**
     * Writes scale, the offsets as one Point, label and title as null-terminated font style and
     * family, and the visibility flag, then adds property to layerResource as a layer entry.
     */
    public static void copyTextureFill(IPatternSettings property,
                                       TypeToolResource resource,
                                       LayerListResource layerResource) {
        resource.setScale(property.getScale());
        resource.setPosition(new Point(property.getOffsetX(), property.getOffsetY()));
        resource.setFontStyle(ensureTerminated(property.getLabel()));
        resource.setFontFamily(ensureTerminated(property.getTitle()));
        resource.setUnlinked(property.isVisible());

        layerResource.addLayer(property);
    }

    // Makes sure the string ends with a null character.
    private static String ensureTerminated(String target) {
        // An empty string becomes a one-character string holding only '\0', because a new char
        // array is zero-filled. A null target throws NullPointerException here.
        if (target.isEmpty())
            return new String(new char[1]);

        // Example: Dots becomes Dots followed by '\0', while a string already ending in '\0' is
        // returned unchanged, so the terminator is never doubled.
        if (target.charAt(target.length() - 1) != '\0')
            target = StringHelper.concat(target, '\0');

        return target;
    }
}
