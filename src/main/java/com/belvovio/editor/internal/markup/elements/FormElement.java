/*
 * Holds one form's settings and its ordered child controls, filled from an XmlReader2 and written
 * back to an OoxmlUriWriter. The reading constructor first sets defaults. It then maps each
 * recognised attribute to a field and each recognised child element to a parsed object, appending
 * controls and nested forms to a list tagged with their element name. writeElement emits only
 * attributes that differ from those defaults, then properties, event listeners, the tagged
 * controls in list order and finally the connection resource. One name table drives both reading
 * switches and the writing switch, so its positions tie all three together.
 */
package com.belvovio.editor.internal.markup.elements;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.s.internal.conversion.NameIndex;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.imaging.util.OoxmlUriWriter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlConvert;
import com.belvovio.editor.internal.c.a.e.internal.xml.XmlReader2;

import java.util.Iterator;

/**
 * Form element that reads its attributes and child controls from an XmlReader2 and writes them
 * back, leaving out every attribute still at its default value.
 */
public class FormElement extends TextElementBase
{
    /**
     * Computed with the same parser used for xlink:type input, so reading xlink:type="simple"
     * yields exactly this value and the attribute is dropped on write.
     */
    public static final int DEFAULT_LINK_TYPE = PropertyTypeLookup.parse("simple");
    /**
     * Likewise derived from the form:command-type parser; reading "command" produces this value,
     * which writeElement treats as nothing to emit.
     */
    public static final int DEFAULT_COMMAND_TYPE = CommandTypes.parseCommandType("command");
    /**
     * Positions 0 to 22 are qualified attribute names and 23 to 47 are child element local names.
     * The switches in the constructor and writeElement use these raw positions, so inserting or
     * reordering an entry shifts every later case. For example "form:command" at 13 sets command,
     * and "grid" at 43 builds a FormControl.
     */
    private static final NameIndex FORM_ATTRIBUTE_NAMES = new NameIndex("form:name", "form:control-implementation", "xlink:href", "xlink:type", "xlink:actuate", "office:target-frame", "form:method", "form:enctype", "form:allow-deletes", "form:allow-inserts", "form:allow-updates", "form:apply-filter", "form:command-type", "form:command", "form:datasource", "form:master-fields", "form:detail-fields", "form:escape-processing", "form:filter", "form:ignore-result", "form:navigation-mode", "form:order", "form:tab-cycle", "properties", "event-listeners", "text", "textarea", "formatted-text", "number", "date", "combobox", "listbox", "checkbox", "password", "file", "time", "fixed-text", "button", "image", "radio", "frame", "image-frame", "hidden", "grid", "value-range", "generic-control", "form", "connection-resource");
    private String name;
    private String controlImplementation;
    private String href;
    /**
     * Stored as the code returned by PropertyTypeLookup.parse and turned back into text with
     * PropertyTypeLookup.toName only when it differs from DEFAULT_LINK_TYPE.
     */
    private int linkType;
    private int actuate;
    private String targetFrame;
    private String method;
    private String enctype;
    private boolean allowDeletes;
    private boolean allowInserts;
    private boolean allowUpdates;
    private boolean applyFilter;
    private int commandType;
    private String command;
    private String datasource;
    private String masterFields;
    private String detailFields;
    private boolean escapeProcessing;
    private String filter;
    private boolean ignoreResult;
    /**
     * Code from RelativeReferenceConverter.parseRelativeRef; 0 is the default and suppresses the
     * attribute on write.
     */
    private int navigationMode;
    private String order;
    /**
     * Index from PageFieldNames.toIndex; 0 is treated as absent when writing.
     */
    private int tabCycle;
    /**
     * Set from a properties child; if several occur, the last one read replaces the earlier ones,
     * and it is written before any control.
     */
    private FormProperties properties;
    private EventListeners eventListeners;
    /**
     * Controls and nested forms in document order, each paired with the child element's local
     * name. writeElement looks that name up again to pick the cast, so the name and the object
     * type must stay matched.
     */
    private List<NamedObject> children;
    /**
     * Kept apart from children, so on output the connection-resource element comes after every
     * control, wherever it appeared in the input.
     */
    private HyperlinkElement6 connectionResource;

    public FormElement(final XmlReader2 reader)
    {
        // Defaults must be in place before parsing. Attributes missing from the input keep them,
        // and the children list must exist before readChildren appends to it, or the first control
        // would hit a null list.
        this.initDefaults();
        this.readAttributes(reader, new ElementBase.AttributeHandler() {
            @Override
            public boolean handle(final String attrName, final String attrValue) {
                // Returns true for a consumed attribute. A name that matches a child entry
                // (position 23 or later) lands in default and is reported as unhandled, as is a
                // name not in the table.
                switch (FORM_ATTRIBUTE_NAMES.indexOf(attrName)) {
                    case 0: {
                        FormElement.this.name = attrValue;
                        return true;
                    }
                    case 1: {
                        FormElement.this.controlImplementation = attrValue;
                        return true;
                    }
                    case 2: {
                        FormElement.this.href = attrValue;
                        return true;
                    }
                    case 3: {
                        // Kept as a parsed code rather than text; writeElement converts it back
                        // with PropertyTypeLookup.toName.
                        FormElement.this.linkType = PropertyTypeLookup.parse(attrValue);
                        return true;
                    }
                    case 4: {
                        FormElement.this.actuate = ActionEventType.parseValue(attrValue);
                        return true;
                    }
                    case 5: {
                        FormElement.this.targetFrame = attrValue;
                        return true;
                    }
                    case 6: {
                        FormElement.this.method = attrValue;
                        return true;
                    }
                    case 7: {
                        FormElement.this.enctype = attrValue;
                        return true;
                    }
                    case 8: {
                        // Boolean attributes go through XmlConvert.toBoolean; for the allow-*
                        // flags a parsed true equals the default and will not be written back.
                        FormElement.this.allowDeletes = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 9: {
                        FormElement.this.allowInserts = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 10: {
                        FormElement.this.allowUpdates = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 11: {
                        FormElement.this.applyFilter = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 12: {
                        FormElement.this.commandType = CommandTypes.parseCommandType(attrValue);
                        return true;
                    }
                    case 13: {
                        FormElement.this.command = attrValue;
                        return true;
                    }
                    case 14: {
                        FormElement.this.datasource = attrValue;
                        return true;
                    }
                    case 15: {
                        FormElement.this.masterFields = attrValue;
                        return true;
                    }
                    case 16: {
                        FormElement.this.detailFields = attrValue;
                        return true;
                    }
                    case 17: {
                        FormElement.this.escapeProcessing = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 18: {
                        FormElement.this.filter = attrValue;
                        return true;
                    }
                    case 19: {
                        FormElement.this.ignoreResult = XmlConvert.toBoolean(attrValue);
                        return true;
                    }
                    case 20: {
                        FormElement.this.navigationMode = RelativeReferenceConverter.parseRelativeRef(attrValue);
                        return true;
                    }
                    case 21: {
                        FormElement.this.order = attrValue;
                        return true;
                    }
                    case 22: {
                        FormElement.this.tabCycle = PageFieldNames.toIndex(attrValue);
                        return true;
                    }
                    default: {
                        return false;
                    }
                }
            }
        });
        this.readChildren(reader, new ElementBase.NodeFilter2() {
            @Override
            public boolean accept(final XmlReader2 node) {
                // Dispatches on the current element's local name; only positions 23 to 47 act, and
                // anything else falls to default.
                switch (FormElement.FORM_ATTRIBUTE_NAMES.indexOf(reader.getLocalName())) {
                    case 23: {
                        // A repeated properties or event-listeners child replaces the earlier one
                        // rather than accumulating.
                        FormElement.this.properties = new FormProperties(reader);
                        break;
                    }
                    case 24: {
                        FormElement.this.eventListeners = new EventListeners(reader);
                        break;
                    }
                    case 25: {
                        final FormFieldProperties field = new FormFieldProperties(reader);
                        // Each control is tagged with the same literal that sits at its table
                        // position, which is how writeElement later finds the matching cast.
                        FormElement.this.children.addItem(new NamedObject("text", field));
                        break;
                    }
                    case 26: {
                        final FormControl15 control = new FormControl15(reader);
                        FormElement.this.children.addItem(new NamedObject("textarea", control));
                        break;
                    }
                    case 27: {
                        final FormControl14 control2 = new FormControl14(reader);
                        FormElement.this.children.addItem(new NamedObject("formatted-text", control2));
                        break;
                    }
                    case 28: {
                        final FormControl10 control3 = new FormControl10(reader);
                        FormElement.this.children.addItem(new NamedObject("number", control3));
                        break;
                    }
                    case 29: {
                        final FormControl11 control4 = new FormControl11(reader);
                        FormElement.this.children.addItem(new NamedObject("date", control4));
                        break;
                    }
                    case 30: {
                        final FormControl9 control5 = new FormControl9(reader);
                        FormElement.this.children.addItem(new NamedObject("combobox", control5));
                        break;
                    }
                    case 31: {
                        final FormControlProperties2 control6 = new FormControlProperties2(reader);
                        FormElement.this.children.addItem(new NamedObject("listbox", control6));
                        break;
                    }
                    case 32: {
                        final FormControl6 control7 = new FormControl6(reader);
                        FormElement.this.children.addItem(new NamedObject("checkbox", control7));
                        break;
                    }
                    case 33: {
                        final FormControl5 control8 = new FormControl5(reader);
                        FormElement.this.children.addItem(new NamedObject("password", control8));
                        break;
                    }
                    case 34: {
                        final FormControl13 control9 = new FormControl13(reader);
                        FormElement.this.children.addItem(new NamedObject("file", control9));
                        break;
                    }
                    case 35: {
                        final FormDateControl control10 = new FormDateControl(reader);
                        FormElement.this.children.addItem(new NamedObject("time", control10));
                        break;
                    }
                    case 36: {
                        final FormControl2 control11 = new FormControl2(reader);
                        FormElement.this.children.addItem(new NamedObject("fixed-text", control11));
                        break;
                    }
                    case 37: {
                        final FormControl7 control12 = new FormControl7(reader);
                        FormElement.this.children.addItem(new NamedObject("button", control12));
                        break;
                    }
                    case 38: {
                        final FormControl12 control13 = new FormControl12(reader);
                        FormElement.this.children.addItem(new NamedObject("image", control13));
                        break;
                    }
                    case 39: {
                        final FormControl4 control14 = new FormControl4(reader);
                        FormElement.this.children.addItem(new NamedObject("radio", control14));
                        break;
                    }
                    case 40: {
                        final FormFieldElement control15 = new FormFieldElement(reader);
                        FormElement.this.children.addItem(new NamedObject("frame", control15));
                        break;
                    }
                    case 41: {
                        final FormControlProperties control16 = new FormControlProperties(reader);
                        FormElement.this.children.addItem(new NamedObject("image-frame", control16));
                        break;
                    }
                    case 42: {
                        final FormControl8 control17 = new FormControl8(reader);
                        FormElement.this.children.addItem(new NamedObject("hidden", control17));
                        break;
                    }
                    case 43: {
                        final FormControl control18 = new FormControl(reader);
                        FormElement.this.children.addItem(new NamedObject("grid", control18));
                        break;
                    }
                    case 44: {
                        final ValueRangeControl control19 = new ValueRangeControl(reader);
                        FormElement.this.children.addItem(new NamedObject("value-range", control19));
                        break;
                    }
                    case 45: {
                        final FormControlElement control20 = new FormControlElement(reader);
                        FormElement.this.children.addItem(new NamedObject("generic-control", control20));
                        break;
                    }
                    case 46: {
                        // A nested form is parsed recursively by this same constructor and stored
                        // as an ordinary child, so nested forms round-trip through the same code.
                        final FormElement element = new FormElement(reader);
                        FormElement.this.children.addItem(new NamedObject("form", element));
                        break;
                    }
                    case 47: {
                        FormElement.this.connectionResource = new HyperlinkElement6(reader);
                        break;
                    }
                    default: {
                        // Unrecognised child elements are reported as not handled; nothing about
                        // them is stored, so they never appear in writeElement's output.
                        return false;
                    }
                }
                // Every recognised case breaks to here to report the element as consumed.
                return true;
            }
        });
    }

    /**
     * Builds a form holding only defaults; writing it at once emits just the opening call and the
     * end element, because every attribute is at its default and no child is set.
     */
    public FormElement() {
        this.initDefaults();
    }

    /**
     * Each value here is the baseline that writeElement compares against, so changing one without
     * the matching check there makes that attribute either always emitted or silently lost. String
     * attributes with no default, such as name, href or command, stay null, which writeElement
     * treats as absent.
     */
    private void initDefaults() {
        this.linkType = FormElement.DEFAULT_LINK_TYPE;
        this.actuate = 0;
        this.targetFrame = "_blank";
        this.method = "get";
        this.enctype = "application/x-www-form-urlencoded";
        this.allowDeletes = true;
        this.allowInserts = true;
        this.allowUpdates = true;
        this.applyFilter = false;
        this.commandType = FormElement.DEFAULT_COMMAND_TYPE;
        this.escapeProcessing = true;
        this.ignoreResult = false;
        this.navigationMode = 0;
        this.tabCycle = 0;
        this.children = new List<NamedObject>();
    }

    @Override
    public void writeElement(final String namespace, final OoxmlUriWriter writer, final String localName) {
        // Receives the caller's namespace and local name; everything written below, up to
        // writeEndElement, belongs to it, and nested children get the fixed namespaces "form" or
        // "office".
        writer.writeAttributeValue(namespace, localName, null);
        if (this.name != null) {
            writer.writeAttributeUri("form:name", this.name);
        }
        if (this.controlImplementation != null) {
            writer.writeAttributeUri("form:control-implementation", this.controlImplementation);
        }
        if (this.href != null) {
            writer.writeAttributeUri("xlink:href", this.href);
        }
        // Coded attributes are written only when their code differs from the default, converted
        // back by the matching formatter; for example, a form read without xlink:actuate keeps 0
        // and writes nothing for it.
        if (this.linkType != FormElement.DEFAULT_LINK_TYPE) {
            writer.writeAttributeUri("xlink:type", PropertyTypeLookup.toName(this.linkType));
        }
        if (this.actuate != 0) {
            writer.writeAttributeUri("xlink:actuate", ActionEventType.formatValue(this.actuate));
        }
        // String defaults are compared against the literal, so method "post" differs from "get"
        // and is written, while an explicit method "get" in the input is dropped.
        if (!"_blank".equals(this.targetFrame)) {
            writer.writeAttributeUri("office:target-frame", this.targetFrame);
        }
        if (!"get".equals(this.method)) {
            writer.writeAttributeUri("form:method", this.method);
        }
        if (!"application/x-www-form-urlencoded".equals(this.enctype)) {
            writer.writeAttributeUri("form:enctype", this.enctype);
        }
        // Each boolean branch runs only when the flag is off its default, so the conditional
        // always yields the non-default text: "false" for allow-deletes, allow-inserts,
        // allow-updates and escape-processing, and "true" for apply-filter and ignore-result.
        if (!this.allowDeletes) {
            writer.writeAttributeUri("form:allow-deletes", this.allowDeletes ? "true" : "false");
        }
        if (!this.allowInserts) {
            writer.writeAttributeUri("form:allow-inserts", this.allowInserts ? "true" : "false");
        }
        if (!this.allowUpdates) {
            writer.writeAttributeUri("form:allow-updates", this.allowUpdates ? "true" : "false");
        }
        if (this.applyFilter) {
            writer.writeAttributeUri("form:apply-filter", this.applyFilter ? "true" : "false");
        }
        if (this.commandType != FormElement.DEFAULT_COMMAND_TYPE) {
            writer.writeAttributeUri("form:command-type", CommandTypes.formatCommandType(this.commandType));
        }
        if (this.command != null) {
            writer.writeAttributeUri("form:command", this.command);
        }
        if (this.datasource != null) {
            writer.writeAttributeUri("form:datasource", this.datasource);
        }
        if (this.masterFields != null) {
            writer.writeAttributeUri("form:master-fields", this.masterFields);
        }
        if (this.detailFields != null) {
            writer.writeAttributeUri("form:detail-fields", this.detailFields);
        }
        if (!this.escapeProcessing) {
            writer.writeAttributeUri("form:escape-processing", this.escapeProcessing ? "true" : "false");
        }
        if (this.filter != null) {
            writer.writeAttributeUri("form:filter", this.filter);
        }
        if (this.ignoreResult) {
            writer.writeAttributeUri("form:ignore-result", this.ignoreResult ? "true" : "false");
        }
        if (this.navigationMode != 0) {
            writer.writeAttributeUri("form:navigation-mode", RelativeReferenceConverter.formatRelativeRef(this.navigationMode));
        }
        if (this.order != null) {
            writer.writeAttributeUri("form:order", this.order);
        }
        if (this.tabCycle != 0) {
            writer.writeAttributeUri("form:tab-cycle", PageFieldNames.toName(this.tabCycle));
        }
        // Output order is fixed as attributes, properties, event listeners, child controls,
        // connection resource; the input order among these groups is not kept.
        if (this.properties != null) {
            this.properties.writeElement("form", writer, "properties");
        }
        if (this.eventListeners != null) {
            this.eventListeners.writeElement("office", writer, "event-listeners");
        }
        // The stored local name is looked up again to choose the concrete type for the cast. A
        // name outside 25 to 46 matches no case and the entry writes nothing.
        final Iterator iterator = this.children.iterator();
        try {
            while (iterator.hasNext()) {
                final NamedObject entry = (NamedObject) iterator.next();
                switch (FormElement.FORM_ATTRIBUTE_NAMES.indexOf(entry.getName())) {
                    case 25: {
                        ((FormFieldProperties) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 26: {
                        ((FormControl15) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 27: {
                        ((FormControl14) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 28: {
                        ((FormControl10) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 29: {
                        ((FormControl11) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 30: {
                        ((FormControl9) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 31: {
                        ((FormControlProperties2) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 32: {
                        ((FormControl6) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 33: {
                        ((FormControl5) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 34: {
                        ((FormControl13) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 35: {
                        ((FormDateControl) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 36: {
                        ((FormControl2) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 37: {
                        ((FormControl7) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 38: {
                        ((FormControl12) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 39: {
                        ((FormControl4) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 40: {
                        ((FormFieldElement) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 41: {
                        ((FormControlProperties) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 42: {
                        ((FormControl8) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 43: {
                        ((FormControl) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 44: {
                        ((ValueRangeControl) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    case 45: {
                        ((FormControlElement) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                    // Nested forms recurse into this same method with "form" as their namespace.
                    case 46: {
                        ((FormElement) entry.getValue()).writeElement("form", writer, entry.getName());
                        continue;
                    }
                }
            }
        }
        finally {
            // Runs even if a child write throws, disposing the iterator when it implements
            // IDisposable.
            if (TypeHelper.isDisposableIterator(iterator, IDisposable.class)) {
                ((IDisposable)iterator).dispose();
            }
        }
        // Written after every control, whatever its position in the input.
        if (this.connectionResource != null) {
            this.connectionResource.writeElement("form", writer, "connection-resource");
        }
        // Closes the output begun by the opening call at the top of this method.
        writer.writeEndElement();
    }
}
