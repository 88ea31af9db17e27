/*
 * Checks the step list of a JCL procedure and the procedure root through their public calls. The
 * step helper builds each step, links it to the procedure and appends it, and the names helper
 * reads the order back as one string. Each test then moves, renames or adds and compares that
 * string or the root's list with the expected result.
 */
package com.ibm.ftt.ui.propertypages;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.List;

import org.junit.jupiter.api.Test;

class JCLProcedureTest {

	/**
	 * Links the step to the procedure before appending it, the same two calls the add-step dialog
	 * makes.
	 */
	private static JCLProcedureStep step(JCLProcedure proc, String name, int type) {
		JCLProcedureStep step = new JCLProcedureStep(name, type);
		step.setProc(proc);
		proc.addStep(step);
		return step;
	}

	/**
	 * Joins the step names with single blanks and trims the trailing one, so three steps give for
	 * instance "LINK USER2 USER1".
	 */
	private static String names(JCLProcedure proc) {
		StringBuilder names = new StringBuilder();
		for (Object step : proc.getSteps()) {
			names.append(((JCLProcedureStep) step).getStepName()).append(' ');
		}
		return names.toString().trim();
	}

	@Test
	void stepsMoveUpAndDownWithinTheEnds() {
		JCLProcedure proc = new JCLProcedure("ELAXFLNK", 10);
		JCLProcedureStep link = step(proc, "LINK", 20);
		step(proc, "USER1", 21);
		JCLProcedureStep last = step(proc, "USER2", 21);

		// USER2 moves from index 2 to 1. Moving LINK up at index 0 leaves it in place, and moving
		// USER2 up again takes it to 0. The second moveDown of LINK at the end changes nothing.
		last.moveUp();
		assertEquals("LINK USER2 USER1", names(proc));
		link.moveUp();
		last.moveUp();
		assertEquals("USER2 LINK USER1", names(proc));
		link.moveDown();
		link.moveDown();
		assertEquals("USER2 USER1 LINK", names(proc));
		// A new step object with the same name and type is found at index 1. A name not in the
		// list gives 3, which here equals the number of steps.
		assertEquals(1, proc.stepIndex(new JCLProcedureStep("USER1", 21)));
		assertEquals(3, proc.stepIndex(new JCLProcedureStep("NONE", 21)));
	}

	@Test
	void renameStepRenamesTheFirstDefaultStepOnly() {
		JCLProcedure proc = new JCLProcedure("ELAXFLNK", 10);
		step(proc, "USER1", 21);
		step(proc, "LINK", 20);
		step(proc, "LINK2", 20);
		// Only the first type-20 step takes the new name; the user step before it and LINK2 keep
		// theirs.
		proc.renameStep("LKED");
		proc.renameProc("MYLINK");
		assertEquals("USER1 LKED LINK2", names(proc));
		assertEquals("MYLINK", proc.getName());
	}

	@Test
	void theRootKeepsOneProcedurePerNameIgnoringCase() {
		JCLProcedureRoot root = new JCLProcedureRoot();
		JCLProcedure link = new JCLProcedure("ELAXFLNK", 10);
		// The second procedure differs only in case, so the root does not add it and does not set
		// itself as its root.
		JCLProcedure duplicate = new JCLProcedure("elaxflnk", 11);
		root.addJCLProcedure(link);
		root.addJCLProcedure(duplicate);
		assertEquals(List.of(link), root.getJCLProcs());
		assertSame(root, link.getRoot());
		assertNull(duplicate.getRoot());
	}
}
