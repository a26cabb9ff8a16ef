// Stand-in for the PDF library's action/destination type of an open action (IAppointment); no member is called yet.
package com.belvovio.editor.internal.c.a.pd;

public interface IAppointment {
}
