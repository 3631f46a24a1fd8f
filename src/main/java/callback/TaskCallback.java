package callback;

/**
 * Told by a request task, on the UI thread, how its request ended.
 */
public interface TaskCallback {

	/** The server replied; the task holds what the reply carried. */
	void onSuccess();

	/** The request or the parse of its reply failed. */
	void onFailure();
}
