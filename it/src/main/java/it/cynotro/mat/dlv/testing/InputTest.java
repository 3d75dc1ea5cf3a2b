package it.cynotro.mat.dlv.testing;

import it.cynotro.mat.dlv.program.Program;

/**
 * An input of a test suite or of a test case: a program, or the path of a file holding one.
 */
public class InputTest {
	InputContent inputContent = new InputContent();

	/**
	 * An input whose content is set later through getInputContent(). Whether it is a program or
	 * a path is told by the content itself, so the flag (the callers pass true) is not kept.
	 */
	public InputTest(boolean program) {
	}

	public InputTest(Program program) {
		inputContent.setContent(program);
	}

	public InputTest(String path) {
		inputContent.setContent(path);
	}

	public InputContent getInputContent() {
		return inputContent;
	}

	/**
	 * @return input("program") or inputFile("path")
	 */
	@Override
	public String toString() {
		return (inputContent.getContent() instanceof Program ? "input(" : "inputFile(") + inputContent + ")";
	}
}
