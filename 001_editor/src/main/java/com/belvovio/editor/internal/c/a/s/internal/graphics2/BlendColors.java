/*
 * Adds a color array to the blend positions of its base class and brings those colors into text,
 * equality, hashing and size.
 */
package com.belvovio.editor.internal.c.a.s.internal.graphics2;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.s.internal.color2.DrawingUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.ArrayHelper2;
import com.belvovio.editor.internal.dotnet.System2.ObjectHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;

public final class BlendColors extends BlendPositions {
    private ArgbColor2[] blendColors;

    public final ArgbColor2[] getBlendColors() {
        return blendColors;
    }

    public final void setBlendColors(ArgbColor2[] value) {
        blendColors = value;
    }

    @Override
    public String toString() {
        TextBuilder2 colors = new TextBuilder2();
        // Each color is followed by ", ", so two colors print as "a, b, " with a trailing
        // separator. A null array throws here.
        for (ArgbColor2 blendColor : blendColors)
            colors.append(StringHelper.concat(new String[]{blendColor.toString(), ", "}));
        return StringHelper.format("{0}, BlendColors: [{1}]", new Object[]{super.toString(), colors});
    }

    private boolean isEqualTo(BlendColors obj) {
        // Base-class fields are checked first through sameAs, then the colors through
        // DrawingUtils.arraysEqual.
        return super.sameAs(obj) && DrawingUtils.arraysEqual(blendColors, obj.blendColors);
    }

    @Override
    public boolean equals(Object obj) {
        if (ObjectHelper.areSame(null, obj)) {
            return false;
        }

        if (ObjectHelper.areSame(this, obj)) {
            return true;
        }

        if (!TypeHelper.isInstance2(obj, BlendColors.class)) {
            return false;
        }

        return isEqualTo((BlendColors) obj);
    }

    @Override
    public int hashCode() {
        // Mixes the base hash with the wrapped array's hash, and a null array contributes 0.
        return (super.hashCode() * 397)
                ^ (blendColors != null ? ArrayHelper2.wrap((Object) blendColors).hashCode() : 0);
    }

    @Override
    public int size() {
        // Adds 4 bytes per position, reading the position count as unsigned 32-bit, so three
        // positions add 12 to the base size.
        return (int) (super.size() + (4L * (getPositionCount() & 0xFFFFFFFFL) & 0xFFFFFFFFL) & 0xFFFFFFFFL);
    }
}
