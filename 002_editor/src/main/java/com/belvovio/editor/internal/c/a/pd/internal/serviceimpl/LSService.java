/*
 * Provides factories for the load-and-save objects: a parser, a fragment serializer, an output and
 * an input. Each method builds a new object on every call and keeps no state between calls, so
 * callers never share instances through this service. The parser factory is the only method that
 * checks its arguments: it rejects one mode value before building anything and passes the context
 * and schema type on unchanged. The other factories take no arguments and simply return a new
 * default instance.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ILSService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.ls.ILSInput;
import com.belvovio.editor.internal.c.a.pd.internal.ls.LSInput;
import com.belvovio.editor.internal.c.a.pd.internal.ls.LSOutput;
import com.belvovio.editor.internal.c.a.pd.internal.ls.LSOutputImpl;
import com.belvovio.editor.internal.c.a.pd.internal.ls.LSParser;
import com.belvovio.editor.internal.c.a.pd.internal.ls.LSParserImpl;
import com.belvovio.editor.internal.c.a.pd.internal.serialization.IFragmentSerializer;
import com.belvovio.editor.internal.c.a.pd.internal.serializationimpl.FragmentSerializer;

/**
 * Represents the load and save service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.LSService")
@ApiType
public class LSService extends ServiceBase implements ILSService {
    /**
     * Creates a new LSParser object.
     *
     * @param context    the context.
     * @param mode       The mode.
     * @param schemaType The schema type.
     * @return A new LSParser object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.LSService.CreateLSParser(BrowsingContext,ushort,string)")
    public final LSParser createLSParser(BrowsingContext context, int mode, String schemaType) {
        // Only the low 16 bits of mode are compared, so the int is read as an unsigned 16-bit
        // value. For example, 0x10002 & 0xFFFF = 2, so that value is rejected just like 2. Any
        // other value, such as 1 or 3, falls through to the parser below.
        if ((mode & 0xFFFF) == 2) {
            // Mode 2 is handed to ExceptionHelper.throwNotSupportedError before any parser is
            // built.
            ExceptionHelper.throwNotSupportedError();
        }
        // The parser gets the context and schemaType exactly as passed. The fixed first argument
        // does not depend on mode, so every accepted mode produces the same kind of parser.
        return new LSParserImpl(1, context, schemaType);
    }

    /**
     * Creates a fragment serializer.
     *
     * @return IFragmentSerializer
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.LSService.CreateFragmentSerializer()")
    public final IFragmentSerializer createFragmentSerializer() {
        // A new serializer is made on every call, so one caller's serializer state never leaks
        // into another's.
        return new FragmentSerializer();
    }

    /**
     * Creates a LSOutput.
     *
     * @return A LSOutput.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.LSService.CreateLSOutput()")
    public final LSOutput createLSOutput() {
        // The output comes back with its default settings. Callers fill it in themselves.
        return new LSOutputImpl();
    }

    /**
     * Creates a LSInput.
     *
     * @return A LSInput.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.LSService.CreateLSInput()")
    public final ILSInput createLSInput() {
        // The input is created empty and returned through the ILSInput interface.
        return new LSInput();
    }
}
