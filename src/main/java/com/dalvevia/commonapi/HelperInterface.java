/*
 * Callback through which capture code reports frames, status codes, messages, templates and
 * quality scores.
 */
package com.dalvevia.commonapi;

public interface HelperInterface {
	public void handlerFunction(
			byte[] fpImage,
			int iHeight,
			int iWidth,
			int iRetCode,
			String status,
			boolean template, 
			byte[] isoTemplate, 
			int nfiq, 
			int quiality);
}
