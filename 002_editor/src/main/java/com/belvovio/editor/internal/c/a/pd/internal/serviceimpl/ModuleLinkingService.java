/*
 * Maps DOM elements to script or style containers by asking a list of registered element adapters,
 * and also builds fresh containers and script flags. The only shared state is the adapter list.
 * registerElementAdapter appends to it, and both lookup methods search it through
 * Enumerable.tryFind. So adapters must be registered before a lookup can succeed for their
 * elements. Each lookup hands the adapter a one-slot array that the adapter fills. If no adapter
 * accepts the element, the lookup throws instead of returning null. The create methods ignore the
 * adapter list and always return a new object.
 */
package com.belvovio.editor.internal.c.a.pd.internal.serviceimpl;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.AsyncFunc1;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.html.dom.Element;
import com.belvovio.editor.internal.html.dom.Node;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IElementAdapter;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IModuleLinkingService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ServiceBase;
import com.belvovio.editor.internal.c.a.pd.internal.linq.Enumerable;
import com.belvovio.editor.internal.c.a.pd.internal.modulelinking.IScriptElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.modulelinking.IStyleElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.modulelinking.ScriptElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.modulelinking.ScriptFlagsHolder;
import com.belvovio.editor.internal.c.a.pd.internal.modulelinking.StyleElementContainer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.List2;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

/**
 * Represents the Module Linking service.
 */
@DocReference(value = "T:Aspose.Html.Services.Impl.ModuleLinkingService")
@ApiType
public class ModuleLinkingService extends ServiceBase implements IModuleLinkingService {

    /**
     * The list starts empty and only grows through registerElementAdapter, since no shown code
     * removes entries. Both lookup methods read it, so it decides which elements can be resolved.
     */
    @FieldMarker
    @ApiField
    @DocReference(value = "F:Aspose.Html.Services.Impl.ModuleLinkingService.elementAdapters")
    private final List2<IElementAdapter> elementAdapters = new List2<IElementAdapter>();

    /**
     * Gets a js script.
     *
     * @param element The element.
     * @return Js script which represented with IScriptElementContainer.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.GetScriptElementContainer(Element)")
    public final IScriptElementContainer getScriptElementContainer(Element element) {
        // The null starting value is copied into the slot below. The slot stays null until an
        // adapter writes into it.
        IScriptElementContainer elmCont = null;
        // The one-element array works as an out parameter. The anonymous predicate can only
        // capture final locals, so the adapter reports its result by writing into index 0 of this
        // array rather than by assigning a variable.
        IScriptElementContainer[] scElements = new IScriptElementContainer[]{elmCont};
        final Element auxElement = element;
        final IScriptElementContainer[] auxelements = scElements;
        // Enumerable.tryFind runs the predicate over the registered adapters. Its boolean result
        // alone picks between returning the slot and throwing.
        if (Enumerable.tryFind(elementAdapters, new AsyncFunc1<IElementAdapter, Boolean>() {

            @Override
            public Boolean invoke(IElementAdapter elementAdapter) {
                // Each adapter gets the same element and the same slot. Its true or false answer
                // is what tryFind looks at.
                return elementAdapter.tryGetScriptElementContainer(auxElement, auxelements);
            }
        })) {
            // The value comes from the slot the accepting adapter wrote into, not from tryFind
            // itself.
            return auxelements[0];
        } else {
            // This is reached when no adapter accepted the element, including when none has been
            // registered yet.
            throw new InvalidOperationException2("Unexpected element");
        }
    }

    /**
     * Gets a css script.
     *
     * @param element The element.
     * @return Css script which represented with IStyleElementContainer.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.GetStyleElementContainer(Element)")
    public final IStyleElementContainer getStyleElementContainer(Element element) {
        // The same out-parameter pattern as getScriptElementContainer is used here for style
        // containers: a null start value copied into a one-slot array.
        IStyleElementContainer styleElementContainer = null;
        IStyleElementContainer[] staElm = new IStyleElementContainer[]{styleElementContainer};
        final Element auxElement = element;
        final IStyleElementContainer[] auxelements = staElm;

        // The search and its outcome work exactly as in getScriptElementContainer, except that the
        // adapter's style lookup is called.
        if (Enumerable.tryFind(elementAdapters, new AsyncFunc1<IElementAdapter, Boolean>() {

            @Override
            public Boolean invoke(IElementAdapter elementAdapter) {
                return elementAdapter.tryGetStyleElementContainer(auxElement, auxelements);
            }
        })) {
            // The adapter wrote its style container into slot 0 before returning true.
            return auxelements[0];
        } else {
            // The same exception and message as the script lookup, so the two failures cannot be
            // told apart by message.
            throw new InvalidOperationException2("Unexpected element");
        }
    }

    /**
     * Creates ScriptElementContainer object.
     *
     * @param element This argument will be used for creating the Script Element Container object.
     * @return ScriptElementContainer object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.CreateScriptElementContainer(Element)")
    public final IScriptElementContainer createScriptElementContainer(Element element) {
        // The container wraps the given element. This does not go through the adapters, so it
        // works even when none is registered.
        return new ScriptElementContainer(element);
    }

    /**
     * Creates StyleElementContainer object.
     *
     * @return StyleElementContainer object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.CreateStyleElementContainer()")
    public final IStyleElementContainer createStyleElementContainer() {
        // Unlike the script variant, the style container is built without an element.
        return new StyleElementContainer();
    }

    /**
     * Creates ScriptFlags object.
     *
     * @return ScriptFlags object.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.CreateScriptFlags()")
    public final Node.Flags createScriptFlags() {
        // A new flags object is made per call, so changing one caller's flags does not affect
        // another's.
        ScriptFlagsHolder.ScriptFlags scriptFlags = new ScriptFlagsHolder.ScriptFlags();
        // DEFAULT_FLAG is set explicitly before the object is handed out as the general Node.Flags
        // type.
        scriptFlags.setFlags(ScriptFlagsHolder.ScriptFlags.DEFAULT_FLAG);
        return scriptFlags;
    }

    /**
     * Registers ElementAdapters interface.
     *
     * @param elementAdapter ElementAdapters interface.
     */
    @Override
    @ApiMember
    @DocReference(value = "M:Aspose.Html.Services.Impl.ModuleLinkingService.RegisterElementAdapter(IElementAdapter)")
    public final void registerElementAdapter(IElementAdapter elementAdapter) {
        // The adapter is appended at the end of the list and is searched by every later lookup.
        elementAdapters.addItem(elementAdapter);
    }
}
