/*
 * Gathers cheap size and shape features of a logic program, one expression at a time through add,
 * then prints them as named features in printStatistics. add updates inherited counters (facts,
 * rules, constraints, normal, disjunctive and Horn rules, size buckets) and records each head and
 * body atom's hash in atomsSet, with strong negation stripped first. Both statistics builders do
 * nothing, so all counting happens in add. printStatistics reads these counters after all
 * expressions have been added, and getNumberOfAtoms returns the same hash-based figure printed as
 * Atoms.
 */
import it.cynotro.mat.dlv.program.AggregateAtom;
import it.cynotro.mat.dlv.program.Atom;
import it.cynotro.mat.dlv.program.Expression;
import it.cynotro.mat.dlv.program.Literal;
import it.cynotro.mat.dlv.program.NormalAtom;
import it.cynotro.mat.dlv.program.Rule;

public class FeaturizerCheap extends Featurizer {

    private boolean veryCheap = false;
	
	@Override
    public void buildAtomStatistics() {
		//nothing to be done
    }

    @Override
    public void buildDependencyGraphStatistics() {
    	//nothing to be done
    }

    @Override
    public long getNumberOfAtoms() {
    	return this.getNumberOfAtomsHash();
    }

    @Override
    public boolean add(Expression e) {

        // true rules and constraints
        if (e instanceof Rule) {
            Rule r = (Rule) e;
            // Without factsAsRulesOption a fact is counted only as a fact and returns before its
            // head atoms reach atomsSet; with the option it is also counted as a rule, and its
            // atoms are recorded before the return further down.
            if (r.isFact()) {
            	numberOfFacts++;
				if (!factsAsRulesOption)
				    return true;
            }
            numberOfRules++;

            // A constraint is counted and skips the normal, disjunctive and Horn checks, though it
            // still enters the size buckets below.
            if (r.isConstraint()) {
				numberOfConstraints++;
			} else {
				// normal program
	        	if(r.HeadSize() == 1)
					numberOfNormalRules++;
	
	            // disjunctive rules descriptors
	            if (r.HeadSize() > 1) {
	                numberOfDisjunctiveRules++;
	                // A disjunctive head with an empty body, such as a | b., is also counted as a
	                // disjunctive fact.
	                if (r.bodySize() == 0)
	                    numberOfDisjFacts++;
	            }
	
	            // horn rules
	            if (r.isHorn()) {
	            	numberOfHornRules++;
	            }
        	}
            
            
            // rules descriptors
            switch (r.size()) {
                case 1:
                    unary++;
                    break;
                case 2:
                    binary++;
                    break;
                case 3:
                    ternary++;
                    break;
            }

            for (Atom a : r.head()) {
				if (!(a instanceof NormalAtom)) {
					// Aggregates in head are not supported
					System.err.println("Non normal atom in head... skip!");
					continue;
				}

				// strong negation is stripped, so an atom and its
				// negation are recorded as the same atom
				NormalAtom na = (NormalAtom)a;

				// The clone keeps the rule's own atom unchanged; only the copy loses its strong
				// negation before hashing.
				NormalAtom na2 = na;
				if (na.isTrueNegated()) {
					na2 = na.clone();
					na2.setTrueNegated(false);
				}
				
				// Only the hash is stored, so two different atoms with equal hashCode values count
				// as one atom.
				atomsSet.add(na2.hashCode());
			}
            
            // A fact has no body to scan, so the body loop is skipped.
            if (r.isFact())
				return true;
            		
            // body occurrences
            int posBodyOcc = 0;
            int negBodyOcc = 0;
			for (Literal l : r.body()) {
				Atom a = l.getAtom();
				if (a instanceof AggregateAtom) {
					// Aggregates are not supported yet.
					System.err.println("Aggregate atom found... skip!");
					continue;
				}
				NormalAtom na = (NormalAtom)a;
				// Builtin atoms are not counted as program atoms.
				if (na.isBuiltin())
					continue;
				
				NormalAtom na2 = na;
				if (na.isTrueNegated()) {
					na2 = na.clone();
					na2.setTrueNegated(false);
				}

	            // every atom is recorded only once
	            atomsSet.add(na2.hashCode());
	            
	            if (l.isPositive())
					posBodyOcc += 1;
				else  
					negBodyOcc += 1;
			}
            
        }

        return true;
    }

    @Override
    protected void printStatistics() {
		printFeature(this.instanceName);
		
		setPrintFeature("Rules");
		printFeature(getNumberOfRules());
		setPrintFeature("Atoms");
		printFeature(getNumberOfAtomsHash());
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

		// disjunctive & normal rules features
		setPrintFeature("true facts");
		printFeature(numberOfFacts);
		setPrintFeature("disj facts/R");
		// If no rules were added, getNumberOfRules is zero, and these double divisions give NaN or
		// Infinity rather than throwing.
		printFeature((double) numberOfDisjFacts / getNumberOfRules());

		// rules size
		setPrintFeature("unary/R");
		printFeature((double) unary / getNumberOfRules());
		setPrintFeature("binary/R");
		printFeature((double) binary / getNumberOfRules());
		setPrintFeature("ternary/R");
		printFeature((double) ternary / getNumberOfRules());

		setPrintFeature("horn-facts/R");
		// When facts also count as rules they are subtracted as well; for example 10 Horn rules, 2
		// disjunctive facts, 3 facts and 20 rules print (10-2-3)/20 = 0.25.
		if (factsAsRulesOption)
			printFeature((double) (numberOfHornRules - numberOfDisjFacts - numberOfFacts) / getNumberOfRules());
		else  
			printFeature((double) (numberOfHornRules - numberOfDisjFacts) / getNumberOfRules());
		setPrintFeature("horn/R");
		printFeature((double) numberOfHornRules / getNumberOfRules());
		setPrintFeature("disg/R");
		printFeature((double) numberOfDisjunctiveRules / getNumberOfRules());
		setPrintFeature("norm/R");
		printFeature((double) numberOfNormalRules / getNumberOfRules());

		setPrintFeature("norm-facts/R");
		if (factsAsRulesOption)
			printFeature((double) (numberOfNormalRules - numberOfDisjFacts - numberOfFacts) / getNumberOfRules());
		else  
			printFeature((double) (numberOfNormalRules - numberOfDisjFacts) / getNumberOfRules());
		setPrintFeature("costr/R");
		printFeature((double) numberOfConstraints / getNumberOfRules());
		
		// This extra feature is printed only when the option is set, so the number of printed
		// features depends on it.
		if (factsAsRulesOption) {
			setPrintFeature("ignored facts");
			printFeature(numberOfDisjFacts);
		}
	}

	public boolean isVeryCheap() {
		return veryCheap;
	}

	public void setVeryCheap(boolean veryCheap) {
		this.veryCheap = veryCheap;
	}

}
