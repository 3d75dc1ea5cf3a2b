package it.cynotro.mat.dlv.testing;

/**
 * An assert, named by its keyword (assertTrue, assertTrueIn, assertNoModels...), with its
 * expected output and, for the counted kinds, a number of models (negative when there is none).
 */
public class Assert {
	String name;
	InputContent expectedOutput = new InputContent();
	int numberModels = -1;

	public Assert(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public InputContent getExpectedOutput() {
		return expectedOutput;
	}

	public int getNumberModels() {
		return numberModels;
	}

	public void setNumberModels(int numberModels) {
		this.numberModels = numberModels;
	}

	/**
	 * @return true for assertConstraint, assertConstraintIn, assertConstraintInAtLeast and
	 *         assertConstraintInAtMost
	 */
	public boolean isConstraintType() {
		return name.startsWith("assertConstraint");
	}

	/**
	 * @return the assert in the test-suite language, e.g. assertTrueIn(2, "a.\nb."), without ";"
	 */
	@Override
	public String toString() {
		String arguments = numberModels >= 0 ? String.valueOf(numberModels) : "";
		if (expectedOutput.getContent() != null)
			arguments += (arguments.isEmpty() ? "" : ", ") + expectedOutput;
		return arguments.isEmpty() ? name : name + "(" + arguments + ")";
	}
}
