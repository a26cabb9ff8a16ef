/*
 * Publishes one static TypeDefinition handle per DOM or scripting platform type. All of them are
 * resolved once, when the class is first initialized, from the ECMA type registry that
 * BrowsingContext exposes. Script-facing DOM types such as Node, Event or XPathResult are looked
 * up by their registered name. Value types, arrays, collections and host interfaces are instead
 * fetched by Java class, with a builder callback that marks them as platform types and, for the
 * array types and one integer type, attaches a conversion. The class keeps no mutable state of its
 * own, and the three array conversions reuse element definitions assigned earlier in the
 * initializer, so that order must be kept.
 */
package com.belvovio.editor.internal.html.dom;

import com.belvovio.editor.internal.c.a.pd.internal.ecma.EcmaTypeRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.html.BrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.IMediaList;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationCallback;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.mutations.MutationObserverInit;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.views.IAbstractView;
import com.belvovio.editor.internal.html.dom.xpath.IXPathResult;
import com.belvovio.editor.internal.html.io.IBlob;
import com.belvovio.editor.internal.html.io.IFileList;
import com.belvovio.editor.internal.c.a.pd.internal.html.window.IWindow;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Action1;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Arrays2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.ConstructorDefinition;
import com.belvovio.editor.internal.c.a.pd.internal.reflection.TypeDefinition;

/**
 * Type definitions for well-known DOM platform types.
 */
@ApiMember
@ApiStatic
@DocReference(value = "T:Aspose.Html.Dom.DomPlatformTypes")
public class DomPlatformTypes {

    /**
     * Filled by a name lookup in the static initializer. Like every getByName-backed field, it
     * holds whatever the registry has under that name when this class initializes, since nothing
     * in this class registers it.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.ArrayBuffer")
    public static final TypeDefinition ArrayBuffer;

    @Deprecated
    public static final TypeDefinition ArrayBufferDeprecated;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Attr")
    public static final TypeDefinition Attr;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Blob")
    public static final TypeDefinition Blob;

    /**
     * Fetched with getOrCreate keyed on java.lang.Boolean rather than by name. It uses platform
     * flag 4, the same value given to the other boxed scalar definitions and to String.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Boolean")
    public static final TypeDefinition Boolean;

    /**
     * Its backing class is loaded reflectively from a string in the initializer, so renaming or
     * removing that class shows up only at runtime, as a failed class initialization, not as a
     * compile error.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Boolean_Nullable")
    public static final TypeDefinition BooleanNullable;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Byte")
    public static final TypeDefinition Byte;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CDATASection")
    public static final TypeDefinition CDATASection;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CSSRule")
    public static final TypeDefinition CSSRule;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CSSRuleList")
    public static final TypeDefinition CSSRuleList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CSSStyleDeclaration")
    public static final TypeDefinition CSSStyleDeclaration;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CSSStyleSheet")
    public static final TypeDefinition CSSStyleSheet;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CSSValue")
    public static final TypeDefinition CSSValue;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CharacterData")
    public static final TypeDefinition CharacterData;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Comment")
    public static final TypeDefinition Comment;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Console")
    public static final TypeDefinition Console;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.CustomEvent")
    public static final TypeDefinition CustomEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DOMException")
    public static final TypeDefinition DOMException;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DOMImplementation")
    public static final TypeDefinition DOMImplementation;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DOMLocator")
    public static final TypeDefinition DOMLocator;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DOMTokenList")
    public static final TypeDefinition DOMTokenList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Document")
    public static final TypeDefinition Document;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DocumentFragment")
    public static final TypeDefinition DocumentFragment;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.DocumentType")
    public static final TypeDefinition DocumentType;

    /**
     * Besides being a public handle, it is used inside the DoubleArray conversion to adopt each
     * element. It therefore has to hold a value before that conversion first runs.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Double")
    public static final TypeDefinition Double;

    /**
     * Registered for the primitive double[] class, yet its constructor conversion produces a boxed
     * Double[]. Each element is adopted through the Double definition.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Double_Array")
    public static final TypeDefinition DoubleArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Double_Nullable")
    public static final TypeDefinition DoubleNullable;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Element")
    public static final TypeDefinition Element;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Entity")
    public static final TypeDefinition Entity;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.EntityReference")
    public static final TypeDefinition EntityReference;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.ErrorEvent")
    public static final TypeDefinition ErrorEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Event")
    public static final TypeDefinition Event;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.EventListener")
    public static final TypeDefinition EventListener;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.EventTarget")
    public static final TypeDefinition EventTarget;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.File")
    public static final TypeDefinition File;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Float32Array")
    public static final TypeDefinition Float32Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Float64Array")
    public static final TypeDefinition Float64Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.FocusEvent")
    public static final TypeDefinition FocusEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.HTMLCollection")
    public static final TypeDefinition HTMLCollection;

    /**
     * This handle and the other I-prefixed host interfaces come from getOrCreate with platform
     * flag 2. The boxed scalars use 4 instead.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IAbstractView")
    public static final TypeDefinition IAbstractView;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IBlob")
    public static final TypeDefinition IBlob;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IFileList")
    public static final TypeDefinition IFileList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IMediaList")
    public static final TypeDefinition IMediaList;

    /**
     * Keyed on the MimeTypeProvider class, not on a class named after this field. A lookup by Java
     * class must therefore use MimeTypeProvider.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IMimeTypeArray")
    public static final TypeDefinition IMimeTypeArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.INavigator")
    public static final TypeDefinition INavigator;

    /**
     * Keyed on the PluginCollection class, so the field name and the Java class it maps differ.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IPluginArray")
    public static final TypeDefinition IPluginArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IWindow")
    public static final TypeDefinition IWindow;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.IXPathResult")
    public static final TypeDefinition IXPathResult;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.InputEvent")
    public static final TypeDefinition InputEvent;

    /**
     * Backed by java.lang.Short through getOrCreate, with the boxed-scalar flag 4.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int16")
    public static final TypeDefinition Int16;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int16Array")
    public static final TypeDefinition Int16Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int32")
    public static final TypeDefinition Int32;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int32Array")
    public static final TypeDefinition Int32Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int64")
    public static final TypeDefinition Int64;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Int8Array")
    public static final TypeDefinition Int8Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.KeyboardEvent")
    public static final TypeDefinition KeyboardEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Location")
    public static final TypeDefinition Location;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MouseEvent")
    public static final TypeDefinition MouseEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MutationCallback")
    public static final TypeDefinition MutationCallback;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MutationObserver")
    public static final TypeDefinition MutationObserver;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MutationObserverInit")
    public static final TypeDefinition MutationObserverInit;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MutationRecord")
    public static final TypeDefinition MutationRecord;

    /**
     * Its backing collection class is loaded reflectively by name. A failed load aborts the whole
     * static initializer, the same as for the other reflectively loaded fields.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.MutationRecord_IEnumerable")
    public static final TypeDefinition MutationRecordEnumerable;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.NamedNodeMap")
    public static final TypeDefinition NamedNodeMap;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Navigator")
    public static final TypeDefinition Navigator;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Node")
    public static final TypeDefinition Node;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.NodeFilter")
    public static final TypeDefinition NodeFilter;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.NodeIterator")
    public static final TypeDefinition NodeIterator;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.NodeList")
    public static final TypeDefinition NodeList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Notation")
    public static final TypeDefinition Notation;

    /**
     * Registered for java.lang.Object with flag 36, a value no other definition here uses. The
     * ObjectArray conversion also adopts every element through this handle.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Object")
    public static final TypeDefinition Object;

    /**
     * Registered for Object[] with the array flag 68. Its constructor conversion adopts each
     * argument through the Object definition and returns an Object[].
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Object_Array")
    public static final TypeDefinition ObjectArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.ProcessingInstruction")
    public static final TypeDefinition ProcessingInstruction;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.SByte")
    public static final TypeDefinition SByte;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.ShadowRoot")
    public static final TypeDefinition ShadowRoot;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.ShadowRootMode")
    public static final TypeDefinition ShadowRootMode;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Single")
    public static final TypeDefinition Single;

    /**
     * Backed by java.lang.String with flag 4. The StringArray conversion adopts each element
     * through this handle, so it must be assigned first.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.String")
    public static final TypeDefinition String;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.String_Array")
    public static final TypeDefinition StringArray;

    /**
     * Loaded by reflection from a class name string and registered with flag 2. A missing class
     * fails class initialization.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.String_IDictionary")
    public static final TypeDefinition StringIDictionary;

    /**
     * Loaded reflectively like StringIDictionary, from the IGenericList class name, with flag 2.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.String_IList")
    public static final TypeDefinition StringIList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.StyleSheetList")
    public static final TypeDefinition StyleSheetList;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Text")
    public static final TypeDefinition Text;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.TreeWalker")
    public static final TypeDefinition TreeWalker;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.TypeInfo")
    public static final TypeDefinition TypeInfo;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.TypedArray")
    public static final TypeDefinition TypedArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.UIEvent")
    public static final TypeDefinition UIEvent;

    /**
     * Backed by java.lang.Integer. Every unsigned 16-bit value, 0 to 65535, fits in that 32-bit
     * box.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.UInt16")
    public static final TypeDefinition UInt16;

    /**
     * Backed by java.lang.Long. Every unsigned 32-bit value, 0 to 4294967295, fits in that 64-bit
     * box.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.UInt32")
    public static final TypeDefinition UInt32;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.UInt64")
    public static final TypeDefinition UInt64;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Uint16Array")
    public static final TypeDefinition Uint16Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Uint32Array")
    public static final TypeDefinition Uint32Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Uint8Array")
    public static final TypeDefinition Uint8Array;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Uint8ClampedArray")
    public static final TypeDefinition Uint8ClampedArray;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Url")
    public static final TypeDefinition Url;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.UrlSearchParams")
    public static final TypeDefinition UrlSearchParams;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.WheelEvent")
    public static final TypeDefinition WheelEvent;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.Window")
    public static final TypeDefinition Window;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.XPathExpression")
    public static final TypeDefinition XPathExpression;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.XPathNSResolver")
    public static final TypeDefinition XPathNSResolver;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.XPathNamespace")
    public static final TypeDefinition XPathNamespace;

    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.XPathResult")
    public static final TypeDefinition XPathResult;

    /**
     * Registered for java.lang.Integer with flag 18 and a cast callback that turns an incoming
     * value into an int. No other definition here uses that flag.
     */
    @ApiMember
    @FieldMarker
    @ApiStatic
    @DocReference(value = "F:Aspose.Html.Dom.DomPlatformTypes.XPathResultType")
    public static final TypeDefinition XPathResultType;

    static {
        // The registry is fetched once, and every assignment below reads from or adds to this same
        // instance. The fields are handles into shared registry state, not private copies held by
        // this class.
        EcmaTypeRegistry reg = BrowsingContext.getEcmaTypeRegistry();

        // getByName resolves an already registered script type by its name string. A name that
        // does not match the registry's spelling exactly gives a different result than intended.
        ArrayBuffer = reg.getByName("ArrayBuffer");
        ArrayBufferDeprecated = reg.getByName("ArrayBuffer");
        Attr = reg.getByName("Attr");
        Blob = reg.getByName("Blob");
        // getOrCreate is keyed by a Java class instead of a name. The Action1 callback receives a
        // TypeBuilder and describes how the definition for that class is built.
        Boolean = reg.getOrCreate(java.lang.Boolean.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // The builder is told which Java class the platform type maps to and which flag it
                // carries. Here that is 4, the same flag used for all boxed scalars and String.
                b.platformType(java.lang.Boolean.class, (byte) 4);
            }
        });
        // Class.forName throws the checked ClassNotFoundException, which a static initializer
        // cannot let escape. It is wrapped in a RuntimeException, which the JVM turns into
        // ExceptionInInitializerError, and later uses of this class then fail with
        // NoClassDefFoundError.
        try {
            BooleanNullable = reg.getOrCreate(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.l44if.l6u"),
                    new Action1<TypeDefinition.TypeBuilder>() {
                @Override
                public void invoke(TypeDefinition.TypeBuilder b) {
                    // The callback's invoke does not declare ClassNotFoundException, so the class
                    // is looked up again inside it and any failure is wrapped a second time. The
                    // outer Class object is not captured for reuse.
                    try {
                        b.platformType(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.l44if.l6u"), (byte) 4);
                    } catch (ClassNotFoundException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        Byte = reg.getOrCreate(java.lang.Byte.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.Byte.class, (byte) 4);
            }
        });
        CDATASection = reg.getByName("CDATASection");
        CharacterData = reg.getByName("CharacterData");
        Comment = reg.getByName("Comment");
        Console = reg.getByName("Console");
        CSSRule = reg.getByName("CSSRule");
        CSSRuleList = reg.getByName("CSSRuleList");
        CSSStyleDeclaration = reg.getByName("CSSStyleDeclaration");
        CSSStyleSheet = reg.getByName("CSSStyleSheet");
        CSSValue = reg.getByName("CSSValue");
        CustomEvent = reg.getByName("CustomEvent");
        Document = reg.getByName("Document");
        DocumentFragment = reg.getByName("DocumentFragment");
        DocumentType = reg.getByName("DocumentType");
        DOMException = reg.getByName("DOMException");
        DOMImplementation = reg.getByName("DOMImplementation");
        DOMLocator = reg.getByName("DOMLocator");
        DOMTokenList = reg.getByName("DOMTokenList");
        // Double is assigned here, ahead of DoubleArray. The DoubleArray conversion reads this
        // field whenever it runs.
        Double = reg.getOrCreate(java.lang.Double.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.Double.class, (byte) 4);
            }
        });
        // DoubleArray uses the array flag 68, shared with ObjectArray and StringArray. Unlike the
        // scalar definitions, it also attaches a constructor definition.
        DoubleArray = reg.getOrCreate(double[].class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(final TypeDefinition.TypeBuilder b) {
                // platformType returns the builder, which lets the constructor definition be
                // chained in the same expression.
                b.platformType(double[].class, (byte) 68)
                    .constructor(new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                        @Override
                        public void invoke(final ConstructorDefinition.ConstructorDefinitionBuilder b) {
                            // The cast callback receives the constructor arguments as Object[] and
                            // must return Double[]. For an empty argument array, the list view is
                            // empty and the result is a Double[] of length 0.
                            b.castWith(new AsyncFunc1<Object[], Double[]>() {
                                @Override
                                public Double[] invoke(Object[] p1) {
                                    // Each element is converted through the Double type definition.
                                    AsyncFunc1 convert = new AsyncFunc1() {
                                        // In an expression, the simple name Double resolves to
                                        // this class's static TypeDefinition field, because a
                                        // variable takes precedence over a type name there. The
                                        // cast, by contrast, names java.lang.Double, and it throws
                                        // ClassCastException if adopt returns anything else.
                                        public Double convert(Object o) {
                                            return (Double) Double.adopt(o);
                                        }

                                        // The raw AsyncFunc1 type's invoke takes and returns
                                        // Object, so it forwards to the typed convert helper.
                                        @Override
                                        public Object invoke(Object p1) {
                                            return convert(p1);
                                        }
                                    };
                                    // Generic types are erased at runtime, so select and toArray
                                    // receive explicit Class tokens. Double.class here names
                                    // java.lang.Double, which lets toArray build a real Double[]
                                    // rather than an Object[].
                                    List2 resultList = Enumerable.select(Object.class, Double.class, Arrays2.asList(p1), convert);
                                    return Enumerable.toArray(Double.class, resultList);
                                }
                            });
                        }
                    });
            }
        });
        try {
            // Loaded reflectively with the same wrap-and-rethrow handling as BooleanNullable. A
            // missing class aborts initialization of this class.
            DoubleNullable = reg.getOrCreate(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.l44if.l6u"), new Action1<TypeDefinition.TypeBuilder>() {
                @Override
                public void invoke(TypeDefinition.TypeBuilder b) {
                    try {
                        b.platformType(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.l44if.l6u"), (byte) 4);
                    } catch (ClassNotFoundException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        Element = reg.getByName("Element");
        Entity = reg.getByName("Entity");
        EntityReference = reg.getByName("EntityReference");
        ErrorEvent = reg.getByName("ErrorEvent");
        Event = reg.getByName("Event");
        EventListener = reg.getByName("EventListener");
        EventTarget = reg.getByName("EventTarget");
        File = reg.getByName("File");
        Float32Array = reg.getByName("Float32Array");
        Float64Array = reg.getByName("Float64Array");
        FocusEvent = reg.getByName("FocusEvent");
        HTMLCollection = reg.getByName("HTMLCollection");
        // In a class literal a type name is expected, so IAbstractView.class names the imported
        // interface, not the static field of the same name. The same holds for the other host
        // interfaces and the mutation types below.
        IAbstractView = reg.getOrCreate(IAbstractView.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                // Flag 2 is shared by every host interface and collection definition in this
                // initializer.
                b.platformType(IAbstractView.class, (byte) 2);
            }
        });
        IBlob = reg.getOrCreate(IBlob.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(IBlob.class, (byte) 2);
            }
        });
        IFileList = reg.getOrCreate(IFileList.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(IFileList.class, (byte) 2);
            }
        });
        IMediaList = reg.getOrCreate(IMediaList.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(IMediaList.class, (byte) 2);
            }
        });
        // The IMimeTypeArray handle is built for MimeTypeProvider. The class passed to getOrCreate
        // and to platformType must stay the same class.
        IMimeTypeArray = reg.getOrCreate(com.belvovio.editor.internal.c.a.pd.internal.html.window.MimeTypeProvider.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(com.belvovio.editor.internal.c.a.pd.internal.html.window.MimeTypeProvider.class, (byte) 2);
            }
        });
        // The class is fully qualified here, so INavigator.class names the window INavigator
        // interface; the static field of the same name plays no part in it.
        INavigator = reg.getOrCreate(com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(com.belvovio.editor.internal.c.a.pd.internal.html.window.INavigator.class, (byte) 2);
            }
        });
        InputEvent = reg.getByName("InputEvent");
        // Int16 maps to java.lang.Short, the boxed 16-bit signed type.
        Int16 = reg.getOrCreate(Short.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Short.class, (byte) 4);
            }
        });
        Int16Array = reg.getByName("Int16Array");
        Int32 = reg.getOrCreate(Integer.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Integer.class, (byte) 4);
            }
        });
        Int32Array = reg.getByName("Int32Array");
        Int64 = reg.getOrCreate(Long.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Long.class, (byte) 4);
            }
        });
        Int8Array = reg.getByName("Int8Array");
        // The IPluginArray handle is built for PluginCollection, with the same flag 2 as the other
        // host interfaces.
        IPluginArray = reg.getOrCreate(com.belvovio.editor.internal.c.a.pd.internal.html.window.PluginCollection.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(com.belvovio.editor.internal.c.a.pd.internal.html.window.PluginCollection.class, (byte) 2);
            }
        });
        IWindow = reg.getOrCreate(IWindow.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(IWindow.class, (byte) 2);
            }
        });
        IXPathResult = reg.getOrCreate(IXPathResult.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(IXPathResult.class, (byte) 2);
            }
        });
        KeyboardEvent = reg.getByName("KeyboardEvent");
        Location = reg.getByName("Location");
        MouseEvent = reg.getByName("MouseEvent");
        // MutationCallback is obtained by class rather than by name, unlike MutationObserver and
        // MutationRecord, which come from name lookups.
        MutationCallback = reg.getOrCreate(MutationCallback.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(MutationCallback.class, (byte) 2);
            }
        });
        MutationObserver = reg.getByName("MutationObserver");
        MutationObserverInit = reg.getOrCreate(MutationObserverInit.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(MutationObserverInit.class, (byte) 2);
            }
        });
        MutationRecord = reg.getByName("MutationRecord");
        try {
            // The collection class used for MutationRecordEnumerable is loaded by name both here
            // and inside the callback, and each load wraps ClassNotFoundException separately.
            MutationRecordEnumerable = reg.getOrCreate(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lh"), new Action1<TypeDefinition.TypeBuilder>() {
                @Override
                public void invoke(TypeDefinition.TypeBuilder b) {
                    try {
                        b.platformType(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.lh"), (byte) 2);
                    } catch (ClassNotFoundException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        NamedNodeMap = reg.getByName("NamedNodeMap");
        Navigator = reg.getByName("Navigator");
        Node = reg.getByName("Node");
        NodeFilter = reg.getByName("NodeFilter");
        NodeIterator = reg.getByName("NodeIterator");
        NodeList = reg.getByName("NodeList");
        Notation = reg.getByName("Notation");
        // Object is assigned before ObjectArray, whose conversion adopts each element through this
        // field. Flag 36 appears nowhere else here.
        Object = reg.getOrCreate(java.lang.Object.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.Object.class, (byte) 36);
            }
        });
        // ObjectArray follows the same constructor-and-cast pattern as DoubleArray, but needs no
        // element cast because adopt already returns an Object.
        ObjectArray = reg.getOrCreate(Object[].class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(final TypeDefinition.TypeBuilder b) {
                b.platformType(Object[].class, (byte) 68)
                    .constructor(new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                        @Override
                        public void invoke(final ConstructorDefinition.ConstructorDefinitionBuilder b) {
                            b.castWith(new AsyncFunc1<Object[], Object[]>() {
                                @Override
                                public Object[] invoke(Object[] p1) {
                                    // Inside the generic arguments, Object names java.lang.Object
                                    // because a type is expected there. Object.class likewise
                                    // gives select and toArray the erased element type they need
                                    // to build an Object[].
                                    List2 resultList = Enumerable.select(Object.class, Object.class, Arrays2.asList(p1), new AsyncFunc1<Object, Object>() {
                                        @Override
                                        public Object invoke(Object p1) {
                                            // Object here is the static TypeDefinition field,
                                            // since in an expression the variable name wins over
                                            // the type. Its adopt result is returned unchanged as
                                            // the element.
                                            return Object.adopt(p1);
                                        }
                                    });
                                    return Enumerable.toArray(Object.class, resultList);
                                }
                            });
                        }
                    });
            }
        });
        ProcessingInstruction = reg.getByName("ProcessingInstruction");
        // SByte is fetched with getOrCreate on java.lang.Byte and flag 4, and whatever the
        // registry hands back for that class is stored here.
        SByte = reg.getOrCreate(java.lang.Byte.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.Byte.class, (byte) 4);
            }
        });
        ShadowRoot = reg.getByName("ShadowRoot");
        ShadowRootMode = reg.getByName("ShadowRootMode");
        // Single maps to java.lang.Float, the boxed 32-bit floating-point type, with the scalar
        // flag 4.
        Single = reg.getOrCreate(java.lang.Float.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.Float.class, (byte) 4);
            }
        });
        // String must be assigned before StringArray's conversion first runs, since that
        // conversion adopts every element through it.
        String = reg.getOrCreate(java.lang.String.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(java.lang.String.class, (byte) 4);
            }
        });
        // StringArray builds its constructor action as a local variable first and attaches it
        // afterwards. The result is the same as the chained form used for DoubleArray and
        // ObjectArray.
        StringArray = reg.getOrCreate(String[].class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(final TypeDefinition.TypeBuilder b) {
                Action1<ConstructorDefinition.ConstructorDefinitionBuilder> ctor = new Action1<ConstructorDefinition.ConstructorDefinitionBuilder>() {
                    @Override
                    public void invoke(final ConstructorDefinition.ConstructorDefinitionBuilder b) {
                        // The cast callback maps the constructor arguments to a String[]. An empty
                        // argument array yields a String[] of length 0.
                        b.castWith(new AsyncFunc1<Object[], String[]>() {
                            @Override
                            public String[] invoke(Object[] p1) {
                                // Each element is converted through the String type definition.
                                AsyncFunc1 convert = new AsyncFunc1() {
                                    public String convert(Object o) {
                                        // The receiver String is the static TypeDefinition field,
                                        // while the cast names java.lang.String. An adopt result
                                        // of any other type throws ClassCastException here.
                                        return (String) String.adopt(o);
                                    }

                                    // The raw invoke forwards to the typed helper, so that select
                                    // can call the converter through the erased AsyncFunc1
                                    // interface.
                                    @Override
                                    public Object invoke(Object p1) {
                                        return convert(p1);
                                    }
                                };
                                // String.class in a class literal names java.lang.String, which
                                // lets toArray allocate a real String[] despite erasure.
                                List2 resultList = Enumerable.select(Object.class, String.class, Arrays2.asList(p1), convert);
                                return Enumerable.toArray(String.class, resultList);
                            }
                        });
                    }
                };
                // The array flag 68 and the constructor action are applied together on the same
                // builder, as for the other two array types.
                b.platformType(String[].class, (byte) 68).constructor(ctor);
            }
        });
        try {
            // StringIDictionary is loaded by class name with the same double lookup and double
            // wrap as the other reflectively resolved definitions.
            StringIDictionary = reg.getOrCreate(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.le"),
                    new Action1<TypeDefinition.TypeBuilder>() {
                @Override
                public void invoke(TypeDefinition.TypeBuilder b) {
                    try {
                        b.platformType(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.le"), (byte) 2);
                    } catch (ClassNotFoundException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        try {
            // StringIList resolves the IGenericList class by name. A ClassNotFoundException in
            // either the outer or the callback lookup ends class initialization.
            StringIList = reg.getOrCreate(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList"),
                    new Action1<TypeDefinition.TypeBuilder>() {
                @Override
                public void invoke(TypeDefinition.TypeBuilder b) {
                    try {
                        b.platformType(Class.forName("com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.IGenericList"), (byte) 2);
                    } catch (ClassNotFoundException ex) {
                        throw new RuntimeException(ex);
                    }
                }
            });
        } catch (ClassNotFoundException ex) {
            throw new RuntimeException(ex);
        }
        StyleSheetList = reg.getByName("StyleSheetList");
        Text = reg.getByName("Text");
        TreeWalker = reg.getByName("TreeWalker");
        TypedArray = reg.getByName("TypedArray");
        TypeInfo = reg.getByName("TypeInfo");
        UIEvent = reg.getByName("UIEvent");
        // UInt16 is obtained through getOrCreate on Integer with flag 4. Whatever the registry
        // returns for that class is what this field holds.
        UInt16 = reg.getOrCreate(Integer.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Integer.class, (byte) 4);
            }
        });
        Uint16Array = reg.getByName("Uint16Array");
        // UInt32 is requested for java.lang.Long, whose range covers every unsigned 32-bit value.
        UInt32 = reg.getOrCreate(Long.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Long.class, (byte) 4);
            }
        });
        Uint32Array = reg.getByName("Uint32Array");
        UInt64 = reg.getOrCreate(Long.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Long.class, (byte) 4);
            }
        });
        Uint8Array = reg.getByName("Uint8Array");
        Uint8ClampedArray = reg.getByName("Uint8ClampedArray");
        Url = reg.getByName("Url");
        UrlSearchParams = reg.getByName("UrlSearchParams");
        WheelEvent = reg.getByName("WheelEvent");
        Window = reg.getByName("Window");
        XPathExpression = reg.getByName("XPathExpression");
        XPathNamespace = reg.getByName("XPathNamespace");
        XPathNSResolver = reg.getByName("XPathNSResolver");
        XPathResult = reg.getByName("XPathResult");
        // XPathResultType differs from the array types: its castWith is chained directly on the
        // type builder rather than inside a constructor definition, and it carries flag 18.
        XPathResultType = reg.getOrCreate(Integer.class, new Action1<TypeDefinition.TypeBuilder>() {
            @Override
            public void invoke(TypeDefinition.TypeBuilder b) {
                b.platformType(Integer.class, (byte) 18)
                    .castWith(new AsyncFunc1() {
                        // The value is cast to Integer and unboxed, then boxed again on return.
                        // Integer 7 comes back as 7, a Double 7.0 throws ClassCastException, and
                        // null throws NullPointerException at intValue.
                        public Integer convert(Object val) {
                            return ((Integer) val).intValue();
                        }

                        // The raw invoke forwards to convert, so the registry can call the cast
                        // through the erased AsyncFunc1 interface.
                        @Override
                        public Object invoke(Object val) {
                            return convert(val);
                        }
                    });
            }
        });
    }
}
