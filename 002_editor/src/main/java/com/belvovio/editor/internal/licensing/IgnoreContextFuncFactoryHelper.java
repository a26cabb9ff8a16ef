/*
 * Holds one two-argument function in a Factory instance and calls it. The instance is named by
 * joining the class names of AsyncFunc2, MutableTuple, Boolean, long[], BrowsingContext and
 * Disposable, and inside it the function is stored under the name of Short. registerEmpty stores a
 * function that does nothing, and invokeFunc fetches it, casts it and calls it with the caller's
 * tuple and context.
 */
package com.belvovio.editor.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.common.Factory;
import com.belvovio.editor.internal.c.a.pd.internal.common.MutableTuple;
import com.belvovio.editor.internal.c.a.pd.internal.disposal.Disposables;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;

/**
 * The ignore context func factory helper class.
 */
@ApiType
@ApiStatic
@DocReference(value = "T:Aspose.Html.LicenseManagement.IgnoreContextFuncFactoryHelper")	
class IgnoreContextFuncFactoryHelper
{
    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IgnoreContextFuncFactoryHelper.InvokeFunc(EditableTuple<bool, uint[]>,BrowsingContext)")	    
    public static Disposable invokeFunc(MutableTuple<Boolean, long[]> tuple, BrowsingContext context)
    {
        // The lookup key has to match the one built in registerEmpty character for character,
        // including "[J" for long[].class.getName(). If either string changes, the lookup no
        // longer finds the function. The cast is unchecked, so a mismatched registration only
        // fails when invoke runs.
        return ((AsyncFunc2<MutableTuple<Boolean, long[]>, BrowsingContext, Disposable>)Factory.getInstance(AsyncFunc2.class.getName() + MutableTuple.class.getName() + Boolean.class.getName() + long[].class.getName() + BrowsingContext.class.getName() + Disposable.class.getName()).get(Short.class.getName())).invoke(tuple, context);
    }

    @ApiStatic
    @ApiMember
    @DocReference(value = "M:Aspose.Html.LicenseManagement.IgnoreContextFuncFactoryHelper.RegisterEmpty()")	    
    public static void registerEmpty()
    {
        // The registry name is built from the same class names, in the same order, that invokeFunc
        // uses.
        Factory.getInstance(AsyncFunc2.class.getName() + MutableTuple.class.getName() + Boolean.class.getName() + long[].class.getName() + BrowsingContext.class.getName() + Disposable.class.getName())	        
            .register(Short.class.getName(), new AsyncFunc2<MutableTuple<Boolean, long[]>, BrowsingContext, Disposable>()	        
                { 	        	
                    @Override
                    public Disposable invoke(MutableTuple<Boolean, long[]> param1, BrowsingContext param2)
                    {
                        // The function ignores both arguments and leaves the tuple as it is, so
                        // item1 still holds the caller's initial flag after the call.
                        return Disposables.empty();
                    }

                });
    }


}
