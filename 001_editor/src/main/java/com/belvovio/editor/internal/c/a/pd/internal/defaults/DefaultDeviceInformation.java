/*
 * Describes the display that HTML layout renders against: screen size, window size, orientation,
 * resolutions, media type and CSS settings. The screen-derived values are filled by a one-shot
 * action that reads the AWT toolkit, or falls back to fixed values when no display can be used.
 * Each accessor for those values runs that action first. createRenderingContext then makes a
 * shallow clone and overwrites its media type, window size and resolutions from the rendering
 * options and the first page's size and margins, so this instance stays a template.
 */
package com.belvovio.editor.internal.c.a.pd.internal.defaults;

import com.belvovio.editor.internal.c.a.pd.internal.enumerations.CssSettings;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.MediaType;
import com.belvovio.editor.internal.c.a.pd.internal.devices.Orientation;
import com.belvovio.editor.internal.c.a.pd.internal.enumerations.PrintSettings;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Length;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Page;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Resolution;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.Size;
import com.belvovio.editor.internal.c.a.pd.internal.html.drawing.UnitType;
import com.belvovio.editor.internal.html.rendering.RenderingOptions;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.BrowserServicesBase;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformation;
import com.belvovio.editor.internal.c.a.pd.internal.html.services.IDeviceInformationService;
import com.belvovio.editor.internal.c.a.pd.internal.linebreak.ValueParser;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.IAction;
import com.belvovio.editor.internal.c.a.s.internal.conversion.TypeHelper;

/**
 * Default device information.
 */
public class DefaultDeviceInformation extends BrowserServicesBase implements IDeviceInformationService, IDeviceInformation, Cloneable
{
	/**
	 * Filled by the lazy initializer; read it through getScreenSize so that the initializer has
	 * run first.
	 */
	private Size screenSize;

	/**
	 * Placeholder until the lazy initializer sets LANDSCAPE or PORTRAIT from the screen size.
	 */
	private Orientation orientation = new Orientation();

	private Size windowSize;

	private Resolution horizontalResolution;

	private Resolution verticalResolution;

	private MediaType mediaType;

	private CssSettings cssSettings;

	private PrintSettings printSettings;

	private boolean enabled;

	/**
	 * One-shot action that computes the screen size, resolutions, window size and orientation. It
	 * sets itself to null when done, so a null value means those fields are ready and the null
	 * check in each accessor does nothing.
	 */
	private IAction lazyInitializer;

	/**
	 * Initializes a new instance of the {@link DefaultDeviceInformation} class.
	 */
	public DefaultDeviceInformation()
	{
		// The media type starts as DEFAULT; createRenderingContext replaces it on the clone from
		// the CSS options.
		setCssSettings(new CssSettings());
		setMediaType(MediaType.DEFAULT);

		lazyInitializer = new IAction()
		{
			@Override
			public void invoke(Object state)
			{
				try
				{
					// Throwing SecurityException here sends headless runs into the same catch
					// block as denied toolkit access, so both end with the fallback values.
					if (java.awt.GraphicsEnvironment.isHeadless())
						// skip code that can throw unexpected HeadlessException
						throw new SecurityException();

					java.awt.Toolkit tk = java.awt.Toolkit.getDefaultToolkit();
					java.awt.Dimension screenSize = tk.getScreenSize();

					// AWT reports the Dimension in doubles, which are rounded to whole pixels; for
					// example, 1365.6 becomes 1366.
					DefaultDeviceInformation.this.screenSize = new Size((int)Math.round(screenSize.getWidth()),
							(int)Math.round(screenSize.getHeight()));

					try
					{
						// Both axes take the same single toolkit DPI value, so on this path the
						// horizontal and vertical resolutions are equal.
						horizontalResolution = Resolution.to_Resolution(tk.getScreenResolution());
						verticalResolution = Resolution.to_Resolution(tk.getScreenResolution());
					}
					finally
					{
						tk = null;
					}
				}
				catch (SecurityException ex)
				{
					// fallback to defaults
					screenSize = new Size(1024, 768);
					// The fallback is a 1024 by 768 screen at 96 on both axes; these values feed
					// the window size and orientation below just like measured ones.
					horizontalResolution = Resolution.to_Resolution(96);
					verticalResolution = Resolution.to_Resolution(96);
				}

				// The window starts as the full screen size, read back in pixels and passed
				// through TypeHelper.round, so until a rendering context overrides it the window
				// equals the screen.
				windowSize = new Size(
						TypeHelper.<Double, Integer>round(screenSize.getWidth().getValue(UnitType.PX), 14), TypeHelper.<Double, Integer>round(
								screenSize.getHeight().getValue(UnitType.PX), 14));

				// A width equal to the height counts as landscape; for example, the 1024 by 768
				// fallback gives LANDSCAPE and 768 by 1024 gives PORTRAIT.
				orientation = Length.op_GreaterThanOrEqual(screenSize.getWidth(), screenSize.getHeight()) ? Orientation.LANDSCAPE : Orientation
						.PORTRAIT;
				// This is cleared last, so an exception other than SecurityException thrown above
				// leaves the action in place, and the next accessor runs it again.
				lazyInitializer = null;
			}
		};
	}

	@Override
	public IDeviceInformation createRenderingContext(RenderingOptions options)
	{
		// the screen values are initialized on first access
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		// The initializer must run before cloning. The action is an inner object bound to this
		// instance, so a clone copied while it was pending would share it, and running it would
		// fill only this instance's fields. The copy is shallow, so the clone shares the CSS
		// settings, print settings and value objects with this instance.
		IDeviceInformation clonedContext = (IDeviceInformation) cloneContext();

		clonedContext.setMediaType(ValueParser.toMediaType(options.getCss().getMediaType()));

		// Only the first page sets the window size; later pages with other sizes or margins do not
		// change it.
		Page page = options.getPageSetup().getFirstPage_Rename_Namesake();
		Length windowWidth = page.getSize().getWidth();
		// The window width is the page width minus each margin that is not auto; auto margins
		// subtract nothing. For example, an 816 px page with a 96 px left margin and an auto right
		// margin gives 720 px.
		if (!page.getMargin().getLeft().isAuto())
			windowWidth = Length.op_Subtraction(windowWidth, page.getMargin().getLeft().getLength());
		if (!page.getMargin().getRight().isAuto())
			windowWidth = Length.op_Subtraction(windowWidth, page.getMargin().getRight().getLength());

		Length windowHeight = page.getSize().getHeight();
		if (!page.getMargin().getTop().isAuto())
			windowHeight = Length.op_Subtraction(windowHeight, page.getMargin().getTop().getLength());
		if (!page.getMargin().getBottom().isAuto())
			windowHeight = Length.op_Subtraction(windowHeight, page.getMargin().getBottom().getLength());

		// The clone's initializer reference was already null when it was copied, so these setters
		// store their values directly.
		clonedContext.setWindowSize(new Size(windowWidth, windowHeight));
		// The resolutions come from the options and replace the screen DPI copied from this
		// instance.
		clonedContext.setHorizontalResolution(options.getHorizontalResolution());
		clonedContext.setVerticalResolution(options.getVerticalResolution());
		return clonedContext;
	}

	@Override
	public MediaType getMediaType()
	{
		return this.mediaType;
	}

	@Override
	public void setMediaType(MediaType value)
	{
		this.mediaType = value;
	}

	@Override
	public CssSettings getCssSettings()
	{
		return this.cssSettings;
	}

	private void setCssSettings(CssSettings value)
	{
		this.cssSettings = value;
	}

	@Override
	public Size getScreenSize()
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		return this.screenSize;
	}

	@Override
	public void setScreenSize(Size value)
	{
		// Setters also run the initializer first; otherwise a value set now would be overwritten
		// when a later getter triggered the pending initialization.
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		this.screenSize = value;
	}

	@Override
	public Orientation getOrientation()
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		return this.orientation;
	}

	@Override
	public void setOrientation(Orientation value)
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		this.orientation = value;
	}

	@Override
	public Size getWindowSize()
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		return this.windowSize;
	}

	@Override
	public void setWindowSize(Size value)
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		this.windowSize = value;
	}

	@Override
	public Resolution getHorizontalResolution()
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		return this.horizontalResolution;
	}

	@Override
	public void setHorizontalResolution(Resolution value)
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		this.horizontalResolution = value;
	}

	@Override
	public Resolution getVerticalResolution()
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		return this.verticalResolution;
	}

	@Override
	public void setVerticalResolution(Resolution value)
	{
		if (lazyInitializer != null)
			lazyInitializer.invoke(this);

		this.verticalResolution = value;
	}

	@Override
	public PrintSettings getPrintSettings()
	{
		return this.printSettings;
	}

	@Override
	public void setPrintSettings(PrintSettings value)
	{
		this.printSettings = value;
	}

	@Override
	public boolean isEnabled()
	{
		return this.enabled;
	}

	@Override
	public void setEnabled(boolean value)
	{
		this.enabled = value;
	}

	/**
	 * Object.clone throws this only when Cloneable is missing, and this class implements it; the
	 * checked exception is wrapped in IllegalStateException so callers need no throws clause.
	 */
	protected Object cloneContext()
	{
		// shallow copy
		try
		{
			return clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new IllegalStateException(e);
		}
	}
}
