/*
 * Exposes a DOM Attr node to script code through a FunctionRegistry. registerProperties maps each
 * script-visible name to a getter delegate, and for value and nodeValue also a setter delegate,
 * and each delegate forwards to a private read or write method. Readers wrap the node's strings
 * and boxed primitives with the inherited toCssValue. Object-typed results, the owner element and
 * schema type info, go through RuntimeBinding instead. Writers convert the incoming CssValue to a
 * String before storing it on the node.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.html.dom.Attr;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;

public class AttrBinding
        extends ElementBinding<Attr> {
    public AttrBinding(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getInterfaceName() {
        return "Attr";
    }

    @Override
    public String getParentName() {
        return "Node";
    }

    @Override
    protected void registerProperties(FunctionRegistry functionRegistry) {
        // Only value and nodeValue are registered with 3 and a non-null setter delegate; every
        // other property here passes 1 and null, so it has a getter only.
        functionRegistry.register("name", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readName(obj);
            }
        }, null);
        functionRegistry.register("specified", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readSpecified(obj);
            }
        }, null);
        functionRegistry.register("value", 3, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readValue(obj);
            }
        }, new Action2<Attr, CssValue>() {
            @Override
            public void invoke(Attr obj, CssValue val) {
                writeValue(obj, val);
            }
        });
        functionRegistry.register("ownerElement", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readOwnerElement(obj);
            }
        }, null);
        functionRegistry.register("schemaTypeInfo", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readSchemaTypeInfo(obj);
            }
        }, null);
        functionRegistry.register("isId", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readIsId(obj);
            }
        }, null);
        functionRegistry.register("nodeName", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readNodeName(obj);
            }
        }, null);
        functionRegistry.register("nodeValue", 3, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readNodeValue(obj);
            }
        }, new Action2<Attr, CssValue>() {
            @Override
            public void invoke(Attr obj, CssValue val) {
                writeNodeValue(obj, val);
            }
        });
        functionRegistry.register("localName", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readLocalName(obj);
            }
        }, null);
        functionRegistry.register("namespaceURI", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readNamespaceUri(obj);
            }
        }, null);
        functionRegistry.register("prefix", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readPrefix(obj);
            }
        }, null);
        functionRegistry.register("nodeType", 1, new ResultDelegate<Attr, CssValue>() {
            @Override
            public CssValue invoke(Attr obj) {
                return readNodeType(obj);
            }
        }, null);
    }

    private CssValue readName(Attr obj) {
        // The Object cast fixes the argument's static type, so the call resolves against
        // toCssValue's Object-typed parameter; a null name is handed to it unchanged.
        return toCssValue((Object) obj.getName());
    }

    private CssValue readSpecified(Attr obj) {
        // The boolean is boxed first so toCssValue receives an Object, the same path the string
        // readers take.
        return toCssValue(TypeHelper.box(obj.getSpecified()));
    }

    private CssValue readValue(Attr obj) {
        return toCssValue((Object) obj.getValue());
    }

    private void writeValue(Attr obj, CssValue val) {
        // Convert2 is asked for a String-typed result from the script value's getValue(), and the
        // cast narrows its Object return; setValue stores whatever that conversion yields.
        obj.setValue((String) Convert2.convert(val.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue readOwnerElement(Attr obj) {
        // Script objects are returned through their runtime binding
        DOMObject ownerElement = TypeHelper.cast(obj.getOwnerElement(), DOMObject.class);
        // When the cast gives null the property reads as null instead of a bound object; otherwise
        // the element and this binding's context go to RuntimeBinding.getOrBind, and the resolved
        // CssValue is returned.
        return ownerElement != null ? RuntimeBinding.getOrBind(ownerElement, getContext()).resolve() : null;
    }

    private CssValue readSchemaTypeInfo(Attr obj) {
        DOMObject schemaTypeInfo = TypeHelper.cast(obj.getSchemaTypeInfo(), DOMObject.class);
        // Same null-guarded binding path as readOwnerElement, applied to the schema type info
        // object.
        return schemaTypeInfo != null ? RuntimeBinding.getOrBind(schemaTypeInfo, getContext()).resolve() : null;
    }

    private CssValue readIsId(Attr obj) {
        return toCssValue(TypeHelper.box(obj.isId()));
    }

    private CssValue readNodeName(Attr obj) {
        return toCssValue((Object) obj.getNodeName());
    }

    private CssValue readNodeValue(Attr obj) {
        return toCssValue((Object) obj.getNodeValue());
    }

    private void writeNodeValue(Attr obj, CssValue val) {
        // Mirrors writeValue, with the converted String stored through setNodeValue instead of
        // setValue.
        obj.setNodeValue((String) Convert2.convert(val.getValue(), TypeHelper.typeOf(String.class)));
    }

    private CssValue readLocalName(Attr obj) {
        return toCssValue((Object) obj.getLocalName());
    }

    private CssValue readNamespaceUri(Attr obj) {
        return toCssValue((Object) obj.getNamespaceURI());
    }

    private CssValue readPrefix(Attr obj) {
        return toCssValue((Object) obj.getPrefix());
    }

    private CssValue readNodeType(Attr obj) {
        // nodeType is boxed like the other primitive readers before it is wrapped.
        return toCssValue(TypeHelper.box(obj.getNodeType()));
    }
}
