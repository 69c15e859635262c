/*
 * Holds one static callback for the withdraw home to call when it closes; assigning a new one
 * replaces the earlier one.
 */
package withdraw.sdk;

/**
 * The withdraw pages' link to whoever opened them.
 */
public final class WithdrawManager {

    /** Told once when the withdraw home closes. */
    public interface WithdrawCallback {
        void onClose();
    }

    public static WithdrawCallback withdrawCallback;

    private WithdrawManager() {
    }
}
