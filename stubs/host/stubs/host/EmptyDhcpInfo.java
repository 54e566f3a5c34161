// Host setting for every run: Wi-Fi gives an empty DhcpInfo (all zeros) while it holds no lease, as a
// device does, where the host gives none; a lease that a run sets is still given.
package stubs.host;

import android.net.DhcpInfo;
import android.net.wifi.WifiManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWifiManager;

@Implements(WifiManager.class)
public class EmptyDhcpInfo extends ShadowWifiManager {
	@Implementation
	protected DhcpInfo getDhcpInfo() {
		DhcpInfo lease = super.getDhcpInfo();
		return lease != null ? lease : new DhcpInfo();
	}
}
