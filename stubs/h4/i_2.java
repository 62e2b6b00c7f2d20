package h4;

import config.FetchFailureListener;
import config.FetchSuccessListener;

/** Stand-in for the task that a remote settings fetch returns: it reports its outcome to each listener added. */
public class i_2 {
    private final Exception failure;

    public i_2(Exception failure) {
        this.failure = failure;
    }

    /**
     * Calls the listener at once rather than posting it.
     */
    public i_2 c(FetchSuccessListener listener) {
        if (failure == null) {
            listener.onSuccess();
        }
        return this;
    }

    public i_2 e(FetchFailureListener listener) {
        if (failure != null) {
            listener.onFailure(failure);
        }
        return this;
    }
}
