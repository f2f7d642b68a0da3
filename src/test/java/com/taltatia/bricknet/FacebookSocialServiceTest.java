/*
 * Drives FacebookSocialService's share, request and invite dialogs through Robolectric. Each
 * dialog is a screen started for a result. The test reads that screen's extras, answers with a
 * result code, and reads the status the service reports to the engine. The statuses seen here are
 * 2 for success, 1 for cancel, and 4 for any other result code or for a request that can't start.
 */
package com.taltatia.bricknet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.taltatia.mortar.GameHost;

import engine.Engine;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * FacebookSocialService keeps its share and request dialogs for the process, as in the game, so
 * each kind of dialog is used by one test only.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FacebookSocialServiceTest extends GameHost
{
	@Test
	public void photoAndLinkSharesReportTheirStatus() throws Exception
	{
		// FeedPostImage looks the name up in engine/share_images under the cache directory, so a
		// real PNG is copied there first; a name not found there starts no screen.
		File folder = new File(game.get().getCacheDir(), "engine/share_images");
		folder.mkdirs();
		Files.copy(Paths.get("src/main/res/drawable/com_facebook_close.png"), new File(folder, "shot.png").toPath());
		assertTrue(FacebookSocialService.CanFeedPostImage());

		FacebookSocialService.FeedPostImage("shot.png");
		IntentForResult share = started();
		// Native graphics mode lets the copied PNG decode to a Bitmap, which goes out as the one
		// photo.
		assertEquals(1, share.intent.getParcelableArrayListExtra("photos", Bitmap.class).size());
		answer(share, Activity.RESULT_OK, null);
		FacebookSocialService.FeedPostImage("shot.png");
		answer(started(), Activity.RESULT_CANCELED, null);
		FacebookSocialService.FeedPostImage("missing.png");
		assertNull(started());
		// Success, cancel and the missing file, in that order.
		assertEquals("[FacebookSocialService.ShareFinished(2), FacebookSocialService.ShareFinished(1), FacebookSocialService.ShareFinished(4)]",
				Engine.calls.toString());

		// The empty image URL is left out of the extras, while the empty description is kept as an
		// empty string.
		FacebookSocialService.FeedPostLink("https://games.example/level/3", "", "Level 3", "");
		share = started();
		Bundle extras = share.intent.getExtras();
		assertEquals("https://games.example/level/3", extras.getString("contentUrl"));
		assertFalse(extras.containsKey("imageUrl"));
		assertEquals("Level 3", extras.getString("contentTitle"));
		assertEquals("", extras.getString("contentDescription"));
		assertEquals("FEED", extras.getString("mode"));
		answer(share, Activity.RESULT_FIRST_USER, null);
		assertEquals("FacebookSocialService.ShareFinished(4)", last());

		// The same rule the other way round: the empty URL and title are dropped, while the image
		// and description pass through.
		FacebookSocialService.FeedPostLink("", "https://games.example/card.png", "", "Beat my score");
		share = started();
		extras = share.intent.getExtras();
		assertFalse(extras.containsKey("contentUrl") || extras.containsKey("contentTitle"));
		assertEquals("https://games.example/card.png", extras.getString("imageUrl"));
		assertEquals("Beat my score", extras.getString("contentDescription"));
		answer(share, Activity.RESULT_OK, null);
		assertEquals("FacebookSocialService.ShareFinished(2)", last());
	}

	@Test
	public void gameRequestsReportTheirRecipients()
	{
		FacebookSocialService.SendRequestToFriend("2001", "Lives", "Send me a life", "lives:1", "gift", "life");
		assertNull(started());
		// The gift action with this object id fails without starting a screen, reporting 4 with no
		// recipients.
		assertEquals("FacebookSocialService.SendRequestFinished(4, null, 0)", last());

		FacebookSocialService.SendRequestToFriend("2001", "Lives", "Send me a life", "lives:1", "askfor", "life");
		IntentForResult request = started();
		assertEquals("2001", request.intent.getStringExtra("to"));
		// The action type is sent upper-cased.
		assertEquals("ASKFOR", request.intent.getStringExtra("actionType"));
		assertEquals("life", request.intent.getStringExtra("objectId"));
		answer(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("request_recipients", new ArrayList<String>(Arrays.asList("2001"))));
		// Reports the status, the recipients the screen returned, and their count.
		assertEquals("FacebookSocialService.SendRequestFinished(2, [2001], 1)", last());

		FacebookSocialService.SuggestRequestToFriends("2001,2002,2003", "Race", "Join my race", "race:9", null, null);
		request = started();
		// The comma-separated ids become the suggestions list; a null action type and object id
		// are allowed.
		assertEquals("[2001, 2002, 2003]", request.intent.getStringArrayListExtra("suggestions").toString());
		answer(request, Activity.RESULT_OK, new Intent().putStringArrayListExtra("request_recipients", new ArrayList<String>(Arrays.asList("2001", "2003"))));
		assertEquals("FacebookSocialService.SendRequestFinished(2, [2001, 2003], 2)", last());

		FacebookSocialService.SuggestRequestToFriends("2004", "Race", "Join my race", "race:9", "turn", "race");
		answer(started(), Activity.RESULT_CANCELED, null);
		// A cancelled request reports 1 with no recipients.
		assertEquals("FacebookSocialService.SendRequestFinished(1, null, 0)", last());
	}

	@Test
	public void inviteDialogStartsWithTheAppLinkAndPreviewImage()
	{
		// Only the invite screen's action and its two URL extras are checked; no result is
		// returned.
		assertTrue(FacebookSocialService.CanInviteFriends());
		FacebookSocialService.InviteFriends("https://games.example/applink", "https://games.example/preview.png");
		IntentForResult invite = started();
		assertEquals("com.facebook.APP_INVITE", invite.intent.getAction());
		assertEquals("https://games.example/applink", invite.intent.getStringExtra("applinkUrl"));
		assertEquals("https://games.example/preview.png", invite.intent.getStringExtra("previewImageUrl"));
	}
}
