/*
 * Parses a URL string into a UrlRecord by driving the shared UrlParseState instances over a
 * TextCursor. parseUrl first trims leading and trailing C0 control or space characters when no
 * fallback record is given. It then removes every tab, LF and CR, picks the start state and output
 * encoding, borrows a pooled buffer and resets the per-parse flags. Each loop step advances the
 * cursor and calls the current action's handle; states build text in the buffer and change the
 * flags, action and target through the public members here. The loop ends early when a state sets
 * done, or else at the cursor's end with the target returned as a success.
 */
package com.belvovio.editor.internal.c.a.pd.internal.urlparser.core;

import com.belvovio.editor.internal.c.a.pd.internal.encoding.ManagedStringBuilder;
import com.belvovio.editor.internal.c.a.pd.internal.encoding.TextEncoding;
import com.belvovio.editor.internal.c.a.pd.internal.helpers.ObjectPool;
import com.belvovio.editor.internal.encoding.Utf8Encoding;
import com.belvovio.editor.internal.c.a.pd.internal.html.dom.ErrorService;
import com.belvovio.editor.internal.c.a.pd.internal.chars.AsciiCharClass;
import com.belvovio.editor.internal.c.a.pd.internal.uri.Result;
import com.belvovio.editor.internal.c.a.pd.internal.uri.TextCursor;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlNodeBase;
import com.belvovio.editor.internal.c.a.pd.internal.uri.UrlRecord;
import com.belvovio.editor.internal.c.a.pd.internal.ms.System.StringUtil;

/**
 * Parses URL strings by running the parser states over a text cursor.
 */
public class UrlParser extends UrlNodeBase
{
    /**
     * Output encoding for this parse, set in parseUrl to UTF-8 or to the output encoding of the
     * handler passed in.
     */
    private TextEncoding handler;
    private boolean stopped;
    private boolean discard;
    private boolean absolute;
    private boolean pendingSlashes;
    /**
     * Borrowed from ObjectPool at the start of each parse; the buffer methods below need it, since
     * it is null until parseUrl first runs.
     */
    private ManagedStringBuilder buffer;
    /**
     * Returned to the pool after the loop reaches the cursor's end.
     */
    private ObjectPool.Handle bufferHandle;
    /**
     * The state whose handle runs on the next step; states switch it through setAction.
     */
    private UrlParseState action;
    /**
     * Checked after every handle call; once it is true, parseUrl returns the result field.
     */
    private boolean done;
    /**
     * Requested start state, null when the caller gave none; states can read it through getMode.
     */
    private UrlParseState mode;
    private UrlRecord base;
    private UrlRecord target;
    private Result<UrlRecord> result;

    public UrlParser()
    {
    }

    public UrlParser(ErrorService errorService)
    {
        super(errorService);
    }

    public UrlParseState getMode()
    {
        return mode;
    }

    private void setMode(UrlParseState mode)
    {
        this.mode = mode;
    }
    
    public UrlRecord getBase() {
		return base;
	}

    private void setBase(UrlRecord base) {
		this.base = base;
	}

	public UrlRecord getTarget() {
		return target;
	}

	private void setTarget(UrlRecord url) {
		this.target = url;
	}

	public TextEncoding getHandler() {
		return handler;
	}

	public void setHandler(TextEncoding handler) {
		this.handler = handler;
	}

	public boolean isStopped() {
		return stopped;
	}

	public void setStopped(boolean stopped) {
		this.stopped = stopped;
	}

	public boolean isDiscard() {
		return discard;
	}

	public void setDiscard(boolean discard) {
		this.discard = discard;
	}

	public boolean isAbsolute() {
		return absolute;
	}

	public void setAbsolute(boolean absolute) {
		this.absolute = absolute;
	}

	public void setPendingSlashes(boolean pendingSlashes) {
		this.pendingSlashes = pendingSlashes;
	}

	public void setAction(UrlParseState action) {
		this.action = action;
	}

	public boolean isEmpty() 
	{
		return buffer.getLength() == 0; 
	}

	public void prepend(String text)
    {
        buffer.insert(0, text);
    }

	public void runTokenizer(TextCursor tokenizer)
    {
        runTokenizer(tokenizer, false);
    }

	public void runTokenizer(TextCursor tokenizer, boolean lowercase) 
	{ 
	      // Writes the cursor's current character into the buffer, lowercased when asked.
	      tokenizer.writeCurrent(buffer, lowercase);
	}

    public void append(String text)
    {
        buffer.append(text); 
    }

    public void clearBuffer()
    {
        buffer.setLength(0);
    }

    public String toText()
    {
        return buffer.toString(); 
    }

    public void insertChar(int index, char symbol)
    {
        buffer.setCharAt(index, symbol); 
    }

    /**
     * Ends the parse as a failure: parseUrl returns this empty Result right after the current
     * handle call.
     */
    public void reset()
    {
        result = new Result<UrlRecord>();
        done = true;
    }

	/**
	 * Ends the loop without touching result, so parseUrl returns whatever the result field holds
	 * at that point.
	 */
	public void markDone() { done = true; }

    public Result<UrlRecord> parse(String url)
    {
        // Each overload passes null for one more argument until parseUrl is reached.
        return parseWithBase(url, null);
    }

    public Result<UrlRecord> parseWithBase(String url, UrlRecord base)
    {
    	return parseWithHandler(url, base, null);
    }

    public Result<UrlRecord> parseWithHandler(String url, UrlRecord base, TextEncoding handler)
    {
        return parseWithFallback(url, base, handler, null);
    }

    public Result<UrlRecord> parseWithFallback(String url, UrlRecord base, TextEncoding handler, UrlRecord fallback)
    {
        return parseUrl(url, base, handler, fallback, null);
    }

    public Result<UrlRecord> parseUrl(String url, UrlRecord base, TextEncoding handler, UrlRecord fallback, UrlParseState mode)
    {
        // Stored before anything else so that states can read the mode and base while handling.
        this.setMode(mode);
        this.setBase(base);

        // Trimming applies only without a fallback; a fallback record becomes the target and the
        // URL is used as given.
        if (fallback == null)
        {
            this.setTarget(new UrlRecord());

            int first = 0;
            int last = url.length() - 1;

            while (first < url.length() && AsciiCharClass.isC0ControlOrSpace(url.charAt(first)))
            {
                first++;
            }

            // When every character was skipped, last is not moved and first equals the length,
            // which the empty-string branch below handles.
            if (first != url.length())
            {
                while (last > -1 && AsciiCharClass.isC0ControlOrSpace(url.charAt(last)))
                {
                    last--;
                }
            }

            if (first > 0 || last != url.length() - 1)
            {
                this.appendText("Unexpected symbol during url parsing.");
                
                if (first == url.length())
                {
                    url = StringUtil.EMPTY;
                }
                else
                {
                    // The kept span starts at first and is last - first + 1 characters long: for "
                    // a b " first is 2 and last is 4, so the three characters "a b" remain.
                    url = StringUtil.substring(url, first, last - first + 1);
                }
                
            }
        }
        else
        {
            this.setTarget(fallback); 
        }

        // Tabs, LFs and CRs anywhere in the text are removed and reported once, so "ht\ntp"
        // becomes "http".
        int index = StringUtil.indexOfAny(url, new char[] { '\t', '\n', '\r' });

        if (index != -1)
        {
            this.appendText("Unexpected symbol during url parsing.");
            final ManagedStringBuilder sb = new ManagedStringBuilder();

            for (int i = 0; i < url.length(); i++)
            {
                if (!AsciiCharClass.isAsciiTabOrNewline(url.charAt(i)))
                {
                    sb.append(url.charAt(i));
                }
            }

            url = sb.toString();
        }

        final TextCursor tokenizer = new TextCursor(url);

        // The requested mode is also the starting state
        UrlParseState state = mode;

        // Without a mode, parsing starts in the scheme start state.
        if (state == null)
        {
            // The default start is the fileStartState instance.
            state = UrlParseState.fileStartState;
        }

        action = state;

        // A null handler means the UTF-8 instance; otherwise the output encoding derived from the
        // given handler is used.
        this.setHandler((handler == null) ? Utf8Encoding.getInstance() : Utf8Encoding.getOutputEncoding(handler));

        bufferHandle = ObjectPool.getInstance().borrow();
        buffer = (ManagedStringBuilder)bufferHandle.get();
        // Clears the flags and result left by any earlier parse on this instance before the loop
        // starts.
        this.setStopped(false);
        this.setDiscard(false);
        this.setAbsolute(false);
        done = false;
        result = null;
        tokenizer.reset();

        do
        {
            // Advancing before handle lets the first call see the first character; the do-while
            // runs handle at least once, even on an empty URL.
            tokenizer.moveNext();
            
            this.action.handle(this, tokenizer);

            if (done)
            {
                return result;
            }
        }
        while (!tokenizer.isAtEnd());

        bufferHandle.dispose();

        // Reached only when no state ended the parse, and wraps the target built by the states as
        // the result.
        return new Result<UrlRecord>(this.getTarget());
    }
}
