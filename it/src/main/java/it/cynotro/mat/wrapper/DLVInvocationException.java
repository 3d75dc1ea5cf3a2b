package it.cynotro.mat.wrapper;

/**
 * A DLV run that failed: DLV's own message, or why its output could not be read.
 */
public class DLVInvocationException extends Exception {
	private static final long serialVersionUID = 1L;

	public DLVInvocationException(String message) {
		super(message);
	}
}
