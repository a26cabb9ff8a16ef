package com.belvovio.editor.internal.c.a.pd.internal.reflection2;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

/**
 * Scans all classes accessible from the context class loader which belong to
 * the given package and sub packages.
 */
public class ClassScanner {

    /**
     * Scans all classes accessible from the context class loader which belong to
     * the given package and sub packages.
     *
     * @param packageName The base package
     * @return The classes
     */
    public static List<Class> findClasses(String packageName) throws ClassNotFoundException, IOException {
        ClassLoader classLoader = Thread.currentThread().getContextClassLoader();
        assert classLoader != null;
        String path = packageName.replace('.', '/');
        // The package can sit in several classpath roots, each giving its own URL. Results are
        // concatenated, so a class present in two roots is listed twice.
        Enumeration<URL> resources = classLoader.getResources(path);
        List<File> dirs = new ArrayList<File>();
        while (resources.hasMoreElements()) {
            URL resource = resources.nextElement();
            // Undoes URL escaping, such as %20 for a space, before making a path. A URL inside a
            // jar gives a path that does not exist and adds nothing.
            String ff = URLDecoder.decode(resource.getFile(), "UTF-8");
            dirs.add(new File(ff));
        }
        ArrayList<Class> classes = new ArrayList<Class>();
        for (File directory : dirs) {
            classes.addAll(findClassesIn(directory, packageName));
        }
        return classes;
    }

    /**
     * Recursive method used to find all classes in a given directory and
     * subdirs.
     *
     * @param directory the base directory
     * @param packageName the package name for classes found inside the base
     * directory
     * @return The classes
     */
    public static List<Class> findClassesIn(File directory, String packageName) throws ClassNotFoundException {
        List<Class> lst = new ArrayList<Class>();
        if (!directory.exists()) {
            return lst;
        }
        File[] files = directory.listFiles();
        for (File file : files) {
            String fileName = file.getName();
            if (file.isDirectory()) {
                // Checked only with assertions enabled; a dotted directory name would yield a
                // wrong package name.
                assert !fileName.contains(".");
                lst.addAll(findClassesIn(file, packageName + "." + fileName));
            } else if (fileName.endsWith(".class") && !fileName.contains("$")) {
                Class _class;
                try {
                    // Initializing runs static initializers. If one throws, the class is still
                    // listed, loaded through the context loader.
                    _class = Class.forName(packageName + '.' + fileName.substring(0, fileName.length() - 6));
                } catch (ExceptionInInitializerError e) {
                    // Load the class again without initializing it
                    _class = Class.forName(packageName + '.' + fileName.substring(0, fileName.length() - 6),
                            false, Thread.currentThread().getContextClassLoader());
                }
                lst.add(_class);
            }
        }
        return lst;
    }
}
