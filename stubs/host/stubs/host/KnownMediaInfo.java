// Host setting for every run: MediaPlayer.create finds the raw sounds playable (one second each),
// as on a device, instead of returning null for media the host knows nothing about.
package stubs.host;

import android.content.Context;
import android.media.MediaPlayer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;

@Implements(MediaPlayer.class)
public class KnownMediaInfo extends ShadowMediaPlayer {
	@Implementation
	protected static MediaPlayer create(Context context, int resId) {
		setMediaInfoProvider(source -> new MediaInfo(1000, 0));
		return ShadowMediaPlayer.create(context, resId);
	}
}
