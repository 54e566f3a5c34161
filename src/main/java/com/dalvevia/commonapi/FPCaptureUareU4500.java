/*
 * Drives an optical reader through the DigitalPersona U.are.U SDK. InitializeScanner picks a
 * reader and opens it exclusively, CaptureImage streams frames until one meets a quality
 * threshold, and UnIntiateScanner closes the reader. Progress, rejections, timeouts and success
 * all go to the HelperInterface callback rather than being returned. Each frame is scored by the
 * native code in FpImageDataUareU4500, and an accepted frame becomes a template whose kind is
 * chosen by PreUareU4500.FPBiometricDataType and which is kept in byISOTemplate. Calls must go
 * open, capture, close, because capture and close do nothing while m_Reader is null.
 */
package com.dalvevia.commonapi;

import android.annotation.SuppressLint;
import android.hardware.Camera;

import com.digitalpersona.uareu.Fid;
import com.digitalpersona.uareu.Fmd;
import com.digitalpersona.uareu.Reader;
import com.digitalpersona.uareu.ReaderCollection;
import com.digitalpersona.uareu.UareUException;
import com.digitalpersona.uareu.UareUGlobal;

import java.util.Calendar;

public class FPCaptureUareU4500 {
	/**
	 * Reader list from the last getReaders call; InitializeScanner searches this collection.
	 */
	private ReaderCollection readers = null;
	/**
	 * Reader opened by InitializeScanner. It stays null if no optical reader is found, and then
	 * CaptureImage and UnIntiateScanner both return -1 without doing anything.
	 */
	private Reader m_Reader = null;
	/**
	 * Last frame returned by GetStreamImage; each pass of the CaptureImage loop overwrites it.
	 */
	private Reader.CaptureResult objCaptureResult = null;
	private byte[] byRawImage = null;
	private int iImageHeight = -1;
	private int iImageWidth = -1;
	private int iImageQuality = -1;
	/**
	 * Template of the last accepted frame, set only when the data type is FMR or FIR; otherwise it
	 * keeps its earlier value.
	 */
	private byte[] byISOTemplate = null;
	private FpImageDataUareU4500 objFpImageData = null;
	private HelperInterface objHelperInterface;
	/**
	 * Camera opened by disableCamera and freed by enableCamera.
	 */
	private Camera m_Camera = null;

	public FPCaptureUareU4500(HelperInterface obj) {
		objHelperInterface = obj;
	}

	/**
	 * Returns PB_SUCCESS after opening the first reader whose description reports optical
	 * technology, PB_NO_DEVICE when the collection is empty, and -1 when readers exist but none is
	 * optical.
	 */
	public int InitializeScanner() {
		int ireturn = -1;
		try {
			readers = getReaders();
			if (readers.size() > 0) {

				for (int i = 0; i < readers.size(); i++) {

					if (readers.get(i).GetDescription().technology == Reader.Technology.HW_TECHNOLOGY_OPTICAL) {

						m_Reader = readers.get(i);
						// EXCLUSIVE priority keeps other clients off the reader until Close is
						// called.
						m_Reader.Open(Reader.Priority.EXCLUSIVE);
						// Publishes the serial number through a static field of PreUareU4500, so
						// other code can read it without this object.
						PreUareU4500.SerialNumber = m_Reader.GetDescription().serial_number;
						ireturn = ErrorCodeUareU4500.PB_SUCCESS;
						break;
					}
				}
			} else {
				ireturn = ErrorCodeUareU4500.PB_NO_DEVICE;
			}
		} catch (UareUException uareu) {
			// One specific SDK error code is reported as already initialised; every other SDK
			// error becomes PB_EXCEPTION.
			if (uareu.getCode() == 96075806)
				ireturn = ErrorCodeUareU4500.PB_DEVICE_ALREADY_INIT;
			else
				ireturn = ErrorCodeUareU4500.PB_EXCEPTION;
		} catch (Exception e) {
			ireturn = ErrorCodeUareU4500.PB_EXCEPTION;
		}
		return ireturn;
	}

	/**
	 * Closes the reader and then releases any held camera; returns -1 when no reader was opened.
	 */
	public int UnIntiateScanner() {
		int iresult = -1;
		try {

			if (m_Reader != null) {
				m_Reader.Close();
				enableCamera();
				iresult = ErrorCodeUareU4500.PB_SUCCESS;
			}

		} catch (Exception e) {
			iresult = ErrorCodeUareU4500.PB_EXCEPTION;
		}

		return iresult;
	}

	/**
	 * Blocks the caller until a frame is accepted, the timeout passes, the reader gives no image
	 * or an exception occurs. Returns -1 with no callback when no reader is open or
	 * iCaptureTimeOut is not positive. Otherwise returns the last GetNFIQ code (0 after an
	 * accepted frame), -1 if time ran out before any frame was scored, or PB_EXCEPTION.
	 */
	public int CaptureImage(int iThreshold, int iCaptureTimeOut) {
		int iResult = -1;
		try {

			if (m_Reader != null) {

				if (iCaptureTimeOut > 0) {

					Calendar now = Calendar.getInstance();
					long StartTime = now.getTimeInMillis();
					// Deadline in wall-clock milliseconds: a start of 10000 with a timeout of 5000
					// gives 15000. It is checked once per frame, so the wait for a frame, up to
					// 500 ms, can run past it.
					long EndTime = StartTime + iCaptureTimeOut;
					m_Reader.StartStreaming();
					// stream frames until one reaches the threshold quality or the timeout elapses
					while (true) {
						Calendar now1 = Calendar.getInstance();
						// StartTime is reused to hold the current time for the deadline check.
						StartTime = now1.getTimeInMillis();
						if (EndTime <= StartTime) {
							objHelperInterface
									.handlerFunction(
											null,
											-1,
											-1,
											ErrorCodeUareU4500.PB_CAPTURE_TIME_OUT,
											"Capture Fingerprint Timeout",
											false, null, -1, -1);
							break;
						}
						// Waits up to 500 ms for a frame in ISO 19794-4 image format.
						objCaptureResult = m_Reader.GetStreamImage(
								Fid.Format.ISO_19794_4_2005,
								Reader.ImageProcessing.IMG_PROC_DEFAULT, 500);

						// A null image ends the capture with a failure callback instead of a
						// retry.
						if (objCaptureResult.image == null) {
							objHelperInterface
									.handlerFunction(
											null,
											-1,
											-1,
											-1,
											"Device Initialization Failed",
											false, null, -1, -1);

							break;
						} else {
							// A new scorer is made for each frame and given the first view's
							// pixels, height and width before GetNFIQ runs.
							objFpImageData = new FpImageDataUareU4500();
							objFpImageData.SetRawImageData(objCaptureResult.image
									.getViews()[0].getImageData());
							objFpImageData.SetRawImageHeight(objCaptureResult.image
									.getViews()[0].getHeight());
							objFpImageData.SetRawImageWidth(objCaptureResult.image
									.getViews()[0].getWidth());
							iResult = objFpImageData.GetNFIQ();
							// A nonzero code means scoring failed. The frame is reported and the
							// loop goes on to the next frame, because the break below sits only on
							// the scored path.
							if (iResult  != 0) {

								objHelperInterface
										.handlerFunction(null,
												-1,
												-1,
												-1,
												"Get NFIQ Value Failed", false,
												null, -1, -1);

							} else {
								int iNFIQ = objFpImageData.GetNFIQValue();
								// Progress callback for every scored frame, with the template flag
								// false, so the caller sees each live frame and its NFIQ.
								objHelperInterface
										.handlerFunction(
												objCaptureResult.image
														.getViews()[0]
														.getImageData(),
												objCaptureResult.image
														.getViews()[0]
														.getHeight(),
												objCaptureResult.image
														.getViews()[0]
														.getWidth(),
												ErrorCodeUareU4500.PB_SUCCESS,
												"Capture is processing", false,
												null, iNFIQ, -1);

								// A frame scoring below iThreshold is reported as rejected and
								// streaming continues.
								if (iNFIQ < iThreshold) {
									objHelperInterface
											.handlerFunction(
													null,
													-1,
													-1,
													ErrorCodeUareU4500.PB_THRESHOLD_QUALITY_NOT_OBTAINED,
													"Finger Print Capture Quality Not Obtained",
													false, null, -1, -1);
									continue;
								} else {

									if (PreUareU4500.FPBiometricDataType
											.compareTo("FMR") == 0) {
										// FMR builds an ISO 19794-2 template from the first view's
										// pixels and size plus the image resolution and CBEFF id.
										Fmd objFmd = UareUGlobal
												.GetEngine()
												.CreateFmd(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getImageResolution(),
														0,
														objCaptureResult.image
																.getCbeffId(),
														Fmd.Format.ISO_19794_2_2005);
										SetISOTemplate(objFmd.getData());
									} else if (PreUareU4500.FPBiometricDataType
											.compareTo("FIR") == 0) {
										// FIR sends the whole encoded image record from
										// GetStreamImage as the template.
										SetISOTemplate(objCaptureResult.image
												.getData());
									}
									// Maps NFIQ to a 1-5 score: 20 or less gives 5, 21-40 gives 4,
									// and so on down to 81-100, which gives 1. For example, NFIQ
									// 35 takes the second branch and sends 4.
									if (iNFIQ <= 20)
										objHelperInterface
												.handlerFunction(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														ErrorCodeUareU4500.PB_SUCCESS,
														"Capture Fingerprint Success",
														true, GetISOTemplate(),
														iNFIQ, 5);
									else if (iNFIQ <= 40 && iNFIQ > 20)
										objHelperInterface
												.handlerFunction(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														ErrorCodeUareU4500.PB_SUCCESS,
														"Capture Fingerprint Success",
														true, GetISOTemplate(),
														iNFIQ, 4);
									else if (iNFIQ <= 60 && iNFIQ > 40)
										objHelperInterface
												.handlerFunction(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														ErrorCodeUareU4500.PB_SUCCESS,
														"Capture Fingerprint Success",
														true, GetISOTemplate(),
														iNFIQ, 3);
									else if (iNFIQ <= 80 && iNFIQ > 60)
										objHelperInterface
												.handlerFunction(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														ErrorCodeUareU4500.PB_SUCCESS,
														"Capture Fingerprint Success",
														true, GetISOTemplate(),
														iNFIQ, 2);
									else if (iNFIQ <= 100 && iNFIQ > 80)
										objHelperInterface
												.handlerFunction(
														objCaptureResult.image
																.getViews()[0]
																.getImageData(),
														objCaptureResult.image
																.getViews()[0]
																.getHeight(),
														objCaptureResult.image
																.getViews()[0]
																.getWidth(),
														ErrorCodeUareU4500.PB_SUCCESS,
														"Capture Fingerprint Success",
														true, GetISOTemplate(),
														iNFIQ, 1);

								}

								// Leaves the loop after an accepted frame, whichever score branch
								// ran.
								break;
							}

						}
					}
					// Only reached when the loop exits through a break. On an exception the catch
					// below stops streaming.
					m_Reader.StopStreaming();

				}
			}
		} catch (Exception e) {
			try {
				// Streaming may never have started, so a failure to stop it is ignored.
				m_Reader.StopStreaming();
			} catch (Exception notStreaming) {
			}
			iResult = ErrorCodeUareU4500.PB_EXCEPTION;
			objHelperInterface.handlerFunction(null, -1, -1, ErrorCodeUareU4500.PB_EXCEPTION,
					"Exception in Capture Fingerprint", false, null, -1, -1);
		}
		return iResult;
	}

	/**
	 * Gets the SDK reader collection, calls GetReaders to fill it with attached devices, and also
	 * stores it in the readers field.
	 */
	public ReaderCollection getReaders() throws UareUException {
		readers = UareUGlobal.GetReaderCollection();
		readers.GetReaders();

		return readers;
	}

	/**
	 * Releases the camera held by disableCamera, if any, and clears the field so that a later
	 * disableCamera opens one again; errors are ignored.
	 */
	public void enableCamera() {
		try {
			if (m_Camera != null) {
				m_Camera.release();
				m_Camera = null;
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Opens a front-facing camera into m_Camera, or the default camera when no front one opened.
	 * Does nothing if a camera is already held, and ignores all errors.
	 */
	@SuppressLint("NewApi")
	private void disableCamera() {
		try {
			if (m_Camera == null) {
				for (int camNo = 0; camNo < Camera.getNumberOfCameras(); camNo++) {
					Camera.CameraInfo camInfo = new Camera.CameraInfo();
					Camera.getCameraInfo(camNo, camInfo);
					if (camInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
						m_Camera = Camera.open(camNo);

					}
				}
				if (m_Camera == null) {
					m_Camera = Camera.open();

				}
			}
		} catch (Exception e) {
		}
	}

	public void SetRawImageData(byte[] byRawImageData) {
		byRawImage = byRawImageData;
	}

	public byte[] GetRawImageData() {
		return byRawImage;
	}

	public void SetRawImageHeight(int iHeight) {
		iImageHeight = iHeight;
	}

	public int GetRawImageHeight() {
		return iImageHeight;
	}

	public void SetRawImageWidth(int iWidth) {
		iImageWidth = iWidth;
	}

	public int GetRawImageWidth() {
		return iImageWidth;
	}

	public void SetImageQuality(int iQuality) {
		iImageQuality = iQuality;
	}

	public int GetImageQuality() {
		return iImageQuality;
	}

	/**
	 * Written by CaptureImage for each accepted FMR or FIR frame, then read back to hand the
	 * template to the callback.
	 */
	public void SetISOTemplate(byte[] byTemplate) {
		byISOTemplate = byTemplate;
	}

	public byte[] GetISOTemplate() {
		return byISOTemplate;
	}

}
