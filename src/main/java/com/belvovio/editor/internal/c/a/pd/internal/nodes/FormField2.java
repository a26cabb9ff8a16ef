/*
 * Abstract base for form fields placed on a page. It keeps the field name, origin, rotation angle,
 * action string, enabled flag and an optional custom drawing canvas, and leaves the bounding box
 * to each subclass. Setting a canvas also switches the custom-draw flag. Subclasses use the shared
 * padding constant when they size themselves, as ComboBox does.
 */
package com.belvovio.editor.internal.c.a.pd.internal.nodes;

import com.belvovio.editor.internal.c.a.pd.internal.annotations.AbstractMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiMember;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiOverride;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ApiType;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstantField;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.ConstructorMarker;
import com.belvovio.editor.internal.c.a.pd.internal.annotations.DocReference;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsCanvas;
import com.belvovio.editor.internal.c.a.pd.internal.aps.ApsFormField;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.PointF2;
import com.belvovio.editor.internal.c.a.pd.internal.drawing3.RectangleF2;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.Strings;

@ApiType
@AbstractMarker
@DocReference("T:Aspose.Html.APS.DOM.Nodes.ApsFormField")
public abstract class FormField2 extends DomNode implements ApsFormField
{

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.Action")
	@ApiOverride
	public final String getAction()
	{
		return this.action;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.Action")
	@ApiOverride
	public final void setAction(String value)
	{
		this.action = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField._action")
	private String action = Strings.Empty;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.BoundingBox")
	@AbstractMarker
	@ApiOverride
	public abstract RectangleF2 getBoundingBox();
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.CustomDraw")
	@ApiOverride
	public final ApsCanvas getCustomDraw()
	{
		return this.customDraw;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.CustomDraw")
	@ApiOverride
	public final void setCustomDraw(ApsCanvas value)
	{
		this.customDraw = value;
		// The flag follows the canvas: a non-null canvas turns it on and null turns it off.
		// Because setUseCustomDraw writes the same flag, whichever of the two methods is called
		// last decides its value.
		this.useCustomDraw = this.customDraw != null;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField._customDraw")
	private ApsCanvas customDraw;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.IsEnabled")
	@ApiOverride
	public final boolean isEnabled()
	{
		return this.enabled;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.IsEnabled")
	@ApiOverride
	public final void setEnabled(boolean value)
	{
		this.enabled = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField.mIsEnabled")
	private boolean enabled = true;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.Name")
	@ApiOverride
	public final String getName()
	{
		return this.name;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField.mName")
	private String name;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.Origin")
	@ApiOverride
	public final PointF2 getOrigin()
	{
		return this.origin;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.Origin")
	@ApiOverride
	public final void setOrigin(PointF2 value)
	{
		// Copies into the held origin object instead of storing the argument, matching the
		// constructor.
		value.copyTo(this.origin);
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField.mOrigin")
	private PointF2 origin = PointF2.getEmpty();

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.RotateAngle")
	@ApiOverride
	public final float getRotateAngle()
	{
		return this.rotateAngle;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.RotateAngle")
	@ApiOverride
	public final void setRotateAngle(float value)
	{
		this.rotateAngle = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField._rotateAngle")
	private float rotateAngle;

	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.UseCustomDraw")
	@ApiOverride
	public final boolean isUseCustomDraw()
	{
		return this.useCustomDraw;
	}
	
	@Override
	@ApiMember
	@DocReference("P:Aspose.Html.APS.DOM.Nodes.ApsFormField.UseCustomDraw")
	@ApiOverride
	public final void setUseCustomDraw(boolean value)
	{
		this.useCustomDraw = value;
	}
	
	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField._useCustomDraw")
	private boolean useCustomDraw = false;
	
	@ApiMember
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField.gPdfControlPadding")
	@ConstantField
	public static final float controlPadding = 1.75f;

	@ApiField
	@DocReference("F:Aspose.Html.APS.DOM.Nodes.ApsFormField.DefaultFieldState")
	@ConstantField
	private static final boolean defaultFieldState = true;

	@ConstructorMarker
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsFormField.#ctor()")
	protected FormField2()
	{
	}

	@ConstructorMarker
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsFormField.#ctor(PointF,string)")
	protected FormField2(PointF2 origin, String name)
	{
		// The origin argument must not be null, because its coordinates are copied into this
		// field's own point.
		origin.copyTo(this.origin);
		this.name = name;
	}

	@ApiType
	@DocReference("M:Aspose.Html.APS.DOM.Nodes.ApsFormField.SetName(string)")
	public final void setName(String value)
	{
		this.name = value;
	}
}
