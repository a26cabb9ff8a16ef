package com.belvovio.editor.internal.c.a.pd.internal.cssbindings;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.EcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

/**
 * The type definitions of the CSS value types that CssEcmaTypeRegistry registers by name and
 * uses as return types, resolved once when the class is first loaded (as CanvasPlatformTypes
 * does for the canvas types).
 */
@ApiMember
@ApiStatic
public class Colors {
    @ApiMember
    @FieldMarker
    @ApiStatic
    public static final TypeDefinition counter;

    @ApiMember
    @FieldMarker
    @ApiStatic
    public static final TypeDefinition cssPrimitiveValue;

    @ApiMember
    @FieldMarker
    @ApiStatic
    public static final TypeDefinition rect;

    @ApiMember
    @FieldMarker
    @ApiStatic
    public static final TypeDefinition rgbColor;

    static {
        // Looked up by the names CssEcmaTypeRegistry.register adds them under.
        final EcmaTypeRegistry registry = BrowsingContext.getEcmaTypeRegistry();
        counter = registry.getByName("Counter");
        cssPrimitiveValue = registry.getByName("CSSPrimitiveValue");
        rect = registry.getByName("Rect");
        rgbColor = registry.getByName("RGBColor");
    }
}
