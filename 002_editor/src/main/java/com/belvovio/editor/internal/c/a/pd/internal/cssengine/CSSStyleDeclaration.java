/*
 * Keeps a CSS declaration block as a list of CSSProperty objects plus a map from engine property
 * id to those same objects, so lookups by id use the map while order, length and indexing use the
 * list. The string members turn a name into an id through the engine. Every text write is built
 * into declaration text, parsed by the engine into a separate declaration, and copied in through
 * the id setter. In this class, subscribers are told of changes only from the string-based
 * removeProperty, setProperty and setCSSText, after the stored properties have changed; the
 * id-based setProperty, removeProperty and clear change state without telling anyone. The
 * ICSS2Properties accessors each pass a fixed lower-case name to getPropertyValue or to the
 * two-argument setProperty, so they share all of those rules.
 */
package com.belvovio.editor.internal.c.a.pd.internal.cssengine;

import com.belvovio.editor.internal.c.a.pd.internal.common.Observable;
import com.belvovio.editor.internal.c.a.pd.internal.common.ObservableSubject;
import com.belvovio.editor.internal.c.a.pd.internal.common.Observer;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Enumerator;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Disposable;
import com.belvovio.editor.internal.c.a.pd.internal.propertytypes.PropertyType;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.CSSValue;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSRule;
import com.belvovio.editor.internal.embedded.library.pd.internal.html.dom.css.ICSSStyleDeclaration;
import com.belvovio.editor.internal.html.dom.Element;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A CSS declaration block: an ordered set of properties, each an engine property id with its value
 * and priority (CSSProperty). Properties keep the order in which they were first set; setting a
 * property again changes it in place. The string members (getPropertyValue, setProperty, cssText,
 * the named accessors of ICSS2Properties) follow the CSSOM CSSStyleDeclaration and go through the
 * engine for property names and for parsing; the id and PropertyType members are the engine's own
 * access. Subclasses compute values on demand (computed styles) or mirror a style attribute
 * (inline styles). Every change made through the CSSOM members is reported to the subscribers.
 */
public class CSSStyleDeclaration implements ICSSStyleDeclaration, Observable<CSSStyleDeclaration>, Disposable {

    /**
     * State of a declaration whose values are computed on demand. PENDING: the values are still to
     * be computed (set when the declaration is made); UPDATING: the computation is running, so a
     * nested read takes the values as they stand.
     */
    public enum Flag {
        /**
         * Every instance starts with this flag, since the constructor sets it.
         */
        PENDING,
        UPDATING
    }

    /**
     * The set of flags of one declaration.
     */
    public static final class FlagSet {
        /**
         * An EnumSet keeps the flags as bits, so set, clear and isSet take constant time and
         * setting a flag twice has no further effect.
         */
        private final EnumSet<Flag> set = EnumSet.noneOf(Flag.class);

        public boolean isSet(Flag flag) {
            return set.contains(flag);
        }

        public void set(Flag flag) {
            set.add(flag);
        }

        /**
         * Clearing a flag that is not set does nothing.
         */
        public void clear(Flag flag) {
            set.remove(flag);
        }
    }

    /**
     * The engine that knows the properties: their ids, names, value managers and parsing.
     */
    protected final CssEngine engine;

    /**
     * This class only touches it in the constructor; reading and clearing the flags happens
     * through FlagSet's methods.
     */
    protected final FlagSet flags = new FlagSet();

    /**
     * The properties in the order they were first set, and the same properties by id.
     */
    private final List<CSSProperty> properties = new ArrayList<CSSProperty>();

    /**
     * Holds exactly the objects in properties, keyed by their id. The id setter, remover and clear
     * update both collections together, so a property is in both or in neither, and each id
     * appears once in the list.
     */
    private final Map<Integer, CSSProperty> propertiesById = new HashMap<Integer, CSSProperty>();

    /**
     * Sends each onNext to the observers added through subscribe; dispose(true) disposes it.
     */
    private final ObservableSubject<CSSStyleDeclaration> changes = new ObservableSubject<CSSStyleDeclaration>();

    /**
     * The engine given here is the one every name lookup, name printing and parse goes through;
     * the property list starts empty.
     */
    public CSSStyleDeclaration(CssEngine engine) {
        this.engine = engine;
        // A computed declaration has nothing to show until its values are computed on first read.
        this.flags.set(Flag.PENDING);
    }

    // ---- access by engine property id ----

    /**
     * The stored property of that id, or null when the declaration does not hold it.
     */
    public CSSProperty getProperty(int id) {
        // The int id is boxed for the map lookup, and an id that was never set, or has been
        // removed, gives null.
        return propertiesById.get(id);
    }

    /**
     * The value of the property of that id, or null when the declaration does not hold it.
     */
    public CSSValue getPropertyCSSValue(int id) {
        CSSProperty property = getProperty(id);
        // A held property whose value is null also gives null here, the same answer as an absent
        // one.
        return property == null ? null : property.getValue();
    }

    /**
     * Sets the value and priority of the property of that id. A property already held keeps its
     * place; a new one goes last.
     */
    public void setProperty(int id, CSSValue value, boolean important) {
        // On a hit, the same CSSProperty object is changed, so its index in properties stays put.
        // Example: with color then margin-top held, setting color again keeps that order, while
        // setting width makes it color, margin-top, width. Nothing here notifies subscribers; the
        // CSSOM callers call onChanged themselves afterwards.
        CSSProperty property = propertiesById.get(id);
        if (property != null) {
            property.setValue(value);
            // The priority is always overwritten, so setting an important property again with
            // important false makes it not important.
            property.setImportant(important);
        } else {
            // The new property goes into the list and the map together, which keeps the two in
            // step.
            property = new CSSProperty(id, value, important);
            properties.add(property);
            propertiesById.put(id, property);
        }
    }

    /**
     * Removes the property of that id; returns it, or null when it was not held.
     */
    public CSSProperty removeProperty(int id) {
        // The map removal decides whether the property was held; only then is the list searched,
        // which is a linear scan.
        CSSProperty property = propertiesById.remove(id);
        if (property != null) {
            // Every later property shifts down one place, so the index that get_Item gives for
            // each of them changes.
            properties.remove(property);
        }
        return property;
    }

    /**
     * Removes every property.
     */
    public void clear() {
        // Like the other id members this does not notify; setCSSText calls onChanged itself after
        // clearing and copying.
        properties.clear();
        propertiesById.clear();
    }

    /**
     * The value of the property of that type: the engine gives the type's id.
     */
    public CSSValue getPropertyCSSValue(PropertyType type) {
        // The engine's id is used without a check for an unknown type; the map then gives null for
        // any id it does not hold.
        return getPropertyCSSValue(engine.getPropertyId(type));
    }

    // ---- CSSOM ----

    @Override
    public int getLength() {
        // Counts stored entries, one for each property the parses have produced, not one for each
        // setProperty call.
        return properties.size();
    }

    /**
     * The name of the property at that place, or "" when the index is out of range.
     */
    @Override
    public String get_Item(int index) {
        // The range check comes before properties.get, which would otherwise throw. Example: with
        // two properties, get_Item(2) and get_Item(-1) both give "".
        if (index < 0 || index >= getLength()) {
            return "";
        }
        // Only ids are stored, so the engine is asked for the name on every call.
        return getPropertyName(properties.get(index).getId());
    }

    /**
     * Inline and computed declarations belong to no rule.
     */
    @Override
    public ICSSRule getParentRule() {
        return null;
    }

    /**
     * The name is lower-cased through getPropertyId, so "COLOR" and "color" find the same entry;
     * an unknown name gives -1 and returns null without touching the map.
     */
    @Override
    public CSSValue getPropertyCSSValue(String propertyName) {
        int id = getPropertyId(propertyName);
        return id == -1 ? null : getPropertyCSSValue(id);
    }

    /**
     * The value's text, or "" when the property is not held.
     */
    @Override
    public String getPropertyValue(String propertyName) {
        // An absent property and a held one whose value is null both read as "".
        CSSValue value = getPropertyCSSValue(propertyName);
        return value == null ? "" : value.getCSSText();
    }

    /**
     * "important" when the property is held with that priority, else "".
     */
    @Override
    public String getPropertyPriority(String propertyName) {
        // Does its own id lookup instead of calling getPropertyCSSValue, because it needs the
        // CSSProperty's priority flag, not its value; the word it returns has no "!".
        int id = getPropertyId(propertyName);
        CSSProperty property = id == -1 ? null : getProperty(id);
        return property != null && property.isImportant() ? "important" : "";
    }

    /**
     * Removes the property; returns the text of the value it had ("" when it was not held).
     */
    @Override
    public String removeProperty(String propertyName) {
        // Read before the removal, since afterwards the lookup finds nothing and would give "".
        String oldValue = getPropertyValue(propertyName);
        int id = getPropertyId(propertyName);
        // Subscribers hear of the removal only when a property was held; removing an unknown or
        // absent name returns "" and notifies nobody.
        if (id != -1 && removeProperty(id) != null) {
            onChanged();
        }
        return oldValue;
    }

    @Override
    public void setProperty(String propertyName, String value) {
        // Passes an empty priority, so a value set this way is stored as not important even if the
        // property was important before.
        setProperty(propertyName, value, "");
    }

    /**
     * Sets a property from its text. An empty value removes the property; a priority other than ""
     * or "important" leaves the declaration as it is. The text is parsed by the engine as the
     * declaration "name: value", so a shorthand sets its longhands, and a name or value the engine
     * rejects sets nothing.
     */
    @Override
    public void setProperty(String propertyName, String value, String priority) {
        // A null value is handled like "": both remove the property, whatever the priority says,
        // and notify only when something was actually removed.
        if (value == null || value.isEmpty()) {
            removeProperty(propertyName);
            return;
        }
        // equalsIgnoreCase, so "IMPORTANT" or "Important" also count; a null priority is handled
        // like "".
        boolean important = priority != null && priority.equalsIgnoreCase("important");
        // Any other non-empty priority, for example "high", returns here before parsing, so
        // nothing changes and nobody is notified.
        if (!important && priority != null && !priority.isEmpty()) {
            return;
        }
        // Example: setProperty("Margin", "1px", "important") parses "Margin: 1px !important". The
        // name is not lower-cased on this path, so handling its case is left to the engine's
        // parser.
        CSSStyleDeclaration parsed = parse(propertyName + ": " + value + (important ? " !important" : ""));
        // An empty result means the engine produced no property from the name or the value; the
        // old property then stays as it was and nobody is notified.
        if (parsed.getLength() == 0) {
            return;
        }
        // Goes through the id setter, so a property already held keeps its place and takes the new
        // priority, while new ones go last in the parsed order.
        copyFrom(parsed);
        // One notification for each call, however many properties the parse produced.
        onChanged();
    }

    /**
     * The declarations as text: "name: value;" per property, " !important" before the semicolon
     * of an important one, separated by a space.
     */
    @Override
    public String getCSSText() {
        // Worked example: color "red" marked important, then margin-top "1px", gives "color: red
        // !important; margin-top: 1px;". The space comes only between entries, so there is no
        // trailing space.
        StringBuilder text = new StringBuilder();
        for (CSSProperty property : properties) {
            if (text.length() != 0) {
                text.append(' ');
            }
            text.append(getPropertyName(property.getId())).append(": ");
            // A property stored with a null value prints as "name: ;" rather than throwing.
            if (property.getValue() != null) {
                text.append(property.getValue().getCSSText());
            }
            if (property.isImportant()) {
                text.append(" !important");
            }
            text.append(';');
        }
        return text.toString();
    }

    /**
     * Replaces every property with those parsed from the text.
     */
    @Override
    public void setCSSText(String value) {
        // The parse runs before the clear, so the old properties are still held while the engine
        // reads the new text; null is handled like "", which ends with every property removed.
        CSSStyleDeclaration parsed = parse(value == null ? "" : value);
        clear();
        copyFrom(parsed);
        // Notifies even when the new text matched the old or parsed to nothing, because the clear
        // has already replaced the contents.
        onChanged();
    }

    /**
     * The names of the properties, in order.
     */
    @Override
    public Enumerator<String> iterator() {
        // Each call gives a new enumerator at index 0. It reads the live list, so changes made
        // while it is in use show up in what it returns.
        return new NameEnumerator();
    }

    // ---- changes and disposal ----

    /**
     * Subscribes an observer to the changes made through the CSSOM members; it receives this
     * declaration after each change.
     */
    @Override
    public Disposable subscribe(Observer<CSSStyleDeclaration> observer) {
        // The returned Disposable is the subject's own handle for ending this one subscription.
        return changes.subscribe(observer);
    }

    protected void onChanged() {
        // Passes this declaration itself, so each observer sees whatever state it holds when the
        // observer reads it.
        changes.onNext(this);
    }

    @Override
    public void dispose() {
        // Always takes the full cleanup path; subclasses can override dispose(boolean) to add
        // their own cleanup.
        dispose(true);
    }

    protected void dispose(boolean disposing) {
        // With false nothing is released here; only true disposes the subject, and the
        // subscriptions with it.
        if (disposing) {
            changes.dispose();
        }
    }

    // ---- helpers ----

    /**
     * The engine id of a property name (names are ASCII case-insensitive), -1 when unknown.
     */
    private int getPropertyId(String propertyName) {
        // Locale.ROOT keeps lower-casing the same whatever the default locale is, for example
        // "WIDTH" always becomes "width"; a null name gives -1 without asking the engine.
        return propertyName == null ? -1 : engine.getPropertyId(propertyName.toLowerCase(Locale.ROOT));
    }

    private String getPropertyName(int id) {
        // The printed name is the engine's spelling for the id, not the spelling the caller passed
        // in.
        return engine.getValueManager(id).getPropertyName();
    }

    /**
     * Parses declarations with the engine into a declaration of no element.
     */
    private CSSStyleDeclaration parse(String text) {
        // The cast requires the engine to return a CSSStyleDeclaration or a subclass of it;
        // anything else throws ClassCastException here.
        return (CSSStyleDeclaration) engine.parseInlineStyle(text, (Element) null);
    }

    /**
     * Sets each property of the other declaration here, in its order.
     */
    private void copyFrom(CSSStyleDeclaration other) {
        // Reads the other declaration's private list directly, which Java allows within the same
        // class. The parsed order is kept, and the other declaration is not changed.
        for (CSSProperty property : other.properties) {
            setProperty(property.getId(), property.getValue(), property.isImportant());
        }
    }

    private final class NameEnumerator implements Enumerator<String> {
        /**
         * Position of the next name; it starts at 0 and only reset puts it back there.
         */
        private int index;

        @Override
        public boolean hasNext() {
            // Compares against the current length on each call, so properties removed during
            // enumeration shorten it and properties added lengthen it.
            return index < getLength();
        }

        @Override
        public String next() {
            // Past the end, next throws instead of giving "" the way get_Item does.
            if (!hasNext()) {
                throw new java.util.NoSuchElementException();
            }
            // Post-increment: returns the name at the current index and then moves to the next
            // one.
            return get_Item(index++);
        }

        @Override
        public void reset() {
            index = 0;
        }

        /**
         * Holds nothing that needs releasing.
         */
        @Override
        public void dispose() {
        }
    }

    // ---- ICSS2Properties: each accessor reads or sets the CSS property of its name ----

    @Override
    public String getAzimuth() {
        // Like every getter below, a property that is absent or unknown to the engine reads as "".
        return getPropertyValue("azimuth");
    }

    @Override
    public void setAzimuth(String value) {
        // Like every setter below, this is setProperty with an empty priority: "" or null removes
        // the property, and a stored important flag becomes not important.
        setProperty("azimuth", value);
    }

    @Override
    public String getBackground() {
        return getPropertyValue("background");
    }

    @Override
    public void setBackground(String value) {
        setProperty("background", value);
    }

    @Override
    public String getBackgroundAttachment() {
        return getPropertyValue("background-attachment");
    }

    @Override
    public void setBackgroundAttachment(String value) {
        setProperty("background-attachment", value);
    }

    @Override
    public String getBackgroundColor() {
        return getPropertyValue("background-color");
    }

    @Override
    public void setBackgroundColor(String value) {
        setProperty("background-color", value);
    }

    @Override
    public String getBackgroundImage() {
        return getPropertyValue("background-image");
    }

    @Override
    public void setBackgroundImage(String value) {
        setProperty("background-image", value);
    }

    @Override
    public String getBackgroundPosition() {
        return getPropertyValue("background-position");
    }

    @Override
    public void setBackgroundPosition(String value) {
        setProperty("background-position", value);
    }

    @Override
    public String getBackgroundRepeat() {
        return getPropertyValue("background-repeat");
    }

    @Override
    public void setBackgroundRepeat(String value) {
        setProperty("background-repeat", value);
    }

    @Override
    public String getBorder() {
        // Reads only the entry stored under the shorthand's own id, if the engine has one; this
        // class does not assemble a value from border-top and the other longhands.
        return getPropertyValue("border");
    }

    @Override
    public void setBorder(String value) {
        // The engine parses "border: " plus the value, and what gets stored is whatever properties
        // that parse yields, each set through the id setter.
        setProperty("border", value);
    }

    @Override
    public String getBorderBottom() {
        return getPropertyValue("border-bottom");
    }

    @Override
    public void setBorderBottom(String value) {
        setProperty("border-bottom", value);
    }

    @Override
    public String getBorderBottomColor() {
        return getPropertyValue("border-bottom-color");
    }

    @Override
    public void setBorderBottomColor(String value) {
        setProperty("border-bottom-color", value);
    }

    @Override
    public String getBorderBottomStyle() {
        return getPropertyValue("border-bottom-style");
    }

    @Override
    public void setBorderBottomStyle(String value) {
        setProperty("border-bottom-style", value);
    }

    @Override
    public String getBorderBottomWidth() {
        return getPropertyValue("border-bottom-width");
    }

    @Override
    public void setBorderBottomWidth(String value) {
        setProperty("border-bottom-width", value);
    }

    @Override
    public String getBorderCollapse() {
        return getPropertyValue("border-collapse");
    }

    @Override
    public void setBorderCollapse(String value) {
        setProperty("border-collapse", value);
    }

    @Override
    public String getBorderColor() {
        return getPropertyValue("border-color");
    }

    @Override
    public void setBorderColor(String value) {
        setProperty("border-color", value);
    }

    @Override
    public String getBorderLeft() {
        return getPropertyValue("border-left");
    }

    @Override
    public void setBorderLeft(String value) {
        setProperty("border-left", value);
    }

    @Override
    public String getBorderLeftColor() {
        return getPropertyValue("border-left-color");
    }

    @Override
    public void setBorderLeftColor(String value) {
        setProperty("border-left-color", value);
    }

    @Override
    public String getBorderLeftStyle() {
        return getPropertyValue("border-left-style");
    }

    @Override
    public void setBorderLeftStyle(String value) {
        setProperty("border-left-style", value);
    }

    @Override
    public String getBorderLeftWidth() {
        return getPropertyValue("border-left-width");
    }

    @Override
    public void setBorderLeftWidth(String value) {
        setProperty("border-left-width", value);
    }

    @Override
    public String getBorderRight() {
        return getPropertyValue("border-right");
    }

    @Override
    public void setBorderRight(String value) {
        setProperty("border-right", value);
    }

    @Override
    public String getBorderRightColor() {
        return getPropertyValue("border-right-color");
    }

    @Override
    public void setBorderRightColor(String value) {
        setProperty("border-right-color", value);
    }

    @Override
    public String getBorderRightStyle() {
        return getPropertyValue("border-right-style");
    }

    @Override
    public void setBorderRightStyle(String value) {
        setProperty("border-right-style", value);
    }

    @Override
    public String getBorderRightWidth() {
        return getPropertyValue("border-right-width");
    }

    @Override
    public void setBorderRightWidth(String value) {
        setProperty("border-right-width", value);
    }

    @Override
    public String getBorderSpacing() {
        return getPropertyValue("border-spacing");
    }

    @Override
    public void setBorderSpacing(String value) {
        setProperty("border-spacing", value);
    }

    @Override
    public String getBorderStyle() {
        return getPropertyValue("border-style");
    }

    @Override
    public void setBorderStyle(String value) {
        setProperty("border-style", value);
    }

    @Override
    public String getBorderTop() {
        return getPropertyValue("border-top");
    }

    @Override
    public void setBorderTop(String value) {
        setProperty("border-top", value);
    }

    @Override
    public String getBorderTopColor() {
        return getPropertyValue("border-top-color");
    }

    @Override
    public void setBorderTopColor(String value) {
        setProperty("border-top-color", value);
    }

    @Override
    public String getBorderTopStyle() {
        return getPropertyValue("border-top-style");
    }

    @Override
    public void setBorderTopStyle(String value) {
        setProperty("border-top-style", value);
    }

    @Override
    public String getBorderTopWidth() {
        return getPropertyValue("border-top-width");
    }

    @Override
    public void setBorderTopWidth(String value) {
        setProperty("border-top-width", value);
    }

    @Override
    public String getBorderWidth() {
        return getPropertyValue("border-width");
    }

    @Override
    public void setBorderWidth(String value) {
        setProperty("border-width", value);
    }

    @Override
    public String getBottom() {
        return getPropertyValue("bottom");
    }

    @Override
    public void setBottom(String value) {
        setProperty("bottom", value);
    }

    @Override
    public String getCaptionSide() {
        return getPropertyValue("caption-side");
    }

    @Override
    public void setCaptionSide(String value) {
        setProperty("caption-side", value);
    }

    @Override
    public String getClear() {
        return getPropertyValue("clear");
    }

    @Override
    public void setClear(String value) {
        setProperty("clear", value);
    }

    @Override
    public String getClip() {
        return getPropertyValue("clip");
    }

    @Override
    public void setClip(String value) {
        setProperty("clip", value);
    }

    @Override
    public String getColor() {
        return getPropertyValue("color");
    }

    @Override
    public void setColor(String value) {
        // Example: on a declaration holding color "blue" marked important, setColor("red") keeps
        // color in its place, it then reads "red", and getPropertyPriority("color") gives "".
        setProperty("color", value);
    }

    @Override
    public String getContent() {
        return getPropertyValue("content");
    }

    @Override
    public void setContent(String value) {
        setProperty("content", value);
    }

    @Override
    public String getCounterIncrement() {
        return getPropertyValue("counter-increment");
    }

    @Override
    public void setCounterIncrement(String value) {
        setProperty("counter-increment", value);
    }

    @Override
    public String getCounterReset() {
        return getPropertyValue("counter-reset");
    }

    @Override
    public void setCounterReset(String value) {
        setProperty("counter-reset", value);
    }

    @Override
    public String getCue() {
        return getPropertyValue("cue");
    }

    @Override
    public void setCue(String value) {
        setProperty("cue", value);
    }

    @Override
    public String getCueAfter() {
        return getPropertyValue("cue-after");
    }

    @Override
    public void setCueAfter(String value) {
        setProperty("cue-after", value);
    }

    @Override
    public String getCueBefore() {
        return getPropertyValue("cue-before");
    }

    @Override
    public void setCueBefore(String value) {
        setProperty("cue-before", value);
    }

    @Override
    public String getCursor() {
        return getPropertyValue("cursor");
    }

    @Override
    public void setCursor(String value) {
        setProperty("cursor", value);
    }

    @Override
    public String getDirection() {
        return getPropertyValue("direction");
    }

    @Override
    public void setDirection(String value) {
        setProperty("direction", value);
    }

    @Override
    public String getDisplay() {
        return getPropertyValue("display");
    }

    @Override
    public void setDisplay(String value) {
        setProperty("display", value);
    }

    @Override
    public String getElevation() {
        return getPropertyValue("elevation");
    }

    @Override
    public void setElevation(String value) {
        setProperty("elevation", value);
    }

    @Override
    public String getEmptyCells() {
        return getPropertyValue("empty-cells");
    }

    @Override
    public void setEmptyCells(String value) {
        setProperty("empty-cells", value);
    }

    @Override
    public String getFloat() {
        return getPropertyValue("float");
    }

    @Override
    public void setFloat(String value) {
        setProperty("float", value);
    }

    @Override
    public String getFont() {
        return getPropertyValue("font");
    }

    @Override
    public void setFont(String value) {
        // The whole font value goes through one parse; when the engine yields no properties from
        // it, every stored property stays as it was.
        setProperty("font", value);
    }

    @Override
    public String getFontFamily() {
        return getPropertyValue("font-family");
    }

    @Override
    public void setFontFamily(String value) {
        setProperty("font-family", value);
    }

    @Override
    public String getFontSize() {
        return getPropertyValue("font-size");
    }

    @Override
    public void setFontSize(String value) {
        setProperty("font-size", value);
    }

    @Override
    public String getFontSizeAdjust() {
        return getPropertyValue("font-size-adjust");
    }

    @Override
    public void setFontSizeAdjust(String value) {
        setProperty("font-size-adjust", value);
    }

    @Override
    public String getFontStretch() {
        return getPropertyValue("font-stretch");
    }

    @Override
    public void setFontStretch(String value) {
        setProperty("font-stretch", value);
    }

    @Override
    public String getFontStyle() {
        return getPropertyValue("font-style");
    }

    @Override
    public void setFontStyle(String value) {
        setProperty("font-style", value);
    }

    @Override
    public String getFontVariant() {
        return getPropertyValue("font-variant");
    }

    @Override
    public void setFontVariant(String value) {
        setProperty("font-variant", value);
    }

    @Override
    public String getFontWeight() {
        return getPropertyValue("font-weight");
    }

    @Override
    public void setFontWeight(String value) {
        setProperty("font-weight", value);
    }

    @Override
    public String getHeight() {
        return getPropertyValue("height");
    }

    @Override
    public void setHeight(String value) {
        setProperty("height", value);
    }

    @Override
    public String getLeft() {
        return getPropertyValue("left");
    }

    @Override
    public void setLeft(String value) {
        setProperty("left", value);
    }

    @Override
    public String getLetterSpacing() {
        return getPropertyValue("letter-spacing");
    }

    @Override
    public void setLetterSpacing(String value) {
        setProperty("letter-spacing", value);
    }

    @Override
    public String getLineHeight() {
        return getPropertyValue("line-height");
    }

    @Override
    public void setLineHeight(String value) {
        setProperty("line-height", value);
    }

    @Override
    public String getListStyle() {
        return getPropertyValue("list-style");
    }

    @Override
    public void setListStyle(String value) {
        setProperty("list-style", value);
    }

    @Override
    public String getListStyleImage() {
        return getPropertyValue("list-style-image");
    }

    @Override
    public void setListStyleImage(String value) {
        setProperty("list-style-image", value);
    }

    @Override
    public String getListStylePosition() {
        return getPropertyValue("list-style-position");
    }

    @Override
    public void setListStylePosition(String value) {
        setProperty("list-style-position", value);
    }

    @Override
    public String getListStyleType() {
        return getPropertyValue("list-style-type");
    }

    @Override
    public void setListStyleType(String value) {
        setProperty("list-style-type", value);
    }

    @Override
    public String getMargin() {
        return getPropertyValue("margin");
    }

    @Override
    public void setMargin(String value) {
        // Example: setMargin("") removes only what is stored under the margin id; any longhands
        // stored by an earlier margin parse stay.
        setProperty("margin", value);
    }

    @Override
    public String getMarginBottom() {
        return getPropertyValue("margin-bottom");
    }

    @Override
    public void setMarginBottom(String value) {
        setProperty("margin-bottom", value);
    }

    @Override
    public String getMarginLeft() {
        return getPropertyValue("margin-left");
    }

    @Override
    public void setMarginLeft(String value) {
        setProperty("margin-left", value);
    }

    @Override
    public String getMarginRight() {
        return getPropertyValue("margin-right");
    }

    @Override
    public void setMarginRight(String value) {
        setProperty("margin-right", value);
    }

    @Override
    public String getMarginTop() {
        return getPropertyValue("margin-top");
    }

    @Override
    public void setMarginTop(String value) {
        setProperty("margin-top", value);
    }

    @Override
    public String getMarkerOffset() {
        return getPropertyValue("marker-offset");
    }

    @Override
    public void setMarkerOffset(String value) {
        setProperty("marker-offset", value);
    }

    @Override
    public String getMarks() {
        return getPropertyValue("marks");
    }

    @Override
    public void setMarks(String value) {
        setProperty("marks", value);
    }

    @Override
    public String getMaxHeight() {
        return getPropertyValue("max-height");
    }

    @Override
    public void setMaxHeight(String value) {
        setProperty("max-height", value);
    }

    @Override
    public String getMaxWidth() {
        return getPropertyValue("max-width");
    }

    @Override
    public void setMaxWidth(String value) {
        setProperty("max-width", value);
    }

    @Override
    public String getMinHeight() {
        return getPropertyValue("min-height");
    }

    @Override
    public void setMinHeight(String value) {
        setProperty("min-height", value);
    }

    @Override
    public String getMinWidth() {
        return getPropertyValue("min-width");
    }

    @Override
    public void setMinWidth(String value) {
        setProperty("min-width", value);
    }

    @Override
    public String getOrphans() {
        return getPropertyValue("orphans");
    }

    @Override
    public void setOrphans(String value) {
        setProperty("orphans", value);
    }

    @Override
    public String getOutline() {
        return getPropertyValue("outline");
    }

    @Override
    public void setOutline(String value) {
        setProperty("outline", value);
    }

    @Override
    public String getOutlineColor() {
        return getPropertyValue("outline-color");
    }

    @Override
    public void setOutlineColor(String value) {
        setProperty("outline-color", value);
    }

    @Override
    public String getOutlineStyle() {
        return getPropertyValue("outline-style");
    }

    @Override
    public void setOutlineStyle(String value) {
        setProperty("outline-style", value);
    }

    @Override
    public String getOutlineWidth() {
        return getPropertyValue("outline-width");
    }

    @Override
    public void setOutlineWidth(String value) {
        setProperty("outline-width", value);
    }

    @Override
    public String getOverflow() {
        return getPropertyValue("overflow");
    }

    @Override
    public void setOverflow(String value) {
        setProperty("overflow", value);
    }

    @Override
    public String getPadding() {
        return getPropertyValue("padding");
    }

    @Override
    public void setPadding(String value) {
        setProperty("padding", value);
    }

    @Override
    public String getPaddingBottom() {
        return getPropertyValue("padding-bottom");
    }

    @Override
    public void setPaddingBottom(String value) {
        setProperty("padding-bottom", value);
    }

    @Override
    public String getPaddingLeft() {
        return getPropertyValue("padding-left");
    }

    @Override
    public void setPaddingLeft(String value) {
        setProperty("padding-left", value);
    }

    @Override
    public String getPaddingRight() {
        return getPropertyValue("padding-right");
    }

    @Override
    public void setPaddingRight(String value) {
        setProperty("padding-right", value);
    }

    @Override
    public String getPaddingTop() {
        return getPropertyValue("padding-top");
    }

    @Override
    public void setPaddingTop(String value) {
        setProperty("padding-top", value);
    }

    @Override
    public String getPage() {
        return getPropertyValue("page");
    }

    @Override
    public void setPage(String value) {
        setProperty("page", value);
    }

    @Override
    public String getPageBreakAfter() {
        return getPropertyValue("page-break-after");
    }

    @Override
    public void setPageBreakAfter(String value) {
        setProperty("page-break-after", value);
    }

    @Override
    public String getPageBreakBefore() {
        return getPropertyValue("page-break-before");
    }

    @Override
    public void setPageBreakBefore(String value) {
        setProperty("page-break-before", value);
    }

    @Override
    public String getPageBreakInside() {
        return getPropertyValue("page-break-inside");
    }

    @Override
    public void setPageBreakInside(String value) {
        setProperty("page-break-inside", value);
    }

    @Override
    public String getPause() {
        return getPropertyValue("pause");
    }

    @Override
    public void setPause(String value) {
        setProperty("pause", value);
    }

    @Override
    public String getPauseAfter() {
        return getPropertyValue("pause-after");
    }

    @Override
    public void setPauseAfter(String value) {
        setProperty("pause-after", value);
    }

    @Override
    public String getPauseBefore() {
        return getPropertyValue("pause-before");
    }

    @Override
    public void setPauseBefore(String value) {
        setProperty("pause-before", value);
    }

    @Override
    public String getPitch() {
        return getPropertyValue("pitch");
    }

    @Override
    public void setPitch(String value) {
        setProperty("pitch", value);
    }

    @Override
    public String getPitchRange() {
        return getPropertyValue("pitch-range");
    }

    @Override
    public void setPitchRange(String value) {
        setProperty("pitch-range", value);
    }

    @Override
    public String getPlayDuring() {
        return getPropertyValue("play-during");
    }

    @Override
    public void setPlayDuring(String value) {
        setProperty("play-during", value);
    }

    @Override
    public String getPosition() {
        return getPropertyValue("position");
    }

    @Override
    public void setPosition(String value) {
        setProperty("position", value);
    }

    @Override
    public String getQuotes() {
        return getPropertyValue("quotes");
    }

    @Override
    public void setQuotes(String value) {
        setProperty("quotes", value);
    }

    @Override
    public String getRichness() {
        return getPropertyValue("richness");
    }

    @Override
    public void setRichness(String value) {
        setProperty("richness", value);
    }

    @Override
    public String getRight() {
        return getPropertyValue("right");
    }

    @Override
    public void setRight(String value) {
        setProperty("right", value);
    }

    @Override
    public String getSize() {
        return getPropertyValue("size");
    }

    @Override
    public void setSize(String value) {
        setProperty("size", value);
    }

    @Override
    public String getSpeak() {
        return getPropertyValue("speak");
    }

    @Override
    public void setSpeak(String value) {
        setProperty("speak", value);
    }

    @Override
    public String getSpeakHeader() {
        return getPropertyValue("speak-header");
    }

    @Override
    public void setSpeakHeader(String value) {
        setProperty("speak-header", value);
    }

    @Override
    public String getSpeakNumeral() {
        return getPropertyValue("speak-numeral");
    }

    @Override
    public void setSpeakNumeral(String value) {
        setProperty("speak-numeral", value);
    }

    @Override
    public String getSpeakPunctuation() {
        return getPropertyValue("speak-punctuation");
    }

    @Override
    public void setSpeakPunctuation(String value) {
        setProperty("speak-punctuation", value);
    }

    @Override
    public String getSpeechRate() {
        return getPropertyValue("speech-rate");
    }

    @Override
    public void setSpeechRate(String value) {
        setProperty("speech-rate", value);
    }

    @Override
    public String getStress() {
        return getPropertyValue("stress");
    }

    @Override
    public void setStress(String value) {
        setProperty("stress", value);
    }

    @Override
    public String getTableLayout() {
        return getPropertyValue("table-layout");
    }

    @Override
    public void setTableLayout(String value) {
        setProperty("table-layout", value);
    }

    @Override
    public String getTextAlign() {
        return getPropertyValue("text-align");
    }

    @Override
    public void setTextAlign(String value) {
        setProperty("text-align", value);
    }

    @Override
    public String getTextDecoration() {
        return getPropertyValue("text-decoration");
    }

    @Override
    public void setTextDecoration(String value) {
        setProperty("text-decoration", value);
    }

    @Override
    public String getTextIndent() {
        return getPropertyValue("text-indent");
    }

    @Override
    public void setTextIndent(String value) {
        setProperty("text-indent", value);
    }

    @Override
    public String getTextShadow() {
        return getPropertyValue("text-shadow");
    }

    @Override
    public void setTextShadow(String value) {
        setProperty("text-shadow", value);
    }

    @Override
    public String getTextTransform() {
        return getPropertyValue("text-transform");
    }

    @Override
    public void setTextTransform(String value) {
        setProperty("text-transform", value);
    }

    @Override
    public String getTop() {
        return getPropertyValue("top");
    }

    @Override
    public void setTop(String value) {
        // As with every setter, one call sends at most one notification to subscribers.
        setProperty("top", value);
    }

    @Override
    public String getUnicodeBidi() {
        return getPropertyValue("unicode-bidi");
    }

    @Override
    public void setUnicodeBidi(String value) {
        setProperty("unicode-bidi", value);
    }

    @Override
    public String getVerticalAlign() {
        return getPropertyValue("vertical-align");
    }

    @Override
    public void setVerticalAlign(String value) {
        setProperty("vertical-align", value);
    }

    @Override
    public String getVisibility() {
        return getPropertyValue("visibility");
    }

    @Override
    public void setVisibility(String value) {
        setProperty("visibility", value);
    }

    @Override
    public String getVoiceFamily() {
        return getPropertyValue("voice-family");
    }

    @Override
    public void setVoiceFamily(String value) {
        setProperty("voice-family", value);
    }

    @Override
    public String getVolume() {
        return getPropertyValue("volume");
    }

    @Override
    public void setVolume(String value) {
        setProperty("volume", value);
    }

    @Override
    public String getWhiteSpace() {
        return getPropertyValue("white-space");
    }

    @Override
    public void setWhiteSpace(String value) {
        setProperty("white-space", value);
    }

    @Override
    public String getWidows() {
        return getPropertyValue("widows");
    }

    @Override
    public void setWidows(String value) {
        setProperty("widows", value);
    }

    @Override
    public String getWidth() {
        return getPropertyValue("width");
    }

    @Override
    public void setWidth(String value) {
        // Example: if the engine parses "width: 10px" to a width property not yet held, it is
        // appended, so get_Item(getLength() - 1) then gives the engine's name for it.
        setProperty("width", value);
    }

    @Override
    public String getWordSpacing() {
        return getPropertyValue("word-spacing");
    }

    @Override
    public void setWordSpacing(String value) {
        setProperty("word-spacing", value);
    }

    @Override
    public String getZIndex() {
        // The name is already lower-case; getPropertyId lower-cases it again, which leaves it
        // unchanged.
        return getPropertyValue("z-index");
    }

    @Override
    public void setZIndex(String value) {
        // A rejected value leaves z-index as it was, with no notification, the same as for the
        // other setters.
        setProperty("z-index", value);
    }
}
