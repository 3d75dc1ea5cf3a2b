package it.cynotro.mat.wrapper.exception;

/**
 * An input file of the suite that does not exist.
 */
public class FileNotFoundInTestSuiteException extends TestSuiteException {
	private static final long serialVersionUID = 1L;

	public FileNotFoundInTestSuiteException(String path) {
		super("Input file not found: " + path);
	}
}
