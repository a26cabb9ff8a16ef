package com.belvovio.editor.internal.c.a.pd.internal.svgstyles;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;

/**
 * Class that supplies a property value by a name for a specific <see cref="IPropertyResolvingContext"/> element.
 * 
 * @param <T> The type of the target property value
 * @see IPropertyResolvingContext
 */
@AbstractMarker
@DocReference(value="T:Aspose.Html.Dom.Svg.Rendering.Styles.PropertyResolver`1")
public abstract class PropertyResolver<T> extends ResolverBase
{	
	/**
	 * Untyped entry point from ResolverBase. It forwards to resolveImpl, so subclasses supply only
	 * the typed value for the given context and name.
	 */
	@Override
	@ApiMethod 
	@ApiMember
	@DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.Styles.PropertyResolver`1.Resolve(IPropertyResolvingContext,string)")
    public Object resolve(IPropertyResolvingContext context, String name)
    {
		// The cast only widens T to Object. Nothing is converted, and a null result is passed
		// through as null.
		return (Object)resolveImpl(context, name);
    }
					
	/**
     * The base method implementation that requires reimplementation
	 * @param context The property value resolving context
	 * @param name The property name
	 * @return The property value
	 */
    @AbstractMarker 
    @ConstructorMarker
    @DocReference(value="M:Aspose.Html.Dom.Svg.Rendering.Styles.PropertyResolver`1.ResolveImpl(IPropertyResolvingContext,string)")
    protected abstract T resolveImpl(IPropertyResolvingContext context, String name);
}
