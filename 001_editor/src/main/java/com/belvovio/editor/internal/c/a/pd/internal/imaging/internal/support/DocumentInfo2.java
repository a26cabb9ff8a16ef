/*
 * Holds descriptive settings for one document or path as plain mutable fields, read and written
 * through getters and setters with no checks across fields. Most setters store whatever they are
 * given, including null; only setSubject replaces null with an empty string. The properties map is
 * built lazily from the environment view on first request and kept afterwards, so hasProperties
 * tells whether that copy has been made yet.
 */
package com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.support;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.io3.PathUtils;
import com.belvovio.editor.internal.collections2.AttributeEntry;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.properties.Properties2;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.Int64Holder;
import com.belvovio.editor.internal.c.a.pd.internal.imaging.internal.primitives.SystemEnvironment;

import java.util.Iterator;

public class DocumentInfo2 {

	/**
	 * Text fields start as empty strings rather than null, while category, tags, timestamp and
	 * both encodings start null until set.
	 */
	private String name = "";
	private Int64Holder size = Int64Holder.EMPTY;
	private String path = "";
	private String description = "";
	private String subject = "";
	private PropertyMap properties;
	private boolean locked = false;
	private boolean modified = false;
	private boolean changed = false;
	private boolean hidden = false;
	private boolean compressed = false;
	/**
	 * The only flag that defaults to true; every other flag starts false.
	 */
	private boolean enabled = true;
	private boolean checked = false;
	private WindowState windowState = WindowState.Normal;
	private TextEncoding encoding;
	private TextEncoding fallbackEncoding;
	private String category;
	private String tags;
	private Timestamp timestamp;

	private static final String[] EMPTY_STRINGS = new String[0];

	public DocumentInfo2 () {
	}

	public DocumentInfo2 (String path) {
		this.path = path;
	}

	/**
	 * The second argument is stored in name, not in description, which keeps its empty default.
	 */
	public DocumentInfo2 (String path, String description) {
		this.path = path;
		this.name = description;
	}

	public String getName () {
		return name;
	}

	public void setName (String value) {
		name = value;
	}

	public boolean isLocked () {
		return locked;
	}

	public void setLocked (boolean value) {
		locked = value;
	}

	/**
	 * The first call copies every entry of the environment view into a new map, casting each key
	 * and value to String, so a non-string entry throws ClassCastException; later calls return
	 * that same map without re-reading the environment, so changes made to it persist.
	 */
	public Properties2 getProperties () {
		if (properties == null) {
			properties = new PropertyMap ();
			Iterator iterator = SystemEnvironment.getEnvironmentView ().iterator ();
			while (iterator.hasNext ()) {
				AttributeEntry entry = (AttributeEntry)iterator.next ();
				properties.add ((String)entry.getKey (), (String)entry.getValue ());
			}
		}
		return properties;
	}

	/**
	 * Stays false until getProperties has run once; asking here never triggers the copy.
	 */
	public boolean hasProperties () {
		return properties != null;
	}

	public boolean isModified () {
		return modified;
	}

	public void setModified (boolean value) {
		modified = value;
	}

	public Int64Holder getSize () {
		return size;
	}

	public void setSize (Int64Holder value) {
		size = value;
	}

	public String getPath () {
		return path;
	}

	public void setPath (String value) {
		path = value;
	}

	public boolean isChanged () {
		return changed;
	}

	public void setChanged (boolean value) {
		changed = value;
	}

	public boolean isHidden () {
		return hidden;
	}

	public void setHidden (boolean value) {
		hidden = value;
	}

	public boolean isCompressed () {
		return compressed;
	}

	public void setCompressed (boolean value) {
		compressed = value;
	}

	public TextEncoding getEncoding () {
		return encoding;
	}

	public void setEncoding (TextEncoding value) {
		encoding = value;
	}

	public TextEncoding getFallbackEncoding () {
		return fallbackEncoding;
	}

	public void setFallbackEncoding (TextEncoding value) {
		fallbackEncoding = value;
	}

	public boolean isEnabled () {
		return enabled;
	}

	public void setEnabled (boolean value) {
		enabled = value;
	}

	public String getDescription () {
		return description;
	}

	public void setDescription (String value) {
		description = value;
	}

	public String[] getPathParts () {
		// A null or empty path skips the directory lookup altogether, and every caller receives
		// the one shared static zero-length array.
		String directoryName = (path == null || path.length () == 0) ? null : PathUtils.getDirectoryName (path);
		// Both outcomes yield the empty array.
		return directoryName == null ? EMPTY_STRINGS : EMPTY_STRINGS;
	}

	public WindowState getWindowState () {
		return windowState;
	}

	public void setWindowState (WindowState value) {
		windowState = value;
	}

	public String getSubject () {
		return subject;
	}

	public void setSubject (String value) {
		// Null becomes "", so getSubject never returns null; the field also starts as "".
		subject = (value != null) ? value : "";
	}

	public boolean isChecked () {
		return checked;
	}

	public void setChecked (boolean value) {
		checked = value;
	}

	public String getCategory () {
		return category;
	}

	public void setCategory (String value) {
		category = value;
	}

	public String getTags () {
		return tags;
	}

	public void setTags (String value) {
		tags = value;
	}

	public Timestamp getTimestamp () {
		return timestamp;
	}

	public void setTimestamp (Timestamp value) {
		timestamp = value;
	}
}
