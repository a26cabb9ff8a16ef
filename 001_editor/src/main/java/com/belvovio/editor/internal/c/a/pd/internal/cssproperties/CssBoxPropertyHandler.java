package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;

/**
 * Binds the CSS2Properties style interface to the scripting layer, so each CSS property is exposed
 * under its camelCase name with one getter and one setter. The class has no fields of its own. All
 * state comes from the context passed to the superclass and from the accessor methods the
 * delegates call.
 */
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {

    /**
     * The browsing context goes to ElementBinding unchanged. Nothing else happens here, so the
     * property table is built only when registerProperties is called, not at construction.
     */
    public CssBoxPropertyHandler(DocumentBrowsingContext context) {
        super(context);
    }

    /**
     * This string is the interface name from the DOM Style specification. Script-side type checks
     * and messages see this name, so it must stay "CSS2Properties" and not the Java class name.
     */
    @Override
    public String getTypeName() {
        return "CSS2Properties";
    }

    /**
     * Registers one entry per CSS2 property. Every entry has the same shape: the property name,
     * the value 3, a getter delegate and a setter delegate. No name appears twice. Keep names
     * unique when adding entries, because nothing here guards against a duplicate and the outcome
     * depends on FunctionRegistry.
     */
    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // The names are DOM camelCase forms of the hyphenated CSS names. For example,
        // "background-color" becomes "backgroundColor" and "border-top-width" becomes
        // "borderTopWidth". Every entry passes the same second argument, 3, so a new entry should
        // pass it too.
        registry.register("azimuth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            // The getter is an anonymous inner class, so it holds a reference to this handler. The
            // registry therefore keeps the handler, and its browsing context, reachable for as
            // long as it keeps the delegate.
            @Override
            public CssValue invoke(ICSS2Properties e) {
                // The unqualified call resolves against the enclosing handler instance, not the
                // element. The element is passed in as the explicit first argument.
                return getAzimuth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            // The setter receives the target element first and the new value second, the same
            // order as Action2's type parameters.
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                // The value is forwarded as given. No conversion, parsing or null check happens in
                // this delegate.
                setAzimuth(e, a);
            }
        });
        // "background" is a shorthand, and its five longhands follow it as separate entries. This
        // table does not link them. Any syncing between the shorthand and the longhands has to
        // happen inside the accessor methods.
        registry.register("background", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackground(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackground(e, a);
            }
        });
        // The longhands keep the shorthand as a prefix, for example "background-attachment"
        // becomes "backgroundAttachment". This keeps the related entries next to each other in the
        // list.
        registry.register("backgroundAttachment", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackgroundAttachment(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackgroundAttachment(e, a);
            }
        });
        registry.register("backgroundColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackgroundColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackgroundColor(e, a);
            }
        });
        registry.register("backgroundImage", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackgroundImage(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackgroundImage(e, a);
            }
        });
        registry.register("backgroundPosition", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackgroundPosition(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackgroundPosition(e, a);
            }
        });
        registry.register("backgroundRepeat", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBackgroundRepeat(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBackgroundRepeat(e, a);
            }
        });
        // "border" is the widest shorthand here. It covers the color, style and width entries, and
        // the per-side entries below. As with "background", each name is registered independently.
        registry.register("border", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorder(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorder(e, a);
            }
        });
        // "borderCollapse" and "borderSpacing" are table properties. They sit among the border
        // entries because of their names, not because they share any accessor logic.
        registry.register("borderCollapse", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderCollapse(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderCollapse(e, a);
            }
        });
        registry.register("borderColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderColor(e, a);
            }
        });
        registry.register("borderSpacing", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderSpacing(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderSpacing(e, a);
            }
        });
        registry.register("borderStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderStyle(e, a);
            }
        });
        // The side-specific entries are grouped top, right, bottom, left, the order CSS uses for
        // box sides. Keep new side variants in the same order so each group stays aligned with its
        // siblings.
        registry.register("borderTop", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderTop(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderTop(e, a);
            }
        });
        registry.register("borderRight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderRight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderRight(e, a);
            }
        });
        registry.register("borderBottom", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderBottom(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderBottom(e, a);
            }
        });
        registry.register("borderLeft", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderLeft(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderLeft(e, a);
            }
        });
        // Three-part names fold into one camelCase word. "border-top-color" becomes
        // "borderTopColor", with the side in the middle and the aspect last.
        registry.register("borderTopColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderTopColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderTopColor(e, a);
            }
        });
        registry.register("borderRightColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderRightColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderRightColor(e, a);
            }
        });
        registry.register("borderBottomColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderBottomColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderBottomColor(e, a);
            }
        });
        registry.register("borderLeftColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderLeftColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderLeftColor(e, a);
            }
        });
        registry.register("borderTopStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderTopStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderTopStyle(e, a);
            }
        });
        registry.register("borderRightStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderRightStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderRightStyle(e, a);
            }
        });
        registry.register("borderBottomStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderBottomStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderBottomStyle(e, a);
            }
        });
        registry.register("borderLeftStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderLeftStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderLeftStyle(e, a);
            }
        });
        registry.register("borderTopWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderTopWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderTopWidth(e, a);
            }
        });
        registry.register("borderRightWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderRightWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderRightWidth(e, a);
            }
        });
        registry.register("borderBottomWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderBottomWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderBottomWidth(e, a);
            }
        });
        registry.register("borderLeftWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderLeftWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderLeftWidth(e, a);
            }
        });
        // "borderWidth" comes after the four side widths, not next to "borderColor" and
        // "borderStyle". The list keeps the interface's own ordering, not strict alphabetical
        // order.
        registry.register("borderWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBorderWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBorderWidth(e, a);
            }
        });
        // "bottom" is a positioning offset. Its siblings "left", "right" and "top" are registered
        // at their alphabetical places, not as a group.
        registry.register("bottom", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getBottom(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setBottom(e, a);
            }
        });
        registry.register("captionSide", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCaptionSide(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCaptionSide(e, a);
            }
        });
        registry.register("clear", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getClear(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setClear(e, a);
            }
        });
        // "clip" holds a whole value, such as a rect() form, as one CssValue. Nothing here splits
        // it into parts.
        registry.register("clip", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getClip(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setClip(e, a);
            }
        });
        registry.register("color", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setColor(e, a);
            }
        });
        // "content", "counterIncrement" and "counterReset" are listed together because of their
        // names. The content value may name counters, but this table does not connect these
        // entries.
        registry.register("content", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getContent(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setContent(e, a);
            }
        });
        registry.register("counterIncrement", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCounterIncrement(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCounterIncrement(e, a);
            }
        });
        registry.register("counterReset", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCounterReset(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCounterReset(e, a);
            }
        });
        // "cue" is a shorthand for "cueAfter" and "cueBefore", which follow it. Like the other
        // CSS2 aural properties here, it is registered the same way as the visual properties.
        registry.register("cue", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCue(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCue(e, a);
            }
        });
        registry.register("cueAfter", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCueAfter(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCueAfter(e, a);
            }
        });
        registry.register("cueBefore", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCueBefore(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCueBefore(e, a);
            }
        });
        registry.register("cursor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getCursor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setCursor(e, a);
            }
        });
        registry.register("direction", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getDirection(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setDirection(e, a);
            }
        });
        registry.register("display", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getDisplay(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setDisplay(e, a);
            }
        });
        registry.register("elevation", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getElevation(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setElevation(e, a);
            }
        });
        // "emptyCells" is followed by "cssFloat", not by a "float" entry. The list is sorted as if
        // the name were "float".
        registry.register("emptyCells", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getEmptyCells(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setEmptyCells(e, a);
            }
        });
        // The DOM names this property "cssFloat" because "float" is a reserved word in ECMAScript.
        // The key has to stay "cssFloat" for script code that follows the DOM.
        registry.register("cssFloat", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                // The accessor is named getFloat, and setFloat below, not after the registered
                // key. This is the only entry where the key and the accessor name differ.
                return getFloat(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFloat(e, a);
            }
        });
        // "font" is a shorthand whose parts follow it: family, size, size adjust, stretch, style,
        // variant and weight. Each part has its own entry.
        registry.register("font", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFont(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFont(e, a);
            }
        });
        registry.register("fontFamily", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontFamily(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontFamily(e, a);
            }
        });
        registry.register("fontSize", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontSize(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontSize(e, a);
            }
        });
        // "fontSizeAdjust" and "fontStretch" are CSS2 properties that the CSS2Properties interface
        // still lists, so they stay in the table with everything else.
        registry.register("fontSizeAdjust", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontSizeAdjust(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontSizeAdjust(e, a);
            }
        });
        registry.register("fontStretch", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontStretch(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontStretch(e, a);
            }
        });
        registry.register("fontStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontStyle(e, a);
            }
        });
        registry.register("fontVariant", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontVariant(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontVariant(e, a);
            }
        });
        registry.register("fontWeight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFontWeight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFontWeight(e, a);
            }
        });
        // "height" and "width" are registered far apart, each at its alphabetical place. The min
        // and max variants are also separate entries.
        registry.register("height", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getHeight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setHeight(e, a);
            }
        });
        registry.register("left", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getLeft(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setLeft(e, a);
            }
        });
        registry.register("letterSpacing", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getLetterSpacing(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setLetterSpacing(e, a);
            }
        });
        registry.register("lineHeight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getLineHeight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setLineHeight(e, a);
            }
        });
        // "listStyle" is a shorthand. "listStyleImage", "listStylePosition" and "listStyleType"
        // follow it as independent entries.
        registry.register("listStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getListStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setListStyle(e, a);
            }
        });
        registry.register("listStyleImage", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getListStyleImage(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setListStyleImage(e, a);
            }
        });
        registry.register("listStylePosition", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getListStylePosition(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setListStylePosition(e, a);
            }
        });
        registry.register("listStyleType", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getListStyleType(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setListStyleType(e, a);
            }
        });
        // "margin" is a shorthand whose four side entries follow in top, right, bottom, left
        // order. This matches the border and padding groups.
        registry.register("margin", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMargin(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMargin(e, a);
            }
        });
        registry.register("marginTop", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarginTop(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarginTop(e, a);
            }
        });
        registry.register("marginRight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarginRight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarginRight(e, a);
            }
        });
        registry.register("marginBottom", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarginBottom(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarginBottom(e, a);
            }
        });
        registry.register("marginLeft", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarginLeft(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarginLeft(e, a);
            }
        });
        // "markerOffset" is part of the CSS2 marker model. It is bound like any other property,
        // and setting it passes through the same unchecked setter path.
        registry.register("markerOffset", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarkerOffset(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarkerOffset(e, a);
            }
        });
        // "marks", "page", "pageBreakAfter", "pageBreakBefore", "pageBreakInside", "size",
        // "orphans" and "widows" are paged-media properties. They are registered alongside the
        // screen properties with no separate handling.
        registry.register("marks", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMarks(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMarks(e, a);
            }
        });
        // The max and min size entries come in the order maxHeight, maxWidth, minHeight, minWidth,
        // with height before width in each pair.
        registry.register("maxHeight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMaxHeight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMaxHeight(e, a);
            }
        });
        registry.register("maxWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMaxWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMaxWidth(e, a);
            }
        });
        registry.register("minHeight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMinHeight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMinHeight(e, a);
            }
        });
        registry.register("minWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getMinWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setMinWidth(e, a);
            }
        });
        // "orphans" and "widows" take integer counts in CSS. Here they are still passed as
        // CssValue, so any range check belongs to the accessor methods.
        registry.register("orphans", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOrphans(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOrphans(e, a);
            }
        });
        // "outline" is a shorthand. Its color, style and width entries follow. Unlike the border
        // entries, outline has no per-side variants.
        registry.register("outline", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOutline(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOutline(e, a);
            }
        });
        registry.register("outlineColor", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOutlineColor(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOutlineColor(e, a);
            }
        });
        registry.register("outlineStyle", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOutlineStyle(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOutlineStyle(e, a);
            }
        });
        registry.register("outlineWidth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOutlineWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOutlineWidth(e, a);
            }
        });
        // "overflow" is registered as a single value, with no separate horizontal or vertical
        // entries.
        registry.register("overflow", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getOverflow(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setOverflow(e, a);
            }
        });
        // "padding" is a shorthand with four side entries in top, right, bottom, left order, the
        // same layout as the margin group.
        registry.register("padding", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPadding(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPadding(e, a);
            }
        });
        registry.register("paddingTop", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPaddingTop(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPaddingTop(e, a);
            }
        });
        registry.register("paddingRight", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPaddingRight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPaddingRight(e, a);
            }
        });
        registry.register("paddingBottom", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPaddingBottom(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPaddingBottom(e, a);
            }
        });
        registry.register("paddingLeft", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPaddingLeft(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPaddingLeft(e, a);
            }
        });
        registry.register("page", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPage(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPage(e, a);
            }
        });
        registry.register("pageBreakAfter", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPageBreakAfter(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPageBreakAfter(e, a);
            }
        });
        registry.register("pageBreakBefore", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPageBreakBefore(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPageBreakBefore(e, a);
            }
        });
        registry.register("pageBreakInside", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPageBreakInside(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPageBreakInside(e, a);
            }
        });
        // "pause" is a shorthand for "pauseAfter" and "pauseBefore", which follow it. The pitch,
        // richness, speak, stress and volume entries below are also aural properties.
        registry.register("pause", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPause(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPause(e, a);
            }
        });
        registry.register("pauseAfter", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPauseAfter(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPauseAfter(e, a);
            }
        });
        registry.register("pauseBefore", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPauseBefore(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPauseBefore(e, a);
            }
        });
        registry.register("pitch", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPitch(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPitch(e, a);
            }
        });
        registry.register("pitchRange", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPitchRange(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPitchRange(e, a);
            }
        });
        registry.register("playDuring", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPlayDuring(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPlayDuring(e, a);
            }
        });
        // "position" controls how the offset entries "top", "right", "bottom" and "left" apply.
        // This table registers all of them independently and applies no order when setting them.
        registry.register("position", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getPosition(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setPosition(e, a);
            }
        });
        registry.register("quotes", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getQuotes(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setQuotes(e, a);
            }
        });
        registry.register("richness", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getRichness(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setRichness(e, a);
            }
        });
        registry.register("right", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getRight(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setRight(e, a);
            }
        });
        // "size" here is the CSS2 page size property, not an element dimension.
        registry.register("size", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSize(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSize(e, a);
            }
        });
        registry.register("speak", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSpeak(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSpeak(e, a);
            }
        });
        // The three speak variants are spelled "speakHeader", "speakNumeral" and
        // "speakPunctuation". They follow "speak" alphabetically, as plain names, not as parts of
        // a shorthand.
        registry.register("speakHeader", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSpeakHeader(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSpeakHeader(e, a);
            }
        });
        registry.register("speakNumeral", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSpeakNumeral(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSpeakNumeral(e, a);
            }
        });
        registry.register("speakPunctuation", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSpeakPunctuation(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSpeakPunctuation(e, a);
            }
        });
        registry.register("speechRate", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getSpeechRate(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setSpeechRate(e, a);
            }
        });
        registry.register("stress", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getStress(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setStress(e, a);
            }
        });
        registry.register("tableLayout", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTableLayout(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTableLayout(e, a);
            }
        });
        // The text properties "textAlign", "textDecoration", "textIndent", "textShadow" and
        // "textTransform" stay in one run because they share the "text" prefix.
        registry.register("textAlign", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTextAlign(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTextAlign(e, a);
            }
        });
        registry.register("textDecoration", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTextDecoration(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTextDecoration(e, a);
            }
        });
        registry.register("textIndent", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTextIndent(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTextIndent(e, a);
            }
        });
        registry.register("textShadow", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTextShadow(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTextShadow(e, a);
            }
        });
        registry.register("textTransform", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTextTransform(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTextTransform(e, a);
            }
        });
        registry.register("top", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getTop(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setTop(e, a);
            }
        });
        // "unicode-bidi" becomes "unicodeBidi", with only the first letter after each hyphen
        // capitalized.
        registry.register("unicodeBidi", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getUnicodeBidi(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setUnicodeBidi(e, a);
            }
        });
        registry.register("verticalAlign", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getVerticalAlign(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setVerticalAlign(e, a);
            }
        });
        registry.register("visibility", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getVisibility(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setVisibility(e, a);
            }
        });
        registry.register("voiceFamily", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getVoiceFamily(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setVoiceFamily(e, a);
            }
        });
        registry.register("volume", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getVolume(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setVolume(e, a);
            }
        });
        registry.register("whiteSpace", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getWhiteSpace(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setWhiteSpace(e, a);
            }
        });
        registry.register("widows", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getWidows(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setWidows(e, a);
            }
        });
        registry.register("width", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getWidth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setWidth(e, a);
            }
        });
        registry.register("wordSpacing", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getWordSpacing(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setWordSpacing(e, a);
            }
        });
        // "zIndex" is the last entry, so the list ends in alphabetical order. Its name comes from
        // "z-index". In CSS it takes an integer or "auto", but here it is passed as CssValue like
        // every other property.
        registry.register("zIndex", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getZIndex(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setZIndex(e, a);
            }
        });
    }
}
