/*
 * Represents one XMP resource event in the stEvt namespace and serializes it as XML.
 * getXmpRepresentation writes six child elements in a fixed order: action, changed, instanceID,
 * parameters, softwareAgent and when. Each element is on its own line, and the date is passed as
 * an XmpDate built from the stored value.
 */
package com.belvovio.editor.internal.c.a.s.internal.xmpevent;

import com.belvovio.editor.internal.encoding.TextBuilder2;
import com.belvovio.editor.internal.thirdparty.lib.imaging.xmp.types.complex.ComplexTypeBase;
import com.belvovio.editor.internal.c.a.i.xmp.types.basic.XmpDate;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.DateTimeValue;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Guid2;

public final class XmpResourceEvent extends ComplexTypeBase {
	
	private String action;
	private String changed;
	private Guid2 instanceId = new Guid2();
	private String parameters;
	private String softwareAgent;
	private DateTimeValue when = new DateTimeValue();

	public XmpResourceEvent() {
		super("stEvt", "http://ns.adobe.com/xap/1.0/sType/ResourceEvent#");
	}

	public final String getAction() {
		return action;
	}

	public final String getChanged() {
		return changed;
	}

	Guid2 getInstanceId() {
		return instanceId.copy();
	}

	public final String getParameters() {
		return parameters;
	}

	public final String getSoftwareAgent() {
		return softwareAgent;
	}

	DateTimeValue getWhen() {
		return when.copy();
	}

	@Override
	public String getXmpRepresentation() {
		TextBuilder2 sb = new TextBuilder2();
		// The date is read once, before any element is written, even though its element comes
		// last.
		XmpDate whenXmp = new XmpDate(getWhen().copy());
		// Every element uses the same pattern: {0} is the tag for both the opening and closing
		// element, {1} is the value, and {2} is a newline.
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.action,
				getAction(),
				Character.valueOf('\n') });
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.changed,
				getChanged(),
				Character.valueOf('\n') });
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.instanceId,
				getInstanceId().copy(),
				Character.valueOf('\n') });
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.parameters,
				getParameters(),
				Character.valueOf('\n') });
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.softwareAgent,
				getSoftwareAgent(),
				Character.valueOf('\n') });
		sb.appendFormat("<{0}>{1}</{0}>{2}", new Object[] { XmpEventNames.when,
				whenXmp,
				Character.valueOf('\n') });
		return sb.toString();
	}
	
}
