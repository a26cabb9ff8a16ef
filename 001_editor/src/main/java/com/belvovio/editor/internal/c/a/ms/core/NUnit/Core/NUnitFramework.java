/*
 * Gathers static helpers that inspect test types and attributes by their full class names.
 * checkSetUpTearDownMethods validates every method carrying a given attribute, and the two getters
 * read a named property from an attribute through Reflect. applyCommonAttributes copies culture
 * settings from attributes onto a Test's properties. Its member and assembly overloads fetch the
 * attributes through Reflect and pass them to the array overload, which does the work. Attribute
 * names are matched as strings, so the constants below must hold the exact full names that
 * Type.getFullName returns.
 */
package com.belvovio.editor.internal.c.a.ms.core.NUnit.Core;

import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetCultureAttribute;
import com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetUICultureAttribute;
import com.belvovio.editor.internal.c.a.e.system.Array;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.Assembly;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.MemberInfo;
import com.belvovio.editor.internal.c.a.ms.System.Reflection.MethodInfo;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Type;
import com.belvovio.editor.internal.c.a.ms.lang.Operators;
import com.belvovio.editor.internal.c.a.ms.lang.StringSwitchMap;

import java.lang.annotation.Annotation;

/**
 * Utility class used to provide NUnit-specific information
 * and services to the rest of the code.
 */
public class NUnitFramework {
	/**
	 * Property name that getIgnoreReason reads from an attribute.
	 */
	private static final String REASON_PROPERTY_VALUE                   =     "Reason";
    /**
     * Reuses PropertyNames.DESCRIPTION as the property name that getDescription reads.
     */
    private static final String DESCRIPTION_PROPERTY_VALUE             =     PropertyNames.DESCRIPTION;

    private static Assembly frameworkAssembly;	
    private static boolean frameworkAssemblyInitialized;

    public static final String IGNORE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.IgnoreAttribute";
    public static final String PLATFORM_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.PlatformAttribute";
    public static final String CULTURE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.CultureAttribute";
    public static final String SET_CULTURE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetCultureAttribute";
    public static final String SET_UI_CULTURE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetUICultureAttribute";
    public static final String EXPLICIT_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.ExplicitAttribute";
    public static final String CATEGORY_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.CategoryAttribute";
    public static final String PROPERTY_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.PropertyAttribute";
    public static final String DESCRIPTION_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.DescriptionAttribute";
    public static final String REQUIRED_ADDIN_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.RequiredAddinAttribute";

    public static final String TEST_FIXTURE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestFixtureAttribute";
    public static final String SET_UP_FIXTURE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetUpFixtureAttribute";

    public static final String TEST_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestAttribute";
    public static final String TEST_CASE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestCaseAttribute";
    public static final String TEST_CASE_SOURCE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestCaseSourceAttribute";
    public static final String THEORY_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TheoryAttribute";
    public static final String SET_UP_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SetUpAttribute";
    public static final String TEAR_DOWN_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TearDownAttribute";
    public static final String FIXTURE_SET_UP_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestFixtureSetUpAttribute";
    public static final String FIXTURE_TEAR_DOWN_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.TestFixtureTearDownAttribute";
    public static final String EXPECTED_EXCEPTION_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.ExpectedExceptionAttribute";
    public static final String SUITE_ATTRIBUTE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SuiteAttribute";

    public static final String ASSERT_EXCEPTION = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.AssertionException";
    public static final String IGNORE_EXCEPTION = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.IgnoreException";
    public static final String INCONCLUSIVE_EXCEPTION = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.InconclusiveException";
    public static final String SUCCESS_EXCEPTION = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.SuccessException";

    public static final String ASSERT_TYPE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.Assert";
    public static final String EXPECT_EXCEPTION_INTERFACE = "com.belvovio.editor.internal.c.a.ms.NUnit.Framework.IExpectException";

    /**
     * Maps full attribute names to the numbered cases in applyCommonAttributes. The two thread
     * attribute names are written out because no constant here holds them.
     */
    private static final StringSwitchMap gStringSwitchMap = new StringSwitchMap(
            TEST_FIXTURE_ATTRIBUTE,
            TEST_ATTRIBUTE,
            DESCRIPTION_ATTRIBUTE,
            EXPLICIT_ATTRIBUTE,
            IGNORE_ATTRIBUTE,
            PLATFORM_ATTRIBUTE,
            CULTURE_ATTRIBUTE,
            REQUIRED_ADDIN_ATTRIBUTE,
            "System.STAThreadAttribute",
            "System.MTAThreadAttribute");

    /**
     * Returns true only when every method of builderType carrying attrName is non-abstract, public
     * or family-visible, parameterless and void. On the first method that fails, it writes the
     * error text into message[0] and returns false at once, so later bad methods go unreported.
     * Callers must pass an array with at least one slot. Example: a public method Init(int n)
     * fails because it takes one parameter.
     */
    public static boolean checkSetUpTearDownMethods(Type builderType, String attrName, String[] message) {
	    for (MethodInfo method : Reflect.getMethodsWithAttribute(builderType, attrName, true)) {
            // The && binds tighter than ||, so the visibility part fails only when a method is
            // neither public nor family. A method that is only family-visible passes that part.
            if (method.isAbstract() || !method.isPublic() && !method.isFamily() ||
                    Array.boxing(method.getParameters()).getLength() > 0 ||
            	!method.getReturnType().equals (Operators.typeOf(void.class)) ) {
            	message[0] = StringExtensions.format("Invalid signature for SetUp or TearDown method: {0}", method.getName());
                return false;
            }
        }

        return true;
    }

	
	public static String getIgnoreReason(Annotation attr) {
		// Reads the Reason property of the attribute through Reflect and converts the value to
		// String with Operators.as.
		return Operators.as(Reflect.getPropertyValue(attr, REASON_PROPERTY_VALUE), String.class);
    }

	public static String getDescription(Annotation attr) {
		return Operators.as(Reflect.getPropertyValue(attr, DESCRIPTION_PROPERTY_VALUE), String.class);
    }

	/**
	 * Common builder method for simple attributes
	 */
	public static void applyCommonAttributes(MemberInfo member, Test test) {
		applyCommonAttributes(Reflect.getAttributes(member, false), test);
	}
	
	public static void applyCommonAttributes(Assembly assembly, Test test) {
		applyCommonAttributes(Reflect.getAttributes(assembly, false), test);
	}
	
	/**
	 * Looks at each attribute in order and switches on its full type name. Names held in the
	 * switch map fall into numbered cases that take no action here. Any other name reaches
	 * default, where inheritance decides the outcome: category attributes are skipped, and
	 * set-culture or set-UI-culture attributes add their culture under _SETCULTURE or
	 * _SETUICULTURE in the test's properties. An empty array leaves the test untouched.
	 */
	public static void applyCommonAttributes(Annotation[] attributes, Test test) {

		for (Annotation attribute : attributes) {
			Type attrType = Operators.typeOf(attribute.annotationType());
			String fullName = attrType.getFullName();
			
			switch(gStringSwitchMap.of(fullName)) {
			case 0:
				break;
			case 1:
				
				break;
			case 2:
				break;
			case 3:
				break;
			case 4:
				break;
			case 5:
				break;
			case 6:
				break;
			case 7:
				
				break;
			case 8:
				
				break;
			case 9:
				break;
			default:
				// Checked by inheritance rather than by exact name, so subclasses of these
				// attributes are handled too. Because of the order, a category match is tested
				// before either culture check.
				if (Reflect.inheritsFrom(attrType, CATEGORY_ATTRIBUTE)) {
					// categories are not applied
				}
				else if (Reflect.inheritsFrom(attrType, SET_CULTURE_ATTRIBUTE)) {
					// This cast depends on the inheritsFrom check above having matched
					// SetCultureAttribute.
					SetCultureAttribute attr = (SetCultureAttribute)attribute;
					test.getProperties ().addItem ("_SETCULTURE", attr.culture());
				}
				else if (Reflect.inheritsFrom(attrType, SET_UI_CULTURE_ATTRIBUTE)){
					SetUICultureAttribute attr = (SetUICultureAttribute)attribute;
					test.getProperties ().addItem ("_SETUICULTURE", attr.culture());
				}
				break;
			}
		}
	}
}
