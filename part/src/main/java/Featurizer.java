/*
 * Computes numeric features of a logic program read from a file or from standard input, and prints
 * them as one tab-separated row or as labelled lines. main hands the featurizer to the parser's
 * builder so that parsed expressions reach add, which updates counters per rule and per atom and
 * feeds a positive dependency graph. After parsing, buildDependencyGraphStatistics and then
 * buildAtomStatistics turn those counters into DescriptiveStatistics. printStatistics must come
 * last because it reads those statistics fields, which stay null until the two build methods run.
 * Atoms are keyed with true negation removed, so p and -p share every per-atom counter.
 */
import it.cynotro.mat.dlv.parser.Director;
import it.cynotro.mat.dlv.parser.ParseException;
import it.cynotro.mat.dlv.program.AggregateAtom;
import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Disjunction;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.IndexedProgram;
import it.cynotro.mat.dlv.program.Literal;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Program;
import it.cynotro.mat.dlv.program.Rule;
import it.cynotro.mat.dlv.program.SimpleProgramBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.math.stat.descriptive.DescriptiveStatistics;

/**
 * As a program, it stores only rules with two or more head atoms, and only below the size limit in
 * add; isHCF iterates over exactly these stored rules.
 */
public class Featurizer extends IndexedProgram {
	@SuppressWarnings("javadoc")
	protected static boolean logging = false;

	/**
	 * Messages are printed with a ">>" prefix, and only while the static logging flag is true.
	 */
	protected static void log(String m) {
		if (logging)
			System.out.println(">> " + m);
	}

	/**
	 * Maps each normalized head atom to the distinct rules that have it in the head;
	 * buildDependencyGraphStatistics uses the set sizes as the degree of supportedness.
	 */
	static class NormalAtom2ProgramMap extends HashMap<NormalAtom, HashSet<Rule>> {
		protected static final long serialVersionUID = 1L;

		/**
		 * This overloads rather than overrides HashMap.put: it adds to the atom's existing set or
		 * creates one, and a rule added twice is kept once by the HashSet.
		 */
		public void put(NormalAtom n, Rule r) {
			HashSet<Rule> program = get(n);
			if (program != null) {
				program.add(r);
			} else {
				program = new HashSet<>();
				program.add(r);
				super.put(n, program);
			}
		}

	}

	@SuppressWarnings("javadoc")
	protected final static long serialVersionUID = 1L;

	/**
	 * Counts every fact, including facts that add drops without storing when facts are not treated
	 * as rules.
	 */
	protected long numberOfFacts = 0;
	protected long numberOfDisjFacts = 0;
	/**
	 * Counts non-fact rules, plus facts only when factsAsRulesOption is set; every "/R" feature
	 * divides by this.
	 */
	protected long numberOfRules = 0;
	/**
	 * unary, binary and ternary count rules whose size() is 1, 2 or 3; larger sizes are not
	 * counted anywhere.
	 */
	protected long unary = 0;
	protected long binary = 0;
	protected long ternary = 0;
	protected int numberOfConstraints = 0;
	protected int numberOfNormalRules = 0;
	protected int numberOfDisjunctiveRules = 0;
	protected int numberOfHornRules = 0;
	protected int numberOfSCCs = 0;
	/**
	 * Both ratios keep 0.0 when the dependency graph is disabled, because
	 * buildDependencyGraphStatistics returns before assigning them.
	 */
	protected Double ratioOfHCF = 0.0;
	protected Double ratioOfNonHCF = 0.0;
	protected DescriptiveStatistics ruleHeadSize = new DescriptiveStatistics();

	protected DescriptiveStatistics ratioPositiveNegativeBody = new DescriptiveStatistics();
	/**
	 * These are null until buildAtomStatistics or buildDependencyGraphStatistics creates them, so
	 * printing earlier would fail.
	 */
	protected DescriptiveStatistics atomsInHeadOccurrence = null;
	protected DescriptiveStatistics atomsInBodyOccurrence = null;
	protected DescriptiveStatistics classicLiteralsInHeadOccurrence = null;
	protected DescriptiveStatistics classicLiteralsInBodyOccurrence = null;
	protected DescriptiveStatistics atomsInRuleOccurrence = null;
	protected DescriptiveStatistics atomInHornRules = null;
	protected DescriptiveStatistics positiveNegativeAtomOccurrences = null;
	protected DescriptiveStatistics negativePositiveAtomOccurrences = null;
	protected DescriptiveStatistics trueNegatedOccurrences = null;
	protected DescriptiveStatistics degreeOfSupportedness = null;

	protected DescriptiveStatistics sizeOfSCCs = null;
	protected DescriptiveStatistics atomiInSCCSuNumeroSCC = null;
	protected DescriptiveStatistics numeroSCCSuatomiInSCC = null;

	/**
	 * Per-atom counters keyed by the atom without true negation; Double values let them go
	 * straight into DescriptiveStatistics.
	 */
	protected HashMap<NormalAtom, Double> atom2TrueNegatedOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2PositiveOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2NegativeOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2HornOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2HeadOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2BodyOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> atom2RuleOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> classicLiteral2HeadOccurrence = new HashMap<>();
	protected HashMap<NormalAtom, Double> classicLiteral2BodyOccurrence = new HashMap<>();

	protected NormalAtom2ProgramMap atom2Rule = new NormalAtom2ProgramMap();
	/**
	 * Distinct atoms by equals, while atomsSet keeps only their hash codes, so atoms whose hashes
	 * collide count once there.
	 */
	protected HashSet<NormalAtom> atoms = new HashSet<>();
	protected HashSet<Integer> atomsSet = new HashSet<>();
	protected boolean humanReadableOutput = false;
	protected String instanceName = "";
	protected PrintStream printStream = new PrintStream(System.out);

	/**
	 * Set by the -noDG option or automatically by add when the program grows too large; when set,
	 * no graph features are computed.
	 */
	protected boolean noDG = false;
	protected boolean factsAsRulesOption = false;
	protected NewPositiveGroundDependencyGraphIncremental dg = new NewPositiveGroundDependencyGraphIncremental();

	/**
	 * Constructor
	 */
	public Featurizer() {
		super(new Program());
	}

	/**
	 * Build data structures for dependency graph analysis
	 */
	public void buildDependencyGraphStatistics() {
		// These four are created before the noDG check so that printing never meets null; with the
		// graph disabled they simply stay empty.
		sizeOfSCCs = new DescriptiveStatistics();
		atomiInSCCSuNumeroSCC = new DescriptiveStatistics();
		numeroSCCSuatomiInSCC = new DescriptiveStatistics();
		degreeOfSupportedness = new DescriptiveStatistics();
		if (noDG)
			return;
		List<Set<NormalAtom>> stronglyConnectedComponents = dg.getStronglyConnectedComponents();
		numberOfSCCs = stronglyConnectedComponents.size();
		int nSCC_HCF = 0;
		HashSet<Atom> considered = new HashSet<Atom>();
		for (Set<NormalAtom> scc : stronglyConnectedComponents) {
			sizeOfSCCs.addValue(scc.size());
			// Example: with 4 SCCs, a component of 2 atoms adds 2/4 = 0.5 here and 4/2 = 2.0 on
			// the next line.
			atomiInSCCSuNumeroSCC.addValue((double) scc.size() / numberOfSCCs);
			numeroSCCSuatomiInSCC.addValue((double) numberOfSCCs / scc.size());
			if (isHCF(dg, scc)) {
				++nSCC_HCF;
			} else {
				// Only atoms of non-HCF components get a supportedness value; the considered set
				// keeps an atom from being counted twice.
				for (Atom a : scc) {
					if (a instanceof NormalAtom && !considered.contains(a)) {
						considered.add(a);
						NormalAtom na = (NormalAtom) a;
						// atom2Rule keys have true negation removed, so the lookup needs the same
						// form; a clone is changed so the atom held by the SCC stays as it is.
						if (na.isTrueNegated()) {
							na = na.clone();
							na.setTrueNegated(false);
						}
						if (atom2Rule.get(na) != null) {
							degreeOfSupportedness.addValue(atom2Rule.get(na).size());
						} else {
							degreeOfSupportedness.addValue(0);
						}
					}
				}
			}

		}

		if (nSCC_HCF != 0) {
			// This divides the total number of SCCs by the HCF count, so the value is at least 1:
			// with 10 SCCs, 4 of them HCF, it is 2.5, and the non-HCF ratio is 10/6, about 1.667.
			ratioOfHCF = (double) numberOfSCCs / nSCC_HCF;
		} else {
			// A zero count gives infinity instead of dividing; a graph with no SCCs sets both
			// ratios to infinity.
			ratioOfHCF = Double.POSITIVE_INFINITY;
		}
		int nSCCNonHCF = numberOfSCCs - nSCC_HCF;
		if (nSCCNonHCF != 0) {
			ratioOfNonHCF = (double) numberOfSCCs / nSCCNonHCF;
		} else {
			ratioOfNonHCF = Double.POSITIVE_INFINITY;
		}

	}

	/**
	 * Scans every stored rule once for each SCC and returns false at the first rule whose head
	 * holds two distinct atoms of the component.
	 */
	protected boolean isHCF(

			NewPositiveGroundDependencyGraphIncremental dg,

			Set<NormalAtom> scc) {

		// An SCC is HCF iff no two distinct atoms of it occur together in the head of a disjunctive rule

		for (Expression e : this) {
			if (e instanceof Rule) {
				Rule r = (Rule) e;
				// Facts, constraints and single-atom heads cannot put two atoms together in a
				// head, so they are skipped.
				if (r.isFact() || r.isConstraint() || r.HeadSize() < 2) {
					continue;
				}
				Disjunction d = r.getHead();
				for (Atom ha1 : d) {
					// Head atoms are cast without a check, so every stored disjunctive head is
					// expected to hold only NormalAtoms.
					NormalAtom na1 = (NormalAtom) ha1;
					if (!scc.contains(na1)) {
						continue;
					}
					for (Atom ha2 : d) {
						NormalAtom na2 = (NormalAtom) ha2;
						if (!scc.contains(na2)) {
							continue;
						}
						// Comparing an atom with itself, or with an equal repeat in the same head,
						// must not count as two atoms.
						if (ha1.equals(ha2)) {
							continue;
						} else {
							return false;
						}
					}
				}
			}
		}
		return true;
	}

	/**
	 * Build data structures for atom analysis
	 */
	public void buildAtomStatistics() {
		// Each call starts fresh statistics and adds exactly one value per distinct atom to each
		// of them, except the Horn statistics.
		positiveNegativeAtomOccurrences = new DescriptiveStatistics();
		negativePositiveAtomOccurrences = new DescriptiveStatistics();
		trueNegatedOccurrences = new DescriptiveStatistics();
		atomInHornRules = new DescriptiveStatistics();
		atomsInHeadOccurrence = new DescriptiveStatistics();
		atomsInBodyOccurrence = new DescriptiveStatistics();
		atomsInRuleOccurrence = new DescriptiveStatistics();
		classicLiteralsInHeadOccurrence = new DescriptiveStatistics();
		classicLiteralsInBodyOccurrence = new DescriptiveStatistics();

		for (NormalAtom a : atoms) {
			// An atom missing from a counter map contributes 0, so every distinct atom appears in
			// the distribution.
			if (atom2TrueNegatedOccurrence.get(a) != null) {
				trueNegatedOccurrences.addValue(atom2TrueNegatedOccurrence.get(a));
			} else {
				trueNegatedOccurrences.addValue(0);
			}

			// Unlike the others, atoms that never occur in a Horn rule are left out instead of
			// being added as 0.
			if (atom2HornOccurrence.get(a) != null)
				atomInHornRules.addValue(atom2HornOccurrence.get(a));

			Double positive = 0.0;
			if (atom2PositiveOccurrence.get(a) != null) {
				positive = atom2PositiveOccurrence.get(a);
			}

			Double negative = 0.0;
			if (atom2NegativeOccurrence.get(a) != null) {
				negative = atom2NegativeOccurrence.get(a);
			}

			// Double division never throws: 3 positive and 0 negative occurrences give Infinity
			// here and 0.0 on the next line, and 0/0 gives NaN.
			positiveNegativeAtomOccurrences.addValue(positive / negative);
			negativePositiveAtomOccurrences.addValue(negative / positive);

			if (atom2HeadOccurrence.get(a) != null) {
				atomsInHeadOccurrence.addValue(atom2HeadOccurrence.get(a));
			} else {
				atomsInHeadOccurrence.addValue(0);
			}

			if (atom2BodyOccurrence.get(a) != null) {
				atomsInBodyOccurrence.addValue(atom2BodyOccurrence.get(a));
			} else {
				atomsInBodyOccurrence.addValue(0);
			}

			if (atom2RuleOccurrence.get(a) != null) {
				atomsInRuleOccurrence.addValue(atom2RuleOccurrence.get(a));
			} else {
				atomsInRuleOccurrence.addValue(0);
			}

			if (classicLiteral2HeadOccurrence.get(a) != null) {
				classicLiteralsInHeadOccurrence.addValue(classicLiteral2HeadOccurrence.get(a));
			} else {
				classicLiteralsInHeadOccurrence.addValue(0);
			}

			if (classicLiteral2BodyOccurrence.get(a) != null) {
				classicLiteralsInBodyOccurrence.addValue(classicLiteral2BodyOccurrence.get(a));
			} else {
				classicLiteralsInBodyOccurrence.addValue(0);
			}
		}
	}

	/**
	 * @return number of rules
	 */
	public long getNumberOfRules() {
		return numberOfRules;
	}

	/**
	 * @return number of distinct atoms
	 */
	public long getNumberOfAtoms() {
		return atoms.size();
	}

	/**
	 * @return number of atoms (using hashCodes)
	 */
	public long getNumberOfAtomsHash() {
		return atomsSet.size();
	}

	/**
	 * Atoms to Rule ratio (linear)
	 * 
	 * @return atom to rule ratio
	 */
	public double ratioAR() {
		return ratioAR(1);
	}

	/**
	 * Atoms to Rule ratio (non-linear)
	 * 
	 * @param exp exponent of polynomial ratio
	 * @return atom to rule ratio exponentiated
	 */
	public double ratioAR(int exp) {
		// With 6 atoms and 4 rules the ratio is 1.5 and with exp 2 it is 2.25; zero rules gives
		// Infinity or NaN instead of an exception.
		double ratio = (double) getNumberOfAtoms() / getNumberOfRules();
		return Math.pow(ratio, exp);
	}

	/**
	 * Rule to Atoms ratio (linear)
	 * 
	 * @return rule to atom ratio
	 */
	public double ratioRA() {
		return ratioRA(1);
	}

	/**
	 * Rule to Atom ratio (non-linear)
	 * 
	 * @param exp exponent of polynomial ratio
	 * @return rule to atom ratio exponentiated
	 */
	public double ratioRA(int exp) {
		double ratio = (double) getNumberOfRules() / getNumberOfAtoms();
		return Math.pow(ratio, exp);
	}

	/**
	 * Each increment helper treats a missing entry as 0, so the first call for an atom stores 1.0.
	 */
	protected void incrementAtomHornOccurrence(NormalAtom a) {
		Double count = atom2HornOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2HornOccurrence.put(a, count);
	}

	protected void incrementAtomPositiveOccurrence(NormalAtom a) {
		Double count = atom2PositiveOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2PositiveOccurrence.put(a, count);
	}

	protected void incrementAtomNegativeOccurrence(NormalAtom a) {
		Double count = atom2NegativeOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2NegativeOccurrence.put(a, count);
	}

	protected void incrementTrueNegated(NormalAtom a) {
		Double count = atom2TrueNegatedOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2TrueNegatedOccurrence.put(a, count);
	}

	protected void incrementHeadOccurrence(NormalAtom a) {
		Double count = atom2HeadOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2HeadOccurrence.put(a, count);
	}

	protected void incrementBodyOccurrence(NormalAtom a) {
		Double count = atom2BodyOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2BodyOccurrence.put(a, count);
	}

	protected void incrementRuleOccurrence(NormalAtom a) {
		Double count = atom2RuleOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		atom2RuleOccurrence.put(a, count);
	}

	protected void incrementClassicLiteralHeadOccurrence(NormalAtom a) {
		Double count = classicLiteral2HeadOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		classicLiteral2HeadOccurrence.put(a, count);
	}

	protected void incrementClassicLiteralBodyOccurrence(NormalAtom a) {
		Double count = classicLiteral2BodyOccurrence.get(a);
		if (count == null) {
			count = 0.0;
		}
		count += 1;
		classicLiteral2BodyOccurrence.put(a, count);
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see it.cynotro.mat.dlv.program.Program#add(it.cynotro.mat.dlv. program.
	 * Expression)
	 */
	@Override
	public boolean add(Expression expression) {
		// Stays true unless storing the rule in the program returns false; non-rule expressions
		// are not counted and return true.
		boolean add = true;
		if (expression instanceof Rule) {
			Rule rule = (Rule) expression;

			if (rule.isFact()) {
				++numberOfFacts;
				// By default a fact is counted only in numberOfFacts and then dropped: it is not
				// stored, not added to the graph, and its atoms are not counted.
				if (!this.factsAsRulesOption) {
					return true;
				}
			}
			++numberOfRules;
			// Once the non-fact rules reach 100000 the dependency graph is abandoned for the rest
			// of the input. Below it, only rules with two or more head atoms are stored, because
			// isHCF scans nothing else.
			if ((factsAsRulesOption ? numberOfRules - numberOfFacts : numberOfRules) < 100000) {
				// Single-head rules are not stored, though they still go into the dependency graph
				// below.
				if (rule.HeadSize() >= 2) {
					add = super.add(expression);
				}
			} else {
				// On the first rule over the limit the graph is replaced by an empty one and the
				// stored rules are cleared, and noDG keeps this from repeating; atom2Rule and all
				// counters are kept.
				if (!noDG) {
					System.err.println(
							"Dependency Graph Features disabiled, program too large >100000 rules excluding nondisjucntive facts!");
					noDG = true;
					dg = new NewPositiveGroundDependencyGraphIncremental();
					clear();
					System.gc();
				}
			}
			if (!noDG) {
				// Every counted rule goes into the graph, whatever its head size, while the graph
				// is enabled.
				dg.addRule(rule);
			}
			// Constraints are kept out of the head-size distribution and out of the normal,
			// disjunctive and Horn counts.
			if (rule.isConstraint()) {
				numberOfConstraints++;
			} else {
				if (rule.HeadSize() == 1) {
					numberOfNormalRules++;
				}

				if (rule.HeadSize() > 1) {
					numberOfDisjunctiveRules++;
					// A disjunctive rule with an empty body is counted as a disjunctive fact,
					// which the "-facts/R" features subtract.
					if (rule.bodySize() == 0) {
						++numberOfDisjFacts;
					}
				}

				ruleHeadSize.addValue(rule.HeadSize());
				if (rule.isHorn()) {
					numberOfHornRules++;
				}

			}

			switch (rule.size()) {
			case 1:
				unary++;
				break;
			case 2:
				binary++;
				break;
			case 3:
				ternary++;
				break;
			default:
				break;
			}

			// Head atoms count as positive occurrences, and each head records this rule in
			// atom2Rule for the degree of supportedness.
			for (Atom headAtom : rule.head()) {
				if (headAtom instanceof NormalAtom) {
					NormalAtom headAtomNormal = (NormalAtom) headAtom;
					NormalAtom normalizedHeadAtom = headAtomNormal;
					if (headAtomNormal.isTrueNegated()) {
						normalizedHeadAtom = headAtomNormal.clone();
						normalizedHeadAtom.setTrueNegated(false);
						incrementTrueNegated(normalizedHeadAtom);
						incrementClassicLiteralHeadOccurrence(normalizedHeadAtom);
					}
					incrementAtomPositiveOccurrence(normalizedHeadAtom);
					if (rule.isHorn()) {
						incrementAtomHornOccurrence(normalizedHeadAtom);
					}
					atoms.add(normalizedHeadAtom);
					atomsSet.add(normalizedHeadAtom.hashCode());
					incrementHeadOccurrence(normalizedHeadAtom);
					incrementRuleOccurrence(normalizedHeadAtom);
					atom2Rule.put(normalizedHeadAtom, rule);
				} else {
					// Non-normal head atoms are reported on stderr and left out of every counter.
					System.err.println("Non normal atom in head... skip!");
				}

			}

			// Only facts kept through factsAsRulesOption reach this point; returning here keeps
			// them out of the positive/negative body distribution.
			if (rule.isFact()) {
				return true;
			}

			int posBodyOcc = 0;
			int negBodyOcc = 0;

			for (Literal literal : rule.body()) {
				Atom bodyAtom = literal.getAtom();
				// Aggregate and builtin body atoms are skipped, so they are absent from atoms and
				// every counter and do not change the positive/negative totals.
				if (bodyAtom instanceof AggregateAtom) {
					System.err.println("Aggregate atom found... skip!");
					continue;
				}
				NormalAtom bodyAtomNormal = (NormalAtom) bodyAtom;
				if (bodyAtomNormal.isBuiltin())
					continue;

				NormalAtom normalizedBodyAtom = bodyAtomNormal;
				if (bodyAtomNormal.isTrueNegated()) {
					normalizedBodyAtom = bodyAtomNormal.clone();
					normalizedBodyAtom.setTrueNegated(false);
					incrementTrueNegated(normalizedBodyAtom);
					incrementClassicLiteralBodyOccurrence(normalizedBodyAtom);
				}
				atoms.add(normalizedBodyAtom);
				atomsSet.add(normalizedBodyAtom.hashCode());
				incrementBodyOccurrence(normalizedBodyAtom);
				incrementRuleOccurrence(normalizedBodyAtom);

				if (rule.isHorn()) {
					incrementAtomHornOccurrence(normalizedBodyAtom);
				}

				// This tests default negation; true negation was already removed from the key
				// above and counted separately.
				if (literal.isPositive()) {
					posBodyOcc++;
					incrementAtomPositiveOccurrence(normalizedBodyAtom);
				} else {
					negBodyOcc++;
					incrementAtomNegativeOccurrence(normalizedBodyAtom);
				}
			}
			// Example: 2 positive and 0 negative body literals give Infinity, and a body with only
			// skipped atoms gives 0/0 = NaN.
			ratioPositiveNegativeBody.addValue((double) posBodyOcc / negBodyOcc);
		}
		return add;
	}

	protected void setNoDG(boolean b) {
		this.noDG = b;
	}

	protected void setInstanceName(String name) {
		this.instanceName = name;
	}

	/**
	 * Integers and strings go directly to System.out; doubles go through printStream, which uses
	 * four decimals and the default locale.
	 */
	protected void printFeature(long f) {
		System.out.print(f);
		System.out.print('\t');
	}

	protected void printFeature(double f) {
		printStream.printf("%.4f", f);
		System.out.print('\t');
	}

	protected void printFeature(String f) {
		System.out.print(f);
		System.out.print('\t');
	}

	/**
	 * A distribution is printed as five columns: minimum, the 25th, 50th and 75th percentiles, and
	 * maximum.
	 */
	protected void printStatisticFeature(DescriptiveStatistics d) {
		printFeature(d.getMin());
		printFeature(d.getPercentile(25));
		printFeature(d.getPercentile(50));
		printFeature(d.getPercentile(75));
		printFeature(d.getMax());
	}

	/**
	 * In human-readable mode each feature starts a new line with a 20-character label; otherwise
	 * nothing is printed, leaving one tab-separated row.
	 */
	protected void setPrintFeature(String string) {
		if (!humanReadableOutput) {
			return;
		}
		System.out.println("");
		printStream.printf("%20s: ", string);
	}

	/**
	 * 
	 * Prints statistics of the program to stdout
	 * 
	 */
	protected void printStatistics() {

		// The order of the calls below fixes the column positions of the row, with the instance
		// name first.
		printFeature(instanceName);
		setPrintFeature("Rules");
		printFeature(getNumberOfRules());
		setPrintFeature("Atoms");
		printFeature(getNumberOfAtoms());
		setPrintFeature("A/R");
		printFeature(ratioAR());
		setPrintFeature("(A/R)^2");
		printFeature(ratioAR(2));
		setPrintFeature("(A/R)^3");
		printFeature(ratioAR(3));
		setPrintFeature("R/A");
		printFeature(ratioRA());
		setPrintFeature("(R/A)^2");
		printFeature(ratioRA(2));
		setPrintFeature("(R/A)^3");
		printFeature(ratioRA(3));

		setPrintFeature("SCC Size");
		printStatisticFeature(sizeOfSCCs);
		setPrintFeature("SCC Size/SCC Number");
		printStatisticFeature(atomiInSCCSuNumeroSCC);
		setPrintFeature("SCC Number/SCC Size");
		printStatisticFeature(numeroSCCSuatomiInSCC);
		setPrintFeature("HCF/nSCC");
		printFeature(ratioOfHCF);
		setPrintFeature("nonHCF/nSCC");
		printFeature(ratioOfNonHCF);

		setPrintFeature("pos/neg body");
		printStatisticFeature(ratioPositiveNegativeBody);
		setPrintFeature("pos/neg occ");
		printStatisticFeature(positiveNegativeAtomOccurrences);
		setPrintFeature("neg/pos occ");
		printStatisticFeature(negativePositiveAtomOccurrences);

		setPrintFeature("true facts");
		printFeature(numberOfFacts);
		setPrintFeature("disj facts/R");
		// Every "/R" feature divides by getNumberOfRules, so a program with no counted rules
		// prints Infinity or NaN.
		printFeature((double) numberOfDisjFacts / getNumberOfRules());
		setPrintFeature("unary/R");
		printFeature((double) unary / getNumberOfRules());
		setPrintFeature("binary/R");
		printFeature((double) binary / getNumberOfRules());
		setPrintFeature("ternary/R");
		printFeature((double) ternary / getNumberOfRules());

		setPrintFeature("horn-facts/R");
		if (factsAsRulesOption) {
			// Example: 10 Horn rules, 2 disjunctive facts and 3 facts give (10 - 2 - 3) / R = 5 /
			// R.
			printFeature((double) (numberOfHornRules - numberOfDisjFacts - numberOfFacts) / getNumberOfRules());
		} else {
			printFeature((double) (numberOfHornRules - numberOfDisjFacts) / getNumberOfRules());
		}

		setPrintFeature("horn/R");
		printFeature((double) numberOfHornRules / getNumberOfRules());
		setPrintFeature("occ in horn");
		printStatisticFeature(atomInHornRules);

		setPrintFeature("disg/R");
		printFeature((double) numberOfDisjunctiveRules / getNumberOfRules());
		setPrintFeature("norm/R");
		printFeature((double) numberOfNormalRules / getNumberOfRules());

		setPrintFeature("norm-facts/R");
		if (factsAsRulesOption) {
			printFeature((double) (numberOfNormalRules - numberOfDisjFacts - numberOfFacts) / getNumberOfRules());
		} else {
			printFeature((double) (numberOfNormalRules - numberOfDisjFacts) / getNumberOfRules());
		}

		setPrintFeature("costr/R");
		printFeature((double) numberOfConstraints / getNumberOfRules());
		setPrintFeature("head size");
		printStatisticFeature(ruleHeadSize);
		setPrintFeature("occ in head");
		printStatisticFeature(atomsInHeadOccurrence);
		setPrintFeature("occ in body");
		printStatisticFeature(atomsInBodyOccurrence);
		setPrintFeature("occ in rule");
		printStatisticFeature(atomsInRuleOccurrence);
		setPrintFeature("Deg. Supp. non-HCF");
		printStatisticFeature(degreeOfSupportedness);
		setPrintFeature("true neg in head");
		printStatisticFeature(classicLiteralsInHeadOccurrence);
		setPrintFeature("true neg in body");
		printStatisticFeature(classicLiteralsInBodyOccurrence);
		setPrintFeature("true neg in rule");
		printStatisticFeature(trueNegatedOccurrences);
		// This extra column appears only with factsAsRulesOption, so the row then has one more
		// field.
		if (this.factsAsRulesOption) {
			setPrintFeature("ignored facts");
			printFeature(numberOfDisjFacts);
		}

	}

	/**
	 * Getter for human readable output option
	 * 
	 * @return true if output is to be human readable
	 */
	protected boolean isHumanReadable() {
		return humanReadableOutput;
	}

	/**
	 * Setter for human readable output option
	 * 
	 * @param humanReadableOutput true if output is to be human readable
	 */
	public void setHumanReadableOutput(boolean humanReadableOutput) {
		this.humanReadableOutput = humanReadableOutput;
	}

	/**
	 * @param args command line options and an optional input file name
	 */
	public static void main(String[] args) {
		// Milliseconds at start; the elapsed time is printed only in human-readable mode.
		double startTime = System.currentTimeMillis();
		// Options parsing
		InputStream is = System.in;
		boolean completeStats = true;
		String name = null;
		Featurizer f = new Featurizer();
		// Options must match exactly and unknown ones are ignored; any argument without a leading
		// dash becomes the input file name, and the last one wins.
		for (String arg : args) {
			if (arg.startsWith("-")) {
				if (arg.equals("-human"))
					f.setHumanReadableOutput(true);
				if (arg.equals("-noDG"))
					f.setNoDG(true);
				if (arg.equals("-FactsAsRules"))
					f.setFactsAsRules(true);
				if (arg.equals("-Cheap"))
					completeStats = false;
				if (arg.equals("-noFacts")) {
					System.err.println("# WARNING the option -noFacts was removed from this build, ignored");
				}
				// Help prints the usage and exits before any input is read.
				if (arg.equals("-h")) {
					System.out.println("Reads from stdin a logic program and prints features in stadout.");
					System.out.println(" Options: -noDG disables dependency graph comptation, corresponding features become meaningless");
					System.out.println("          -human prints output in human readable format");
					System.out.println("          -FactsAsRules consider nondisjunctive facts as rules");
					System.out.println("          -Cheap computes cheap features only");
					System.exit(0);
				}
			} else {
				name = arg;
			}
		}

		if (!completeStats) {
			// The cheap featurizer replaces f and takes over only the human-readable and
			// facts-as-rules settings.
			FeaturizerCheap fc = new FeaturizerCheap();
			fc.setHumanReadableOutput(f.humanReadableOutput);
			fc.setFactsAsRules(f.factsAsRulesOption);
			f = fc;
		}

		if (name != null) {
			// If the file cannot be opened, the stack trace is printed and the program still reads
			// standard input with an empty instance name.
			try {
				is = new FileInputStream(name);
				File file = new File(name);
				f.setInstanceName(file.getName());
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}

		// DLV like parsing and program stat computation from the input

		Director director = new Director(is);

		// The builder is given the featurizer as its product handler, and the director is given
		// the builder.
		SimpleProgramBuilder builder = new SimpleProgramBuilder();
		builder.configureProductHandler(f);

		director.configureBuilder(builder);

		try {
			// The graph statistics must be built before the atom statistics and before printing;
			// on a ParseException nothing is printed, but the time is still shown in
			// human-readable mode.
			director.start();

			// print stats
			f.buildDependencyGraphStatistics();
			f.buildAtomStatistics();
			f.printStatistics();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			if (f.isHumanReadable()) {
				System.out.println("");
				System.out.print("TIME: ");
				System.out.println(System.currentTimeMillis() - startTime);
			}
		}

	}

	/**
	 * Controls whether add counts facts as rules and whether printStatistics subtracts them and
	 * adds the "ignored facts" column.
	 */
	protected void setFactsAsRules(boolean b) {
		this.factsAsRulesOption = b;
	}

}
