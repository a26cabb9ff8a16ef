/*
 * Describes the canvas drawing API to a script engine by passing one builder callback per type to
 * registry.add; each callback names the Java class behind the type and then chains its properties,
 * constructors and methods. Every member is set up by a nested callback that gives a
 * script-visible name, declared parameter and return types from the DomPlatformTypes,
 * HtmlPlatformTypes, SvgPlatformTypes and CanvasPlatformTypes constants, and an invocation
 * callback that forwards to the matching Java call. Property and method callbacks receive the
 * target object first and then the arguments in declaration order. No state is kept here.
 */
package com.belvovio.editor.internal.c.a.pd.internal.canvasbindings;

import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.Uint8ClampedArray;
import com.belvovio.editor.internal.html.dom.DomPlatformTypes;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasGradient;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasPattern;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.CanvasRenderingContext2D;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ICanvasGradient;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ICanvasPattern;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.IImageData;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ITextMetrics;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.ImageData;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.canvas.Path2D;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.svg.datatypes.SVGMatrix;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.IEcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.htmlbindings.HtmlPlatformTypes;
import com.belvovio.editor.internal.c.a.pd.internal.svgbindings.SvgPlatformTypes;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function0;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Function5;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc7;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action4;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action5;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action6;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action7;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action8;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action9;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action10;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ConstructorDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

/**
 * CanvasEcmaTypeRegistry class, used to register all canvas types in Ecma engine.
 *
 */
@ApiMember
@ApiStatic
@DocReference("T:Aspose.Html.Canvas.Bindings.CanvasEcmaTypeRegistry")
public class CanvasEcmaTypeRegistry {

    /**
     * The only method of the class, and the class holds no fields. Calling it twice repeats the
     * six registry.add calls on whatever registry is given, and the registry decides what a second
     * add under the same name does. The registry must be non-null: the first statement
     * dereferences it, so a null registry fails with a NullPointerException before any type is
     * added. Every parameter declared below passes false as its third argument. Every member that
     * yields a value calls returnType before its parameters.
     */
    @ApiMember
    @ApiStatic
    @DocReference("M:Aspose.Html.Canvas.Bindings.CanvasEcmaTypeRegistry.Register(IEcmaTypeRegistry)")
    public static void register(final IEcmaTypeRegistry registry)
    {
        // Registers the gradient type under the script name CanvasGradient. The name string and
        // the Java class given to platformType are set independently, so renaming one does not
        // rename the other. The byte value 10 passed with the class is the same value every type
        // registered in this method uses.
        registry.add("CanvasGradient", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                // Only a method is chained after platformType, and this type declares no property
                // or constructor. Gradient objects come into scripts through the
                // createLinearGradient and createRadialGradient entries of the rendering context,
                // whose declared return type is CanvasPlatformTypes.CanvasGradient.
                type.platformType(CanvasGradient.class, (byte) 10).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Parameters are declared offset, then color, and the Action3 type
                        // arguments repeat that order after the receiver slot. A script call
                        // addColorStop(0.25, "blue") therefore reaches the callback as (gradient,
                        // 0.25, "blue"). Reordering the parameter calls without reordering the
                        // generic arguments would put the string where a Double is expected.
                        method.name("addColorStop").parameter("offset", DomPlatformTypes.Double, false).parameter("color", DomPlatformTypes.String, false).invocation(new Action3<CanvasGradient, Double, String>() {
                            @Override
                            public void invoke(CanvasGradient gradient, Double offset, String color) {
                                // offset arrives boxed and is forwarded without any range check. A
                                // value such as 1.5 or -1 reaches addColorStop unchanged, so any
                                // validation or clamping belongs to that method.
                                gradient.addColorStop(offset, color);
                            }
                        });
                    }
                });
            }
        });
        // Registers the pattern type with the same byte value of 10. Pattern objects are produced
        // by the two createPattern entries on the rendering context, whose declared return type is
        // CanvasPlatformTypes.CanvasPattern.
        registry.add("CanvasPattern", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                type.platformType(CanvasPattern.class, (byte) 10).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The single parameter is typed with SvgPlatformTypes.SVGMatrix, so this
                        // entry relies on the SVG bindings' matrix description, the same constant
                        // that Path2D's two-argument addPath uses further down. The Action2
                        // receiver slot holds the pattern and the second slot takes the matrix.
                        method.name("setTransform").parameter("transform", SvgPlatformTypes.SVGMatrix, false).invocation(new Action2<CanvasPattern, SVGMatrix>() {
                            @Override
                            public void invoke(CanvasPattern pattern, SVGMatrix matrix) {
                                // No null check is made on the matrix in this callback; whatever
                                // value the engine supplies is handed straight to setTransform.
                                pattern.setTransform(matrix);
                            }
                        });
                    }
                });
            }
        });
        // Registers the 2D drawing context. One long chained expression adds eighteen properties
        // first and then the method entries. Each link passes a fresh Action1 that fills in a
        // single member, so a new member is added by inserting another .property or .method link
        // into the chain without touching its neighbours.
        registry.add("CanvasRenderingContext2D", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                type.platformType(CanvasRenderingContext2D.class, (byte) 10).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // canvas is the only property of this type built with invocation instead
                        // of invocationWithSetter, so it gets a getter and no setter. Its return
                        // type comes from HtmlPlatformTypes, which links the context back to the
                        // HTML canvas element description.
                        property.name("canvas").returnType(HtmlPlatformTypes.HTMLCanvasElement).invocation(new AsyncFunc1<CanvasRenderingContext2D, HTMLCanvasElement>() {
                            @Override
                            public HTMLCanvasElement invoke(CanvasRenderingContext2D context) {
                                return context.getCanvas();
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // invocationWithSetter takes the getter first and the setter second. The
                        // getter is an AsyncFunc1 from the context to the property value, and the
                        // setter is an Action2 taking the context and the new value. No clamping
                        // happens here: a script assignment of 1.5 is handed to setGlobalAlpha as
                        // 1.5, which leaves range rules to the context.
                        property.name("globalAlpha").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getGlobalAlpha();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double value) {
                                context.setGlobalAlpha(value);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // The composite operation is a free string. The binding does not check it
                        // against any list of mode names, so an unknown name reaches
                        // setGlobalCompositeOperation exactly as typed.
                        property.name("globalCompositeOperation").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getGlobalCompositeOperation();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String operation) {
                                context.setGlobalCompositeOperation(operation);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // Declared with DomPlatformTypes.Object rather than String because the
                        // value may be a colour string or one of the gradient or pattern objects
                        // made through this registry. Both getter and setter work with Object, so
                        // the binding makes no type test and setStrokeStyle receives the value
                        // exactly as the engine converted it.
                        property.name("strokeStyle").returnType(DomPlatformTypes.Object).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Object>() {
                            @Override
                            public Object invoke(CanvasRenderingContext2D context) {
                                return context.getStrokeStyle();
                            }
                        }, new Action2<CanvasRenderingContext2D, Object>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Object style) {
                                context.setStrokeStyle(style);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // Built identically to strokeStyle apart from the accessor pair it calls.
                        // The two share the same Object typing and the same untested pass-through,
                        // so a change to how style values are typed for one also applies to the
                        // other.
                        property.name("fillStyle").returnType(DomPlatformTypes.Object).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Object>() {
                            @Override
                            public Object invoke(CanvasRenderingContext2D context) {
                                return context.getFillStyle();
                            }
                        }, new Action2<CanvasRenderingContext2D, Object>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Object style) {
                                context.setFillStyle(style);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // Typed as DomPlatformTypes.Boolean, with a Boolean getter and setter. The
                        // value is not unboxed in the binding, so the setter receives the boxed
                        // Boolean as the engine converted it.
                        property.name("imageSmoothingEnabled").returnType(DomPlatformTypes.Boolean).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context) {
                                return context.getImageSmoothingEnabled();
                            }
                        }, new Action2<CanvasRenderingContext2D, Boolean>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Boolean enabled) {
                                context.setImageSmoothingEnabled(enabled);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // shadowOffsetX and shadowOffsetY are registered the same way and differ
                        // only in the accessor pair they call. A shadow offset of (4, -2)
                        // therefore takes two separate property assignments, one for each axis.
                        property.name("shadowOffsetX").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getShadowOffsetX();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double offset) {
                                context.setShadowOffsetX(offset);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // Negative values pass through as well, because neither the getter nor the
                        // setter in this binding inspects the number.
                        property.name("shadowOffsetY").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getShadowOffsetY();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double offset) {
                                context.setShadowOffsetY(offset);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // The blur value is forwarded unchecked. A negative or zero blur reaches
                        // setShadowBlur unchanged, so any rule on its range lives in the context.
                        property.name("shadowBlur").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getShadowBlur();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double blur) {
                                context.setShadowBlur(blur);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // The declared type is DomPlatformTypes.String, not Object as for
                        // fillStyle and strokeStyle above, and both accessors work with String.
                        property.name("shadowColor").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getShadowColor();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String color) {
                                context.setShadowColor(color);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // lineWidth is forwarded as a Double. Zero, negative, NaN or infinite
                        // widths are not filtered here, so setLineWidth decides what to do with
                        // them.
                        property.name("lineWidth").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getLineWidth();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double width) {
                                context.setLineWidth(width);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // lineCap, and lineJoin after it, are bound as free strings with no list
                        // of keywords in the binding. The set of accepted values is whatever the
                        // context's setters accept.
                        property.name("lineCap").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getLineCap();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String cap) {
                                context.setLineCap(cap);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        property.name("lineJoin").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getLineJoin();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String join) {
                                context.setLineJoin(join);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // miterLimit is a Double with the same unchecked pass-through as
                        // lineWidth. A limit of 0 or below reaches setMiterLimit unchanged.
                        property.name("miterLimit").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getMiterLimit();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double limit) {
                                context.setMiterLimit(limit);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // lineDashOffset is a property, but the dash pattern itself is reached
                        // through the setLineDash and getLineDash methods registered further down.
                        // Scripts set the pattern by calling a method and shift it by assigning
                        // this property.
                        property.name("lineDashOffset").returnType(DomPlatformTypes.Double).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, Double>() {
                            @Override
                            public Double invoke(CanvasRenderingContext2D context) {
                                return context.getLineDashOffset();
                            }
                        }, new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double offset) {
                                context.setLineDashOffset(offset);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // font is a single string such as "12px sans-serif". The binding does not
                        // parse it, so parsing, and any fallback on a malformed value, happens in
                        // setFont.
                        property.name("font").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getFont();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String font) {
                                context.setFont(font);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // textAlign and textBaseline are bound as free strings in the same way.
                        // They are state on the context, while fillText and strokeText below take
                        // only text, coordinates and an optional width, so alignment comes from
                        // this state and not from call arguments.
                        property.name("textAlign").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getTextAlign();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String align) {
                                context.setTextAlign(align);
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        property.name("textBaseline").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<CanvasRenderingContext2D, String>() {
                            @Override
                            public String invoke(CanvasRenderingContext2D context) {
                                return context.getTextBaseline();
                            }
                        }, new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String baseline) {
                                context.setTextBaseline(baseline);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // First of five entries named fill. This one has a single parameter named
                        // fillRule declared as DomPlatformTypes.String and is routed to
                        // fillWithRule. A later entry with the same parameter name is declared as
                        // CanvasPlatformTypes.FillRule, receives an Integer and calls fill(int).
                        // The two entries differ only in the declared parameter type.
                        method.name("fill").parameter("fillRule", DomPlatformTypes.String, false).invocation(new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String fillRule) {
                                context.fillWithRule(fillRule);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // save and restore are separate zero-argument entries whose callbacks take
                        // only the context. The binding keeps no count of them, so an unmatched
                        // restore is passed on to the context like any other call.
                        method.name("save").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.save();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("restore").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.restore();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Arguments keep their script order: scale(2, 0.5) arrives as x = 2.0 and
                        // y = 0.5 and is forwarded in that order. The boxed Doubles are handed on
                        // as they are, whereas the arc and drawImage entries unbox theirs
                        // explicitly with doubleValue.
                        method.name("scale").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<CanvasRenderingContext2D, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                context.scale(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The angle is forwarded as received. The binding does no unit conversion,
                        // so a script value of 1.5708 reaches rotate unchanged.
                        method.name("rotate").parameter("angle", DomPlatformTypes.Double, false).invocation(new Action2<CanvasRenderingContext2D, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double angle) {
                                context.rotate(angle);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // translate(10, 20) forwards x = 10.0 and then y = 20.0. Like scale, it
                        // has exactly two declared parameters and no other overload here.
                        method.name("translate").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<CanvasRenderingContext2D, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                context.translate(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The six parameters a to f, in declaration order, line up with the six
                        // Double slots of Action7 after the context. A call transform(1, 0, 0, 1,
                        // 10, 20) gives a = 1, b = 0, c = 0, d = 1, e = 10 and f = 20, forwarded
                        // in the same order. Because every slot has the same type, mixing up two
                        // parameter calls would swap matrix components with no type error.
                        method.name("transform").parameter("a", DomPlatformTypes.Double, false).parameter("b", DomPlatformTypes.Double, false).parameter("c", DomPlatformTypes.Double, false).parameter("d", DomPlatformTypes.Double, false).parameter("e", DomPlatformTypes.Double, false).parameter("f", DomPlatformTypes.Double, false).invocation(new Action7<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double a, Double b, Double c, Double d, Double e, Double f) {
                                context.transform(a, b, c, d, e, f);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Shares the parameter list and generic shape of transform and differs
                        // only in the context method it calls. A change to one of these two
                        // parameter lists therefore normally belongs in the other as well.
                        method.name("setTransform").parameter("a", DomPlatformTypes.Double, false).parameter("b", DomPlatformTypes.Double, false).parameter("c", DomPlatformTypes.Double, false).parameter("d", DomPlatformTypes.Double, false).parameter("e", DomPlatformTypes.Double, false).parameter("f", DomPlatformTypes.Double, false).invocation(new Action7<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double a, Double b, Double c, Double d, Double e, Double f) {
                                context.setTransform(a, b, c, d, e, f);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // resetTransform takes no arguments. Its callback is an Action1 whose only
                        // slot is the context, the same shape used for save, restore, beginPath
                        // and the argument-less fill, stroke and clip entries.
                        method.name("resetTransform").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.resetTransform();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Declares the return type before the parameters. The callback is a
                        // Function5: the context, four Double inputs, and the ICanvasGradient
                        // result, which is returned unchanged. The declared type
                        // CanvasPlatformTypes.CanvasGradient names the type registered first in
                        // this method, the one that carries addColorStop.
                        method.name("createLinearGradient").returnType(CanvasPlatformTypes.CanvasGradient).parameter("x0", DomPlatformTypes.Double, false).parameter("y0", DomPlatformTypes.Double, false).parameter("x1", DomPlatformTypes.Double, false).parameter("y1", DomPlatformTypes.Double, false).invocation(new Function5<CanvasRenderingContext2D, Double, Double, Double, Double, ICanvasGradient>() {
                            @Override
                            public ICanvasGradient invoke(CanvasRenderingContext2D context, Double x0, Double y0, Double x1, Double y1) {
                                return context.createLinearGradient(x0, y0, x1, y1);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The parameter chain is spread over several lines but is one expression.
                        // Its order x0, y0, r0, x1, y1, r1 matches the AsyncFunc7 type arguments,
                        // whose last slot is the result. For createRadialGradient(50, 50, 0, 50,
                        // 50, 40) the callback receives r0 = 0 in the third argument position and
                        // r1 = 40 in the sixth.
                        method.name("createRadialGradient").returnType(CanvasPlatformTypes.CanvasGradient).parameter("x0", DomPlatformTypes.Double, false)
                                .parameter("y0", DomPlatformTypes.Double, false)
                                .parameter("r0", DomPlatformTypes.Double, false)
                                .parameter("x1", DomPlatformTypes.Double, false)
                                .parameter("y1", DomPlatformTypes.Double, false)
                                .parameter("r1", DomPlatformTypes.Double, false)
                                .invocation(new AsyncFunc7<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double, ICanvasGradient>() {
                            @Override
                            public ICanvasGradient invoke(CanvasRenderingContext2D context, Double x0, Double y0, Double r0, Double x1, Double y1, Double r1) {
                                return context.createRadialGradient(x0, y0, r0, x1, y1, r1);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Two createPattern entries share the name and the count of two arguments.
                        // They differ only in whether image is declared as HTMLImageElement or
                        // HTMLCanvasElement from HtmlPlatformTypes. Each callback's second generic
                        // argument matches its declaration, so each entry calls the context
                        // overload for its own image type.
                        method.name("createPattern").returnType(CanvasPlatformTypes.CanvasPattern).parameter("image", HtmlPlatformTypes.HTMLImageElement, false).parameter("repetition", DomPlatformTypes.String, false).invocation(new AsyncFunc3<CanvasRenderingContext2D, HTMLImageElement, String, ICanvasPattern>() {
                            @Override
                            public ICanvasPattern invoke(CanvasRenderingContext2D context, HTMLImageElement element, String repetition) {
                                return context.createPattern(element, repetition);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Canvas-source variant of createPattern. repetition is passed on as a
                        // string with no check, and the ICanvasPattern result is returned under
                        // the CanvasPattern type registered near the top.
                        method.name("createPattern").returnType(CanvasPlatformTypes.CanvasPattern).parameter("image", HtmlPlatformTypes.HTMLCanvasElement, false).parameter("repetition", DomPlatformTypes.String, false).invocation(new AsyncFunc3<CanvasRenderingContext2D, HTMLCanvasElement, String, ICanvasPattern>() {
                            @Override
                            public ICanvasPattern invoke(CanvasRenderingContext2D context, HTMLCanvasElement element, String repetition) {
                                return context.createPattern(element, repetition);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // clearRect, fillRect and strokeRect share one shape: x, y, w and h as
                        // Doubles, forwarded boxed in that order. fillRect(10, 20, 30, 40) reaches
                        // the context as x = 10, y = 20, w = 30, h = 40. The binding does not
                        // screen out zero or negative sizes.
                        method.name("clearRect").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("w", DomPlatformTypes.Double, false).parameter("h", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double w, Double h) {
                                context.clearRect(x, y, w, h);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("fillRect").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("w", DomPlatformTypes.Double, false).parameter("h", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double w, Double h) {
                                context.fillRect(x, y, w, h);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("strokeRect").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("w", DomPlatformTypes.Double, false).parameter("h", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double w, Double h) {
                                context.strokeRect(x, y, w, h);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // beginPath takes no arguments. The path it starts is held inside the
                        // context. The moveTo, lineTo, arc and similar entries below extend that
                        // path, and the argument-less fill, stroke and clip entries act on it.
                        method.name("beginPath").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.beginPath();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The second fill entry, with no parameters at all. Taken together, the
                        // five fill entries cover no argument, a string rule, a FillRule value, a
                        // path, and a path plus a FillRule.
                        method.name("fill").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.fill();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // fillRule is declared with CanvasPlatformTypes.FillRule, but the callback
                        // slot is Integer, so the rule travels as a number. intValue unboxes it,
                        // and a null value raises a NullPointerException here before the context
                        // is reached.
                        method.name("fill").parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new Action2<CanvasRenderingContext2D, Integer>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Integer fillRule) {
                                context.fill(fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Fills a Path2D object supplied by the script instead of the context's
                        // current path. The path parameter uses the Path2D type registered at the
                        // end of this method.
                        method.name("fill").parameter("path", CanvasPlatformTypes.Path2D, false).invocation(new Action2<CanvasRenderingContext2D, Path2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Path2D path) {
                                context.fill(path);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Two parameters, path then fillRule, match the Path2D and Integer slots
                        // of Action3. The rule is unboxed with intValue, exactly as in the
                        // single-rule entry.
                        method.name("fill").parameter("path", CanvasPlatformTypes.Path2D, false).parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new Action3<CanvasRenderingContext2D, Path2D, Integer>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Path2D path, Integer fillRule) {
                                context.fill(path, fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // stroke has two entries, one without and one with a Path2D. No stroke
                        // entry takes a fill rule.
                        method.name("stroke").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.stroke();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("stroke").parameter("path", CanvasPlatformTypes.Path2D, false).invocation(new Action2<CanvasRenderingContext2D, Path2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Path2D path) {
                                context.stroke(path);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The element parameter is declared with DomPlatformTypes.Element and
                        // typed as the DOM Element interface. Any element fits the declared type,
                        // not only canvas or image elements.
                        method.name("drawFocusIfNeeded").parameter("element", DomPlatformTypes.Element, false).invocation(new Action2<CanvasRenderingContext2D, Element>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Element element) {
                                context.drawFocusIfNeeded(element);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // There are three clip entries: no argument, a FillRule only, and a Path2D
                        // plus a FillRule. Unlike fill, no clip entry takes a path alone. FillRule
                        // values are unboxed with intValue, so a null rule fails inside the
                        // callback.
                        method.name("clip").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.clip();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("clip").parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new Action2<CanvasRenderingContext2D, Integer>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Integer fillRule) {
                                context.clip(fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("clip").parameter("path", CanvasPlatformTypes.Path2D, false).parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new Action3<CanvasRenderingContext2D, Path2D, Integer>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Path2D path, Integer fillRule) {
                                context.clip(path, fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // First of four isPointInPath entries, all returning
                        // DomPlatformTypes.Boolean. Their parameter lists are (x, y), (x, y,
                        // fillRule), (path, x, y) and (path, x, y, fillRule). The two
                        // three-argument forms have the same length and differ only in whether the
                        // first parameter is a Double or a Path2D. Coordinates are unboxed with
                        // doubleValue, so null coordinates fail here.
                        method.name("isPointInPath").returnType(DomPlatformTypes.Boolean).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new AsyncFunc3<CanvasRenderingContext2D, Double, Double, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                return context.isPointInPath(x.doubleValue(), y.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // For isPointInPath(5, 5, rule), the callback receives x = 5.0, y = 5.0
                        // and the FillRule as an Integer, and all three are unboxed before the
                        // call.
                        method.name("isPointInPath").returnType(DomPlatformTypes.Boolean).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new AsyncFunc4<CanvasRenderingContext2D, Double, Double, Integer, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context, Double x, Double y, Integer fillRule) {
                                return context.isPointInPath(x.doubleValue(), y.doubleValue(), fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Path-first variant: the Path2D is the first script argument, so the
                        // AsyncFunc4 slots read context, path, x, y. Moving the path to another
                        // position would mean reordering both the parameter calls and the generic
                        // arguments together.
                        method.name("isPointInPath").returnType(DomPlatformTypes.Boolean).parameter("path", CanvasPlatformTypes.Path2D, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new AsyncFunc4<CanvasRenderingContext2D, Path2D, Double, Double, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context, Path2D path, Double x, Double y) {
                                return context.isPointInPath(path, x.doubleValue(), y.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Four script arguments plus the context fill a Function5, whose sixth
                        // type argument is the Boolean result. All three numeric arguments are
                        // unboxed before the call.
                        method.name("isPointInPath").returnType(DomPlatformTypes.Boolean).parameter("path", CanvasPlatformTypes.Path2D, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("fillRule", CanvasPlatformTypes.FillRule, false).invocation(new Function5<CanvasRenderingContext2D, Path2D, Double, Double, Integer, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context, Path2D path, Double x, Double y, Integer fillRule) {
                                return context.isPointInPath(path, x.doubleValue(), y.doubleValue(), fillRule.intValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // isPointInStroke has only the (x, y) form. No Path2D variant is
                        // registered for it here.
                        method.name("isPointInStroke").returnType(DomPlatformTypes.Boolean).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new AsyncFunc3<CanvasRenderingContext2D, Double, Double, Boolean>() {
                            @Override
                            public Boolean invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                return context.isPointInStroke(x.doubleValue(), y.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Three-argument fillText. x and y are unboxed with doubleValue, so a null
                        // coordinate fails here rather than in the context.
                        method.name("fillText").parameter("text", DomPlatformTypes.String, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action4<CanvasRenderingContext2D, String, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String text, Double x, Double y) {
                                context.fillText(text, x.doubleValue(), y.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // maxWidth is declared as DomPlatformTypes.Double and unboxed with
                        // doubleValue, so it must be a number. In the four-argument strokeText
                        // below, maxWidth is instead declared nullable and passed on boxed.
                        method.name("fillText").parameter("text", DomPlatformTypes.String, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("maxWidth", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, String, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String text, Double x, Double y, Double maxWidth) {
                                context.fillText(text, x.doubleValue(), y.doubleValue(), maxWidth.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("strokeText").parameter("text", DomPlatformTypes.String, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action4<CanvasRenderingContext2D, String, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String text, Double x, Double y) {
                                context.strokeText(text, x.doubleValue(), y.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // maxWidth uses DomPlatformTypes.DoubleNullable and is forwarded as the
                        // boxed Double without unboxing. A null maxWidth therefore reaches
                        // strokeText as null instead of failing in the binding; only x and y are
                        // unboxed.
                        method.name("strokeText").parameter("text", DomPlatformTypes.String, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("maxWidth", DomPlatformTypes.DoubleNullable, false).invocation(new Action5<CanvasRenderingContext2D, String, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String text, Double x, Double y, Double maxWidth) {
                                context.strokeText(text, x.doubleValue(), y.doubleValue(), maxWidth);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Returns ITextMetrics under CanvasPlatformTypes.TextMetrics. The
                        // TextMetrics type registered below declares only width, so width is the
                        // one measurement this registry makes readable.
                        method.name("measureText").returnType(CanvasPlatformTypes.TextMetrics).parameter("text", DomPlatformTypes.String, false).invocation(new AsyncFunc2<CanvasRenderingContext2D, String, ITextMetrics>() {
                            @Override
                            public ITextMetrics invoke(CanvasRenderingContext2D context, String text) {
                                return context.measureText(text);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // First of six drawImage entries, made from three argument shapes times
                        // two image types. The shapes are (image, dx, dy), (image, dx, dy, dw, dh)
                        // and (image, sx, sy, sw, sh, dx, dy, dw, dh). Each shape is registered
                        // once for HTMLImageElement and once for HTMLCanvasElement, so entries of
                        // equal length differ only in the image type.
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLImageElement, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).invocation(new Action4<CanvasRenderingContext2D, HTMLImageElement, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLImageElement element, Double dx, Double dy) {
                                context.drawImage(element, dx.doubleValue(), dy.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Canvas-source twin of the three-argument form. Only the declared image
                        // type and the second generic argument change, and dx and dy are unboxed
                        // in the same way.
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLCanvasElement, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).invocation(new Action4<CanvasRenderingContext2D, HTMLCanvasElement, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLCanvasElement element, Double dx, Double dy) {
                                context.drawImage(element, dx.doubleValue(), dy.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The five-argument form adds a destination width and height.
                        // drawImage(img, 0, 0, 64, 32) forwards dx = 0, dy = 0, dw = 64 and dh =
                        // 32, each unboxed with doubleValue.
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLImageElement, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).parameter("dw", DomPlatformTypes.Double, false).parameter("dh", DomPlatformTypes.Double, false).invocation(new Action6<CanvasRenderingContext2D, HTMLImageElement, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLImageElement element, Double dx, Double dy, Double dw, Double dh) {
                                context.drawImage(element, dx.doubleValue(), dy.doubleValue(), dw.doubleValue(), dh.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLCanvasElement, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).parameter("dw", DomPlatformTypes.Double, false).parameter("dh", DomPlatformTypes.Double, false).invocation(new Action6<CanvasRenderingContext2D, HTMLCanvasElement, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLCanvasElement element, Double dx, Double dy, Double dw, Double dh) {
                                context.drawImage(element, dx.doubleValue(), dy.doubleValue(), dw.doubleValue(), dh.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Nine-argument form: the four s parameters describe the source rectangle
                        // and the four d parameters the destination, in that order. drawImage(img,
                        // 0, 0, 16, 16, 100, 100, 32, 32) forwards sx = 0, sy = 0, sw = 16, sh =
                        // 16, dx = 100, dy = 100, dw = 32 and dh = 32. Action10 holds exactly the
                        // context, the image and these eight Double slots.
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLImageElement, false).parameter("sx", DomPlatformTypes.Double, false).parameter("sy", DomPlatformTypes.Double, false).parameter("sw", DomPlatformTypes.Double, false).parameter("sh", DomPlatformTypes.Double, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).parameter("dw", DomPlatformTypes.Double, false).parameter("dh", DomPlatformTypes.Double, false).invocation(new Action10<CanvasRenderingContext2D, HTMLImageElement, Double, Double, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLImageElement element, Double sx, Double sy, Double sw, Double sh, Double dx, Double dy, Double dw, Double dh) {
                                context.drawImage(element, sx.doubleValue(), sy.doubleValue(), sw.doubleValue(), sh.doubleValue(), dx.doubleValue(), dy.doubleValue(), dw.doubleValue(), dh.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Canvas-source twin of the nine-argument entry. Its parameter and generic
                        // lists match the image version apart from the image type, which keeps
                        // each of the three shapes available for both source types.
                        method.name("drawImage").parameter("image", HtmlPlatformTypes.HTMLCanvasElement, false).parameter("sx", DomPlatformTypes.Double, false).parameter("sy", DomPlatformTypes.Double, false).parameter("sw", DomPlatformTypes.Double, false).parameter("sh", DomPlatformTypes.Double, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).parameter("dw", DomPlatformTypes.Double, false).parameter("dh", DomPlatformTypes.Double, false).invocation(new Action10<CanvasRenderingContext2D, HTMLCanvasElement, Double, Double, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, HTMLCanvasElement element, Double sx, Double sy, Double sw, Double sh, Double dx, Double dy, Double dw, Double dh) {
                                context.drawImage(element, sx.doubleValue(), sy.doubleValue(), sw.doubleValue(), sh.doubleValue(), dx.doubleValue(), dy.doubleValue(), dw.doubleValue(), dh.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // removeHitRegion takes an id string and clearHitRegions takes nothing.
                        // The binding keeps no record of region ids, so an unknown id is passed to
                        // the context unchanged.
                        method.name("removeHitRegion").parameter("id", DomPlatformTypes.String, false).invocation(new Action2<CanvasRenderingContext2D, String>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, String id) {
                                context.removeHitRegion(id);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("clearHitRegions").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.clearHitRegions();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // There are two createImageData entries: one taking sw and sh as Doubles,
                        // unboxed before the call, and one taking an existing ImageData. Both
                        // return IImageData under CanvasPlatformTypes.ImageData.
                        method.name("createImageData").returnType(CanvasPlatformTypes.ImageData).parameter("sw", DomPlatformTypes.Double, false).parameter("sh", DomPlatformTypes.Double, false).invocation(new AsyncFunc3<CanvasRenderingContext2D, Double, Double, IImageData>() {
                            @Override
                            public IImageData invoke(CanvasRenderingContext2D context, Double sw, Double sh) {
                                return context.createImageData(sw.doubleValue(), sh.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The imagedata parameter and the result share the ImageData type
                        // registered below. The callback passes the IImageData through to the
                        // context without inspecting it.
                        method.name("createImageData").returnType(CanvasPlatformTypes.ImageData).parameter("imagedata", CanvasPlatformTypes.ImageData, false).invocation(new AsyncFunc2<CanvasRenderingContext2D, IImageData, IImageData>() {
                            @Override
                            public IImageData invoke(CanvasRenderingContext2D context, IImageData imageData) {
                                return context.createImageData(imageData);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // getImageData forwards sx, sy, sw and sh boxed, without doubleValue,
                        // unlike createImageData just above. Its Function5 slots are the context,
                        // four Doubles and the IImageData result.
                        method.name("getImageData").returnType(CanvasPlatformTypes.ImageData).parameter("sx", DomPlatformTypes.Double, false).parameter("sy", DomPlatformTypes.Double, false).parameter("sw", DomPlatformTypes.Double, false).parameter("sh", DomPlatformTypes.Double, false).invocation(new Function5<CanvasRenderingContext2D, Double, Double, Double, Double, IImageData>() {
                            @Override
                            public IImageData invoke(CanvasRenderingContext2D context, Double sx, Double sy, Double sw, Double sh) {
                                return context.getImageData(sx, sy, sw, sh);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // putImageData is registered with three and with seven script arguments.
                        // The short form places the data at dx, dy, and the long form adds a dirty
                        // rectangle. All numbers are unboxed with doubleValue.
                        method.name("putImageData").parameter("imagedata", CanvasPlatformTypes.ImageData, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).invocation(new Action4<CanvasRenderingContext2D, IImageData, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, IImageData imageData, Double dx, Double dy) {
                                context.putImageData(imageData, dx.doubleValue(), dy.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The seven parameters map to the Action8 slots after the context.
                        // putImageData(d, 10, 10, 0, 0, 5, 5) forwards dx = 10, dy = 10, dirtyX =
                        // 0, dirtyY = 0, dirtyWidth = 5 and dirtyHeight = 5, in that order.
                        method.name("putImageData").parameter("imagedata", CanvasPlatformTypes.ImageData, false).parameter("dx", DomPlatformTypes.Double, false).parameter("dy", DomPlatformTypes.Double, false).parameter("dirtyX", DomPlatformTypes.Double, false).parameter("dirtyY", DomPlatformTypes.Double, false).parameter("dirtyWidth", DomPlatformTypes.Double, false).parameter("dirtyHeight", DomPlatformTypes.Double, false).invocation(new Action8<CanvasRenderingContext2D, IImageData, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, IImageData imageData, Double dx, Double dy, Double dirtyX, Double dirtyY, Double dirtyWidth, Double dirtyHeight) {
                                context.putImageData(imageData, dx.doubleValue(), dy.doubleValue(), dirtyX.doubleValue(), dirtyY.doubleValue(), dirtyWidth.doubleValue(), dirtyHeight.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The dash pattern is declared as DomPlatformTypes.DoubleArray and arrives
                        // in a primitive double[] slot. The binding forwards that array reference
                        // without checking its length or its values.
                        method.name("setLineDash").parameter("segments", DomPlatformTypes.DoubleArray, false).invocation(new Action2<CanvasRenderingContext2D, double[]>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, double[] segments) {
                                context.setLineDash(segments);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // getLineDash returns the double[] from the context directly, under the
                        // same DoubleArray type. The pattern is therefore read and written through
                        // this method pair, while lineDashOffset above remains a property.
                        method.name("getLineDash").returnType(DomPlatformTypes.DoubleArray).invocation(new AsyncFunc1<CanvasRenderingContext2D, double[]>() {
                            @Override
                            public double[] invoke(CanvasRenderingContext2D context) {
                                return context.getLineDash();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The path-building entries from closePath to ellipse give the context's
                        // current path the same names and parameter lists that are registered for
                        // Path2D at the end of this method. Keeping the two sets alike lets script
                        // code build either kind of path with the same calls.
                        method.name("closePath").invocation(new Action1<CanvasRenderingContext2D>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context) {
                                context.closePath();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // moveTo and lineTo forward boxed x and y in script order. moveTo(0, 0)
                        // followed by lineTo(100, 50) arrives as two separate callbacks on the
                        // same context.
                        method.name("moveTo").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<CanvasRenderingContext2D, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                context.moveTo(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("lineTo").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<CanvasRenderingContext2D, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y) {
                                context.lineTo(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The control point comes first, then the end point: quadraticCurveTo(50,
                        // 0, 100, 50) forwards cpx = 50, cpy = 0, x = 100, y = 50.
                        method.name("quadraticCurveTo").parameter("cpx", DomPlatformTypes.Double, false).parameter("cpy", DomPlatformTypes.Double, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double cpx, Double cpy, Double x, Double y) {
                                context.quadraticCurveTo(cpx, cpy, x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Six Doubles in the order cp1x, cp1y, cp2x, cp2y, x, y fill Action7 after
                        // the context. Because all of them are Doubles, a swapped pair would raise
                        // no type error and would only move the curve.
                        method.name("bezierCurveTo").parameter("cp1x", DomPlatformTypes.Double, false).parameter("cp1y", DomPlatformTypes.Double, false).parameter("cp2x", DomPlatformTypes.Double, false).parameter("cp2y", DomPlatformTypes.Double, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action7<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double cp1x, Double cp1y, Double cp2x, Double cp2y, Double x, Double y) {
                                context.bezierCurveTo(cp1x, cp1y, cp2x, cp2y, x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // arcTo takes two points and a radius. The radius is forwarded unchecked,
                        // so a negative radius reaches the context's arcTo as given.
                        method.name("arcTo").parameter("x1", DomPlatformTypes.Double, false).parameter("y1", DomPlatformTypes.Double, false).parameter("x2", DomPlatformTypes.Double, false).parameter("y2", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).invocation(new Action6<CanvasRenderingContext2D, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x1, Double y1, Double x2, Double y2, Double radius) {
                                context.arcTo(x1, y1, x2, y2, radius);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // rect adds to the current path, whereas fillRect and strokeRect above
                        // take their rectangle directly. All three use the same x, y, w, h
                        // parameter list.
                        method.name("rect").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("w", DomPlatformTypes.Double, false).parameter("h", DomPlatformTypes.Double, false).invocation(new Action5<CanvasRenderingContext2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double w, Double h) {
                                context.rect(x, y, w, h);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The two arc entries differ by a trailing counterclockwise Boolean. A
                        // call arc(50, 50, 20, 0, 3.14) has five arguments and lines up with this
                        // entry; adding true as a sixth argument lines up with the next entry. All
                        // values are unboxed explicitly, so null inputs fail in the callback.
                        method.name("arc").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).invocation(new Action6<CanvasRenderingContext2D, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double radius, Double startAngle, Double endAngle) {
                                context.arc(x.doubleValue(), y.doubleValue(), radius.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // counterclockwise is unboxed with booleanValue, so it must be a real
                        // Boolean. The five numeric slots come before it in the same order as in
                        // the five-argument entry.
                        method.name("arc").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).parameter("counterclockwise", DomPlatformTypes.Boolean, false).invocation(new Action7<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Boolean>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double radius, Double startAngle, Double endAngle, Boolean counterclockwise) {
                                context.arc(x.doubleValue(), y.doubleValue(), radius.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue(), counterclockwise.booleanValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // ellipse follows the arc pattern with seven numeric parameters, adding
                        // radiusX, radiusY and rotation. ellipse(0, 0, 30, 10, 0, 0, 6.28)
                        // forwards radiusX = 30, radiusY = 10, rotation = 0, startAngle = 0 and
                        // endAngle = 6.28.
                        method.name("ellipse").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radiusX", DomPlatformTypes.Double, false).parameter("radiusY", DomPlatformTypes.Double, false).parameter("rotation", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).invocation(new Action8<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double radiusX, Double radiusY, Double rotation, Double startAngle, Double endAngle) {
                                context.ellipse(x.doubleValue(), y.doubleValue(), radiusX.doubleValue(), radiusY.doubleValue(), rotation.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // This eight-parameter ellipse names its last flag anticlockwise, while
                        // the arc entries call theirs counterclockwise. The name is only the
                        // script-visible parameter label. Action9 holds the context plus these
                        // eight values.
                        method.name("ellipse").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radiusX", DomPlatformTypes.Double, false).parameter("radiusY", DomPlatformTypes.Double, false).parameter("rotation", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).parameter("anticlockwise", DomPlatformTypes.Boolean, false).invocation(new Action9<CanvasRenderingContext2D, Double, Double, Double, Double, Double, Double, Double, Boolean>() {
                            @Override
                            public void invoke(CanvasRenderingContext2D context, Double x, Double y, Double radiusX, Double radiusY, Double rotation, Double startAngle, Double endAngle, Boolean anticlockwise) {
                                context.ellipse(x.doubleValue(), y.doubleValue(), radiusX.doubleValue(), radiusY.doubleValue(), rotation.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue(), anticlockwise.booleanValue());
                            }
                        });
                    }
                });
            }
        });
        // Registers ImageData with three getters and no setters or constructors. Image data
        // objects reach scripts through the createImageData and getImageData entries of the
        // context.
        registry.add("ImageData", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                type.platformType(ImageData.class, (byte) 10).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // width is declared as DomPlatformTypes.UInt64 and its getter returns a
                        // Long. height below follows the same pattern, so both dimensions share
                        // this type.
                        property.name("width").returnType(DomPlatformTypes.UInt64).invocation(new AsyncFunc1<ImageData, Long>() {
                            @Override
                            public Long invoke(ImageData imageData) {
                                return imageData.getWidth();
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        property.name("height").returnType(DomPlatformTypes.UInt64).invocation(new AsyncFunc1<ImageData, Long>() {
                            @Override
                            public Long invoke(ImageData imageData) {
                                return imageData.getHeight();
                            }
                        });
                    }
                }).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // data returns the Uint8ClampedArray obtained from getData, and the
                        // binding hands back that same reference. Whether script writes to it
                        // affect the image depends on what getData returns.
                        property.name("data").returnType(DomPlatformTypes.Uint8ClampedArray).invocation(new AsyncFunc1<ImageData, Uint8ClampedArray>() {
                            @Override
                            public Uint8ClampedArray invoke(ImageData imageData) {
                                return imageData.getData();
                            }
                        });
                    }
                });
            }
        });
        // TextMetrics is registered against the interface ITextMetrics.class rather than a
        // concrete class. This matches the ITextMetrics that measureText returns, so any
        // implementation of that interface fits this description.
        registry.add("TextMetrics", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                type.platformType(ITextMetrics.class, (byte) 10).property(new Action1<PropertyDefinition.PropertyBuilder>() {
                    @Override
                    public void invoke(PropertyDefinition.PropertyBuilder property) {
                        // width is the only property declared for this type. It is read-only and
                        // typed Double.
                        property.name("width").returnType(DomPlatformTypes.Double).invocation(new AsyncFunc1<ITextMetrics, Double>() {
                            @Override
                            public Double invoke(ITextMetrics metrics) {
                                return metrics.getWidth();
                            }
                        });
                    }
                });
            }
        });
        // Registers Path2D with three constructors followed by its path methods. Constructor
        // callbacks have no receiver, so the first generic argument of a constructor callback is a
        // script argument, unlike method callbacks, where it is the Path2D being acted on.
        registry.add("Path2D", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder type) {
                type.platformType(Path2D.class, (byte) 10).constructor(new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                    @Override
                    public void invoke(ConstructorDefinition.ConstructorDefinitionBuilder constructor) {
                        // The no-argument constructor uses a raw Function0, whose invoke returns
                        // Object. The anonymous class adds a typed create helper and invoke
                        // delegates to it, so every call hands back a new Path2D.
                        constructor.returnType(CanvasPlatformTypes.Path2D).invocation(new Function0() {
                            public Path2D create() {
                                return new Path2D();
                            }

                            @Override
                            public Object invoke() {
                                return create();
                            }
                        });
                    }
                }).constructor(new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                    @Override
                    public void invoke(ConstructorDefinition.ConstructorDefinitionBuilder constructor) {
                        // Copy-style constructor: AsyncFunc1<Path2D, Path2D> maps the single
                        // script argument path to a new Path2D built from it. The Path2D(Path2D)
                        // constructor decides whether the new path shares data with the argument;
                        // this callback does not.
                        constructor.returnType(CanvasPlatformTypes.Path2D).parameter("path", CanvasPlatformTypes.Path2D, false).invocation(new AsyncFunc1<Path2D, Path2D>() {
                            @Override
                            public Path2D invoke(Path2D path) {
                                return new Path2D(path);
                            }
                        });
                    }
                }).constructor(new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                    @Override
                    public void invoke(ConstructorDefinition.ConstructorDefinitionBuilder constructor) {
                        // String constructor: d is handed unparsed to new Path2D(String), which
                        // handles a malformed string. The three constructors take no argument, one
                        // Path2D, or one String, so the two one-argument forms differ only in
                        // declared type.
                        constructor.returnType(CanvasPlatformTypes.Path2D).parameter("d", DomPlatformTypes.String, false).invocation(new AsyncFunc1<String, Path2D>() {
                            @Override
                            public Path2D invoke(String d) {
                                return new Path2D(d);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // addPath appears twice, with and without a transformation. In the Action2
                        // callback the first slot is the receiving path and the second the path
                        // being added, so a script call p.addPath(q) arrives as path = p and other
                        // = q.
                        method.name("addPath").parameter("path", CanvasPlatformTypes.Path2D, false).invocation(new Action2<Path2D, Path2D>() {
                            @Override
                            public void invoke(Path2D path, Path2D other) {
                                path.addPath(other);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The SVGMatrix transformation is the second script argument and the third
                        // Action3 slot. It uses the same SvgPlatformTypes constant as
                        // CanvasPattern.setTransform.
                        method.name("addPath").parameter("path", CanvasPlatformTypes.Path2D, false).parameter("transformation", SvgPlatformTypes.SVGMatrix, false).invocation(new Action3<Path2D, Path2D, SVGMatrix>() {
                            @Override
                            public void invoke(Path2D path, Path2D other, SVGMatrix matrix) {
                                path.addPath(other, matrix);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // From closePath onward, the Path2D methods repeat the context's
                        // path-building entries with the same names, parameter lists and choices
                        // of boxed or unboxed forwarding. Their callbacks receive a Path2D instead
                        // of the rendering context.
                        method.name("closePath").invocation(new Action1<Path2D>() {
                            @Override
                            public void invoke(Path2D path) {
                                path.closePath();
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // moveTo(10, 10) on a Path2D reaches the callback as path, 10.0, 10.0 and
                        // is forwarded boxed, exactly as in the context version.
                        method.name("moveTo").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<Path2D, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y) {
                                path.moveTo(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        method.name("lineTo").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action3<Path2D, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y) {
                                path.lineTo(x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Uses the same cpx, cpy, x, y order as the context's quadraticCurveTo, so
                        // a call written against the context has the same argument order on a
                        // Path2D.
                        method.name("quadraticCurveTo").parameter("cpx", DomPlatformTypes.Double, false).parameter("cpy", DomPlatformTypes.Double, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action5<Path2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double cpx, Double cpy, Double x, Double y) {
                                path.quadraticCurveTo(cpx, cpy, x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Action7 holds the path plus six Doubles. As in the context version, an
                        // ordering slip among these same-typed slots would raise no type error.
                        method.name("bezierCurveTo").parameter("cp1x", DomPlatformTypes.Double, false).parameter("cp1y", DomPlatformTypes.Double, false).parameter("cp2x", DomPlatformTypes.Double, false).parameter("cp2y", DomPlatformTypes.Double, false).parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).invocation(new Action7<Path2D, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double cp1x, Double cp1y, Double cp2x, Double cp2y, Double x, Double y) {
                                path.bezierCurveTo(cp1x, cp1y, cp2x, cp2y, x, y);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // arcTo forwards the two points and the radius boxed, with no check on the
                        // radius.
                        method.name("arcTo").parameter("x1", DomPlatformTypes.Double, false).parameter("y1", DomPlatformTypes.Double, false).parameter("x2", DomPlatformTypes.Double, false).parameter("y2", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).invocation(new Action6<Path2D, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x1, Double y1, Double x2, Double y2, Double radius) {
                                path.arcTo(x1, y1, x2, y2, radius);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // rect on a Path2D only extends that path. No fillRect or strokeRect
                        // counterpart is registered for Path2D.
                        method.name("rect").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("w", DomPlatformTypes.Double, false).parameter("h", DomPlatformTypes.Double, false).invocation(new Action5<Path2D, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y, Double w, Double h) {
                                path.rect(x, y, w, h);
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The five-argument arc unboxes each value. Path2D offers the same two arc
                        // shapes as the context, told apart by the trailing Boolean.
                        method.name("arc").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).invocation(new Action6<Path2D, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y, Double radius, Double startAngle, Double endAngle) {
                                path.arc(x.doubleValue(), y.doubleValue(), radius.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // counterclockwise is unboxed with booleanValue, so a null flag fails in
                        // this callback before path.arc is called.
                        method.name("arc").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radius", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).parameter("counterclockwise", DomPlatformTypes.Boolean, false).invocation(new Action7<Path2D, Double, Double, Double, Double, Double, Boolean>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y, Double radius, Double startAngle, Double endAngle, Boolean counterclockwise) {
                                path.arc(x.doubleValue(), y.doubleValue(), radius.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue(), counterclockwise.booleanValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // Seven-number ellipse with no direction flag. An eight-argument call
                        // lines up with the next entry instead.
                        method.name("ellipse").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radiusX", DomPlatformTypes.Double, false).parameter("radiusY", DomPlatformTypes.Double, false).parameter("rotation", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).invocation(new Action8<Path2D, Double, Double, Double, Double, Double, Double, Double>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y, Double radiusX, Double radiusY, Double rotation, Double startAngle, Double endAngle) {
                                path.ellipse(x.doubleValue(), y.doubleValue(), radiusX.doubleValue(), radiusY.doubleValue(), rotation.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue());
                            }
                        });
                    }
                }).method(new Action1<MethodDefinition.Builder>() {
                    @Override
                    public void invoke(MethodDefinition.Builder method) {
                        // The last entry of the last type. The closing brackets that follow end
                        // this method link, the Path2D builder callback, its registry.add call,
                        // and then register itself.
                        method.name("ellipse").parameter("x", DomPlatformTypes.Double, false).parameter("y", DomPlatformTypes.Double, false).parameter("radiusX", DomPlatformTypes.Double, false).parameter("radiusY", DomPlatformTypes.Double, false).parameter("rotation", DomPlatformTypes.Double, false).parameter("startAngle", DomPlatformTypes.Double, false).parameter("endAngle", DomPlatformTypes.Double, false).parameter("anticlockwise", DomPlatformTypes.Boolean, false).invocation(new Action9<Path2D, Double, Double, Double, Double, Double, Double, Double, Boolean>() {
                            @Override
                            public void invoke(Path2D path, Double x, Double y, Double radiusX, Double radiusY, Double rotation, Double startAngle, Double endAngle, Boolean anticlockwise) {
                                path.ellipse(x.doubleValue(), y.doubleValue(), radiusX.doubleValue(), radiusY.doubleValue(), rotation.doubleValue(), startAngle.doubleValue(), endAngle.doubleValue(), anticlockwise.booleanValue());
                            }
                        });
                    }
                });
            }
        });
    }
}
