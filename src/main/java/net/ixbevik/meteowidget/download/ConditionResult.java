package net.ixbevik.meteowidget.download;

/**
 * Outcome of a condition check, with a reason when not allowed.
 */
public class ConditionResult {
    final boolean allowed;
    private final int reasonResId;

    /**
     * Construct a new condition response, with the given flag indicating if the test
     * condition was allowed to pass.
     * <p />
     * If the condition didn't pass, the user can check the getReasonResId value
     * to find a human readable reason why.
     * <p />
     * The return states are usually task based, i.e. are we ok to run this task or not under this condition?
     *
     * @param allowed set to <code>true</code> if something is allowed to progress.
     * @param reasonResID identifier of resource holding text description of reason for failure.
     */
    public ConditionResult(boolean allowed, int reasonResID) {
        this.allowed = allowed;
        // The reason is forced to 0 when allowed, so callers can treat nonzero as a failure
        // reason.
        this.reasonResId = allowed ? 0 : reasonResID;
    }

    /**
     * Check the reason code for condition failure.
     *
     * @return resource id to text human readable description, or 0 if allowed.
     */
    public int getReasonResId() {
        return reasonResId;
    }

    /**
     * Is the condition allowed to proceed?
     *
     * @return <code>true</code> if the action is allowed to proceed.
     */
    public boolean isAllowed() {
        return allowed;
    }
}
