/*
 * Reads the project uids from a Primavera XML source. Every public constructor first runs the
 * private constructor to create an empty uid list and then calls readProjectXml. That method
 * buffers the source to check for a marker element, seeks the source back to the start, loads it
 * as an XmlDocument and appends one parsed integer per matching element. A source without the
 * marker raises TasksReadingException.
 */
package com.belvovio.editor.internal.c.a.t;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;
import com.belvovio.editor.internal.c.a.e.system.IDisposable;
import com.belvovio.editor.internal.c.a.ms.System.IO.FileStream;
import com.belvovio.editor.internal.c.a.i.system.io.MemoryStream;
import com.belvovio.editor.internal.c.a.ms.System.IO.Stream;
import com.belvovio.editor.internal.support.internal.StringFormatter;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlDocument;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlElement;
import com.belvovio.editor.internal.c.a.s.ms.System.Xml.XmlNodeList;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Xml.XmlReader;
import com.belvovio.editor.internal.c.a.t.private_.ms.System.Xml.XmlResolver;
import com.belvovio.editor.internal.c.a.t.private_.runtime.TypeResolver;

import java.io.InputStream;
import java.util.Iterator;

public class PrimaveraXmlReader {
    public PrimaveraXmlReader(String fileName) {
        this();
        // The stream is disposed in the finally block whether reading succeeds or throws.
        FileStream fileStream = new FileStream(fileName, 3, 1);
        try {
            this.readProjectXml(fileStream);
        } finally {
            if (fileStream != null) {
                fileStream.dispose();
            }
        }
    }

    public PrimaveraXmlReader(InputStream stream) {
        this(Stream.fromJava(stream));
    }

    PrimaveraXmlReader(Stream source) {
        // Must run before readProjectXml, because addProjectUids appends to the list that the
        // private constructor creates.
        this();
        this.readProjectXml(source);
    }

    private PrimaveraXmlReader() {
        this.setProjectUids(new List<Integer>());
    }

    public final java.util.List<Integer> getProjectUids() {
        // Converts the internal list to a java.util.List when called.
        return List.toJava(this.getCurrentProjectUids());
    }

    private void setProjectUids(List<Integer> value) {
        this.projectUids = value;
    }

    List<Integer> getCurrentProjectUids() {
        return this.getProjectUidStore();
    }

    private List<Integer> getProjectUidStore() {
        return this.projectUids;
    }

    private List<Integer> projectUids;

    // Copies the stream and scans it for the expected element.
    private static boolean isProjectXml(Stream source) {
        try {
            MemoryStream memoryStream = new MemoryStream();
            try {
                StreamUtil.copy(source, memoryStream);
                memoryStream.seek(0, 0);
                XmlReader reader = ValueParser.createXmlReader(memoryStream);
                try {
                    while (reader.read()) {
                        // Node type 1 is compared here; the first element whose name matches ends
                        // the scan with true.
                        if (reader.getNodeType() == 1 && StringFormatter.areEqual(reader.getName(), StringDecoder.decode(new byte[]{}))) {
                            return true;
                        }
                    }

                    // Reached when the reader runs out of nodes without a match.
                    return false;
                } finally {
                    if (reader != null) {
                        reader.dispose();
                    }
                }
            } finally {
                if (memoryStream != null) {
                    memoryStream.dispose();
                }
            }
        } catch (RuntimeException e) {
            // Any RuntimeException raised while copying or parsing is wrapped in a
            // TasksReadingException.
            throw new TasksReadingException(ExceptionMessages.readingFailed,
                    new com.belvovio.editor.internal.c.a.t.private_.ms.System.Exception(e));
        }
    }

    private void readProjectXml(Stream source) {
        // The source must be seekable, because it is read once by the check and again by
        // loadProjectUids.
        if (isProjectXml(source)) {
            this.loadProjectUids(source);
        } else {
            throw new TasksReadingException(StringDecoder.decode(new byte[]{}));
        }
    }

    private void loadProjectUids(Stream source) {
        // Rewinds the source after isProjectXml has read it to the end.
        source.seek(0, 0);
        XmlDocument reader = new XmlDocument();
        // external entities are not resolved
        reader.setXmlResolver((XmlResolver) null);
        reader.load(source);
        // Uses the first element with the outer tag and collects the matching elements beneath it.
        this.addProjectUids(((XmlElement) reader.getElementsByTagName(StringDecoder.decode(new byte[]{})).item(0)).getElementsByTagName(StringDecoder.decode(new byte[]{})));
    }

    /**
     * Appends values in document order and keeps duplicates. A child value that does not parse
     * fails inside ValueParser.parseInt.
     */
    private void addProjectUids(XmlNodeList nodes) {
        Iterator iterator = nodes.iterator();
        try {
            while (iterator.hasNext()) {
                XmlElement item = (XmlElement) iterator.next();
                this.getProjectUidStore().addItem(ValueParser.parseInt(ValueParser.getChildValue(item, StringDecoder.decode(new byte[]{}))));
            }
        } finally {
            // The iterator is disposed only if it implements IDisposable.
            if (TypeResolver.isInstanceOf(iterator, IDisposable.class)) {
                ((IDisposable) iterator).dispose();
            }
        }
    }
}
