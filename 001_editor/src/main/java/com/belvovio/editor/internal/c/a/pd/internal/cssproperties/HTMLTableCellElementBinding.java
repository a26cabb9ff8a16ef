/*
 * Publishes a table cell element's properties to a FunctionRegistry under their script-facing
 * names. registerProperties pairs each name with an anonymous getter delegate and, for writable
 * names, a setter delegate. Each delegate forwards to a private helper on this binding. Getters
 * read a field from the element and wrap it with the inherited toCssValue, boxing primitive fields
 * first. Setters unwrap the incoming CssValue and convert its raw value with Convert2.changeType
 * to the field's declared type before storing it. The names can only be dispatched through a
 * registry after registerProperties has been run against it.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLTableCellElement;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

/**
 * The generic argument fixes the element type for every delegate and helper below, so each
 * receives an HTMLTableCellElement directly and never casts the element itself.
 */
public class HTMLTableCellElementBinding extends ElementBinding<HTMLTableCellElement> {
    /**
     * The browsing context goes straight to ElementBinding. The helpers in this class take the
     * element as a parameter and read no fields of their own, so the same binding instance works
     * for any cell passed to its delegates.
     */
    public HTMLTableCellElementBinding(DocumentBrowsingContext context) {
        super(context);
    }

    /**
     * These two names report what this binding exposes: its own type, HTMLTableCellElement, and
     * the more general HTMLElement that getBaseTypeName gives as its base.
     */
    @Override
    public String getTypeName() {
        return "HTMLTableCellElement";
    }

    @Override
    public String getBaseTypeName() {
        return "HTMLElement";
    }

    // Access flags: 1 = read-only, 3 = read-write.
    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // cellIndex is the only one of the fifteen names registered here with flag 1 and a null
        // setter. It can be read through its ResultDelegate but has no Action2 to write through.
        registry.register("cellIndex", 1,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getCellIndex(element);
                              }
                          },
                          null);
        // abbr starts the read-write registrations. Reads go through the ResultDelegate and writes
        // through the Action2. Every later registration in this method has the same shape: flag 3,
        // a getter forwarding to getX and a setter forwarding to setX.
        registry.register("abbr", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getAbbr(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setAbbr(element, value);
                              }
                          });
        registry.register("align", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getAlign(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setAlign(element, value);
                              }
                          });
        registry.register("axis", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getAxis(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setAxis(element, value);
                              }
                          });
        registry.register("bgColor", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getBgColor(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setBgColor(element, value);
                              }
                          });
        registry.register("ch", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getCh(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setCh(element, value);
                              }
                          });
        registry.register("chOff", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getChOff(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setChOff(element, value);
                              }
                          });
        // colSpan is the first writable name backed by a primitive field. Its getter boxes an int,
        // and its setter converts to int rather than String.
        registry.register("colSpan", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getColSpan(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              // A script write to colSpan arrives here with the element and the
                              // new CssValue. It is handed to setColSpan, which does the type
                              // conversion before touching the element.
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setColSpan(element, value);
                              }
                          });
        registry.register("headers", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getHeaders(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setHeaders(element, value);
                              }
                          });
        registry.register("height", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getHeight(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setHeight(element, value);
                              }
                          });
        // noWrap is the only boolean-backed name. Its helpers box and convert a boolean in the
        // same way that colSpan and rowSpan handle an int.
        registry.register("noWrap", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getNoWrap(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setNoWrap(element, value);
                              }
                          });
        // rowSpan is registered exactly like colSpan, with int-typed helpers on both the read side
        // and the write side.
        registry.register("rowSpan", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getRowSpan(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setRowSpan(element, value);
                              }
                          });
        registry.register("scope", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getScope(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setScope(element, value);
                              }
                          });
        registry.register("vAlign", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getVAlign(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setVAlign(element, value);
                              }
                          });
        registry.register("width", 3,
                          new ResultDelegate<HTMLTableCellElement, CssValue>() {
                              @Override
                              public CssValue invoke(HTMLTableCellElement element) {
                                  return getWidth(element);
                              }
                          },
                          new Action2<HTMLTableCellElement, CssValue>() {
                              @Override
                              public void invoke(HTMLTableCellElement element, CssValue value) {
                                  setWidth(element, value);
                              }
                          });
    }

    /**
     * Reads the primitive cell index, boxes it with TypeHelper.box and wraps the box with
     * toCssValue. For a cell whose getCellIndex() returns 2, the caller gets a CssValue built from
     * a boxed 2.
     */
    private CssValue getCellIndex(HTMLTableCellElement element) {
        return toCssValue(TypeHelper.box(element.getCellIndex()));
    }

    /**
     * String getters cast the field to Object before calling toCssValue, so the call gets the same
     * argument type as the boxed primitive getters. A null string from the element is passed on to
     * toCssValue as null.
     */
    private CssValue getAbbr(HTMLTableCellElement element) {
        return toCssValue((Object) element.getAbbr());
    }

    /**
     * Unwraps the CssValue with getValue(), asks Convert2.changeType for a String form of that raw
     * value, then casts the Object result back to String for setAbbr. A null value argument throws
     * NullPointerException at getValue() before the element is touched. Every String setter below
     * follows these same unwrap, convert and cast steps.
     */
    private void setAbbr(HTMLTableCellElement element, CssValue value) {
        element.setAbbr((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getAlign(HTMLTableCellElement element) {
        return toCssValue((Object) element.getAlign());
    }

    /**
     * align is a free-form String here; whatever text the conversion yields is stored as given.
     */
    private void setAlign(HTMLTableCellElement element, CssValue value) {
        element.setAlign((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getAxis(HTMLTableCellElement element) {
        return toCssValue((Object) element.getAxis());
    }

    private void setAxis(HTMLTableCellElement element, CssValue value) {
        element.setAxis((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The colour comes back as the element's String, not as a parsed colour value, so a getter
     * caller sees exactly the text that setBgColor last stored.
     */
    private CssValue getBgColor(HTMLTableCellElement element) {
        return toCssValue((Object) element.getBgColor());
    }

    private void setBgColor(HTMLTableCellElement element, CssValue value) {
        element.setBgColor((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * ch and chOff follow the same String read and write path as abbr.
     */
    private CssValue getCh(HTMLTableCellElement element) {
        return toCssValue((Object) element.getCh());
    }

    private void setCh(HTMLTableCellElement element, CssValue value) {
        element.setCh((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getChOff(HTMLTableCellElement element) {
        return toCssValue((Object) element.getChOff());
    }

    private void setChOff(HTMLTableCellElement element, CssValue value) {
        element.setChOff((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Boxes the int span so toCssValue receives an Object. For a span of 3, the boxed 3 is what
     * gets wrapped.
     */
    private CssValue getColSpan(HTMLTableCellElement element) {
        return toCssValue(TypeHelper.box(element.getColSpan()));
    }

    /**
     * Conversion takes two steps. Convert2.changeType yields an Object holding an int, and
     * TypeHelper.cast turns it into the primitive int that setColSpan takes. Tracing a script
     * write: the Action2 for colSpan calls this helper, changeType produces a boxed 3, cast yields
     * 3, and element.setColSpan(3) runs. The converted number goes to the element unchanged by
     * this helper.
     */
    private void setColSpan(HTMLTableCellElement element, CssValue value) {
        element.setColSpan(TypeHelper.cast(Convert2.changeType(value.getValue(), TypeHelper.typeOf(int.class)), int.class));
    }

    /**
     * headers is read and written as a single String, not split into a list of values.
     */
    private CssValue getHeaders(HTMLTableCellElement element) {
        return toCssValue((Object) element.getHeaders());
    }

    private void setHeaders(HTMLTableCellElement element, CssValue value) {
        element.setHeaders((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getHeight(HTMLTableCellElement element) {
        return toCssValue((Object) element.getHeight());
    }

    /**
     * height uses the String path, so a value such as a number is converted to its String form by
     * Convert2 before setHeight receives it.
     */
    private void setHeight(HTMLTableCellElement element, CssValue value) {
        element.setHeight((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The boolean field is boxed before wrapping, matching the boxing of the int getters.
     */
    private CssValue getNoWrap(HTMLTableCellElement element) {
        return toCssValue(TypeHelper.box(element.getNoWrap()));
    }

    /**
     * Uses the same two-step conversion as setColSpan but targets boolean: changeType produces the
     * boxed form, and TypeHelper.cast unboxes it to the primitive boolean parameter of setNoWrap.
     */
    private void setNoWrap(HTMLTableCellElement element, CssValue value) {
        element.setNoWrap(TypeHelper.cast(Convert2.changeType(value.getValue(), TypeHelper.typeOf(boolean.class)), boolean.class));
    }

    /**
     * rowSpan mirrors colSpan: the int field is boxed, then wrapped.
     */
    private CssValue getRowSpan(HTMLTableCellElement element) {
        return toCssValue(TypeHelper.box(element.getRowSpan()));
    }

    /**
     * Converts through int and TypeHelper.cast just as setColSpan does, so both spans accept any
     * raw value that Convert2 can turn into an int.
     */
    private void setRowSpan(HTMLTableCellElement element, CssValue value) {
        element.setRowSpan(TypeHelper.cast(Convert2.changeType(value.getValue(), TypeHelper.typeOf(int.class)), int.class));
    }

    /**
     * scope is exposed as a plain String; the getter wraps whatever text the element returns.
     */
    private CssValue getScope(HTMLTableCellElement element) {
        return toCssValue((Object) element.getScope());
    }

    /**
     * The converted String goes straight to setScope; any rules on which scope values are
     * meaningful belong to the element, not to this binding.
     */
    private void setScope(HTMLTableCellElement element, CssValue value) {
        element.setScope((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue getVAlign(HTMLTableCellElement element) {
        return toCssValue((Object) element.getVAlign());
    }

    /**
     * vAlign uses the String unwrap, convert and cast sequence described for setAbbr.
     */
    private void setVAlign(HTMLTableCellElement element, CssValue value) {
        element.setVAlign((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * width is a String field like height, so it is exposed as text rather than as a number.
     */
    private CssValue getWidth(HTMLTableCellElement element) {
        return toCssValue((Object) element.getWidth());
    }

    /**
     * The last String setter runs the same getValue, changeType and cast sequence, which leaves
     * every writable String name converted in one uniform way.
     */
    private void setWidth(HTMLTableCellElement element, CssValue value) {
        element.setWidth((java.lang.String)Convert2.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }
}
