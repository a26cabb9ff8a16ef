/*
 * A module whose initialize and register hooks do nothing; its only effect is a static block that
 * registers enum helpers once, when the JVM first initializes the class.
 */
package com.belvovio.editor.internal.c.a.pd.internal.rendering;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.boxenumhelpers.Colors;
import com.belvovio.editor.internal.c.a.pd.internal.common.Module;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.EnumHelperBase;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers.IEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceCollection;
import com.belvovio.editor.internal.c.a.pd.internal.dependencyinjection.ServiceProvider;

@ApiMember
@DocReference(value = "T:Aspose.Web.Sandbox.Rendering.RenderingEngineHtmlModule")
public class RenderingEngineHtmlModule
            implements Module
{
    /**
     * Adds nothing to the provider; the module's only setup has already run in the static block.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RenderingEngineHtmlModule.Initialize(ServiceProvider)")
    public final void initialize(ServiceProvider provider)
    {
    }

    /**
     * Registers no services, so the collection is left unchanged.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Web.Sandbox.Rendering.RenderingEngineHtmlModule.Register(IServiceCollection)")
    public final void register(ServiceCollection collection)
    {
    }
    static
    {
        // The helpers come from Colors.create() each time the function is invoked; describe()
        // returns only a descriptive label and takes no part in building them.
        EnumHelper.registerHelpers(new Function0<IEnumHelper[]>() { public String describe() { return "Aspose.Web.Sandbox.Rendering.EnumHelpers.HtmlRenderingEnumHelpersFactory.Create()"; } public EnumHelperBase[] createHelpers() { return Colors.create(); } @Override public IEnumHelper[] invoke() { return createHelpers(); } });
    }
}
