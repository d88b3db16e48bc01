package lanvora.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.List;

import lanvora.base.AppResources;
import lanvora.base.adapters.EmailAccountAdapter;
import lanvora.base.listeners.EmailListener;

/**
 * A helper class to make dialogs easier
 */
public class DialogHelper {

	/**
	 * Shows a dialog with the given title and message, with positive response button with the cancel action
	 * @param context The context to dialog to be attached to
	 * @param title Title of the dialog
	 * @param message Message of the dialog
	 */
	public static void showDialog(Context context, int title, int message) {
		// The context must be an Activity, or the cast throws ClassCastException; finishing
		// activities get no dialog, avoiding window errors.
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context, AppResources.AttrRes.dialogTheme));

			builder.setTitle(title);
			builder.setMessage(message);

			// The button label is a resolved theme attribute; it is 0 when the theme does not
			// define it.
			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Shows the server error dialog
	 * @param context Context to show the dialog
	 */
	public static void showServerErrorDialog(Context context) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context,
					AppResources.AttrRes.dialogTheme));

			builder.setTitle(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageServerErrorTitle));
			builder.setMessage(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageServerErrorMessage));

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Shows a dialog with the given title and message, with positive and negative response buttons with given listener
	 *
	 * @param context The context to dialog to be attached to
	 * @param title Title of the dialog
	 * @param message Message of the dialog
	 * @param listener The listener to catch the positive responses
	 */
	public static void showDialogWithListener(Context context, int title, int message, DialogInterface.OnClickListener listener) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context, AppResources.AttrRes.dialogTheme));

			builder.setTitle(title);
			builder.setMessage(message);

			// The caller's listener handles the positive button, while "not now" only dismisses
			// the dialog.
			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), listener);
			builder.setNegativeButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageNotNow), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Shows a text dialog with the given title and message, with positive response button with the cancel action
	 * @param context The context to dialog to be attached to
	 * @param title Title of the dialog
	 * @param message Message of the dialog
	 */
	public static void showTextDialog(Context context, String title, String message) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context, AppResources.AttrRes.dialogTheme));

			builder.setTitle(title);
			builder.setMessage(message);

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Shows a text dialog with the given title and message, with a positive response button with given listener
	 *
	 * @param context The context to dialog to be attached to
	 * @param title Title of the dialog
	 * @param message Message of the dialog
	 * @param listener The listener to catch the positive responses
	 */
	public static void showTextDialogWithListener(Context context, String title, String message, DialogInterface.OnClickListener listener) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context, AppResources.AttrRes.dialogTheme));

			builder.setTitle(title);
			builder.setMessage(message);

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), listener);
			builder.show();
		}
	}

	/**
	 * Shows an update play services dialog
	 * @param context Context for the dialog
	 * @param listener Catches click events
	 */
	public static void showPlayServicesDialog(Context context, DialogInterface.OnClickListener listener) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context, AppResources.AttrRes.dialogTheme));

			builder.setTitle(AppResources.StringIds.error_play_services_title);
			builder.setMessage(AppResources.StringIds.error_message_play_services_message);

			// The install button uses a direct string id, not a theme attribute.
			builder.setPositiveButton(AppResources.StringIds.install, listener);
			builder.setNegativeButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageNotNow), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * No videos on youtube dialog
	 */
	public static void showNoVideosDialog(Context context) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context,
					AppResources.AttrRes.dialogTheme));
			builder.setTitle(AppResources.StringIds.no_videos_title);
			builder.setMessage(AppResources.StringIds.no_video_message);

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * No offers dialog
	 */
	public static void showNoOffersDialog(Context context) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context,
					AppResources.AttrRes.dialogTheme));
			builder.setTitle(AppResources.StringIds.no_offers_title);
			builder.setMessage(AppResources.StringIds.no_offers_message);

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	public static void showOptionNotAvailableDialog(Context context) {
		if (!((Activity)context).isFinishing()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context,
					AppResources.AttrRes.dialogTheme));
			builder.setTitle(AppResources.StringIds.option_not_available_title);
			builder.setMessage(AppResources.StringIds.option_not_available_message);

			builder.setPositiveButton(AppUtils.getThemeResourceId(context, AppResources.AttrRes.messageOK), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			});
			builder.show();
		}
	}

	/**
	 * Shows a dialog containing the device email accounts, with the option to create new account
	 * @param context Context to show the dialog
	 * @param listener When a email is selected, this listener is notified
	 */
	public static void showEmailPicker(Context context, final EmailListener listener) {
		// Unlike the other dialogs, there is no isFinishing check here and no cast, so any Context
		// is accepted.
		AlertDialog.Builder builder = new AlertDialog.Builder(context, AppUtils.getThemeResourceId(context,
				AppResources.AttrRes.dialogTheme));
		builder.setTitle(context.getString(AppResources.StringIds.email));

		final List<String> emails = AppUtils.getAccountEmails(context);
		// The "enter another email" entry is always last, so the list is never empty.
		emails.add(context.getString(AppResources.StringIds.enter_another_email));

		final EmailAccountAdapter adapter = new EmailAccountAdapter(context,
				AppResources.LayoutRes.item_email, emails);
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Every row except the last passes its email; the last row passes null to ask for
				// manual entry.
				if(which< emails.size() - 1){
					listener.onEmailChanged(adapter.getItem(which));
					dialog.dismiss();
				} else{
					listener.onEmailChanged(null);
					dialog.dismiss();
				}
			}
		});
		builder.show();
	}


}
