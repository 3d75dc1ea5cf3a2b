package it.cynotro.mat.dlv.testing;

/**
 * The solver a test suite runs: a name, the path of its executable and its options.
 */
public class TestInvocation {
	String name;
	String executable;
	String options;

	public TestInvocation(String name, String executable, String options) {
		this.name = name;
		this.executable = executable;
		this.options = options;
	}

	public String getName() {
		return name;
	}

	public String getExecutable() {
		return executable;
	}

	public String getOptions() {
		return options;
	}

	/**
	 * @return invocation("name"), or invocation("name", "executable", "options") when there is an
	 *         executable
	 */
	@Override
	public String toString() {
		if (executable == null)
			return "invocation(" + InputContent.quote(name) + ")";
		return "invocation(" + InputContent.quote(name) + ", " + InputContent.quote(executable) + ", "
				+ InputContent.quote(options == null ? "" : options) + ")";
	}
}
