package it.cynotro.mat.wrapper.exception;

/**
 * The executable of the suite's invocation does not exist.
 */
public class ExecutableNotFoundInTestSuiteException extends TestSuiteException {
	private static final long serialVersionUID = 1L;

	public ExecutableNotFoundInTestSuiteException(String executable) {
		super("Executable not found: " + executable);
	}
}
