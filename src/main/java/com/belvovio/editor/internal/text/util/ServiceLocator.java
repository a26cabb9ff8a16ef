/*
 * Discovers service implementations from META-INF/services provider files. Each resource named
 * after the service class lists implementation class names, one per line, with '#' comments. load
 * reads every such resource that a chosen class loader can see and creates each listed class
 * through newInstance. It caches the resulting list per service file name so that later calls
 * return it directly. load is synchronized, so concurrent first calls for one service build its
 * list only once.
 */
package com.belvovio.editor.internal.text.util;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ServiceLocator {
    static Map<String, List<String>> namesCache = new HashMap<>();
    /**
     * Keyed by service file name. A present entry, even an empty one, means discovery already ran
     * for that service, and it is not repeated.
     */
    static Map<String, List<Object>> instancesCache = new HashMap<>();

    private ServiceLocator() {
    }

    public static synchronized Iterator<Object> load(Class<?> serviceClass) {
        String fileName = serviceFileName(serviceClass);
        List<Object> cached = instancesCache.get(fileName);
        if (cached != null) {
            return cached.iterator();
        }

        List<Object> instances = new ArrayList<>();
        // The list is cached before it is filled, so a service whose discovery finds nothing still
        // gets an entry and is not looked up again.
        instancesCache.put(fileName, instances);
        ClassLoader loader = findClassLoader(serviceClass);
        if (loader != null) {
            for (String name : readServiceNames(serviceClass, loader)) {
                try {
                    // A class that fails to load or construct is skipped silently, so the list
                    // keeps only the successful instances. They stay in resource order and then
                    // line order, and a name listed twice yields two instances.
                    instances.add(loader.loadClass(name).newInstance());
                } catch (Exception ignored) {
                }
            }
        }

        return instances.iterator();
    }

    private static List<String> readServiceNames(Class<?> serviceClass, ClassLoader loader) {
        List<String> names = new ArrayList<>();
        if (loader == null) {
            return names;
        }

        Enumeration<URL> resources;
        try {
            // getResources returns every matching resource on the loader's path, so names from
            // several jars are combined.
            resources = loader.getResources(serviceFileName(serviceClass));
        } catch (IOException e) {
            return names;
        }

        while (resources.hasMoreElements()) {
            // A resource that cannot be opened or read is skipped, and the names gathered from the
            // other resources are kept.
            try {
                InputStream stream = resources.nextElement().openStream();
                InputStreamReader streamReader = new InputStreamReader(stream, "UTF-8");
                BufferedReader reader = new BufferedReader(streamReader);

                try {
                    for (String line = reader.readLine(); line != null; line = reader.readLine()) {
                        // strip comments starting with '#'
                        int commentStart = line.indexOf(35);
                        if (commentStart != -1) {
                            line = line.substring(0, commentStart);
                        }

                        // Cutting at '#' before trimming turns a line such as "a.B  # note" into
                        // "a.B". Blank lines and comment-only lines are dropped.
                        String name = line.trim();
                        if (name.length() != 0) {
                            names.add(name);
                        }
                    }
                } finally {
                    try {
                        if (reader != null) {
                            reader.close();
                        }
                    } catch (IOException ignored) {
                    }

                    try {
                        if (stream != null) {
                            stream.close();
                        }
                    } catch (IOException ignored) {
                    }
                }
            } catch (Exception ignored) {
            }
        }

        return names;
    }

    /**
     * Prefers the service class's own loader, then this class's loader, then the system loader. A
     * null from getClassLoader, as for bootstrap classes, falls through to the next choice.
     */
    private static ClassLoader findClassLoader(Class<?> serviceClass) {
        ClassLoader loader = null;
        try {
            loader = serviceClass.getClassLoader();
        } catch (SecurityException ignored) {
        }

        if (loader == null) {
            loader = ServiceLocator.class.getClassLoader();
        }

        if (loader == null) {
            loader = ClassLoader.getSystemClassLoader();
        }

        return loader;
    }

    /**
     * For example, java.lang.Runnable gives "META-INF/services/java.lang.Runnable".
     */
    private static String serviceFileName(Class<?> serviceClass) {
        return "META-INF/services/" + serviceClass.getName();
    }
}
