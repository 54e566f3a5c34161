// Host setting for every run: a network reports its type name ("WIFI", "MOBILE") as on a device,
// where the host's networks have none; the screens tell Wi-Fi and mobile data apart by that name.
package stubs.host;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;

@Implements(NetworkInfo.class)
public class NetworkTypeName extends ShadowNetworkInfo {
	@Implementation
	protected String getTypeName() {
		return ConnectivityManager.getNetworkTypeName(getType());
	}
}
