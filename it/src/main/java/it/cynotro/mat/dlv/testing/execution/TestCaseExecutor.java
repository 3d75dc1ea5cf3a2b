/*
 * Tracks the outcome of one test case while models stream in from a TestSuiteExecutor. Each model
 * is checked against every assert of the case, with per-assert progress kept in AssertState
 * objects, and asserts whose verdict needs more models stay pending. executionFinished closes a
 * run: if no model arrived it evaluates the asserts once against null, then lets the suite
 * executor settle pending asserts and fails the case if any stay pending or any assert failed. The
 * state moves from READY to RUNNING to PASSED or FAILED, and resetTest returns it to READY.
 */
package it.cynotro.mat.dlv.testing.execution;

import it.cynotro.mat.dlv.testing.Assert;
import it.cynotro.mat.dlv.testing.TestCase;
import it.cynotro.mat.dlv.testing.execution.TestSuiteExecutor.AssertState;
import it.cynotro.mat.dlv.testing.execution.TestSuiteExecutor.TestState;
import it.cynotro.mat.wrapper.Model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TestCaseExecutor {
	TestSuiteExecutor testSuiteExecutor;
	TestCase testCase;
	TestState state;
	String failureMotivation;
	List<Model> localInputs;
	HashMap<Assert, String> failedAsserts; 
	
	private List<AssertState> assertsChecking;
	private List<Assert> pendingAsserts;
	
	private int numberModelsFound;
	
	public TestCaseExecutor(TestSuiteExecutor executor , TestCase testCase) {
		state = TestState.READY;
		failureMotivation = "";
		localInputs = new ArrayList<Model>();
		failedAsserts = new HashMap<Assert, String>();
		assertsChecking = new ArrayList<TestSuiteExecutor.AssertState>();
		pendingAsserts = new ArrayList<Assert>();
		numberModelsFound = 0;
		
		this.testSuiteExecutor = executor;
		this.testCase = testCase;
	}

	public TestSuiteExecutor getTestSuiteExecutor() {
		return testSuiteExecutor;
	}

	public TestCase getTestCase() {
		return testCase;
	}
	
	public List<Model> getLocalInputs() {
		return localInputs;
	}
	
	public void setTestCase(TestCase testCase) {
		this.testCase = testCase;
	}
	
	/**
	 * Asserts are matched by identity, not equals; an unseen assert gets a fresh AssertState that
	 * is stored and reused for later models.
	 */
	public AssertState getAssertState(Assert testAssert) {
		for(AssertState as : assertsChecking) {
			if(as.getAssert() == testAssert)
				return as;
		}
		AssertState newAssertState = new AssertState( testAssert );
		assertsChecking.add(newAssertState);
		return newAssertState;	
	}
	
	public void processModelInAssert(Model model, Assert testAssert) {
		AssertState assertState = getAssertState( testAssert);
		
		// processModel has already incremented numberModelsFound, so the first model is checked
		// with a count of 1, while the null pass from executionFinished sees 0.
		TestSuiteExecutor.assertion(assertState, failedAsserts, model, numberModelsFound, testCase.getFilter());
		
		if(assertState.state == TestState.FAILED) {
			state = TestState.FAILED;
		}
		// A passed or failed assert is settled and leaves the pending list; otherwise, for the
		// listed assert names, it is added once (the contains check prevents duplicates) to await
		// the final decision.
		if( assertState.state == TestState.PASSED  ) {
			pendingAsserts.remove(testAssert);
		}else if( assertState.state == TestState.FAILED ) {
			state = TestState.FAILED;
			pendingAsserts.remove(testAssert);
		}else if (testAssert.getName().equals("assertTrueInAtLeast")
				|| testAssert.getName().equals("assertBravelyTrue")
				|| testAssert.getName().equals("assertTrueIn")
				|| testAssert.getName().equals("assertFalseInAtLeast")
				|| testAssert.getName().equals("assertFalseIn")
				|| testAssert.getName().equals("assertBravelyFalse")
				|| testAssert.getName().equals("assertConstraintIn")
				|| testAssert.getName().equals("assertConstraintInAtLeast")
				|| testAssert.getName().equals("assertNumberModels")
				|| testAssert.getName().equals("assertNoModels") ) {
			
			if( pendingAsserts.contains(testAssert) == false )
				pendingAsserts.add(testAssert);
		}
	}

	public void processModel(Model model) {
		
		if(state == TestState.READY) {
			state = TestState.RUNNING;
		}

		// The count is raised before the asserts run, so each assert sees how many models have
		// arrived including this one.
		numberModelsFound++;

		for (Assert testAssert : testCase.getAssertList()) {
			processModelInAssert(model, testAssert);
		}
	}
	
	public TestState getTestCaseState() {
		return state;
	}
	
	public void executionFinished() {
		// Dropping the per-assert states means the null pass below starts from fresh AssertState
		// objects.
		assertsChecking.clear();
		// with no models found, the asserts are evaluated once against a null model
		if( numberModelsFound == 0) {
			if(state == TestState.READY) {
				state = TestState.RUNNING;
			}
			for (Assert testAssert : testCase.getAssertList()) {
				processModelInAssert(null, testAssert);
			}
		}
		numberModelsFound = 0;
		
		// Only a RUNNING case becomes PASSED; a FAILED case stays failed, and the checks below can
		// still turn PASSED into FAILED.
		if(state == TestState.RUNNING)
			state = TestState.PASSED;
		
		TestSuiteExecutor.managePendingAsserts(pendingAsserts, failedAsserts);
		if( pendingAsserts.size() > 0 ){
			state = TestState.FAILED;
			pendingAsserts.clear();
		}
		
		if(failedAsserts.size() > 0)
			state = TestState.FAILED;
		
	}
	
	public String getFailedMotivation() {
		StringBuffer motivation = new StringBuffer();
		
		motivation.append(failureMotivation);
		boolean filterWritten = false;
		// The filter line is written at most once, before the first failed assert, followed by one
		// line per failed assert with its stored message.
		for( Assert testAssert : failedAsserts.keySet() ) {
			
			if (testCase.getFilter() != null && !filterWritten) {
				motivation.append("Applied filters : ");
				motivation.append(testCase.getFilter().toString());
				motivation.append("\n");
				filterWritten = true;
			}
			
			motivation.append("Failed Assert '" +  testAssert.toString() + "'");
			
			motivation.append(" on test case '" + testCase.getName() + "'");
			motivation.append(" : ");
			motivation.append(failedAsserts.get(testAssert));
			motivation.append("\n");
		}
		
		return motivation.toString();
	}
	
	public void resetTest() {
		state = TestState.READY;
		failedAsserts.clear();
		failureMotivation = "";
		pendingAsserts.clear();
		assertsChecking.clear();
		numberModelsFound = 0;
	}
	
	@Override
	public String toString() {
		// A failed case prints its failure report instead of the test case itself.
		if(getTestCaseState() == TestState.FAILED) {
			return getFailedMotivation();
		}
		return getTestCase().toString();
	}

	public HashMap<Assert, String> getFailedAsserts() {
		return failedAsserts;
	}
}
