/*
 * Provides a CssErrorHandler that ignores every report. All three callbacks have empty bodies, so
 * errors, fatal errors and warnings are dropped without being recorded or rethrown.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssparser;

import com.belvovio.editor.internal.css.lexicalunits.InvalidPropertyException;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

@DocReference(id = "T:Aspose.Html.Dom.Css.Parser.DefaultErrorHandler")
@ApiType
public class DefaultErrorHandler extends CssErrorHandler
 {
     @ApiOverride
     @ApiMember
     @ApiStatic
     @DocReference(id = "P:Aspose.Html.Dom.Css.Parser.DefaultErrorHandler.Instance")
     public static CssErrorHandler getInstance()
     {
        // A new handler is created on each call rather than one shared instance, so two results
        // are never the same object.
        return new DefaultErrorHandler();
     }

     /**
      * No state is kept, so callers cannot later ask whether any error occurred.
      */
     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.DefaultErrorHandler.Error(CSSParseException)")
    public void error(InvalidPropertyException exception)
{
}

     /**
      * A fatal error is treated the same as an ordinary one and stops nothing from within this
      * handler.
      */
     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.DefaultErrorHandler.FatalError(CSSParseException)")
    public void fatalError(InvalidPropertyException exception)
{
}

     @Override
     @ApiMethod
     @ApiMember
     @DocReference(id = "M:Aspose.Html.Dom.Css.Parser.DefaultErrorHandler.Warning(CSSParseException)")
    public void warning(InvalidPropertyException exception)
{
}
}
