package com.belvovio.editor.internal.c.a.pd.internal.licensing;

import com.belvovio.editor.internal.c.a.pd.internal.logging.LogFactory;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.InvalidOperationException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Reflection helper that chooses a class by the shape of its public constructor and public static
 * method rather than by its name.
 */
public class LicenseProbe {
	private static final Logger log = LogFactory.getLogger(LicenseProbe.class.getName());

	/**
	 * Checks whether the target class has a public constructor accepting the given
	 * constructor signature and a public static method accepting the given
	 * parameter types; if so, creates an instance of the target class.
	 * 
	 * @param constructorSignature
	 *            The constructor's signature.
	 * @param object
	 *            A one-element array receiving the created instance; its element
	 *            must be <code>null</code>.
	 * @param paramsType
	 *            The parameter types of the static method.
	 * @param targetClass
	 *            The target class.
	 * 
	 * @return Returns <code>true</code> if an instance was created and stored in
	 *         <code>object[0]</code>
	 * @throws IllegalAccessException
	 * @throws InstantiationException
	 */
	static boolean tryInstantiate(Class<?>[] constructorSignature, Object[] object, Class<?>[] paramsType,
			Class<?> targetClass) throws InstantiationException, IllegalAccessException {

		// Only class modifiers are tested here; a private modifier can occur only on a nested
		// class.
		if (Modifier.isAbstract(targetClass.getModifiers()) // abstract classes cannot be instantiated
				|| Modifier.isInterface(targetClass.getModifiers()) // interfaces cannot be instantiated
				|| Modifier.isPrivate(targetClass.getModifiers()))
			return false;

		Constructor<?>[] candidates = new Constructor<?>[] {};
		try {
			// Loading or linking the class can fail at this call; each linkage error below is
			// logged and turned into false.
			candidates = targetClass.getConstructors();
		} catch (IllegalAccessError e) {
			LogFactory.handleError(e);
			log.log(Level.INFO, "Exception occur", e);
			return false;
		} catch (VerifyError e) {
			LogFactory.handleError(e);
			log.log(Level.INFO, "Exception occur", e);
			return false;
		} catch (NoClassDefFoundError e) {
			LogFactory.handleError(e);
			log.log(Level.INFO, "Exception occur", e);
			return false;
		}

		for (Constructor<?> constructor : candidates) {
			Class<?>[] parameterTypes = constructor.getParameterTypes();

			if (!Modifier.isPublic(constructor.getModifiers()))
				continue;

			if (parameterTypes.length != constructorSignature.length)
				continue;

			boolean matches = true;
			for (int i = 0; i < parameterTypes.length; i++)
				matches = matches && parameterTypes[i].isAssignableFrom(constructorSignature[i]);

			if (!matches)
				return false;

			// The caller must pass a one-element array whose slot is still empty.
			if (object[0] != null)
				throw new InvalidOperationException();

			// Look for static method.
			Method[] methods = targetClass.getMethods();
			for (Method method : methods) {
				int modifiers = method.getModifiers();
				Class<?>[] methodParameterTypes = method.getParameterTypes();

				if (!Modifier.isPublic(modifiers) || !Modifier.isStatic(modifiers))
					continue;

				if (methodParameterTypes.length != paramsType.length)
					continue;

				matches = true;
				for (int i = 0; i < methodParameterTypes.length; i++)
					matches = matches && methodParameterTypes[i].isAssignableFrom(paramsType[i]);

				if (!matches)
					return false;

				// The instance is built with the nullary constructor, not the matched one, so a
				// missing or inaccessible nullary constructor makes the exception propagate.
				object[0] = targetClass.newInstance();
				return true;
			}
		}

		return false;
	}

}
