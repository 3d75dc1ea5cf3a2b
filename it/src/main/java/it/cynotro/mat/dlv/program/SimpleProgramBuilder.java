package it.cynotro.mat.dlv.program;

import it.cynotro.mat.dlv.parser.Builder;
import it.cynotro.mat.dlv.parser.Director;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * Builds the expressions of a program from the Director's events and hands each one to its
 * product handler, a new Program unless another is configured.
 * <p>
 * An atom is startAtom, atomName, its terms and endAtom; a term is addBuiltinTerm, or a collection
 * opened by startCollection and closed by endList, endHeadTail, endSet, endMultiSet or, for a
 * functional term whose first item is its name, endAttributes. disjunction adds the last atom to
 * the head; literal adds it, under "not" after startNAF, to the body or to the set of the open
 * aggregate; conjunction closes the body; rule, weakConstraint and query complete the expression.
 */
public class SimpleProgramBuilder implements Builder {
	ProductHandler productHandler = new Program();
	Director director;

	Disjunction head = new Disjunction();
	Conjunction body = new Conjunction();
	Conjunction literals = new Conjunction();
	boolean naf;

	String atomName;
	boolean trueNegation;
	Atom atom;
	LinkedList<List<String>> terms = new LinkedList<List<String>>();

	Conjunction outerLiterals;
	boolean outerNaf;
	List<String> aggregateVars = new ArrayList<String>();
	Conjunction aggregateSet;

	public void configureProductHandler(ProductHandler productHandler) {
		this.productHandler = productHandler;
	}

	@Override
	public ProductHandler getProductHandler() {
		return productHandler;
	}

	@Override
	public void setDirector(Director director) {
		this.director = director;
	}

	/**
	 * Forgets the expression being built; the product handler keeps what it received.
	 */
	@Override
	public void reset() {
		head = new Disjunction();
		body = new Conjunction();
		literals = new Conjunction();
		naf = false;
		terms.clear();
	}

	@Override
	public void startAtom() {
		trueNegation = false;
		terms.push(new ArrayList<String>());
	}

	@Override
	public void atomName(String atomName) {
		this.atomName = atomName;
	}

	@Override
	public void startTrueNegation() {
		trueNegation = true;
	}

	@Override
	public void predicateName() {
	}

	@Override
	public void endAtom(boolean atomEG, String variable) {
		atom = new NormalAtom(atomName, terms.pop(), trueNegation, atomName.startsWith("#"));
	}

	@Override
	public void addBuiltinTerm(String term, boolean neg) {
		terms.peek().add(neg ? "-" + term : term);
	}

	@Override
	public void startCollection() {
		terms.push(new ArrayList<String>());
	}

	private void endCollection(String open, String close) {
		String items = String.join(",", terms.pop());
		terms.peek().add(open + items + close);
	}

	@Override
	public void endList() {
		endCollection("[", "]");
	}

	@Override
	public void endSet() {
		endCollection("{", "}");
	}

	@Override
	public void endMultiSet() {
		endCollection("{", "}");
	}

	@Override
	public void endHeadTail() {
		List<String> items = terms.pop();
		String tail = items.remove(items.size() - 1);
		terms.peek().add("[" + String.join(",", items) + "|" + tail + "]");
	}

	@Override
	public void endAttributes() {
		List<String> items = terms.pop();
		String name = items.remove(0);
		terms.peek().add(name + "(" + String.join(",", items) + ")");
	}

	@Override
	public void builtin(String np1, String bop, String np2, String lowBound) {
		atom = new NormalAtom(bop, new ArrayList<String>(Arrays.asList(np1, np2)), false, true);
	}

	@Override
	public void builtin(String np1, String bop, String negation) {
		builtin(np1, bop, Boolean.parseBoolean(negation));
	}

	@Override
	public void builtin(String np1, String bop, boolean negation) {
		atom = new NormalAtom(bop, new ArrayList<String>(Arrays.asList(np1)), negation, true);
	}

	@Override
	public void startAggregateSet() {
		outerLiterals = literals;
		outerNaf = naf;
		literals = new Conjunction();
		naf = false;
		aggregateVars = new ArrayList<String>();
	}

	@Override
	public void aggregateVar(String var) {
		aggregateVars.add(var);
	}

	@Override
	public void aggregateSet() {
		aggregateSet = literals;
		literals = outerLiterals;
		naf = outerNaf;
	}

	/**
	 * @param function the aggregate function, such as #count
	 * @param leftGuard the guard on the left, or null
	 * @param leftOp its comparison
	 * @param rightOp the comparison of the guard on the right
	 * @param rightGuard the guard on the right, or null
	 */
	@Override
	public void aggregateAtom(String function, String leftGuard, String leftOp, String rightOp, String rightGuard) {
		atom = new AggregateAtom(function, leftGuard, leftOp, rightOp, rightGuard, aggregateVars, aggregateSet);
	}

	@Override
	public void startNAF() {
		naf = true;
	}

	@Override
	public void literal(boolean atomType) {
		literals.add(new Literal(atom, !naf));
		naf = false;
	}

	@Override
	public void disjunction() {
		head.add(atom);
	}

	@Override
	public void conjunction() {
		body = literals;
		literals = new Conjunction();
	}

	@Override
	public void startIF() {
	}

	@Override
	public void startWeak() {
	}

	@Override
	public void rule() {
		add(new Rule(head, body));
	}

	@Override
	public void weakConstraint(String weight, String level) {
		add(new Rule(body, weight, level));
	}

	@Override
	public void query() {
		add(new Query(body));
	}

	@Override
	public void startDirective() {
	}

	@Override
	public void directive(String name, String content) {
		add(new Directive(name, content));
	}

	@Override
	public void maxIntDirective(int value) {
		add(new Directive("#maxint", "=" + value));
	}

	@Override
	public void constDirective(String constName, String constValue) {
		add(new Directive("#const", " " + constName + "=" + constValue));
	}

	@Override
	public void includeDirective(String content) {
		add(new Directive("#include", "<" + content + ">"));
	}

	@Override
	public void importDirective(String predicateId, String arity, String alias, String file, String options,
			List<ImportDirective.ImportDirectiveTypes> types) {
		add(new ImportDirective(predicateId, arity, alias, file, options, types));
	}

	@Override
	public void exportDirective(String predicateName, String arity, String alias, String file, String line,
			String column) {
		add(new Directive("#export", "(" + String.join(", ", predicateName, arity, alias, file, line, column) + ")"));
	}

	@Override
	public void comment(String comment) {
		add(new Comment(comment));
	}

	private void add(Expression expression) {
		if (director != null && director.token != null) {
			expression.setEndLine(director.token.endLine);
			expression.setEndColumn(director.token.endColumn);
		}
		productHandler.add(expression);
		reset();
	}
}
