/*
 * Represents one capturing group's matched text and, on request, every occurrence of that group's
 * sub-pattern. Value and length come from the stored string rather than the inherited index and
 * length fields, which stay 0. getCaptures builds the capture list once. setupCaptures re-runs
 * groupRegexp over fullInput with java.util.regex and wraps each found text as a Capture starting
 * at 0.
 */
package com.belvovio.editor.internal.c.a.ms.System.Text.RegularExpressions;

import com.belvovio.editor.internal.presentation.Collections.Generic.List;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Group extends Capture
{
	private String mValue;
	private boolean mSuccess;
	private String fullInput;
	private CaptureCollection captures;
	
	protected String groupRegexp;
	protected int groupIndex = 0;	
	/**
	 * Shared failed group returned for out-of-range or non-participating groups.
	 */
	static Group EmptyGroup = new Group("", false);

	public Group(String value, boolean success)
	{
		this(value, "", success);
	}
	
	Group(String value, String groupRegexp, boolean success)
	{
		super(value);
		this.mValue = value;
		this.mSuccess = success;
		this.groupRegexp = groupRegexp;
	}
	
	Group(String value, String groupRegexp, boolean success, int groupIndex)
	{
		this(value, groupRegexp, success);
		this.groupIndex = groupIndex;
	}
	
	public Group(String value, String fullStr, String groupRegPattern, boolean success, int groupIndex)
	{
		super(value);
		this.mValue = value;
		this.mSuccess = success;
		this.groupIndex = groupIndex;
		this.fullInput = fullStr;
		this.groupRegexp = groupRegPattern;
	}
	
	/**
	 * Match was successful
	 */
	public boolean getSuccess()
	{
		return this.mSuccess;
	}
	
	@Override
	public String getValue()
	{
		return this.mValue;
	}
	
	/**
	 * Match length
	 */
	@Override
	public int getLength()
	{
		return this.mValue.length();
	}
	
	
	//If capture collection is empty then do a re-match using regexp.
    protected void setupCaptures()
    {
        // A null pattern or input makes Pattern.compile or matcher throw NullPointerException,
        // which is caught and leaves an empty collection. For example, pattern b+ over input abbc
        // yields one capture, bb.
        try
        {
            Pattern pattern = Pattern.compile(this.groupRegexp);
            Matcher javaMatcher = pattern.matcher(this.fullInput);
            List<String> captures = new List<String>();
            while (javaMatcher.find())
            {
                captures.add(javaMatcher.group());
            }
            this.captures = new CaptureCollection(captures.size());
            for (int i = 0; i < captures.size(); i++)
            {
                this.captures.setValue(new Capture(captures.get(i), 0, captures.get(i).length()), i);
            }
        } catch (NullPointerException npe)
        {
            this.captures = new CaptureCollection(0);
        }
    }
    
	public CaptureCollection getCaptures()
	{
		// Built lazily, so the result reflects fullInput and groupRegexp as they are at the first
		// call.
		if(this.captures == null)
		{
			this.setupCaptures();
		}
		
		return this.captures;
	}

}
