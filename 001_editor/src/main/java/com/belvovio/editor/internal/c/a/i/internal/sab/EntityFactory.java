/*
 * Maps entity names read from the binary stream to new, empty PathSegment objects, which the
 * caller then fills. Two static tables pair a lookup key with a creator callback. createEntity
 * looks up registry by the first space-separated token of the name. createFromPrefix scans
 * intCurveRegistry by prefix and returns the matched text through a one-element array. Creators
 * receive the VersionInfo parsed from the file header, but only the transform and spline-surface
 * entries use it. Both tables are filled in static initializers before any call can reach them,
 * and the class cannot be instantiated.
 */
package com.belvovio.editor.internal.c.a.i.internal.sab;

import com.belvovio.editor.internal.brep.topology.AsmHeader;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.AttribSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.BodySegment;
import com.belvovio.editor.internal.brep.topology.Coedge;
import com.belvovio.editor.internal.brep.topology.Edge;
import com.belvovio.editor.internal.brep.topology.EllipseCurve;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.EyeRefinementSegment;
import com.belvovio.editor.internal.brep.topology.Face;
import com.belvovio.editor.internal.brep.topology.FormattedTransformSegment;
import com.belvovio.editor.internal.brep.topology.IntcurveCurve;
import com.belvovio.editor.internal.brep.topology.Loop;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.LumpSegment;
import com.belvovio.editor.internal.brep.topology.PathSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.PcurveSegment;
import com.belvovio.editor.internal.brep.topology.PointSegment;
import com.belvovio.editor.internal.brep.topology.ShellSegment;
import com.belvovio.editor.internal.brep.topology.StraightCurveSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.TcoedgeSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.TedgeSegment;
import com.belvovio.editor.internal.brep.topology.TransformSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.TvertexSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.UnknownSegment;
import com.belvovio.editor.internal.c.a.i.internal.brep.topology.VertexTemplate;
import com.belvovio.editor.internal.brep.topology.Wire;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.sat.surfaces.ConeSurface;
import com.belvovio.editor.internal.sat.surfaces.PlaneSurface;
import com.belvovio.editor.internal.sat.surfaces.SphereSurface;
import com.belvovio.editor.internal.sat.surfaces.SplineSurface;
import com.belvovio.editor.internal.sat.surfaces.TorusSurface;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;

import java.util.Iterator;

public final class EntityFactory {

    /**
     * Keyed by the exact first token of an entity name. A creator that returns null marks a name
     * that yields no segment, so callers of createEntity must handle null.
     */
    public static final Dictionary<String, EntityCreator> registry = new Dictionary<String, EntityCreator>();

    /**
     * Assigned in the second static block below. Its entries are matched by prefix rather than by
     * whole token, and createFromPrefix scans them in iteration order.
     */
    public static final Dictionary<String, EntityCreator> intCurveRegistry;

    static
    {
        registry.addItem("asmheader", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new AsmHeader();
            }
        });
        registry.addItem("-attrib", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new AttribSegment();
            }
        });
        registry.addItem("body", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new BodySegment();
            }
        });
        registry.addItem("coedge", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new Coedge();
            }
        });
        registry.addItem("cone-surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new ConeSurface();
            }
        });
        registry.addItem("edge", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new Edge();
            }
        });
        registry.addItem("ellipse-curve", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new EllipseCurve();
            }
        });
        // Creates nothing, so createEntity returns null for this name. readEntity then returns
        // null to parse: a counted parse aborts with an exception, while the open-ended loop skips
        // the entity and leaves a gap in the keys.
        registry.addItem("end_fields", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return null;
            }
        });
        registry.addItem("eye_refinement", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new EyeRefinementSegment();
            }
        });
        registry.addItem("face", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new Face();
            }
        });
        registry.addItem("intcurve-curve", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new IntcurveCurve();
            }
        });
        registry.addItem("loop", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new Loop();
            }
        });
        registry.addItem("lump", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new LumpSegment();
            }
        });
        registry.addItem("pcurve", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new PcurveSegment();
            }
        });
        registry.addItem("plane-surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new PlaneSurface();
            }
        });
        registry.addItem("point", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new PointSegment();
            }
        });
        registry.addItem("shell", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new ShellSegment();
            }
        });
        registry.addItem("sphere-surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new SphereSurface();
            }
        });
        // Besides transform, this is the only creator that uses the version; SplineSurface
        // receives it at construction.
        registry.addItem("spline-surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new SplineSurface(versionInfo);
            }
        });
        registry.addItem("straight-curve", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new StraightCurveSegment();
            }
        });
        // Like end_fields, a bare surface name produces null rather than an UnknownSegment.
        registry.addItem("surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return null;
            }
        });
        registry.addItem("tcoedge-coedge", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new TcoedgeSegment();
            }
        });
        registry.addItem("tedge-edge", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new TedgeSegment();
            }
        });
        registry.addItem("torus-surface", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new TorusSurface();
            }
        });
        registry.addItem("transform", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                // When the header version parsed and majorNumber is 220 or more, the formatted
                // variant is built. A null versionInfo or a lower major number falls back to
                // TransformSegment.
                if (versionInfo != null && versionInfo.majorNumber >= 220)
                    return new FormattedTransformSegment();

                return new TransformSegment();
            }
        });
        registry.addItem("tvertex-vertex", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new TvertexSegment();
            }
        });
        registry.addItem("vertex", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new Wire();
            }
        });
        registry.addItem("vertex_template", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new VertexTemplate();
            }
        });
    }

    static
    {
        // Static initializers run in source order, so registry is complete before this table is
        // filled. The final field is assigned exactly once, here.
        intCurveRegistry = new Dictionary<String, EntityCreator>();
        intCurveRegistry.addItem("exact_int_cur", new EntityCreator()
        {
            @Override
            public PathSegment create(VersionInfo versionInfo)
            {
                return new IntcurveCurve();
            }
        });
    }

    /**
     * Private so that the class is used only through its static members.
     */
    private EntityFactory()
    {

    }

    /**
     * Returns a fresh segment for a registered name, null when the name's creator yields none, and
     * an UnknownSegment for any other name, so an unknown name is not an error. Example:
     * "plane-surface" gives a PlaneSurface, "transform" with major version 230 gives a
     * FormattedTransformSegment, and "foo bar" looks up "foo" and gives an UnknownSegment.
     */
    public static PathSegment createEntity(String entityName, VersionInfo versionInfo)
    {
        // These prefix checks run before the token lookup. Any name beginning with asmheader or
        // -attrib maps to these two types whatever follows, without consulting registry.
        if (StringHelper.startsWith(entityName, "asmheader"))
            return new AsmHeader();
        if (StringHelper.startsWith(entityName, "-attrib"))
            return new AttribSegment();

        // Only the text before the first space is the key; a name without spaces is used whole.
        // Example: "face 12" becomes the key "face".
        String key = StringHelper.split(entityName, (char) (' '))[0];
        EntityCreator value = null;

        // tryGetValue reports the match through a one-element array used as an out parameter.
        // Element 0 holds the creator only when the call returns true.
        EntityCreator[] outValue = new EntityCreator[] {value};
        if (registry.tryGetValue(key, outValue))
        {
            value = outValue[0];
            return value.create(versionInfo);
        }

        return new UnknownSegment();
    }

    /**
     * On the first key that prefixes entityName, writes into stringB[0] the text from the key up
     * to, but not including, the next closing brace, and returns that creator's segment. With no
     * match it writes null there and returns null, so stringB needs at least one slot. Example:
     * "exact_int_cur 3 1 }" stores "exact_int_cur 3 1 " and yields an IntcurveCurve.
     */
    public static PathSegment createFromPrefix(String entityName, VersionInfo versionInfo, String[] stringB)
    {
        Iterator iterator = intCurveRegistry.iterator();
        try
        {
            while (iterator.hasNext())
            {
                KeyValuePair<String, EntityCreator> kvp = (KeyValuePair<String, EntityCreator>) iterator.next();
                if (StringHelper.startsWith(entityName, kvp.getKey()))
                {
                    // startsWith has just succeeded, so the key is found at the start and start is
                    // 0. leng is then the index of the first closing brace after it.
                    int start = StringHelper.indexOf(entityName, kvp.getKey(), (short)(2));
                    int leng = StringHelper.indexOf(entityName, "}", start, (short)(2)) - start;
                    stringB[0] = StringHelper.substring(entityName, start, leng);

                    return kvp.getValue().create(versionInfo);
                }
            }
        }
        finally
        {
            // Disposing in finally releases the iterator both on the early return inside the loop
            // and when the loop ends without a match.
            if (TypeHelper.is(iterator, IDisposable.class))
                ((IDisposable) iterator).dispose();
        }

        // Reached only when no key prefixes entityName. Clearing the slot means the caller sees
        // null rather than whatever the slot held before.
        stringB[0] = null;
        return null;
    }

    /**
     * The callback held by each table entry. Implementations may ignore versionInfo and may return
     * null.
     */
    private interface EntityCreator
    {
        PathSegment create(VersionInfo versionInfo);
    }
}
