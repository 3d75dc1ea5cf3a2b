import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.Assert;
import org.junit.Test;

/**
 * Runs the featurizer program on a small ground disjunctive program and reads its tab-separated
 * figures.
 */
public class FeaturizerTest {

	/**
	 * a and b depend on each other and share the head of "a v b :- c.", so their component is not
	 * head-cycle free.
	 */
	static final String PROGRAM = "c.\na v b :- c.\na :- b.\nb :- a.\nd :- not a.\n";

	private String[] run(String... args) throws Exception {
		File file = File.createTempFile("featurizer", ".dl");
		file.deleteOnExit();
		Files.write(file.toPath(), PROGRAM.getBytes("UTF-8"));
		String[] all = new String[args.length + 1];
		System.arraycopy(args, 0, all, 0, args.length);
		all[args.length] = file.getPath();
		PrintStream out = System.out;
		ByteArrayOutputStream captured = new ByteArrayOutputStream();
		System.setOut(new PrintStream(captured, true));
		try {
			Featurizer.main(all);
		} finally {
			System.setOut(out);
		}
		return captured.toString().split("\t");
	}

	@Test
	public void featuresOfDisjunctiveProgramWithCycle() throws Exception {
		String[] f = run();
		// the fact is not a rule by default; a, b, c and d are the atoms
		Assert.assertEquals("4", f[1]);
		Assert.assertEquals("4", f[2]);
		// two components, {c} and {a, b}: the smallest of size 1, the largest of size 2
		Assert.assertEquals("1.0000", f[9]);
		Assert.assertEquals("2.0000", f[13]);
		// one of the two is head-cycle free: HCF/nSCC and nonHCF/nSCC are both 2
		Assert.assertEquals("2.0000", f[24]);
		Assert.assertEquals("2.0000", f[25]);
	}

	@Test
	public void cheapFeaturesCountFactsAsRulesWhenAsked() throws Exception {
		String[] f = run("-Cheap", "-FactsAsRules");
		Assert.assertEquals("5", f[1]);
		Assert.assertEquals("4", f[2]);
		// true facts, then disjunctive facts over rules
		Assert.assertEquals("1", f[9]);
		Assert.assertEquals("0.0000", f[10]);
	}
}
