package net.ixbevik.Common.log;

import android.util.Log;

/**
 * <P>An improved Log class, that sends to logcat.</p>
 * <p>Allows method entry/exit to be traced and output prefixed with the method name
 * and change in indentation (see the examples below).</p>
 * <p>Uses structured tags, so above usage will print like:
 * <pre> 
 * 10:02:32.126 D/MeteoWidget.WidgetProvider ( 3375): onUpdate() start 
 * 10:02:32.126 I/MeteoWidget.WidgetProvider ( 3375): ---- Inside onUpdate() 
 * 10:02:32.126 D/MeteoWidget.WidgetProvider ( 3375): ---- doCallMethod() start 
 * </pre></p> 
 *
 */
public class TraceLogger {
	
	/**
	 * Width of one indentation step; exit() strips exactly this many characters, so it must match
	 * the "----" appended in enterWith.
	 */
	private static final int INDENT_WIDTH = "----".length();
	/**
	 * Indentation is per thread, so nested enter/exit calls on different threads do not interleave
	 * their depth.
	 */
	private static final ThreadLocal<String> indent = new IndentHolder();
	private final String tag;

	private static String pad(int minLen, String s) {
		// Left-justifies s to at least minLen characters, then turns every space into a dot,
		// including spaces already in s.
		return String.format("%1$-" + minLen + "s", s).replace(' ', '.');
	}

	/**
	 * Create a new log for the given class, with a fixed tag.  Tag length <br> 
	 *   is constrained to 40 chars, cutting off the right hand end if needed,
	 *   or padding it with dots if shorter.
	 * @param classSuffix A suffix to the 'MeteoWidget.' tag to identify this class.
	 * For example I might create this like:<br>
	 * <pre>
	 * log = new TraceLogger(getClass().getSimpleName());</pre>
	 */
	public TraceLogger(String classSuffix) {
		String s = "MeteoWidget." + classSuffix;
		// Tags are fixed at 40 characters so log columns line up; for example "MeteoWidget.Foo"
		// (15 chars) gets 25 trailing dots.
		if (s.length() >= 40) {
			tag = s.substring(0, 40);
		} else {
			tag = pad(40, s);
		}
	}

	/**
	 * Call me at the start of a method that begins to do stuff!
	 * (May not want to call at the start of simple setters or getters.)
	 */
	public void enter() {
		enterWith(null);
	}

	/**
	 * Call me at the start of a method that begins to do stuff!
	 * (May not want to call at the start of simple setters or getters.)
	 * <p>Note that I take a prefix for the message to aid parsing logs.
	 * (E.g. Use 'Entered: ' for raw entry, or 'Given N' for input params) 
	 * @param entryMessage A message to output when logging. No message 
	 * is logged if you pass null
	 */
	public void enter(String entryMessage) {
		enterWith(entryMessage);
	}

	/**
	 * Both public enter overloads go through here so the caller's stack depth is the same either
	 * way.
	 */
	private void enterWith(String entryMessage) {
           //Get the callers details to debug with
           String methodName = Thread.currentThread().getStackTrace()[4].getMethodName();
           String i = indent.get();
	   Log.d(tag, i + methodName + "() start");
	   final String inner = i + "----";
	   // The start line is logged at the outer indent, and everything after it, including the
	   // entry message, at the inner one.
	   indent.set(inner);
	   if (entryMessage != null) {
               Log.i(tag, inner + entryMessage);
	   }
	}

	/**
	 * Call me at the end of a method that does stuff
	 * (May not want to call at the method at the end a of simple setters or getters.)
	 */
	public void exit() {
		String i = indent.get();
		// Guards against exit() without a matching enter(); the indent never goes below empty.
		if (i.length() >= INDENT_WIDTH) {
			i = i.substring(0, i.length() - INDENT_WIDTH);
        }
		indent.set(i);
		//Need to get a listing of the callers frame details here:
		String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
	    // The end line is logged after unindenting so it aligns with its matching start line.
	    Log.d(tag, i + methodName + "() end");
	}

	/*
	 * BE VERY CAREFUL BELOW, here we simply add passed messages at
	 * appropriate levels. This is error prone as the programmer
	 * could easily be confused by the log need and specify the wrong level.
	 */

	/**
	 * Log an Info level message
	 */
	public void info(String msg) {
		Log.i(tag, indent.get() + msg);
	}

	/**
	 * Log a Debug level message.
	 */
	public void debug(String msg) {
		// A null throwable logs the message alone.
		debug(msg, null);
	}

	/**
	 * Log a Debug level message, plus an exception.
	 */
	public void debug(String msg, Throwable t) {
		Log.d(tag, indent.get() + msg, t);
	}

	/**
	 * Log a Warn level message
	 */
	public void warn(String msg) {
		warn(msg, null);
	}

	/**
	 * Log a Warn level message, plus a related throwable.
	 */
	public void warn(String msg, Throwable t) {
		Log.w(tag, indent.get() + msg, t);
	}

	/**
	 * Log an Error level message, plus an exception.
	 */
	public void error(String msg, Throwable t) {
		Log.e(tag, indent.get() + msg, t);
	}
}
