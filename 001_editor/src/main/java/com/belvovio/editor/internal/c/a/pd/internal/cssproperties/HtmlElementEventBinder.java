/*
 * Exposes an HTML element's event handler properties and its id, title, lang, dir, className and
 * style members to a script layer by filling a FunctionRegistry with callbacks. registerMembers
 * pairs each on-prefixed name with two Action2 callbacks, one that attaches a listener and one
 * that detaches it. Each plain member gets a ResultDelegate getter and, except for style, an
 * Action2 setter. The listener helpers each fetch an EventListenerFactory from the context's
 * active document at call time, wrap the script-side CssValue handler with it, and hand the result
 * to the element under the property name minus "on". String members leave through toCssValue and
 * enter through Convert to String, while style is resolved through RuntimeBinding.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.c.a.pd.internal.html.HTMLElement;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.EventListenerFactory;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.binding.RuntimeBinding;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;

/**
 * Script binding for HTMLElement: the on* event handler properties and the
 * id, title, lang, dir, className and style members.
 */
public class HtmlElementEventBinder extends ElementBinding<HTMLElement> {

    /**
     * Only hands the context to ElementBinding; this class declares no fields of its own, and the
     * helpers below reach a context again through the inherited getContext() each time they run.
     */
    public HtmlElementEventBinder(DocumentBrowsingContext ctx) {
        super(ctx);
    }

    @Override
    public String getTypeName() {
        // The reported type name is a fixed literal that does not follow the Java class name, so
        // renaming HtmlElementEventBinder leaves the name seen by script unchanged.
        return "HTMLElement";
    }

    @Override
    public String getParentTypeName() {
        // Reports "Element" as the parent type, which lines up with this class extending
        // ElementBinding.
        return "Element";
    }

    /**
     * Registers the event handler pairs first, then the five string members, then style. Every
     * anonymous callback only forwards its arguments to a private helper further down, so any
     * change in behaviour belongs in the helper rather than in these small classes.
     */
    @Override
    protected void registerMembers(FunctionRegistry<HTMLElement> registry) {

        // For each on-prefixed name the first Action2 attaches and the second detaches. "onabort"
        // leads to addAbortListener and removeAbortListener, which both use the event type
        // "abort", the member name with its "on" prefix dropped.
        registry.register("onabort", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                // owner is the element the property belongs to and obj is the script-side handler
                // value; both pass to the helper unchanged, with no null check at this level.
                addAbortListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                // The detach callback receives the same pair of arguments as the attach callback,
                // so the handler to be removed has to be supplied here just as it was when
                // attaching.
                removeAbortListener(owner, obj);
            }
        });
        // register receives the two Action2 objects only by position, so swapping them would make
        // onblur attach where a detach is expected and detach where an attach is expected.
        registry.register("onblur", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addBlurListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeBlurListener(owner, obj);
            }
        });
        // Worked mapping: "oncancel" minus its "on" prefix is "cancel", the string that
        // addCancelListener and removeCancelListener pass to the element.
        registry.register("oncancel", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addCancelListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeCancelListener(owner, obj);
            }
        });
        // Kept apart from oncanplaythrough below: "oncanplay" reaches the type "canplay" and
        // "oncanplaythrough" reaches "canplaythrough", each through its own pair of helpers and
        // its own string.
        registry.register("oncanplay", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addCanPlayListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeCanPlayListener(owner, obj);
            }
        });
        registry.register("oncanplaythrough", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addCanPlayThroughListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeCanPlayThroughListener(owner, obj);
            }
        });
        // Through addChangeListener the handler is registered for "change"; nothing in this
        // binding limits the event to particular kinds of element, since every member here is
        // registered for any HTMLElement.
        registry.register("onchange", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addChangeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeChangeListener(owner, obj);
            }
        });
        // A handler given for "onclick" is wrapped by the active document's factory and attached
        // for "click"; "ondblclick" further down goes to a separate type, "dblclick", with
        // separate helpers.
        registry.register("onclick", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addClickListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeClickListener(owner, obj);
            }
        });
        // Helper names use camel case, as in addCueChangeListener, while the type strings stay all
        // lower case, "cuechange"; only the string reaches the element, so that is what must match
        // when events are dispatched by type.
        registry.register("oncuechange", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addCueChangeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeCueChangeListener(owner, obj);
            }
        });
        registry.register("ondblclick", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addDblClickListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeDblClickListener(owner, obj);
            }
        });
        // "ondurationchange" and "durationchange" differ only by the prefix, as the member name
        // and type string do for every event pair in this method.
        registry.register("ondurationchange", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addDurationChangeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeDurationChangeListener(owner, obj);
            }
        });
        registry.register("onemptied", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addEmptiedListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeEmptiedListener(owner, obj);
            }
        });
        registry.register("onended", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addEndedListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeEndedListener(owner, obj);
            }
        });
        // Like every event entry here, "onerror" gets an attach and a detach callback and no
        // getter delegate, unlike the members registered after the event pairs, which pass a
        // number and a ResultDelegate.
        registry.register("onerror", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addErrorListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeErrorListener(owner, obj);
            }
        });
        // "onfocus" and "onblur" are separate registrations; each helper passes only its own type
        // string, "focus" or "blur", so attaching one never touches the other.
        registry.register("onfocus", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addFocusListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeFocusListener(owner, obj);
            }
        });
        registry.register("oninput", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addInputListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeInputListener(owner, obj);
            }
        });
        registry.register("oninvalid", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addInvalidListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeInvalidListener(owner, obj);
            }
        });
        // The three keyboard names onkeydown, onkeypress and onkeyup map to "keydown", "keypress"
        // and "keyup" respectively, each through its own helper pair, and are never combined into
        // one listener.
        registry.register("onkeydown", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addKeyDownListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeKeyDownListener(owner, obj);
            }
        });
        registry.register("onkeypress", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addKeyPressListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeKeyPressListener(owner, obj);
            }
        });
        registry.register("onkeyup", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addKeyUpListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeKeyUpListener(owner, obj);
            }
        });
        // onload and the three names after it, onloadeddata, onloadedmetadata and onloadstart, are
        // four separate registrations leading to four separate type strings: "load", "loadeddata",
        // "loadedmetadata" and "loadstart".
        registry.register("onload", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addLoadListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeLoadListener(owner, obj);
            }
        });
        registry.register("onloadeddata", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addLoadedDataListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeLoadedDataListener(owner, obj);
            }
        });
        registry.register("onloadedmetadata", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addLoadedMetadataListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeLoadedMetadataListener(owner, obj);
            }
        });
        registry.register("onloadstart", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addLoadStartListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeLoadStartListener(owner, obj);
            }
        });
        // The mouse names from onmousedown to onmousewheel each get their own helper pair; for
        // example "onmousewheel" maps to "mousewheel" and "onmouseup" to "mouseup".
        registry.register("onmousedown", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseDownListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseDownListener(owner, obj);
            }
        });
        // "onmouseenter" and "onmouseleave" map to "mouseenter" and "mouseleave", kept apart from
        // the "mouseover" and "mouseout" pairs registered a few entries below.
        registry.register("onmouseenter", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseEnterListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseEnterListener(owner, obj);
            }
        });
        registry.register("onmouseleave", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseLeaveListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseLeaveListener(owner, obj);
            }
        });
        registry.register("onmousemove", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseMoveListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseMoveListener(owner, obj);
            }
        });
        registry.register("onmouseout", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseOutListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseOutListener(owner, obj);
            }
        });
        registry.register("onmouseover", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseOverListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseOverListener(owner, obj);
            }
        });
        registry.register("onmouseup", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseUpListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseUpListener(owner, obj);
            }
        });
        registry.register("onmousewheel", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addMouseWheelListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeMouseWheelListener(owner, obj);
            }
        });
        // "onplay" and "onplaying", registered next, are easy to confuse but reach different
        // strings, "play" and "playing", through different helpers.
        registry.register("onpause", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addPauseListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removePauseListener(owner, obj);
            }
        });
        registry.register("onplay", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addPlayListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removePlayListener(owner, obj);
            }
        });
        registry.register("onplaying", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addPlayingListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removePlayingListener(owner, obj);
            }
        });
        registry.register("onprogress", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addProgressListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeProgressListener(owner, obj);
            }
        });
        registry.register("onratechange", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addRateChangeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeRateChangeListener(owner, obj);
            }
        });
        // "onreset" and "onsubmit" are registered for every HTMLElement here; the type strings
        // "reset" and "submit" are attached to whatever element the callback receives.
        registry.register("onreset", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addResetListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeResetListener(owner, obj);
            }
        });
        registry.register("onresize", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addResizeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeResizeListener(owner, obj);
            }
        });
        registry.register("onscroll", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addScrollListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeScrollListener(owner, obj);
            }
        });
        // "onseeked" and "onseeking" differ by their ending only, and the helpers keep that
        // difference: "seeked" versus "seeking".
        registry.register("onseeked", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addSeekedListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeSeekedListener(owner, obj);
            }
        });
        registry.register("onseeking", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addSeekingListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeSeekingListener(owner, obj);
            }
        });
        registry.register("onselect", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addSelectListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeSelectListener(owner, obj);
            }
        });
        registry.register("onshow", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addShowListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeShowListener(owner, obj);
            }
        });
        registry.register("onstalled", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addStalledListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeStalledListener(owner, obj);
            }
        });
        registry.register("onsubmit", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addSubmitListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeSubmitListener(owner, obj);
            }
        });
        registry.register("onsuspend", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addSuspendListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeSuspendListener(owner, obj);
            }
        });
        registry.register("ontimeupdate", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addTimeUpdateListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeTimeUpdateListener(owner, obj);
            }
        });
        // "ontoggle" maps to "toggle"; like all other event names it has no stored value that
        // could be read back, since no getter delegate is given.
        registry.register("ontoggle", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addToggleListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeToggleListener(owner, obj);
            }
        });
        registry.register("onvolumechange", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addVolumeChangeListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeVolumeChangeListener(owner, obj);
            }
        });
        // Last event pair; the string members after it use a different register overload, one
        // taking a name, a number, a ResultDelegate getter and an Action2 setter.
        registry.register("onwaiting", new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                addWaitingListener(owner, obj);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                removeWaitingListener(owner, obj);
            }
        });

        // Registered with the number 3, the same number passed for title, lang, dir and className;
        // style alone passes 1. The getter and setter forward to getId and setId below.
        registry.register("id", 3, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getId(context);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                // The setter forwards the raw CssValue; conversion to a String happens inside
                // setId, not in this callback.
                setId(owner, obj);
            }
        });

        // Same shape as id: number 3, a getter delegate and a setter action, each forwarding to a
        // private helper, so conversion for title lives in one place per direction.
        registry.register("title", 3, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getTitle(context);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                setTitle(owner, obj);
            }
        });

        // "lang" follows the same getter and setter pattern, with getLang and setLang doing the
        // conversion.
        registry.register("lang", 3, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getLang(context);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                setLang(owner, obj);
            }
        });

        // "dir" follows the same pattern; no list of allowed values is applied at registration or
        // in the helpers.
        registry.register("dir", 3, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getDir(context);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                setDir(owner, obj);
            }
        });

        // The script-facing name is "className", while the element methods reached through the
        // helpers are getClassName_Rename_Namesake and setClassName_Rename_Namesake.
        registry.register("className", 3, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getClassName(context);
            }
        }, new Action2<HTMLElement, CssValue>() {
            @Override
            public void invoke(HTMLElement owner, CssValue obj) {
                setClassName(owner, obj);
            }
        });

        // The only member here whose setter slot is null, so style is registered with a read
        // callback and no write callback; the read goes through getStyle.
        registry.register("style", 1, new ResultDelegate<HTMLElement, CssValue>() {
            @Override
            public CssValue invoke(HTMLElement context) {
                return getStyle(context);
            }
        }, null);
    }

    /**
     * Reads through getId_Rename_Namesake rather than a plain getId. The (Object) cast makes
     * toCssValue resolve against a parameter of type Object, even if more specific overloads
     * exist.
     */
    private CssValue getId(HTMLElement obj) {
        return toCssValue((Object) obj.getId_Rename_Namesake());
    }

    /**
     * value must be non-null because getValue() is called on it directly. Its payload is converted
     * by Convert against the String type from TypeHelper, and the explicit cast is needed because
     * convert's declared result is wider than String.
     */
    private void setId(HTMLElement obj, CssValue value) {
        obj.setId_Rename_Namesake((String) Convert.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Same shape as getId: the element's title goes through the Object-typed toCssValue call and
     * comes back as the CssValue given to script.
     */
    private CssValue getTitle(HTMLElement obj) {
        return toCssValue((Object) obj.getTitle());
    }

    /**
     * setTitle is reached only after Convert returns, and it receives whatever String the
     * conversion yields, including null if convert returns null.
     */
    private void setTitle(HTMLElement obj, CssValue value) {
        obj.setTitle((String) Convert.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * The lang value is read straight from the element and wrapped; no default or fallback is
     * applied here when the element returns null.
     */
    private CssValue getLang(HTMLElement obj) {
        return toCssValue((Object) obj.getLang());
    }

    /**
     * Same conversion path as setId and setTitle; changing how strings are produced from script
     * values means changing all five setters consistently.
     */
    private void setLang(HTMLElement obj, CssValue value) {
        obj.setLang((String) Convert.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Returns the element's dir value as it stands, with no normalisation of case or of the set of
     * allowed words.
     */
    private CssValue getDir(HTMLElement obj) {
        return toCssValue((Object) obj.getDir());
    }

    /**
     * No check limits dir to particular words; whatever String the conversion returns is handed to
     * setDir unchanged.
     */
    private void setDir(HTMLElement obj, CssValue value) {
        obj.setDir((String) Convert.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Reads the class name through getClassName_Rename_Namesake, the element accessor matching the
     * "className" member registered above.
     */
    private CssValue getClassName(HTMLElement obj) {
        return toCssValue((Object) obj.getClassName_Rename_Namesake());
    }

    /**
     * Writes through setClassName_Rename_Namesake after the usual conversion to String; the whole
     * string replaces the old value, with no splitting into separate class names here.
     */
    private void setClassName(HTMLElement obj, CssValue value) {
        obj.setClassName_Rename_Namesake((String) Convert.convert(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Returns null when the cast yields null instead of binding, so callers of the style getter
     * must accept a null CssValue.
     */
    private CssValue getStyle(HTMLElement obj) {
        // TypeHelper.cast is given DOMObject.class so that the style object can be passed to
        // RuntimeBinding.getOrBind, whose first argument is a DOMObject.
        DOMObject domObj = TypeHelper.<DOMObject>cast(obj.getStyle(), DOMObject.class);
        // getOrBind receives the context from getContext(), the same one the listener helpers use,
        // and resolve() turns the resulting binding into the CssValue returned to script.
        return domObj != null ? RuntimeBinding.getOrBind(domObj, getContext()).resolve() : null;
    }

    /**
     * Each listener helper follows the same three steps: look up the factory, build a listener
     * from the element and handler, then add or remove it under a fixed type string.
     */
    private void addAbortListener(HTMLElement obj, CssValue handler) {
        // The factory is fetched from getContext().getActiveDocument().getImplementation() on
        // every call rather than cached, so the listener is built by whichever document is active
        // when the script runs. A null active document throws NullPointerException, and an
        // implementation that is not an EventListenerFactory throws ClassCastException.
        obj.addEventListener("abort", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Builds its listener with the same factory call as the attach path, from the same element and
     * handler, before passing it to removeEventListener under "abort".
     */
    private void removeAbortListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("abort", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * handler goes to createListener unchanged; this helper neither checks it for null nor
     * inspects it, leaving both to the factory.
     */
    private void addBlurListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("blur", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Uses "blur" exactly as addBlurListener does; the two strings must stay identical, or a
     * detach would target a different type than the attach used.
     */
    private void removeBlurListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("blur", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Worked trace: the "oncancel" attach callback calls this with the element and handler, the
     * factory wraps them, and the element receives the wrapped listener under "cancel".
     */
    private void addCancelListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("cancel", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeCancelListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("cancel", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * The type string "canplay" here must not be confused with "canplaythrough" in the next pair;
     * each helper hard-codes its own literal.
     */
    private void addCanPlayListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("canplay", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeCanPlayListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("canplay", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "canplaythrough" is written in lower case even though the method name uses camel case.
     */
    private void addCanPlayThroughListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("canplaythrough", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeCanPlayThroughListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("canplaythrough", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Passes obj to createListener as well as using it as the target, so the factory receives the
     * element the listener is meant for alongside the handler.
     */
    private void addChangeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("change", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeChangeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("change", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Calling this twice with the same handler builds two listener objects, one per call; whether
     * both stay attached is decided by addEventListener.
     */
    private void addClickListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("click", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Mirrors addClickListener with removeEventListener and "click"; a change to one of the pair
     * should be made to the other as well.
     */
    private void removeClickListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("click", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addCueChangeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("cuechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeCueChangeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("cuechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "dblclick" is the string used for the ondblclick member, kept apart from the "click" pair
     * above.
     */
    private void addDblClickListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("dblclick", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeDblClickListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("dblclick", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addDurationChangeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("durationchange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeDurationChangeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("durationchange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addEmptiedListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("emptied", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeEmptiedListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("emptied", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addEndedListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("ended", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeEndedListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("ended", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "error" is attached like any other type here; no special handling for errors exists in this
     * binding.
     */
    private void addErrorListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("error", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeErrorListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("error", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * The element is both the listener's target and an argument to createListener, so a listener
     * built here is tied to this element and this handler.
     */
    private void addFocusListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("focus", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeFocusListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("focus", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addInputListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("input", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeInputListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("input", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addInvalidListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("invalid", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeInvalidListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("invalid", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "keydown" is the first of three keyboard types, followed by "keypress" and "keyup", each
     * attached through its own helper.
     */
    private void addKeyDownListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("keydown", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeKeyDownListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("keydown", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addKeyPressListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("keypress", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeKeyPressListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("keypress", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addKeyUpListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("keyup", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeKeyUpListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("keyup", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "load" is only the first of four load-related strings; "loadeddata", "loadedmetadata" and
     * "loadstart" come through the helpers that follow.
     */
    private void addLoadListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("load", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeLoadListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("load", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addLoadedDataListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("loadeddata", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeLoadedDataListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("loadeddata", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addLoadedMetadataListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("loadedmetadata", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeLoadedMetadataListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("loadedmetadata", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addLoadStartListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("loadstart", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeLoadStartListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("loadstart", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Mouse helpers from here down to the "mousewheel" pair each pass a single type string; none
     * of them registers for more than one type.
     */
    private void addMouseDownListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mousedown", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseDownListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mousedown", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseEnterListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mouseenter", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseEnterListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mouseenter", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseLeaveListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mouseleave", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseLeaveListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mouseleave", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseMoveListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mousemove", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseMoveListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mousemove", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseOutListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mouseout", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseOutListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mouseout", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseOverListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mouseover", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseOverListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mouseover", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addMouseUpListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mouseup", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseUpListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mouseup", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "mousewheel" is the last of the mouse types, reached from the onmousewheel member registered
     * above.
     */
    private void addMouseWheelListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("mousewheel", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeMouseWheelListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("mousewheel", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addPauseListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("pause", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removePauseListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("pause", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "play" here and "playing" two helpers later are separate type strings; attaching for one
     * leaves the other untouched.
     */
    private void addPlayListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("play", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removePlayListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("play", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addPlayingListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("playing", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removePlayingListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("playing", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addProgressListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("progress", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeProgressListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("progress", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addRateChangeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("ratechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeRateChangeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("ratechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addResetListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("reset", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeResetListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("reset", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addResizeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("resize", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeResizeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("resize", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "scroll" is attached to the element itself, the same owner every helper in this class
     * receives.
     */
    private void addScrollListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("scroll", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeScrollListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("scroll", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addSeekedListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("seeked", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeSeekedListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("seeked", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addSeekingListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("seeking", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeSeekingListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("seeking", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * The factory is looked up afresh here too, so switching the active document between an attach
     * and a later detach means the two calls use different factories.
     */
    private void addSelectListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("select", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeSelectListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("select", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addShowListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("show", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeShowListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("show", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addStalledListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("stalled", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeStalledListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("stalled", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "submit" is attached to any HTMLElement passed in; the helper does not check what kind of
     * element it receives.
     */
    private void addSubmitListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("submit", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeSubmitListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("submit", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addSuspendListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("suspend", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeSuspendListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("suspend", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addTimeUpdateListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("timeupdate", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeTimeUpdateListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("timeupdate", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * "toggle" is handled like every other type: one factory lookup, one createListener call, one
     * addEventListener call.
     */
    private void addToggleListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("toggle", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeToggleListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("toggle", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void addVolumeChangeListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("volumechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    private void removeVolumeChangeListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("volumechange", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Last attach helper: "waiting" completes the set of type strings matching the on-prefixed
     * members registered in registerMembers.
     */
    private void addWaitingListener(HTMLElement obj, CssValue handler) {
        obj.addEventListener("waiting", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }

    /**
     * Last detach helper, mirroring addWaitingListener with removeEventListener and the same
     * "waiting" string.
     */
    private void removeWaitingListener(HTMLElement obj, CssValue handler) {
        obj.removeEventListener("waiting", ((EventListenerFactory) this.getContext().getActiveDocument().getImplementation()).createListener(obj, handler));
    }
}
