package com.belvovio.editor.htmlcss.nodes;

import com.belvovio.editor.htmlcss.symbols.TextSpan;
import com.belvovio.editor.internal.c.a.ms.System.StringExtensions;
import com.belvovio.editor.internal.c.a.ms.System.Text.Encoding;

// XML declaration parsed inside HTML document
public final class XmlDeclaration2 extends TagNode
{
	private final String _version;

	private final Encoding _encoding;
	// null if indication doesn't exist
	private Boolean standalone = null;

	///
	/// Gets XML version value
	/// 
	///
	public final String getVersion()
	{
		return this._version;
	}

	///
	/// Gets XML text encoding
	/// 
	///
	public final Encoding getEncoding()
	{
		return this._encoding;
	}

	///
	/// Gets standalone value if it exists
	/// 
	/// can be <code>null</code> when it doesn't exist in declaration
	///
	public final Boolean getStandalone()
	{
		return this.standalone;
	}

	/**
	 * Arguments are stored without checks. Encoding must be non-null for toString, and a null
	 * standalone means the attribute is omitted.
	 */
	public XmlDeclaration2(
		TextSpan document,
		HtmlTokenBase parent,
		boolean noClosingBracket,
		String version,
		Encoding encoding,
		Boolean standalone)
	{
		// "?xml" is passed only to the base; toString builds the declaration text itself.
		super(document, parent, "?xml", noClosingBracket);
		_version = version;
		_encoding = encoding;
		this.standalone = standalone;
	}

	// WARNING: creates new String!
	///
	/// Serialize entity to HTML/XML string
	/// 
	/// <returns>Raw document content</returns>
	///
	@Override
	public String toString()
	{
		String standaloneText = StringExtensions.Empty;
		// With standalone true, version "1.0" and encoding body name "utf-8", the result is <?xml
		// version="1.0" encoding="utf-8" standalone="yes" ?>. Without standalone it ends with
		// encoding="utf-8" ?>.
		if (standalone != null) {
			standaloneText = StringExtensions.format(
				"standalone=\"{0}\" ",
				standalone ? "yes" : "no");
		}

		// getBodyName is called with no null check on the encoding. The bracket flag does not
		// affect this output.
		return StringExtensions.format(
			"<?xml version=\"{0}\" encoding=\"{1}\" {2}?>",
			_version,
			_encoding.getWebName(),
			standaloneText);
	}
}
