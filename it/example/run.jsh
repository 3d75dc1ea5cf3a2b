// Runs example/suite.test against the DLV stand-in; run from the repository root.
import it.cynotro.mat.dlv.testing.execution.*;
var suite = new it.cynotro.mat.dlv.testing.parser.TestParser(new FileInputStream("it/example/suite.test")).start();
var executor = new TestSuiteExecutor(suite);
executor.setProgramInput();
executor.setInvocation();
executor.startTestSuiteExecution();
executor.waitUntilTestExecutionFinishes();
for (TestCaseExecutor testCase : executor.getTestCaseExecutors())
	System.out.print(testCase.getTestCase().getName() + " " + testCase.getTestCaseState() + "\n" + testCase.getFailedMotivation());
System.out.println("suite " + executor.getTestSuiteState());
/exit
