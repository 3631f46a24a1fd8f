package share;

import android.content.Context;
import android.content.Intent;

/**
 * Shares a text through the system's share chooser.
 */
public class ShareHelper {

	/** Offers the title, the content and the url to the apps that take shared text. */
	public static void share(Context context, String title, String content, String url) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + content + "\n" + url);
		context.startActivity(Intent.createChooser(intent, title));
	}
}
