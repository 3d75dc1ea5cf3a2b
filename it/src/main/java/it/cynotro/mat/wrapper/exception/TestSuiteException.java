package it.cynotro.mat.wrapper.exception;

/**
 * A test suite that cannot be run as written.
 */
public class TestSuiteException extends Exception {
	private static final long serialVersionUID = 1L;

	public TestSuiteException(String message) {
		super(message);
	}
}
