/*
 * Checks the share helpers without real apps. Fake handlers for ACTION_SEND text/plain are
 * registered with the shadowed package manager, a helper is called, and the intent it started is
 * inspected. The checks cover which extras each network gets, whether an image file is attached
 * through EXTRA_STREAM, and which app wins when two are offered. When no handler is registered, a
 * dialog must show the given title and an HTML message with a working link.
 */
package com.symenia.games.tapthebox;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

	private Activity activity;

	@Before
	public void startGame() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Installs an app activity that takes ACTION_SEND text/plain. */
	private void offer(String packageName, String activityName) {
		ResolveInfo info = new ResolveInfo();
		info.activityInfo = new ActivityInfo();
		info.activityInfo.name = activityName;
		info.activityInfo.packageName = packageName;
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		// The info is registered against this exact action and type, so only a lookup made with a
		// matching intent will find the fake app.
		shadowOf(activity.getPackageManager())
				.addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	private Intent started() {
		// The looper is drained first in case the helper posts its work; the result is null when
		// nothing was started, as the missing-app test relies on.
		shadowOf(getMainLooper()).idle();
		return shadowOf(activity).getNextStartedActivity();
	}

	private byte[] attachment(Intent sent) throws Exception {
		Uri stream = sent.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI is treated as a path on the local file system, so this only works for
		// file URIs; an intent with no stream fails here.
		return Files.readAllBytes(new File(stream.getPath()).toPath());
	}

	@Test
	public void facebookGetsUrlAsTextAndPromoImage() throws Exception {
		offer("com.facebook.katana", "com.facebook.katana.activity.ShareHandler");
		ShareActivity.facebookShare(activity, "I tapped 42 boxes", "http://localhost/game", "No Facebook", "");
		Intent sent = started();
		assertEquals("com.facebook.katana.activity.ShareHandler", sent.getComponent().getClassName());
		// For Facebook the link goes in as the text and the message as the subject, which is the
		// reverse of the other networks.
		assertEquals("http://localhost/game", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("I tapped 42 boxes", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertNull(sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		try (InputStream promo = activity.getAssets().open("promo.png")) {
			// The attached file must match the bundled promo.png asset byte for byte.
			assertArrayEquals(promo.readAllBytes(), attachment(sent));
		}
	}

	@Test
	public void twitterGetsMessageAsTextAndPrefersMainApp() {
		offer("com.twitter.applib", "com.twitter.applib.PostActivity");
		ShareActivity.twitterShare(activity, "New record", "I tapped 42 boxes #game", "No Twitter", "");
		Intent sent = started();
		assertEquals("com.twitter.applib.PostActivity", sent.getComponent().getClassName());
		assertEquals("I tapped 42 boxes #game", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("New record", sent.getStringExtra(Intent.EXTRA_SUBJECT));

		// With both Twitter apps now registered, the helper is expected to pick the main app's
		// package instead of the one chosen above.
		offer("com.twitter.android", "com.twitter.android.composer.ComposerActivity");
		ShareActivity.twitterShare(activity, "New record", "I tapped 42 boxes #game", "No Twitter", "");
		assertEquals("com.twitter.android", started().getComponent().getPackageName());
	}

	@Test
	public void googlePlusGetsMessageAsTextWithImage() throws Exception {
		offer("com.google.android.apps.plus", "com.google.android.apps.plus.phone.ShareActivity");
		ShareActivity.googlePlusShare(activity, "New record", "I tapped 42 boxes", "No Google+", "");
		Intent sent = started();
		assertEquals("I tapped 42 boxes", sent.getStringExtra(Intent.EXTRA_TEXT));
		// Only a non-empty attachment is checked here, not which image it is.
		assertTrue(attachment(sent).length > 0);
	}

	@Test
	public void emailGoesToRecipientWithSubjectAndBodyAndNoAttachment() {
		offer("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");
		ShareActivity.emailSend(activity, "friend@localhost", "My score", "I tapped 42 boxes", "No Gmail", "");
		Intent sent = started();
		// The single recipient string is expected to become a one-element EXTRA_EMAIL array.
		assertArrayEquals(new String[] {"friend@localhost"}, sent.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("My score", sent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("I tapped 42 boxes", sent.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(sent.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void missingAppShowsDialogWithTappableLink() {
		// No handler is registered in this test, so the helper has no app to start and must fall
		// back to the dialog, whose title comes from the fourth argument and whose HTML message
		// comes from the fifth.
		ShareActivity.facebookShare(activity, "I tapped 42 boxes", "http://localhost/game", "No Facebook",
				"Get it from <a href=\"http://localhost/store\">the store</a>.");
		assertNull(started());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("No Facebook", shadowOf(dialog).getTitle().toString());
		TextView message = dialog.findViewById(android.R.id.message);
		// The markup is rendered, so the visible text loses the tags while the link survives as a
		// URLSpan over "the store".
		assertEquals("Get it from the store.", message.getText().toString());
		URLSpan[] links = ((Spanned) message.getText()).getSpans(0, message.length(), URLSpan.class);
		assertEquals("http://localhost/store", links[0].getURL());
		// Without LinkMovementMethod the span would be drawn but tapping it would do nothing.
		assertTrue(message.getMovementMethod() instanceof LinkMovementMethod);
	}
}
