/*
 * Runs the app under Robolectric as a single JUnit method. It starts the shared StubServer and the
 * host, then waits until the recommendation operator exists, at least one launch report has
 * arrived, and either a dialog or a second toast has shown. It then prints the running scene tree,
 * the alert dialogs still showing, every toast text and the received reports.
 */
package com.mirorix.bubble;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.widget.Toast;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.Node;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import stubserver.StubServer;

/**
 * The program's start, not a test: Robolectric hosts MainActivity against the server stand-in,
 * waits for the background work and prints what the screen holds.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void run() throws Exception {
		final StubServer server = StubServer.shared();
		System.out.println("server stand-in: " + server.url());
		Host.start();
		Host.await("recommendations, update check and launch report", new Callable<Boolean>() {
			public Boolean call() {
				// Reads the private static field mOperator by reflection, so renaming that field
				// breaks this wait.
				Object operator = ReflectionHelpers.getStaticField(
						com.mirorix.recommend.RecommendFactory.class, "mOperator");
				return operator != null && !server.reports.isEmpty()
						&& (ShadowDialog.getLatestDialog() != null || ShadowToast.shownToastCount() > 1);
			}
		});
		System.out.println("== scene");
		print(Director.getInstance().getRunningScene(), "");
		System.out.println("== dialogs");
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			// Only dialogs that are still showing and are AlertDialogs are printed, each with its
			// title and message.
			if (d.isShowing() && d instanceof AlertDialog) {
				System.out.println(shadowOf((AlertDialog) d).getTitle() + ": "
						+ shadowOf((AlertDialog) d).getMessage());
			}
		}
		System.out.println("== toasts");
		for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
			// The toast text is read from the shadow's private text field by reflection.
			System.out.println((String) ReflectionHelpers.getField(shadowOf(t), "text"));
		}
		System.out.println("== launch reports received: " + server.reports);
	}

	private static void print(Node node, String indent) {
		// Prints depth first, adding two spaces of indent per level and using each node's
		// toString.
		System.out.println(indent + node);
		for (Node child : node.getChildren()) {
			print(child, indent + "  ");
		}
	}
}
