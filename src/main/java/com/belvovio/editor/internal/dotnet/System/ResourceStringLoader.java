/*
 * Looks up a localized string by key in resources that subclasses name through a base name and a
 * file name. getString loads every resource file from that location and parses each as Java
 * properties. It returns the value of the first key equal to the requested name, searching files
 * in the order the reader returns them. If no file has the key, it returns an empty string.
 */
package com.belvovio.editor.internal.dotnet.System;

import com.belvovio.editor.internal.c.a.pd.internal.logging.DebugLog;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourceFile;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourcesLoader;
import com.belvovio.editor.internal.c.a.pd.internal.ms.core.resources.ResourcesReader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Properties;

abstract class ResourceStringLoader {
    public String getString(String name) {
        //get resources list
        for (ResourceFile resourceFile : ResourcesReader.readResources(ResourcesLoader.loadResource(getResourceBaseName(), getResourceFileName()))) {
            //get properties in form key-value
            final Properties props = new Properties();
            // A read failure is only logged. The search then continues with whatever keys were
            // loaded from this file.
            try {
                props.load(resourceFile.getData().toInputStream());
            } catch (IOException e) {
                DebugLog.debug(e.toString(), e);
            }
            final Enumeration<?> enumeration = props.keys();
            while (enumeration.hasMoreElements()) {
                final String key = ((String) enumeration.nextElement());
                // A null name never matches, so the lookup ends with the empty string.
                if (key.equals(name)) {
                    return props.getProperty(key);
                }
            }
        }
        // A missing key and a key stored with an empty value both return this.
        return "";
    }

    public abstract String getResourceBaseName();

    public abstract String getResourceFileName();
}
