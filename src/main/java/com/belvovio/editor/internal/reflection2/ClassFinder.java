package com.belvovio.editor.internal.reflection2;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

public class ClassFinder {

    /**
     * Every classpath root holding the package is scanned. A root inside a jar becomes a path that
     * does not exist as a directory, so it contributes nothing.
     */
    public static List<Class> findClasses(String packageName)
            throws ClassNotFoundException, IOException {
        final ClassLoader loader = Thread.currentThread().getContextClassLoader();
        // This is checked only when assertions are enabled with -ea.
        assert loader != null;

        String rootPackagePath = packageName.replace('.', '/');
        Enumeration<URL> resources = loader.getResources(rootPackagePath);
        List<File> dirs = new ArrayList<>();
        while (resources.hasMoreElements()) {
            String file = resources.nextElement().getFile();
            // URL paths escape characters such as a space as %20, so they are decoded before use
            // as a file path.
            String fileName = URLDecoder.decode(file, "UTF-8");
            dirs.add(new File(fileName));
        }
        ArrayList<Class> classes = new ArrayList<>();
        for (File directory : dirs) {
            classes.addAll(findClassesIn(directory, packageName));
        }
        return classes;
    }

    /**
     * Find classes in the given directory and it's subdirectories.
     *
     * Example:
     * <pre>
     *     findClassesIn(rootDir, "com.foo.bar")
     * </pre>
     * In this case each class in {@code rootDir} (and it's subdirectories) will be fully qualified with "com.foo.bar" prefix,
     * e.g. "SomeClass" will become "com.foo.bar.SomeClass".
     *
     * @param directory The base directory.
     * @param packageName The package name for classes found inside the base directory.
     * @return The classes.
     * @throws ClassNotFoundException If a class can not be found.
     */
    public static List<Class> findClassesIn(File directory, String packageName) throws ClassNotFoundException {
        List<Class> classes = new ArrayList<>();
        if (!directory.exists()) {
            return classes;
        }
        File[] files = directory.listFiles();
        for (File file : files) {
            String fileName = file.getName();
            if (file.isDirectory()) {
                // Checked only with -ea; a dot in a directory name would corrupt the derived
                // package name.
                assert !fileName.contains(".");
                classes.addAll(findClassesIn(file, packageName + "." + fileName));
            } else if (fileName.endsWith(".class") && !fileName.contains("$")) {
                // 6 is the length of ".class", so "Foo.class" gives "Foo".
                String sourceClassName = fileName.substring(0, fileName.length() - 6);
                Class _class;
                String className = packageName + '.' + sourceClassName;
                try {
                    // This call runs static initializers. If one fails, the fallback loads the
                    // class without initializing it, so it is still listed.
                    _class = Class.forName(className);
                } catch (ExceptionInInitializerError e) {
                    // load again without running the static initializer
                    _class = Class.forName(className, false,
                            Thread.currentThread().getContextClassLoader());
                }
                classes.add(_class);
            }
        }
        return classes;
    }
}
