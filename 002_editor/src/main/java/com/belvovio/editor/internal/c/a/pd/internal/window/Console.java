/*
 * Writes log arguments to the console output that a service provider supplies, with the service
 * looked up again on each call. The factory in this package creates it around a provider, and
 * `log` resolves `ConsoleService` from that provider every time. Output happens only while that
 * service is enabled and has an output.
 */
package com.belvovio.editor.internal.c.a.pd.internal.window;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMethod;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.FieldMarker;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.DOMObject;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.ConsoleService;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IServiceProvider;
import com.belvovio.editor.internal.dotnet.System2.RuntimeType;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

@DocReference(key = "T:Aspose.Html.Window.Impl.Console")
@ApiType()
class Console extends DOMObject implements com.belvovio.editor.internal.c.a.pd.internal.html.window.Console
{
	/**
	 * Fixed at construction; `log` reads `ConsoleService` from it on every call, so changes made
	 * to that service between calls take effect.
	 */
	@ApiField()
	@FieldMarker()
	@DocReference(key = "F:Aspose.Html.Window.Impl.Console.serviceProvider")
	private final IServiceProvider serviceProvider;

	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Console.#ctor(IServiceProvider)")
	public Console(IServiceProvider serviceProvider)
	{
		this.serviceProvider = serviceProvider;
	}

	@ApiMethod()
	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Console.GetPlatformType()")
	public RuntimeType getPlatformType()
	{
		// Reports the console interface type rather than this class.
		return TypeHelper.typeOf(com.belvovio.editor.internal.c.a.pd.internal.html.window.Console.class);
	}

	@Override
	@ApiMember()
	@DocReference(key = "M:Aspose.Html.Window.Impl.Console.Log(object[])")
	public final void log(Object ... log)
	{
		// A null array or a call with no arguments returns before the provider is queried.
		if (log == null || log.length < 1)
		{
			return;
		}

		ConsoleService service = serviceProvider.getService(ConsoleService.class);
		// When the service is disabled or has no output, the arguments are dropped without error.
		if (service.isEnabled() && service.getOutput() != null)
		{
			// Each argument is passed to `write` separately and in order; this method adds no
			// separator between them.
			for (Object s : log)
			{
				service.getOutput().write(s);
			}
		}
	}
}
