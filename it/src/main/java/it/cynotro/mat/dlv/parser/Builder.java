/*
 * Declares the callbacks an implementation receives while program text is read: names, operators,
 * guards, weights and directive contents arrive mostly as plain Strings, with a few boolean flags
 * and one int. Every callback returns void, so an implementation must keep its own state between
 * calls and expose the outcome through getProductHandler. Besides the content callbacks, the
 * interface declares a reset method and setDirector, which hands the implementation its Director.
 */
package it.cynotro.mat.dlv.parser;

import it.cynotro.mat.dlv.program.ImportDirective;
import it.cynotro.mat.dlv.program.ProductHandler;

import java.util.List;

public interface Builder {

	public abstract void atomName(String atomName);

	public abstract void startAtom();

	public abstract void startNAF();

	public abstract void startTrueNegation();

	/**
	 * Besides the event, the atom end carries a flag and a variable text that an implementation
	 * must accept together.
	 */
	public abstract void endAtom(boolean atomEG, String variable);

	public abstract void startAggregateSet();

	public abstract void aggregateVar(String var);

	public abstract void aggregateSet();

	/**
	 * One call carries both sides of the bound: each guard with its comparison operator, plus the
	 * function text.
	 */
	public abstract void aggregateAtom(String function, String leftGuard, String leftOp, String rightOp, String rightGuard);

	/**
	 * This overload and the next differ only in whether negation arrives as a String or a boolean;
	 * implementations must handle both.
	 */
	public abstract void builtin(String np1, String bop, String negation);

	public abstract void builtin(String np1, String bop, boolean negation);

	public abstract void addBuiltinTerm(String term, boolean neg);

	/**
	 * The four-String form adds a second operand and a lower bound, so it is told apart from the
	 * others by arity, not type.
	 */
	public abstract void builtin(String np1, String bop, String np2, String lowBound);

	public abstract void literal(boolean atomType);

	public abstract void rule();

	public abstract void weakConstraint(String weight, String level);

	public abstract void query();

	public abstract void disjunction();

	public abstract void conjunction();

	public abstract void directive(String name, String content);

	/**
	 * Unlike the other directive callbacks, the value arrives already converted to int.
	 */
	public abstract void maxIntDirective(int value);

	public abstract void constDirective(String constName, String constValue);

	public abstract void includeDirective(String content);
	
	/**
	 * Arity arrives as text, and the column types come as a list of
	 * ImportDirective.ImportDirectiveTypes.
	 */
	public abstract void importDirective(String predicateId, String arity, String alias, String file, String options,
			List<ImportDirective.ImportDirectiveTypes> types);

	/**
	 * Line and column positions are passed as Strings, not numbers.
	 */
	public abstract void exportDirective(String predicateName, String arity, String alias, String file, String line, String column);
	
	public abstract void comment(String comment);

	public abstract void predicateName();

	public abstract void startWeak();

	public abstract void startIF();

	public abstract void startDirective();

	public abstract ProductHandler getProductHandler();

	public abstract void reset();

	public abstract void endAttributes();

	public abstract void endSet();

	public abstract void endMultiSet();

	public abstract void endList();

	public abstract void startCollection();

	public abstract void endHeadTail();

	public abstract void setDirector(Director director);

}
