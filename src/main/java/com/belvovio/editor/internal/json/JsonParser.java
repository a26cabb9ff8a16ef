package com.belvovio.editor.internal.json;

import com.belvovio.editor.internal.c.a.e.system.Predicate;
import com.belvovio.editor.internal.c.a.s.ms.System.StringHelper;
import com.belvovio.editor.internal.c.a.i.internal.checks.Trace;
import com.belvovio.editor.internal.support.internal.KeywordTable;
import com.belvovio.editor.internal.presentation.Collections.Generic.List;

/**
 * The Class JsonParser.
 */
public class JsonParser
{
    /**
     * The Constant COLON.
     */
    public static final String COLON = ":"; //$NON-NLS-1$
	
    /**
     * The Constant CLOSE_BRACE.
     */
    public static final String CLOSE_BRACE = "}"; //$NON-NLS-1$
	
    /**
     * The Constant COMMA.
     */
    public static final String COMMA = ","; //$NON-NLS-1$
	
    /**
     * The Constant QUOTE.
     */
    public static final char QUOTE = '"';
    
    /**
     * The Constant OPEN_BRACE.
     */
    public static final String OPEN_BRACE = "{"; //$NON-NLS-1$
    
    /** The position. */
    private int position;
    
    /** The tokens. */
    private final List<String> tokens = new List<String>();
	
	/** The json. */
	private final String json;
	
	/** The root. */
	private final JsonNode root = new JsonNode();
	
    /**
     * The Constant delimiters holds the delimiters this parser knows.
     */
    public static final KeywordTable delimiters = new KeywordTable(
		COLON, OPEN_BRACE, CLOSE_BRACE, COMMA);
	
	/**
	 * Instantiates a new JsonParser instance.
	 *
	 * @param json the json to parse
	 */
	public JsonParser(String json)
	{
		// Parsing is deferred until the first hasPath or getValue call, so the constructor only
		// keeps the text.
		this.json = json;
	}
	
	/**
	 * Checks if a object with given path exists in this JSON.
	 *
	 * @param path the path
	 * @return true, if a object with given path exists; false otherwise
	 */
	public final boolean hasPath(String path)
	{
		// Parsing runs whenever the root still has no children. Normally that is only the first
		// query.
		if (root.getChildren().isEmpty())
		{
			parse();
		}
		
		if (root.getChildren().isEmpty())
		{
			return false;
		}
		
		// Paths start below the first top-level node. For {"a":{"b":"1"}} the root holds one
		// unnamed node, so the path "a.b" returns "1".
		JsonNode current = root.getChildren().get_Item(0);
		// Keys are separated by '.', so a key that itself contains a dot cannot be reached.
		for (String part : StringHelper.split(path, '.')) 
		{
			current = current.findChild(part);
			if (current == null)
			{
				return false;
			}
		}
		
		return true;
	}
	
	/**
	 * Gets the value by path from this JSON.
	 *
	 * @param path the path
	 * @return the value
	 */
	public final String getValue(String path)
	{
		if (root.getChildren().isEmpty())
		{
			parse();
		}
		
		if (root.getChildren().isEmpty())
		{
			Trace.writeTraceLine("json objects is empty");	//$NON-NLS-1$
			return StringHelper.EMPTY;
		}
		
		JsonNode current = root.getChildren().get_Item(0);
		for (String part : StringHelper.split(path, '.')) 
		{
			current = current.findChild(part);
			if (current == null)
			{
				Trace.writeTraceLine(StringHelper.format("json object {0} not found", new Object[] { part })); //$NON-NLS-1$
				return StringHelper.EMPTY;
			}
		}
		
		// A node created for an opening brace has an empty value, so the path of an object returns
		// the empty string.
		return current.getValue();
	}
	
	/**
	 * Parses this JSON.
	 */
	private void parse()
	{
		tokenize();
		// Tokens must exist before parseNodes walks them from position.
		root.getChildren().addRange(parseNodes());
	}
	
	/**
	 * Parses the nodes.
	 *
	 * @return the list of JSON nodes
	 */
	private List<JsonNode> parseNodes()
	{
		// Recursive descent over tokens: a plain token is a name until a colon is seen, and the
		// next plain token is its value. Each '{' starts a child list that ends at its matching
		// '}'.
		boolean expectToken = true;
		String name = StringHelper.EMPTY;
		String value = StringHelper.EMPTY;
		List<JsonNode> nodes = new List<JsonNode>();
		while (position < tokens.size())
		{
			String token = tokens.get_Item(position);
			// Case numbers are positions in delimiters: 0 COLON, 1 OPEN_BRACE, 2 CLOSE_BRACE, 3
			// COMMA.
			switch (delimiters.indexOf(token))
			{			
				case 0:
					expectToken = false;
					break;
				
				case 1:
					// The pending name becomes the object's node. At top level it is empty, which
					// makes the unnamed first node.
					JsonNode node = addNode(nodes, name, value);
					name = StringHelper.EMPTY;
					value = StringHelper.EMPTY;
					// Steps past '{' before recursing. The callee stops on the matching '}', and
					// the increment below steps past it.
					++position;
					node.getChildren().addRange(parseNodes());
					break;
				
				case 2:
					// Leaves position on '}' for the caller to advance.
					return nodes;
				
				case 3:
					expectToken = true;
					break;
					
				default:
					if (expectToken)
					{
						name = token;
						break;
					}
					
					// The value completes a leaf node. The name is reset, so a later value without
					// a new name gets an empty name.
					value = token;
					addNode(nodes, name, value);
					name = StringHelper.EMPTY;
					value = StringHelper.EMPTY;
					break;
			}
			++position;
		}
		return nodes;
	}
	
	/**
	 * Adds a node.
	 *
	 * @param nodes the current nodes
	 * @param name the name of the node
	 * @param value the value of the node
	 * @return the JSON node
	 */
	private static JsonNode addNode(List<JsonNode> nodes, String name, String value)
	{
		JsonNode node = new JsonNode();
		node.setName(name);
		node.setValue(value);
		nodes.addItem(node);
		return node;
	}
	
	/**
	 * Tokenizes this JSON.
	 */
	private void tokenize()
	{
		// This local order only affects which entry matches at one position. All entries are
		// single characters, so at most one can match.
		String[] delimiters = { COLON, COMMA, OPEN_BRACE, CLOSE_BRACE };
		// start of the text pending since the last delimiter outside quotes
		int tokenStart = 0;
		int index = 0;
		String text = json;
		int[] delimiterIndex = new int[1];
		while (index < text.length())
		{
			delimiterIndex[0] = 0;
			int indexOfDelimiter = indexOfAnyToken(text, delimiters, index, delimiterIndex);
			// No delimiter is left. Text after the last delimiter never becomes a token.
			if (delimiterIndex[0] < 0)
			{
				break;
			}
			
			String delimiter = delimiters[delimiterIndex[0]];
			if (indexOfDelimiter < 0)
			{
				break;
			}

			// A delimiter inside a quoted string stays part of the text and does not end a token.
			boolean isInsideQuotes = isInsideQuotes(text, indexOfDelimiter);
			if (!isInsideQuotes)
			{
				if (indexOfDelimiter - index > 0)
				{
					// Text is taken from tokenStart, not index, so a value holding quoted
					// delimiters comes out whole. For {"a":"x,y"} the tokens are {, a, :, x,y and
					// }.
					int lengthOfSubstring = indexOfDelimiter - tokenStart;
					// remove quotes from string
					String subString = StringHelper.trim(StringHelper.substring(text, tokenStart, lengthOfSubstring));
					// Every quote is dropped, including quotes inside a value.
					subString = StringHelper.replace(subString, "\"", StringHelper.EMPTY); //$NON-NLS-1$
					// Whitespace-only text between two delimiters gives no token.
					if (!StringHelper.isNullOrEmpty(subString))
					{
						tokens.addItem(subString);
					}
				}
				tokens.addItem(delimiter);
				// Pending text starts again after this delimiter. Delimiters inside quotes do not
				// move tokenStart.
				tokenStart = indexOfDelimiter + delimiter.length();
			}
			index = indexOfDelimiter + delimiter.length();
		}
	}
	
	/**
	 * Checks if given index is inside quotes.
	 *
	 * @param index the index
	 * @return true, if yes; false otherwise
	 */
	private static boolean isInsideQuotes(String text, int index)
	{
		// An odd number of '"' before index means index lies inside a string.
		int numberOfQuotes = 0;
		if (index < 0)
		{
			return false;
		}
		
		String substring = StringHelper.substring(text, 0, index);
		for (int i = 0, length2 = substring.length(); i < length2; i++)
		{
			if (substring.charAt(i) == QUOTE)
			{
				numberOfQuotes++;
			}
		}
		return numberOfQuotes % 2 != 0;
	}
	
	/**
	 * Index of any token.
	 *
	 * @param tokens the tokens
	 * @param tokenIndex the token index
	 * @param index the index
	 * @return the position
	 */
	private static int indexOfAnyToken(String text, String[] tokens, int index, 
		int[] tokenIndex)
	{
		// Returns the first position at or after index where any entry starts, with its entry
		// index in tokenIndex[0]. Both are -1 when nothing matches.
		for (int i = index; i < text.length(); i++)
		{
			for (int j = 0; j < tokens.length; j++)
			{
				String token = tokens[j];
				String subString = StringHelper.substring(text, i, token.length());
				if (StringHelper.areEqual(subString, token))
				{
					tokenIndex[0] = j;
					return i;
				}
			}
		}
		tokenIndex[0] = -1;
		return -1;
	}
	
	/**
	 * The Class JsonNode.
	 */
	private static class JsonNode
	{
		/** The name of the node. */
		private String name;
		
		/** The value of the node. */
		private String value;
		
		/**
		 * The nodes children.
		 */
		private final List<JsonNode> children = new List<JsonNode>();
		
		/**
		 * Gets the name.
		 *
		 * @return the name
		 */
		public final String getName()
		{
			return name;
		}
		
		/**
		 * Sets the name.
		 *
		 * @param name the new name
		 */
		public final void setName(String name)
		{
			this.name = name;
		}
		
		/**
		 * Gets the value.
		 *
		 * @return the value
		 */
		public final String getValue()
		{
			return value;
		}
		
		/**
		 * Sets the value.
		 *
		 * @param value the new value
		 */
		public final void setValue(String value)
		{
			this.value = value;
		}

		/**
		 * Gets the children.
		 *
		 * @return list of children
		 */
		public final List<JsonNode> getChildren()
		{
			return children;
		}
		
		/**
		 * Find child by name.
		 *
		 * @param name the name
		 * @return the JSON node
		 */
		public final JsonNode findChild(final String name)
		{
			// Returns the child whose name equals name, or null when there are no children or none
			// matches.
			if (children.isEmpty())
			{
				return null;
			}
			
			return children.find(
				new Predicate<JsonNode>()  
				{  
					@Override
		            public boolean invoke(JsonNode node)
		            {
		            	return StringHelper.areEqual(node.getName(), name);
		            }
				}); 
		}
	}
}
