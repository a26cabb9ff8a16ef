package com.belvovio.editor.internal.c.a.i.internal.boundary;

import com.belvovio.editor.internal.c.a.i.internal.reflection.AttributeType;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.CmxPage;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxImageSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxPathSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxRectangleSpec;
import com.belvovio.editor.internal.c.a.i.fileformats.cmx.objectmodel.specs.CmxTextBlockSpec;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.NotSupportedException;
import com.belvovio.editor.internal.c.a.i.internal.boundary.impl.ImageBoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.boundary.impl.PageBoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.boundary.impl.PathBoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.boundary.impl.RectangleBoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.boundary.impl.TextBlockBoundsCalculator;
import com.belvovio.editor.internal.c.a.i.internal.core.Activator;
import com.belvovio.editor.internal.c.a.i.internal.core.ManagedType;
import com.belvovio.editor.internal.c.a.i.internal.core.ReferenceHelper;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.presentation.Collections.Generic.Dictionary;

/**
 * Maps each spec class to the calculator class that measures it; calculators are created from that
 * map by reflection.
 */
public final class BoundaryFactory
{
    /**
     * Mapping between spec objects and its boundary identifiers.
     */
    public static final Dictionary<ManagedType, ManagedType> SPEC_TO_BOUNDARY = new Dictionary<ManagedType, ManagedType>();

    /**
     * Filled once when the class loads. Lookup uses the spec's own runtime type as the key, so a
     * type is supported only if it is registered exactly.
     */
    static
    {
        // A page is registered like a spec, so a whole page is measured through the same forSpec
        // entry point as a single object.
        register(CmxPage.class, PageBoundsCalculator.class);
        register(CmxRectangleSpec.class, RectangleBoundsCalculator.class);
        register(CmxPathSpec.class, PathBoundsCalculator.class);
        register(CmxImageSpec.class, ImageBoundsCalculator.class);
        register(CmxTextBlockSpec.class, TextBlockBoundsCalculator.class);
    }

    /**
     * Private constructor that prevents any instance creation.
     */
    private BoundaryFactory()
    {
    }

    /**
     * Creates a boundary calculator for specified spec.
     *
     * @param spec The spec for which to create a boundary calculator.
     * @param <TSpec> Type of CMX object specification.
     * @return BoundsProvider instance.
     */
    public static <TSpec> BoundsProvider forSpec(TSpec spec)
    {
        ManagedType[] type = {null};
        // tryGetValue writes the found calculator type into type[0].
        boolean notContainsKey = !SPEC_TO_BOUNDARY.tryGetValue(AttributeType.fromClass(ReferenceHelper.getType(spec).getJavaClass()), type);
        ManagedType boundaryType = type[0];
        if (notContainsKey)
        {
            // An unregistered spec type throws instead of returning null. A page holding such an
            // object fails as a whole.
            throw new NotSupportedException(StringHelper.format("Type '{0}' is not supported for provide its boundary identifier.", new Object[]{ReferenceHelper.getType(spec)}));
        }

        // Each registered calculator needs a public constructor taking just the spec; all
        // calculators registered here have one.
        return (BoundsProvider) Activator.createInstanceWithArgs(boundaryType, new Object[]{spec});
    }

    /**
     * Register a specified boundary identifier for specified spec.
     *
     * @param <TSpec> The type of specification object.
     * @param <TIdentifier> The type of boundary identifier.
     * @param specType The specification type.
     * @param boundaryType The boundary identifier type.
     */
    private static <TSpec, TIdentifier extends BoundsCalculator<TSpec>> void register(Class<TSpec> specType, Class<TIdentifier> boundaryType)
    {
        // The generic bound makes the compiler check that the calculator is built for this spec
        // type.
        SPEC_TO_BOUNDARY.addItem(AttributeType.fromClass(specType), AttributeType.fromClass(boundaryType));
    }
}
