/*
 * Loads slide-show settings from a settings element's attributes and its "show" child elements,
 * and writes them back with only non-default values. resetValues sets every default first, so the
 * attribute handler overwrites only the attributes that are present. readChildren then appends one
 * PresentationInfo2 per "show" child to a fresh list. writeElement mirrors resetValues: each
 * boolean, the pause, and the animation and transition codes are emitted only when they differ
 * from the defaults set there. The two strings are written only when non-null, and the shows come
 * last as children. Changing a default in resetValues without changing the matching test in
 * writeElement adds or drops attributes on output.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.dotnet.System2.TimeSpan2;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Presentation settings.
 *
 */
public class PresentationSettings4  extends TextElementBase {

    // fields
    private String startPage;
    /**
     * Like startPage, this is not set by resetValues, so it stays null and out of the output
     * unless read.
     */
    private String show;
    private boolean fullScreen;
    private boolean endless;
    /**
     * Reused per instance: parsing and resetting copy into it rather than replacing it.
     */
    private TimeSpan2 pauseTime = new TimeSpan2();
    private boolean showLogo;
    private boolean forceManual;
    private boolean mouseVisible;
    private boolean mouseAsPen;
    private boolean startWithNavigator;
    /**
     * animations holds a ToggleState code and transitionOnClick an EnabledState code; both default
     * to the code parsed from "enabled".
     */
    private int animations;
    private int transitionOnClick;
    private boolean stayOnTop;
    private boolean showEndOfPresentationSlide;
    private List<PresentationInfo2> shows;

    // default values
    public final static TimeSpan2 DEFAULT_PAUSE_TIME;
    public final static int ANIMATIONS_DEFAULT;
    public final static int TRANSITION_DEFAULT;

    static {
        // These defaults are computed once, when the class is initialised, by parsing "enabled".
        // They therefore match whatever code each parser gives that word, and writeElement
        // compares against the same constants.
        DEFAULT_PAUSE_TIME = TimeSpan2.Zero.copy();
        ANIMATIONS_DEFAULT = ToggleState.parseToggleState("enabled");
        TRANSITION_DEFAULT = EnabledState.parse("enabled");
    }

    /**
     * Cases 0 to 13 are attribute names, and "show" at 14 is the child element name. The attribute
     * switch has no case 14, so an attribute named "show" is ignored. The child switch has only
     * case 14, so a child named like one of the attributes is not accepted.
     */
    private static final NameIndex NAMES = new NameIndex(
            "presentation:start-page",                  // 0
            "presentation:show",                        // 1
            "presentation:full-screen",                 // 2
            "presentation:endless",                     // 3
            "presentation:pause",                       // 4
            "presentation:show-logo",                   // 5
            "presentation:force-manual",                // 6
            "presentation:mouse-visible",               // 7
            "presentation:mouse-as-pen",                // 8
            "presentation:start-with-navigator",        // 9
            "presentation:animations",                  // 10
            "presentation:transition-on-click",         // 11
            "presentation:stay-on-top",                 // 12
            "presentation:show-end-of-presentation-slide",// 13
            "show"); // 14

    /**
     * Loads an instance of the {@link PresentationSettings4} class from the
     * specified {@link XmlReader2}, reading its attributes and its show child
     * elements.
     * @param reader the source XML pull parser object.
     */
    public PresentationSettings4(XmlReader2 reader) {
        resetValues();

        // Runs before readChildren, so all attribute values are set before any show child is
        // parsed. Any name without a case falls out of the switch and returns false.
        readAttributes(reader, new AttributeHandler() {
            @Override
            public boolean handle(String attrName, String value) {
                switch (NAMES.indexOf(attrName)) {
                    case 0: // presentation:start-page
                        startPage = value;
                        return true;
                    case 1: // presentation:show
                        show = value;
                        return true;
                    case 2: // presentation:full-screen
                        fullScreen = XmlConvert.parseBoolean(value);
                        return true;
                    case 3: // presentation:endless
                        endless = XmlConvert.parseBoolean(value);
                        return true;
                    case 4: // presentation:pause
                        // The parsed duration is copied into the existing pauseTime object.
                        parseDuration(value).copyTo(pauseTime);
                        return true;
                    case 5: // presentation:show-logo
                        showLogo = XmlConvert.parseBoolean(value);
                        return true;
                    case 6: // presentation:force-manual
                        forceManual = XmlConvert.parseBoolean(value);
                        return true;
                    case 7: // presentation:mouse-visible
                        mouseVisible = XmlConvert.parseBoolean(value);
                        return true;
                    case 8: // presentation:mouse-as-pen
                       mouseAsPen = XmlConvert.parseBoolean(value);
                        return true;
                    case 9: // presentation:start-with-navigator
                        startWithNavigator = XmlConvert.parseBoolean(value);
                        return true;
                    case 10: // presentation:animations
                        animations = ToggleState.parseToggleState(value);
                        return true;
                    case 11: // presentation:transition-on-click
                        transitionOnClick = EnabledState.parse(value);
                        return true;
                    case 12: // presentation:stay-on-top
                        stayOnTop = XmlConvert.parseBoolean(value);
                        return true;
                    case 13: // presentation:show-end-of-presentation-slide
                        showEndOfPresentationSlide = XmlConvert.parseBoolean(value);
                        return true;
                }
                return false;
            }
        });

        readChildren(reader, new NodeFilter2() {
            @Override
            public boolean accept(XmlReader2 childReader) {
                // Uses the captured outer reader's local name. Only "show" (index 14) is accepted,
                // and it is passed to PresentationInfo2 to read from that same reader.
                switch (NAMES.indexOf(reader.getLocalName())) {
                    case 14: // show
                        PresentationInfo2 info = new PresentationInfo2(reader);
                        shows.addItem(info);
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * Initializes a new instance of the {@link PresentationSettings4} class.
     */
    public PresentationSettings4() {
        resetValues();
    }

    /**
     * Sets common values for a new instance of the class.
     */
    private void resetValues() {
        // Each default here is the value writeElement leaves out: true for fullScreen,
        // mouseVisible and showEndOfPresentationSlide, and false for the other booleans.
        fullScreen = true;
        endless = false;
        DEFAULT_PAUSE_TIME.copyTo(pauseTime);
        showLogo = false;
        forceManual = false;
        mouseVisible = true;
        mouseAsPen = false;
        startWithNavigator = false;
        animations = ANIMATIONS_DEFAULT;
        transitionOnClick = TRANSITION_DEFAULT;
        stayOnTop = false;
        showEndOfPresentationSlide = true;
        // A new list on each call keeps each instance's shows separate.
        shows = new List<PresentationInfo2>();
    }

    /**
     * Creates and writes an XML element using the specified XML pull parser writer.
     * @param prefix the prefix of the namespace with the XML document.
     * @param writer the destination XML pull parser writer.
     * @param localName the local name of an XML element.
     */
    @Override
    public void writeElement(String prefix, OoxmlUriWriter writer, String localName) {
        writer.writeAttributeValue(prefix, localName, null);

        if (startPage != null) {
            writer.writeAttributeUri("presentation:start-page", startPage);
        }

        if (show != null) {
            writer.writeAttributeUri("presentation:show", show);
        }

        // Because true is the default, this branch can only ever write "false".
        if (fullScreen != true) {
            writer.writeAttributeUri("presentation:full-screen", (fullScreen) ? "true" : "false");
        }

        // Example: endless="true" in the source parses to true, which is not the default, so it is
        // written back as "true". endless="false" parses to the default and is dropped.
        if (endless != false) {
            writer.writeAttributeUri("presentation:endless", (endless) ? "true" : "false");
        }

        // Example: a zero pause equals DEFAULT_PAUSE_TIME and is omitted; any other duration is
        // written through formatDuration.
        if (TimeSpan2.notEqual(pauseTime, DEFAULT_PAUSE_TIME)) {
            writer.writeAttributeUri("presentation:pause", formatDuration(pauseTime.copy()));
        }

        if (showLogo != false) {
            writer.writeAttributeUri("presentation:show-logo", (showLogo) ? "true" : "false");
        }

        if (forceManual != false) {
            writer.writeAttributeUri("presentation:force-manual", (forceManual) ? "true" : "false");
        }

        if (mouseVisible != true) {
            writer.writeAttributeUri("presentation:mouse-visible", (mouseVisible) ? "true" : "false");
        }

        if (mouseAsPen != false) {
            writer.writeAttributeUri("presentation:mouse-as-pen", (mouseAsPen) ? "true" : "false");
        }

        if (startWithNavigator != false) {
            writer.writeAttributeUri("presentation:start-with-navigator", (startWithNavigator) ? "true" : "false");
        }

        // Codes are compared, not names, so any input spelling that parses to the same code as
        // "enabled" is also omitted.
        if (animations != ANIMATIONS_DEFAULT) {
            writer.writeAttributeUri("presentation:animations", ToggleState.toggleStateName(animations));
        }

        if (transitionOnClick != TRANSITION_DEFAULT) {
            writer.writeAttributeUri("presentation:transition-on-click", EnabledState.format(transitionOnClick));
        }

        if (stayOnTop != false) {
            writer.writeAttributeUri("presentation:stay-on-top", (stayOnTop) ? "true" : "false");
        }

        if (showEndOfPresentationSlide != true) {
            writer.writeAttributeUri("presentation:show-end-of-presentation-slide", (showEndOfPresentationSlide) ? "true" : "false");
        }

        // Shows are written after all attributes, in the order they were read or added, each with
        // prefix "presentation" and local name "show". The iterator is disposed in finally when it
        // implements IDisposable.
        Iterator<PresentationInfo2> iterator = shows.iterator();
        try {
            while (iterator.hasNext()) {
                PresentationInfo2 presentationInfo = iterator.next();
                presentationInfo.writeElement("presentation", writer, "show");
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        writer.endElement();
    }
}
