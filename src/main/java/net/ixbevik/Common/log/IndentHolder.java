package net.ixbevik.Common.log;

/**
 * A ThreadLocal instance for TraceLogger to share.
 * 
 */
final class IndentHolder extends ThreadLocal<String> {
	/**
	 * @return The base indentation
	 */
	@Override
	protected String initialValue() {
        // Each thread starts with no indentation.
        return defaultIndent();
    }
    /**
     *  The default indent, which is empty.
     */
    protected String defaultIndent() {
        return "";
    }
}
