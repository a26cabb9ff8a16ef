/*
 * Bridges script calls onto host DOM members. The static get picks one shared invoker by a
 * member-kind code and the member's name, and the engine then calls that invoker's invoke with the
 * scope reference, the property descriptor and the script argument references. Most invokers pick
 * an overload, check the argument count, convert each script value to the host parameter type and
 * call the member on the object behind the scope. Listener and timer invokers keep the handler as
 * a script value or build a listener through the target document's DOM implementation, found by
 * getDocument. The mutation-observer invokers wrap script callbacks and option dictionaries, and
 * the event-property setter reroutes through addEventListener.
 */
package com.belvovio.editor.internal.c.a.pd.internal.engine;

import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.ExceptionHelper;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.html.dom.DomDocument;
import com.belvovio.editor.internal.html.dom.DomPlatformTypes;
import com.belvovio.editor.internal.html.dom.EventTarget;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.events.EventEntry;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationCallback;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserver;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserverInit;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationRecord;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.DOMImplementation;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.ms.System.Diagnostics.Debug;
import com.belvovio.editor.internal.c.a.pd.internal.events.listeners.JSFunctionHolder;
import com.belvovio.editor.internal.c.a.pd.internal.jsfunctions.FunctionInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.jsobjects.NameTable;
import com.belvovio.editor.internal.c.a.pd.internal.jsvalues.FunctionReference;
import com.belvovio.editor.internal.c.a.pd.internal.jsvalues.Reference;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.Invoker;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.MemberDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.Parameter;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.PropertyDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.GenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.ObserverInitDictionary;
import com.belvovio.editor.internal.c.a.i.internal.cmxconvert.Converter;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Abstract base for the invoke strategies. Each concrete subclass is created once into a static
 * field below and shared by every call, and none keeps per-call state in fields, so one instance
 * can serve any number of callers.
 */
@AbstractMarker
@DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker")
@ApiType
public abstract class PlatformInvoker {
    /**
     * Returned by get for code 2 when the member is named addEventListener.
     */
    @FieldMarker
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.AddEventListener")
    private static final PlatformInvoker addEventListenerInvoker = new AddEventListenerInvoker();
    /**
     * Returned by get for code 40; it reads an event-handler property.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.GetEvent")
    private static final PlatformInvoker getEventInvoker = new GetEventInvoker();

    /**
     * Error template filled with four values in the order the invokers pass them: owner name,
     * member name, required parameter count and given argument count. For example, an overload
     * with 2 parameters called with 1 argument puts 2 and 1 into the last two placeholders.
     */
    @ApiField
    @ConstantField
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.InvalidParameterCountTypeError")
    private static final String invalidParameterCountMessage = "Failed to execute '{0}' on '{1}': {2} arguments required, but only {3} present.";

    /**
     * Fallback returned by get for codes 1 and 2 when no name-specific invoker matches.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.Method")
    private static final PlatformInvoker methodInvoker = new MethodInvoker();

    /**
     * Returned by get for code 1 only when the member is named MutationObserver.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserver")
    private static final PlatformInvoker mutationObserverInvoker = new MutationObserverInvoker();

    /**
     * Returned by get for code 2 when the member is named observe.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserverObserve")
    private static final PlatformInvoker mutationObserverObserveInvoker = new MutationObserverObserveInvoker();

    /**
     * Returned by get for code 48.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertyGetter")
    private static final PlatformInvoker propertyGetterInvoker = new PropertyGetterInvoker();
    /**
     * Returned by get for code 80.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertySetter")
    private static final PlatformInvoker propertySetterInvoker = new PropertySetterInvoker();
    /**
     * Returned by get for code 2 when the member is named removeEventListener.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.RemoveEventListener")
    private static final PlatformInvoker removeEventListenerInvoker = new RemoveEventListenerInvoker();

    /**
     * Returned by get for code 72; it turns an event-property assignment into an addEventListener
     * call.
     */
    @FieldMarker
    @ApiStatic
    @ApiField
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetEvent")
    private static final PlatformInvoker setEventInvoker = new SetEventInvoker();

    /**
     * Shared by setTimeout and setInterval under code 2.
     */
    @FieldMarker
    @ApiField
    @ApiStatic
    @DocReference("F:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetTimer")
    private static final PlatformInvoker setTimerInvoker = new SetTimerInvoker();

    /**
     * Picks the invoker from the kind code first and, for codes 1 and 2 only, from the member
     * name. Code 2 checks the names in a fixed order and falls back to methodInvoker. For example,
     * code 2 with setInterval returns setTimerInvoker, code 2 with any unlisted name returns
     * methodInvoker, and code 1 with MutationObserver returns mutationObserverInvoker.
     */
    @ApiStatic
    @ApiMember
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.Get(byte,TypeMemberDefinition)")
    public static PlatformInvoker get(byte type, MemberDefinition member) {
        switch (type) {
            case 1:
                return StringExtensions.equals((member.getName()), ("MutationObserver")) ? mutationObserverInvoker
                        : methodInvoker;

            case 80:
                return propertySetterInvoker;

            case 2:
                if (StringExtensions.equals((member.getName()), ("addEventListener"))) {
                    return addEventListenerInvoker;
                }

                if (StringExtensions.equals((member.getName()), ("removeEventListener"))) {
                    return removeEventListenerInvoker;
                }

                if (StringExtensions.equals((member.getName()), ("setTimeout"))
                        || StringExtensions.equals((member.getName()), ("setInterval"))) {
                    return setTimerInvoker;
                }

                if (StringExtensions.equals((member.getName()), ("observe"))) {
                    return mutationObserverObserveInvoker;
                }

                return methodInvoker;

            case 72:
                return setEventInvoker;

            case 40:
                return getEventInvoker;

            case 48:
                return propertyGetterInvoker;
        }

        // Only codes other than 1, 2, 40, 48, 72 and 80 reach this point; Debug.fail reports the
        // case and the caller gets null instead of an invoker.
        Debug.fail("Not supported invoker type.");
        return null;
    }

    /**
     * Finds the document a DOM object belongs to by trying three kinds in order: a window yields
     * its document, a document yields itself, and a node yields its owner document. Any other
     * target gives null. The listener invokers use the result to reach the DOM implementation that
     * builds listeners.
     */
    @ApiStatic
    @ApiField
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.GetDocument(DOMObject)")
    private static DomDocument getDocument(DOMObject target) {
        IWindow window;
        // Each cast result is checked for null before use, so a target of another kind falls
        // through to the next check.
        window = TypeHelper.<IWindow>cast((target), (IWindow.class));
        if (window != null) {
            return window.getDocument();
        }

        DomDocument document;
        document = TypeHelper.<DomDocument>cast((target), (DomDocument.class));
        if (document != null) {
            return document;
        }

        Node node;
        node = TypeHelper.<Node>cast((target), (Node.class));
        if (node != null) {
            return node.getOwnerDocument();
        }

        return null;
    }

    /**
     * Scope wraps the object the call acts on, the descriptor carries the candidate member
     * definitions and their owner, and args holds the script values in call order. The result is
     * whatever the host member or getter returns.
     */
    @ApiMember
    @AbstractMarker
    @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
    public abstract Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args);

    /**
     * Registers an event listener. The type string and the capture flag are converted, and the
     * second argument becomes a listener object built by the document's DOM implementation.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.AddEventListenerInvoker")
    private static class AddEventListenerInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.AddEventListenerInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            // findFor chooses the overload matching the given arguments. A call with fewer
            // arguments than that overload's parameters raises a script TypeError through the
            // shared template before any conversion runs.
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            // The arguments array is sized to the given count, so the optional third slot exists
            // only when the script passed it.
            EventTarget target = (EventTarget) scope.getObject();
            Object[] arguments = new Object[args.length];
            arguments[0] = (String) Converter.convert((args[0].getObject()), (TypeHelper.typeOf(String.class)));
            // The listener factory comes from the target's document as resolved by getDocument, so
            // a window target uses its own document's implementation.
            DOMImplementation implementation = (DOMImplementation) PlatformInvoker.getDocument(target)
                    .getImplementation();

            // A string second argument is treated as handler source text and built into a
            // listener. Any other value, such as a function reference, is wrapped as it is.
            arguments[1] = args[1].isString()
                    ? implementation.createListenerFromSource(target, (args[1].toString()))
                    : implementation.createListenerFromValue(target, (args[1]));

            if (args.length >= 3) {
                // The optional third argument is converted to a boolean before the call.
                arguments[2] = (Boolean) Converter.convert((args[2].getObject()), (TypeHelper.typeOf(boolean.class)));
            }

            return member.invoke(target, arguments);
        }
    }

    /**
     * Reads an event-handler property such as an on-event attribute and returns the script
     * function stored for it.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.GetEventInvoker")
    private static class GetEventInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.GetEventInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            EventTarget target = (EventTarget) scope.getObject();
            // The event map is keyed by the name of the descriptor's first member. A missing entry
            // reads as undefined.
            EventEntry _entry = target.getEventMap().get(descriptor.getMembers().first().getName());
            if (_entry == null) {
                return Reference.UNDEFINED;
            }

            // Only handlers held in a JSFunctionHolder expose a script function; any other handler
            // kind also reads as undefined.
            JSFunctionHolder holder = TypeHelper.<JSFunctionHolder>cast((_entry.getHandler()), (JSFunctionHolder.class));

            return holder != null ? TypeHelper.<Reference>cast((holder.getFunction()), (Reference.class))
                    : Reference.UNDEFINED;
        }
    }

    /**
     * Generic method call. It converts each declared parameter with its type's adopt and gathers a
     * trailing variadic parameter into one array.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MethodInvoker")
    private static class MethodInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MethodInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            IGenericList<Parameter> parameters = member.getParameters();
            Object obj = scope.getObject();
            // The array is sized by the declared parameters, not by the given arguments, so extra
            // script arguments past a non-variadic list are not passed on.
            Object[] arguments = new Object[parameters.size()];

            for (int i = 0; i < member.getParameters().size(); i++) {
                Parameter parameter = (Parameter) parameters.get_Item((i));
                if (!parameter.isVariadic()) {
                    arguments[i] = parameter.getType().adopt((args[i].getObject()));
                } else {
                    // the remaining arguments are collected into the variadic parameter
                    GenericList variadic = new GenericList<>();

                    // Every argument from position i to the end goes into the variadic slot. For
                    // example, parameters (a, ...rest) with 4 arguments give rest the values at
                    // positions 1, 2 and 3.
                    for (int j = i; j < args.length; j++) {
                        variadic.addItem((args[j].getObject()));
                    }
                    arguments[i] = parameter.getType().adopt((variadic.toArray(new Object[0])));
                    // A variadic parameter consumes all remaining arguments, so the loop stops
                    // here.
                    break;
                }
            }

            // The converted values are repacked as an Object array before the member is called on
            // the scope object.
            return member.invoke(obj, (Enumerable.toArray((Object.class), Arrays.fromElements(arguments))));
        }
    }

    /**
     * Handles the MutationObserver constructor. A script function passed for a MutationCallback
     * parameter is wrapped in a host callback that calls back into the script engine.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserverInvoker")
    private static class MutationObserverInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserverInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            IGenericList<Parameter> parameters = member.getParameters();
            Object obj = scope.getObject();
            Object[] arguments = new Object[parameters.size()];

            for (int i = 0; i < member.getParameters().size(); i++) {
                Parameter parameter = (Parameter) parameters.get_Item((i));
                if (!parameter.isVariadic()) {
                    Reference arg = (args[i]);
                    // A one-element array lets the anonymous callback below capture the function
                    // reference from a local variable.
                    FunctionReference[] callbackRef = {null};

                    // Only an argument with type code 10 is read as a FunctionReference; any other
                    // code leaves the slot null.
                    if (arg.getTypeCode() == 10) {
                        callbackRef[0] = arg.as(FunctionReference.class);
                    }

                    // A MutationCallback parameter needs a function. Without one, a TypeError
                    // naming the parameter is raised instead of building the wrapper.
                    if (Equality.equals((parameter.getType()), (DomPlatformTypes.MutationCallback))) {
                        if (callbackRef[0] == null) {
                            ExceptionHelper.throwFormattedTypeError(" The {0} provided as parameter is not a function.",
                                    parameter.getName());
                        }
                        arguments[i] = (new MutationCallback() {
                            @Override
                            public void invoke(IGenericList<MutationRecord> mutations, MutationObserver observer) {
                                // The browsing context comes from the owner document of the first
                                // record's target. That context supplies the script engine and the
                                // window used as this.
                                BrowsingContext context = (BrowsingContext) Enumerable.first(mutations).getTarget()
                                        .getOwnerDocument().getContext();

                                // The record list is copied into an array before being handed to
                                // the script function.
                                MutationRecord[] mutations2 = new MutationRecord[mutations.size()];
                                mutations.copyToTArray(mutations2, 0);

                                // The script function receives the records array and the observer,
                                // with the window as its this value.
                                context.getJsEngine().callFunction(callbackRef[0], context.getWindow(), mutations2,
                                        observer);
                            }
                        });
                    } else if (!Equality.equals(null, callbackRef[0])) {
                        arguments[i] = callbackRef[0];
                    } else {
                        arguments[i] = parameter.getType().adopt((arg.getObject()));
                    }
                } else {
                    // the remaining arguments are collected into the variadic parameter
                    GenericList variadic = new GenericList<>();

                    for (int j = i; j < args.length; j++) {
                        variadic.addItem((args[j].getObject()));
                    }
                    arguments[i] = parameter.getType().adopt((variadic.toArray(new Object[0])));
                    break;
                }
            }

            return member.invoke(obj, (Enumerable.toArray((Object.class), Arrays.fromElements(arguments))));
        }
    }

    /**
     * Handles observe. The options argument must arrive as an ObserverInitDictionary and is
     * wrapped in a MutationObserverInit before the call.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserverObserveInvoker")
    private static class MutationObserverObserveInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.MutationObserverObserveInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            IGenericList<Parameter> parameters = member.getParameters();
            Object obj = scope.getObject();
            Object[] arguments = new Object[parameters.size()];

            for (int i = 0; i < member.getParameters().size(); i++) {
                Parameter parameter = (Parameter) parameters.get_Item((i));

                if (!parameter.isVariadic()) {
                    Reference arg = (args[i]);

                    // A MutationObserverInit parameter accepts only a dictionary object. Any other
                    // value fails the cast and raises a plain TypeError.
                    if (Equality.equals((parameter.getType()), (DomPlatformTypes.MutationObserverInit))) {
                        ObserverInitDictionary init = TypeHelper.<ObserverInitDictionary>cast((arg.getObject()),
                                (ObserverInitDictionary.class));

                        if (init == null) {
                            ExceptionHelper.throwTypeError();
                        }

                        arguments[i] = new MutationObserverInit(init);
                    } else {
                        arguments[i] = parameter.getType().adopt((arg.getObject()));
                    }
                } else {
                    // the remaining arguments are collected into the variadic parameter
                    GenericList variadic = new GenericList<>();

                    for (int j = i; j < args.length; j++) {
                        variadic.addItem((args[j].getObject()));
                    }
                    arguments[i] = parameter.getType().adopt((variadic.toArray(new Object[0])));
                    break;
                }
            }

            return member.invoke(obj, (Enumerable.toArray((Object.class), Arrays.fromElements(arguments))));
        }
    }

    /**
     * Reads a property through the getter of the descriptor's first member, which is expected to
     * be a PropertyDefinition.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertyGetterInvoker")
    private static class PropertyGetterInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertyGetterInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            PropertyDefinition propertyDef = (PropertyDefinition) descriptor.getMembers().first();
            Invoker getter = propertyDef.getGetter();
            Object obj = scope.getObject();
            // With no arguments the array is empty and the getter runs as a plain property read.
            Object[] arguments = new Object[args.length];

            // a single argument is the index of an indexed property
            if (args.length == 1) {
                // The index is converted with the Int32 platform type before the getter runs.
                arguments[0] = DomPlatformTypes.Int32.adopt((args[0].getObject()));
            }
            return getter.invoke(obj, (Object[]) arguments);
        }
    }

    /**
     * Writes a property through the setter of the descriptor's first member. The value is
     * converted to the property's return type.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertySetterInvoker")
    private static class PropertySetterInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.PropertySetterInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            PropertyDefinition propertyDef = (PropertyDefinition) descriptor.getMembers().first();
            Invoker setter = propertyDef.getSetter();
            Object obj = scope.getObject();
            Object[] arguments = new Object[args.length];

            // with two arguments the first one is the index of an indexed property
            if (args.length == 2) {
                // For example, el[3] = x arrives as (3, x) and becomes the Int32 index 3 followed
                // by x converted to the property type.
                arguments[0] = DomPlatformTypes.Int32.adopt((args[0].getObject()));
                arguments[1] = propertyDef.getReturnType().adopt((args[1].getObject()));
            } else {
                // The single argument is the value, converted to the property's declared type.
                arguments[0] = propertyDef.getReturnType().adopt((args[0].getObject()));
            }

            return setter.invoke(obj, arguments);
        }
    }

    /**
     * Unregisters an event listener. Its steps match AddEventListenerInvoker: it converts the type
     * string, builds the listener through the document's DOM implementation and converts the
     * optional boolean flag.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.RemoveEventListenerInvoker")
    private static class RemoveEventListenerInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference(
                "M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.RemoveEventListenerInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            EventTarget target = (EventTarget) scope.getObject();
            Object[] arguments = new Object[args.length];
            arguments[0] = (String) Converter.convert((args[0].getObject()),
                    TypeHelper.typeOf(String.class));
            DOMImplementation implementation = (DOMImplementation) PlatformInvoker.getDocument(target)
                    .getImplementation();

            // A string is built into a listener from source text, and any other value is wrapped
            // as it is, the same way as in AddEventListenerInvoker.
            arguments[1] = args[1].isString()
                    ? implementation.createListenerFromSource(target, (args[1].toString()))
                    : implementation.createListenerFromValue(target, (args[1]));

            if (args.length >= 3) {
                arguments[2] = (Boolean) Converter.convert((args[2].getObject()),
                        TypeHelper.typeOf(boolean.class));
            }

            return member.invoke(target, arguments);
        }
    }

    /**
     * Turns an on-event property assignment into an addEventListener call on the same scope, with
     * the event name taken from the descriptor's first member.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetEventInvoker")
    private static class SetEventInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetEventInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            // prepend the event name and forward the call to addEventListener
            Reference[] newArgs = new Reference[args.length + 1];
            // The script arguments shift right by one place. For example, a single handler
            // argument becomes [eventName, handler].
            Arrays.copy((Arrays.fromObject((Object) args)), 0, (Arrays.fromObject((Object) newArgs)), 1, args.length);
            // The scope must be a NameTable; the event name is built as a reference on that
            // table's target.
            newArgs[0] = Reference.of(((NameTable) scope).getTarget(), descriptor.getMembers().first().getName());

            // Looks up addEventListener on the same scope and calls its function invoker with the
            // extended arguments, so type and listener conversion happen there.
            return ((FunctionInvoker) (((NameTable) scope).get("addEventListener").getFunction())).invoke(scope,
                    newArgs);
        }
    }

    /**
     * Serves setTimeout and setInterval. The handler stays as the raw script reference, and the
     * remaining declared parameters are converted.
     */
    @ApiField
    @DocReference("T:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetTimerInvoker")
    private static class SetTimerInvoker extends PlatformInvoker {
        @Override
        @ApiMethod
        @ApiMember
        @DocReference("M:Aspose.Html.Bindings.Ecma.Impl.PlatformInvoker.SetTimerInvoker.Invoke(JsValue,IPlatformReferencePropertyDescriptor,JsValue[])")
        public Object invoke(Reference scope, IPlatformReferencePropertyDescriptor descriptor, Reference[] args) {
            // The same overload choice and minimum-count check as the other method invokers.
            MemberDefinition member = descriptor.getMembers().findFor(Arrays.fromElements(args));

            if (args.length < member.getParameters().size()) {
                ExceptionHelper.throwFormattedTypeError(PlatformInvoker.invalidParameterCountMessage,
                        descriptor.getOwner().getName(), member.getName(), member.getParameters().size(), args.length);
            }

            EventTarget target = (EventTarget) scope.getObject();
            Object[] arguments = new Object[args.length];
            // the handler is passed on unconverted
            arguments[0] = args[0];

            // Conversion starts at index 1 because slot 0 holds the handler. For example,
            // setTimeout(fn, 100) with parameters (handler, delay) gives [fn reference, 100
            // converted to the delay type].
            for (int i = 1; i < member.getParameters().size(); i++) {
                arguments[i] = ((Parameter) member.getParameters().get_Item(i)).getType().adopt((args[i].getObject()));
            }

            // The chosen member is called on the scope object with the handler and converted
            // values.
            return member.invoke(target, arguments);
        }
    }
}
