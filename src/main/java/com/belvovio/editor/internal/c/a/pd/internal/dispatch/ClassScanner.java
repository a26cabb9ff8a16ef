/*
 * Searches classes for one with a public constructor and a public static method whose parameter
 * lists match given type arrays, and puts a new instance of it into implObject[0], a one-element
 * array used as an out-parameter. scanJar walks the entries of a jar and scanDirectory walks a
 * directory tree recursively; both turn each .class path into a class name for loadAndInstantiate,
 * which loads it through ClassScanner's own class loader and compares parameter types by name.
 * instantiateIfMatches runs the same test on an already loaded Class using isAssignableFrom. Load
 * and link errors are logged and the candidate is skipped.
 */
package com.belvovio.editor.internal.c.a.pd.internal.dispatch;

import com.belvovio.editor.internal.c.a.pd.internal.document.DebugUtil;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Utility class that enumerates class files in a directory (and sub-directories)
 */
public class ClassScanner {

    private static final Logger logger = DebugUtil.createLogger(ClassScanner.class.getName());

	/**
	 * Returns true whether or not a match was found, so the caller must inspect implObject[0] to
	 * learn the outcome; closing the JarInputStream in finally also closes the file stream beneath
	 * it.
	 */
	static boolean scanJar(Class<?>[] ctorArgTypes, File jarFile, Object[] implObject, Class<?>[] staticExtractArgTypes)
			throws Exception {
		java.io.InputStream input = null;
		java.util.jar.JarInputStream jar = null;
		try {
			try {
				input = new java.io.FileInputStream(jarFile);
				jar = new java.util.jar.JarInputStream(input);
			} catch (IOException e) {
				DebugUtil.logError(e);
                logger.log(Level.INFO, "Exception occur", e);
			}
			java.util.jar.JarEntry entry = jar.getNextJarEntry();
			while (entry != null) {
				// checkEntry answers false once implObject[0] has been filled, which ends the walk
				// at the first match.
				if (!checkEntry(ctorArgTypes, entry, implObject, staticExtractArgTypes)) {
					return true;
				}
				entry = jar.getNextJarEntry();
			}
		} finally {
			if (jar != null) {
				jar.close();
			}
		}

		return true;
	}

	/**
	 * Check jar entity.
	 *
	 * @param ctorArgTypes
	 *            - ctor arg types
	 * @param entry
	 *            - jar entity
	 * @param implObject
	 *            - implObject
	 * @param staticExtractArgTypes
	 *            - static arg types
	 * @return - false if implObject has changed
	 * @throws Exception
	 *             - exceptions
	 */
	private static boolean checkEntry(Class<?>[] ctorArgTypes, java.util.jar.JarEntry entry, Object[] implObject,
			Class<?>[] staticExtractArgTypes) throws Exception {
		// Entries that do not end in .class, such as directories and resources, are passed over
		// and scanning continues.
		if (entry.getName().endsWith(".class")) {
			try {
				if (loadAndInstantiate(entry.getName(), ctorArgTypes, implObject, staticExtractArgTypes)) {
					return false;
				}
			} catch (IllegalAccessError e) {
				DebugUtil.logError(e);
                logger.log(Level.INFO, "Exception occur", e);
				// here we simply should load next class
			}
		}
		return true;
	}

    /**
     * Depth-first: a match in any sub-directory returns true at once and leaves the remaining
     * files unvisited; false means nothing under this directory matched.
     */
    static boolean scanDirectory(final String basePath, File directory, Class<?>[] ctorArgTypes,
                                 Object[] implObject, Class<?>[] staticExtractArgTypes) throws Exception {
        for (File file : directory.listFiles()) {
            if (file.isDirectory()) {
                if (scanDirectory(basePath, file, ctorArgTypes, implObject, staticExtractArgTypes)) {
                    // if file is successfully found - exit from cycle
                    return true;
                }
            } else if (file.getName().endsWith(".class")) {
                // Strips basePath and the separator after it to get a path relative to the
                // classpath root; for basePath /out and file /out/com/x/A.class this gives
                // com/x/A.class. basePath must be a prefix of every file's absolute path.
                String path = file.getAbsolutePath().substring(basePath.length() + 1);
                try {
                    if (loadAndInstantiate(path, ctorArgTypes, implObject, staticExtractArgTypes)) {
                        return true;
                    }
                } catch (IllegalAccessError e) {
                    DebugUtil.logError(e);
                    logger.log(Level.INFO, "Exception occur", e);

                    // here we simply should load next class
                }
            }
        }
        logger.log(Level.INFO, "checkDirectory = false for directory: " + directory);

        return false;
    }

	private static boolean loadAndInstantiate(String entityName, Class<?>[] ctorArgTypes, Object[] implObject,
                                              Class<?>[] staticExtractArgTypes) throws Exception {

		// Both separators become dots and the text from the last dot on is dropped, so
		// com/x/A.class or com\x\A.class becomes com.x.A.
		String className = entityName.replace("\\", ".").replace("/", ".");
		className = className.substring(0, className.lastIndexOf('.'));

		Class<?> clazz = null;
		try {
			// Loads through the class loader of ClassScanner, so only classes visible to
			// that loader can match.
			clazz = ClassScanner.class.getClassLoader().loadClass(className);
		} catch (ClassNotFoundException e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		} catch (java.util.ServiceConfigurationError e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
        } catch (VerifyError e) {
            DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
        } catch (IncompatibleClassChangeError e) {
            DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
        } catch (NoClassDefFoundError e) {
            DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		}

		int modifiers = clazz.getModifiers();
		boolean isAbstract = Modifier.isAbstract(modifiers);
		// Abstract, interface and private classes are rejected before any constructor is examined.
		if (isAbstract || Modifier.isInterface(modifiers) || Modifier.isPrivate(modifiers)) {
			return false;
		}

		Constructor<?>[] constructors = null;
		try {
			constructors = clazz.getConstructors();
		} catch (IllegalAccessError e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		} catch (VerifyError e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
        } catch (NoClassDefFoundError e) {
            DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		}

		// getConstructors returns only public constructors; the first one whose parameter count
		// equals ctorArgTypes.length decides, because a name mismatch at any position returns
		// false instead of trying the next constructor.
		for (java.lang.reflect.Constructor<?> ctor : constructors) {
			Class<?>[] parameterTypes = ctor.getParameterTypes();
			boolean isPublic = Modifier.isPublic(ctor.getModifiers());
			if (isPublic && parameterTypes.length == ctorArgTypes.length) {
				for (int cntr = 0; cntr < parameterTypes.length; cntr++) {
					if (!parameterTypes[cntr].getName().equals(ctorArgTypes[cntr].getName())) {
						return false;
					}
				}
				// A match while implObject[0] is already set throws InvalidOperationException2, so
				// the slot must be empty before a search starts.
				if (implObject[0] != null) {
					throw new InvalidOperationException2();
				}
				// The first public static method, inherited ones included, with the right
				// parameter count decides in the same way; Class.newInstance then calls the
				// no-argument constructor, so the matched constructor only selects the class and
				// receives no arguments.
				for (java.lang.reflect.Method method : clazz.getMethods()) {
					int methodModifiers = method.getModifiers();
					parameterTypes = method.getParameterTypes();
					if (Modifier.isPublic(methodModifiers) && Modifier.isStatic(methodModifiers)
							&& parameterTypes.length == staticExtractArgTypes.length) {
						for (int cntr1 = 0; cntr1 < parameterTypes.length; cntr1++) {
							if (!parameterTypes[cntr1].getName().equals(staticExtractArgTypes[cntr1].getName())) {
								return false;
							}
						}
						implObject[0] = clazz.newInstance();
						return true;
					}
				}
			}
		}

		return false;
	}

	/**
	 * Same test as loadAndInstantiate for a class that is already loaded, except that a parameter
	 * matches when its declared type is the same as or a supertype of the requested type.
	 */
	static boolean instantiateIfMatches(Class<?>[] ctorArgTypes, Object[] implObject, Class<?>[] staticExtractArgTypes,
			Class<?> clazz) throws InstantiationException, IllegalAccessException {

		int modifiers = clazz.getModifiers();
		boolean isAbstract = Modifier.isAbstract(modifiers);
		if (isAbstract || Modifier.isInterface(modifiers) || Modifier.isPrivate(modifiers)) {
			return false;
		}

		Constructor<?>[] constructors = null;
		try {
			constructors = clazz.getConstructors();
		} catch (IllegalAccessError e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		} catch (VerifyError e) {
			DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
        } catch (NoClassDefFoundError e) {
            DebugUtil.logError(e);
            logger.log(Level.INFO, "Exception occur", e);
			return false;
		}

		for (java.lang.reflect.Constructor<?> ctor : constructors) {
			Class<?>[] parameterTypes = ctor.getParameterTypes();
			boolean isPublic = java.lang.reflect.Modifier.isPublic(ctor.getModifiers());
			if (isPublic && parameterTypes.length == ctorArgTypes.length) {
				for (int cntr = 0; cntr < parameterTypes.length; cntr++) {
					// For example, a parameter declared Object accepts a requested String here,
					// where the name comparison in loadAndInstantiate would reject it.
					if (!parameterTypes[cntr].isAssignableFrom(ctorArgTypes[cntr])) {
						return false;
					}
				}
				if (implObject[0] != null) {
					throw new InvalidOperationException2();
				}
				for (java.lang.reflect.Method method : clazz.getMethods()) {
					int methodModifiers = method.getModifiers();
					parameterTypes = method.getParameterTypes();
					if (Modifier.isPublic(methodModifiers) && Modifier.isStatic(methodModifiers)
							&& parameterTypes.length == staticExtractArgTypes.length) {
						for (int cntr = 0; cntr < parameterTypes.length; cntr++) {
							if (!parameterTypes[cntr].isAssignableFrom(staticExtractArgTypes[cntr])) {
								return false;
							}
						}
						implObject[0] = clazz.newInstance();
						return true;
					}
				}
			}
		}

		return false;
	}
}
