package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.Color2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.layers2.ResourceBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.fill2.FillType;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.NamedMatrixBlock;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.GradientMapResource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.adjustments.PlacedLayerResource;
import com.belvovio.editor.internal.imaging.internal.jpeg.ImageException2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;

/**
 * Factory class for creating fill effect collections based on FillType.
 * Generates appropriate resource blocks for different fill types.
 */
public final class FillEffectFactory {

    /**
     * Creates fill effects collection for the specified fill type.
     *
     * @param fillType type of fill effect to create
     * @return array of configured resource blocks
     */
    public static ResourceBlock[] createFillEffects(int fillType) {
        // The order is the fill item, an empty-named text block, then the descriptors with id 0.
        // No name source block is added, unlike LayerFactory and LayerBuilder.
        ObjectList<ResourceBlock> effects = new ObjectList<ResourceBlock>();
        effects.addItem(createFillItem(fillType));
        effects.addItem(PsdObjectFactory.createNamedBlock(StringUtils.EMPTY));
        effects.addRange(PsdObjectFactory.createDefaultDescriptors(0));
        return effects.toArray(new ResourceBlock[0]);
    }

    /**
     * Creates a fill item based on the specified fill type.
     *
     * @param fillType type of fill to create
     * @return configured resource block
     * @throws ImageException2 if fill type is not supported
     */
    private static ResourceBlock createFillItem(int fillType) {
        // Only 0, 1 and 2 are accepted. Any other value throws ImageException2, whose message
        // carries the name EnumBase gives for that FillType value.
        switch (fillType) {
            case 0:
                // Fill type 0 is built with black.
                return new NamedMatrixBlock(Color2.getBlack().Clone());
            case 1:
                return new GradientMapResource();
            case 2:
                return new PlacedLayerResource(StringUtils.EMPTY, StringUtils.EMPTY);
            default:
                throw new ImageException2(StringUtils.concat(new String[]{"FillType '",
                        EnumBase.getName(FillType.class, fillType), "' is not supported."}));
        }
    }
}
