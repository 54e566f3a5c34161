// Stand-in for the U.are.U SDK of the optical U.are.U 4500 reader: its feature extraction, which
// hands on to the matching engine stand-in (SourceAFIS) for the ISO/IEC 19794-2:2005 template.
package com.digitalpersona.uareu;

import com.innovatrics.iengine.ansiiso.AnsiIso;
import com.innovatrics.iengine.ansiiso.RawImage;

public class Engine {
	public Fmd CreateFmd(byte[] pixels, int width, int height, int resolution, int fingerPosition, int cbeffId,
			Fmd.Format format) throws UareUException {
		return new Fmd(new AnsiIso().isoCreateTemplate(new RawImage(width, height, pixels, resolution, resolution)));
	}
}
