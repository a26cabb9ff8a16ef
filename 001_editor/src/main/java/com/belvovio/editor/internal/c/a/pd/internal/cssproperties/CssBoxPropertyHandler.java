/*
 * Exposes a CSS2Properties style declaration to the scripting layer as 122 named properties, each
 * backed by a read helper and a write helper. registerProperties gives the FunctionRegistry one
 * entry per name: the name, the same constant 3 every time, a ResultDelegate that reads from an
 * ICSS2Properties and an Action2 that writes to it. A read runs the matching private getX method,
 * which fetches the declaration's value and wraps it with the inherited toCssValue. A write runs
 * setX, which takes the raw object out of the CssValue, converts it to String and passes it to the
 * matching declaration setter. The class declares no fields, so all state lives in the declaration
 * passed to each call, and the setters fall into three groups that differ only in which converter
 * and type-lookup helpers they call.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssproperties;

import com.belvovio.editor.internal.c.a.pd.internal.delegates.Action2;
import com.belvovio.editor.internal.c.a.pd.internal.delegates.ResultDelegate;
import com.belvovio.editor.internal.c.a.pd.internal.html.DocumentBrowsingContext;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSS2Properties;
import com.belvovio.editor.internal.c.a.pd.internal.cssvalues3.CssValue;
import com.belvovio.editor.internal.c.a.pd.internal.scripting.FunctionRegistry;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert;
import com.belvovio.editor.internal.c.a.pd.internal.types.Types;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Convert2;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Binds ICSS2Properties declarations for scripting by filling in the base class hooks: a type name
 * and the registration of every accessor pair. It keeps no per-declaration state; the declaration
 * arrives as an argument on each delegate call, and toCssValue comes from the inherited base type,
 * not from this class.
 */
public class CssBoxPropertyHandler extends ElementBinding<ICSS2Properties> {

    /**
     * Hands the browsing context to the base class; the constructor body does nothing beyond that
     * super call, and no properties are registered here.
     */
    public CssBoxPropertyHandler(DocumentBrowsingContext context) {
        super(context);
    }

    @Override
    public String getTypeName() {
        return "CSS2Properties";
    }

    /**
     * Adds 122 entries, one per property name, each as the name, the constant 3, a read delegate
     * and a write delegate. Each delegate is an anonymous inner class, so it holds a reference to
     * this handler and calls its private getX or setX directly. Neither delegate checks its
     * arguments, so a null declaration or a null CssValue fails inside the helper it reaches.
     * Every name is unique within this method, and only cssFloat differs from the suffix of the
     * helpers it calls.
     */
    @Override
    protected void registerProperties(FunctionRegistry registry) {
        // Trace for azimuth: a script read on declaration d runs getAzimuth(d), which returns
        // toCssValue(d.getAzimuth()); a write of value v runs setAzimuth(d, v). Every later entry
        // repeats this shape with only the name and the two helpers changed.
        registry.register("azimuth", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            // Read side: the registry supplies the declaration as e, and the CssValue built by
            // getAzimuth is the whole result.
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getAzimuth(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            // Write side: e is the declaration to change and a is the script-supplied value;
            // nothing is returned, so the delegate reports nothing back about the write.
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setAzimuth(e, a);
            }
        });
        // background is a shorthand entry; its whole converted string goes to setBackground, and
        // this class does no splitting into the backgroundColor, backgroundImage or other
        // background entries.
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
        // backgroundAttachment maps to getBackgroundAttachment and setBackgroundAttachment; its
        // setter belongs to the Convert with Types group.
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
        // backgroundColor: whatever the script assigns reaches setBackgroundColor only after
        // conversion to String.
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
        // backgroundImage pairs with getBackgroundImage and setBackgroundImage, both in the first
        // helper group.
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
        // backgroundPosition: reads wrap the declaration's value through toCssValue, and writes
        // convert through Convert and Types.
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
        // backgroundRepeat is the last background entry; like the others, its name is the
        // camelCase form of the accessor suffix.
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
        // border is another shorthand; setBorder receives the converted string exactly as the
        // converter returns it.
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
        // borderCollapse maps one to one onto getBorderCollapse and setBorderCollapse.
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
        // borderColor is the combined color entry; the four per-side color entries are registered
        // separately further down, each with its own helpers.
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
        // borderSpacing pairs with getBorderSpacing and setBorderSpacing in the Convert with Types
        // group.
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
        // borderStyle is the combined style entry; per-side style entries follow later as separate
        // registrations.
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
        // borderTop starts the four per-side border shorthands, registered in top, right, bottom,
        // left order.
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
        // borderRight is the second per-side shorthand, keeping the top, right, bottom, left order
        // used throughout this method.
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
        // borderBottom delegates to getBorderBottom and setBorderBottom.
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
        // borderLeft closes the per-side shorthand run.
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
        // borderTopColor begins the per-side color run, again in top, right, bottom, left order.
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
        // borderRightColor maps to getBorderRightColor and setBorderRightColor.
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
        // borderBottomColor maps to getBorderBottomColor and setBorderBottomColor.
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
        // borderLeftColor closes the per-side color run.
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
        // borderTopStyle begins the per-side style run in top, right, bottom, left order.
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
        // borderRightStyle maps to getBorderRightStyle and setBorderRightStyle.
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
        // borderBottomStyle maps to getBorderBottomStyle and setBorderBottomStyle.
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
        // borderLeftStyle closes the per-side style run.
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
        // borderTopWidth begins the per-side width run; here the combined borderWidth entry comes
        // after its four sides, not before them as borderColor and borderStyle do.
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
        // borderRightWidth maps to getBorderRightWidth and setBorderRightWidth.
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
        // borderBottomWidth maps to getBorderBottomWidth and setBorderBottomWidth.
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
        // borderLeftWidth closes the per-side width run.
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
        // borderWidth is the combined width entry, registered after the per-side widths it groups.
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
        // bottom is the last entry whose setter uses Convert with Types; from captionSide onward
        // the setters use other helpers.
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
        // captionSide is the first entry whose setter converts with Convert2 and TypeHelper.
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
        // clear maps to getClear and setClear in the Convert2 group.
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
        // clip maps to getClip and setClip; the value crosses as a single string.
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
        // color maps to getColor and setColor, separate from backgroundColor and the border color
        // entries.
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
        // content maps to getContent and setContent.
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
        // counterIncrement maps to getCounterIncrement and setCounterIncrement.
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
        // counterReset maps to getCounterReset and setCounterReset.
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
        // cue is the shorthand whose parts, cueAfter and cueBefore, are registered right after it.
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
        // cueAfter maps to getCueAfter and setCueAfter.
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
        // cueBefore maps to getCueBefore and setCueBefore.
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
        // cursor maps to getCursor and setCursor.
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
        // direction maps to getDirection and setDirection.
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
        // display maps to getDisplay and setDisplay.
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
        // elevation maps to getElevation and setElevation.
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
        // emptyCells maps to getEmptyCells and setEmptyCells.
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
        // Registered as cssFloat while the helpers are getFloat and setFloat, the one entry whose
        // script-visible name is not the helper suffix; renaming either side breaks the link only
        // for this property.
        registry.register("cssFloat", 3, new ResultDelegate<ICSS2Properties, CssValue>() {
            @Override
            public CssValue invoke(ICSS2Properties e) {
                return getFloat(e);
            }
        }, new Action2<ICSS2Properties, CssValue>() {
            @Override
            public void invoke(ICSS2Properties e, CssValue a) {
                setFloat(e, a);
            }
        });
        // font is the shorthand entry; the fontFamily through fontWeight entries follow as
        // separate registrations.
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
        // fontFamily maps to getFontFamily and setFontFamily; a family list arrives as one
        // converted string.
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
        // fontSize maps to getFontSize and setFontSize.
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
        // fontSizeAdjust maps to getFontSizeAdjust and setFontSizeAdjust.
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
        // fontStretch maps to getFontStretch and setFontStretch.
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
        // fontStyle maps to getFontStyle and setFontStyle.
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
        // fontVariant maps to getFontVariant and setFontVariant.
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
        // fontWeight maps to getFontWeight and setFontWeight; a numeric weight from script is
        // still converted to String before it is stored.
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
        // height maps to getHeight and setHeight.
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
        // left maps to getLeft and setLeft.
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
        // letterSpacing maps to getLetterSpacing and setLetterSpacing.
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
        // lineHeight maps to getLineHeight and setLineHeight.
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
        // listStyle is the shorthand; its image, position and type parts follow as separate
        // entries.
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
        // listStyleImage maps to getListStyleImage and setListStyleImage.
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
        // listStylePosition maps to getListStylePosition and setListStylePosition.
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
        // listStyleType is the first entry whose getter casts the declaration value to Object
        // before toCssValue.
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
        // margin is the shorthand; per-side margins follow in top, right, bottom, left order.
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
        // marginTop maps to getMarginTop and setMarginTop.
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
        // marginRight maps to getMarginRight and setMarginRight.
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
        // marginBottom maps to getMarginBottom and setMarginBottom.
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
        // marginLeft closes the margin run.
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
        // markerOffset maps to getMarkerOffset and setMarkerOffset.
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
        // marks maps to getMarks and setMarks.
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
        // maxHeight maps to getMaxHeight and setMaxHeight.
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
        // maxWidth maps to getMaxWidth and setMaxWidth.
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
        // minHeight maps to getMinHeight and setMinHeight.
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
        // minWidth maps to getMinWidth and setMinWidth.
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
        // orphans maps to getOrphans and setOrphans; a count from script is converted to String
        // like every other value.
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
        // outline is the shorthand; its color, style and width parts follow.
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
        // outlineColor maps to getOutlineColor and setOutlineColor.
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
        // outlineStyle maps to getOutlineStyle and setOutlineStyle.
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
        // outlineWidth maps to getOutlineWidth and setOutlineWidth.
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
        // overflow maps to getOverflow and setOverflow.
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
        // padding is the shorthand; per-side padding follows in top, right, bottom, left order.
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
        // paddingTop maps to getPaddingTop and setPaddingTop.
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
        // paddingRight maps to getPaddingRight and setPaddingRight.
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
        // paddingBottom maps to getPaddingBottom and setPaddingBottom.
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
        // paddingLeft closes the padding run.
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
        // page maps to getPage and setPage.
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
        // pageBreakAfter maps to getPageBreakAfter and setPageBreakAfter.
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
        // pageBreakBefore maps to getPageBreakBefore and setPageBreakBefore.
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
        // pageBreakInside maps to getPageBreakInside and setPageBreakInside.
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
        // pause is the shorthand whose parts, pauseAfter and pauseBefore, come next.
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
        // pauseAfter maps to getPauseAfter and setPauseAfter.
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
        // pauseBefore is the last entry whose setter uses Convert2 with TypeHelper.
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
        // pitch is the first entry whose setter uses Convert with TypeHelper, and the last whose
        // getter applies the Object cast.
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
        // pitchRange maps to getPitchRange and setPitchRange.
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
        // playDuring maps to getPlayDuring and setPlayDuring.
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
        // position maps to getPosition and setPosition.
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
        // quotes maps to getQuotes and setQuotes; any list of quote pairs crosses as one string.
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
        // richness maps to getRichness and setRichness.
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
        // right maps to getRight and setRight.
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
        // size maps to getSize and setSize.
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
        // speak maps to getSpeak and setSpeak.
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
        // speakHeader maps to getSpeakHeader and setSpeakHeader.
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
        // speakNumeral maps to getSpeakNumeral and setSpeakNumeral.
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
        // speakPunctuation maps to getSpeakPunctuation and setSpeakPunctuation.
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
        // speechRate maps to getSpeechRate and setSpeechRate.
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
        // stress maps to getStress and setStress.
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
        // tableLayout maps to getTableLayout and setTableLayout.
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
        // textAlign maps to getTextAlign and setTextAlign.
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
        // textDecoration maps to getTextDecoration and setTextDecoration.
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
        // textIndent maps to getTextIndent and setTextIndent.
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
        // textShadow maps to getTextShadow and setTextShadow.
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
        // textTransform maps to getTextTransform and setTextTransform.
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
        // top maps to getTop and setTop.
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
        // unicodeBidi maps to getUnicodeBidi and setUnicodeBidi.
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
        // verticalAlign maps to getVerticalAlign and setVerticalAlign.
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
        // visibility maps to getVisibility and setVisibility.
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
        // voiceFamily maps to getVoiceFamily and setVoiceFamily.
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
        // volume maps to getVolume and setVolume.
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
        // whiteSpace maps to getWhiteSpace and setWhiteSpace.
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
        // widows maps to getWidows and setWidows.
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
        // width maps to getWidth and setWidth.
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
        // wordSpacing maps to getWordSpacing and setWordSpacing.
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
        // zIndex is the last entry; a script write of v on declaration d ends in d.setZIndex with
        // v.getValue() converted to String.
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


    /**
     * Reads the declaration's azimuth value and wraps it with the inherited toCssValue; a null
     * declaration throws NullPointerException before toCssValue runs. Every getter below uses this
     * read-then-wrap shape.
     */
    private CssValue getAzimuth(ICSS2Properties declaration) {
        return toCssValue(declaration.getAzimuth());
    }

    /**
     * Takes the raw object from the CssValue, asks Convert.changeType for a String using the type
     * handle from Types.typeOf, casts it and stores it with setAzimuth. A null value argument
     * throws NullPointerException at getValue, a non-String converter result throws
     * ClassCastException at the cast, and a null result passes the cast and reaches setAzimuth as
     * null. Setters down to setBottom use this same Convert and Types pairing.
     */
    private void setAzimuth(ICSS2Properties declaration, CssValue value) {
        declaration.setAzimuth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps the declaration's background shorthand value with toCssValue.
     */
    private CssValue getBackground(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackground());
    }

    /**
     * Converts the assigned value with Convert and Types and stores the whole string with
     * setBackground.
     */
    private void setBackground(ICSS2Properties declaration, CssValue value) {
        declaration.setBackground((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBackgroundAttachment's result with toCssValue.
     */
    private CssValue getBackgroundAttachment(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundAttachment());
    }

    /**
     * Same conversion path as setAzimuth, ending in setBackgroundAttachment.
     */
    private void setBackgroundAttachment(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundAttachment((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBackgroundColor's result with toCssValue.
     */
    private CssValue getBackgroundColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundColor());
    }

    /**
     * Converts to String through Convert and Types, then calls setBackgroundColor.
     */
    private void setBackgroundColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBackgroundImage's result with toCssValue.
     */
    private CssValue getBackgroundImage(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundImage());
    }

    /**
     * Converts through Convert and Types, then calls setBackgroundImage.
     */
    private void setBackgroundImage(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundImage((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBackgroundPosition's result with toCssValue.
     */
    private CssValue getBackgroundPosition(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundPosition());
    }

    /**
     * Converts through Convert and Types, then calls setBackgroundPosition.
     */
    private void setBackgroundPosition(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundPosition((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBackgroundRepeat's result with toCssValue.
     */
    private CssValue getBackgroundRepeat(ICSS2Properties declaration) {
        return toCssValue(declaration.getBackgroundRepeat());
    }

    /**
     * Converts through Convert and Types, then calls setBackgroundRepeat.
     */
    private void setBackgroundRepeat(ICSS2Properties declaration, CssValue value) {
        declaration.setBackgroundRepeat((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps the border shorthand value with toCssValue.
     */
    private CssValue getBorder(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorder());
    }

    /**
     * Converts through Convert and Types and passes the string to setBorder as a single value.
     */
    private void setBorder(ICSS2Properties declaration, CssValue value) {
        declaration.setBorder((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderCollapse's result with toCssValue.
     */
    private CssValue getBorderCollapse(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderCollapse());
    }

    /**
     * Converts through Convert and Types, then calls setBorderCollapse.
     */
    private void setBorderCollapse(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderCollapse((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderColor's result with toCssValue.
     */
    private CssValue getBorderColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderColor());
    }

    /**
     * Converts through Convert and Types, then calls setBorderColor.
     */
    private void setBorderColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderSpacing's result with toCssValue.
     */
    private CssValue getBorderSpacing(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderSpacing());
    }

    /**
     * Converts through Convert and Types, then calls setBorderSpacing.
     */
    private void setBorderSpacing(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderSpacing((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderStyle's result with toCssValue.
     */
    private CssValue getBorderStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderStyle());
    }

    /**
     * Converts through Convert and Types, then calls setBorderStyle.
     */
    private void setBorderStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderTop's result with toCssValue.
     */
    private CssValue getBorderTop(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTop());
    }

    /**
     * Converts through Convert and Types, then calls setBorderTop.
     */
    private void setBorderTop(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTop((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderRight's result with toCssValue.
     */
    private CssValue getBorderRight(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRight());
    }

    /**
     * Converts through Convert and Types, then calls setBorderRight.
     */
    private void setBorderRight(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRight((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderBottom's result with toCssValue.
     */
    private CssValue getBorderBottom(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottom());
    }

    /**
     * Converts through Convert and Types, then calls setBorderBottom.
     */
    private void setBorderBottom(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottom((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderLeft's result with toCssValue.
     */
    private CssValue getBorderLeft(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeft());
    }

    /**
     * Converts through Convert and Types, then calls setBorderLeft.
     */
    private void setBorderLeft(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeft((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderTopColor's result with toCssValue.
     */
    private CssValue getBorderTopColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopColor());
    }

    /**
     * Converts through Convert and Types, then calls setBorderTopColor.
     */
    private void setBorderTopColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderRightColor's result with toCssValue.
     */
    private CssValue getBorderRightColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightColor());
    }

    /**
     * Converts through Convert and Types, then calls setBorderRightColor.
     */
    private void setBorderRightColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderBottomColor's result with toCssValue.
     */
    private CssValue getBorderBottomColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomColor());
    }

    /**
     * Converts through Convert and Types, then calls setBorderBottomColor.
     */
    private void setBorderBottomColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderLeftColor's result with toCssValue.
     */
    private CssValue getBorderLeftColor(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftColor());
    }

    /**
     * Converts through Convert and Types, then calls setBorderLeftColor.
     */
    private void setBorderLeftColor(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftColor((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderTopStyle's result with toCssValue.
     */
    private CssValue getBorderTopStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopStyle());
    }

    /**
     * Converts through Convert and Types, then calls setBorderTopStyle.
     */
    private void setBorderTopStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderRightStyle's result with toCssValue.
     */
    private CssValue getBorderRightStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightStyle());
    }

    /**
     * Converts through Convert and Types, then calls setBorderRightStyle.
     */
    private void setBorderRightStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderBottomStyle's result with toCssValue.
     */
    private CssValue getBorderBottomStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomStyle());
    }

    /**
     * Converts through Convert and Types, then calls setBorderBottomStyle.
     */
    private void setBorderBottomStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderLeftStyle's result with toCssValue.
     */
    private CssValue getBorderLeftStyle(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftStyle());
    }

    /**
     * Converts through Convert and Types, then calls setBorderLeftStyle.
     */
    private void setBorderLeftStyle(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftStyle((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderTopWidth's result with toCssValue.
     */
    private CssValue getBorderTopWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderTopWidth());
    }

    /**
     * Converts through Convert and Types, then calls setBorderTopWidth.
     */
    private void setBorderTopWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderTopWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderRightWidth's result with toCssValue.
     */
    private CssValue getBorderRightWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderRightWidth());
    }

    /**
     * Converts through Convert and Types, then calls setBorderRightWidth.
     */
    private void setBorderRightWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderRightWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderBottomWidth's result with toCssValue.
     */
    private CssValue getBorderBottomWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderBottomWidth());
    }

    /**
     * Converts through Convert and Types, then calls setBorderBottomWidth.
     */
    private void setBorderBottomWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderBottomWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderLeftWidth's result with toCssValue.
     */
    private CssValue getBorderLeftWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderLeftWidth());
    }

    /**
     * Converts through Convert and Types, then calls setBorderLeftWidth.
     */
    private void setBorderLeftWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderLeftWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBorderWidth's result with toCssValue.
     */
    private CssValue getBorderWidth(ICSS2Properties declaration) {
        return toCssValue(declaration.getBorderWidth());
    }

    /**
     * Converts through Convert and Types, then calls setBorderWidth.
     */
    private void setBorderWidth(ICSS2Properties declaration, CssValue value) {
        declaration.setBorderWidth((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getBottom's result with toCssValue.
     */
    private CssValue getBottom(ICSS2Properties declaration) {
        return toCssValue(declaration.getBottom());
    }

    /**
     * Last setter in the Convert and Types group; otherwise identical in shape to setAzimuth.
     */
    private void setBottom(ICSS2Properties declaration, CssValue value) {
        declaration.setBottom((String) Convert.changeType(value.getValue(), Types.typeOf(String.class)));
    }

    /**
     * Wraps getCaptionSide's result with toCssValue, the same way as the getters above.
     */
    private CssValue getCaptionSide(ICSS2Properties declaration) {
        return toCssValue(declaration.getCaptionSide());
    }
	// CAPTION-SIDE

	private void setCaptionSide(ICSS2Properties o, CssValue val) {
		// Body of setCaptionSide, the first setter that converts with Convert2.changeType and a
		// TypeHelper type handle instead of Convert and Types. The cast to String and the behavior
		// on a null CssValue or a non-String result are the same as in the earlier setters. This
		// pairing runs down to setPauseBefore.
		o.setCaptionSide((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CLEAR

	private CssValue getClear(ICSS2Properties o) {
		// Body of getClear: the declaration's clear value goes through toCssValue with nothing
		// else added.
		return toCssValue(o.getClear());
	}

	/**
	 * Converts through Convert2 and TypeHelper, casts to String and calls setClear.
	 */
	private void setClear(ICSS2Properties o, CssValue val) {
		o.setClear((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CLIP

	private CssValue getClip(ICSS2Properties o) {
		// Body of getClip: wraps the declaration's clip value with toCssValue.
		return toCssValue(o.getClip());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setClip.
	 */
	private void setClip(ICSS2Properties o, CssValue val) {
		o.setClip((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COLOR

	private CssValue getColor(ICSS2Properties o) {
		// Body of getColor: wraps getColor's result with toCssValue.
		return toCssValue(o.getColor());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setColor.
	 */
	private void setColor(ICSS2Properties o, CssValue val) {
		o.setColor((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CONTENT

	private CssValue getContent(ICSS2Properties o) {
		// Body of getContent: wraps getContent's result with toCssValue.
		return toCssValue(o.getContent());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setContent.
	 */
	private void setContent(ICSS2Properties o, CssValue val) {
		o.setContent((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COUNTER-INCREMENT

	private CssValue getCounterIncrement(ICSS2Properties o) {
		// Body of getCounterIncrement: wraps the declaration value with toCssValue.
		return toCssValue(o.getCounterIncrement());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCounterIncrement.
	 */
	private void setCounterIncrement(ICSS2Properties o, CssValue val) {
		o.setCounterIncrement((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// COUNTER-RESET

	private CssValue getCounterReset(ICSS2Properties o) {
		// Body of getCounterReset: wraps the declaration value with toCssValue.
		return toCssValue(o.getCounterReset());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCounterReset.
	 */
	private void setCounterReset(ICSS2Properties o, CssValue val) {
		o.setCounterReset((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE

	private CssValue getCue(ICSS2Properties o) {
		// Body of getCue: wraps the cue shorthand value with toCssValue.
		return toCssValue(o.getCue());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCue.
	 */
	private void setCue(ICSS2Properties o, CssValue val) {
		o.setCue((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE-AFTER

	private CssValue getCueAfter(ICSS2Properties o) {
		// Body of getCueAfter: wraps the declaration value with toCssValue.
		return toCssValue(o.getCueAfter());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCueAfter.
	 */
	private void setCueAfter(ICSS2Properties o, CssValue val) {
		o.setCueAfter((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CUE-BEFORE

	private CssValue getCueBefore(ICSS2Properties o) {
		// Body of getCueBefore: wraps the declaration value with toCssValue.
		return toCssValue(o.getCueBefore());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCueBefore.
	 */
	private void setCueBefore(ICSS2Properties o, CssValue val) {
		o.setCueBefore((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// CURSOR

	private CssValue getCursor(ICSS2Properties o) {
		// Body of getCursor: wraps the declaration value with toCssValue.
		return toCssValue(o.getCursor());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setCursor.
	 */
	private void setCursor(ICSS2Properties o, CssValue val) {
		o.setCursor((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// DIRECTION

	private CssValue getDirection(ICSS2Properties o) {
		// Body of getDirection: wraps the declaration value with toCssValue.
		return toCssValue(o.getDirection());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setDirection.
	 */
	private void setDirection(ICSS2Properties o, CssValue val) {
		o.setDirection((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// DISPLAY

	private CssValue getDisplay(ICSS2Properties o) {
		// Body of getDisplay: wraps the declaration value with toCssValue.
		return toCssValue(o.getDisplay());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setDisplay.
	 */
	private void setDisplay(ICSS2Properties o, CssValue val) {
		o.setDisplay((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// ELEVATION

	private CssValue getElevation(ICSS2Properties o) {
		// Body of getElevation: wraps the declaration value with toCssValue.
		return toCssValue(o.getElevation());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setElevation.
	 */
	private void setElevation(ICSS2Properties o, CssValue val) {
		o.setElevation((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// EMPTY-CELLS

	private CssValue getEmptyCells(ICSS2Properties o) {
		// Body of getEmptyCells: wraps the declaration value with toCssValue.
		return toCssValue(o.getEmptyCells());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setEmptyCells.
	 */
	private void setEmptyCells(ICSS2Properties o, CssValue val) {
		o.setEmptyCells((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FLOAT

	private CssValue getFloat(ICSS2Properties o) {
		// Body of getFloat, reached from the cssFloat registration; wraps the declaration's
		// getFloat result with toCssValue.
		return toCssValue(o.getFloat());
	}

	/**
	 * Write helper behind cssFloat: converts through Convert2 and TypeHelper, then calls the
	 * declaration's setFloat.
	 */
	private void setFloat(ICSS2Properties o, CssValue val) {
		o.setFloat((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT

	private CssValue getFont(ICSS2Properties o) {
		// Body of getFont: wraps the font shorthand value with toCssValue.
		return toCssValue(o.getFont());
	}

	/**
	 * Converts through Convert2 and TypeHelper and passes the whole shorthand string to setFont.
	 */
	private void setFont(ICSS2Properties o, CssValue val) {
		o.setFont((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-FAMILY

	private CssValue getFontFamily(ICSS2Properties o) {
		// Body of getFontFamily: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontFamily());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontFamily.
	 */
	private void setFontFamily(ICSS2Properties o, CssValue val) {
		o.setFontFamily((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-SIZE

	private CssValue getFontSize(ICSS2Properties o) {
		// Body of getFontSize: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontSize());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontSize.
	 */
	private void setFontSize(ICSS2Properties o, CssValue val) {
		o.setFontSize((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-SIZE-ADJUST

	private CssValue getFontSizeAdjust(ICSS2Properties o) {
		// Body of getFontSizeAdjust: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontSizeAdjust());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontSizeAdjust.
	 */
	private void setFontSizeAdjust(ICSS2Properties o, CssValue val) {
		o.setFontSizeAdjust((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-STRETCH

	private CssValue getFontStretch(ICSS2Properties o) {
		// Body of getFontStretch: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontStretch());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontStretch.
	 */
	private void setFontStretch(ICSS2Properties o, CssValue val) {
		o.setFontStretch((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-STYLE

	private CssValue getFontStyle(ICSS2Properties o) {
		// Body of getFontStyle: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontStyle());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontStyle.
	 */
	private void setFontStyle(ICSS2Properties o, CssValue val) {
		o.setFontStyle((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-VARIANT

	private CssValue getFontVariant(ICSS2Properties o) {
		// Body of getFontVariant: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontVariant());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontVariant.
	 */
	private void setFontVariant(ICSS2Properties o, CssValue val) {
		o.setFontVariant((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// FONT-WEIGHT

	private CssValue getFontWeight(ICSS2Properties o) {
		// Body of getFontWeight: wraps the declaration value with toCssValue.
		return toCssValue(o.getFontWeight());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setFontWeight.
	 */
	private void setFontWeight(ICSS2Properties o, CssValue val) {
		o.setFontWeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// HEIGHT

	private CssValue getHeight(ICSS2Properties o) {
		// Body of getHeight: wraps the declaration value with toCssValue.
		return toCssValue(o.getHeight());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setHeight.
	 */
	private void setHeight(ICSS2Properties o, CssValue val) {
		o.setHeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LEFT

	private CssValue getLeft(ICSS2Properties o) {
		// Body of getLeft: wraps the declaration value with toCssValue.
		return toCssValue(o.getLeft());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setLeft.
	 */
	private void setLeft(ICSS2Properties o, CssValue val) {
		o.setLeft((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LETTER-SPACING

	private CssValue getLetterSpacing(ICSS2Properties o) {
		// Body of getLetterSpacing: wraps the declaration value with toCssValue.
		return toCssValue(o.getLetterSpacing());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setLetterSpacing.
	 */
	private void setLetterSpacing(ICSS2Properties o, CssValue val) {
		o.setLetterSpacing((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LINE-HEIGHT

	private CssValue getLineHeight(ICSS2Properties o) {
		// Body of getLineHeight: wraps the declaration value with toCssValue.
		return toCssValue(o.getLineHeight());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setLineHeight.
	 */
	private void setLineHeight(ICSS2Properties o, CssValue val) {
		o.setLineHeight((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE

	private CssValue getListStyle(ICSS2Properties o) {
		// Body of getListStyle: wraps the list-style shorthand value with toCssValue.
		return toCssValue(o.getListStyle());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setListStyle.
	 */
	private void setListStyle(ICSS2Properties o, CssValue val) {
		o.setListStyle((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE-IMAGE

	private CssValue getListStyleImage(ICSS2Properties o) {
		// Body of getListStyleImage: wraps the declaration value with toCssValue.
		return toCssValue(o.getListStyleImage());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setListStyleImage.
	 */
	private void setListStyleImage(ICSS2Properties o, CssValue val) {
		o.setListStyleImage((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

	// LIST-STYLE-POSITION

	private CssValue getListStylePosition(ICSS2Properties o) {
		// Body of getListStylePosition, the last getter without the Object cast before the cast
		// run starts.
		return toCssValue(o.getListStylePosition());
	}

	/**
	 * Converts through Convert2 and TypeHelper, then calls setListStylePosition.
	 */
	private void setListStylePosition(ICSS2Properties o, CssValue val) {
		o.setListStylePosition((java.lang.String) Convert2.changeType(val.getValue(),
				TypeHelper.typeOf(java.lang.String.class)));
	}

    /**
     * From here down to getPitch, each getter casts the declaration's value to Object before
     * toCssValue. The cast fixes the static argument type, so if toCssValue is overloaded, the
     * version accepting Object is the one chosen, whatever the accessor's declared return type.
     */
    private CssValue getListStyleType(ICSS2Properties properties) {
        return toCssValue((Object) properties.getListStyleType());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setListStyleType; only the spelling of
     * String differs from the setters above.
     */
    private void setListStyleType(ICSS2Properties properties, CssValue value) {
        properties.setListStyleType((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts the margin shorthand value to Object and wraps it with toCssValue.
     */
    private CssValue getMargin(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMargin());
    }

    /**
     * Converts through Convert2 and TypeHelper, then passes the whole shorthand string to
     * setMargin.
     */
    private void setMargin(ICSS2Properties properties, CssValue value) {
        properties.setMargin((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarginTop's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarginTop(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginTop());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarginTop.
     */
    private void setMarginTop(ICSS2Properties properties, CssValue value) {
        properties.setMarginTop((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarginRight's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarginRight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginRight());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarginRight.
     */
    private void setMarginRight(ICSS2Properties properties, CssValue value) {
        properties.setMarginRight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarginBottom's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarginBottom(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginBottom());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarginBottom.
     */
    private void setMarginBottom(ICSS2Properties properties, CssValue value) {
        properties.setMarginBottom((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarginLeft's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarginLeft(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarginLeft());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarginLeft.
     */
    private void setMarginLeft(ICSS2Properties properties, CssValue value) {
        properties.setMarginLeft((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarkerOffset's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarkerOffset(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarkerOffset());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarkerOffset.
     */
    private void setMarkerOffset(ICSS2Properties properties, CssValue value) {
        properties.setMarkerOffset((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMarks's result to Object and wraps it with toCssValue.
     */
    private CssValue getMarks(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMarks());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMarks.
     */
    private void setMarks(ICSS2Properties properties, CssValue value) {
        properties.setMarks((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMaxHeight's result to Object and wraps it with toCssValue.
     */
    private CssValue getMaxHeight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMaxHeight());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMaxHeight.
     */
    private void setMaxHeight(ICSS2Properties properties, CssValue value) {
        properties.setMaxHeight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMaxWidth's result to Object and wraps it with toCssValue.
     */
    private CssValue getMaxWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMaxWidth());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMaxWidth.
     */
    private void setMaxWidth(ICSS2Properties properties, CssValue value) {
        properties.setMaxWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMinHeight's result to Object and wraps it with toCssValue.
     */
    private CssValue getMinHeight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMinHeight());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMinHeight.
     */
    private void setMinHeight(ICSS2Properties properties, CssValue value) {
        properties.setMinHeight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getMinWidth's result to Object and wraps it with toCssValue.
     */
    private CssValue getMinWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getMinWidth());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setMinWidth.
     */
    private void setMinWidth(ICSS2Properties properties, CssValue value) {
        properties.setMinWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getOrphans's result to Object and wraps it with toCssValue.
     */
    private CssValue getOrphans(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOrphans());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOrphans.
     */
    private void setOrphans(ICSS2Properties properties, CssValue value) {
        properties.setOrphans((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts the outline shorthand value to Object and wraps it with toCssValue.
     */
    private CssValue getOutline(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutline());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOutline.
     */
    private void setOutline(ICSS2Properties properties, CssValue value) {
        properties.setOutline((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getOutlineColor's result to Object and wraps it with toCssValue.
     */
    private CssValue getOutlineColor(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineColor());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOutlineColor.
     */
    private void setOutlineColor(ICSS2Properties properties, CssValue value) {
        properties.setOutlineColor((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getOutlineStyle's result to Object and wraps it with toCssValue.
     */
    private CssValue getOutlineStyle(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineStyle());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOutlineStyle.
     */
    private void setOutlineStyle(ICSS2Properties properties, CssValue value) {
        properties.setOutlineStyle((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getOutlineWidth's result to Object and wraps it with toCssValue.
     */
    private CssValue getOutlineWidth(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOutlineWidth());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOutlineWidth.
     */
    private void setOutlineWidth(ICSS2Properties properties, CssValue value) {
        properties.setOutlineWidth((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getOverflow's result to Object and wraps it with toCssValue.
     */
    private CssValue getOverflow(ICSS2Properties properties) {
        return toCssValue((Object) properties.getOverflow());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setOverflow.
     */
    private void setOverflow(ICSS2Properties properties, CssValue value) {
        properties.setOverflow((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts the padding shorthand value to Object and wraps it with toCssValue.
     */
    private CssValue getPadding(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPadding());
    }

    /**
     * Converts through Convert2 and TypeHelper, then passes the whole string to setPadding.
     */
    private void setPadding(ICSS2Properties properties, CssValue value) {
        properties.setPadding((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPaddingTop's result to Object and wraps it with toCssValue.
     */
    private CssValue getPaddingTop(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingTop());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPaddingTop.
     */
    private void setPaddingTop(ICSS2Properties properties, CssValue value) {
        properties.setPaddingTop((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPaddingRight's result to Object and wraps it with toCssValue.
     */
    private CssValue getPaddingRight(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingRight());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPaddingRight.
     */
    private void setPaddingRight(ICSS2Properties properties, CssValue value) {
        properties.setPaddingRight((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPaddingBottom's result to Object and wraps it with toCssValue.
     */
    private CssValue getPaddingBottom(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingBottom());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPaddingBottom.
     */
    private void setPaddingBottom(ICSS2Properties properties, CssValue value) {
        properties.setPaddingBottom((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPaddingLeft's result to Object and wraps it with toCssValue.
     */
    private CssValue getPaddingLeft(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPaddingLeft());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPaddingLeft.
     */
    private void setPaddingLeft(ICSS2Properties properties, CssValue value) {
        properties.setPaddingLeft((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPage's result to Object and wraps it with toCssValue.
     */
    private CssValue getPage(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPage());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPage.
     */
    private void setPage(ICSS2Properties properties, CssValue value) {
        properties.setPage((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPageBreakAfter's result to Object and wraps it with toCssValue.
     */
    private CssValue getPageBreakAfter(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakAfter());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPageBreakAfter.
     */
    private void setPageBreakAfter(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakAfter((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPageBreakBefore's result to Object and wraps it with toCssValue.
     */
    private CssValue getPageBreakBefore(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakBefore());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPageBreakBefore.
     */
    private void setPageBreakBefore(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakBefore((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPageBreakInside's result to Object and wraps it with toCssValue.
     */
    private CssValue getPageBreakInside(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPageBreakInside());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPageBreakInside.
     */
    private void setPageBreakInside(ICSS2Properties properties, CssValue value) {
        properties.setPageBreakInside((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts the pause shorthand value to Object and wraps it with toCssValue.
     */
    private CssValue getPause(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPause());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPause.
     */
    private void setPause(ICSS2Properties properties, CssValue value) {
        properties.setPause((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPauseAfter's result to Object and wraps it with toCssValue.
     */
    private CssValue getPauseAfter(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPauseAfter());
    }

    /**
     * Converts through Convert2 and TypeHelper, then calls setPauseAfter.
     */
    private void setPauseAfter(ICSS2Properties properties, CssValue value) {
        properties.setPauseAfter((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Casts getPauseBefore's result to Object and wraps it with toCssValue.
     */
    private CssValue getPauseBefore(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPauseBefore());
    }

    /**
     * Last setter using Convert2 with TypeHelper; the next setter changes the converter class but
     * keeps TypeHelper.
     */
    private void setPauseBefore(ICSS2Properties properties, CssValue value) {
        properties.setPauseBefore((String) Convert2.changeType(value.getValue(),
                TypeHelper.typeOf(String.class)));
    }

    /**
     * Last getter with the Object cast; from getPitchRange on, values go to toCssValue uncast
     * again.
     */
    private CssValue getPitch(ICSS2Properties properties) {
        return toCssValue((Object) properties.getPitch());
    }

    /**
     * setPitch starts the last group: Convert.changeType as in the first group, but with the type
     * handle from TypeHelper.typeOf as in the second. The String cast and the behavior on null or
     * non-String results stay the same. This pairing runs to setZIndex.
     */
    private void setPitch(ICSS2Properties ics2, CssValue value) {
        ics2.setPitch((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Passes getPitchRange's result to toCssValue without a cast, as the first getters did.
     */
    private CssValue getPitchRange(ICSS2Properties ics2) {
        return toCssValue(ics2.getPitchRange());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setPitchRange.
     */
    private void setPitchRange(ICSS2Properties ics2, CssValue value) {
        ics2.setPitchRange((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getPlayDuring's result with toCssValue.
     */
    private CssValue getPlayDuring(ICSS2Properties ics2) {
        return toCssValue(ics2.getPlayDuring());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setPlayDuring.
     */
    private void setPlayDuring(ICSS2Properties ics2, CssValue value) {
        ics2.setPlayDuring((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getPosition's result with toCssValue.
     */
    private CssValue getPosition(ICSS2Properties ics2) {
        return toCssValue(ics2.getPosition());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setPosition.
     */
    private void setPosition(ICSS2Properties ics2, CssValue value) {
        ics2.setPosition((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getQuotes's result with toCssValue.
     */
    private CssValue getQuotes(ICSS2Properties ics2) {
        return toCssValue(ics2.getQuotes());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setQuotes.
     */
    private void setQuotes(ICSS2Properties ics2, CssValue value) {
        ics2.setQuotes((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getRichness's result with toCssValue.
     */
    private CssValue getRichness(ICSS2Properties ics2) {
        return toCssValue(ics2.getRichness());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setRichness.
     */
    private void setRichness(ICSS2Properties ics2, CssValue value) {
        ics2.setRichness((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getRight's result with toCssValue.
     */
    private CssValue getRight(ICSS2Properties ics2) {
        return toCssValue(ics2.getRight());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setRight.
     */
    private void setRight(ICSS2Properties ics2, CssValue value) {
        ics2.setRight((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSize's result with toCssValue.
     */
    private CssValue getSize(ICSS2Properties ics2) {
        return toCssValue(ics2.getSize());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSize.
     */
    private void setSize(ICSS2Properties ics2, CssValue value) {
        ics2.setSize((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSpeak's result with toCssValue.
     */
    private CssValue getSpeak(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeak());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSpeak.
     */
    private void setSpeak(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeak((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSpeakHeader's result with toCssValue.
     */
    private CssValue getSpeakHeader(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakHeader());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSpeakHeader.
     */
    private void setSpeakHeader(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakHeader((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSpeakNumeral's result with toCssValue.
     */
    private CssValue getSpeakNumeral(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakNumeral());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSpeakNumeral.
     */
    private void setSpeakNumeral(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakNumeral((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSpeakPunctuation's result with toCssValue.
     */
    private CssValue getSpeakPunctuation(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeakPunctuation());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSpeakPunctuation.
     */
    private void setSpeakPunctuation(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeakPunctuation((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getSpeechRate's result with toCssValue.
     */
    private CssValue getSpeechRate(ICSS2Properties ics2) {
        return toCssValue(ics2.getSpeechRate());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setSpeechRate.
     */
    private void setSpeechRate(ICSS2Properties ics2, CssValue value) {
        ics2.setSpeechRate((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getStress's result with toCssValue.
     */
    private CssValue getStress(ICSS2Properties ics2) {
        return toCssValue(ics2.getStress());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setStress.
     */
    private void setStress(ICSS2Properties ics2, CssValue value) {
        ics2.setStress((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTableLayout's result with toCssValue.
     */
    private CssValue getTableLayout(ICSS2Properties ics2) {
        return toCssValue(ics2.getTableLayout());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTableLayout.
     */
    private void setTableLayout(ICSS2Properties ics2, CssValue value) {
        ics2.setTableLayout((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTextAlign's result with toCssValue.
     */
    private CssValue getTextAlign(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextAlign());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTextAlign.
     */
    private void setTextAlign(ICSS2Properties ics2, CssValue value) {
        ics2.setTextAlign((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTextDecoration's result with toCssValue.
     */
    private CssValue getTextDecoration(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextDecoration());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTextDecoration.
     */
    private void setTextDecoration(ICSS2Properties ics2, CssValue value) {
        ics2.setTextDecoration((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTextIndent's result with toCssValue.
     */
    private CssValue getTextIndent(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextIndent());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTextIndent.
     */
    private void setTextIndent(ICSS2Properties ics2, CssValue value) {
        ics2.setTextIndent((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTextShadow's result with toCssValue.
     */
    private CssValue getTextShadow(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextShadow());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTextShadow.
     */
    private void setTextShadow(ICSS2Properties ics2, CssValue value) {
        ics2.setTextShadow((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTextTransform's result with toCssValue.
     */
    private CssValue getTextTransform(ICSS2Properties ics2) {
        return toCssValue(ics2.getTextTransform());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTextTransform.
     */
    private void setTextTransform(ICSS2Properties ics2, CssValue value) {
        ics2.setTextTransform((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getTop's result with toCssValue.
     */
    private CssValue getTop(ICSS2Properties ics2) {
        return toCssValue(ics2.getTop());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setTop.
     */
    private void setTop(ICSS2Properties ics2, CssValue value) {
        ics2.setTop((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getUnicodeBidi's result with toCssValue.
     */
    private CssValue getUnicodeBidi(ICSS2Properties ics2) {
        return toCssValue(ics2.getUnicodeBidi());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setUnicodeBidi.
     */
    private void setUnicodeBidi(ICSS2Properties ics2, CssValue value) {
        ics2.setUnicodeBidi((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getVerticalAlign's result with toCssValue.
     */
    private CssValue getVerticalAlign(ICSS2Properties ics2) {
        return toCssValue(ics2.getVerticalAlign());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setVerticalAlign.
     */
    private void setVerticalAlign(ICSS2Properties ics2, CssValue value) {
        ics2.setVerticalAlign((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getVisibility's result with toCssValue.
     */
    private CssValue getVisibility(ICSS2Properties ics2) {
        return toCssValue(ics2.getVisibility());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setVisibility.
     */
    private void setVisibility(ICSS2Properties ics2, CssValue value) {
        ics2.setVisibility((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getVoiceFamily's result with toCssValue.
     */
    private CssValue getVoiceFamily(ICSS2Properties ics2) {
        return toCssValue(ics2.getVoiceFamily());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setVoiceFamily.
     */
    private void setVoiceFamily(ICSS2Properties ics2, CssValue value) {
        ics2.setVoiceFamily((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getVolume's result with toCssValue.
     */
    private CssValue getVolume(ICSS2Properties ics2) {
        return toCssValue(ics2.getVolume());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setVolume.
     */
    private void setVolume(ICSS2Properties ics2, CssValue value) {
        ics2.setVolume((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getWhiteSpace's result with toCssValue.
     */
    private CssValue getWhiteSpace(ICSS2Properties ics2) {
        return toCssValue(ics2.getWhiteSpace());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setWhiteSpace.
     */
    private void setWhiteSpace(ICSS2Properties ics2, CssValue value) {
        ics2.setWhiteSpace((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getWidows's result with toCssValue.
     */
    private CssValue getWidows(ICSS2Properties ics2) {
        return toCssValue(ics2.getWidows());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setWidows.
     */
    private void setWidows(ICSS2Properties ics2, CssValue value) {
        ics2.setWidows((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getWidth's result with toCssValue.
     */
    private CssValue getWidth(ICSS2Properties ics2) {
        return toCssValue(ics2.getWidth());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setWidth.
     */
    private void setWidth(ICSS2Properties ics2, CssValue value) {
        ics2.setWidth((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getWordSpacing's result with toCssValue.
     */
    private CssValue getWordSpacing(ICSS2Properties ics2) {
        return toCssValue(ics2.getWordSpacing());
    }

    /**
     * Converts through Convert and TypeHelper, then calls setWordSpacing.
     */
    private void setWordSpacing(ICSS2Properties ics2, CssValue value) {
        ics2.setWordSpacing((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }

    /**
     * Wraps getZIndex's result with toCssValue, the last read helper reached from the registry.
     */
    private CssValue getZIndex(ICSS2Properties ics2) {
        return toCssValue(ics2.getZIndex());
    }

    /**
     * Last write helper: even a numeric stacking value from script is converted through Convert
     * and TypeHelper to String before setZIndex stores it.
     */
    private void setZIndex(ICSS2Properties ics2, CssValue value) {
        ics2.setZIndex((String) Convert.changeType(value.getValue(), TypeHelper.typeOf(String.class)));
    }
}
