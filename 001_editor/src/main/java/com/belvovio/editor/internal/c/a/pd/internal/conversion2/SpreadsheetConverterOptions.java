/*
 * Holds the settings for a conversion to a spreadsheet: a page range, the output format and four
 * boolean switches. The fields are public for direct use, and the BaseObject overrides also expose
 * them by name so dynamic code can read and write them; any name not handled here is passed to the
 * superclass. The no-argument constructor applies the defaults, while the Context constructor
 * leaves every field at its Java default.
 */
package com.belvovio.editor.internal.c.a.pd.internal.conversion2;

import com.belvovio.editor.internal.c.a.pd.internal.collections2.ObjectList;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.BaseObject;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.Context;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.DynamicInvoker;
import com.belvovio.editor.internal.c.a.pd.internal.runtime.ValueConverter;

public class SpreadsheetConverterOptions extends BaseObject implements ConversionOptionsProvider {
    public int startPage;
    public int endPage;

    public FileFormat2 format;

    public boolean insertBlankColumnAtFirst;

    public boolean minimizeTheNumberOfWorksheets;
    public boolean isThesaurusActivated;

    public boolean uniformWorksheets;

    /**
     * Skips initialize, so startPage and endPage stay 0, format stays null and every flag stays
     * false until set.
     */
    public SpreadsheetConverterOptions(Context context) {
    }

    public SpreadsheetConverterOptions() {
        initialize(this);
    }

    /**
     * Assigns every field explicitly, so running it on an existing instance resets all options to
     * these defaults.
     */
    protected static void initialize(SpreadsheetConverterOptions options) {
        // Default values, with XLSX as the output format.
        options.startPage = 1;
        options.endPage = -1;
        options.format = FileFormat2.XLSX;
        options.insertBlankColumnAtFirst = false;
        options.minimizeTheNumberOfWorksheets = false;
        options.isThesaurusActivated = false;
        options.uniformWorksheets = false;
    }

    /**
     * Returns this same instance rather than a copy, so changes made through the result also
     * change this object.
     */
    public SpreadsheetConverterOptions toOfficeConverterOptions() {
        return this;
    }

    // Dynamic access to the options and methods by name.
    @Override
    public double setNumberProperty(String name, double value, boolean strict) {
        if (name != null) {
            switch (name) {
                case "StartPage":
                    startPage = (int) value;
                    return value;
                case "EndPage":
                    endPage = (int) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setNumberProperty(name, value, strict);
    }

    @Override
    public Object setProperty(String name, Object value, boolean strict) {
        if (name != null) {
            switch (name) {
                case "MinimizeTheNumberOfWorksheets":
                    minimizeTheNumberOfWorksheets = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "InsertBlankColumnAtFirst":
                    insertBlankColumnAtFirst = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "StartPage":
                    startPage = ValueConverter.toInt(value);
                    return value;
                case "EndPage":
                    endPage = ValueConverter.toInt(value);
                    return value;
                case "uniformWorksheets":
                    uniformWorksheets = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "IsThesaurusActivated":
                    isThesaurusActivated = ValueConverter.toBoolean((Boolean) value);
                    return value;
                case "Format":
                    format = (FileFormat2) value;
                    return value;
                default:
                    break;
            }
        }
        return super.setProperty(name, value, strict);
    }

    @Override
    public Object getProperty(String name, boolean strict, boolean forCall, boolean ownOnly) {
        if (name != null) {
            switch (name) {
                case "MinimizeTheNumberOfWorksheets":
                    return minimizeTheNumberOfWorksheets;
                case "InsertBlankColumnAtFirst":
                    return insertBlankColumnAtFirst;
                case "StartPage":
                    return startPage;
                case "EndPage":
                    return endPage;
                case "toOfficeConverterOptions":
                    return new DynamicInvoker(this, "toOfficeConverterOptions");
                case "uniformWorksheets":
                    return uniformWorksheets;
                case "IsThesaurusActivated":
                    return isThesaurusActivated;
                case "Format":
                    return format;
                default:
                    break;
            }
        }
        return super.getProperty(name, strict, forCall, ownOnly);
    }

    @Override
    public double getNumberProperty(String name, boolean strict, boolean forCall) {
        if (name != null) {
            switch (name) {
                case "StartPage":
                    return startPage;
                case "EndPage":
                    return endPage;
                default:
                    break;
            }
        }
        return super.getNumberProperty(name, strict, forCall);
    }

    @Override
    public Object invokeMethod(String name, Object[] args) {
        if (name != null) {
            switch (name) {
                case "toOfficeConverterOptions":
                    return toOfficeConverterOptions();
                default:
                    break;
            }
        }
        return super.invokeMethod(name, args);
    }

    @Override
    public void collectPropertyNames(ObjectList<String> names) {
        names.addItem("IsThesaurusActivated");
        names.addItem("EndPage");
        names.addItem("StartPage");
        names.addItem("Format");
        names.addItem("InsertBlankColumnAtFirst");
        names.addItem("MinimizeTheNumberOfWorksheets");
        names.addItem("uniformWorksheets");
        super.collectPropertyNames(names);
    }

}
