/*
 * Converts enum values to names and parses names back by finding a helper object for the enum's
 * type. A static registry from type to helper is built on the first lookup, under a lock with a
 * second null test, and filled with eleven helpers, each keyed by its own getType(). getName and
 * parse find the helper and pass the work to the subclass's getNameInternal or parseInternal. A
 * type with no registered helper makes them throw InvalidOperationException2.
 */
package com.belvovio.editor.internal.c.a.pd.internal.enumhelpers2;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.coreenums.SystemEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3.ClassEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3.FlagEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3.IndexedNamesEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumhelpers3.NamesEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.CommaWspReturn;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.FormatEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.KindEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.ModeEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.OptionEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.StateEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.enumtypes.ValueEnumHelper;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Collections.Generic.Dictionary2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Element2;
import com.belvovio.editor.internal.dotnet.System2.EnumBase;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Equality;
import com.belvovio.editor.internal.c.a.s.internal.errors4.InvalidOperationException2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@AbstractMarker
@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType
@DocReference("T:Aspose.Html.APS.EnumHelpers.EnumHelperBase")
public abstract class EnumHelperBase
{
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("F:Aspose.Html.APS.EnumHelpers.EnumHelperBase.helpers")
	private static Dictionary2<Element2, EnumHelperBase> helpers;

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("F:Aspose.Html.APS.EnumHelpers.EnumHelperBase.syncObject")
	private static Object syncObject = new Object();

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride
	@AbstractMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@DocReference("P:Aspose.Html.APS.EnumHelpers.EnumHelperBase.Type")
	public abstract Element2 getType();

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.AddTo(EnumHelperBase,Dictionary<Type, EnumHelperBase>)")
	private static <T> void addTo(EnumHelperBase helper, Dictionary2<Element2, EnumHelperBase>[] holder)
	{
		holder[0].addItem(helper.getType(), helper);
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.GetHelper(Type)")
	private static EnumHelperBase getHelper(Element2 type)
	{
		// This outer test skips the lock once the registry exists. The inner test stops a thread
		// that was waiting on the lock from building it a second time.
		if (helpers == null)
		{
			synchronized (syncObject)
			{
				if (helpers == null)
				{
					Dictionary2<Element2, EnumHelperBase> hlpr = new Dictionary2<Element2, EnumHelperBase>();
					Dictionary2<Element2, EnumHelperBase>[] typeHolder = new Dictionary2[]{hlpr};
					addTo(new ClassEnumHelper(SystemEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(ValueEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(KindEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(ModeEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(CommaWspReturn.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(StateEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(OptionEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new ClassEnumHelper(FormatEnumHelper.class), typeHolder);
					hlpr = typeHolder[0];
					addTo(new NamesEnumHelper(), typeHolder);
					hlpr = typeHolder[0];
					addTo(new FlagEnumHelper(), typeHolder);
					hlpr = typeHolder[0];
					addTo(new IndexedNamesEnumHelper(), typeHolder);
					// The static field is set only after all additions, so the outer null test
					// never sees a half-filled dictionary from this thread's assignment.
					helpers = typeHolder[0];
				}
			}
		}

		// An unknown type is an error rather than a null result. For example, a type for which
		// none of the eleven helpers' getType() matches throws, and the message names that type.
		if (!helpers.containsKey(type))
		{
			throw new InvalidOperationException2(Strings.format("Enum helper for type '{0}' is not found.", new Object[]{type}));
		}
		return helpers.get_Item(type);
	}

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.GetName(Enum)")
	public static String getName(EnumBase enumValue)
	{
		// The type comes from the value itself through Equality.typeOf. So getName(v) runs
		// typeOf(v), finds the helper for that type and returns that helper's getNameInternal(v).
		return getHelper(Equality.typeOf(enumValue)).getNameInternal(enumValue);
	}

	@AbstractMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.GetNameInternal(Enum)")
	protected abstract String getNameInternal(EnumBase enumValue);

	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiStatic
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.Parse(Type,string)")
	public static EnumBase parse(Element2 type, String value)
	{
		// Unlike getName, the caller must supply the type, because a plain string does not say
		// which enum it belongs to.
		return getHelper(type).parseInternal(value);
	}

	@AbstractMarker
	@com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker
	@DocReference("M:Aspose.Html.APS.EnumHelpers.EnumHelperBase.ParseInternal(string)")
	protected abstract EnumBase parseInternal(String value);
}
