/*
 * Links a Loop and a Point4D to a face, gathers the faces and holes it references into a shell,
 * and formats arguments with special handling for directions. collectChildren follows bit
 * references through an entry map depth-first: it adds each referenced Face's bit to the shell's
 * getBits2 and each Hole to the shell's holes. Equality compares the loop and the point on top of
 * the base test.
 */
package com.belvovio.editor.internal.brep.topology;

import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.cad.shared.lib.internal.formatting.DirectionFormatter;
import com.belvovio.editor.internal.c.a.i.internal.collections.IntList;
import com.belvovio.editor.internal.c.a.i.internal.collections.CdrEntryMap;
import com.belvovio.editor.internal.cad.shared.lib.internal.math.Point4D;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.cad.shared.lib.internal.shells.Hole;
import com.belvovio.editor.internal.cad.shared.lib.internal.types.Direction;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class Face extends PathSegment {
    /**
     * Loop read and written through getLoop and setLoop.
     */
    private Loop normal;
    /**
     * Point read and written through getNormal and setNormal.
     */
    private Point4D origin;

    public final Point4D getNormal() {
        return origin;
    }

    public final void setNormal(Point4D value) {
        origin = value;
    }

    public final Loop getLoop() {
        return normal;
    }

    public final void setLoop(Loop value) {
        normal = value;
    }

    @Override
    public String getKind() {
        return "face";
    }

    public final void collectChildren(CdrEntryMap<PathSegment> entries, ShellSegment shell) {
        IntList.IntListIterator iterator = null;
        try {
            iterator = getBits().getIterator();
            while (iterator.hasNext()) {
                int bit = iterator.next();
                if (entries.containsKey(bit)) {
                    PathSegment child = entries.get(bit);
                    // Compares exact runtime types, so subclasses of Face are not followed.
                    if (ReferenceHelper.getType(child) ==
                            TypeHelper.typeOf(Face.class)) {
                        // The bit is recorded before recursing, and nothing tracks visited faces,
                        // so the face references must not form a cycle.
                        shell.getBits2().add(bit);
                        ((Face) child).collectChildren(entries, shell);
                    }
                    if (ReferenceHelper.getType(child) ==
                            TypeHelper.typeOf(Hole.class)) {
                        // Holes are added to the shell but not searched further.
                        shell.getHoles().addItem(child);
                    }
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator,
                    (Class) IDisposable.class))
                ((IDisposable) iterator).dispose();
        }
    }

    // the first direction argument is formatted, any further one is written as "single"
    @Override
    protected String formatArguments(String formatString, List<Object> args) {
        // Each non-empty formatted argument is appended as a space plus its text; for example, two
        // Direction values d1 and d2 followed by x give formatString, then the DirectionFormatter
        // text of d1, then " single", then the formatArgument text of x.
        String arg;
        boolean singleValueProcessed = false;

        Iterator<Object> enumerator = args.iterator();
        try {
            while (enumerator.hasNext()) {
                Object arg1 = enumerator.next();
                if (TypeHelper.isInstance(arg1,
                        (Class) Direction.class)) {
                    if (!singleValueProcessed) {

                        arg = DirectionFormatter.format((Direction) arg1);
                        singleValueProcessed = true;
                    } else
                        arg = "single";
                } else
                    arg = formatArgument(arg1);

                // A null or empty result leaves formatString unchanged.
                if (!StringHelper.isNullOrEmpty(arg))
                    formatString =
                            StringHelper.concat(formatString,
                                    StringHelper.format(" {0}", new Object[]{arg}));
            }
        } finally {
            if (TypeHelper.isInstance(enumerator, (Class) IDisposable.class))
                ((IDisposable) enumerator).dispose();
        }

        return formatString;
    }

    @Override
    public boolean equals(Object other) {
        if (!super.equals(other))
            return false;

        Face face = TypeHelper.asType(other, (Class<Face>) Face.class);
        if (face == null)
            return false;

        // Loops are compared with ReferenceHelper.areEqual.
        if (!ReferenceHelper.areEqual(normal, face.normal)) {
            return false;
        }

        return Point4D.areEqual(origin, face.origin);
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }
}
