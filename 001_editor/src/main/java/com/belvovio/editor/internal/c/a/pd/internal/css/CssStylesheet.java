/*
 * Builds a CSS stylesheet as text and hands out class names for declaration lists. addRule turns a
 * selector and its declarations into a rule block and appends it to the shared stylesheets buffer,
 * which initialize seeds with five border rules. resolveClass looks up a class selector in the
 * classes map, keyed by the formatted declaration text. getText wraps the whole buffer in a style
 * element. The property and invoke overrides expose the fields and three methods by name to the
 * dynamic runtime.
 */
package com.belvovio.editor.internal.c.a.pd.internal.css;

import com.belvovio.editor.internal.c.a.pd.internal.maps.StringMap;
import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.XmlBuffer;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.Context;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.dynamic.ValueConverter;

public class CssStylesheet  extends BaseObject {
    
    /**
     * Only stored and exposed through the property accessors below; no method in this class reads
     * it for anything else.
     */
    public int lastCellStyleId;
    /**
     * Number joined to the prefix to form class names in resolveClass.
     */
    public int lastClassId;
    /**
     * Keys are formatDeclarations output and values are class selectors with a leading dot, such
     * as ".c3".
     */
    public StringMap<String> classes;
    /**
     * Accumulated CSS text, with one block added per addRule call, in call order.
     */
    public XmlBuffer stylesheets;
    
    /**
     * Skips initialize, so the fields keep Java defaults (0 and null); addRule throws
     * NullPointerException here until stylesheets is set through setProperty.
     */
    public CssStylesheet(Context context) { 
    }
    
    public CssStylesheet() {
        initialize(this);
    }
    
    /**
     * The buffer must exist before the addRule calls, because each call appends to it; the five
     * border rules are always the first text in the sheet.
     */
    protected static void initialize(CssStylesheet $this) {
        $this.lastClassId = 0;
        $this.classes = new StringMap<String>();
        $this.stylesheets = new XmlBuffer();
        $this.addRule(".border", new ObjectList<String>(new String[] {
                "border: 1px solid #dee2e6"}));
        $this.addRule(".border-top", new ObjectList<String>(new String[] {
                "border-top: 1px solid #dee2e6"}));
        $this.addRule(".border-right", new ObjectList<String>(new String[] {
                "border-right: 1px solid #dee2e6"}));
        $this.addRule(".border-bottom", new ObjectList<String>(new String[] {
                "border-bottom: 1px solid #dee2e6"}));
        $this.addRule(".border-left", new ObjectList<String>(new String[] {
                "border-left: 1px solid #dee2e6"}));
    }
    
    /**
     * Each declaration becomes a tab, the text, and ";\n", with nothing in between; for ["color:
     * red", "margin: 0"] the result is "\tcolor: red;\n\tmargin: 0;\n", and an empty list gives
     * "".
     */
    public String formatDeclarations(ObjectList<String> declarations) {
        XmlBuffer str = new XmlBuffer();
        {
            int index = 0;
            while (index < declarations.length) {
                String d = declarations.get(index);
                index++;
                str.append(ValueConverter.toText("\t"));
                str.append(ValueConverter.toText(d));
                str.append(ValueConverter.toText(";\n"));
            }
        }
        return str.toString();
    }
    
    /**
     * For ".x" with ["color: red"] this appends ".x {\n\tcolor: red;\n}\n\n"; selectors are not
     * checked, so adding a selector twice yields two blocks.
     */
    public void addRule(String selector, ObjectList<String> declarations) {
        this.stylesheets.append(ValueConverter.toText(selector));
        this.stylesheets.append(ValueConverter.toText(" {\n"));
        this.stylesheets.append(ValueConverter.toText(formatDeclarations(declarations)));
        this.stylesheets.append(ValueConverter.toText("}\n\n"));
    }
    
    // Returns the class cached for these declarations, registering a new class name if there is none.
    public String resolveClass(String prefix, ObjectList<String> declarations) {
        // Because the key is the formatted text, equal lists in the same order share one class,
        // while the same declarations in another order give a different key.
        String result = ValueConverter.toText(this.classes.get(formatDeclarations(declarations)));
        if (result == null) {
            // With prefix "c" and lastClassId 3 the stored and returned name is ".c3"; only the
            // map entry is recorded, no CSS text is appended to stylesheets, and lastClassId is
            // left unchanged.
            this.classes.put(formatDeclarations(declarations), "." + prefix + 
                    this.lastClassId);
            result = "." + prefix + this.lastClassId;
        }
        return result;
    }
    
    public String getText() {
        // The output starts with "\n<style>\n\n", then the rule blocks, and ends with
        // "</style>\n".
        return "\n<style>\n\n" + this.stylesheets.toString() + "</style>\n";
    }
    
    /**
     * Sets a numeric property by name; other names go to the base class.
     */
    @Override
    public double setDoubleProperty(String name, double value, boolean toInterface) {
        // A switch on a null String throws NullPointerException, so a null name goes to the base
        // class before the switch.
        if (name == null) return super.setDoubleProperty(name, value, toInterface);
        switch (name) {
        case "lastClassId":
            // The cast truncates toward zero, so 2.9 stores 2, but the method returns the original
            // 2.9.
            this.lastClassId = (int)value;
            return value;
        case "lastCellStyleId":
            this.lastCellStyleId = (int)value;
            return value;
        default:
            return super.setDoubleProperty(name, value, toInterface);
        }
    }
    
    /**
     * Sets a property by name; other names go to the base class.
     */
    @Override
    public Object setProperty(String name, Object value, boolean toInterface) {
        if (name == null) return super.setProperty(name, value, toInterface);
        switch (name) {
        case "lastClassId":
            this.lastClassId = ValueConverter.toInt(value);
            return value;
        case "lastCellStyleId":
            this.lastCellStyleId = ValueConverter.toInt(value);
            return value;
        case "stylesheets":
            // A value of any other type throws ClassCastException here; the same applies to
            // classes below.
            this.stylesheets = (XmlBuffer)(XmlBuffer)value;
            return value;
        case "classes":
            this.classes = (StringMap<String>)(StringMap<String>)value;
            return value;
        default:
            return super.setProperty(name, value, toInterface);
        }
    }
    
    /**
     * Gets a property or a bound method by name; other names go to the base class.
     */
    @Override
    public Object getObjectProperty(String name, boolean isInterface, boolean quiet, boolean caseInsensitive) {
        if (name == null) return super.getObjectProperty(name, isInterface, quiet, caseInsensitive);
        switch (name) {
        // Method names return a DynamicInvoker bound to this object under the same name, which
        // invoke below resolves to the Java method.
        case "propertiesToString":
            return new DynamicInvoker(this, "propertiesToString");
        case "lastClassId":
            return this.lastClassId;
        case "lastCellStyleId":
            return this.lastCellStyleId;
        case "getText":
            return new DynamicInvoker(this, "getText");
        case "addStylesheet":
            return new DynamicInvoker(this, "addStylesheet");
        case "stylesheets":
            return this.stylesheets;
        case "classes":
            return this.classes;
        case "getClass":
            return new DynamicInvoker(this, "getClass");
        default:
            return super.getObjectProperty(name, isInterface, quiet, caseInsensitive);
        }
    }
    
    /**
     * Gets a numeric property by name; other names go to the base class.
     */
    @Override
    public double getDoubleProperty(String name, boolean isInterface, boolean quiet) {
        if (name == null) return super.getDoubleProperty(name, isInterface, quiet);
        switch (name) {
        case "lastClassId":
            return this.lastClassId;
        case "lastCellStyleId":
            return this.lastCellStyleId;
        default:
            return super.getDoubleProperty(name, isInterface, quiet);
        }
    }
    
    @Override
    public Object invoke(String name, Object[] args) {
        if (name == null) return super.invoke(name, args);
        switch (name) {
        case "propertiesToString":
            return formatDeclarations((ObjectList<String>)(ObjectList<String>)args[0]);
        case "getText":
            return this.getText();
        case "addStylesheet":
            this.addRule(ValueConverter.toText(args[0]), (ObjectList<String>)(ObjectList<String>)args[1]);
            return null;
        case "getClass":
            return this.resolveClass(ValueConverter.toText(args[0]), (ObjectList<String>)(ObjectList<String>)args[1]);
        default:
            return super.invoke(name, args);
        }
    }
    
    @Override
    public void registerPropertyNames(ObjectList<String> names) {
        // These four names are added before the base class adds its own.
        names.add("lastCellStyleId");
        names.add("lastClassId");
        names.add("classes");
        names.add("stylesheets");
        super.registerPropertyNames(names);
    }
}
