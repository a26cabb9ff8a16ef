/*
 * Exposes a 2D canvas drawing context to script code. registerFunctions fills a FunctionRegistry
 * with named handlers, and every handler forwards to the private method of the same name in this
 * class. Property handlers pair a getter with a setter, except canvas, which has a null setter,
 * and both sides exchange one CssValue. Method handlers receive the whole script argument array,
 * turn its entries into Java doubles, booleans, strings or DOM objects, and several of them choose
 * an overload of the context call from the array length. DOM objects handed back are wrapped
 * through RuntimeBinding with this binding's context, and plain results go through toValue.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLCanvasElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLImageElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValueArray;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.i.internal.core.CharHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.NotSupportedException3;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;
import com.belvovio.editor.internal.html.dom.canvas.CanvasFillRule;
import com.belvovio.editor.internal.html.dom.canvas.CanvasRenderingContext2D;
import com.belvovio.editor.internal.html.dom.canvas.IImageData;
import com.belvovio.editor.internal.html.dom.canvas.Path2D;

import java.util.Iterator;

// Script binding that exposes the properties and methods of a 2D canvas rendering context.
public class cachedSlot20 extends ElementBinding<CanvasRenderingContext2D> {
    /**
     * The browsing context goes straight to the ElementBinding constructor, and this class keeps
     * no fields of its own. Every handler therefore works only on the context object and the
     * arguments it is given for that call.
     */
    public cachedSlot20(DocumentBrowsingContext binding) {
        super(binding);
    }

    /**
     * Returns the fixed script-side name CanvasRenderingContext2D, not the Java class name
     * cachedSlot20, so any lookup by this name must use that exact spelling and case.
     */
    @Override
    public String getName() {
        return "CanvasRenderingContext2D";
    }

    /**
     * Each registration ties a script name to anonymous delegates that only forward to a private
     * method here. To change what a name does, edit the private method, not the delegate. Property
     * registrations pass a getter, a setter or null, and a number. The number is 1 for canvas, the
     * one entry with a null setter, and 3 for every entry that has a setter.
     */
    @Override
    protected void registerFunctions(FunctionRegistry registry) {
        // Registered with a null setter, so canvas has a read path but no write path from script.
        registry.register("canvas", 1, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getCanvas(arg);
            }
        }, null);
        // globalAlpha reads and writes a double. The setter coerces the incoming value with
        // Convert2 before it reaches the context.
        registry.register("globalAlpha", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getGlobalAlpha(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setGlobalAlpha(arg1, arg2);
            }
        });
        // A string-valued property. The setter converts the script value to String and passes it
        // on without checking it.
        registry.register("globalCompositeOperation", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getGlobalCompositeOperation(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setGlobalCompositeOperation(arg1, arg2);
            }
        });
        // Unlike the numeric and string properties, the strokeStyle setter hands the raw object
        // over without conversion. A string or an object produced by the gradient or pattern
        // methods reaches the context unchanged.
        registry.register("strokeStyle", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getStrokeStyle(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setStrokeStyle(arg1, arg2);
            }
        });
        // fillStyle uses the same raw pass-through setter as strokeStyle. Both style properties
        // therefore accept whatever object the script value holds.
        registry.register("fillStyle", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getFillStyle(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setFillStyle(arg1, arg2);
            }
        });
        // The three shadow geometry properties (offset X, offset Y and blur) share one pattern:
        // the getter boxes a double and the setter coerces to double.
        registry.register("shadowOffsetX", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getShadowOffsetX(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setShadowOffsetX(arg1, arg2);
            }
        });
        registry.register("shadowOffsetY", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getShadowOffsetY(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setShadowOffsetY(arg1, arg2);
            }
        });
        registry.register("shadowBlur", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getShadowBlur(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setShadowBlur(arg1, arg2);
            }
        });
        // shadowColor is handled as a plain string, not through the raw pass-through used by the
        // two style properties.
        registry.register("shadowColor", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getShadowColor(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setShadowColor(arg1, arg2);
            }
        });
        // lineWidth, miterLimit and lineDashOffset are double-valued. lineCap and lineJoin are
        // string-valued and go through the same String conversion as font and the text alignment
        // properties.
        registry.register("lineWidth", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getLineWidth(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setLineWidth(arg1, arg2);
            }
        });
        registry.register("lineCap", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getLineCap(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setLineCap(arg1, arg2);
            }
        });
        registry.register("lineJoin", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getLineJoin(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setLineJoin(arg1, arg2);
            }
        });
        registry.register("miterLimit", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getMiterLimit(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setMiterLimit(arg1, arg2);
            }
        });
        // lineDashOffset is a plain double property. The dash pattern itself is set through the
        // setLineDash and getLineDash methods registered further down, not through a property.
        registry.register("lineDashOffset", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getLineDashOffset(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setLineDashOffset(arg1, arg2);
            }
        });
        // font, textAlign and textBaseline are string properties. Their text is stored exactly as
        // converted, with no parsing here.
        registry.register("font", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getFont(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setFont(arg1, arg2);
            }
        });
        registry.register("textAlign", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getTextAlign(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setTextAlign(arg1, arg2);
            }
        });
        registry.register("textBaseline", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getTextBaseline(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setTextBaseline(arg1, arg2);
            }
        });
        // The one boolean property. Its setter converts with Convert2 to boolean and unboxes
        // through TypeHelper.cast.
        registry.register("imageSmoothingEnabled", 3, new ResultDelegate<CanvasRenderingContext2D, CssValue>() {
            @Override
            public CssValue invoke(CanvasRenderingContext2D arg) {
                return getImageSmoothingEnabled(arg);
            }
        }, new Action2<CanvasRenderingContext2D, CssValue>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue arg2) {
                setImageSmoothingEnabled(arg1, arg2);
            }
        });
        // Methods with no result are registered as Action2, and those that hand a value back are
        // registered as AsyncFunc2. Both receive the whole script argument array, and each
        // handler below decides for itself how many entries it reads.
        registry.register("save", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                save(arg1, arg2);
            }
        });
        // restore, like save, ignores its argument array. Any arguments passed from script are
        // dropped without error.
        registry.register("restore", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                restore(arg1, arg2);
            }
        });
        // The transform methods registered from here convert positional array entries to doubles.
        // Too few entries fail with an index error before the context is called.
        registry.register("scale", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                scale(arg1, arg2);
            }
        });
        registry.register("rotate", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                rotate(arg1, arg2);
            }
        });
        registry.register("translate", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                translate(arg1, arg2);
            }
        });
        registry.register("transform", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                transform(arg1, arg2);
            }
        });
        registry.register("setTransform", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                setTransform(arg1, arg2);
            }
        });
        registry.register("resetTransform", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                resetTransform(arg1, arg2);
            }
        });
        // Gradient creation is registered as AsyncFunc2 because it returns a wrapped object to the
        // script. The apply method returns whatever the private method produces, including null.
        registry.register("createLinearGradient",
                new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
                    @Override
                    public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                        return createLinearGradient(arg1, arg2);
                    }
                });
        registry.register("createRadialGradient",
                new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
                    @Override
                    public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                        return createRadialGradient(arg1, arg2);
                    }
                });
        // createPattern returns a value like the gradients do, but it can throw for argument
        // shapes it does not handle.
        registry.register("createPattern",
                new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
                    @Override
                    public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                        return createPattern(arg1, arg2);
                    }
                });
        // The three rectangle operations each read exactly four numeric entries and return
        // nothing.
        registry.register("clearRect", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                clearRect(arg1, arg2);
            }
        });
        registry.register("fillRect", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                fillRect(arg1, arg2);
            }
        });
        registry.register("strokeRect", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                strokeRect(arg1, arg2);
            }
        });
        registry.register("beginPath", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                beginPath(arg1, arg2);
            }
        });
        // fill, stroke and clip accept several argument counts and choose the context overload
        // inside their private methods.
        registry.register("fill", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                fill(arg1, arg2);
            }
        });
        registry.register("stroke", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                stroke(arg1, arg2);
            }
        });
        registry.register("drawFocusIfNeeded", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                drawFocusIfNeeded(arg1, arg2);
            }
        });
        registry.register("clip", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                clip(arg1, arg2);
            }
        });
        // Hit testing is registered as a function because its boolean result must go back to the
        // script as a CssValue.
        registry.register("isPointInPath", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return isPointInPath(arg1, arg2);
            }
        });
        registry.register("isPointInStroke", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return isPointInStroke(arg1, arg2);
            }
        });
        // fillText and strokeText accept three or more entries. A fourth entry, when present,
        // becomes the optional maximum width.
        registry.register("fillText", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                fillText(arg1, arg2);
            }
        });
        registry.register("strokeText", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                strokeText(arg1, arg2);
            }
        });
        registry.register("measureText", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return measureText(arg1, arg2);
            }
        });
        // drawImage is a void action, but it still switches on three accepted counts internally.
        registry.register("drawImage", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                drawImage(arg1, arg2);
            }
        });
        registry.register("removeHitRegion", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                removeHitRegion(arg1, arg2);
            }
        });
        registry.register("clearHitRegions", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                clearHitRegions(arg1, arg2);
            }
        });
        // createImageData and getImageData return wrapped objects. putImageData further down
        // returns nothing.
        registry.register("createImageData", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return createImageData(arg1, arg2);
            }
        });
        registry.register("getImageData", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return getImageData(arg1, arg2);
            }
        });
        registry.register("putImageData", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                putImageData(arg1, arg2);
            }
        });
        // setLineDash expects a single array argument. getLineDash ignores its arguments and
        // returns the context's array.
        registry.register("setLineDash", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                setLineDash(arg1, arg2);
            }
        });
        registry.register("getLineDash", new AsyncFunc2<CanvasRenderingContext2D, CssValue[], CssValue>() {
            @Override
            public CssValue apply(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                return getLineDash(arg1, arg2);
            }
        });
        registry.register("closePath", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                closePath(arg1, arg2);
            }
        });
        // The path building commands from moveTo to ellipse all feed the context's current path.
        // beginPath and closePath are registered separately.
        registry.register("moveTo", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                moveTo(arg1, arg2);
            }
        });
        registry.register("lineTo", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                lineTo(arg1, arg2);
            }
        });
        registry.register("quadraticCurveTo", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                quadraticCurveTo(arg1, arg2);
            }
        });
        registry.register("bezierCurveTo", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                bezierCurveTo(arg1, arg2);
            }
        });
        registry.register("arcTo", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                arcTo(arg1, arg2);
            }
        });
        registry.register("rect", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                rect(arg1, arg2);
            }
        });
        registry.register("arc", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                arc(arg1, arg2);
            }
        });
        registry.register("ellipse", new Action2<CanvasRenderingContext2D, CssValue[]>() {
            @Override
            public void invoke(CanvasRenderingContext2D arg1, CssValue[] arg2) {
                ellipse(arg1, arg2);
            }
        });
    }

    /**
     * TypeHelper.as views the context's canvas as a DOMObject. When that view is null the script
     * gets null. Otherwise the object is passed to RuntimeBinding.getOrBind together with
     * getBinding(), and the resolved value is returned. Every method in this class that returns a
     * DOM object uses this same pattern.
     */
    private CssValue getCanvas(CanvasRenderingContext2D x) {
        DOMObject value = TypeHelper.as(x.getCanvas(), DOMObject.class);
        return value != null ? RuntimeBinding.getOrBind(value, getBinding()).resolve() : null;
    }

    /**
     * The primitive double is boxed so toValue receives an Object.
     */
    private CssValue getGlobalAlpha(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getGlobalAlpha()));
    }

    /**
     * Property setters read getValue(), whereas method handlers read getRawValue(). Convert2
     * coerces the result to double, and TypeHelper.cast unboxes it for the primitive setter. A
     * null held value depends entirely on Convert2 and TypeHelper.cast.
     */
    private void setGlobalAlpha(CanvasRenderingContext2D x, CssValue value) {
        x.setGlobalAlpha(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * The cast to Object fixes which toValue overload the compiler picks for the string.
     */
    private CssValue getGlobalCompositeOperation(CanvasRenderingContext2D x) {
        return toValue((Object) x.getGlobalCompositeOperation());
    }

    /**
     * Convert2 produces the String, and the Java cast only narrows the static type. No check of
     * the name happens here.
     */
    private void setGlobalCompositeOperation(CanvasRenderingContext2D x, CssValue value) {
        x.setGlobalCompositeOperation((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The style value is already an object, so no boxing or cast is needed before toValue.
     */
    private CssValue getStrokeStyle(CanvasRenderingContext2D x) {
        return toValue(x.getStrokeStyle());
    }

    /**
     * No Convert2 step here. The object held by the script value goes to the context as it is,
     * which is how both strings and gradient or pattern objects can be assigned.
     */
    private void setStrokeStyle(CanvasRenderingContext2D x, CssValue value) {
        x.setStrokeStyle(value.getRawValue());
    }

    /**
     * Mirrors getStrokeStyle for the fill side, so the same object assigned earlier is what gets
     * read back.
     */
    private CssValue getFillStyle(CanvasRenderingContext2D x) {
        return toValue(x.getFillStyle());
    }

    /**
     * The same raw pass-through as setStrokeStyle, for the fill style.
     */
    private void setFillStyle(CanvasRenderingContext2D x, CssValue value) {
        x.setFillStyle(value.getRawValue());
    }

    /**
     * Boxed so that toValue receives an Object, as in the other numeric getters.
     */
    private CssValue getShadowOffsetX(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getShadowOffsetX()));
    }

    /**
     * The same getValue, Convert2 and cast chain as setGlobalAlpha, applied to the horizontal
     * shadow offset.
     */
    private void setShadowOffsetX(CanvasRenderingContext2D x, CssValue value) {
        x.setShadowOffsetX(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    private CssValue getShadowOffsetY(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getShadowOffsetY()));
    }

    /**
     * The vertical offset uses the identical conversion. Keep both offsets in step if the coercion
     * rule is ever changed.
     */
    private void setShadowOffsetY(CanvasRenderingContext2D x, CssValue value) {
        x.setShadowOffsetY(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    private CssValue getShadowBlur(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getShadowBlur()));
    }

    /**
     * Shadow blur is coerced to double like the offsets. No range check is made here.
     */
    private void setShadowBlur(CanvasRenderingContext2D x, CssValue value) {
        x.setShadowBlur(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Returned as a string through the Object overload of toValue.
     */
    private CssValue getShadowColor(CanvasRenderingContext2D x) {
        return toValue((Object) x.getShadowColor());
    }

    /**
     * Converted to String, not passed raw, so shadowColor accepts only values Convert2 can turn
     * into text.
     */
    private void setShadowColor(CanvasRenderingContext2D x, CssValue value) {
        x.setShadowColor((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getLineWidth(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getLineWidth()));
    }

    /**
     * Line width is coerced to double with no range check before it reaches the context.
     */
    private void setLineWidth(CanvasRenderingContext2D x, CssValue value) {
        x.setLineWidth(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    private CssValue getLineCap(CanvasRenderingContext2D x) {
        return toValue((Object) x.getLineCap());
    }

    /**
     * The cap name string goes to the context unchecked.
     */
    private void setLineCap(CanvasRenderingContext2D x, CssValue value) {
        x.setLineCap((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getLineJoin(CanvasRenderingContext2D x) {
        return toValue((Object) x.getLineJoin());
    }

    /**
     * The join name string goes to the context unchecked, like lineCap.
     */
    private void setLineJoin(CanvasRenderingContext2D x, CssValue value) {
        x.setLineJoin((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getMiterLimit(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getMiterLimit()));
    }

    /**
     * Coerced to double exactly like lineWidth.
     */
    private void setMiterLimit(CanvasRenderingContext2D x, CssValue value) {
        x.setMiterLimit(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    private CssValue getLineDashOffset(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getLineDashOffset()));
    }

    /**
     * The dash offset is coerced to double. The dash pattern itself goes through setLineDash.
     */
    private void setLineDashOffset(CanvasRenderingContext2D x, CssValue value) {
        x.setLineDashOffset(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    private CssValue getFont(CanvasRenderingContext2D x) {
        return toValue((Object) x.getFont());
    }

    /**
     * The font text is passed through after String conversion, with no parsing here.
     */
    private void setFont(CanvasRenderingContext2D x, CssValue value) {
        x.setFont((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTextAlign(CanvasRenderingContext2D x) {
        return toValue((Object) x.getTextAlign());
    }

    /**
     * The alignment name goes to the context after String conversion.
     */
    private void setTextAlign(CanvasRenderingContext2D x, CssValue value) {
        x.setTextAlign((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getTextBaseline(CanvasRenderingContext2D x) {
        return toValue((Object) x.getTextBaseline());
    }

    /**
     * The baseline name goes to the context after String conversion.
     */
    private void setTextBaseline(CanvasRenderingContext2D x, CssValue value) {
        x.setTextBaseline((String) Convert2.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The primitive boolean is boxed before toValue.
     */
    private CssValue getImageSmoothingEnabled(CanvasRenderingContext2D x) {
        return toValue(TypeHelper.box(x.getImageSmoothingEnabled()));
    }

    /**
     * Convert2 targets boolean here, and TypeHelper.cast unboxes the result for the setter.
     */
    private void setImageSmoothingEnabled(CanvasRenderingContext2D x, CssValue value) {
        x.setImageSmoothingEnabled(TypeHelper.cast(Convert2.convert(value.getValue(), TypeHelper.typeOf(boolean.class)), boolean.class));
    }

    /**
     * The argument array is ignored, so a call from script with extra arguments still just calls
     * save.
     */
    private void save(CanvasRenderingContext2D x, CssValue[] value) {
        x.save();
    }

    /**
     * The argument array is ignored, as in save.
     */
    private void restore(CanvasRenderingContext2D x, CssValue[] value) {
        x.restore();
    }

    /**
     * Entry 0 and entry 1 are read as the two scale factors. Fewer than two entries throw
     * ArrayIndexOutOfBoundsException before the context is touched, and extra entries are ignored.
     * For example, scale(2, 3) calls x.scale(2.0, 3.0).
     */
    private void scale(CanvasRenderingContext2D x, CssValue[] value) {
        x.scale(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Only entry 0 is read, converted to a double and passed as the rotation amount.
     */
    private void rotate(CanvasRenderingContext2D x, CssValue[] value) {
        x.rotate(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Entries 0 and 1 become the two offsets, with the same index rules as scale.
     */
    private void translate(CanvasRenderingContext2D x, CssValue[] value) {
        x.translate(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Needs six entries, each converted to double and passed in the same order. For example,
     * transform(2, 0, 0, 2, 10, 20) calls x.transform(2.0, 0.0, 0.0, 2.0, 10.0, 20.0). A
     * five-entry call throws on value[5].
     */
    private void transform(CanvasRenderingContext2D x, CssValue[] value) {
        x.transform(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * The same six-entry conversion as transform, forwarded to setTransform instead.
     */
    private void setTransform(CanvasRenderingContext2D x, CssValue[] value) {
        x.setTransform(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Arguments are ignored, and the context resets its transform.
     */
    private void resetTransform(CanvasRenderingContext2D x, CssValue[] value) {
        x.resetTransform();
    }

    /**
     * Four entries become doubles in order. The returned gradient is viewed as a DOMObject and
     * wrapped for the script, or yields null if that view is null.
     */
    private CssValue createLinearGradient(CanvasRenderingContext2D x, CssValue[] value) {
        DOMObject result = TypeHelper.as(x.createLinearGradient(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class)), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
    }

    /**
     * Six entries become doubles in order, and the result is wrapped exactly as in
     * createLinearGradient.
     */
    private CssValue createRadialGradient(CanvasRenderingContext2D x, CssValue[] value) {
        DOMObject result = TypeHelper.as(x.createRadialGradient(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class)), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
    }

    /**
     * Accepts only two arguments. The first must be an image or a canvas element; image is tested
     * first, so an object that is both takes the image path. The second entry is cast straight to
     * String, so a non-string repetition value throws ClassCastException.
     */
    private CssValue createPattern(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 2:
            {
                if (TypeHelper.isInstance(value[0].getRawValue(), HTMLImageElement.class)) {
                    DOMObject result = TypeHelper.as(x.createPattern((HTMLImageElement) value[0].getRawValue(), (String) value[1].getRawValue()), DOMObject.class);
                    return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
                }
                if (TypeHelper.isInstance(value[0].getRawValue(), HTMLCanvasElement.class)) {
                    DOMObject result = TypeHelper.as(x.createPattern((HTMLCanvasElement) value[0].getRawValue(), (String) value[1].getRawValue()), DOMObject.class);
                    return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
                }
                // Reached when a two-argument call's first entry is neither an image nor a canvas
                // element.
                throw new NotSupportedException3("Method CreatePattern is not implemented for such type of the first parameter");
            }
            default:
                // Any other count is rejected. The count is boxed and formatted into the message,
                // so a three-argument call names 3.
                throw new NotSupportedException3(StringUtil.format("Method CreatePattern with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Four entries become doubles in order and are passed to clearRect.
     */
    private void clearRect(CanvasRenderingContext2D x, CssValue[] value) {
        x.clearRect(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * The same four-entry conversion as clearRect, forwarded to fillRect.
     */
    private void fillRect(CanvasRenderingContext2D x, CssValue[] value) {
        x.fillRect(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * The same four-entry conversion as clearRect, forwarded to strokeRect.
     */
    private void strokeRect(CanvasRenderingContext2D x, CssValue[] value) {
        x.strokeRect(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Arguments are ignored, and the context starts a new path.
     */
    private void beginPath(CanvasRenderingContext2D x, CssValue[] value) {
        x.beginPath();
    }

    /**
     * Chooses the fill overload from the argument count: none, one, or a path plus a rule. Three
     * or more arguments throw NotSupportedException3.
     */
    private void fill(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 0:
            {
                x.fill();
            }
            break;
            case 1:
            {
                // A single scalar argument is a fill rule name; otherwise it may be a path.
                if (TypeHelper.isInstance(value[0].getRawValue(), String.class) || TypeHelper.isInstance(value[0].getRawValue(), Integer.class) || TypeHelper.isInstance(value[0].getRawValue(), Double.class)) {
                    // toString turns a numeric entry into its text form as well. That text is then
                    // parsed as a CanvasFillRule name, using the extra true argument that clip and
                    // isPointInPath leave out; those methods upper-case the first letter
                    // themselves instead.
                    String param = value[0].getRawValue().toString();
                    x.fill((int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), param, true));
                    // This break leaves the switch, so a scalar argument never reaches the Path2D
                    // test below.
                    break;
                }
                // A value that is neither a scalar nor a Path2D falls through to the break with
                // nothing drawn.
                if (TypeHelper.isInstance(value[0].getRawValue(), Path2D.class)) {
                    x.fill((Path2D) value[0].getRawValue());
                }
            }
            break;
            case 2:
            {
                // With two arguments, the first is cast to Path2D without a type test, so any
                // other object throws ClassCastException.
                Path2D path = (Path2D) value[0].getRawValue();
                // The rule text is parsed the same way as in the one-argument case, with the true
                // flag.
                String param = value[1].getRawValue().toString();
                x.fill(path, (int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), param, true));
            }
            break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method Fill with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Accepts zero arguments or one path. Any other count throws NotSupportedException3.
     */
    private void stroke(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 0:
            {
                x.stroke();
            }
            break;
            case 1:
            {
                // The single argument is cast to Path2D without a type test, unlike fill, so a
                // rule name here throws ClassCastException.
                x.stroke((Path2D) value[0].getRawValue());
            }
            break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method Stroke with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Only entry 0 is read, cast to Element without a type test.
     */
    private void drawFocusIfNeeded(CanvasRenderingContext2D x, CssValue[] value) {
        x.drawFocusIfNeeded((Element) value[0].getRawValue());
    }

    /**
     * Accepts zero, one or two arguments. The rule text is parsed without the extra flag fill
     * uses, and its first letter is upper-cased beforehand.
     */
    private void clip(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 0:
            {
                x.clip();
            }
            break;
            case 1:
            {
                // The fill rule name is parsed with its first letter capitalised.
                String param = value[0].getRawValue().toString();
                // For example, "evenodd" becomes "E" plus "venodd", giving "Evenodd", which is
                // then parsed as a CanvasFillRule name and passed as an int.
                x.clip((int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), StringUtil.concat(new String[]{
                        StringUtil.valueOf(CharHelper.toUpperCase(param.charAt(0))),
                        StringUtil.substring(param, 1)
                })));
            }
            break;
            case 2:
            {
                // The path is cast without a type test. The rule in the second entry gets the same
                // first-letter upper-casing as the one-argument case.
                Path2D path = (Path2D) value[0].getRawValue();
                String param = value[1].getRawValue().toString();
                x.clip(path, (int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), StringUtil.concat(new String[]{
                        StringUtil.valueOf(CharHelper.toUpperCase(param.charAt(0))),
                        StringUtil.substring(param, 1)
                })));
            }
            break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method Clip with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * The rule argument is required: three entries means x, y and rule, and four means path, x, y
     * and rule. A plain two-coordinate call reaches the default branch and throws.
     */
    private CssValue isPointInPath(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 3:
            {
                // For example, isPointInPath(10, 20, "nonzero") gives px 10.0, py 20.0 and rule
                // text "Nonzero", and the boolean answer is boxed and returned through toValue.
                double px = TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
                double py = TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
                String rule = value[2].getRawValue().toString();
                return toValue(TypeHelper.box(x.isPointInPath(px, py, (int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), StringUtil.concat(new String[]{
                        StringUtil.valueOf(CharHelper.toUpperCase(rule.charAt(0))),
                        StringUtil.substring(rule, 1)
                })))));
            }
            case 4:
            {
                // In the four-entry form every index shifts by one, because the path comes first.
                Path2D path = (Path2D) value[0].getRawValue();
                double px = TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
                double py = TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
                String rule = value[3].getRawValue().toString();
                return toValue(TypeHelper.box(x.isPointInPath(path, px, py, (int) EnumBase.parse(TypeHelper.typeOf(CanvasFillRule.class), StringUtil.concat(new String[]{
                        StringUtil.valueOf(CharHelper.toUpperCase(rule.charAt(0))),
                        StringUtil.substring(rule, 1)
                })))));
            }
            default:
                throw new NotSupportedException3(StringUtil.format("Method IsPointInPath with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Reads exactly two coordinates. No path overload is offered here, so a leading path entry
     * fails conversion to double.
     */
    private CssValue isPointInStroke(CanvasRenderingContext2D x, CssValue[] value) {
        return toValue(TypeHelper.box(x.isPointInStroke(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class))));
    }

    /**
     * Entry 0 must already be a String, because it is cast, not converted. Entries 1 and 2 become
     * the position.
     */
    private void fillText(CanvasRenderingContext2D x, CssValue[] value) {
        String text = (String) value[0].getRawValue();
        double x0 = TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
        double y0 = TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
        Double max = null;
        // A fourth entry becomes the maximum width. With three entries max stays null, so
        // fillText("Hi", 5, 10) passes null and fillText("Hi", 5, 10, 100) passes 100.0. Entries
        // past the fourth are ignored.
        if (value.length > 3) {
            // Convert2's boxed result is cast to Double, keeping the nullable wrapper type the
            // context call takes.
            max = (Double) Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class));
        }
        x.fillText(text, x0, y0, max);
    }

    /**
     * Argument handling is identical to fillText, including the optional fourth entry for the
     * maximum width.
     */
    private void strokeText(CanvasRenderingContext2D x, CssValue[] value) {
        String text = (String) value[0].getRawValue();
        double x0 = TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
        double y0 = TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class);
        Double max = null;
        if (value.length > 3) {
            max = (Double) Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class));
        }
        x.strokeText(text, x0, y0, max);
    }

    /**
     * The text is cast, not converted, and the returned metrics object is wrapped like the other
     * DOM results.
     */
    private CssValue measureText(CanvasRenderingContext2D x, CssValue[] value) {
        DOMObject result = TypeHelper.as(x.measureText((String) value[0].getRawValue()), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
    }

    /**
     * Three entries mean source plus position, five add a size, and nine give the source followed
     * by eight numbers passed in order. Other counts throw. In every accepted count an image
     * element is tested before a canvas element.
     */
    private void drawImage(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 3:
                if (TypeHelper.isInstance(value[0].getRawValue(), HTMLImageElement.class)) {
                    x.drawImage((HTMLImageElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                } else if (TypeHelper.isInstance(value[0].getRawValue(), HTMLCanvasElement.class)) {
                    x.drawImage((HTMLCanvasElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                }
                break;
            case 5:
                if (TypeHelper.isInstance(value[0].getRawValue(), HTMLImageElement.class)) {
                    x.drawImage((HTMLImageElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                } else if (TypeHelper.isInstance(value[0].getRawValue(), HTMLCanvasElement.class)) {
                    x.drawImage((HTMLCanvasElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                }
                break;
            case 9:
                // With nine entries, for example drawImage(img, 0, 0, 10, 10, 5, 5, 20, 20) passes
                // the eight numbers 0.0, 0.0, 10.0, 10.0, 5.0, 5.0, 20.0, 20.0 in that order.
                if (TypeHelper.isInstance(value[0].getRawValue(), HTMLImageElement.class)) {
                    x.drawImage((HTMLImageElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[6].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[7].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[8].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                } else if (TypeHelper.isInstance(value[0].getRawValue(), HTMLCanvasElement.class)) {
                    x.drawImage((HTMLCanvasElement) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[6].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[7].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[8].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                }
                break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method DrawImage with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Entry 0 is cast to String and used as the region identifier.
     */
    private void removeHitRegion(CanvasRenderingContext2D x, CssValue[] value) {
        x.removeHitRegion((String) value[0].getRawValue());
    }

    /**
     * Arguments are ignored, and the context clears its hit regions.
     */
    private void clearHitRegions(CanvasRenderingContext2D x, CssValue[] value) {
        x.clearHitRegions();
    }

    /**
     * One entry is an existing image data object, cast without a type test. Two entries are a
     * width and a height converted to doubles. Other counts throw.
     */
    private CssValue createImageData(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 1:
            {
                DOMObject result = TypeHelper.as(x.createImageData((IImageData) value[0].getRawValue()), DOMObject.class);
                return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
            }
            case 2:
            {
                DOMObject result = TypeHelper.as(x.createImageData(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class)), DOMObject.class);
                return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
            }
            default:
                throw new NotSupportedException3(StringUtil.format("Method CreateImageData with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Four entries become doubles in order, and the resulting image data is wrapped for the
     * script.
     */
    private CssValue getImageData(CanvasRenderingContext2D x, CssValue[] value) {
        DOMObject result = TypeHelper.as(x.getImageData(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class)), DOMObject.class);
        return result != null ? RuntimeBinding.getOrBind(result, getBinding()).resolve() : null;
    }

    /**
     * Three entries mean image data plus a position, and seven add four more numbers passed in
     * order. Other counts throw NotSupportedException3.
     */
    private void putImageData(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 3:
                x.putImageData((IImageData) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                break;
            case 7:
                x.putImageData((IImageData) value[0].getRawValue(), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[6].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method PutImageData with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    private void setLineDash(CanvasRenderingContext2D x, CssValue[] value) {
        // The CssValue itself is cast to CssValueArray, not its raw value as elsewhere, so a
        // script argument that is not an array throws ClassCastException.
        CssValueArray list = (CssValueArray) value[0];
        if (list.getLength() == 0) {
            return;
        }
        // The array is sized from getLength and filled through the running index i. This relies on
        // getItems yielding the same number of entries, or the loop overruns. For example, [5, 3]
        // gives {5.0, 3.0}.
        double[] numbers = new double[list.getLength()];
        int i = 0;

        {
            // A raw Iterator is used, so each item is cast to CssValue as it is read.
            Iterator iterator2 = list.getItems().iterator();
            try {

                {
                    while (iterator2.hasNext()) {
                        CssValue any = (CssValue) iterator2.next();
                        {
                            numbers[i++] = TypeHelper.cast(Convert2.convert(any.getRawValue(), TypeHelper.typeOf(double.class)), double.class);
                        }
                    }
                }
            } finally {
                // The finally block runs on both normal exit and exceptions, disposing the
                // iterator whenever it implements Disposable.
                if (TypeHelper.isInstance(iterator2, Disposable.class)) {
                    ((Disposable) iterator2).dispose();
                }
            }
        }
        // The filled array is handed to the context.
        x.setLineDash(numbers);
    }

    /**
     * Arguments are ignored, and the context's dash array is returned through toValue.
     */
    private CssValue getLineDash(CanvasRenderingContext2D x, CssValue[] value) {
        return toValue(x.getLineDash());
    }

    /**
     * Arguments are ignored, and the context closes the current subpath.
     */
    private void closePath(CanvasRenderingContext2D x, CssValue[] value) {
        x.closePath();
    }

    /**
     * Entries 0 and 1 become the point. Fewer entries throw an index error, and extra entries are
     * ignored.
     */
    private void moveTo(CanvasRenderingContext2D x, CssValue[] value) {
        x.moveTo(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * The same two-entry conversion as moveTo.
     */
    private void lineTo(CanvasRenderingContext2D x, CssValue[] value) {
        x.lineTo(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Four entries are converted and passed in the order received.
     */
    private void quadraticCurveTo(CanvasRenderingContext2D x, CssValue[] value) {
        x.quadraticCurveTo(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Six entries are converted and passed in the order received.
     */
    private void bezierCurveTo(CanvasRenderingContext2D x, CssValue[] value) {
        x.bezierCurveTo(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Five entries are converted and passed in order. No count check is made, so extra entries are
     * ignored.
     */
    private void arcTo(CanvasRenderingContext2D x, CssValue[] value) {
        x.arcTo(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Four entries are converted and passed in order, with the same index rules as fillRect.
     */
    private void rect(CanvasRenderingContext2D x, CssValue[] value) {
        x.rect(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
    }

    /**
     * Five entries call the five-number overload. Six entries add a sixth converted to boolean, so
     * arc(0, 0, 10, 0, 3, true) ends with true. Other counts throw.
     */
    private void arc(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 5:
                x.arc(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                break;
            case 6:
                x.arc(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(boolean.class)), boolean.class));
                break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method Arc with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }

    /**
     * Seven entries call the seven-number overload. An eighth entry is converted to boolean and
     * selects the eight-argument overload. Other counts throw NotSupportedException3.
     */
    private void ellipse(CanvasRenderingContext2D x, CssValue[] value) {
        switch (value.length) {
            case 7:
                x.ellipse(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[6].getRawValue(), TypeHelper.typeOf(double.class)), double.class));
                break;
            case 8:
                x.ellipse(TypeHelper.cast(Convert2.convert(value[0].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[1].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[2].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[3].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[4].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[5].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[6].getRawValue(), TypeHelper.typeOf(double.class)), double.class), TypeHelper.cast(Convert2.convert(value[7].getRawValue(), TypeHelper.typeOf(boolean.class)), boolean.class));
                break;
            default:
                throw new NotSupportedException3(StringUtil.format("Method Ellipse with {0} parameters is not implemented", new Object[]{TypeHelper.box(value.length)}));
        }
    }
}
