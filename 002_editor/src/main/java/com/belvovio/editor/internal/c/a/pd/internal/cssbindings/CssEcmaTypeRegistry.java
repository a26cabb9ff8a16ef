/*
 * Registers script-visible descriptions of CSS object-model types with an IEcmaTypeRegistry, so
 * script code can read and change CSS values and rules through the Java DOM interfaces. The single
 * static entry point hands the registry one script name and one builder callback per type. Each
 * callback binds a Java class, sometimes names a base type, and chains properties and methods
 * whose anonymous callbacks forward to the matching Java getter, setter or method. No state is
 * kept here: after the calls everything lives in the registry, and each forwarding callback
 * touches only the self instance and arguments it receives.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssbindings;

import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSPrimitiveValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Counter;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCharsetRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSCounterStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSFontFaceRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSImportRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframeRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSKeyframesRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMarginRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSMediaRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSPageRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRuleList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleSheet;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSUnknownRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSValueList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.RGBColor;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.Rect;
import com.belvovio.editor.internal.html.dom.DomPlatformTypes;
import com.belvovio.editor.internal.c.a.pd.internal.ecma.IEcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.Action3;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MethodDefinition;

/**
 * Has no fields and no instance members, and its only member is the static register method, so the
 * class acts purely as a container for the binding table below.
 */
@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.Css.Bindings.CssEcmaTypeRegistry")
public class CssEcmaTypeRegistry {
    /**
     * Makes sixteen registry.add calls in a fixed sequence, one per script type name, from Counter
     * through RGBColor, and returns nothing. Because registry is dereferenced by the first add
     * call, a null registry throws NullPointerException before any type is registered. Calling
     * this method twice repeats every add with the same names; how a repeated name is treated is
     * decided by the registry, not here. Adding a new CSS type means adding one more add call with
     * its own builder chain; the existing calls do not depend on each other's results.
     */
    @ApiMember
    @ApiStatic
    @DocReference(value = "M:Aspose.Html.Dom.Css.Bindings.CssEcmaTypeRegistry.Register(IEcmaTypeRegistry)")
    public static void register(IEcmaTypeRegistry registry) {
        // Counter is registered with no base type and with three string properties, identifier,
        // listStyle and separator. None of the three is given a setter, so this definition offers
        // scripts read access only.
        registry.add("Counter", new Action1<TypeDefinition.TypeBuilder>() {
            // invoke receives the TypeBuilder for this script name; every member the type exposes
            // must be chained onto that builder inside this call, since nothing else in the file
            // touches the builder afterwards.
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // Binds the script name to the Java class Counter, whose instances arrive as self
                // in each callback below; the byte argument 10 is the same value that every
                // platformType call in this method passes.
                b.platformType(Counter.class, (byte) 10)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        // Each property call gets its own PropertyBuilder through a callback;
                        // name, returnType and the invocation callback are set on that builder and
                        // together make up one script property.
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // A script read of identifier calls getIdentifier on the Counter it
                            // was made on; the result is declared to the registry as
                            // DomPlatformTypes.String, matching the Java String the callback
                            // returns.
                            p.name("identifier").returnType(DomPlatformTypes.String).invocation(new AsyncFunc1<Counter, String>() {
                                @Override
                                public String invoke(Counter self) {
                                    // Returns the getter's value directly, including null if
                                    // getIdentifier yields null; no conversion, copying or caching
                                    // happens in this binding.
                                    return self.getIdentifier();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // listStyle follows the same read-only pattern as identifier: declared
                            // as a string and answered by getListStyle on each read, with no
                            // setter attached.
                            p.name("listStyle").returnType(DomPlatformTypes.String).invocation(new AsyncFunc1<Counter, String>() {
                                @Override
                                public String invoke(Counter self) {
                                    return self.getListStyle();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // separator is the last of the three Counter properties and is
                            // likewise read-only; each script read goes to getSeparator again, so
                            // a changed Java value is seen on the next read.
                            p.name("separator").returnType(DomPlatformTypes.String).invocation(new AsyncFunc1<Counter, String>() {
                                @Override
                                public String invoke(Counter self) {
                                    return self.getSeparator();
                                }
                            });
                        }
                    });
            }
        });





        // CSSPrimitiveValue is the richest definition here: one property, primitiveType, and seven
        // methods that read or write the value in float, string, counter, rect or color form.
        // Setting and reading float and string values are split into separate methods rather than
        // one read-write property, because the getter for floats and the setters need a unit or
        // string type argument.
        registry.add("CSSPrimitiveValue", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // Declares DomPlatformTypes.CSSValue as the base type, so this definition lists
                // only the members specific to primitive values; members of CSSValue are not
                // repeated here.
                b.platformType(CSSPrimitiveValue.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSValue)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // The script type is UInt16 while the Java callback is typed Integer;
                            // an unsigned 16-bit range of 0 to 65535 fits in an int without loss,
                            // so a value such as 65535 comes through unchanged.
                            p.name("primitiveType").returnType(DomPlatformTypes.UInt16).invocation(new AsyncFunc1<CSSPrimitiveValue, Integer>() {
                                @Override
                                public Integer invoke(CSSPrimitiveValue self) {
                                    // Autoboxes whatever getPrimitiveType returns into the Integer
                                    // the callback signature requires.
                                    return self.getPrimitiveType();
                                }
                            });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        // Methods use MethodDefinition.Builder instead of PropertyBuilder; each
                        // gets a name, optional returnType, zero or more parameters and one
                        // invocation callback.
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // The two parameter declarations and the Action3 type arguments line
                            // up in the same order, unitType as UInt16 to Integer and floatValue
                            // as Single to Float, and setFloatValue receives them in that order.
                            // No returnType is set, so the script call yields no value. The third
                            // parameter argument is false for every parameter in this file.
                            m.name("setFloatValue").parameter("unitType", DomPlatformTypes.UInt16, false)
                                .parameter("floatValue", DomPlatformTypes.Single, false)
                                .invocation(new Action3<CSSPrimitiveValue, Integer, Float>() {
                                    @Override
                                    public void invoke(CSSPrimitiveValue self, Integer arg1, Float arg2) {
                                        // Forwards both arguments unchanged; any range or unit
                                        // check is left to the CSSPrimitiveValue implementation,
                                        // since none is made here.
                                        self.setFloatValue(arg1, arg2);
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // AsyncFunc2's last type argument is the result, so Float matches the
                            // declared Single return type while Integer carries the single
                            // unitType argument. For a call getFloatValue(5), the callback
                            // receives 5 as arg1 and returns whatever self.getFloatValue(5)
                            // yields.
                            m.name("getFloatValue").returnType(DomPlatformTypes.Single)
                                .parameter("unitType", DomPlatformTypes.UInt16, false)
                                .invocation(new AsyncFunc2<CSSPrimitiveValue, Integer, Float>() {
                                    @Override
                                    public Float invoke(CSSPrimitiveValue self, Integer arg1) {
                                        // Passes the requested unit straight through; conversion
                                        // of the stored value into that unit, or rejecting it,
                                        // happens inside getFloatValue.
                                        return self.getFloatValue(arg1);
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // Mirrors setFloatValue with a string payload: stringType arrives as
                            // an Integer in arg1 and stringValue as a String in arg2, and the
                            // Action3 type arguments follow that same order.
                            m.name("setStringValue").parameter("stringType", DomPlatformTypes.UInt16, false)
                                .parameter("stringValue", DomPlatformTypes.String, false)
                                .invocation(new Action3<CSSPrimitiveValue, Integer, String>() {
                                    @Override
                                    public void invoke(CSSPrimitiveValue self, Integer arg1, String arg2) {
                                        // Sends the pair to setStringValue as given; no null check
                                        // is made on the string here.
                                        self.setStringValue(arg1, arg2);
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // getStringValue takes no script parameters, so AsyncFunc1 with only
                            // the self type is enough, unlike getFloatValue, which needs the unit
                            // argument.
                            m.name("getStringValue").returnType(DomPlatformTypes.String)
                                .invocation(new AsyncFunc1<CSSPrimitiveValue, String>() {
                                    @Override
                                    public String invoke(CSSPrimitiveValue self) {
                                        return self.getStringValue();
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // Unlike the other return types in this file, the counter, rect and
                            // RGB color results name their script types through fields of Colors
                            // rather than DomPlatformTypes. Counter is registered above this
                            // definition, while Rect and RGBColor are added near the end of this
                            // method.
                            m.name("getCounterValue").returnType(Colors.counter)
                                .invocation(new AsyncFunc1<CSSPrimitiveValue, Counter>() {
                                    @Override
                                    public Counter invoke(CSSPrimitiveValue self) {
                                        // The Counter object returned here is the same kind of
                                        // instance the Counter definition above binds, so script
                                        // code can read identifier, listStyle and separator on it.
                                        return self.getCounterValue();
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // Returns the Rect from getRectValue, typed through Colors.rect; the
                            // Rect definition below then exposes its four sides, each as a
                            // CSSPrimitiveValue again.
                            m.name("getRectValue").returnType(Colors.rect)
                                .invocation(new AsyncFunc1<CSSPrimitiveValue, Rect>() {
                                    @Override
                                    public Rect invoke(CSSPrimitiveValue self) {
                                        return self.getRectValue();
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // Returns the RGBColor from getRGBColorValue; its red, green and blue
                            // members are themselves CSSPrimitiveValue objects, so reading a
                            // number from a color takes a further getFloatValue call.
                            m.name("getRGBColorValue").returnType(Colors.rgbColor)
                                .invocation(new AsyncFunc1<CSSPrimitiveValue, RGBColor>() {
                                    @Override
                                    public RGBColor invoke(CSSPrimitiveValue self) {
                                        return self.getRGBColorValue();
                                    }
                                });
                        }
                    });
            }
        });
        // CSSCharsetRule is the first of the rule types, all with base type CSSRule. The four
        // common rule members type, cssText, parentStyleSheet and parentRule are declared again on
        // it, as on each rule type below, each bound through the rule's own interface; encoding is
        // its only extra member.
        registry.add("CSSCharsetRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // Binds to the interface ICSSCharsetRule rather than a class, so any
                // implementation of that interface can be handed to scripts under this name.
                b.platformType(ICSSCharsetRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // invocationWithSetter takes the getter first and the setter second,
                            // which makes encoding read-write: a script read calls getEncoding and
                            // an assignment calls setEncoding with the assigned string.
                            p.name("encoding").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSCharsetRule, String>() {
                                    @Override
                                    public String invoke(ICSSCharsetRule self) {
                                        return self.getEncoding();
                                    }
                                }, new Action2<ICSSCharsetRule, String>() {
                                    @Override
                                    public void invoke(ICSSCharsetRule self, String value) {
                                        // The assigned value goes to setEncoding as it is; this
                                        // callback adds no null or format check.
                                        self.setEncoding(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // type is declared as Int16 and the callback returns a Short, so the
                            // Java and script types are both signed 16-bit and no widening is
                            // involved, unlike primitiveType above.
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSCharsetRule, Short>() {
                                @Override
                                public Short invoke(ICSSCharsetRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // cssText is read-write on this and every other rule type; a script
                            // assignment replaces the rule's text through setCSSText, and a read
                            // returns getCSSText's current text.
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSCharsetRule, String>() {
                                    @Override
                                    public String invoke(ICSSCharsetRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSCharsetRule, String>() {
                                    @Override
                                    public void invoke(ICSSCharsetRule self, String value) {
                                        // Hands the new text straight to setCSSText; any parsing,
                                        // and any failure on text that does not fit this rule
                                        // kind, takes place inside the rule implementation.
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // parentStyleSheet is read-only and typed as CSSStyleSheet; it returns
                            // the owning sheet from getParentStyleSheet, which may be null if the
                            // rule has none.
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSCharsetRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSCharsetRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // parentRule is read-only and typed as the base CSSRule, so script
                            // code sees the enclosing rule through the common rule type whatever
                            // its concrete kind.
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSCharsetRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSCharsetRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSCounterStyleRule declares only the four common rule members, with no members specific
        // to counter styles, so scripts see it exactly like a plain CSSRule apart from its type
        // name.
        registry.add("CSSCounterStyleRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // The same byte value 10 and the CSSRule base type are used as for the charset
                // rule; keeping them consistent keeps the rule types grouped under one base.
                b.platformType(ICSSCounterStyleRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSCounterStyleRule, Short>() {
                                @Override
                                public Short invoke(ICSSCounterStyleRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSCounterStyleRule, String>() {
                                    @Override
                                    public String invoke(ICSSCounterStyleRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSCounterStyleRule, String>() {
                                    @Override
                                    public void invoke(ICSSCounterStyleRule self, String value) {
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSCounterStyleRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSCounterStyleRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSCounterStyleRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSCounterStyleRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSFontFaceRule, like the counter-style rule, exposes only type, cssText,
        // parentStyleSheet and parentRule; no font-face descriptors are bound here.
        registry.add("CSSFontFaceRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSFontFaceRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSFontFaceRule, Short>() {
                                @Override
                                public Short invoke(ICSSFontFaceRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSFontFaceRule, String>() {
                                    @Override
                                    public String invoke(ICSSFontFaceRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSFontFaceRule, String>() {
                                    @Override
                                    public void invoke(ICSSFontFaceRule self, String value) {
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSFontFaceRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSFontFaceRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSFontFaceRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSFontFaceRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSImportRule adds href, media and styleSheet ahead of the four common members. All
        // three are read-only, so scripts cannot change the imported address or media through this
        // binding; only cssText has a setter.
        registry.add("CSSImportRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSImportRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // href returns the import address as a plain string from getHref; no
                            // resolution or URL handling happens in this callback.
                            p.name("href").returnType(DomPlatformTypes.String).invocation(new AsyncFunc1<ICSSImportRule, String>() {
                                @Override
                                public String invoke(ICSSImportRule self) {
                                    return self.getHref();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // media is typed as IMediaList, the same script type that
                            // CSSMediaRule.media uses further down, so both rules share one
                            // media-list definition.
                            p.name("media").returnType(DomPlatformTypes.IMediaList).invocation(new AsyncFunc1<ICSSImportRule, IMediaList>() {
                                @Override
                                public IMediaList invoke(ICSSImportRule self) {
                                    return self.getMedia();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // styleSheet and parentStyleSheet share the CSSStyleSheet type but
                            // read different things: styleSheet calls getStyleSheet for the
                            // imported sheet, while parentStyleSheet calls getParentStyleSheet for
                            // the sheet that contains this rule.
                            p.name("styleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSImportRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSImportRule self) {
                                        return self.getStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSImportRule, Short>() {
                                @Override
                                public Short invoke(ICSSImportRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSImportRule, String>() {
                                    @Override
                                    public String invoke(ICSSImportRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSImportRule, String>() {
                                    @Override
                                    public void invoke(ICSSImportRule self, String value) {
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSImportRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSImportRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSImportRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSImportRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });


        // CSSKeyframeRule declares only the four common rule members; no keyframe selector or
        // style property is bound for it here.
        registry.add("CSSKeyframeRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSKeyframeRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSKeyframeRule, Short>() {
                                @Override
                                public Short invoke(ICSSKeyframeRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSKeyframeRule, String>() {
                                    @Override
                                    public String invoke(ICSSKeyframeRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSKeyframeRule, String>() {
                                    @Override
                                    public void invoke(ICSSKeyframeRule self, String value) {
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSKeyframeRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSKeyframeRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSKeyframeRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSKeyframeRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });

        // CSSKeyframesRule is registered with the same four common members and nothing else, so
        // its child rules are not reachable through a cssRules property on this type.
        registry.add("CSSKeyframesRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSKeyframesRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSKeyframesRule, Short>() {
                                @Override
                                public Short invoke(ICSSKeyframesRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSKeyframesRule, String>() {
                                    @Override
                                    public String invoke(ICSSKeyframesRule self) {
                                        return self.getCSSText();
                                    }
                                }, new Action2<ICSSKeyframesRule, String>() {
                                    @Override
                                    public void invoke(ICSSKeyframesRule self, String value) {
                                        self.setCSSText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSKeyframesRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSKeyframesRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSKeyframesRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSKeyframesRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });

        // CSSMarginRule adds name and style in front of the four common members; both extra
        // properties are read-only, and only cssText can be assigned.
        registry.add("CSSMarginRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSMarginRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // name is read-only and answered by getName on each access.
                            p.name("name").returnType(DomPlatformTypes.String).invocation(new AsyncFunc1<ICSSMarginRule, String>() {
                                @Override
                                public String invoke(ICSSMarginRule self) {
                                    return self.getName();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // style returns the rule's ICSSStyleDeclaration under the
                            // CSSStyleDeclaration script type; the property itself has no setter,
                            // so scripts change declarations through the returned object rather
                            // than by assigning style.
                            p.name("style").returnType(DomPlatformTypes.CSSStyleDeclaration)
                                .invocation(new AsyncFunc1<ICSSMarginRule, ICSSStyleDeclaration>() {
                                    @Override
                                    public ICSSStyleDeclaration invoke(ICSSMarginRule self) {
                                        return self.getStyle();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSMarginRule, Short>() {
                                @Override
                                public Short invoke(ICSSMarginRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<ICSSMarginRule, String>() {
                                @Override
                                public String invoke(ICSSMarginRule self) {
                                    return self.getCSSText();
                                }
                            }, new Action2<ICSSMarginRule, String>() {
                                @Override
                                public void invoke(ICSSMarginRule self, String value) {
                                    self.setCSSText(value);
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSMarginRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSMarginRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSMarginRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSMarginRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSMediaRule is the only rule type here that registers methods: besides media, cssRules
        // and the four common members it exposes insertRule and deleteRule for editing its child
        // rules.
        registry.add("CSSMediaRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSMediaRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // Returns the same kind of IMediaList as CSSImportRule.media,
                            // read-only at the property level.
                            p.name("media").returnType(DomPlatformTypes.IMediaList).invocation(new AsyncFunc1<ICSSMediaRule, IMediaList>() {
                                @Override
                                public IMediaList invoke(ICSSMediaRule self) {
                                    return self.getMedia();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // cssRules returns an ICSSRuleList under the CSSRuleList script type;
                            // it is read-only as a property, and scripts change the list through
                            // insertRule and deleteRule below.
                            p.name("cssRules").returnType(DomPlatformTypes.CSSRuleList).invocation(new AsyncFunc1<ICSSMediaRule, ICSSRuleList>() {
                                @Override
                                public ICSSRuleList invoke(ICSSMediaRule self) {
                                    return self.getCSSRules();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSMediaRule, Short>() {
                                @Override
                                public Short invoke(ICSSMediaRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<ICSSMediaRule, String>() {
                                @Override
                                public String invoke(ICSSMediaRule self) {
                                    return self.getCSSText();
                                }
                            }, new Action2<ICSSMediaRule, String>() {
                                @Override
                                public void invoke(ICSSMediaRule self, String value) {
                                    self.setCSSText(value);
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSMediaRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSMediaRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSMediaRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSMediaRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // insertRule declares rule as String and index as Int64 and returns
                            // Int64; the AsyncFunc3 type arguments follow the same order, with the
                            // final Long as the result. For a call insertRule(text, 2), the
                            // callback receives text as arg1 and 2 as a Long in arg2, and the Long
                            // that ICSSMediaRule.insertRule returns goes back to the script as the
                            // Int64 result.
                            m.name("insertRule").returnType(DomPlatformTypes.Int64).parameter("rule", DomPlatformTypes.String, false)
                                .parameter("index", DomPlatformTypes.Int64, false)
                                .invocation(new AsyncFunc3<ICSSMediaRule, String, Long, Long>() {
                                    @Override
                                    public Long invoke(ICSSMediaRule self, String arg1, Long arg2) {
                                        // Passes the text and index through unchanged; bounds
                                        // checks on the index and parsing of the rule text happen
                                        // in insertRule, not here.
                                        return self.insertRule(arg1, arg2);
                                    }
                                });
                        }
                    })
                    .method(new Action1<MethodDefinition.Builder>() {
                        @Override
                        public void invoke(MethodDefinition.Builder m) {
                            // deleteRule takes a single Int64 index and sets no returnType, so an
                            // Action2 with self and the Long index is used and the script call
                            // yields no value.
                            m.name("deleteRule").parameter("index", DomPlatformTypes.Int64, false)
                                .invocation(new Action2<ICSSMediaRule, Long>() {
                                    @Override
                                    public void invoke(ICSSMediaRule self, Long arg1) {
                                        // The index reaches deleteRule as given; what happens for
                                        // an index outside the list is decided by the
                                        // ICSSMediaRule implementation.
                                        self.deleteRule(arg1);
                                    }
                                });
                        }
                    });
            }
        });
        // CSSPageRule has selectorText and style before the four common members; its selectorText
        // is read-write, unlike the one on CSSStyleRule below.
        registry.add("CSSPageRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSPageRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // Registered with both getter and setter, so a script can read the
                            // page selector through getSelectorText and replace it through
                            // setSelectorText.
                            p.name("selectorText").returnType(DomPlatformTypes.String)
                                .invocationWithSetter(new AsyncFunc1<ICSSPageRule, String>() {
                                    @Override
                                    public String invoke(ICSSPageRule self) {
                                        return self.getSelectorText();
                                    }
                                }, new Action2<ICSSPageRule, String>() {
                                    @Override
                                    public void invoke(ICSSPageRule self, String value) {
                                        self.setSelectorText(value);
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // style is read-only and typed as CSSStyleDeclaration, the same as on
                            // CSSMarginRule and CSSStyleRule.
                            p.name("style").returnType(DomPlatformTypes.CSSStyleDeclaration)
                                .invocation(new AsyncFunc1<ICSSPageRule, ICSSStyleDeclaration>() {
                                    @Override
                                    public ICSSStyleDeclaration invoke(ICSSPageRule self) {
                                        return self.getStyle();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSPageRule, Short>() {
                                @Override
                                public Short invoke(ICSSPageRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<ICSSPageRule, String>() {
                                @Override
                                public String invoke(ICSSPageRule self) {
                                    return self.getCSSText();
                                }
                            }, new Action2<ICSSPageRule, String>() {
                                @Override
                                public void invoke(ICSSPageRule self, String value) {
                                    self.setCSSText(value);
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSPageRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSPageRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSPageRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSPageRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSStyleRule, the usual selector-and-declarations rule, exposes selectorText, style and
        // the four common members.
        registry.add("CSSStyleRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSStyleRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // Unlike CSSPageRule, selectorText here is registered with invocation
                            // only, so scripts can read the selector through this binding but no
                            // setter is attached for assigning it.
                            p.name("selectorText").returnType(DomPlatformTypes.String)
                                .invocation(new AsyncFunc1<ICSSStyleRule, String>() {
                                    @Override
                                    public String invoke(ICSSStyleRule self) {
                                        return self.getSelectorText();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // Returns the declaration block from getStyle; edits to individual
                            // declarations go through that object.
                            p.name("style").returnType(DomPlatformTypes.CSSStyleDeclaration)
                                .invocation(new AsyncFunc1<ICSSStyleRule, ICSSStyleDeclaration>() {
                                    @Override
                                    public ICSSStyleDeclaration invoke(ICSSStyleRule self) {
                                        return self.getStyle();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSStyleRule, Short>() {
                                @Override
                                public Short invoke(ICSSStyleRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<ICSSStyleRule, String>() {
                                @Override
                                public String invoke(ICSSStyleRule self) {
                                    return self.getCSSText();
                                }
                            }, new Action2<ICSSStyleRule, String>() {
                                @Override
                                public void invoke(ICSSStyleRule self, String value) {
                                    self.setCSSText(value);
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSStyleRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSStyleRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSStyleRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSStyleRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSUnknownRule exposes just the four common rule members; cssText is the only way a
        // script can see or change its content.
        registry.add("CSSUnknownRule", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSUnknownRule.class, (byte) 10)
                    .baseType(DomPlatformTypes.CSSRule)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("type").returnType(DomPlatformTypes.Int16).invocation(new AsyncFunc1<ICSSUnknownRule, Short>() {
                                @Override
                                public Short invoke(ICSSUnknownRule self) {
                                    return self.getType();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("cssText").returnType(DomPlatformTypes.String).invocationWithSetter(new AsyncFunc1<ICSSUnknownRule, String>() {
                                @Override
                                public String invoke(ICSSUnknownRule self) {
                                    return self.getCSSText();
                                }
                            }, new Action2<ICSSUnknownRule, String>() {
                                @Override
                                public void invoke(ICSSUnknownRule self, String value) {
                                    self.setCSSText(value);
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentStyleSheet").returnType(DomPlatformTypes.CSSStyleSheet)
                                .invocation(new AsyncFunc1<ICSSUnknownRule, ICSSStyleSheet>() {
                                    @Override
                                    public ICSSStyleSheet invoke(ICSSUnknownRule self) {
                                        return self.getParentStyleSheet();
                                    }
                                });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("parentRule").returnType(DomPlatformTypes.CSSRule).invocation(new AsyncFunc1<ICSSUnknownRule, ICSSRule>() {
                                @Override
                                public ICSSRule invoke(ICSSUnknownRule self) {
                                    return self.getParentRule();
                                }
                            });
                        }
                    });
            }
        });
        // CSSValueList is registered without a base type, unlike CSSPrimitiveValue, which names
        // CSSValue as its base. It exposes a length and an indexed item property, and nothing
        // else.
        registry.add("CSSValueList", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(ICSSValueList.class, (byte) 10)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // length is read-only and typed as Int32, matching the Integer the
                            // callback returns from getLength.
                            p.name("length").returnType(DomPlatformTypes.Int32).invocation(new AsyncFunc1<ICSSValueList, Integer>() {
                                @Override
                                public Integer invoke(ICSSValueList self) {
                                    return self.getLength();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // indexer(Int32) turns item into an indexed property, and
                            // invocationWithIndex receives the index as arg1 next to self. For an
                            // index of 0, the callback calls get_Item(0) and returns that
                            // CSSValue; what an index outside 0 to length minus 1 yields is
                            // decided by get_Item.
                            p.name("item").returnType(DomPlatformTypes.CSSValue).indexer(DomPlatformTypes.Int32)
                                .invocationWithIndex(new AsyncFunc2<ICSSValueList, Integer, CSSValue>() {
                                    @Override
                                    public CSSValue invoke(ICSSValueList self, Integer arg1) {
                                        // Forwards the index to get_Item unchanged; no range check
                                        // is made in this callback.
                                        return self.get_Item(arg1);
                                    }
                                });
                        }
                    });
            }
        });
        // Rect exposes its four sides, top, right, bottom and left, each as a CSSPrimitiveValue
        // typed through Colors.cssPrimitiveValue. Together with getRectValue above, this lets a
        // script go from a primitive value to its rect and back to each side's primitive value.
        registry.add("Rect", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Rect.class, (byte) 10)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // top is read-only; a script reads the side's value and unit through
                            // the returned CSSPrimitiveValue rather than as a plain number.
                            p.name("top").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<Rect, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(Rect self) {
                                    return self.getTop();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // right is bound through getRight in the same read-only way as the
                            // other three sides.
                            p.name("right").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<Rect, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(Rect self) {
                                    return self.getRight();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("bottom").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<Rect, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(Rect self) {
                                    return self.getBottom();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            p.name("left").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<Rect, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(Rect self) {
                                    return self.getLeft();
                                }
                            });
                        }
                    });
            }
        });
        // RGBColor exposes red, green and blue, each as a read-only CSSPrimitiveValue, so each
        // channel carries its own primitive type and can be read in whatever unit getFloatValue
        // supports.
        registry.add("RGBColor", new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(RGBColor.class, (byte) 10)
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // red returns a CSSPrimitiveValue from getRed; to obtain a number,
                            // script code calls getFloatValue on it with the wanted unit type.
                            p.name("red").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<RGBColor, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(RGBColor self) {
                                    return self.getRed();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // green comes from getGreen, typed through Colors.cssPrimitiveValue
                            // like the other channels.
                            p.name("green").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<RGBColor, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(RGBColor self) {
                                    return self.getGreen();
                                }
                            });
                        }
                    })
                    .property(new Action1<PropertyDefinition.PropertyBuilder>() {
                        @Override
                        public void invoke(PropertyDefinition.PropertyBuilder p) {
                            // blue, the last property registered in this method, comes from
                            // getBlue and, like the other channels, has no setter.
                            p.name("blue").returnType(Colors.cssPrimitiveValue).invocation(new AsyncFunc1<RGBColor, CSSPrimitiveValue>() {
                                @Override
                                public CSSPrimitiveValue invoke(RGBColor self) {
                                    return self.getBlue();
                                }
                            });
                        }
                    });
            }
        });
    }
}
