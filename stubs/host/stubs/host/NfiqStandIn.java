// Stand-in under the host for the native NFIQ library (PreNFIQ) of the U.are.U 4500 path: GetNFIQ
// scores the frame 0..100, higher is better, with the matching engine stand-in's image quality.
// The other native libraries (stlport_shared, BioComponent) load as no-ops in the host, since
// robolectric.properties instruments com.dalvevia.commonapi.
package stubs.host;

import com.dalvevia.commonapi.FpImageDataUareU4500;
import com.innovatrics.iengine.ansiiso.AnsiIso;
import com.innovatrics.iengine.ansiiso.RawImage;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

@Implements(FpImageDataUareU4500.class)
public class NfiqStandIn {
	@RealObject
	private FpImageDataUareU4500 frame;

	@Implementation
	public int GetNFIQ() {
		if (frame.GetRawImageData() == null) {
			return -1;
		}
		frame.SetNFIQValue(new AnsiIso().getImageQuality(new RawImage(frame.GetRawImageWidth(),
				frame.GetRawImageHeight(), frame.GetRawImageData())));
		return 0;
	}
}
