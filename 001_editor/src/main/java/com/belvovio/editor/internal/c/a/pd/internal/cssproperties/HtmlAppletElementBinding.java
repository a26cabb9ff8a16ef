/*
 * Exposes the applet element's eleven attributes to the scripting layer as named read/write pairs,
 * under the type name HTMLAppletElement with HTMLElement as its parent. registerProperties ties
 * each name to two anonymous delegates, and those delegates forward to a private getter and setter
 * in this class. Each getter wraps the element's raw value with the inherited toCssValue. Each
 * setter unwraps a CssValue, converts its payload with Convert.changeType and writes the result
 * back to the element. Nine properties are handled as strings, while hspace and vspace go through
 * int conversion.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLAppletElement;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

/**
 * Binding typed to HTMLAppletElement, so every delegate and accessor below receives the element
 * already typed and needs no cast of its own.
 */
public class HtmlAppletElementBinding extends ElementBinding<HTMLAppletElement> {
    public HtmlAppletElementBinding(final DocumentBrowsingContext context) {
        super(context);
    }

    /**
     * Type name reported for this binding. getSuperTypeName reports HTMLElement beside it as the
     * parent.
     */
    @Override
    public String getTypeName() {
        return "HTMLAppletElement";
    }

    @Override
    public String getSuperTypeName() {
        return "HTMLElement";
    }

    /**
     * Each call pairs a property name with a reader and a writer, and every entry passes the same
     * value 3 as its second argument. The anonymous classes reach the private accessors through
     * HtmlAppletElementBinding.this. Adding a property therefore needs both a register call here
     * and a matching private getter/setter pair below.
     */
    @Override
    protected void registerProperties(final FunctionRegistry registry) {
        registry.register("align", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getAlign(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setAlign(target, value);
            }
        });
        registry.register("alt", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getAlt(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setAlt(target, value);
            }
        });
        registry.register("archive", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getArchive(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setArchive(target, value);
            }
        });
        registry.register("code", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getCode(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setCode(target, value);
            }
        });
        registry.register("codeBase", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getCodeBase(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setCodeBase(target, value);
            }
        });
        // Height is read and written as a String, not as a number, so it takes the same conversion
        // path as align or alt.
        registry.register("height", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getHeight(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setHeight(target, value);
            }
        });
        // hspace and the later vspace are the only two registered properties whose accessors
        // convert through int rather than String.
        registry.register("hspace", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getHspace(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setHspace(target, value);
            }
        });
        registry.register("name", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getName(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setName(target, value);
            }
        });
        registry.register("object", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getObject(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setObject(target, value);
            }
        });
        registry.register("vspace", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getVspace(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setVspace(target, value);
            }
        });
        registry.register("width", 3, new ResultDelegate<HTMLAppletElement, CssValue>() {
            @Override
            public CssValue invoke(final HTMLAppletElement target) {
                return HtmlAppletElementBinding.this.getWidth(target);
            }
        }, new Action2<HTMLAppletElement, CssValue>() {
            @Override
            public void invoke(final HTMLAppletElement target, final CssValue value) {
                HtmlAppletElementBinding.this.setWidth(target, value);
            }
        });
    }

    /**
     * Every String getter has this shape: read the attribute from the element and hand it, cast to
     * Object, to the inherited toCssValue, which builds the returned CssValue.
     */
    private CssValue getAlign(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getAlign());
    }

    /**
     * Every String setter has this shape: take the payload from value.getValue(), convert it to
     * String with Convert.changeType, cast it, and store it on the element. A null value throws
     * NullPointerException at getValue before the element is touched.
     */
    private void setAlign(final HTMLAppletElement element, final CssValue value) {
        element.setAlign((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getAlt(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getAlt());
    }

    private void setAlt(final HTMLAppletElement element, final CssValue value) {
        element.setAlt((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getArchive(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getArchive());
    }

    private void setArchive(final HTMLAppletElement element, final CssValue value) {
        element.setArchive((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getCode(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getCode());
    }

    private void setCode(final HTMLAppletElement element, final CssValue value) {
        element.setCode((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getCodeBase(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getCodeBase());
    }

    private void setCodeBase(final HTMLAppletElement element, final CssValue value) {
        element.setCodeBase((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Returns height as the element holds it, a String, not a parsed length.
     */
    private CssValue getHeight(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getHeight());
    }

    private void setHeight(final HTMLAppletElement element, final CssValue value) {
        element.setHeight((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The primitive int is boxed with Integer.valueOf and then passed through TypeHelper.box
     * before wrapping. For example, an hspace of 5 becomes Integer 5 and is then wrapped as a
     * CssValue.
     */
    private CssValue getHspace(final HTMLAppletElement element) {
        return this.toCssValue(TypeHelper.box(Integer.valueOf(element.getHspace())));
    }

    /**
     * The payload is converted to the int type, TypeHelper.unbox turns the result into a value
     * whose intValue() gives the primitive, and that primitive is stored. For example, a payload
     * that converts to 5 sets hspace to 5.
     */
    private void setHspace(final HTMLAppletElement element, final CssValue value) {
        element.setHspace(TypeHelper.unbox(Convert.changeType(value.getValue(), TypeHelper.typeOf(int.class)), int.class).intValue());
    }

    private CssValue getName(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getName());
    }

    private void setName(final HTMLAppletElement element, final CssValue value) {
        element.setName((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * object is handled as a plain String like the other text attributes: read from getObject and
     * wrapped unchanged.
     */
    private CssValue getObject(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getObject());
    }

    private void setObject(final HTMLAppletElement element, final CssValue value) {
        element.setObject((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Mirrors getHspace: the primitive vspace is boxed twice before toCssValue wraps it.
     */
    private CssValue getVspace(final HTMLAppletElement element) {
        return this.toCssValue(TypeHelper.box(Integer.valueOf(element.getVspace())));
    }

    /**
     * Mirrors setHspace: the payload is converted to int, unboxed and stored as a primitive
     * through setVspace.
     */
    private void setVspace(final HTMLAppletElement element, final CssValue value) {
        element.setVspace(TypeHelper.unbox(Convert.changeType(value.getValue(), TypeHelper.typeOf(int.class)), int.class).intValue());
    }

    private CssValue getWidth(final HTMLAppletElement element) {
        return this.toCssValue((Object) element.getWidth());
    }

    /**
     * Width is converted to String like height, so a numeric payload is stored as its string form
     * rather than as an int.
     */
    private void setWidth(final HTMLAppletElement element, final CssValue value) {
        element.setWidth((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }
}
