/*
 * Drives a USB fingerprint scanner through PreEIKONTouch for two flows: a three-capture enrollment
 * in GetFeatureAccrual and a single-capture verification in GetFeature. Both flows post progress,
 * image, quality and status text to static views on the GetFeatureAccrual and GetFeature screens.
 * Each flow initializes the scanner and starts a capture, then spins on the volatile flags until
 * handlerFunction either appends a record to the shared static list or reports a failure. Records
 * then pass through PBCore for matching, generalization and image forming, and optionally through
 * PrecisionEncryption, before ending in an OutputData that callers read with getOutputdata. The
 * static list, counter and flags are shared by all instances, and both capture flows deinitialize
 * the scanner in a finally block.
 */
package com.Pelderex.Component.FP.BiomSDK;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.usb.UsbManager;
import android.os.AsyncTask;
import android.util.Base64;

import com.Pelderex.Component.Encryption.PrecisionEncryption;
import com.Pelderex.Component.FP.Extraction.PBCore;
import com.Pelderex.Component.Global.ErrorCodes;
import com.Pelderex.Component.Global.FingerprintCapturedData;
import com.Pelderex.Component.Global.OutputData;
import com.Pelderex.Component.Global.PrecisionFingerPosition;
import com.dalvevia.commonapi.ErrorCode;
import com.dalvevia.commonapi.HelperInterface;
import com.dalvevia.commonapi.PreEIKONTouch;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the HelperInterface that each new PreEIKONTouch receives, so device reports come back
 * into handlerFunction on this instance. The instance keeps the device object, the working error
 * code, the bitmap on screen and the output. Capture records, the step counter and the wait flags
 * live in static fields.
 */
public class CaptureComponent implements HelperInterface {

    /**
     * Records from handlerFunction are appended here in arrival order, and the flows read them by
     * index. In enrollment, index 0, 1 and 2 are the first, second and third accepted captures.
     * Because the list is static, every CaptureComponent shares it. Both flows clear it at start
     * and on most failures, and each step of enrollment checks for an exact size.
     */
    public static List<FingerprintCapturedData> lsfingerprintdatalist = new ArrayList<FingerprintCapturedData>();

    /**
     * Counts accepted captures and also tells the UI helpers what to show. In enrollment it rises
     * from 0 to 3, and the capture loop ends when it reaches 3. Stop paths set it straight to 3,
     * and the forming failure sets it back to 0 to restart enrollment. In verification, 1 means
     * the single capture succeeded and 0 resets the screen. handlerFunction also writes 3 on most
     * failures, from its own thread.
     */
    public static int FingerPrintCapture_times = 0;
    /**
     * This flag pair is the handshake with handlerFunction. bCaptureFinish becomes true once a
     * complete capture has been added to the list. bCaptureStop becomes true on a reported
     * failure. The waiting flow resets whichever flag ended its wait, so the next capture waits
     * again. Both are volatile, so the waiting flow sees the callback thread's write.
     */
    public static volatile boolean bCaptureFinish = false;
    public static volatile boolean bCaptureStop = false;

    int i;

    UsbManager mManager;

    PreEIKONTouch preEIKONTouch = null;
    /**
     * Created anew by every initiateScanner call for the supported product. Capture,
     * StopCapturing, DeInitScanner and Compare all go through it. Deinitialization leaves it set,
     * so a later call can still reach the old object until the next initialization replaces it.
     */
    private PreEIKONTouch objPreEIKONTouch = null;
    /**
     * Holds the record built for the latest complete capture. The list keeps its own reference to
     * each record, so replacing this field does not change earlier entries.
     */
    private FingerprintCapturedData objFingerprintCapturedData;
    /**
     * Must be an Activity, because every UI helper casts it to Activity to reach runOnUiThread.
     * With any other context, each helper logs the cast exception and shows nothing.
     */
    private Context context = null;
    /**
     * Working status shared by the flows and the callback thread. Capture writes
     * PB_CAPTURE_STARTED, handlerFunction writes the device status or a failure code, and the
     * flows then replace it with the final code that callers read through getiErrorCode.
     */
    private int iErrorCode = ErrorCodes.PB_FAILED;
    /**
     * Replaced at each PBCore step: compare, generalize and form. After PBFormFIR it holds the
     * instance whose getByISOImage supplies the enrollment image output, so later reads depend on
     * that call coming last.
     */
    private PBCore pbcore = null;

    /**
     * The picture that the image helpers display. Their posted runnables read this field when they
     * run on the UI thread, not when they are posted, so a later assignment can change what an
     * earlier post shows.
     */
    private Bitmap bitmap = null;
    /**
     * Set by PBFormFIR to the formed ISO image on success, or to null when forming fails.
     */
    private byte[] isoImage = null;

    Activity activity;
    /**
     * Result read by getOutputdata. Enrollment assigns a new object here before encrypting, so
     * after an encryption failure this field holds that unfilled object. Verification replaces it
     * only on success.
     */
    OutputData outputdata = null;

    /**
     * Chooses which screen handlerFunction writes failure text to. GetFeature's screen is used
     * when isGetFeature is true; otherwise GetFeatureAccrual's screen is used when
     * isGetFeatureAccrual is true. When both are false no text is written, except for invalid
     * threshold quality, which always goes through SetText.
     */
    boolean isGetFeature = false;
    boolean isGetFeatureAccrual = false;

    /**
     * Filled from the device after a successful initiateScanner, and passed with every encryption
     * call along with the user, finger, session and time values.
     */
    String DeviceModel = "";
    String DeviceSerialNumber = "";

    PrecisionEncryption precisionEncryption = null;

    /**
     * Quality number shown by showNFIQ and showVerificationNFIQ. Values 1 to 5 map to 100% down to
     * 20%, and any other value leaves the label unchanged. That includes the 0 written on failure
     * paths and the 0 it starts with.
     */
    int NFIQValue = 0;
    String ACTION_USB_PERMISSION = "";

    /**
     * The two arguments are stored separately. The UI helpers use context, not activity, for
     * runOnUiThread, so context is the one that must be an Activity.
     */
    public CaptureComponent(Context context, Activity activity) {
        this.context = context;
        this.activity = activity;
    }

    public int getiErrorCode() {
        return iErrorCode;
    }

    public void setiErrorCode(int iErrorCode) {
        this.iErrorCode = iErrorCode;
    }

    /**
     * Only the product ID in DeviceFinder.EIKONTouchTCS1_ProductID is supported; any other ID
     * returns PB_NO_SCANNER_FOUND without touching the device. Device codes are translated to
     * scanner codes: PB_DEVICE_INIT_FAILED becomes PB_SCANNER_INITIALIZATION_FAILED,
     * PB_DEVICE_ALREADY_INIT becomes PB_SCANNER_ALREADY_INITIALIZED, and PB_DEVICE_UNPLUGGED
     * becomes PB_NO_SCANNER_FOUND. Any other failure code, or an exception, gives PB_FAILED.
     */
    public int initiateScanner(int iDeviceID) {
        int iResult = ErrorCodes.PB_FAILED;
        try {
            if (iDeviceID == DeviceFinder.EIKONTouchTCS1_ProductID) {
                // Passing this registers the instance as the helper, so capture reports from the
                // new device object arrive in handlerFunction. The application context must be set
                // before InitDevice runs.
                objPreEIKONTouch = new PreEIKONTouch(this);
                objPreEIKONTouch.SetApplicationContext(context);
                iResult = objPreEIKONTouch.InitDevice(iDeviceID);
                if (iResult == ErrorCodes.PB_SUCCESS) {
                    DeviceModel = objPreEIKONTouch.GetDeviceModel();
                    DeviceSerialNumber = objPreEIKONTouch.GetDeviceSerialNumber();
                    // Capture, StopCapturing and DeInitScanner all check this flag first and
                    // refuse to act while it is false.
                    DeviceFinder.precisionEIKONTouchTCS1 = true;
                    Log.Write("scanner initialization success", FingerprintCapturedData.logstatus);
                } else if (iResult == ErrorCodes.PB_DEVICE_INIT_FAILED) {
                    iResult = ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED;
                    Log.Write("Scanner Initialization Failed Error Code:-501", FingerprintCapturedData.logstatus);
                } else if (iResult == ErrorCodes.PB_DEVICE_ALREADY_INIT) {
                    iResult = ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED;
                    Log.Write("Scanner already initialized Error Code:-502", FingerprintCapturedData.logstatus);
                } else if (iResult == ErrorCodes.PB_DEVICE_UNPLUGGED) {
                    iResult = ErrorCodes.PB_NO_SCANNER_FOUND;
                    Log.Write("No Scanner Foud:-510", FingerprintCapturedData.logstatus);
                } else {
                    iResult = ErrorCodes.PB_FAILED;
                    Log.Write("Device INIT Failed", FingerprintCapturedData.logstatus);
                }
            } else {
                Log.Write("NO Scanner Found", FingerprintCapturedData.logstatus);
                iResult = ErrorCodes.PB_NO_SCANNER_FOUND;
            }
        } catch (Exception exp) {
            iResult = ErrorCodes.PB_FAILED;
            Log.Write("Exception in initiate Scanner", FingerprintCapturedData.logstatus);
        }
        return iResult;
    }

    /**
     * Only starts a capture; the fingerprint itself arrives later through handlerFunction.
     * Enrollment and verification differ only in which screen's captureTimeOut is applied. The
     * result is left in iErrorCode: PB_FP_CAPTURE_START_FAILED when the device object is missing,
     * PB_NO_SCANNER_FOUND when the device flag is false, and PB_EXCEPTION when a call throws.
     */
    private void Capture(boolean isEnrollment, int threshold) {
        try {
            if (DeviceFinder.precisionEIKONTouchTCS1) {

                if (objPreEIKONTouch != null) {
                    if (isEnrollment)
                        objPreEIKONTouch.SetCaptureTimeout(GetFeatureAccrual.captureTimeOut);
                    else if (!isEnrollment)
                        objPreEIKONTouch.SetCaptureTimeout(GetFeature.captureTimeOut);
                    // Timeout, threshold and data type are all applied before BeginCapture, so
                    // they govern the capture it starts.
                    objPreEIKONTouch.SetThresholdQuality(threshold);

                    objPreEIKONTouch.SetFingerprintBiometricDataType("FMR");

                    objPreEIKONTouch.BeginCapture();
                    Log.Write("Capture Fingerprint started", FingerprintCapturedData.logstatus);
                    // PB_CAPTURE_STARTED is set as long as BeginCapture does not throw, whatever
                    // it returns. Whether the capture itself succeeds is reported later through
                    // handlerFunction.
                    iErrorCode = ErrorCodes.PB_CAPTURE_STARTED;
                } else {
                    Log.Write("Capture Start Failed preeikontouch object null", FingerprintCapturedData.logstatus);
                    iErrorCode = ErrorCodes.PB_FP_CAPTURE_START_FAILED;
                }
            } else {
                Log.Write("Device Not Found in Capture", FingerprintCapturedData.logstatus);
                iErrorCode = ErrorCodes.PB_NO_SCANNER_FOUND;
            }
        } catch (Exception exp) {
            Log.Write("Exceptin in Capture Image", FingerprintCapturedData.logstatus);
            iErrorCode = ErrorCodes.PB_EXCEPTION;
        }
    }

    /**
     * Releases the device and returns a code: PB_SUCCESS, PB_DEINIT_FAILED when there is no device
     * object, PB_NO_DEVICE when the device flag is false, or PB_EXCEPTION. The capture flows call
     * it from finally and do not look at the code. The device object and the DeviceFinder flag
     * stay set afterwards.
     */
    private int DeInitScanner() {
        int iResult = ErrorCodes.PB_FAILED;
        try {
            if (DeviceFinder.precisionEIKONTouchTCS1) {
                if (objPreEIKONTouch != null) {
                    // UnInitDevice's own result is not checked; reaching the next line counts as
                    // success.
                    objPreEIKONTouch.UnInitDevice();
                    Log.Write("De init success", FingerprintCapturedData.logstatus);
                    iResult = ErrorCodes.PB_SUCCESS;
                } else {
                    iResult = ErrorCodes.PB_DEINIT_FAILED;
                    Log.Write("De init failed preeikon object null", FingerprintCapturedData.logstatus);
                }
            } else {
                iResult = ErrorCodes.PB_NO_DEVICE;
                Log.Write("No device to Deinit", FingerprintCapturedData.logstatus);
            }
        } catch (Exception exp) {
            iResult = ErrorCodes.PB_EXCEPTION;
            Log.Write("Exception in Deinit scanner", FingerprintCapturedData.logstatus);
        }
        return iResult;
    }

    /**
     * Asks the device to stop a running capture and records the outcome in iErrorCode instead of
     * returning it. The possible values are PB_STOP_CAPTURE_SUCCESS, PB_STOP_CAPTURING_FAILED
     * (when StopCapture fails or there is no device object), PB_NO_DEVICE and PB_EXCEPTION.
     */
    private void StopCapturing() {
        try {
            if (DeviceFinder.precisionEIKONTouchTCS1) {
                if (objPreEIKONTouch != null) {
                    if (objPreEIKONTouch.StopCapture() == ErrorCodes.PB_SUCCESS) {
                        iErrorCode = ErrorCodes.PB_STOP_CAPTURE_SUCCESS;
                        Log.Write("stop capture success", FingerprintCapturedData.logstatus);
                    } else {
                        iErrorCode = ErrorCodes.PB_STOP_CAPTURING_FAILED;
                        Log.Write("stop capture failed", FingerprintCapturedData.logstatus);
                    }
                } else {
                    iErrorCode = ErrorCodes.PB_STOP_CAPTURING_FAILED;
                }
            } else {
                iErrorCode = ErrorCodes.PB_NO_DEVICE;
            }
        } catch (Exception exp) {
            Log.Write("exception in capture", FingerprintCapturedData.logstatus);
            iErrorCode = ErrorCodes.PB_EXCEPTION;
        }
    }

    /**
     * Enrolls one finger from three captures. The first capture is taken as is, and the second
     * must match the first through PBBioCompare. The third triggers PBGeneralizeTemplate, which
     * picks one of the three; that capture's raw image is formed into an ISO image, and its
     * template and image become the output, encrypted when GetFeatureAccrual.isEncrptionRequired
     * is true. The loop runs while FingerPrintCapture_times is below 3: an accepted step adds one,
     * a rejected second or third capture is removed so the same step repeats, and stop paths jump
     * to 3. The final code is left in iErrorCode.
     */
    @SuppressLint("NewApi")
    public void GetFeatureAccrual(String strUserID, PrecisionFingerPosition fingerposition, String SessionID, String TimeStamp, int Imagethreshold) {
        try {

            // The list must start empty, because each step checks an exact size: 1 after the first
            // capture, 2 after the second and 3 after the third.
            if (lsfingerprintdatalist != null) {
                if (lsfingerprintdatalist.size() > 0)
                    lsfingerprintdatalist.clear();
                FingerPrintCapture_times = 0;
            }

            // With the counter at 0, these calls reset the screen to an empty image and
            // progress[0]. The quality label keeps its text unless NFIQValue is already between 1
            // and 5.
            showProgress();
            showPic();
            showNFIQ();

            // Finger number passed to encryption as text. Right thumb to right little map to 1 to
            // 5, and left thumb to left little map to 6 to 10, so LEFT_INDEX gives "7". A null
            // position leaves it at 0.
            int fingerid = 0;
            if (fingerposition != null) {
                switch (fingerposition) {
                    case RIGHT_THUMB:
                        fingerid = 1;
                        break;

                    case RIGHT_INDEX:
                        fingerid = 2;
                        break;

                    case RIGHT_MIDDLE:
                        fingerid = 3;
                        break;

                    case RIGHT_RING:
                        fingerid = 4;
                        break;

                    case RIGHT_LITTLE:
                        fingerid = 5;
                        break;

                    case LEFT_THUMB:
                        fingerid = 6;
                        break;

                    case LEFT_INDEX:
                        fingerid = 7;
                        break;

                    case LEFT_MIDDLE:
                        fingerid = 8;
                        break;

                    case LEFT_RING:
                        fingerid = 9;
                        break;

                    case LEFT_LITTLE:
                        fingerid = 10;
                        break;

                }
            }

            // If initialization fails, the loop is skipped and control goes to the message branch
            // at the end. The finally block still calls DeInitScanner.
            iErrorCode = initiateScanner(DeviceFinder.iConnectedScanner);

            if (iErrorCode == ErrorCodes.PB_SUCCESS) {
                Log.Write("Initialize Device Success in GetFeatureAccrual", FingerprintCapturedData.logstatus);
                FingerPrintCapture_times = 0;
                while (FingerPrintCapture_times < 3) {

                    Log.Write("in GetFeatureAccrual Before Start Capture:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                    // Each pass starts a new device capture. bCaptureFinish was cleared after the
                    // previous pass, so the wait below blocks until this capture reports back.
                    Capture(true, Imagethreshold);

                    Log.Write("GetFeatureAccrual After Start Capture:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                    if (iErrorCode == ErrorCodes.PB_CAPTURE_STARTED) {

                        Log.Write("GetFeatureAccrual Capture Started:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                        SetText("Place your finger on scanner...", 0);

                        Log.Write("GetFeatureAccrual After Set Place your Finger print:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                        // Busy-wait until handlerFunction reports a finished capture or an error
                        while (!bCaptureFinish && !bCaptureStop) {
                        }
                        Log.Write("GetFeature Accrual After while loop of capture process:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);
                        // A finish means handlerFunction has already appended one record and
                        // copied its status, 0, into iErrorCode.
                        if (!bCaptureStop) {

                            Log.Write("Get Feature Accrual After while loop of capture process:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                            bCaptureFinish = false;
                            // Success is judged by comparing that copied status with PB_SUCCESS.
                            // When they differ, nothing below runs and the loop starts another
                            // capture with the counter unchanged.
                            if (iErrorCode == ErrorCodes.PB_SUCCESS) {

                                Log.Write("Get Feature Accrual After Capture Success:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                // First step. With exactly one record, the counter becomes 1, so
                                // showProgress picks progress[8] and showPic shows the new bitmap.
                                // Its quality then goes to the label.
                                if (FingerPrintCapture_times == 0) {
                                    if ((lsfingerprintdatalist != null) && (lsfingerprintdatalist.size() == 1)) {
                                        FingerPrintCapture_times++;

                                        bitmap = RawToBitmap(lsfingerprintdatalist.get(0).getByrawImage(), lsfingerprintdatalist.get(0).getiImageWidth(), lsfingerprintdatalist.get(0).getiImageHeight());

                                        Log.Write("Get Feature Accrual Before SET Progress:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        showProgress();

                                        Log.Write("Get Feature Accrual After SET Progress:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        showPic();

                                        Log.Write("Get Feature Accrual After SET show pic:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        NFIQValue = lsfingerprintdatalist.get(0).getiNFIQValue();

                                        showNFIQ();

                                        Log.Write("Get Feature Accrual After SET show NFIQ:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        android.util.Log.e("NFIQ", "NFIQ" + lsfingerprintdatalist.get(0).getiNFIQValue());

                                    }
                                } else if (FingerPrintCapture_times == 1) {
                                    if ((lsfingerprintdatalist != null) && (lsfingerprintdatalist.size() == 2)) {

                                        Log.Write("Get Feature Accrual Fingerprint Times 1:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        // Both templates are compared as Base64 strings without
                                        // line breaks. A result of 1 accepts the second capture,
                                        // and any other value rejects it.
                                        pbcore = new PBCore();
                                        String strTemplatone = Base64.encodeToString(lsfingerprintdatalist.get(0).getByISOData(), Base64.NO_WRAP);
                                        String strTemplatetwo = Base64.encodeToString(lsfingerprintdatalist.get(1).getByISOData(), Base64.NO_WRAP);
                                        int result = pbcore.PBBioCompare(strTemplatone, strTemplatetwo);

                                        Log.Write("Get Feature Accrual After Compare two template :" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        if (result == 1) {
                                            // Counter 2 makes showProgress pick progress[17], and
                                            // the loop moves on to the third capture.
                                            FingerPrintCapture_times++;

                                            bitmap = RawToBitmap(lsfingerprintdatalist.get(1).getByrawImage(), lsfingerprintdatalist.get(1).getiImageWidth(), lsfingerprintdatalist.get(1).getiImageHeight());

                                            Log.Write("Get Feature Accrual before show progress:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                            showProgress();
                                            Log.Write("Get Feature Accrual After show progress:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                            showPic();

                                            Log.Write("Get Feature Accrual After show Captured Image:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                            NFIQValue = lsfingerprintdatalist.get(1).getiNFIQValue();

                                            android.util.Log.e("NFIQ", "NFIQ" + lsfingerprintdatalist.get(1).getiNFIQValue());

                                            showNFIQ();
                                            Log.Write("Get Feature Accrual After show NFIQ:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        } else {
                                            // Removing index 1 brings the list back to one record.
                                            // The next pass is still at counter 1, so it sees size
                                            // 2 again after a new capture and repeats the
                                            // comparison.
                                            if (lsfingerprintdatalist.get(1) != null) {
                                                lsfingerprintdatalist.remove(1);
                                            }
                                            // The next pass sets the prompt text again right away,
                                            // so the wait that follows is what keeps this message
                                            // on screen for about two seconds.
                                            SetText("Use previously swiped finger", 1);

                                            Log.Write("Get Feature Accrual Previously swiped finger:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                            // Busy-wait for about two seconds
                                            long myCurrentTimeMillis = System.currentTimeMillis();
                                            long myNextTime = myCurrentTimeMillis + 2000;
                                            while (myCurrentTimeMillis < myNextTime) {
                                                myCurrentTimeMillis = System.currentTimeMillis();
                                            }

                                        }
                                    }
                                } else if (FingerPrintCapture_times == 2) {
                                    // Third step, with three records. The third capture's bitmap
                                    // and quality are prepared and its quality is shown before
                                    // generalization decides which capture is kept.
                                    if ((lsfingerprintdatalist != null) && (lsfingerprintdatalist.size() == 3)) {

                                        bitmap = RawToBitmap(lsfingerprintdatalist.get(2).getByrawImage(), lsfingerprintdatalist.get(2).getiImageWidth(), lsfingerprintdatalist.get(2).getiImageHeight());

                                        Log.Write("Get Feature Accrual Fingerprint Capture times 2:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        NFIQValue = lsfingerprintdatalist.get(2).getiNFIQValue();

                                        android.util.Log.e("NFIQ", "NFIQ" + lsfingerprintdatalist.get(2).getiNFIQValue());

                                        Log.Write("Get Feature Accrual Before Show NFIQ:" + FingerPrintCapture_times, FingerprintCapturedData.logstatus);

                                        showNFIQ();

                                        Log.Write("Get Feature Accrual After Show NFIQ:", FingerprintCapturedData.logstatus);

                                        // The returned index 0, 1 or 2 names the kept capture.
                                        // PBGeneralizeTemplate returns -1 on an exception, and any
                                        // value outside 0 to 2 is handled like a rejected third
                                        // capture.
                                        int generalizeposition = PBGeneralizeTemplate(lsfingerprintdatalist.get(0).getByISOData(), lsfingerprintdatalist.get(1).getByISOData(), lsfingerprintdatalist.get(2).getByISOData());

                                        Log.Write("Get Feature Accrual After Generalization:", FingerprintCapturedData.logstatus);

                                        if ((generalizeposition == 0) || (generalizeposition == 1) || (generalizeposition == 2)) {

                                            Log.Write("Get Feature Accrual After Generalization Success:", FingerprintCapturedData.logstatus);

                                            // Reaching 3 ends the while loop after this pass
                                            // whatever happens below, except on the forming
                                            // failure path, which puts the counter back to 0.
                                            FingerPrintCapture_times++;

                                            // showPic is posted before bitmap is reassigned to the
                                            // kept capture. The runnable reads the field when it
                                            // runs, so either image may appear briefly; the later
                                            // showPic calls show the kept one.
                                            showPic();
                                            Log.Write("Get Feature Accrual After Show PIC:", FingerprintCapturedData.logstatus);

                                            iErrorCode = ErrorCodes.PB_SUCCESS;

                                            bitmap = RawToBitmap(lsfingerprintdatalist.get(generalizeposition).getByrawImage(), lsfingerprintdatalist.get(generalizeposition).getiImageWidth(), lsfingerprintdatalist.get(generalizeposition).getiImageHeight());

                                            // Forming replaces pbcore with the instance that holds
                                            // the ISO image, so every getByISOImage call below
                                            // must come after this call.
                                            int iFIRResult = PBFormFIR(generalizeposition);

                                            if (iFIRResult == ErrorCodes.PB_SUCCESS) {

                                                Log.Write("Get Feature Accrual After getr FIR and Generalized template::" + generalizeposition, FingerprintCapturedData.logstatus);

                                                SetText("Processing ...", 0);

                                                Log.Write("Get Feature Accrual After set processing", FingerprintCapturedData.logstatus);

                                                // This assigns the field directly, so getOutputdata
                                                // returns this object even when a later encryption
                                                // step fails before setOutputdata runs.
                                                outputdata = new OutputData();

                                                // The kept template and the formed image are
                                                // encrypted separately with the same user, finger,
                                                // session, time and device values. Each result must
                                                // be non-null and non-empty for the flow to go on.
                                                if (GetFeatureAccrual.isEncrptionRequired) {
                                                    Log.Write("Get Feature Accrual Encryption required", FingerprintCapturedData.logstatus);
                                                    precisionEncryption = new PrecisionEncryption(context);
                                                    String EncryptedTemplate = precisionEncryption.DoEcryption(lsfingerprintdatalist.get(generalizeposition).getByISOData(), strUserID, "" + fingerid, SessionID, TimeStamp, DeviceModel, DeviceSerialNumber);

                                                    Log.Write("Get Feature Accrual After Getting encrypted template", FingerprintCapturedData.logstatus);

                                                    if (EncryptedTemplate != null && !EncryptedTemplate.isEmpty()) {

                                                            Log.Write("Get Feature Accrual Got Encrypted template", FingerprintCapturedData.logstatus);

                                                            String EncryptedImage = precisionEncryption.DoEcryption(pbcore.getByISOImage(), strUserID, "" + fingerid, SessionID, TimeStamp, DeviceModel, DeviceSerialNumber);
                                                            if (EncryptedImage != null && !EncryptedImage.isEmpty()) {
                                                                Log.Write("Get Feature Accrual Got Encrypted Image", FingerprintCapturedData.logstatus);
                                                                outputdata.setiErrorCode(ErrorCodes.PB_SUCCESS);
                                                                // Feature holds the kept template in Base64, and
                                                                // StringImage holds the formed ISO image in Base64,
                                                                // both without line breaks. Their encrypted forms
                                                                // are stored next to them.
                                                                outputdata.setFeature(Base64.encodeToString(lsfingerprintdatalist.get(generalizeposition).getByISOData(), Base64.NO_WRAP));
                                                                outputdata.setStringImage(Base64.encodeToString(pbcore.getByISOImage(), Base64.NO_WRAP));
                                                                outputdata.setiNFIQValue(lsfingerprintdatalist.get(generalizeposition).getiNFIQValue());
                                                                outputdata.setByRawData(lsfingerprintdatalist.get(generalizeposition).getByrawImage());
                                                                outputdata.setiImageWidth(lsfingerprintdatalist.get(generalizeposition).getiImageWidth());
                                                                outputdata.setiImageHeight(lsfingerprintdatalist.get(generalizeposition).getiImageHeight());
                                                                outputdata.setBitmap(bitmap);
                                                                outputdata.setEncryptedTemplate(EncryptedTemplate);
                                                                outputdata.setEncryptedImage(EncryptedImage);
                                                                // The output is published only when both encryptions
                                                                // returned a non-empty text.
                                                                setOutputdata(outputdata);

                                                                Log.Write("Get Feature Accrual After Set OUTPUT Data", FingerprintCapturedData.logstatus);

                                                                showProgress();

                                                                Log.Write("Get Feature Accrual After Set Progress", FingerprintCapturedData.logstatus);

                                                                showPic();

                                                                Log.Write("Get Feature Accrual After Set PIC", FingerprintCapturedData.logstatus);

                                                                NFIQValue = lsfingerprintdatalist.get(generalizeposition).getiNFIQValue();

                                                                android.util.Log.e("NFIQ", "NFIQ" + lsfingerprintdatalist.get(generalizeposition).getiNFIQValue());

                                                                showNFIQ();

                                                                Log.Write("Get Feature Accrual After Set NFIQ", FingerprintCapturedData.logstatus);

                                                                SetText("Finger print captured successfully", 2);

                                                                Log.Write("Get Feature Accrual After Set Captured Success", FingerprintCapturedData.logstatus);

                                                            } else {
                                                                // Image encryption failed. Counter 3 ends the loop
                                                                // and makes showPic keep the last bitmap, while
                                                                // NFIQValue 0 leaves the quality label as it was.
                                                                // The error code becomes PB_ENCRYPTION_FAILED.
                                                                lsfingerprintdatalist.clear();
                                                                FingerPrintCapture_times = 3;
                                                                iErrorCode = ErrorCodes.PB_ENCRYPTION_FAILED;

                                                                Log.Write("Get Feature Accrual Encryption Failed", FingerprintCapturedData.logstatus);

                                                                showPic();

                                                                Log.Write("Get Feature Accrual After SHow PIC", FingerprintCapturedData.logstatus);

                                                                NFIQValue = 0;

                                                                showNFIQ();

                                                                Log.Write("Get Feature Accrual After SHow NFIQ", FingerprintCapturedData.logstatus);

                                                                SetText("Encryption failed,please capture again", 1);

                                                                Log.Write("Get Feature Accrual After Set Text", FingerprintCapturedData.logstatus);

                                                            }
                                                    } else {
                                                        // The same stop as a failed image encryption,
                                                        // reached when template encryption returns null or
                                                        // empty; the image is never encrypted in this case.
                                                        lsfingerprintdatalist.clear();
                                                        FingerPrintCapture_times = 3;
                                                        iErrorCode = ErrorCodes.PB_ENCRYPTION_FAILED;

                                                        Log.Write("Get Feature Accrual Encryption failed for template", FingerprintCapturedData.logstatus);

                                                        showPic();
                                                        Log.Write("Get Feature Accrual After Show PIC", FingerprintCapturedData.logstatus);
                                                        NFIQValue = 0;

                                                        showNFIQ();
                                                        Log.Write("Get Feature Accrual After Show NFIQ", FingerprintCapturedData.logstatus);
                                                        SetText("Encryption failed,please capture again", 1);
                                                        Log.Write("Get Feature Accrual After Set Encryption Failed Text", FingerprintCapturedData.logstatus);

                                                    }
                                                } else {
                                                    // Without encryption, the output carries the plain
                                                    // Base64 template and image, the raw data, the size,
                                                    // the bitmap and the quality. It gets no encrypted
                                                    // fields and no error code of its own.
                                                    iErrorCode = ErrorCodes.PB_SUCCESS;

                                                    Log.Write("Get Feature Accrual in No Encryption", FingerprintCapturedData.logstatus);

                                                    outputdata.setFeature(Base64.encodeToString(lsfingerprintdatalist.get(generalizeposition).getByISOData(), Base64.NO_WRAP));
                                                    outputdata.setStringImage(Base64.encodeToString(pbcore.getByISOImage(), Base64.NO_WRAP));
                                                    outputdata.setiNFIQValue(lsfingerprintdatalist.get(generalizeposition).getiNFIQValue());
                                                    outputdata.setByRawData(lsfingerprintdatalist.get(generalizeposition).getByrawImage());
                                                    outputdata.setiImageWidth(lsfingerprintdatalist.get(generalizeposition).getiImageWidth());
                                                    outputdata.setiImageHeight(lsfingerprintdatalist.get(generalizeposition).getiImageHeight());
                                                    outputdata.setBitmap(bitmap);
                                                    setOutputdata(outputdata);

                                                    Log.Write("Get Feature Accrual After Set Output Data", FingerprintCapturedData.logstatus);

                                                    showProgress();

                                                    Log.Write("Get Feature Accrual After Set progress", FingerprintCapturedData.logstatus);

                                                    showPic();
                                                    Log.Write("Get Feature Accrual After Set Show pic", FingerprintCapturedData.logstatus);
                                                    NFIQValue = lsfingerprintdatalist.get(generalizeposition).getiNFIQValue();
                                                    showNFIQ();

                                                    Log.Write("Get Feature Accrual After Set NFIQ", FingerprintCapturedData.logstatus);
                                                    SetText("Finger print captured successfully", 2);

                                                    Log.Write("Get Feature Accrual Fingerprint Capture Success", FingerprintCapturedData.logstatus);
                                                }

                                            } else {
                                                // Forming failed. Counter 0 together with an empty
                                                // list restarts enrollment from the first capture,
                                                // once the two-second wait below ends.
                                                lsfingerprintdatalist.clear();
                                                FingerPrintCapture_times = 0;

                                                showPic();
                                                NFIQValue = 0;
                                                showNFIQ();
                                                SetText("Finger print capture failed,please re-enroll", 1);
                                                Log.Write("Get Feature Accrual Form FIR Failed ", FingerprintCapturedData.logstatus);

                                                long myCurrentTimeMillis = System.currentTimeMillis();
                                                long myNextTime = myCurrentTimeMillis + 2000;

                                                while (myCurrentTimeMillis < myNextTime) {
                                                    myCurrentTimeMillis = System.currentTimeMillis();
                                                }
                                            }

                                        } else {
                                            // Removing index 2 keeps the two accepted captures.
                                            // The loop is still at counter 2, so it retries only
                                            // the third capture.
                                            if (lsfingerprintdatalist.get(2) != null) {
                                                lsfingerprintdatalist.remove(2);
                                            }
                                            SetText("Generalization failed,place the same finger on the scanner..", 1);
                                            Log.Write("Get Feature Accrual Generalization failed ", FingerprintCapturedData.logstatus);
                                            long myCurrentTimeMillis = System.currentTimeMillis();
                                            long myNextTime = myCurrentTimeMillis + 2000;

                                            while (myCurrentTimeMillis < myNextTime) {
                                                myCurrentTimeMillis = System.currentTimeMillis();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Stop path. Each case clears bCaptureStop and the list, sets the
                            // counter to 3 and returns. The return still runs the finally block,
                            // so the scanner is deinitialized.
                            if (iErrorCode == ErrorCodes.PB_CAPTURE_TIME_OUT) {
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                iErrorCode = ErrorCodes.PB_CAPTURE_TIME_OUT;
                                Log.Write("Get Feature Accrual Capture Timeout", FingerprintCapturedData.logstatus);
                                return;
                            } else if (iErrorCode == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED) {
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                Log.Write("Get Feature Accrual Threshold not obtained", FingerprintCapturedData.logstatus);
                                iErrorCode = ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED;
                                return;
                            } else if ((iErrorCode == ErrorCodes.PB_INVALID_THRESHOLD_QUALITY) || (iErrorCode == ErrorCodes.PB_INVALID_CAPTURE_TIMEOUT) || (iErrorCode == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_EMPTY) || (iErrorCode == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_INVALID)) {
                                // These four setup errors from the device all become
                                // PB_CAPTURE_START_FAILED. In the cases that follow,
                                // PB_DEVICE_UNPLUGGED becomes PB_NO_DEVICE and PB_EXCEPTION
                                // becomes PB_EXCEPTION_CAPTURE.
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                Log.Write("Get Feature Accrual Threshold Biometric DAta Empty,Invalid cature timeout,biometric datatype empty,invalid biometric data type", FingerprintCapturedData.logstatus);
                                iErrorCode = ErrorCodes.PB_CAPTURE_START_FAILED;
                                return;
                            } else if (iErrorCode == ErrorCodes.PB_DEVICE_UNPLUGGED) {
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                iErrorCode = ErrorCodes.PB_NO_DEVICE;
                                Log.Write("Get Feature Accrual Device UNplugged", FingerprintCapturedData.logstatus);
                                return;
                            } else if (iErrorCode == ErrorCodes.PB_EXCEPTION) {
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                iErrorCode = ErrorCodes.PB_EXCEPTION_CAPTURE;
                                Log.Write("Get Feature Accrual Capture Exception", FingerprintCapturedData.logstatus);
                                return;

                            } else {
                                // Any other stop status, including PB_DEVICE_NOT_GRANTED, is
                                // reported as PB_CAPTURE_ABORTED, and the abort message replaces
                                // the one handlerFunction may have shown.
                                bCaptureStop = false;
                                lsfingerprintdatalist.clear();
                                FingerPrintCapture_times = 3;
                                iErrorCode = ErrorCodes.PB_CAPTURE_ABORTED;
                                SetText("Fingerprint capture aborted", 1);
                                Log.Write("Get Feature Accrual Capture Aborted", FingerprintCapturedData.logstatus);
                                return;
                            }

                        }
                    } else {

                        // This branch runs when the capture did not start, so nothing is waited
                        // on. Each case sets the counter to 3, which ends the loop.
                        if (iErrorCode == ErrorCodes.PB_FP_CAPTURE_START_FAILED) {

                            SetText("Finger print capture start failed", 1);
                            FingerPrintCapture_times = 3;

                            Log.Write("Get Feature Accrual Capture Start Failed", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_FP_CAPTURE_START_FAILED;

                        } else if (iErrorCode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED) {

                            SetText("Finger print scanner initialization failed", 1);
                            FingerPrintCapture_times = 3;

                            Log.Write("Get Feature Accrual Scanner Initiliaze failed", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED;

                        } else if (iErrorCode == ErrorCodes.PB_EXCEPTION) {
                            // A PB_EXCEPTION from Capture is reported as
                            // PB_SCANNER_INITIALIZATION_FAILED. PB_NO_SCANNER_FOUND falls through
                            // to the last case and becomes PB_CAPTURE_START_FAILED.
                            SetText("Exception in finger print capture", 1);
                            FingerPrintCapture_times = 3;

                            Log.Write("Get Feature Accrual Exception in capture", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED;
                        } else {
                            SetText("Start capture failed", 1);

                            Log.Write("Get Feature Accrual Capture start failed", FingerprintCapturedData.logstatus);

                            FingerPrintCapture_times = 3;
                            iErrorCode = ErrorCodes.PB_CAPTURE_START_FAILED;

                        }
                    }
                }
            } else {
                // initiateScanner failed. The first three codes are kept as the result and only
                // shown as text. Anything else, such as PB_FAILED, becomes PB_EXCEPTION_CAPTURE.
                if (iErrorCode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED) {

                    SetText("Scanner initialization failed", 1);

                    Log.Write("Get Feature Accrual Scanner Initialization failed,while initiating scanner", FingerprintCapturedData.logstatus);

                } else if (iErrorCode == ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED) {
                    Log.Write("Get Feature Accrual Scanner already initialized,while initiating scanner", FingerprintCapturedData.logstatus);
                    SetText("Scanner already initialized", 1);
                } else if (iErrorCode == ErrorCodes.PB_NO_SCANNER_FOUND) {
                    Log.Write("Get Feature Accrual No Scanner Found,while initiating scanner", FingerprintCapturedData.logstatus);
                    SetText("No scanner found", 1);
                } else {
                    Log.Write("Get Feature Accrual Exception in scanner initialization,while initiating scanner", FingerprintCapturedData.logstatus);
                    SetText("Exception in initializing the scanner", 1);
                    iErrorCode = ErrorCodes.PB_EXCEPTION_CAPTURE;
                }
            }
        } catch (Exception exp) {
            // An exception anywhere above, such as an index outside the list or a bitmap buffer
            // that is too small, leaves PB_EXCEPTION. The list is cleared, but the counter keeps
            // its value.
            if (lsfingerprintdatalist.size() > 0)
                lsfingerprintdatalist.clear();
            iErrorCode = ErrorCodes.PB_EXCEPTION;
            Log.Write("Get Feature Accrual Exception in GetFeature Accrual", FingerprintCapturedData.logstatus);
        } finally {
            DeInitScanner();
        }
    }

    /**
     * Verifies with a single capture. The template and bitmap go into the output, and the template
     * is encrypted when GetFeature.isEncryptionRequired is true; no ISO image is formed.
     * Initialization, start, wait and error mapping follow GetFeatureAccrual, but messages go to
     * the GetFeature screen. Stop paths set the counter to 0 instead of 3, and they need no early
     * return because nothing follows them. The final code is left in iErrorCode.
     */
    @SuppressLint("NewApi")
    public void GetFeature(String UserID, PrecisionFingerPosition precisionFingerPosition, String SessionID, String TimeStamp, int Imagethreshold) {
        try {
            if (lsfingerprintdatalist != null) {
                if (lsfingerprintdatalist.size() > 0)
                    lsfingerprintdatalist.clear();
                FingerPrintCapture_times = 0;
            }

            Log.Write("Get Feature Before Show progress", FingerprintCapturedData.logstatus);

            // With the counter at 0, this shows progress[0] on the verification screen.
            showVerificationProgress();

            Log.Write("Get Feature After Show progress", FingerprintCapturedData.logstatus);

            int fingerid = 0;
            if (precisionFingerPosition != null) {
                switch (precisionFingerPosition) {
                    case RIGHT_THUMB:
                        fingerid = 1;
                        break;

                    case RIGHT_INDEX:
                        fingerid = 2;
                        break;

                    case RIGHT_MIDDLE:
                        fingerid = 3;
                        break;

                    case RIGHT_RING:
                        fingerid = 4;
                        break;

                    case RIGHT_LITTLE:
                        fingerid = 5;
                        break;

                    case LEFT_THUMB:
                        fingerid = 6;
                        break;

                    case LEFT_INDEX:
                        fingerid = 7;
                        break;

                    case LEFT_MIDDLE:
                        fingerid = 8;
                        break;

                    case LEFT_RING:
                        fingerid = 9;
                        break;

                    case LEFT_LITTLE:
                        fingerid = 10;
                        break;

                }
            }

            Log.Write("Get Feature,Before Init scanner", FingerprintCapturedData.logstatus);

            iErrorCode = initiateScanner(DeviceFinder.iConnectedScanner);

            if (iErrorCode == ErrorCodes.PB_SUCCESS) {

                Log.Write("Get Feature,After Init scanner", FingerprintCapturedData.logstatus);

                FingerPrintCapture_times = 0;

                Capture(false, Imagethreshold);

                Log.Write("Get Feature,After start capture", FingerprintCapturedData.logstatus);

                if (iErrorCode == ErrorCodes.PB_CAPTURE_STARTED) {

                    Log.Write("Get Feature,Before set Place yourfinger", FingerprintCapturedData.logstatus);

                    SetVerificationText("Place your finger on scanner...", 0);
                    // Busy-wait until handlerFunction reports a finished capture or an error
                    while (!bCaptureFinish && !bCaptureStop) {
                    }

                    Log.Write("Get Feature,After capture process", FingerprintCapturedData.logstatus);

                    if (!bCaptureStop) {
                        bCaptureFinish = false;
                        if (iErrorCode == ErrorCodes.PB_SUCCESS) {
                            // After a fresh start the counter is 0 here. Only the one-record case
                            // does anything, so other list sizes leave the output and the screen
                            // as they were.
                            if (FingerPrintCapture_times == 0) {

                                if ((lsfingerprintdatalist != null) && (lsfingerprintdatalist.size() == 1)) {

                                    Log.Write("Get Feature,After capture Success", FingerprintCapturedData.logstatus);
                                    // Counter 1 makes showVerificationPic show the bitmap and
                                    // showVerificationProgress pick progress[25], the only step
                                    // after the start on this screen.
                                    FingerPrintCapture_times++;

                                    bitmap = RawToBitmap(lsfingerprintdatalist.get(0).getByrawImage(), lsfingerprintdatalist.get(0).getiImageWidth(), lsfingerprintdatalist.get(0).getiImageHeight());

                                    showVerificationPic();

                                    Log.Write("Get Feature,After Show Verification pic", FingerprintCapturedData.logstatus);

                                    if (GetFeature.isEncryptionRequired) {

                                        Log.Write("Get Feature,After Encryption required", FingerprintCapturedData.logstatus);

                                        precisionEncryption = new PrecisionEncryption(context);
                                        // Only the template is encrypted in verification. The
                                        // output gets no StringImage and no encrypted image.
                                        String encryptedTemplate = precisionEncryption.DoEcryption(lsfingerprintdatalist.get(0).getByISOData(), UserID, fingerid + "", SessionID, TimeStamp, DeviceModel, DeviceSerialNumber);

                                        if (encryptedTemplate != null && !encryptedTemplate.isEmpty()) {

                                                Log.Write("Get Feature,Encryption success", FingerprintCapturedData.logstatus);

                                                outputdata = new OutputData();
                                                outputdata.setEncryptedTemplate(encryptedTemplate);
                                                outputdata.setFeature(Base64.encodeToString(lsfingerprintdatalist.get(0).getByISOData(), Base64.NO_WRAP));
                                                outputdata.setiErrorCode(ErrorCodes.PB_SUCCESS);
                                                outputdata.setByRawData(lsfingerprintdatalist.get(0).getByrawImage());
                                                outputdata.setiImageWidth(lsfingerprintdatalist.get(0).getiImageWidth());
                                                outputdata.setiImageHeight(lsfingerprintdatalist.get(0).getiImageHeight());
                                                outputdata.setBitmap(bitmap);
                                                setOutputdata(outputdata);

                                                Log.Write("Get Feature,After Set OUtput Data", FingerprintCapturedData.logstatus);

                                                NFIQValue = lsfingerprintdatalist.get(0).getiNFIQValue();

                                                showVerificationNFIQ();

                                                Log.Write("Get Feature,After Set NFIQ Value", FingerprintCapturedData.logstatus);

                                                showVerificationProgress();

                                                Log.Write("Get Feature,After Set Verification progress", FingerprintCapturedData.logstatus);

                                                SetVerificationText("Finger print captured success", 2);

                                                Log.Write("Get Feature,Capture Success", FingerprintCapturedData.logstatus);
                                        } else {
                                            // A null or empty encrypted template drops the capture, resets
                                            // the counter to 0 and reports PB_ENCRYPTION_FAILED.
                                            // The resulting 0 makes the verification image and
                                            // progress reset.
                                            lsfingerprintdatalist.clear();
                                            FingerPrintCapture_times = 0;

                                            iErrorCode = ErrorCodes.PB_ENCRYPTION_FAILED;

                                            showVerificationProgress();
                                            showVerificationPic();

                                            SetVerificationText("Encryption failed,please capture again", 1);

                                            Log.Write("Get Feature,Encryption failed", FingerprintCapturedData.logstatus);
                                        }
                                    } else {

                                        // The unencrypted output has no encrypted template.
                                        // NFIQValue is not updated on this path, so the quality
                                        // label is not refreshed.
                                        outputdata = new OutputData();
                                        outputdata.setFeature(Base64.encodeToString(lsfingerprintdatalist.get(0).getByISOData(), Base64.NO_WRAP));
                                        outputdata.setiErrorCode(ErrorCodes.PB_SUCCESS);
                                        outputdata.setByRawData(lsfingerprintdatalist.get(0).getByrawImage());
                                        outputdata.setiImageWidth(lsfingerprintdatalist.get(0).getiImageWidth());
                                        outputdata.setiImageHeight(lsfingerprintdatalist.get(0).getiImageHeight());
                                        outputdata.setBitmap(bitmap);
                                        setOutputdata(outputdata);

                                        showVerificationProgress();

                                        showVerificationPic();

                                        SetVerificationText("Finger print captured successfully", 2);

                                        Log.Write("Get Feature,Capture Success with out encryption", FingerprintCapturedData.logstatus);
                                    }
                                }
                            }
                        } else {
                            // Reached when a capture finished but iErrorCode is not PB_SUCCESS.
                            // Counter 0 clears the verification image and resets the progress
                            // before the wait.
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;

                            showVerificationProgress();
                            showVerificationPic();
                            SetVerificationText("Finger print capture failed,please capture again", 1);
                            Log.Write("Get Feature,Capture Failed", FingerprintCapturedData.logstatus);

                            // Busy-wait for about two seconds
                            long myCurrentTimeMillis = System.currentTimeMillis();
                            long myNextTime = myCurrentTimeMillis + 2000;

                            while (myCurrentTimeMillis < myNextTime) {
                                myCurrentTimeMillis = System.currentTimeMillis();
                            }
                        }
                    } else {
                        // Stop path with the same code mapping as enrollment: timeout and low
                        // quality are kept, the four setup errors become PB_CAPTURE_START_FAILED,
                        // unplugging becomes PB_NO_DEVICE, and anything else is aborted.
                        if (iErrorCode == ErrorCodes.PB_CAPTURE_TIME_OUT) {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,Capture Timout", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_CAPTURE_TIME_OUT;

                        } else if (iErrorCode == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED) {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,Capture thresholed not obtained", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED;
                        } else if ((iErrorCode == ErrorCodes.PB_INVALID_THRESHOLD_QUALITY) || (iErrorCode == ErrorCodes.PB_INVALID_CAPTURE_TIMEOUT) || (iErrorCode == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_EMPTY) || (iErrorCode == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_INVALID)) {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,quality not obtained,invalid quality,capture timeout,data type empty, invalid data type", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_CAPTURE_START_FAILED;
                        } else if (iErrorCode == ErrorCodes.PB_DEVICE_UNPLUGGED) {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,No Device", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_NO_DEVICE;

                        } else if (iErrorCode == ErrorCodes.PB_EXCEPTION) {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,Exception in capture", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_EXCEPTION_CAPTURE;

                        } else {
                            bCaptureStop = false;
                            lsfingerprintdatalist.clear();
                            FingerPrintCapture_times = 0;
                            Log.Write("Get Feature,Capture aborted", FingerprintCapturedData.logstatus);

                            iErrorCode = ErrorCodes.PB_CAPTURE_ABORTED;
                            SetVerificationText("Finger print capture aborted", 1);

                        }

                    }
                } else {
                    // The capture did not start. This uses the same code mapping as enrollment,
                    // with messages on the verification text instead.
                    if (iErrorCode == ErrorCodes.PB_FP_CAPTURE_START_FAILED) {

                        SetVerificationText("Finger print capture start failed", 1);
                        Log.Write("Get Feature,Capture Start Failed", FingerprintCapturedData.logstatus);

                        iErrorCode = ErrorCodes.PB_FP_CAPTURE_START_FAILED;
                    } else if (iErrorCode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED) {

                        SetVerificationText("Finger print scanner initialization failed", 1);

                        Log.Write("Get Feature,Initialization failed", FingerprintCapturedData.logstatus);

                        iErrorCode = ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED;

                    } else if (iErrorCode == ErrorCodes.PB_EXCEPTION) {
                        SetVerificationText("Exception in finger print capture", 1);
                        Log.Write("Get Feature,Exception in init", FingerprintCapturedData.logstatus);

                        iErrorCode = ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED;
                    } else {
                        SetVerificationText("Start capture failed,capture again", 1);
                        Log.Write("Get Feature,Capture Start Failed", FingerprintCapturedData.logstatus);

                        iErrorCode = ErrorCodes.PB_CAPTURE_START_FAILED;
                    }
                }
            } else {
                // Initialization failed. The three known codes are kept and shown; any other code
                // becomes PB_EXCEPTION_CAPTURE.
                if (iErrorCode == ErrorCodes.PB_SCANNER_INITIALIZATION_FAILED) {

                    SetVerificationText("Scanner initialization failed", 1);
                    Log.Write("Get Feature,init failed in scanner inititialization", FingerprintCapturedData.logstatus);
                } else if (iErrorCode == ErrorCodes.PB_SCANNER_ALREADY_INITIALIZED) {
                    SetVerificationText("Scanner already initialized", 1);
                    Log.Write("Get Feature,init already initialized in scanner inititialization", FingerprintCapturedData.logstatus);

                } else if (iErrorCode == ErrorCodes.PB_NO_SCANNER_FOUND) {
                    SetVerificationText("No scanner found", 1);
                    Log.Write("Get Feature,No Scanner Found in scanner inititialization", FingerprintCapturedData.logstatus);

                } else {
                    SetVerificationText("Exception in initializing the scanner", 1);
                    Log.Write("Get Feature,Excepiton in capture in scanner inititialization", FingerprintCapturedData.logstatus);

                    iErrorCode = ErrorCodes.PB_EXCEPTION_CAPTURE;
                }
            }
        } catch (Exception exp) {
            // An exception leaves PB_EXCEPTION and an empty list. The finally block still
            // deinitializes.
            if (lsfingerprintdatalist.size() > 0)
                lsfingerprintdatalist.clear();
            iErrorCode = ErrorCodes.PB_EXCEPTION;
            Log.Write("Get Feature,Excepiton in Get Feature", FingerprintCapturedData.logstatus);

        } finally {
            DeInitScanner();
        }
    }

    /**
     * Posts an update of the enrollment image to the UI thread. Counter 0 clears it, and counters
     * 1 to 3 show whatever the bitmap field holds when the runnable runs; any other value leaves
     * the view as it is.
     */
    public void showPic() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    {

                        if (FingerPrintCapture_times == 0) {
                            GetFeatureAccrual.fingerImageView.setImageBitmap(null);
                        } else if (FingerPrintCapture_times == 1) {
                            GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);

                        } else if (FingerPrintCapture_times == 2) {
                            GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);

                        } else if (FingerPrintCapture_times == 3) {
                            GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);
                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in showPic" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Maps the counter to a progress image. Counters 0, 1, 2 and 3 pick GetFeature.progress
     * indexes 0, 8, 17 and 25, so each accepted capture moves the image roughly a third of the
     * way. Other counter values leave the view unchanged.
     */
    public void showProgress() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {

                    if (FingerPrintCapture_times == 0) {
                        GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[0]);
                    } else if (FingerPrintCapture_times == 1) {
                        GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[8]);

                    } else if (FingerPrintCapture_times == 2) {
                        GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[17]);

                    } else if (FingerPrintCapture_times == 3) {
                        GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[25]);

                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in showProgress" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Shows quality as a percentage on the enrollment screen. NFIQValue 1 gives 100%, and each
     * higher value drops 20 points, so 4 gives 40% and 5 gives 20%. A value of 0, or anything
     * outside 1 to 5, leaves the previous text.
     */
    public void showNFIQ() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    if (NFIQValue == 1) {
                        GetFeatureAccrual.txtqualityimageValue.setText("100%");
                    } else if (NFIQValue == 2) {
                        GetFeatureAccrual.txtqualityimageValue.setText("80%");
                    } else if (NFIQValue == 3) {
                        GetFeatureAccrual.txtqualityimageValue.setText("60%");
                    } else if (NFIQValue == 4) {
                        GetFeatureAccrual.txtqualityimageValue.setText("40%");
                    } else if (NFIQValue == 5) {
                        GetFeatureAccrual.txtqualityimageValue.setText("20%");
                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in show NFIQ" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Same percentage mapping as showNFIQ, written to the verification screen's quality label.
     */
    public void showVerificationNFIQ() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    if (NFIQValue == 1) {
                        GetFeature.txtimageQuality.setText("100%");
                    } else if (NFIQValue == 2) {
                        GetFeature.txtimageQuality.setText("80%");
                    } else if (NFIQValue == 3) {
                        GetFeature.txtimageQuality.setText("60%");
                    } else if (NFIQValue == 4) {
                        GetFeature.txtimageQuality.setText("40%");
                    } else if (NFIQValue == 5) {
                        GetFeature.txtimageQuality.setText("20%");
                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in show verificaion NFIQ" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Verification image: cleared at counter 0 and set to the bitmap at 1. Higher counters, such
     * as the 3 that handlerFunction writes on failures, leave it as it is.
     */
    public void showVerificationPic() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    if (FingerPrintCapture_times == 0) {
                        GetFeature.fingerImageView.setImageBitmap(null);
                    } else if (FingerPrintCapture_times == 1) {
                        GetFeature.fingerImageView.setImageBitmap(bitmap);

                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in show VerificationPic" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Verification progress jumps straight from progress[0] at counter 0 to progress[25] at
     * counter 1, since verification takes one capture.
     */
    public void showVerificationProgress() {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    if (FingerPrintCapture_times == 1) {
                        GetFeature.progressImage.setImageResource(GetFeature.progress[25]);

                    } else if (FingerPrintCapture_times == 0) {
                        GetFeature.progressImage.setImageResource(GetFeature.progress[0]);

                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in show verificaion progress" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Writes a status message to the enrollment screen on the UI thread. error 0 is a prompt, 1 a
     * failure and 2 a success, each with its own fixed color; any other value writes nothing. The
     * parameters are final so the posted runnable can read them.
     */
    public void SetText(final String text, final int error) {
        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    {

                        if (error == 0) {
                            GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#37474F"));
                            GetFeatureAccrual.txtview.setText(text);

                        } else if (error == 1) {
                            GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#FF3D00"));
                            GetFeatureAccrual.txtview.setText(text);

                        } else if (error == 2) {
                            GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#4CAF50"));
                            GetFeatureAccrual.txtview.setText(text);

                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in SetText" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * Same as SetText, but for the text view on the verification screen.
     */
    public void SetVerificationText(final String text, final int error) {

        try {
            Activity a = (Activity) context;
            a.runOnUiThread(new Runnable() {
                public void run() {
                    {

                        if (error == 0) {
                            GetFeature.txtview.setTextColor(Color.parseColor("#37474F"));
                            GetFeature.txtview.setText(text);

                        } else if (error == 1) {
                            GetFeature.txtview.setTextColor(Color.parseColor("#FF3D00"));
                            GetFeature.txtview.setText(text);

                        } else if (error == 2) {
                            GetFeature.txtview.setTextColor(Color.parseColor("#4CAF50"));
                            GetFeature.txtview.setText(text);

                        }
                    }
                }
            });
        } catch (Exception e) {
            Log.Write("Exception in SetVerificationText" + e.getMessage(), FingerprintCapturedData.logstatus);
        }
    }

    /**
     * AsyncTask form of the SetText method. doInBackground does nothing, so once the task runs,
     * onPostExecute applies the same color and text rules on the UI thread. The calls to SetText
     * elsewhere in the class have no new, so they go to the method, not this class.
     */
    class SetText extends AsyncTask<String, Void, String> {
        int error, ImageRessourceid;
        String text;

        public SetText(String message, int Error) {
            this.text = message;
            this.error = Error;
        }

        @Override
        protected String doInBackground(String... path) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (error == 0) {
                GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#37474F"));
                GetFeatureAccrual.txtview.setText(text);

            } else if (error == 1) {
                GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#FF3D00"));
                GetFeatureAccrual.txtview.setText(text);

            } else if (error == 2) {
                GetFeatureAccrual.txtview.setTextColor(Color.parseColor("#4CAF50"));
                GetFeatureAccrual.txtview.setText(text);

            }

        }
    }

    /**
     * AsyncTask form of SetVerificationText, with the same error-to-color rules applied in
     * onPostExecute on the UI thread.
     */
    class SetVerificationText extends AsyncTask<String, Void, String> {
        int error, ImageRessourceid;
        String text;

        public SetVerificationText(String message, int Error) {
            this.text = message;
            this.error = Error;
        }

        @Override
        protected String doInBackground(String... path) {
            return null;
        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (error == 0) {
                GetFeature.txtview.setTextColor(Color.parseColor("#37474F"));
                GetFeature.txtview.setText(text);

            } else if (error == 1) {
                GetFeature.txtview.setTextColor(Color.parseColor("#FF3D00"));
                GetFeature.txtview.setText(text);

            } else if (error == 2) {
                GetFeature.txtview.setTextColor(Color.parseColor("#4CAF50"));
                GetFeature.txtview.setText(text);

            }

        }
    }

    /**
     * AsyncTask form of showProgress, with the same counter-to-index mapping in onPostExecute.
     * onProgressUpdate would apply the first published value directly as a resource ID.
     */
    private class showProgress extends AsyncTask<String, Integer, String> {

        @Override
        protected void onProgressUpdate(Integer... values) {

            GetFeatureAccrual.progressView.setImageResource(values[0]);

        }

        @Override
        protected String doInBackground(String... params) {

            return null;

        }

        @Override
        protected void onPostExecute(String result) {

            if (FingerPrintCapture_times == 0) {
                GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[0]);
            } else if (FingerPrintCapture_times == 1) {
                GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[8]);

            } else if (FingerPrintCapture_times == 2) {
                GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[17]);

            } else if (FingerPrintCapture_times == 3) {
                GetFeatureAccrual.progressView.setImageResource(GetFeature.progress[25]);

            }

        }
    }

    /**
     * AsyncTask form of showNFIQ. onPostExecute applies the same 1-to-5 percentage mapping to the
     * enrollment quality label.
     */
    private class showNFIQ extends AsyncTask<String, Integer, String> {

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected String doInBackground(String... params) {

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            if (NFIQValue == 1) {
                GetFeatureAccrual.txtqualityimageValue.setText("100%");
            } else if (NFIQValue == 2) {
                GetFeatureAccrual.txtqualityimageValue.setText("80%");
            } else if (NFIQValue == 3) {
                GetFeatureAccrual.txtqualityimageValue.setText("60%");
            } else if (NFIQValue == 4) {
                GetFeatureAccrual.txtqualityimageValue.setText("40%");
            } else if (NFIQValue == 5) {
                GetFeatureAccrual.txtqualityimageValue.setText("20%");
            }
        }
    }

    /**
     * AsyncTask form of showPic. It reads the counter and the bitmap field at the moment
     * onPostExecute runs.
     */
    private class showPic extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... path) {

            return null;

        }

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (FingerPrintCapture_times == 0) {
                GetFeatureAccrual.fingerImageView.setImageBitmap(null);
            } else if (FingerPrintCapture_times == 1) {
                GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);

            } else if (FingerPrintCapture_times == 2) {
                GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);

            } else if (FingerPrintCapture_times == 3) {
                GetFeatureAccrual.fingerImageView.setImageBitmap(bitmap);
            }

        }
    }

    /**
     * AsyncTask form of showVerificationProgress, mapping counter 0 to progress[0] and counter 1
     * to progress[25].
     */
    private class showVerificationProgress extends AsyncTask<String, Integer, String> {

        @Override
        protected String doInBackground(String... params) {

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            if (FingerPrintCapture_times == 1) {
                GetFeature.progressImage.setImageResource(GetFeature.progress[25]);

            } else if (FingerPrintCapture_times == 0) {
                GetFeature.progressImage.setImageResource(GetFeature.progress[0]);

            }

        }
    }

    /**
     * AsyncTask form of showVerificationPic: cleared at counter 0, bitmap shown at 1.
     */
    private class showVerificationPic extends AsyncTask<String, Void, String> {

        @Override
        protected String doInBackground(String... path) {

            return null;

        }

        @Override
        protected void onProgressUpdate(Void... values) {

        }

        @Override
        protected void onPostExecute(String result) {
            if (FingerPrintCapture_times == 0) {
                GetFeature.fingerImageView.setImageBitmap(null);
            } else if (FingerPrintCapture_times == 1) {
                GetFeature.fingerImageView.setImageBitmap(bitmap);

            }

        }
    }

    /**
     * AsyncTask form of showVerificationNFIQ, with the same percentage mapping on the verification
     * quality label.
     */
    private class showVerificationNFIQ extends AsyncTask<String, Integer, String> {

        @Override
        protected void onProgressUpdate(Integer... values) {

        }

        @Override
        protected String doInBackground(String... params) {

            return null;

        }

        @Override
        protected void onPostExecute(String result) {
            if (NFIQValue == 1) {
                GetFeature.txtimageQuality.setText("100%");
            } else if (NFIQValue == 2) {
                GetFeature.txtimageQuality.setText("80%");
            } else if (NFIQValue == 3) {
                GetFeature.txtimageQuality.setText("60%");
            } else if (NFIQValue == 4) {
                GetFeature.txtimageQuality.setText("40%");
            } else if (NFIQValue == 5) {
                GetFeature.txtimageQuality.setText("20%");
            }
        }
    }

    /**
     * Expands an 8-bit grayscale image to ARGB_8888 by copying each byte into the three color
     * bytes and adding an opaque alpha byte. For example, a 300 by 400 image of 120000 bytes
     * becomes a 480000-byte buffer. rawImage must hold at least width times height bytes, or
     * copyPixelsFromBuffer throws because the buffer is too small. A null array throws when its
     * length is read, and the calling flow's catch handles it.
     */
    private Bitmap RawToBitmap(byte[] rawImage, int imageWidth, int imageHeight) {

        byte[] Bits = new byte[rawImage.length * 4];
        for (int j = 0; j < rawImage.length; j++) {
            Bits[j * 4] = rawImage[j];
            Bits[j * 4 + 1] = rawImage[j];
            Bits[j * 4 + 2] = rawImage[j];
            Bits[j * 4 + 3] = -1; // 0xff, that's the alpha.
        }

        Bitmap mCurrentBitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        mCurrentBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(Bits));

        return mCurrentBitmap;

    }

    /**
     * Gives the three templates to a new PBCore in capture order and returns the index that
     * PBGeneralize picks; GetFeatureAccrual accepts only 0, 1 or 2. An exception is caught and
     * returns -1. The new instance replaces pbcore.
     */
    private int PBGeneralizeTemplate(byte[] byTemplateOne, byte[] byTemplateTwo, byte[] byTemplateThree) {

        int ireturn = -1;
        try {
            pbcore = new PBCore();
            pbcore.setFirstFeature(byTemplateOne);
            pbcore.setSecondFeature(byTemplateTwo);
            pbcore.setThirdFeature(byTemplateThree);

            ireturn = pbcore.PBGeneralize();

        } catch (Exception exp) {

        }

        return ireturn;

    }

    /**
     * Builds an ISO image from the raw image and size of the kept capture, using a new PBCore that
     * stays in pbcore for the caller to read. Returns ErrorCode.PB_SUCCESS with isoImage set, or
     * ErrorCode.PB_FIR_FAILED with isoImage null. An exception, such as an index outside the list,
     * returns -1.
     */
    private int PBFormFIR(int igeneralizeposition) {

        int ireturn = -1;
        try {
            pbcore = new PBCore();
            pbcore.setRawImage(lsfingerprintdatalist.get(igeneralizeposition).getByrawImage());
            pbcore.setRawWidth(lsfingerprintdatalist.get(igeneralizeposition).getiImageWidth());
            pbcore.setRawHeight(lsfingerprintdatalist.get(igeneralizeposition).getiImageHeight());
            ireturn = pbcore.PBGetFIR();
            if (ireturn == ErrorCode.PB_SUCCESS) {
                isoImage = pbcore.getByISOImage();
                ireturn = ErrorCode.PB_SUCCESS;
            } else {
                isoImage = null;
                ireturn = ErrorCode.PB_FIR_FAILED;
            }
        } catch (Exception exp) {
            ireturn = -1;
        }
        return ireturn;
    }

    /**
     * Matches two templates on the device: it initializes the scanner, calls CompareFingerprint,
     * then deinitializes. If initialization does not return PB_SUCCESS, the result stays -1 and no
     * deinit runs. An exception gives PB_EXCEPTION.
     */
    public int Compare(String liveTemplate, String DBTemplate) {
        int iResult = -1;
        try {

            if (initiateScanner(DeviceFinder.iConnectedScanner) == ErrorCode.PB_SUCCESS) {

                iResult = objPreEIKONTouch.CompareFingerprint(liveTemplate, DBTemplate);

                DeInitScanner();

            }
        } catch (Exception exp) {
            iResult = ErrorCodes.PB_EXCEPTION;
        }
        return iResult;
    }

    /**
     * Returns the field as it stands, which may be null before any flow has assigned it.
     */
    public OutputData getOutputdata() {
        return outputdata;
    }

    public void setOutputdata(OutputData outputdata) {
        this.outputdata = outputdata;
    }

    /**
     * Callback from PreEIKONTouch for each capture report; note that height comes before width in
     * its parameters. The work runs on a new thread for every call and only sets shared fields and
     * posts UI updates. A status of 0 with complete set appends a record and signals finish. A
     * negative status signals stop. A positive status, or 0 without complete, is ignored, and the
     * waiting flow keeps spinning.
     */
    @Override
    public void handlerFunction(final byte[] rawImage, final int imageHeight, final int imageWidth, final int status, final String errorMessage, final boolean complete, final byte[] isoData, final int quality, final int finalNFIQ) {
        Thread th = new Thread(new Runnable() {
            @Override
            public void run() {

                // A negative status is a failure. Each failure sets iErrorCode before
                // bCaptureStop, so the waiting flow reads the matching code once its loop ends.
                if (status < 0) {
                    bCaptureFinish = false;
                    if (status == ErrorCodes.PB_CAPTURE_TIME_OUT) {
                        if (isGetFeature) {
                            SetVerificationText("Capture timeout", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Capture timeout", 1);
                        }
                        // Counter 3 is written here from the callback thread; the waiting flow
                        // then replaces it with its own value of 3 for enrollment or 0 for
                        // verification.
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_CAPTURE_TIME_OUT;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED) {
                        if (isGetFeature) {
                            SetVerificationText("Captured image quality is insufficient", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Captured image quality is insufficient", 1);
                        }
                        // Unlike the other failures, this case leaves the counter unchanged. The
                        // waiting flow sets it afterwards.
                        iErrorCode = ErrorCodes.PB_THRESHOLD_QUALITY_NOT_OBTAINED;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_INVALID_THRESHOLD_QUALITY) {
                        // This message always goes to the enrollment screen, whatever the flow
                        // flags are.
                        SetText("Invalid threshold quality", 1);
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_INVALID_THRESHOLD_QUALITY;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_INVALID_CAPTURE_TIMEOUT) {
                        if (isGetFeature) {
                            SetVerificationText("Invalid capture timeout", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Invalid capture timeout", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_INVALID_CAPTURE_TIMEOUT;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_EMPTY) {
                        if (isGetFeature) {
                            SetVerificationText("Biometric data is empty", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Biometric data is empty", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_BIOMETRIC_DATA_TYPE_EMPTY;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_BIOMETRIC_DATA_TYPE_INVALID) {
                        if (isGetFeature) {
                            SetVerificationText("Biometric data type is invalid", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Biometric data type is invalid", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_BIOMETRIC_DATA_TYPE_INVALID;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_DEVICE_UNPLUGGED) {
                        if (isGetFeature) {
                            SetVerificationText("Device unplugged", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Device unplugged", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_DEVICE_UNPLUGGED;
                        bCaptureStop = true;
                    } else if (status == ErrorCodes.PB_DEVICE_NOT_GRANTED) {
                        if (isGetFeature) {
                            SetVerificationText("No permission to access scanner", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("No permission to access scanner", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_DEVICE_NOT_GRANTED;
                        bCaptureStop = true;
                    } else if (status == ErrorCode.PB_EXCEPTION) {
                        if (isGetFeature) {
                            SetVerificationText("Exception in start capture", 1);
                        } else if (isGetFeatureAccrual) {
                            SetText("Exception in start capture", 1);
                        }
                        FingerPrintCapture_times = 3;
                        iErrorCode = ErrorCodes.PB_EXCEPTION;
                        bCaptureStop = true;
                    } else {
                        // Any other failure status also ends the wait, and the flows report it as
                        // aborted.
                        FingerPrintCapture_times = 3;
                        iErrorCode = status;
                        bCaptureStop = true;
                    }

                } else if (status == 0 && complete) {

                    // The record keeps the arrays exactly as the device handed them over. The
                    // width and height stored here are what RawToBitmap and PBFormFIR later use
                    // for this capture.
                    objFingerprintCapturedData = new FingerprintCapturedData();
                    objFingerprintCapturedData.setByrawImage(rawImage);
                    objFingerprintCapturedData.setiImageHeight(imageHeight);
                    objFingerprintCapturedData.setiImageWidth(imageWidth);
                    objFingerprintCapturedData.setIstatus(status);
                    objFingerprintCapturedData.setStrerrorMessage(errorMessage);
                    objFingerprintCapturedData.setBcomplete(complete);
                    objFingerprintCapturedData.setByISOData(isoData);
                    objFingerprintCapturedData.setiQuality(quality);
                    objFingerprintCapturedData.setiNFIQValue(finalNFIQ);
                    // The record is appended before iErrorCode and bCaptureFinish are set, so the
                    // list already holds it when the waiting flow wakes and checks the size.
                    lsfingerprintdatalist.add(objFingerprintCapturedData);
                    iErrorCode = status;
                    bCaptureFinish = true;
                }
            }
        });
        // start returns at once, so handlerFunction itself returns before the record is stored or
        // any flag is set.
        th.start();
    }

}
