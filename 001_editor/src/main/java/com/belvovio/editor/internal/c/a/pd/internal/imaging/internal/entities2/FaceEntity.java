/*
 * Face entity that holds a loop and a surface matrix, fills a shell from the entity dictionary and
 * writes its parameters as text. collectChildren resolves each of the face's own indices in the
 * dictionary. It descends depth-first into nested faces and passes cone surfaces to the shell, so
 * the dictionary should be fully loaded and the shell created before the call. appendParameters
 * renders directions in its own way and sends every other value through the inherited formatter.
 * Equality extends the parent's comparison with the loop and the surface.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.dictionary2.HashDictionary;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory.Direction2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.math.Matrix2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.collections.IntSet;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.TypeResolver;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.rendering2.EnumNames;
import com.belvovio.editor.internal.imaging.internal.surfaces.ConeSurfaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;

import java.util.Iterator;

/**
 * Face entity.
 */
public class FaceEntity extends PixelSource {
    private LoopEntity loop;
    private Matrix2 surface;

    public final Matrix2 getSurface() {
        return surface;
    }

    public final void setSurface(Matrix2 value) {
        surface = value;
    }

    public final LoopEntity getLoop() {
        return loop;
    }

    public final void setLoop(LoopEntity value) {
        loop = value;
    }

    @Override
    public String getKind() {
        return "face";
    }

    /**
     * Indices missing from the dictionary are skipped. Types are compared with ==, so only
     * entities whose resolved type is exactly FaceEntity or ConeSurfaceEntity are acted on, and
     * subclasses are not. A nested face's index goes into the shell's child indices before its own
     * subtree is walked, so that list comes out in depth-first preorder.
     */
    public final void collectChildren(HashDictionary<PixelSource> entities, ShellEntity shell) {
        IntSet.Enumerator indices = getIndices().getEnumerator();
        try {
            while (indices.moveNext()) {
                int index = indices.getCurrent();
                if (entities.containsKey(index)) {
                    PixelSource child = entities.get(index);

                    if (TypeResolver.getTypeOf(child) == TypeHelper.typeOf(FaceEntity.class)) {
                        shell.getChildIndices().add(index);
                        ((FaceEntity) child).collectChildren(entities, shell);
                    }

                    if (TypeResolver.getTypeOf(child) == TypeHelper.typeOf(ConeSurfaceEntity.class)) {
                        shell.getInnerShells().addItem(child);
                    }
                }
            }
        } finally {
            // Runs even if a recursive call throws, so the enumerator is released whenever it
            // supports disposal.
            if (TypeHelper.isInstance(indices, Disposable.class)) {
                ((Disposable) indices).dispose();
            }
        }
    }

    @Override
    protected String appendParameters(String text, ObjectList<Object> parameters) {
        // Only the first direction gets its label, later ones are written as "single".
        boolean skipped = false;
        Iterator iterator = parameters.iterator();
        try {
            // Example: for parameters (direction d1, 5, direction d2), the text gains " <label of
            // d1> <5 as formatted> single".
            while (iterator.hasNext()) {
                Object parameter = iterator.next();
                String s;
                if (TypeHelper.isInstance(parameter, Direction2.class)) {
                    if (!skipped) {
                        s = EnumNames.getLabel((Direction2) parameter);
                        skipped = true;
                    } else {
                        s = "single";
                    }
                } else {
                    s = formatValue(parameter);
                }

                // An entry whose string is null or empty adds nothing, not even the leading space.
                if (!StringUtils.isNullOrEmpty(s)) {
                     text = StringUtils.concat(text, StringUtils.format(" {0}", new Object[]{s}));
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        return text;
    }

    @Override
    public boolean equals(Object obj) {
        // The parent's comparison runs first, so a face can only equal an object the parent
        // already accepts. A loop that is null on both sides counts as equal.
        if (!super.equals(obj)) {
            return false;
        }

        FaceEntity face = TypeHelper.as(obj, FaceEntity.class);
        if (face == null) {
            return false;
        }

        if (!TypeResolver.equalsOrBothNull(loop, face.loop)) {
            return false;
        }

        if (!Matrix2.areEqual(surface, face.surface)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Only the parent's fields feed the hash. Because equals requires super.equals to pass
        // first, this stays consistent with equals as far as the parent's own pair is.
        return super.hashCode();
    }
}
