/*
 * Resolves the script-engine type definitions for the canvas API once, at class initialization,
 * and keeps them in public static fields for binding code to read. The static block takes the
 * registry from BrowsingContext. It fills six fields by looking up type names, and four by asking
 * the registry for a definition keyed on a Java class, with a callback that configures it as a
 * platform type. Every field is final and set only in that block, so the first access to any of
 * them runs all ten lookups in the order written.
 */
package com.belvovio.editor.internal.c.a.pd.internal.canvasbindings;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.EcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasFillRule;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ICanvasGradient;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ICanvasPattern;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.IImageData;

/**
 * Holds no instance state; all members are static and are set by the static initializer at the end
 * of the class.
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes")
public class CanvasPlatformTypes {

    /**
     * The canvas fill rule.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.CanvasFillRule")
    public static final TypeDefinition canvasFillRule;

    /**
     * The canvas gradient.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.CanvasGradient")
    public static final TypeDefinition canvasGradient;

    /**
     * The canvas pattern.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.CanvasPattern")
    public static final TypeDefinition canvasPattern;

    /**
     * The canvas rendering context 2d.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.CanvasRenderingContext2D")
    public static final TypeDefinition canvasRenderingContext2D;

    /**
     * The i canvas gradient.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.ICanvasGradient")
    public static final TypeDefinition iCanvasGradient;

    /**
     * The i canvas pattern.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.ICanvasPattern")
    public static final TypeDefinition iCanvasPattern;

    /**
     * The i image data.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.IImageData")
    public static final TypeDefinition iImageData;

    /**
     * The image data.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.ImageData")
    public static final TypeDefinition imageData;

    /**
     * The path 2D.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.Path2D")
    public static final TypeDefinition path2D;

    /**
     * The text metrics.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference("F:Aspose.Html.Canvas.Bindings.CanvasPlatformTypes.TextMetrics")
    public static final TypeDefinition textMetrics;

    /**
     * Initializes static members of the {@link CanvasPlatformTypes} class.
     */
    static {
        // One registry instance serves every lookup below, so all ten definitions come from the
        // same registry.
        final EcmaTypeRegistry registry = BrowsingContext.getEcmaTypeRegistry();
        // These six fields are resolved by a script-visible name string rather than by a Java
        // class, so each string must match the name the type is registered under.
        canvasGradient = registry.getByName("CanvasGradient");
        canvasPattern = registry.getByName("CanvasPattern");
        canvasRenderingContext2D = registry.getByName("CanvasRenderingContext2D");
        imageData = registry.getByName("ImageData");
        textMetrics = registry.getByName("TextMetrics");
        path2D = registry.getByName("Path2D");
        // The fill rule definition is keyed on the CanvasFillRule class. Its callback receives a
        // TypeBuilder and marks it as a platform type with byte flag 18, unlike the three
        // interface types below, which use 2. It is also the only definition here that attaches a
        // cast.
        canvasFillRule = registry.getOrCreate(CanvasFillRule.class, new Action1<TypeDefinition.TypeBuilder>() {

            @Override
            public void invoke(TypeDefinition.TypeBuilder i) {
                i.platformType(CanvasFillRule.class, (byte) 18)
                        .castWith(new AsyncFunc1() {

                            // Casts the argument to Integer and returns its int value boxed again,
                            // so an Integer 1 comes back as an Integer 1; a non-Integer argument
                            // throws ClassCastException and null throws NullPointerException.
                            public Integer castToInteger(Object o) {
                                return ((Integer) o).intValue();
                            }

                            @Override
                            public Object invoke(Object o) {
                                return castToInteger(o);
                            }
                        });
            }
        });
        // The three interface types are registered the same way, each keyed on its own interface
        // class with flag 2 and no cast, so only the fill rule carries a conversion.
        iCanvasGradient = registry.getOrCreate(ICanvasGradient.class, new Action1<TypeDefinition.TypeBuilder>() {

            @Override
            public void invoke(TypeDefinition.TypeBuilder i) {
                i.platformType(ICanvasGradient.class, (byte) 2);
            }
        });
        iCanvasPattern = registry.getOrCreate(ICanvasPattern.class, new Action1<TypeDefinition.TypeBuilder>() {

            @Override
            public void invoke(TypeDefinition.TypeBuilder i) {
                i.platformType(ICanvasPattern.class, (byte) 2);
            }
        });
        iImageData = registry.getOrCreate(IImageData.class, new Action1<TypeDefinition.TypeBuilder>() {

            @Override
            public void invoke(TypeDefinition.TypeBuilder i) {
                i.platformType(IImageData.class, (byte) 2);
            }
        });
    }
}
