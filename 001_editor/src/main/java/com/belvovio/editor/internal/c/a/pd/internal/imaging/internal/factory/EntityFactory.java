/*
 * Maps entity names read from text to new entity objects. A static block fills creators, keyed by
 * the first space-separated token of a name, and extendedCreators, keyed by name prefixes.
 * createEntity applies two prefix checks, then looks the token up in creators and falls back to a
 * RawEntity. createEntityNamed consults only extendedCreators and also reports the matched text.
 * Some keys map to creators that return null, so callers of createEntity must handle a null
 * result. The version argument matters only for the transform and spline-surface kinds.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.factory;

import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.AsmHeaderShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.AttribEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.BodyEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.CoedgeBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.CoedgeCoedge;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.EdgeEdge;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.EdgeShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.EllipseCurveShape;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.EyeRefinementEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.FaceEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.IntCurveCurveEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.LoopEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.LumpEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.ParametricCurve;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.Point3D;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.RawEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.ShellEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.StraightCurve;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.PixelSource;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.TransformDescriptor;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.TransformEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.VertexBase;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.VertexTemplateEntity;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.entities2.VertexVertex;
import com.belvovio.editor.internal.imaging.internal.surfaces.ConeSurfaceEntity;
import com.belvovio.editor.internal.imaging.internal.surfaces.PlaneSurfaceEntity;
import com.belvovio.editor.internal.imaging.internal.surfaces.SphereSurfaceEntity;
import com.belvovio.editor.internal.imaging.internal.surfaces.SplineSurfaceEntity;
import com.belvovio.editor.internal.imaging.internal.surfaces.TorusSurface;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.StringUtils;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.presentation.Collections.Generic.KeyValuePair;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

import java.util.Iterator;

/**
 * Factory for entity creation.
 */
public final class EntityFactory {
    /**
     * The single shared instance. All factory methods are static, so it carries no state of its
     * own.
     */
    public static EntityFactory instance = new EntityFactory();
    /**
     * Keyed by the kind token. A token with no entry makes createEntity return a RawEntity.
     */
    public static Dictionary2<String, EntityCreator> creators = new Dictionary2<>();
    /**
     * Assigned in the static block after creators has been filled. createEntityNamed matches names
     * against its keys by prefix.
     */
    public static Dictionary2<String, EntityCreator> extendedCreators;

    static {
        // createEntity also handles this key and "-attrib" by prefix before it splits the name. A
        // name that only starts with "asmheader", for example one with no space after it, still
        // yields an AsmHeaderShape.
        creators.addItem("asmheader", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new AsmHeaderShape();
            }
        });

        creators.addItem("-attrib", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new AttribEntity();
            }
        });

        creators.addItem("body", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new BodyEntity();
            }
        });

        creators.addItem("coedge", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new CoedgeBase();
            }
        });

        creators.addItem("cone-surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new ConeSurfaceEntity();
            }
        });

        creators.addItem("edge", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new EdgeShape();
            }
        });

        creators.addItem("ellipse-curve", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new EllipseCurveShape();
            }
        });

        // Returns null, so createEntity gives null, not a RawEntity, for a name whose first token
        // is "end_fields".
        creators.addItem("end_fields", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return null;
            }
        });

        creators.addItem("eye_refinement", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new EyeRefinementEntity();
            }
        });

        creators.addItem("face", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new FaceEntity();
            }
        });

        creators.addItem("intcurve-curve", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new IntCurveCurveEntity();
            }
        });

        creators.addItem("loop", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new LoopEntity();
            }
        });

        creators.addItem("lump", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new LumpEntity();
            }
        });

        creators.addItem("pcurve", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new ParametricCurve();
            }
        });

        creators.addItem("plane-surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new PlaneSurfaceEntity();
            }
        });

        creators.addItem("point", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new Point3D();
            }
        });

        creators.addItem("shell", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new ShellEntity();
            }
        });

        creators.addItem("sphere-surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new SphereSurfaceEntity();
            }
        });

        // Apart from transform, this is the only creator that uses the version, which it passes to
        // the surface's constructor.
        creators.addItem("spline-surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new SplineSurfaceEntity(str);
            }
        });

        creators.addItem("straight-curve", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new StraightCurve();
            }
        });

        // Like end_fields, a bare "surface" token yields null, while the specific surface kinds
        // above each build an object.
        creators.addItem("surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return null;
            }
        });

        creators.addItem("tcoedge-coedge", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new CoedgeCoedge();
            }
        });

        creators.addItem("tedge-edge", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new EdgeEdge();
            }
        });

        creators.addItem("torus-surface", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new TorusSurface();
            }
        });

        creators.addItem("transform", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                // Versions from 220 on use the descriptor form.
                if (str == null || str.majorA < 220)
                {
                    // A null version also takes this form. Example: majorA 219 gives a
                    // TransformEntity, and 220 gives a TransformDescriptor.
                    return new TransformEntity();
                }
                return new TransformDescriptor();
            }
        });

        creators.addItem("tvertex-vertex", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new VertexVertex();
            }
        });

        creators.addItem("vertex", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new VertexBase();
            }
        });

        creators.addItem("vertex_template", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new VertexTemplateEntity();
            }
        });

        extendedCreators = new Dictionary2<String, EntityCreator>();

        // The only extended key. An entity built here also passes IntCurveCurveEntity.init's check
        // for the same prefix.
        extendedCreators.addItem("exact_int_cur", new EntityCreator() {
            @Override
            public final PixelSource create(AcadVersion str) {
                return new IntCurveCurveEntity();
            }
        });

    }

    /**
     * Private, so the static instance is the only one.
     */
    private EntityFactory() {
    }

    public static EntityFactory getInstance() {
        return instance;
    }

    /**
     * The two prefix tests run before the split, and after the split only the first
     * space-separated token is looked up. Example: "face 3 4" looks up "face" and returns a
     * FaceEntity, "unknown 1" finds no entry and returns a RawEntity, and "end_fields" returns
     * null.
     */
    public static PixelSource createEntity(String name, AcadVersion version) {
        if (StringUtils.startsWith(name, "asmheader")) {
            return new AsmHeaderShape();
        }

        if (StringUtils.startsWith(name, "-attrib")) {
            return new AttribEntity();
        }

        String kind = StringUtils.split(name, ' ')[0];
        // A one-element array into which tryGetValue writes the creator it finds.
        EntityCreator[] outArr = new EntityCreator[]{null};
        if (creators.tryGetValue(kind, outArr)) {
            return outArr[0].create(version);
        }

        return new RawEntity();
    }

    public static PixelSource createEntityNamed(String name, AcadVersion version, String[] extendedVersion) {
        // The first key that is a prefix of name wins. With the single entry this is the
        // "exact_int_cur" test.
        Iterator iterator = extendedCreators.iterator();
        try {
            while (iterator.hasNext()) {
                KeyValuePair creator = (KeyValuePair) iterator.next();
                if (StringUtils.startsWith(name, (String) creator.getKey())) {
                    // Text from the key up to the closing brace.
                    int cs = StringUtils.indexOf(name, (String) creator.getKey(), (short) 2);
                    // Example: for "exact_int_cur v1}", cs is 0 because the name starts with the
                    // key, and the brace is at 16. So the 16 characters from 0, "exact_int_cur
                    // v1", go into the output slot.
                    int ce = StringUtils.indexOf(name, "}", cs, (short) 2);
                    extendedVersion[0] = StringUtils.substring(name, cs, ce - cs);
                    return ((EntityCreator) creator.getValue()).create(version);
                }
            }
        } finally {
            if (TypeHelper.isInstance(iterator, Disposable.class)) {
                ((Disposable) iterator).dispose();
            }
        }

        // The caller must pass an array with at least one element. When nothing matches, both the
        // slot and the return value are null.
        extendedVersion[0] = null;
        return null;
    }

    /**
     * Each call builds a new object. The version may be null, and the transform creator treats a
     * null version like one below 220.
     */
    private interface EntityCreator {
        PixelSource create(AcadVersion str);
    }
}
