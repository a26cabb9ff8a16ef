/*
 * Keeps an object's extended data as a list of named XDataApp groups, fills it from a DxfReader,
 * and finds apps by name or by the hex form of their range offset. readXDataEntries parses a run
 * of extended-data entries into apps. getPeUrl and setPeUrl read and update the 1000 entry of the
 * PE_URL app, and setPeUrl creates that app when it is missing.
 */
package com.belvovio.editor.internal.cad.entities;

import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.DxfReader;
import com.belvovio.editor.internal.c.a.i.internal.dxfwriter.TypedValue;
import com.belvovio.editor.internal.dotnet.System2.LongUtils;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.Iterator;

public class ExtendedDataTable {
    private final String peUrlKey = "PE_URL";

    private List<XDataApp> apps = new List<XDataApp>();

    /// 
    /// <summary> A list of applications that have extended data.
    /// </summary>
    public final List<XDataApp> getApps() {
        return apps;
    }

    public final void setApps(List<XDataApp> value) {
        apps = value;
    }

    /// 
    /// <summary> The content of the PE_URL extended data.
    /// </summary>
    public final String getPeUrl() {
        Iterator iterator = apps.iterator();
        try {
            while (iterator.hasNext()) {
                XDataApp app = (XDataApp) iterator.next();
                if (peUrlKey.equals(app.getName())) {
                    // Only the first app named PE_URL is read. If it has no entry with flag bits
                    // 1000, findEntry returns null and getText() throws.
                    return XDataApp.findEntry(app, 1000).getText();
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final void setPeUrl(String value) {
        boolean exists = false;
        Iterator iterator = apps.iterator();
        try {
            // Every app named PE_URL is updated, not just the first. An app without a 1000 entry
            // makes findEntry return null, and setText then throws.
            while (iterator.hasNext()) {
                XDataApp app = (XDataApp) iterator.next();
                if (peUrlKey.equals(app.getName())) {
                    XDataApp.findEntry(app, 1000).setText(value);

                    exists = true;
                }
            }
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }

        // The new app, holding a single 1000 entry with the value, is added only after the loop,
        // so the list is not modified while it is being iterated.
        if (!exists) {
            XDataApp xDataApp = new XDataApp();
            xDataApp.setName(peUrlKey);
            TypedValue entry = new TypedValue(1000, value);
            xDataApp.getEntries().addItem(entry);
            this.apps.addItem(xDataApp);
        }
    }

    public final XDataApp findApp(String applicationName) {
        Iterator iterator = apps.iterator();
        try {
            while (iterator.hasNext()) {
                XDataApp app = (XDataApp) iterator.next();
                // Returns the first match. Asking for "ACAD" also matches an app with a null name,
                // such as the unnamed group that readXDataEntries creates for entries read before
                // any 1001 entry.
                if (StringHelper.areEqual(app.getName(), applicationName) || "ACAD".equals(applicationName) && app.getName() == null) {
                    return app;
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final XDataApp getAcadApp() {
        return findApp("ACAD");
    }

    public final XDataApp findAppByXName(String xName) {
        Iterator iterator = apps.iterator();
        try {
            while (iterator.hasNext()) {
                XDataApp app = (XDataApp) iterator.next();
                // Compares the app's range offset, formatted with "X", against xName; an app whose
                // range is null makes this throw.
                if (StringHelper.areEqual(LongUtils.toStringWithFormat(app.range.getOffset(), "X"), xName)) {
                    return app;
                }
            }

            return null;
        } finally {
            if (TypeHelper.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }

    public final TypedValue readXDataEntries(DxfReader reader, TypedValue entry) {
        XDataApp xDataApp = new XDataApp();
        boolean added = false;
        // Consumes entries with flags from 1000 to 1071 and returns the first entry outside that
        // range, for the caller to continue with. Each 1001 entry starts a new app named by its
        // string value and adds it at once; the 1001 entry itself is not stored. Entries before
        // the first 1001 go into an unnamed app, kept only if non-empty. Example: 1000 "a", 1001
        // "APP", 1040 x, then code 0 yields an unnamed app holding "a" and APP holding x, and the
        // code-0 entry is returned.
        while (entry.getFlags() >= 1000 && entry.getFlags() <= 1071) {
            //is it an xdata application identifier 1001?
            if (entry.getFlags() == 1001) {
                //add the previous xdata application
                if (!added && xDataApp.getEntries().size() > 0) {
                    this.apps.addItem(xDataApp);
                }

                added = true;

                // create a new xdata application entry
                xDataApp = new XDataApp();
                xDataApp.setName(entry.getStringValue());
                this.apps.addItem(xDataApp);
            } else {
                xDataApp.getEntries().addItem(entry);
            }

            // read the next entry
            entry = reader.readNext();
        }

        if (!added && xDataApp.getEntries().size() > 0) {
            this.apps.addItem(xDataApp);
        }

        return entry;
    }
}
