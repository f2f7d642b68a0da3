/*
 * Bridges native game code to the Facebook share and game-request dialogs on Android. The share
 * and request dialogs are each created once, on first use, from the activity and callback manager
 * supplied by FacebookAndroid. Share and request outcomes go back to native code as integer status
 * codes through ShareFinished and SendRequestFinished, each called while holding NativeGameLib's
 * sync object. Feed posts build photo or link content, and request methods map an action-type
 * string onto a GameRequestContent action. App invites use their own dialog and callback manager
 * and report nothing back.
 */
package com.taltatia.bricknet;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.AppInviteContent;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.AppInviteDialog;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;
import com.taltatia.mortar.NativeGameLib;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class FacebookSocialService
{
	/**
	 * Null until InitialiseRequestDialog succeeds; after that the same instance is kept for the
	 * life of the process.
	 */
	private static       GameRequestDialog s_requestDialog = null;
	private static       ShareDialog       s_shareDialog   = null;
	private static final String            TAG             = FacebookSocialService.class.getName();

	/**
	 * Creates the shared share dialog on the first successful call and registers a callback that
	 * maps success, cancel and error to status codes. If the activity or callback manager is not
	 * yet available it returns false and leaves the field null, so a later call retries. Once the
	 * dialog exists it returns true without checking the activity again.
	 */
	private static boolean InitialiseShareDialog()
	{
		if (s_shareDialog == null)
		{
			final Activity activity = FacebookAndroid.GetActivity();
			if (activity == null)
			{
				return false;
			}

			CallbackManager callbackManager = FacebookAndroid.GetCallbackManager();
			if (callbackManager == null)
			{
				return false;
			}

			s_shareDialog = new ShareDialog(activity);
			FacebookCallback<Sharer.Result> shareCallback = new FacebookCallback<Sharer.Result>()
			{
				@Override
				public void onSuccess(Sharer.Result result)
				{
					ShareFinished(STATUS_SUCCESS);
				}

				@Override
				public void onCancel()
				{
					ShareFinished(STATUS_CANCELLED);
				}

				@Override
				public void onError(FacebookException error)
				{
					ShareFinished(STATUS_FAILED);
				}
			};

			s_shareDialog.registerCallback(callbackManager, shareCallback);
		}

		return true;
	}

	/**
	 * Same lazy pattern as InitialiseShareDialog, but for game requests. A successful request also
	 * passes the recipient ids back to native code.
	 */
	private static boolean InitialiseRequestDialog()
	{
		if (s_requestDialog == null)
		{
			final Activity activity = FacebookAndroid.GetActivity();
			if (activity == null)
			{
				return false;
			}

			CallbackManager callbackManager = FacebookAndroid.GetCallbackManager();
			if (callbackManager == null)
			{
				return false;
			}

			s_requestDialog = new GameRequestDialog(activity);
			FacebookCallback<GameRequestDialog.Result> callback = new FacebookCallback<GameRequestDialog.Result>()
			{
				@Override
				public void onSuccess(GameRequestDialog.Result result)
				{
					Log.i(TAG, "show share success");
					// A null result is reported as STATUS_UNKNOWN, with no recipient ids.
					if (result == null)
					{
						SendRequestFinished(STATUS_UNKNOWN, null, 0);
					}
					else
					{
						// The recipients are copied into an array, and its length is passed as the
						// count. For example, two recipients give a two-element array and
						// numResultIds 2.
						List<String> requestRecipients = result.getRequestRecipients();
						String[] array = new String[requestRecipients.size()];
						array = requestRecipients.toArray(array);
						SendRequestFinished(STATUS_SUCCESS, array, array.length);
					}
				}

				@Override
				public void onCancel()
				{
					Log.i(TAG, "show share oncancel");
					SendRequestFinished(STATUS_CANCELLED, null, 0);
				}

				@Override
				public void onError(FacebookException error)
				{
					Log.i(TAG, "show share onerror");
					SendRequestFinished(STATUS_FAILED, null, 0);
				}
			};

			s_requestDialog.registerCallback(callbackManager, callback);
		}

		return true;
	}

	/**
	 * Asks the SDK directly and needs no dialog initialisation.
	 */
	public static boolean CanInviteFriends()
	{
		return AppInviteDialog.canShow();
	}

	/**
	 * Does nothing when invites can't be shown, and sends no status to native code in either case.
	 */
	public static void InviteFriends(String url, String previewImageUrl)
	{
		final Activity activity = FacebookAndroid.GetActivity();
		if (AppInviteDialog.canShow())
		{
			AppInviteContent content = new AppInviteContent.Builder()
					.setApplinkUrl(url)
					.setPreviewImageUrl(previewImageUrl)
					.build();

			AppInviteDialog dialog = new AppInviteDialog(activity);

			// A new callback manager is created on each call instead of using FacebookAndroid's,
			// and the callbacks are empty, so invite results are ignored.
			CallbackManager callbackManager = CallbackManager.Factory.create();
			FacebookCallback<AppInviteDialog.Result> callback = new FacebookCallback<AppInviteDialog.Result>()
			{
				@Override
				public void onSuccess(AppInviteDialog.Result result)
				{
				}

				@Override
				public void onCancel()
				{
				}

				@Override
				public void onError(FacebookException error)
				{
				}
			};

			dialog.registerCallback(callbackManager, callback);
			dialog.show(content);
		}
	}

	/**
	 * Has the side effect of initialising the share dialog. Returns false if initialisation fails
	 * or photo content can't be shown.
	 */
	public static boolean CanFeedPostImage()
	{
		boolean canShare = false;
		if (InitialiseShareDialog())
		{
			canShare = s_shareDialog.canShow(SharePhotoContent.class);
		}

		return canShare;
	}

	/**
	 * Loads the image from the activity's cache directory. For example, "shot.png" resolves to
	 * <cacheDir>/engine/share_images/shot.png and is decoded as ARGB_8888. Immediate failures are
	 * reported through ShareFinished(STATUS_FAILED); success, cancel and error arrive later
	 * through the registered callback.
	 */
	public static void FeedPostImage(String imageFilename)
	{
		final Activity activity = FacebookAndroid.GetActivity();

		File imagesFolder = new File(activity.getCacheDir(), IMAGE_PATH);
		File imageFile    = new File(imagesFolder, imageFilename);

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

		SharePhoto photo = new SharePhoto.Builder()
				.setBitmap(bitmap)
				.setUserGenerated(true)
				.build();

		SharePhotoContent content = new SharePhotoContent.Builder()
				.addPhoto(photo)
				.build();

		// The content is already built at this point; only the dialog availability is checked
		// here.
		if (!InitialiseShareDialog())
		{
			ShareFinished(STATUS_FAILED);
			return;
		}

		if (s_shareDialog.canShow(SharePhotoContent.class))
		{
			Log.i(TAG, "show share");
			s_shareDialog.show(content);
		}
		else
		{
			ShareFinished(STATUS_FAILED);
			Log.i(TAG, "can't show share");
		}
	}

	/**
	 * An empty link, picture or name leaves that field unset, while the description is always set.
	 * All four strings must be non-null because length() is called on them.
	 */
	public static void FeedPostLink(String link, String pictureUrl, String name, String description)
	{
		ShareDialog.Mode mode = ShareDialog.Mode.FEED;

		ShareLinkContent.Builder builder = new ShareLinkContent.Builder();

		if (link.length() > 0)
		{
			builder.setContentUrl(Uri.parse(link));
		}

		if (pictureUrl.length() > 0)
		{
			builder.setImageUrl(Uri.parse(pictureUrl));
		}

		if (name.length() > 0)
		{
			builder.setContentTitle(name);
		}

		builder.setContentDescription(description);

		ShareLinkContent content = builder.build();

		if (!InitialiseShareDialog())
		{
			ShareFinished(STATUS_FAILED);
			return;
		}

		// Prefer the feed dialog, fall back to automatic mode selection
		if (!s_shareDialog.canShow(content, mode))
		{
			// If the feed mode can't show this content, AUTOMATIC lets the SDK pick a mode. If
			// neither mode works, STATUS_FAILED is reported.
			mode = ShareDialog.Mode.AUTOMATIC;
			if (!s_shareDialog.canShow(content, mode))
			{
				ShareFinished(STATUS_FAILED);
				return;
			}
		}

		// The outcome is delivered through the callback registered in InitialiseShareDialog.
		s_shareDialog.show(content, mode);
	}

	/**
	 * Builds a request to a single player. An action type and object id are applied only when both
	 * are non-null. An unrecognised action type reports STATUS_FAILED before any dialog check.
	 */
	public static void SendRequestToFriend(String toPlayerId, String title, String message, String data, String actionType, String objectId)
	{
		final GameRequestContent.Builder builder = new GameRequestContent.Builder()
				.setTo(toPlayerId)
				.setTitle(title)
				.setMessage(message)
				.setData(data);

		if (actionType != null && objectId != null)
		{
			// SEND is only a starting value. Every accepted string sets its own type, and any
			// other string returns early.
			GameRequestContent.ActionType type = GameRequestContent.ActionType.SEND;
			if (actionType.equals("send"))
			{
				type = GameRequestContent.ActionType.SEND;
			}
			else if (actionType.equals("askfor"))
			{
				type = GameRequestContent.ActionType.ASKFOR;
			}
			else if (actionType.equals("turn"))
			{
				type = GameRequestContent.ActionType.TURN;
			}
			else
			{
				SendRequestFinished(STATUS_FAILED, null, 0);
				return;
			}

			builder.setActionType(type);
			builder.setObjectId(objectId);
		}

		GameRequestContent content = builder.build();

		// Short-circuit order means canShow is only queried once the request dialog could be
		// initialised.
		if (!InitialiseRequestDialog() || !GameRequestDialog.canShow())
		{
			SendRequestFinished(STATUS_FAILED, null, 0);
			return;
		}

		Activity activity = FacebookAndroid.GetActivity();
		// The request is shown through the static helper with the current activity rather than by
		// calling show on s_requestDialog.
		GameRequestDialog.show(activity, content);
	}

	/**
	 * Works the same way as SendRequestToFriend, but the ids are offered as suggestions instead of
	 * a fixed recipient.
	 */
	public static void SuggestRequestToFriends(String toPlayerIds, String title, String message, String data, String actionType, String objectId)
	{
		// Splits on commas. For example, "a,b" gives [a, b], and a string with no comma gives a
		// one-element list. String.split drops trailing empty entries.
		ArrayList<String> to = new ArrayList<String>(Arrays.asList(toPlayerIds.split(",")));

		final GameRequestContent.Builder builder = new GameRequestContent.Builder()
				.setSuggestions(to)
				.setTitle(title)
				.setMessage(message)
				.setData(data);

		if (actionType != null && objectId != null)
		{
			GameRequestContent.ActionType type = GameRequestContent.ActionType.SEND;
			if (actionType.equals("send"))
			{
				type = GameRequestContent.ActionType.SEND;
			}
			else if (actionType.equals("askfor"))
			{
				type = GameRequestContent.ActionType.ASKFOR;
			}
			else if (actionType.equals("turn"))
			{
				type = GameRequestContent.ActionType.TURN;
			}
			else
			{
				SendRequestFinished(STATUS_FAILED, null, 0);
				return;
			}

			builder.setActionType(type);
			builder.setObjectId(objectId);
		}

		GameRequestContent content = builder.build();

		if (!InitialiseRequestDialog() || !GameRequestDialog.canShow())
		{
			SendRequestFinished(STATUS_FAILED, null, 0);
			return;
		}

		Activity activity = FacebookAndroid.GetActivity();
		GameRequestDialog.show(activity, content);
	}

	/**
	 * Holding the shared sync object keeps this native call from running at the same time as other
	 * code that locks it.
	 */
	private static void ShareFinished(int status)
	{
		synchronized(NativeGameLib.GetSyncObj())
		{
			ShareFinishedNative(status);
		}
	}

	/**
	 * Outcomes other than success pass null ids with a count of 0.
	 */
	private static void SendRequestFinished(int status, String[] resultIds, int numResultIds)
	{
		synchronized(NativeGameLib.GetSyncObj())
		{
			SendRequestFinishedNative(status, resultIds, numResultIds);
		}
	}

	private static native void ShareFinishedNative(int result);
	private static native void SendRequestFinishedNative(int result, String[] resultIds, int numResultIds);

	/**
	 * Interpreted relative to the activity's cache directory, not to external storage.
	 */
	private static final String IMAGE_PATH = "engine/share_images";

	/**
	 * Passed as-is to the native callbacks, so these values must match the codes native code
	 * expects.
	 */
	static final int STATUS_UNKNOWN        = 0;
	static final int STATUS_CANCELLED      = 1;
	static final int STATUS_SUCCESS        = 2;
	static final int STATUS_NOT_SIGNED_IN  = 3;
	static final int STATUS_FAILED         = 4;
}
