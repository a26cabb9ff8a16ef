package com.belvovio.editor.internal.c.a.pd.internal.html.dom.events;

import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMNameAttribute;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.attributes.DOMObjectAttribute;

/**
 * An "error" event raised for an error that a script or a load ran into: the error itself and,
 * when known, its message and where it happened.
 */
@DOMObjectAttribute
@DOMNameAttribute(name = "ErrorEvent")
public class ErrorEvent extends Event {
    private final Object error;
    private final String message;
    private final String filename;
    private final int lineno;
    private final int colno;

    /**
     * An event for the error, with the error's message, that does not bubble and cannot be
     * cancelled.
     */
    public ErrorEvent(Throwable error) {
        this(error, new Options());
    }

    public ErrorEvent(Throwable error, Options options) {
        super("error", options);
        this.error = options.getError() != null ? options.getError() : error;
        this.message = options.getMessage() != null ? options.getMessage()
                : error != null && error.getMessage() != null ? error.getMessage() : "";
        this.filename = options.getFilename() != null ? options.getFilename() : "";
        this.lineno = options.getLineno();
        this.colno = options.getColno();
    }

    @DOMNameAttribute(name = "message")
    public String getMessage() {
        return message;
    }

    @DOMNameAttribute(name = "filename")
    public String getFilename() {
        return filename;
    }

    @DOMNameAttribute(name = "lineno")
    public int getLineno() {
        return lineno;
    }

    @DOMNameAttribute(name = "colno")
    public int getColno() {
        return colno;
    }

    @DOMNameAttribute(name = "error")
    public Object getError() {
        return error;
    }

    /**
     * The flags and details an error event is created with; what is left unset comes from the
     * error.
     */
    public static class Options extends EventInit {
        private String message;
        private String filename;
        private int lineno;
        private int colno;
        private Object error;

        public String getMessage() {
            return message;
        }

        public void setMessage(String value) {
            message = value;
        }

        public String getFilename() {
            return filename;
        }

        public void setFilename(String value) {
            filename = value;
        }

        public int getLineno() {
            return lineno;
        }

        public void setLineno(int value) {
            lineno = value;
        }

        public int getColno() {
            return colno;
        }

        public void setColno(int value) {
            colno = value;
        }

        public Object getError() {
            return error;
        }

        public void setError(Object value) {
            error = value;
        }
    }
}
